/*
 * Stand-in (Google Home API SDK, not served): the trait interface FanControl, its cluster object
 * FanControlTrait, its implementation, written from its callers in the SDK copy and the app; plain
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
import com.google.home.Updatable
import com.google.home.automation.AttributeToUpdate
import com.google.home.automation.TypedExpression
import com.google.home.automation.Updater
import com.google.home.automation.fieldSelect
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
import com.google.home.matter.serialization.OptionalValue
import com.google.home.matter.serialization.ScopedCommandId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.readAttribute
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.matter.serialization.writeAttribute
import com.google.home.matter.serialization.writeChanged
import com.google.home.sameFields
import com.google.home.toDescriptorMap
import com.google.home.toEnumDescriptor

interface FanControl : FanControlTrait.Attributes, MatterTrait, Updatable<FanControl, FanControlTrait.MutableAttributes> {
  override val factory: TraitFactory<FanControl>
    get() = Companion
  fun supports(attribute: Attribute): Boolean
  fun supports(command: Command): Boolean
  suspend fun step(direction: FanControlTrait.StepDirectionEnum, optionalArgs: FanControlTrait.StepCommand.OptionalArgs.() -> Unit = {})
  /**
   * Lists only five of the cluster's own attributes. The Matter FanControl cluster also defines
   * FanModeSequence (0x1), SpeedMax (0x4) and the rock, wind and airflow-direction attributes.
   * This stub cannot read, write or report support for any of those.
   */
  enum class Attribute(field: Field) : Field by field {
    fanMode(field("fanMode", 0x0u, "FanModeEnum", Type.Enum, false, FanControlTrait.FanModeEnum.enumDescriptor)),
    percentSetting(field("percentSetting", 0x2u, "UByte", Type.UByte)),
    percentCurrent(field("percentCurrent", 0x3u, "UByte", Type.UByte)),
    speedSetting(field("speedSetting", 0x5u, "UByte", Type.UByte)),
    speedCurrent(field("speedCurrent", 0x6u, "UByte", Type.UByte)),
    generatedCommandList(field("generatedCommandList", 0xFFF8u, "UInt", Type.UInt, true)),
    acceptedCommandList(field("acceptedCommandList", 0xFFF9u, "UInt", Type.UInt, true)),
    attributeList(field("attributeList", 0xFFFBu, "UInt", Type.UInt, true)),
    featureMap(field("featureMap", 0xFFFCu, "UInt", Type.UInt)),
    clusterRevision(field("clusterRevision", 0xFFFDu, "UShort", Type.UShort)),
    ;
    companion object {
      val structDescriptor: StructDescriptor = object : StructDescriptor {
        override val fields: Map<UInt, Field> = Attribute.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = FanControlTrait.AttributesImpl(
          fields[fanMode] as FanControlTrait.FanModeEnum?,
          fields[percentSetting] as UByte?,
          fields[percentCurrent] as UByte?,
          fields[speedSetting] as UByte?,
          fields[speedCurrent] as UByte?,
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
    Step(0x0u),
  }
  companion object :
    TraitFactory<FanControl>(
      MatterTraitFactory(
        FanControlTrait.id,
        FanControlTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        mapOf("FanModeEnum" to FanControlTrait.FanModeEnum.adapter, "StepDirectionEnum" to FanControlTrait.StepDirectionEnum.adapter),
        emptyMap(),
        ::FanControlImpl,
        emptyMap(),
        mapOf(FanControlTrait.StepCommand.requestId.toString() to FanControlTrait.StepCommand),
      )
    ) {
    val fanMode: com.google.home.automation.Attribute<FanControlTrait.FanModeEnum>
      get() = com.google.home.automation.Attribute(FanControlTrait.id.traitId, Attribute.fanMode.tag)
    val TypedExpression<out FanControl>.fanMode: TypedExpression<FanControlTrait.FanModeEnum>
      get() = fieldSelect(this, Attribute.fanMode)
    fun Updater<FanControl>.setFanMode(value: FanControlTrait.FanModeEnum) {
      attributesToUpdate.add(AttributeToUpdate(Attribute.fanMode, value))
    }
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }
    override fun toString(): String = "FanControl"
  }
}

object FanControlTrait {
  val id: ClusterId = ClusterId(0x202u, "FanControl")
  interface Attributes : ClusterStruct {
    val fanMode: FanModeEnum?
    val percentSetting: UByte?
    val percentCurrent: UByte?
    val speedSetting: UByte?
    val speedCurrent: UByte?
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: UInt
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = FanControl.Attribute.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> fanMode
      0x2u -> percentSetting
      0x3u -> percentCurrent
      0x5u -> speedSetting
      0x6u -> speedCurrent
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
          payload.enum(FanModeEnum.adapter).readAttribute(0x0u, "FanMode", present),
          payload.ubyte.readAttribute(0x2u, "PercentSetting", present),
          payload.ubyte.readAttribute(0x3u, "PercentCurrent", present),
          payload.ubyte.readAttribute(0x5u, "SpeedSetting", present),
          payload.ubyte.readAttribute(0x6u, "SpeedCurrent", present),
          payload.uint.getList(0xFFF8u, "GeneratedCommandList"),
          payload.uint.getList(0xFFF9u, "AcceptedCommandList"),
          present + listOf(0xFFF8u, 0xFFF9u, 0xFFFBu, 0xFFFCu, 0xFFFDu),
          payload.uint.get(0xFFFCu, "FeatureMap"),
          payload.ushort.get(0xFFFDu, "ClusterRevision"),
        )
      }
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)
        writer.enum(FanModeEnum.adapter).writeAttribute(writer, 0x0u, value.fanMode, value.attributeList)
        writer.ubyte.writeAttribute(writer, 0x2u, value.percentSetting, value.attributeList)
        writer.ubyte.writeAttribute(writer, 0x3u, value.percentCurrent, value.attributeList)
        writer.ubyte.writeAttribute(writer, 0x5u, value.speedSetting, value.attributeList)
        writer.ubyte.writeAttribute(writer, 0x6u, value.speedCurrent, value.attributeList)
        writer.uint.writeList(0xFFF8u, value.generatedCommandList)
        writer.uint.writeList(0xFFF9u, value.acceptedCommandList)
        writer.uint.writeList(0xFFFBu, value.attributeList)
        writer.uint.write(0xFFFCu, value.featureMap)
        writer.ushort.write(0xFFFDu, value.clusterRevision)
      }
    }
  }
  open class AttributesImpl(
    override val fanMode: FanModeEnum? = null,
    override val percentSetting: UByte? = null,
    override val percentCurrent: UByte? = null,
    override val speedSetting: UByte? = null,
    override val speedCurrent: UByte? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = emptyList(),
    override val featureMap: UInt = 0u,
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    override fun equals(other: Any?): Boolean = other is Attributes && sameFields(other)
    override fun hashCode(): Int = fieldsHashCode()
    override fun toString(): String = fieldsToString("FanControl")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  /**
   * Offers setters only for fanMode, percentSetting and speedSetting. The Matter FanControl
   * cluster also has the writable attributes RockSetting, WindSetting and AirflowDirection, and
   * this stub gives them no setter.
   */
  class MutableAttributes(attributes: Attributes) : AttributesImpl(
    attributes.fanMode,
    attributes.percentSetting,
    attributes.percentCurrent,
    attributes.speedSetting,
    attributes.speedCurrent,
    attributes.generatedCommandList,
    attributes.acceptedCommandList,
    attributes.attributeList,
    attributes.featureMap,
    attributes.clusterRevision,
  ) {
    internal var _fanMode: FanModeEnum? = null
    override val fanMode: FanModeEnum? get() = _fanMode ?: super.fanMode
    fun setFanMode(value: FanModeEnum) {
      _fanMode = value
    }
    internal var _percentSetting: UByte? = null
    override val percentSetting: UByte? get() = _percentSetting ?: super.percentSetting
    fun setPercentSetting(value: UByte) {
      _percentSetting = value
    }
    internal var _speedSetting: UByte? = null
    override val speedSetting: UByte? get() = _speedSetting ?: super.speedSetting
    fun setSpeedSetting(value: UByte) {
      _speedSetting = value
    }
    companion object Adapter : StructAdapter<MutableAttributes> {
      override fun read(reader: ClusterPayloadReader): MutableAttributes = MutableAttributes(Attributes.Adapter.read(reader))
      /** Writes the attributes that were set. */
      override fun write(writer: ClusterPayloadWriter, value: MutableAttributes) {
        writer.wrapPayload(id)
        value._fanMode?.let { writer.enum(FanModeEnum.adapter).writeChanged(writer, 0x0u, "fanMode", it, value.attributeList) }
        value._percentSetting?.let { writer.ubyte.writeChanged(writer, 0x2u, "percentSetting", it, value.attributeList) }
        value._speedSetting?.let { writer.ubyte.writeChanged(writer, 0x5u, "speedSetting", it, value.attributeList) }
      }
    }
  }
  enum class FanModeEnum(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "FanModeEnum",
  ) : ClusterEnum {
    Off(0x0u),
    Low(0x1u),
    Medium(0x2u),
    High(0x3u),
    On(0x4u),
    Auto(0x5u),
    Smart(0x6u),
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<FanModeEnum> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "FanModeEnum"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  enum class StepDirectionEnum(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "StepDirectionEnum",
  ) : ClusterEnum {
    Increase(0x0u),
    Decrease(0x1u),
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<StepDirectionEnum> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "StepDirectionEnum"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  object StepCommand : CommandDescriptor {
    override val commandName: String = "StepCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x0u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    interface OptionalArgs {
      var wrap: Boolean
      var lowestOff: Boolean
    }
    class Request(val direction: StepDirectionEnum = StepDirectionEnum.entries.first(), val wrap: OptionalValue<Boolean> = OptionalValue.absent(), val lowestOff: OptionalValue<Boolean> = OptionalValue.absent()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> direction
        0x1u -> wrap
        0x2u -> lowestOff
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        direction(field("direction", 0x0u, "StepDirectionEnum", Type.Enum, false, StepDirectionEnum.enumDescriptor)),
        wrap(field("wrap", 0x1u, "Boolean", Type.Boolean)),
        lowestOff(field("lowestOff", 0x2u, "Boolean", Type.Boolean)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.direction] as StepDirectionEnum, fields[CommandFields.wrap] as OptionalValue<Boolean>, fields[CommandFields.lowestOff] as OptionalValue<Boolean>)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.enum(StepDirectionEnum.adapter).get(0x0u, "Direction"), payload.boolean.getOptional(0x1u, "Wrap"), payload.boolean.getOptional(0x2u, "LowestOff"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.enum(StepDirectionEnum.adapter).write(0x0u, value.direction)
          writer.boolean.write(0x1u, value.wrap)
          writer.boolean.write(0x2u, value.lowestOff)
        }
      }
    }
  }
}

class FanControlImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: FanControlTrait.Attributes,
) : MatterTraitImpl(metadata, client), FanControl, FanControlTrait.Attributes by attributes {
  override fun supports(attribute: FanControl.Attribute): Boolean = attribute.tag in attributeList
  override fun supports(command: FanControl.Command): Boolean = command.tag in acceptedCommandList
  override suspend fun step(direction: FanControlTrait.StepDirectionEnum, optionalArgs: FanControlTrait.StepCommand.OptionalArgs.() -> Unit) {
    val args = StepOptionalArgs().apply(optionalArgs)
    sendCommand(FanControlTrait.StepCommand.requestId, FanControlTrait.StepCommand.Request(direction, args.wrapAsOptional(), args.lowestOffAsOptional()), FanControlTrait.StepCommand.Request.Adapter)
  }
  override suspend fun update(optimisticReturn: (FanControl) -> Unit, init: FanControlTrait.MutableAttributes.() -> Unit): FanControl {
    val mutable = FanControlTrait.MutableAttributes(attributes).apply(init)
    val updated = FanControlImpl(metadata, client, mutable)
    optimisticReturn(updated)
    write(FanControlTrait.MutableAttributes.Adapter, mutable, false)
    return updated
  }
  override fun equals(other: Any?): Boolean =
    other is FanControlImpl && metadata == other.metadata && attributes == other.attributes
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}
