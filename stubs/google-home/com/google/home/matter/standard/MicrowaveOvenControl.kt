/*
 * Stand-in (Google Home API SDK, not served): the trait interface MicrowaveOvenControl, its cluster
 * object MicrowaveOvenControlTrait, its implementation, written from its callers in the SDK copy and
 * the app; plain data held, read and sent through the MatterTraitImpl base.
 */
package com.google.home.matter.standard

import com.google.home.BatchableCommand
import com.google.home.ClusterStruct
import com.google.home.CommandDescriptor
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

/**
 * Matter's Microwave Oven Control cluster also has attributes such as CookTime and MaxCookTime,
 * which this stub does not declare; it holds only the global attributes, next to the two commands.
 */
interface MicrowaveOvenControl : MicrowaveOvenControlTrait.Attributes, MatterTrait, MicrowaveOvenControlCommands {
  override val factory: TraitFactory<MicrowaveOvenControl>
    get() = Companion
  fun supports(attribute: Attribute): Boolean
  fun supports(command: Command): Boolean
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
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = MicrowaveOvenControlTrait.AttributesImpl(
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
    SetCookingParameters(0x0u),
    AddMoreTime(0x1u),
  }
  companion object :
    TraitFactory<MicrowaveOvenControl>(
      MatterTraitFactory(
        MicrowaveOvenControlTrait.id,
        MicrowaveOvenControlTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        emptyMap(),
        emptyMap(),
        ::MicrowaveOvenControlImpl,
        emptyMap(),
        mapOf(MicrowaveOvenControlTrait.SetCookingParametersCommand.requestId.toString() to MicrowaveOvenControlTrait.SetCookingParametersCommand, MicrowaveOvenControlTrait.AddMoreTimeCommand.requestId.toString() to MicrowaveOvenControlTrait.AddMoreTimeCommand),
      )
    ) {
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }
    override fun toString(): String = "MicrowaveOvenControl"
  }
}

object MicrowaveOvenControlTrait {
  val id: ClusterId = ClusterId(0x5Fu, "MicrowaveOvenControl")
  interface Attributes : ClusterStruct {
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: UInt
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = MicrowaveOvenControl.Attribute.structDescriptor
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
        // attributeList is built rather than read from the payload, unlike Matter, where the
        // device reports it. Nothing is ever added to present, so the list is always the five
        // global tags, and supports(attribute) is true for every Attribute entry.
        // supports(command) still depends on the acceptedCommandList read from the payload.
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
    override fun toString(): String = fieldsToString("MicrowaveOvenControl")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  object SetCookingParametersCommand : CommandDescriptor {
    override val commandName: String = "SetCookingParametersCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x0u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    interface OptionalArgs {
      var cookMode: UByte
      var cookTime: UInt
      var powerSetting: UByte
      var wattSettingIndex: UByte
      var startAfterSetting: Boolean
    }
    /** The optional arguments a caller set (only those are sent). */
    class OptionalValues : OptionalArgs {
      private val given = mutableSetOf<String>()
      override var cookMode: UByte = 0u
        set(value) { given += "cookMode"; field = value }
      fun cookModeAsOptional(): OptionalValue<UByte> =
        if ("cookMode" in given) OptionalValue.present(cookMode) else OptionalValue.absent()
      override var cookTime: UInt = 0u
        set(value) { given += "cookTime"; field = value }
      fun cookTimeAsOptional(): OptionalValue<UInt> =
        if ("cookTime" in given) OptionalValue.present(cookTime) else OptionalValue.absent()
      override var powerSetting: UByte = 0u
        set(value) { given += "powerSetting"; field = value }
      fun powerSettingAsOptional(): OptionalValue<UByte> =
        if ("powerSetting" in given) OptionalValue.present(powerSetting) else OptionalValue.absent()
      override var wattSettingIndex: UByte = 0u
        set(value) { given += "wattSettingIndex"; field = value }
      fun wattSettingIndexAsOptional(): OptionalValue<UByte> =
        if ("wattSettingIndex" in given) OptionalValue.present(wattSettingIndex) else OptionalValue.absent()
      override var startAfterSetting: Boolean = false
        set(value) { given += "startAfterSetting"; field = value }
      fun startAfterSettingAsOptional(): OptionalValue<Boolean> =
        if ("startAfterSetting" in given) OptionalValue.present(startAfterSetting) else OptionalValue.absent()
    }
    class Request(val cookMode: OptionalValue<UByte> = OptionalValue.absent(), val cookTime: OptionalValue<UInt> = OptionalValue.absent(), val powerSetting: OptionalValue<UByte> = OptionalValue.absent(), val wattSettingIndex: OptionalValue<UByte> = OptionalValue.absent(), val startAfterSetting: OptionalValue<Boolean> = OptionalValue.absent()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> cookMode
        0x1u -> cookTime
        0x2u -> powerSetting
        0x3u -> wattSettingIndex
        0x4u -> startAfterSetting
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        cookMode(field("cookMode", 0x0u, "UByte", Type.UByte)),
        cookTime(field("cookTime", 0x1u, "UInt", Type.UInt)),
        powerSetting(field("powerSetting", 0x2u, "UByte", Type.UByte)),
        wattSettingIndex(field("wattSettingIndex", 0x3u, "UByte", Type.UByte)),
        startAfterSetting(field("startAfterSetting", 0x4u, "Boolean", Type.Boolean)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.cookMode] as OptionalValue<UByte>, fields[CommandFields.cookTime] as OptionalValue<UInt>, fields[CommandFields.powerSetting] as OptionalValue<UByte>, fields[CommandFields.wattSettingIndex] as OptionalValue<UByte>, fields[CommandFields.startAfterSetting] as OptionalValue<Boolean>)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.ubyte.getOptional(0x0u, "CookMode"), payload.uint.getOptional(0x1u, "CookTime"), payload.ubyte.getOptional(0x2u, "PowerSetting"), payload.ubyte.getOptional(0x3u, "WattSettingIndex"), payload.boolean.getOptional(0x4u, "StartAfterSetting"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.ubyte.write(0x0u, value.cookMode)
          writer.uint.write(0x1u, value.cookTime)
          writer.ubyte.write(0x2u, value.powerSetting)
          writer.ubyte.write(0x3u, value.wattSettingIndex)
          writer.boolean.write(0x4u, value.startAfterSetting)
        }
      }
    }
  }
  object AddMoreTimeCommand : CommandDescriptor {
    override val commandName: String = "AddMoreTimeCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x1u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val timeToAdd: UInt = 0u) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> timeToAdd
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        timeToAdd(field("timeToAdd", 0x0u, "UInt", Type.UInt)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.timeToAdd] as UInt)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.uint.get(0x0u, "TimeToAdd"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.uint.write(0x0u, value.timeToAdd)
        }
      }
    }
  }
}

class MicrowaveOvenControlImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: MicrowaveOvenControlTrait.Attributes,
) : MatterTraitImpl(metadata, client), MicrowaveOvenControl, MicrowaveOvenControlTrait.Attributes by attributes {
  override fun supports(attribute: MicrowaveOvenControl.Attribute): Boolean = attribute.tag in attributeList
  override fun supports(command: MicrowaveOvenControl.Command): Boolean = command.tag in acceptedCommandList
  override suspend fun setCookingParameters(optionalArgs: MicrowaveOvenControlTrait.SetCookingParametersCommand.OptionalArgs.() -> Unit) {
    val args = MicrowaveOvenControlTrait.SetCookingParametersCommand.OptionalValues().apply(optionalArgs)
    sendCommand(MicrowaveOvenControlTrait.SetCookingParametersCommand.requestId, MicrowaveOvenControlTrait.SetCookingParametersCommand.Request(args.cookModeAsOptional(), args.cookTimeAsOptional(), args.powerSettingAsOptional(), args.wattSettingIndexAsOptional(), args.startAfterSettingAsOptional()), MicrowaveOvenControlTrait.SetCookingParametersCommand.Request.Adapter)
  }
  override fun setCookingParametersBatchable(optionalArgs: MicrowaveOvenControlTrait.SetCookingParametersCommand.OptionalArgs.() -> Unit): BatchableCommand<Unit> {
    val args = MicrowaveOvenControlTrait.SetCookingParametersCommand.OptionalValues().apply(optionalArgs)
    return BatchableCommand(createObjectCommand(MicrowaveOvenControlTrait.SetCookingParametersCommand.requestId, MicrowaveOvenControlTrait.SetCookingParametersCommand.Request(args.cookModeAsOptional(), args.cookTimeAsOptional(), args.powerSettingAsOptional(), args.wattSettingIndexAsOptional(), args.startAfterSettingAsOptional()), MicrowaveOvenControlTrait.SetCookingParametersCommand.Request.Adapter))
  }
  override suspend fun addMoreTime(timeToAdd: UInt) {
    sendCommand(MicrowaveOvenControlTrait.AddMoreTimeCommand.requestId, MicrowaveOvenControlTrait.AddMoreTimeCommand.Request(timeToAdd), MicrowaveOvenControlTrait.AddMoreTimeCommand.Request.Adapter)
  }
  override fun addMoreTimeBatchable(timeToAdd: UInt): BatchableCommand<Unit> {
    return BatchableCommand(createObjectCommand(MicrowaveOvenControlTrait.AddMoreTimeCommand.requestId, MicrowaveOvenControlTrait.AddMoreTimeCommand.Request(timeToAdd), MicrowaveOvenControlTrait.AddMoreTimeCommand.Request.Adapter))
  }
  override fun equals(other: Any?): Boolean =
    other is MicrowaveOvenControlImpl && metadata == other.metadata && attributes == other.attributes
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}
