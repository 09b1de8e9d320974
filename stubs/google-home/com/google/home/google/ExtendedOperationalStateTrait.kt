/*
 * Stand-in (Google Home API SDK, not served): its cluster object ExtendedOperationalStateTrait, its
 * commands, its implementation, written from its callers in the SDK copy and the app; plain data held,
 * read and sent through the MatterTraitImpl base.
 */
package com.google.home.google

import com.google.home.BatchableCommand
import com.google.home.BitmapDescriptor
import com.google.home.ClusterStruct
import com.google.home.CommandDescriptor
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
import com.google.home.matter.serialization.ScopedCommandId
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

object ExtendedOperationalStateTrait {
  val id: ClusterId = ClusterId.named("com.google.home.google.ExtendedOperationalState", "ExtendedOperationalState")
  interface Attributes : ClusterStruct {
    val operationZones: List<String>?
    val activeOperationZones: List<String>?
    val currentPhaseCountdownTimeSeconds: UInt?
    val minOperationDurationSeconds: UInt?
    val maxOperationDurationSeconds: UInt?
    val operationCompletionTimestamp: Long?
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: UInt
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = ExtendedOperationalState.Attribute.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> operationZones
      0x1u -> activeOperationZones
      0x2u -> currentPhaseCountdownTimeSeconds
      0x3u -> minOperationDurationSeconds
      0x4u -> maxOperationDurationSeconds
      0x5u -> operationCompletionTimestamp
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
          payload.string.readAttributeList(0x0u, "OperationZones", present),
          payload.string.readAttributeList(0x1u, "ActiveOperationZones", present),
          payload.uint.readAttribute(0x2u, "CurrentPhaseCountdownTimeSeconds", present),
          payload.uint.readAttribute(0x3u, "MinOperationDurationSeconds", present),
          payload.uint.readAttribute(0x4u, "MaxOperationDurationSeconds", present),
          payload.long.readAttribute(0x5u, "OperationCompletionTimestamp", present),
          payload.uint.getList(0xFFF8u, "GeneratedCommandList"),
          payload.uint.getList(0xFFF9u, "AcceptedCommandList"),
          present + listOf(0xFFF8u, 0xFFF9u, 0xFFFBu, 0xFFFCu, 0xFFFDu),
          payload.uint.get(0xFFFCu, "FeatureMap"),
          payload.ushort.get(0xFFFDu, "ClusterRevision"),
        )
      }
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)
        writer.string.writeAttributeList(writer, 0x0u, value.operationZones, value.attributeList)
        writer.string.writeAttributeList(writer, 0x1u, value.activeOperationZones, value.attributeList)
        writer.uint.writeAttribute(writer, 0x2u, value.currentPhaseCountdownTimeSeconds, value.attributeList)
        writer.uint.writeAttribute(writer, 0x3u, value.minOperationDurationSeconds, value.attributeList)
        writer.uint.writeAttribute(writer, 0x4u, value.maxOperationDurationSeconds, value.attributeList)
        writer.long.writeAttribute(writer, 0x5u, value.operationCompletionTimestamp, value.attributeList)
        writer.uint.writeList(0xFFF8u, value.generatedCommandList)
        writer.uint.writeList(0xFFF9u, value.acceptedCommandList)
        writer.uint.writeList(0xFFFBu, value.attributeList)
        writer.uint.write(0xFFFCu, value.featureMap)
        writer.ushort.write(0xFFFDu, value.clusterRevision)
      }
    }
  }
  open class AttributesImpl(
    override val operationZones: List<String>? = null,
    override val activeOperationZones: List<String>? = null,
    override val currentPhaseCountdownTimeSeconds: UInt? = null,
    override val minOperationDurationSeconds: UInt? = null,
    override val maxOperationDurationSeconds: UInt? = null,
    override val operationCompletionTimestamp: Long? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = emptyList(),
    override val featureMap: UInt = 0u,
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    override fun equals(other: Any?): Boolean = other is Attributes && sameFields(other)
    override fun hashCode(): Int = fieldsHashCode()
    override fun toString(): String = fieldsToString("ExtendedOperationalState")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  enum class StatusEnum(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "StatusEnum",
  ) : ClusterEnum {
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<StatusEnum> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "StatusEnum"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  class OperationalStateFeature() : ClusterBitmap(id.traitId, "OperationalStateFeature") {
    override fun equals(other: Any?): Boolean = other is OperationalStateFeature
    override fun hashCode(): Int = 0
    override fun toRaw(): ULong = Bitmap.toRaw(adapter.toRaw(this))
    companion object {
      val adapter: BitmapAdapter<OperationalStateFeature> = object : BitmapAdapter<OperationalStateFeature> {
        override fun toRaw(value: OperationalStateFeature): Bitmap = MutableBitmap().apply {
        }
        override fun toRuntime(value: Bitmap): OperationalStateFeature = OperationalStateFeature()
      }
      val bitmapDescriptor: BitmapDescriptor = object : BitmapDescriptor {
        override val name: String = "OperationalStateFeature"
        override val values: Map<ULong, EnumEntry> = mapOf()
      }
    }
  }
  object StartWithOperationZonesCommand : CommandDescriptor {
    override val commandName: String = "StartWithOperationZonesCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x0u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val operationZones: List<String> = emptyList()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> operationZones
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        operationZones(field("operationZones", 0x0u, "String", Type.String, true)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.operationZones] as List<String>)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.string.getList(0x0u, "OperationZones"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.string.writeList(0x0u, value.operationZones)
        }
      }
    }
  }
  object StartWithDurationCommand : CommandDescriptor {
    override val commandName: String = "StartWithDurationCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x1u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val operationZones: List<String> = emptyList(), val durationSeconds: UInt = 0u) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> operationZones
        0x1u -> durationSeconds
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        operationZones(field("operationZones", 0x0u, "String", Type.String, true)),
        durationSeconds(field("durationSeconds", 0x1u, "UInt", Type.UInt)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.operationZones] as List<String>, fields[CommandFields.durationSeconds] as UInt)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.string.getList(0x0u, "OperationZones"), payload.uint.get(0x1u, "DurationSeconds"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.string.writeList(0x0u, value.operationZones)
          writer.uint.write(0x1u, value.durationSeconds)
        }
      }
    }
  }
  interface StartStopFollowUp : ClusterStruct {
    val isRunning: Boolean?
    override val descriptor: StructDescriptor get() = ExtendedOperationalState.StartStopFollowUpEvent.EventFields.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> isRunning
      else -> null
    }
  }
  class StartStopFollowUpImpl(override val isRunning: Boolean? = null) : FieldValues("StartStopFollowUp"), StartStopFollowUp {
    companion object Adapter : StructAdapter<StartStopFollowUp> {
      val id: ScopedEventId = ScopedEventId(ExtendedOperationalStateTrait.id, 0x0u)
      override fun read(reader: ClusterPayloadReader): StartStopFollowUp {
        reader.unwrapPayload(id)
        val payload = reader.readPayload()
        return StartStopFollowUpImpl(payload.boolean.getOptionalNullable(0x0u, "IsRunning").orNull)
      }
      override fun write(writer: ClusterPayloadWriter, value: StartStopFollowUp) {
        writer.wrapPayload(id)
        writer.boolean.write(0x0u, value.isRunning)
      }
    }
  }
  interface PauseUnpauseFollowUp : ClusterStruct {
    val isPaused: Boolean?
    override val descriptor: StructDescriptor get() = ExtendedOperationalState.PauseUnpauseFollowUpEvent.EventFields.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> isPaused
      else -> null
    }
  }
  class PauseUnpauseFollowUpImpl(override val isPaused: Boolean? = null) : FieldValues("PauseUnpauseFollowUp"), PauseUnpauseFollowUp {
    companion object Adapter : StructAdapter<PauseUnpauseFollowUp> {
      val id: ScopedEventId = ScopedEventId(ExtendedOperationalStateTrait.id, 0x1u)
      override fun read(reader: ClusterPayloadReader): PauseUnpauseFollowUp {
        reader.unwrapPayload(id)
        val payload = reader.readPayload()
        return PauseUnpauseFollowUpImpl(payload.boolean.getOptionalNullable(0x0u, "IsPaused").orNull)
      }
      override fun write(writer: ClusterPayloadWriter, value: PauseUnpauseFollowUp) {
        writer.wrapPayload(id)
        writer.boolean.write(0x0u, value.isPaused)
      }
    }
  }
  interface StartStopErrorFollowUp : ClusterStruct {
    val errorCode: String?
    override val descriptor: StructDescriptor get() = ExtendedOperationalState.StartStopErrorFollowUpEvent.EventFields.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> errorCode
      else -> null
    }
  }
  class StartStopErrorFollowUpImpl(override val errorCode: String? = null) : FieldValues("StartStopErrorFollowUp"), StartStopErrorFollowUp {
    companion object Adapter : StructAdapter<StartStopErrorFollowUp> {
      val id: ScopedEventId = ScopedEventId(ExtendedOperationalStateTrait.id, 0x2u)
      override fun read(reader: ClusterPayloadReader): StartStopErrorFollowUp {
        reader.unwrapPayload(id)
        val payload = reader.readPayload()
        return StartStopErrorFollowUpImpl(payload.string.getOptionalNullable(0x0u, "ErrorCode").orNull)
      }
      override fun write(writer: ClusterPayloadWriter, value: StartStopErrorFollowUp) {
        writer.wrapPayload(id)
        writer.string.write(0x0u, value.errorCode)
      }
    }
  }
}

interface ExtendedOperationalStateCommands {
  suspend fun startWithOperationZones(operationZones: List<String>)
  fun startWithOperationZonesBatchable(operationZones: List<String>): BatchableCommand<Unit>
  suspend fun startWithDuration(operationZones: List<String>, durationSeconds: UInt)
  fun startWithDurationBatchable(operationZones: List<String>, durationSeconds: UInt): BatchableCommand<Unit>
}

class ExtendedOperationalStateImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: ExtendedOperationalStateTrait.Attributes,
) : MatterTraitImpl(metadata, client), ExtendedOperationalState, ExtendedOperationalStateTrait.Attributes by attributes {
  override fun supports(attribute: ExtendedOperationalState.Attribute): Boolean = attribute.tag in attributeList
  override fun supports(command: ExtendedOperationalState.Command): Boolean = command.tag in acceptedCommandList
  override suspend fun startWithOperationZones(operationZones: List<String>) {
    sendCommand(ExtendedOperationalStateTrait.StartWithOperationZonesCommand.requestId, ExtendedOperationalStateTrait.StartWithOperationZonesCommand.Request(operationZones), ExtendedOperationalStateTrait.StartWithOperationZonesCommand.Request.Adapter)
  }
  override fun startWithOperationZonesBatchable(operationZones: List<String>): BatchableCommand<Unit> {
    return BatchableCommand(createObjectCommand(ExtendedOperationalStateTrait.StartWithOperationZonesCommand.requestId, ExtendedOperationalStateTrait.StartWithOperationZonesCommand.Request(operationZones), ExtendedOperationalStateTrait.StartWithOperationZonesCommand.Request.Adapter))
  }
  override suspend fun startWithDuration(operationZones: List<String>, durationSeconds: UInt) {
    sendCommand(ExtendedOperationalStateTrait.StartWithDurationCommand.requestId, ExtendedOperationalStateTrait.StartWithDurationCommand.Request(operationZones, durationSeconds), ExtendedOperationalStateTrait.StartWithDurationCommand.Request.Adapter)
  }
  override fun startWithDurationBatchable(operationZones: List<String>, durationSeconds: UInt): BatchableCommand<Unit> {
    return BatchableCommand(createObjectCommand(ExtendedOperationalStateTrait.StartWithDurationCommand.requestId, ExtendedOperationalStateTrait.StartWithDurationCommand.Request(operationZones, durationSeconds), ExtendedOperationalStateTrait.StartWithDurationCommand.Request.Adapter))
  }
  override fun equals(other: Any?): Boolean =
    other is ExtendedOperationalStateImpl && metadata == other.metadata && attributes == other.attributes
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}
