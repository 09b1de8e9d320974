/*
 * Describes the Matter radon concentration cluster as a typed trait: an interface with its
 * attributes, an enum that names each attribute's tag and type, and a companion factory. A map of
 * attribute values passes through the enum's struct descriptor, which casts each entry and builds
 * the trait's attribute implementation. The companion hands that descriptor, the enum and bitmap
 * adapters and the implementation's constructor to a MatterTraitFactory. The companion also offers
 * typed attribute references and expression selectors for automations, all built from the same
 * enum tags. Each tag in the enum therefore has to stay in step with the getters, the selectors
 * and the adapter map keys.
 */
package com.google.home.matter.standard

import com.google.home.TraitFactory
import com.google.home.automation.TypedExpression
import com.google.home.automation.fieldSelect
import com.google.home.matter.MatterTraitFactory

/** Radon Concentration as defined by [RadonConcentrationMeasurementTrait]. */
public interface RadonConcentrationMeasurement :
  RadonConcentrationMeasurementTrait.Attributes,
  com.google.home.matter.MatterTrait {
  /**
   * Every instance reports the one companion object as its factory, so all instances of this trait
   * share one factory and one set of adapters.
   */
  override val factory: com.google.home.TraitFactory<RadonConcentrationMeasurement>
    get() = Companion

  /**
   * Has no default body, so each implementing class must answer for every Attribute constant.
   */
  public fun supports(attribute: Attribute): Boolean

  /**
   * Each constant ties a wire tag and type metadata to one attribute, and adds isNullable on top
   * of the Field contract. Each constant's name equals its fieldName, so the companion's lookup by
   * name also finds it by field name. Tags 0u to 10u belong to this cluster. The global attributes
   * use 65528u, 65529u and 65531u to 65533u, so tags are not contiguous and 65530u matches
   * nothing.
   */
  public enum class Attribute(
    override val fieldName: String,
    override val tag: UInt,
    override val typeName: String,
    override val typeEnum: com.google.home.Type,
    override val isList: Boolean,
    override val descriptor: com.google.home.Descriptor,
    public val isNullable: Boolean
  ) : com.google.home.Field {
    /**
     * Scalar attributes use NoOpDescriptor because there are no nested values to describe. This
     * one may be null.
     */
    measuredValue(
      fieldName = "measuredValue",
      tag = 0u,
      typeName = "Float",
      typeEnum = com.google.home.Type.Float,
      isList = false,
      descriptor = com.google.home.NoOpDescriptor,
      isNullable = true
    ),
    minMeasuredValue(
      fieldName = "minMeasuredValue",
      tag = 1u,
      typeName = "Float",
      typeEnum = com.google.home.Type.Float,
      isList = false,
      descriptor = com.google.home.NoOpDescriptor,
      isNullable = true
    ),
    maxMeasuredValue(
      fieldName = "maxMeasuredValue",
      tag = 2u,
      typeName = "Float",
      typeEnum = com.google.home.Type.Float,
      isList = false,
      descriptor = com.google.home.NoOpDescriptor,
      isNullable = true
    ),
    peakMeasuredValue(
      fieldName = "peakMeasuredValue",
      tag = 3u,
      typeName = "Float",
      typeEnum = com.google.home.Type.Float,
      isList = false,
      descriptor = com.google.home.NoOpDescriptor,
      isNullable = true
    ),
    /**
     * Unlike the Float readings, this UInt window is marked non-nullable.
     */
    peakMeasuredValueWindow(
      fieldName = "peakMeasuredValueWindow",
      tag = 4u,
      typeName = "UInt",
      typeEnum = com.google.home.Type.UInt,
      isList = false,
      descriptor = com.google.home.NoOpDescriptor,
      isNullable = false
    ),
    averageMeasuredValue(
      fieldName = "averageMeasuredValue",
      tag = 5u,
      typeName = "Float",
      typeEnum = com.google.home.Type.Float,
      isList = false,
      descriptor = com.google.home.NoOpDescriptor,
      isNullable = true
    ),
    averageMeasuredValueWindow(
      fieldName = "averageMeasuredValueWindow",
      tag = 6u,
      typeName = "UInt",
      typeEnum = com.google.home.Type.UInt,
      isList = false,
      descriptor = com.google.home.NoOpDescriptor,
      isNullable = false
    ),
    /**
     * The only Float attribute marked non-nullable.
     */
    uncertainty(
      fieldName = "uncertainty",
      tag = 7u,
      typeName = "Float",
      typeEnum = com.google.home.Type.Float,
      isList = false,
      descriptor = com.google.home.NoOpDescriptor,
      isNullable = false
    ),
    /**
     * Enum attributes carry their enum's descriptor. Their typeName is the key under which the
     * companion registers the matching enum adapter.
     */
    measurementUnit(
      fieldName = "measurementUnit",
      tag = 8u,
      typeName = "MeasurementUnitEnum",
      typeEnum = com.google.home.Type.Enum,
      isList = false,
      descriptor =
        com.google.home.matter.standard.RadonConcentrationMeasurementTrait.MeasurementUnitEnum
          .enumDescriptor,
      isNullable = false
    ),
    measurementMedium(
      fieldName = "measurementMedium",
      tag = 9u,
      typeName = "MeasurementMediumEnum",
      typeEnum = com.google.home.Type.Enum,
      isList = false,
      descriptor =
        com.google.home.matter.standard.RadonConcentrationMeasurementTrait.MeasurementMediumEnum
          .enumDescriptor,
      isNullable = false
    ),
    levelValue(
      fieldName = "levelValue",
      tag = 10u,
      typeName = "LevelValueEnum",
      typeEnum = com.google.home.Type.Enum,
      isList = false,
      descriptor =
        com.google.home.matter.standard.RadonConcentrationMeasurementTrait.LevelValueEnum
          .enumDescriptor,
      isNullable = false
    ),
    /**
     * For list attributes typeName names the element type, here UInt, and isList marks the value
     * as a list.
     */
    generatedCommandList(
      fieldName = "generatedCommandList",
      tag = 65528u,
      typeName = "UInt",
      typeEnum = com.google.home.Type.UInt,
      isList = true,
      descriptor = com.google.home.NoOpDescriptor,
      isNullable = false
    ),
    acceptedCommandList(
      fieldName = "acceptedCommandList",
      tag = 65529u,
      typeName = "UInt",
      typeEnum = com.google.home.Type.UInt,
      isList = true,
      descriptor = com.google.home.NoOpDescriptor,
      isNullable = false
    ),
    attributeList(
      fieldName = "attributeList",
      tag = 65531u,
      typeName = "UInt",
      typeEnum = com.google.home.Type.UInt,
      isList = true,
      descriptor = com.google.home.NoOpDescriptor,
      isNullable = false
    ),
    /**
     * A Bitmap attribute. Its typeName "Feature" must match the key in the companion's bitmap
     * adapter map.
     */
    featureMap(
      fieldName = "featureMap",
      tag = 65532u,
      typeName = "Feature",
      typeEnum = com.google.home.Type.Bitmap,
      isList = false,
      descriptor =
        com.google.home.matter.standard.RadonConcentrationMeasurementTrait.Feature.bitmapDescriptor,
      isNullable = false
    ),
    /**
     * The semicolon after this last constant ends the entries so the companion object can follow.
     */
    clusterRevision(
      fieldName = "clusterRevision",
      tag = 65533u,
      typeName = "UShort",
      typeEnum = com.google.home.Type.UShort,
      isList = false,
      descriptor = com.google.home.NoOpDescriptor,
      isNullable = false
    );

    /**
     * Holds the struct descriptor that the trait factory uses to turn raw field maps into
     * attribute objects.
     */
    public companion object {
      /**
       * Created once, when Attribute's companion is first initialized, and shared by every caller.
       */
      public val structDescriptor: com.google.home.StructDescriptor =
        object : com.google.home.StructDescriptor {
          // Built from all Attribute entries and typed as a map from UInt to Field.
          public override val fields: kotlin.collections.Map<kotlin.UInt, com.google.home.Field> =
            com.google.home.toDescriptorMap(Attribute.entries)

          // Casts each map entry to the Kotlin type its constant declares. The first eleven casts
          // are nullable, so a missing key becomes null. The last four casts, the three lists plus
          // featureMap and clusterRevision, are non-nullable, so a missing key throws. A value of
          // the wrong type throws ClassCastException. The List<UInt> casts check only that the
          // value is a List, not its element type.
          override fun toStruct(
            fields: kotlin.collections.Map<com.google.home.Field, kotlin.Any>
          ): com.google.home.ClusterStruct {
            // The map is keyed by the Field constants themselves, not by tags, so the caller must
            // have already resolved tags to constants.
            val measuredValue = fields[Attribute.measuredValue] as kotlin.Float?
            val minMeasuredValue = fields[Attribute.minMeasuredValue] as kotlin.Float?
            val maxMeasuredValue = fields[Attribute.maxMeasuredValue] as kotlin.Float?
            val peakMeasuredValue = fields[Attribute.peakMeasuredValue] as kotlin.Float?
            val peakMeasuredValueWindow = fields[Attribute.peakMeasuredValueWindow] as kotlin.UInt?
            val averageMeasuredValue = fields[Attribute.averageMeasuredValue] as kotlin.Float?
            val averageMeasuredValueWindow =
              fields[Attribute.averageMeasuredValueWindow] as kotlin.UInt?
            val uncertainty = fields[Attribute.uncertainty] as kotlin.Float?
            val measurementUnit =
              fields[Attribute.measurementUnit] as
                com.google.home.matter.standard.RadonConcentrationMeasurementTrait.MeasurementUnitEnum?
            val measurementMedium =
              fields[Attribute.measurementMedium] as
                com.google.home.matter.standard.RadonConcentrationMeasurementTrait.MeasurementMediumEnum?
            val levelValue =
              fields[Attribute.levelValue] as
                com.google.home.matter.standard.RadonConcentrationMeasurementTrait.LevelValueEnum?
            val generatedCommandList =
              fields[Attribute.generatedCommandList] as kotlin.collections.List<kotlin.UInt>
            // Works like the cast before it: a missing or null list entry throws here rather than
            // yielding null.
            val acceptedCommandList =
              fields[Attribute.acceptedCommandList] as kotlin.collections.List<kotlin.UInt>
            val attributeList =
              fields[Attribute.attributeList] as kotlin.collections.List<kotlin.UInt>
            // The feature bitmap must be present as an already-decoded Feature value, not a raw
            // number.
            val featureMap =
              fields[Attribute.featureMap] as
                com.google.home.matter.standard.RadonConcentrationMeasurementTrait.Feature
            // The last required value. A map missing it fails here even if every other entry was
            // read.
            val clusterRevision = fields[Attribute.clusterRevision] as kotlin.UShort
            // Named arguments pass each value to the parameter of the same name, so the order here
            // need not follow the constructor's.
            return RadonConcentrationMeasurementTrait.AttributesImpl(
              measuredValue = measuredValue,
              minMeasuredValue = minMeasuredValue,
              maxMeasuredValue = maxMeasuredValue,
              peakMeasuredValue = peakMeasuredValue,
              peakMeasuredValueWindow = peakMeasuredValueWindow,
              averageMeasuredValue = averageMeasuredValue,
              averageMeasuredValueWindow = averageMeasuredValueWindow,
              uncertainty = uncertainty,
              measurementUnit = measurementUnit,
              measurementMedium = measurementMedium,
              levelValue = levelValue,
              generatedCommandList = generatedCommandList,
              acceptedCommandList = acceptedCommandList,
              attributeList = attributeList,
              featureMap = featureMap,
              clusterRevision = clusterRevision
            )
          }
        }
    }
  }

  /**
   * The MatterTraitFactory gets the trait id, the attribute adapter, the struct descriptor, enum
   * adapters keyed by typeName, the bitmap adapter under "Feature" and the implementation
   * constructor, followed by two empty maps. Renaming an enum attribute's typeName without
   * changing its key here breaks the link between them.
   */
  public companion object :
    TraitFactory<RadonConcentrationMeasurement>(
      MatterTraitFactory(
        RadonConcentrationMeasurementTrait.id,
        RadonConcentrationMeasurementTrait.Attributes.Adapter,
        RadonConcentrationMeasurement.Attribute.structDescriptor,
        mapOf(
          "LevelValueEnum" to RadonConcentrationMeasurementTrait.LevelValueEnum.adapter,
          "MeasurementMediumEnum" to RadonConcentrationMeasurementTrait.MeasurementMediumEnum.adapter,
          "MeasurementUnitEnum" to RadonConcentrationMeasurementTrait.MeasurementUnitEnum.adapter
        ),
        mapOf("Feature" to RadonConcentrationMeasurementTrait.Feature.adapter),
        ::RadonConcentrationMeasurementImpl,
        emptyMap(),
        emptyMap()
      )
    ) {
    /**
     * Each read of this getter builds a new Attribute from the trait id and the enum tag, here
     * 65529u. Nothing is cached, so two reads give two separate objects.
     */
    public val acceptedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(
          RadonConcentrationMeasurementTrait.id.traitId,
          Attribute.acceptedCommandList.tag
        )

    // Looks the attribute up by its tag; null when no attribute carries it.
    override fun getAttributeById(tagId: UInt): com.google.home.Field? =
      Attribute.values().firstOrNull { it.tag == tagId }

    // Looks the attribute up by its enum constant name; null when none matches.
    override fun getAttributeByName(name: String): com.google.home.Field? =
      Attribute.values().firstOrNull { it.name == name }

    /**
     * Same pattern as the other references, pointing at tag 65531u.
     */
    public val attributeList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(
          RadonConcentrationMeasurementTrait.id.traitId,
          Attribute.attributeList.tag
        )

    /**
     * Typed as Float, not Float?, even though the enum marks this attribute as nullable.
     */
    public val averageMeasuredValue: com.google.home.automation.Attribute<Float>
      get() =
        com.google.home.automation.Attribute(
          RadonConcentrationMeasurementTrait.id.traitId,
          Attribute.averageMeasuredValue.tag
        )

    /**
     * References tag 6u, and its UInt type matches the enum entry.
     */
    public val averageMeasuredValueWindow: com.google.home.automation.Attribute<UInt>
      get() =
        com.google.home.automation.Attribute(
          RadonConcentrationMeasurementTrait.id.traitId,
          Attribute.averageMeasuredValueWindow.tag
        )

    /**
     * References tag 65533u, with UShort as the value type.
     */
    public val clusterRevision: com.google.home.automation.Attribute<UShort>
      get() =
        com.google.home.automation.Attribute(
          RadonConcentrationMeasurementTrait.id.traitId,
          Attribute.clusterRevision.tag
        )

    /**
     * The type argument is the trait's Feature bitmap, which matches the Bitmap typeEnum in the
     * enum.
     */
    public val featureMap:
      com.google.home.automation.Attribute<RadonConcentrationMeasurementTrait.Feature>
      get() =
        com.google.home.automation.Attribute(
          RadonConcentrationMeasurementTrait.id.traitId,
          Attribute.featureMap.tag
        )

    /**
     * References tag 65528u, with List<UInt> as the value type.
     */
    public val generatedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(
          RadonConcentrationMeasurementTrait.id.traitId,
          Attribute.generatedCommandList.tag
        )

    /**
     * Typed with the trait's LevelValueEnum, the same type toStruct casts tag 10u to.
     */
    public val levelValue:
      com.google.home.automation.Attribute<RadonConcentrationMeasurementTrait.LevelValueEnum>
      get() =
        com.google.home.automation.Attribute(
          RadonConcentrationMeasurementTrait.id.traitId,
          Attribute.levelValue.tag
        )

    /**
     * References tag 2u.
     */
    public val maxMeasuredValue: com.google.home.automation.Attribute<Float>
      get() =
        com.google.home.automation.Attribute(
          RadonConcentrationMeasurementTrait.id.traitId,
          Attribute.maxMeasuredValue.tag
        )

    /**
     * References tag 0u, the current reading, typed as non-null Float.
     */
    public val measuredValue: com.google.home.automation.Attribute<Float>
      get() =
        com.google.home.automation.Attribute(
          RadonConcentrationMeasurementTrait.id.traitId,
          Attribute.measuredValue.tag
        )

    /**
     * References tag 9u, typed with MeasurementMediumEnum.
     */
    public val measurementMedium:
      com.google.home.automation.Attribute<RadonConcentrationMeasurementTrait.MeasurementMediumEnum>
      get() =
        com.google.home.automation.Attribute(
          RadonConcentrationMeasurementTrait.id.traitId,
          Attribute.measurementMedium.tag
        )

    /**
     * References tag 8u, typed with MeasurementUnitEnum.
     */
    public val measurementUnit:
      com.google.home.automation.Attribute<RadonConcentrationMeasurementTrait.MeasurementUnitEnum>
      get() =
        com.google.home.automation.Attribute(
          RadonConcentrationMeasurementTrait.id.traitId,
          Attribute.measurementUnit.tag
        )

    /**
     * References tag 1u.
     */
    public val minMeasuredValue: com.google.home.automation.Attribute<Float>
      get() =
        com.google.home.automation.Attribute(
          RadonConcentrationMeasurementTrait.id.traitId,
          Attribute.minMeasuredValue.tag
        )

    /**
     * References tag 3u.
     */
    public val peakMeasuredValue: com.google.home.automation.Attribute<Float>
      get() =
        com.google.home.automation.Attribute(
          RadonConcentrationMeasurementTrait.id.traitId,
          Attribute.peakMeasuredValue.tag
        )

    /**
     * References tag 4u.
     */
    public val peakMeasuredValueWindow: com.google.home.automation.Attribute<UInt>
      get() =
        com.google.home.automation.Attribute(
          RadonConcentrationMeasurementTrait.id.traitId,
          Attribute.peakMeasuredValueWindow.tag
        )

    /**
     * References tag 7u, the only Float marked non-nullable in the enum.
     */
    public val uncertainty: com.google.home.automation.Attribute<Float>
      get() =
        com.google.home.automation.Attribute(
          RadonConcentrationMeasurementTrait.id.traitId,
          Attribute.uncertainty.tag
        )

    /**
     * These extensions live in the companion, so callers need the companion in scope to use them.
     * Each passes the receiver expression and the enum constant to fieldSelect, which gives a
     * typed expression for that field. The out projection also accepts expressions whose type is a
     * subtype of this trait.
     */
    public val TypedExpression<out RadonConcentrationMeasurement>.acceptedCommandList:
      TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.acceptedCommandList)

    public val TypedExpression<out RadonConcentrationMeasurement>.attributeList:
      TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.attributeList)

    public val TypedExpression<out RadonConcentrationMeasurement>.averageMeasuredValue:
      TypedExpression<Float>
      get() = fieldSelect(this, Attribute.averageMeasuredValue)

    public val TypedExpression<out RadonConcentrationMeasurement>.averageMeasuredValueWindow:
      TypedExpression<UInt>
      get() = fieldSelect(this, Attribute.averageMeasuredValueWindow)

    public val TypedExpression<out RadonConcentrationMeasurement>.clusterRevision:
      TypedExpression<UShort>
      get() = fieldSelect(this, Attribute.clusterRevision)

    public val TypedExpression<out RadonConcentrationMeasurement>.featureMap:
      TypedExpression<RadonConcentrationMeasurementTrait.Feature>
      get() = fieldSelect(this, Attribute.featureMap)

    /**
     * Selects the generated command list by its enum constant, typed as List<UInt>.
     */
    public val TypedExpression<out RadonConcentrationMeasurement>.generatedCommandList:
      TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.generatedCommandList)

    public val TypedExpression<out RadonConcentrationMeasurement>.levelValue:
      TypedExpression<RadonConcentrationMeasurementTrait.LevelValueEnum>
      get() = fieldSelect(this, Attribute.levelValue)

    public val TypedExpression<out RadonConcentrationMeasurement>.maxMeasuredValue:
      TypedExpression<Float>
      get() = fieldSelect(this, Attribute.maxMeasuredValue)

    /**
     * The selected expression is Float even though the attribute may be null on the device.
     */
    public val TypedExpression<out RadonConcentrationMeasurement>.measuredValue:
      TypedExpression<Float>
      get() = fieldSelect(this, Attribute.measuredValue)

    public val TypedExpression<out RadonConcentrationMeasurement>.measurementMedium:
      TypedExpression<RadonConcentrationMeasurementTrait.MeasurementMediumEnum>
      get() = fieldSelect(this, Attribute.measurementMedium)

    public val TypedExpression<out RadonConcentrationMeasurement>.measurementUnit:
      TypedExpression<RadonConcentrationMeasurementTrait.MeasurementUnitEnum>
      get() = fieldSelect(this, Attribute.measurementUnit)

    public val TypedExpression<out RadonConcentrationMeasurement>.minMeasuredValue:
      TypedExpression<Float>
      get() = fieldSelect(this, Attribute.minMeasuredValue)

    public val TypedExpression<out RadonConcentrationMeasurement>.peakMeasuredValue:
      TypedExpression<Float>
      get() = fieldSelect(this, Attribute.peakMeasuredValue)

    public val TypedExpression<out RadonConcentrationMeasurement>.peakMeasuredValueWindow:
      TypedExpression<UInt>
      get() = fieldSelect(this, Attribute.peakMeasuredValueWindow)

    /**
     * The last selector, following the same alphabetical order as the reference getters above.
     */
    public val TypedExpression<out RadonConcentrationMeasurement>.uncertainty:
      TypedExpression<Float>
      get() = fieldSelect(this, Attribute.uncertainty)

    /**
     * Gives the factory a fixed readable name instead of the default object identity string.
     */
    override fun toString(): String = "RadonConcentrationMeasurement"
  }
}
