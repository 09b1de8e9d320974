/*
 * Stand-in (Google Home API SDK, not served): its cluster object DiagnosticLogsTrait, its
 * implementation, written from its callers in the SDK copy and the app; plain data held, read and sent
 * through the MatterTraitImpl base.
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
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.sameFields
import com.google.home.toDescriptorMap
import com.google.home.toEnumDescriptor

object DiagnosticLogsTrait {
  val id: ClusterId = ClusterId(0x32u, "DiagnosticLogs")
  interface Attributes : ClusterStruct {
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: UInt
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = DiagnosticLogs.Attribute.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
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
          payload.uint.getList(0xFFF8u, "GeneratedCommandList"),
          payload.uint.getList(0xFFF9u, "AcceptedCommandList"),
          present + listOf(0xFFF8u, 0xFFF9u, 0xFFFBu, 0xFFFCu, 0xFFFDu),
          payload.uint.get(0xFFFCu, "FeatureMap"),
          payload.ushort.get(0xFFFDu, "ClusterRevision"),
        )
      }
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)
        writer.uint.writeList(0xFFF8u, value.generatedCommandList)
        writer.uint.writeList(0xFFF9u, value.acceptedCommandList)
        writer.uint.writeList(0xFFFBu, value.attributeList)
        writer.uint.write(0xFFFCu, value.featureMap)
        writer.ushort.write(0xFFFDu, value.clusterRevision)
      }
    }
  }
  open class AttributesImpl(
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = emptyList(),
    override val featureMap: UInt = 0u,
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    override fun equals(other: Any?): Boolean = other is Attributes && sameFields(other)
    override fun hashCode(): Int = fieldsHashCode()
    override fun toString(): String = fieldsToString("DiagnosticLogs")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  enum class StatusEnum(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "StatusEnum",
  ) : ClusterEnum {
    Success(0x0u),
    Exhausted(0x1u),
    NoLogs(0x2u),
    Busy(0x3u),
    Denied(0x4u),
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<StatusEnum> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "StatusEnum"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  enum class TransferProtocolEnum(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "TransferProtocolEnum",
  ) : ClusterEnum {
    ResponsePayload(0x0u),
    Bdx(0x1u),
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<TransferProtocolEnum> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "TransferProtocolEnum"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  enum class IntentEnum(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "IntentEnum",
  ) : ClusterEnum {
    EndUserSupport(0x0u),
    NetworkDiag(0x1u),
    CrashLogs(0x2u),
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<IntentEnum> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "IntentEnum"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  object RetrieveLogsRequestCommand : CommandDescriptor {
    override val commandName: String = "RetrieveLogsRequestCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x0u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    interface OptionalArgs {
      var transferFileDesignator: String
    }
    /** The optional arguments a caller set (only those are sent). */
    class OptionalValues : OptionalArgs {
      private val given = mutableSetOf<String>()
      override var transferFileDesignator: String = ""
        set(value) { given += "transferFileDesignator"; field = value }
      fun transferFileDesignatorAsOptional(): OptionalValue<String> =
        if ("transferFileDesignator" in given) OptionalValue.present(transferFileDesignator) else OptionalValue.absent()
    }
    class Request(val intent: IntentEnum = IntentEnum.entries.first(), val requestedProtocol: TransferProtocolEnum = TransferProtocolEnum.entries.first(), val transferFileDesignator: OptionalValue<String> = OptionalValue.absent()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> intent
        0x1u -> requestedProtocol
        0x2u -> transferFileDesignator
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        intent(field("intent", 0x0u, "IntentEnum", Type.Enum, false, IntentEnum.enumDescriptor)),
        requestedProtocol(field("requestedProtocol", 0x1u, "TransferProtocolEnum", Type.Enum, false, TransferProtocolEnum.enumDescriptor)),
        transferFileDesignator(field("transferFileDesignator", 0x2u, "String", Type.String)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.intent] as IntentEnum, fields[CommandFields.requestedProtocol] as TransferProtocolEnum, fields[CommandFields.transferFileDesignator] as OptionalValue<String>)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.enum(IntentEnum.adapter).get(0x0u, "Intent"), payload.enum(TransferProtocolEnum.adapter).get(0x1u, "RequestedProtocol"), payload.string.getOptional(0x2u, "TransferFileDesignator"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.enum(IntentEnum.adapter).write(0x0u, value.intent)
          writer.enum(TransferProtocolEnum.adapter).write(0x1u, value.requestedProtocol)
          writer.string.write(0x2u, value.transferFileDesignator)
        }
      }
    }
    class Response(val status: StatusEnum = StatusEnum.entries.first(), val logContent: ByteArray = byteArrayOf(), val utcTimeStamp: OptionalValue<ULong> = OptionalValue.absent(), val timeSinceBoot: OptionalValue<ULong> = OptionalValue.absent()) : FieldValues("Response") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> status
        0x1u -> logContent
        0x2u -> utcTimeStamp
        0x3u -> timeSinceBoot
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        status(field("status", 0x0u, "StatusEnum", Type.Enum, false, StatusEnum.enumDescriptor)),
        logContent(field("logContent", 0x1u, "ByteArray", Type.ByteArray)),
        utcTimeStamp(field("utcTimeStamp", 0x2u, "ULong", Type.ULong)),
        timeSinceBoot(field("timeSinceBoot", 0x3u, "ULong", Type.ULong)),
        ;
      }
      companion object Adapter : StructAdapter<Response>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Response(fields[CommandFields.status] as StatusEnum, fields[CommandFields.logContent] as ByteArray, fields[CommandFields.utcTimeStamp] as OptionalValue<ULong>, fields[CommandFields.timeSinceBoot] as OptionalValue<ULong>)
        override fun read(reader: ClusterPayloadReader): Response {
          val payload = reader.readPayload()
          return Response(payload.enum(StatusEnum.adapter).get(0x0u, "Status"), payload.bytearray.get(0x1u, "LogContent"), payload.ulong.getOptional(0x2u, "UtcTimeStamp"), payload.ulong.getOptional(0x3u, "TimeSinceBoot"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Response) {
          writer.enum(StatusEnum.adapter).write(0x0u, value.status)
          writer.bytearray.write(0x1u, value.logContent)
          writer.ulong.write(0x2u, value.utcTimeStamp)
          writer.ulong.write(0x3u, value.timeSinceBoot)
        }
      }
    }
  }
}

class DiagnosticLogsImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: DiagnosticLogsTrait.Attributes,
) : MatterTraitImpl(metadata, client), DiagnosticLogs, DiagnosticLogsTrait.Attributes by attributes {
  override fun supports(attribute: DiagnosticLogs.Attribute): Boolean = attribute.tag in attributeList
  override fun supports(command: DiagnosticLogs.Command): Boolean = command.tag in acceptedCommandList
  override suspend fun retrieveLogsRequest(intent: DiagnosticLogsTrait.IntentEnum, requestedProtocol: DiagnosticLogsTrait.TransferProtocolEnum, optionalArgs: DiagnosticLogsTrait.RetrieveLogsRequestCommand.OptionalArgs.() -> Unit): DiagnosticLogsTrait.RetrieveLogsRequestCommand.Response {
    val args = DiagnosticLogsTrait.RetrieveLogsRequestCommand.OptionalValues().apply(optionalArgs)
    return sendCommand(DiagnosticLogsTrait.RetrieveLogsRequestCommand.requestId, DiagnosticLogsTrait.RetrieveLogsRequestCommand.Request(intent, requestedProtocol, args.transferFileDesignatorAsOptional()), DiagnosticLogsTrait.RetrieveLogsRequestCommand.Request.Adapter, DiagnosticLogsTrait.RetrieveLogsRequestCommand.Response.Adapter)
  }
  override fun retrieveLogsRequestBatchable(intent: DiagnosticLogsTrait.IntentEnum, requestedProtocol: DiagnosticLogsTrait.TransferProtocolEnum, optionalArgs: DiagnosticLogsTrait.RetrieveLogsRequestCommand.OptionalArgs.() -> Unit): BatchableCommand<DiagnosticLogsTrait.RetrieveLogsRequestCommand.Response> {
    val args = DiagnosticLogsTrait.RetrieveLogsRequestCommand.OptionalValues().apply(optionalArgs)
    return BatchableCommand(createObjectCommand(DiagnosticLogsTrait.RetrieveLogsRequestCommand.requestId, DiagnosticLogsTrait.RetrieveLogsRequestCommand.Request(intent, requestedProtocol, args.transferFileDesignatorAsOptional()), DiagnosticLogsTrait.RetrieveLogsRequestCommand.Request.Adapter), DiagnosticLogsTrait.RetrieveLogsRequestCommand.Response.Adapter)
  }
  override fun equals(other: Any?): Boolean =
    other is DiagnosticLogsImpl && metadata == other.metadata && attributes == other.attributes
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}
