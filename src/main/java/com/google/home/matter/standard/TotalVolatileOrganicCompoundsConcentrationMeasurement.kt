/*
 * Defines a Matter trait interface with sixteen attributes, each listed in the Attribute enum with
 * its wire tag, type name, type kind, list flag, value descriptor and nullability. The Attribute
 * companion's structDescriptor turns a map of those entries to values into an AttributesImpl. The
 * interface's companion object is the TraitFactory that hands the trait id, that descriptor, the
 * enum and bitmap adapters and the Impl constructor to MatterTraitFactory. The companion also
 * resolves entries by name or tag and exposes each attribute twice for automations: as a field
 * selection on a typed expression and as a standalone Attribute built from trait id and tag.
 */
package com.google.home.matter.standard

import com.google.home.ClusterStruct
import com.google.home.Descriptor
import com.google.home.Field
import com.google.home.NoOpDescriptor
import com.google.home.StructDescriptor
import com.google.home.TraitFactory
import com.google.home.Type
import com.google.home.toDescriptorMap
import com.google.home.automation.TypedExpression
import com.google.home.automation.fieldSelect
import com.google.home.matter.MatterTrait
import com.google.home.matter.MatterTraitFactory
import com.google.home.matter.standard.TotalVolatileOrganicCompoundsConcentrationMeasurementTrait.Attributes
import com.google.home.matter.standard.TotalVolatileOrganicCompoundsConcentrationMeasurementTrait.AttributesImpl
import com.google.home.matter.standard.TotalVolatileOrganicCompoundsConcentrationMeasurementTrait.Feature
import com.google.home.matter.standard.TotalVolatileOrganicCompoundsConcentrationMeasurementTrait.LevelValueEnum
import com.google.home.matter.standard.TotalVolatileOrganicCompoundsConcentrationMeasurementTrait.MeasurementMediumEnum
import com.google.home.matter.standard.TotalVolatileOrganicCompoundsConcentrationMeasurementTrait.MeasurementUnitEnum

/**
 * Implementations take their attribute values from
 * TotalVolatileOrganicCompoundsConcentrationMeasurementTrait.Attributes and their trait plumbing
 * from MatterTrait, while this interface adds the factory link, supports and the Attribute enum.
 */
public interface TotalVolatileOrganicCompoundsConcentrationMeasurement :
  TotalVolatileOrganicCompoundsConcentrationMeasurementTrait.Attributes, MatterTrait {

  /**
   * Always yields the companion object below, so every instance of the trait shares that single
   * factory and its adapters and descriptor.
   */
  override val factory:
    TraitFactory<TotalVolatileOrganicCompoundsConcentrationMeasurement>
    get() = TotalVolatileOrganicCompoundsConcentrationMeasurement

  /**
   * Takes one Attribute entry and reports a Boolean; no body is declared here, so the answer comes
   * from the implementing instance.
   */
  public fun supports(attribute: Attribute): Boolean

  /**
   * Each entry carries the metadata the Field interface asks for plus isNullable. Tags must stay
   * unique because getAttributeById returns the first entry whose tag matches. Tags run 0 to 10
   * for measurement data and 65528 to 65533 for the global list, bitmap and revision attributes,
   * with 65530 unused.
   */
  public enum class Attribute(
    override val fieldName: String,
    override val tag: UInt,
    override val typeName: String,
    override val typeEnum: Type,
    override val isList: Boolean,
    override val descriptor: Descriptor,
    public val isNullable: Boolean,
  ) : Field {
    /**
     * Nullable Float at tag 0; toStruct casts it as Float?, so a map without this key yields null
     * instead of throwing.
     */
    measuredValue(
      fieldName = "measuredValue",
      tag = 0u,
      typeName = "Float",
      typeEnum = Type.Float,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = true,
    ),
    minMeasuredValue(
      fieldName = "minMeasuredValue",
      tag = 1u,
      typeName = "Float",
      typeEnum = Type.Float,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = true,
    ),
    maxMeasuredValue(
      fieldName = "maxMeasuredValue",
      tag = 2u,
      typeName = "Float",
      typeEnum = Type.Float,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = true,
    ),
    peakMeasuredValue(
      fieldName = "peakMeasuredValue",
      tag = 3u,
      typeName = "Float",
      typeEnum = Type.Float,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = true,
    ),
    /**
     * A UInt window with isNullable false, yet toStruct casts it as UInt?, so a missing value
     * reaches AttributesImpl as null rather than failing the cast.
     */
    peakMeasuredValueWindow(
      fieldName = "peakMeasuredValueWindow",
      tag = 4u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    averageMeasuredValue(
      fieldName = "averageMeasuredValue",
      tag = 5u,
      typeName = "Float",
      typeEnum = Type.Float,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = true,
    ),
    averageMeasuredValueWindow(
      fieldName = "averageMeasuredValueWindow",
      tag = 6u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    /**
     * uncertainty is a Float marked non-nullable, but like every measurement entry it is read as
     * nullable both in toStruct and in the expression selectors of the companion.
     */
    uncertainty(
      fieldName = "uncertainty",
      tag = 7u,
      typeName = "Float",
      typeEnum = Type.Float,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    /**
     * Enum-typed entries take their descriptor from the enum's own enumDescriptor rather than
     * NoOpDescriptor, and their typeName equals a key in the enum adapter map passed to
     * MatterTraitFactory.
     */
    measurementUnit(
      fieldName = "measurementUnit",
      tag = 8u,
      typeName = "MeasurementUnitEnum",
      typeEnum = Type.Enum,
      isList = false,
      descriptor = MeasurementUnitEnum.enumDescriptor,
      isNullable = false,
    ),
    measurementMedium(
      fieldName = "measurementMedium",
      tag = 9u,
      typeName = "MeasurementMediumEnum",
      typeEnum = Type.Enum,
      isList = false,
      descriptor = MeasurementMediumEnum.enumDescriptor,
      isNullable = false,
    ),
    levelValue(
      fieldName = "levelValue",
      tag = 10u,
      typeName = "LevelValueEnum",
      typeEnum = Type.Enum,
      isList = false,
      descriptor = LevelValueEnum.enumDescriptor,
      isNullable = false,
    ),
    /**
     * The global entries start at 65528, well clear of the measurement tags 0 to 10; together with
     * featureMap and clusterRevision these are the five entries toStruct reads with a non-null
     * cast.
     */
    generatedCommandList(
      fieldName = "generatedCommandList",
      tag = 65528u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = true,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    acceptedCommandList(
      fieldName = "acceptedCommandList",
      tag = 65529u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = true,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    attributeList(
      fieldName = "attributeList",
      tag = 65531u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = true,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    /**
     * Bitmap-typed: the descriptor is Feature.bitmapDescriptor, and the typeName Feature equals
     * the single key in the bitmap adapter map given to MatterTraitFactory.
     */
    featureMap(
      fieldName = "featureMap",
      tag = 65532u,
      typeName = "Feature",
      typeEnum = Type.Bitmap,
      isList = false,
      descriptor = Feature.bitmapDescriptor,
      isNullable = false,
    ),
    clusterRevision(
      fieldName = "clusterRevision",
      tag = 65533u,
      typeName = "UShort",
      typeEnum = Type.UShort,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    );

    public companion object {
      // Builds the attributes struct from a map of attribute fields to their values.
      val structDescriptor: StructDescriptor = object : StructDescriptor {
        // Built from all sixteen entries via toDescriptorMap, giving a lookup keyed by UInt over
        // the same entries that getAttributeById searches.
        override val fields: Map<UInt, Field> = entries.toDescriptorMap()

        // Nullable casts turn absent keys into null, but the last five casts are to non-null
        // types, so a map lacking generatedCommandList, acceptedCommandList, attributeList,
        // featureMap or clusterRevision makes the cast throw. A value of the wrong class throws
        // ClassCastException, except that List<UInt> is checked only as List because of type
        // erasure.
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
          return AttributesImpl(
            measuredValue = fields[Attribute.measuredValue] as Float?,
            minMeasuredValue = fields[Attribute.minMeasuredValue] as Float?,
            maxMeasuredValue = fields[Attribute.maxMeasuredValue] as Float?,
            peakMeasuredValue = fields[Attribute.peakMeasuredValue] as Float?,
            peakMeasuredValueWindow = fields[Attribute.peakMeasuredValueWindow] as UInt?,
            averageMeasuredValue = fields[Attribute.averageMeasuredValue] as Float?,
            averageMeasuredValueWindow = fields[Attribute.averageMeasuredValueWindow] as UInt?,
            uncertainty = fields[Attribute.uncertainty] as Float?,
            measurementUnit = fields[Attribute.measurementUnit] as MeasurementUnitEnum?,
            measurementMedium = fields[Attribute.measurementMedium] as MeasurementMediumEnum?,
            levelValue = fields[Attribute.levelValue] as LevelValueEnum?,
            generatedCommandList = fields[Attribute.generatedCommandList] as List<UInt>,
            acceptedCommandList = fields[Attribute.acceptedCommandList] as List<UInt>,
            attributeList = fields[Attribute.attributeList] as List<UInt>,
            featureMap = fields[Attribute.featureMap] as Feature,
            clusterRevision = fields[Attribute.clusterRevision] as UShort,
          )
        }
      }
    }
  }

  /**
   * Passes MatterTraitFactory the trait id, Attributes.Adapter, the struct descriptor, and enum
   * adapters keyed by the typeName strings of the three enum entries. It also passes the Feature
   * bitmap adapter and the Impl constructor reference; the two trailing maps are empty.
   */
  public companion object :
    TraitFactory<TotalVolatileOrganicCompoundsConcentrationMeasurement>(
      MatterTraitFactory(
        TotalVolatileOrganicCompoundsConcentrationMeasurementTrait.id,
        Attributes.Adapter,
        Attribute.structDescriptor,
        mapOf(
          "LevelValueEnum" to LevelValueEnum.adapter,
          "MeasurementMediumEnum" to MeasurementMediumEnum.adapter,
          "MeasurementUnitEnum" to MeasurementUnitEnum.adapter,
        ),
        mapOf("Feature" to Feature.adapter),
        ::TotalVolatileOrganicCompoundsConcentrationMeasurementImpl,
        emptyMap(),
        emptyMap(),
      ),
    ) {
    /**
     * Matches on the Kotlin enum constant name, which here equals fieldName for every entry. So
     * getAttributeByName("levelValue") returns the levelValue entry, while an unknown or
     * differently cased name such as "LevelValue" returns null.
     */
    override fun getAttributeByName(name: String): Field? =
      Attribute.entries.find { it.name == name }

    /**
     * Linear search over the sixteen entries: getAttributeById(65532u) returns featureMap, and
     * getAttributeById(65530u) returns null because no entry uses that tag.
     */
    override fun getAttributeById(tagId: UInt): Field? =
      Attribute.entries.find { it.tag == tagId }

    /**
     * Selects measuredValue from any typed expression whose type is this trait or a subtype,
     * producing a Float? expression for automation conditions; the nullable result mirrors the
     * entry's isNullable flag.
     */
    public val TypedExpression<out TotalVolatileOrganicCompoundsConcentrationMeasurement>.measuredValue: TypedExpression<Float?>
      get() = fieldSelect(this, Attribute.measuredValue)

    /**
     * A new Attribute is built on every read, so callers cannot rely on identity between two
     * reads.
     */
    public val measuredValue: com.google.home.automation.Attribute<Float?>
      get() = com.google.home.automation.Attribute(
      traitId = TotalVolatileOrganicCompoundsConcentrationMeasurementTrait.id.traitId,
      tag = Attribute.measuredValue.tag,
    )

    /**
     * Same pattern as measuredValue: the extension selects by Attribute entry, and the plain
     * property below names the attribute by trait id and tag 1.
     */
    public val TypedExpression<out TotalVolatileOrganicCompoundsConcentrationMeasurement>.minMeasuredValue: TypedExpression<Float?>
      get() = fieldSelect(this, Attribute.minMeasuredValue)

    public val minMeasuredValue: com.google.home.automation.Attribute<Float?>
      get() = com.google.home.automation.Attribute(
      traitId = TotalVolatileOrganicCompoundsConcentrationMeasurementTrait.id.traitId,
      tag = Attribute.minMeasuredValue.tag,
    )

    public val TypedExpression<out TotalVolatileOrganicCompoundsConcentrationMeasurement>.maxMeasuredValue: TypedExpression<Float?>
      get() = fieldSelect(this, Attribute.maxMeasuredValue)

    public val maxMeasuredValue: com.google.home.automation.Attribute<Float?>
      get() = com.google.home.automation.Attribute(
      traitId = TotalVolatileOrganicCompoundsConcentrationMeasurementTrait.id.traitId,
      tag = Attribute.maxMeasuredValue.tag,
    )

    public val TypedExpression<out TotalVolatileOrganicCompoundsConcentrationMeasurement>.peakMeasuredValue: TypedExpression<Float?>
      get() = fieldSelect(this, Attribute.peakMeasuredValue)

    public val peakMeasuredValue: com.google.home.automation.Attribute<Float?>
      get() = com.google.home.automation.Attribute(
      traitId = TotalVolatileOrganicCompoundsConcentrationMeasurementTrait.id.traitId,
      tag = Attribute.peakMeasuredValue.tag,
    )

    /**
     * Typed UInt? even though the entry's isNullable is false, in step with the UInt? cast for
     * this field in toStruct.
     */
    public val TypedExpression<out TotalVolatileOrganicCompoundsConcentrationMeasurement>.peakMeasuredValueWindow: TypedExpression<UInt?>
      get() = fieldSelect(this, Attribute.peakMeasuredValueWindow)

    public val peakMeasuredValueWindow: com.google.home.automation.Attribute<UInt?>
      get() = com.google.home.automation.Attribute(
      traitId = TotalVolatileOrganicCompoundsConcentrationMeasurementTrait.id.traitId,
      tag = Attribute.peakMeasuredValueWindow.tag,
    )

    public val TypedExpression<out TotalVolatileOrganicCompoundsConcentrationMeasurement>.averageMeasuredValue: TypedExpression<Float?>
      get() = fieldSelect(this, Attribute.averageMeasuredValue)

    public val averageMeasuredValue: com.google.home.automation.Attribute<Float?>
      get() = com.google.home.automation.Attribute(
      traitId = TotalVolatileOrganicCompoundsConcentrationMeasurementTrait.id.traitId,
      tag = Attribute.averageMeasuredValue.tag,
    )

    public val TypedExpression<out TotalVolatileOrganicCompoundsConcentrationMeasurement>.averageMeasuredValueWindow: TypedExpression<UInt?>
      get() = fieldSelect(this, Attribute.averageMeasuredValueWindow)

    public val averageMeasuredValueWindow: com.google.home.automation.Attribute<UInt?>
      get() = com.google.home.automation.Attribute(
      traitId = TotalVolatileOrganicCompoundsConcentrationMeasurementTrait.id.traitId,
      tag = Attribute.averageMeasuredValueWindow.tag,
    )

    public val TypedExpression<out TotalVolatileOrganicCompoundsConcentrationMeasurement>.uncertainty: TypedExpression<Float?>
      get() = fieldSelect(this, Attribute.uncertainty)

    public val uncertainty: com.google.home.automation.Attribute<Float?>
      get() = com.google.home.automation.Attribute(
      traitId = TotalVolatileOrganicCompoundsConcentrationMeasurementTrait.id.traitId,
      tag = Attribute.uncertainty.tag,
    )

    /**
     * Enum-valued selection: the expression is typed MeasurementUnitEnum?, the same enum whose
     * enumDescriptor the entry carries.
     */
    public val TypedExpression<out TotalVolatileOrganicCompoundsConcentrationMeasurement>.measurementUnit: TypedExpression<MeasurementUnitEnum?>
      get() = fieldSelect(this, Attribute.measurementUnit)

    public val measurementUnit: com.google.home.automation.Attribute<MeasurementUnitEnum?>
      get() = com.google.home.automation.Attribute(
      traitId = TotalVolatileOrganicCompoundsConcentrationMeasurementTrait.id.traitId,
      tag = Attribute.measurementUnit.tag,
    )

    public val TypedExpression<out TotalVolatileOrganicCompoundsConcentrationMeasurement>.measurementMedium: TypedExpression<MeasurementMediumEnum?>
      get() = fieldSelect(this, Attribute.measurementMedium)

    public val measurementMedium: com.google.home.automation.Attribute<MeasurementMediumEnum?>
      get() = com.google.home.automation.Attribute(
      traitId = TotalVolatileOrganicCompoundsConcentrationMeasurementTrait.id.traitId,
      tag = Attribute.measurementMedium.tag,
    )

    public val TypedExpression<out TotalVolatileOrganicCompoundsConcentrationMeasurement>.levelValue: TypedExpression<LevelValueEnum?>
      get() = fieldSelect(this, Attribute.levelValue)

    public val levelValue: com.google.home.automation.Attribute<LevelValueEnum?>
      get() = com.google.home.automation.Attribute(
      traitId = TotalVolatileOrganicCompoundsConcentrationMeasurementTrait.id.traitId,
      tag = Attribute.levelValue.tag,
    )

    /**
     * These three list attributes select List<UInt>, matching the casts in toStruct and the
     * entries' isList flag.
     */
    public val TypedExpression<out TotalVolatileOrganicCompoundsConcentrationMeasurement>.generatedCommandList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.generatedCommandList)

    /**
     * Standalone reference built from the trait id and tag 65528, for use where no typed
     * expression of this trait is at hand.
     */
    public val generatedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() = com.google.home.automation.Attribute(
      traitId = TotalVolatileOrganicCompoundsConcentrationMeasurementTrait.id.traitId,
      tag = Attribute.generatedCommandList.tag,
    )

    public val TypedExpression<out TotalVolatileOrganicCompoundsConcentrationMeasurement>.acceptedCommandList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.acceptedCommandList)

    public val acceptedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() = com.google.home.automation.Attribute(
      traitId = TotalVolatileOrganicCompoundsConcentrationMeasurementTrait.id.traitId,
      tag = Attribute.acceptedCommandList.tag,
    )

    public val TypedExpression<out TotalVolatileOrganicCompoundsConcentrationMeasurement>.attributeList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.attributeList)

    public val attributeList: com.google.home.automation.Attribute<List<UInt>>
      get() = com.google.home.automation.Attribute(
      traitId = TotalVolatileOrganicCompoundsConcentrationMeasurementTrait.id.traitId,
      tag = Attribute.attributeList.tag,
    )

    /**
     * featureMap and clusterRevision are the only non-list selections typed non-null here,
     * following the non-null casts in toStruct.
     */
    public val TypedExpression<out TotalVolatileOrganicCompoundsConcentrationMeasurement>.featureMap: TypedExpression<Feature>
      get() = fieldSelect(this, Attribute.featureMap)

    public val featureMap: com.google.home.automation.Attribute<Feature>
      get() = com.google.home.automation.Attribute(
      traitId = TotalVolatileOrganicCompoundsConcentrationMeasurementTrait.id.traitId,
      tag = Attribute.featureMap.tag,
    )

    public val TypedExpression<out TotalVolatileOrganicCompoundsConcentrationMeasurement>.clusterRevision: TypedExpression<UShort>
      get() = fieldSelect(this, Attribute.clusterRevision)

    /**
     * Built on each read from the trait id and tag 65533, like the other standalone Attribute
     * properties.
     */
    public val clusterRevision: com.google.home.automation.Attribute<UShort>
      get() = com.google.home.automation.Attribute(
      traitId = TotalVolatileOrganicCompoundsConcentrationMeasurementTrait.id.traitId,
      tag = Attribute.clusterRevision.tag,
    )

    /**
     * Gives the companion factory a fixed readable name instead of the default object identity
     * string.
     */
    override fun toString(): String =
      "TotalVolatileOrganicCompoundsConcentrationMeasurement"
  }
}
