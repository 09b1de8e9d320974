/*
 * Stand-in (Google Home API SDK, not served): the trait interface ConsumesIntelligenceEvents, its
 * cluster object ConsumesIntelligenceEventsTrait, written from its callers in the SDK copy and the
 * app; plain data held, read and sent through the MatterTraitImpl base.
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
import com.google.home.matter.serialization.ScopedCommandId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.sameFields
import com.google.home.toDescriptorMap
import com.google.home.toEnumDescriptor

interface ConsumesIntelligenceEvents : ConsumesIntelligenceEventsTrait.Attributes, MatterTrait {
  override val factory: TraitFactory<ConsumesIntelligenceEvents>
    get() = Companion
  fun supports(attribute: Attribute): Boolean
  fun supports(command: Command): Boolean
  suspend fun updateHomeAwayState(userPresenceState: ConsumesIntelligenceEventsTrait.UserPresenceState): ConsumesIntelligenceEventsTrait.UpdateHomeAwayStateCommand.Response
  fun updateHomeAwayStateBatchable(userPresenceState: ConsumesIntelligenceEventsTrait.UserPresenceState): BatchableCommand<ConsumesIntelligenceEventsTrait.UpdateHomeAwayStateCommand.Response>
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
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = ConsumesIntelligenceEventsTrait.AttributesImpl(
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
    UpdateHomeAwayState(0x0u),
  }
  companion object :
    TraitFactory<ConsumesIntelligenceEvents>(
      MatterTraitFactory(
        ConsumesIntelligenceEventsTrait.id,
        ConsumesIntelligenceEventsTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        mapOf("UserPresenceState" to ConsumesIntelligenceEventsTrait.UserPresenceState.adapter),
        emptyMap(),
        ::ConsumesIntelligenceEventsImpl,
        emptyMap(),
        mapOf(ConsumesIntelligenceEventsTrait.UpdateHomeAwayStateCommand.requestId.toString() to ConsumesIntelligenceEventsTrait.UpdateHomeAwayStateCommand),
      )
    ) {
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }
    override fun toString(): String = "ConsumesIntelligenceEvents"
  }
}

object ConsumesIntelligenceEventsTrait {
  val id: ClusterId = ClusterId.named("com.google.home.google.ConsumesIntelligenceEvents", "ConsumesIntelligenceEvents")
  interface Attributes : ClusterStruct {
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: UInt
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = ConsumesIntelligenceEvents.Attribute.structDescriptor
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
    override fun toString(): String = fieldsToString("ConsumesIntelligenceEvents")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  enum class UserPresenceState(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "UserPresenceState",
  ) : ClusterEnum {
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<UserPresenceState> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "UserPresenceState"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  object UpdateHomeAwayStateCommand : CommandDescriptor {
    override val commandName: String = "UpdateHomeAwayStateCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x0u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val userPresenceState: UserPresenceState = UserPresenceState.entries.first()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> userPresenceState
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        userPresenceState(field("userPresenceState", 0x0u, "UserPresenceState", Type.Enum, false, UserPresenceState.enumDescriptor)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.userPresenceState] as UserPresenceState)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.enum(UserPresenceState.adapter).get(0x0u, "UserPresenceState"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.enum(UserPresenceState.adapter).write(0x0u, value.userPresenceState)
        }
      }
    }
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
}
