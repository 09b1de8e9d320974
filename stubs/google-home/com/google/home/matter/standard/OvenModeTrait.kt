/*
 * Stand-in (Google Home API SDK, not served): its cluster object OvenModeTrait, its commands, written
 * from its callers in the SDK copy and the app; plain data held, read and sent through the
 * MatterTraitImpl base.
 */
package com.google.home.matter.standard

import com.google.home.BatchableCommand
import com.google.home.BitmapDescriptor
import com.google.home.ClusterStruct
import com.google.home.CommandDescriptor
import com.google.home.EnumDescriptor
import com.google.home.EnumEntry
import com.google.home.Field
import com.google.home.FieldValues
import com.google.home.StructDescriptor
import com.google.home.Type
import com.google.home.field
import com.google.home.fieldsHashCode
import com.google.home.fieldsToString
import com.google.home.matter.serialization.Bitmap
import com.google.home.matter.serialization.BitmapAdapter
import com.google.home.matter.serialization.ClusterBitmap
import com.google.home.matter.serialization.ClusterEnum
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.EnumAdapter
import com.google.home.matter.serialization.MutableBitmap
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

/**
 * Models the Matter oven mode cluster (id 0x49) as plain Kotlin data. Attributes holds the
 * cluster's attribute values, and AttributesImpl gives them field-based equality. ModeOptionStruct
 * and ModeTagStruct describe the selectable modes, and ChangeToModeCommand carries the request and
 * response of its single command. The companion adapters read and write fields by numeric tag, and
 * the struct companions also serve as descriptors whose toStruct rebuilds a value from a field
 * map. Reading attributes threads a present list through the optional-attribute reads and appends
 * the five global ids to form attributeList; writing passes that list back so each optional
 * attribute is written against it. OvenModeCommands declares a suspending form of changeToMode and
 * a batchable one.
 */
object OvenModeTrait {
  val id: ClusterId = ClusterId(0x49u, "OvenMode")
  interface Attributes : ClusterStruct {
    val supportedModes: List<ModeOptionStruct>?
    val currentMode: UByte?
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: Feature
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = OvenMode.Attribute.structDescriptor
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
          payload.bitmap(Feature.adapter).get(0xFFFCu, "FeatureMap"),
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
        writer.bitmap(Feature.adapter).write(0xFFFCu, value.featureMap)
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
    override val featureMap: Feature = Feature(),
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    override fun equals(other: Any?): Boolean = other is Attributes && sameFields(other)
    override fun hashCode(): Int = fieldsHashCode()
    override fun toString(): String = fieldsToString("OvenMode")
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
    Bake(0x4000u),
    Convection(0x4001u),
    Grill(0x4002u),
    Roast(0x4003u),
    Clean(0x4004u),
    ConvectionBake(0x4005u),
    ConvectionRoast(0x4006u),
    Warming(0x4007u),
    Proofing(0x4008u),
    Steam(0x4009u),
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<ModeTag> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "ModeTag"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  data class Feature(val onOff: Boolean = false) : ClusterBitmap(id.traitId, "Feature") {
    override fun toRaw(): ULong = Bitmap.toRaw(adapter.toRaw(this))
    companion object {
      val adapter: BitmapAdapter<Feature> = object : BitmapAdapter<Feature> {
        override fun toRaw(value: Feature): Bitmap = MutableBitmap().apply {
          set(0x1uL, value.onOff)
        }
        override fun toRuntime(value: Bitmap): Feature = Feature(value[0x1uL])
      }
      val bitmapDescriptor: BitmapDescriptor = object : BitmapDescriptor {
        override val name: String = "Feature"
        override val values: Map<ULong, EnumEntry> = mapOf(0x1uL to EnumEntry("onOff", 0x1uL))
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

interface OvenModeCommands {
  suspend fun changeToMode(newMode: UByte): OvenModeTrait.ChangeToModeCommand.Response
  fun changeToModeBatchable(newMode: UByte): BatchableCommand<OvenModeTrait.ChangeToModeCommand.Response>
}
