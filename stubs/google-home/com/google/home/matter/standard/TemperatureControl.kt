/*
 * Stand-in (Google Home API SDK, not served): the trait interface TemperatureControl, its cluster
 * object TemperatureControlTrait, its implementation, written from its callers in the SDK copy and the
 * app; plain data held, read and sent through the MatterTraitImpl base.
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
import com.google.home.matter.serialization.readAttribute
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.matter.serialization.writeAttribute
import com.google.home.sameFields
import com.google.home.toDescriptorMap

interface TemperatureControl : TemperatureControlTrait.Attributes, MatterTrait, TemperatureControlCommands {
  override val factory: TraitFactory<TemperatureControl>
    get() = Companion
  fun supports(attribute: Attribute): Boolean
  fun supports(command: Command): Boolean
  /**
   * Only the setpoint and its two bounds are modeled beyond the global attributes, while the
   * Matter TemperatureControl cluster also defines Step (0x0003), SelectedTemperatureLevel
   * (0x0004) and SupportedTemperatureLevels (0x0005), which this stub neither reads nor writes.
   */
  enum class Attribute(field: Field) : Field by field {
    temperatureSetpoint(field("temperatureSetpoint", 0x0u, "Short", Type.Short)),
    minTemperature(field("minTemperature", 0x1u, "Short", Type.Short)),
    maxTemperature(field("maxTemperature", 0x2u, "Short", Type.Short)),
    generatedCommandList(field("generatedCommandList", 0xFFF8u, "UInt", Type.UInt, true)),
    acceptedCommandList(field("acceptedCommandList", 0xFFF9u, "UInt", Type.UInt, true)),
    attributeList(field("attributeList", 0xFFFBu, "UInt", Type.UInt, true)),
    featureMap(field("featureMap", 0xFFFCu, "UInt", Type.UInt)),
    clusterRevision(field("clusterRevision", 0xFFFDu, "UShort", Type.UShort)),
    ;
    companion object {
      val structDescriptor: StructDescriptor = object : StructDescriptor {
        override val fields: Map<UInt, Field> = Attribute.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = TemperatureControlTrait.AttributesImpl(
          fields[temperatureSetpoint] as Short?,
          fields[minTemperature] as Short?,
          fields[maxTemperature] as Short?,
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
    SetTemperature(0x0u),
  }
  companion object :
    TraitFactory<TemperatureControl>(
      MatterTraitFactory(
        TemperatureControlTrait.id,
        TemperatureControlTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        emptyMap(),
        emptyMap(),
        ::TemperatureControlImpl,
        emptyMap(),
        mapOf(TemperatureControlTrait.SetTemperatureCommand.requestId.toString() to TemperatureControlTrait.SetTemperatureCommand),
      )
    ) {
    fun setTemperature(optionalArgs: TemperatureControlTrait.SetTemperatureCommand.OptionalArgs.() -> Unit = {}): com.google.home.automation.Command {
      val fields = mutableMapOf<Field, Any?>()
      val args = TemperatureControlTrait.SetTemperatureCommand.OptionalValues().apply(optionalArgs)
      args.targetTemperatureAsOptional().let { if (it.isPresent) fields[TemperatureControlTrait.SetTemperatureCommand.Request.CommandFields.targetTemperature] = it.orNull }
      args.targetTemperatureLevelAsOptional().let { if (it.isPresent) fields[TemperatureControlTrait.SetTemperatureCommand.Request.CommandFields.targetTemperatureLevel] = it.orNull }
      return com.google.home.automation.Command(this, TemperatureControlTrait.SetTemperatureCommand.requestId.toString(), fields)
    }
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }
    override fun toString(): String = "TemperatureControl"
  }
}

object TemperatureControlTrait {
  val id: ClusterId = ClusterId(0x56u, "TemperatureControl")
  interface Attributes : ClusterStruct {
    val temperatureSetpoint: Short?
    val minTemperature: Short?
    val maxTemperature: Short?
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: UInt
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = TemperatureControl.Attribute.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> temperatureSetpoint
      0x1u -> minTemperature
      0x2u -> maxTemperature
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
        // The attributeList passed here is not read from the AttributeList field (0xFFFB) that a
        // Matter device reports; it is rebuilt from the tags gathered in present plus the five
        // global tags, so a device listing attributes this stub does not model never shows them.
        return AttributesImpl(
          payload.short.readAttribute(0x0u, "TemperatureSetpoint", present),
          payload.short.readAttribute(0x1u, "MinTemperature", present),
          payload.short.readAttribute(0x2u, "MaxTemperature", present),
          payload.uint.getList(0xFFF8u, "GeneratedCommandList"),
          payload.uint.getList(0xFFF9u, "AcceptedCommandList"),
          present + listOf(0xFFF8u, 0xFFF9u, 0xFFFBu, 0xFFFCu, 0xFFFDu),
          payload.uint.get(0xFFFCu, "FeatureMap"),
          payload.ushort.get(0xFFFDu, "ClusterRevision"),
        )
      }
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)
        writer.short.writeAttribute(writer, 0x0u, value.temperatureSetpoint, value.attributeList)
        writer.short.writeAttribute(writer, 0x1u, value.minTemperature, value.attributeList)
        writer.short.writeAttribute(writer, 0x2u, value.maxTemperature, value.attributeList)
        writer.uint.writeList(0xFFF8u, value.generatedCommandList)
        writer.uint.writeList(0xFFF9u, value.acceptedCommandList)
        writer.uint.writeList(0xFFFBu, value.attributeList)
        writer.uint.write(0xFFFCu, value.featureMap)
        writer.ushort.write(0xFFFDu, value.clusterRevision)
      }
    }
  }
  open class AttributesImpl(
    override val temperatureSetpoint: Short? = null,
    override val minTemperature: Short? = null,
    override val maxTemperature: Short? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = emptyList(),
    override val featureMap: UInt = 0u,
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    override fun equals(other: Any?): Boolean = other is Attributes && sameFields(other)
    override fun hashCode(): Int = fieldsHashCode()
    override fun toString(): String = fieldsToString("TemperatureControl")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  object SetTemperatureCommand : CommandDescriptor {
    override val commandName: String = "SetTemperatureCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x0u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    interface OptionalArgs {
      var targetTemperature: Short
      var targetTemperatureLevel: UByte
    }
    /** The optional arguments a caller set (only those are sent). */
    class OptionalValues : OptionalArgs {
      private val given = mutableSetOf<String>()
      override var targetTemperature: Short = 0
        set(value) { given += "targetTemperature"; field = value }
      fun targetTemperatureAsOptional(): OptionalValue<Short> =
        if ("targetTemperature" in given) OptionalValue.present(targetTemperature) else OptionalValue.absent()
      override var targetTemperatureLevel: UByte = 0u
        set(value) { given += "targetTemperatureLevel"; field = value }
      fun targetTemperatureLevelAsOptional(): OptionalValue<UByte> =
        if ("targetTemperatureLevel" in given) OptionalValue.present(targetTemperatureLevel) else OptionalValue.absent()
    }
    class Request(val targetTemperature: OptionalValue<Short> = OptionalValue.absent(), val targetTemperatureLevel: OptionalValue<UByte> = OptionalValue.absent()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> targetTemperature
        0x1u -> targetTemperatureLevel
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        targetTemperature(field("targetTemperature", 0x0u, "Short", Type.Short)),
        targetTemperatureLevel(field("targetTemperatureLevel", 0x1u, "UByte", Type.UByte)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.targetTemperature] as OptionalValue<Short>, fields[CommandFields.targetTemperatureLevel] as OptionalValue<UByte>)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.short.getOptional(0x0u, "TargetTemperature"), payload.ubyte.getOptional(0x1u, "TargetTemperatureLevel"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.short.write(0x0u, value.targetTemperature)
          writer.ubyte.write(0x1u, value.targetTemperatureLevel)
        }
      }
    }
  }
}

class TemperatureControlImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: TemperatureControlTrait.Attributes,
) : MatterTraitImpl(metadata, client), TemperatureControl, TemperatureControlTrait.Attributes by attributes {
  override fun supports(attribute: TemperatureControl.Attribute): Boolean = attribute.tag in attributeList
  override fun supports(command: TemperatureControl.Command): Boolean = command.tag in acceptedCommandList
  override suspend fun setTemperature(optionalArgs: TemperatureControlTrait.SetTemperatureCommand.OptionalArgs.() -> Unit) {
    val args = TemperatureControlTrait.SetTemperatureCommand.OptionalValues().apply(optionalArgs)
    sendCommand(TemperatureControlTrait.SetTemperatureCommand.requestId, TemperatureControlTrait.SetTemperatureCommand.Request(args.targetTemperatureAsOptional(), args.targetTemperatureLevelAsOptional()), TemperatureControlTrait.SetTemperatureCommand.Request.Adapter)
  }
  override fun setTemperatureBatchable(optionalArgs: TemperatureControlTrait.SetTemperatureCommand.OptionalArgs.() -> Unit): BatchableCommand<Unit> {
    val args = TemperatureControlTrait.SetTemperatureCommand.OptionalValues().apply(optionalArgs)
    return BatchableCommand(createObjectCommand(TemperatureControlTrait.SetTemperatureCommand.requestId, TemperatureControlTrait.SetTemperatureCommand.Request(args.targetTemperatureAsOptional(), args.targetTemperatureLevelAsOptional()), TemperatureControlTrait.SetTemperatureCommand.Request.Adapter))
  }
  override fun equals(other: Any?): Boolean =
    other is TemperatureControlImpl && metadata == other.metadata && attributes == other.attributes
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}
