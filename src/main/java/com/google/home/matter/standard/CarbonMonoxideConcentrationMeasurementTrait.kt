/*
 * Models one cluster, identified by id 0x040C, as Kotlin types and converts its attribute set to
 * and from cluster payloads. Feature packs six capability booleans into a bitmap through its
 * adapter, and three enums carry fixed wire values with adapters and descriptors.
 * Attributes.Adapter.read unwraps a payload for id, reads each attribute by tag, rebuilds
 * attributeList from the tags it found and returns an AttributesImpl. Its write wraps a payload
 * for the same id and emits optional tags only when strict validation is off or attributeList
 * names them. AttributesImpl is the immutable value type behind both, with copy, equality and
 * hashing over all sixteen fields.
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

/** Trait for the Carbon Monoxide Concentration Measurement cluster. */
object CarbonMonoxideConcentrationMeasurementTrait {
  /**
   * Read and write both pass this id to unwrapPayload and wrapPayload, so payloads are tied to
   * this cluster by the 0x040C value; the nested types rebuild ClusterId(0x040C) only to take its
   * traitId.
   */
  val id: ClusterId = ClusterId(0x040C, "CarbonMonoxideConcentrationMeasurement")

  /** Supported features for the trait. */
  data class Feature(
    /** Numeric measurement support. */
    val numericMeasurement: Boolean = false,
    /** Level indication support. */
    val levelIndication: Boolean = false,
    /** Medium level support. */
    val mediumLevel: Boolean = false,
    /** Critical level support. */
    val criticalLevel: Boolean = false,
    /** Peak measurement support. */
    val peakMeasurement: Boolean = false,
    /** Average measurement support. */
    val averageMeasurement: Boolean = false,
  ) : ClusterBitmap(ClusterId(0x040C).traitId, "Feature") {
    // Each flag owns one distinct bit, 0x01 through 0x20, so the six booleans never overlap;
    // adding a feature needs a new unused bit here plus matching lines in both adapter methods and
    // the Feature constructor.
    private enum class MaskFlags(override val value: ULong) : ClusterBitmapFlag {
      NumericMeasurement(0x01u),
      LevelIndication(0x02u),
      MediumLevel(0x04u),
      CriticalLevel(0x08u),
      PeakMeasurement(0x10u),
      AverageMeasurement(0x20u),
    }

    // Goes through the companion adapter and then Bitmap.toRaw; e.g. a Feature with only
    // numericMeasurement and peakMeasurement true sets masks 0x01 and 0x10, which combine to 0x11.
    override fun toRaw(): ULong = Bitmap.toRaw(adapter.toRaw(this))

    companion object {
      // One stateless adapter shared by toRaw above and by Attributes.Adapter when it reads and
      // writes tag 65532.
      val adapter: BitmapAdapter<Feature> =
        object : BitmapAdapter<Feature> {
          // Starts from a fresh MutableBitmap and sets each mask from its matching boolean, so
          // this method touches only the six declared masks.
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

          // Reads only the six masks, so any other bit in the incoming bitmap is dropped and does
          // not survive a round trip through toRaw.
          override fun toRuntime(value: Bitmap): Feature {
            return Feature(
              numericMeasurement = value.get(MaskFlags.NumericMeasurement.value),
              levelIndication = value.get(MaskFlags.LevelIndication.value),
              mediumLevel = value.get(MaskFlags.MediumLevel.value),
              criticalLevel = value.get(MaskFlags.CriticalLevel.value),
              peakMeasurement = value.get(MaskFlags.PeakMeasurement.value),
              averageMeasurement = value.get(MaskFlags.AverageMeasurement.value),
            )
          }
        }

      // Built from MaskFlags.entries, so the descriptor follows whatever flags MaskFlags declares,
      // keyed by ULong.
      val bitmapDescriptor: BitmapDescriptor =
        object : BitmapDescriptor {
          override val name = "Feature"
          override val values: Map<ULong, EnumEntry> = MaskFlags.entries.toBitmapDescriptor()
        }
    }
  }

  /** Level value options for the LevelValue attribute. */
  enum class LevelValueEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(0x040C).traitId,
    override val typeName: String = "LevelValueEnum",
  ) : ClusterEnum {
    Unknown(0x00u),
    Low(0x01u),
    Medium(0x02u),
    High(0x03u),
    Critical(0x04u),
    /**
     * UnknownValue sits at ULong.MAX_VALUE, far outside the 0x00 to 0x04 range of the other
     * entries, so it cannot collide with a listed wire value.
     */
    @Suppress("unused") UnknownValue(ULong.MAX_VALUE);

    /**
     * Joins the type name passed through upperCamelToSnakeUpper, an underscore, and the entry name
     * unchanged, since enum toString returns the declared name; e.g. High ends in _High.
     */
    fun toDescription(): String {
      return "${"LevelValueEnum".upperCamelToSnakeUpper()}_$this"
    }

    companion object {
      /**
       * Built from values(), so every entry including UnknownValue is known to the adapter that
       * read and write use for tag 10.
       */
      val adapter: EnumAdapter<LevelValueEnum> = EnumAdapter(values())
      val enumDescriptor: EnumDescriptor =
        object : EnumDescriptor {
          override val name = "LevelValueEnum"
          override val values: Map<ULong, EnumEntry> = LevelValueEnum.entries.toEnumDescriptor()
        }
    }
  }

  /** Provides the measurement unit for the MeasuredValue attribute. */
  enum class MeasurementUnitEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(0x040C).traitId,
    override val typeName: String = "MeasurementUnitEnum",
  ) : ClusterEnum {
    /**
     * Each unit has its own wire value from 0x00 to 0x07; read and write use this enum's adapter
     * for tag 8.
     */
    PPM(0x00u),
    PPB(0x01u),
    PPT(0x02u),
    MGM3(0x03u),
    UGM3(0x04u),
    NGM3(0x05u),
    PM3(0x06u),
    BQM3(0x07u),
    @Suppress("unused") UnknownValue(ULong.MAX_VALUE);

    fun toDescription(): String {
      // The suffix is the declared entry name as written, so MGM3 produces a description ending in
      // _MGM3.
      return "${"MeasurementUnitEnum".upperCamelToSnakeUpper()}_$this"
    }

    companion object {
      val adapter: EnumAdapter<MeasurementUnitEnum> = EnumAdapter(values())
      val enumDescriptor: EnumDescriptor =
        object : EnumDescriptor {
          override val name = "MeasurementUnitEnum"
          override val values: Map<ULong, EnumEntry> = MeasurementUnitEnum.entries.toEnumDescriptor()
        }
    }
  }

  /** Provides the measurement medium for the MeasuredValue attribute. */
  enum class MeasurementMediumEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(0x040C).traitId,
    override val typeName: String = "MeasurementMediumEnum",
  ) : ClusterEnum {
    /**
     * Wire values run from 0x00 to 0x02, with UnknownValue again at ULong.MAX_VALUE.
     */
    Air(0x00u),
    Water(0x01u),
    Soil(0x02u),
    @Suppress("unused") UnknownValue(ULong.MAX_VALUE);

    fun toDescription(): String {
      return "${"MeasurementMediumEnum".upperCamelToSnakeUpper()}_$this"
    }

    companion object {
      /**
       * Tag 9 is read and written through this adapter.
       */
      val adapter: EnumAdapter<MeasurementMediumEnum> = EnumAdapter(values())
      val enumDescriptor: EnumDescriptor =
        object : EnumDescriptor {
          override val name = "MeasurementMediumEnum"
          override val values: Map<ULong, EnumEntry> =
            MeasurementMediumEnum.entries.toEnumDescriptor()
        }
    }
  }

  /** Contains the attributes specific to the Carbon Monoxide Concentration Measurement cluster. */
  interface Attributes : ClusterStruct {
    /**
     * Each nullable attribute here is null both when the payload lacked it and when it carried an
     * explicit null; once read builds the object only attributeList keeps that difference.
     */
    val measuredValue: Float?
    val minMeasuredValue: Float?
    val maxMeasuredValue: Float?
    val peakMeasuredValue: Float?
    val peakMeasuredValueWindow: UInt?
    val averageMeasuredValue: Float?
    val averageMeasuredValueWindow: UInt?
    val uncertainty: Float?
    val measurementUnit: MeasurementUnitEnum?
    val measurementMedium: MeasurementMediumEnum?
    val levelValue: LevelValueEnum?
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    /**
     * When produced by read this holds the tags found, in ascending order; under strict validation
     * write consults it to decide which optional tags to emit.
     */
    val attributeList: List<UInt>
    /**
     * Always present and non-null, unlike the optional measurement attributes above.
     */
    val featureMap: Feature
    val clusterRevision: UShort

    /**
     * Maps an attribute tag to its property; an unknown tag returns null, as does a known nullable
     * attribute with no value, so a null result alone does not tell the two apart.
     */
    override fun getFieldValueById(tagId: UInt): Any? {
      return when (tagId) {
        CarbonMonoxideConcentrationMeasurement.Attribute.measuredValue.tag -> measuredValue
        CarbonMonoxideConcentrationMeasurement.Attribute.minMeasuredValue.tag -> minMeasuredValue
        CarbonMonoxideConcentrationMeasurement.Attribute.maxMeasuredValue.tag -> maxMeasuredValue
        CarbonMonoxideConcentrationMeasurement.Attribute.peakMeasuredValue.tag -> peakMeasuredValue
        CarbonMonoxideConcentrationMeasurement.Attribute.peakMeasuredValueWindow.tag -> peakMeasuredValueWindow
        CarbonMonoxideConcentrationMeasurement.Attribute.averageMeasuredValue.tag -> averageMeasuredValue
        CarbonMonoxideConcentrationMeasurement.Attribute.averageMeasuredValueWindow.tag -> averageMeasuredValueWindow
        CarbonMonoxideConcentrationMeasurement.Attribute.uncertainty.tag -> uncertainty
        CarbonMonoxideConcentrationMeasurement.Attribute.measurementUnit.tag -> measurementUnit
        CarbonMonoxideConcentrationMeasurement.Attribute.measurementMedium.tag -> measurementMedium
        CarbonMonoxideConcentrationMeasurement.Attribute.levelValue.tag -> levelValue
        CarbonMonoxideConcentrationMeasurement.Attribute.generatedCommandList.tag -> generatedCommandList
        CarbonMonoxideConcentrationMeasurement.Attribute.acceptedCommandList.tag -> acceptedCommandList
        CarbonMonoxideConcentrationMeasurement.Attribute.attributeList.tag -> attributeList
        CarbonMonoxideConcentrationMeasurement.Attribute.featureMap.tag -> featureMap
        CarbonMonoxideConcentrationMeasurement.Attribute.clusterRevision.tag -> clusterRevision
        else -> null
      }
    }

    /**
     * Computed on each access from the shared Attribute descriptor, so every implementation
     * reports the same descriptor.
     */
    override val descriptor: StructDescriptor get() =
      CarbonMonoxideConcentrationMeasurement.Attribute.structDescriptor

    /**
     * Stateless singleton, also reached as AttributesImpl.adapter; read and write must agree on
     * every tag number below.
     */
    object Adapter : StructAdapter<Attributes> {
      override fun read(reader: ClusterPayloadReader): Attributes {
        // Called with the cluster id before readPayload, matching the wrapPayload call that opens
        // write.
        reader.unwrapPayload(id)

        val payload = reader.readPayload()
        // Rebuilt from what was found rather than read from tag 65531; e.g. a payload with only
        // tag 0 and a non-null tag 10 yields [0, 10, 65528, 65529, 65531, 65532, 65533].
        val attributeList = mutableListOf<UInt>()

        // Tags 0 to 3 and 5 are recorded whenever the field is present, even with a null value;
        // tags 4 and 6 to 10 below are recorded only when present and non-null.
        val measuredValue = payload.getFloat().getOptionalNullable(0u, "MeasuredValue")
        if (measuredValue.isPresent) {
          attributeList.add(0u)
        }

        val minMeasuredValue = payload.getFloat().getOptionalNullable(1u, "MinMeasuredValue")
        if (minMeasuredValue.isPresent) {
          attributeList.add(1u)
        }

        val maxMeasuredValue = payload.getFloat().getOptionalNullable(2u, "MaxMeasuredValue")
        if (maxMeasuredValue.isPresent) {
          attributeList.add(2u)
        }

        val peakMeasuredValue = payload.getFloat().getOptionalNullable(3u, "PeakMeasuredValue")
        if (peakMeasuredValue.isPresent) {
          attributeList.add(3u)
        }

        val peakMeasuredValueWindow =
          payload.getUint().getOptionalNullable(4u, "PeakMeasuredValueWindow")
        // A present but null window leaves tag 4 out of attributeList, so a later strict write
        // skips it.
        if (peakMeasuredValueWindow.isPresent && peakMeasuredValueWindow.value != null) {
          attributeList.add(4u)
        }

        val averageMeasuredValue = payload.getFloat().getOptionalNullable(5u, "AverageMeasuredValue")
        if (averageMeasuredValue.isPresent) {
          attributeList.add(5u)
        }

        val averageMeasuredValueWindow =
          payload.getUint().getOptionalNullable(6u, "AverageMeasuredValueWindow")
        if (averageMeasuredValueWindow.isPresent && averageMeasuredValueWindow.value != null) {
          attributeList.add(6u)
        }

        val uncertainty = payload.getFloat().getOptionalNullable(7u, "Uncertainty")
        // Same rule as the windows: an explicit null uncertainty is not listed, so tag 7 is
        // dropped from a strict write.
        if (uncertainty.isPresent && uncertainty.value != null) {
          attributeList.add(7u)
        }

        val measurementUnit =
          payload.enum(MeasurementUnitEnum.adapter).getOptionalNullable(8u, "MeasurementUnit")
        if (measurementUnit.isPresent && measurementUnit.value != null) {
          attributeList.add(8u)
        }

        val measurementMedium =
          payload.enum(MeasurementMediumEnum.adapter).getOptionalNullable(9u, "MeasurementMedium")
        if (measurementMedium.isPresent && measurementMedium.value != null) {
          attributeList.add(9u)
        }

        val levelValue = payload.enum(LevelValueEnum.adapter).getOptionalNullable(10u, "LevelValue")
        if (levelValue.isPresent && levelValue.value != null) {
          attributeList.add(10u)
        }

        // Mandatory list tags are read with getList and recorded unconditionally.
        val generatedCommandList = payload.getUint().getList(65528u, "GeneratedCommandList")
        attributeList.add(65528u)

        val acceptedCommandList = payload.getUint().getList(65529u, "AcceptedCommandList")
        attributeList.add(65529u)

        // Added before FeatureMap so the list stays in ascending tag order; its content comes from
        // this local list, not from the payload.
        attributeList.add(65531u)
        // Read with get rather than getOptionalNullable, and the result is used directly as a
        // non-null Feature.
        val featureMap = payload.bitmap(Feature.adapter).get(65532u, "FeatureMap")
        attributeList.add(65532u)

        val clusterRevision = payload.getUshort().get(65533u, "ClusterRevision")
        attributeList.add(65533u)

        // getOrNull collapses absent and explicit null into null for every optional field.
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
          attributeList = attributeList,
          featureMap = featureMap,
          clusterRevision = clusterRevision,
        )
      }

      /**
       * Emits tags in the same ascending order read consumes them, after wrapPayload for this
       * cluster's id.
       */
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)

        // With strictOperationValidation off every optional tag is written, null or not; with it
        // on only tags in attributeList are. E.g. strict with [0, 65528, 65529, 65531, 65532,
        // 65533] writes tag 0 and skips 1 to 10.
        if (!writer.strictOperationValidation || value.attributeList.contains(0u)) {
          writer.getFloat().write(0u, value.measuredValue)
        }

        if (!writer.strictOperationValidation || value.attributeList.contains(1u)) {
          writer.getFloat().write(1u, value.minMeasuredValue)
        }

        if (!writer.strictOperationValidation || value.attributeList.contains(2u)) {
          writer.getFloat().write(2u, value.maxMeasuredValue)
        }

        if (!writer.strictOperationValidation || value.attributeList.contains(3u)) {
          writer.getFloat().write(3u, value.peakMeasuredValue)
        }

        if (!writer.strictOperationValidation || value.attributeList.contains(4u)) {
          writer.getUint().write(4u, value.peakMeasuredValueWindow)
        }

        if (!writer.strictOperationValidation || value.attributeList.contains(5u)) {
          writer.getFloat().write(5u, value.averageMeasuredValue)
        }

        if (!writer.strictOperationValidation || value.attributeList.contains(6u)) {
          writer.getUint().write(6u, value.averageMeasuredValueWindow)
        }

        if (!writer.strictOperationValidation || value.attributeList.contains(7u)) {
          writer.getFloat().write(7u, value.uncertainty)
        }

        if (!writer.strictOperationValidation || value.attributeList.contains(8u)) {
          writer.enum(MeasurementUnitEnum.adapter).write(8u, value.measurementUnit)
        }

        if (!writer.strictOperationValidation || value.attributeList.contains(9u)) {
          writer.enum(MeasurementMediumEnum.adapter).write(9u, value.measurementMedium)
        }

        if (!writer.strictOperationValidation || value.attributeList.contains(10u)) {
          writer.enum(LevelValueEnum.adapter).write(10u, value.levelValue)
        }

        // The five mandatory tags are written unconditionally, including attributeList itself at
        // 65531, so the receiver gets the same list strict mode used here.
        writer.getUint().writeList(65528u, value.generatedCommandList)
        writer.getUint().writeList(65529u, value.acceptedCommandList)
        writer.getUint().writeList(65531u, value.attributeList)
        writer.bitmap(Feature.adapter).write(65532u, value.featureMap)
        writer.getUshort().write(65533u, value.clusterRevision)
      }
    }
  }

  /**
   * Open, immutable value holder; the defaults give an instance with every optional attribute null
   * whose attributeList still names all sixteen tags, so a strict write of a default instance
   * emits every optional tag.
   */
  open class AttributesImpl(
    override val measuredValue: Float? = null,
    override val minMeasuredValue: Float? = null,
    override val maxMeasuredValue: Float? = null,
    override val peakMeasuredValue: Float? = null,
    override val peakMeasuredValueWindow: UInt? = null,
    override val averageMeasuredValue: Float? = null,
    override val averageMeasuredValueWindow: UInt? = null,
    override val uncertainty: Float? = null,
    override val measurementUnit: MeasurementUnitEnum? = null,
    override val measurementMedium: MeasurementMediumEnum? = null,
    override val levelValue: LevelValueEnum? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> =
      listOf(
        0u,
        1u,
        2u,
        3u,
        4u,
        5u,
        6u,
        7u,
        8u,
        9u,
        10u,
        65528u,
        65529u,
        65531u,
        65532u,
        65533u,
      ),
    override val featureMap: Feature = Feature(),
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    /**
     * Copies field by field from any Attributes implementation; the three lists are passed on by
     * reference, not duplicated.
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
     * Works like a data-class copy but always returns AttributesImpl, so copying a subclass
     * instance yields the base type.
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
     * Accepts any Attributes, not only AttributesImpl, and compares all sixteen fields; the lists
     * compare by content through List equality.
     */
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
     * Seeds with measuredValue's hash plus 31, then folds each later field as result * 31 + hash,
     * with 0 for null and silent Int overflow; e.g. a null measuredValue starts result at 31. It
     * covers the same fields equals compares.
     */
    override fun hashCode(): Int {
      var result = measuredValue?.hashCode() ?: 0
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
      result = result * 31 + attributeList.hashCode()
      result = result * 31 + featureMap.hashCode()
      result = result * 31 + clusterRevision.hashCode()
      return result
    }

    /**
     * Prints every field under the cluster name, with absent optional attributes shown as null.
     */
    override fun toString(): String {
      return "CarbonMonoxideConcentrationMeasurement(measuredValue=$measuredValue" +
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
    }

    companion object {
      /**
       * The same object as Attributes.Adapter, exposed so callers holding only AttributesImpl can
       * reach it.
       */
      val adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
}
