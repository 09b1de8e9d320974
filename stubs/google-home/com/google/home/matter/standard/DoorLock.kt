/*
 * Stand-in (Google Home API SDK, not served): the trait interface DoorLock, its cluster object
 * DoorLockTrait, its implementation, written from its callers in the SDK copy and the app; plain data
 * held, read and sent through the MatterTraitImpl base.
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

interface DoorLock : DoorLockTrait.Attributes, MatterTrait, Updatable<DoorLock, DoorLockTrait.MutableAttributes> {
  override val factory: TraitFactory<DoorLock>
    get() = Companion
  fun supports(attribute: Attribute): Boolean
  fun supports(command: Command): Boolean
  suspend fun lockDoor(optionalArgs: DoorLockTrait.LockDoorCommand.OptionalArgs.() -> Unit = {})
  suspend fun unlockDoor(optionalArgs: DoorLockTrait.UnlockDoorCommand.OptionalArgs.() -> Unit = {})
  /**
   * This stub models only lockState, enableOneTouchLocking and requirePinforRemoteOperation, plus
   * the global attributes. The SDK's DoorLock trait also carries other Matter door lock
   * attributes, such as lockType and actuatorEnabled. For those tags, getAttributeById and
   * getAttributeByName give null here, and no property exists to read them.
   */
  enum class Attribute(field: Field) : Field by field {
    lockState(field("lockState", 0x0u, "DlLockState", Type.Enum, false, DoorLockTrait.DlLockState.enumDescriptor)),
    enableOneTouchLocking(field("enableOneTouchLocking", 0x29u, "Boolean", Type.Boolean)),
    requirePinforRemoteOperation(field("requirePinforRemoteOperation", 0x33u, "Boolean", Type.Boolean)),
    generatedCommandList(field("generatedCommandList", 0xFFF8u, "UInt", Type.UInt, true)),
    acceptedCommandList(field("acceptedCommandList", 0xFFF9u, "UInt", Type.UInt, true)),
    attributeList(field("attributeList", 0xFFFBu, "UInt", Type.UInt, true)),
    featureMap(field("featureMap", 0xFFFCu, "UInt", Type.UInt)),
    clusterRevision(field("clusterRevision", 0xFFFDu, "UShort", Type.UShort)),
    ;
    companion object {
      val structDescriptor: StructDescriptor = object : StructDescriptor {
        override val fields: Map<UInt, Field> = Attribute.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = DoorLockTrait.AttributesImpl(
          fields[lockState] as DoorLockTrait.DlLockState?,
          fields[enableOneTouchLocking] as Boolean?,
          fields[requirePinforRemoteOperation] as Boolean?,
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
   * This stub has only LockDoor and UnlockDoor. The SDK's DoorLock trait also has other door lock
   * commands, such as unlockWithTimeout, which cannot be sent or checked with supports here.
   */
  enum class Command(val tag: UInt) {
    LockDoor(0x0u),
    UnlockDoor(0x1u),
  }
  companion object :
    TraitFactory<DoorLock>(
      MatterTraitFactory(
        DoorLockTrait.id,
        DoorLockTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        mapOf("DlLockState" to DoorLockTrait.DlLockState.adapter),
        emptyMap(),
        ::DoorLockImpl,
        emptyMap(),
        mapOf(DoorLockTrait.LockDoorCommand.requestId.toString() to DoorLockTrait.LockDoorCommand, DoorLockTrait.UnlockDoorCommand.requestId.toString() to DoorLockTrait.UnlockDoorCommand),
      )
    ) {
    fun lockDoor(optionalArgs: DoorLockTrait.LockDoorCommand.OptionalArgs.() -> Unit = {}): com.google.home.automation.Command {
      val fields = mutableMapOf<Field, Any?>()
      val args = DoorLockTrait.LockDoorCommand.OptionalValues().apply(optionalArgs)
      args.pinCodeAsOptional().let { if (it.isPresent) fields[DoorLockTrait.LockDoorCommand.Request.CommandFields.pinCode] = it.orNull }
      return com.google.home.automation.Command(this, DoorLockTrait.LockDoorCommand.requestId.toString(), fields)
    }
    fun unlockDoor(optionalArgs: DoorLockTrait.UnlockDoorCommand.OptionalArgs.() -> Unit = {}): com.google.home.automation.Command {
      val fields = mutableMapOf<Field, Any?>()
      val args = DoorLockTrait.UnlockDoorCommand.OptionalValues().apply(optionalArgs)
      args.pinCodeAsOptional().let { if (it.isPresent) fields[DoorLockTrait.UnlockDoorCommand.Request.CommandFields.pinCode] = it.orNull }
      return com.google.home.automation.Command(this, DoorLockTrait.UnlockDoorCommand.requestId.toString(), fields)
    }
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }
    override fun toString(): String = "DoorLock"
  }
}

object DoorLockTrait {
  val id: ClusterId = ClusterId(0x101u, "DoorLock")
  interface Attributes : ClusterStruct {
    val lockState: DlLockState?
    val enableOneTouchLocking: Boolean?
    val requirePinforRemoteOperation: Boolean?
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: UInt
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = DoorLock.Attribute.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> lockState
      0x29u -> enableOneTouchLocking
      0x33u -> requirePinforRemoteOperation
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
          payload.enum(DlLockState.adapter).readAttribute(0x0u, "LockState", present),
          payload.boolean.readAttribute(0x29u, "EnableOneTouchLocking", present),
          payload.boolean.readAttribute(0x33u, "RequirePinforRemoteOperation", present),
          payload.uint.getList(0xFFF8u, "GeneratedCommandList"),
          payload.uint.getList(0xFFF9u, "AcceptedCommandList"),
          present + listOf(0xFFF8u, 0xFFF9u, 0xFFFBu, 0xFFFCu, 0xFFFDu),
          payload.uint.get(0xFFFCu, "FeatureMap"),
          payload.ushort.get(0xFFFDu, "ClusterRevision"),
        )
      }
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)
        writer.enum(DlLockState.adapter).writeAttribute(writer, 0x0u, value.lockState, value.attributeList)
        writer.boolean.writeAttribute(writer, 0x29u, value.enableOneTouchLocking, value.attributeList)
        writer.boolean.writeAttribute(writer, 0x33u, value.requirePinforRemoteOperation, value.attributeList)
        writer.uint.writeList(0xFFF8u, value.generatedCommandList)
        writer.uint.writeList(0xFFF9u, value.acceptedCommandList)
        writer.uint.writeList(0xFFFBu, value.attributeList)
        writer.uint.write(0xFFFCu, value.featureMap)
        writer.ushort.write(0xFFFDu, value.clusterRevision)
      }
    }
  }
  open class AttributesImpl(
    override val lockState: DlLockState? = null,
    override val enableOneTouchLocking: Boolean? = null,
    override val requirePinforRemoteOperation: Boolean? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = emptyList(),
    override val featureMap: UInt = 0u,
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    override fun equals(other: Any?): Boolean = other is Attributes && sameFields(other)
    override fun hashCode(): Int = fieldsHashCode()
    override fun toString(): String = fieldsToString("DoorLock")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  class MutableAttributes(attributes: Attributes) : AttributesImpl(
    attributes.lockState,
    attributes.enableOneTouchLocking,
    attributes.requirePinforRemoteOperation,
    attributes.generatedCommandList,
    attributes.acceptedCommandList,
    attributes.attributeList,
    attributes.featureMap,
    attributes.clusterRevision,
  ) {
    internal var _enableOneTouchLocking: Boolean? = null
    override val enableOneTouchLocking: Boolean? get() = _enableOneTouchLocking ?: super.enableOneTouchLocking
    fun setEnableOneTouchLocking(value: Boolean) {
      _enableOneTouchLocking = value
    }
    companion object Adapter : StructAdapter<MutableAttributes> {
      override fun read(reader: ClusterPayloadReader): MutableAttributes = MutableAttributes(Attributes.Adapter.read(reader))
      /** Writes the attributes that were set. */
      override fun write(writer: ClusterPayloadWriter, value: MutableAttributes) {
        writer.wrapPayload(id)
        value._enableOneTouchLocking?.let { writer.boolean.writeChanged(writer, 0x29u, "enableOneTouchLocking", it, value.attributeList) }
      }
    }
  }
  enum class DlLockState(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "DlLockState",
  ) : ClusterEnum {
    NotFullyLocked(0x0u),
    Locked(0x1u),
    Unlocked(0x2u),
    Unlatched(0x3u),
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<DlLockState> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "DlLockState"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  object LockDoorCommand : CommandDescriptor {
    override val commandName: String = "LockDoorCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x0u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    interface OptionalArgs {
      var pinCode: ByteArray
    }
    /** The optional arguments a caller set (only those are sent). */
    class OptionalValues : OptionalArgs {
      private val given = mutableSetOf<String>()
      override var pinCode: ByteArray = byteArrayOf()
        set(value) { given += "pinCode"; field = value }
      fun pinCodeAsOptional(): OptionalValue<ByteArray> =
        if ("pinCode" in given) OptionalValue.present(pinCode) else OptionalValue.absent()
    }
    class Request(val pinCode: OptionalValue<ByteArray> = OptionalValue.absent()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> pinCode
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        pinCode(field("pinCode", 0x0u, "ByteArray", Type.ByteArray)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.pinCode] as OptionalValue<ByteArray>)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.bytearray.getOptional(0x0u, "PinCode"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.bytearray.write(0x0u, value.pinCode)
        }
      }
    }
  }
  object UnlockDoorCommand : CommandDescriptor {
    override val commandName: String = "UnlockDoorCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x1u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    interface OptionalArgs {
      var pinCode: ByteArray
    }
    /** The optional arguments a caller set (only those are sent). */
    class OptionalValues : OptionalArgs {
      private val given = mutableSetOf<String>()
      override var pinCode: ByteArray = byteArrayOf()
        set(value) { given += "pinCode"; field = value }
      fun pinCodeAsOptional(): OptionalValue<ByteArray> =
        if ("pinCode" in given) OptionalValue.present(pinCode) else OptionalValue.absent()
    }
    class Request(val pinCode: OptionalValue<ByteArray> = OptionalValue.absent()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> pinCode
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        pinCode(field("pinCode", 0x0u, "ByteArray", Type.ByteArray)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.pinCode] as OptionalValue<ByteArray>)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.bytearray.getOptional(0x0u, "PinCode"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.bytearray.write(0x0u, value.pinCode)
        }
      }
    }
  }
}

class DoorLockImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: DoorLockTrait.Attributes,
) : MatterTraitImpl(metadata, client), DoorLock, DoorLockTrait.Attributes by attributes {
  override fun supports(attribute: DoorLock.Attribute): Boolean = attribute.tag in attributeList
  override fun supports(command: DoorLock.Command): Boolean = command.tag in acceptedCommandList
  override suspend fun lockDoor(optionalArgs: DoorLockTrait.LockDoorCommand.OptionalArgs.() -> Unit) {
    val args = DoorLockTrait.LockDoorCommand.OptionalValues().apply(optionalArgs)
    sendCommand(DoorLockTrait.LockDoorCommand.requestId, DoorLockTrait.LockDoorCommand.Request(args.pinCodeAsOptional()), DoorLockTrait.LockDoorCommand.Request.Adapter)
  }
  override suspend fun unlockDoor(optionalArgs: DoorLockTrait.UnlockDoorCommand.OptionalArgs.() -> Unit) {
    val args = DoorLockTrait.UnlockDoorCommand.OptionalValues().apply(optionalArgs)
    sendCommand(DoorLockTrait.UnlockDoorCommand.requestId, DoorLockTrait.UnlockDoorCommand.Request(args.pinCodeAsOptional()), DoorLockTrait.UnlockDoorCommand.Request.Adapter)
  }
  override suspend fun update(optimisticReturn: (DoorLock) -> Unit, init: DoorLockTrait.MutableAttributes.() -> Unit): DoorLock {
    val mutable = DoorLockTrait.MutableAttributes(attributes).apply(init)
    val updated = DoorLockImpl(metadata, client, mutable)
    optimisticReturn(updated)
    write(DoorLockTrait.MutableAttributes.Adapter, mutable, false)
    return updated
  }
  override fun equals(other: Any?): Boolean =
    other is DoorLockImpl && metadata == other.metadata && attributes == other.attributes
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}
