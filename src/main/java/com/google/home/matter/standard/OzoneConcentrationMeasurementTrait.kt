/*
 * Models cluster 0x041D: a read-only attribute view, a default implementation of it, a feature
 * bitmap and three value enums, plus the codec that turns payloads into attribute objects and
 * back. Decoding runs through Attributes.Adapter.read, which unwraps the payload, reads each field
 * by its numeric tag and returns an AttributesImpl whose attributeList records which tags it
 * treated as present. Encoding runs through write, which checks that same attributeList when the
 * writer has strict operation validation on. So the list built while reading one payload decides
 * which optional fields a later strict write emits. Feature and the enums convert between Kotlin
 * values and raw numbers through their companion adapters, and their descriptors expose the bits
 * and entries by name and value.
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
 * Ozone Concentration Measurement cluster (0x041D).
 */
public object OzoneConcentrationMeasurementTrait {

  /**
   * OzoneConcentrationMeasurement attributes.
   */
  public interface Attributes : ClusterStruct {
    /** 0x0000 MeasuredValue **/
    public val measuredValue: Float?

    /** 0x0001 MinMeasuredValue **/
    public val minMeasuredValue: Float?

    /** 0x0002 MaxMeasuredValue **/
    public val maxMeasuredValue: Float?

    /** 0x0003 PeakMeasuredValue **/
    public val peakMeasuredValue: Float?

    /** 0x0004 PeakMeasuredValueWindow **/
    public val peakMeasuredValueWindow: UInt?

    /** 0x0005 AverageMeasuredValue **/
    public val averageMeasuredValue: Float?

    /** 0x0006 AverageMeasuredValueWindow **/
    public val averageMeasuredValueWindow: UInt?

    /** 0x0007 Uncertainty **/
    public val uncertainty: Float?

    /** 0x0008 MeasurementUnit **/
    public val measurementUnit: MeasurementUnitEnum?

    /** 0x0009 MeasurementMedium **/
    public val measurementMedium: MeasurementMediumEnum?

    /** 0x000A LevelValue **/
    public val levelValue: LevelValueEnum?

    /** 0xFFF8 GeneratedCommandList [list] **/
    public val generatedCommandList: List<UInt>

    /** 0xFFF9 AcceptedCommandList [list] **/
    public val acceptedCommandList: List<UInt>

    /** 0xFFFB AttributeList [list] **/
    public val attributeList: List<UInt>

    /** 0xFFFC FeatureMap **/
    public val featureMap: Feature

    /** 0xFFFD ClusterRevision **/
    public val clusterRevision: UShort

    /**
     * Field metadata comes from OzoneConcentrationMeasurement.Attribute, the same object whose
     * tags getFieldValueById matches on, so the descriptor and the lookup draw on one source of
     * tags.
     */
    override val descriptor: StructDescriptor
      get() = OzoneConcentrationMeasurement.Attribute.structDescriptor

    /**
     * Maps a numeric tag to the property it names. Any tag outside the sixteen listed returns
     * null, which is also what an unset optional attribute returns, so a null result alone does
     * not tell an unknown tag from an absent value.
     */
    override fun getFieldValueById(tagId: UInt): Any? =
        when (tagId) {
          OzoneConcentrationMeasurement.Attribute.measuredValue.tag -> this.measuredValue
          OzoneConcentrationMeasurement.Attribute.minMeasuredValue.tag -> this.minMeasuredValue
          OzoneConcentrationMeasurement.Attribute.maxMeasuredValue.tag -> this.maxMeasuredValue
          OzoneConcentrationMeasurement.Attribute.peakMeasuredValue.tag -> this.peakMeasuredValue
          OzoneConcentrationMeasurement.Attribute.peakMeasuredValueWindow.tag -> this.peakMeasuredValueWindow
          OzoneConcentrationMeasurement.Attribute.averageMeasuredValue.tag -> this.averageMeasuredValue
          OzoneConcentrationMeasurement.Attribute.averageMeasuredValueWindow.tag -> this.averageMeasuredValueWindow
          OzoneConcentrationMeasurement.Attribute.uncertainty.tag -> this.uncertainty
          OzoneConcentrationMeasurement.Attribute.measurementUnit.tag -> this.measurementUnit
          OzoneConcentrationMeasurement.Attribute.measurementMedium.tag -> this.measurementMedium
          OzoneConcentrationMeasurement.Attribute.levelValue.tag -> this.levelValue
          OzoneConcentrationMeasurement.Attribute.generatedCommandList.tag -> this.generatedCommandList
          OzoneConcentrationMeasurement.Attribute.acceptedCommandList.tag -> this.acceptedCommandList
          OzoneConcentrationMeasurement.Attribute.attributeList.tag -> this.attributeList
          OzoneConcentrationMeasurement.Attribute.featureMap.tag -> this.featureMap
          OzoneConcentrationMeasurement.Attribute.clusterRevision.tag -> this.clusterRevision
          else -> null
        }

    /**
     * Companion of the interface, reached as Attributes.Adapter or through AttributesImpl.adapter.
     * Read and write repeat the same tag numbers by hand, so a tag changed in one has to change in
     * the other.
     */
    public companion object Adapter : StructAdapter<Attributes> {
      // Attributes found in the payload are collected into the attribute list.
      override fun read(reader: ClusterPayloadReader): Attributes {
        // Comes before readPayload, so every field below is read from the payload unwrapped with
        // id.
        reader.unwrapPayload(id)
        val payload = reader.readPayload()
        // Tags are appended in reading order, so attributeList holds the enabled optional tags in
        // ascending order, followed by 0xFFF8, 0xFFF9, 0xFFFB, 0xFFFC and 0xFFFD.
        val enabledAttributes = mutableListOf<UInt>()

        // For this tag and for 0x0001, 0x0002, 0x0003 and 0x0005, presence alone enables the
        // attribute: a tag sent with an explicit null still lands in attributeList, while the
        // property reads null.
        val measuredValue =
            payload.float
                .getOptionalNullable(0x0000u, "MeasuredValue")
                .also { if (it.isPresent) enabledAttributes.add(0x0000u) }
                .getOrNull()
        val minMeasuredValue =
            payload.float
                .getOptionalNullable(0x0001u, "MinMeasuredValue")
                .also { if (it.isPresent) enabledAttributes.add(0x0001u) }
                .getOrNull()
        val maxMeasuredValue =
            payload.float
                .getOptionalNullable(0x0002u, "MaxMeasuredValue")
                .also { if (it.isPresent) enabledAttributes.add(0x0002u) }
                .getOrNull()
        val peakMeasuredValue =
            payload.float
                .getOptionalNullable(0x0003u, "PeakMeasuredValue")
                .also { if (it.isPresent) enabledAttributes.add(0x0003u) }
                .getOrNull()
        val peakMeasuredValueWindow =
            payload.uint
                .getOptionalNullable(0x0004u, "PeakMeasuredValueWindow")
                .also {
                  // Here and for tags 0x0006 to 0x000A, the tag is recorded only when it is
                  // present and non-null, so an explicit null leaves it out of attributeList and a
                  // later strict write skips it.
                  if (it.isPresent && it.value != null) enabledAttributes.add(0x0004u)
                }
                .getOrNull()
        val averageMeasuredValue =
            payload.float
                .getOptionalNullable(0x0005u, "AverageMeasuredValue")
                .also { if (it.isPresent) enabledAttributes.add(0x0005u) }
                .getOrNull()
        val averageMeasuredValueWindow =
            payload.uint
                .getOptionalNullable(0x0006u, "AverageMeasuredValueWindow")
                .also {
                  if (it.isPresent && it.value != null) enabledAttributes.add(0x0006u)
                }
                .getOrNull()
        // Example: a payload that carries MeasuredValue as null and Uncertainty as null gives an
        // attributeList with 0x0000 but without 0x0007, even though both properties read null.
        val uncertainty =
            payload.float
                .getOptionalNullable(0x0007u, "Uncertainty")
                .also {
                  if (it.isPresent && it.value != null) enabledAttributes.add(0x0007u)
                }
                .getOrNull()
        // Decoded through MeasurementUnitEnum.adapter, the EnumAdapter built from that enum's
        // entries; write uses the same adapter for this tag.
        val measurementUnit =
            payload.enum(MeasurementUnitEnum.adapter)
                .getOptionalNullable(0x0008u, "MeasurementUnit")
                .also {
                  if (it.isPresent && it.value != null) enabledAttributes.add(0x0008u)
                }
                .getOrNull()
        val measurementMedium =
            payload.enum(MeasurementMediumEnum.adapter)
                .getOptionalNullable(0x0009u, "MeasurementMedium")
                .also {
                  if (it.isPresent && it.value != null) enabledAttributes.add(0x0009u)
                }
                .getOrNull()
        val levelValue =
            payload.enum(LevelValueEnum.adapter)
                .getOptionalNullable(0x000Au, "LevelValue")
                .also {
                  if (it.isPresent && it.value != null) enabledAttributes.add(0x000Au)
                }
                .getOrNull()
        // The command lists are read with getList, not getOptionalNullable, and each tag is added
        // once the read has returned.
        val generatedCommandList =
            payload.uint.getList(0xFFF8u, "GeneratedCommandList").also {
              enabledAttributes.add(0xFFF8u)
            }
        val acceptedCommandList =
            payload.uint.getList(0xFFF9u, "AcceptedCommandList").also {
              enabledAttributes.add(0xFFF9u)
            }
        // AttributeList itself is never read from the payload. Its tag is added unconditionally
        // and the returned list is rebuilt from the tags seen, so any AttributeList value in the
        // payload has no effect on the result.
        enabledAttributes.add(0xFFFBu)
        // FeatureMap and ClusterRevision use get rather than getOptionalNullable and yield
        // non-null values; the feature bits are decoded through Feature.adapter.
        val featureMap =
            payload.bitmap(Feature.adapter).get(0xFFFCu, "FeatureMap").also {
              enabledAttributes.add(0xFFFCu)
            }
        val clusterRevision =
            payload.ushort.get(0xFFFDu, "ClusterRevision").also { enabledAttributes.add(0xFFFDu) }

        // The collected tags become attributeList, so the returned object records which optional
        // fields this payload held, not the full sixteen-tag default that AttributesImpl otherwise
        // uses.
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
            attributeList = enabledAttributes,
            featureMap = featureMap,
            clusterRevision = clusterRevision,
        )
      }

      /**
       * Mirrors read: it wraps with id, writes the optional fields 0x0000 to 0x000A in tag order,
       * then writes the five global fields.
       */
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)
        // With strict validation off, every optional field is written, null or not. With it on,
        // only tags named in value.attributeList are written. Example: an object read from a
        // payload holding only non-null MeasuredValue and Uncertainty has 0x0000 and 0x0007 as its
        // only optional tags, so a strict write emits those two and skips the other nine.
        if (!writer.strictOperationValidation || value.attributeList.contains(0x0000u)) {
          writer.float.write(0x0000u, value.measuredValue)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x0001u)) {
          writer.float.write(0x0001u, value.minMeasuredValue)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x0002u)) {
          writer.float.write(0x0002u, value.maxMeasuredValue)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x0003u)) {
          writer.float.write(0x0003u, value.peakMeasuredValue)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x0004u)) {
          writer.uint.write(0x0004u, value.peakMeasuredValueWindow)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x0005u)) {
          writer.float.write(0x0005u, value.averageMeasuredValue)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x0006u)) {
          writer.uint.write(0x0006u, value.averageMeasuredValueWindow)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x0007u)) {
          writer.float.write(0x0007u, value.uncertainty)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x0008u)) {
          // Enum fields are encoded through the same adapters that read uses to decode them.
          writer.enum(MeasurementUnitEnum.adapter).write(0x0008u, value.measurementUnit)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x0009u)) {
          writer.enum(MeasurementMediumEnum.adapter).write(0x0009u, value.measurementMedium)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(0x000Au)) {
          writer.enum(LevelValueEnum.adapter).write(0x000Au, value.levelValue)
        }
        // The global fields are written without consulting attributeList, whatever the validation
        // setting.
        writer.uint.writeList(0xFFF8u, value.generatedCommandList)
        writer.uint.writeList(0xFFF9u, value.acceptedCommandList)
        // The stored list is sent unchanged, whether or not it matches the optional fields
        // actually written above.
        writer.uint.writeList(0xFFFBu, value.attributeList)
        // Encoded through Feature.adapter, which maps each of the six flags to its bit mask.
        writer.bitmap(Feature.adapter).write(0xFFFCu, value.featureMap)
        writer.ushort.write(0xFFFDu, value.clusterRevision)
      }
    }
  }

  /**
   * Default [Attributes] implementation.
   */
  public open class AttributesImpl(
    /** 0x0000 MeasuredValue **/
    override val measuredValue: Float? = null,
    /** 0x0001 MinMeasuredValue **/
    override val minMeasuredValue: Float? = null,
    /** 0x0002 MaxMeasuredValue **/
    override val maxMeasuredValue: Float? = null,
    /** 0x0003 PeakMeasuredValue **/
    override val peakMeasuredValue: Float? = null,
    /** 0x0004 PeakMeasuredValueWindow **/
    override val peakMeasuredValueWindow: UInt? = null,
    /** 0x0005 AverageMeasuredValue **/
    override val averageMeasuredValue: Float? = null,
    /** 0x0006 AverageMeasuredValueWindow **/
    override val averageMeasuredValueWindow: UInt? = null,
    /** 0x0007 Uncertainty **/
    override val uncertainty: Float? = null,
    /** 0x0008 MeasurementUnit **/
    override val measurementUnit: MeasurementUnitEnum? = null,
    /** 0x0009 MeasurementMedium **/
    override val measurementMedium: MeasurementMediumEnum? = null,
    /** 0x000A LevelValue **/
    override val levelValue: LevelValueEnum? = null,
    /** 0xFFF8 GeneratedCommandList [list] **/
    override val generatedCommandList: List<UInt> = emptyList(),
    /** 0xFFF9 AcceptedCommandList [list] **/
    override val acceptedCommandList: List<UInt> = emptyList(),
    /** 0xFFFB AttributeList [list] **/
    override val attributeList: List<UInt> = listOf(
        0x0000u,
        0x0001u,
        0x0002u,
        0x0003u,
        0x0004u,
        0x0005u,
        0x0006u,
        0x0007u,
        0x0008u,
        0x0009u,
        0x000Au,
        0xFFF8u,
        0xFFF9u,
        0xFFFBu,
        0xFFFCu,
        0xFFFDu,
    ),
    /** 0xFFFC FeatureMap **/
    override val featureMap: Feature = Feature(),
    /** 0xFFFD ClusterRevision **/
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    public companion object {
      /**
       * Points at the same Attributes.Adapter, so AttributesImpl.adapter and Attributes.Adapter
       * read and write identically.
       */
      public val adapter: Attributes.Adapter = Attributes.Adapter
    }

    /**
     * Unlike the primary constructor, whose default attributeList names all sixteen tags so that a
     * strict write emits every field (optional ones as null, clusterRevision as 0), this
     * constructor takes attributeList from other. Wrapping a decoded value therefore keeps the set
     * of tags a strict write will emit.
     */
    public constructor(other: Attributes): this(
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
     * Works like a data-class copy: omitted arguments keep this object's values. attributeList is
     * kept too, so setting uncertainty on an object whose attributeList lacks 0x0007 still leaves
     * that value unwritten by a strict write unless attributeList is passed as well.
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

    // Equal to any Attributes with the same values, not only to AttributesImpl.
    public override fun equals(other: Any?): Boolean {
      // An identity match skips the sixteen field comparisons.
      if (this === other) return true
      if (other !is Attributes) return false
      // Fields are compared in declaration order, and the first difference returns false.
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
      // List equality is ordered, so two objects holding the same tags in a different order are
      // unequal.
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      // Feature is a data class, so this compares its six flags.
      if (featureMap != other.featureMap) return false
      return clusterRevision == other.clusterRevision
    }

    /**
     * Folds each property into result with the factor 31, starting from 1, and a null contributes
     * 0, in the same order as equals. Example: with measuredValue null, the first step gives 31 *
     * 1 + 0 = 31; with 1.0f it gives 31 + 1065353216 = 1065353247.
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
      // Lists hash by content and order, matching how equals compares them.
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    /**
     * The label starts with OzoneConcentrationMeasurement rather than the class name and lists all
     * sixteen properties in declaration order; null values print as null.
     */
    public override fun toString(): String = buildString {
      append("OzoneConcentrationMeasurement(measuredValue=")
      append(this@AttributesImpl.measuredValue)
      append(", minMeasuredValue=")
      append(this@AttributesImpl.minMeasuredValue)
      append(", maxMeasuredValue=")
      append(this@AttributesImpl.maxMeasuredValue)
      append(", peakMeasuredValue=")
      append(this@AttributesImpl.peakMeasuredValue)
      append(", peakMeasuredValueWindow=")
      append(this@AttributesImpl.peakMeasuredValueWindow)
      append(", averageMeasuredValue=")
      append(this@AttributesImpl.averageMeasuredValue)
      append(", averageMeasuredValueWindow=")
      append(this@AttributesImpl.averageMeasuredValueWindow)
      append(", uncertainty=")
      append(this@AttributesImpl.uncertainty)
      append(", measurementUnit=")
      append(this@AttributesImpl.measurementUnit)
      append(", measurementMedium=")
      append(this@AttributesImpl.measurementMedium)
      append(", levelValue=")
      append(this@AttributesImpl.levelValue)
      append(", generatedCommandList=")
      append(this@AttributesImpl.generatedCommandList)
      append(", acceptedCommandList=")
      append(this@AttributesImpl.acceptedCommandList)
      append(", attributeList=")
      append(this@AttributesImpl.attributeList)
      append(", featureMap=")
      append(this@AttributesImpl.featureMap)
      append(", clusterRevision=")
      append(this@AttributesImpl.clusterRevision)
      append(")")
    }
  }

  /**
   * Six feature flags, one per low bit of the FeatureMap value. As a data class, it gets equals,
   * hashCode and copy over those six booleans. It passes ClusterBitmap the trait id derived from
   * 0x041D.
   */
  public data class Feature(
      public val numericMeasurement: Boolean = false,
      public val levelIndication: Boolean = false,
      public val mediumLevel: Boolean = false,
      public val criticalLevel: Boolean = false,
      public val peakMeasurement: Boolean = false,
      public val averageMeasurement: Boolean = false,
  ) : ClusterBitmap(ClusterId(0x041D).traitId, "Feature") {
    /**
     * Prints the six flags in declaration order.
     */
    public override fun toString(): String = buildString {
      append("Feature(numericMeasurement=")
      append(this@Feature.numericMeasurement)
      append(", levelIndication=")
      append(this@Feature.levelIndication)
      append(", mediumLevel=")
      append(this@Feature.mediumLevel)
      append(", criticalLevel=")
      append(this@Feature.criticalLevel)
      append(", peakMeasurement=")
      append(this@Feature.peakMeasurement)
      append(", averageMeasurement=")
      append(this@Feature.averageMeasurement)
      append(")")
    }

    /**
     * Builds the Bitmap through the companion adapter, then passes it to Bitmap.toRaw for the
     * ULong form, so the bit layout is defined only in MaskFlags.
     */
    public override fun toRaw(): ULong =
        Bitmap.toRaw(adapter.toRaw(this))

    /**
     * Private, so the bit layout is reachable from outside only through adapter and
     * bitmapDescriptor.
     */
    private enum class MaskFlags(override val value: ULong) : ClusterBitmapFlag {
      // Bits 0 to 5 follow declaration order. For example, numericMeasurement and peakMeasurement
      // set together give masks 1 and 16, which is 17 in total.
      NumericMeasurement(1uL shl 0),
      LevelIndication(1uL shl 1),
      MediumLevel(1uL shl 2),
      CriticalLevel(1uL shl 3),
      PeakMeasurement(1uL shl 4),
      AverageMeasurement(1uL shl 5),
    }

    public companion object {
      public val adapter: BitmapAdapter<Feature> = object : BitmapAdapter<Feature> {
        // Writes one mask per flag into a new MutableBitmap, each set to that flag's boolean.
        public override fun toRaw(value: Feature): Bitmap = MutableBitmap().apply {
            this[MaskFlags.NumericMeasurement.value] = value.numericMeasurement
            this[MaskFlags.LevelIndication.value] = value.levelIndication
            this[MaskFlags.MediumLevel.value] = value.mediumLevel
            this[MaskFlags.CriticalLevel.value] = value.criticalLevel
            this[MaskFlags.PeakMeasurement.value] = value.peakMeasurement
            this[MaskFlags.AverageMeasurement.value] = value.averageMeasurement
          }

        // Reads only the six masks, so any other bits in the incoming Bitmap have no field and are
        // lost once it becomes a Feature.
        public override fun toRuntime(value: Bitmap): Feature = Feature(
            numericMeasurement = value[MaskFlags.NumericMeasurement.value],
            levelIndication = value[MaskFlags.LevelIndication.value],
            mediumLevel = value[MaskFlags.MediumLevel.value],
            criticalLevel = value[MaskFlags.CriticalLevel.value],
            peakMeasurement = value[MaskFlags.PeakMeasurement.value],
            averageMeasurement = value[MaskFlags.AverageMeasurement.value],
          )
      }

      public val bitmapDescriptor: BitmapDescriptor = object : BitmapDescriptor {
        override val name: String = "Feature"
        // Built from every MaskFlags entry, so a flag added there also appears in the descriptor.
        override val values: Map<ULong, EnumEntry> = MaskFlags.entries.toBitmapDescriptor()
      }
    }
  }

  /**
   * traitId and typeName take their defaults for every entry, so entries differ only in their raw
   * value.
   */
  public enum class LevelValueEnum(
    public override val value: ULong,
    public override val traitId: String = ClusterId(0x041D).traitId,
    public override val typeName: String = "LevelValueEnum",
  ) : ClusterEnum {
    Unknown(0x00uL),
    Low(0x01uL),
    Medium(0x02uL),
    High(0x03uL),
    Critical(0x04uL),
    /**
     * Its ULong.MAX_VALUE lies outside the 0x00 to 0x04 range that the other entries use.
     */
    UnknownValue(ULong.MAX_VALUE);

    /**
     * Formats this entry with EnumDescriptionFormat, passing the type name converted by
     * upperCamelToSnakeUpper. The name is a fixed string, so renaming the enum does not change the
     * description.
     */
    public fun toDescription(): String = EnumDescriptionFormat.format(this, "LevelValueEnum".upperCamelToSnakeUpper())

    public companion object {
      // EnumAdapter is built from all entries, UnknownValue included; the Attributes adapter uses
      // it for tag 0x000A.
      public val adapter: EnumAdapter<LevelValueEnum> = EnumAdapter(LevelValueEnum.values())

      public val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "LevelValueEnum"
        // Built from every entry, so UnknownValue appears in the descriptor alongside the five
        // ordinary levels.
        override val values: Map<ULong, EnumEntry> = LevelValueEnum.entries.toEnumDescriptor()
      }
    }
  }

  /**
   * Same layout as LevelValueEnum; the Attributes adapter uses it for tag 0x0009.
   */
  public enum class MeasurementMediumEnum(
    public override val value: ULong,
    public override val traitId: String = ClusterId(0x041D).traitId,
    public override val typeName: String = "MeasurementMediumEnum",
  ) : ClusterEnum {
    Air(0x00uL),
    Water(0x01uL),
    Soil(0x02uL),
    /**
     * Its ULong.MAX_VALUE lies outside the 0x00 to 0x02 range of the other entries.
     */
    UnknownValue(ULong.MAX_VALUE);

    /**
     * Same formatting as LevelValueEnum.toDescription, using this enum's fixed type name.
     */
    public fun toDescription(): String = EnumDescriptionFormat.format(this, "MeasurementMediumEnum".upperCamelToSnakeUpper())

    public companion object {
      // Built from all entries, including UnknownValue, just like the other enum adapters here.
      public val adapter: EnumAdapter<MeasurementMediumEnum> = EnumAdapter(MeasurementMediumEnum.values())

      public val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "MeasurementMediumEnum"
        override val values: Map<ULong, EnumEntry> = MeasurementMediumEnum.entries.toEnumDescriptor()
      }
    }
  }

  /**
   * Same layout again; the Attributes adapter uses it for tag 0x0008.
   */
  public enum class MeasurementUnitEnum(
    public override val value: ULong,
    public override val traitId: String = ClusterId(0x041D).traitId,
    public override val typeName: String = "MeasurementUnitEnum",
  ) : ClusterEnum {
    /**
     * Raw values 0x00 to 0x07 follow declaration order.
     */
    PPM(0x00uL),
    PPB(0x01uL),
    PPT(0x02uL),
    MGM3(0x03uL),
    UGM3(0x04uL),
    NGM3(0x05uL),
    PM3(0x06uL),
    BQM3(0x07uL),
    /**
     * Its ULong.MAX_VALUE lies outside the 0x00 to 0x07 range of the other entries.
     */
    UnknownValue(ULong.MAX_VALUE);

    public fun toDescription(): String = EnumDescriptionFormat.format(this, "MeasurementUnitEnum".upperCamelToSnakeUpper())

    public companion object {
      // Built from all entries; read and write use it for tag 0x0008.
      public val adapter: EnumAdapter<MeasurementUnitEnum> = EnumAdapter(MeasurementUnitEnum.values())

      public val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "MeasurementUnitEnum"
        override val values: Map<ULong, EnumEntry> = MeasurementUnitEnum.entries.toEnumDescriptor()
      }
    }
  }

  /**
   * Cluster id with its name. Feature and the three enums build their traitId from
   * ClusterId(0x041D) directly, so the number appears in four more places besides this one.
   */
  public val id: ClusterId = ClusterId(0x041D, "OzoneConcentrationMeasurement")
}
