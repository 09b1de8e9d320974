/*
 * Models one measurement cluster's attribute set as Kotlin values and converts it to and from a
 * tagged cluster payload. Attributes.Adapter.read unwraps a payload against the cluster id and
 * pulls each field by its numeric tag. It records which tags it saw and builds an AttributesImpl
 * whose attributeList is that record. write walks the same tags in the same order, and in strict
 * mode it emits only the optional fields whose tags appear in attributeList. Feature packs six
 * booleans into bit flags, and the three enums map wire numbers to entries through their adapters,
 * all tied to the same cluster number 1037 through ClusterId.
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
 * Groups every type tied to this cluster under one namespace, so the nested adapters refer to the
 * shared id declared at the bottom without qualification.
 */
object CarbonDioxideConcentrationMeasurementTrait {

  /**
   * Read-only view of the cluster's attributes. Nullable properties are the optional fields, while
   * the command lists, attribute list, feature map and revision always hold a value.
   * Implementations get descriptor and tag lookup from here and need only supply the properties.
   */
  interface Attributes : ClusterStruct {
    override val descriptor: StructDescriptor
      get() = CarbonDioxideConcentrationMeasurement.Attribute.structDescriptor

    /**
     * Maps a numeric tag to the matching property so generic code can read fields by id; for
     * example tag 4 yields peakMeasuredValueWindow. A tag not listed returns null, the same result
     * as a listed optional field that holds null, so callers cannot tell the two apart through
     * this method.
     */
    override fun getFieldValueById(tagId: UInt): Any? {
      return when (tagId) {
        CarbonDioxideConcentrationMeasurement.Attribute.measuredValue.tag -> measuredValue
        CarbonDioxideConcentrationMeasurement.Attribute.minMeasuredValue.tag -> minMeasuredValue
        CarbonDioxideConcentrationMeasurement.Attribute.maxMeasuredValue.tag -> maxMeasuredValue
        CarbonDioxideConcentrationMeasurement.Attribute.peakMeasuredValue.tag -> peakMeasuredValue
        CarbonDioxideConcentrationMeasurement.Attribute.peakMeasuredValueWindow.tag ->
          peakMeasuredValueWindow
        CarbonDioxideConcentrationMeasurement.Attribute.averageMeasuredValue.tag ->
          averageMeasuredValue
        CarbonDioxideConcentrationMeasurement.Attribute.averageMeasuredValueWindow.tag ->
          averageMeasuredValueWindow
        CarbonDioxideConcentrationMeasurement.Attribute.uncertainty.tag -> uncertainty
        CarbonDioxideConcentrationMeasurement.Attribute.measurementUnit.tag -> measurementUnit
        CarbonDioxideConcentrationMeasurement.Attribute.measurementMedium.tag -> measurementMedium
        CarbonDioxideConcentrationMeasurement.Attribute.levelValue.tag -> levelValue
        CarbonDioxideConcentrationMeasurement.Attribute.generatedCommandList.tag ->
          generatedCommandList
        CarbonDioxideConcentrationMeasurement.Attribute.acceptedCommandList.tag ->
          acceptedCommandList
        CarbonDioxideConcentrationMeasurement.Attribute.attributeList.tag -> attributeList
        CarbonDioxideConcentrationMeasurement.Attribute.featureMap.tag -> featureMap
        CarbonDioxideConcentrationMeasurement.Attribute.clusterRevision.tag -> clusterRevision
        else -> null
      }
    }

    /** (attribute 0x0001) Min Measured Value */
    val minMeasuredValue: Float?

    /** (attribute 0x0007) Uncertainty */
    val uncertainty: Float?

    /** (attribute 0xFFFB) Attribute List */
    val attributeList: List<UInt>

    /** (attribute 0x0003) Peak Measured Value */
    val peakMeasuredValue: Float?

    /** (attribute 0x0002) Max Measured Value */
    val maxMeasuredValue: Float?

    /** (attribute 0x0004) Peak Measured Value Window */
    val peakMeasuredValueWindow: UInt?

    /** (attribute 0x0005) Average Measured Value */
    val averageMeasuredValue: Float?

    /** (attribute 0xFFFD) Cluster Revision */
    val clusterRevision: UShort

    /** (attribute 0x0000) Measured Value */
    val measuredValue: Float?
    val measurementUnit: MeasurementUnitEnum?

    /** (attribute 0xFFF8) Generated Command List */
    val generatedCommandList: List<UInt>

    /** (attribute 0x0009) Measurement Medium */
    val measurementMedium: MeasurementMediumEnum?

    /** (attribute 0x0006) Average Measured Value Window */
    val averageMeasuredValueWindow: UInt?
    val levelValue: LevelValueEnum?

    /** (attribute 0xFFF9) Accepted Command List */
    val acceptedCommandList: List<UInt>
    val featureMap: Feature

    /**
     * Serializer shared by every Attributes value; AttributesImpl.adapter points back to this same
     * object.
     */
    companion object Adapter : StructAdapter<Attributes> {
      override fun read(reader: ClusterPayloadReader): Attributes {
        // The payload must be unwrapped against this cluster's id before readPayload, so that the
        // field tags below are taken inside that cluster.
        reader.unwrapPayload(id)
        // readPayload gives a reader scoped to the unwrapped cluster, and every field below is
        // taken from it rather than from the outer reader.
        val clusterReader = reader.readPayload()

        // Collects the tags seen while reading, in ascending tag order. It becomes the resulting
        // attributeList, so the payload's own entry at 0xFFFB is never read.
        val payloadIds = mutableListOf<UInt>()

        val measuredValue = clusterReader.float.getOptionalNullable(0u, "MeasuredValue")
        // Tags 0 to 3 and 5 count as present whenever the field appears, even with a null value,
        // so a null measurement still lands in attributeList.
        if (measuredValue.isPresent) payloadIds.add(0u)

        val minMeasuredValue = clusterReader.float.getOptionalNullable(1u, "MinMeasuredValue")
        if (minMeasuredValue.isPresent) payloadIds.add(1u)

        val maxMeasuredValue = clusterReader.float.getOptionalNullable(2u, "MaxMeasuredValue")
        if (maxMeasuredValue.isPresent) payloadIds.add(2u)

        val peakMeasuredValue = clusterReader.float.getOptionalNullable(3u, "PeakMeasuredValue")
        if (peakMeasuredValue.isPresent) payloadIds.add(3u)

        val peakMeasuredValueWindow =
          clusterReader.uint.getOptionalNullable(4u, "PeakMeasuredValueWindow")
        // Tags 4 and 6 to 10 are recorded only when present and non-null. For example, a payload
        // carrying uncertainty as null yields uncertainty = null and leaves 7 out of
        // attributeList, so a later strict write skips that field.
        if (peakMeasuredValueWindow.isPresent && peakMeasuredValueWindow.value != null)
          payloadIds.add(4u)

        val averageMeasuredValue =
          clusterReader.float.getOptionalNullable(5u, "AverageMeasuredValue")
        if (averageMeasuredValue.isPresent) payloadIds.add(5u)

        val averageMeasuredValueWindow =
          clusterReader.uint.getOptionalNullable(6u, "AverageMeasuredValueWindow")
        if (averageMeasuredValueWindow.isPresent && averageMeasuredValueWindow.value != null)
          payloadIds.add(6u)

        val uncertainty = clusterReader.float.getOptionalNullable(7u, "Uncertainty")
        if (uncertainty.isPresent && uncertainty.value != null) payloadIds.add(7u)

        val measurementUnit =
          clusterReader.enum(MeasurementUnitEnum.adapter).getOptionalNullable(8u, "MeasurementUnit")
        if (measurementUnit.isPresent && measurementUnit.value != null) payloadIds.add(8u)

        val measurementMedium =
          clusterReader
            .enum(MeasurementMediumEnum.adapter)
            .getOptionalNullable(9u, "MeasurementMedium")
        if (measurementMedium.isPresent && measurementMedium.value != null) payloadIds.add(9u)

        val levelValue =
          clusterReader.enum(LevelValueEnum.adapter).getOptionalNullable(10u, "LevelValue")
        if (levelValue.isPresent && levelValue.value != null) payloadIds.add(10u)

        // The two command lists are read with getList rather than an optional getter, and their
        // tags are recorded unconditionally.
        val generatedCommandList = clusterReader.uint.getList(65528u, "GeneratedCommandList")
        payloadIds.add(65528u)

        val acceptedCommandList = clusterReader.uint.getList(65529u, "AcceptedCommandList")
        payloadIds.add(65529u)

        // 0xFFFB is recorded without being read because the list built here stands in as the
        // attribute list itself.
        payloadIds.add(65531u)

        // Feature map and cluster revision are read with get rather than getOptionalNullable, so
        // unlike the fields above they have no optional path, and their tags are always recorded.
        val featureMap = clusterReader.bitmap(Feature.adapter).get(65532u, "FeatureMap")
        payloadIds.add(65532u)

        val clusterRevision = clusterReader.ushort.get(65533u, "ClusterRevision")
        payloadIds.add(65533u)

        // getOrNull turns both an absent field and an explicit null into null, so attributeList is
        // the only record of which optional fields arrived.
        return AttributesImpl(
          measuredValue = measuredValue.getOrNull(),
          minMeasuredValue = minMeasuredValue.getOrNull(),
          maxMeasuredValue = maxMeasuredValue.getOrNull(),
          peakMeasuredValue = peakMeasuredValue.getOrNull(),
          peakMeasuredValueWindow = peakMeasuredValueWindow.getOrNull(),
          averageMeasuredValue = averageMeasuredValue.getOrNull(),
          averageMeasuredValueWindow = averageMeasuredValueWindow.getOrNull(),
          uncertainty = uncertainty.getOrNull(),
          measurementUnit = measurementUnit.getOrNull(),
          measurementMedium = measurementMedium.getOrNull(),
          levelValue = levelValue.getOrNull(),
          generatedCommandList = generatedCommandList,
          acceptedCommandList = acceptedCommandList,
          attributeList = payloadIds,
          featureMap = featureMap,
          clusterRevision = clusterRevision,
        )
      }

      /**
       * Mirrors read: it wraps the output with the same cluster id, then writes fields in
       * ascending tag order.
       */
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)
        // With strict validation off, every optional field is passed to the writer, nulls
        // included. With it on, only tags listed in attributeList are written. For example,
        // attributeList [0, 65528, 65529, 65531, 65532, 65533] writes only measuredValue among
        // tags 0 to 10.
        if (!writer.strictOperationValidation || value.attributeList.contains(0u))
          writer.float.write(0u, value.measuredValue)
        if (!writer.strictOperationValidation || value.attributeList.contains(1u))
          writer.float.write(1u, value.minMeasuredValue)
        if (!writer.strictOperationValidation || value.attributeList.contains(2u))
          writer.float.write(2u, value.maxMeasuredValue)
        if (!writer.strictOperationValidation || value.attributeList.contains(3u))
          writer.float.write(3u, value.peakMeasuredValue)
        if (!writer.strictOperationValidation || value.attributeList.contains(4u))
          writer.uint.write(4u, value.peakMeasuredValueWindow)
        if (!writer.strictOperationValidation || value.attributeList.contains(5u))
          writer.float.write(5u, value.averageMeasuredValue)
        if (!writer.strictOperationValidation || value.attributeList.contains(6u))
          writer.uint.write(6u, value.averageMeasuredValueWindow)
        if (!writer.strictOperationValidation || value.attributeList.contains(7u))
          writer.float.write(7u, value.uncertainty)
        if (!writer.strictOperationValidation || value.attributeList.contains(8u))
          writer.enum(MeasurementUnitEnum.adapter).write(8u, value.measurementUnit)
        if (!writer.strictOperationValidation || value.attributeList.contains(9u))
          writer.enum(MeasurementMediumEnum.adapter).write(9u, value.measurementMedium)
        if (!writer.strictOperationValidation || value.attributeList.contains(10u))
          writer.enum(LevelValueEnum.adapter).write(10u, value.levelValue)
        // The five global attributes are written regardless of strict mode or attributeList.
        writer.uint.writeList(65528u, value.generatedCommandList)
        writer.uint.writeList(65529u, value.acceptedCommandList)
        // attributeList is emitted as data too, so a value produced by read goes back out with the
        // same list of present tags.
        writer.uint.writeList(65531u, value.attributeList)
        writer.bitmap(Feature.adapter).write(65532u, value.featureMap)
        writer.ushort.write(65533u, value.clusterRevision)
      }
    }
  }

  /**
   * Plain immutable implementation that read returns. With no arguments every optional field is
   * null, but attributeList still names all sixteen tags, so a strict write of a default instance
   * passes every field to the writer as null.
   */
  open class AttributesImpl(
    /** (attribute 0x0000) Measured Value */
    override val measuredValue: Float? = null,

    /** (attribute 0x0001) Min Measured Value */
    override val minMeasuredValue: Float? = null,

    /** (attribute 0x0002) Max Measured Value */
    override val maxMeasuredValue: Float? = null,

    /** (attribute 0x0003) Peak Measured Value */
    override val peakMeasuredValue: Float? = null,

    /** (attribute 0x0004) Peak Measured Value Window */
    override val peakMeasuredValueWindow: UInt? = null,

    /** (attribute 0x0005) Average Measured Value */
    override val averageMeasuredValue: Float? = null,

    /** (attribute 0x0006) Average Measured Value Window */
    override val averageMeasuredValueWindow: UInt? = null,

    /** (attribute 0x0007) Uncertainty */
    override val uncertainty: Float? = null,

    /** (attribute 0x0008) Measurement Unit */
    override val measurementUnit: MeasurementUnitEnum? = null,

    /** (attribute 0x0009) Measurement Medium */
    override val measurementMedium: MeasurementMediumEnum? = null,

    /** (attribute 0x000A) Level Value */
    override val levelValue: LevelValueEnum? = null,

    /** (attribute 0xFFF8) Generated Command List */
    override val generatedCommandList: List<UInt> = listOf(),

    /** (attribute 0xFFF9) Accepted Command List */
    override val acceptedCommandList: List<UInt> = listOf(),

    /** (attribute 0xFFFB) Attribute List */
    override val attributeList: List<UInt> =
      listOf(0u, 1u, 2u, 3u, 4u, 5u, 6u, 7u, 8u, 9u, 10u, 65528u, 65529u, 65531u, 65532u, 65533u),

    /** (attribute 0xFFFC) Feature Map */
    override val featureMap: Feature = Feature(),

    /** (attribute 0xFFFD) Cluster Revision */
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    /**
     * Rebuilds another Attributes implementation as an AttributesImpl field by field, giving it
     * copy, equals and hashCode. The lists are passed on as the same references, not duplicated
     * here.
     */
    constructor(
      other: Attributes
    ) : this(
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
      clusterRevision = other.clusterRevision,
    )

    /**
     * Works like a data-class copy: each parameter defaults to the current value, so only the
     * named ones change. For example, copy(uncertainty = 0.5f) keeps the other fifteen fields.
     * Setting an optional field does not add its tag to attributeList, so a strict write still
     * skips it unless attributeList is changed too.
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

    // Compares against any Attributes implementation, not only AttributesImpl
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Attributes) return false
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
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      return clusterRevision == other.clusterRevision
    }

    /**
     * Folds the fields in the same order equals compares them, starting from 1 and multiplying by
     * 31 at each step, with each null optional field contributing 0. A field added to equals must
     * be added here too, or equal values could hash differently.
     */
    override fun hashCode(): Int {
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
     * Labels the output with the cluster name rather than the class name and lists all sixteen
     * fields in tag order.
     */
    override fun toString(): String =
      "CarbonDioxideConcentrationMeasurement(measuredValue=$measuredValue" +
        ", minMeasuredValue=$minMeasuredValue" +
        ", maxMeasuredValue=$maxMeasuredValue" +
        ", peakMeasuredValue=$peakMeasuredValue" +
        ", peakMeasuredValueWindow=$peakMeasuredValueWindow" +
        ", averageMeasuredValue=$averageMeasuredValue" +
        ", averageMeasuredValueWindow=$averageMeasuredValueWindow" +
        ", uncertainty=$uncertainty" +
        ", measurementUnit=$measurementUnit" +
        ", measurementMedium=$measurementMedium" +
        ", levelValue=$levelValue" +
        ", generatedCommandList=$generatedCommandList" +
        ", acceptedCommandList=$acceptedCommandList" +
        ", attributeList=$attributeList" +
        ", featureMap=$featureMap" +
        ", clusterRevision=$clusterRevision)"

    @Suppress("unused")
    companion object {
      /**
       * Alias to Attributes.Adapter, so the serializer can also be reached through the
       * implementation class.
       */
      val adapter: Attributes.Adapter = Attributes.Adapter
    }
  }

  /**
   * Feature-map bitmap of six capability flags, each mapped to one bit in MaskFlags. The
   * superclass ties it to this cluster through ClusterId(1037u).traitId, the same number used by
   * id.
   */
  data class Feature(
    val numericMeasurement: Boolean = false,
    val levelIndication: Boolean = false,
    val mediumLevel: Boolean = false,
    val criticalLevel: Boolean = false,
    val peakMeasurement: Boolean = false,
    val averageMeasurement: Boolean = false,
  ) : ClusterBitmap(ClusterId(1037u).traitId, "Feature") {
    /**
     * Each flag owns a distinct power-of-two bit, so flags combine without overlap. A new flag
     * needs a bit not already taken.
     */
    private enum class MaskFlags(override val value: ULong) : ClusterBitmapFlag {
      NumericMeasurement(1uL),
      LevelIndication(2uL),
      MediumLevel(4uL),
      CriticalLevel(8uL),
      PeakMeasurement(16uL),
      AverageMeasurement(32uL);
    }

    /**
     * Produces the raw number by way of the adapter's bitmap; for example, numericMeasurement and
     * peakMeasurement set give 1 + 16 = 17.
     */
    override fun toRaw(): ULong = Bitmap.toRaw(adapter.toRaw(this))

    @Suppress("unused")
    companion object {
      val adapter: BitmapAdapter<Feature> =
        object : BitmapAdapter<Feature> {
          // Starts from an empty bitmap and sets or clears each of the six bits from the matching
          // property.
          override fun toRaw(value: Feature): Bitmap {
            return MutableBitmap().apply {
              set(MaskFlags.NumericMeasurement.value, value.numericMeasurement)
              set(MaskFlags.LevelIndication.value, value.levelIndication)
              set(MaskFlags.MediumLevel.value, value.mediumLevel)
              set(MaskFlags.CriticalLevel.value, value.criticalLevel)
              set(MaskFlags.PeakMeasurement.value, value.peakMeasurement)
              set(MaskFlags.AverageMeasurement.value, value.averageMeasurement)
            }
          }

          // Reads back only the six known bits, and any other bit in the raw value has no property
          // and is dropped. For example, raw 65 (64 + 1) yields only numericMeasurement, and toRaw
          // then gives 1.
          override fun toRuntime(value: Bitmap): Feature {
            return Feature(
              numericMeasurement = value[MaskFlags.NumericMeasurement.value],
              levelIndication = value[MaskFlags.LevelIndication.value],
              mediumLevel = value[MaskFlags.MediumLevel.value],
              criticalLevel = value[MaskFlags.CriticalLevel.value],
              peakMeasurement = value[MaskFlags.PeakMeasurement.value],
              averageMeasurement = value[MaskFlags.AverageMeasurement.value],
            )
          }
        }

      // Describes the flag set by name, with its entries built from MaskFlags through
      // toBitmapDescriptor.
      val bitmapDescriptor: BitmapDescriptor =
        object : BitmapDescriptor {
          override val name: String = "Feature"
          override val values: Map<ULong, EnumEntry> = MaskFlags.entries.toBitmapDescriptor()
        }
    }
  }

  /**
   * Level reading as a cluster enum. value is the wire number, and traitId and typeName default to
   * this cluster and type, so each entry declares only its number.
   */
  enum class LevelValueEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(1037u).traitId,
    override val typeName: String = "LevelValueEnum",
  ) : ClusterEnum {
    /**
     * Unknown is a real level with wire value 0 and is distinct from UnknownValue below.
     */
    Unknown(0uL),
    Low(1uL),
    Medium(2uL),
    High(3uL),
    Critical(4uL),
    /**
     * UnknownValue sits at ULong.MAX_VALUE, far from the wire values 0 to 4, so it cannot collide
     * with a listed level.
     */
    UnknownValue(ULong.MAX_VALUE);

    @Suppress("unused")
    fun toDescription(): String {
      return "${upperCamelToSnakeUpper("LevelValueEnum")}_$name"
    }

    @Suppress("unused")
    companion object {
      /**
       * Adapter built from every entry, UnknownValue included, and used by read and write for tag
       * 10.
       */
      val adapter: EnumAdapter<LevelValueEnum> = EnumAdapter(values())

      /**
       * Name-and-entry table built from the entries through toEnumDescriptor.
       */
      val enumDescriptor: EnumDescriptor =
        object : EnumDescriptor {
          override val name: String = "LevelValueEnum"
          override val values: Map<ULong, EnumEntry> = LevelValueEnum.entries.toEnumDescriptor()
        }
    }
  }

  /**
   * Medium the measurement applies to, numbered 0 to 2 on the wire, with the same defaults and
   * helpers as LevelValueEnum. Its adapter serves tag 9.
   */
  enum class MeasurementMediumEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(1037u).traitId,
    override val typeName: String = "MeasurementMediumEnum",
  ) : ClusterEnum {
    Air(0uL),
    Water(1uL),
    Soil(2uL),
    UnknownValue(ULong.MAX_VALUE);

    @Suppress("unused")
    fun toDescription(): String {
      return "${upperCamelToSnakeUpper("MeasurementMediumEnum")}_$name"
    }

    @Suppress("unused")
    companion object {
      val adapter: EnumAdapter<MeasurementMediumEnum> = EnumAdapter(values())

      val enumDescriptor: EnumDescriptor =
        object : EnumDescriptor {
          override val name: String = "MeasurementMediumEnum"
          override val values: Map<ULong, EnumEntry> =
            MeasurementMediumEnum.entries.toEnumDescriptor()
        }
    }
  }

  /**
   * Unit for the numeric readings, numbered 0 to 7 on the wire, with UnknownValue again at
   * ULong.MAX_VALUE. Its adapter serves tag 8.
   */
  enum class MeasurementUnitEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(1037u).traitId,
    override val typeName: String = "MeasurementUnitEnum",
  ) : ClusterEnum {
    PPM(0uL),
    PPB(1uL),
    PPT(2uL),
    MGM3(3uL),
    UGM3(4uL),
    NGM3(5uL),
    PM3(6uL),
    BQM3(7uL),
    UnknownValue(ULong.MAX_VALUE);

    @Suppress("unused")
    fun toDescription(): String {
      return "${upperCamelToSnakeUpper("MeasurementUnitEnum")}_$name"
    }

    @Suppress("unused")
    companion object {
      /**
       * Adapter built from every entry, UnknownValue included, and used by read and write for tag
       * 8.
       */
      val adapter: EnumAdapter<MeasurementUnitEnum> = EnumAdapter(values())

      val enumDescriptor: EnumDescriptor =
        object : EnumDescriptor {
          override val name: String = "MeasurementUnitEnum"
          override val values: Map<ULong, EnumEntry> =
            MeasurementUnitEnum.entries.toEnumDescriptor()
        }
    }
  }

  /**
   * The read and write paths wrap and unwrap payloads with this id. Changing it changes which
   * payloads read will accept.
   */
  val id: ClusterId = ClusterId(1037u, "CarbonDioxideConcentrationMeasurement")
}
