/*
 * Stand-in (Google Home API SDK, not served): the trait interface RvcRunMode, its implementation,
 * written from its callers in the SDK copy and the app; plain data held, read and sent through the
 * MatterTraitImpl base.
 */
package com.google.home.matter.standard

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
 * This stub declares no changeToMode command, no Command enum and no supports(command). The Google
 * Home RvcRunMode trait offers changeToMode(newMode) as RvcCleanMode does, so a run-mode change
 * cannot be sent through this interface.
 */
interface RvcRunMode : RvcRunModeTrait.Attributes, MatterTrait {
  override val factory: TraitFactory<RvcRunMode>
    get() = Companion
  fun supports(attribute: Attribute): Boolean
  enum class Attribute(field: Field) : Field by field {
    supportedModes(field("supportedModes", 0x0u, "ModeOptionStruct", Type.Struct, true)),
    currentMode(field("currentMode", 0x1u, "UByte", Type.UByte)),
    generatedCommandList(field("generatedCommandList", 0xFFF8u, "UInt", Type.UInt, true)),
    acceptedCommandList(field("acceptedCommandList", 0xFFF9u, "UInt", Type.UInt, true)),
    attributeList(field("attributeList", 0xFFFBu, "UInt", Type.UInt, true)),
    featureMap(field("featureMap", 0xFFFCu, "Feature", Type.Bitmap, false, RvcRunModeTrait.Feature.bitmapDescriptor)),
    clusterRevision(field("clusterRevision", 0xFFFDu, "UShort", Type.UShort)),
    ;
    companion object {
      val structDescriptor: StructDescriptor = object : StructDescriptor {
        override val fields: Map<UInt, Field> = Attribute.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = RvcRunModeTrait.AttributesImpl(
          fields[supportedModes] as List<RvcRunModeTrait.ModeOptionStruct>?,
          fields[currentMode] as UByte?,
          fields[generatedCommandList] as List<UInt>,
          fields[acceptedCommandList] as List<UInt>,
          fields[attributeList] as List<UInt>,
          fields[featureMap] as RvcRunModeTrait.Feature,
          fields[clusterRevision] as UShort,
        )
      }
    }
  }
  companion object :
    TraitFactory<RvcRunMode>(
      MatterTraitFactory(
        RvcRunModeTrait.id,
        RvcRunModeTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        emptyMap(),
        emptyMap(),
        ::RvcRunModeImpl,
        emptyMap(),
        emptyMap(),
      )
    ) {
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }
    override fun toString(): String = "RvcRunMode"
  }
}

class RvcRunModeImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: RvcRunModeTrait.Attributes,
) : MatterTraitImpl(metadata, client), RvcRunMode, RvcRunModeTrait.Attributes by attributes {
  override fun supports(attribute: RvcRunMode.Attribute): Boolean = attribute.tag in attributeList
  override fun equals(other: Any?): Boolean =
    other is RvcRunModeImpl && metadata == other.metadata && attributes == other.attributes
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}
