/*
 * Stand-in (Google Home API SDK, not served): its cluster object Pm25ConcentrationMeasurementTrait,
 * its implementation, written from its callers in the SDK copy and the app; plain data held, read and
 * sent through the MatterTraitImpl base.
 */
package com.google.home.matter.standard

import com.google.home.BitmapDescriptor
import com.google.home.ClusterStruct
import com.google.home.EnumDescriptor
import com.google.home.EnumEntry
import com.google.home.StructDescriptor
import com.google.home.Trait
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
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.readAttribute
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.matter.serialization.writeAttribute
import com.google.home.sameFields
import com.google.home.toEnumDescriptor

object Pm25ConcentrationMeasurementTrait {
  val id: ClusterId = ClusterId(0x42Au, "Pm25ConcentrationMeasurement")
  interface Attributes : ClusterStruct {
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
    val attributeList: List<UInt>
    val featureMap: Feature
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = Pm25ConcentrationMeasurement.Attribute.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> measuredValue
      0x1u -> minMeasuredValue
      0x2u -> maxMeasuredValue
      0x3u -> peakMeasuredValue
      0x4u -> peakMeasuredValueWindow
      0x5u -> averageMeasuredValue
      0x6u -> averageMeasuredValueWindow
      0x7u -> uncertainty
      0x8u -> measurementUnit
      0x9u -> measurementMedium
      0xAu -> levelValue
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
        val payload = reader.readPayload()
        val present = mutableListOf<UInt>()
        return AttributesImpl(
          payload.float.readAttribute(0x0u, "MeasuredValue", present),
          payload.float.readAttribute(0x1u, "MinMeasuredValue", present),
          payload.float.readAttribute(0x2u, "MaxMeasuredValue", present),
          payload.float.readAttribute(0x3u, "PeakMeasuredValue", present),
          payload.uint.readAttribute(0x4u, "PeakMeasuredValueWindow", present),
          payload.float.readAttribute(0x5u, "AverageMeasuredValue", present),
          payload.uint.readAttribute(0x6u, "AverageMeasuredValueWindow", present),
          payload.float.readAttribute(0x7u, "Uncertainty", present),
          payload.enum(MeasurementUnitEnum.adapter).readAttribute(0x8u, "MeasurementUnit", present),
          payload.enum(MeasurementMediumEnum.adapter).readAttribute(0x9u, "MeasurementMedium", present),
          payload.enum(LevelValueEnum.adapter).readAttribute(0xAu, "LevelValue", present),
          payload.uint.getList(0xFFF8u, "GeneratedCommandList"),
          payload.uint.getList(0xFFF9u, "AcceptedCommandList"),
          present + listOf(0xFFF8u, 0xFFF9u, 0xFFFBu, 0xFFFCu, 0xFFFDu),
          payload.bitmap(Feature.adapter).get(0xFFFCu, "FeatureMap"),
          payload.ushort.get(0xFFFDu, "ClusterRevision"),
        )
      }
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)
        writer.float.writeAttribute(writer, 0x0u, value.measuredValue, value.attributeList)
        writer.float.writeAttribute(writer, 0x1u, value.minMeasuredValue, value.attributeList)
        writer.float.writeAttribute(writer, 0x2u, value.maxMeasuredValue, value.attributeList)
        writer.float.writeAttribute(writer, 0x3u, value.peakMeasuredValue, value.attributeList)
        writer.uint.writeAttribute(writer, 0x4u, value.peakMeasuredValueWindow, value.attributeList)
        writer.float.writeAttribute(writer, 0x5u, value.averageMeasuredValue, value.attributeList)
        writer.uint.writeAttribute(writer, 0x6u, value.averageMeasuredValueWindow, value.attributeList)
        writer.float.writeAttribute(writer, 0x7u, value.uncertainty, value.attributeList)
        writer.enum(MeasurementUnitEnum.adapter).writeAttribute(writer, 0x8u, value.measurementUnit, value.attributeList)
        writer.enum(MeasurementMediumEnum.adapter).writeAttribute(writer, 0x9u, value.measurementMedium, value.attributeList)
        writer.enum(LevelValueEnum.adapter).writeAttribute(writer, 0xAu, value.levelValue, value.attributeList)
        writer.uint.writeList(0xFFF8u, value.generatedCommandList)
        writer.uint.writeList(0xFFF9u, value.acceptedCommandList)
        writer.uint.writeList(0xFFFBu, value.attributeList)
        writer.bitmap(Feature.adapter).write(0xFFFCu, value.featureMap)
        writer.ushort.write(0xFFFDu, value.clusterRevision)
      }
    }
  }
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
    override val attributeList: List<UInt> = emptyList(),
    override val featureMap: Feature = Feature(),
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    override fun equals(other: Any?): Boolean = other is Attributes && sameFields(other)
    override fun hashCode(): Int = fieldsHashCode()
    override fun toString(): String = fieldsToString("Pm25ConcentrationMeasurement")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  enum class MeasurementUnitEnum(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "MeasurementUnitEnum",
  ) : ClusterEnum {
    Ppm(0x0u),
    Ppb(0x1u),
    Ppt(0x2u),
    Mgm3(0x3u),
    Ugm3(0x4u),
    Ngm3(0x5u),
    Pm3(0x6u),
    Bqm3(0x7u),
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<MeasurementUnitEnum> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "MeasurementUnitEnum"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  enum class MeasurementMediumEnum(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "MeasurementMediumEnum",
  ) : ClusterEnum {
    Air(0x0u),
    Water(0x1u),
    Soil(0x2u),
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<MeasurementMediumEnum> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "MeasurementMediumEnum"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  enum class LevelValueEnum(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "LevelValueEnum",
  ) : ClusterEnum {
    Unknown(0x0u),
    Low(0x1u),
    Medium(0x2u),
    High(0x3u),
    Critical(0x4u),
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<LevelValueEnum> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "LevelValueEnum"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  data class Feature(val numericMeasurement: Boolean = false, val levelIndication: Boolean = false, val mediumLevel: Boolean = false, val criticalLevel: Boolean = false, val peakMeasurement: Boolean = false, val averageMeasurement: Boolean = false) : ClusterBitmap(id.traitId, "Feature") {
    override fun toRaw(): ULong = Bitmap.toRaw(adapter.toRaw(this))
    companion object {
      val adapter: BitmapAdapter<Feature> = object : BitmapAdapter<Feature> {
        override fun toRaw(value: Feature): Bitmap = MutableBitmap().apply {
          set(0x1uL, value.numericMeasurement)
          set(0x2uL, value.levelIndication)
          set(0x4uL, value.mediumLevel)
          set(0x8uL, value.criticalLevel)
          set(0x10uL, value.peakMeasurement)
          set(0x20uL, value.averageMeasurement)
        }
        override fun toRuntime(value: Bitmap): Feature = Feature(value[0x1uL], value[0x2uL], value[0x4uL], value[0x8uL], value[0x10uL], value[0x20uL])
      }
      val bitmapDescriptor: BitmapDescriptor = object : BitmapDescriptor {
        override val name: String = "Feature"
        override val values: Map<ULong, EnumEntry> = mapOf(0x1uL to EnumEntry("numericMeasurement", 0x1uL), 0x2uL to EnumEntry("levelIndication", 0x2uL), 0x4uL to EnumEntry("mediumLevel", 0x4uL), 0x8uL to EnumEntry("criticalLevel", 0x8uL), 0x10uL to EnumEntry("peakMeasurement", 0x10uL), 0x20uL to EnumEntry("averageMeasurement", 0x20uL))
      }
    }
  }
}

class Pm25ConcentrationMeasurementImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: Pm25ConcentrationMeasurementTrait.Attributes,
) : MatterTraitImpl(metadata, client), Pm25ConcentrationMeasurement, Pm25ConcentrationMeasurementTrait.Attributes by attributes {
  override fun supports(attribute: Pm25ConcentrationMeasurement.Attribute): Boolean = attribute.tag in attributeList
  override fun equals(other: Any?): Boolean =
    other is Pm25ConcentrationMeasurementImpl && metadata == other.metadata && attributes == other.attributes
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}
