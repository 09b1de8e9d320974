/*
 * Describes the PM1 concentration measurement cluster, id 0x042C, and converts its attribute set
 * to and from cluster payloads. The three enums and the Feature bitmap each carry an adapter and a
 * descriptor, which the payload reader and writer use to map wire numbers onto Kotlin values.
 * Attributes.Adapter.read unwraps a payload for this cluster id and reads the eleven optional
 * fields and four of the global fields. It then rebuilds attributeList from the tags it actually
 * found. Write does the reverse and, under strict validation, sends only the optional tags named
 * in attributeList; AttributesImpl is the value holder that read returns and that callers copy and
 * compare.
 */
package com.google.home.matter.standard

import com.google.home.BitmapDescriptor
import com.google.home.ClusterStruct
import com.google.home.EnumDescriptor
import com.google.home.StructDescriptor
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
import com.google.home.matter.serialization.upperCamelToSnakeUpper
import com.google.home.matter.serialization.wrapPayload
import com.google.home.toBitmapDescriptor
import com.google.home.toEnumDescriptor

/**
 * Attributes for cluster Pm1ConcentrationMeasurement.
 */
@Suppress("UNCHECKED_CAST")
object Pm1ConcentrationMeasurementTrait {
  /**
   * Shared identity of the cluster: read and write pass it to unwrapPayload and wrapPayload, and
   * each enum and Feature repeat the same number 0x042C to derive their traitId.
   */
  val id: ClusterId = ClusterId(id = 0x042C, name = "Pm1ConcentrationMeasurement")

  /**
   * Level carried at tag 10; value is the number each entry maps to. UnknownValue sits at
   * ULong.MAX_VALUE, far from the 0–4 range of the named levels, so it cannot collide with them.
   */
  enum class LevelValueEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(id = 0x042C).traitId,
    override val typeName: String = "LevelValueEnum",
  ) : ClusterEnum {
    /** Not measured */
    Unknown(value = 0x0000u),
    /** low Typically in the good range of the polled Feature */
    Low(value = 0x0001u),
    /** medium Typically slightly above the good range of the polled Feature */
    Medium(value = 0x0002u),
    /** high Typically inside the bad range of the polled Feature */
    High(value = 0x0003u),
    /** critical Possibly quite far inside the bad range of the polled Feature */
    Critical(value = 0x0004u),
    UnknownValue(value = ULong.MAX_VALUE);

    companion object {
      /**
       * Built from entries in declaration order; read and write hand it to the enum reader and
       * writer for tag 10, so both directions map the same numbers to the same entries.
       */
      val adapter: EnumAdapter<LevelValueEnum> = EnumAdapter(entries.toTypedArray())

      /**
       * Names the type and lists every entry, UnknownValue included, through toEnumDescriptor.
       */
      val enumDescriptor: EnumDescriptor =
        object : EnumDescriptor {
          override val name = "LevelValueEnum"

          override val values = entries.toEnumDescriptor()
        }
    }

    // Joins the type name converted by upperCamelToSnakeUpper, an underscore and the entry name;
    // name keeps its case, so for High the result ends in _High.
    fun toDescription(): String = "${"LevelValueEnum".upperCamelToSnakeUpper()}_$name"
  }

  /**
   * Medium read and written at tag 9; the named media take 0–2, and UnknownValue at
   * ULong.MAX_VALUE stays apart from them.
   */
  enum class MeasurementMediumEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(id = 0x042C).traitId,
    override val typeName: String = "MeasurementMediumEnum",
  ) : ClusterEnum {
    Air(value = 0x0000u),
    Water(value = 0x0001u),
    Soil(value = 0x0002u),
    UnknownValue(value = ULong.MAX_VALUE);

    companion object {
      /**
       * Used for tag 9 in both read and write.
       */
      val adapter: EnumAdapter<MeasurementMediumEnum> = EnumAdapter(entries.toTypedArray())

      val enumDescriptor: EnumDescriptor =
        object : EnumDescriptor {
          override val name = "MeasurementMediumEnum"

          override val values = entries.toEnumDescriptor()
        }
    }

    /**
     * Same pattern as LevelValueEnum.toDescription: for Soil the text ends in _Soil.
     */
    fun toDescription(): String = "${"MeasurementMediumEnum".upperCamelToSnakeUpper()}_$name"
  }

  /**
   * Unit read and written at tag 8; the eight named units take 0–7 and UnknownValue takes
   * ULong.MAX_VALUE.
   */
  enum class MeasurementUnitEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(id = 0x042C).traitId,
    override val typeName: String = "MeasurementUnitEnum",
  ) : ClusterEnum {
    /** parts per million concentration measure */
    PPM(value = 0x0000u),
    /** parts per billion concentration measure */
    PPB(value = 0x0001u),
    /** parts per trillion concentration measure */
    PPT(value = 0x0002u),
    /** mg/m^3 mass concentration measure */
    MGM3(value = 0x0003u),
    /** µg/m^3 mass concentration measure */
    UGM3(value = 0x0004u),
    /** ng/m^3 mass concentration measure */
    NGM3(value = 0x0005u),
    /** particles per cubic meter concentration measure */
    PM3(value = 0x0006u),
    /** becquerel per cubic meter activity concentration measure, used in radon measurement */
    BQM3(value = 0x0007u),
    UnknownValue(value = ULong.MAX_VALUE);

    companion object {
      /**
       * Used for tag 8 in both read and write.
       */
      val adapter: EnumAdapter<MeasurementUnitEnum> = EnumAdapter(entries.toTypedArray())

      val enumDescriptor: EnumDescriptor =
        object : EnumDescriptor {
          override val name = "MeasurementUnitEnum"

          override val values = entries.toEnumDescriptor()
        }
    }

    /**
     * For UGM3 the text ends in _UGM3.
     */
    fun toDescription(): String = "${"MeasurementUnitEnum".upperCamelToSnakeUpper()}_$name"
  }

  /**
   * Holds the six feature flags as booleans, all false by default; read fetches it from tag 65532,
   * and write sends it back there through the companion adapter.
   */
  data class Feature(
    val numericMeasurement: Boolean = false,
    val levelIndication: Boolean = false,
    val mediumLevel: Boolean = false,
    val criticalLevel: Boolean = false,
    val peakMeasurement: Boolean = false,
    val averageMeasurement: Boolean = false,
  ) : ClusterBitmap(ClusterId(id = 0x042C).traitId, "Feature") {
    /**
     * Goes through the companion adapter to build a Bitmap, then Bitmap.toRaw turns that into the
     * raw number, so the masks in MaskFlags decide the bit layout.
     */
    override fun toRaw(): ULong = Bitmap.toRaw(adapter.toRaw(this))

    /**
     * Each flag owns one distinct bit from 0x1 to 0x20, so no mix of flags overlaps;
     * Feature(numericMeasurement = true, peakMeasurement = true) sets just the bits 0x1 and 0x10.
     */
    private enum class MaskFlags(override val value: ULong) : ClusterBitmapFlag {
      NumericMeasurement(0x1UL),
      LevelIndication(0x2UL),
      MediumLevel(0x4UL),
      CriticalLevel(0x8UL),
      PeakMeasurement(0x10UL),
      AverageMeasurement(0x20UL),
    }

    companion object {
      val adapter = object : BitmapAdapter<Feature> {
          // Starts from an empty MutableBitmap and sets or clears each of the six masks from the
          // matching field.
          override fun toRaw(value: Feature): Bitmap =
            MutableBitmap().apply {
              set(MaskFlags.NumericMeasurement.value, value.numericMeasurement)
              set(MaskFlags.LevelIndication.value, value.levelIndication)
              set(MaskFlags.MediumLevel.value, value.mediumLevel)
              set(MaskFlags.CriticalLevel.value, value.criticalLevel)
              set(MaskFlags.PeakMeasurement.value, value.peakMeasurement)
              set(MaskFlags.AverageMeasurement.value, value.averageMeasurement)
            }

          // Reads only the six known masks, so any other bit in the incoming Bitmap, say 0x40, is
          // dropped and does not survive a read followed by a write.
          override fun toRuntime(value: Bitmap): Feature = Feature(
            numericMeasurement = value[MaskFlags.NumericMeasurement.value],
            levelIndication = value[MaskFlags.LevelIndication.value],
            mediumLevel = value[MaskFlags.MediumLevel.value],
            criticalLevel = value[MaskFlags.CriticalLevel.value],
            peakMeasurement = value[MaskFlags.PeakMeasurement.value],
            averageMeasurement = value[MaskFlags.AverageMeasurement.value],
          )
        }

      val bitmapDescriptor =
        object : BitmapDescriptor {
          override val name = "Feature"

          // Exposes the six masks through the descriptor even though MaskFlags itself is private.
          override val values = MaskFlags.entries.toBitmapDescriptor()
        }
    }

    /**
     * Spells out every flag by hand; equals and hashCode still come from the data class and
     * compare all six booleans.
     */
    override fun toString(): String =
      "Feature(numericMeasurement=$numericMeasurement, levelIndication=$levelIndication, " +
        "mediumLevel=$mediumLevel, criticalLevel=$criticalLevel, peakMeasurement=$peakMeasurement, " +
        "averageMeasurement=$averageMeasurement)"
  }

  /**
   * Read-only view of the cluster attributes: every optional field is nullable, while the five
   * global fields are non-null. Its Adapter turns payloads into AttributesImpl and back, and
   * generic code can look fields up by tag through getFieldValueById.
   */
  interface Attributes : ClusterStruct {
    /** Indicates the concentration level of the PM1 concentration sensed by the concentration measurement cluster server. */
    val measuredValue: Float?

    /** Minimum value that can be measured. */
    val minMeasuredValue: Float?

    /** Maximum value that can be measured. */
    val maxMeasuredValue: Float?

    /** Peak value that has been measured. */
    val peakMeasuredValue: Float?

    /** Reset time for PeakMeasuredValue Attribute. */
    val peakMeasuredValueWindow: UInt?

    /**
     * Average value that is approximately calculated by the max sampling frequency shall be 0.28Hz
     * and the min sampling frequency shall be 1/86400Hz.
     */
    val averageMeasuredValue: Float?

    /** Reset time for AverageMeasuredValue Attribute. */
    val averageMeasuredValueWindow: UInt?

    /** Uncertainty of a measurement reported by server. */
    val uncertainty: Float?

    /** Unit of measurement reported by server. */
    val measurementUnit: MeasurementUnitEnum?

    /** Medium used for the measurement reported by server. */
    val measurementMedium: MeasurementMediumEnum?

    /** Indicates a level reported by server. */
    val levelValue: LevelValueEnum?
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    /**
     * Tags of the fields that were present. Read rebuilds this list from the payload instead of
     * reading tag 65531, and a strict write uses it to choose which optional tags to send.
     */
    val attributeList: List<UInt>
    val featureMap: Feature
    val clusterRevision: UShort

    /**
     * Points at the struct descriptor of Pm1ConcentrationMeasurement.Attribute, whose tags
     * getFieldValueById matches against.
     */
    override val descriptor: StructDescriptor
      get() = Pm1ConcentrationMeasurement.Attribute.structDescriptor

    /**
     * Returns null both for an unknown tag and for an optional field that is absent or null, so
     * the result alone cannot tell these cases apart.
     */
    override fun getFieldValueById(tagId: UInt): Any? {
      return when (tagId) {
        Pm1ConcentrationMeasurement.Attribute.measuredValue.tag -> measuredValue

        Pm1ConcentrationMeasurement.Attribute.minMeasuredValue.tag -> minMeasuredValue

        Pm1ConcentrationMeasurement.Attribute.maxMeasuredValue.tag -> maxMeasuredValue

        Pm1ConcentrationMeasurement.Attribute.peakMeasuredValue.tag -> peakMeasuredValue

        Pm1ConcentrationMeasurement.Attribute.peakMeasuredValueWindow.tag -> peakMeasuredValueWindow

        Pm1ConcentrationMeasurement.Attribute.averageMeasuredValue.tag -> averageMeasuredValue

        Pm1ConcentrationMeasurement.Attribute.averageMeasuredValueWindow.tag -> averageMeasuredValueWindow

        Pm1ConcentrationMeasurement.Attribute.uncertainty.tag -> uncertainty

        Pm1ConcentrationMeasurement.Attribute.measurementUnit.tag -> measurementUnit

        Pm1ConcentrationMeasurement.Attribute.measurementMedium.tag -> measurementMedium

        Pm1ConcentrationMeasurement.Attribute.levelValue.tag -> levelValue

        Pm1ConcentrationMeasurement.Attribute.generatedCommandList.tag -> generatedCommandList

        Pm1ConcentrationMeasurement.Attribute.acceptedCommandList.tag -> acceptedCommandList

        Pm1ConcentrationMeasurement.Attribute.attributeList.tag -> attributeList

        Pm1ConcentrationMeasurement.Attribute.featureMap.tag -> featureMap

        Pm1ConcentrationMeasurement.Attribute.clusterRevision.tag -> clusterRevision

        else -> null
      }
    }

    @OptIn(ExperimentalUnsignedTypes::class)
    object Adapter : StructAdapter<Attributes> {
      /**
       * Reads optional tags 0 to 10 in order, then the global fields, recording each accepted tag
       * in attributeListBuilder so the list comes out ascending. For a payload with MeasuredValue
       * 12.5 and MeasurementUnit UGM3 plus the globals, attributeList is [0, 8, 65528, 65529,
       * 65531, 65532, 65533].
       */
      override fun read(reader: ClusterPayloadReader): Attributes {
        // Called with the cluster id before readPayload, mirroring write, which wraps before
        // writing any field.
        reader.unwrapPayload(id)
        val outer = reader.readPayload()
        // Becomes attributeList; it is handed to AttributesImpl as is, without a copy.
        val attributeListBuilder = ArrayList<UInt>()

        val measuredValueOptional = outer.float.getOptionalNullable(0u, "MeasuredValue")
        // Only presence is checked, so a MeasuredValue sent as an explicit null still puts tag 0
        // in attributeList while the field reads back as null.
        if (measuredValueOptional.isPresent) {
          attributeListBuilder.add(0u)
        }
        // Absent and null both end up as a null field; only attributeList keeps the difference.
        val measuredValue: Float? = measuredValueOptional.orNull

        val minMeasuredValueOptional = outer.float.getOptionalNullable(1u, "MinMeasuredValue")
        // Presence-only check, as for tag 0.
        if (minMeasuredValueOptional.isPresent) {
          attributeListBuilder.add(1u)
        }
        val minMeasuredValue: Float? = minMeasuredValueOptional.orNull

        val maxMeasuredValueOptional = outer.float.getOptionalNullable(2u, "MaxMeasuredValue")
        // Presence-only check, as for tag 0.
        if (maxMeasuredValueOptional.isPresent) {
          attributeListBuilder.add(2u)
        }
        val maxMeasuredValue: Float? = maxMeasuredValueOptional.orNull

        val peakMeasuredValueOptional = outer.float.getOptionalNullable(3u, "PeakMeasuredValue")
        // Presence-only check, as for tag 0.
        if (peakMeasuredValueOptional.isPresent) {
          attributeListBuilder.add(3u)
        }
        val peakMeasuredValue: Float? = peakMeasuredValueOptional.orNull

        val peakMeasuredValueWindowOptional = outer.uint.getOptionalNullable(4u, "PeakMeasuredValueWindow")
        // Unlike tags 0–3, this tag is recorded only when present and non-null, so an explicit
        // null leaves 4 out of attributeList and a later strict write skips it.
        if (peakMeasuredValueWindowOptional.isPresent && peakMeasuredValueWindowOptional.value != null) {
          attributeListBuilder.add(4u)
        }
        val peakMeasuredValueWindow: UInt? = peakMeasuredValueWindowOptional.orNull

        val averageMeasuredValueOptional = outer.float.getOptionalNullable(5u, "AverageMeasuredValue")
        // Presence-only check again, as for tags 0–3.
        if (averageMeasuredValueOptional.isPresent) {
          attributeListBuilder.add(5u)
        }
        val averageMeasuredValue: Float? = averageMeasuredValueOptional.orNull

        val averageMeasuredValueWindowOptional = outer.uint.getOptionalNullable(6u, "AverageMeasuredValueWindow")
        // Present and non-null, as for tag 4; the same rule holds for tags 7 to 10.
        if (averageMeasuredValueWindowOptional.isPresent && averageMeasuredValueWindowOptional.value != null) {
          attributeListBuilder.add(6u)
        }
        val averageMeasuredValueWindow: UInt? = averageMeasuredValueWindowOptional.orNull

        val uncertaintyOptional = outer.float.getOptionalNullable(7u, "Uncertainty")
        if (uncertaintyOptional.isPresent && uncertaintyOptional.value != null) {
          attributeListBuilder.add(7u)
        }
        val uncertainty: Float? = uncertaintyOptional.orNull

        // The enum reader uses MeasurementUnitEnum.adapter to turn the wire number into an entry.
        val measurementUnitOptional = outer.enum(MeasurementUnitEnum.adapter)
          .getOptionalNullable(8u, "MeasurementUnit")
        if (measurementUnitOptional.isPresent && measurementUnitOptional.value != null) {
          attributeListBuilder.add(8u)
        }
        val measurementUnit: MeasurementUnitEnum? = measurementUnitOptional.orNull

        val measurementMediumOptional = outer.enum(MeasurementMediumEnum.adapter)
          .getOptionalNullable(9u, "MeasurementMedium")
        if (measurementMediumOptional.isPresent && measurementMediumOptional.value != null) {
          attributeListBuilder.add(9u)
        }
        val measurementMedium: MeasurementMediumEnum? = measurementMediumOptional.orNull

        val levelValueOptional = outer.enum(LevelValueEnum.adapter)
          .getOptionalNullable(10u, "LevelValue")
        if (levelValueOptional.isPresent && levelValueOptional.value != null) {
          attributeListBuilder.add(10u)
        }
        val levelValue: LevelValueEnum? = levelValueOptional.orNull

        // Read with getList rather than an optional getter, so the command lists are treated as
        // required and are never null.
        val generatedCommandList = outer.uint.getList(65528u, "GeneratedCommandList")
        // Global tags are added once read; since they all exceed 10, the builder stays sorted.
        attributeListBuilder.add(65528u)

        val acceptedCommandList = outer.uint.getList(65529u, "AcceptedCommandList")
        attributeListBuilder.add(65529u)

        // Listed without being read: the payload's own attributeList is never consulted, and the
        // list is rebuilt from what was found.
        attributeListBuilder.add(65531u)

        // Decoded through Feature.adapter, so bits beyond the six flags are dropped here.
        val featureMap = outer.bitmap(Feature.adapter).get(65532u, "FeatureMap")
        attributeListBuilder.add(65532u)

        // Read as a required UShort.
        val clusterRevision = outer.ushort.get(65533u, "ClusterRevision")
        attributeListBuilder.add(65533u)

        // Global fields come from the payload, optional ones may be null, and attributeList is the
        // rebuilt list.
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
          attributeList = attributeListBuilder,
          featureMap = featureMap,
          clusterRevision = clusterRevision,
        )
      }

      /**
       * Wraps with the cluster id, writes optional tags 0 to 10 in order, then always writes the
       * five global tags, with 65531 carrying value.attributeList as given.
       */
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)

        // With strictOperationValidation off, every optional tag is written, null or not; with it
        // on, only tags in attributeList go out. Under strict validation with attributeList [0,
        // 65528, 65529, 65531, 65532, 65533], tag 0 is the only optional field sent.
        if (!writer.strictOperationValidation || value.attributeList.contains(0u)) {
          writer.float.write(0u, value.measuredValue)
        }

        if (!writer.strictOperationValidation || value.attributeList.contains(1u)) {
          writer.float.write(1u, value.minMeasuredValue)
        }

        if (!writer.strictOperationValidation || value.attributeList.contains(2u)) {
          writer.float.write(2u, value.maxMeasuredValue)
        }

        if (!writer.strictOperationValidation || value.attributeList.contains(3u)) {
          writer.float.write(3u, value.peakMeasuredValue)
        }

        if (!writer.strictOperationValidation || value.attributeList.contains(4u)) {
          // The check looks only at attributeList, so a listed tag with a null value is still
          // handed to the writer as null.
          writer.uint.write(4u, value.peakMeasuredValueWindow)
        }

        if (!writer.strictOperationValidation || value.attributeList.contains(5u)) {
          writer.float.write(5u, value.averageMeasuredValue)
        }

        if (!writer.strictOperationValidation || value.attributeList.contains(6u)) {
          writer.uint.write(6u, value.averageMeasuredValueWindow)
        }

        if (!writer.strictOperationValidation || value.attributeList.contains(7u)) {
          writer.float.write(7u, value.uncertainty)
        }

        if (!writer.strictOperationValidation || value.attributeList.contains(8u)) {
          // Enum fields go out through the same adapters that read uses, so entries map back to
          // the same numbers.
          writer.enum(MeasurementUnitEnum.adapter).write(8u, value.measurementUnit)
        }

        if (!writer.strictOperationValidation || value.attributeList.contains(9u)) {
          writer.enum(MeasurementMediumEnum.adapter).write(9u, value.measurementMedium)
        }

        if (!writer.strictOperationValidation || value.attributeList.contains(10u)) {
          writer.enum(LevelValueEnum.adapter).write(10u, value.levelValue)
        }

        writer.uint.writeList(65528u, value.generatedCommandList)

        writer.uint.writeList(65529u, value.acceptedCommandList)

        // Written from the value as given, not recomputed; reading this payload ignores it and
        // rebuilds the list.
        writer.uint.writeList(65531u, value.attributeList)

        writer.bitmap(Feature.adapter).write(65532u, value.featureMap)

        // Written last, with no strict-mode check, like the other global tags.
        writer.ushort.write(65533u, value.clusterRevision)
      }
    }
  }

  /**
   * Concrete holder returned by Adapter.read. All optional fields default to null, and the default
   * attributeList names every tag, so a strict write of a default instance sends all eleven
   * optional tags as nulls.
   */
  @Suppress("UNCHECKED_CAST")
  @OptIn(ExperimentalUnsignedTypes::class)
  open class AttributesImpl(
    /** Indicates the concentration level of the PM1 concentration sensed by the concentration measurement cluster server. */
    override val measuredValue: Float? = null,
    /** Minimum value that can be measured. */
    override val minMeasuredValue: Float? = null,
    /** Maximum value that can be measured. */
    override val maxMeasuredValue: Float? = null,
    /** Peak value that has been measured. */
    override val peakMeasuredValue: Float? = null,
    /** Reset time for PeakMeasuredValue Attribute. */
    override val peakMeasuredValueWindow: UInt? = null,
    /**
     * Average value that is approximately calculated by the max sampling frequency shall be 0.28Hz
     * and the min sampling frequency shall be 1/86400Hz.
     */
    override val averageMeasuredValue: Float? = null,
    /** Reset time for AverageMeasuredValue Attribute. */
    override val averageMeasuredValueWindow: UInt? = null,
    /** Uncertainty of a measurement reported by server. */
    override val uncertainty: Float? = null,
    /** Unit of measurement reported by server. */
    override val measurementUnit: MeasurementUnitEnum? = null,
    /** Medium used for the measurement reported by server. */
    override val measurementMedium: MeasurementMediumEnum? = null,
    /** Indicates a level reported by server. */
    override val levelValue: LevelValueEnum? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = listOf(0u, 1u, 2u, 3u, 4u, 5u, 6u, 7u, 8u, 9u, 10u, 65528u, 65529u, 65531u, 65532u, 65533u),
    override val featureMap: Feature = Feature(),
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    /**
     * Copies field by field from any Attributes implementation; the lists and featureMap are
     * passed on as the same objects, not copied.
     */
    constructor(
      other: Attributes
    ) : this(
      other.measuredValue,
      other.minMeasuredValue,
      other.maxMeasuredValue,
      other.peakMeasuredValue,
      other.peakMeasuredValueWindow,
      other.averageMeasuredValue,
      other.averageMeasuredValueWindow,
      other.uncertainty,
      other.measurementUnit,
      other.measurementMedium,
      other.levelValue,
      other.generatedCommandList,
      other.acceptedCommandList,
      other.attributeList,
      other.featureMap,
      other.clusterRevision,
    )

    /**
     * Builds a new instance with the given fields replaced, but attributeList is not updated to
     * match: copy(uncertainty = 0.5f) on an instance whose list lacks 7 still has tag 7 skipped by
     * a strict write.
     */
    fun copy(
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
    ): AttributesImpl =
      AttributesImpl(
        measuredValue,
        minMeasuredValue,
        maxMeasuredValue,
        peakMeasuredValue,
        peakMeasuredValueWindow,
        averageMeasuredValue,
        averageMeasuredValueWindow,
        uncertainty,
        measurementUnit,
        measurementMedium,
        levelValue,
        generatedCommandList,
        acceptedCommandList,
        attributeList,
        featureMap,
        clusterRevision,
      )

    // Equal to any Attributes with the same values, not only to other AttributesImpl instances.
    override fun equals(other: Any?): Boolean {
      // Identity shortcut before the field-by-field comparison.
      if (this === other) return true
      if (other !is Attributes) return false
      // Fields are compared in declaration order and the first difference returns false; nullable
      // fields match when both are null.
      if (measuredValue != other.measuredValue) return false
      if (minMeasuredValue != other.minMeasuredValue) return false
      if (maxMeasuredValue != other.maxMeasuredValue) return false
      if (peakMeasuredValue != other.peakMeasuredValue) return false
      if (peakMeasuredValueWindow != other.peakMeasuredValueWindow) return false
      if (averageMeasuredValue != other.averageMeasuredValue) return false
      if (averageMeasuredValueWindow != other.averageMeasuredValueWindow) return false
      if (uncertainty != other.uncertainty) return false
      if (measurementUnit != other.measurementUnit) return false
      if (measurementMedium != other.measurementMedium) return false
      if (levelValue != other.levelValue) return false
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      // attributeList takes part, so two instances with the same values but different presence
      // lists are unequal.
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      return clusterRevision == other.clusterRevision
    }

    /**
     * Folds the fields in the same order as equals, with null counting as 0.
     */
    override fun hashCode(): Int {
      var result = measuredValue?.hashCode() ?: 0
      // 31 is added once here rather than multiplied in; with measuredValue and minMeasuredValue
      // both null, result is 0 + 31 = 31, then 31 * 31 + 0 = 961.
      result += 31
      result = result * 31 + (minMeasuredValue?.hashCode() ?: 0)
      result = result * 31 + (maxMeasuredValue?.hashCode() ?: 0)
      result = result * 31 + (peakMeasuredValue?.hashCode() ?: 0)
      result = result * 31 + (peakMeasuredValueWindow?.hashCode() ?: 0)
      result = result * 31 + (averageMeasuredValue?.hashCode() ?: 0)
      result = result * 31 + (averageMeasuredValueWindow?.hashCode() ?: 0)
      result = result * 31 + (uncertainty?.hashCode() ?: 0)
      result = result * 31 + (measurementUnit?.hashCode() ?: 0)
      result = result * 31 + (measurementMedium?.hashCode() ?: 0)
      result = result * 31 + (levelValue?.hashCode() ?: 0)
      result = result * 31 + generatedCommandList.hashCode()
      result = result * 31 + acceptedCommandList.hashCode()
      // Includes attributeList, matching equals.
      result = result * 31 + attributeList.hashCode()
      result = result * 31 + featureMap.hashCode()
      result = result * 31 + clusterRevision.hashCode()
      return result
    }

    /**
     * Prefixed with the cluster name, not the class name.
     */
    override fun toString(): String =
      "Pm1ConcentrationMeasurement(measuredValue=$measuredValue, minMeasuredValue=$minMeasuredValue, " +
        "maxMeasuredValue=$maxMeasuredValue, peakMeasuredValue=$peakMeasuredValue, " +
        "peakMeasuredValueWindow=$peakMeasuredValueWindow, averageMeasuredValue=$averageMeasuredValue, " +
        "averageMeasuredValueWindow=$averageMeasuredValueWindow, uncertainty=$uncertainty, " +
        "measurementUnit=$measurementUnit, measurementMedium=$measurementMedium, levelValue=$levelValue, " +
        "generatedCommandList=$generatedCommandList, acceptedCommandList=$acceptedCommandList, " +
        "attributeList=$attributeList, featureMap=$featureMap, clusterRevision=$clusterRevision)"

    companion object {
      /**
       * Same object as Attributes.Adapter, reachable from AttributesImpl as well.
       */
      val adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
}
