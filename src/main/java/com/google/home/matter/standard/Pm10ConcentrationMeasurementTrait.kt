/*
 * Describes the Matter cluster numbered 1069 for PM10 concentration readings, and converts its
 * attribute set to and from cluster payloads. A feature bitmap class maps six boolean capabilities
 * onto single-bit masks. Three code enums carry level, medium and unit values, with descriptors
 * for lookup. An Attributes interface exposes every attribute, and its companion adapter writes
 * and reads them by numeric tag, wrapping or unwrapping the payload with the cluster id first. The
 * reader rebuilds the attribute list from the tags it finds and returns an AttributesImpl, the
 * concrete holder with copy, equality and hashing over all sixteen fields.
 */
package com.google.home.matter.standard

import com.google.home.BitmapDescriptor
import com.google.home.ClusterStruct
import com.google.home.EnumDescriptor
import com.google.home.EnumEntry
import com.google.home.StructDescriptor
import com.google.home.toBitmapDescriptor
import com.google.home.toEnumDescriptor
import com.google.home.matter.serialization.Bitmap
import com.google.home.matter.serialization.BitmapAdapter
import com.google.home.matter.serialization.ClusterBitmap
import com.google.home.matter.serialization.ClusterBitmapFlag
import com.google.home.matter.serialization.ClusterEnum
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.EnumAdapter
import com.google.home.matter.serialization.MutableBitmap
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.matter.serialization.upperCamelToSnakeUpper

/**
 * Types of the PM10 Concentration Measurement cluster (cluster id 1069).
 */
public object Pm10ConcentrationMeasurementTrait {
  /**
   * Carries the numeric cluster id 1069 together with its name. The nested types below build their
   * own ClusterId from the same number 1069, without a name, and take its traitId, so changing the
   * number here alone would leave them out of step.
   */
  public val id: ClusterId = ClusterId(1069u, "Pm10ConcentrationMeasurement")

  /**
   * Each boolean stands for one feature bit. The parameter order must match the argument order in
   * adapter.toRuntime, because that call passes the six decoded flags by position, not by name.
   */
  public data class Feature(
    /**
     * Indicates the device provides a numeric value of the measured concentration.
     */
    public val numericMeasurement: Boolean = false,
    /**
     * Indicates the device provides level value indications.
     */
    public val levelIndication: Boolean = false,
    /**
     * Indicates the devices provides a medium level of concentration measurement.
     */
    public val mediumLevel: Boolean = false,
    /**
     * Indicates the devices provides a critical level of concentration measurement.
     */
    public val criticalLevel: Boolean = false,
    /**
     * Indicates the devices provides representation of peak level values.
     */
    public val peakMeasurement: Boolean = false,
    /**
     * Indicates the devices provides representation of average level values.
     */
    public val averageMeasurement: Boolean = false,
  ) : ClusterBitmap(ClusterId(1069u).traitId, "Feature") {
    // Converts in two steps: the companion adapter packs the flags into a Bitmap, then
    // Bitmap.toRaw turns that Bitmap into the raw ULong.
    public override fun toRaw(): ULong = Bitmap.toRaw(adapter.toRaw(this))

    // Prints every flag in declaration order, so a Feature with only levelIndication set reads
    // Feature(numericMeasurement=false, levelIndication=true, ...).
    public override fun toString(): String = buildString {
      append("Feature(")
      append("numericMeasurement=")
          .append(numericMeasurement)
          .append(", levelIndication=")
          .append(levelIndication)
          .append(", mediumLevel=")
          .append(mediumLevel)
          .append(", criticalLevel=")
          .append(criticalLevel)
          .append(", peakMeasurement=")
          .append(peakMeasurement)
          .append(", averageMeasurement=")
          .append(averageMeasurement)
      append(")")
    }

    public companion object {
      /**
       * Shared, stateless converter between Feature and Bitmap; Feature.toRaw and the attribute
       * payload reader and writer all go through it.
       */
      public val adapter: BitmapAdapter<Feature> = object : BitmapAdapter<Feature> {
        public override fun toRaw(`value`: Feature): Bitmap {
          // A fresh bitmap is built on each call, and each flag is set under its own mask, so a
          // false flag is passed to set as false rather than skipped.
          val bitmap = MutableBitmap()
          bitmap.set(MaskFlags.NumericMeasurement.value, value.numericMeasurement)
          bitmap.set(MaskFlags.LevelIndication.value, value.levelIndication)
          bitmap.set(MaskFlags.MediumLevel.value, value.mediumLevel)
          bitmap.set(MaskFlags.CriticalLevel.value, value.criticalLevel)
          bitmap.set(MaskFlags.PeakMeasurement.value, value.peakMeasurement)
          bitmap.set(MaskFlags.AverageMeasurement.value, value.averageMeasurement)
          return bitmap
        }

        // Reads each mask back in the same order as the Feature constructor parameters. For
        // example, a bitmap holding only the 0x4 and 0x8 bits yields mediumLevel and criticalLevel
        // true and the other four false. Bits outside the six masks are never queried and are
        // dropped.
        public override fun toRuntime(`value`: Bitmap): Feature = Feature(
            value.get(MaskFlags.NumericMeasurement.value),
            value.get(MaskFlags.LevelIndication.value),
            value.get(MaskFlags.MediumLevel.value),
            value.get(MaskFlags.CriticalLevel.value),
            value.get(MaskFlags.PeakMeasurement.value),
            value.get(MaskFlags.AverageMeasurement.value),
        )
      }

      /**
       * Public name-and-values view of the feature bits, built from the private MaskFlags, so
       * callers can map a raw mask to its entry without seeing the enum.
       */
      public val bitmapDescriptor: BitmapDescriptor = object : BitmapDescriptor {
        public override val name: String = "Feature"

        public override val values: Map<ULong, EnumEntry> = MaskFlags.entries.toBitmapDescriptor()
      }
    }

    // Masks are distinct single bits from 0x1 through 0x20, one per Feature property, so no two
    // flags overlap. A seventh flag would take 0x40 and would need a matching Feature parameter, a
    // set call in toRaw and an argument in toRuntime.
    private enum class MaskFlags(
      public override val value: ULong,
    ) : ClusterBitmapFlag {
      /**
       * Indicates the device provides a numeric value of the measured concentration.
       */
      NumericMeasurement(0x1uL),
      /**
       * Indicates the device provides level value indications.
       */
      LevelIndication(0x2uL),
      /**
       * Indicates the devices provides a medium level of concentration measurement.
       */
      MediumLevel(0x4uL),
      /**
       * Indicates the devices provides a critical level of concentration measurement.
       */
      CriticalLevel(0x8uL),
      /**
       * Indicates the devices provides representation of peak level values.
       */
      PeakMeasurement(0x10uL),
      /**
       * Indicates the devices provides representation of average level values.
       */
      AverageMeasurement(0x20uL),
    }
  }

  /**
   * Indicative enumeration providing the level of the measured concentration.
   */
  public enum class LevelValueEnum(
    public override val value: ULong,
    public override val traitId: String = ClusterId(1069u).traitId,
    public override val typeName: String = "LevelValueEnum",
  ) : ClusterEnum {
    /**
     * Undefined level of concentration that cannot be assigned to other known levels.
     */
    Unknown(0x0uL),
    /**
     * Low level of concentration measured.
     */
    Low(0x1uL),
    /**
     * Medium level of concentration measured.
     */
    Medium(0x2uL),
    /**
     * High level of concentration measured.
     */
    High(0x3uL),
    /**
     * Critical level of concentration measured.
     */
    Critical(0x4uL),
    /**
     * Sits at the largest ULong, far above the listed codes 0 to 4, so it cannot clash with a
     * defined level.
     */
    UnknownValue(0xFFFFFFFFFFFFFFFFuL);

    /**
     * Builds a label from the type name passed through upperCamelToSnakeUpper, then an underscore,
     * then the constant's declared name. The constant name keeps its own casing, so Medium
     * contributes Medium rather than an upper-case form.
     */
    public fun toDescription(): String = buildString {
      append("LevelValueEnum".upperCamelToSnakeUpper())
      append("_")
      append(name)
    }

    public companion object {
      /**
       * Built from values(), so it covers every constant including UnknownValue; a constant added
       * to the enum becomes known to the adapter with no further change.
       */
      public val adapter: EnumAdapter<LevelValueEnum> = EnumAdapter(values())

      /**
       * Maps raw ULong values to entries built from every constant of the enum, for callers that
       * look a level up by its code.
       */
      public val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        public override val name: String = "LevelValueEnum"

        public override val values: Map<ULong, EnumEntry> = LevelValueEnum.entries.toEnumDescriptor()
      }
    }
  }

  /**
   * Indicates the medium in which the reading is measured.
   */
  public enum class MeasurementMediumEnum(
    public override val value: ULong,
    public override val traitId: String = ClusterId(1069u).traitId,
    public override val typeName: String = "MeasurementMediumEnum",
  ) : ClusterEnum {
    Air(0x0uL),
    /**
     * The medium in which the reading is measured is water.
     */
    Water(0x1uL),
    /**
     * The medium in which the reading is measured is soil.
     */
    Soil(0x2uL),
    /**
     * As in the other enums, UnknownValue takes the largest ULong, well above the defined codes 0
     * to 2.
     */
    UnknownValue(0xFFFFFFFFFFFFFFFFuL);

    /**
     * Same label scheme as LevelValueEnum.toDescription: the converted type name, an underscore,
     * then the declared name such as Soil.
     */
    public fun toDescription(): String = buildString {
      append("MeasurementMediumEnum".upperCamelToSnakeUpper())
      append("_")
      append(name)
    }

    public companion object {
      /**
       * Covers all four constants, UnknownValue included, because it is built from values().
       */
      public val adapter: EnumAdapter<MeasurementMediumEnum> = EnumAdapter(values())

      public val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        public override val name: String = "MeasurementMediumEnum"

        public override val values: Map<ULong, EnumEntry> = MeasurementMediumEnum.entries.toEnumDescriptor()
      }
    }
  }

  /**
   * Indicative enumeration providing the unit of the measured concentration.
   */
  public enum class MeasurementUnitEnum(
    public override val value: ULong,
    public override val traitId: String = ClusterId(1069u).traitId,
    public override val typeName: String = "MeasurementUnitEnum",
  ) : ClusterEnum {
    /**
     * Parts per million
     */
    PPM(0x0uL),
    /**
     * Parts per billion
     */
    PPB(0x1uL),
    /**
     * Parts per trillion
     */
    PPT(0x2uL),
    /**
     * Milligrams per cubic meter in mg/m³
     */
    MGM3(0x3uL),
    /**
     * Micrograms per cubic meter in μg/m³
     */
    UGM3(0x4uL),
    /**
     * Nanograms per cubic meter in ng/m³
     */
    NGM3(0x5uL),
    /**
     * Particles per cubic meter in #/m³
     */
    PM3(0x6uL),
    /**
     * Becquerel per cubic meter in Bq/m³
     */
    BQM3(0x7uL),
    /**
     * Defined codes run from 0 to 7 without gaps, while UnknownValue stays at the largest ULong,
     * so new units can take 8 and up.
     */
    UnknownValue(0xFFFFFFFFFFFFFFFFuL);

    /**
     * Same label scheme as the other enums: the converted type name, an underscore, then a
     * declared name such as UGM3.
     */
    public fun toDescription(): String = buildString {
      append("MeasurementUnitEnum".upperCamelToSnakeUpper())
      append("_")
      append(name)
    }

    public companion object {
      /**
       * Built from values(), so all nine constants, UnknownValue included, are known to the
       * adapter.
       */
      public val adapter: EnumAdapter<MeasurementUnitEnum> = EnumAdapter(values())

      public val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        public override val name: String = "MeasurementUnitEnum"

        public override val values: Map<ULong, EnumEntry> = MeasurementUnitEnum.entries.toEnumDescriptor()
      }
    }
  }

  /**
   * A collection of attributes for the Pm10ConcentrationMeasurement cluster.
   */
  public interface Attributes : ClusterStruct {
    /**
     *  This attribute indicates the measured level of PM10.
     */
    public val measuredValue: Float?

    /**
     *  This attribute indicates the minimum value of PM10 for the measuring device.
     */
    public val minMeasuredValue: Float?

    /**
     *  This attribute indicates the maximum value of PM10 for the measuring device.
     */
    public val maxMeasuredValue: Float?

    /**
     *  This attribute indicates the peak PM10 measurement from the device.
     */
    public val peakMeasuredValue: Float?

    /**
     *  This attribute indicates the time window of the peak measurement.
     */
    public val peakMeasuredValueWindow: UInt?

    /**
     *  This attribute indicates the average PM10 measurement from the device.
     */
    public val averageMeasuredValue: Float?

    /**
     *  This attribute indicates the time window of the average measurement.
     */
    public val averageMeasuredValueWindow: UInt?

    /**
     *  This attribute indicates the uncertainty of the measurement.
     */
    public val uncertainty: Float?

    /**
     *  This attribute indicates the unit of the measured values.
     */
    public val measurementUnit: MeasurementUnitEnum?

    /**
     *  This attribute indicates the medium in which the reading is measured.
     */
    public val measurementMedium: MeasurementMediumEnum?

    /**
     *  This attribute indicates the level value of the measured concentration.
     */
    public val levelValue: LevelValueEnum?

    /**
     *  This attribute provides a list of supported commands as sent.
     */
    public val generatedCommandList: List<UInt>

    /**
     *  This attribute provides a list of supported commands as received.
     */
    public val acceptedCommandList: List<UInt>

    /**
     *  This attribute provides a list of supported attributes as sent and received.
     */
    public val attributeList: List<UInt>

    /**
     *  This attribute indicates the features supported by the device.
     */
    public val featureMap: Feature

    /**
     *  This attribute indicates the revision of the cluster supported by the device.
     */
    public val clusterRevision: UShort

    /**
     * Every implementation reports the same struct descriptor, taken from the
     * Pm10ConcentrationMeasurement.Attribute object rather than from the instance's own values.
     */
    public override val descriptor: StructDescriptor
      get() = Pm10ConcentrationMeasurement.Attribute.structDescriptor

    /**
     * Looks a property up by its attribute tag. A tag that matches none of the sixteen returns
     * null, which is also what an absent nullable attribute returns, so null alone does not tell
     * the two cases apart.
     */
    public override fun getFieldValueById(tagId: UInt): Any? = when(tagId) {
      Pm10ConcentrationMeasurement.Attribute.measuredValue.tag -> measuredValue
      Pm10ConcentrationMeasurement.Attribute.minMeasuredValue.tag -> minMeasuredValue
      Pm10ConcentrationMeasurement.Attribute.maxMeasuredValue.tag -> maxMeasuredValue
      Pm10ConcentrationMeasurement.Attribute.peakMeasuredValue.tag -> peakMeasuredValue
      Pm10ConcentrationMeasurement.Attribute.peakMeasuredValueWindow.tag -> peakMeasuredValueWindow
      Pm10ConcentrationMeasurement.Attribute.averageMeasuredValue.tag -> averageMeasuredValue
      Pm10ConcentrationMeasurement.Attribute.averageMeasuredValueWindow.tag -> averageMeasuredValueWindow
      Pm10ConcentrationMeasurement.Attribute.uncertainty.tag -> uncertainty
      Pm10ConcentrationMeasurement.Attribute.measurementUnit.tag -> measurementUnit
      Pm10ConcentrationMeasurement.Attribute.measurementMedium.tag -> measurementMedium
      Pm10ConcentrationMeasurement.Attribute.levelValue.tag -> levelValue
      Pm10ConcentrationMeasurement.Attribute.generatedCommandList.tag -> generatedCommandList
      Pm10ConcentrationMeasurement.Attribute.acceptedCommandList.tag -> acceptedCommandList
      Pm10ConcentrationMeasurement.Attribute.attributeList.tag -> attributeList
      Pm10ConcentrationMeasurement.Attribute.featureMap.tag -> featureMap
      Pm10ConcentrationMeasurement.Attribute.clusterRevision.tag -> clusterRevision
      else -> null
    }

    /**
     * Adapter for reading and writing [Attributes].
     */
    public companion object Adapter : StructAdapter<Attributes> {
      /**
       * Writes under tag numbers equal to the attribute ids, in ascending order: 0 to 10 for the
       * cluster attributes, then 65528, 65529, 65531, 65532 and 65533 (0xFFF8, 0xFFF9, 0xFFFB,
       * 0xFFFC, 0xFFFD) for the global ones.
       */
      public override fun write(writer: ClusterPayloadWriter, `value`: Attributes) {
        // The cluster-id wrapping must come before any field, so that the payload is tagged for
        // cluster 1069; read unwraps with the same id.
        writer.wrapPayload(Pm10ConcentrationMeasurementTrait.id)
        // Without strict validation, every attribute from 0 to 10 is written, null values
        // included. With it, an attribute is written only if its id is in value.attributeList. The
        // default AttributesImpl list holds all eleven ids, so all are written, while a list of
        // [0, 65528, 65529, 65531, 65532, 65533] writes measuredValue alone.
        if (!writer.strictOperationValidation || value.attributeList.contains(0x00000000u)) {
          writer.float.write(0u, value.measuredValue)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x00000001u)) {
          writer.float.write(1u, value.minMeasuredValue)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x00000002u)) {
          writer.float.write(2u, value.maxMeasuredValue)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x00000003u)) {
          writer.float.write(3u, value.peakMeasuredValue)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x00000004u)) {
          // The window attributes use the unsigned int writer rather than the float one, matching
          // their UInt? type.
          writer.uint.write(4u, value.peakMeasuredValueWindow)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x00000005u)) {
          writer.float.write(5u, value.averageMeasuredValue)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x00000006u)) {
          writer.uint.write(6u, value.averageMeasuredValueWindow)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x00000007u)) {
          writer.float.write(7u, value.uncertainty)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x00000008u)) {
          // Enum attributes are written through the enum's own adapter, so the adapter built from
          // that enum's constants handles the conversion.
          writer.enum(MeasurementUnitEnum.adapter).write(8u, value.measurementUnit)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x00000009u)) {
          writer.enum(MeasurementMediumEnum.adapter).write(9u, value.measurementMedium)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x0000000Au)) {
          writer.enum(LevelValueEnum.adapter).write(10u, value.levelValue)
        }
        // The global list, feature and revision attributes are written whatever
        // strictOperationValidation says and whatever attributeList holds.
        writer.uint.writeList(65528u, value.generatedCommandList)
        writer.uint.writeList(65529u, value.acceptedCommandList)
        writer.uint.writeList(65531u, value.attributeList)
        // featureMap goes through the Feature bitmap adapter, which passes only the six known
        // flags to the bitmap.
        writer.bitmap(Pm10ConcentrationMeasurementTrait.Feature.adapter)
            .write(65532u, value.featureMap)
        // clusterRevision is written last, as an unsigned short under 65533.
        writer.ushort.write(65533u, value.clusterRevision)
      }

      /**
       * Reads the payload once, then pulls every attribute by tag. It builds attributeList from
       * which optional tags were present rather than reading it from tag 65531.
       */
      public override fun read(reader: ClusterPayloadReader): Attributes {
        reader.unwrapPayload(Pm10ConcentrationMeasurementTrait.id)
        val payload = reader.readPayload()
        // Collects the ids of the attributes found, in ascending order, and becomes the
        // attributeList of the result.
        val attributeList = mutableListOf<UInt>()
        val optionalMeasuredValue = payload.float
            .getOptionalNullable(0u, "MeasuredValue")
        // For measuredValue, min, max, peak and average values, presence alone is enough: a tag
        // present with a null value still adds its id, so a null reading stays listed.
        if (optionalMeasuredValue.isPresent) attributeList.add(0x00000000u)
        val measuredValue = optionalMeasuredValue.orNull
        val optionalMinMeasuredValue = payload.float
            .getOptionalNullable(1u, "MinMeasuredValue")
        if (optionalMinMeasuredValue.isPresent) attributeList.add(0x00000001u)
        val minMeasuredValue = optionalMinMeasuredValue.orNull
        val optionalMaxMeasuredValue = payload.float
            .getOptionalNullable(2u, "MaxMeasuredValue")
        if (optionalMaxMeasuredValue.isPresent) attributeList.add(0x00000002u)
        val maxMeasuredValue = optionalMaxMeasuredValue.orNull
        val optionalPeakMeasuredValue = payload.float
            .getOptionalNullable(3u, "PeakMeasuredValue")
        if (optionalPeakMeasuredValue.isPresent) attributeList.add(0x00000003u)
        val peakMeasuredValue = optionalPeakMeasuredValue.orNull
        val optionalPeakMeasuredValueWindow = payload.uint
            .getOptionalNullable(4u, "PeakMeasuredValueWindow")
        // For the two windows, uncertainty and the three enums, the id is added only when the tag
        // is present and holds a non-null value. For example, an uncertainty tag sent as null
        // yields uncertainty = null and no 7 in the list.
        if (optionalPeakMeasuredValueWindow.isPresent &&
            optionalPeakMeasuredValueWindow.value != null) {
          attributeList.add(0x00000004u)
        }
        val peakMeasuredValueWindow = optionalPeakMeasuredValueWindow.orNull
        val optionalAverageMeasuredValue = payload.float
            .getOptionalNullable(5u, "AverageMeasuredValue")
        if (optionalAverageMeasuredValue.isPresent) attributeList.add(0x00000005u)
        val averageMeasuredValue = optionalAverageMeasuredValue.orNull
        val optionalAverageMeasuredValueWindow = payload.uint
            .getOptionalNullable(6u, "AverageMeasuredValueWindow")
        if (optionalAverageMeasuredValueWindow.isPresent &&
            optionalAverageMeasuredValueWindow.value != null) {
          attributeList.add(0x00000006u)
        }
        val averageMeasuredValueWindow = optionalAverageMeasuredValueWindow.orNull
        val optionalUncertainty = payload.float
            .getOptionalNullable(7u, "Uncertainty")
        if (optionalUncertainty.isPresent && optionalUncertainty.value != null) {
          attributeList.add(0x00000007u)
        }
        val uncertainty = optionalUncertainty.orNull
        val optionalMeasurementUnit = payload.enum(MeasurementUnitEnum.adapter)
            .getOptionalNullable(8u, "MeasurementUnit")
        if (optionalMeasurementUnit.isPresent && optionalMeasurementUnit.value != null) {
          attributeList.add(0x00000008u)
        }
        val measurementUnit = optionalMeasurementUnit.orNull
        val optionalMeasurementMedium = payload.enum(MeasurementMediumEnum.adapter)
            .getOptionalNullable(9u, "MeasurementMedium")
        if (optionalMeasurementMedium.isPresent && optionalMeasurementMedium.value != null) {
          attributeList.add(0x00000009u)
        }
        val measurementMedium = optionalMeasurementMedium.orNull
        val optionalLevelValue = payload.enum(LevelValueEnum.adapter)
            .getOptionalNullable(10u, "LevelValue")
        if (optionalLevelValue.isPresent && optionalLevelValue.value != null) {
          attributeList.add(0x0000000Au)
        }
        val levelValue = optionalLevelValue.orNull
        // The command lists, featureMap and clusterRevision are read with plain get rather than
        // getOptionalNullable, so they are treated as required. How a missing tag is reported
        // depends on the payload reader.
        val generatedCommandList = payload.uint.getList(65528u,
            "GeneratedCommandList")
        // Global ids are appended after their reads in ascending order, which keeps the collected
        // list sorted.
        attributeList.add(0x0000FFF8u)
        val acceptedCommandList = payload.uint.getList(65529u,
            "AcceptedCommandList")
        attributeList.add(0x0000FFF9u)
        // The attribute list's own id 0xFFFB is added without reading tag 65531, since the list is
        // derived here. A written attributeList is therefore not read back as it was sent.
        attributeList.add(0x0000FFFBu)
        val featureMap = payload.bitmap(Pm10ConcentrationMeasurementTrait.Feature.adapter).get(65532u,
            "FeatureMap")
        attributeList.add(0x0000FFFCu)
        val clusterRevision = payload.ushort.get(65533u, "ClusterRevision")
        attributeList.add(0x0000FFFDu)
        // Returns the default implementation. For example, a payload with tag 0 holding null, tag
        // 8 holding UGM3 and the five global tags yields attributeList [0, 8, 65528, 65529, 65531,
        // 65532, 65533].
        return AttributesImpl(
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

  /**
   * Default implementation of [Attributes].
   */
  public open class AttributesImpl(
    public override val measuredValue: Float? = null,
    public override val minMeasuredValue: Float? = null,
    public override val maxMeasuredValue: Float? = null,
    public override val peakMeasuredValue: Float? = null,
    public override val peakMeasuredValueWindow: UInt? = null,
    public override val averageMeasuredValue: Float? = null,
    public override val averageMeasuredValueWindow: UInt? = null,
    public override val uncertainty: Float? = null,
    public override val measurementUnit: MeasurementUnitEnum? = null,
    public override val measurementMedium: MeasurementMediumEnum? = null,
    public override val levelValue: LevelValueEnum? = null,
    public override val generatedCommandList: List<UInt> = listOf(),
    public override val acceptedCommandList: List<UInt> = listOf(),
    public override val attributeList: List<UInt> = listOf(0u, 1u, 2u, 3u, 4u, 5u, 6u, 7u, 8u, 9u,
        10u, 65528u, 65529u, 65531u, 65532u, 65533u),
    public override val featureMap: Feature = Feature(),
    public override val clusterRevision: UShort = 0u,
  ) : Attributes {
    /**
     * Makes a copy from another instance of [Attributes].
     */
    public constructor(other: Attributes) : this(
        measuredValue = other.measuredValue,
        minMeasuredValue = other.minMeasuredValue,
        maxMeasuredValue = other.maxMeasuredValue,
        peakMeasuredValue = other.peakMeasuredValue,
        peakMeasuredValueWindow = other.peakMeasuredValueWindow,
        averageMeasuredValue = other.averageMeasuredValue,
        averageMeasuredValueWindow = other.averageMeasuredValueWindow,
        uncertainty = other.uncertainty,
        measurementUnit = other.measurementUnit,
        measurementMedium = other.measurementMedium,
        levelValue = other.levelValue,
        generatedCommandList = other.generatedCommandList,
        acceptedCommandList = other.acceptedCommandList,
        attributeList = other.attributeList,
        featureMap = other.featureMap,
        clusterRevision = other.clusterRevision
    )

    /**
     * Returns a new AttributesImpl with any named argument replaced and the rest taken from this
     * instance. List and Feature values are passed as they are, so the copy shares those objects
     * with the original.
     */
    public fun copy(
      measuredValue: Float? = this.measuredValue,
      minMeasuredValue: Float? = this.minMeasuredValue,
      maxMeasuredValue: Float? = this.maxMeasuredValue,
      peakMeasuredValue: Float? = this.peakMeasuredValue,
      peakMeasuredValueWindow: UInt? = this.peakMeasuredValueWindow,
      averageMeasuredValue: Float? = this.averageMeasuredValue,
      averageMeasuredValueWindow: UInt? = this.averageMeasuredValueWindow,
      uncertainty: Float? = this.uncertainty,
      measurementUnit: MeasurementUnitEnum? = this.measurementUnit,
      measurementMedium: MeasurementMediumEnum? = this.measurementMedium,
      levelValue: LevelValueEnum? = this.levelValue,
      generatedCommandList: List<UInt> = this.generatedCommandList,
      acceptedCommandList: List<UInt> = this.acceptedCommandList,
      attributeList: List<UInt> = this.attributeList,
      featureMap: Feature = this.featureMap,
      clusterRevision: UShort = this.clusterRevision,
    ): AttributesImpl = AttributesImpl(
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

    /**
     * Compares against any Attributes implementation, not only AttributesImpl, field by field over
     * all sixteen properties; lists compare by their contents.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      } else if (other !is Attributes) {
        return false
      } else {
        return this.measuredValue == other.measuredValue &&
            this.minMeasuredValue == other.minMeasuredValue &&
            this.maxMeasuredValue == other.maxMeasuredValue &&
            this.peakMeasuredValue == other.peakMeasuredValue &&
            this.peakMeasuredValueWindow == other.peakMeasuredValueWindow &&
            this.averageMeasuredValue == other.averageMeasuredValue &&
            this.averageMeasuredValueWindow == other.averageMeasuredValueWindow &&
            this.uncertainty == other.uncertainty &&
            this.measurementUnit == other.measurementUnit &&
            this.measurementMedium == other.measurementMedium &&
            this.levelValue == other.levelValue &&
            this.generatedCommandList == other.generatedCommandList &&
            this.acceptedCommandList == other.acceptedCommandList &&
            this.attributeList == other.attributeList &&
            this.featureMap == other.featureMap &&
            this.clusterRevision == other.clusterRevision
      }
    }

    /**
     * Folds all sixteen fields in declaration order with the multiplier 31, using 0 for a null
     * field. Starting from 1, a null measuredValue gives 31 * 1 + 0 = 31 after the first step.
     */
    public override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (measuredValue?.hashCode() ?: 0)
      result = 31 * result + (minMeasuredValue?.hashCode() ?: 0)
      result = 31 * result + (maxMeasuredValue?.hashCode() ?: 0)
      result = 31 * result + (peakMeasuredValue?.hashCode() ?: 0)
      result = 31 * result + (peakMeasuredValueWindow?.hashCode() ?: 0)
      result = 31 * result + (averageMeasuredValue?.hashCode() ?: 0)
      result = 31 * result + (averageMeasuredValueWindow?.hashCode() ?: 0)
      result = 31 * result + (uncertainty?.hashCode() ?: 0)
      result = 31 * result + (measurementUnit?.hashCode() ?: 0)
      result = 31 * result + (measurementMedium?.hashCode() ?: 0)
      result = 31 * result + (levelValue?.hashCode() ?: 0)
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    /**
     * Uses the prefix Pm10ConcentrationMeasurement rather than the class name and lists the fields
     * in declaration order; featureMap prints through Feature.toString.
     */
    public override fun toString(): String = buildString {
      append("Pm10ConcentrationMeasurement(")
      append("measuredValue=")
          .append(measuredValue)
          .append(", minMeasuredValue=")
          .append(minMeasuredValue)
          .append(", maxMeasuredValue=")
          .append(maxMeasuredValue)
          .append(", peakMeasuredValue=")
          .append(peakMeasuredValue)
          .append(", peakMeasuredValueWindow=")
          .append(peakMeasuredValueWindow)
          .append(", averageMeasuredValue=")
          .append(averageMeasuredValue)
          .append(", averageMeasuredValueWindow=")
          .append(averageMeasuredValueWindow)
          .append(", uncertainty=")
          .append(uncertainty)
          .append(", measurementUnit=")
          .append(measurementUnit)
          .append(", measurementMedium=")
          .append(measurementMedium)
          .append(", levelValue=")
          .append(levelValue)
          .append(", generatedCommandList=")
          .append(generatedCommandList)
          .append(", acceptedCommandList=")
          .append(acceptedCommandList)
          .append(", attributeList=")
          .append(attributeList)
          .append(", featureMap=")
          .append(featureMap)
          .append(", clusterRevision=")
          .append(clusterRevision)
      append(")")
    }

    public companion object {
      /**
       * Exposes the Attributes companion under AttributesImpl, so AttributesImpl.Adapter and
       * Attributes.Adapter are the same object.
       */
      public val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
}
