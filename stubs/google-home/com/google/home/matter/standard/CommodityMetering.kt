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
import com.google.home.automation.TypedExpression
import com.google.home.automation.fieldSelect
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
    val meteredQuantity: com.google.home.automation.Attribute<List<CommodityMeteringTrait.MeteredQuantityStruct>>
      get() = com.google.home.automation.Attribute(CommodityMeteringTrait.id.traitId, Attribute.meteredQuantity.tag)
    val TypedExpression<out CommodityMetering>.meteredQuantity: TypedExpression<List<CommodityMeteringTrait.MeteredQuantityStruct>>
      get() = fieldSelect(this, Attribute.meteredQuantity)
    val meteredQuantityTimestamp: com.google.home.automation.Attribute<UInt>
      get() = com.google.home.automation.Attribute(CommodityMeteringTrait.id.traitId, Attribute.meteredQuantityTimestamp.tag)
    val TypedExpression<out CommodityMetering>.meteredQuantityTimestamp: TypedExpression<UInt>
      get() = fieldSelect(this, Attribute.meteredQuantityTimestamp)
    val measurementType: com.google.home.automation.Attribute<CommodityMeteringTrait.MeasurementTypeEnum>
      get() = com.google.home.automation.Attribute(CommodityMeteringTrait.id.traitId, Attribute.measurementType.tag)
    val TypedExpression<out CommodityMetering>.measurementType: TypedExpression<CommodityMeteringTrait.MeasurementTypeEnum>
      get() = fieldSelect(this, Attribute.measurementType)
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }
    override fun toString(): String = "CommodityMetering"
  }
}
