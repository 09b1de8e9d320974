/*
 * Decodes one serialized trait entry of a component into a GenericTrait whose attributes are read
 * from the Matter payload of that trait's cluster. The entry value must be a
 * SerializedPayloadProto, and its key must be present in matterTraitFactories; otherwise the casts
 * and non-null assertions throw during construction. Equality and hashing use the attributes,
 * component id, metadata and trait id.
 */
package com.google.android.gms.internal.home

import com.google.home.Field
import com.google.home.GenericTrait
import com.google.home.HasComponentId
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.matter.MatterTraitFactory
import com.google.home.matter.serialization.codec.proto.ProtoClusterReader
import com.google.home.matter.serialization.codec.proto.ProtoPayload
import com.google.home.matter.serialization.unwrapPayload

class DecodedGenericTrait internal constructor(
  entry: Map.Entry<*, *>,
  matterTraitFactories: Map<String, Any?>,
  override val metadata: Trait.TraitMetadata,
  component: Component
) : GenericTrait, HasComponentId {
  private val reader = ProtoClusterReader()
  private val serializedPayloadProto = entry.value as SerializedPayloadProto
  private val matterTraitFactory =
    (matterTraitFactories[entry.key]!! as TraitFactory<*>).factory as MatterTraitFactory<*>
  /**
   * Property initializers run in declaration order, so the reader is initialized and unwrapped to
   * the cluster here before attributes reads the struct; moving attributes above payload would
   * read from an uninitialized reader.
   */
  private val payload =
    ProtoPayload(PayloadCodec.decode(serializedPayloadProto.payload)).apply {
      reader.init(this)
      reader.unwrapPayload(matterTraitFactory.clusterId)
    }

  override val attributes: Map<Field, Any?> =
    reader.readStructPayload(matterTraitFactory.structDescriptor).convertPayload(matterTraitFactory.structDescriptor)

  override val factory: TraitFactory<*> = matterTraitFactories[entry.key]!! as TraitFactory<*>
  override val componentId: Id = component.id

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Any GenericTrait that also has a component id can compare equal, not only instances of this
    // class.
    if (other !is GenericTrait || other !is HasComponentId) return false

    if (other.attributes != attributes) return false
    if (other.componentId != componentId) return false
    if (other.metadata != metadata) return false
    if (other.factory.factory.traitId != factory.factory.traitId) return false

    return true
  }

  override fun hashCode(): Int {
    var result = attributes.hashCode()
    result = 31 * result + componentId.hashCode()
    result = 31 * result + metadata.hashCode()
    result = 31 * result + factory.factory.traitId.hashCode()

    return result
  }

  override fun toString(): String =
    "GenericTrait(componentId=${componentId}, metadata=${metadata}, attributes=${attributes})"
}
