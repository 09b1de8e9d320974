/*
 * Stand-in (Google Home API SDK, not served): the trait interface CommodityMetering, written from its
 * callers in the SDK copy and the app; plain data held, read and sent through the MatterTraitImpl
 * base.
 */
package com.google.home.matter.standard

import com.google.home.ClusterStruct
import com.google.home.Field
import com.google.home.StructDescriptor
import com.google.home.TraitFactory
import com.google.home.Type
import com.google.home.field
import com.google.home.matter.MatterTrait
import com.google.home.matter.MatterTraitFactory
import com.google.home.toDescriptorMap

interface CommodityMetering : CommodityMeteringTrait.Attributes, MatterTrait {
  override val factory: TraitFactory<CommodityMetering>
    get() = Companion
  fun supports(attribute: Attribute): Boolean
  enum class Attribute(field: Field) : Field by field {
    meteredQuantity(field("meteredQuantity", 0x0u, "MeteredQuantityStruct", Type.Struct, true)),
    meteredQuantityTimestamp(field("meteredQuantityTimestamp", 0x1u, "UInt", Type.UInt)),
    measurementType(field("measurementType", 0x2u, "MeasurementTypeEnum", Type.Enum, false, CommodityMeteringTrait.MeasurementTypeEnum.enumDescriptor)),
    generatedCommandList(field("generatedCommandList", 0xFFF8u, "UInt", Type.UInt, true)),
    acceptedCommandList(field("acceptedCommandList", 0xFFF9u, "UInt", Type.UInt, true)),
    attributeList(field("attributeList", 0xFFFBu, "UInt", Type.UInt, true)),
    featureMap(field("featureMap", 0xFFFCu, "UInt", Type.UInt)),
    clusterRevision(field("clusterRevision", 0xFFFDu, "UShort", Type.UShort)),
    ;
    companion object {
      val structDescriptor: StructDescriptor = object : StructDescriptor {
        override val fields: Map<UInt, Field> = Attribute.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = CommodityMeteringTrait.AttributesImpl(
          fields[meteredQuantity] as List<CommodityMeteringTrait.MeteredQuantityStruct>?,
          fields[meteredQuantityTimestamp] as UInt?,
          fields[measurementType] as CommodityMeteringTrait.MeasurementTypeEnum?,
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
    TraitFactory<CommodityMetering>(
      MatterTraitFactory(
        CommodityMeteringTrait.id,
        CommodityMeteringTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        emptyMap(),
        emptyMap(),
        ::CommodityMeteringImpl,
        emptyMap(),
        emptyMap(),
      )
    ) {
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }
    override fun toString(): String = "CommodityMetering"
  }
}
