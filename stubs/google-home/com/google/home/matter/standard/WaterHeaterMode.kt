/*
 * Stand-in (Google Home API SDK, not served): the trait interface WaterHeaterMode, written from its
 * callers in the SDK copy and the app; plain data held, read and sent through the MatterTraitImpl
 * base.
 */
package com.google.home.matter.standard

import com.google.home.BatchableCommand
import com.google.home.ClusterStruct
import com.google.home.Field
import com.google.home.StructDescriptor
import com.google.home.TraitFactory
import com.google.home.Type
import com.google.home.field
import com.google.home.matter.MatterTrait
import com.google.home.matter.MatterTraitFactory
import com.google.home.toDescriptorMap

interface WaterHeaterMode : WaterHeaterModeTrait.Attributes, MatterTrait {
  override val factory: TraitFactory<WaterHeaterMode>
    get() = Companion
  fun supports(attribute: Attribute): Boolean
  fun supports(command: Command): Boolean
  suspend fun changeToMode(newMode: UByte): WaterHeaterModeTrait.ChangeToModeCommand.Response
  fun changeToModeBatchable(newMode: UByte): BatchableCommand<WaterHeaterModeTrait.ChangeToModeCommand.Response>
  enum class Attribute(field: Field) : Field by field {
    supportedModes(field("supportedModes", 0x0u, "ModeOptionStruct", Type.Struct, true)),
    currentMode(field("currentMode", 0x1u, "UByte", Type.UByte)),
    generatedCommandList(field("generatedCommandList", 0xFFF8u, "UInt", Type.UInt, true)),
    acceptedCommandList(field("acceptedCommandList", 0xFFF9u, "UInt", Type.UInt, true)),
    attributeList(field("attributeList", 0xFFFBu, "UInt", Type.UInt, true)),
    featureMap(field("featureMap", 0xFFFCu, "Feature", Type.Bitmap, false, WaterHeaterModeTrait.Feature.bitmapDescriptor)),
    clusterRevision(field("clusterRevision", 0xFFFDu, "UShort", Type.UShort)),
    ;
    companion object {
      val structDescriptor: StructDescriptor = object : StructDescriptor {
        override val fields: Map<UInt, Field> = Attribute.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = WaterHeaterModeTrait.AttributesImpl(
          fields[supportedModes] as List<WaterHeaterModeTrait.ModeOptionStruct>?,
          fields[currentMode] as UByte?,
          fields[generatedCommandList] as List<UInt>,
          fields[acceptedCommandList] as List<UInt>,
          fields[attributeList] as List<UInt>,
          fields[featureMap] as WaterHeaterModeTrait.Feature,
          fields[clusterRevision] as UShort,
        )
      }
    }
  }
  enum class Command(val tag: UInt) {
    ChangeToMode(0x0u),
  }
  companion object :
    TraitFactory<WaterHeaterMode>(
      MatterTraitFactory(
        WaterHeaterModeTrait.id,
        WaterHeaterModeTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        emptyMap(),
        emptyMap(),
        ::WaterHeaterModeImpl,
        emptyMap(),
        mapOf(WaterHeaterModeTrait.ChangeToModeCommand.requestId.toString() to WaterHeaterModeTrait.ChangeToModeCommand),
      )
    ) {
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }
    override fun toString(): String = "WaterHeaterMode"
  }
}
