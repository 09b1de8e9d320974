/*
 * Stand-in (Google Home API SDK, not served): its cluster object DishwasherAlarmTrait, its commands,
 * its implementation, written from its callers in the SDK copy and the app; plain data held, read and
 * sent through the MatterTraitImpl base.
 */
package com.google.home.matter.standard

import com.google.home.BatchableCommand
import com.google.home.BitmapDescriptor
import com.google.home.ClusterStruct
import com.google.home.CommandDescriptor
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
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.MutableBitmap
import com.google.home.matter.serialization.ScopedCommandId
import com.google.home.matter.serialization.ScopedEventId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.readAttribute
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.matter.serialization.writeAttribute
import com.google.home.sameFields
import com.google.home.toDescriptorMap

/**
 * Holds the dishwasher alarm cluster's data and how it is coded. The Attributes adapter unwraps
 * the payload by cluster id and reads the four optional alarm bitmaps, which readAttribute may add
 * to present. Tag 0xFFFB is never read: the attribute list is present plus the five global tags,
 * and write emits each bitmap against that list. AlarmBitmap maps its six flags to bits 0x1
 * through 0x20, and Feature maps reset to bit 0x1. The Reset and ModifyEnabledAlarms commands each
 * carry one bitmap at tag 0x0, and Notify codes the event's four optional bitmaps.
 * DishwasherAlarmImpl reads attributes through the object it holds, checks support against
 * attributeList and acceptedCommandList, and either sends a command at once or wraps it as a
 * BatchableCommand.
 */
object DishwasherAlarmTrait {
  val id: ClusterId = ClusterId(0x5Du, "DishwasherAlarm")
  interface Attributes : ClusterStruct {
    val mask: AlarmBitmap?
    val latch: AlarmBitmap?
    val state: AlarmBitmap?
    val supported: AlarmBitmap?
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: Feature
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = DishwasherAlarm.Attribute.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> mask
      0x1u -> latch
      0x2u -> state
      0x3u -> supported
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
          payload.bitmap(AlarmBitmap.adapter).readAttribute(0x0u, "Mask", present),
          payload.bitmap(AlarmBitmap.adapter).readAttribute(0x1u, "Latch", present),
          payload.bitmap(AlarmBitmap.adapter).readAttribute(0x2u, "State", present),
          payload.bitmap(AlarmBitmap.adapter).readAttribute(0x3u, "Supported", present),
          payload.uint.getList(0xFFF8u, "GeneratedCommandList"),
          payload.uint.getList(0xFFF9u, "AcceptedCommandList"),
          present + listOf(0xFFF8u, 0xFFF9u, 0xFFFBu, 0xFFFCu, 0xFFFDu),
          payload.bitmap(Feature.adapter).get(0xFFFCu, "FeatureMap"),
          payload.ushort.get(0xFFFDu, "ClusterRevision"),
        )
      }
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)
        writer.bitmap(AlarmBitmap.adapter).writeAttribute(writer, 0x0u, value.mask, value.attributeList)
        writer.bitmap(AlarmBitmap.adapter).writeAttribute(writer, 0x1u, value.latch, value.attributeList)
        writer.bitmap(AlarmBitmap.adapter).writeAttribute(writer, 0x2u, value.state, value.attributeList)
        writer.bitmap(AlarmBitmap.adapter).writeAttribute(writer, 0x3u, value.supported, value.attributeList)
        writer.uint.writeList(0xFFF8u, value.generatedCommandList)
        writer.uint.writeList(0xFFF9u, value.acceptedCommandList)
        writer.uint.writeList(0xFFFBu, value.attributeList)
        writer.bitmap(Feature.adapter).write(0xFFFCu, value.featureMap)
        writer.ushort.write(0xFFFDu, value.clusterRevision)
      }
    }
  }
  open class AttributesImpl(
    override val mask: AlarmBitmap? = null,
    override val latch: AlarmBitmap? = null,
    override val state: AlarmBitmap? = null,
    override val supported: AlarmBitmap? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = emptyList(),
    override val featureMap: Feature = Feature(),
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    override fun equals(other: Any?): Boolean = other is Attributes && sameFields(other)
    override fun hashCode(): Int = fieldsHashCode()
    override fun toString(): String = fieldsToString("DishwasherAlarm")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  data class AlarmBitmap(val inflowError: Boolean = false, val drainError: Boolean = false, val doorError: Boolean = false, val tempTooLow: Boolean = false, val tempTooHigh: Boolean = false, val waterLevelError: Boolean = false) : ClusterBitmap(id.traitId, "AlarmBitmap") {
    override fun toRaw(): ULong = Bitmap.toRaw(adapter.toRaw(this))
    companion object {
      val adapter: BitmapAdapter<AlarmBitmap> = object : BitmapAdapter<AlarmBitmap> {
        override fun toRaw(value: AlarmBitmap): Bitmap = MutableBitmap().apply {
          set(0x1uL, value.inflowError)
          set(0x2uL, value.drainError)
          set(0x4uL, value.doorError)
          set(0x8uL, value.tempTooLow)
          set(0x10uL, value.tempTooHigh)
          set(0x20uL, value.waterLevelError)
        }
        override fun toRuntime(value: Bitmap): AlarmBitmap = AlarmBitmap(value[0x1uL], value[0x2uL], value[0x4uL], value[0x8uL], value[0x10uL], value[0x20uL])
      }
      val bitmapDescriptor: BitmapDescriptor = object : BitmapDescriptor {
        override val name: String = "AlarmBitmap"
        override val values: Map<ULong, EnumEntry> = mapOf(0x1uL to EnumEntry("inflowError", 0x1uL), 0x2uL to EnumEntry("drainError", 0x2uL), 0x4uL to EnumEntry("doorError", 0x4uL), 0x8uL to EnumEntry("tempTooLow", 0x8uL), 0x10uL to EnumEntry("tempTooHigh", 0x10uL), 0x20uL to EnumEntry("waterLevelError", 0x20uL))
      }
    }
  }
  data class Feature(val reset: Boolean = false) : ClusterBitmap(id.traitId, "Feature") {
    override fun toRaw(): ULong = Bitmap.toRaw(adapter.toRaw(this))
    companion object {
      val adapter: BitmapAdapter<Feature> = object : BitmapAdapter<Feature> {
        override fun toRaw(value: Feature): Bitmap = MutableBitmap().apply {
          set(0x1uL, value.reset)
        }
        override fun toRuntime(value: Bitmap): Feature = Feature(value[0x1uL])
      }
      val bitmapDescriptor: BitmapDescriptor = object : BitmapDescriptor {
        override val name: String = "Feature"
        override val values: Map<ULong, EnumEntry> = mapOf(0x1uL to EnumEntry("reset", 0x1uL))
      }
    }
  }
  object ResetCommand : CommandDescriptor {
    override val commandName: String = "ResetCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x0u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val alarms: AlarmBitmap = AlarmBitmap()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> alarms
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        alarms(field("alarms", 0x0u, "AlarmBitmap", Type.Bitmap, false, AlarmBitmap.bitmapDescriptor)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.alarms] as AlarmBitmap)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.bitmap(AlarmBitmap.adapter).get(0x0u, "Alarms"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.bitmap(AlarmBitmap.adapter).write(0x0u, value.alarms)
        }
      }
    }
  }
  object ModifyEnabledAlarmsCommand : CommandDescriptor {
    override val commandName: String = "ModifyEnabledAlarmsCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x1u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val mask: AlarmBitmap = AlarmBitmap()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> mask
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        mask(field("mask", 0x0u, "AlarmBitmap", Type.Bitmap, false, AlarmBitmap.bitmapDescriptor)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.mask] as AlarmBitmap)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.bitmap(AlarmBitmap.adapter).get(0x0u, "Mask"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.bitmap(AlarmBitmap.adapter).write(0x0u, value.mask)
        }
      }
    }
  }
  interface Notify : ClusterStruct {
    val active: AlarmBitmap?
    val inactive: AlarmBitmap?
    val state: AlarmBitmap?
    val mask: AlarmBitmap?
    override val descriptor: StructDescriptor get() = DishwasherAlarm.NotifyEvent.EventFields.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> active
      0x1u -> inactive
      0x2u -> state
      0x3u -> mask
      else -> null
    }
  }
  class NotifyImpl(override val active: AlarmBitmap? = null, override val inactive: AlarmBitmap? = null, override val state: AlarmBitmap? = null, override val mask: AlarmBitmap? = null) : FieldValues("Notify"), Notify {
    companion object Adapter : StructAdapter<Notify> {
      val id: ScopedEventId = ScopedEventId(DishwasherAlarmTrait.id, 0x0u)
      override fun read(reader: ClusterPayloadReader): Notify {
        reader.unwrapPayload(id)
        val payload = reader.readPayload()
        return NotifyImpl(payload.bitmap(AlarmBitmap.adapter).getOptionalNullable(0x0u, "Active").orNull, payload.bitmap(AlarmBitmap.adapter).getOptionalNullable(0x1u, "Inactive").orNull, payload.bitmap(AlarmBitmap.adapter).getOptionalNullable(0x2u, "State").orNull, payload.bitmap(AlarmBitmap.adapter).getOptionalNullable(0x3u, "Mask").orNull)
      }
      override fun write(writer: ClusterPayloadWriter, value: Notify) {
        writer.wrapPayload(id)
        writer.bitmap(AlarmBitmap.adapter).write(0x0u, value.active)
        writer.bitmap(AlarmBitmap.adapter).write(0x1u, value.inactive)
        writer.bitmap(AlarmBitmap.adapter).write(0x2u, value.state)
        writer.bitmap(AlarmBitmap.adapter).write(0x3u, value.mask)
      }
    }
  }
}

interface DishwasherAlarmCommands {
  suspend fun reset(alarms: DishwasherAlarmTrait.AlarmBitmap)
  fun resetBatchable(alarms: DishwasherAlarmTrait.AlarmBitmap): BatchableCommand<Unit>
  suspend fun modifyEnabledAlarms(mask: DishwasherAlarmTrait.AlarmBitmap)
  fun modifyEnabledAlarmsBatchable(mask: DishwasherAlarmTrait.AlarmBitmap): BatchableCommand<Unit>
}

class DishwasherAlarmImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: DishwasherAlarmTrait.Attributes,
) : MatterTraitImpl(metadata, client), DishwasherAlarm, DishwasherAlarmTrait.Attributes by attributes {
  override fun supports(attribute: DishwasherAlarm.Attribute): Boolean = attribute.tag in attributeList
  override fun supports(command: DishwasherAlarm.Command): Boolean = command.tag in acceptedCommandList
  override suspend fun reset(alarms: DishwasherAlarmTrait.AlarmBitmap) {
    sendCommand(DishwasherAlarmTrait.ResetCommand.requestId, DishwasherAlarmTrait.ResetCommand.Request(alarms), DishwasherAlarmTrait.ResetCommand.Request.Adapter)
  }
  override fun resetBatchable(alarms: DishwasherAlarmTrait.AlarmBitmap): BatchableCommand<Unit> {
    return BatchableCommand(createObjectCommand(DishwasherAlarmTrait.ResetCommand.requestId, DishwasherAlarmTrait.ResetCommand.Request(alarms), DishwasherAlarmTrait.ResetCommand.Request.Adapter))
  }
  override suspend fun modifyEnabledAlarms(mask: DishwasherAlarmTrait.AlarmBitmap) {
    sendCommand(DishwasherAlarmTrait.ModifyEnabledAlarmsCommand.requestId, DishwasherAlarmTrait.ModifyEnabledAlarmsCommand.Request(mask), DishwasherAlarmTrait.ModifyEnabledAlarmsCommand.Request.Adapter)
  }
  override fun modifyEnabledAlarmsBatchable(mask: DishwasherAlarmTrait.AlarmBitmap): BatchableCommand<Unit> {
    return BatchableCommand(createObjectCommand(DishwasherAlarmTrait.ModifyEnabledAlarmsCommand.requestId, DishwasherAlarmTrait.ModifyEnabledAlarmsCommand.Request(mask), DishwasherAlarmTrait.ModifyEnabledAlarmsCommand.Request.Adapter))
  }
  override fun equals(other: Any?): Boolean =
    other is DishwasherAlarmImpl && metadata == other.metadata && attributes == other.attributes
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}
