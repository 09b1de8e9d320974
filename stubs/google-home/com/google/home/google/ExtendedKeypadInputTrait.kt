/*
 * Stand-in (Google Home API SDK, not served): its cluster object ExtendedKeypadInputTrait, its
 * commands, its implementation, written from its callers in the SDK copy and the app; plain data held,
 * read and sent through the MatterTraitImpl base.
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
import com.google.home.matter.serialization.ScopedCommandId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.readAttributeList
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.matter.serialization.writeAttributeList
import com.google.home.sameFields
import com.google.home.toDescriptorMap
import com.google.home.toEnumDescriptor

object ExtendedKeypadInputTrait {
  val id: ClusterId = ClusterId.named("com.google.home.google.ExtendedKeypadInput", "ExtendedKeypadInput")
  interface Attributes : ClusterStruct {
    val supportedKeys: List<Key>?
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: UInt
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = ExtendedKeypadInput.Attribute.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> supportedKeys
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
        val payload = reader.readPayload(mapOf(0x0u to Key))
        val present = mutableListOf<UInt>()
        return AttributesImpl(
          payload.RawFieldReader({ Key() }, Key::class).readAttributeList(0x0u, "SupportedKeys", present),
          payload.uint.getList(0xFFF8u, "GeneratedCommandList"),
          payload.uint.getList(0xFFF9u, "AcceptedCommandList"),
          present + listOf(0xFFF8u, 0xFFF9u, 0xFFFBu, 0xFFFCu, 0xFFFDu),
          payload.uint.get(0xFFFCu, "FeatureMap"),
          payload.ushort.get(0xFFFDu, "ClusterRevision"),
        )
      }
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)
        writer.struct(Key).writeAttributeList(writer, 0x0u, value.supportedKeys, value.attributeList)
        writer.uint.writeList(0xFFF8u, value.generatedCommandList)
        writer.uint.writeList(0xFFF9u, value.acceptedCommandList)
        writer.uint.writeList(0xFFFBu, value.attributeList)
        writer.uint.write(0xFFFCu, value.featureMap)
        writer.ushort.write(0xFFFDu, value.clusterRevision)
      }
    }
  }
  open class AttributesImpl(
    override val supportedKeys: List<Key>? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = emptyList(),
    override val featureMap: UInt = 0u,
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    override fun equals(other: Any?): Boolean = other is Attributes && sameFields(other)
    override fun hashCode(): Int = fieldsHashCode()
    override fun toString(): String = fieldsToString("ExtendedKeypadInput")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  enum class KeyCode(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "KeyCode",
  ) : ClusterEnum {
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<KeyCode> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "KeyCode"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  class Key() : FieldValues("Key") {
    override val descriptor: StructDescriptor get() = Adapter
    override fun getFieldValueById(tagId: UInt): Any? = null
    enum class StructFields(field: Field) : Field by field {
      ;
    }
    companion object Adapter : StructAdapter<Key>, StructDescriptor {
      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()
      override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
        Key()
      override fun read(reader: ClusterPayloadReader): Key = Key()
      override fun write(writer: ClusterPayloadWriter, value: Key) {}
    }
  }
  object ExtendedSendKeyCommand : CommandDescriptor {
    override val commandName: String = "ExtendedSendKeyCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x0u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val keyCode: Key = Key()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> keyCode
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        keyCode(field("keyCode", 0x0u, "Key", Type.Struct, false, Key)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.keyCode] as Key)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload(mapOf(0x0u to Key))
          return Request(payload.RawFieldReader({ Key() }, Key::class).get(0x0u, "KeyCode"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.struct(Key).write(0x0u, value.keyCode)
        }
      }
    }
  }
}

interface ExtendedKeypadInputCommands {
  suspend fun extendedSendKey(keyCode: ExtendedKeypadInputTrait.Key)
  fun extendedSendKeyBatchable(keyCode: ExtendedKeypadInputTrait.Key): BatchableCommand<Unit>
}

class ExtendedKeypadInputImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: ExtendedKeypadInputTrait.Attributes,
) : MatterTraitImpl(metadata, client), ExtendedKeypadInput, ExtendedKeypadInputTrait.Attributes by attributes {
  override fun supports(attribute: ExtendedKeypadInput.Attribute): Boolean = attribute.tag in attributeList
  override fun supports(command: ExtendedKeypadInput.Command): Boolean = command.tag in acceptedCommandList
  override suspend fun extendedSendKey(keyCode: ExtendedKeypadInputTrait.Key) {
    sendCommand(ExtendedKeypadInputTrait.ExtendedSendKeyCommand.requestId, ExtendedKeypadInputTrait.ExtendedSendKeyCommand.Request(keyCode), ExtendedKeypadInputTrait.ExtendedSendKeyCommand.Request.Adapter)
  }
  override fun extendedSendKeyBatchable(keyCode: ExtendedKeypadInputTrait.Key): BatchableCommand<Unit> {
    return BatchableCommand(createObjectCommand(ExtendedKeypadInputTrait.ExtendedSendKeyCommand.requestId, ExtendedKeypadInputTrait.ExtendedSendKeyCommand.Request(keyCode), ExtendedKeypadInputTrait.ExtendedSendKeyCommand.Request.Adapter))
  }
  override fun equals(other: Any?): Boolean =
    other is ExtendedKeypadInputImpl && metadata == other.metadata && attributes == other.attributes
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}
