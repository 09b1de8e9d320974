/*
 * Maps one cluster, with id 0x413, between a decoded payload and typed Kotlin values for nitrogen
 * dioxide concentration readings. Attributes is the read-only view. Its Adapter turns a
 * ClusterPayloadReader into an AttributesImpl and writes any Attributes back through a
 * ClusterPayloadWriter, and both directions are framed by the shared id. While reading, the
 * adapter rebuilds attributeList from the fields it finds. While writing, that list decides which
 * optional fields are emitted when the writer's strict validation is on. Feature packs six Boolean
 * flags into a bitmap, and the three enums translate numeric codes into named entries through
 * their adapters.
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
import com.google.home.matter.serialization.ClusterPayload
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.EnumAdapter
import com.google.home.matter.serialization.MutableBitmap
import com.google.home.matter.serialization.OptionalValue
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.matter.serialization.upperCamelToSnakeUpper
import com.google.home.toBitmapDescriptor
import com.google.home.toEnumDescriptor

/** NO₂ Concentration Measurement */
public object NitrogenDioxideConcentrationMeasurementTrait {
  /**
   * The cluster id that frames payloads in the adapter's read and write. Feature and the enums
   * build their traitId from a new ClusterId with the same 0x413 number, not from this value.
   */
  public val id: ClusterId = ClusterId(0x413U, "NitrogenDioxideConcentrationMeasurement")

  /**
   * Read-only view of every attribute of the cluster. Optional readings are nullable, while the
   * command lists, attribute list, feature map and revision are always set, as their types
   * require. Implementations get tag-based lookup and the descriptor from the defaults below.
   */
  public interface Attributes : ClusterStruct {
    // Every implementation shares this one descriptor, so generic code that walks fields by tag
    // sees the same layout whatever the concrete class.
    public override val descriptor: StructDescriptor
      get() = NitrogenDioxideConcentrationMeasurement.Attribute.structDescriptor

    // Resolves a numeric attribute tag to the matching property, using the tags declared on the
    // descriptor's attributes. A tag not listed here yields null, which looks the same as an
    // optional attribute that holds null.
    public override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      NitrogenDioxideConcentrationMeasurement.Attribute.measuredValue.tag -> measuredValue
      
      NitrogenDioxideConcentrationMeasurement.Attribute.minMeasuredValue.tag -> minMeasuredValue
      
      NitrogenDioxideConcentrationMeasurement.Attribute.maxMeasuredValue.tag -> maxMeasuredValue
      
      NitrogenDioxideConcentrationMeasurement.Attribute.peakMeasuredValue.tag -> peakMeasuredValue
      
      NitrogenDioxideConcentrationMeasurement.Attribute.peakMeasuredValueWindow.tag -> peakMeasuredValueWindow
      
      NitrogenDioxideConcentrationMeasurement.Attribute.averageMeasuredValue.tag -> averageMeasuredValue
      
      NitrogenDioxideConcentrationMeasurement.Attribute.averageMeasuredValueWindow.tag ->
          averageMeasuredValueWindow
      
      NitrogenDioxideConcentrationMeasurement.Attribute.uncertainty.tag -> uncertainty
      
      NitrogenDioxideConcentrationMeasurement.Attribute.measurementUnit.tag -> measurementUnit
      
      NitrogenDioxideConcentrationMeasurement.Attribute.measurementMedium.tag -> measurementMedium
      
      NitrogenDioxideConcentrationMeasurement.Attribute.levelValue.tag -> levelValue
      
      NitrogenDioxideConcentrationMeasurement.Attribute.generatedCommandList.tag -> generatedCommandList
      
      NitrogenDioxideConcentrationMeasurement.Attribute.acceptedCommandList.tag -> acceptedCommandList
      
      // Answered from the property, so it returns whatever list the instance was built with,
      // including the list rebuilt during read.
      NitrogenDioxideConcentrationMeasurement.Attribute.attributeList.tag -> attributeList
      
      NitrogenDioxideConcentrationMeasurement.Attribute.featureMap.tag -> featureMap
      
      NitrogenDioxideConcentrationMeasurement.Attribute.clusterRevision.tag -> clusterRevision
      
      else -> null
    }

    /** Measured NO₂ concentration value in the units specified by MeasurementUnit. */
    public val measuredValue: Float?

    /** Minimum NO₂ concentration measured value in the units specified by MeasurementUnit. */
    public val minMeasuredValue: Float?

    /** Maximum NO₂ concentration measured value in the units specified by MeasurementUnit. */
    public val maxMeasuredValue: Float?

    /** Peak NO₂ concentration measured value in the units specified by MeasurementUnit. */
    public val peakMeasuredValue: Float?

    /** Peak NO₂ concentration measured value window. */
    public val peakMeasuredValueWindow: UInt?

    /** Average NO₂ concentration measured value in the units specified by MeasurementUnit. */
    public val averageMeasuredValue: Float?

    /** Average NO₂ concentration measured value window. */
    public val averageMeasuredValueWindow: UInt?

    /** The absolute uncertainty of the most recent reported measurement, measured in MeasurementUnit */
    public val uncertainty: Float?

    /** Unit of NO₂ measurement. */
    public val measurementUnit: MeasurementUnitEnum?

    /** Measurement medium for which the NO₂ concentration is being measured. */
    public val measurementMedium: MeasurementMediumEnum?

    /** Indicates a level corresponding to current measured value. */
    public val levelValue: LevelValueEnum?

    /** Indicates the list of client generated commands. */
    public val generatedCommandList: List<UInt>

    /** Indicates the list of accepted commands. */
    public val acceptedCommandList: List<UInt>

    /** Indicates the attribute list. */
    public val attributeList: List<UInt>

    /** Indicates the features supported by this cluster instance. */
    public val featureMap: Feature

    /** Indicates the revision of the cluster specification. */
    public val clusterRevision: UShort

    // One stateless adapter, also reachable through AttributesImpl.adapter. Read and write handle
    // tags in the same ascending order: optional readings 0x0 to 0xA first, then the global
    // attributes 0xFFF8 to 0xFFFD.
    public object Adapter : StructAdapter<Attributes> {
      /**
       * Builds an AttributesImpl field by field and derives attributeList from which optional tags
       * were found. The result's list therefore describes the payload, not any list carried inside
       * it.
       */
      public override fun read(reader: ClusterPayloadReader): Attributes {
        // Runs before readPayload so the reader works on the payload framed for this cluster's id;
        // write mirrors it with wrapPayload.
        reader.unwrapPayload(id)
        val payload: ClusterPayload = reader.readPayload()
        // Filled in ascending tag order as each field is examined, and stored as the instance's
        // attributeList.
        var _attributeList = mutableListOf<UInt>()
        // getOptionalNullable tells an absent tag apart from a tag present with a null value.
        // getOrNull below then turns both cases into null for the stored property, so only
        // attributeList keeps the difference.
        var __measuredValue: OptionalValue<Float?> = payload.float.getOptionalNullable(0x0U, "MeasuredValue")
        // For tags 0x0 to 0x3 and 0x5, presence alone counts, so a reading sent as an explicit
        // null still enters attributeList.
        if (__measuredValue.isPresent) {
          _attributeList.add(0x0U)
        }
        var _measuredValue: Float? = __measuredValue.getOrNull()
        var __minMeasuredValue: OptionalValue<Float?> =
            payload.float.getOptionalNullable(0x1U, "MinMeasuredValue")
        if (__minMeasuredValue.isPresent) {
          _attributeList.add(0x1U)
        }
        var _minMeasuredValue: Float? = __minMeasuredValue.getOrNull()
        var __maxMeasuredValue: OptionalValue<Float?> =
            payload.float.getOptionalNullable(0x2U, "MaxMeasuredValue")
        if (__maxMeasuredValue.isPresent) {
          _attributeList.add(0x2U)
        }
        var _maxMeasuredValue: Float? = __maxMeasuredValue.getOrNull()
        var __peakMeasuredValue: OptionalValue<Float?> =
            payload.float.getOptionalNullable(0x3U, "PeakMeasuredValue")
        if (__peakMeasuredValue.isPresent) {
          _attributeList.add(0x3U)
        }
        var _peakMeasuredValue: Float? = __peakMeasuredValue.getOrNull()
        var __peakMeasuredValueWindow: OptionalValue<UInt?> =
            payload.uint.getOptionalNullable(0x4U, "PeakMeasuredValueWindow")
        // Tags 0x4, 0x6, 0x7 and the enum tags 0x8 to 0xA need both presence and a non-null value.
        // For example, a payload with MeasuredValue and PeakMeasuredValueWindow both present as
        // null yields a list that holds 0x0 but not 0x4.
        if (__peakMeasuredValueWindow.isPresent && __peakMeasuredValueWindow.value != null) {
          _attributeList.add(0x4U)
        }
        var _peakMeasuredValueWindow: UInt? = __peakMeasuredValueWindow.getOrNull()
        var __averageMeasuredValue: OptionalValue<Float?> =
            payload.float.getOptionalNullable(0x5U, "AverageMeasuredValue")
        if (__averageMeasuredValue.isPresent) {
          _attributeList.add(0x5U)
        }
        var _averageMeasuredValue: Float? = __averageMeasuredValue.getOrNull()
        var __averageMeasuredValueWindow: OptionalValue<UInt?> =
            payload.uint.getOptionalNullable(0x6U, "AverageMeasuredValueWindow")
        if (__averageMeasuredValueWindow.isPresent && __averageMeasuredValueWindow.value != null) {
          _attributeList.add(0x6U)
        }
        var _averageMeasuredValueWindow: UInt? = __averageMeasuredValueWindow.getOrNull()
        var __uncertainty: OptionalValue<Float?> = payload.float.getOptionalNullable(0x7U, "Uncertainty")
        if (__uncertainty.isPresent && __uncertainty.value != null) {
          _attributeList.add(0x7U)
        }
        var _uncertainty: Float? = __uncertainty.getOrNull()
        var __measurementUnit: OptionalValue<MeasurementUnitEnum?> =
            payload.enum(MeasurementUnitEnum.adapter).getOptionalNullable(0x8U, "MeasurementUnit")
        if (__measurementUnit.isPresent && __measurementUnit.value != null) {
          _attributeList.add(0x8U)
        }
        var _measurementUnit: MeasurementUnitEnum? = __measurementUnit.getOrNull()
        var __measurementMedium: OptionalValue<MeasurementMediumEnum?> =
            payload.enum(MeasurementMediumEnum.adapter).getOptionalNullable(0x9U, "MeasurementMedium")
        if (__measurementMedium.isPresent && __measurementMedium.value != null) {
          _attributeList.add(0x9U)
        }
        var _measurementMedium: MeasurementMediumEnum? = __measurementMedium.getOrNull()
        var __levelValue: OptionalValue<LevelValueEnum?> =
            payload.enum(LevelValueEnum.adapter).getOptionalNullable(0xAU, "LevelValue")
        if (__levelValue.isPresent && __levelValue.value != null) {
          _attributeList.add(0xAU)
        }
        var _levelValue: LevelValueEnum? = __levelValue.getOrNull()
        // The command lists, feature map and revision are read with getList or get rather than
        // getOptionalNullable, so these tags are treated as required and are added to the list
        // unconditionally.
        var _generatedCommandList: List<UInt> = payload.uint.getList(0xFFF8U, "GeneratedCommandList"
            )
        _attributeList.add(0xFFF8U)
        var _acceptedCommandList: List<UInt> = payload.uint.getList(0xFFF9U, "AcceptedCommandList"
            )
        _attributeList.add(0xFFF9U)
        // 0xFFFB, the attribute list's own tag, is added without reading anything from the
        // payload, because the list is rebuilt here. If no optional tags were found, the final
        // list is [0xFFF8, 0xFFF9, 0xFFFB, 0xFFFC, 0xFFFD].
        _attributeList.add(0xFFFBU)
        // The raw bitmap becomes Feature flags through Feature.adapter.toRuntime.
        var _featureMap: Feature = payload.bitmap(Feature.adapter).get(0xFFFCU, "FeatureMap")
        _attributeList.add(0xFFFCU)
        // Read as a plain ushort; an AttributesImpl built directly, without a payload, defaults
        // this to 0 instead.
        var _clusterRevision: UShort = payload.ushort.get(0xFFFDU, "ClusterRevision")
        _attributeList.add(0xFFFDU)
        // Named arguments pass every value read above to the constructor; the stored attributeList
        // is the mutable list built above, exposed as List.
        return AttributesImpl(
          measuredValue = _measuredValue,
          minMeasuredValue = _minMeasuredValue,
          maxMeasuredValue = _maxMeasuredValue,
          peakMeasuredValue = _peakMeasuredValue,
          peakMeasuredValueWindow = _peakMeasuredValueWindow,
          averageMeasuredValue = _averageMeasuredValue,
          averageMeasuredValueWindow = _averageMeasuredValueWindow,
          uncertainty = _uncertainty,
          measurementUnit = _measurementUnit,
          measurementMedium = _measurementMedium,
          levelValue = _levelValue,
          generatedCommandList = _generatedCommandList,
          acceptedCommandList = _acceptedCommandList,
          attributeList = _attributeList,
          featureMap = _featureMap,
          clusterRevision = _clusterRevision,
        )
      }

      /**
       * Emits the payload in the same tag order that read uses. Optional readings are filtered by
       * attributeList only when the writer asks for strict validation.
       */
      public override fun write(writer: ClusterPayloadWriter, `value`: Attributes) {
        writer.wrapPayload(id)
        // With strictOperationValidation off, every optional tag is written, nulls included. With
        // it on, a tag is written only if it is listed. For example, attributeList [0x0, 0xFFF8,
        // 0xFFF9, 0xFFFB, 0xFFFC, 0xFFFD] writes measuredValue and skips tags 0x1 to 0xA even if
        // they hold values. A default AttributesImpl lists all sixteen tags, so it writes every
        // field either way.
        if (!writer.strictOperationValidation || value.attributeList.contains(0x0U)) {
          writer.float.write(0x0U, value.measuredValue)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x1U)) {
          writer.float.write(0x1U, value.minMeasuredValue)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x2U)) {
          writer.float.write(0x2U, value.maxMeasuredValue)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x3U)) {
          writer.float.write(0x3U, value.peakMeasuredValue)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x4U)) {
          writer.uint.write(0x4U, value.peakMeasuredValueWindow)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x5U)) {
          writer.float.write(0x5U, value.averageMeasuredValue)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x6U)) {
          writer.uint.write(0x6U, value.averageMeasuredValueWindow)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x7U)) {
          writer.float.write(0x7U, value.uncertainty)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x8U)) {
          // Enum values are encoded through the same adapter that read decodes with, so the
          // numeric codes match in both directions.
          writer.enum(MeasurementUnitEnum.adapter).write(0x8U, value.measurementUnit)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x9U)) {
          writer.enum(MeasurementMediumEnum.adapter).write(0x9U, value.measurementMedium)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0xAU)) {
          writer.enum(LevelValueEnum.adapter).write(0xAU, value.levelValue)
        }
        // The global attributes are written whatever the strict setting or attributeList holds.
        writer.uint.writeList(0xFFF8U, value.generatedCommandList)
        writer.uint.writeList(0xFFF9U, value.acceptedCommandList)
        // Written exactly as the caller supplied it, so a list built by read, which contains
        // 0xFFFB, comes back unchanged on the next read of that tag set.
        writer.uint.writeList(0xFFFBU, value.attributeList)
        writer.bitmap(Feature.adapter).write(0xFFFCU, value.featureMap)
        writer.ushort.write(0xFFFDU, value.clusterRevision)
      }
    }
  }

  /** Runtime Datastructure for [Attributes] */
  public open class AttributesImpl(
    /**
     * Measured NO₂ concentration value in the units specified by MeasurementUnit.
     *
    */
    public override val measuredValue: Float? = null,
    /**
     * Minimum NO₂ concentration measured value in the units specified by MeasurementUnit.
     *
    */
    public override val minMeasuredValue: Float? = null,
    /**
     * Maximum NO₂ concentration measured value in the units specified by MeasurementUnit.
     *
    */
    public override val maxMeasuredValue: Float? = null,
    /**
     * Peak NO₂ concentration measured value in the units specified by MeasurementUnit.
     *
    */
    public override val peakMeasuredValue: Float? = null,
    /**
     * Peak NO₂ concentration measured value window.
     *
    */
    public override val peakMeasuredValueWindow: UInt? = null,
    /**
     * Average NO₂ concentration measured value in the units specified by MeasurementUnit.
     *
    */
    public override val averageMeasuredValue: Float? = null,
    /**
     * Average NO₂ concentration measured value window.
     *
    */
    public override val averageMeasuredValueWindow: UInt? = null,
    /**
     * The absolute uncertainty of the most recent reported measurement, measured in MeasurementUnit
     *
    */
    public override val uncertainty: Float? = null,
    /**
     * Unit of NO₂ measurement.
     *
    */
    public override val measurementUnit: MeasurementUnitEnum? = null,
    /**
     * Measurement medium for which the NO₂ concentration is being measured.
     *
    */
    public override val measurementMedium: MeasurementMediumEnum? = null,
    /**
     * Indicates a level corresponding to current measured value.
     *
    */
    public override val levelValue: LevelValueEnum? = null,
    /**
     * Indicates the list of client generated commands.
     *
    */
    public override val generatedCommandList: List<UInt> = emptyList(),
    /**
     * Indicates the list of accepted commands.
     *
    */
    public override val acceptedCommandList: List<UInt> = emptyList(),
    /**
     * Indicates the attribute list.
     *
    */
    public override val attributeList: List<UInt> = listOf(0x0U, 0x1U, 0x2U, 0x3U, 0x4U, 0x5U, 0x6U,
        0x7U, 0x8U, 0x9U, 0xAU, 0xFFF8U, 0xFFF9U, 0xFFFBU, 0xFFFCU, 0xFFFDU),
    /**
     * Indicates the features supported by this cluster instance.
     *
    */
    public override val featureMap: Feature = Feature(),
    /**
     * Indicates the revision of the cluster specification.
     *
    */
    public override val clusterRevision: UShort = 0u,
  ) : Attributes {
    /**
     * Builds an AttributesImpl from any Attributes by passing each property across as-is; the
     * lists and the Feature value are the same objects the source returns.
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
     * Returns a new instance with the chosen properties replaced and the rest taken from this one.
     * attributeList is kept unless it is replaced too, so under strict validation a field set here
     * whose tag is missing from the list is still not written.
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

    // Equal to any Attributes implementation with the same values.
    public override fun equals(other: Any?): Boolean {
      // Identity shortcut before comparing fields one by one.
      if (this === other) return true
      // Accepts any Attributes implementation, not only AttributesImpl, so equality depends on
      // property values, not on the class.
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
      // Lists compare element by element in order, so the same tags in a different order make the
      // objects unequal.
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      return clusterRevision == other.clusterRevision
    }

    /**
     * Folds each property into the result in declaration order with the multiplier 31, starting
     * from 1. A null optional contributes 0, so two instances equal under equals above hash alike.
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
     * Renders the cluster name followed by every property as name=value in declaration order; null
     * optionals print as null.
     */
    public override fun toString(): String = buildString {
      append("NitrogenDioxideConcentrationMeasurement(")
      append("measuredValue=")
      append(measuredValue)
      append(", minMeasuredValue=")
      append(minMeasuredValue)
      append(", maxMeasuredValue=")
      append(maxMeasuredValue)
      append(", peakMeasuredValue=")
      append(peakMeasuredValue)
      append(", peakMeasuredValueWindow=")
      append(peakMeasuredValueWindow)
      append(", averageMeasuredValue=")
      append(averageMeasuredValue)
      append(", averageMeasuredValueWindow=")
      append(averageMeasuredValueWindow)
      append(", uncertainty=")
      append(uncertainty)
      append(", measurementUnit=")
      append(measurementUnit)
      append(", measurementMedium=")
      append(measurementMedium)
      append(", levelValue=")
      append(levelValue)
      append(", generatedCommandList=")
      append(generatedCommandList)
      append(", acceptedCommandList=")
      append(acceptedCommandList)
      append(", attributeList=")
      append(attributeList)
      append(", featureMap=")
      append(featureMap)
      append(", clusterRevision=")
      append(clusterRevision)
      append(")")
    }

    public companion object {
      /**
       * Exposes the shared Attributes.Adapter from the implementation class, so callers holding
       * AttributesImpl can reach the serializer directly.
       */
      public val adapter: Attributes.Adapter = Attributes.Adapter
    }
  }

  /** Features of the Nitrogen Dioxide Concentration Measurement cluster. */
  public data class Feature(
    public val numericMeasurement: Boolean = false,
    public val levelIndication: Boolean = false,
    public val mediumLevel: Boolean = false,
    public val criticalLevel: Boolean = false,
    public val peakMeasurement: Boolean = false,
    public val averageMeasurement: Boolean = false,
  ) : ClusterBitmap(ClusterId(0x413U).traitId, typeName = "Feature") {
    /**
     * Converts the flags to a Bitmap through the companion adapter, then to the raw ULong form
     * with Bitmap.toRaw.
     */
    public override fun toRaw(): ULong = Bitmap.toRaw(adapter.toRaw(this))

    public override fun toString(): String = buildString {
      append("Feature(")
      append("numericMeasurement=")
      append(numericMeasurement)
      append(", levelIndication=")
      append(levelIndication)
      append(", mediumLevel=")
      append(mediumLevel)
      append(", criticalLevel=")
      append(criticalLevel)
      append(", peakMeasurement=")
      append(peakMeasurement)
      append(", averageMeasurement=")
      append(averageMeasurement)
      append(")")
    }

    public companion object {
      /**
       * Describes each flag mask with its entry; it is derived from MaskFlags, so it stays aligned
       * with the adapter below.
       */
      public val bitmapDescriptor: BitmapDescriptor = object : BitmapDescriptor { 
        override val name: String = "Feature"
        // Built from MaskFlags.entries, so each of the six masks appears under its flag entry.
        override val values: Map<ULong, EnumEntry> = MaskFlags.entries.toBitmapDescriptor()
      }

      /**
       * Converts between Feature and a Bitmap by setting or reading one flag per property, each
       * keyed by its MaskFlags mask.
       */
      public val adapter: BitmapAdapter<Feature> = object : BitmapAdapter<Feature> { 
        override fun toRaw(`value`: Feature): Bitmap {
          // Starts from a new bitmap and sets each of the six flags explicitly, true or false. For
          // example, numericMeasurement and peakMeasurement set to true mark the flags with masks
          // 1 and 16 and clear the other four.
          val mask = MutableBitmap()
          mask[MaskFlags.NumericMeasurement.value] = value.numericMeasurement
          mask[MaskFlags.LevelIndication.value] = value.levelIndication
          mask[MaskFlags.MediumLevel.value] = value.mediumLevel
          mask[MaskFlags.CriticalLevel.value] = value.criticalLevel
          mask[MaskFlags.PeakMeasurement.value] = value.peakMeasurement
          mask[MaskFlags.AverageMeasurement.value] = value.averageMeasurement
          return mask
        }

        // Reads each property from its own mask. Bits outside the six masks have no property, so
        // they are not kept in the resulting Feature.
        override fun toRuntime(`value`: Bitmap): Feature = Feature(
          numericMeasurement = value[MaskFlags.NumericMeasurement.value],
          levelIndication = value[MaskFlags.LevelIndication.value],
          mediumLevel = value[MaskFlags.MediumLevel.value],
          criticalLevel = value[MaskFlags.CriticalLevel.value],
          peakMeasurement = value[MaskFlags.PeakMeasurement.value],
          averageMeasurement = value[MaskFlags.AverageMeasurement.value],
        )
      }
    }

    /**
     * Each mask is a distinct power of two from 1 to 32, so no two flags overlap. The enum is
     * private, so the masks are reachable only through the descriptor and the adapter.
     */
    private enum class MaskFlags(
      public override val value: ULong,
    ) : ClusterBitmapFlag {
      NumericMeasurement(1UL),
      LevelIndication(2UL),
      MediumLevel(4UL),
      CriticalLevel(8UL),
      PeakMeasurement(16UL),
      AverageMeasurement(32UL),
    }
  }

  /** Unit of NO₂ measurement */
  public enum class MeasurementUnitEnum(
    public override val `value`: ULong,
    public override val traitId: String = ClusterId(0x413U).traitId,
    public override val typeName: String = "MeasurementUnitEnum",
  ) : ClusterEnum {
    /**
     * Codes 0 to 7 are the wire values of the units; MeasurementUnitEnum.adapter maps them to
     * these entries.
     */
    PPM(0UL),
    PPB(1UL),
    PPT(2UL),
    MGM3(3UL),
    UGM3(4UL),
    NGM3(5UL),
    PM3(6UL),
    BQM3(7UL),
    /**
     * UnknownValue holds the largest ULong, outside the 0 to 7 range of the listed codes.
     */
    UnknownValue(0xFFFFFFFFFFFFFFFFUL),
    ;

    /**
     * Prefixes the entry name with the type name as converted by upperCamelToSnakeUpper, joined by
     * an underscore, so each description also names its type.
     */
    public fun toDescription(): String = "${"MeasurementUnitEnum".upperCamelToSnakeUpper()}_$this"

    public companion object {
      public val enumDescriptor: EnumDescriptor = object : EnumDescriptor { 
        override val name: String = "MeasurementUnitEnum"
        // Built from all entries, UnknownValue included, under the same name as typeName.
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }

      /**
       * Built from every entry, UnknownValue included. The Attributes adapter uses this instance
       * to read and write tag 0x8.
       */
      public val adapter: EnumAdapter<MeasurementUnitEnum> =
          EnumAdapter<MeasurementUnitEnum>(values())
    }
  }

  /** Measurement medium for which the NO₂ concentration is being measured */
  public enum class MeasurementMediumEnum(
    public override val `value`: ULong,
    public override val traitId: String = ClusterId(0x413U).traitId,
    public override val typeName: String = "MeasurementMediumEnum",
  ) : ClusterEnum {
    /**
     * Codes 0 to 2 are the wire values of the media, decoded through
     * MeasurementMediumEnum.adapter.
     */
    Air(0UL),
    Water(1UL),
    Soil(2UL),
    /**
     * Like the other enums, UnknownValue takes the largest ULong, outside the listed 0 to 2 range.
     */
    UnknownValue(0xFFFFFFFFFFFFFFFFUL),
    ;

    /**
     * Same scheme as MeasurementUnitEnum.toDescription, using this type's name as the prefix.
     */
    public fun toDescription(): String = "${"MeasurementMediumEnum".upperCamelToSnakeUpper()}_$this"

    public companion object {
      public val enumDescriptor: EnumDescriptor = object : EnumDescriptor { 
        override val name: String = "MeasurementMediumEnum"
        // Derived from entries, so the descriptor and the adapter below cover the same four
        // values.
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }

      /**
       * The Attributes adapter uses this instance to read and write tag 0x9.
       */
      public val adapter: EnumAdapter<MeasurementMediumEnum> =
          EnumAdapter<MeasurementMediumEnum>(values())
    }
  }

  /** Indicates a level depending on defined thresholds */
  public enum class LevelValueEnum(
    public override val `value`: ULong,
    public override val traitId: String = ClusterId(0x413U).traitId,
    public override val typeName: String = "LevelValueEnum",
  ) : ClusterEnum {
    /**
     * Unknown, with code 0, is a listed level of its own and is separate from UnknownValue below.
     */
    Unknown(0UL),
    Low(1UL),
    Medium(2UL),
    High(3UL),
    Critical(4UL),
    /**
     * Takes the largest ULong, outside the 0 to 4 range of the listed levels.
     */
    UnknownValue(0xFFFFFFFFFFFFFFFFUL),
    ;

    /**
     * Same scheme as the other toDescription methods, prefixed with this type's name.
     */
    public fun toDescription(): String = "${"LevelValueEnum".upperCamelToSnakeUpper()}_$this"

    public companion object {
      public val enumDescriptor: EnumDescriptor = object : EnumDescriptor { 
        override val name: String = "LevelValueEnum"
        // Derived from entries, so all six levels, UnknownValue included, appear in the
        // descriptor.
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }

      /**
       * The Attributes adapter uses this instance to read and write tag 0xA.
       */
      public val adapter: EnumAdapter<LevelValueEnum> =
          EnumAdapter<LevelValueEnum>(values())
    }
  }
}
