/*
 * Stand-in (Google Home API SDK, not served): its cluster object ElectricalPowerMeasurementTrait, its
 * implementation, written from its callers in the SDK copy and the app; plain data held, read and sent
 * through the MatterTraitImpl base.
 */
package com.google.home.matter.standard

import com.google.home.BitmapDescriptor
import com.google.home.ClusterStruct
import com.google.home.EnumDescriptor
import com.google.home.EnumEntry
import com.google.home.Field
import com.google.home.FieldValues
import com.google.home.StructDescriptor
import com.google.home.Trait
import com.google.home.Type
import com.google.home.field
import com.google.home.fieldsHashCode
import com.google.home.fieldsToString
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl
import com.google.home.matter.serialization.Bitmap
import com.google.home.matter.serialization.BitmapAdapter
import com.google.home.matter.serialization.ClusterBitmap
import com.google.home.matter.serialization.ClusterEnum
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.EnumAdapter
import com.google.home.matter.serialization.MutableBitmap
import com.google.home.matter.serialization.OptionalValue
import com.google.home.matter.serialization.ScopedEventId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.readAttribute
import com.google.home.matter.serialization.readAttributeList
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.matter.serialization.writeAttribute
import com.google.home.matter.serialization.writeAttributeList
import com.google.home.sameFields
import com.google.home.toDescriptorMap
import com.google.home.toEnumDescriptor

object ElectricalPowerMeasurementTrait {
  val id: ClusterId = ClusterId(0x90u, "ElectricalPowerMeasurement")
  interface Attributes : ClusterStruct {
    val powerMode: PowerModeEnum?
    val numberOfMeasurementTypes: UByte?
    val accuracy: List<MeasurementAccuracyStruct>?
    val ranges: List<MeasurementRangeStruct>?
    val voltage: Long?
    val activeCurrent: Long?
    val reactiveCurrent: Long?
    val apparentCurrent: Long?
    val activePower: Long?
    val reactivePower: Long?
    val apparentPower: Long?
    val rmsVoltage: Long?
    val rmsCurrent: Long?
    val rmsPower: Long?
    val frequency: Long?
    val harmonicCurrents: List<HarmonicMeasurementStruct>?
    val harmonicPhases: List<HarmonicMeasurementStruct>?
    val powerFactor: Long?
    val neutralCurrent: Long?
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: Feature
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = ElectricalPowerMeasurement.Attribute.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> powerMode
      0x1u -> numberOfMeasurementTypes
      0x2u -> accuracy
      0x3u -> ranges
      0x4u -> voltage
      0x5u -> activeCurrent
      0x6u -> reactiveCurrent
      0x7u -> apparentCurrent
      0x8u -> activePower
      0x9u -> reactivePower
      0xAu -> apparentPower
      0xBu -> rmsVoltage
      0xCu -> rmsCurrent
      0xDu -> rmsPower
      0xEu -> frequency
      0xFu -> harmonicCurrents
      0x10u -> harmonicPhases
      0x11u -> powerFactor
      0x12u -> neutralCurrent
      0xFFF8u -> generatedCommandList
      0xFFF9u -> acceptedCommandList
      0xFFFBu -> attributeList
      0xFFFCu -> featureMap
      0xFFFDu -> clusterRevision
      else -> null
    }
    companion object Adapter : StructAdapter<Attributes> {
      override fun read(reader: ClusterPayloadReader): Attributes {
        reader.unwrapPayload(id)
        val payload = reader.readPayload(mapOf(0x2u to MeasurementAccuracyStruct, 0x3u to MeasurementRangeStruct, 0xFu to HarmonicMeasurementStruct, 0x10u to HarmonicMeasurementStruct))
        val present = mutableListOf<UInt>()
        return AttributesImpl(
          payload.enum(PowerModeEnum.adapter).readAttribute(0x0u, "PowerMode", present),
          payload.ubyte.readAttribute(0x1u, "NumberOfMeasurementTypes", present),
          payload.RawFieldReader({ MeasurementAccuracyStruct() }, MeasurementAccuracyStruct::class).readAttributeList(0x2u, "Accuracy", present),
          payload.RawFieldReader({ MeasurementRangeStruct() }, MeasurementRangeStruct::class).readAttributeList(0x3u, "Ranges", present),
          payload.long.readAttribute(0x4u, "Voltage", present),
          payload.long.readAttribute(0x5u, "ActiveCurrent", present),
          payload.long.readAttribute(0x6u, "ReactiveCurrent", present),
          payload.long.readAttribute(0x7u, "ApparentCurrent", present),
          payload.long.readAttribute(0x8u, "ActivePower", present),
          payload.long.readAttribute(0x9u, "ReactivePower", present),
          payload.long.readAttribute(0xAu, "ApparentPower", present),
          payload.long.readAttribute(0xBu, "RmsVoltage", present),
          payload.long.readAttribute(0xCu, "RmsCurrent", present),
          payload.long.readAttribute(0xDu, "RmsPower", present),
          payload.long.readAttribute(0xEu, "Frequency", present),
          payload.RawFieldReader({ HarmonicMeasurementStruct() }, HarmonicMeasurementStruct::class).readAttributeList(0xFu, "HarmonicCurrents", present),
          payload.RawFieldReader({ HarmonicMeasurementStruct() }, HarmonicMeasurementStruct::class).readAttributeList(0x10u, "HarmonicPhases", present),
          payload.long.readAttribute(0x11u, "PowerFactor", present),
          payload.long.readAttribute(0x12u, "NeutralCurrent", present),
          payload.uint.getList(0xFFF8u, "GeneratedCommandList"),
          payload.uint.getList(0xFFF9u, "AcceptedCommandList"),
          present + listOf(0xFFF8u, 0xFFF9u, 0xFFFBu, 0xFFFCu, 0xFFFDu),
          payload.bitmap(Feature.adapter).get(0xFFFCu, "FeatureMap"),
          payload.ushort.get(0xFFFDu, "ClusterRevision"),
        )
      }
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)
        writer.enum(PowerModeEnum.adapter).writeAttribute(writer, 0x0u, value.powerMode, value.attributeList)
        writer.ubyte.writeAttribute(writer, 0x1u, value.numberOfMeasurementTypes, value.attributeList)
        writer.struct(MeasurementAccuracyStruct).writeAttributeList(writer, 0x2u, value.accuracy, value.attributeList)
        writer.struct(MeasurementRangeStruct).writeAttributeList(writer, 0x3u, value.ranges, value.attributeList)
        writer.long.writeAttribute(writer, 0x4u, value.voltage, value.attributeList)
        writer.long.writeAttribute(writer, 0x5u, value.activeCurrent, value.attributeList)
        writer.long.writeAttribute(writer, 0x6u, value.reactiveCurrent, value.attributeList)
        writer.long.writeAttribute(writer, 0x7u, value.apparentCurrent, value.attributeList)
        writer.long.writeAttribute(writer, 0x8u, value.activePower, value.attributeList)
        writer.long.writeAttribute(writer, 0x9u, value.reactivePower, value.attributeList)
        writer.long.writeAttribute(writer, 0xAu, value.apparentPower, value.attributeList)
        writer.long.writeAttribute(writer, 0xBu, value.rmsVoltage, value.attributeList)
        writer.long.writeAttribute(writer, 0xCu, value.rmsCurrent, value.attributeList)
        writer.long.writeAttribute(writer, 0xDu, value.rmsPower, value.attributeList)
        writer.long.writeAttribute(writer, 0xEu, value.frequency, value.attributeList)
        writer.struct(HarmonicMeasurementStruct).writeAttributeList(writer, 0xFu, value.harmonicCurrents, value.attributeList)
        writer.struct(HarmonicMeasurementStruct).writeAttributeList(writer, 0x10u, value.harmonicPhases, value.attributeList)
        writer.long.writeAttribute(writer, 0x11u, value.powerFactor, value.attributeList)
        writer.long.writeAttribute(writer, 0x12u, value.neutralCurrent, value.attributeList)
        writer.uint.writeList(0xFFF8u, value.generatedCommandList)
        writer.uint.writeList(0xFFF9u, value.acceptedCommandList)
        writer.uint.writeList(0xFFFBu, value.attributeList)
        writer.bitmap(Feature.adapter).write(0xFFFCu, value.featureMap)
        writer.ushort.write(0xFFFDu, value.clusterRevision)
      }
    }
  }
  open class AttributesImpl(
    override val powerMode: PowerModeEnum? = null,
    override val numberOfMeasurementTypes: UByte? = null,
    override val accuracy: List<MeasurementAccuracyStruct>? = null,
    override val ranges: List<MeasurementRangeStruct>? = null,
    override val voltage: Long? = null,
    override val activeCurrent: Long? = null,
    override val reactiveCurrent: Long? = null,
    override val apparentCurrent: Long? = null,
    override val activePower: Long? = null,
    override val reactivePower: Long? = null,
    override val apparentPower: Long? = null,
    override val rmsVoltage: Long? = null,
    override val rmsCurrent: Long? = null,
    override val rmsPower: Long? = null,
    override val frequency: Long? = null,
    override val harmonicCurrents: List<HarmonicMeasurementStruct>? = null,
    override val harmonicPhases: List<HarmonicMeasurementStruct>? = null,
    override val powerFactor: Long? = null,
    override val neutralCurrent: Long? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = emptyList(),
    override val featureMap: Feature = Feature(),
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    override fun equals(other: Any?): Boolean = other is Attributes && sameFields(other)
    override fun hashCode(): Int = fieldsHashCode()
    override fun toString(): String = fieldsToString("ElectricalPowerMeasurement")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  enum class PowerModeEnum(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "PowerModeEnum",
  ) : ClusterEnum {
    Unknown(0x0u),
    Dc(0x1u),
    Ac(0x2u),
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<PowerModeEnum> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "PowerModeEnum"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  enum class MeasurementTypeEnum(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "MeasurementTypeEnum",
  ) : ClusterEnum {
    Unspecified(0x0u),
    Voltage(0x1u),
    ActiveCurrent(0x2u),
    ReactiveCurrent(0x3u),
    ApparentCurrent(0x4u),
    ActivePower(0x5u),
    ReactivePower(0x6u),
    ApparentPower(0x7u),
    RmsVoltage(0x8u),
    RmsCurrent(0x9u),
    RmsPower(0xAu),
    Frequency(0xBu),
    PowerFactor(0xCu),
    NeutralCurrent(0xDu),
    ElectricalEnergy(0xEu),
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<MeasurementTypeEnum> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "MeasurementTypeEnum"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  data class Feature(val directCurrent: Boolean = false, val alternatingCurrent: Boolean = false, val polyphasePower: Boolean = false, val harmonics: Boolean = false, val powerQuality: Boolean = false) : ClusterBitmap(id.traitId, "Feature") {
    override fun toRaw(): ULong = Bitmap.toRaw(adapter.toRaw(this))
    companion object {
      val adapter: BitmapAdapter<Feature> = object : BitmapAdapter<Feature> {
        override fun toRaw(value: Feature): Bitmap = MutableBitmap().apply {
          set(0x1uL, value.directCurrent)
          set(0x2uL, value.alternatingCurrent)
          set(0x4uL, value.polyphasePower)
          set(0x8uL, value.harmonics)
          set(0x10uL, value.powerQuality)
        }
        override fun toRuntime(value: Bitmap): Feature = Feature(value[0x1uL], value[0x2uL], value[0x4uL], value[0x8uL], value[0x10uL])
      }
      val bitmapDescriptor: BitmapDescriptor = object : BitmapDescriptor {
        override val name: String = "Feature"
        override val values: Map<ULong, EnumEntry> = mapOf(0x1uL to EnumEntry("directCurrent", 0x1uL), 0x2uL to EnumEntry("alternatingCurrent", 0x2uL), 0x4uL to EnumEntry("polyphasePower", 0x4uL), 0x8uL to EnumEntry("harmonics", 0x8uL), 0x10uL to EnumEntry("powerQuality", 0x10uL))
      }
    }
  }
  class MeasurementAccuracyStruct(val measurementType: MeasurementTypeEnum = MeasurementTypeEnum.entries.first(), val measured: Boolean = false, val minMeasuredValue: Long = 0L, val maxMeasuredValue: Long = 0L, val accuracyRanges: List<MeasurementAccuracyRangeStruct> = emptyList()) : FieldValues("MeasurementAccuracyStruct") {
    override val descriptor: StructDescriptor get() = Adapter
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> measurementType
      0x1u -> measured
      0x2u -> minMeasuredValue
      0x3u -> maxMeasuredValue
      0x4u -> accuracyRanges
      else -> null
    }
    enum class StructFields(field: Field) : Field by field {
      measurementType(field("measurementType", 0x0u, "MeasurementTypeEnum", Type.Enum, false, MeasurementTypeEnum.enumDescriptor)),
      measured(field("measured", 0x1u, "Boolean", Type.Boolean)),
      minMeasuredValue(field("minMeasuredValue", 0x2u, "Long", Type.Long)),
      maxMeasuredValue(field("maxMeasuredValue", 0x3u, "Long", Type.Long)),
      accuracyRanges(field("accuracyRanges", 0x4u, "MeasurementAccuracyRangeStruct", Type.Struct, true, MeasurementAccuracyRangeStruct)),
      ;
    }
    companion object Adapter : StructAdapter<MeasurementAccuracyStruct>, StructDescriptor {
      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()
      override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
        MeasurementAccuracyStruct(fields[StructFields.measurementType] as MeasurementTypeEnum, fields[StructFields.measured] as Boolean, fields[StructFields.minMeasuredValue] as Long, fields[StructFields.maxMeasuredValue] as Long, fields[StructFields.accuracyRanges] as List<MeasurementAccuracyRangeStruct>)
      override fun read(reader: ClusterPayloadReader): MeasurementAccuracyStruct {
        val payload = reader.readPayload(mapOf(0x4u to MeasurementAccuracyRangeStruct))
        return MeasurementAccuracyStruct(payload.enum(MeasurementTypeEnum.adapter).get(0x0u, "MeasurementType"), payload.boolean.get(0x1u, "Measured"), payload.long.get(0x2u, "MinMeasuredValue"), payload.long.get(0x3u, "MaxMeasuredValue"), payload.RawFieldReader({ MeasurementAccuracyRangeStruct() }, MeasurementAccuracyRangeStruct::class).getList(0x4u, "AccuracyRanges"))
      }
      override fun write(writer: ClusterPayloadWriter, value: MeasurementAccuracyStruct) {
        writer.enum(MeasurementTypeEnum.adapter).write(0x0u, value.measurementType)
        writer.boolean.write(0x1u, value.measured)
        writer.long.write(0x2u, value.minMeasuredValue)
        writer.long.write(0x3u, value.maxMeasuredValue)
        writer.struct(MeasurementAccuracyRangeStruct).writeList(0x4u, value.accuracyRanges)
      }
    }
  }
  class MeasurementAccuracyRangeStruct(val rangeMin: Long = 0L, val rangeMax: Long = 0L, val percentMax: OptionalValue<UShort> = OptionalValue.absent(), val percentMin: OptionalValue<UShort> = OptionalValue.absent(), val percentTypical: OptionalValue<UShort> = OptionalValue.absent(), val fixedMax: OptionalValue<ULong> = OptionalValue.absent(), val fixedMin: OptionalValue<ULong> = OptionalValue.absent(), val fixedTypical: OptionalValue<ULong> = OptionalValue.absent()) : FieldValues("MeasurementAccuracyRangeStruct") {
    override val descriptor: StructDescriptor get() = Adapter
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> rangeMin
      0x1u -> rangeMax
      0x2u -> percentMax
      0x3u -> percentMin
      0x4u -> percentTypical
      0x5u -> fixedMax
      0x6u -> fixedMin
      0x7u -> fixedTypical
      else -> null
    }
    enum class StructFields(field: Field) : Field by field {
      rangeMin(field("rangeMin", 0x0u, "Long", Type.Long)),
      rangeMax(field("rangeMax", 0x1u, "Long", Type.Long)),
      percentMax(field("percentMax", 0x2u, "UShort", Type.UShort)),
      percentMin(field("percentMin", 0x3u, "UShort", Type.UShort)),
      percentTypical(field("percentTypical", 0x4u, "UShort", Type.UShort)),
      fixedMax(field("fixedMax", 0x5u, "ULong", Type.ULong)),
      fixedMin(field("fixedMin", 0x6u, "ULong", Type.ULong)),
      fixedTypical(field("fixedTypical", 0x7u, "ULong", Type.ULong)),
      ;
    }
    companion object Adapter : StructAdapter<MeasurementAccuracyRangeStruct>, StructDescriptor {
      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()
      override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
        MeasurementAccuracyRangeStruct(fields[StructFields.rangeMin] as Long, fields[StructFields.rangeMax] as Long, fields[StructFields.percentMax] as OptionalValue<UShort>, fields[StructFields.percentMin] as OptionalValue<UShort>, fields[StructFields.percentTypical] as OptionalValue<UShort>, fields[StructFields.fixedMax] as OptionalValue<ULong>, fields[StructFields.fixedMin] as OptionalValue<ULong>, fields[StructFields.fixedTypical] as OptionalValue<ULong>)
      override fun read(reader: ClusterPayloadReader): MeasurementAccuracyRangeStruct {
        val payload = reader.readPayload()
        return MeasurementAccuracyRangeStruct(payload.long.get(0x0u, "RangeMin"), payload.long.get(0x1u, "RangeMax"), payload.ushort.getOptional(0x2u, "PercentMax"), payload.ushort.getOptional(0x3u, "PercentMin"), payload.ushort.getOptional(0x4u, "PercentTypical"), payload.ulong.getOptional(0x5u, "FixedMax"), payload.ulong.getOptional(0x6u, "FixedMin"), payload.ulong.getOptional(0x7u, "FixedTypical"))
      }
      override fun write(writer: ClusterPayloadWriter, value: MeasurementAccuracyRangeStruct) {
        writer.long.write(0x0u, value.rangeMin)
        writer.long.write(0x1u, value.rangeMax)
        writer.ushort.write(0x2u, value.percentMax)
        writer.ushort.write(0x3u, value.percentMin)
        writer.ushort.write(0x4u, value.percentTypical)
        writer.ulong.write(0x5u, value.fixedMax)
        writer.ulong.write(0x6u, value.fixedMin)
        writer.ulong.write(0x7u, value.fixedTypical)
      }
    }
  }
  class MeasurementRangeStruct(val measurementType: MeasurementTypeEnum = MeasurementTypeEnum.entries.first(), val min: Long = 0L, val max: Long = 0L, val startTimestamp: OptionalValue<UInt> = OptionalValue.absent(), val endTimestamp: OptionalValue<UInt> = OptionalValue.absent(), val minTimestamp: OptionalValue<UInt> = OptionalValue.absent(), val maxTimestamp: OptionalValue<UInt> = OptionalValue.absent(), val startSystime: OptionalValue<ULong> = OptionalValue.absent(), val endSystime: OptionalValue<ULong> = OptionalValue.absent(), val minSystime: OptionalValue<ULong> = OptionalValue.absent(), val maxSystime: OptionalValue<ULong> = OptionalValue.absent()) : FieldValues("MeasurementRangeStruct") {
    override val descriptor: StructDescriptor get() = Adapter
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> measurementType
      0x1u -> min
      0x2u -> max
      0x3u -> startTimestamp
      0x4u -> endTimestamp
      0x5u -> minTimestamp
      0x6u -> maxTimestamp
      0x7u -> startSystime
      0x8u -> endSystime
      0x9u -> minSystime
      0xAu -> maxSystime
      else -> null
    }
    enum class StructFields(field: Field) : Field by field {
      measurementType(field("measurementType", 0x0u, "MeasurementTypeEnum", Type.Enum, false, MeasurementTypeEnum.enumDescriptor)),
      min(field("min", 0x1u, "Long", Type.Long)),
      max(field("max", 0x2u, "Long", Type.Long)),
      startTimestamp(field("startTimestamp", 0x3u, "UInt", Type.UInt)),
      endTimestamp(field("endTimestamp", 0x4u, "UInt", Type.UInt)),
      minTimestamp(field("minTimestamp", 0x5u, "UInt", Type.UInt)),
      maxTimestamp(field("maxTimestamp", 0x6u, "UInt", Type.UInt)),
      startSystime(field("startSystime", 0x7u, "ULong", Type.ULong)),
      endSystime(field("endSystime", 0x8u, "ULong", Type.ULong)),
      minSystime(field("minSystime", 0x9u, "ULong", Type.ULong)),
      maxSystime(field("maxSystime", 0xAu, "ULong", Type.ULong)),
      ;
    }
    companion object Adapter : StructAdapter<MeasurementRangeStruct>, StructDescriptor {
      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()
      override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
        MeasurementRangeStruct(fields[StructFields.measurementType] as MeasurementTypeEnum, fields[StructFields.min] as Long, fields[StructFields.max] as Long, fields[StructFields.startTimestamp] as OptionalValue<UInt>, fields[StructFields.endTimestamp] as OptionalValue<UInt>, fields[StructFields.minTimestamp] as OptionalValue<UInt>, fields[StructFields.maxTimestamp] as OptionalValue<UInt>, fields[StructFields.startSystime] as OptionalValue<ULong>, fields[StructFields.endSystime] as OptionalValue<ULong>, fields[StructFields.minSystime] as OptionalValue<ULong>, fields[StructFields.maxSystime] as OptionalValue<ULong>)
      override fun read(reader: ClusterPayloadReader): MeasurementRangeStruct {
        val payload = reader.readPayload()
        return MeasurementRangeStruct(payload.enum(MeasurementTypeEnum.adapter).get(0x0u, "MeasurementType"), payload.long.get(0x1u, "Min"), payload.long.get(0x2u, "Max"), payload.uint.getOptional(0x3u, "StartTimestamp"), payload.uint.getOptional(0x4u, "EndTimestamp"), payload.uint.getOptional(0x5u, "MinTimestamp"), payload.uint.getOptional(0x6u, "MaxTimestamp"), payload.ulong.getOptional(0x7u, "StartSystime"), payload.ulong.getOptional(0x8u, "EndSystime"), payload.ulong.getOptional(0x9u, "MinSystime"), payload.ulong.getOptional(0xAu, "MaxSystime"))
      }
      override fun write(writer: ClusterPayloadWriter, value: MeasurementRangeStruct) {
        writer.enum(MeasurementTypeEnum.adapter).write(0x0u, value.measurementType)
        writer.long.write(0x1u, value.min)
        writer.long.write(0x2u, value.max)
        writer.uint.write(0x3u, value.startTimestamp)
        writer.uint.write(0x4u, value.endTimestamp)
        writer.uint.write(0x5u, value.minTimestamp)
        writer.uint.write(0x6u, value.maxTimestamp)
        writer.ulong.write(0x7u, value.startSystime)
        writer.ulong.write(0x8u, value.endSystime)
        writer.ulong.write(0x9u, value.minSystime)
        writer.ulong.write(0xAu, value.maxSystime)
      }
    }
  }
  class HarmonicMeasurementStruct(val order: UByte = 0u, val measurement: Long? = null) : FieldValues("HarmonicMeasurementStruct") {
    override val descriptor: StructDescriptor get() = Adapter
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> order
      0x1u -> measurement
      else -> null
    }
    enum class StructFields(field: Field) : Field by field {
      order(field("order", 0x0u, "UByte", Type.UByte)),
      measurement(field("measurement", 0x1u, "Long", Type.Long)),
      ;
    }
    companion object Adapter : StructAdapter<HarmonicMeasurementStruct>, StructDescriptor {
      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()
      override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
        HarmonicMeasurementStruct(fields[StructFields.order] as UByte, fields[StructFields.measurement] as Long?)
      override fun read(reader: ClusterPayloadReader): HarmonicMeasurementStruct {
        val payload = reader.readPayload()
        return HarmonicMeasurementStruct(payload.ubyte.get(0x0u, "Order"), payload.long.getNullable(0x1u, "Measurement"))
      }
      override fun write(writer: ClusterPayloadWriter, value: HarmonicMeasurementStruct) {
        writer.ubyte.write(0x0u, value.order)
        writer.long.write(0x1u, value.measurement)
      }
    }
  }
  interface MeasurementPeriodRanges : ClusterStruct {
    val ranges: List<MeasurementRangeStruct>?
    override val descriptor: StructDescriptor get() = ElectricalPowerMeasurement.MeasurementPeriodRangesEvent.EventFields.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> ranges
      else -> null
    }
  }
  class MeasurementPeriodRangesImpl(override val ranges: List<MeasurementRangeStruct>? = null) : FieldValues("MeasurementPeriodRanges"), MeasurementPeriodRanges {
    companion object Adapter : StructAdapter<MeasurementPeriodRanges> {
      val id: ScopedEventId = ScopedEventId(ElectricalPowerMeasurementTrait.id, 0x0u)
      override fun read(reader: ClusterPayloadReader): MeasurementPeriodRanges {
        reader.unwrapPayload(id)
        val payload = reader.readPayload(mapOf(0x0u to MeasurementRangeStruct))
        return MeasurementPeriodRangesImpl(payload.RawFieldReader({ MeasurementRangeStruct() }, MeasurementRangeStruct::class).getOptionalNullableList(0x0u, "Ranges").orNull)
      }
      override fun write(writer: ClusterPayloadWriter, value: MeasurementPeriodRanges) {
        writer.wrapPayload(id)
        writer.struct(MeasurementRangeStruct).writeList(0x0u, value.ranges)
      }
    }
  }
}

class ElectricalPowerMeasurementImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: ElectricalPowerMeasurementTrait.Attributes,
) : MatterTraitImpl(metadata, client), ElectricalPowerMeasurement, ElectricalPowerMeasurementTrait.Attributes by attributes {
  override fun supports(attribute: ElectricalPowerMeasurement.Attribute): Boolean = attribute.tag in attributeList
  override fun equals(other: Any?): Boolean =
    other is ElectricalPowerMeasurementImpl && metadata == other.metadata && attributes == other.attributes
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}
