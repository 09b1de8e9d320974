/*
 * Stand-in (Google Home API SDK, not served): its cluster object ExtendedDoorLockTrait, its
 * implementation, written from its callers in the SDK copy and the app; plain data held, read and sent
 * through the MatterTraitImpl base.
 */
package com.google.home.google

import com.google.home.ClusterStruct
import com.google.home.EnumDescriptor
import com.google.home.EnumEntry
import com.google.home.Field
import com.google.home.FieldValues
import com.google.home.StructDescriptor
import com.google.home.Trait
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
import com.google.home.matter.serialization.ScopedEventId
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
 * Holds the door lock cluster id, its attribute struct, five ClusterEnum types and six event or
 * helper struct types, each with an adapter that reads and writes tagged fields under that id.
 * Reading the attributes passes a present list to readAttribute and readAttributeList, and then
 * sets attributeList to that list plus the five global tags. Every enum here declares only
 * UnknownValue, and PrivacyModeActor has no fields. Event readers use
 * getOptionalNullable(...).orNull, so a missing field becomes null, and event writers write every
 * field, null or not. ExtendedDoorLockImpl.update applies init to a MutableAttributes copy, builds
 * a new Impl and hands it to optimisticReturn before calling write.
 * MutableAttributes.Adapter.write writes only the payload wrapper and no attribute value. supports
 * reports whether an attribute's tag is in attributeList.
 */
object ExtendedDoorLockTrait {
  val id: ClusterId = ClusterId.named("com.google.home.google.ExtendedDoorLock", "ExtendedDoorLock")
  interface Attributes : ClusterStruct {
    val enableLockHomeAwayAssist: Boolean?
    val ignoreAutoRelockOnStructureMode: List<StructureMode>?
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: UInt
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = ExtendedDoorLock.Attribute.StructDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> enableLockHomeAwayAssist
      0x1u -> ignoreAutoRelockOnStructureMode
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
          payload.boolean.readAttribute(0x0u, "EnableLockHomeAwayAssist", present),
          payload.enum(StructureMode.adapter).readAttributeList(0x1u, "IgnoreAutoRelockOnStructureMode", present),
          payload.uint.getList(0xFFF8u, "GeneratedCommandList"),
          payload.uint.getList(0xFFF9u, "AcceptedCommandList"),
          present + listOf(0xFFF8u, 0xFFF9u, 0xFFFBu, 0xFFFCu, 0xFFFDu),
          payload.uint.get(0xFFFCu, "FeatureMap"),
          payload.ushort.get(0xFFFDu, "ClusterRevision"),
        )
      }
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)
        writer.boolean.writeAttribute(writer, 0x0u, value.enableLockHomeAwayAssist, value.attributeList)
        writer.enum(StructureMode.adapter).writeAttributeList(writer, 0x1u, value.ignoreAutoRelockOnStructureMode, value.attributeList)
        writer.uint.writeList(0xFFF8u, value.generatedCommandList)
        writer.uint.writeList(0xFFF9u, value.acceptedCommandList)
        writer.uint.writeList(0xFFFBu, value.attributeList)
        writer.uint.write(0xFFFCu, value.featureMap)
        writer.ushort.write(0xFFFDu, value.clusterRevision)
      }
    }
  }
  open class AttributesImpl(
    override val enableLockHomeAwayAssist: Boolean? = null,
    override val ignoreAutoRelockOnStructureMode: List<StructureMode>? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = emptyList(),
    override val featureMap: UInt = 0u,
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    override fun equals(other: Any?): Boolean = other is Attributes && sameFields(other)
    override fun hashCode(): Int = fieldsHashCode()
    override fun toString(): String = fieldsToString("ExtendedDoorLock")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  class MutableAttributes(attributes: Attributes) : AttributesImpl(
    attributes.enableLockHomeAwayAssist,
    attributes.ignoreAutoRelockOnStructureMode,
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
  enum class StructureMode(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "StructureMode",
  ) : ClusterEnum {
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<StructureMode> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "StructureMode"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  enum class LockOperationTypeEnum(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "LockOperationTypeEnum",
  ) : ClusterEnum {
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<LockOperationTypeEnum> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "LockOperationTypeEnum"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  enum class LockOperationSourceEnum(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "LockOperationSourceEnum",
  ) : ClusterEnum {
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<LockOperationSourceEnum> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "LockOperationSourceEnum"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  enum class PrivacyModeActorMethodEnum(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "PrivacyModeActorMethodEnum",
  ) : ClusterEnum {
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<PrivacyModeActorMethodEnum> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "PrivacyModeActorMethodEnum"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  enum class PincodeChangeReasonEnum(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "PincodeChangeReasonEnum",
  ) : ClusterEnum {
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<PincodeChangeReasonEnum> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "PincodeChangeReasonEnum"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  class PrivacyModeActor() : FieldValues("PrivacyModeActor") {
    override val descriptor: StructDescriptor get() = Adapter
    override fun getFieldValueById(tagId: UInt): Any? = null
    enum class StructFields(field: Field) : Field by field {
      ;
    }
    companion object Adapter : StructAdapter<PrivacyModeActor>, StructDescriptor {
      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()
      override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
        PrivacyModeActor()
      override fun read(reader: ClusterPayloadReader): PrivacyModeActor = PrivacyModeActor()
      override fun write(writer: ClusterPayloadWriter, value: PrivacyModeActor) {}
    }
  }
  interface LockStateChange : ClusterStruct {
    val priority: UInt?
    val lock_operation_type: LockOperationTypeEnum?
    val lock_operation_source: LockOperationSourceEnum?
    val user_index: UInt?
    val user_id: Long?
    val fabric_index: UInt?
    val actor_name: String?
    val timeStampSeconds: Long?
    override val descriptor: StructDescriptor get() = ExtendedDoorLock.LockStateChangeEvent.EventFields.StructDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> priority
      0x1u -> lock_operation_type
      0x2u -> lock_operation_source
      0x3u -> user_index
      0x4u -> user_id
      0x5u -> fabric_index
      0x6u -> actor_name
      0x7u -> timeStampSeconds
      else -> null
    }
  }
  class LockStateChangeImpl(override val priority: UInt? = null, override val lock_operation_type: LockOperationTypeEnum? = null, override val lock_operation_source: LockOperationSourceEnum? = null, override val user_index: UInt? = null, override val user_id: Long? = null, override val fabric_index: UInt? = null, override val actor_name: String? = null, override val timeStampSeconds: Long? = null) : FieldValues("LockStateChange"), LockStateChange {
    companion object Adapter : StructAdapter<LockStateChange> {
      val id: ScopedEventId = ScopedEventId(ExtendedDoorLockTrait.id, 0x0u)
      override fun read(reader: ClusterPayloadReader): LockStateChange {
        reader.unwrapPayload(id)
        val payload = reader.readPayload()
        return LockStateChangeImpl(payload.uint.getOptionalNullable(0x0u, "Priority").orNull, payload.enum(LockOperationTypeEnum.adapter).getOptionalNullable(0x1u, "Lock_operation_type").orNull, payload.enum(LockOperationSourceEnum.adapter).getOptionalNullable(0x2u, "Lock_operation_source").orNull, payload.uint.getOptionalNullable(0x3u, "User_index").orNull, payload.long.getOptionalNullable(0x4u, "User_id").orNull, payload.uint.getOptionalNullable(0x5u, "Fabric_index").orNull, payload.string.getOptionalNullable(0x6u, "Actor_name").orNull, payload.long.getOptionalNullable(0x7u, "TimeStampSeconds").orNull)
      }
      override fun write(writer: ClusterPayloadWriter, value: LockStateChange) {
        writer.wrapPayload(id)
        writer.uint.write(0x0u, value.priority)
        writer.enum(LockOperationTypeEnum.adapter).write(0x1u, value.lock_operation_type)
        writer.enum(LockOperationSourceEnum.adapter).write(0x2u, value.lock_operation_source)
        writer.uint.write(0x3u, value.user_index)
        writer.long.write(0x4u, value.user_id)
        writer.uint.write(0x5u, value.fabric_index)
        writer.string.write(0x6u, value.actor_name)
        writer.long.write(0x7u, value.timeStampSeconds)
      }
    }
  }
  interface PrivacyModeStateChange : ClusterStruct {
    val privacy_mode_on: Boolean?
    val privacy_mode_actor: PrivacyModeActor?
    override val descriptor: StructDescriptor get() = ExtendedDoorLock.PrivacyModeStateChangeEvent.EventFields.StructDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> privacy_mode_on
      0x1u -> privacy_mode_actor
      else -> null
    }
  }
  class PrivacyModeStateChangeImpl(override val privacy_mode_on: Boolean? = null, override val privacy_mode_actor: PrivacyModeActor? = null) : FieldValues("PrivacyModeStateChange"), PrivacyModeStateChange {
    companion object Adapter : StructAdapter<PrivacyModeStateChange> {
      val id: ScopedEventId = ScopedEventId(ExtendedDoorLockTrait.id, 0x1u)
      override fun read(reader: ClusterPayloadReader): PrivacyModeStateChange {
        reader.unwrapPayload(id)
        val payload = reader.readPayload(mapOf(0x1u to PrivacyModeActor))
        return PrivacyModeStateChangeImpl(payload.boolean.getOptionalNullable(0x0u, "Privacy_mode_on").orNull, payload.RawFieldReader({ PrivacyModeActor() }, PrivacyModeActor::class).getOptionalNullable(0x1u, "Privacy_mode_actor").orNull)
      }
      override fun write(writer: ClusterPayloadWriter, value: PrivacyModeStateChange) {
        writer.wrapPayload(id)
        writer.boolean.write(0x0u, value.privacy_mode_on)
        writer.struct(PrivacyModeActor).write(0x1u, value.privacy_mode_actor)
      }
    }
  }
  interface IncorrectPincodeUsed : ClusterStruct {
    val incorrect_pincode_attempts: UInt?
    override val descriptor: StructDescriptor get() = ExtendedDoorLock.IncorrectPincodeUsedEvent.EventFields.StructDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> incorrect_pincode_attempts
      else -> null
    }
  }
  class IncorrectPincodeUsedImpl(override val incorrect_pincode_attempts: UInt? = null) : FieldValues("IncorrectPincodeUsed"), IncorrectPincodeUsed {
    companion object Adapter : StructAdapter<IncorrectPincodeUsed> {
      val id: ScopedEventId = ScopedEventId(ExtendedDoorLockTrait.id, 0x2u)
      override fun read(reader: ClusterPayloadReader): IncorrectPincodeUsed {
        reader.unwrapPayload(id)
        val payload = reader.readPayload()
        return IncorrectPincodeUsedImpl(payload.uint.getOptionalNullable(0x0u, "Incorrect_pincode_attempts").orNull)
      }
      override fun write(writer: ClusterPayloadWriter, value: IncorrectPincodeUsed) {
        writer.wrapPayload(id)
        writer.uint.write(0x0u, value.incorrect_pincode_attempts)
      }
    }
  }
  interface GuestPincodeFirstUsed : ClusterStruct {
    val guest_name: String?
    override val descriptor: StructDescriptor get() = ExtendedDoorLock.GuestPincodeFirstUsedEvent.EventFields.StructDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> guest_name
      else -> null
    }
  }
  class GuestPincodeFirstUsedImpl(override val guest_name: String? = null) : FieldValues("GuestPincodeFirstUsed"), GuestPincodeFirstUsed {
    companion object Adapter : StructAdapter<GuestPincodeFirstUsed> {
      val id: ScopedEventId = ScopedEventId(ExtendedDoorLockTrait.id, 0x3u)
      override fun read(reader: ClusterPayloadReader): GuestPincodeFirstUsed {
        reader.unwrapPayload(id)
        val payload = reader.readPayload()
        return GuestPincodeFirstUsedImpl(payload.string.getOptionalNullable(0x0u, "Guest_name").orNull)
      }
      override fun write(writer: ClusterPayloadWriter, value: GuestPincodeFirstUsed) {
        writer.wrapPayload(id)
        writer.string.write(0x0u, value.guest_name)
      }
    }
  }
  interface PincodeChanged : ClusterStruct {
    val user_id: Long?
    val guest_name: String?
    val pincode_change_reason: PincodeChangeReasonEnum?
    override val descriptor: StructDescriptor get() = ExtendedDoorLock.PincodeChangedEvent.EventFields.StructDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> user_id
      0x1u -> guest_name
      0x2u -> pincode_change_reason
      else -> null
    }
  }
  class PincodeChangedImpl(override val user_id: Long? = null, override val guest_name: String? = null, override val pincode_change_reason: PincodeChangeReasonEnum? = null) : FieldValues("PincodeChanged"), PincodeChanged {
    companion object Adapter : StructAdapter<PincodeChanged> {
      val id: ScopedEventId = ScopedEventId(ExtendedDoorLockTrait.id, 0x4u)
      override fun read(reader: ClusterPayloadReader): PincodeChanged {
        reader.unwrapPayload(id)
        val payload = reader.readPayload()
        return PincodeChangedImpl(payload.long.getOptionalNullable(0x0u, "User_id").orNull, payload.string.getOptionalNullable(0x1u, "Guest_name").orNull, payload.enum(PincodeChangeReasonEnum.adapter).getOptionalNullable(0x2u, "Pincode_change_reason").orNull)
      }
      override fun write(writer: ClusterPayloadWriter, value: PincodeChanged) {
        writer.wrapPayload(id)
        writer.long.write(0x0u, value.user_id)
        writer.string.write(0x1u, value.guest_name)
        writer.enum(PincodeChangeReasonEnum.adapter).write(0x2u, value.pincode_change_reason)
      }
    }
  }
}

class ExtendedDoorLockImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: ExtendedDoorLockTrait.Attributes,
) : MatterTraitImpl(metadata, client), ExtendedDoorLock, ExtendedDoorLockTrait.Attributes by attributes {
  override fun supports(attribute: ExtendedDoorLock.Attribute): Boolean = attribute.tag in attributeList
  override suspend fun update(optimisticReturn: (ExtendedDoorLock) -> Unit, init: ExtendedDoorLockTrait.MutableAttributes.() -> Unit): ExtendedDoorLock {
    val mutable = ExtendedDoorLockTrait.MutableAttributes(attributes).apply(init)
    val updated = ExtendedDoorLockImpl(metadata, client, mutable)
    optimisticReturn(updated)
    write(ExtendedDoorLockTrait.MutableAttributes.Adapter, mutable, false)
    return updated
  }
  override fun equals(other: Any?): Boolean =
    other is ExtendedDoorLockImpl && metadata == other.metadata && attributes == other.attributes
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}
