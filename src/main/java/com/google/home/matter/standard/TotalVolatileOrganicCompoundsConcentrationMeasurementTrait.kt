/*
 * Defines the data model and binary codec for the Matter cluster with id 0x042E: a snapshot of
 * concentration readings, their unit, medium and level, plus the cluster's command lists,
 * attribute list, feature map and revision. Attributes.Adapter.read unwraps a payload marked with
 * this cluster id, pulls each field by numeric tag and rebuilds attributeList from the tags it
 * found. Attributes.Adapter.write does the reverse and, under strict operation validation, emits
 * only those optional fields whose tags appear in attributeList. AttributesImpl is the concrete
 * immutable value, with copy, value equality and a readable string form. Feature packs six boolean
 * capabilities into bitmap bits, and three enums map wire numbers to named entries, each with an
 * UnknownValue entry at ULong.MAX_VALUE.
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
import com.google.home.matter.serialization.upperCamelToSnakeUpper
import com.google.home.matter.serialization.wrapPayload

/**
 * Holds every type of this cluster; the adapter's wrap and unwrap calls both use id, so reading
 * and writing agree on the cluster.
 */
object TotalVolatileOrganicCompoundsConcentrationMeasurementTrait {
  /**
   * The Feature bitmap and the three enums each build their traitId from their own
   * ClusterId(0x042E) rather than from this value, so a change to the id must be made in all of
   * those places together.
   */
  val id: ClusterId =
    ClusterId(id = 0x042EU, name = "TotalVolatileOrganicCompoundsConcentrationMeasurement")

  /**
   * Read-only view of one attribute snapshot; the nullable properties stand for optional
   * attributes, while the two command lists, attributeList, featureMap and clusterRevision are
   * always read and always written.
   */
  interface Attributes : ClusterStruct {
    // Stateless codec shared through AttributesImpl.adapter; read always builds an AttributesImpl,
    // while write accepts any Attributes implementation.
    object Adapter : StructAdapter<Attributes> {
      override fun read(reader: ClusterPayloadReader): Attributes {
        // Called before readPayload, mirroring the wrapPayload call that write makes first, so
        // both directions use the same cluster id.
        reader.unwrapPayload(id)

        val payload = reader.readPayload()

        // Collects the tags of the attributes found in the payload.
        val attributeList = mutableListOf<UInt>()
        // getOptionalNullable keeps "absent" apart from "present but null", and getOrNull folds
        // both into a Kotlin null. After that, the only trace of presence is the tag in
        // attributeList. For tags 0 through 3 and 5, the tag is recorded whenever the field is
        // present, even if its value is null.
        val measuredValue =
          payload.float
            .getOptionalNullable(0u, "MeasuredValue")
            .also { if (it.isPresent()) attributeList.add(0u) }
            .getOrNull()

        val minMeasuredValue =
          payload.float
            .getOptionalNullable(1u, "MinMeasuredValue")
            .also { if (it.isPresent()) attributeList.add(1u) }
            .getOrNull()

        val maxMeasuredValue =
          payload.float
            .getOptionalNullable(2u, "MaxMeasuredValue")
            .also { if (it.isPresent()) attributeList.add(2u) }
            .getOrNull()

        val peakMeasuredValue =
          payload.float
            .getOptionalNullable(3u, "PeakMeasuredValue")
            .also { if (it.isPresent()) attributeList.add(3u) }
            .getOrNull()

        // Unlike the float readings above, this tag and tags 6 through 10 are recorded only when
        // the field is present and non-null. An explicit null here leaves 4 out of attributeList,
        // and a strict writer will then skip the field.
        val peakMeasuredValueWindow =
          payload.uint
            .getOptionalNullable(4u, "PeakMeasuredValueWindow")
            .also { if (it.isPresent() && it.value != null) attributeList.add(4u) }
            .getOrNull()

        val averageMeasuredValue =
          payload.float
            .getOptionalNullable(5u, "AverageMeasuredValue")
            .also { if (it.isPresent()) attributeList.add(5u) }
            .getOrNull()

        val averageMeasuredValueWindow =
          payload.uint
            .getOptionalNullable(
              6u,
              "AverageMeasuredValueWindow",
            )
            .also { if (it.isPresent() && it.value != null) attributeList.add(6u) }
            .getOrNull()

        // Follows the same present-and-non-null rule as the window fields: an uncertainty sent as
        // null reads back as null and drops tag 7 from attributeList.
        val uncertainty =
          payload.float
            .getOptionalNullable(7u, "Uncertainty")
            .also { if (it.isPresent() && it.value != null) attributeList.add(7u) }
            .getOrNull()

        // The reader is built over MeasurementUnitEnum.adapter; the lambda's payload parameter
        // shadows the outer payload only inside this let block.
        val measurementUnit =
          payload.enum(adapter = MeasurementUnitEnum.adapter).let { payload ->
            payload
              .getOptionalNullable(8u, "MeasurementUnit")
              .also {
                if (it.isPresent() && it.value != null) attributeList.add(8u)
              }
              .getOrNull()
          }

        // Uses the same pattern as measurementUnit, with the medium adapter and tag 9.
        val measurementMedium =
          payload.enum(adapter = MeasurementMediumEnum.adapter).let { payload ->
            payload
              .getOptionalNullable(9u, "MeasurementMedium")
              .also {
                if (it.isPresent() && it.value != null) attributeList.add(9u)
              }
              .getOrNull()
          }

        // Uses the same pattern again, for the level enum at tag 10.
        val levelValue =
          payload.enum(adapter = LevelValueEnum.adapter).let { payload ->
            payload
              .getOptionalNullable(10u, "LevelValue")
              .also {
                if (it.isPresent() && it.value != null) attributeList.add(10u)
              }
              .getOrNull()
          }

        // This is a required list, read with getList rather than getOptionalNullable, so tag 65528
        // is added without any check once the call returns.
        val generatedCommandList =
          payload.uint.getList(65528u, "GeneratedCommandList").also {
            attributeList.add(65528u)
          }

        val acceptedCommandList =
          payload.uint.getList(65529u, "AcceptedCommandList").also {
            attributeList.add(65529u)
          }

        // Tag 65531 is attributeList's own tag, as write shows. The incoming list under that tag
        // is never read; the tag is added here so the rebuilt list names itself, in ascending
        // position between 65529 and 65532.
        attributeList.add(65531u)

        // FeatureMap is decoded through Feature.adapter into six booleans; any bit outside the six
        // masks has no field to land in and is dropped.
        val featureMap =
          payload.bitmap(adapter = Feature.adapter).let { payload ->
            payload.get(65532u, "FeatureMap").also {
              attributeList.add(65532u)
            }
          }

        // ClusterRevision is required and read with get as a UShort, the last tag in the rebuilt
        // list.
        val clusterRevision =
          payload.ushort.get(65533u, "ClusterRevision").also {
            attributeList.add(65533u)
          }

        // Example: a payload with MeasuredValue 12.5, PeakMeasuredValueWindow sent as null and the
        // required global fields yields measuredValue 12.5, peakMeasuredValueWindow null and
        // attributeList [0, 65528, 65529, 65531, 65532, 65533].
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

      /**
       * The global fields from tag 65528 upward are written unconditionally; each optional field
       * is gated on the writer's strictOperationValidation flag.
       */
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)

        // With validation off, every optional field is written whether null or not; with it on, a
        // field is written only if its tag is in value.attributeList. For the list [0, 65528,
        // 65529, 65531, 65532, 65533], a strict writer emits MeasuredValue and the five global
        // fields only.
        if (writer.strictOperationValidation == false || 0u in value.attributeList) {
          writer.float.write(0u, value.measuredValue)
        }

        if (writer.strictOperationValidation == false || 1u in value.attributeList) {
          writer.float.write(
            1u,
            value.minMeasuredValue,
          )
        }

        if (writer.strictOperationValidation == false || 2u in value.attributeList) {
          writer.float.write(
            2u,
            value.maxMeasuredValue,
          )
        }

        if (writer.strictOperationValidation == false || 3u in value.attributeList) {
          writer.float.write(
            3u,
            value.peakMeasuredValue,
          )
        }

        // The window fields use the uint writer to match the uint reader in read; changing the
        // type on only one side would stop values from round-tripping.
        if (writer.strictOperationValidation == false || 4u in value.attributeList) {
          writer.uint.write(
            4u,
            value.peakMeasuredValueWindow,
          )
        }

        if (writer.strictOperationValidation == false || 5u in value.attributeList) {
          writer.float.write(
            5u,
            value.averageMeasuredValue,
          )
        }

        if (writer.strictOperationValidation == false || 6u in value.attributeList) {
          writer.uint.write(
            6u,
            value.averageMeasuredValueWindow,
          )
        }

        if (writer.strictOperationValidation == false || 7u in value.attributeList) {
          writer.float.write(7u, value.uncertainty)
        }

        // The enum fields go through the same per-enum adapters that read uses, so both directions
        // share one mapping between entries and wire numbers.
        if (writer.strictOperationValidation == false || 8u in value.attributeList) {
          writer
            .enum(adapter = MeasurementUnitEnum.adapter)
            .write(8u, value.measurementUnit)
        }

        if (writer.strictOperationValidation == false || 9u in value.attributeList) {
          writer
            .enum(adapter = MeasurementMediumEnum.adapter)
            .write(9u, value.measurementMedium)
        }

        if (writer.strictOperationValidation == false || 10u in value.attributeList) {
          writer
            .enum(adapter = LevelValueEnum.adapter)
            .write(10u, value.levelValue)
        }

        writer.uint.writeList(
          65528u,
          value.generatedCommandList,
        )

        writer.uint.writeList(
          65529u,
          value.acceptedCommandList,
        )

        // The caller's attributeList is written as given, even though read never consumes it and
        // builds its own from the fields present.
        writer.uint.writeList(
          65531u,
          value.attributeList,
        )

        // The bitmap goes through Feature.adapter.toRaw, so only the six mask bits can be set in
        // the written FeatureMap.
        writer
          .bitmap(adapter = Feature.adapter)
          .write(65532u, value.featureMap)

        writer.ushort.write(
          65533u,
          value.clusterRevision,
        )
      }
    }

    // Null means either that the attribute was absent or that it was sent as null; once read has
    // applied getOrNull, the two cases cannot be told apart.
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

    // Lists the tags of the attributes this snapshot carries. write also uses it as the filter
    // under strict validation, so any optional field meant to be sent must have its tag here.
    val attributeList: List<UInt>

    // Capability flags decoded from tag 65532.
    val featureMap: Feature

    val clusterRevision: UShort

    // Points to a descriptor defined on
    // TotalVolatileOrganicCompoundsConcentrationMeasurement.Attribute, whose tags
    // getFieldValueById matches against.
    override val descriptor: StructDescriptor
      get() = TotalVolatileOrganicCompoundsConcentrationMeasurement.Attribute.structDescriptor

    // Looks up a property by the tag numbers in that descriptor. An unknown tag and an attribute
    // whose value is null both return null, so the result alone cannot show whether an attribute
    // is present.
    override fun getFieldValueById(tagId: UInt): Any? {
      return when (tagId) {
        TotalVolatileOrganicCompoundsConcentrationMeasurement.Attribute.measuredValue.tag -> measuredValue

        TotalVolatileOrganicCompoundsConcentrationMeasurement.Attribute.minMeasuredValue.tag -> minMeasuredValue

        TotalVolatileOrganicCompoundsConcentrationMeasurement.Attribute.maxMeasuredValue.tag -> maxMeasuredValue

        TotalVolatileOrganicCompoundsConcentrationMeasurement.Attribute.peakMeasuredValue.tag -> peakMeasuredValue

        TotalVolatileOrganicCompoundsConcentrationMeasurement.Attribute.peakMeasuredValueWindow.tag ->
          peakMeasuredValueWindow

        TotalVolatileOrganicCompoundsConcentrationMeasurement.Attribute.averageMeasuredValue.tag ->
          averageMeasuredValue

        TotalVolatileOrganicCompoundsConcentrationMeasurement.Attribute.averageMeasuredValueWindow.tag ->
          averageMeasuredValueWindow

        TotalVolatileOrganicCompoundsConcentrationMeasurement.Attribute.uncertainty.tag -> uncertainty

        TotalVolatileOrganicCompoundsConcentrationMeasurement.Attribute.measurementUnit.tag -> measurementUnit

        TotalVolatileOrganicCompoundsConcentrationMeasurement.Attribute.measurementMedium.tag -> measurementMedium

        TotalVolatileOrganicCompoundsConcentrationMeasurement.Attribute.levelValue.tag -> levelValue

        TotalVolatileOrganicCompoundsConcentrationMeasurement.Attribute.generatedCommandList.tag ->
          generatedCommandList

        TotalVolatileOrganicCompoundsConcentrationMeasurement.Attribute.acceptedCommandList.tag ->
          acceptedCommandList

        TotalVolatileOrganicCompoundsConcentrationMeasurement.Attribute.attributeList.tag -> attributeList

        TotalVolatileOrganicCompoundsConcentrationMeasurement.Attribute.featureMap.tag -> featureMap

        TotalVolatileOrganicCompoundsConcentrationMeasurement.Attribute.clusterRevision.tag -> clusterRevision

        else -> null
      }
    }
  }

  /**
   * The defaults describe an empty snapshot: all optional values null, empty command lists, no
   * features and revision 0. attributeList still names all sixteen tags, so a default instance
   * under strict validation writes every optional field, as nulls.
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
     * Builds an AttributesImpl from any Attributes implementation by taking each of its sixteen
     * properties, which makes copy available for values built elsewhere.
     */
    constructor(
      source: Attributes
    ) : this(
      measuredValue = source.measuredValue,
      minMeasuredValue = source.minMeasuredValue,
      maxMeasuredValue = source.maxMeasuredValue,
      peakMeasuredValue = source.peakMeasuredValue,
      peakMeasuredValueWindow = source.peakMeasuredValueWindow,
      averageMeasuredValue = source.averageMeasuredValue,
      averageMeasuredValueWindow = source.averageMeasuredValueWindow,
      uncertainty = source.uncertainty,
      measurementUnit = source.measurementUnit,
      measurementMedium = source.measurementMedium,
      levelValue = source.levelValue,
      generatedCommandList = source.generatedCommandList,
      acceptedCommandList = source.acceptedCommandList,
      attributeList = source.attributeList,
      featureMap = source.featureMap,
      clusterRevision = source.clusterRevision,
    )

    /**
     * Returns a new instance with the named properties replaced. attributeList is not adjusted to
     * match, so filling in a value that was absent also needs its tag added if a strict writer
     * should send it.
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
     * Compares by value against any Attributes implementation, not only AttributesImpl, across all
     * sixteen properties. Because attributeList is included, two snapshots with equal readings but
     * different present tags are unequal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // An object that does not implement Attributes is never equal, even if it holds the same
      // values.
      if (other !is Attributes) return false

      if (this.measuredValue != other.measuredValue) return false

      if (this.minMeasuredValue != other.minMeasuredValue) return false

      if (this.maxMeasuredValue != other.maxMeasuredValue) return false

      if (this.peakMeasuredValue != other.peakMeasuredValue) return false

      if (this.peakMeasuredValueWindow != other.peakMeasuredValueWindow) return false

      if (this.averageMeasuredValue != other.averageMeasuredValue) return false

      if (this.averageMeasuredValueWindow != other.averageMeasuredValueWindow) return false

      if (this.uncertainty != other.uncertainty) return false

      if (this.measurementUnit != other.measurementUnit) return false

      if (this.measurementMedium != other.measurementMedium) return false

      if (this.levelValue != other.levelValue) return false

      if (this.generatedCommandList != other.generatedCommandList) return false

      if (this.acceptedCommandList != other.acceptedCommandList) return false

      if (this.attributeList != other.attributeList) return false

      if (this.featureMap != other.featureMap) return false

      if (this.clusterRevision != other.clusterRevision) return false

      return true
    }

    /**
     * Hashes the same sixteen properties that equals checks, in the same order, starting from 1
     * and multiplying by 31 at each step; a null property counts as 0.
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
     * Prints every property in declaration order; 512 is only the builder's starting capacity. The
     * prefix is the cluster name, not the class name.
     */
    override fun toString(): String =
      buildString(512) {
        append("TotalVolatileOrganicCompoundsConcentrationMeasurement(")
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

    companion object {
      /**
       * Exposes the shared codec from the implementation class, so callers can reach it without
       * naming the interface.
       */
      val adapter: Attributes.Adapter = Attributes.Adapter
    }
  }

  /**
   * Represents the cluster's feature map as six flags; as a data class it has value equality, and
   * the traitId and typeName passed to ClusterBitmap identify this bitmap type.
   */
  data class Feature(
    val numericMeasurement: Boolean = false,
    val levelIndication: Boolean = false,
    val mediumLevel: Boolean = false,
    val criticalLevel: Boolean = false,
    val peakMeasurement: Boolean = false,
    val averageMeasurement: Boolean = false,
  ) : ClusterBitmap(traitId = ClusterId(id = 0x042EU).traitId, typeName = "Feature") {
    companion object {
      val adapter: BitmapAdapter<Feature> =
        object : BitmapAdapter<Feature> {
          // Reads each flag through its mask. Example: raw bits 0x11 give numericMeasurement and
          // peakMeasurement true and the other four false.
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

          override fun toRaw(value: Feature): Bitmap {
            // Starts from an empty MutableBitmap and sets or clears one mask per flag. Example:
            // Feature(levelIndication = true, criticalLevel = true) sets 0x02 and 0x08, giving
            // 0x0A.
            return MutableBitmap().apply {
              this.set(MaskFlags.NumericMeasurement.value, value.numericMeasurement)
              this.set(MaskFlags.LevelIndication.value, value.levelIndication)
              this.set(MaskFlags.MediumLevel.value, value.mediumLevel)
              this.set(MaskFlags.CriticalLevel.value, value.criticalLevel)
              this.set(MaskFlags.PeakMeasurement.value, value.peakMeasurement)
              this.set(MaskFlags.AverageMeasurement.value, value.averageMeasurement)
            }
          }
        }

      val bitmapDescriptor: BitmapDescriptor =
        object : BitmapDescriptor {
          override val name: String = "Feature"

          // Built from MaskFlags.entries, so a new flag appears in the descriptor automatically.
          // The constructor, toRuntime, toRaw and toString still have to be extended by hand.
          override val values: Map<ULong, EnumEntry> = MaskFlags.entries.toBitmapDescriptor()
        }
    }

    /**
     * Each flag is a distinct single bit from 0x01 to 0x20, so no two flags overlap and together
     * they span the low six bits.
     */
    private enum class MaskFlags(override val value: ULong) : ClusterBitmapFlag {
      NumericMeasurement(0x01uL),
      LevelIndication(0x02uL),
      MediumLevel(0x04uL),
      CriticalLevel(0x08uL),
      PeakMeasurement(0x10uL),
      AverageMeasurement(0x20uL),
    }

    /**
     * Delegates to the companion adapter, so this method and the bitmap adapter always use the
     * same bit positions.
     */
    override fun toRaw(): ULong {
      return Bitmap.toRaw(adapter.toRaw(this))
    }

    /**
     * Lists the six flags in declaration order, in the same shape as AttributesImpl.toString.
     */
    override fun toString(): String {
      return buildString {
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
    }
  }

  /**
   * The level reading stored at tag 10. Each entry carries its wire number in value, while traitId
   * and typeName default to this cluster's values, so an entry supplies only its number.
   */
  enum class LevelValueEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(id = 0x042EU).traitId,
    override val typeName: String = "LevelValueEnum",
  ) : ClusterEnum {
    Unknown(0u),
    Low(1u),
    Medium(2u),
    High(3u),
    Critical(4u),
    /**
     * ULong.MAX_VALUE lies far outside the 0 to 4 range of the named levels, so it cannot collide
     * with them.
     */
    UnknownValue(value = ULong.MAX_VALUE);

    /**
     * Joins the converted type name and the entry's name with an underscore, so renaming either
     * one changes the text.
     */
    fun toDescription(): String = "${"LevelValueEnum".upperCamelToSnakeUpper()}_$name"

    companion object {
      /**
       * Built from values(), so every entry, UnknownValue included, is known to the adapter that
       * read and write use for tag 10.
       */
      val adapter = EnumAdapter<LevelValueEnum>(values())

      /**
       * Describes the enum by name, with a map keyed by each entry's value as produced by
       * toEnumDescriptor.
       */
      val enumDescriptor =
        object : EnumDescriptor {
          override val name: String = "LevelValueEnum"

          override val values: Map<ULong, EnumEntry> = LevelValueEnum.entries.toEnumDescriptor()
        }
    }
  }

  /**
   * The medium stored at tag 9: three named media numbered 0 to 2, plus UnknownValue at
   * ULong.MAX_VALUE.
   */
  enum class MeasurementMediumEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(id = 0x042EU).traitId,
    override val typeName: String = "MeasurementMediumEnum",
  ) : ClusterEnum {
    Air(0u),
    Water(1u),
    Soil(2u),
    UnknownValue(value = ULong.MAX_VALUE);

    fun toDescription(): String = "${"MeasurementMediumEnum".upperCamelToSnakeUpper()}_$name"

    companion object {
      /**
       * The adapter behind the measurementMedium field in both read and write.
       */
      val adapter = EnumAdapter<MeasurementMediumEnum>(values())

      val enumDescriptor =
        object : EnumDescriptor {
          override val name: String = "MeasurementMediumEnum"

          override val values: Map<ULong, EnumEntry> = MeasurementMediumEnum.entries.toEnumDescriptor()
        }
    }
  }

  /**
   * The unit stored at tag 8. The float readings carry no unit of their own in this code; the unit
   * is held only in this field.
   */
  enum class MeasurementUnitEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(id = 0x042EU).traitId,
    override val typeName: String = "MeasurementUnitEnum",
  ) : ClusterEnum {
    PPM(0u),
    PPB(1u),
    PPT(2u),
    MGM3(3u),
    UGM3(4u),
    NGM3(5u),
    PM3(6u),
    BQM3(7u),
    UnknownValue(value = ULong.MAX_VALUE);

    fun toDescription(): String = "${"MeasurementUnitEnum".upperCamelToSnakeUpper()}_$name"

    companion object {
      /**
       * An adapter over all nine entries, used for the measurementUnit field in read and write.
       */
      val adapter = EnumAdapter<MeasurementUnitEnum>(values())

      val enumDescriptor =
        object : EnumDescriptor {
          override val name: String = "MeasurementUnitEnum"

          override val values: Map<ULong, EnumEntry> = MeasurementUnitEnum.entries.toEnumDescriptor()
        }
    }
  }
}
