/*
 * Defines a door-lock trait with seven attributes and five event kinds, and wires them into the
 * home framework's factories and automation expressions. Raw field maps keyed by Field metadata go
 * through each StructDescriptor.toStruct and become Impl structs. Each event class wraps one such
 * payload and adds an id, a timestamp, an importance and a sequence number. The companion objects
 * register constructors with the Matter factories and build automation references from a trait id
 * plus a tag number. Those tag numbers appear in the enums, in the getters and in the lookups, and
 * they have to stay equal.
 */
package com.google.home.google

import com.google.home.ClusterStruct
import com.google.home.Descriptor
import com.google.home.Event
import com.google.home.EventFactory
import com.google.home.EventImportance
import com.google.home.Field
import com.google.home.Id
import com.google.home.NoOpDescriptor
import com.google.home.StructDescriptor
import com.google.home.TraitFactory
import com.google.home.Type
import com.google.home.Updatable
import com.google.home.automation.AttributeToUpdate
import com.google.home.automation.EventField
import com.google.home.automation.TypedExpression
import com.google.home.automation.Updater
import com.google.home.automation.fieldSelect
import com.google.home.matter.MatterEventFactory
import com.google.home.matter.MatterTrait
import com.google.home.matter.MatterTraitFactory
import com.google.home.toDescriptorMap
import java.time.Instant

/**
 * Combines the read-only attribute view, the Matter trait contract and in-place updating. The
 * Updatable type arguments tie updates to this trait's MutableAttributes. The companion object
 * below is both the factory and the home of the automation helpers, and the factory property at
 * the end points back to it.
 */
interface ExtendedDoorLock :
  ExtendedDoorLockTrait.Attributes,
  MatterTrait,
  Updatable<ExtendedDoorLock, ExtendedDoorLockTrait.MutableAttributes> {

  /**
   * Abstract and answered per Attribute entry. The result is left to implementations, and nothing
   * in this file calls it.
   */
  fun supports(attribute: Attribute): Boolean

  /**
   * Each entry records the tag and type metadata for one attribute. The tag is what
   * getAttributeById and the automation Attribute getters match on. isNullable is false for every
   * entry here. Entries without a nested type carry NoOpDescriptor, while the enum-typed entry
   * carries the StructureMode enum descriptor.
   */
  enum class Attribute(
    override val fieldName: String,
    override val tag: UInt,
    override val typeName: String,
    override val typeEnum: Type,
    override val isList: Boolean,
    override val descriptor: Descriptor,
    val isNullable: Boolean
  ) : Field {
    /**
     * Tag 0, a plain Boolean. The automation getter and toStruct both treat it as Boolean?, so an
     * absent value reads as null.
     */
    enableLockHomeAwayAssist (
        "enableLockHomeAwayAssist",
        0u,
        "Boolean",
        Type.Boolean,
        false,
        NoOpDescriptor,
        false
      ),
    /**
     * Tag 1. Its typeName "StructureMode" equals a key in the enum adapter map passed to the trait
     * factory, and toStruct reads the value as a List of StructureMode.
     */
    ignoreAutoRelockOnStructureMode (
        "ignoreAutoRelockOnStructureMode",
        1u,
        "StructureMode",
        Type.Enum,
        false,
        ExtendedDoorLockTrait.StructureMode.enumDescriptor,
        false
      ),
    /**
     * Tags from 65528 up belong to the global attributes and sit far above the trait-specific tags
     * 0 and 1, so the two groups never share a number.
     */
    generatedCommandList (
        "generatedCommandList",
        65528u,
        "UInt",
        Type.UInt,
        false,
        NoOpDescriptor,
        false
      ),
    acceptedCommandList (
        "acceptedCommandList",
        65529u,
        "UInt",
        Type.UInt,
        false,
        NoOpDescriptor,
        false
      ),
    /**
     * No entry uses 65530, so a lookup by that tag finds nothing. attributeList jumps straight
     * from 65529 to 65531.
     */
    attributeList (
        "attributeList",
        65531u,
        "UInt",
        Type.UInt,
        false,
        NoOpDescriptor,
        false
      ),
    /**
     * The only global attribute read as a single UInt rather than a list, both in toStruct and in
     * the automation getter.
     */
    featureMap (
        "featureMap",
        65532u,
        "UInt",
        Type.UInt,
        false,
        NoOpDescriptor,
        false
      ),
    /**
     * The only UShort in the enum. The automation getter and toStruct use UShort too, so a change
     * here must be made in all three places.
     */
    clusterRevision (
        "clusterRevision",
        65533u,
        "UShort",
        Type.UShort,
        false,
        NoOpDescriptor,
        false
      ),
    /**
     * The lone semicolon ends the entry list so the companion object can follow inside the enum
     * body.
     */
    ;
    companion object {
      /**
       * Referenced as Attribute.StructDescriptor when the trait factory is built, so this object
       * is how attribute field maps become AttributesImpl values.
       */
      val StructDescriptor =
    object : StructDescriptor {
      // Computed once when the object is created, from every Attribute entry through
      // toDescriptorMap, and keyed by UInt.
      override val fields: Map<UInt, Field> = Attribute.entries.toDescriptorMap()

      // Casts each map entry to its Kotlin type. The first two use nullable casts, so a missing
      // key gives null. The last five use non-null casts, so a missing key throws when the cast
      // runs. The List casts check only that the value is some List, because element types are
      // erased at run time, so a wrong element type shows up later when an element is read.
      override fun toStruct(fields: Map<Field, Any>): ClusterStruct {
        return ExtendedDoorLockTrait.AttributesImpl(
    enableLockHomeAwayAssist = fields[Attribute.enableLockHomeAwayAssist] as Boolean? ,
    ignoreAutoRelockOnStructureMode = fields[Attribute.ignoreAutoRelockOnStructureMode] as List<ExtendedDoorLockTrait.StructureMode>? ,
    generatedCommandList = fields[Attribute.generatedCommandList] as List<UInt>,
    acceptedCommandList = fields[Attribute.acceptedCommandList] as List<UInt>,
    attributeList = fields[Attribute.attributeList] as List<UInt>,
    featureMap = fields[Attribute.featureMap] as UInt,
    clusterRevision = fields[Attribute.clusterRevision] as UShort,
        )
      }
    }
  }
  }

  /**
   * Wraps a decoded LockStateChange payload and adds event metadata. Payload properties and field
   * lookup forward to eventPayload, while eventId, timestamp, importance and number belong to the
   * event itself. The default eventName is the same string that is passed to MatterEventFactory in
   * the companion.
   */
  class LockStateChangeEvent(
    override val eventName: String = "LockStateChange",
    private val timestampInMs: Long,
    override val eventImportance: EventImportance,
    override val eventNumber: ULong,
    private val eventPayload: ExtendedDoorLockTrait.LockStateChange
  ) : Event, ExtendedDoorLockTrait.LockStateChange {
    /**
     * Comes from the adapter id rather than from instance data, so every event of this class has
     * the same eventId. The same toString() value keys this class in the trait factory's event
     * map.
     */
    override val eventId: Id = Id(ExtendedDoorLockTrait.LockStateChangeImpl.Adapter.id.toString())
    /**
     * Computed once at construction from milliseconds since the epoch. For example, timestampInMs
     * 1500 becomes an Instant one second and 500 milliseconds after the epoch.
     */
    override val timestamp: Instant = Instant.ofEpochMilli(timestampInMs)
    /**
     * This getter and the ones below read through to eventPayload on each access, so they return
     * whatever the payload returns, nulls included.
     */
    override val priority: UInt?
      get() = eventPayload.priority
    override val lock_operation_type: ExtendedDoorLockTrait.LockOperationTypeEnum?
      get() = eventPayload.lock_operation_type
    override val lock_operation_source: ExtendedDoorLockTrait.LockOperationSourceEnum?
      get() = eventPayload.lock_operation_source
    override val user_index: UInt?
      get() = eventPayload.user_index
    override val user_id: Long?
      get() = eventPayload.user_id
    override val fabric_index: UInt?
      get() = eventPayload.fabric_index
    override val actor_name: String?
      get() = eventPayload.actor_name
    override val timeStampSeconds: Long?
      get() = eventPayload.timeStampSeconds
    /**
     * Delegated unchanged, so the meaning of a tag here is whatever the payload implements.
     */
    override fun getFieldValueById(tagId: UInt): Any? = eventPayload.getFieldValueById(tagId)
    /**
     * Uses the payload's descriptor, not EventFields.StructDescriptor directly.
     */
    override val descriptor: StructDescriptor
      get() = eventPayload.descriptor

    /**
     * Adds hashCode times 31 for each of the six values that equals compares, plus 1 for the
     * first. Equal events therefore hash alike. For example, if all six part hashes were 1, the
     * result is 32 + 5 * 31 = 187. Int overflow wraps silently.
     */
    override fun hashCode(): Int {
      var result = eventId.hashCode() * 31 + 1
      result += eventName.hashCode() * 31
      result += timestamp.hashCode() * 31
      result += eventImportance.hashCode() * 31
      result += eventNumber.hashCode() * 31
      result += eventPayload.hashCode() * 31
      return result
    }

    /**
     * Compares the same six values that hashCode uses, with eventPayload compared by its own
     * equals. An event of any other class is never equal, even if its payload matches.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other == null || other !is LockStateChangeEvent) {
        return false
      }
      if (eventId != other.eventId) {
        return false
      }
      if (eventName != other.eventName) {
        return false
      }
      if (timestamp != other.timestamp) {
        return false
      }
      if (eventImportance != other.eventImportance) {
        return false
      }
      if (eventNumber != other.eventNumber) {
        return false
      }
      if (eventPayload != other.eventPayload) {
        return false
      }
      return true
    }

    /**
     * Tag metadata for the payload fields, numbered 0 to 7 in declaration order.
     * getEventFieldById, toStruct and the companion's fieldSelect helpers all use these entries,
     * and the literal tags in the EventField getters repeat these numbers.
     */
    enum class EventFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      val isNullable: Boolean
    ) : Field {
      /**
       * Tag 0. isNullable is false for every entry in this enum.
       */
      priority("priority", 0u, "UInt", Type.UInt, false, NoOpDescriptor, false),
      /**
       * Both enum-typed fields carry NoOpDescriptor here. Their typeName strings equal keys of the
       * enum adapter map handed to the trait factory.
       */
      lock_operation_type(
        "lock_operation_type",
        1u,
        "LockOperationTypeEnum",
        Type.Enum,
        false,
        NoOpDescriptor,
        false
      ),
      lock_operation_source(
        "lock_operation_source",
        2u,
        "LockOperationSourceEnum",
        Type.Enum,
        false,
        NoOpDescriptor,
        false
      ),
      user_index("user_index", 3u, "UInt", Type.UInt, false, NoOpDescriptor, false),
      user_id("user_id", 4u, "Long", Type.Long, false, NoOpDescriptor, false),
      fabric_index("fabric_index", 5u, "UInt", Type.UInt, false, NoOpDescriptor, false),
      actor_name("actor_name", 6u, "String", Type.String, false, NoOpDescriptor, false),
      /**
       * Tag 7, the last one, so valid tags for this event run from 0 to 7.
       */
      timeStampSeconds(
        "timeStampSeconds",
        7u,
        "Long",
        Type.Long,
        false,
        NoOpDescriptor,
        false
      );

      companion object {
        /**
         * Maps a field map keyed by EventFields entries to a LockStateChangeImpl, using the
         * entries declared above as keys.
         */
        val StructDescriptor =
          object : StructDescriptor {
            override val fields: Map<UInt, Field> = EventFields.entries.toDescriptorMap()

            // Every cast here is nullable, so a field missing from the map becomes null instead of
            // throwing. A present value of the wrong type still throws ClassCastException.
            override fun toStruct(fields: Map<Field, Any>): ClusterStruct {
              return ExtendedDoorLockTrait.LockStateChangeImpl(
                priority = fields[EventFields.priority] as UInt?,
                lock_operation_type = fields[EventFields.lock_operation_type] as ExtendedDoorLockTrait.LockOperationTypeEnum?,
                lock_operation_source = fields[EventFields.lock_operation_source] as ExtendedDoorLockTrait.LockOperationSourceEnum?,
                user_index = fields[EventFields.user_index] as UInt?,
                user_id = fields[EventFields.user_id] as Long?,
                fabric_index = fields[EventFields.fabric_index] as UInt?,
                actor_name = fields[EventFields.actor_name] as String?,
                timeStampSeconds = fields[EventFields.timeStampSeconds] as Long?,
              )
            }
          }
      }
    }

    /**
     * Acts as this event's factory. MatterEventFactory receives the adapter id, the event name,
     * the adapter and the constructor reference, so decoded events are built through the class
     * constructor. The same object is the value for this event in the trait factory's event map,
     * and it also holds the automation helpers below.
     */
    companion object : EventFactory<LockStateChangeEvent>(
          MatterEventFactory(
            ExtendedDoorLockTrait.LockStateChangeImpl.Adapter.id, "LockStateChange", ExtendedDoorLockTrait.LockStateChangeImpl.Adapter,
            ::LockStateChangeEvent)) {
          /**
           * Each getter builds a new EventField from the adapter's traitId and a literal tag. Each
           * literal equals the tag of the EventFields entry with the same name, such as 0u for
           * priority, and that equality has to be kept by hand.
           */
          val priority
            get() = EventField<UInt>(ExtendedDoorLockTrait.LockStateChangeImpl.Adapter.id.traitId, 0u)
          val lock_operation_type
            get() =
              EventField<ExtendedDoorLockTrait.LockOperationTypeEnum>(
                ExtendedDoorLockTrait.LockStateChangeImpl.Adapter.id.traitId, 1u)
          val lock_operation_source
            get() =
              EventField<ExtendedDoorLockTrait.LockOperationSourceEnum>(
                ExtendedDoorLockTrait.LockStateChangeImpl.Adapter.id.traitId, 2u)
          val user_index
            get() =
              EventField<UInt>(
                ExtendedDoorLockTrait.LockStateChangeImpl.Adapter.id.traitId, 3u)
          val user_id
            get() =
              EventField<Long?>(
                ExtendedDoorLockTrait.LockStateChangeImpl.Adapter.id.traitId, 4u)
          val fabric_index
            get() =
              EventField<UInt>(
                ExtendedDoorLockTrait.LockStateChangeImpl.Adapter.id.traitId, 5u)
          val actor_name
            get() =
              EventField<String>(
                ExtendedDoorLockTrait.LockStateChangeImpl.Adapter.id.traitId, 6u)
          val timeStampSeconds
            get() =
              EventField<Long?>(
                ExtendedDoorLockTrait.LockStateChangeImpl.Adapter.id.traitId, 7u)

          /**
           * Performs a linear search of the entries by tag. For example, 3u gives user_index,
           * while 8u, outside 0 to 7, gives null.
           */
          override fun getEventFieldById(tagId: UInt): Field? {
            return EventFields.values().find { it.tag == tagId }
          }

            /**
             * Each extension wraps the receiving expression in fieldSelect with the matching
             * EventFields entry, so an automation condition can read one payload field through its
             * Field metadata.
             */
            fun TypedExpression<out LockStateChangeEvent>.getPriority(): TypedExpression<UInt> =
              fieldSelect(this, EventFields.priority)

            fun TypedExpression<out LockStateChangeEvent>.getLock_operation_type(): TypedExpression<ExtendedDoorLockTrait.LockOperationTypeEnum> =
              fieldSelect(this, EventFields.lock_operation_type)

            fun TypedExpression<out LockStateChangeEvent>.getLock_operation_source(): TypedExpression<ExtendedDoorLockTrait.LockOperationSourceEnum> =
              fieldSelect(this, EventFields.lock_operation_source)

            fun TypedExpression<out LockStateChangeEvent>.getUser_index(): TypedExpression<UInt> =
              fieldSelect(this, EventFields.user_index)

            fun TypedExpression<out LockStateChangeEvent>.getUser_id(): TypedExpression<Long?> =
              fieldSelect(this, EventFields.user_id)

            fun TypedExpression<out LockStateChangeEvent>.getFabric_index(): TypedExpression<UInt> =
              fieldSelect(this, EventFields.fabric_index)

            fun TypedExpression<out LockStateChangeEvent>.getActor_name(): TypedExpression<String> =
              fieldSelect(this, EventFields.actor_name)

            fun TypedExpression<out LockStateChangeEvent>.getTimeStampSeconds():
              TypedExpression<Long?> =
              fieldSelect(this, EventFields.timeStampSeconds)
        }
  }
  /**
   * Works the same way as LockStateChangeEvent, for a payload with two fields. The same eventId,
   * equality and hashing rules apply.
   */
  class PrivacyModeStateChangeEvent(
    override val eventName: String = "PrivacyModeStateChange",
    private val timestampInMs: Long,
    override val eventImportance: EventImportance,
    override val eventNumber: ULong,
    private val eventPayload: ExtendedDoorLockTrait.PrivacyModeStateChange
  ) : Event, ExtendedDoorLockTrait.PrivacyModeStateChange {
    /**
     * Shared by every instance of this class, and equal to this event's key in the trait factory's
     * event map.
     */
    override val eventId: Id = Id(ExtendedDoorLockTrait.PrivacyModeStateChangeImpl.Adapter.id.toString())
    /**
     * Uses the same epoch-millisecond conversion as the other event classes.
     */
    override val timestamp: Instant = Instant.ofEpochMilli(timestampInMs)
    /**
     * Read through from the payload on each access.
     */
    override val privacy_mode_on: Boolean?
      get() = eventPayload.privacy_mode_on
    override val privacy_mode_actor: ExtendedDoorLockTrait.PrivacyModeActor?
      get() = eventPayload.privacy_mode_actor
    override fun getFieldValueById(tagId: UInt): Any? = eventPayload.getFieldValueById(tagId)
    override val descriptor: StructDescriptor
      get() = eventPayload.descriptor

    /**
     * Uses the same additive scheme as LockStateChangeEvent.hashCode, over the same six values
     * that equals checks.
     */
    override fun hashCode(): Int {
      var result = eventId.hashCode() * 31 + 1
      result += eventName.hashCode() * 31
      result += timestamp.hashCode() * 31
      result += eventImportance.hashCode() * 31
      result += eventNumber.hashCode() * 31
      result += eventPayload.hashCode() * 31
      return result
    }

    /**
     * Events must be the same class and agree on id, name, timestamp, importance, number and
     * payload.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other == null || other !is PrivacyModeStateChangeEvent) {
        return false
      }
      if (eventId != other.eventId) {
        return false
      }
      if (eventName != other.eventName) {
        return false
      }
      if (timestamp != other.timestamp) {
        return false
      }
      if (eventImportance != other.eventImportance) {
        return false
      }
      if (eventNumber != other.eventNumber) {
        return false
      }
      if (eventPayload != other.eventPayload) {
        return false
      }
      return true
    }

    /**
     * Two fields, tags 0 and 1. getEventFieldById returns null for any other tag.
     */
    enum class EventFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      val isNullable: Boolean
    ) : Field {
      privacy_mode_on("privacy_mode_on", 0u, "Boolean", Type.Boolean, false, NoOpDescriptor, false),
      /**
       * The only struct-typed event field in this file. It carries Type.Struct, and the
       * PrivacyModeActor adapter serves as its descriptor instead of NoOpDescriptor.
       */
      privacy_mode_actor(
        "privacy_mode_actor",
        1u,
        "PrivacyModeActor",
        Type.Struct,
        false,
        ExtendedDoorLockTrait.PrivacyModeActor.Adapter,
        false,
      );

      companion object {
        val StructDescriptor =
          object : StructDescriptor {
            override val fields: Map<UInt, Field> = EventFields.entries.toDescriptorMap()

            // Both casts are nullable, so an empty map gives an Impl whose two fields are null.
            override fun toStruct(fields: Map<Field, Any>): ClusterStruct {
              return ExtendedDoorLockTrait.PrivacyModeStateChangeImpl(
                privacy_mode_on = fields[EventFields.privacy_mode_on] as Boolean?,
                privacy_mode_actor = fields[EventFields.privacy_mode_actor] as ExtendedDoorLockTrait.PrivacyModeActor?,
              )
            }
          }
      }
    }

    /**
     * Registers PrivacyModeStateChangeEvent's constructor with MatterEventFactory and serves as
     * its value in the trait factory's event map.
     */
    companion object : EventFactory<PrivacyModeStateChangeEvent>(
          MatterEventFactory(
            ExtendedDoorLockTrait.PrivacyModeStateChangeImpl.Adapter.id, "PrivacyModeStateChange", ExtendedDoorLockTrait.PrivacyModeStateChangeImpl.Adapter,
            ::PrivacyModeStateChangeEvent)) {
          /**
           * The literal tags 0u and 1u must match the EventFields entries of the same names.
           */
          val privacy_mode_on
            get() =
              EventField<Boolean?>(
                ExtendedDoorLockTrait.PrivacyModeStateChangeImpl.Adapter.id.traitId, 0u)
          val privacy_mode_actor
            get() =
              EventField<ExtendedDoorLockTrait.PrivacyModeActor>(
                ExtendedDoorLockTrait.PrivacyModeStateChangeImpl.Adapter.id.traitId, 1u)

          /**
           * For example, 1u gives privacy_mode_actor and 2u gives null.
           */
          override fun getEventFieldById(tagId: UInt): Field? {
            return EventFields.values().find { it.tag == tagId }
          }

            /**
             * Lets automation expressions read the Boolean flag or the actor struct through
             * fieldSelect.
             */
            fun TypedExpression<out PrivacyModeStateChangeEvent>.getPrivacy_mode_on():
              TypedExpression<Boolean?> =
              fieldSelect(this, EventFields.privacy_mode_on)

            fun TypedExpression<out PrivacyModeStateChangeEvent>.getPrivacy_mode_actor():
              TypedExpression<ExtendedDoorLockTrait.PrivacyModeActor> =
              fieldSelect(this, EventFields.privacy_mode_actor)
        }
  }
  /**
   * Wraps a one-field payload in the same way as the other event classes.
   */
  class IncorrectPincodeUsedEvent(
    override val eventName: String = "IncorrectPincodeUsed",
    private val timestampInMs: Long,
    override val eventImportance: EventImportance,
    override val eventNumber: ULong,
    private val eventPayload: ExtendedDoorLockTrait.IncorrectPincodeUsed
  ) : Event, ExtendedDoorLockTrait.IncorrectPincodeUsed {
    /**
     * The same id for every instance, and the key used for this class in the trait factory's event
     * map.
     */
    override val eventId: Id = Id(ExtendedDoorLockTrait.IncorrectPincodeUsedImpl.Adapter.id.toString())
    /**
     * Derived from epoch milliseconds at construction.
     */
    override val timestamp: Instant = Instant.ofEpochMilli(timestampInMs)
    /**
     * Forwarded from the payload and null whenever the payload holds null.
     */
    override val incorrect_pincode_attempts: UInt?
      get() = eventPayload.incorrect_pincode_attempts
    override fun getFieldValueById(tagId: UInt): Any? = eventPayload.getFieldValueById(tagId)
    override val descriptor: StructDescriptor
      get() = eventPayload.descriptor

    /**
     * Uses the same six-part additive hash as the other events.
     */
    override fun hashCode(): Int {
      var result = eventId.hashCode() * 31 + 1
      result += eventName.hashCode() * 31
      result += timestamp.hashCode() * 31
      result += eventImportance.hashCode() * 31
      result += eventNumber.hashCode() * 31
      result += eventPayload.hashCode() * 31
      return result
    }

    /**
     * Compares the six values that the hash uses.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other == null || other !is IncorrectPincodeUsedEvent) {
        return false
      }
      if (eventId != other.eventId) {
        return false
      }
      if (eventName != other.eventName) {
        return false
      }
      if (timestamp != other.timestamp) {
        return false
      }
      if (eventImportance != other.eventImportance) {
        return false
      }
      if (eventNumber != other.eventNumber) {
        return false
      }
      if (eventPayload != other.eventPayload) {
        return false
      }
      return true
    }

    /**
     * A single-entry field set, so 0 is the only valid tag.
     */
    enum class EventFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      val isNullable: Boolean
    ) : Field {
      /**
       * Tag 0, read as a UInt.
       */
      incorrect_pincode_attempts(
        "incorrect_pincode_attempts",
        0u,
        "UInt",
        Type.UInt,
        false,
        NoOpDescriptor,
        false
      );

      companion object {
        val StructDescriptor =
          object : StructDescriptor {
            override val fields: Map<UInt, Field> = EventFields.entries.toDescriptorMap()

            // With one nullable cast, an empty map gives an IncorrectPincodeUsedImpl whose count
            // is null.
            override fun toStruct(fields: Map<Field, Any>): ClusterStruct {
              return ExtendedDoorLockTrait.IncorrectPincodeUsedImpl(
                incorrect_pincode_attempts = fields[EventFields.incorrect_pincode_attempts] as UInt?,
              )
            }
          }
      }
    }

    /**
     * Registers this event's constructor and name with MatterEventFactory.
     */
    companion object : EventFactory<IncorrectPincodeUsedEvent>(
          MatterEventFactory(
            ExtendedDoorLockTrait.IncorrectPincodeUsedImpl.Adapter.id, "IncorrectPincodeUsed", ExtendedDoorLockTrait.IncorrectPincodeUsedImpl.Adapter,
            ::IncorrectPincodeUsedEvent)) {
          /**
           * Literal tag 0u, equal to the EventFields entry.
           */
          val incorrect_pincode_attempts
            get() =
              EventField<UInt>(
                ExtendedDoorLockTrait.IncorrectPincodeUsedImpl.Adapter.id.traitId, 0u)

          /**
           * Only 0u finds an entry, and every other tag gives null.
           */
          override fun getEventFieldById(tagId: UInt): Field? {
            return EventFields.values().find { it.tag == tagId }
          }

            /**
             * Exposes the attempt count to automation expressions as a UInt.
             */
            fun TypedExpression<out IncorrectPincodeUsedEvent>.getIncorrect_pincode_attempts():
              TypedExpression<UInt> =
              fieldSelect(this, EventFields.incorrect_pincode_attempts)
        }
  }
  /**
   * Wraps a payload that holds only a guest name.
   */
  class GuestPincodeFirstUsedEvent(
    override val eventName: String = "GuestPincodeFirstUsed",
    private val timestampInMs: Long,
    override val eventImportance: EventImportance,
    override val eventNumber: ULong,
    private val eventPayload: ExtendedDoorLockTrait.GuestPincodeFirstUsed
  ) : Event, ExtendedDoorLockTrait.GuestPincodeFirstUsed {
    /**
     * The same id for every instance, and the key for this class in the trait factory's event map.
     */
    override val eventId: Id = Id(ExtendedDoorLockTrait.GuestPincodeFirstUsedImpl.Adapter.id.toString())
    /**
     * Converted from epoch milliseconds once.
     */
    override val timestamp: Instant = Instant.ofEpochMilli(timestampInMs)
    /**
     * Forwarded from the payload.
     */
    override val guest_name: String?
      get() = eventPayload.guest_name
    override fun getFieldValueById(tagId: UInt): Any? = eventPayload.getFieldValueById(tagId)
    override val descriptor: StructDescriptor
      get() = eventPayload.descriptor

    /**
     * Hashed the same way as the other event classes.
     */
    override fun hashCode(): Int {
      var result = eventId.hashCode() * 31 + 1
      result += eventName.hashCode() * 31
      result += timestamp.hashCode() * 31
      result += eventImportance.hashCode() * 31
      result += eventNumber.hashCode() * 31
      result += eventPayload.hashCode() * 31
      return result
    }

    /**
     * Equality over the six values used by the hash.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other == null || other !is GuestPincodeFirstUsedEvent) {
        return false
      }
      if (eventId != other.eventId) {
        return false
      }
      if (eventName != other.eventName) {
        return false
      }
      if (timestamp != other.timestamp) {
        return false
      }
      if (eventImportance != other.eventImportance) {
        return false
      }
      if (eventNumber != other.eventNumber) {
        return false
      }
      if (eventPayload != other.eventPayload) {
        return false
      }
      return true
    }

    /**
     * One field, tag 0.
     */
    enum class EventFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      val isNullable: Boolean
    ) : Field {
      /**
       * Tag 0, a String.
       */
      guest_name("guest_name", 0u, "String", Type.String, false, NoOpDescriptor, false);

      companion object {
        val StructDescriptor =
          object : StructDescriptor {
            override val fields: Map<UInt, Field> = EventFields.entries.toDescriptorMap()

            // An empty map gives an Impl with a null guest_name rather than an exception.
            override fun toStruct(fields: Map<Field, Any>): ClusterStruct {
              return ExtendedDoorLockTrait.GuestPincodeFirstUsedImpl(
                guest_name = fields[EventFields.guest_name] as String?,
              )
            }
          }
      }
    }

    /**
     * Registers the constructor for this event.
     */
    companion object : EventFactory<GuestPincodeFirstUsedEvent>(
          MatterEventFactory(
            ExtendedDoorLockTrait.GuestPincodeFirstUsedImpl.Adapter.id, "GuestPincodeFirstUsed", ExtendedDoorLockTrait.GuestPincodeFirstUsedImpl.Adapter,
            ::GuestPincodeFirstUsedEvent)) {
          /**
           * Literal tag 0u, matching EventFields.guest_name.
           */
          val guest_name
            get() =
              EventField<String>(
                ExtendedDoorLockTrait.GuestPincodeFirstUsedImpl.Adapter.id.traitId, 0u)

          /**
           * Returns guest_name for 0u and null for anything else.
           */
          override fun getEventFieldById(tagId: UInt): Field? {
            return EventFields.values().find { it.tag == tagId }
          }

            /**
             * Selects the guest name inside an automation expression.
             */
            fun TypedExpression<out GuestPincodeFirstUsedEvent>.getGuest_name():
              TypedExpression<String> =
              fieldSelect(this, EventFields.guest_name)
        }
  }
  /**
   * Wraps a three-field payload, with the same metadata, equality and hashing rules as the other
   * events.
   */
  class PincodeChangedEvent(
    override val eventName: String = "PincodeChanged",
    private val timestampInMs: Long,
    override val eventImportance: EventImportance,
    override val eventNumber: ULong,
    private val eventPayload: ExtendedDoorLockTrait.PincodeChanged
  ) : Event, ExtendedDoorLockTrait.PincodeChanged {
    /**
     * Shared by all instances and used as this event's key in the trait factory.
     */
    override val eventId: Id = Id(ExtendedDoorLockTrait.PincodeChangedImpl.Adapter.id.toString())
    /**
     * Converted from epoch milliseconds at construction.
     */
    override val timestamp: Instant = Instant.ofEpochMilli(timestampInMs)
    /**
     * The getters forward to the payload on each access.
     */
    override val user_id: Long?
      get() = eventPayload.user_id
    override val guest_name: String?
      get() = eventPayload.guest_name
    override val pincode_change_reason: ExtendedDoorLockTrait.PincodeChangeReasonEnum?
      get() = eventPayload.pincode_change_reason
    override fun getFieldValueById(tagId: UInt): Any? = eventPayload.getFieldValueById(tagId)
    override val descriptor: StructDescriptor
      get() = eventPayload.descriptor

    /**
     * Additive hash over the six values that equals compares.
     */
    override fun hashCode(): Int {
      var result = eventId.hashCode() * 31 + 1
      result += eventName.hashCode() * 31
      result += timestamp.hashCode() * 31
      result += eventImportance.hashCode() * 31
      result += eventNumber.hashCode() * 31
      result += eventPayload.hashCode() * 31
      return result
    }

    /**
     * Compares class, id, name, timestamp, importance, number and payload.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other == null || other !is PincodeChangedEvent) {
        return false
      }
      if (eventId != other.eventId) {
        return false
      }
      if (eventName != other.eventName) {
        return false
      }
      if (timestamp != other.timestamp) {
        return false
      }
      if (eventImportance != other.eventImportance) {
        return false
      }
      if (eventNumber != other.eventNumber) {
        return false
      }
      if (eventPayload != other.eventPayload) {
        return false
      }
      return true
    }

    /**
     * Three fields, tags 0 to 2.
     */
    enum class EventFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      val isNullable: Boolean
    ) : Field {
      /**
       * user_id is tag 0 here but tag 4 in LockStateChangeEvent.EventFields, so tags are unique
       * only within one event's field set and must not be reused across events.
       */
      user_id("user_id", 0u, "Long", Type.Long, false, NoOpDescriptor, false),
      guest_name("guest_name", 1u, "String", Type.String, false, NoOpDescriptor, false),
      /**
       * Tag 2, an enum whose typeName equals a key in the trait factory's enum adapter map.
       */
      pincode_change_reason(
        "pincode_change_reason",
        2u,
        "PincodeChangeReasonEnum",
        Type.Enum,
        false,
        NoOpDescriptor,
        false
      );

      companion object {
        val StructDescriptor =
          object : StructDescriptor {
            override val fields: Map<UInt, Field> = EventFields.entries.toDescriptorMap()

            // All casts are nullable, so missing fields become null.
            override fun toStruct(fields: Map<Field, Any>): ClusterStruct {
              return ExtendedDoorLockTrait.PincodeChangedImpl(
                user_id = fields[EventFields.user_id] as Long?,
                guest_name = fields[EventFields.guest_name] as String?,
                pincode_change_reason = fields[EventFields.pincode_change_reason] as ExtendedDoorLockTrait.PincodeChangeReasonEnum?,
              )
            }
          }
      }
    }

    /**
     * Registers this event's constructor, name and adapter with MatterEventFactory.
     */
    companion object : EventFactory<PincodeChangedEvent>(
          MatterEventFactory(
            ExtendedDoorLockTrait.PincodeChangedImpl.Adapter.id, "PincodeChanged", ExtendedDoorLockTrait.PincodeChangedImpl.Adapter,
            ::PincodeChangedEvent)) {
          /**
           * The literal tags 0u to 2u here must stay equal to the entries above, not to the
           * LockStateChange numbering.
           */
          val user_id
            get() =
              EventField<Long?>(
                ExtendedDoorLockTrait.PincodeChangedImpl.Adapter.id.traitId, 0u)
          val guest_name
            get() =
              EventField<String>(
                ExtendedDoorLockTrait.PincodeChangedImpl.Adapter.id.traitId, 1u)
          val pincode_change_reason
            get() =
              EventField<ExtendedDoorLockTrait.PincodeChangeReasonEnum>(
                ExtendedDoorLockTrait.PincodeChangedImpl.Adapter.id.traitId, 2u)

          /**
           * For example, 2u gives pincode_change_reason and 3u gives null.
           */
          override fun getEventFieldById(tagId: UInt): Field? {
            return EventFields.values().find { it.tag == tagId }
          }

            /**
             * fieldSelect helpers for the three payload fields in automation expressions.
             */
            fun TypedExpression<out PincodeChangedEvent>.getUser_id(): TypedExpression<Long?> =
              fieldSelect(this, EventFields.user_id)

            fun TypedExpression<out PincodeChangedEvent>.getGuest_name():
              TypedExpression<String> =
              fieldSelect(this, EventFields.guest_name)

            fun TypedExpression<out PincodeChangedEvent>.getPincode_change_reason():
              TypedExpression<ExtendedDoorLockTrait.PincodeChangeReasonEnum> =
              fieldSelect(this, EventFields.pincode_change_reason)
        }
  }

  /**
   * Registers the trait. MatterTraitFactory receives the trait id, the attributes adapter,
   * Attribute.StructDescriptor, enum adapters keyed by type name, the implementation constructor,
   * and the five event companions keyed by each event adapter's id string. Those keys use the same
   * toString() as each event's eventId, so the two stay in step. The other mapOf() arguments are
   * empty.
   */
  companion object :
    TraitFactory<ExtendedDoorLock>(
      MatterTraitFactory(
        ExtendedDoorLockTrait.id,
        ExtendedDoorLockTrait.Attributes.Adapter,
        Attribute.StructDescriptor,
        mapOf(
          "StructureMode" to ExtendedDoorLockTrait.StructureMode.adapter,
          "LockOperationTypeEnum" to ExtendedDoorLockTrait.LockOperationTypeEnum.adapter,
          "LockOperationSourceEnum" to ExtendedDoorLockTrait.LockOperationSourceEnum.adapter,
          "PrivacyModeActorMethodEnum" to ExtendedDoorLockTrait.PrivacyModeActorMethodEnum.adapter,
          "PincodeChangeReasonEnum" to ExtendedDoorLockTrait.PincodeChangeReasonEnum.adapter),
        mapOf(),
        // Builds the trait instance from the factory's three inputs.
        ::ExtendedDoorLockImpl,
        mapOf(
          ExtendedDoorLockTrait.LockStateChangeImpl.Adapter.id.toString() to
            ExtendedDoorLock.LockStateChangeEvent,
          ExtendedDoorLockTrait.PrivacyModeStateChangeImpl.Adapter.id.toString() to
            ExtendedDoorLock.PrivacyModeStateChangeEvent,
          ExtendedDoorLockTrait.IncorrectPincodeUsedImpl.Adapter.id.toString() to
            ExtendedDoorLock.IncorrectPincodeUsedEvent,
          ExtendedDoorLockTrait.GuestPincodeFirstUsedImpl.Adapter.id.toString() to
            ExtendedDoorLock.GuestPincodeFirstUsedEvent,
          ExtendedDoorLockTrait.PincodeChangedImpl.Adapter.id.toString() to
            ExtendedDoorLock.PincodeChangedEvent,
        ),
        mapOf())) {

    /**
     * Performs a linear search by tag. For example, 65533u gives clusterRevision, and 65530u,
     * which no entry uses, gives null.
     */
    override fun getAttributeById(tagId: UInt): Field? {
      return Attribute.values().find { it.tag == tagId }
    }

    /**
     * Matches the enum constant's name, not fieldName. The two are spelled alike for every entry,
     * so "featureMap" finds featureMap, but renaming a constant would change lookups. The
     * comparison is case-sensitive.
     */
    override fun getAttributeByName(name: String): Field? {
      return Attribute.values().find { it.name == name }
    }
    /**
     * Each access creates a new automation Attribute from the trait id and the entry's tag, so the
     * tags come from the enum and are not repeated by hand.
     */
    val enableLockHomeAwayAssist
      get() =
        com.google.home.automation.Attribute<Boolean?>(
          ExtendedDoorLockTrait.id.traitId, Attribute.enableLockHomeAwayAssist.tag
        )
    /**
     * Typed as a nullable List of StructureMode, matching the cast in toStruct.
     */
    val ignoreAutoRelockOnStructureMode
      get() =
        com.google.home.automation.Attribute<List<ExtendedDoorLockTrait.StructureMode>?>(
          ExtendedDoorLockTrait.id.traitId, Attribute.ignoreAutoRelockOnStructureMode.tag
        )
    /**
     * The global attributes are typed non-null here, in line with their non-null casts in
     * toStruct.
     */
    val generatedCommandList
      get() =
        com.google.home.automation.Attribute<List<UInt>>(
          ExtendedDoorLockTrait.id.traitId, Attribute.generatedCommandList.tag
        )
    val acceptedCommandList
      get() =
        com.google.home.automation.Attribute<List<UInt>>(
          ExtendedDoorLockTrait.id.traitId, Attribute.acceptedCommandList.tag
        )
    val attributeList
      get() =
        com.google.home.automation.Attribute<List<UInt>>(
          ExtendedDoorLockTrait.id.traitId, Attribute.attributeList.tag
        )
    val featureMap
      get() =
        com.google.home.automation.Attribute<UInt>(
          ExtendedDoorLockTrait.id.traitId, Attribute.featureMap.tag
        )
    val clusterRevision
      get() =
        com.google.home.automation.Attribute<UShort>(
          ExtendedDoorLockTrait.id.traitId, Attribute.clusterRevision.tag
        )
    /**
     * Only the two trait-specific attributes get setters. Each call adds an AttributeToUpdate that
     * pairs the Attribute entry with the value, and leaves the write itself to whatever consumes
     * attributesToUpdate.
     */
    fun Updater<ExtendedDoorLock>.setEnableLockHomeAwayAssist(value: Boolean) {
      attributesToUpdate += AttributeToUpdate(Attribute.enableLockHomeAwayAssist, value)
    }
    /**
     * Takes the whole mode list as one value, and the parameter type rules out null.
     */
    fun Updater<ExtendedDoorLock>.setIgnoreAutoRelockOnStructureMode(value: List<ExtendedDoorLockTrait.StructureMode>) {
      attributesToUpdate += AttributeToUpdate(Attribute.ignoreAutoRelockOnStructureMode, value)
    }

    /**
     * These helpers select one attribute from a trait expression through fieldSelect with its
     * Attribute entry, for use in automation conditions.
     */
    fun TypedExpression<out ExtendedDoorLock>.getEnableLockHomeAwayAssist(): TypedExpression<Boolean> =
      fieldSelect(this, Attribute.enableLockHomeAwayAssist)

    fun TypedExpression<out ExtendedDoorLock>.getIgnoreAutoRelockOnStructureMode(): TypedExpression<List<ExtendedDoorLockTrait.StructureMode>> =
      fieldSelect(this, Attribute.ignoreAutoRelockOnStructureMode)

    fun TypedExpression<out ExtendedDoorLock>.getGeneratedCommandList(): TypedExpression<List<UInt>> =
      fieldSelect(this, Attribute.generatedCommandList)

    fun TypedExpression<out ExtendedDoorLock>.getAcceptedCommandList(): TypedExpression<List<UInt>> =
      fieldSelect(this, Attribute.acceptedCommandList)

    fun TypedExpression<out ExtendedDoorLock>.getAttributeList(): TypedExpression<List<UInt>> =
      fieldSelect(this, Attribute.attributeList)

    fun TypedExpression<out ExtendedDoorLock>.getFeatureMap(): TypedExpression<UInt> =
      fieldSelect(this, Attribute.featureMap)

    fun TypedExpression<out ExtendedDoorLock>.getClusterRevision(): TypedExpression<UShort> =
      fieldSelect(this, Attribute.clusterRevision)

    /**
     * Replaces the default object description with a fixed trait name.
     */
    override fun toString() = "ExtendedDoorLock"
  }

  /**
   * Every implementation returns the companion object, so instances and the interface share one
   * factory.
   */
  override val factory: TraitFactory<ExtendedDoorLock> get() = ExtendedDoorLock
}
