/*
 * Stand-in (Google Home API SDK, not served): the trait interface FaultInjection, its cluster object
 * FaultInjectionTrait, written from its callers in the SDK copy and the app; plain data held, read and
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
import com.google.home.Id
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
import com.google.home.matter.serialization.ScopedCommandId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.sameFields
import com.google.home.toDescriptorMap
import com.google.home.toEnumDescriptor

/**
 * Describes the FaultInjection cluster, id 0xFFF1FC06, to the Matter serialization layer through
 * five global attributes, the FaultType enum and two commands, FailAtFault (tag 0) and
 * FailRandomlyAtFault (tag 1). The companion registers the attribute adapter and descriptor, the
 * FaultType adapter under its type name, a constructor reference to FaultInjectionImpl and both
 * command descriptors keyed by their request id string. Each Request writes and reads its fields
 * by tag, from 0 upward. Its toStruct rebuilds the Request from a field map by casting, so a
 * missing or mistyped entry throws. Reading attributes fills attributeList with the five fixed
 * tags rather than reading it from the payload.
 */
interface FaultInjection : FaultInjectionTrait.Attributes, MatterTrait {
  override val factory: TraitFactory<FaultInjection>
    get() = Companion
  fun supports(attribute: Attribute): Boolean
  fun supports(command: Command): Boolean
  suspend fun failAtFault(type: FaultInjectionTrait.FaultType, id: UInt, numCallsToSkip: UInt, numCallsToFail: UInt, takeMutex: Boolean)
  fun failAtFaultBatchable(type: FaultInjectionTrait.FaultType, id: UInt, numCallsToSkip: UInt, numCallsToFail: UInt, takeMutex: Boolean): BatchableCommand<Unit>
  suspend fun failRandomlyAtFault(type: FaultInjectionTrait.FaultType, id: UInt, percentage: UByte)
  fun failRandomlyAtFaultBatchable(type: FaultInjectionTrait.FaultType, id: UInt, percentage: UByte): BatchableCommand<Unit>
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
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = FaultInjectionTrait.AttributesImpl(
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
    FailAtFault(0x0u),
    FailRandomlyAtFault(0x1u),
  }
  companion object :
    TraitFactory<FaultInjection>(
      MatterTraitFactory(
        FaultInjectionTrait.id,
        FaultInjectionTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        mapOf("FaultType" to FaultInjectionTrait.FaultType.adapter),
        emptyMap(),
        ::FaultInjectionImpl,
        emptyMap(),
        mapOf(FaultInjectionTrait.FailAtFaultCommand.requestId.toString() to FaultInjectionTrait.FailAtFaultCommand, FaultInjectionTrait.FailRandomlyAtFaultCommand.requestId.toString() to FaultInjectionTrait.FailRandomlyAtFaultCommand),
      )
    ) {
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }
    override fun toString(): String = "FaultInjection"
  }
}

object FaultInjectionTrait {
  val id: ClusterId = ClusterId(0xFFF1FC06u, "FaultInjection")
  interface Attributes : ClusterStruct {
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: UInt
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = FaultInjection.Attribute.structDescriptor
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
    override fun toString(): String = fieldsToString("FaultInjection")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  enum class FaultType(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "FaultType",
  ) : ClusterEnum {
    Unspecified(0x0u),
    SystemFault(0x1u),
    InetFault(0x2u),
    ChipFault(0x3u),
    CertFault(0x4u),
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<FaultType> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "FaultType"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  object FailAtFaultCommand : CommandDescriptor {
    override val commandName: String = "FailAtFaultCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x0u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val type: FaultType = FaultType.entries.first(), val id: UInt = 0u, val numCallsToSkip: UInt = 0u, val numCallsToFail: UInt = 0u, val takeMutex: Boolean = false) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> type
        0x1u -> id
        0x2u -> numCallsToSkip
        0x3u -> numCallsToFail
        0x4u -> takeMutex
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        type(field("type", 0x0u, "FaultType", Type.Enum, false, FaultType.enumDescriptor)),
        id(field("id", 0x1u, "UInt", Type.UInt)),
        numCallsToSkip(field("numCallsToSkip", 0x2u, "UInt", Type.UInt)),
        numCallsToFail(field("numCallsToFail", 0x3u, "UInt", Type.UInt)),
        takeMutex(field("takeMutex", 0x4u, "Boolean", Type.Boolean)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.type] as FaultType, fields[CommandFields.id] as UInt, fields[CommandFields.numCallsToSkip] as UInt, fields[CommandFields.numCallsToFail] as UInt, fields[CommandFields.takeMutex] as Boolean)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.enum(FaultType.adapter).get(0x0u, "Type"), payload.uint.get(0x1u, "Id"), payload.uint.get(0x2u, "NumCallsToSkip"), payload.uint.get(0x3u, "NumCallsToFail"), payload.boolean.get(0x4u, "TakeMutex"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.enum(FaultType.adapter).write(0x0u, value.type)
          writer.uint.write(0x1u, value.id)
          writer.uint.write(0x2u, value.numCallsToSkip)
          writer.uint.write(0x3u, value.numCallsToFail)
          writer.boolean.write(0x4u, value.takeMutex)
        }
      }
    }
  }
  object FailRandomlyAtFaultCommand : CommandDescriptor {
    override val commandName: String = "FailRandomlyAtFaultCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x1u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val type: FaultType = FaultType.entries.first(), val id: UInt = 0u, val percentage: UByte = 0u) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> type
        0x1u -> id
        0x2u -> percentage
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        type(field("type", 0x0u, "FaultType", Type.Enum, false, FaultType.enumDescriptor)),
        id(field("id", 0x1u, "UInt", Type.UInt)),
        percentage(field("percentage", 0x2u, "UByte", Type.UByte)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.type] as FaultType, fields[CommandFields.id] as UInt, fields[CommandFields.percentage] as UByte)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.enum(FaultType.adapter).get(0x0u, "Type"), payload.uint.get(0x1u, "Id"), payload.ubyte.get(0x2u, "Percentage"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.enum(FaultType.adapter).write(0x0u, value.type)
          writer.uint.write(0x1u, value.id)
          writer.ubyte.write(0x2u, value.percentage)
        }
      }
    }
  }
}
