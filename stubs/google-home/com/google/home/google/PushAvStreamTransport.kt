/*
 * Stand-in (Google Home API SDK, not served): the trait interface PushAvStreamTransport, its cluster
 * object PushAvStreamTransportTrait, written from its callers in the SDK copy and the app; plain data
 * held, read and sent through the MatterTraitImpl base.
 */
package com.google.home.google

import com.google.home.BatchableCommand
import com.google.home.ClusterStruct
import com.google.home.CommandDescriptor
import com.google.home.EnumDescriptor
import com.google.home.EnumEntry
import com.google.home.Field
import com.google.home.FieldValues
import com.google.home.StructDescriptor
import com.google.home.TraitFactory
import com.google.home.Type
import com.google.home.field
import com.google.home.fieldsHashCode
import com.google.home.fieldsToString
import com.google.home.matter.MatterTrait
import com.google.home.matter.MatterTraitFactory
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

interface PushAvStreamTransport : PushAvStreamTransportTrait.Attributes, MatterTrait {
  override val factory: TraitFactory<PushAvStreamTransport>
    get() = Companion
  fun supports(attribute: Attribute): Boolean
  fun supports(command: Command): Boolean
  suspend fun findTransport(optionalArgs: PushAvStreamTransportTrait.FindTransportCommand.OptionalArgs.() -> Unit = {}): PushAvStreamTransportTrait.FindTransportCommand.Response
  fun findTransportBatchable(optionalArgs: PushAvStreamTransportTrait.FindTransportCommand.OptionalArgs.() -> Unit = {}): BatchableCommand<PushAvStreamTransportTrait.FindTransportCommand.Response>
  suspend fun modifyPushTransport(connectionId: UShort, transportOptions: PushAvStreamTransportTrait.TransportOptionsStruct)
  fun modifyPushTransportBatchable(connectionId: UShort, transportOptions: PushAvStreamTransportTrait.TransportOptionsStruct): BatchableCommand<Unit>
  suspend fun setTransportStatus(transportStatus: PushAvStreamTransportTrait.TransportStatusEnum, optionalArgs: PushAvStreamTransportTrait.SetTransportStatusCommand.OptionalArgs.() -> Unit = {})
  fun setTransportStatusBatchable(transportStatus: PushAvStreamTransportTrait.TransportStatusEnum, optionalArgs: PushAvStreamTransportTrait.SetTransportStatusCommand.OptionalArgs.() -> Unit = {}): BatchableCommand<Unit>
  enum class Attribute(field: Field) : Field by field {
    generatedCommandList(field("generatedCommandList", 0xFFF8u, "UInt", Type.UInt, true)),
    acceptedCommandList(field("acceptedCommandList", 0xFFF9u, "UInt", Type.UInt, true)),
    attributeList(field("attributeList", 0xFFFBu, "UInt", Type.UInt, true)),
    featureMap(field("featureMap", 0xFFFCu, "UInt", Type.UInt)),
    clusterRevision(field("clusterRevision", 0xFFFDu, "UShort", Type.UShort)),
    ;
    companion object {
      val structDescriptor: StructDescriptor = object : StructDescriptor {
        override val fields: Map<UInt, Field> = Attribute.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = PushAvStreamTransportTrait.AttributesImpl(
          fields[generatedCommandList] as List<UInt>,
          fields[acceptedCommandList] as List<UInt>,
          fields[attributeList] as List<UInt>,
          fields[featureMap] as UInt,
          fields[clusterRevision] as UShort,
        )
      }
    }
  }
  enum class Command(val tag: UInt) {
    FindTransport(0x0u),
    ModifyPushTransport(0x1u),
    SetTransportStatus(0x2u),
  }
  companion object :
    TraitFactory<PushAvStreamTransport>(
      MatterTraitFactory(
        PushAvStreamTransportTrait.id,
        PushAvStreamTransportTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        mapOf("TransportStatusEnum" to PushAvStreamTransportTrait.TransportStatusEnum.adapter),
        emptyMap(),
        ::PushAvStreamTransportImpl,
        emptyMap(),
        mapOf(PushAvStreamTransportTrait.FindTransportCommand.requestId.toString() to PushAvStreamTransportTrait.FindTransportCommand, PushAvStreamTransportTrait.ModifyPushTransportCommand.requestId.toString() to PushAvStreamTransportTrait.ModifyPushTransportCommand, PushAvStreamTransportTrait.SetTransportStatusCommand.requestId.toString() to PushAvStreamTransportTrait.SetTransportStatusCommand),
      )
    ) {
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }
    override fun toString(): String = "PushAvStreamTransport"
  }
}

object PushAvStreamTransportTrait {
  val id: ClusterId = ClusterId.named("com.google.home.google.PushAvStreamTransport", "PushAvStreamTransport")
  interface Attributes : ClusterStruct {
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: UInt
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = PushAvStreamTransport.Attribute.structDescriptor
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
    override fun toString(): String = fieldsToString("PushAvStreamTransport")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  /**
   * Only UnknownValue is declared in this stub. It is therefore the only status a caller can pass
   * to setTransportStatus, and it is the default that SetTransportStatusCommand.Request takes from
   * entries.first(). The SDK enum also names the real transport statuses, such as active and
   * inactive.
   */
  enum class TransportStatusEnum(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "TransportStatusEnum",
  ) : ClusterEnum {
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<TransportStatusEnum> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "TransportStatusEnum"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  /**
   * This stub's struct has no fields. read returns an empty instance without reading the payload,
   * and write emits nothing, so ModifyPushTransport carries only the connection id. The SDK
   * struct, by contrast, carries the transport's settings.
   */
  class TransportOptionsStruct() : FieldValues("TransportOptionsStruct") {
    override val descriptor: StructDescriptor get() = Adapter
    override fun getFieldValueById(tagId: UInt): Any? = null
    enum class StructFields(field: Field) : Field by field {
      ;
    }
    companion object Adapter : StructAdapter<TransportOptionsStruct>, StructDescriptor {
      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()
      override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
        TransportOptionsStruct()
      override fun read(reader: ClusterPayloadReader): TransportOptionsStruct = TransportOptionsStruct()
      override fun write(writer: ClusterPayloadWriter, value: TransportOptionsStruct) {}
    }
  }
  object FindTransportCommand : CommandDescriptor {
    override val commandName: String = "FindTransportCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x0u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    interface OptionalArgs {
      var connectionId: UShort?
    }
    /** The optional arguments a caller set (only those are sent). */
    class OptionalValues : OptionalArgs {
      private val given = mutableSetOf<String>()
      override var connectionId: UShort? = null
        set(value) { given += "connectionId"; field = value }
      fun connectionIdAsOptional(): OptionalValue<UShort?> =
        if ("connectionId" in given) OptionalValue.present(connectionId) else OptionalValue.absent()
    }
    class Request(val connectionId: OptionalValue<UShort?> = OptionalValue.absent()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> connectionId
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        connectionId(field("connectionId", 0x0u, "UShort", Type.UShort)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.connectionId] as OptionalValue<UShort?>)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.ushort.getOptionalNullable(0x0u, "ConnectionId"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.ushort.write(0x0u, value.connectionId)
        }
      }
    }
    /**
     * The FindTransport response is empty in this stub, and read returns it without looking at the
     * payload. The SDK response, unlike this one, reports the matching transport configurations.
     */
    class Response() : FieldValues("Response") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = null
      enum class CommandFields(field: Field) : Field by field {
        ;
      }
      companion object Adapter : StructAdapter<Response>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Response()
        override fun read(reader: ClusterPayloadReader): Response = Response()
        override fun write(writer: ClusterPayloadWriter, value: Response) {}
      }
    }
  }
  object ModifyPushTransportCommand : CommandDescriptor {
    override val commandName: String = "ModifyPushTransportCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x1u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val connectionId: UShort = 0u, val transportOptions: TransportOptionsStruct = TransportOptionsStruct()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> connectionId
        0x1u -> transportOptions
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        connectionId(field("connectionId", 0x0u, "UShort", Type.UShort)),
        transportOptions(field("transportOptions", 0x1u, "TransportOptionsStruct", Type.Struct, false, TransportOptionsStruct)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.connectionId] as UShort, fields[CommandFields.transportOptions] as TransportOptionsStruct)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload(mapOf(0x1u to TransportOptionsStruct))
          return Request(payload.ushort.get(0x0u, "ConnectionId"), payload.RawFieldReader({ TransportOptionsStruct() }, TransportOptionsStruct::class).get(0x1u, "TransportOptions"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.ushort.write(0x0u, value.connectionId)
          writer.struct(TransportOptionsStruct).write(0x1u, value.transportOptions)
        }
      }
    }
  }
  object SetTransportStatusCommand : CommandDescriptor {
    override val commandName: String = "SetTransportStatusCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x2u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    interface OptionalArgs {
      var connectionId: UShort?
    }
    /** The optional arguments a caller set (only those are sent). */
    class OptionalValues : OptionalArgs {
      private val given = mutableSetOf<String>()
      override var connectionId: UShort? = null
        set(value) { given += "connectionId"; field = value }
      fun connectionIdAsOptional(): OptionalValue<UShort?> =
        if ("connectionId" in given) OptionalValue.present(connectionId) else OptionalValue.absent()
    }
    class Request(val connectionId: OptionalValue<UShort?> = OptionalValue.absent(), val transportStatus: TransportStatusEnum = TransportStatusEnum.entries.first()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> connectionId
        0x1u -> transportStatus
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        connectionId(field("connectionId", 0x0u, "UShort", Type.UShort)),
        transportStatus(field("transportStatus", 0x1u, "TransportStatusEnum", Type.Enum, false, TransportStatusEnum.enumDescriptor)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.connectionId] as OptionalValue<UShort?>, fields[CommandFields.transportStatus] as TransportStatusEnum)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.ushort.getOptionalNullable(0x0u, "ConnectionId"), payload.enum(TransportStatusEnum.adapter).get(0x1u, "TransportStatus"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.ushort.write(0x0u, value.connectionId)
          writer.enum(TransportStatusEnum.adapter).write(0x1u, value.transportStatus)
        }
      }
    }
  }
}
