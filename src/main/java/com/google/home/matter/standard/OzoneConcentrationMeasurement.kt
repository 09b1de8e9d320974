/*
 * Describes the ozone concentration Matter cluster to the home API as an interface over the
 * trait's attributes, an enum listing its sixteen attributes with their tags and types, and a
 * companion factory. The enum's struct descriptor turns a map of field values into the trait's
 * AttributesImpl. The companion passes that descriptor, the enum and bitmap adapters and the
 * ::OzoneConcentrationMeasurementImpl constructor to MatterTraitFactory. Lookups by tag or by name
 * scan the enum entries. The companion also offers two sets of accessors: plain functions that
 * pair the trait id with an entry's tag as an automation Attribute, and TypedExpression extensions
 * that pass the entry to fieldSelect.
 */
package com.google.home.matter.standard

import com.google.home.ClusterStruct
import com.google.home.Descriptor
import com.google.home.Field
import com.google.home.NoOpDescriptor
import com.google.home.StructDescriptor
import com.google.home.TraitFactory
import com.google.home.Type
import com.google.home.automation.TypedExpression
import com.google.home.automation.fieldSelect
import com.google.home.matter.MatterTrait
import com.google.home.matter.MatterTraitFactory
import com.google.home.toDescriptorMap

/**
 * Combines the generated attribute getters from OzoneConcentrationMeasurementTrait.Attributes with
 * MatterTrait. Callers reach the cluster's metadata through the companion below, not through
 * instances.
 */
interface OzoneConcentrationMeasurement : OzoneConcentrationMeasurementTrait.Attributes, MatterTrait {
  /**
   * The getter returns the companion object on every call, so all instances share one factory and
   * its lookup functions.
   */
  override val factory: TraitFactory<OzoneConcentrationMeasurement>
    get() = Companion

  /**
   * Declared without a body, so each implementing class gives its own answer for a given Attribute
   * entry.
   */
  fun supports(attribute: Attribute): Boolean

  /**
   * The constructor takes tag as a plain Int rather than a property and converts it further down.
   * fieldName, typeName, typeEnum, isList and descriptor override Field, while isNullable belongs
   * only to this enum.
   */
  enum class Attribute(
    override val fieldName: String,
    tag: Int,
    override val typeName: String,
    override val typeEnum: Type,
    override val isList: Boolean,
    override val descriptor: Descriptor,
    val isNullable: Boolean,
  ) : Field {
    /**
     * Each tag must be unique within this enum: getAttributeById returns the first
     * entry whose tag matches, so a duplicate would hide the later entry. isNullable here must
     * agree with the Float? type used by the matching getter and toStruct.
     */
    measuredValue(
      fieldName = "measuredValue",
      tag = 0,
      typeName = "Float",
      typeEnum = Type.Float,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = true,
    ),
    /**
     * Same shape as measuredValue with tag 1: a nullable Float with no nested descriptor.
     */
    minMeasuredValue(
      fieldName = "minMeasuredValue",
      tag = 1,
      typeName = "Float",
      typeEnum = Type.Float,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = true,
    ),
    /**
     * Tag 2, a nullable Float.
     */
    maxMeasuredValue(
      fieldName = "maxMeasuredValue",
      tag = 2,
      typeName = "Float",
      typeEnum = Type.Float,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = true,
    ),
    /**
     * Tag 3, a nullable Float, paired with the window entry that follows it.
     */
    peakMeasuredValue(
      fieldName = "peakMeasuredValue",
      tag = 3,
      typeName = "Float",
      typeEnum = Type.Float,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = true,
    ),
    /**
     * Unlike the Float entries around it, this one is a UInt with isNullable false, so its
     * automation accessors are typed UInt rather than UInt?.
     */
    peakMeasuredValueWindow(
      fieldName = "peakMeasuredValueWindow",
      tag = 4,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    /**
     * Tag 5, a nullable Float, paired with averageMeasuredValueWindow at tag 6.
     */
    averageMeasuredValue(
      fieldName = "averageMeasuredValue",
      tag = 5,
      typeName = "Float",
      typeEnum = Type.Float,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = true,
    ),
    /**
     * A non-nullable UInt, like peakMeasuredValueWindow.
     */
    averageMeasuredValueWindow(
      fieldName = "averageMeasuredValueWindow",
      tag = 6,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    /**
     * This is the only Float entry marked isNullable false, and its accessors return Float and
     * TypedExpression<Float> without a question mark. toStruct still reads it with a nullable
     * cast.
     */
    uncertainty(
      fieldName = "uncertainty",
      tag = 7,
      typeName = "Float",
      typeEnum = Type.Float,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    /**
     * The first of three enum-typed entries. typeEnum is Type.Enum, and the descriptor comes from
     * the trait's enumDescriptor rather than NoOpDescriptor. The typeName string here is the same
     * key used for this enum's adapter in the factory map further down.
     */
    measurementUnit(
      fieldName = "measurementUnit",
      tag = 8,
      typeName = "MeasurementUnitEnum",
      typeEnum = Type.Enum,
      isList = false,
      descriptor =
      OzoneConcentrationMeasurementTrait.MeasurementUnitEnum.enumDescriptor,
      isNullable = false,
    ),
    /**
     * Same pattern as measurementUnit, using MeasurementMediumEnum for both typeName and
     * descriptor.
     */
    measurementMedium(
      fieldName = "measurementMedium",
      tag = 9,
      typeName = "MeasurementMediumEnum",
      typeEnum = Type.Enum,
      isList = false,
      descriptor =
      OzoneConcentrationMeasurementTrait.MeasurementMediumEnum.enumDescriptor,
      isNullable = false,
    ),
    /**
     * The last cluster-specific entry, at tag 10. Tags 11 through 65527 are unused, so
     * getAttributeById returns null for them.
     */
    levelValue(
      fieldName = "levelValue",
      tag = 10,
      typeName = "LevelValueEnum",
      typeEnum = Type.Enum,
      isList = false,
      descriptor =
      OzoneConcentrationMeasurementTrait.LevelValueEnum.enumDescriptor,
      isNullable = false,
    ),
    /**
     * Tags 65528 through 65533 are 0xFFF8 through 0xFFFD, the range Matter uses for global
     * attributes shared by every cluster. No entry uses 65530, so getAttributeById(65530)
     * returns null.
     */
    generatedCommandList(
      fieldName = "generatedCommandList",
      tag = 65528,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = true,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    /**
     * A list of UInt, like generatedCommandList. isList true makes toStruct cast it to List<UInt>.
     */
    acceptedCommandList(
      fieldName = "acceptedCommandList",
      tag = 65529,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = true,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    /**
     * Its tag jumps from 65529 to 65531.
     */
    attributeList(
      fieldName = "attributeList",
      tag = 65531,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = true,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    /**
     * The only Bitmap entry. Its typeName "Feature" matches the key in the factory's bitmap
     * adapter map, and toStruct casts the value to the trait's Feature type.
     */
    featureMap(
      fieldName = "featureMap",
      tag = 65532,
      typeName = "Feature",
      typeEnum = Type.Bitmap,
      isList = false,
      descriptor = OzoneConcentrationMeasurementTrait.Feature.bitmapDescriptor,
      isNullable = false,
    ),
    /**
     * The cluster's revision number, stored as a UShort and never null.
     */
    clusterRevision(
      fieldName = "clusterRevision",
      tag = 65533,
      typeName = "UShort",
      typeEnum = Type.UShort,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    /**
     * This semicolon ends the entry list. Kotlin requires it before the enum can declare members.
     */
    ;

    /**
     * Converts the Int constructor argument once. Every value used here, from 0 to 65533, maps to
     * the same number as a UInt, so tag 8 becomes 8u and is matched by getAttributeById(8u). A
     * negative Int would wrap, for example -1 would become 4294967295u.
     */
    override val tag: UInt = tag.toUInt()

    /**
     * Holds the single StructDescriptor for this enum, which the outer companion passes to
     * MatterTraitFactory.
     */
    companion object {
      /**StructDescriptor constructed for Attribute enum */
      val structDescriptor =
        object : StructDescriptor {
          // Built once, when this companion is initialised, from all sixteen entries. The map's
          // key type is UInt, the same type as tag.
          override val fields: Map<UInt, Field> = entries.toDescriptorMap()

          // Reads each attribute from the given map by its enum entry. A missing key yields null,
          // which the nullable casts accept, so a map with only measuredValue still builds a
          // struct with every other scalar set to null.
          override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
            // The last five fields are cast to non-null types. If a map lacks
            // generatedCommandList, acceptedCommandList, attributeList, featureMap or
            // clusterRevision, the cast throws instead of returning a struct. The List<UInt> casts
            // check only that the value is a List, because element types are erased at runtime.
            return OzoneConcentrationMeasurementTrait.AttributesImpl(
              measuredValue = fields[measuredValue] as Float?,
              minMeasuredValue = fields[minMeasuredValue] as Float?,
              maxMeasuredValue = fields[maxMeasuredValue] as Float?,
              peakMeasuredValue = fields[peakMeasuredValue] as Float?,
              peakMeasuredValueWindow = fields[peakMeasuredValueWindow] as UInt?,
              averageMeasuredValue = fields[averageMeasuredValue] as Float?,
              averageMeasuredValueWindow = fields[averageMeasuredValueWindow] as UInt?,
              uncertainty = fields[uncertainty] as Float?,
              measurementUnit =
              fields[measurementUnit] as OzoneConcentrationMeasurementTrait.MeasurementUnitEnum?,
              measurementMedium =
              fields[measurementMedium]
                as OzoneConcentrationMeasurementTrait.MeasurementMediumEnum?,
              levelValue =
              fields[levelValue] as OzoneConcentrationMeasurementTrait.LevelValueEnum?,
              generatedCommandList = fields[generatedCommandList] as List<UInt>,
              acceptedCommandList = fields[acceptedCommandList] as List<UInt>,
              attributeList = fields[attributeList] as List<UInt>,
              featureMap = fields[featureMap] as OzoneConcentrationMeasurementTrait.Feature,
              clusterRevision = fields[clusterRevision] as UShort,
            )
          }
        }
    }
  }

  /**
   * The three enum adapters and the single bitmap adapter are keyed by the same strings used as
   * typeName in the matching Attribute entries, so keep both sides in step when renaming. Both
   * lookup overrides below scan all sixteen entries in declaration order and return the first
   * match.
   */
  companion object : TraitFactory<OzoneConcentrationMeasurement>(
    MatterTraitFactory(
      OzoneConcentrationMeasurementTrait.id,
      OzoneConcentrationMeasurementTrait.Attributes.Adapter,
      Attribute.structDescriptor,
      mapOf(
        "LevelValueEnum" to OzoneConcentrationMeasurementTrait.LevelValueEnum.adapter,
        "MeasurementMediumEnum" to OzoneConcentrationMeasurementTrait.MeasurementMediumEnum.adapter,
        "MeasurementUnitEnum" to OzoneConcentrationMeasurementTrait.MeasurementUnitEnum.adapter,
      ),
      mapOf(
        "Feature" to OzoneConcentrationMeasurementTrait.Feature.adapter,
      ),
      ::OzoneConcentrationMeasurementImpl,
      emptyMap(),
      emptyMap(),
    ),
  ) {
    /**Trait specific Attribute ID */
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }

    /** Trait specific Attribute name */
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }

    /**
     * Returns a fixed name instead of the object's default identity string. The accessor functions
     * that follow each build a new automation Attribute from the trait id and one entry's UInt
     * tag. Their type parameters mirror the entry's nullability, for example Float? for
     * measuredValue and Float for uncertainty. The TypedExpression extensions do the same through
     * fieldSelect.
     */
    override fun toString(): String = "OzoneConcentrationMeasurement"

    /**Get the AttributeResource for measuredValue attribute */
    fun getMeasuredValue(): com.google.home.automation.Attribute<Float?> = com.google.home.automation.Attribute(
      OzoneConcentrationMeasurementTrait.id.traitId,
      Attribute.measuredValue.tag,
    )

    /**Get the AttributeResource for minMeasuredValue attribute */
    fun getMinMeasuredValue(): com.google.home.automation.Attribute<Float?> = com.google.home.automation.Attribute(
      OzoneConcentrationMeasurementTrait.id.traitId,
      Attribute.minMeasuredValue.tag,
    )

    /**Get the AttributeResource for maxMeasuredValue attribute */
    fun getMaxMeasuredValue(): com.google.home.automation.Attribute<Float?> = com.google.home.automation.Attribute(
      OzoneConcentrationMeasurementTrait.id.traitId,
      Attribute.maxMeasuredValue.tag,
    )

    /**Get the AttributeResource for peakMeasuredValue attribute */
    fun getPeakMeasuredValue(): com.google.home.automation.Attribute<Float?> = com.google.home.automation.Attribute(
      OzoneConcentrationMeasurementTrait.id.traitId,
      Attribute.peakMeasuredValue.tag,
    )

    /**Get the AttributeResource for peakMeasuredValueWindow attribute */
    fun getPeakMeasuredValueWindow(): com.google.home.automation.Attribute<UInt> = com.google.home.automation.Attribute(
      OzoneConcentrationMeasurementTrait.id.traitId,
      Attribute.peakMeasuredValueWindow.tag,
    )

    /**Get the AttributeResource for averageMeasuredValue attribute */
    fun getAverageMeasuredValue(): com.google.home.automation.Attribute<Float?> = com.google.home.automation.Attribute(
      OzoneConcentrationMeasurementTrait.id.traitId,
      Attribute.averageMeasuredValue.tag,
    )

    /**Get the AttributeResource for averageMeasuredValueWindow attribute */
    fun getAverageMeasuredValueWindow(): com.google.home.automation.Attribute<UInt> = com.google.home.automation.Attribute(
      OzoneConcentrationMeasurementTrait.id.traitId,
      Attribute.averageMeasuredValueWindow.tag,
    )

    /**Get the AttributeResource for uncertainty attribute */
    fun getUncertainty(): com.google.home.automation.Attribute<Float> = com.google.home.automation.Attribute(
      OzoneConcentrationMeasurementTrait.id.traitId,
      Attribute.uncertainty.tag,
    )

    /**Get the AttributeResource for measurementUnit attribute */
    fun getMeasurementUnit():
      com.google.home.automation.Attribute<OzoneConcentrationMeasurementTrait.MeasurementUnitEnum> =
      com.google.home.automation.Attribute(
        OzoneConcentrationMeasurementTrait.id.traitId,
        Attribute.measurementUnit.tag,
      )

    /**Get the AttributeResource for measurementMedium attribute */
    fun getMeasurementMedium():
      com.google.home.automation.Attribute<OzoneConcentrationMeasurementTrait.MeasurementMediumEnum> =
      com.google.home.automation.Attribute(
        OzoneConcentrationMeasurementTrait.id.traitId,
        Attribute.measurementMedium.tag,
      )

    /**Get the AttributeResource for levelValue attribute */
    fun getLevelValue():
      com.google.home.automation.Attribute<OzoneConcentrationMeasurementTrait.LevelValueEnum> =
      com.google.home.automation.Attribute(
        OzoneConcentrationMeasurementTrait.id.traitId,
        Attribute.levelValue.tag,
      )

    /**Get the AttributeResource for generatedCommandList attribute */
    fun getGeneratedCommandList(): com.google.home.automation.Attribute<List<UInt>> =
      com.google.home.automation.Attribute(
        OzoneConcentrationMeasurementTrait.id.traitId,
        Attribute.generatedCommandList.tag,
      )

    /**Get the AttributeResource for acceptedCommandList attribute */
    fun getAcceptedCommandList(): com.google.home.automation.Attribute<List<UInt>> =
      com.google.home.automation.Attribute(
        OzoneConcentrationMeasurementTrait.id.traitId,
        Attribute.acceptedCommandList.tag,
      )

    /**Get the AttributeResource for attributeList attribute */
    fun getAttributeList(): com.google.home.automation.Attribute<List<UInt>> =
      com.google.home.automation.Attribute(
        OzoneConcentrationMeasurementTrait.id.traitId,
        Attribute.attributeList.tag,
      )

    /**Get the AttributeResource for featureMap attribute */
    fun getFeatureMap():
      com.google.home.automation.Attribute<OzoneConcentrationMeasurementTrait.Feature> =
      com.google.home.automation.Attribute(
        OzoneConcentrationMeasurementTrait.id.traitId,
        Attribute.featureMap.tag,
      )

    /**Get the AttributeResource for clusterRevision attribute */
    fun getClusterRevision(): com.google.home.automation.Attribute<UShort> =
      com.google.home.automation.Attribute(
        OzoneConcentrationMeasurementTrait.id.traitId,
        Attribute.clusterRevision.tag,
      )

    /**Get measuredValue attribute from typed expression */
    fun TypedExpression<out OzoneConcentrationMeasurement>.getMeasuredValue(): TypedExpression<Float?> = fieldSelect(this, Attribute.measuredValue)

    /**Get minMeasuredValue attribute from typed expression */
    fun TypedExpression<out OzoneConcentrationMeasurement>.getMinMeasuredValue(): TypedExpression<Float?> = fieldSelect(this, Attribute.minMeasuredValue)

    /**Get maxMeasuredValue attribute from typed expression */
    fun TypedExpression<out OzoneConcentrationMeasurement>.getMaxMeasuredValue(): TypedExpression<Float?> = fieldSelect(this, Attribute.maxMeasuredValue)

    /**Get peakMeasuredValue attribute from typed expression */
    fun TypedExpression<out OzoneConcentrationMeasurement>.getPeakMeasuredValue(): TypedExpression<Float?> = fieldSelect(this, Attribute.peakMeasuredValue)

    /**Get peakMeasuredValueWindow attribute from typed expression */
    fun TypedExpression<out OzoneConcentrationMeasurement>.getPeakMeasuredValueWindow(): TypedExpression<UInt> = fieldSelect(this, Attribute.peakMeasuredValueWindow)

    /**Get averageMeasuredValue attribute from typed expression */
    fun TypedExpression<out OzoneConcentrationMeasurement>.getAverageMeasuredValue(): TypedExpression<Float?> = fieldSelect(this, Attribute.averageMeasuredValue)

    /**Get averageMeasuredValueWindow attribute from typed expression */
    fun TypedExpression<out OzoneConcentrationMeasurement>.getAverageMeasuredValueWindow(): TypedExpression<UInt> = fieldSelect(this, Attribute.averageMeasuredValueWindow)

    /**Get uncertainty attribute from typed expression */
    fun TypedExpression<out OzoneConcentrationMeasurement>.getUncertainty(): TypedExpression<Float> = fieldSelect(this, Attribute.uncertainty)

    /**Get measurementUnit attribute from typed expression */
    fun TypedExpression<out OzoneConcentrationMeasurement>.getMeasurementUnit():
      TypedExpression<OzoneConcentrationMeasurementTrait.MeasurementUnitEnum> = fieldSelect(this, Attribute.measurementUnit)

    /**Get measurementMedium attribute from typed expression */
    fun TypedExpression<out OzoneConcentrationMeasurement>.getMeasurementMedium():
      TypedExpression<OzoneConcentrationMeasurementTrait.MeasurementMediumEnum> =
      fieldSelect(this, Attribute.measurementMedium)

    /**Get levelValue attribute from typed expression */
    fun TypedExpression<out OzoneConcentrationMeasurement>.getLevelValue():
      TypedExpression<OzoneConcentrationMeasurementTrait.LevelValueEnum> = fieldSelect(this, Attribute.levelValue)

    /**Get generatedCommandList attribute from typed expression */
    fun TypedExpression<out OzoneConcentrationMeasurement>.getGeneratedCommandList():
      TypedExpression<List<UInt>> = fieldSelect(this, Attribute.generatedCommandList)

    /**Get acceptedCommandList attribute from typed expression */
    fun TypedExpression<out OzoneConcentrationMeasurement>.getAcceptedCommandList():
      TypedExpression<List<UInt>> = fieldSelect(this, Attribute.acceptedCommandList)

    /**Get attributeList attribute from typed expression */
    fun TypedExpression<out OzoneConcentrationMeasurement>.getAttributeList(): TypedExpression<List<UInt>> = fieldSelect(this, Attribute.attributeList)

    /**Get featureMap attribute from typed expression */
    fun TypedExpression<out OzoneConcentrationMeasurement>.getFeatureMap():
      TypedExpression<OzoneConcentrationMeasurementTrait.Feature> =
      fieldSelect(this, Attribute.featureMap)

    /**Get clusterRevision attribute from typed expression */
    fun TypedExpression<out OzoneConcentrationMeasurement>.getClusterRevision(): TypedExpression<UShort> = fieldSelect(this, Attribute.clusterRevision)
  }
}
