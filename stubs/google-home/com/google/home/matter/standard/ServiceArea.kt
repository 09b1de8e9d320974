/*
 * Stand-in (Google Home API SDK, not served): the trait interface ServiceArea, written from its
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

interface ServiceArea : ServiceAreaTrait.Attributes, MatterTrait {
  override val factory: TraitFactory<ServiceArea>
    get() = Companion
  fun supports(attribute: Attribute): Boolean
  fun supports(command: Command): Boolean
  suspend fun selectAreas(newAreas: List<UInt>): ServiceAreaTrait.SelectAreasCommand.Response
  fun selectAreasBatchable(newAreas: List<UInt>): BatchableCommand<ServiceAreaTrait.SelectAreasCommand.Response>
  suspend fun skipArea(skippedArea: UInt): ServiceAreaTrait.SkipAreaCommand.Response
  fun skipAreaBatchable(skippedArea: UInt): BatchableCommand<ServiceAreaTrait.SkipAreaCommand.Response>
  enum class Attribute(field: Field) : Field by field {
    supportedAreas(field("supportedAreas", 0x0u, "AreaStruct", Type.Struct, true)),
    supportedMaps(field("supportedMaps", 0x1u, "MapStruct", Type.Struct, true)),
    selectedAreas(field("selectedAreas", 0x2u, "UInt", Type.UInt, true)),
    currentArea(field("currentArea", 0x3u, "UInt", Type.UInt)),
    estimatedEndTime(field("estimatedEndTime", 0x4u, "UInt", Type.UInt)),
    progress(field("progress", 0x5u, "ProgressStruct", Type.Struct, true)),
    generatedCommandList(field("generatedCommandList", 0xFFF8u, "UInt", Type.UInt, true)),
    acceptedCommandList(field("acceptedCommandList", 0xFFF9u, "UInt", Type.UInt, true)),
    attributeList(field("attributeList", 0xFFFBu, "UInt", Type.UInt, true)),
    featureMap(field("featureMap", 0xFFFCu, "Feature", Type.Bitmap, false, ServiceAreaTrait.Feature.bitmapDescriptor)),
    clusterRevision(field("clusterRevision", 0xFFFDu, "UShort", Type.UShort)),
    ;
    companion object {
      val structDescriptor: StructDescriptor = object : StructDescriptor {
        override val fields: Map<UInt, Field> = Attribute.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = ServiceAreaTrait.AttributesImpl(
          fields[supportedAreas] as List<ServiceAreaTrait.AreaStruct>?,
          fields[supportedMaps] as List<ServiceAreaTrait.MapStruct>?,
          fields[selectedAreas] as List<UInt>?,
          fields[currentArea] as UInt?,
          fields[estimatedEndTime] as UInt?,
          fields[progress] as List<ServiceAreaTrait.ProgressStruct>?,
          fields[generatedCommandList] as List<UInt>,
          fields[acceptedCommandList] as List<UInt>,
          fields[attributeList] as List<UInt>,
          fields[featureMap] as ServiceAreaTrait.Feature,
          fields[clusterRevision] as UShort,
        )
      }
    }
  }
  enum class Command(val tag: UInt) {
    SelectAreas(0x0u),
    SkipArea(0x2u),
  }
  companion object :
    TraitFactory<ServiceArea>(
      MatterTraitFactory(
        ServiceAreaTrait.id,
        ServiceAreaTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        emptyMap(),
        emptyMap(),
        ::ServiceAreaImpl,
        emptyMap(),
        mapOf(ServiceAreaTrait.SelectAreasCommand.requestId.toString() to ServiceAreaTrait.SelectAreasCommand, ServiceAreaTrait.SkipAreaCommand.requestId.toString() to ServiceAreaTrait.SkipAreaCommand),
      )
    ) {
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }
    override fun toString(): String = "ServiceArea"
  }
}
