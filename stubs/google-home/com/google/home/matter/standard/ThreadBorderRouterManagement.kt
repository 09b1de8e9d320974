/*
 * Stand-in (Google Home API SDK, not served): the trait interface ThreadBorderRouterManagement, its
 * cluster object ThreadBorderRouterManagementTrait, written from its callers in the SDK copy and the
 * app; plain data held, read and sent through the MatterTraitImpl base.
 */
package com.google.home.matter.standard

import com.google.home.ClusterStruct
import com.google.home.CommandDescriptor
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
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.OptionalValue
import com.google.home.matter.serialization.ScopedCommandId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.sameFields
import com.google.home.toDescriptorMap

interface ThreadBorderRouterManagement : ThreadBorderRouterManagementTrait.Attributes, MatterTrait, ThreadBorderRouterManagementCommands {
  override val factory: TraitFactory<ThreadBorderRouterManagement>
    get() = Companion
  fun supports(attribute: Attribute): Boolean
  fun supports(command: Command): Boolean
  /**
   * This stub declares only the global attributes. The Matter Thread Border Router Management
   * cluster also defines its own attributes: BorderRouterName, BorderAgentID, ThreadVersion,
   * InterfaceEnabled and the active and pending dataset timestamps. None of these can be read,
   * looked up by id or name, or built into a struct here.
   */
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
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = ThreadBorderRouterManagementTrait.AttributesImpl(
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
    SetActiveDatasetRequest(0x3u),
    GetActiveDatasetRequest(0x0u),
    SetPendingDatasetRequest(0x4u),
    GetPendingDatasetRequest(0x1u),
  }
  companion object :
    TraitFactory<ThreadBorderRouterManagement>(
      MatterTraitFactory(
        ThreadBorderRouterManagementTrait.id,
        ThreadBorderRouterManagementTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        emptyMap(),
        emptyMap(),
        ::ThreadBorderRouterManagementImpl,
        emptyMap(),
        mapOf(ThreadBorderRouterManagementTrait.SetActiveDatasetRequestCommand.requestId.toString() to ThreadBorderRouterManagementTrait.SetActiveDatasetRequestCommand, ThreadBorderRouterManagementTrait.GetActiveDatasetRequestCommand.requestId.toString() to ThreadBorderRouterManagementTrait.GetActiveDatasetRequestCommand, ThreadBorderRouterManagementTrait.SetPendingDatasetRequestCommand.requestId.toString() to ThreadBorderRouterManagementTrait.SetPendingDatasetRequestCommand, ThreadBorderRouterManagementTrait.GetPendingDatasetRequestCommand.requestId.toString() to ThreadBorderRouterManagementTrait.GetPendingDatasetRequestCommand),
      )
    ) {
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }
    override fun toString(): String = "ThreadBorderRouterManagement"
  }
}

object ThreadBorderRouterManagementTrait {
  val id: ClusterId = ClusterId(0x452u, "ThreadBorderRouterManagement")
  interface Attributes : ClusterStruct {
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: UInt
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = ThreadBorderRouterManagement.Attribute.structDescriptor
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
        // In this stub, attributeList is not read from the payload: it is always the five global
        // tags 0xFFF8, 0xFFF9, 0xFFFB, 0xFFFC and 0xFFFD, whatever the device sent. In Matter, a
        // server's AttributeList reports the attributes that device actually supports. Because
        // write below does emit 0xFFFB, a value written and read back loses its own attribute
        // list.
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
    override fun toString(): String = fieldsToString("ThreadBorderRouterManagement")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  object SetActiveDatasetRequestCommand : CommandDescriptor {
    override val commandName: String = "SetActiveDatasetRequestCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x3u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    interface OptionalArgs {
      var breadcrumb: ULong
    }
    /** The optional arguments a caller set (only those are sent). */
    class OptionalValues : OptionalArgs {
      private val given = mutableSetOf<String>()
      override var breadcrumb: ULong = 0u
        set(value) { given += "breadcrumb"; field = value }
      fun breadcrumbAsOptional(): OptionalValue<ULong> =
        if ("breadcrumb" in given) OptionalValue.present(breadcrumb) else OptionalValue.absent()
    }
    class Request(val activeDataset: ByteArray = byteArrayOf(), val breadcrumb: OptionalValue<ULong> = OptionalValue.absent()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> activeDataset
        0x1u -> breadcrumb
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        activeDataset(field("activeDataset", 0x0u, "ByteArray", Type.ByteArray)),
        breadcrumb(field("breadcrumb", 0x1u, "ULong", Type.ULong)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.activeDataset] as ByteArray, fields[CommandFields.breadcrumb] as OptionalValue<ULong>)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.bytearray.get(0x0u, "ActiveDataset"), payload.ulong.getOptional(0x1u, "Breadcrumb"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.bytearray.write(0x0u, value.activeDataset)
          writer.ulong.write(0x1u, value.breadcrumb)
        }
      }
    }
  }
  object GetActiveDatasetRequestCommand : CommandDescriptor {
    override val commandName: String = "GetActiveDatasetRequestCommand"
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
    class Response(val dataset: ByteArray = byteArrayOf()) : FieldValues("Response") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> dataset
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        dataset(field("dataset", 0x0u, "ByteArray", Type.ByteArray)),
        ;
      }
      companion object Adapter : StructAdapter<Response>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Response(fields[CommandFields.dataset] as ByteArray)
        override fun read(reader: ClusterPayloadReader): Response {
          val payload = reader.readPayload()
          return Response(payload.bytearray.get(0x0u, "Dataset"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Response) {
          writer.bytearray.write(0x0u, value.dataset)
        }
      }
    }
  }
  object SetPendingDatasetRequestCommand : CommandDescriptor {
    override val commandName: String = "SetPendingDatasetRequestCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x4u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val pendingDataset: ByteArray = byteArrayOf()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> pendingDataset
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        pendingDataset(field("pendingDataset", 0x0u, "ByteArray", Type.ByteArray)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.pendingDataset] as ByteArray)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.bytearray.get(0x0u, "PendingDataset"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.bytearray.write(0x0u, value.pendingDataset)
        }
      }
    }
  }
  object GetPendingDatasetRequestCommand : CommandDescriptor {
    override val commandName: String = "GetPendingDatasetRequestCommand"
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
    class Response(val dataset: ByteArray = byteArrayOf()) : FieldValues("Response") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> dataset
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        dataset(field("dataset", 0x0u, "ByteArray", Type.ByteArray)),
        ;
      }
      companion object Adapter : StructAdapter<Response>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Response(fields[CommandFields.dataset] as ByteArray)
        override fun read(reader: ClusterPayloadReader): Response {
          val payload = reader.readPayload()
          return Response(payload.bytearray.get(0x0u, "Dataset"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Response) {
          writer.bytearray.write(0x0u, value.dataset)
        }
      }
    }
  }
}
