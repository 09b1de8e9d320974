/*
 * Stand-in (Google Home API SDK, not served): the trait interface KeypadInput, its cluster object
 * KeypadInputTrait, its implementation, written from its callers in the SDK copy and the app; plain
 * data held, read and sent through the MatterTraitImpl base.
 */
package com.google.home.matter.standard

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

/**
 * Models the keypad-input cluster (0x509) with its global attributes and one command. sendKey in
 * KeypadInputImpl wraps a CecKeyCodeEnum in a SendKeyCommand.Request and passes it, with the
 * request and response adapters, to sendCommand in the MatterTraitImpl base. It returns a Response
 * holding a StatusEnum. The factory registers both enum adapters, and registers the command under
 * its request id string.
 */
interface KeypadInput : KeypadInputTrait.Attributes, MatterTrait {
  override val factory: TraitFactory<KeypadInput>
    get() = Companion
  fun supports(attribute: Attribute): Boolean
  fun supports(command: Command): Boolean
  suspend fun sendKey(keyCode: KeypadInputTrait.CecKeyCodeEnum): KeypadInputTrait.SendKeyCommand.Response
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
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = KeypadInputTrait.AttributesImpl(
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
    SendKey(0x0u),
  }
  companion object :
    TraitFactory<KeypadInput>(
      MatterTraitFactory(
        KeypadInputTrait.id,
        KeypadInputTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        mapOf("CecKeyCodeEnum" to KeypadInputTrait.CecKeyCodeEnum.adapter, "StatusEnum" to KeypadInputTrait.StatusEnum.adapter),
        emptyMap(),
        ::KeypadInputImpl,
        emptyMap(),
        mapOf(KeypadInputTrait.SendKeyCommand.requestId.toString() to KeypadInputTrait.SendKeyCommand),
      )
    ) {
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }
    override fun toString(): String = "KeypadInput"
  }
}

object KeypadInputTrait {
  val id: ClusterId = ClusterId(0x509u, "KeypadInput")
  interface Attributes : ClusterStruct {
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: UInt
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = KeypadInput.Attribute.structDescriptor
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
        // In this stub attributeList is not read from the payload: it is always the five fixed
        // global tags, whatever was written at 0xFFFB. In Matter, AttributeList is the list the
        // device itself reports.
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
    override fun toString(): String = fieldsToString("KeypadInput")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  enum class CecKeyCodeEnum(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "CecKeyCodeEnum",
  ) : ClusterEnum {
    Up(0x1u),
    Down(0x2u),
    Left(0x3u),
    Right(0x4u),
    RootMenu(0x9u),
    SetupMenu(0xAu),
    Exit(0xDu),
    Enter(0x2Bu),
    ChannelUp(0x30u),
    ChannelDown(0x31u),
    InputSelect(0x34u),
    Power(0x40u),
    VolumeUp(0x41u),
    VolumeDown(0x42u),
    Mute(0x43u),
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<CecKeyCodeEnum> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "CecKeyCodeEnum"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  enum class StatusEnum(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "StatusEnum",
  ) : ClusterEnum {
    Success(0x0u),
    UnsupportedKey(0x1u),
    InvalidKeyInCurrentState(0x2u),
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<StatusEnum> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "StatusEnum"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  object SendKeyCommand : CommandDescriptor {
    override val commandName: String = "SendKeyCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x0u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val keyCode: CecKeyCodeEnum = CecKeyCodeEnum.entries.first()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> keyCode
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        keyCode(field("keyCode", 0x0u, "CecKeyCodeEnum", Type.Enum, false, CecKeyCodeEnum.enumDescriptor)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.keyCode] as CecKeyCodeEnum)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.enum(CecKeyCodeEnum.adapter).get(0x0u, "KeyCode"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.enum(CecKeyCodeEnum.adapter).write(0x0u, value.keyCode)
        }
      }
    }
    class Response(val status: StatusEnum = StatusEnum.entries.first()) : FieldValues("Response") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> status
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        status(field("status", 0x0u, "StatusEnum", Type.Enum, false, StatusEnum.enumDescriptor)),
        ;
      }
      companion object Adapter : StructAdapter<Response>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Response(fields[CommandFields.status] as StatusEnum)
        override fun read(reader: ClusterPayloadReader): Response {
          val payload = reader.readPayload()
          return Response(payload.enum(StatusEnum.adapter).get(0x0u, "Status"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Response) {
          writer.enum(StatusEnum.adapter).write(0x0u, value.status)
        }
      }
    }
  }
}

class KeypadInputImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: KeypadInputTrait.Attributes,
) : MatterTraitImpl(metadata, client), KeypadInput, KeypadInputTrait.Attributes by attributes {
  /**
   * The stub's Adapter.read fills attributeList with every global tag. So on a value built by
   * read, this check is true for every Attribute entry, whatever the device holds.
   * acceptedCommandList, which the next check uses, is read from the payload.
   */
  override fun supports(attribute: KeypadInput.Attribute): Boolean = attribute.tag in attributeList
  override fun supports(command: KeypadInput.Command): Boolean = command.tag in acceptedCommandList
  override suspend fun sendKey(keyCode: KeypadInputTrait.CecKeyCodeEnum): KeypadInputTrait.SendKeyCommand.Response {
    return sendCommand(KeypadInputTrait.SendKeyCommand.requestId, KeypadInputTrait.SendKeyCommand.Request(keyCode), KeypadInputTrait.SendKeyCommand.Request.Adapter, KeypadInputTrait.SendKeyCommand.Response.Adapter)
  }
  override fun equals(other: Any?): Boolean =
    other is KeypadInputImpl && metadata == other.metadata && attributes == other.attributes
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}
