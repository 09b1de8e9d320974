/*
 * Stand-in (Google Home API SDK, not served): the trait interface MediaActivityState, its
 * implementation, written from its callers in the SDK copy and the app; plain data held, read and sent
 * through the MatterTraitImpl base.
 */
package com.google.home.google

import com.google.home.ClusterStruct
import com.google.home.Field
import com.google.home.StructDescriptor
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.Type
import com.google.home.field
import com.google.home.matter.MatterTrait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitFactory
import com.google.home.matter.MatterTraitImpl
import com.google.home.toDescriptorMap

interface MediaActivityState : MediaActivityStateTrait.Attributes, MatterTrait {
  override val factory: TraitFactory<MediaActivityState>
    get() = Companion
  fun supports(attribute: Attribute): Boolean
  enum class Attribute(field: Field) : Field by field {
    activityState(field("activityState", 0x3u, "ActivityState", Type.Enum, false, MediaActivityStateTrait.ActivityState.enumDescriptor)),
    generatedCommandList(field("generatedCommandList", 0xFFF8u, "UInt", Type.UInt, true)),
    acceptedCommandList(field("acceptedCommandList", 0xFFF9u, "UInt", Type.UInt, true)),
    attributeList(field("attributeList", 0xFFFBu, "UInt", Type.UInt, true)),
    featureMap(field("featureMap", 0xFFFCu, "UInt", Type.UInt)),
    clusterRevision(field("clusterRevision", 0xFFFDu, "UShort", Type.UShort)),
    ;
    companion object {
      val structDescriptor: StructDescriptor = object : StructDescriptor {
        override val fields: Map<UInt, Field> = Attribute.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = MediaActivityStateTrait.AttributesImpl(
          fields[activityState] as MediaActivityStateTrait.ActivityState?,
          fields[generatedCommandList] as List<UInt>,
          fields[acceptedCommandList] as List<UInt>,
          fields[attributeList] as List<UInt>,
          fields[featureMap] as UInt,
          fields[clusterRevision] as UShort,
        )
      }
    }
  }
  companion object :
    TraitFactory<MediaActivityState>(
      MatterTraitFactory(
        MediaActivityStateTrait.id,
        MediaActivityStateTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        emptyMap(),
        emptyMap(),
        ::MediaActivityStateImpl,
        emptyMap(),
        emptyMap(),
      )
    ) {
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }
    override fun toString(): String = "MediaActivityState"
  }
}

class MediaActivityStateImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: MediaActivityStateTrait.Attributes,
) : MatterTraitImpl(metadata, client), MediaActivityState, MediaActivityStateTrait.Attributes by attributes {
  override fun supports(attribute: MediaActivityState.Attribute): Boolean = attribute.tag in attributeList
  override fun equals(other: Any?): Boolean =
    other is MediaActivityStateImpl && metadata == other.metadata && attributes == other.attributes
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}
