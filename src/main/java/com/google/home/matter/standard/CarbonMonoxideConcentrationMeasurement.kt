/*
 * Describes a carbon monoxide concentration measurement trait to the home framework. The Attribute
 * enum lists each attribute with its numeric tag, type and nullability, and its struct descriptor
 * turns a map of decoded values into an attributes object. The companion object is the trait
 * factory: it registers the trait id, the attributes adapter, that descriptor, the enum and bitmap
 * adapters keyed by type name, and the implementation constructor. It also resolves attributes by
 * tag or by name. For automations it exposes each attribute in two forms: as a field selection on
 * a typed expression, and as an attribute reference built from the trait id and tag.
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

/**
 * The ability to measure the Carbon Monoxide concentration.
 */
public interface CarbonMonoxideConcentrationMeasurement :
  CarbonMonoxideConcentrationMeasurementTrait.Attributes, MatterTrait {
  /**
   * Returns the companion object, so every instance reports the one shared factory.
   */
  override val factory: TraitFactory<CarbonMonoxideConcentrationMeasurement>
    get() = Companion

  /**
   * Declared only; the answer comes from the implementing class, which the companion creates
   * through its constructor reference.
   */
  public fun supports(attribute: Attribute): Boolean

  /**
   * Each constant ties one attribute to its numeric tag and to a type name, which is used to find
   * adapters in the companion's maps. It also records the framework Type, whether the value is a
   * list, a descriptor (NoOpDescriptor for plain numbers, the enum or bitmap descriptor otherwise)
   * and whether null is allowed. Every constant's name equals its fieldName.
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
     * Tags 0x0000 through 0x000A run consecutively, one per constant down to levelValue. The Float
     * value attributes are nullable, so a reading may be null.
     */
    measuredValue(
      fieldName = "measuredValue",
      tag = 0x0000u,
      typeName = "Float",
      typeEnum = Type.Float,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = true,
    ),
    minMeasuredValue(
      fieldName = "minMeasuredValue",
      tag = 0x0001u,
      typeName = "Float",
      typeEnum = Type.Float,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = true,
    ),
    maxMeasuredValue(
      fieldName = "maxMeasuredValue",
      tag = 0x0002u,
      typeName = "Float",
      typeEnum = Type.Float,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = true,
    ),
    peakMeasuredValue(
      fieldName = "peakMeasuredValue",
      tag = 0x0003u,
      typeName = "Float",
      typeEnum = Type.Float,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = true,
    ),
    /**
     * Both window attributes are non-nullable UInts, unlike the Float values they sit beside. The
     * accessors in the companion use UInt without a question mark to match.
     */
    peakMeasuredValueWindow(
      fieldName = "peakMeasuredValueWindow",
      tag = 0x0004u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    averageMeasuredValue(
      fieldName = "averageMeasuredValue",
      tag = 0x0005u,
      typeName = "Float",
      typeEnum = Type.Float,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = true,
    ),
    averageMeasuredValueWindow(
      fieldName = "averageMeasuredValueWindow",
      tag = 0x0006u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    /**
     * The only Float declared non-nullable, which is why its accessors are typed Float rather than
     * Float?.
     */
    uncertainty(
      fieldName = "uncertainty",
      tag = 0x0007u,
      typeName = "Float",
      typeEnum = Type.Float,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    /**
     * The three enum-typed attributes carry their enum's descriptor. Their typeName strings must
     * equal the keys of the enum adapter map in the companion object.
     */
    measurementUnit(
      fieldName = "measurementUnit",
      tag = 0x0008u,
      typeName = "MeasurementUnitEnum",
      typeEnum = Type.Enum,
      isList = false,
      descriptor =
        CarbonMonoxideConcentrationMeasurementTrait.MeasurementUnitEnum.enumDescriptor,
      isNullable = false,
    ),
    measurementMedium(
      fieldName = "measurementMedium",
      tag = 0x0009u,
      typeName = "MeasurementMediumEnum",
      typeEnum = Type.Enum,
      isList = false,
      descriptor =
        CarbonMonoxideConcentrationMeasurementTrait.MeasurementMediumEnum.enumDescriptor,
      isNullable = false,
    ),
    levelValue(
      fieldName = "levelValue",
      tag = 0x000Au,
      typeName = "LevelValueEnum",
      typeEnum = Type.Enum,
      isList = false,
      descriptor =
        CarbonMonoxideConcentrationMeasurementTrait.LevelValueEnum.enumDescriptor,
      isNullable = false,
    ),
    /**
     * The last five constants use a separate high tag range, 0xFFF8 up to 0xFFFD, with 0xFFFA
     * unused. For the three list entries, typeName gives the element type UInt, and isList marks
     * the list.
     */
    generatedCommandList(
      fieldName = "generatedCommandList",
      tag = 0xFFF8u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = true,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    acceptedCommandList(
      fieldName = "acceptedCommandList",
      tag = 0xFFF9u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = true,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    attributeList(
      fieldName = "attributeList",
      tag = 0xFFFBu,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = true,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    /**
     * The only Bitmap attribute; its typeName Feature is the key into the companion's bitmap
     * adapter map.
     */
    featureMap(
      fieldName = "featureMap",
      tag = 0xFFFCu,
      typeName = "Feature",
      typeEnum = Type.Bitmap,
      isList = false,
      descriptor = CarbonMonoxideConcentrationMeasurementTrait.Feature.bitmapDescriptor,
      isNullable = false,
    ),
    clusterRevision(
      fieldName = "clusterRevision",
      tag = 0xFFFDu,
      typeName = "UShort",
      typeEnum = Type.UShort,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    );

    /**
     * Internal, so only this module can reach the descriptor; the companion factory passes it to
     * MatterTraitFactory.
     */
    internal companion object {
      // Builds the attributes struct from a map of decoded field values.
      val structDescriptor =
        object : StructDescriptor {
          // A UInt-keyed map over every constant, built by toDescriptorMap from all entries.
          override val fields: Map<UInt, Field> = Attribute.entries.toDescriptorMap()

          // Reads each attribute from the map, keyed by enum constant, and casts it to its Kotlin
          // type. A value of any other type throws ClassCastException.
          override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
            // Each local shares its name with an enum constant. Inside its own initializer the
            // name still means the constant, because a local is not in scope until after its
            // declaration. Moving a lookup below a same-named local would make it refer to the
            // local instead. The first eleven casts are to nullable types, so a missing key yields
            // null, even for peakMeasuredValueWindow, which is declared non-nullable.
            val measuredValue = fields[measuredValue] as Float?
            val minMeasuredValue = fields[minMeasuredValue] as Float?
            val maxMeasuredValue = fields[maxMeasuredValue] as Float?
            val peakMeasuredValue = fields[peakMeasuredValue] as Float?
            val peakMeasuredValueWindow = fields[peakMeasuredValueWindow] as UInt?
            val averageMeasuredValue = fields[averageMeasuredValue] as Float?
            val averageMeasuredValueWindow = fields[averageMeasuredValueWindow] as UInt?
            val uncertainty = fields[uncertainty] as Float?
            val measurementUnit =
              fields[measurementUnit] as
                CarbonMonoxideConcentrationMeasurementTrait.MeasurementUnitEnum?
            val measurementMedium =
              fields[measurementMedium] as
                CarbonMonoxideConcentrationMeasurementTrait.MeasurementMediumEnum?
            val levelValue =
              fields[levelValue] as CarbonMonoxideConcentrationMeasurementTrait.LevelValueEnum?
            val generatedCommandList = fields[generatedCommandList] as List<UInt>
            // From the command lists on, the casts are non-null. If generatedCommandList,
            // acceptedCommandList, attributeList, featureMap or clusterRevision is missing or
            // null, the cast throws, so a decoded map must contain all five. The List casts check
            // only that the value is a List; element types are erased and not verified.
            val acceptedCommandList = fields[acceptedCommandList] as List<UInt>
            val attributeList = fields[attributeList] as List<UInt>
            val featureMap =
              fields[featureMap] as
                CarbonMonoxideConcentrationMeasurementTrait.Feature
            val clusterRevision = fields[clusterRevision] as UShort
            // Passes every local by name. Adding an attribute therefore means adding a constant, a
            // cast and an argument here.
            return CarbonMonoxideConcentrationMeasurementTrait.AttributesImpl(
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
              clusterRevision = clusterRevision,
            )
          }
        }
    }
  }

  /**
   * MatterTraitFactory receives the trait id, the attributes adapter, the struct descriptor above,
   * the enum adapters keyed by typeName, the Feature bitmap adapter, the Impl constructor
   * reference and two empty maps. A typeName with no matching key here has no adapter in these
   * maps.
   */
  public companion object :
    TraitFactory<CarbonMonoxideConcentrationMeasurement>(
      MatterTraitFactory(
        CarbonMonoxideConcentrationMeasurementTrait.id,
        CarbonMonoxideConcentrationMeasurementTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        mapOf(
          "LevelValueEnum" to
            CarbonMonoxideConcentrationMeasurementTrait.LevelValueEnum.adapter,
          "MeasurementMediumEnum" to
            CarbonMonoxideConcentrationMeasurementTrait.MeasurementMediumEnum.adapter,
          "MeasurementUnitEnum" to
            CarbonMonoxideConcentrationMeasurementTrait.MeasurementUnitEnum.adapter,
        ),
        mapOf(
          "Feature" to CarbonMonoxideConcentrationMeasurementTrait.Feature.adapter
        ),
        ::CarbonMonoxideConcentrationMeasurementImpl,
        emptyMap(),
        emptyMap(),
      )
    ) {
    override fun toString(): String = "CarbonMonoxideConcentrationMeasurement"

    /**
     * Searches all constants in order by tag and returns the first match or null. For example,
     * 0x0004u yields peakMeasuredValueWindow, while 0xFFFAu, which no constant uses, yields null.
     */
    override fun getAttributeById(tagId: UInt): Field? =
      Attribute.entries.find { it.tag == tagId }

    /**
     * Matches the enum constant name, case-sensitively: "levelValue" finds levelValue and
     * "LevelValue" returns null. It serves as a fieldName lookup only because every name equals
     * its fieldName.
     */
    override fun getAttributeByName(name: String): Field? =
      Attribute.entries.find { it.name == name }

    /**
     * Extension accessors for automation expressions. Each wraps the receiver with fieldSelect on
     * one constant, and its result type mirrors that constant's type and nullability. They share
     * names with the plain properties further down but apply only to a TypedExpression receiver.
     */
    public val TypedExpression<out CarbonMonoxideConcentrationMeasurement>.measuredValue:
      TypedExpression<Float?>
      get() = fieldSelect(this, Attribute.measuredValue)

    public val TypedExpression<out CarbonMonoxideConcentrationMeasurement>.minMeasuredValue:
      TypedExpression<Float?>
      get() = fieldSelect(this, Attribute.minMeasuredValue)

    public val TypedExpression<out CarbonMonoxideConcentrationMeasurement>.maxMeasuredValue:
      TypedExpression<Float?>
      get() = fieldSelect(this, Attribute.maxMeasuredValue)

    public val TypedExpression<out CarbonMonoxideConcentrationMeasurement>.peakMeasuredValue:
      TypedExpression<Float?>
      get() = fieldSelect(this, Attribute.peakMeasuredValue)

    /**
     * Non-null UInt, matching isNullable false on peakMeasuredValueWindow.
     */
    public val TypedExpression<out CarbonMonoxideConcentrationMeasurement>.peakMeasuredValueWindow:
      TypedExpression<UInt>
      get() = fieldSelect(this, Attribute.peakMeasuredValueWindow)

    public val TypedExpression<out CarbonMonoxideConcentrationMeasurement>.averageMeasuredValue:
      TypedExpression<Float?>
      get() = fieldSelect(this, Attribute.averageMeasuredValue)

    public val TypedExpression<out CarbonMonoxideConcentrationMeasurement>.averageMeasuredValueWindow:
      TypedExpression<UInt>
      get() = fieldSelect(this, Attribute.averageMeasuredValueWindow)

    public val TypedExpression<out CarbonMonoxideConcentrationMeasurement>.uncertainty:
      TypedExpression<Float>
      get() = fieldSelect(this, Attribute.uncertainty)

    public val TypedExpression<out CarbonMonoxideConcentrationMeasurement>.measurementUnit:
      TypedExpression<
        CarbonMonoxideConcentrationMeasurementTrait.MeasurementUnitEnum
      >
      get() = fieldSelect(this, Attribute.measurementUnit)

    public val TypedExpression<out CarbonMonoxideConcentrationMeasurement>.measurementMedium:
      TypedExpression<
        CarbonMonoxideConcentrationMeasurementTrait.MeasurementMediumEnum
      >
      get() = fieldSelect(this, Attribute.measurementMedium)

    public val TypedExpression<out CarbonMonoxideConcentrationMeasurement>.levelValue:
      TypedExpression<CarbonMonoxideConcentrationMeasurementTrait.LevelValueEnum>
      get() = fieldSelect(this, Attribute.levelValue)

    /**
     * Selects the whole list, typed List<UInt>, not a single element; the same holds for the two
     * list accessors after it.
     */
    public val TypedExpression<out CarbonMonoxideConcentrationMeasurement>.generatedCommandList:
      TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.generatedCommandList)

    public val TypedExpression<out CarbonMonoxideConcentrationMeasurement>.acceptedCommandList:
      TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.acceptedCommandList)

    public val TypedExpression<out CarbonMonoxideConcentrationMeasurement>.attributeList:
      TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.attributeList)

    /**
     * Typed as the Feature bitmap type, matching the Bitmap typeEnum and the cast in toStruct.
     */
    public val TypedExpression<out CarbonMonoxideConcentrationMeasurement>.featureMap:
      TypedExpression<
        CarbonMonoxideConcentrationMeasurementTrait.Feature
      >
      get() = fieldSelect(this, Attribute.featureMap)

    public val TypedExpression<out CarbonMonoxideConcentrationMeasurement>.clusterRevision:
      TypedExpression<UShort>
      get() = fieldSelect(this, Attribute.clusterRevision)

    /**
     * Each plain property builds a new automation Attribute on every read, from the trait id's
     * traitId and the constant's tag (here tag 0x0000). Nothing ties the generic parameter to the
     * constant's typeName, so the two must be kept in step by hand.
     */
    public val measuredValue:
      com.google.home.automation.Attribute<
        Float?
      >
      get() =
        com.google.home.automation.Attribute<Float?>(
          CarbonMonoxideConcentrationMeasurementTrait.id.traitId,
          Attribute.measuredValue.tag,
        )

    public val minMeasuredValue:
      com.google.home.automation.Attribute<
        Float?
      >
      get() =
        com.google.home.automation.Attribute<Float?>(
          CarbonMonoxideConcentrationMeasurementTrait.id.traitId,
          Attribute.minMeasuredValue.tag,
        )

    public val maxMeasuredValue:
      com.google.home.automation.Attribute<
        Float?
      >
      get() =
        com.google.home.automation.Attribute<Float?>(
          CarbonMonoxideConcentrationMeasurementTrait.id.traitId,
          Attribute.maxMeasuredValue.tag,
        )

    public val peakMeasuredValue:
      com.google.home.automation.Attribute<
        Float?
      >
      get() =
        com.google.home.automation.Attribute<Float?>(
          CarbonMonoxideConcentrationMeasurementTrait.id.traitId,
          Attribute.peakMeasuredValue.tag,
        )

    /**
     * Non-null UInt, as on the matching extension accessor above.
     */
    public val peakMeasuredValueWindow:
      com.google.home.automation.Attribute<
        UInt
      >
      get() =
        com.google.home.automation.Attribute<UInt>(
          CarbonMonoxideConcentrationMeasurementTrait.id.traitId,
          Attribute.peakMeasuredValueWindow.tag,
        )

    public val averageMeasuredValue:
      com.google.home.automation.Attribute<
        Float?
      >
      get() =
        com.google.home.automation.Attribute<Float?>(
          CarbonMonoxideConcentrationMeasurementTrait.id.traitId,
          Attribute.averageMeasuredValue.tag,
        )

    public val averageMeasuredValueWindow:
      com.google.home.automation.Attribute<
        UInt
      >
      get() =
        com.google.home.automation.Attribute<UInt>(
          CarbonMonoxideConcentrationMeasurementTrait.id.traitId,
          Attribute.averageMeasuredValueWindow.tag,
        )

    /**
     * Float without a question mark, in line with uncertainty being the one non-nullable Float
     * constant.
     */
    public val uncertainty:
      com.google.home.automation.Attribute<
        Float
      >
      get() =
        com.google.home.automation.Attribute<Float>(
          CarbonMonoxideConcentrationMeasurementTrait.id.traitId,
          Attribute.uncertainty.tag,
        )

    public val measurementUnit:
      com.google.home.automation.Attribute<
        CarbonMonoxideConcentrationMeasurementTrait.MeasurementUnitEnum
      >
      get() =
        com.google.home.automation.Attribute<
          CarbonMonoxideConcentrationMeasurementTrait.MeasurementUnitEnum
        >(
          CarbonMonoxideConcentrationMeasurementTrait.id.traitId,
          Attribute.measurementUnit.tag,
        )

    public val measurementMedium:
      com.google.home.automation.Attribute<
        CarbonMonoxideConcentrationMeasurementTrait.MeasurementMediumEnum
      >
      get() =
        com.google.home.automation.Attribute<
          CarbonMonoxideConcentrationMeasurementTrait.MeasurementMediumEnum
        >(
          CarbonMonoxideConcentrationMeasurementTrait.id.traitId,
          Attribute.measurementMedium.tag,
        )

    /**
     * Uses tag 0x000A, the last tag in the consecutive low range.
     */
    public val levelValue:
      com.google.home.automation.Attribute<
        CarbonMonoxideConcentrationMeasurementTrait.LevelValueEnum
      >
      get() =
        com.google.home.automation.Attribute<CarbonMonoxideConcentrationMeasurementTrait.LevelValueEnum>(
          CarbonMonoxideConcentrationMeasurementTrait.id.traitId,
          Attribute.levelValue.tag,
        )

    /**
     * The list references carry List<UInt> as their type, while the enum records UInt with isList
     * true.
     */
    public val generatedCommandList:
      com.google.home.automation.Attribute<
        List<UInt>
      >
      get() =
        com.google.home.automation.Attribute<List<UInt>>(
          CarbonMonoxideConcentrationMeasurementTrait.id.traitId,
          Attribute.generatedCommandList.tag,
        )

    public val acceptedCommandList:
      com.google.home.automation.Attribute<
        List<UInt>
      >
      get() =
        com.google.home.automation.Attribute<List<UInt>>(
          CarbonMonoxideConcentrationMeasurementTrait.id.traitId,
          Attribute.acceptedCommandList.tag,
        )

    public val attributeList:
      com.google.home.automation.Attribute<
        List<UInt>
      >
      get() =
        com.google.home.automation.Attribute<List<UInt>>(
          CarbonMonoxideConcentrationMeasurementTrait.id.traitId,
          Attribute.attributeList.tag,
        )

    public val featureMap:
      com.google.home.automation.Attribute<
        CarbonMonoxideConcentrationMeasurementTrait.Feature
      >
      get() =
        com.google.home.automation.Attribute<
          CarbonMonoxideConcentrationMeasurementTrait.Feature
        >(
          CarbonMonoxideConcentrationMeasurementTrait.id.traitId,
          Attribute.featureMap.tag,
        )

    /**
     * Uses tag 0xFFFD, the highest tag in the enum; its UShort type matches the cast in toStruct.
     */
    public val clusterRevision:
      com.google.home.automation.Attribute<
        UShort
      >
      get() =
        com.google.home.automation.Attribute<UShort>(
          CarbonMonoxideConcentrationMeasurementTrait.id.traitId,
          Attribute.clusterRevision.tag,
        )
  }
}
