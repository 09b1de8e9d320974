/*
 * Stand-in (Google Home API SDK, not served): its cluster object SwitchTrait, written from its callers
 * in the SDK copy and the app; plain data held, read and sent through the MatterTraitImpl base.
 */
package com.google.home.matter.standard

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

/**
 * Decodes and encodes the Switch cluster's attributes, its Feature bitmap and its event payloads.
 * Each event type pairs an interface with an Impl whose Adapter reads or writes its fields under a
 * ScopedEventId built from this cluster id and that event's number.
 */
object SwitchTrait {
  val id: ClusterId = ClusterId(0x3Bu, "Switch")
  interface Attributes : ClusterStruct {
    val numberOfPositions: UByte?
    val currentPosition: UByte?
    val multiPressMax: UByte?
    val googleSyntheticFeatures: GoogleSyntheticFeatures?
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: Feature
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = Switch.Attribute.StructDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> numberOfPositions
      0x1u -> currentPosition
      0x2u -> multiPressMax
      0x60060000u -> googleSyntheticFeatures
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
          payload.ubyte.readAttribute(0x0u, "NumberOfPositions", present),
          payload.ubyte.readAttribute(0x1u, "CurrentPosition", present),
          payload.ubyte.readAttribute(0x2u, "MultiPressMax", present),
          payload.bitmap(GoogleSyntheticFeatures.adapter).readAttribute(0x60060000u, "GoogleSyntheticFeatures", present),
          payload.uint.getList(0xFFF8u, "GeneratedCommandList"),
          payload.uint.getList(0xFFF9u, "AcceptedCommandList"),
          present + listOf(0xFFF8u, 0xFFF9u, 0xFFFBu, 0xFFFCu, 0xFFFDu),
          payload.bitmap(Feature.adapter).get(0xFFFCu, "FeatureMap"),
          payload.ushort.get(0xFFFDu, "ClusterRevision"),
        )
      }
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)
        writer.ubyte.writeAttribute(writer, 0x0u, value.numberOfPositions, value.attributeList)
        writer.ubyte.writeAttribute(writer, 0x1u, value.currentPosition, value.attributeList)
        writer.ubyte.writeAttribute(writer, 0x2u, value.multiPressMax, value.attributeList)
        writer.bitmap(GoogleSyntheticFeatures.adapter).writeAttribute(writer, 0x60060000u, value.googleSyntheticFeatures, value.attributeList)
        writer.uint.writeList(0xFFF8u, value.generatedCommandList)
        writer.uint.writeList(0xFFF9u, value.acceptedCommandList)
        writer.uint.writeList(0xFFFBu, value.attributeList)
        writer.bitmap(Feature.adapter).write(0xFFFCu, value.featureMap)
        writer.ushort.write(0xFFFDu, value.clusterRevision)
      }
    }
  }
  open class AttributesImpl(
    override val numberOfPositions: UByte? = null,
    override val currentPosition: UByte? = null,
    override val multiPressMax: UByte? = null,
    override val googleSyntheticFeatures: GoogleSyntheticFeatures? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = emptyList(),
    override val featureMap: Feature = Feature(),
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    override fun equals(other: Any?): Boolean = other is Attributes && sameFields(other)
    override fun hashCode(): Int = fieldsHashCode()
    override fun toString(): String = fieldsToString("Switch")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  data class Feature(val latchingSwitch: Boolean = false, val momentarySwitch: Boolean = false, val momentarySwitchRelease: Boolean = false, val momentarySwitchLongPress: Boolean = false, val momentarySwitchMultiPress: Boolean = false, val actionSwitch: Boolean = false) : ClusterBitmap(id.traitId, "Feature") {
    override fun toRaw(): ULong = Bitmap.toRaw(adapter.toRaw(this))
    companion object {
      val adapter: BitmapAdapter<Feature> = object : BitmapAdapter<Feature> {
        override fun toRaw(value: Feature): Bitmap = MutableBitmap().apply {
          set(0x1uL, value.latchingSwitch)
          set(0x2uL, value.momentarySwitch)
          set(0x4uL, value.momentarySwitchRelease)
          set(0x8uL, value.momentarySwitchLongPress)
          set(0x10uL, value.momentarySwitchMultiPress)
          set(0x20uL, value.actionSwitch)
        }
        override fun toRuntime(value: Bitmap): Feature = Feature(value[0x1uL], value[0x2uL], value[0x4uL], value[0x8uL], value[0x10uL], value[0x20uL])
      }
      val bitmapDescriptor: BitmapDescriptor = object : BitmapDescriptor {
        override val name: String = "Feature"
        override val values: Map<ULong, EnumEntry> = mapOf(0x1uL to EnumEntry("latchingSwitch", 0x1uL), 0x2uL to EnumEntry("momentarySwitch", 0x2uL), 0x4uL to EnumEntry("momentarySwitchRelease", 0x4uL), 0x8uL to EnumEntry("momentarySwitchLongPress", 0x8uL), 0x10uL to EnumEntry("momentarySwitchMultiPress", 0x10uL), 0x20uL to EnumEntry("actionSwitch", 0x20uL))
      }
    }
  }
  class GoogleSyntheticFeatures() : ClusterBitmap(id.traitId, "GoogleSyntheticFeatures") {
    override fun equals(other: Any?): Boolean = other is GoogleSyntheticFeatures
    override fun hashCode(): Int = 0
    override fun toRaw(): ULong = Bitmap.toRaw(adapter.toRaw(this))
    companion object {
      val adapter: BitmapAdapter<GoogleSyntheticFeatures> = object : BitmapAdapter<GoogleSyntheticFeatures> {
        override fun toRaw(value: GoogleSyntheticFeatures): Bitmap = MutableBitmap().apply {
        }
        override fun toRuntime(value: Bitmap): GoogleSyntheticFeatures = GoogleSyntheticFeatures()
      }
      val bitmapDescriptor: BitmapDescriptor = object : BitmapDescriptor {
        override val name: String = "GoogleSyntheticFeatures"
        override val values: Map<ULong, EnumEntry> = mapOf()
      }
    }
  }
  interface SwitchLatched : ClusterStruct {
    val newPosition: UByte?
    override val descriptor: StructDescriptor get() = Switch.SwitchLatchedEvent.EventFields.StructDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> newPosition
      else -> null
    }
  }
  class SwitchLatchedImpl(override val newPosition: UByte? = null) : FieldValues("SwitchLatched"), SwitchLatched {
    companion object Adapter : StructAdapter<SwitchLatched> {
      val id: ScopedEventId = ScopedEventId(SwitchTrait.id, 0x0u)
      override fun read(reader: ClusterPayloadReader): SwitchLatched {
        reader.unwrapPayload(id)
        val payload = reader.readPayload()
        return SwitchLatchedImpl(payload.ubyte.getOptionalNullable(0x0u, "NewPosition").orNull)
      }
      override fun write(writer: ClusterPayloadWriter, value: SwitchLatched) {
        writer.wrapPayload(id)
        writer.ubyte.write(0x0u, value.newPosition)
      }
    }
  }
  interface InitialPress : ClusterStruct {
    val newPosition: UByte?
    override val descriptor: StructDescriptor get() = Switch.InitialPressEvent.EventFields.StructDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> newPosition
      else -> null
    }
  }
  class InitialPressImpl(override val newPosition: UByte? = null) : FieldValues("InitialPress"), InitialPress {
    companion object Adapter : StructAdapter<InitialPress> {
      val id: ScopedEventId = ScopedEventId(SwitchTrait.id, 0x1u)
      override fun read(reader: ClusterPayloadReader): InitialPress {
        reader.unwrapPayload(id)
        val payload = reader.readPayload()
        return InitialPressImpl(payload.ubyte.getOptionalNullable(0x0u, "NewPosition").orNull)
      }
      override fun write(writer: ClusterPayloadWriter, value: InitialPress) {
        writer.wrapPayload(id)
        writer.ubyte.write(0x0u, value.newPosition)
      }
    }
  }
  interface LongPress : ClusterStruct {
    val newPosition: UByte?
    override val descriptor: StructDescriptor get() = Switch.LongPressEvent.EventFields.StructDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> newPosition
      else -> null
    }
  }
  class LongPressImpl(override val newPosition: UByte? = null) : FieldValues("LongPress"), LongPress {
    companion object Adapter : StructAdapter<LongPress> {
      val id: ScopedEventId = ScopedEventId(SwitchTrait.id, 0x2u)
      override fun read(reader: ClusterPayloadReader): LongPress {
        reader.unwrapPayload(id)
        val payload = reader.readPayload()
        return LongPressImpl(payload.ubyte.getOptionalNullable(0x0u, "NewPosition").orNull)
      }
      override fun write(writer: ClusterPayloadWriter, value: LongPress) {
        writer.wrapPayload(id)
        writer.ubyte.write(0x0u, value.newPosition)
      }
    }
  }
  interface ShortRelease : ClusterStruct {
    val previousPosition: UByte?
    override val descriptor: StructDescriptor get() = Switch.ShortReleaseEvent.EventFields.StructDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> previousPosition
      else -> null
    }
  }
  class ShortReleaseImpl(override val previousPosition: UByte? = null) : FieldValues("ShortRelease"), ShortRelease {
    companion object Adapter : StructAdapter<ShortRelease> {
      val id: ScopedEventId = ScopedEventId(SwitchTrait.id, 0x3u)
      override fun read(reader: ClusterPayloadReader): ShortRelease {
        reader.unwrapPayload(id)
        val payload = reader.readPayload()
        return ShortReleaseImpl(payload.ubyte.getOptionalNullable(0x0u, "PreviousPosition").orNull)
      }
      override fun write(writer: ClusterPayloadWriter, value: ShortRelease) {
        writer.wrapPayload(id)
        writer.ubyte.write(0x0u, value.previousPosition)
      }
    }
  }
  interface LongRelease : ClusterStruct {
    val previousPosition: UByte?
    override val descriptor: StructDescriptor get() = Switch.LongReleaseEvent.EventFields.StructDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> previousPosition
      else -> null
    }
  }
  class LongReleaseImpl(override val previousPosition: UByte? = null) : FieldValues("LongRelease"), LongRelease {
    companion object Adapter : StructAdapter<LongRelease> {
      val id: ScopedEventId = ScopedEventId(SwitchTrait.id, 0x4u)
      override fun read(reader: ClusterPayloadReader): LongRelease {
        reader.unwrapPayload(id)
        val payload = reader.readPayload()
        return LongReleaseImpl(payload.ubyte.getOptionalNullable(0x0u, "PreviousPosition").orNull)
      }
      override fun write(writer: ClusterPayloadWriter, value: LongRelease) {
        writer.wrapPayload(id)
        writer.ubyte.write(0x0u, value.previousPosition)
      }
    }
  }
  interface MultiPressOngoing : ClusterStruct {
    val newPosition: UByte?
    val currentNumberOfPressesCounted: UByte?
    override val descriptor: StructDescriptor get() = Switch.MultiPressOngoingEvent.EventFields.StructDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> newPosition
      0x1u -> currentNumberOfPressesCounted
      else -> null
    }
  }
  class MultiPressOngoingImpl(override val newPosition: UByte? = null, override val currentNumberOfPressesCounted: UByte? = null) : FieldValues("MultiPressOngoing"), MultiPressOngoing {
    companion object Adapter : StructAdapter<MultiPressOngoing> {
      val id: ScopedEventId = ScopedEventId(SwitchTrait.id, 0x5u)
      override fun read(reader: ClusterPayloadReader): MultiPressOngoing {
        reader.unwrapPayload(id)
        val payload = reader.readPayload()
        return MultiPressOngoingImpl(payload.ubyte.getOptionalNullable(0x0u, "NewPosition").orNull, payload.ubyte.getOptionalNullable(0x1u, "CurrentNumberOfPressesCounted").orNull)
      }
      override fun write(writer: ClusterPayloadWriter, value: MultiPressOngoing) {
        writer.wrapPayload(id)
        writer.ubyte.write(0x0u, value.newPosition)
        writer.ubyte.write(0x1u, value.currentNumberOfPressesCounted)
      }
    }
  }
  interface MultiPressComplete : ClusterStruct {
    val previousPosition: UByte?
    val totalNumberOfPressesCounted: UByte?
    override val descriptor: StructDescriptor get() = Switch.MultiPressCompleteEvent.EventFields.StructDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> previousPosition
      0x1u -> totalNumberOfPressesCounted
      else -> null
    }
  }
  class MultiPressCompleteImpl(override val previousPosition: UByte? = null, override val totalNumberOfPressesCounted: UByte? = null) : FieldValues("MultiPressComplete"), MultiPressComplete {
    companion object Adapter : StructAdapter<MultiPressComplete> {
      val id: ScopedEventId = ScopedEventId(SwitchTrait.id, 0x6u)
      override fun read(reader: ClusterPayloadReader): MultiPressComplete {
        reader.unwrapPayload(id)
        val payload = reader.readPayload()
        return MultiPressCompleteImpl(payload.ubyte.getOptionalNullable(0x0u, "PreviousPosition").orNull, payload.ubyte.getOptionalNullable(0x1u, "TotalNumberOfPressesCounted").orNull)
      }
      override fun write(writer: ClusterPayloadWriter, value: MultiPressComplete) {
        writer.wrapPayload(id)
        writer.ubyte.write(0x0u, value.previousPosition)
        writer.ubyte.write(0x1u, value.totalNumberOfPressesCounted)
      }
    }
  }
  interface SyntheticButtonPress : ClusterStruct {
    val pressCount: UInt?
    val latchPosition: UInt?
    val pressPosition: UByte?
    override val descriptor: StructDescriptor get() = Switch.SyntheticButtonPressEvent.EventFields.StructDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> pressCount
      0x1u -> latchPosition
      0x2u -> pressPosition
      else -> null
    }
  }
  class SyntheticButtonPressImpl(override val pressCount: UInt? = null, override val latchPosition: UInt? = null, override val pressPosition: UByte? = null) : FieldValues("SyntheticButtonPress"), SyntheticButtonPress {
    companion object Adapter : StructAdapter<SyntheticButtonPress> {
      val id: ScopedEventId = ScopedEventId(SwitchTrait.id, 0x7u)
      override fun read(reader: ClusterPayloadReader): SyntheticButtonPress {
        reader.unwrapPayload(id)
        val payload = reader.readPayload()
        return SyntheticButtonPressImpl(payload.uint.getOptionalNullable(0x0u, "PressCount").orNull, payload.uint.getOptionalNullable(0x1u, "LatchPosition").orNull, payload.ubyte.getOptionalNullable(0x2u, "PressPosition").orNull)
      }
      override fun write(writer: ClusterPayloadWriter, value: SyntheticButtonPress) {
        writer.wrapPayload(id)
        writer.uint.write(0x0u, value.pressCount)
        writer.uint.write(0x1u, value.latchPosition)
        writer.ubyte.write(0x2u, value.pressPosition)
      }
    }
  }
  interface SyntheticLongPressStart : ClusterStruct {
    val pressPosition: UByte?
    override val descriptor: StructDescriptor get() = Switch.SyntheticLongPressStartEvent.EventFields.StructDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> pressPosition
      else -> null
    }
  }
  class SyntheticLongPressStartImpl(override val pressPosition: UByte? = null) : FieldValues("SyntheticLongPressStart"), SyntheticLongPressStart {
    companion object Adapter : StructAdapter<SyntheticLongPressStart> {
      val id: ScopedEventId = ScopedEventId(SwitchTrait.id, 0x8u)
      override fun read(reader: ClusterPayloadReader): SyntheticLongPressStart {
        reader.unwrapPayload(id)
        val payload = reader.readPayload()
        return SyntheticLongPressStartImpl(payload.ubyte.getOptionalNullable(0x0u, "PressPosition").orNull)
      }
      override fun write(writer: ClusterPayloadWriter, value: SyntheticLongPressStart) {
        writer.wrapPayload(id)
        writer.ubyte.write(0x0u, value.pressPosition)
      }
    }
  }
  interface SyntheticLongPressRelease : ClusterStruct {
    val pressPosition: UByte?
    override val descriptor: StructDescriptor get() = Switch.SyntheticLongPressReleaseEvent.EventFields.StructDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> pressPosition
      else -> null
    }
  }
  class SyntheticLongPressReleaseImpl(override val pressPosition: UByte? = null) : FieldValues("SyntheticLongPressRelease"), SyntheticLongPressRelease {
    companion object Adapter : StructAdapter<SyntheticLongPressRelease> {
      val id: ScopedEventId = ScopedEventId(SwitchTrait.id, 0x9u)
      override fun read(reader: ClusterPayloadReader): SyntheticLongPressRelease {
        reader.unwrapPayload(id)
        val payload = reader.readPayload()
        return SyntheticLongPressReleaseImpl(payload.ubyte.getOptionalNullable(0x0u, "PressPosition").orNull)
      }
      override fun write(writer: ClusterPayloadWriter, value: SyntheticLongPressRelease) {
        writer.wrapPayload(id)
        writer.ubyte.write(0x0u, value.pressPosition)
      }
    }
  }
}
