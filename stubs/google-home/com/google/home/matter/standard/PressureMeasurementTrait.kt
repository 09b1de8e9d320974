/*
 * Stand-in (Google Home API SDK, not served): its cluster object PressureMeasurementTrait, its
 * implementation, written from its callers in the SDK copy and the app; plain data held, read and sent
 * through the MatterTraitImpl base.
 */
package com.google.home.matter.standard

import com.google.home.BitmapDescriptor
import com.google.home.ClusterStruct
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
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.MutableBitmap
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.readAttribute
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.matter.serialization.writeAttribute
import com.google.home.sameFields

object PressureMeasurementTrait {
  val id: ClusterId = ClusterId(0x403u, "PressureMeasurement")
  interface Attributes : ClusterStruct {
    val measuredValue: Short?
    val minMeasuredValue: Short?
    val maxMeasuredValue: Short?
    val tolerance: UShort?
    val scaledValue: Short?
    val minScaledValue: Short?
    val maxScaledValue: Short?
    val scaledTolerance: UShort?
    val scale: Byte?
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: Feature
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = PressureMeasurement.Attribute.StructDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> measuredValue
      0x1u -> minMeasuredValue
      0x2u -> maxMeasuredValue
      0x3u -> tolerance
      0x10u -> scaledValue
      0x11u -> minScaledValue
      0x12u -> maxScaledValue
      0x13u -> scaledTolerance
      0x14u -> scale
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
          payload.short.readAttribute(0x0u, "MeasuredValue", present),
          payload.short.readAttribute(0x1u, "MinMeasuredValue", present),
          payload.short.readAttribute(0x2u, "MaxMeasuredValue", present),
          payload.ushort.readAttribute(0x3u, "Tolerance", present),
          payload.short.readAttribute(0x10u, "ScaledValue", present),
          payload.short.readAttribute(0x11u, "MinScaledValue", present),
          payload.short.readAttribute(0x12u, "MaxScaledValue", present),
          payload.ushort.readAttribute(0x13u, "ScaledTolerance", present),
          payload.byte.readAttribute(0x14u, "Scale", present),
          payload.uint.getList(0xFFF8u, "GeneratedCommandList"),
          payload.uint.getList(0xFFF9u, "AcceptedCommandList"),
          present + listOf(0xFFF8u, 0xFFF9u, 0xFFFBu, 0xFFFCu, 0xFFFDu),
          payload.bitmap(Feature.adapter).get(0xFFFCu, "FeatureMap"),
          payload.ushort.get(0xFFFDu, "ClusterRevision"),
        )
      }
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)
        writer.short.writeAttribute(writer, 0x0u, value.measuredValue, value.attributeList)
        writer.short.writeAttribute(writer, 0x1u, value.minMeasuredValue, value.attributeList)
        writer.short.writeAttribute(writer, 0x2u, value.maxMeasuredValue, value.attributeList)
        writer.ushort.writeAttribute(writer, 0x3u, value.tolerance, value.attributeList)
        writer.short.writeAttribute(writer, 0x10u, value.scaledValue, value.attributeList)
        writer.short.writeAttribute(writer, 0x11u, value.minScaledValue, value.attributeList)
        writer.short.writeAttribute(writer, 0x12u, value.maxScaledValue, value.attributeList)
        writer.ushort.writeAttribute(writer, 0x13u, value.scaledTolerance, value.attributeList)
        writer.byte.writeAttribute(writer, 0x14u, value.scale, value.attributeList)
        writer.uint.writeList(0xFFF8u, value.generatedCommandList)
        writer.uint.writeList(0xFFF9u, value.acceptedCommandList)
        writer.uint.writeList(0xFFFBu, value.attributeList)
        writer.bitmap(Feature.adapter).write(0xFFFCu, value.featureMap)
        writer.ushort.write(0xFFFDu, value.clusterRevision)
      }
    }
  }
  open class AttributesImpl(
    override val measuredValue: Short? = null,
    override val minMeasuredValue: Short? = null,
    override val maxMeasuredValue: Short? = null,
    override val tolerance: UShort? = null,
    override val scaledValue: Short? = null,
    override val minScaledValue: Short? = null,
    override val maxScaledValue: Short? = null,
    override val scaledTolerance: UShort? = null,
    override val scale: Byte? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = emptyList(),
    override val featureMap: Feature = Feature(),
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    override fun equals(other: Any?): Boolean = other is Attributes && sameFields(other)
    override fun hashCode(): Int = fieldsHashCode()
    override fun toString(): String = fieldsToString("PressureMeasurement")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  data class Feature(val extended: Boolean = false) : ClusterBitmap(id.traitId, "Feature") {
    override fun toRaw(): ULong = Bitmap.toRaw(adapter.toRaw(this))
    companion object {
      val adapter: BitmapAdapter<Feature> = object : BitmapAdapter<Feature> {
        override fun toRaw(value: Feature): Bitmap = MutableBitmap().apply {
          set(0x1uL, value.extended)
        }
        override fun toRuntime(value: Bitmap): Feature = Feature(value[0x1uL])
      }
      val bitmapDescriptor: BitmapDescriptor = object : BitmapDescriptor {
        override val name: String = "Feature"
        override val values: Map<ULong, EnumEntry> = mapOf(0x1uL to EnumEntry("extended", 0x1uL))
      }
    }
  }
}

class PressureMeasurementImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: PressureMeasurementTrait.Attributes,
) : MatterTraitImpl(metadata, client), PressureMeasurement, PressureMeasurementTrait.Attributes by attributes {
  override fun supports(attribute: PressureMeasurement.Attribute): Boolean = attribute.tag in attributeList
  override fun equals(other: Any?): Boolean =
    other is PressureMeasurementImpl && metadata == other.metadata && attributes == other.attributes
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}
