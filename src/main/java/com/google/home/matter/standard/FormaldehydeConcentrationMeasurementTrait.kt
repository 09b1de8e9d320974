/*
 * Models one device cluster: its numeric id, a read-only attribute interface, a payload adapter,
 * an immutable implementation, a feature bitmap and three value enums. Reading goes from a
 * ClusterPayloadReader through Adapter.read, which unwraps the payload for id, decodes each
 * attribute by tag in ascending order, rebuilds attributeList from the tags it found and returns
 * an AttributesImpl. Writing goes the other way through Adapter.write, which wraps the payload
 * with the same id and emits tags in the same order. Which optional tags are written depends on
 * writer.strictOperationValidation and on attributeList. The enum and Feature adapters plug into
 * both directions for their tags.
 */
package com.google.home.matter.standard

import com.google.home.BitmapDescriptor
import com.google.home.ClusterStruct
import com.google.home.EnumDescriptor
import com.google.home.EnumEntry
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
import com.google.home.matter.serialization.wrapPayload
import com.google.home.matter.serialization.upperCamelToSnakeUpper
import com.google.home.toBitmapDescriptor
import com.google.home.toEnumDescriptor

object FormaldehydeConcentrationMeasurementTrait {
  /**
   * Numeric cluster id paired with its name; Adapter.read passes it to unwrapPayload and
   * Adapter.write to wrapPayload, so both directions use this one value.
   */
  val id: ClusterId =
    ClusterId(
      1067u,
      "FormaldehydeConcentrationMeasurement",
    )

  /**
   * Read-only view of the cluster's attributes: eleven nullable optional ones plus five non-null
   * ones that read and write handle unconditionally. Its descriptor is the Attribute struct
   * descriptor whose field tags getFieldValueById matches against.
   */
  interface Attributes : ClusterStruct {
    override val descriptor: StructDescriptor
      get() = FormaldehydeConcentrationMeasurement.Attribute.structDescriptor

    // Each optional attribute from here through levelValue is null both when its tag was missing
    // and when it held an explicit null; after a read, attributeList is what records presence
    // (Adapter.read shows which fields count an explicit null as present).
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

    // Ids of the attributes treated as present; Adapter.write checks it under strict validation to
    // pick optional tags, and Adapter.read rebuilds it from the tags it found instead of decoding
    // tag 65531.
    val attributeList: List<UInt>

    // Feature flags decoded from the bitmap at tag 65532 through Feature.adapter.
    val featureMap: Feature

    val clusterRevision: UShort

    // Maps a descriptor field tag to the matching property by comparing against each Attribute
    // entry's tag in turn; the first equal tag wins.
    override fun getFieldValueById(tagId: UInt): Any? {
      when (tagId) {
        FormaldehydeConcentrationMeasurement.Attribute.measuredValue.tag -> return measuredValue
        FormaldehydeConcentrationMeasurement.Attribute.minMeasuredValue.tag -> return minMeasuredValue
        FormaldehydeConcentrationMeasurement.Attribute.maxMeasuredValue.tag -> return maxMeasuredValue
        FormaldehydeConcentrationMeasurement.Attribute.peakMeasuredValue.tag -> return peakMeasuredValue
        FormaldehydeConcentrationMeasurement.Attribute.peakMeasuredValueWindow.tag -> return peakMeasuredValueWindow
        FormaldehydeConcentrationMeasurement.Attribute.averageMeasuredValue.tag -> return averageMeasuredValue
        FormaldehydeConcentrationMeasurement.Attribute.averageMeasuredValueWindow.tag -> return averageMeasuredValueWindow
        FormaldehydeConcentrationMeasurement.Attribute.uncertainty.tag -> return uncertainty
        FormaldehydeConcentrationMeasurement.Attribute.measurementUnit.tag -> return measurementUnit
        FormaldehydeConcentrationMeasurement.Attribute.measurementMedium.tag -> return measurementMedium
        FormaldehydeConcentrationMeasurement.Attribute.levelValue.tag -> return levelValue
        FormaldehydeConcentrationMeasurement.Attribute.generatedCommandList.tag -> return generatedCommandList
        FormaldehydeConcentrationMeasurement.Attribute.acceptedCommandList.tag -> return acceptedCommandList
        FormaldehydeConcentrationMeasurement.Attribute.attributeList.tag -> return attributeList
        FormaldehydeConcentrationMeasurement.Attribute.featureMap.tag -> return featureMap
        FormaldehydeConcentrationMeasurement.Attribute.clusterRevision.tag -> return clusterRevision
      }
      // An unmatched tag falls through to null, which a caller cannot tell apart from a matched
      // optional attribute whose value is null.
      return null
    }

    // Converts between Attributes and the tagged payload; read and write visit tags in the same
    // order, 0 through 10, then 65528, 65529, 65531, 65532 and 65533.
    object Adapter : StructAdapter<Attributes> {
      public override fun read(reader: ClusterPayloadReader): Attributes {
        // Runs first, with this cluster's id, so the container taken by readPayload comes from the
        // unwrapped payload.
        reader.unwrapPayload(id)
        val container = reader.readPayload()
        // Ids are appended in the order fields are read, so the list comes out ascending; a
        // payload with measuredValue, a non-null measurementUnit and the mandatory fields gives
        // [0, 8, 65528, 65529, 65531, 65532, 65533].
        val encodedAttributeList = mutableListOf<UInt>()
        val measuredValue =
          container.getFloat()
            .getOptionalNullable(
              tag = 0u,
              name = "MeasuredValue",
            ).let {
              // Tags 0 to 3 and 5 count as present whenever the field exists in the payload, even
              // if its value is null.
              if (it.isPresent) {
                encodedAttributeList.add(0u)
              }
              // getOrNull turns both an absent field and an explicit null into a Kotlin null.
              it.getOrNull()
            }
        val minMeasuredValue =
          container.getFloat()
            .getOptionalNullable(
              tag = 1u,
              name = "MinMeasuredValue",
            ).let {
              if (it.isPresent) {
                encodedAttributeList.add(1u)
              }
              it.getOrNull()
            }
        val maxMeasuredValue =
          container.getFloat()
            .getOptionalNullable(
              tag = 2u,
              name = "MaxMeasuredValue",
            ).let {
              if (it.isPresent) {
                encodedAttributeList.add(2u)
              }
              it.getOrNull()
            }
        val peakMeasuredValue =
          container.getFloat()
            .getOptionalNullable(
              tag = 3u,
              name = "PeakMeasuredValue",
            ).let {
              if (it.isPresent) {
                encodedAttributeList.add(3u)
              }
              it.getOrNull()
            }
        val peakMeasuredValueWindow =
          container.getUint()
            .getOptionalNullable(
              tag = 4u,
              name = "PeakMeasuredValueWindow",
            ).let {
              // Tags 4 and 6 to 10 are recorded only when present and non-null, so an explicit
              // null leaves the id out of attributeList and a later strict write skips the tag.
              if (it.isPresent && it.getValue() != null) {
                encodedAttributeList.add(4u)
              }
              it.getOrNull()
            }
        val averageMeasuredValue =
          container.getFloat()
            .getOptionalNullable(
              tag = 5u,
              name = "AverageMeasuredValue",
            ).let {
              if (it.isPresent) {
                encodedAttributeList.add(5u)
              }
              it.getOrNull()
            }
        val averageMeasuredValueWindow =
          container.getUint()
            .getOptionalNullable(
              tag = 6u,
              name = "AverageMeasuredValueWindow",
            ).let {
              if (it.isPresent && it.getValue() != null) {
                encodedAttributeList.add(6u)
              }
              it.getOrNull()
            }
        val uncertainty =
          container.getFloat()
            .getOptionalNullable(
              tag = 7u,
              name = "Uncertainty",
            ).let {
              if (it.isPresent && it.getValue() != null) {
                encodedAttributeList.add(7u)
              }
              it.getOrNull()
            }
        // Enum fields decode the raw number through the enum's EnumAdapter before the presence
        // check runs.
        val measurementUnit =
          container.enum(MeasurementUnitEnum.adapter)
            .getOptionalNullable(
              tag = 8u,
              name = "MeasurementUnit",
            ).let {
              if (it.isPresent && it.getValue() != null) {
                encodedAttributeList.add(8u)
              }
              it.getOrNull()
            }
        val measurementMedium =
          container.enum(MeasurementMediumEnum.adapter)
            .getOptionalNullable(
              tag = 9u,
              name = "MeasurementMedium",
            ).let {
              if (it.isPresent && it.getValue() != null) {
                encodedAttributeList.add(9u)
              }
              it.getOrNull()
            }
        val levelValue =
          container.enum(LevelValueEnum.adapter)
            .getOptionalNullable(
              tag = 10u,
              name = "LevelValue",
            ).let {
              if (it.isPresent && it.getValue() != null) {
                encodedAttributeList.add(10u)
              }
              it.getOrNull()
            }
        // From here on, fields are read with getList or get instead of getOptionalNullable, and
        // their ids are added without any presence check.
        val generatedCommandList =
          container.getUint().getList(
            tag = 65528u,
            name = "GeneratedCommandList",
          ).also {
            encodedAttributeList.add(65528u)
          }
        val acceptedCommandList =
          container.getUint().getList(
            tag = 65529u,
            name = "AcceptedCommandList",
          ).also {
            encodedAttributeList.add(65529u)
          }
        // Inject attributeList into encodedAttributeList
        encodedAttributeList.add(65531u)
        // Read after 65531 has been injected, which keeps the rebuilt list ascending.
        val featureMap =
          container.bitmap(Feature.adapter).get(
            tag = 65532u,
            name = "FeatureMap",
          ).also {
            encodedAttributeList.add(65532u)
          }
        val clusterRevision =
          container.getUshort().get(
            tag = 65533u,
            name = "ClusterRevision",
          ).also {
            encodedAttributeList.add(65533u)
          }
        // attributeList receives the rebuilt encodedAttributeList, not anything decoded from tag
        // 65531.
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
          attributeList = encodedAttributeList,
          featureMap = featureMap,
          clusterRevision = clusterRevision,
        )
      }

      /**
       * Wraps the payload with id, then writes every tag in the order read expects.
       */
      public override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)
        // With strict validation off, every optional tag is written and null values are handed to
        // the writer too; with it on, only ids in attributeList are written, so [0, 65528, 65529,
        // 65531, 65532, 65533] writes tag 0 and skips tags 1 to 10.
        if (!writer.strictOperationValidation || value.attributeList.contains(0u)) {
          writer.getFloat().write(
            tag = 0u,
            value = value.measuredValue,
          )
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(1u)) {
          writer.getFloat().write(
            tag = 1u,
            value = value.minMeasuredValue,
          )
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(2u)) {
          writer.getFloat().write(
            tag = 2u,
            value = value.maxMeasuredValue,
          )
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(3u)) {
          writer.getFloat().write(
            tag = 3u,
            value = value.peakMeasuredValue,
          )
        }
        // The two window attributes use the unsigned integer writer; every other numeric optional
        // tag uses the float writer.
        if (!writer.strictOperationValidation || value.attributeList.contains(4u)) {
          writer.getUint().write(
            tag = 4u,
            value = value.peakMeasuredValueWindow,
          )
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(5u)) {
          writer.getFloat().write(
            tag = 5u,
            value = value.averageMeasuredValue,
          )
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(6u)) {
          writer.getUint().write(
            tag = 6u,
            value = value.averageMeasuredValueWindow,
          )
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(7u)) {
          writer.getFloat().write(
            tag = 7u,
            value = value.uncertainty,
          )
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(8u)) {
          writer.enum(MeasurementUnitEnum.adapter).write(
            tag = 8u,
            value = value.measurementUnit,
          )
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(9u)) {
          writer.enum(MeasurementMediumEnum.adapter).write(
            tag = 9u,
            value = value.measurementMedium,
          )
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(10u)) {
          writer.enum(LevelValueEnum.adapter).write(
            tag = 10u,
            value = value.levelValue,
          )
        }
        // The five mandatory tags are written whatever strictOperationValidation is set to.
        writer.getUint().writeList(
          tag = 65528u,
          value = value.generatedCommandList,
        )
        writer.getUint().writeList(
          tag = 65529u,
          value = value.acceptedCommandList,
        )
        // attributeList is written exactly as given, so a hand-built list that leaves out an
        // optional id also makes strict writes skip that tag.
        writer.getUint().writeList(
          tag = 65531u,
          value = value.attributeList,
        )
        writer.bitmap(Feature.adapter).write(
          tag = 65532u,
          value = value.featureMap,
        )
        writer.getUshort().write(
          tag = 65533u,
          value = value.clusterRevision,
        )
      }
    }
  }

  /**
   * Immutable implementation of Attributes. Its defaults are all-null optional values, empty
   * command lists, a Feature with no flags, revision 0, and an attributeList naming all 16 ids, so
   * a strict write of a default instance still emits every optional tag.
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
    override val attributeList: List<UInt> = listOf(0u, 1u, 2u, 3u, 4u, 5u, 6u, 7u, 8u, 9u, 10u, 65528u, 65529u, 65531u, 65532u, 65533u),
    override val featureMap: Feature = Feature(),
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    /**
     * Copies each property from any Attributes implementation, so another implementation can be
     * turned into an AttributesImpl and then changed with copy.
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
      clusterRevision = other.clusterRevision,
    )

    /**
     * Every parameter defaults to the current value; changing an optional value leaves
     * attributeList as it was, so under strict validation a value whose id is not listed is still
     * not written.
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

    /**
     * Accepts any Attributes, not only AttributesImpl, and compares all 16 properties in
     * declaration order, returning at the first difference.
     */
    public override fun equals(other: Any?): Boolean {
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
     * Combines the same 16 properties that equals compares, multiplying by 31 at each step and
     * counting null as 0, so two equal AttributesImpl values hash alike.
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
     * Labels the output with the cluster name instead of the class name.
     */
    public override fun toString(): String =
      "FormaldehydeConcentrationMeasurement(measuredValue=${measuredValue}, minMeasuredValue=${minMeasuredValue}, maxMeasuredValue=${maxMeasuredValue}, peakMeasuredValue=${peakMeasuredValue}, peakMeasuredValueWindow=${peakMeasuredValueWindow}, averageMeasuredValue=${averageMeasuredValue}, averageMeasuredValueWindow=${averageMeasuredValueWindow}, uncertainty=${uncertainty}, measurementUnit=${measurementUnit}, measurementMedium=${measurementMedium}, levelValue=${levelValue}, generatedCommandList=${generatedCommandList}, acceptedCommandList=${acceptedCommandList}, attributeList=${attributeList}, featureMap=${featureMap}, clusterRevision=${clusterRevision})"

    /**
     * Exposes the shared Attributes.Adapter so callers can reach it from the implementation type.
     */
    public companion object {
      public val adapter: Attributes.Adapter =
        Attributes.Adapter
    }
  }

  /**
   * Feature flags of the cluster, one boolean per MaskFlags bit; all default to false.
   */
  data class Feature(
    val numericMeasurement: Boolean = false,
    val levelIndication: Boolean = false,
    val mediumLevel: Boolean = false,
    val criticalLevel: Boolean = false,
    val peakMeasurement: Boolean = false,
    val averageMeasurement: Boolean = false,
  ) : ClusterBitmap(ClusterId(1067u).traitId, "Feature") {
    public companion object {
      public val adapter: BitmapAdapter<Feature> =
        object : BitmapAdapter<Feature> {
          // Starts from an empty MutableBitmap and sets each flag's mask from its boolean;
          // numericMeasurement and peakMeasurement alone give masks 0x1 and 0x10, together 0x11.
          override fun toRaw(`value`: Feature): Bitmap {
            val bitmap = MutableBitmap()
            bitmap.set(MaskFlags.NumericMeasurement.value, value.numericMeasurement)
            bitmap.set(MaskFlags.LevelIndication.value, value.levelIndication)
            bitmap.set(MaskFlags.MediumLevel.value, value.mediumLevel)
            bitmap.set(MaskFlags.CriticalLevel.value, value.criticalLevel)
            bitmap.set(MaskFlags.PeakMeasurement.value, value.peakMeasurement)
            bitmap.set(MaskFlags.AverageMeasurement.value, value.averageMeasurement)
            return bitmap
          }

          // Reads each of the six masks back into a boolean, so any bit outside these masks is
          // dropped from the result.
          override fun toRuntime(`value`: Bitmap): Feature =
            Feature(
              numericMeasurement = value[MaskFlags.NumericMeasurement.value],
              levelIndication = value[MaskFlags.LevelIndication.value],
              mediumLevel = value[MaskFlags.MediumLevel.value],
              criticalLevel = value[MaskFlags.CriticalLevel.value],
              peakMeasurement = value[MaskFlags.PeakMeasurement.value],
              averageMeasurement = value[MaskFlags.AverageMeasurement.value],
            )
        }

      /**
       * Describes the flags by name and mask, built from the MaskFlags entries.
       */
      val bitmapDescriptor: BitmapDescriptor =
        object : BitmapDescriptor {
          override val name: String = "Feature"
          override val values: Map<ULong, EnumEntry> = MaskFlags.entries.toBitmapDescriptor()
        }
    }

    /**
     * Converts through adapter.toRaw and then Bitmap.toRaw, so the ULong has exactly the bits of
     * the set flags.
     */
    public override fun toRaw(): ULong = Bitmap.toRaw(adapter.toRaw(this))

    /**
     * Data model mask flags.
     */
    private enum class MaskFlags(
      override val `value`: ULong,
    ) : ClusterBitmapFlag {
      // Each mask is a distinct single bit, so the flags are independent; a new flag needs an
      // unused bit plus matching lines in both toRaw and toRuntime.
      NumericMeasurement(0x1uL),
      LevelIndication(0x2uL),
      MediumLevel(0x4uL),
      CriticalLevel(0x8uL),
      PeakMeasurement(0x10uL),
      AverageMeasurement(0x20uL),
    }

    public override fun toString(): String =
      "Feature(numericMeasurement=${numericMeasurement}, levelIndication=${levelIndication}, mediumLevel=${mediumLevel}, criticalLevel=${criticalLevel}, peakMeasurement=${peakMeasurement}, averageMeasurement=${averageMeasurement})"
  }

  /**
   * Enum of measurement units, each entry carrying its raw wire value; traitId and typeName keep
   * their defaults for every entry.
   */
  enum class MeasurementUnitEnum(
    override val `value`: ULong,
    override val traitId: String = ClusterId(1067u).traitId,
    override val typeName: String = "MeasurementUnitEnum",
  ) : ClusterEnum {
    PPM(0x0uL),
    PPB(0x1uL),
    PPT(0x2uL),
    MGM3(0x3uL),
    UGM3(0x4uL),
    NGM3(0x5uL),
    PM3(0x6uL),
    BQM3(0x7uL),
    /**
     * UnknownValue uses ULong.MAX_VALUE, far outside the 0x0 to 0x7 range of the real entries.
     */
    UnknownValue(ULong.MAX_VALUE),
    ;

    public companion object {
      /**
       * The adapter is built from values(), so it covers every entry, UnknownValue included.
       */
      public val adapter: EnumAdapter<MeasurementUnitEnum> = EnumAdapter(values())

      /**
       * Describes the enum by name and by a map from raw value to entry, built from entries.
       */
      val enumDescriptor: EnumDescriptor =
        object : EnumDescriptor {
          override val name: String = "MeasurementUnitEnum"
          override val values: Map<ULong, EnumEntry> = MeasurementUnitEnum.entries.toEnumDescriptor()
        }
    }

    /**
     * Joins the type name, converted with upperCamelToSnakeUpper, to the entry name with an
     * underscore, so UGM3 ends in _UGM3.
     */
    public fun toDescription(): String =
      "${"MeasurementUnitEnum".upperCamelToSnakeUpper()}_${name}"
  }

  /**
   * Enum of measurement media, built the same way as MeasurementUnitEnum.
   */
  enum class MeasurementMediumEnum(
    override val `value`: ULong,
    override val traitId: String = ClusterId(1067u).traitId,
    override val typeName: String = "MeasurementMediumEnum",
  ) : ClusterEnum {
    Air(0x0uL),
    Water(0x1uL),
    Soil(0x2uL),
    /**
     * Same ULong.MAX_VALUE entry as in the other enums, clear of the real values 0x0 to 0x2.
     */
    UnknownValue(ULong.MAX_VALUE),
    ;

    public companion object {
      /**
       * The adapter is built from values(), so it covers every entry, UnknownValue included.
       */
      public val adapter: EnumAdapter<MeasurementMediumEnum> = EnumAdapter(values())

      val enumDescriptor: EnumDescriptor =
        object : EnumDescriptor {
          override val name: String = "MeasurementMediumEnum"
          override val values: Map<ULong, EnumEntry> = MeasurementMediumEnum.entries.toEnumDescriptor()
        }
    }

    /**
     * Same naming rule as MeasurementUnitEnum.toDescription, so Water ends in _Water.
     */
    public fun toDescription(): String =
      "${"MeasurementMediumEnum".upperCamelToSnakeUpper()}_${name}"
  }

  /**
   * Enum of coarse concentration levels, built the same way as the other two enums.
   */
  enum class LevelValueEnum(
    override val `value`: ULong,
    override val traitId: String = ClusterId(1067u).traitId,
    override val typeName: String = "LevelValueEnum",
  ) : ClusterEnum {
    /**
     * Unknown is a real wire value, 0x0, and is a separate entry from UnknownValue.
     */
    Unknown(0x0uL),
    Low(0x1uL),
    Medium(0x2uL),
    High(0x3uL),
    Critical(0x4uL),
    /**
     * UnknownValue sits at ULong.MAX_VALUE, so it cannot collide with Unknown or the levels 0x1 to
     * 0x4.
     */
    UnknownValue(ULong.MAX_VALUE),
    ;

    public companion object {
      /**
       * The adapter is built from values(), so it covers every entry, both Unknown and
       * UnknownValue included.
       */
      public val adapter: EnumAdapter<LevelValueEnum> = EnumAdapter(values())

      val enumDescriptor: EnumDescriptor =
        object : EnumDescriptor {
          override val name: String = "LevelValueEnum"
          override val values: Map<ULong, EnumEntry> = LevelValueEnum.entries.toEnumDescriptor()
        }
    }

    /**
     * Builds the description from the converted type name and the entry name, so Critical ends in
     * _Critical.
     */
    public fun toDescription(): String =
      "${"LevelValueEnum".upperCamelToSnakeUpper()}_${name}"
  }
}
