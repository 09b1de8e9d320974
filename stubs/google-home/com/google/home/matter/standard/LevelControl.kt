/*
 * Stand-in (Google Home API SDK, not served): the trait interface LevelControl, its cluster object
 * LevelControlTrait, its implementation, written from its callers in the SDK copy and the app; plain
 * data held, read and sent through the MatterTraitImpl base.
 */
package com.google.home.matter.standard

import com.google.home.BatchableCommand
import com.google.home.BitmapDescriptor
import com.google.home.ClusterStruct
import com.google.home.CommandDescriptor
import com.google.home.EnumEntry
import com.google.home.Field
import com.google.home.FieldValues
import com.google.home.StructDescriptor
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.Type
import com.google.home.automation.TypedExpression
import com.google.home.automation.fieldSelect
import com.google.home.field
import com.google.home.fieldsHashCode
import com.google.home.fieldsToString
import com.google.home.matter.MatterTrait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitFactory
import com.google.home.matter.MatterTraitImpl
import com.google.home.matter.serialization.Bitmap
import com.google.home.matter.serialization.BitmapAdapter
import com.google.home.matter.serialization.ClusterBitmap
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.MutableBitmap
import com.google.home.matter.serialization.ScopedCommandId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.readAttribute
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.matter.serialization.writeAttribute
import com.google.home.sameFields
import com.google.home.toDescriptorMap

/**
 * Models the Matter Level Control cluster (0x8) as a trait whose attributes
 * LevelControlTrait.Attributes.Adapter reads and writes. Its two commands go either straight
 * through LevelControlImpl.sendCommand or as BatchableCommand and automation Command values built
 * from the same request descriptors. OptionsBitmap uses the Matter bits ExecuteIfOff (0x1) and
 * CoupleColorTempToLevel (0x2). Of the cluster's own attributes the stub keeps only CurrentLevel;
 * the others, such as Options, OnLevel, MinLevel and MaxLevel, are not declared, read or written.
 */
interface LevelControl : LevelControlTrait.Attributes, MatterTrait {
  override val factory: TraitFactory<LevelControl>
    get() = Companion
  fun supports(attribute: Attribute): Boolean
  fun supports(command: Command): Boolean
  suspend fun moveToLevel(level: UByte, transitionTime: UShort?, optionsMask: LevelControlTrait.OptionsBitmap, optionsOverride: LevelControlTrait.OptionsBitmap)
  fun moveToLevelBatchable(level: UByte, transitionTime: UShort?, optionsMask: LevelControlTrait.OptionsBitmap, optionsOverride: LevelControlTrait.OptionsBitmap): BatchableCommand<Unit>
  suspend fun moveToLevelWithOnOff(level: UByte, transitionTime: UShort?, optionsMask: LevelControlTrait.OptionsBitmap, optionsOverride: LevelControlTrait.OptionsBitmap)
  fun moveToLevelWithOnOffBatchable(level: UByte, transitionTime: UShort?, optionsMask: LevelControlTrait.OptionsBitmap, optionsOverride: LevelControlTrait.OptionsBitmap): BatchableCommand<Unit>
  /**
   * Holds only CurrentLevel (0x0) beside the global attributes. Matter tags such as MinLevel 0x2,
   * MaxLevel 0x3, Options 0xF and OnLevel 0x11 find no entry, so getAttributeById gives null and
   * supports(attribute) cannot be asked about them.
   */
  enum class Attribute(field: Field) : Field by field {
    currentLevel(field("currentLevel", 0x0u, "UByte", Type.UByte)),
    generatedCommandList(field("generatedCommandList", 0xFFF8u, "UInt", Type.UInt, true)),
    acceptedCommandList(field("acceptedCommandList", 0xFFF9u, "UInt", Type.UInt, true)),
    attributeList(field("attributeList", 0xFFFBu, "UInt", Type.UInt, true)),
    featureMap(field("featureMap", 0xFFFCu, "UInt", Type.UInt)),
    clusterRevision(field("clusterRevision", 0xFFFDu, "UShort", Type.UShort)),
    ;
    companion object {
      val structDescriptor: StructDescriptor = object : StructDescriptor {
        override val fields: Map<UInt, Field> = Attribute.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = LevelControlTrait.AttributesImpl(
          fields[currentLevel] as UByte?,
          fields[generatedCommandList] as List<UInt>,
          fields[acceptedCommandList] as List<UInt>,
          fields[attributeList] as List<UInt>,
          fields[featureMap] as UInt,
          fields[clusterRevision] as UShort,
        )
      }
    }
  }
  /**
   * Holds only MoveToLevel (0x0) and MoveToLevelWithOnOff (0x4). The Matter cluster also has Move
   * 0x1, Step 0x2, Stop 0x3 and their WithOnOff forms 0x5 to 0x7, for which this stub has no enum
   * entry, send method or request descriptor.
   */
  enum class Command(val tag: UInt) {
    MoveToLevel(0x0u),
    MoveToLevelWithOnOff(0x4u),
  }
  companion object :
    TraitFactory<LevelControl>(
      MatterTraitFactory(
        LevelControlTrait.id,
        LevelControlTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        emptyMap(),
        mapOf("OptionsBitmap" to LevelControlTrait.OptionsBitmap.adapter),
        ::LevelControlImpl,
        emptyMap(),
        mapOf(LevelControlTrait.MoveToLevelCommand.requestId.toString() to LevelControlTrait.MoveToLevelCommand, LevelControlTrait.MoveToLevelWithOnOffCommand.requestId.toString() to LevelControlTrait.MoveToLevelWithOnOffCommand),
      )
    ) {
    val currentLevel: com.google.home.automation.Attribute<UByte>
      get() = com.google.home.automation.Attribute(LevelControlTrait.id.traitId, Attribute.currentLevel.tag)
    val TypedExpression<out LevelControl>.currentLevel: TypedExpression<UByte>
      get() = fieldSelect(this, Attribute.currentLevel)
    fun moveToLevel(level: UByte, transitionTime: UShort?, optionsMask: LevelControlTrait.OptionsBitmap, optionsOverride: LevelControlTrait.OptionsBitmap): com.google.home.automation.Command {
      val fields = mutableMapOf<Field, Any?>()
      fields[LevelControlTrait.MoveToLevelCommand.Request.CommandFields.level] = level
      fields[LevelControlTrait.MoveToLevelCommand.Request.CommandFields.transitionTime] = transitionTime
      fields[LevelControlTrait.MoveToLevelCommand.Request.CommandFields.optionsMask] = optionsMask
      fields[LevelControlTrait.MoveToLevelCommand.Request.CommandFields.optionsOverride] = optionsOverride
      return com.google.home.automation.Command(this, LevelControlTrait.MoveToLevelCommand.requestId.toString(), fields)
    }
    fun moveToLevelWithOnOff(level: UByte, transitionTime: UShort?, optionsMask: LevelControlTrait.OptionsBitmap, optionsOverride: LevelControlTrait.OptionsBitmap): com.google.home.automation.Command {
      val fields = mutableMapOf<Field, Any?>()
      fields[LevelControlTrait.MoveToLevelWithOnOffCommand.Request.CommandFields.level] = level
      fields[LevelControlTrait.MoveToLevelWithOnOffCommand.Request.CommandFields.transitionTime] = transitionTime
      fields[LevelControlTrait.MoveToLevelWithOnOffCommand.Request.CommandFields.optionsMask] = optionsMask
      fields[LevelControlTrait.MoveToLevelWithOnOffCommand.Request.CommandFields.optionsOverride] = optionsOverride
      return com.google.home.automation.Command(this, LevelControlTrait.MoveToLevelWithOnOffCommand.requestId.toString(), fields)
    }
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }
    override fun toString(): String = "LevelControl"
  }
}

object LevelControlTrait {
  val id: ClusterId = ClusterId(0x8u, "LevelControl")
  interface Attributes : ClusterStruct {
    val currentLevel: UByte?
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: UInt
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = LevelControl.Attribute.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> currentLevel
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
          payload.ubyte.readAttribute(0x0u, "CurrentLevel", present),
          payload.uint.getList(0xFFF8u, "GeneratedCommandList"),
          payload.uint.getList(0xFFF9u, "AcceptedCommandList"),
          present + listOf(0xFFF8u, 0xFFF9u, 0xFFFBu, 0xFFFCu, 0xFFFDu),
          payload.uint.get(0xFFFCu, "FeatureMap"),
          payload.ushort.get(0xFFFDu, "ClusterRevision"),
        )
      }
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)
        writer.ubyte.writeAttribute(writer, 0x0u, value.currentLevel, value.attributeList)
        writer.uint.writeList(0xFFF8u, value.generatedCommandList)
        writer.uint.writeList(0xFFF9u, value.acceptedCommandList)
        writer.uint.writeList(0xFFFBu, value.attributeList)
        writer.uint.write(0xFFFCu, value.featureMap)
        writer.ushort.write(0xFFFDu, value.clusterRevision)
      }
    }
  }
  open class AttributesImpl(
    override val currentLevel: UByte? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = emptyList(),
    override val featureMap: UInt = 0u,
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    override fun equals(other: Any?): Boolean = other is Attributes && sameFields(other)
    override fun hashCode(): Int = fieldsHashCode()
    override fun toString(): String = fieldsToString("LevelControl")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  data class OptionsBitmap(val executeIfOff: Boolean = false, val coupleColorTempToLevel: Boolean = false) : ClusterBitmap(id.traitId, "OptionsBitmap") {
    override fun toRaw(): ULong = Bitmap.toRaw(adapter.toRaw(this))
    companion object {
      val adapter: BitmapAdapter<OptionsBitmap> = object : BitmapAdapter<OptionsBitmap> {
        override fun toRaw(value: OptionsBitmap): Bitmap = MutableBitmap().apply {
          set(0x1uL, value.executeIfOff)
          set(0x2uL, value.coupleColorTempToLevel)
        }
        override fun toRuntime(value: Bitmap): OptionsBitmap = OptionsBitmap(value[0x1uL], value[0x2uL])
      }
      val bitmapDescriptor: BitmapDescriptor = object : BitmapDescriptor {
        override val name: String = "OptionsBitmap"
        override val values: Map<ULong, EnumEntry> = mapOf(0x1uL to EnumEntry("executeIfOff", 0x1uL), 0x2uL to EnumEntry("coupleColorTempToLevel", 0x2uL))
      }
    }
  }
  object MoveToLevelCommand : CommandDescriptor {
    override val commandName: String = "MoveToLevelCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x0u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val level: UByte = 0u, val transitionTime: UShort? = null, val optionsMask: OptionsBitmap = OptionsBitmap(), val optionsOverride: OptionsBitmap = OptionsBitmap()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> level
        0x1u -> transitionTime
        0x2u -> optionsMask
        0x3u -> optionsOverride
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        level(field("level", 0x0u, "UByte", Type.UByte)),
        transitionTime(field("transitionTime", 0x1u, "UShort", Type.UShort)),
        optionsMask(field("optionsMask", 0x2u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        optionsOverride(field("optionsOverride", 0x3u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.level] as UByte, fields[CommandFields.transitionTime] as UShort?, fields[CommandFields.optionsMask] as OptionsBitmap, fields[CommandFields.optionsOverride] as OptionsBitmap)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.ubyte.get(0x0u, "Level"), payload.ushort.getNullable(0x1u, "TransitionTime"), payload.bitmap(OptionsBitmap.adapter).get(0x2u, "OptionsMask"), payload.bitmap(OptionsBitmap.adapter).get(0x3u, "OptionsOverride"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.ubyte.write(0x0u, value.level)
          writer.ushort.write(0x1u, value.transitionTime)
          writer.bitmap(OptionsBitmap.adapter).write(0x2u, value.optionsMask)
          writer.bitmap(OptionsBitmap.adapter).write(0x3u, value.optionsOverride)
        }
      }
    }
  }
  object MoveToLevelWithOnOffCommand : CommandDescriptor {
    override val commandName: String = "MoveToLevelWithOnOffCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x4u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val level: UByte = 0u, val transitionTime: UShort? = null, val optionsMask: OptionsBitmap = OptionsBitmap(), val optionsOverride: OptionsBitmap = OptionsBitmap()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> level
        0x1u -> transitionTime
        0x2u -> optionsMask
        0x3u -> optionsOverride
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        level(field("level", 0x0u, "UByte", Type.UByte)),
        transitionTime(field("transitionTime", 0x1u, "UShort", Type.UShort)),
        optionsMask(field("optionsMask", 0x2u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        optionsOverride(field("optionsOverride", 0x3u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.level] as UByte, fields[CommandFields.transitionTime] as UShort?, fields[CommandFields.optionsMask] as OptionsBitmap, fields[CommandFields.optionsOverride] as OptionsBitmap)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.ubyte.get(0x0u, "Level"), payload.ushort.getNullable(0x1u, "TransitionTime"), payload.bitmap(OptionsBitmap.adapter).get(0x2u, "OptionsMask"), payload.bitmap(OptionsBitmap.adapter).get(0x3u, "OptionsOverride"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.ubyte.write(0x0u, value.level)
          writer.ushort.write(0x1u, value.transitionTime)
          writer.bitmap(OptionsBitmap.adapter).write(0x2u, value.optionsMask)
          writer.bitmap(OptionsBitmap.adapter).write(0x3u, value.optionsOverride)
        }
      }
    }
  }
}

class LevelControlImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: LevelControlTrait.Attributes,
) : MatterTraitImpl(metadata, client), LevelControl, LevelControlTrait.Attributes by attributes {
  override fun supports(attribute: LevelControl.Attribute): Boolean = attribute.tag in attributeList
  override fun supports(command: LevelControl.Command): Boolean = command.tag in acceptedCommandList
  override suspend fun moveToLevel(level: UByte, transitionTime: UShort?, optionsMask: LevelControlTrait.OptionsBitmap, optionsOverride: LevelControlTrait.OptionsBitmap) {
    sendCommand(LevelControlTrait.MoveToLevelCommand.requestId, LevelControlTrait.MoveToLevelCommand.Request(level, transitionTime, optionsMask, optionsOverride), LevelControlTrait.MoveToLevelCommand.Request.Adapter)
  }
  override fun moveToLevelBatchable(level: UByte, transitionTime: UShort?, optionsMask: LevelControlTrait.OptionsBitmap, optionsOverride: LevelControlTrait.OptionsBitmap): BatchableCommand<Unit> {
    return BatchableCommand(createObjectCommand(LevelControlTrait.MoveToLevelCommand.requestId, LevelControlTrait.MoveToLevelCommand.Request(level, transitionTime, optionsMask, optionsOverride), LevelControlTrait.MoveToLevelCommand.Request.Adapter))
  }
  override suspend fun moveToLevelWithOnOff(level: UByte, transitionTime: UShort?, optionsMask: LevelControlTrait.OptionsBitmap, optionsOverride: LevelControlTrait.OptionsBitmap) {
    sendCommand(LevelControlTrait.MoveToLevelWithOnOffCommand.requestId, LevelControlTrait.MoveToLevelWithOnOffCommand.Request(level, transitionTime, optionsMask, optionsOverride), LevelControlTrait.MoveToLevelWithOnOffCommand.Request.Adapter)
  }
  override fun moveToLevelWithOnOffBatchable(level: UByte, transitionTime: UShort?, optionsMask: LevelControlTrait.OptionsBitmap, optionsOverride: LevelControlTrait.OptionsBitmap): BatchableCommand<Unit> {
    return BatchableCommand(createObjectCommand(LevelControlTrait.MoveToLevelWithOnOffCommand.requestId, LevelControlTrait.MoveToLevelWithOnOffCommand.Request(level, transitionTime, optionsMask, optionsOverride), LevelControlTrait.MoveToLevelWithOnOffCommand.Request.Adapter))
  }
  override fun equals(other: Any?): Boolean =
    other is LevelControlImpl && metadata == other.metadata && attributes == other.attributes
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}
