/*
 * Stand-in (Google Home API SDK, not served): the trait interface DeviceDecommission, its cluster
 * object DeviceDecommissionTrait, its implementation, written from its callers in the SDK copy and the
 * app; plain data held, read and sent through the MatterTraitImpl base.
 */
package com.google.home.google

import com.google.home.ClusterStruct
import com.google.home.CommandDescriptor
import com.google.home.EnumDescriptor
import com.google.home.EnumEntry
import com.google.home.Field
import com.google.home.FieldValues
import com.google.home.StructDescriptor
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.Type
import com.google.home.field
import com.google.home.fieldsHashCode
import com.google.home.fieldsToString
import com.google.home.matter.MatterTrait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitFactory
import com.google.home.matter.MatterTraitImpl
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

interface DeviceDecommission : DeviceDecommissionTrait.Attributes, MatterTrait {
  override val factory: TraitFactory<DeviceDecommission>
    get() = Companion
  fun supports(attribute: Attribute): Boolean
  fun supports(command: Command): Boolean
  suspend fun checkDecommissionEligibility(deviceId: String): DeviceDecommissionTrait.CheckDecommissionEligibilityCommand.Response
  suspend fun decommissionDevice(deviceId: String): DeviceDecommissionTrait.DecommissionDeviceCommand.Response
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
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = DeviceDecommissionTrait.AttributesImpl(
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
    CheckDecommissionEligibility(0x0u),
    DecommissionDevice(0x1u),
  }
  companion object :
    TraitFactory<DeviceDecommission>(
      MatterTraitFactory(
        DeviceDecommissionTrait.id,
        DeviceDecommissionTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        mapOf("Eligibility" to DeviceDecommissionTrait.Eligibility.adapter),
        emptyMap(),
        ::DeviceDecommissionImpl,
        emptyMap(),
        mapOf(DeviceDecommissionTrait.CheckDecommissionEligibilityCommand.requestId.toString() to DeviceDecommissionTrait.CheckDecommissionEligibilityCommand, DeviceDecommissionTrait.DecommissionDeviceCommand.requestId.toString() to DeviceDecommissionTrait.DecommissionDeviceCommand),
      )
    ) {
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }
    override fun toString(): String = "DeviceDecommission"
  }
}

object DeviceDecommissionTrait {
  val id: ClusterId = ClusterId.named("com.google.home.google.DeviceDecommission", "DeviceDecommission")
  interface Attributes : ClusterStruct {
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: UInt
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = DeviceDecommission.Attribute.structDescriptor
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
        // In this stub, attributeList is not read from the payload. It is always the fixed list of
        // all five tags (0xFFF8, 0xFFF9, 0xFFFB, 0xFFFC, 0xFFFD), built by appending them to the
        // empty present list. The real SDK reads this attribute from the payload at tag 0xFFFB, so
        // here a device that omits an attribute still seems to list it.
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
    override fun toString(): String = fieldsToString("DeviceDecommission")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  enum class Eligibility(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "Eligibility",
  ) : ClusterEnum {
    Eligible(0x0u),
    MultipleAffectedDevices(0x1u),
    Bridge(0x2u),
    NotAuthorized(0x3u),
    BridgedDevice(0x4u),
    NonMatterDevice(0x5u),
    MultiSourceDevice(0x6u),
    Other(0x7u),
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<Eligibility> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "Eligibility"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  object CheckDecommissionEligibilityCommand : CommandDescriptor {
    override val commandName: String = "CheckDecommissionEligibilityCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x0u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val deviceId: String = "") : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> deviceId
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        deviceId(field("deviceId", 0x0u, "String", Type.String)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.deviceId] as String)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.string.get(0x0u, "DeviceId"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.string.write(0x0u, value.deviceId)
        }
      }
    }
    class Response(val eligibility: Eligibility = Eligibility.entries.first(), val affectedDeviceIds: List<String> = emptyList(), val explanation: String = "") : FieldValues("Response") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> eligibility
        0x1u -> affectedDeviceIds
        0x2u -> explanation
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        eligibility(field("eligibility", 0x0u, "Eligibility", Type.Enum, false, Eligibility.enumDescriptor)),
        affectedDeviceIds(field("affectedDeviceIds", 0x1u, "String", Type.String, true)),
        explanation(field("explanation", 0x2u, "String", Type.String)),
        ;
      }
      companion object Adapter : StructAdapter<Response>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Response(fields[CommandFields.eligibility] as Eligibility, fields[CommandFields.affectedDeviceIds] as List<String>, fields[CommandFields.explanation] as String)
        override fun read(reader: ClusterPayloadReader): Response {
          val payload = reader.readPayload()
          return Response(payload.enum(Eligibility.adapter).get(0x0u, "Eligibility"), payload.string.getList(0x1u, "AffectedDeviceIds"), payload.string.get(0x2u, "Explanation"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Response) {
          writer.enum(Eligibility.adapter).write(0x0u, value.eligibility)
          writer.string.writeList(0x1u, value.affectedDeviceIds)
          writer.string.write(0x2u, value.explanation)
        }
      }
    }
  }
  object DecommissionDeviceCommand : CommandDescriptor {
    override val commandName: String = "DecommissionDeviceCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x1u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val deviceId: String = "") : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> deviceId
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        deviceId(field("deviceId", 0x0u, "String", Type.String)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.deviceId] as String)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.string.get(0x0u, "DeviceId"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.string.write(0x0u, value.deviceId)
        }
      }
    }
    class Response(val eligibility: Eligibility = Eligibility.entries.first(), val affectedDeviceIds: List<String> = emptyList(), val explanation: String = "", val decommissionedDeviceIds: List<String> = emptyList()) : FieldValues("Response") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> eligibility
        0x1u -> affectedDeviceIds
        0x2u -> explanation
        0x3u -> decommissionedDeviceIds
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        eligibility(field("eligibility", 0x0u, "Eligibility", Type.Enum, false, Eligibility.enumDescriptor)),
        affectedDeviceIds(field("affectedDeviceIds", 0x1u, "String", Type.String, true)),
        explanation(field("explanation", 0x2u, "String", Type.String)),
        decommissionedDeviceIds(field("decommissionedDeviceIds", 0x3u, "String", Type.String, true)),
        ;
      }
      companion object Adapter : StructAdapter<Response>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Response(fields[CommandFields.eligibility] as Eligibility, fields[CommandFields.affectedDeviceIds] as List<String>, fields[CommandFields.explanation] as String, fields[CommandFields.decommissionedDeviceIds] as List<String>)
        override fun read(reader: ClusterPayloadReader): Response {
          val payload = reader.readPayload()
          return Response(payload.enum(Eligibility.adapter).get(0x0u, "Eligibility"), payload.string.getList(0x1u, "AffectedDeviceIds"), payload.string.get(0x2u, "Explanation"), payload.string.getList(0x3u, "DecommissionedDeviceIds"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Response) {
          writer.enum(Eligibility.adapter).write(0x0u, value.eligibility)
          writer.string.writeList(0x1u, value.affectedDeviceIds)
          writer.string.write(0x2u, value.explanation)
          writer.string.writeList(0x3u, value.decommissionedDeviceIds)
        }
      }
    }
  }
}

class DeviceDecommissionImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: DeviceDecommissionTrait.Attributes,
) : MatterTraitImpl(metadata, client), DeviceDecommission, DeviceDecommissionTrait.Attributes by attributes {
  /**
   * For any instance built by Attributes.Adapter.read, this is true for every Attribute entry,
   * because that stub reader always fills attributeList with all five tags. Command support does
   * depend on what was received, since acceptedCommandList comes from the payload: for example, if
   * that list is [0x0], CheckDecommissionEligibility is supported and DecommissionDevice is not.
   */
  override fun supports(attribute: DeviceDecommission.Attribute): Boolean = attribute.tag in attributeList
  override fun supports(command: DeviceDecommission.Command): Boolean = command.tag in acceptedCommandList
  override suspend fun checkDecommissionEligibility(deviceId: String): DeviceDecommissionTrait.CheckDecommissionEligibilityCommand.Response {
    return sendCommand(DeviceDecommissionTrait.CheckDecommissionEligibilityCommand.requestId, DeviceDecommissionTrait.CheckDecommissionEligibilityCommand.Request(deviceId), DeviceDecommissionTrait.CheckDecommissionEligibilityCommand.Request.Adapter, DeviceDecommissionTrait.CheckDecommissionEligibilityCommand.Response.Adapter)
  }
  override suspend fun decommissionDevice(deviceId: String): DeviceDecommissionTrait.DecommissionDeviceCommand.Response {
    return sendCommand(DeviceDecommissionTrait.DecommissionDeviceCommand.requestId, DeviceDecommissionTrait.DecommissionDeviceCommand.Request(deviceId), DeviceDecommissionTrait.DecommissionDeviceCommand.Request.Adapter, DeviceDecommissionTrait.DecommissionDeviceCommand.Response.Adapter)
  }
  override fun equals(other: Any?): Boolean =
    other is DeviceDecommissionImpl && metadata == other.metadata && attributes == other.attributes
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}
