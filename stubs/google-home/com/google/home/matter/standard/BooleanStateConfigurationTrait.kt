/*
 * Stand-in (Google Home API SDK, not served): its cluster object BooleanStateConfigurationTrait, its
 * commands, its implementation, written from its callers in the SDK copy and the app; plain data held,
 * read and sent through the MatterTraitImpl base.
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
import com.google.home.matter.serialization.writeChanged
import com.google.home.sameFields
import com.google.home.toDescriptorMap

object BooleanStateConfigurationTrait {
  val id: ClusterId = ClusterId(0x80u, "BooleanStateConfiguration")
  interface Attributes : ClusterStruct {
    val currentSensitivityLevel: UByte?
    val supportedSensitivityLevels: UByte?
    val defaultSensitivityLevel: UByte?
    val alarmsActive: AlarmModeBitmap?
    val alarmsSuppressed: AlarmModeBitmap?
    val alarmsEnabled: AlarmModeBitmap?
    val alarmsSupported: AlarmModeBitmap?
    val sensorFault: SensorFaultBitmap?
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: Feature
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = BooleanStateConfiguration.Attribute.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> currentSensitivityLevel
      0x1u -> supportedSensitivityLevels
      0x2u -> defaultSensitivityLevel
      0x3u -> alarmsActive
      0x4u -> alarmsSuppressed
      0x5u -> alarmsEnabled
      0x6u -> alarmsSupported
      0x7u -> sensorFault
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
          payload.ubyte.readAttribute(0x0u, "CurrentSensitivityLevel", present),
          payload.ubyte.readAttribute(0x1u, "SupportedSensitivityLevels", present),
          payload.ubyte.readAttribute(0x2u, "DefaultSensitivityLevel", present),
          payload.bitmap(AlarmModeBitmap.adapter).readAttribute(0x3u, "AlarmsActive", present),
          payload.bitmap(AlarmModeBitmap.adapter).readAttribute(0x4u, "AlarmsSuppressed", present),
          payload.bitmap(AlarmModeBitmap.adapter).readAttribute(0x5u, "AlarmsEnabled", present),
          payload.bitmap(AlarmModeBitmap.adapter).readAttribute(0x6u, "AlarmsSupported", present),
          payload.bitmap(SensorFaultBitmap.adapter).readAttribute(0x7u, "SensorFault", present),
          payload.uint.getList(0xFFF8u, "GeneratedCommandList"),
          payload.uint.getList(0xFFF9u, "AcceptedCommandList"),
          present + listOf(0xFFF8u, 0xFFF9u, 0xFFFBu, 0xFFFCu, 0xFFFDu),
          payload.bitmap(Feature.adapter).get(0xFFFCu, "FeatureMap"),
          payload.ushort.get(0xFFFDu, "ClusterRevision"),
        )
      }
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)
        writer.ubyte.writeAttribute(writer, 0x0u, value.currentSensitivityLevel, value.attributeList)
        writer.ubyte.writeAttribute(writer, 0x1u, value.supportedSensitivityLevels, value.attributeList)
        writer.ubyte.writeAttribute(writer, 0x2u, value.defaultSensitivityLevel, value.attributeList)
        writer.bitmap(AlarmModeBitmap.adapter).writeAttribute(writer, 0x3u, value.alarmsActive, value.attributeList)
        writer.bitmap(AlarmModeBitmap.adapter).writeAttribute(writer, 0x4u, value.alarmsSuppressed, value.attributeList)
        writer.bitmap(AlarmModeBitmap.adapter).writeAttribute(writer, 0x5u, value.alarmsEnabled, value.attributeList)
        writer.bitmap(AlarmModeBitmap.adapter).writeAttribute(writer, 0x6u, value.alarmsSupported, value.attributeList)
        writer.bitmap(SensorFaultBitmap.adapter).writeAttribute(writer, 0x7u, value.sensorFault, value.attributeList)
        writer.uint.writeList(0xFFF8u, value.generatedCommandList)
        writer.uint.writeList(0xFFF9u, value.acceptedCommandList)
        writer.uint.writeList(0xFFFBu, value.attributeList)
        writer.bitmap(Feature.adapter).write(0xFFFCu, value.featureMap)
        writer.ushort.write(0xFFFDu, value.clusterRevision)
      }
    }
  }
  open class AttributesImpl(
    override val currentSensitivityLevel: UByte? = null,
    override val supportedSensitivityLevels: UByte? = null,
    override val defaultSensitivityLevel: UByte? = null,
    override val alarmsActive: AlarmModeBitmap? = null,
    override val alarmsSuppressed: AlarmModeBitmap? = null,
    override val alarmsEnabled: AlarmModeBitmap? = null,
    override val alarmsSupported: AlarmModeBitmap? = null,
    override val sensorFault: SensorFaultBitmap? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = emptyList(),
    override val featureMap: Feature = Feature(),
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    override fun equals(other: Any?): Boolean = other is Attributes && sameFields(other)
    override fun hashCode(): Int = fieldsHashCode()
    override fun toString(): String = fieldsToString("BooleanStateConfiguration")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  class MutableAttributes(attributes: Attributes) : AttributesImpl(
    attributes.currentSensitivityLevel,
    attributes.supportedSensitivityLevels,
    attributes.defaultSensitivityLevel,
    attributes.alarmsActive,
    attributes.alarmsSuppressed,
    attributes.alarmsEnabled,
    attributes.alarmsSupported,
    attributes.sensorFault,
    attributes.generatedCommandList,
    attributes.acceptedCommandList,
    attributes.attributeList,
    attributes.featureMap,
    attributes.clusterRevision,
  ) {
    internal var _currentSensitivityLevel: UByte? = null
    override val currentSensitivityLevel: UByte? get() = _currentSensitivityLevel ?: super.currentSensitivityLevel
    fun setCurrentSensitivityLevel(value: UByte) {
      _currentSensitivityLevel = value
    }
    companion object Adapter : StructAdapter<MutableAttributes> {
      override fun read(reader: ClusterPayloadReader): MutableAttributes = MutableAttributes(Attributes.Adapter.read(reader))
      /** Writes the attributes that were set. */
      override fun write(writer: ClusterPayloadWriter, value: MutableAttributes) {
        writer.wrapPayload(id)
        value._currentSensitivityLevel?.let { writer.ubyte.writeChanged(writer, 0x0u, "currentSensitivityLevel", it, value.attributeList) }
      }
    }
  }
  data class AlarmModeBitmap(val visual: Boolean = false, val audible: Boolean = false) : ClusterBitmap(id.traitId, "AlarmModeBitmap") {
    override fun toRaw(): ULong = Bitmap.toRaw(adapter.toRaw(this))
    companion object {
      val adapter: BitmapAdapter<AlarmModeBitmap> = object : BitmapAdapter<AlarmModeBitmap> {
        override fun toRaw(value: AlarmModeBitmap): Bitmap = MutableBitmap().apply {
          set(0x1uL, value.visual)
          set(0x2uL, value.audible)
        }
        override fun toRuntime(value: Bitmap): AlarmModeBitmap = AlarmModeBitmap(value[0x1uL], value[0x2uL])
      }
      val bitmapDescriptor: BitmapDescriptor = object : BitmapDescriptor {
        override val name: String = "AlarmModeBitmap"
        override val values: Map<ULong, EnumEntry> = mapOf(0x1uL to EnumEntry("visual", 0x1uL), 0x2uL to EnumEntry("audible", 0x2uL))
      }
    }
  }
  data class SensorFaultBitmap(val generalFault: Boolean = false) : ClusterBitmap(id.traitId, "SensorFaultBitmap") {
    override fun toRaw(): ULong = Bitmap.toRaw(adapter.toRaw(this))
    companion object {
      val adapter: BitmapAdapter<SensorFaultBitmap> = object : BitmapAdapter<SensorFaultBitmap> {
        override fun toRaw(value: SensorFaultBitmap): Bitmap = MutableBitmap().apply {
          set(0x1uL, value.generalFault)
        }
        override fun toRuntime(value: Bitmap): SensorFaultBitmap = SensorFaultBitmap(value[0x1uL])
      }
      val bitmapDescriptor: BitmapDescriptor = object : BitmapDescriptor {
        override val name: String = "SensorFaultBitmap"
        override val values: Map<ULong, EnumEntry> = mapOf(0x1uL to EnumEntry("generalFault", 0x1uL))
      }
    }
  }
  data class Feature(val visual: Boolean = false, val audible: Boolean = false, val alarmSuppress: Boolean = false, val sensitivityLevel: Boolean = false) : ClusterBitmap(id.traitId, "Feature") {
    override fun toRaw(): ULong = Bitmap.toRaw(adapter.toRaw(this))
    companion object {
      val adapter: BitmapAdapter<Feature> = object : BitmapAdapter<Feature> {
        override fun toRaw(value: Feature): Bitmap = MutableBitmap().apply {
          set(0x1uL, value.visual)
          set(0x2uL, value.audible)
          set(0x4uL, value.alarmSuppress)
          set(0x8uL, value.sensitivityLevel)
        }
        override fun toRuntime(value: Bitmap): Feature = Feature(value[0x1uL], value[0x2uL], value[0x4uL], value[0x8uL])
      }
      val bitmapDescriptor: BitmapDescriptor = object : BitmapDescriptor {
        override val name: String = "Feature"
        override val values: Map<ULong, EnumEntry> = mapOf(0x1uL to EnumEntry("visual", 0x1uL), 0x2uL to EnumEntry("audible", 0x2uL), 0x4uL to EnumEntry("alarmSuppress", 0x4uL), 0x8uL to EnumEntry("sensitivityLevel", 0x8uL))
      }
    }
  }
  object SuppressAlarmCommand : CommandDescriptor {
    override val commandName: String = "SuppressAlarmCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x0u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val alarmsToSuppress: AlarmModeBitmap = AlarmModeBitmap()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> alarmsToSuppress
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        alarmsToSuppress(field("alarmsToSuppress", 0x0u, "AlarmModeBitmap", Type.Bitmap, false, AlarmModeBitmap.bitmapDescriptor)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.alarmsToSuppress] as AlarmModeBitmap)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.bitmap(AlarmModeBitmap.adapter).get(0x0u, "AlarmsToSuppress"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.bitmap(AlarmModeBitmap.adapter).write(0x0u, value.alarmsToSuppress)
        }
      }
    }
  }
  object EnableDisableAlarmCommand : CommandDescriptor {
    override val commandName: String = "EnableDisableAlarmCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x1u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val alarmsToEnableDisable: AlarmModeBitmap = AlarmModeBitmap()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> alarmsToEnableDisable
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        alarmsToEnableDisable(field("alarmsToEnableDisable", 0x0u, "AlarmModeBitmap", Type.Bitmap, false, AlarmModeBitmap.bitmapDescriptor)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.alarmsToEnableDisable] as AlarmModeBitmap)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.bitmap(AlarmModeBitmap.adapter).get(0x0u, "AlarmsToEnableDisable"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.bitmap(AlarmModeBitmap.adapter).write(0x0u, value.alarmsToEnableDisable)
        }
      }
    }
  }
  interface AlarmsStateChanged : ClusterStruct {
    val alarmsActive: AlarmModeBitmap?
    val alarmsSuppressed: AlarmModeBitmap?
    override val descriptor: StructDescriptor get() = BooleanStateConfiguration.AlarmsStateChangedEvent.EventFields.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> alarmsActive
      0x1u -> alarmsSuppressed
      else -> null
    }
  }
  class AlarmsStateChangedImpl(override val alarmsActive: AlarmModeBitmap? = null, override val alarmsSuppressed: AlarmModeBitmap? = null) : FieldValues("AlarmsStateChanged"), AlarmsStateChanged {
    companion object Adapter : StructAdapter<AlarmsStateChanged> {
      val id: ScopedEventId = ScopedEventId(BooleanStateConfigurationTrait.id, 0x0u)
      override fun read(reader: ClusterPayloadReader): AlarmsStateChanged {
        reader.unwrapPayload(id)
        val payload = reader.readPayload()
        return AlarmsStateChangedImpl(payload.bitmap(AlarmModeBitmap.adapter).getOptionalNullable(0x0u, "AlarmsActive").orNull, payload.bitmap(AlarmModeBitmap.adapter).getOptionalNullable(0x1u, "AlarmsSuppressed").orNull)
      }
      override fun write(writer: ClusterPayloadWriter, value: AlarmsStateChanged) {
        writer.wrapPayload(id)
        writer.bitmap(AlarmModeBitmap.adapter).write(0x0u, value.alarmsActive)
        writer.bitmap(AlarmModeBitmap.adapter).write(0x1u, value.alarmsSuppressed)
      }
    }
  }
  interface SensorFault : ClusterStruct {
    val sensorFault: SensorFaultBitmap?
    override val descriptor: StructDescriptor get() = BooleanStateConfiguration.SensorFaultEvent.EventFields.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> sensorFault
      else -> null
    }
  }
  class SensorFaultImpl(override val sensorFault: SensorFaultBitmap? = null) : FieldValues("SensorFault"), SensorFault {
    companion object Adapter : StructAdapter<SensorFault> {
      val id: ScopedEventId = ScopedEventId(BooleanStateConfigurationTrait.id, 0x1u)
      override fun read(reader: ClusterPayloadReader): SensorFault {
        reader.unwrapPayload(id)
        val payload = reader.readPayload()
        return SensorFaultImpl(payload.bitmap(SensorFaultBitmap.adapter).getOptionalNullable(0x0u, "SensorFault").orNull)
      }
      override fun write(writer: ClusterPayloadWriter, value: SensorFault) {
        writer.wrapPayload(id)
        writer.bitmap(SensorFaultBitmap.adapter).write(0x0u, value.sensorFault)
      }
    }
  }
}

interface BooleanStateConfigurationCommands {
  suspend fun suppressAlarm(alarmsToSuppress: BooleanStateConfigurationTrait.AlarmModeBitmap)
  fun suppressAlarmBatchable(alarmsToSuppress: BooleanStateConfigurationTrait.AlarmModeBitmap): BatchableCommand<Unit>
  suspend fun enableDisableAlarm(alarmsToEnableDisable: BooleanStateConfigurationTrait.AlarmModeBitmap)
  fun enableDisableAlarmBatchable(alarmsToEnableDisable: BooleanStateConfigurationTrait.AlarmModeBitmap): BatchableCommand<Unit>
}

class BooleanStateConfigurationImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: BooleanStateConfigurationTrait.Attributes,
) : MatterTraitImpl(metadata, client), BooleanStateConfiguration, BooleanStateConfigurationTrait.Attributes by attributes {
  override fun supports(attribute: BooleanStateConfiguration.Attribute): Boolean = attribute.tag in attributeList
  override fun supports(command: BooleanStateConfiguration.Command): Boolean = command.tag in acceptedCommandList
  override suspend fun suppressAlarm(alarmsToSuppress: BooleanStateConfigurationTrait.AlarmModeBitmap) {
    sendCommand(BooleanStateConfigurationTrait.SuppressAlarmCommand.requestId, BooleanStateConfigurationTrait.SuppressAlarmCommand.Request(alarmsToSuppress), BooleanStateConfigurationTrait.SuppressAlarmCommand.Request.Adapter)
  }
  override fun suppressAlarmBatchable(alarmsToSuppress: BooleanStateConfigurationTrait.AlarmModeBitmap): BatchableCommand<Unit> {
    return BatchableCommand(createObjectCommand(BooleanStateConfigurationTrait.SuppressAlarmCommand.requestId, BooleanStateConfigurationTrait.SuppressAlarmCommand.Request(alarmsToSuppress), BooleanStateConfigurationTrait.SuppressAlarmCommand.Request.Adapter))
  }
  override suspend fun enableDisableAlarm(alarmsToEnableDisable: BooleanStateConfigurationTrait.AlarmModeBitmap) {
    sendCommand(BooleanStateConfigurationTrait.EnableDisableAlarmCommand.requestId, BooleanStateConfigurationTrait.EnableDisableAlarmCommand.Request(alarmsToEnableDisable), BooleanStateConfigurationTrait.EnableDisableAlarmCommand.Request.Adapter)
  }
  override fun enableDisableAlarmBatchable(alarmsToEnableDisable: BooleanStateConfigurationTrait.AlarmModeBitmap): BatchableCommand<Unit> {
    return BatchableCommand(createObjectCommand(BooleanStateConfigurationTrait.EnableDisableAlarmCommand.requestId, BooleanStateConfigurationTrait.EnableDisableAlarmCommand.Request(alarmsToEnableDisable), BooleanStateConfigurationTrait.EnableDisableAlarmCommand.Request.Adapter))
  }
  override suspend fun update(optimisticReturn: (BooleanStateConfiguration) -> Unit, init: BooleanStateConfigurationTrait.MutableAttributes.() -> Unit): BooleanStateConfiguration {
    val mutable = BooleanStateConfigurationTrait.MutableAttributes(attributes).apply(init)
    val updated = BooleanStateConfigurationImpl(metadata, client, mutable)
    optimisticReturn(updated)
    write(BooleanStateConfigurationTrait.MutableAttributes.Adapter, mutable, false)
    return updated
  }
  override fun equals(other: Any?): Boolean =
    other is BooleanStateConfigurationImpl && metadata == other.metadata && attributes == other.attributes
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}
