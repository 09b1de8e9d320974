/*
 * Stand-in (Google Home API SDK, not served): the trait interface LightEffects, its cluster object
 * LightEffectsTrait, its implementation, written from its callers in the SDK copy and the app; plain
 * data held, read and sent through the MatterTraitImpl base.
 */
package com.google.home.google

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
import com.google.home.matter.serialization.ScopedCommandId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.sameFields
import com.google.home.toDescriptorMap

interface LightEffects : LightEffectsTrait.Attributes, MatterTrait, LightEffectsCommands {
  override val factory: TraitFactory<LightEffects>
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
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = LightEffectsTrait.AttributesImpl(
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
    PulseEffectSet(0x0u),
    SleepEffectSet(0x1u),
    StopEffect(0x2u),
    WakeEffectSet(0x3u),
  }
  companion object :
    TraitFactory<LightEffects>(
      MatterTraitFactory(
        LightEffectsTrait.id,
        LightEffectsTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        emptyMap(),
        emptyMap(),
        ::LightEffectsImpl,
        emptyMap(),
        mapOf(LightEffectsTrait.PulseEffectSetCommand.requestId.toString() to LightEffectsTrait.PulseEffectSetCommand, LightEffectsTrait.SleepEffectSetCommand.requestId.toString() to LightEffectsTrait.SleepEffectSetCommand, LightEffectsTrait.StopEffectCommand.requestId.toString() to LightEffectsTrait.StopEffectCommand, LightEffectsTrait.WakeEffectSetCommand.requestId.toString() to LightEffectsTrait.WakeEffectSetCommand),
      )
    ) {
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }
    override fun toString(): String = "LightEffects"
  }
}

object LightEffectsTrait {
  val id: ClusterId = ClusterId.named("com.google.home.google.LightEffects", "LightEffects")
  interface Attributes : ClusterStruct {
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: UInt
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = LightEffects.Attribute.structDescriptor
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
    override fun toString(): String = fieldsToString("LightEffects")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  class Color() : FieldValues("Color") {
    override val descriptor: StructDescriptor get() = Adapter
    override fun getFieldValueById(tagId: UInt): Any? = null
    enum class StructFields(field: Field) : Field by field {
      ;
    }
    companion object Adapter : StructAdapter<Color>, StructDescriptor {
      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()
      override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
        Color()
      override fun read(reader: ClusterPayloadReader): Color = Color()
      override fun write(writer: ClusterPayloadWriter, value: Color) {}
    }
  }
  object PulseEffectSetCommand : CommandDescriptor {
    override val commandName: String = "PulseEffectSetCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x0u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val durationSeconds: UInt = 0u, val color: Color = Color()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> durationSeconds
        0x1u -> color
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        durationSeconds(field("durationSeconds", 0x0u, "UInt", Type.UInt)),
        color(field("color", 0x1u, "Color", Type.Struct, false, Color)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.durationSeconds] as UInt, fields[CommandFields.color] as Color)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload(mapOf(0x1u to Color))
          return Request(payload.uint.get(0x0u, "DurationSeconds"), payload.RawFieldReader({ Color() }, Color::class).get(0x1u, "Color"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.uint.write(0x0u, value.durationSeconds)
          writer.struct(Color).write(0x1u, value.color)
        }
      }
    }
  }
  object SleepEffectSetCommand : CommandDescriptor {
    override val commandName: String = "SleepEffectSetCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x1u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val durationSeconds: UInt = 0u) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> durationSeconds
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        durationSeconds(field("durationSeconds", 0x0u, "UInt", Type.UInt)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.durationSeconds] as UInt)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.uint.get(0x0u, "DurationSeconds"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.uint.write(0x0u, value.durationSeconds)
        }
      }
    }
  }
  object StopEffectCommand : CommandDescriptor {
    override val commandName: String = "StopEffectCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x2u)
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
  }
  object WakeEffectSetCommand : CommandDescriptor {
    override val commandName: String = "WakeEffectSetCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x3u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val durationSeconds: UInt = 0u) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> durationSeconds
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        durationSeconds(field("durationSeconds", 0x0u, "UInt", Type.UInt)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.durationSeconds] as UInt)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.uint.get(0x0u, "DurationSeconds"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.uint.write(0x0u, value.durationSeconds)
        }
      }
    }
  }
}

class LightEffectsImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: LightEffectsTrait.Attributes,
) : MatterTraitImpl(metadata, client), LightEffects, LightEffectsTrait.Attributes by attributes {
  override fun supports(attribute: LightEffects.Attribute): Boolean = attribute.tag in attributeList
  override fun supports(command: LightEffects.Command): Boolean = command.tag in acceptedCommandList
  override suspend fun pulseEffectSet(durationSeconds: UInt, color: LightEffectsTrait.Color) {
    sendCommand(LightEffectsTrait.PulseEffectSetCommand.requestId, LightEffectsTrait.PulseEffectSetCommand.Request(durationSeconds, color), LightEffectsTrait.PulseEffectSetCommand.Request.Adapter)
  }
  override fun pulseEffectSetBatchable(durationSeconds: UInt, color: LightEffectsTrait.Color): BatchableCommand<Unit> {
    return BatchableCommand(createObjectCommand(LightEffectsTrait.PulseEffectSetCommand.requestId, LightEffectsTrait.PulseEffectSetCommand.Request(durationSeconds, color), LightEffectsTrait.PulseEffectSetCommand.Request.Adapter))
  }
  override suspend fun sleepEffectSet(durationSeconds: UInt) {
    sendCommand(LightEffectsTrait.SleepEffectSetCommand.requestId, LightEffectsTrait.SleepEffectSetCommand.Request(durationSeconds), LightEffectsTrait.SleepEffectSetCommand.Request.Adapter)
  }
  override fun sleepEffectSetBatchable(durationSeconds: UInt): BatchableCommand<Unit> {
    return BatchableCommand(createObjectCommand(LightEffectsTrait.SleepEffectSetCommand.requestId, LightEffectsTrait.SleepEffectSetCommand.Request(durationSeconds), LightEffectsTrait.SleepEffectSetCommand.Request.Adapter))
  }
  override suspend fun stopEffect() {
    sendCommand(LightEffectsTrait.StopEffectCommand.requestId, LightEffectsTrait.StopEffectCommand.Request(), LightEffectsTrait.StopEffectCommand.Request.Adapter)
  }
  override fun stopEffectBatchable(): BatchableCommand<Unit> {
    return BatchableCommand(createObjectCommand(LightEffectsTrait.StopEffectCommand.requestId, LightEffectsTrait.StopEffectCommand.Request(), LightEffectsTrait.StopEffectCommand.Request.Adapter))
  }
  override suspend fun wakeEffectSet(durationSeconds: UInt) {
    sendCommand(LightEffectsTrait.WakeEffectSetCommand.requestId, LightEffectsTrait.WakeEffectSetCommand.Request(durationSeconds), LightEffectsTrait.WakeEffectSetCommand.Request.Adapter)
  }
  override fun wakeEffectSetBatchable(durationSeconds: UInt): BatchableCommand<Unit> {
    return BatchableCommand(createObjectCommand(LightEffectsTrait.WakeEffectSetCommand.requestId, LightEffectsTrait.WakeEffectSetCommand.Request(durationSeconds), LightEffectsTrait.WakeEffectSetCommand.Request.Adapter))
  }
  override fun equals(other: Any?): Boolean =
    other is LightEffectsImpl && metadata == other.metadata && attributes == other.attributes
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}
