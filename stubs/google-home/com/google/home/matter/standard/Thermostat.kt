/*
 * Stand-in (Google Home API SDK, not served): the trait interface Thermostat, its cluster object
 * ThermostatTrait, its implementation, written from its callers in the SDK copy and the app; plain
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

interface Thermostat : ThermostatTrait.Attributes, MatterTrait, Updatable<Thermostat, ThermostatTrait.MutableAttributes> {
  override val factory: TraitFactory<Thermostat>
    get() = Companion
  fun supports(attribute: Attribute): Boolean
  fun supports(command: Command): Boolean
  suspend fun setpointRaiseLower(mode: ThermostatTrait.SetpointRaiseLowerModeEnum, amount: Byte)
  suspend fun atomicRequest(requestType: UByte, attributeRequests: List<UInt>, optionalArgs: ThermostatTrait.AtomicRequestCommand.OptionalArgs.() -> Unit = {}): ThermostatTrait.AtomicRequestCommand.Response
  /**
   * Only four cluster attributes are modeled beyond the global ones, while the Matter Thermostat
   * cluster defines many more, such as ControlSequenceOfOperation (0x001B) and the heat and cool
   * setpoint limits; this stub neither reads nor writes those, and getAttributeById gives null for
   * their tags.
   */
  enum class Attribute(field: Field) : Field by field {
    localTemperature(field("localTemperature", 0x0u, "Short", Type.Short)),
    occupiedCoolingSetpoint(field("occupiedCoolingSetpoint", 0x11u, "Short", Type.Short)),
    occupiedHeatingSetpoint(field("occupiedHeatingSetpoint", 0x12u, "Short", Type.Short)),
    systemMode(field("systemMode", 0x1Cu, "SystemModeEnum", Type.Enum, false, ThermostatTrait.SystemModeEnum.enumDescriptor)),
    generatedCommandList(field("generatedCommandList", 0xFFF8u, "UInt", Type.UInt, true)),
    acceptedCommandList(field("acceptedCommandList", 0xFFF9u, "UInt", Type.UInt, true)),
    attributeList(field("attributeList", 0xFFFBu, "UInt", Type.UInt, true)),
    featureMap(field("featureMap", 0xFFFCu, "UInt", Type.UInt)),
    clusterRevision(field("clusterRevision", 0xFFFDu, "UShort", Type.UShort)),
    ;
    companion object {
      val structDescriptor: StructDescriptor = object : StructDescriptor {
        override val fields: Map<UInt, Field> = Attribute.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = ThermostatTrait.AttributesImpl(
          fields[localTemperature] as Short?,
          fields[occupiedCoolingSetpoint] as Short?,
          fields[occupiedHeatingSetpoint] as Short?,
          fields[systemMode] as ThermostatTrait.SystemModeEnum?,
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
   * Only two commands are listed, while the Matter Thermostat cluster also defines others, such as
   * the weekly-schedule commands, so supports(Command) cannot be asked about them here.
   */
  enum class Command(val tag: UInt) {
    SetpointRaiseLower(0x0u),
    AtomicRequest(0xFEu),
  }
  companion object :
    TraitFactory<Thermostat>(
      MatterTraitFactory(
        ThermostatTrait.id,
        ThermostatTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        mapOf("SystemModeEnum" to ThermostatTrait.SystemModeEnum.adapter, "SetpointRaiseLowerModeEnum" to ThermostatTrait.SetpointRaiseLowerModeEnum.adapter),
        emptyMap(),
        ::ThermostatImpl,
        emptyMap(),
        mapOf(ThermostatTrait.SetpointRaiseLowerCommand.requestId.toString() to ThermostatTrait.SetpointRaiseLowerCommand, ThermostatTrait.AtomicRequestCommand.requestId.toString() to ThermostatTrait.AtomicRequestCommand),
      )
    ) {
    val localTemperature: com.google.home.automation.Attribute<Short>
      get() = com.google.home.automation.Attribute(ThermostatTrait.id.traitId, Attribute.localTemperature.tag)
    val TypedExpression<out Thermostat>.localTemperature: TypedExpression<Short>
      get() = fieldSelect(this, Attribute.localTemperature)
    val systemMode: com.google.home.automation.Attribute<ThermostatTrait.SystemModeEnum>
      get() = com.google.home.automation.Attribute(ThermostatTrait.id.traitId, Attribute.systemMode.tag)
    val TypedExpression<out Thermostat>.systemMode: TypedExpression<ThermostatTrait.SystemModeEnum>
      get() = fieldSelect(this, Attribute.systemMode)
    fun Updater<Thermostat>.setOccupiedCoolingSetpoint(value: Short) {
      attributesToUpdate.add(AttributeToUpdate(Attribute.occupiedCoolingSetpoint, value))
    }
    fun Updater<Thermostat>.setOccupiedHeatingSetpoint(value: Short) {
      attributesToUpdate.add(AttributeToUpdate(Attribute.occupiedHeatingSetpoint, value))
    }
    fun Updater<Thermostat>.setSystemMode(value: ThermostatTrait.SystemModeEnum) {
      attributesToUpdate.add(AttributeToUpdate(Attribute.systemMode, value))
    }
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }
    override fun toString(): String = "Thermostat"
  }
}

object ThermostatTrait {
  val id: ClusterId = ClusterId(0x201u, "Thermostat")
  interface Attributes : ClusterStruct {
    val localTemperature: Short?
    val occupiedCoolingSetpoint: Short?
    val occupiedHeatingSetpoint: Short?
    val systemMode: SystemModeEnum?
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: UInt
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = Thermostat.Attribute.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> localTemperature
      0x11u -> occupiedCoolingSetpoint
      0x12u -> occupiedHeatingSetpoint
      0x1Cu -> systemMode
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
        // global tags, so attributes the device lists but this stub does not model are dropped.
        return AttributesImpl(
          payload.short.readAttribute(0x0u, "LocalTemperature", present),
          payload.short.readAttribute(0x11u, "OccupiedCoolingSetpoint", present),
          payload.short.readAttribute(0x12u, "OccupiedHeatingSetpoint", present),
          payload.enum(SystemModeEnum.adapter).readAttribute(0x1Cu, "SystemMode", present),
          payload.uint.getList(0xFFF8u, "GeneratedCommandList"),
          payload.uint.getList(0xFFF9u, "AcceptedCommandList"),
          present + listOf(0xFFF8u, 0xFFF9u, 0xFFFBu, 0xFFFCu, 0xFFFDu),
          payload.uint.get(0xFFFCu, "FeatureMap"),
          payload.ushort.get(0xFFFDu, "ClusterRevision"),
        )
      }
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)
        writer.short.writeAttribute(writer, 0x0u, value.localTemperature, value.attributeList)
        writer.short.writeAttribute(writer, 0x11u, value.occupiedCoolingSetpoint, value.attributeList)
        writer.short.writeAttribute(writer, 0x12u, value.occupiedHeatingSetpoint, value.attributeList)
        writer.enum(SystemModeEnum.adapter).writeAttribute(writer, 0x1Cu, value.systemMode, value.attributeList)
        writer.uint.writeList(0xFFF8u, value.generatedCommandList)
        writer.uint.writeList(0xFFF9u, value.acceptedCommandList)
        writer.uint.writeList(0xFFFBu, value.attributeList)
        writer.uint.write(0xFFFCu, value.featureMap)
        writer.ushort.write(0xFFFDu, value.clusterRevision)
      }
    }
  }
  open class AttributesImpl(
    override val localTemperature: Short? = null,
    override val occupiedCoolingSetpoint: Short? = null,
    override val occupiedHeatingSetpoint: Short? = null,
    override val systemMode: SystemModeEnum? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = emptyList(),
    override val featureMap: UInt = 0u,
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    override fun equals(other: Any?): Boolean = other is Attributes && sameFields(other)
    override fun hashCode(): Int = fieldsHashCode()
    override fun toString(): String = fieldsToString("Thermostat")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  class MutableAttributes(attributes: Attributes) : AttributesImpl(
    attributes.localTemperature,
    attributes.occupiedCoolingSetpoint,
    attributes.occupiedHeatingSetpoint,
    attributes.systemMode,
    attributes.generatedCommandList,
    attributes.acceptedCommandList,
    attributes.attributeList,
    attributes.featureMap,
    attributes.clusterRevision,
  ) {
    internal var _occupiedCoolingSetpoint: Short? = null
    override val occupiedCoolingSetpoint: Short? get() = _occupiedCoolingSetpoint ?: super.occupiedCoolingSetpoint
    fun setOccupiedCoolingSetpoint(value: Short) {
      _occupiedCoolingSetpoint = value
    }
    internal var _occupiedHeatingSetpoint: Short? = null
    override val occupiedHeatingSetpoint: Short? get() = _occupiedHeatingSetpoint ?: super.occupiedHeatingSetpoint
    fun setOccupiedHeatingSetpoint(value: Short) {
      _occupiedHeatingSetpoint = value
    }
    internal var _systemMode: SystemModeEnum? = null
    override val systemMode: SystemModeEnum? get() = _systemMode ?: super.systemMode
    fun setSystemMode(value: SystemModeEnum) {
      _systemMode = value
    }
    companion object Adapter : StructAdapter<MutableAttributes> {
      override fun read(reader: ClusterPayloadReader): MutableAttributes = MutableAttributes(Attributes.Adapter.read(reader))
      /** Writes the attributes that were set. */
      override fun write(writer: ClusterPayloadWriter, value: MutableAttributes) {
        writer.wrapPayload(id)
        value._occupiedCoolingSetpoint?.let { writer.short.writeChanged(writer, 0x11u, "occupiedCoolingSetpoint", it, value.attributeList) }
        value._occupiedHeatingSetpoint?.let { writer.short.writeChanged(writer, 0x12u, "occupiedHeatingSetpoint", it, value.attributeList) }
        value._systemMode?.let { writer.enum(SystemModeEnum.adapter).writeChanged(writer, 0x1Cu, "systemMode", it, value.attributeList) }
      }
    }
  }
  enum class SystemModeEnum(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "SystemModeEnum",
  ) : ClusterEnum {
    Off(0x0u),
    Auto(0x1u),
    Cool(0x3u),
    Heat(0x4u),
    EmergencyHeat(0x5u),
    Precooling(0x6u),
    FanOnly(0x7u),
    Dry(0x8u),
    Sleep(0x9u),
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<SystemModeEnum> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "SystemModeEnum"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  enum class SetpointRaiseLowerModeEnum(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "SetpointRaiseLowerModeEnum",
  ) : ClusterEnum {
    Heat(0x0u),
    Cool(0x1u),
    Both(0x2u),
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<SetpointRaiseLowerModeEnum> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "SetpointRaiseLowerModeEnum"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  class AtomicAttributeStatusStruct(val attributeId: UInt = 0u, val statusCode: UByte = 0u) : FieldValues("AtomicAttributeStatusStruct") {
    override val descriptor: StructDescriptor get() = Adapter
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> attributeId
      0x1u -> statusCode
      else -> null
    }
    enum class StructFields(field: Field) : Field by field {
      attributeId(field("attributeId", 0x0u, "UInt", Type.UInt)),
      statusCode(field("statusCode", 0x1u, "UByte", Type.UByte)),
      ;
    }
    companion object Adapter : StructAdapter<AtomicAttributeStatusStruct>, StructDescriptor {
      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()
      override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
        AtomicAttributeStatusStruct(fields[StructFields.attributeId] as UInt, fields[StructFields.statusCode] as UByte)
      override fun read(reader: ClusterPayloadReader): AtomicAttributeStatusStruct {
        val payload = reader.readPayload()
        return AtomicAttributeStatusStruct(payload.uint.get(0x0u, "AttributeId"), payload.ubyte.get(0x1u, "StatusCode"))
      }
      override fun write(writer: ClusterPayloadWriter, value: AtomicAttributeStatusStruct) {
        writer.uint.write(0x0u, value.attributeId)
        writer.ubyte.write(0x1u, value.statusCode)
      }
    }
  }
  object SetpointRaiseLowerCommand : CommandDescriptor {
    override val commandName: String = "SetpointRaiseLowerCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x0u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val mode: SetpointRaiseLowerModeEnum = SetpointRaiseLowerModeEnum.entries.first(), val amount: Byte = 0) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> mode
        0x1u -> amount
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        mode(field("mode", 0x0u, "SetpointRaiseLowerModeEnum", Type.Enum, false, SetpointRaiseLowerModeEnum.enumDescriptor)),
        amount(field("amount", 0x1u, "Byte", Type.Byte)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.mode] as SetpointRaiseLowerModeEnum, fields[CommandFields.amount] as Byte)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.enum(SetpointRaiseLowerModeEnum.adapter).get(0x0u, "Mode"), payload.byte.get(0x1u, "Amount"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.enum(SetpointRaiseLowerModeEnum.adapter).write(0x0u, value.mode)
          writer.byte.write(0x1u, value.amount)
        }
      }
    }
  }
  object AtomicRequestCommand : CommandDescriptor {
    override val commandName: String = "AtomicRequestCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0xFEu)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    interface OptionalArgs {
      var timeout: UShort
    }
    class Request(val requestType: UByte = 0u, val attributeRequests: List<UInt> = emptyList(), val timeout: OptionalValue<UShort> = OptionalValue.absent()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> requestType
        0x1u -> attributeRequests
        0x2u -> timeout
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        requestType(field("requestType", 0x0u, "UByte", Type.UByte)),
        attributeRequests(field("attributeRequests", 0x1u, "UInt", Type.UInt, true)),
        timeout(field("timeout", 0x2u, "UShort", Type.UShort)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.requestType] as UByte, fields[CommandFields.attributeRequests] as List<UInt>, fields[CommandFields.timeout] as OptionalValue<UShort>)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.ubyte.get(0x0u, "RequestType"), payload.uint.getList(0x1u, "AttributeRequests"), payload.ushort.getOptional(0x2u, "Timeout"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.ubyte.write(0x0u, value.requestType)
          writer.uint.writeList(0x1u, value.attributeRequests)
          writer.ushort.write(0x2u, value.timeout)
        }
      }
    }
    class Response(val statusCode: UByte = 0u, val attributeStatus: List<AtomicAttributeStatusStruct> = emptyList(), val timeout: OptionalValue<UShort> = OptionalValue.absent()) : FieldValues("Response") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> statusCode
        0x1u -> attributeStatus
        0x2u -> timeout
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        statusCode(field("statusCode", 0x0u, "UByte", Type.UByte)),
        attributeStatus(field("attributeStatus", 0x1u, "AtomicAttributeStatusStruct", Type.Struct, true, AtomicAttributeStatusStruct)),
        timeout(field("timeout", 0x2u, "UShort", Type.UShort)),
        ;
      }
      companion object Adapter : StructAdapter<Response>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Response(fields[CommandFields.statusCode] as UByte, fields[CommandFields.attributeStatus] as List<AtomicAttributeStatusStruct>, fields[CommandFields.timeout] as OptionalValue<UShort>)
        override fun read(reader: ClusterPayloadReader): Response {
          val payload = reader.readPayload(mapOf(0x1u to AtomicAttributeStatusStruct))
          return Response(payload.ubyte.get(0x0u, "StatusCode"), payload.RawFieldReader({ AtomicAttributeStatusStruct() }, AtomicAttributeStatusStruct::class).getList(0x1u, "AttributeStatus"), payload.ushort.getOptional(0x2u, "Timeout"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Response) {
          writer.ubyte.write(0x0u, value.statusCode)
          writer.struct(AtomicAttributeStatusStruct).writeList(0x1u, value.attributeStatus)
          writer.ushort.write(0x2u, value.timeout)
        }
      }
    }
  }
}

class ThermostatImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: ThermostatTrait.Attributes,
) : MatterTraitImpl(metadata, client), Thermostat, ThermostatTrait.Attributes by attributes {
  override fun supports(attribute: Thermostat.Attribute): Boolean = attribute.tag in attributeList
  override fun supports(command: Thermostat.Command): Boolean = command.tag in acceptedCommandList
  override suspend fun setpointRaiseLower(mode: ThermostatTrait.SetpointRaiseLowerModeEnum, amount: Byte) {
    sendCommand(ThermostatTrait.SetpointRaiseLowerCommand.requestId, ThermostatTrait.SetpointRaiseLowerCommand.Request(mode, amount), ThermostatTrait.SetpointRaiseLowerCommand.Request.Adapter)
  }
  override suspend fun atomicRequest(requestType: UByte, attributeRequests: List<UInt>, optionalArgs: ThermostatTrait.AtomicRequestCommand.OptionalArgs.() -> Unit): ThermostatTrait.AtomicRequestCommand.Response {
    val args = AtomicRequestOptionalArgs().apply(optionalArgs)
    return sendCommand(ThermostatTrait.AtomicRequestCommand.requestId, ThermostatTrait.AtomicRequestCommand.Request(requestType, attributeRequests, args.timeoutAsOptional()), ThermostatTrait.AtomicRequestCommand.Request.Adapter, ThermostatTrait.AtomicRequestCommand.Response.Adapter)
  }
  override suspend fun update(optimisticReturn: (Thermostat) -> Unit, init: ThermostatTrait.MutableAttributes.() -> Unit): Thermostat {
    val mutable = ThermostatTrait.MutableAttributes(attributes).apply(init)
    val updated = ThermostatImpl(metadata, client, mutable)
    optimisticReturn(updated)
    write(ThermostatTrait.MutableAttributes.Adapter, mutable, false)
    return updated
  }
  override fun equals(other: Any?): Boolean =
    other is ThermostatImpl && metadata == other.metadata && attributes == other.attributes
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}
