/*
 * Stand-in (Google Home API SDK, not served): the trait interface PreFilterMonitoring, its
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

/**
 * PreFilterMonitoring trait and PreFilterMonitoringImpl, which delegates every attribute to the
 * Attributes it holds. The impl counts an attribute as supported only when its tag is in
 * attributeList, and two impls are equal when both metadata and attributes match.
 */
interface PreFilterMonitoring : PreFilterMonitoringTrait.Attributes, MatterTrait {
  override val factory: TraitFactory<PreFilterMonitoring>
    get() = Companion
  fun supports(attribute: Attribute): Boolean
  enum class Attribute(field: Field) : Field by field {
    condition(field("condition", 0x0u, "UInt", Type.UInt)),
    changeIndication(field("changeIndication", 0x1u, "ChangeIndication", Type.Enum, false, PreFilterMonitoringTrait.ChangeIndication.enumDescriptor)),
    generatedCommandList(field("generatedCommandList", 0xFFF8u, "UInt", Type.UInt, true)),
    acceptedCommandList(field("acceptedCommandList", 0xFFF9u, "UInt", Type.UInt, true)),
    attributeList(field("attributeList", 0xFFFBu, "UInt", Type.UInt, true)),
    featureMap(field("featureMap", 0xFFFCu, "UInt", Type.UInt)),
    clusterRevision(field("clusterRevision", 0xFFFDu, "UShort", Type.UShort)),
    ;
    companion object {
      val structDescriptor: StructDescriptor = object : StructDescriptor {
        override val fields: Map<UInt, Field> = Attribute.entries.toDescriptorMap()
        // condition and changeIndication may be absent and come back null. A missing global field
        // fails its non-null cast.
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = PreFilterMonitoringTrait.AttributesImpl(
          fields[condition] as UInt?,
          fields[changeIndication] as PreFilterMonitoringTrait.ChangeIndication?,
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
    TraitFactory<PreFilterMonitoring>(
      MatterTraitFactory(
        PreFilterMonitoringTrait.id,
        PreFilterMonitoringTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        emptyMap(),
        emptyMap(),
        ::PreFilterMonitoringImpl,
        emptyMap(),
        emptyMap(),
      )
    ) {
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }
    override fun toString(): String = "PreFilterMonitoring"
  }
}

class PreFilterMonitoringImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: PreFilterMonitoringTrait.Attributes,
) : MatterTraitImpl(metadata, client), PreFilterMonitoring, PreFilterMonitoringTrait.Attributes by attributes {
  override fun supports(attribute: PreFilterMonitoring.Attribute): Boolean = attribute.tag in attributeList
  override fun equals(other: Any?): Boolean =
    other is PreFilterMonitoringImpl && metadata == other.metadata && attributes == other.attributes
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}
