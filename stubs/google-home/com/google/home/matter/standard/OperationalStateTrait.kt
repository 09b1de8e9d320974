/*
 * Stand-in (Google Home API SDK, not served): its cluster object OperationalStateTrait, its commands,
 * its implementation, written from its callers in the SDK copy and the app; plain data held, read and
 * sent through the MatterTraitImpl base.
 */
package com.google.home.matter.standard

import com.google.home.BatchableCommand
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
import com.google.home.matter.serialization.ClusterEnum
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.EnumAdapter
import com.google.home.matter.serialization.OptionalValue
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

object OperationalStateTrait {
  val id: ClusterId = ClusterId(0x60u, "OperationalState")
  interface Attributes : ClusterStruct {
    val phaseList: List<String>?
    val currentPhase: UByte?
    val countdownTime: UInt?
    val operationalStateList: List<OperationalStateStruct>?
    val operationalState: OperationalStateEnum?
    val operationalError: ErrorStateStruct?
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: UInt
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = OperationalState.Attribute.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> phaseList
      0x1u -> currentPhase
      0x2u -> countdownTime
      0x3u -> operationalStateList
      0x4u -> operationalState
      0x5u -> operationalError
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
        val payload = reader.readPayload(mapOf(0x3u to OperationalStateStruct, 0x5u to ErrorStateStruct))
        val present = mutableListOf<UInt>()
        // Unlike the Matter AttributeList, which the device reports itself at tag 0xFFFB, this
        // stub never reads 0xFFFB. It builds attributeList from the present list plus the five
        // global tags 0xFFF8, 0xFFF9, 0xFFFB, 0xFFFC and 0xFFFD. As a result, a list that write
        // puts at 0xFFFB does not come back unchanged on read.
        return AttributesImpl(
          payload.string.readAttributeList(0x0u, "PhaseList", present),
          payload.ubyte.readAttribute(0x1u, "CurrentPhase", present),
          payload.uint.readAttribute(0x2u, "CountdownTime", present),
          payload.RawFieldReader({ OperationalStateStruct() }, OperationalStateStruct::class).readAttributeList(0x3u, "OperationalStateList", present),
          payload.enum(OperationalStateEnum.adapter).readAttribute(0x4u, "OperationalState", present),
          payload.RawFieldReader({ ErrorStateStruct() }, ErrorStateStruct::class).readAttribute(0x5u, "OperationalError", present),
          payload.uint.getList(0xFFF8u, "GeneratedCommandList"),
          payload.uint.getList(0xFFF9u, "AcceptedCommandList"),
          present + listOf(0xFFF8u, 0xFFF9u, 0xFFFBu, 0xFFFCu, 0xFFFDu),
          payload.uint.get(0xFFFCu, "FeatureMap"),
          payload.ushort.get(0xFFFDu, "ClusterRevision"),
        )
      }
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)
        writer.string.writeAttributeList(writer, 0x0u, value.phaseList, value.attributeList)
        writer.ubyte.writeAttribute(writer, 0x1u, value.currentPhase, value.attributeList)
        writer.uint.writeAttribute(writer, 0x2u, value.countdownTime, value.attributeList)
        writer.struct(OperationalStateStruct).writeAttributeList(writer, 0x3u, value.operationalStateList, value.attributeList)
        writer.enum(OperationalStateEnum.adapter).writeAttribute(writer, 0x4u, value.operationalState, value.attributeList)
        writer.struct(ErrorStateStruct).writeAttribute(writer, 0x5u, value.operationalError, value.attributeList)
        writer.uint.writeList(0xFFF8u, value.generatedCommandList)
        writer.uint.writeList(0xFFF9u, value.acceptedCommandList)
        writer.uint.writeList(0xFFFBu, value.attributeList)
        writer.uint.write(0xFFFCu, value.featureMap)
        writer.ushort.write(0xFFFDu, value.clusterRevision)
      }
    }
  }
  open class AttributesImpl(
    override val phaseList: List<String>? = null,
    override val currentPhase: UByte? = null,
    override val countdownTime: UInt? = null,
    override val operationalStateList: List<OperationalStateStruct>? = null,
    override val operationalState: OperationalStateEnum? = null,
    override val operationalError: ErrorStateStruct? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = emptyList(),
    override val featureMap: UInt = 0u,
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    override fun equals(other: Any?): Boolean = other is Attributes && sameFields(other)
    override fun hashCode(): Int = fieldsHashCode()
    override fun toString(): String = fieldsToString("OperationalState")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  enum class OperationalStateEnum(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "OperationalStateEnum",
  ) : ClusterEnum {
    Stopped(0x0u),
    Running(0x1u),
    Paused(0x2u),
    Error(0x3u),
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<OperationalStateEnum> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "OperationalStateEnum"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  enum class ErrorStateEnum(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "ErrorStateEnum",
  ) : ClusterEnum {
    NoError(0x0u),
    UnableToStartOrResume(0x1u),
    UnableToCompleteOperation(0x2u),
    CommandInvalidInState(0x3u),
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<ErrorStateEnum> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "ErrorStateEnum"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  class OperationalStateStruct(val operationalStateId: OperationalStateEnum = OperationalStateEnum.entries.first(), val operationalStateLabel: OptionalValue<String> = OptionalValue.absent()) : FieldValues("OperationalStateStruct") {
    override val descriptor: StructDescriptor get() = Adapter
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> operationalStateId
      0x1u -> operationalStateLabel
      else -> null
    }
    enum class StructFields(field: Field) : Field by field {
      operationalStateId(field("operationalStateId", 0x0u, "OperationalStateEnum", Type.Enum, false, OperationalStateEnum.enumDescriptor)),
      operationalStateLabel(field("operationalStateLabel", 0x1u, "String", Type.String)),
      ;
    }
    companion object Adapter : StructAdapter<OperationalStateStruct>, StructDescriptor {
      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()
      override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
        OperationalStateStruct(fields[StructFields.operationalStateId] as OperationalStateEnum, fields[StructFields.operationalStateLabel] as OptionalValue<String>)
      override fun read(reader: ClusterPayloadReader): OperationalStateStruct {
        val payload = reader.readPayload()
        return OperationalStateStruct(payload.enum(OperationalStateEnum.adapter).get(0x0u, "OperationalStateId"), payload.string.getOptional(0x1u, "OperationalStateLabel"))
      }
      override fun write(writer: ClusterPayloadWriter, value: OperationalStateStruct) {
        writer.enum(OperationalStateEnum.adapter).write(0x0u, value.operationalStateId)
        writer.string.write(0x1u, value.operationalStateLabel)
      }
    }
  }
  class ErrorStateStruct(val errorStateId: ErrorStateEnum = ErrorStateEnum.entries.first(), val errorStateLabel: OptionalValue<String> = OptionalValue.absent(), val errorStateDetails: OptionalValue<String> = OptionalValue.absent()) : FieldValues("ErrorStateStruct") {
    override val descriptor: StructDescriptor get() = Adapter
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> errorStateId
      0x1u -> errorStateLabel
      0x2u -> errorStateDetails
      else -> null
    }
    enum class StructFields(field: Field) : Field by field {
      errorStateId(field("errorStateId", 0x0u, "ErrorStateEnum", Type.Enum, false, ErrorStateEnum.enumDescriptor)),
      errorStateLabel(field("errorStateLabel", 0x1u, "String", Type.String)),
      errorStateDetails(field("errorStateDetails", 0x2u, "String", Type.String)),
      ;
    }
    companion object Adapter : StructAdapter<ErrorStateStruct>, StructDescriptor {
      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()
      override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
        ErrorStateStruct(fields[StructFields.errorStateId] as ErrorStateEnum, fields[StructFields.errorStateLabel] as OptionalValue<String>, fields[StructFields.errorStateDetails] as OptionalValue<String>)
      override fun read(reader: ClusterPayloadReader): ErrorStateStruct {
        val payload = reader.readPayload()
        return ErrorStateStruct(payload.enum(ErrorStateEnum.adapter).get(0x0u, "ErrorStateId"), payload.string.getOptional(0x1u, "ErrorStateLabel"), payload.string.getOptional(0x2u, "ErrorStateDetails"))
      }
      override fun write(writer: ClusterPayloadWriter, value: ErrorStateStruct) {
        writer.enum(ErrorStateEnum.adapter).write(0x0u, value.errorStateId)
        writer.string.write(0x1u, value.errorStateLabel)
        writer.string.write(0x2u, value.errorStateDetails)
      }
    }
  }
  object PauseCommand : CommandDescriptor {
    override val commandName: String = "PauseCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x0u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request() : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = null
      enum class CommandFields(field: Field) : Field by field {
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request()
        override fun read(reader: ClusterPayloadReader): Request = Request()
        override fun write(writer: ClusterPayloadWriter, value: Request) {}
      }
    }
    class Response(val commandResponseState: ErrorStateStruct = ErrorStateStruct()) : FieldValues("Response") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> commandResponseState
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        commandResponseState(field("commandResponseState", 0x0u, "ErrorStateStruct", Type.Struct, false, ErrorStateStruct)),
        ;
      }
      companion object Adapter : StructAdapter<Response>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Response(fields[CommandFields.commandResponseState] as ErrorStateStruct)
        override fun read(reader: ClusterPayloadReader): Response {
          val payload = reader.readPayload(mapOf(0x0u to ErrorStateStruct))
          return Response(payload.RawFieldReader({ ErrorStateStruct() }, ErrorStateStruct::class).get(0x0u, "CommandResponseState"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Response) {
          writer.struct(ErrorStateStruct).write(0x0u, value.commandResponseState)
        }
      }
    }
  }
  object StopCommand : CommandDescriptor {
    override val commandName: String = "StopCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x1u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request() : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = null
      enum class CommandFields(field: Field) : Field by field {
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request()
        override fun read(reader: ClusterPayloadReader): Request = Request()
        override fun write(writer: ClusterPayloadWriter, value: Request) {}
      }
    }
    class Response(val commandResponseState: ErrorStateStruct = ErrorStateStruct()) : FieldValues("Response") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> commandResponseState
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        commandResponseState(field("commandResponseState", 0x0u, "ErrorStateStruct", Type.Struct, false, ErrorStateStruct)),
        ;
      }
      companion object Adapter : StructAdapter<Response>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Response(fields[CommandFields.commandResponseState] as ErrorStateStruct)
        override fun read(reader: ClusterPayloadReader): Response {
          val payload = reader.readPayload(mapOf(0x0u to ErrorStateStruct))
          return Response(payload.RawFieldReader({ ErrorStateStruct() }, ErrorStateStruct::class).get(0x0u, "CommandResponseState"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Response) {
          writer.struct(ErrorStateStruct).write(0x0u, value.commandResponseState)
        }
      }
    }
  }
  object StartCommand : CommandDescriptor {
    override val commandName: String = "StartCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x2u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request() : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = null
      enum class CommandFields(field: Field) : Field by field {
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request()
        override fun read(reader: ClusterPayloadReader): Request = Request()
        override fun write(writer: ClusterPayloadWriter, value: Request) {}
      }
    }
    class Response(val commandResponseState: ErrorStateStruct = ErrorStateStruct()) : FieldValues("Response") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> commandResponseState
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        commandResponseState(field("commandResponseState", 0x0u, "ErrorStateStruct", Type.Struct, false, ErrorStateStruct)),
        ;
      }
      companion object Adapter : StructAdapter<Response>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Response(fields[CommandFields.commandResponseState] as ErrorStateStruct)
        override fun read(reader: ClusterPayloadReader): Response {
          val payload = reader.readPayload(mapOf(0x0u to ErrorStateStruct))
          return Response(payload.RawFieldReader({ ErrorStateStruct() }, ErrorStateStruct::class).get(0x0u, "CommandResponseState"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Response) {
          writer.struct(ErrorStateStruct).write(0x0u, value.commandResponseState)
        }
      }
    }
  }
  object ResumeCommand : CommandDescriptor {
    override val commandName: String = "ResumeCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x3u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request() : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = null
      enum class CommandFields(field: Field) : Field by field {
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request()
        override fun read(reader: ClusterPayloadReader): Request = Request()
        override fun write(writer: ClusterPayloadWriter, value: Request) {}
      }
    }
    class Response(val commandResponseState: ErrorStateStruct = ErrorStateStruct()) : FieldValues("Response") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> commandResponseState
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        commandResponseState(field("commandResponseState", 0x0u, "ErrorStateStruct", Type.Struct, false, ErrorStateStruct)),
        ;
      }
      companion object Adapter : StructAdapter<Response>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Response(fields[CommandFields.commandResponseState] as ErrorStateStruct)
        override fun read(reader: ClusterPayloadReader): Response {
          val payload = reader.readPayload(mapOf(0x0u to ErrorStateStruct))
          return Response(payload.RawFieldReader({ ErrorStateStruct() }, ErrorStateStruct::class).get(0x0u, "CommandResponseState"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Response) {
          writer.struct(ErrorStateStruct).write(0x0u, value.commandResponseState)
        }
      }
    }
  }
  interface OperationalError : ClusterStruct {
    val errorState: ErrorStateStruct?
    override val descriptor: StructDescriptor get() = OperationalState.OperationalErrorEvent.EventFields.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> errorState
      else -> null
    }
  }
  class OperationalErrorImpl(override val errorState: ErrorStateStruct? = null) : FieldValues("OperationalError"), OperationalError {
    companion object Adapter : StructAdapter<OperationalError> {
      val id: ScopedEventId = ScopedEventId(OperationalStateTrait.id, 0x0u)
      override fun read(reader: ClusterPayloadReader): OperationalError {
        reader.unwrapPayload(id)
        val payload = reader.readPayload(mapOf(0x0u to ErrorStateStruct))
        return OperationalErrorImpl(payload.RawFieldReader({ ErrorStateStruct() }, ErrorStateStruct::class).getOptionalNullable(0x0u, "ErrorState").orNull)
      }
      override fun write(writer: ClusterPayloadWriter, value: OperationalError) {
        writer.wrapPayload(id)
        writer.struct(ErrorStateStruct).write(0x0u, value.errorState)
      }
    }
  }
  interface OperationCompletion : ClusterStruct {
    val completionErrorCode: UByte?
    val totalOperationalTime: UInt?
    val pausedTime: UInt?
    override val descriptor: StructDescriptor get() = OperationalState.OperationCompletionEvent.EventFields.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> completionErrorCode
      0x1u -> totalOperationalTime
      0x2u -> pausedTime
      else -> null
    }
  }
  class OperationCompletionImpl(override val completionErrorCode: UByte? = null, override val totalOperationalTime: UInt? = null, override val pausedTime: UInt? = null) : FieldValues("OperationCompletion"), OperationCompletion {
    companion object Adapter : StructAdapter<OperationCompletion> {
      val id: ScopedEventId = ScopedEventId(OperationalStateTrait.id, 0x1u)
      override fun read(reader: ClusterPayloadReader): OperationCompletion {
        reader.unwrapPayload(id)
        val payload = reader.readPayload()
        return OperationCompletionImpl(payload.ubyte.getOptionalNullable(0x0u, "CompletionErrorCode").orNull, payload.uint.getOptionalNullable(0x1u, "TotalOperationalTime").orNull, payload.uint.getOptionalNullable(0x2u, "PausedTime").orNull)
      }
      override fun write(writer: ClusterPayloadWriter, value: OperationCompletion) {
        writer.wrapPayload(id)
        writer.ubyte.write(0x0u, value.completionErrorCode)
        writer.uint.write(0x1u, value.totalOperationalTime)
        writer.uint.write(0x2u, value.pausedTime)
      }
    }
  }
}

interface OperationalStateCommands {
  suspend fun pause(): OperationalStateTrait.PauseCommand.Response
  fun pauseBatchable(): BatchableCommand<OperationalStateTrait.PauseCommand.Response>
  suspend fun stop(): OperationalStateTrait.StopCommand.Response
  fun stopBatchable(): BatchableCommand<OperationalStateTrait.StopCommand.Response>
  suspend fun start(): OperationalStateTrait.StartCommand.Response
  fun startBatchable(): BatchableCommand<OperationalStateTrait.StartCommand.Response>
  suspend fun resume(): OperationalStateTrait.ResumeCommand.Response
  fun resumeBatchable(): BatchableCommand<OperationalStateTrait.ResumeCommand.Response>
}

class OperationalStateImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: OperationalStateTrait.Attributes,
) : MatterTraitImpl(metadata, client), OperationalState, OperationalStateTrait.Attributes by attributes {
  override fun supports(attribute: OperationalState.Attribute): Boolean = attribute.tag in attributeList
  override fun supports(command: OperationalState.Command): Boolean = command.tag in acceptedCommandList
  override suspend fun pause(): OperationalStateTrait.PauseCommand.Response {
    return sendCommand(OperationalStateTrait.PauseCommand.requestId, OperationalStateTrait.PauseCommand.Request(), OperationalStateTrait.PauseCommand.Request.Adapter, OperationalStateTrait.PauseCommand.Response.Adapter)
  }
  override fun pauseBatchable(): BatchableCommand<OperationalStateTrait.PauseCommand.Response> {
    return BatchableCommand(createObjectCommand(OperationalStateTrait.PauseCommand.requestId, OperationalStateTrait.PauseCommand.Request(), OperationalStateTrait.PauseCommand.Request.Adapter), OperationalStateTrait.PauseCommand.Response.Adapter)
  }
  override suspend fun stop(): OperationalStateTrait.StopCommand.Response {
    return sendCommand(OperationalStateTrait.StopCommand.requestId, OperationalStateTrait.StopCommand.Request(), OperationalStateTrait.StopCommand.Request.Adapter, OperationalStateTrait.StopCommand.Response.Adapter)
  }
  override fun stopBatchable(): BatchableCommand<OperationalStateTrait.StopCommand.Response> {
    return BatchableCommand(createObjectCommand(OperationalStateTrait.StopCommand.requestId, OperationalStateTrait.StopCommand.Request(), OperationalStateTrait.StopCommand.Request.Adapter), OperationalStateTrait.StopCommand.Response.Adapter)
  }
  override suspend fun start(): OperationalStateTrait.StartCommand.Response {
    return sendCommand(OperationalStateTrait.StartCommand.requestId, OperationalStateTrait.StartCommand.Request(), OperationalStateTrait.StartCommand.Request.Adapter, OperationalStateTrait.StartCommand.Response.Adapter)
  }
  override fun startBatchable(): BatchableCommand<OperationalStateTrait.StartCommand.Response> {
    return BatchableCommand(createObjectCommand(OperationalStateTrait.StartCommand.requestId, OperationalStateTrait.StartCommand.Request(), OperationalStateTrait.StartCommand.Request.Adapter), OperationalStateTrait.StartCommand.Response.Adapter)
  }
  override suspend fun resume(): OperationalStateTrait.ResumeCommand.Response {
    return sendCommand(OperationalStateTrait.ResumeCommand.requestId, OperationalStateTrait.ResumeCommand.Request(), OperationalStateTrait.ResumeCommand.Request.Adapter, OperationalStateTrait.ResumeCommand.Response.Adapter)
  }
  override fun resumeBatchable(): BatchableCommand<OperationalStateTrait.ResumeCommand.Response> {
    return BatchableCommand(createObjectCommand(OperationalStateTrait.ResumeCommand.requestId, OperationalStateTrait.ResumeCommand.Request(), OperationalStateTrait.ResumeCommand.Request.Adapter), OperationalStateTrait.ResumeCommand.Response.Adapter)
  }
  override fun equals(other: Any?): Boolean =
    other is OperationalStateImpl && metadata == other.metadata && attributes == other.attributes
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}
