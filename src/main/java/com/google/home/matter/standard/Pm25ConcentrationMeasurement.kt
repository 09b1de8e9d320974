/*
 * Describes the PM2.5 concentration measurement Matter cluster as a trait: an enum of its sixteen
 * attributes with tag, type and nullability, a struct descriptor that turns a field map into an
 * AttributesImpl, and a companion factory. The companion hands MatterTraitFactory the trait id,
 * the attribute adapter, the struct descriptor, enum and bitmap adapters keyed by type-name
 * strings, and the Pm25ConcentrationMeasurementImpl constructor. For automations it exposes each
 * attribute twice: as an extension on a TypedExpression, built with fieldSelect, and as a
 * standalone AutomationAttribute built from the trait id and tag. Lookups by name or by tag scan
 * the enum entries in declaration order.
 */
package com.google.home.matter.standard

import com.google.home.ClusterStruct
import com.google.home.Descriptor
import com.google.home.Field
import com.google.home.NoOpDescriptor
import com.google.home.StructDescriptor
import com.google.home.TraitFactory
import com.google.home.Type
import com.google.home.automation.Attribute as AutomationAttribute
import com.google.home.automation.TypedExpression
import com.google.home.automation.fieldSelect
import com.google.home.matter.MatterTrait
import com.google.home.matter.MatterTraitFactory
import com.google.home.matter.standard.Pm25ConcentrationMeasurementTrait.AttributesImpl
import com.google.home.matter.standard.Pm25ConcentrationMeasurementTrait.Feature
import com.google.home.matter.standard.Pm25ConcentrationMeasurementTrait.LevelValueEnum
import com.google.home.matter.standard.Pm25ConcentrationMeasurementTrait.MeasurementMediumEnum
import com.google.home.matter.standard.Pm25ConcentrationMeasurementTrait.MeasurementUnitEnum
import com.google.home.toDescriptorMap
import kotlin.UInt
import kotlin.UShort

/**
 * The trait type callers hold: it combines the attribute values declared in
 * Pm25ConcentrationMeasurementTrait.Attributes with the MatterTrait contract.
 */
public interface Pm25ConcentrationMeasurement :
  Pm25ConcentrationMeasurementTrait.Attributes,
  MatterTrait {
  /**
   * Every instance reports the companion object as its factory, so code holding only an instance
   * reaches the same descriptor, adapters and lookups used to build it.
   */
  override val factory: TraitFactory<Pm25ConcentrationMeasurement>
    get() = Companion

  /** Indicates if an MatterAttribute is implemented to this MatterTrait. */
  public fun supports(attribute: Attribute): Boolean

  /** Supported attributes */
  public enum class Attribute(
    override val typeEnum: Type,
    override val typeName: String,
    override val isList: Boolean = false,
    override val descriptor: Descriptor = NoOpDescriptor,
    tag: Int,
    override val fieldName: String,
    val isNullable: Boolean,
  ) : Field {
    /** Matter attribute measured_value, type Float. */
    measuredValue(Type.Float, "Float", false, NoOpDescriptor, 0, "measuredValue", true),
    /** Matter attribute min_measured_value, type Float. */
    minMeasuredValue(Type.Float, "Float", false, NoOpDescriptor, 1, "minMeasuredValue", true),
    /** Matter attribute max_measured_value, type Float. */
    maxMeasuredValue(Type.Float, "Float", false, NoOpDescriptor, 2, "maxMeasuredValue", true),
    /** Matter attribute peak_measured_value, type Float. */
    peakMeasuredValue(Type.Float, "Float", false, NoOpDescriptor, 3, "peakMeasuredValue", true),
    /** Matter attribute peak_measured_value_window, type UInt. */
    peakMeasuredValueWindow(
      Type.UInt,
      "UInt",
      false,
      NoOpDescriptor,
      4,
      "peakMeasuredValueWindow",
      false,
    ),
    /** Matter attribute average_measured_value, type Float. */
    averageMeasuredValue(
      Type.Float,
      "Float",
      false,
      NoOpDescriptor,
      5,
      "averageMeasuredValue",
      true,
    ),
    /** Matter attribute average_measured_value_window, type UInt. */
    averageMeasuredValueWindow(
      Type.UInt,
      "UInt",
      false,
      NoOpDescriptor,
      6,
      "averageMeasuredValueWindow",
      false,
    ),
    /** Matter attribute uncertainty, type Float. */
    uncertainty(Type.Float, "Float", false, NoOpDescriptor, 7, "uncertainty", false),
    /** Matter attribute measurement_unit, type Enum. */
    measurementUnit(
      Type.Enum,
      "MeasurementUnitEnum",
      false,
      MeasurementUnitEnum.enumDescriptor,
      8,
      "measurementUnit",
      false,
    ),
    /** Matter attribute measurement_medium, type Enum. */
    measurementMedium(
      Type.Enum,
      "MeasurementMediumEnum",
      false,
      MeasurementMediumEnum.enumDescriptor,
      9,
      "measurementMedium",
      false,
    ),
    /** Matter attribute level_value, type Enum. */
    levelValue(
      Type.Enum,
      "LevelValueEnum",
      false,
      LevelValueEnum.enumDescriptor,
      10,
      "levelValue",
      false,
    ),
    /** Matter attribute generated_command_list, type UInt. */
    generatedCommandList(
      Type.UInt,
      "UInt",
      true,
      NoOpDescriptor,
      65528,
      "generatedCommandList",
      false,
    ),
    /** Matter attribute accepted_command_list, type UInt. */
    acceptedCommandList(
      Type.UInt,
      "UInt",
      true,
      NoOpDescriptor,
      65529,
      "acceptedCommandList",
      false,
    ),
    /** Matter attribute attribute_list, type UInt. */
    attributeList(Type.UInt, "UInt", true, NoOpDescriptor, 65531, "attributeList", false),
    /** Matter attribute feature_map, type Bitmap. */
    featureMap(
      Type.Bitmap,
      "Feature",
      false,
      Feature.bitmapDescriptor,
      65532,
      "featureMap",
      false,
    ),
    /** Matter attribute cluster_revision, type UShort. */
    clusterRevision(Type.UShort, "UShort", false, NoOpDescriptor, 65533, "clusterRevision", false);

    /**
     * The tag is the attribute id: 0 to 10 for this cluster's own attributes and 65528 to 65533
     * (0xFFF8 to 0xFFFD) for the Matter global ones. Both the AutomationAttribute builders and
     * getAttributeById rely on it, so tags must stay unique and must not be renumbered.
     */
    override val tag: UInt = tag.toUInt()

    /**
     * Holds the descriptor that maps between raw field values and the typed attribute struct; as a
     * companion value it is created once, when the Attribute enum class is initialised.
     */
    public companion object {
      // The companion factory below passes this descriptor to MatterTraitFactory, so adding or
      // changing an enum entry affects both the tag map and struct building.
      val structDescriptor: StructDescriptor =
        object : StructDescriptor {
          // Keys each field by its tag, for example 8u to measurementUnit; a Map holds one value
          // per key, so two entries sharing a tag could not both be reached through it.
          override val fields: Map<UInt, Field> = Attribute.entries.toDescriptorMap()

          // The incoming map is keyed by the enum entries themselves, not by their tags.
          override fun toStruct(
            fields: Map<Field, Any>
          ): ClusterStruct {
            // The eleven cluster attributes use nullable casts, so a missing key gives null for
            // that property; the three lists, featureMap and clusterRevision use non-null casts,
            // so if any of those five keys is absent the cast throws. A value of the wrong class
            // throws ClassCastException, while the List<UInt> casts check only that the value is a
            // List, since element types are erased at runtime.
            return AttributesImpl(
              measuredValue = fields[measuredValue] as Float?,
              minMeasuredValue = fields[minMeasuredValue] as Float?,
              maxMeasuredValue = fields[maxMeasuredValue] as Float?,
              peakMeasuredValue = fields[peakMeasuredValue] as Float?,
              peakMeasuredValueWindow = fields[peakMeasuredValueWindow] as UInt?,
              averageMeasuredValue = fields[averageMeasuredValue] as Float?,
              averageMeasuredValueWindow = fields[averageMeasuredValueWindow] as UInt?,
              uncertainty = fields[uncertainty] as Float?,
              measurementUnit = fields[measurementUnit] as MeasurementUnitEnum?,
              measurementMedium = fields[measurementMedium] as MeasurementMediumEnum?,
              levelValue = fields[levelValue] as LevelValueEnum?,
              generatedCommandList = fields[generatedCommandList] as List<UInt>,
              acceptedCommandList = fields[acceptedCommandList] as List<UInt>,
              attributeList = fields[attributeList] as List<UInt>,
              featureMap = fields[featureMap] as Feature,
              clusterRevision = fields[clusterRevision] as UShort,
            )
          }
        }
    }
  }

  /**
   * The enum adapter keys repeat the typeName strings of the enum-typed entries, for example
   * "MeasurementUnitEnum" on measurementUnit, and the bitmap key "Feature" matches the typeName of
   * featureMap.
   */
  public companion object :
    TraitFactory<Pm25ConcentrationMeasurement>(
      MatterTraitFactory(
        Pm25ConcentrationMeasurementTrait.id,
        Pm25ConcentrationMeasurementTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        mapOf(
          "LevelValueEnum" to LevelValueEnum.adapter,
          "MeasurementMediumEnum" to MeasurementMediumEnum.adapter,
          "MeasurementUnitEnum" to MeasurementUnitEnum.adapter,
        ),
        mapOf("Feature" to Feature.adapter),
        ::Pm25ConcentrationMeasurementImpl,
        emptyMap(),
        emptyMap(),
      )
    ) {
    /**
     * Overrides the default object description, so printing the factory shows the trait name.
     */
    override fun toString(): String = "Pm25ConcentrationMeasurement"

    /**
     * This extension wraps the receiver with fieldSelect, so the result reads acceptedCommandList
     * from whatever trait expression it is called on; the getter runs on every access and builds a
     * new expression each time.
     */
    public val TypedExpression<out Pm25ConcentrationMeasurement>.acceptedCommandList:
      TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.acceptedCommandList)

    /**
     * The standalone form names the same attribute by trait id and tag, here 65529u, without
     * needing an expression; like every other getter in this object it builds a new value per
     * access.
     */
    public val acceptedCommandList: AutomationAttribute<List<UInt>>
      get() =
        AutomationAttribute(
          Pm25ConcentrationMeasurementTrait.id.traitId,
          Attribute.acceptedCommandList.tag,
        )

    /**
     * Typed as a list of UInt because the attributeList entry sets isList to true, even though its
     * typeName is just "UInt".
     */
    public val TypedExpression<out Pm25ConcentrationMeasurement>.attributeList:
      TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.attributeList)

    /**
     * Built from tag 65531u; no entry carries 65530u, so neither lookup nor these builders can
     * refer to that id.
     */
    public val attributeList: AutomationAttribute<List<UInt>>
      get() =
        AutomationAttribute(
          Pm25ConcentrationMeasurementTrait.id.traitId,
          Attribute.attributeList.tag,
        )

    /**
     * averageMeasuredValue is marked nullable in the enum, yet the expression is typed
     * TypedExpression<Float> rather than Float?, the same as the other nullable Float attributes.
     */
    public val TypedExpression<out Pm25ConcentrationMeasurement>.averageMeasuredValue:
      TypedExpression<Float>
      get() = fieldSelect(this, Attribute.averageMeasuredValue)

    /**
     * Uses tag 5u, the sixth of the cluster's own ids starting from 0.
     */
    public val averageMeasuredValue: AutomationAttribute<Float>
      get() =
        AutomationAttribute(
          Pm25ConcentrationMeasurementTrait.id.traitId,
          Attribute.averageMeasuredValue.tag,
        )

    /**
     * The window attributes are the only UInt values among the cluster's own ids and are marked
     * non-nullable in the enum.
     */
    public val TypedExpression<out Pm25ConcentrationMeasurement>.averageMeasuredValueWindow:
      TypedExpression<UInt>
      get() = fieldSelect(this, Attribute.averageMeasuredValueWindow)

    public val averageMeasuredValueWindow: AutomationAttribute<UInt>
      get() =
        AutomationAttribute(
          Pm25ConcentrationMeasurementTrait.id.traitId,
          Attribute.averageMeasuredValueWindow.tag,
        )

    /**
     * clusterRevision is the only UShort attribute and carries the highest tag, 65533u.
     */
    public val TypedExpression<out Pm25ConcentrationMeasurement>.clusterRevision:
      TypedExpression<UShort>
      get() = fieldSelect(this, Attribute.clusterRevision)

    public val clusterRevision: AutomationAttribute<UShort>
      get() =
        AutomationAttribute(
          Pm25ConcentrationMeasurementTrait.id.traitId,
          Attribute.clusterRevision.tag,
        )

    /**
     * The expression yields the Feature type, matching the Feature.bitmapDescriptor attached to
     * the featureMap entry.
     */
    public val TypedExpression<out Pm25ConcentrationMeasurement>.featureMap:
      TypedExpression<Feature>
      get() = fieldSelect(this, Attribute.featureMap)

    public val featureMap: AutomationAttribute<Feature>
      get() =
        AutomationAttribute(
          Pm25ConcentrationMeasurementTrait.id.traitId,
          Attribute.featureMap.tag,
        )

    public val TypedExpression<out Pm25ConcentrationMeasurement>.generatedCommandList:
      TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.generatedCommandList)

    public val generatedCommandList: AutomationAttribute<List<UInt>>
      get() =
        AutomationAttribute(
          Pm25ConcentrationMeasurementTrait.id.traitId,
          Attribute.generatedCommandList.tag,
        )

    /**
     * levelValue, measurementUnit and measurementMedium take their expression types from the enum
     * classes whose descriptors their entries carry.
     */
    public val TypedExpression<out Pm25ConcentrationMeasurement>.levelValue:
      TypedExpression<LevelValueEnum>
      get() = fieldSelect(this, Attribute.levelValue)

    public val levelValue: AutomationAttribute<LevelValueEnum>
      get() =
        AutomationAttribute(
          Pm25ConcentrationMeasurementTrait.id.traitId,
          Attribute.levelValue.tag,
        )

    public val TypedExpression<out Pm25ConcentrationMeasurement>.maxMeasuredValue:
      TypedExpression<Float>
      get() = fieldSelect(this, Attribute.maxMeasuredValue)

    /**
     * maxMeasuredValue uses tag 2u and, like minMeasuredValue, is nullable in the enum.
     */
    public val maxMeasuredValue: AutomationAttribute<Float>
      get() =
        AutomationAttribute(
          Pm25ConcentrationMeasurementTrait.id.traitId,
          Attribute.maxMeasuredValue.tag,
        )

    public val TypedExpression<out Pm25ConcentrationMeasurement>.measuredValue:
      TypedExpression<Float>
      get() = fieldSelect(this, Attribute.measuredValue)

    /**
     * measuredValue has tag 0u, the lowest id in the enum.
     */
    public val measuredValue: AutomationAttribute<Float>
      get() =
        AutomationAttribute(
          Pm25ConcentrationMeasurementTrait.id.traitId,
          Attribute.measuredValue.tag,
        )

    public val TypedExpression<out Pm25ConcentrationMeasurement>.measurementMedium:
      TypedExpression<MeasurementMediumEnum>
      get() = fieldSelect(this, Attribute.measurementMedium)

    public val measurementMedium: AutomationAttribute<MeasurementMediumEnum>
      get() =
        AutomationAttribute(
          Pm25ConcentrationMeasurementTrait.id.traitId,
          Attribute.measurementMedium.tag,
        )

    public val TypedExpression<out Pm25ConcentrationMeasurement>.measurementUnit:
      TypedExpression<MeasurementUnitEnum>
      get() = fieldSelect(this, Attribute.measurementUnit)

    public val measurementUnit: AutomationAttribute<MeasurementUnitEnum>
      get() =
        AutomationAttribute(
          Pm25ConcentrationMeasurementTrait.id.traitId,
          Attribute.measurementUnit.tag,
        )

    public val TypedExpression<out Pm25ConcentrationMeasurement>.minMeasuredValue:
      TypedExpression<Float>
      get() = fieldSelect(this, Attribute.minMeasuredValue)

    public val minMeasuredValue: AutomationAttribute<Float>
      get() =
        AutomationAttribute(
          Pm25ConcentrationMeasurementTrait.id.traitId,
          Attribute.minMeasuredValue.tag,
        )

    /**
     * peakMeasuredValue uses tag 3u; its window companion below uses 4u.
     */
    public val TypedExpression<out Pm25ConcentrationMeasurement>.peakMeasuredValue:
      TypedExpression<Float>
      get() = fieldSelect(this, Attribute.peakMeasuredValue)

    public val peakMeasuredValue: AutomationAttribute<Float>
      get() =
        AutomationAttribute(
          Pm25ConcentrationMeasurementTrait.id.traitId,
          Attribute.peakMeasuredValue.tag,
        )

    public val TypedExpression<out Pm25ConcentrationMeasurement>.peakMeasuredValueWindow:
      TypedExpression<UInt>
      get() = fieldSelect(this, Attribute.peakMeasuredValueWindow)

    public val peakMeasuredValueWindow: AutomationAttribute<UInt>
      get() =
        AutomationAttribute(
          Pm25ConcentrationMeasurementTrait.id.traitId,
          Attribute.peakMeasuredValueWindow.tag,
        )

    /**
     * uncertainty is a Float but, unlike the measured values, is marked non-nullable in the enum.
     */
    public val TypedExpression<out Pm25ConcentrationMeasurement>.uncertainty: TypedExpression<Float>
      get() = fieldSelect(this, Attribute.uncertainty)

    public val uncertainty: AutomationAttribute<Float>
      get() =
        AutomationAttribute(
          Pm25ConcentrationMeasurementTrait.id.traitId,
          Attribute.uncertainty.tag,
        )

    /**
     * Matches the Kotlin constant name case-sensitively, which here equals fieldName; "featureMap"
     * returns featureMap, while "FeatureMap" or "feature_map" return null. values() builds a fresh
     * array on each call and the scan is linear over the sixteen entries.
     */
    override fun getAttributeByName(name: String): Field? =
      Attribute.values().firstOrNull { it.name == name }

    /**
     * Compares against the tag property; for example 65532u returns featureMap and 10u returns
     * levelValue, while 11u or 65530u return null because no entry carries them.
     */
    override fun getAttributeById(tagId: UInt): Field? =
      Attribute.values().firstOrNull { it.tag == tagId }
  }
}
