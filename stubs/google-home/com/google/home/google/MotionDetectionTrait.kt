/*
 * Stand-in (Google Home API SDK, not served): its cluster object MotionDetectionTrait, written from
 * its callers in the SDK copy and the app; plain data held, read and sent through the MatterTraitImpl
 * base.
 */
package com.google.home.google

import com.google.home.BitmapDescriptor
import com.google.home.ClusterStruct
import com.google.home.EnumEntry
import com.google.home.FieldValues
import com.google.home.StructDescriptor
import com.google.home.fieldsHashCode
import com.google.home.fieldsToString
import com.google.home.matter.serialization.Bitmap
import com.google.home.matter.serialization.BitmapAdapter
import com.google.home.matter.serialization.ClusterBitmap
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.MutableBitmap
import com.google.home.matter.serialization.ScopedEventId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.readAttribute
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.matter.serialization.writeAttribute
import com.google.home.sameFields

object MotionDetectionTrait {
  val id: ClusterId = ClusterId.named("com.google.home.google.MotionDetection", "MotionDetection")
  interface Attributes : ClusterStruct {
    val motionDetectionTimestampSeconds: Long?
    val motionDetectionEventInProgress: Boolean?
    val lastMotionDetectionEventStartTimestampSeconds: Long?
    val lastMotionDetectionEventEndTimestampSeconds: Long?
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: MotionDetectionFeature
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = MotionDetection.Attribute.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> motionDetectionTimestampSeconds
      0x1u -> motionDetectionEventInProgress
      0x2u -> lastMotionDetectionEventStartTimestampSeconds
      0x3u -> lastMotionDetectionEventEndTimestampSeconds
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
          payload.long.readAttribute(0x0u, "MotionDetectionTimestampSeconds", present),
          payload.boolean.readAttribute(0x1u, "MotionDetectionEventInProgress", present),
          payload.long.readAttribute(0x2u, "LastMotionDetectionEventStartTimestampSeconds", present),
          payload.long.readAttribute(0x3u, "LastMotionDetectionEventEndTimestampSeconds", present),
          payload.uint.getList(0xFFF8u, "GeneratedCommandList"),
          payload.uint.getList(0xFFF9u, "AcceptedCommandList"),
          present + listOf(0xFFF8u, 0xFFF9u, 0xFFFBu, 0xFFFCu, 0xFFFDu),
          payload.bitmap(MotionDetectionFeature.adapter).get(0xFFFCu, "FeatureMap"),
          payload.ushort.get(0xFFFDu, "ClusterRevision"),
        )
      }
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)
        writer.long.writeAttribute(writer, 0x0u, value.motionDetectionTimestampSeconds, value.attributeList)
        writer.boolean.writeAttribute(writer, 0x1u, value.motionDetectionEventInProgress, value.attributeList)
        writer.long.writeAttribute(writer, 0x2u, value.lastMotionDetectionEventStartTimestampSeconds, value.attributeList)
        writer.long.writeAttribute(writer, 0x3u, value.lastMotionDetectionEventEndTimestampSeconds, value.attributeList)
        writer.uint.writeList(0xFFF8u, value.generatedCommandList)
        writer.uint.writeList(0xFFF9u, value.acceptedCommandList)
        writer.uint.writeList(0xFFFBu, value.attributeList)
        writer.bitmap(MotionDetectionFeature.adapter).write(0xFFFCu, value.featureMap)
        writer.ushort.write(0xFFFDu, value.clusterRevision)
      }
    }
  }
  open class AttributesImpl(
    override val motionDetectionTimestampSeconds: Long? = null,
    override val motionDetectionEventInProgress: Boolean? = null,
    override val lastMotionDetectionEventStartTimestampSeconds: Long? = null,
    override val lastMotionDetectionEventEndTimestampSeconds: Long? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = emptyList(),
    override val featureMap: MotionDetectionFeature = MotionDetectionFeature(),
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    override fun equals(other: Any?): Boolean = other is Attributes && sameFields(other)
    override fun hashCode(): Int = fieldsHashCode()
    override fun toString(): String = fieldsToString("MotionDetection")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  class MotionDetectionFeature() : ClusterBitmap(id.traitId, "MotionDetectionFeature") {
    override fun equals(other: Any?): Boolean = other is MotionDetectionFeature
    override fun hashCode(): Int = 0
    override fun toRaw(): ULong = Bitmap.toRaw(adapter.toRaw(this))
    companion object {
      val adapter: BitmapAdapter<MotionDetectionFeature> = object : BitmapAdapter<MotionDetectionFeature> {
        override fun toRaw(value: MotionDetectionFeature): Bitmap = MutableBitmap().apply {
        }
        override fun toRuntime(value: Bitmap): MotionDetectionFeature = MotionDetectionFeature()
      }
      val bitmapDescriptor: BitmapDescriptor = object : BitmapDescriptor {
        override val name: String = "MotionDetectionFeature"
        override val values: Map<ULong, EnumEntry> = mapOf()
      }
    }
  }
  interface MotionDetected : ClusterStruct {
    val priority: UInt?
    val motionDetectionTimestampSeconds: Long?
    val motionDetectionStartTimestampMillis: Long?
    val motionDetectionEndTimestampMillis: Long?
    override val descriptor: StructDescriptor get() = MotionDetection.MotionDetectedEvent.EventFields.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> priority
      0x1u -> motionDetectionTimestampSeconds
      0x2u -> motionDetectionStartTimestampMillis
      0x3u -> motionDetectionEndTimestampMillis
      else -> null
    }
  }
  class MotionDetectedImpl(override val priority: UInt? = null, override val motionDetectionTimestampSeconds: Long? = null, override val motionDetectionStartTimestampMillis: Long? = null, override val motionDetectionEndTimestampMillis: Long? = null) : FieldValues("MotionDetected"), MotionDetected {
    companion object Adapter : StructAdapter<MotionDetected> {
      val id: ScopedEventId = ScopedEventId(MotionDetectionTrait.id, 0x0u)
      override fun read(reader: ClusterPayloadReader): MotionDetected {
        reader.unwrapPayload(id)
        val payload = reader.readPayload()
        return MotionDetectedImpl(payload.uint.getOptionalNullable(0x0u, "Priority").orNull, payload.long.getOptionalNullable(0x1u, "MotionDetectionTimestampSeconds").orNull, payload.long.getOptionalNullable(0x2u, "MotionDetectionStartTimestampMillis").orNull, payload.long.getOptionalNullable(0x3u, "MotionDetectionEndTimestampMillis").orNull)
      }
      override fun write(writer: ClusterPayloadWriter, value: MotionDetected) {
        writer.wrapPayload(id)
        writer.uint.write(0x0u, value.priority)
        writer.long.write(0x1u, value.motionDetectionTimestampSeconds)
        writer.long.write(0x2u, value.motionDetectionStartTimestampMillis)
        writer.long.write(0x3u, value.motionDetectionEndTimestampMillis)
      }
    }
  }
}
