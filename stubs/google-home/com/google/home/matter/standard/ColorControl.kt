/*
 * Stand-in (Google Home API SDK, not served): the trait interface ColorControl, its cluster object
 * ColorControlTrait, written from its callers in the SDK copy and the app; plain data held, read and
 * sent through the MatterTraitImpl base.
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
import com.google.home.TraitFactory
import com.google.home.Type
import com.google.home.Updatable
import com.google.home.field
import com.google.home.fieldsHashCode
import com.google.home.fieldsToString
import com.google.home.matter.MatterTrait
import com.google.home.matter.MatterTraitFactory
import com.google.home.matter.serialization.Bitmap
import com.google.home.matter.serialization.BitmapAdapter
import com.google.home.matter.serialization.ClusterBitmap
import com.google.home.matter.serialization.ClusterEnum
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.EnumAdapter
import com.google.home.matter.serialization.MutableBitmap
import com.google.home.matter.serialization.ScopedCommandId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.readAttribute
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.matter.serialization.writeAttribute
import com.google.home.sameFields
import com.google.home.toDescriptorMap
import com.google.home.toEnumDescriptor

interface ColorControl : ColorControlTrait.Attributes, MatterTrait, Updatable<ColorControl, ColorControlTrait.MutableAttributes> {
  override val factory: TraitFactory<ColorControl>
    get() = Companion
  fun supports(attribute: Attribute): Boolean
  fun supports(command: Command): Boolean
  suspend fun moveToHue(hue: UByte, direction: ColorControlTrait.DirectionEnum, transitionTime: UShort, optionsMask: ColorControlTrait.OptionsBitmap, optionsOverride: ColorControlTrait.OptionsBitmap)
  fun moveToHueBatchable(hue: UByte, direction: ColorControlTrait.DirectionEnum, transitionTime: UShort, optionsMask: ColorControlTrait.OptionsBitmap, optionsOverride: ColorControlTrait.OptionsBitmap): BatchableCommand<Unit>
  suspend fun moveHue(moveMode: ColorControlTrait.MoveModeEnum, rate: UByte, optionsMask: ColorControlTrait.OptionsBitmap, optionsOverride: ColorControlTrait.OptionsBitmap)
  fun moveHueBatchable(moveMode: ColorControlTrait.MoveModeEnum, rate: UByte, optionsMask: ColorControlTrait.OptionsBitmap, optionsOverride: ColorControlTrait.OptionsBitmap): BatchableCommand<Unit>
  suspend fun stepHue(stepMode: ColorControlTrait.StepModeEnum, stepSize: UByte, transitionTime: UByte, optionsMask: ColorControlTrait.OptionsBitmap, optionsOverride: ColorControlTrait.OptionsBitmap)
  fun stepHueBatchable(stepMode: ColorControlTrait.StepModeEnum, stepSize: UByte, transitionTime: UByte, optionsMask: ColorControlTrait.OptionsBitmap, optionsOverride: ColorControlTrait.OptionsBitmap): BatchableCommand<Unit>
  suspend fun moveToSaturation(saturation: UByte, transitionTime: UShort, optionsMask: ColorControlTrait.OptionsBitmap, optionsOverride: ColorControlTrait.OptionsBitmap)
  fun moveToSaturationBatchable(saturation: UByte, transitionTime: UShort, optionsMask: ColorControlTrait.OptionsBitmap, optionsOverride: ColorControlTrait.OptionsBitmap): BatchableCommand<Unit>
  suspend fun moveSaturation(moveMode: ColorControlTrait.MoveModeEnum, rate: UByte, optionsMask: ColorControlTrait.OptionsBitmap, optionsOverride: ColorControlTrait.OptionsBitmap)
  fun moveSaturationBatchable(moveMode: ColorControlTrait.MoveModeEnum, rate: UByte, optionsMask: ColorControlTrait.OptionsBitmap, optionsOverride: ColorControlTrait.OptionsBitmap): BatchableCommand<Unit>
  suspend fun stepSaturation(stepMode: ColorControlTrait.StepModeEnum, stepSize: UByte, transitionTime: UByte, optionsMask: ColorControlTrait.OptionsBitmap, optionsOverride: ColorControlTrait.OptionsBitmap)
  fun stepSaturationBatchable(stepMode: ColorControlTrait.StepModeEnum, stepSize: UByte, transitionTime: UByte, optionsMask: ColorControlTrait.OptionsBitmap, optionsOverride: ColorControlTrait.OptionsBitmap): BatchableCommand<Unit>
  suspend fun moveToHueAndSaturation(hue: UByte, saturation: UByte, transitionTime: UShort, optionsMask: ColorControlTrait.OptionsBitmap, optionsOverride: ColorControlTrait.OptionsBitmap)
  fun moveToHueAndSaturationBatchable(hue: UByte, saturation: UByte, transitionTime: UShort, optionsMask: ColorControlTrait.OptionsBitmap, optionsOverride: ColorControlTrait.OptionsBitmap): BatchableCommand<Unit>
  suspend fun moveToColor(colorX: UShort, colorY: UShort, transitionTime: UShort, optionsMask: ColorControlTrait.OptionsBitmap, optionsOverride: ColorControlTrait.OptionsBitmap)
  fun moveToColorBatchable(colorX: UShort, colorY: UShort, transitionTime: UShort, optionsMask: ColorControlTrait.OptionsBitmap, optionsOverride: ColorControlTrait.OptionsBitmap): BatchableCommand<Unit>
  suspend fun moveColor(rateX: Short, rateY: Short, optionsMask: ColorControlTrait.OptionsBitmap, optionsOverride: ColorControlTrait.OptionsBitmap)
  fun moveColorBatchable(rateX: Short, rateY: Short, optionsMask: ColorControlTrait.OptionsBitmap, optionsOverride: ColorControlTrait.OptionsBitmap): BatchableCommand<Unit>
  suspend fun stepColor(stepX: Short, stepY: Short, transitionTime: UShort, optionsMask: ColorControlTrait.OptionsBitmap, optionsOverride: ColorControlTrait.OptionsBitmap)
  fun stepColorBatchable(stepX: Short, stepY: Short, transitionTime: UShort, optionsMask: ColorControlTrait.OptionsBitmap, optionsOverride: ColorControlTrait.OptionsBitmap): BatchableCommand<Unit>
  suspend fun moveToColorTemperature(colorTemperatureMireds: UShort, transitionTime: UShort, optionsMask: ColorControlTrait.OptionsBitmap, optionsOverride: ColorControlTrait.OptionsBitmap)
  fun moveToColorTemperatureBatchable(colorTemperatureMireds: UShort, transitionTime: UShort, optionsMask: ColorControlTrait.OptionsBitmap, optionsOverride: ColorControlTrait.OptionsBitmap): BatchableCommand<Unit>
  suspend fun enhancedMoveToHue(enhancedHue: UShort, direction: ColorControlTrait.DirectionEnum, transitionTime: UShort, optionsMask: ColorControlTrait.OptionsBitmap, optionsOverride: ColorControlTrait.OptionsBitmap)
  fun enhancedMoveToHueBatchable(enhancedHue: UShort, direction: ColorControlTrait.DirectionEnum, transitionTime: UShort, optionsMask: ColorControlTrait.OptionsBitmap, optionsOverride: ColorControlTrait.OptionsBitmap): BatchableCommand<Unit>
  suspend fun enhancedMoveHue(moveMode: ColorControlTrait.MoveModeEnum, rate: UShort, optionsMask: ColorControlTrait.OptionsBitmap, optionsOverride: ColorControlTrait.OptionsBitmap)
  fun enhancedMoveHueBatchable(moveMode: ColorControlTrait.MoveModeEnum, rate: UShort, optionsMask: ColorControlTrait.OptionsBitmap, optionsOverride: ColorControlTrait.OptionsBitmap): BatchableCommand<Unit>
  suspend fun enhancedStepHue(stepMode: ColorControlTrait.StepModeEnum, stepSize: UShort, transitionTime: UShort, optionsMask: ColorControlTrait.OptionsBitmap, optionsOverride: ColorControlTrait.OptionsBitmap)
  fun enhancedStepHueBatchable(stepMode: ColorControlTrait.StepModeEnum, stepSize: UShort, transitionTime: UShort, optionsMask: ColorControlTrait.OptionsBitmap, optionsOverride: ColorControlTrait.OptionsBitmap): BatchableCommand<Unit>
  suspend fun enhancedMoveToHueAndSaturation(enhancedHue: UShort, saturation: UByte, transitionTime: UShort, optionsMask: ColorControlTrait.OptionsBitmap, optionsOverride: ColorControlTrait.OptionsBitmap)
  fun enhancedMoveToHueAndSaturationBatchable(enhancedHue: UShort, saturation: UByte, transitionTime: UShort, optionsMask: ColorControlTrait.OptionsBitmap, optionsOverride: ColorControlTrait.OptionsBitmap): BatchableCommand<Unit>
  suspend fun colorLoopSet(updateFlags: ColorControlTrait.UpdateFlagsBitmap, action: ColorControlTrait.ColorLoopActionEnum, direction: ColorControlTrait.ColorLoopDirectionEnum, time: UShort, startHue: UShort, optionsMask: ColorControlTrait.OptionsBitmap, optionsOverride: ColorControlTrait.OptionsBitmap)
  fun colorLoopSetBatchable(updateFlags: ColorControlTrait.UpdateFlagsBitmap, action: ColorControlTrait.ColorLoopActionEnum, direction: ColorControlTrait.ColorLoopDirectionEnum, time: UShort, startHue: UShort, optionsMask: ColorControlTrait.OptionsBitmap, optionsOverride: ColorControlTrait.OptionsBitmap): BatchableCommand<Unit>
  suspend fun stopMoveStep(optionsMask: ColorControlTrait.OptionsBitmap, optionsOverride: ColorControlTrait.OptionsBitmap)
  fun stopMoveStepBatchable(optionsMask: ColorControlTrait.OptionsBitmap, optionsOverride: ColorControlTrait.OptionsBitmap): BatchableCommand<Unit>
  /**
   * This stub's attribute set has only currentHue, currentSaturation, colorTemperatureMireds,
   * colorMode and the global attributes. The Matter Color Control cluster also defines attributes
   * such as CurrentX, CurrentY, Options, EnhancedCurrentHue and ColorCapabilities, which the SDK
   * trait exposes. This stub neither reads those attributes nor lists them in attributeList.
   */
  enum class Attribute(field: Field) : Field by field {
    currentHue(field("currentHue", 0x0u, "UByte", Type.UByte)),
    currentSaturation(field("currentSaturation", 0x1u, "UByte", Type.UByte)),
    colorTemperatureMireds(field("colorTemperatureMireds", 0x7u, "UShort", Type.UShort)),
    colorMode(field("colorMode", 0x8u, "ColorModeEnum", Type.Enum, false, ColorControlTrait.ColorModeEnum.enumDescriptor)),
    generatedCommandList(field("generatedCommandList", 0xFFF8u, "UInt", Type.UInt, true)),
    acceptedCommandList(field("acceptedCommandList", 0xFFF9u, "UInt", Type.UInt, true)),
    attributeList(field("attributeList", 0xFFFBu, "UInt", Type.UInt, true)),
    featureMap(field("featureMap", 0xFFFCu, "UInt", Type.UInt)),
    clusterRevision(field("clusterRevision", 0xFFFDu, "UShort", Type.UShort)),
    ;
    companion object {
      val structDescriptor: StructDescriptor = object : StructDescriptor {
        override val fields: Map<UInt, Field> = Attribute.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = ColorControlTrait.AttributesImpl(
          fields[currentHue] as UByte?,
          fields[currentSaturation] as UByte?,
          fields[colorTemperatureMireds] as UShort?,
          fields[colorMode] as ColorControlTrait.ColorModeEnum?,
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
   * The Matter cluster also defines MoveColorTemperature and StepColorTemperature commands. This
   * stub leaves them out of this enum, out of the command methods and out of the factory's command
   * map, so here they cannot be sent or checked with supports.
   */
  enum class Command(val tag: UInt) {
    MoveToHue(0x0u),
    MoveHue(0x1u),
    StepHue(0x2u),
    MoveToSaturation(0x3u),
    MoveSaturation(0x4u),
    StepSaturation(0x5u),
    MoveToHueAndSaturation(0x6u),
    MoveToColor(0x7u),
    MoveColor(0x8u),
    StepColor(0x9u),
    MoveToColorTemperature(0xAu),
    EnhancedMoveToHue(0x40u),
    EnhancedMoveHue(0x41u),
    EnhancedStepHue(0x42u),
    EnhancedMoveToHueAndSaturation(0x43u),
    ColorLoopSet(0x44u),
    StopMoveStep(0x47u),
  }
  companion object :
    TraitFactory<ColorControl>(
      MatterTraitFactory(
        ColorControlTrait.id,
        ColorControlTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        mapOf("ColorModeEnum" to ColorControlTrait.ColorModeEnum.adapter, "DirectionEnum" to ColorControlTrait.DirectionEnum.adapter, "MoveModeEnum" to ColorControlTrait.MoveModeEnum.adapter, "StepModeEnum" to ColorControlTrait.StepModeEnum.adapter, "ColorLoopActionEnum" to ColorControlTrait.ColorLoopActionEnum.adapter, "ColorLoopDirectionEnum" to ColorControlTrait.ColorLoopDirectionEnum.adapter),
        mapOf("OptionsBitmap" to ColorControlTrait.OptionsBitmap.adapter, "UpdateFlagsBitmap" to ColorControlTrait.UpdateFlagsBitmap.adapter),
        ::ColorControlImpl,
        emptyMap(),
        mapOf(ColorControlTrait.MoveToHueCommand.requestId.toString() to ColorControlTrait.MoveToHueCommand, ColorControlTrait.MoveHueCommand.requestId.toString() to ColorControlTrait.MoveHueCommand, ColorControlTrait.StepHueCommand.requestId.toString() to ColorControlTrait.StepHueCommand, ColorControlTrait.MoveToSaturationCommand.requestId.toString() to ColorControlTrait.MoveToSaturationCommand, ColorControlTrait.MoveSaturationCommand.requestId.toString() to ColorControlTrait.MoveSaturationCommand, ColorControlTrait.StepSaturationCommand.requestId.toString() to ColorControlTrait.StepSaturationCommand, ColorControlTrait.MoveToHueAndSaturationCommand.requestId.toString() to ColorControlTrait.MoveToHueAndSaturationCommand, ColorControlTrait.MoveToColorCommand.requestId.toString() to ColorControlTrait.MoveToColorCommand, ColorControlTrait.MoveColorCommand.requestId.toString() to ColorControlTrait.MoveColorCommand, ColorControlTrait.StepColorCommand.requestId.toString() to ColorControlTrait.StepColorCommand, ColorControlTrait.MoveToColorTemperatureCommand.requestId.toString() to ColorControlTrait.MoveToColorTemperatureCommand, ColorControlTrait.EnhancedMoveToHueCommand.requestId.toString() to ColorControlTrait.EnhancedMoveToHueCommand, ColorControlTrait.EnhancedMoveHueCommand.requestId.toString() to ColorControlTrait.EnhancedMoveHueCommand, ColorControlTrait.EnhancedStepHueCommand.requestId.toString() to ColorControlTrait.EnhancedStepHueCommand, ColorControlTrait.EnhancedMoveToHueAndSaturationCommand.requestId.toString() to ColorControlTrait.EnhancedMoveToHueAndSaturationCommand, ColorControlTrait.ColorLoopSetCommand.requestId.toString() to ColorControlTrait.ColorLoopSetCommand, ColorControlTrait.StopMoveStepCommand.requestId.toString() to ColorControlTrait.StopMoveStepCommand),
      )
    ) {
    // Only moveToHueAndSaturation and moveToColorTemperature get automation command builders in
    // this stub. The SDK companion also builds the other commands for automations.
    fun moveToHueAndSaturation(hue: UByte, saturation: UByte, transitionTime: UShort, optionsMask: ColorControlTrait.OptionsBitmap, optionsOverride: ColorControlTrait.OptionsBitmap): com.google.home.automation.Command {
      val fields = mutableMapOf<Field, Any?>()
      fields[ColorControlTrait.MoveToHueAndSaturationCommand.Request.CommandFields.hue] = hue
      fields[ColorControlTrait.MoveToHueAndSaturationCommand.Request.CommandFields.saturation] = saturation
      fields[ColorControlTrait.MoveToHueAndSaturationCommand.Request.CommandFields.transitionTime] = transitionTime
      fields[ColorControlTrait.MoveToHueAndSaturationCommand.Request.CommandFields.optionsMask] = optionsMask
      fields[ColorControlTrait.MoveToHueAndSaturationCommand.Request.CommandFields.optionsOverride] = optionsOverride
      return com.google.home.automation.Command(this, ColorControlTrait.MoveToHueAndSaturationCommand.requestId.toString(), fields)
    }
    fun moveToColorTemperature(colorTemperatureMireds: UShort, transitionTime: UShort, optionsMask: ColorControlTrait.OptionsBitmap, optionsOverride: ColorControlTrait.OptionsBitmap): com.google.home.automation.Command {
      val fields = mutableMapOf<Field, Any?>()
      fields[ColorControlTrait.MoveToColorTemperatureCommand.Request.CommandFields.colorTemperatureMireds] = colorTemperatureMireds
      fields[ColorControlTrait.MoveToColorTemperatureCommand.Request.CommandFields.transitionTime] = transitionTime
      fields[ColorControlTrait.MoveToColorTemperatureCommand.Request.CommandFields.optionsMask] = optionsMask
      fields[ColorControlTrait.MoveToColorTemperatureCommand.Request.CommandFields.optionsOverride] = optionsOverride
      return com.google.home.automation.Command(this, ColorControlTrait.MoveToColorTemperatureCommand.requestId.toString(), fields)
    }
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }
    override fun toString(): String = "ColorControl"
  }
}

object ColorControlTrait {
  val id: ClusterId = ClusterId(0x300u, "ColorControl")
  interface Attributes : ClusterStruct {
    val currentHue: UByte?
    val currentSaturation: UByte?
    val colorTemperatureMireds: UShort?
    val colorMode: ColorModeEnum?
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    // In this stub featureMap stays a raw UInt, while BooleanStateConfigurationTrait decodes its
    // map into a Feature bitmap. The Matter cluster names feature bits here (hue and saturation,
    // enhanced hue, color loop, XY and color temperature), which this stub does not decode.
    val featureMap: UInt
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = ColorControl.Attribute.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> currentHue
      0x1u -> currentSaturation
      0x7u -> colorTemperatureMireds
      0x8u -> colorMode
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
          payload.ubyte.readAttribute(0x0u, "CurrentHue", present),
          payload.ubyte.readAttribute(0x1u, "CurrentSaturation", present),
          payload.ushort.readAttribute(0x7u, "ColorTemperatureMireds", present),
          payload.enum(ColorModeEnum.adapter).readAttribute(0x8u, "ColorMode", present),
          payload.uint.getList(0xFFF8u, "GeneratedCommandList"),
          payload.uint.getList(0xFFF9u, "AcceptedCommandList"),
          present + listOf(0xFFF8u, 0xFFF9u, 0xFFFBu, 0xFFFCu, 0xFFFDu),
          payload.uint.get(0xFFFCu, "FeatureMap"),
          payload.ushort.get(0xFFFDu, "ClusterRevision"),
        )
      }
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)
        writer.ubyte.writeAttribute(writer, 0x0u, value.currentHue, value.attributeList)
        writer.ubyte.writeAttribute(writer, 0x1u, value.currentSaturation, value.attributeList)
        writer.ushort.writeAttribute(writer, 0x7u, value.colorTemperatureMireds, value.attributeList)
        writer.enum(ColorModeEnum.adapter).writeAttribute(writer, 0x8u, value.colorMode, value.attributeList)
        writer.uint.writeList(0xFFF8u, value.generatedCommandList)
        writer.uint.writeList(0xFFF9u, value.acceptedCommandList)
        writer.uint.writeList(0xFFFBu, value.attributeList)
        writer.uint.write(0xFFFCu, value.featureMap)
        writer.ushort.write(0xFFFDu, value.clusterRevision)
      }
    }
  }
  open class AttributesImpl(
    override val currentHue: UByte? = null,
    override val currentSaturation: UByte? = null,
    override val colorTemperatureMireds: UShort? = null,
    override val colorMode: ColorModeEnum? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = emptyList(),
    override val featureMap: UInt = 0u,
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    override fun equals(other: Any?): Boolean = other is Attributes && sameFields(other)
    override fun hashCode(): Int = fieldsHashCode()
    override fun toString(): String = fieldsToString("ColorControl")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  /**
   * This stub's MutableAttributes adds no setters, and its adapter writes only the cluster
   * wrapper, so writing it sends no attribute value. The Matter cluster has writable attributes,
   * such as Options and StartUpColorTemperatureMireds, that the SDK's mutable form can set.
   */
  class MutableAttributes(attributes: Attributes) : AttributesImpl(
    attributes.currentHue,
    attributes.currentSaturation,
    attributes.colorTemperatureMireds,
    attributes.colorMode,
    attributes.generatedCommandList,
    attributes.acceptedCommandList,
    attributes.attributeList,
    attributes.featureMap,
    attributes.clusterRevision,
  ) {
    companion object Adapter : StructAdapter<MutableAttributes> {
      override fun read(reader: ClusterPayloadReader): MutableAttributes = MutableAttributes(Attributes.Adapter.read(reader))
      /** Writes the attributes that were set. */
      override fun write(writer: ClusterPayloadWriter, value: MutableAttributes) {
        writer.wrapPayload(id)
      }
    }
  }
  enum class ColorModeEnum(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "ColorModeEnum",
  ) : ClusterEnum {
    CurrentHueAndCurrentSaturation(0x0u),
    CurrentXAndCurrentY(0x1u),
    ColorTemperatureMireds(0x2u),
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<ColorModeEnum> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "ColorModeEnum"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  enum class DirectionEnum(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "DirectionEnum",
  ) : ClusterEnum {
    Shortest(0x0u),
    Longest(0x1u),
    Up(0x2u),
    Down(0x3u),
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<DirectionEnum> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "DirectionEnum"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  enum class MoveModeEnum(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "MoveModeEnum",
  ) : ClusterEnum {
    Stop(0x0u),
    Up(0x1u),
    Down(0x3u),
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<MoveModeEnum> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "MoveModeEnum"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  enum class StepModeEnum(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "StepModeEnum",
  ) : ClusterEnum {
    Up(0x1u),
    Down(0x3u),
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<StepModeEnum> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "StepModeEnum"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  enum class ColorLoopActionEnum(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "ColorLoopActionEnum",
  ) : ClusterEnum {
    Deactivate(0x0u),
    ActivateFromColorLoopStartEnhancedHue(0x1u),
    ActivateFromEnhancedCurrentHue(0x2u),
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<ColorLoopActionEnum> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "ColorLoopActionEnum"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  enum class ColorLoopDirectionEnum(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "ColorLoopDirectionEnum",
  ) : ClusterEnum {
    Decrement(0x0u),
    Increment(0x1u),
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<ColorLoopDirectionEnum> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "ColorLoopDirectionEnum"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  data class OptionsBitmap(val executeIfOff: Boolean = false) : ClusterBitmap(id.traitId, "OptionsBitmap") {
    override fun toRaw(): ULong = Bitmap.toRaw(adapter.toRaw(this))
    companion object {
      val adapter: BitmapAdapter<OptionsBitmap> = object : BitmapAdapter<OptionsBitmap> {
        override fun toRaw(value: OptionsBitmap): Bitmap = MutableBitmap().apply {
          set(0x1uL, value.executeIfOff)
        }
        override fun toRuntime(value: Bitmap): OptionsBitmap = OptionsBitmap(value[0x1uL])
      }
      val bitmapDescriptor: BitmapDescriptor = object : BitmapDescriptor {
        override val name: String = "OptionsBitmap"
        override val values: Map<ULong, EnumEntry> = mapOf(0x1uL to EnumEntry("executeIfOff", 0x1uL))
      }
    }
  }
  data class UpdateFlagsBitmap(val updateAction: Boolean = false, val updateDirection: Boolean = false, val updateTime: Boolean = false, val updateStartHue: Boolean = false) : ClusterBitmap(id.traitId, "UpdateFlagsBitmap") {
    override fun toRaw(): ULong = Bitmap.toRaw(adapter.toRaw(this))
    companion object {
      val adapter: BitmapAdapter<UpdateFlagsBitmap> = object : BitmapAdapter<UpdateFlagsBitmap> {
        override fun toRaw(value: UpdateFlagsBitmap): Bitmap = MutableBitmap().apply {
          set(0x1uL, value.updateAction)
          set(0x2uL, value.updateDirection)
          set(0x4uL, value.updateTime)
          set(0x8uL, value.updateStartHue)
        }
        override fun toRuntime(value: Bitmap): UpdateFlagsBitmap = UpdateFlagsBitmap(value[0x1uL], value[0x2uL], value[0x4uL], value[0x8uL])
      }
      val bitmapDescriptor: BitmapDescriptor = object : BitmapDescriptor {
        override val name: String = "UpdateFlagsBitmap"
        override val values: Map<ULong, EnumEntry> = mapOf(0x1uL to EnumEntry("updateAction", 0x1uL), 0x2uL to EnumEntry("updateDirection", 0x2uL), 0x4uL to EnumEntry("updateTime", 0x4uL), 0x8uL to EnumEntry("updateStartHue", 0x8uL))
      }
    }
  }
  object MoveToHueCommand : CommandDescriptor {
    override val commandName: String = "MoveToHueCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x0u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val hue: UByte = 0u, val direction: DirectionEnum = DirectionEnum.entries.first(), val transitionTime: UShort = 0u, val optionsMask: OptionsBitmap = OptionsBitmap(), val optionsOverride: OptionsBitmap = OptionsBitmap()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> hue
        0x1u -> direction
        0x2u -> transitionTime
        0x3u -> optionsMask
        0x4u -> optionsOverride
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        hue(field("hue", 0x0u, "UByte", Type.UByte)),
        direction(field("direction", 0x1u, "DirectionEnum", Type.Enum, false, DirectionEnum.enumDescriptor)),
        transitionTime(field("transitionTime", 0x2u, "UShort", Type.UShort)),
        optionsMask(field("optionsMask", 0x3u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        optionsOverride(field("optionsOverride", 0x4u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.hue] as UByte, fields[CommandFields.direction] as DirectionEnum, fields[CommandFields.transitionTime] as UShort, fields[CommandFields.optionsMask] as OptionsBitmap, fields[CommandFields.optionsOverride] as OptionsBitmap)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.ubyte.get(0x0u, "Hue"), payload.enum(DirectionEnum.adapter).get(0x1u, "Direction"), payload.ushort.get(0x2u, "TransitionTime"), payload.bitmap(OptionsBitmap.adapter).get(0x3u, "OptionsMask"), payload.bitmap(OptionsBitmap.adapter).get(0x4u, "OptionsOverride"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.ubyte.write(0x0u, value.hue)
          writer.enum(DirectionEnum.adapter).write(0x1u, value.direction)
          writer.ushort.write(0x2u, value.transitionTime)
          writer.bitmap(OptionsBitmap.adapter).write(0x3u, value.optionsMask)
          writer.bitmap(OptionsBitmap.adapter).write(0x4u, value.optionsOverride)
        }
      }
    }
  }
  object MoveHueCommand : CommandDescriptor {
    override val commandName: String = "MoveHueCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x1u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val moveMode: MoveModeEnum = MoveModeEnum.entries.first(), val rate: UByte = 0u, val optionsMask: OptionsBitmap = OptionsBitmap(), val optionsOverride: OptionsBitmap = OptionsBitmap()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> moveMode
        0x1u -> rate
        0x2u -> optionsMask
        0x3u -> optionsOverride
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        moveMode(field("moveMode", 0x0u, "MoveModeEnum", Type.Enum, false, MoveModeEnum.enumDescriptor)),
        rate(field("rate", 0x1u, "UByte", Type.UByte)),
        optionsMask(field("optionsMask", 0x2u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        optionsOverride(field("optionsOverride", 0x3u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.moveMode] as MoveModeEnum, fields[CommandFields.rate] as UByte, fields[CommandFields.optionsMask] as OptionsBitmap, fields[CommandFields.optionsOverride] as OptionsBitmap)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.enum(MoveModeEnum.adapter).get(0x0u, "MoveMode"), payload.ubyte.get(0x1u, "Rate"), payload.bitmap(OptionsBitmap.adapter).get(0x2u, "OptionsMask"), payload.bitmap(OptionsBitmap.adapter).get(0x3u, "OptionsOverride"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.enum(MoveModeEnum.adapter).write(0x0u, value.moveMode)
          writer.ubyte.write(0x1u, value.rate)
          writer.bitmap(OptionsBitmap.adapter).write(0x2u, value.optionsMask)
          writer.bitmap(OptionsBitmap.adapter).write(0x3u, value.optionsOverride)
        }
      }
    }
  }
  object StepHueCommand : CommandDescriptor {
    override val commandName: String = "StepHueCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x2u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val stepMode: StepModeEnum = StepModeEnum.entries.first(), val stepSize: UByte = 0u, val transitionTime: UByte = 0u, val optionsMask: OptionsBitmap = OptionsBitmap(), val optionsOverride: OptionsBitmap = OptionsBitmap()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> stepMode
        0x1u -> stepSize
        0x2u -> transitionTime
        0x3u -> optionsMask
        0x4u -> optionsOverride
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        stepMode(field("stepMode", 0x0u, "StepModeEnum", Type.Enum, false, StepModeEnum.enumDescriptor)),
        stepSize(field("stepSize", 0x1u, "UByte", Type.UByte)),
        transitionTime(field("transitionTime", 0x2u, "UByte", Type.UByte)),
        optionsMask(field("optionsMask", 0x3u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        optionsOverride(field("optionsOverride", 0x4u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.stepMode] as StepModeEnum, fields[CommandFields.stepSize] as UByte, fields[CommandFields.transitionTime] as UByte, fields[CommandFields.optionsMask] as OptionsBitmap, fields[CommandFields.optionsOverride] as OptionsBitmap)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.enum(StepModeEnum.adapter).get(0x0u, "StepMode"), payload.ubyte.get(0x1u, "StepSize"), payload.ubyte.get(0x2u, "TransitionTime"), payload.bitmap(OptionsBitmap.adapter).get(0x3u, "OptionsMask"), payload.bitmap(OptionsBitmap.adapter).get(0x4u, "OptionsOverride"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.enum(StepModeEnum.adapter).write(0x0u, value.stepMode)
          writer.ubyte.write(0x1u, value.stepSize)
          writer.ubyte.write(0x2u, value.transitionTime)
          writer.bitmap(OptionsBitmap.adapter).write(0x3u, value.optionsMask)
          writer.bitmap(OptionsBitmap.adapter).write(0x4u, value.optionsOverride)
        }
      }
    }
  }
  object MoveToSaturationCommand : CommandDescriptor {
    override val commandName: String = "MoveToSaturationCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x3u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val saturation: UByte = 0u, val transitionTime: UShort = 0u, val optionsMask: OptionsBitmap = OptionsBitmap(), val optionsOverride: OptionsBitmap = OptionsBitmap()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> saturation
        0x1u -> transitionTime
        0x2u -> optionsMask
        0x3u -> optionsOverride
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        saturation(field("saturation", 0x0u, "UByte", Type.UByte)),
        transitionTime(field("transitionTime", 0x1u, "UShort", Type.UShort)),
        optionsMask(field("optionsMask", 0x2u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        optionsOverride(field("optionsOverride", 0x3u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.saturation] as UByte, fields[CommandFields.transitionTime] as UShort, fields[CommandFields.optionsMask] as OptionsBitmap, fields[CommandFields.optionsOverride] as OptionsBitmap)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.ubyte.get(0x0u, "Saturation"), payload.ushort.get(0x1u, "TransitionTime"), payload.bitmap(OptionsBitmap.adapter).get(0x2u, "OptionsMask"), payload.bitmap(OptionsBitmap.adapter).get(0x3u, "OptionsOverride"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.ubyte.write(0x0u, value.saturation)
          writer.ushort.write(0x1u, value.transitionTime)
          writer.bitmap(OptionsBitmap.adapter).write(0x2u, value.optionsMask)
          writer.bitmap(OptionsBitmap.adapter).write(0x3u, value.optionsOverride)
        }
      }
    }
  }
  object MoveSaturationCommand : CommandDescriptor {
    override val commandName: String = "MoveSaturationCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x4u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val moveMode: MoveModeEnum = MoveModeEnum.entries.first(), val rate: UByte = 0u, val optionsMask: OptionsBitmap = OptionsBitmap(), val optionsOverride: OptionsBitmap = OptionsBitmap()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> moveMode
        0x1u -> rate
        0x2u -> optionsMask
        0x3u -> optionsOverride
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        moveMode(field("moveMode", 0x0u, "MoveModeEnum", Type.Enum, false, MoveModeEnum.enumDescriptor)),
        rate(field("rate", 0x1u, "UByte", Type.UByte)),
        optionsMask(field("optionsMask", 0x2u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        optionsOverride(field("optionsOverride", 0x3u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.moveMode] as MoveModeEnum, fields[CommandFields.rate] as UByte, fields[CommandFields.optionsMask] as OptionsBitmap, fields[CommandFields.optionsOverride] as OptionsBitmap)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.enum(MoveModeEnum.adapter).get(0x0u, "MoveMode"), payload.ubyte.get(0x1u, "Rate"), payload.bitmap(OptionsBitmap.adapter).get(0x2u, "OptionsMask"), payload.bitmap(OptionsBitmap.adapter).get(0x3u, "OptionsOverride"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.enum(MoveModeEnum.adapter).write(0x0u, value.moveMode)
          writer.ubyte.write(0x1u, value.rate)
          writer.bitmap(OptionsBitmap.adapter).write(0x2u, value.optionsMask)
          writer.bitmap(OptionsBitmap.adapter).write(0x3u, value.optionsOverride)
        }
      }
    }
  }
  object StepSaturationCommand : CommandDescriptor {
    override val commandName: String = "StepSaturationCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x5u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val stepMode: StepModeEnum = StepModeEnum.entries.first(), val stepSize: UByte = 0u, val transitionTime: UByte = 0u, val optionsMask: OptionsBitmap = OptionsBitmap(), val optionsOverride: OptionsBitmap = OptionsBitmap()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> stepMode
        0x1u -> stepSize
        0x2u -> transitionTime
        0x3u -> optionsMask
        0x4u -> optionsOverride
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        stepMode(field("stepMode", 0x0u, "StepModeEnum", Type.Enum, false, StepModeEnum.enumDescriptor)),
        stepSize(field("stepSize", 0x1u, "UByte", Type.UByte)),
        transitionTime(field("transitionTime", 0x2u, "UByte", Type.UByte)),
        optionsMask(field("optionsMask", 0x3u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        optionsOverride(field("optionsOverride", 0x4u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.stepMode] as StepModeEnum, fields[CommandFields.stepSize] as UByte, fields[CommandFields.transitionTime] as UByte, fields[CommandFields.optionsMask] as OptionsBitmap, fields[CommandFields.optionsOverride] as OptionsBitmap)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.enum(StepModeEnum.adapter).get(0x0u, "StepMode"), payload.ubyte.get(0x1u, "StepSize"), payload.ubyte.get(0x2u, "TransitionTime"), payload.bitmap(OptionsBitmap.adapter).get(0x3u, "OptionsMask"), payload.bitmap(OptionsBitmap.adapter).get(0x4u, "OptionsOverride"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.enum(StepModeEnum.adapter).write(0x0u, value.stepMode)
          writer.ubyte.write(0x1u, value.stepSize)
          writer.ubyte.write(0x2u, value.transitionTime)
          writer.bitmap(OptionsBitmap.adapter).write(0x3u, value.optionsMask)
          writer.bitmap(OptionsBitmap.adapter).write(0x4u, value.optionsOverride)
        }
      }
    }
  }
  object MoveToHueAndSaturationCommand : CommandDescriptor {
    override val commandName: String = "MoveToHueAndSaturationCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x6u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val hue: UByte = 0u, val saturation: UByte = 0u, val transitionTime: UShort = 0u, val optionsMask: OptionsBitmap = OptionsBitmap(), val optionsOverride: OptionsBitmap = OptionsBitmap()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> hue
        0x1u -> saturation
        0x2u -> transitionTime
        0x3u -> optionsMask
        0x4u -> optionsOverride
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        hue(field("hue", 0x0u, "UByte", Type.UByte)),
        saturation(field("saturation", 0x1u, "UByte", Type.UByte)),
        transitionTime(field("transitionTime", 0x2u, "UShort", Type.UShort)),
        optionsMask(field("optionsMask", 0x3u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        optionsOverride(field("optionsOverride", 0x4u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.hue] as UByte, fields[CommandFields.saturation] as UByte, fields[CommandFields.transitionTime] as UShort, fields[CommandFields.optionsMask] as OptionsBitmap, fields[CommandFields.optionsOverride] as OptionsBitmap)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.ubyte.get(0x0u, "Hue"), payload.ubyte.get(0x1u, "Saturation"), payload.ushort.get(0x2u, "TransitionTime"), payload.bitmap(OptionsBitmap.adapter).get(0x3u, "OptionsMask"), payload.bitmap(OptionsBitmap.adapter).get(0x4u, "OptionsOverride"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.ubyte.write(0x0u, value.hue)
          writer.ubyte.write(0x1u, value.saturation)
          writer.ushort.write(0x2u, value.transitionTime)
          writer.bitmap(OptionsBitmap.adapter).write(0x3u, value.optionsMask)
          writer.bitmap(OptionsBitmap.adapter).write(0x4u, value.optionsOverride)
        }
      }
    }
  }
  object MoveToColorCommand : CommandDescriptor {
    override val commandName: String = "MoveToColorCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x7u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val colorX: UShort = 0u, val colorY: UShort = 0u, val transitionTime: UShort = 0u, val optionsMask: OptionsBitmap = OptionsBitmap(), val optionsOverride: OptionsBitmap = OptionsBitmap()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> colorX
        0x1u -> colorY
        0x2u -> transitionTime
        0x3u -> optionsMask
        0x4u -> optionsOverride
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        colorX(field("colorX", 0x0u, "UShort", Type.UShort)),
        colorY(field("colorY", 0x1u, "UShort", Type.UShort)),
        transitionTime(field("transitionTime", 0x2u, "UShort", Type.UShort)),
        optionsMask(field("optionsMask", 0x3u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        optionsOverride(field("optionsOverride", 0x4u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.colorX] as UShort, fields[CommandFields.colorY] as UShort, fields[CommandFields.transitionTime] as UShort, fields[CommandFields.optionsMask] as OptionsBitmap, fields[CommandFields.optionsOverride] as OptionsBitmap)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.ushort.get(0x0u, "ColorX"), payload.ushort.get(0x1u, "ColorY"), payload.ushort.get(0x2u, "TransitionTime"), payload.bitmap(OptionsBitmap.adapter).get(0x3u, "OptionsMask"), payload.bitmap(OptionsBitmap.adapter).get(0x4u, "OptionsOverride"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.ushort.write(0x0u, value.colorX)
          writer.ushort.write(0x1u, value.colorY)
          writer.ushort.write(0x2u, value.transitionTime)
          writer.bitmap(OptionsBitmap.adapter).write(0x3u, value.optionsMask)
          writer.bitmap(OptionsBitmap.adapter).write(0x4u, value.optionsOverride)
        }
      }
    }
  }
  object MoveColorCommand : CommandDescriptor {
    override val commandName: String = "MoveColorCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x8u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val rateX: Short = 0, val rateY: Short = 0, val optionsMask: OptionsBitmap = OptionsBitmap(), val optionsOverride: OptionsBitmap = OptionsBitmap()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> rateX
        0x1u -> rateY
        0x2u -> optionsMask
        0x3u -> optionsOverride
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        rateX(field("rateX", 0x0u, "Short", Type.Short)),
        rateY(field("rateY", 0x1u, "Short", Type.Short)),
        optionsMask(field("optionsMask", 0x2u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        optionsOverride(field("optionsOverride", 0x3u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.rateX] as Short, fields[CommandFields.rateY] as Short, fields[CommandFields.optionsMask] as OptionsBitmap, fields[CommandFields.optionsOverride] as OptionsBitmap)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.short.get(0x0u, "RateX"), payload.short.get(0x1u, "RateY"), payload.bitmap(OptionsBitmap.adapter).get(0x2u, "OptionsMask"), payload.bitmap(OptionsBitmap.adapter).get(0x3u, "OptionsOverride"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.short.write(0x0u, value.rateX)
          writer.short.write(0x1u, value.rateY)
          writer.bitmap(OptionsBitmap.adapter).write(0x2u, value.optionsMask)
          writer.bitmap(OptionsBitmap.adapter).write(0x3u, value.optionsOverride)
        }
      }
    }
  }
  object StepColorCommand : CommandDescriptor {
    override val commandName: String = "StepColorCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x9u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val stepX: Short = 0, val stepY: Short = 0, val transitionTime: UShort = 0u, val optionsMask: OptionsBitmap = OptionsBitmap(), val optionsOverride: OptionsBitmap = OptionsBitmap()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> stepX
        0x1u -> stepY
        0x2u -> transitionTime
        0x3u -> optionsMask
        0x4u -> optionsOverride
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        stepX(field("stepX", 0x0u, "Short", Type.Short)),
        stepY(field("stepY", 0x1u, "Short", Type.Short)),
        transitionTime(field("transitionTime", 0x2u, "UShort", Type.UShort)),
        optionsMask(field("optionsMask", 0x3u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        optionsOverride(field("optionsOverride", 0x4u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.stepX] as Short, fields[CommandFields.stepY] as Short, fields[CommandFields.transitionTime] as UShort, fields[CommandFields.optionsMask] as OptionsBitmap, fields[CommandFields.optionsOverride] as OptionsBitmap)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.short.get(0x0u, "StepX"), payload.short.get(0x1u, "StepY"), payload.ushort.get(0x2u, "TransitionTime"), payload.bitmap(OptionsBitmap.adapter).get(0x3u, "OptionsMask"), payload.bitmap(OptionsBitmap.adapter).get(0x4u, "OptionsOverride"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.short.write(0x0u, value.stepX)
          writer.short.write(0x1u, value.stepY)
          writer.ushort.write(0x2u, value.transitionTime)
          writer.bitmap(OptionsBitmap.adapter).write(0x3u, value.optionsMask)
          writer.bitmap(OptionsBitmap.adapter).write(0x4u, value.optionsOverride)
        }
      }
    }
  }
  object MoveToColorTemperatureCommand : CommandDescriptor {
    override val commandName: String = "MoveToColorTemperatureCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0xAu)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val colorTemperatureMireds: UShort = 0u, val transitionTime: UShort = 0u, val optionsMask: OptionsBitmap = OptionsBitmap(), val optionsOverride: OptionsBitmap = OptionsBitmap()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> colorTemperatureMireds
        0x1u -> transitionTime
        0x2u -> optionsMask
        0x3u -> optionsOverride
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        colorTemperatureMireds(field("colorTemperatureMireds", 0x0u, "UShort", Type.UShort)),
        transitionTime(field("transitionTime", 0x1u, "UShort", Type.UShort)),
        optionsMask(field("optionsMask", 0x2u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        optionsOverride(field("optionsOverride", 0x3u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.colorTemperatureMireds] as UShort, fields[CommandFields.transitionTime] as UShort, fields[CommandFields.optionsMask] as OptionsBitmap, fields[CommandFields.optionsOverride] as OptionsBitmap)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.ushort.get(0x0u, "ColorTemperatureMireds"), payload.ushort.get(0x1u, "TransitionTime"), payload.bitmap(OptionsBitmap.adapter).get(0x2u, "OptionsMask"), payload.bitmap(OptionsBitmap.adapter).get(0x3u, "OptionsOverride"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.ushort.write(0x0u, value.colorTemperatureMireds)
          writer.ushort.write(0x1u, value.transitionTime)
          writer.bitmap(OptionsBitmap.adapter).write(0x2u, value.optionsMask)
          writer.bitmap(OptionsBitmap.adapter).write(0x3u, value.optionsOverride)
        }
      }
    }
  }
  object EnhancedMoveToHueCommand : CommandDescriptor {
    override val commandName: String = "EnhancedMoveToHueCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x40u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val enhancedHue: UShort = 0u, val direction: DirectionEnum = DirectionEnum.entries.first(), val transitionTime: UShort = 0u, val optionsMask: OptionsBitmap = OptionsBitmap(), val optionsOverride: OptionsBitmap = OptionsBitmap()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> enhancedHue
        0x1u -> direction
        0x2u -> transitionTime
        0x3u -> optionsMask
        0x4u -> optionsOverride
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        enhancedHue(field("enhancedHue", 0x0u, "UShort", Type.UShort)),
        direction(field("direction", 0x1u, "DirectionEnum", Type.Enum, false, DirectionEnum.enumDescriptor)),
        transitionTime(field("transitionTime", 0x2u, "UShort", Type.UShort)),
        optionsMask(field("optionsMask", 0x3u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        optionsOverride(field("optionsOverride", 0x4u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.enhancedHue] as UShort, fields[CommandFields.direction] as DirectionEnum, fields[CommandFields.transitionTime] as UShort, fields[CommandFields.optionsMask] as OptionsBitmap, fields[CommandFields.optionsOverride] as OptionsBitmap)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.ushort.get(0x0u, "EnhancedHue"), payload.enum(DirectionEnum.adapter).get(0x1u, "Direction"), payload.ushort.get(0x2u, "TransitionTime"), payload.bitmap(OptionsBitmap.adapter).get(0x3u, "OptionsMask"), payload.bitmap(OptionsBitmap.adapter).get(0x4u, "OptionsOverride"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.ushort.write(0x0u, value.enhancedHue)
          writer.enum(DirectionEnum.adapter).write(0x1u, value.direction)
          writer.ushort.write(0x2u, value.transitionTime)
          writer.bitmap(OptionsBitmap.adapter).write(0x3u, value.optionsMask)
          writer.bitmap(OptionsBitmap.adapter).write(0x4u, value.optionsOverride)
        }
      }
    }
  }
  object EnhancedMoveHueCommand : CommandDescriptor {
    override val commandName: String = "EnhancedMoveHueCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x41u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val moveMode: MoveModeEnum = MoveModeEnum.entries.first(), val rate: UShort = 0u, val optionsMask: OptionsBitmap = OptionsBitmap(), val optionsOverride: OptionsBitmap = OptionsBitmap()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> moveMode
        0x1u -> rate
        0x2u -> optionsMask
        0x3u -> optionsOverride
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        moveMode(field("moveMode", 0x0u, "MoveModeEnum", Type.Enum, false, MoveModeEnum.enumDescriptor)),
        rate(field("rate", 0x1u, "UShort", Type.UShort)),
        optionsMask(field("optionsMask", 0x2u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        optionsOverride(field("optionsOverride", 0x3u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.moveMode] as MoveModeEnum, fields[CommandFields.rate] as UShort, fields[CommandFields.optionsMask] as OptionsBitmap, fields[CommandFields.optionsOverride] as OptionsBitmap)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.enum(MoveModeEnum.adapter).get(0x0u, "MoveMode"), payload.ushort.get(0x1u, "Rate"), payload.bitmap(OptionsBitmap.adapter).get(0x2u, "OptionsMask"), payload.bitmap(OptionsBitmap.adapter).get(0x3u, "OptionsOverride"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.enum(MoveModeEnum.adapter).write(0x0u, value.moveMode)
          writer.ushort.write(0x1u, value.rate)
          writer.bitmap(OptionsBitmap.adapter).write(0x2u, value.optionsMask)
          writer.bitmap(OptionsBitmap.adapter).write(0x3u, value.optionsOverride)
        }
      }
    }
  }
  object EnhancedStepHueCommand : CommandDescriptor {
    override val commandName: String = "EnhancedStepHueCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x42u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val stepMode: StepModeEnum = StepModeEnum.entries.first(), val stepSize: UShort = 0u, val transitionTime: UShort = 0u, val optionsMask: OptionsBitmap = OptionsBitmap(), val optionsOverride: OptionsBitmap = OptionsBitmap()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> stepMode
        0x1u -> stepSize
        0x2u -> transitionTime
        0x3u -> optionsMask
        0x4u -> optionsOverride
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        stepMode(field("stepMode", 0x0u, "StepModeEnum", Type.Enum, false, StepModeEnum.enumDescriptor)),
        stepSize(field("stepSize", 0x1u, "UShort", Type.UShort)),
        transitionTime(field("transitionTime", 0x2u, "UShort", Type.UShort)),
        optionsMask(field("optionsMask", 0x3u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        optionsOverride(field("optionsOverride", 0x4u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.stepMode] as StepModeEnum, fields[CommandFields.stepSize] as UShort, fields[CommandFields.transitionTime] as UShort, fields[CommandFields.optionsMask] as OptionsBitmap, fields[CommandFields.optionsOverride] as OptionsBitmap)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.enum(StepModeEnum.adapter).get(0x0u, "StepMode"), payload.ushort.get(0x1u, "StepSize"), payload.ushort.get(0x2u, "TransitionTime"), payload.bitmap(OptionsBitmap.adapter).get(0x3u, "OptionsMask"), payload.bitmap(OptionsBitmap.adapter).get(0x4u, "OptionsOverride"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.enum(StepModeEnum.adapter).write(0x0u, value.stepMode)
          writer.ushort.write(0x1u, value.stepSize)
          writer.ushort.write(0x2u, value.transitionTime)
          writer.bitmap(OptionsBitmap.adapter).write(0x3u, value.optionsMask)
          writer.bitmap(OptionsBitmap.adapter).write(0x4u, value.optionsOverride)
        }
      }
    }
  }
  object EnhancedMoveToHueAndSaturationCommand : CommandDescriptor {
    override val commandName: String = "EnhancedMoveToHueAndSaturationCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x43u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val enhancedHue: UShort = 0u, val saturation: UByte = 0u, val transitionTime: UShort = 0u, val optionsMask: OptionsBitmap = OptionsBitmap(), val optionsOverride: OptionsBitmap = OptionsBitmap()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> enhancedHue
        0x1u -> saturation
        0x2u -> transitionTime
        0x3u -> optionsMask
        0x4u -> optionsOverride
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        enhancedHue(field("enhancedHue", 0x0u, "UShort", Type.UShort)),
        saturation(field("saturation", 0x1u, "UByte", Type.UByte)),
        transitionTime(field("transitionTime", 0x2u, "UShort", Type.UShort)),
        optionsMask(field("optionsMask", 0x3u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        optionsOverride(field("optionsOverride", 0x4u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.enhancedHue] as UShort, fields[CommandFields.saturation] as UByte, fields[CommandFields.transitionTime] as UShort, fields[CommandFields.optionsMask] as OptionsBitmap, fields[CommandFields.optionsOverride] as OptionsBitmap)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.ushort.get(0x0u, "EnhancedHue"), payload.ubyte.get(0x1u, "Saturation"), payload.ushort.get(0x2u, "TransitionTime"), payload.bitmap(OptionsBitmap.adapter).get(0x3u, "OptionsMask"), payload.bitmap(OptionsBitmap.adapter).get(0x4u, "OptionsOverride"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.ushort.write(0x0u, value.enhancedHue)
          writer.ubyte.write(0x1u, value.saturation)
          writer.ushort.write(0x2u, value.transitionTime)
          writer.bitmap(OptionsBitmap.adapter).write(0x3u, value.optionsMask)
          writer.bitmap(OptionsBitmap.adapter).write(0x4u, value.optionsOverride)
        }
      }
    }
  }
  object ColorLoopSetCommand : CommandDescriptor {
    override val commandName: String = "ColorLoopSetCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x44u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val updateFlags: UpdateFlagsBitmap = UpdateFlagsBitmap(), val action: ColorLoopActionEnum = ColorLoopActionEnum.entries.first(), val direction: ColorLoopDirectionEnum = ColorLoopDirectionEnum.entries.first(), val time: UShort = 0u, val startHue: UShort = 0u, val optionsMask: OptionsBitmap = OptionsBitmap(), val optionsOverride: OptionsBitmap = OptionsBitmap()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> updateFlags
        0x1u -> action
        0x2u -> direction
        0x3u -> time
        0x4u -> startHue
        0x5u -> optionsMask
        0x6u -> optionsOverride
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        updateFlags(field("updateFlags", 0x0u, "UpdateFlagsBitmap", Type.Bitmap, false, UpdateFlagsBitmap.bitmapDescriptor)),
        action(field("action", 0x1u, "ColorLoopActionEnum", Type.Enum, false, ColorLoopActionEnum.enumDescriptor)),
        direction(field("direction", 0x2u, "ColorLoopDirectionEnum", Type.Enum, false, ColorLoopDirectionEnum.enumDescriptor)),
        time(field("time", 0x3u, "UShort", Type.UShort)),
        startHue(field("startHue", 0x4u, "UShort", Type.UShort)),
        optionsMask(field("optionsMask", 0x5u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        optionsOverride(field("optionsOverride", 0x6u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.updateFlags] as UpdateFlagsBitmap, fields[CommandFields.action] as ColorLoopActionEnum, fields[CommandFields.direction] as ColorLoopDirectionEnum, fields[CommandFields.time] as UShort, fields[CommandFields.startHue] as UShort, fields[CommandFields.optionsMask] as OptionsBitmap, fields[CommandFields.optionsOverride] as OptionsBitmap)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.bitmap(UpdateFlagsBitmap.adapter).get(0x0u, "UpdateFlags"), payload.enum(ColorLoopActionEnum.adapter).get(0x1u, "Action"), payload.enum(ColorLoopDirectionEnum.adapter).get(0x2u, "Direction"), payload.ushort.get(0x3u, "Time"), payload.ushort.get(0x4u, "StartHue"), payload.bitmap(OptionsBitmap.adapter).get(0x5u, "OptionsMask"), payload.bitmap(OptionsBitmap.adapter).get(0x6u, "OptionsOverride"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.bitmap(UpdateFlagsBitmap.adapter).write(0x0u, value.updateFlags)
          writer.enum(ColorLoopActionEnum.adapter).write(0x1u, value.action)
          writer.enum(ColorLoopDirectionEnum.adapter).write(0x2u, value.direction)
          writer.ushort.write(0x3u, value.time)
          writer.ushort.write(0x4u, value.startHue)
          writer.bitmap(OptionsBitmap.adapter).write(0x5u, value.optionsMask)
          writer.bitmap(OptionsBitmap.adapter).write(0x6u, value.optionsOverride)
        }
      }
    }
  }
  object StopMoveStepCommand : CommandDescriptor {
    override val commandName: String = "StopMoveStepCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x47u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val optionsMask: OptionsBitmap = OptionsBitmap(), val optionsOverride: OptionsBitmap = OptionsBitmap()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> optionsMask
        0x1u -> optionsOverride
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        optionsMask(field("optionsMask", 0x0u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        optionsOverride(field("optionsOverride", 0x1u, "OptionsBitmap", Type.Bitmap, false, OptionsBitmap.bitmapDescriptor)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.optionsMask] as OptionsBitmap, fields[CommandFields.optionsOverride] as OptionsBitmap)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.bitmap(OptionsBitmap.adapter).get(0x0u, "OptionsMask"), payload.bitmap(OptionsBitmap.adapter).get(0x1u, "OptionsOverride"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.bitmap(OptionsBitmap.adapter).write(0x0u, value.optionsMask)
          writer.bitmap(OptionsBitmap.adapter).write(0x1u, value.optionsOverride)
        }
      }
    }
  }
}
