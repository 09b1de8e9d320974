/*
 * Stand-in (Google Home API SDK, not served): its cluster object
 * RefrigeratorAndTemperatureControlledCabinetModeTrait, its commands, its implementation, written from
 * its callers in the SDK copy and the app; plain data held, read and sent through the MatterTraitImpl
 * base.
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
import com.google.home.matter.serialization.readAttribute
import com.google.home.matter.serialization.readAttributeList
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.matter.serialization.writeAttribute
import com.google.home.matter.serialization.writeAttributeList
import com.google.home.sameFields
import com.google.home.toDescriptorMap
import com.google.home.toEnumDescriptor

object RefrigeratorAndTemperatureControlledCabinetModeTrait {
  val id: ClusterId = ClusterId(0x52u, "RefrigeratorAndTemperatureControlledCabinetMode")
  interface Attributes : ClusterStruct {
    val supportedModes: List<ModeOptionStruct>?
    val currentMode: UByte?
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: UInt
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = RefrigeratorAndTemperatureControlledCabinetMode.Attribute.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> supportedModes
      0x1u -> currentMode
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
        val payload = reader.readPayload(mapOf(0x0u to ModeOptionStruct))
        val present = mutableListOf<UInt>()
        return AttributesImpl(
          payload.RawFieldReader({ ModeOptionStruct() }, ModeOptionStruct::class).readAttributeList(0x0u, "SupportedModes", present),
          payload.ubyte.readAttribute(0x1u, "CurrentMode", present),
          payload.uint.getList(0xFFF8u, "GeneratedCommandList"),
          payload.uint.getList(0xFFF9u, "AcceptedCommandList"),
          present + listOf(0xFFF8u, 0xFFF9u, 0xFFFBu, 0xFFFCu, 0xFFFDu),
          payload.uint.get(0xFFFCu, "FeatureMap"),
          payload.ushort.get(0xFFFDu, "ClusterRevision"),
        )
      }
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)
        writer.struct(ModeOptionStruct).writeAttributeList(writer, 0x0u, value.supportedModes, value.attributeList)
        writer.ubyte.writeAttribute(writer, 0x1u, value.currentMode, value.attributeList)
        writer.uint.writeList(0xFFF8u, value.generatedCommandList)
        writer.uint.writeList(0xFFF9u, value.acceptedCommandList)
        writer.uint.writeList(0xFFFBu, value.attributeList)
        writer.uint.write(0xFFFCu, value.featureMap)
        writer.ushort.write(0xFFFDu, value.clusterRevision)
      }
    }
  }
  open class AttributesImpl(
    override val supportedModes: List<ModeOptionStruct>? = null,
    override val currentMode: UByte? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = emptyList(),
    override val featureMap: UInt = 0u,
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    override fun equals(other: Any?): Boolean = other is Attributes && sameFields(other)
    override fun hashCode(): Int = fieldsHashCode()
    override fun toString(): String = fieldsToString("RefrigeratorAndTemperatureControlledCabinetMode")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  enum class ModeTag(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "ModeTag",
  ) : ClusterEnum {
    Auto(0x0u),
    Quick(0x1u),
    Quiet(0x2u),
    LowNoise(0x3u),
    LowEnergy(0x4u),
    Vacation(0x5u),
    Min(0x6u),
    Max(0x7u),
    Night(0x8u),
    Day(0x9u),
    RapidCool(0x4000u),
    RapidFreeze(0x4001u),
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<ModeTag> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "ModeTag"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  class ModeOptionStruct(val label: String = "", val mode: UByte = 0u, val modeTags: List<ModeTagStruct> = emptyList()) : FieldValues("ModeOptionStruct") {
    override val descriptor: StructDescriptor get() = Adapter
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> label
      0x1u -> mode
      0x2u -> modeTags
      else -> null
    }
    enum class StructFields(field: Field) : Field by field {
      label(field("label", 0x0u, "String", Type.String)),
      mode(field("mode", 0x1u, "UByte", Type.UByte)),
      modeTags(field("modeTags", 0x2u, "ModeTagStruct", Type.Struct, true, ModeTagStruct)),
      ;
    }
    companion object Adapter : StructAdapter<ModeOptionStruct>, StructDescriptor {
      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()
      override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
        ModeOptionStruct(fields[StructFields.label] as String, fields[StructFields.mode] as UByte, fields[StructFields.modeTags] as List<ModeTagStruct>)
      override fun read(reader: ClusterPayloadReader): ModeOptionStruct {
        val payload = reader.readPayload(mapOf(0x2u to ModeTagStruct))
        return ModeOptionStruct(payload.string.get(0x0u, "Label"), payload.ubyte.get(0x1u, "Mode"), payload.RawFieldReader({ ModeTagStruct() }, ModeTagStruct::class).getList(0x2u, "ModeTags"))
      }
      override fun write(writer: ClusterPayloadWriter, value: ModeOptionStruct) {
        writer.string.write(0x0u, value.label)
        writer.ubyte.write(0x1u, value.mode)
        writer.struct(ModeTagStruct).writeList(0x2u, value.modeTags)
      }
    }
  }
  class ModeTagStruct(val mfgCode: OptionalValue<UShort> = OptionalValue.absent(), val value: ModeTag = ModeTag.entries.first()) : FieldValues("ModeTagStruct") {
    override val descriptor: StructDescriptor get() = Adapter
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> mfgCode
      0x1u -> value
      else -> null
    }
    enum class StructFields(field: Field) : Field by field {
      mfgCode(field("mfgCode", 0x0u, "UShort", Type.UShort)),
      `value`(field("value", 0x1u, "ModeTag", Type.Enum, false, ModeTag.enumDescriptor)),
      ;
    }
    companion object Adapter : StructAdapter<ModeTagStruct>, StructDescriptor {
      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()
      override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
        ModeTagStruct(fields[StructFields.mfgCode] as OptionalValue<UShort>, fields[StructFields.value] as ModeTag)
      override fun read(reader: ClusterPayloadReader): ModeTagStruct {
        val payload = reader.readPayload()
        return ModeTagStruct(payload.ushort.getOptional(0x0u, "MfgCode"), payload.enum(ModeTag.adapter).get(0x1u, "Value"))
      }
      override fun write(writer: ClusterPayloadWriter, value: ModeTagStruct) {
        writer.ushort.write(0x0u, value.mfgCode)
        writer.enum(ModeTag.adapter).write(0x1u, value.value)
      }
    }
  }
  object ChangeToModeCommand : CommandDescriptor {
    override val commandName: String = "ChangeToModeCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x0u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val newMode: UByte = 0u) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> newMode
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        newMode(field("newMode", 0x0u, "UByte", Type.UByte)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.newMode] as UByte)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.ubyte.get(0x0u, "NewMode"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.ubyte.write(0x0u, value.newMode)
        }
      }
    }
    class Response(val status: UByte = 0u, val statusText: String? = null) : FieldValues("Response") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> status
        0x1u -> statusText
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        status(field("status", 0x0u, "UByte", Type.UByte)),
        statusText(field("statusText", 0x1u, "String", Type.String)),
        ;
      }
      companion object Adapter : StructAdapter<Response>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Response(fields[CommandFields.status] as UByte, fields[CommandFields.statusText] as String?)
        override fun read(reader: ClusterPayloadReader): Response {
          val payload = reader.readPayload()
          return Response(payload.ubyte.get(0x0u, "Status"), payload.string.getNullable(0x1u, "StatusText"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Response) {
          writer.ubyte.write(0x0u, value.status)
          writer.string.write(0x1u, value.statusText)
        }
      }
    }
  }
}

interface RefrigeratorAndTemperatureControlledCabinetModeCommands {
  suspend fun changeToMode(newMode: UByte): RefrigeratorAndTemperatureControlledCabinetModeTrait.ChangeToModeCommand.Response
  fun changeToModeBatchable(newMode: UByte): BatchableCommand<RefrigeratorAndTemperatureControlledCabinetModeTrait.ChangeToModeCommand.Response>
}

class RefrigeratorAndTemperatureControlledCabinetModeImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: RefrigeratorAndTemperatureControlledCabinetModeTrait.Attributes,
) : MatterTraitImpl(metadata, client), RefrigeratorAndTemperatureControlledCabinetMode, RefrigeratorAndTemperatureControlledCabinetModeTrait.Attributes by attributes {
  override fun supports(attribute: RefrigeratorAndTemperatureControlledCabinetMode.Attribute): Boolean = attribute.tag in attributeList
  override fun supports(command: RefrigeratorAndTemperatureControlledCabinetMode.Command): Boolean = command.tag in acceptedCommandList
  override suspend fun changeToMode(newMode: UByte): RefrigeratorAndTemperatureControlledCabinetModeTrait.ChangeToModeCommand.Response {
    return sendCommand(RefrigeratorAndTemperatureControlledCabinetModeTrait.ChangeToModeCommand.requestId, RefrigeratorAndTemperatureControlledCabinetModeTrait.ChangeToModeCommand.Request(newMode), RefrigeratorAndTemperatureControlledCabinetModeTrait.ChangeToModeCommand.Request.Adapter, RefrigeratorAndTemperatureControlledCabinetModeTrait.ChangeToModeCommand.Response.Adapter)
  }
  override fun changeToModeBatchable(newMode: UByte): BatchableCommand<RefrigeratorAndTemperatureControlledCabinetModeTrait.ChangeToModeCommand.Response> {
    return BatchableCommand(createObjectCommand(RefrigeratorAndTemperatureControlledCabinetModeTrait.ChangeToModeCommand.requestId, RefrigeratorAndTemperatureControlledCabinetModeTrait.ChangeToModeCommand.Request(newMode), RefrigeratorAndTemperatureControlledCabinetModeTrait.ChangeToModeCommand.Request.Adapter), RefrigeratorAndTemperatureControlledCabinetModeTrait.ChangeToModeCommand.Response.Adapter)
  }
  override fun equals(other: Any?): Boolean =
    other is RefrigeratorAndTemperatureControlledCabinetModeImpl && metadata == other.metadata && attributes == other.attributes
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}
