/*
 * Describes the extended operational state trait as a Matter trait: a sealed interface that joins
 * the trait's attributes, its commands and MatterTrait, with a companion that acts as the trait's
 * factory. The companion hands MatterTraitFactory the trait id, the attributes adapter, the
 * attribute struct descriptor, the enum and feature adapters, the implementation constructor,
 * three event factories keyed by event id string, and two command descriptors keyed by request id
 * string. The Attribute enum ties each attribute name to a numeric tag, and its descriptor
 * rebuilds attribute values from a field map. Three event classes wrap a decoded payload with
 * event metadata, and each has its own field enum and factory companion.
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
import com.google.home.automation.EventField
import com.google.home.automation.TypedExpression
import com.google.home.automation.fieldSelect
import com.google.home.matter.MatterEventFactory
import com.google.home.matter.MatterTrait
import com.google.home.matter.MatterTraitFactory
import com.google.home.toDescriptorMap
import java.time.Instant

/**
 * Sealed, so every direct implementation must sit in this package and module. Instance members
 * come from the attributes and commands interfaces it extends; static-style helpers live on the
 * companion.
 */
public sealed interface ExtendedOperationalState :
  ExtendedOperationalStateTrait.Attributes,
  MatterTrait,
  ExtendedOperationalStateCommands {
  /**
   * Every instance reports the companion object as its factory, so all instances share one factory
   * and one set of adapters, descriptors and command tables.
   */
  override val factory: TraitFactory<out ExtendedOperationalState>
    get() = Companion

  /** Whether the trait supports the specified matter attribute. */
  public fun supports(attribute: ExtendedOperationalState.Attribute): Boolean

  /** Whether the trait supports the specified matter command. */
  public fun supports(command: ExtendedOperationalState.Command): Boolean

  /**
   * The starting point of the trait factory pattern. This singleton companion object can be used
   * to access the trait's factory.
   */
  public companion object :
    TraitFactory<ExtendedOperationalState>(
      MatterTraitFactory<ExtendedOperationalState>(
        ExtendedOperationalStateTrait.id,
        ExtendedOperationalStateTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        mapOf(
            "StatusEnum" to ExtendedOperationalStateTrait.StatusEnum.adapter,
          ),
        mapOf(
            "OperationalStateFeature" to ExtendedOperationalStateTrait.OperationalStateFeature.adapter
          ),
        ::ExtendedOperationalStateImpl,
        mapOf(
            ExtendedOperationalStateTrait.StartStopFollowUpImpl.Adapter.id.toString() to
              StartStopFollowUpEvent,
            ExtendedOperationalStateTrait.PauseUnpauseFollowUpImpl.Adapter.id.toString() to
              PauseUnpauseFollowUpEvent,
            ExtendedOperationalStateTrait.StartStopErrorFollowUpImpl.Adapter.id.toString() to
              StartStopErrorFollowUpEvent,
          ),
        listOf(
              ExtendedOperationalStateTrait.StartWithOperationZonesCommand,
              ExtendedOperationalStateTrait.StartWithDurationCommand,
            )
            .associateBy { it.requestId.toString() },
      )
    ) {
    /** The IDs of the trait attributes. */
    public val operationZones:
      com.google.home.automation.Attribute<List<String>>
      get() =
        com.google.home.automation.Attribute(
          ExtendedOperationalStateTrait.id.traitId,
          ExtendedOperationalState.Attribute.operationZones.tag,
        )

    /** The IDs of the trait attributes. */
    public val activeOperationZones:
      com.google.home.automation.Attribute<List<String>>
      get() =
        com.google.home.automation.Attribute(
          ExtendedOperationalStateTrait.id.traitId,
          ExtendedOperationalState.Attribute.activeOperationZones.tag,
        )

    /** The IDs of the trait attributes. */
    public val currentPhaseCountdownTimeSeconds:
      com.google.home.automation.Attribute<UInt>
      get() =
        com.google.home.automation.Attribute(
          ExtendedOperationalStateTrait.id.traitId,
          ExtendedOperationalState.Attribute.currentPhaseCountdownTimeSeconds.tag,
        )

    /** The IDs of the trait attributes. */
    public val minOperationDurationSeconds:
      com.google.home.automation.Attribute<UInt>
      get() =
        com.google.home.automation.Attribute(
          ExtendedOperationalStateTrait.id.traitId,
          ExtendedOperationalState.Attribute.minOperationDurationSeconds.tag,
        )

    /** The IDs of the trait attributes. */
    public val maxOperationDurationSeconds:
      com.google.home.automation.Attribute<UInt>
      get() =
        com.google.home.automation.Attribute(
          ExtendedOperationalStateTrait.id.traitId,
          ExtendedOperationalState.Attribute.maxOperationDurationSeconds.tag,
        )

    /** The IDs of the trait attributes. */
    public val operationCompletionTimestamp:
      com.google.home.automation.Attribute<Long>
      get() =
        com.google.home.automation.Attribute(
          ExtendedOperationalStateTrait.id.traitId,
          ExtendedOperationalState.Attribute.operationCompletionTimestamp.tag,
        )

    /** The IDs of the trait attributes. */
    public val generatedCommandList:
      com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(
          ExtendedOperationalStateTrait.id.traitId,
          ExtendedOperationalState.Attribute.generatedCommandList.tag,
        )

    /** The IDs of the trait attributes. */
    public val acceptedCommandList:
      com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(
          ExtendedOperationalStateTrait.id.traitId,
          ExtendedOperationalState.Attribute.acceptedCommandList.tag,
        )

    /** The IDs of the trait attributes. */
    public val attributeList:
      com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(
          ExtendedOperationalStateTrait.id.traitId,
          ExtendedOperationalState.Attribute.attributeList.tag,
        )

    /** The IDs of the trait attributes. */
    public val featureMap:
      com.google.home.automation.Attribute<UInt>
      get() =
        com.google.home.automation.Attribute(
          ExtendedOperationalStateTrait.id.traitId,
          ExtendedOperationalState.Attribute.featureMap.tag,
        )

    /** The IDs of the trait attributes. */
    public val clusterRevision:
      com.google.home.automation.Attribute<UShort>
      get() =
        com.google.home.automation.Attribute(
          ExtendedOperationalStateTrait.id.traitId,
          ExtendedOperationalState.Attribute.clusterRevision.tag,
        )

    // Extension getter for automation expressions. Given an expression typed as this trait,
    // fieldSelect pairs it with the operationZones enum entry so a rule can read that attribute.
    // The declared List<String> result matches the companion property of the same name.
    public val TypedExpression<out ExtendedOperationalState>.operationZones:
      TypedExpression<List<String>>
      get() = fieldSelect(this, ExtendedOperationalState.Attribute.operationZones)

    // Same pattern for the active zones. The expression's value type must stay in step with the
    // type that toStruct casts this attribute to.
    public val TypedExpression<out ExtendedOperationalState>.activeOperationZones:
      TypedExpression<List<String>>
      get() = fieldSelect(this, ExtendedOperationalState.Attribute.activeOperationZones)

    // Yields a UInt expression; the getters below differ only in the enum entry they select and
    // the value type they declare.
    public val TypedExpression<out ExtendedOperationalState>.currentPhaseCountdownTimeSeconds:
      TypedExpression<UInt>
      get() = fieldSelect(this, ExtendedOperationalState.Attribute.currentPhaseCountdownTimeSeconds)

    public val TypedExpression<out ExtendedOperationalState>.minOperationDurationSeconds:
      TypedExpression<UInt>
      get() = fieldSelect(this, ExtendedOperationalState.Attribute.minOperationDurationSeconds)

    public val TypedExpression<out ExtendedOperationalState>.maxOperationDurationSeconds:
      TypedExpression<UInt>
      get() = fieldSelect(this, ExtendedOperationalState.Attribute.maxOperationDurationSeconds)

    // Declares Long because the completion timestamp is the only Long-typed entry. The toStruct
    // cast uses the same type, so changing one means changing the other.
    public val TypedExpression<out ExtendedOperationalState>.operationCompletionTimestamp:
      TypedExpression<Long>
      get() = fieldSelect(this, ExtendedOperationalState.Attribute.operationCompletionTimestamp)

    public val TypedExpression<out ExtendedOperationalState>.generatedCommandList:
      TypedExpression<List<UInt>>
      get() = fieldSelect(this, ExtendedOperationalState.Attribute.generatedCommandList)

    public val TypedExpression<out ExtendedOperationalState>.acceptedCommandList:
      TypedExpression<List<UInt>>
      get() = fieldSelect(this, ExtendedOperationalState.Attribute.acceptedCommandList)

    public val TypedExpression<out ExtendedOperationalState>.attributeList:
      TypedExpression<List<UInt>>
      get() = fieldSelect(this, ExtendedOperationalState.Attribute.attributeList)

    // featureMap is a UInt that toStruct casts without a null check, so a decoded field map must
    // always contain it.
    public val TypedExpression<out ExtendedOperationalState>.featureMap:
      TypedExpression<UInt>
      get() = fieldSelect(this, ExtendedOperationalState.Attribute.featureMap)

    // clusterRevision is the only UShort attribute, and the same type appears in its enum entry
    // and in its toStruct cast.
    public val TypedExpression<out ExtendedOperationalState>.clusterRevision:
      TypedExpression<UShort>
      get() = fieldSelect(this, ExtendedOperationalState.Attribute.clusterRevision)

    /** Returns the attribute with the given tag. */
    public override fun getAttributeById(tagId: UInt): Field? {
      // Scans all eleven enum entries in declaration order and returns the first whose tag
      // matches, or null. For example, 0xfffcu yields featureMap, while 0x6u matches no entry and
      // yields null.
      return ExtendedOperationalState.Attribute.values().firstOrNull { it.tag == tagId }
    }

    /** Returns the attribute with the given name. */
    public override fun getAttributeByName(name: String): Field? {
      // Matches on the enum constant's name, which for every entry here equals its fieldName
      // string. The comparison is case-sensitive, so "FeatureMap" finds nothing and returns null.
      return ExtendedOperationalState.Attribute.values().firstOrNull { it.name == name }
    }

    /**
     * Creates a [Command] to start the operation with a duration.
     *
     * @param operationZones Indicates to the device the operation zones in which an operation is to
     *   be started
     * @param durationSeconds Indicates to the device in how many seconds the operation is to be
     *   completed
     */
    public fun startWithDuration(
      operationZones: List<String>,
      durationSeconds: UInt,
    ): com.google.home.automation.Command {
      // Builds an automation command addressed to this companion and identified by the
      // start-with-duration request id as a string. The arguments go into a mutable map from
      // request field to value. For example, startWithDuration(listOf("zone1"), 60u) gives a
      // two-entry map: operationZones to that list and durationSeconds to 60u. The id string comes
      // from the same requestId.toString() call that keys the factory's command table, so the two
      // stay aligned.
      return com.google.home.automation.Command(
        ExtendedOperationalState,
        ExtendedOperationalStateTrait.StartWithDurationCommand.requestId.toString(),
        mutableMapOf(
            ExtendedOperationalStateTrait.StartWithDurationCommand.Request.CommandFields
              .operationZones to
              operationZones,
            ExtendedOperationalStateTrait.StartWithDurationCommand.Request.CommandFields
              .durationSeconds to
              durationSeconds,
          ),
      )
    }

    /**
     * Creates a [Command] to start the operation.
     *
     * @param operationZones Indicates to the device the operation zones in which an operation is to
     *   be started
     */
    public fun startWithOperationZones(
      operationZones: List<String>
    ): com.google.home.automation.Command {
      // Same construction with only the operationZones field, so the map holds one entry. The list
      // is stored as given, an empty list included.
      return com.google.home.automation.Command(
        ExtendedOperationalState,
        ExtendedOperationalStateTrait.StartWithOperationZonesCommand.requestId.toString(),
        mutableMapOf(
            ExtendedOperationalStateTrait.StartWithOperationZonesCommand.Request.CommandFields
              .operationZones to
              operationZones
          ),
      )
    }

    // Gives the companion a fixed readable name for string templates and logs, instead of the
    // default class-name-and-hash text.
    public override fun toString(): String {
      return "ExtendedOperationalState"
    }
  }

  /** Attribute for [ExtendedOperationalState]. */
  public enum class Attribute(
    override val fieldName: String,
    public override val tag: UInt,
    override val typeName: String,
    override val typeEnum: Type,
    public override val isList: Boolean,
    override val descriptor: Descriptor,
    public val isNullable: Boolean,
  ) : Field {
    /**
     * Tags 0x0 through 0x5 are the trait's own attributes. The entries from 0xfff8 upward are the
     * Matter global attributes, and their tags skip 0xfffa.
     */
    operationZones(
      descriptor = NoOpDescriptor,
      fieldName = "operationZones",
      tag = 0x0u,
      typeName = "String",
      typeEnum = Type.String,
      isList = false,
      isNullable = false,
    ),
    activeOperationZones(
      descriptor = NoOpDescriptor,
      fieldName = "activeOperationZones",
      tag = 0x1u,
      typeName = "String",
      typeEnum = Type.String,
      isList = false,
      isNullable = false,
    ),
    /**
     * Declared UInt here; toStruct reads it as UInt?, so an absent countdown becomes null rather
     * than an error.
     */
    currentPhaseCountdownTimeSeconds(
      descriptor = NoOpDescriptor,
      fieldName = "currentPhaseCountdownTimeSeconds",
      tag = 0x2u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      isNullable = false,
    ),
    minOperationDurationSeconds(
      descriptor = NoOpDescriptor,
      fieldName = "minOperationDurationSeconds",
      tag = 0x3u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      isNullable = false,
    ),
    maxOperationDurationSeconds(
      descriptor = NoOpDescriptor,
      fieldName = "maxOperationDurationSeconds",
      tag = 0x4u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      isNullable = false,
    ),
    /**
     * The only Long-typed entry; toStruct reads it as Long?, so it may be missing from a field
     * map.
     */
    operationCompletionTimestamp(
      descriptor = NoOpDescriptor,
      fieldName = "operationCompletionTimestamp",
      tag = 0x5u,
      typeName = "Long",
      typeEnum = Type.Long,
      isList = false,
      isNullable = false,
    ),
    /**
     * From here on, toStruct casts every entry to a non-null type. A field map that lacks any of
     * these five, or holds null for one, makes that cast throw.
     */
    generatedCommandList(
      descriptor = NoOpDescriptor,
      fieldName = "generatedCommandList",
      tag = 0xfff8u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      isNullable = false,
    ),
    acceptedCommandList(
      descriptor = NoOpDescriptor,
      fieldName = "acceptedCommandList",
      tag = 0xfff9u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      isNullable = false,
    ),
    attributeList(
      descriptor = NoOpDescriptor,
      fieldName = "attributeList",
      tag = 0xfffbu,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      isNullable = false,
    ),
    featureMap(
      descriptor = NoOpDescriptor,
      fieldName = "featureMap",
      tag = 0xfffcu,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      isNullable = false,
    ),
    /**
     * The semicolon ends the constant list so that the companion object can follow inside the enum
     * body.
     */
    clusterRevision(
      descriptor = NoOpDescriptor,
      fieldName = "clusterRevision",
      tag = 0xfffdu,
      typeName = "UShort",
      typeEnum = Type.UShort,
      isList = false,
      isNullable = false,
    );

    /**
     * Holds the attribute descriptor that the trait companion passes to MatterTraitFactory,
     * linking tag lookup with struct building.
     */
    public companion object {
      public val structDescriptor: StructDescriptor =
        object : StructDescriptor {
          // Built once from all enum entries through toDescriptorMap and keyed by UInt, so a Field
          // can be found from its numeric tag.
          override val fields: Map<UInt, Field> = entries.toDescriptorMap()

          // Reads each value using the enum entry as the map key; a missing key gives null. For
          // the first six attributes that null is kept, because their casts are to nullable types.
          // The List casts check only that the value is a List, since generic element types are
          // erased at run time; a wrong element type surfaces later, when an element is used.
          override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
            return ExtendedOperationalStateTrait.AttributesImpl(
              operationZones = fields[operationZones] as List<String>?,
              activeOperationZones = fields[activeOperationZones] as List<String>?,
              currentPhaseCountdownTimeSeconds = fields[currentPhaseCountdownTimeSeconds] as UInt?,
              minOperationDurationSeconds = fields[minOperationDurationSeconds] as UInt?,
              maxOperationDurationSeconds = fields[maxOperationDurationSeconds] as UInt?,
              operationCompletionTimestamp = fields[operationCompletionTimestamp] as Long?,
              generatedCommandList = fields[generatedCommandList] as List<UInt>,
              acceptedCommandList = fields[acceptedCommandList] as List<UInt>,
              attributeList = fields[attributeList] as List<UInt>,
              featureMap = fields[featureMap] as UInt,
              clusterRevision = fields[clusterRevision] as UShort,
            )
          }
        }
    }
  }

  /** Command for [ExtendedOperationalState]. */
  public enum class Command(public val tag: UInt) {
    /**
     * Tags 0x0 and 0x1 identify the two commands that the companion has builders for.
     */
    StartWithOperationZones(tag = 0x0u),
    StartWithDuration(tag = 0x1u),
  }

  /**
   * Event for a start or stop follow-up. It joins event metadata with a payload, and interface
   * delegation exposes the payload's members as members of the event.
   */
  public class StartStopFollowUpEvent
  /**
   * The constructor is private, so instances come only from the companion's MatterEventFactory,
   * which receives the constructor reference. eventName defaults to the fixed event name.
   */
  private constructor(
    public override val eventName: String = "StartStopFollowUp",
    private val timestampInMs: Long,
    public override val eventImportance: EventImportance,
    public override val eventNumber: ULong,
    private val eventPayload: ExtendedOperationalStateTrait.StartStopFollowUp,
  ) :
    Event,
    ExtendedOperationalStateTrait.StartStopFollowUp by eventPayload {
    // Derived from the event adapter's id, not from constructor input, so every instance of this
    // class carries the same eventId. The same id string keys this event in the trait factory's
    // event map.
    public override val eventId: Id =
      Id(ExtendedOperationalStateTrait.StartStopFollowUpImpl.Adapter.id.toString())
    // Converts the epoch-millisecond value once, at construction; for example, 1500 becomes 1.5
    // seconds after the epoch.
    public override val timestamp: Instant = Instant.ofEpochMilli(timestampInMs)

    // Compares metadata and payload, so two events with equal payloads but a different eventNumber
    // or timestamp are unequal.
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (!(other is StartStopFollowUpEvent)) return false

      return eventId == other.eventId &&
        eventName == other.eventName &&
        timestamp == other.timestamp &&
        eventImportance == other.eventImportance &&
        eventNumber == other.eventNumber &&
        eventPayload == other.eventPayload
    }

    override fun hashCode(): Int {
      // Adds 31 times each part's hash, plus one. With parts hashing to 1, 2, 3, 4, 5 and 6, the
      // result is 31+1+62+93+124+155+186 = 652. Every field that equals compares is included, so
      // equal events always get equal hashes.
      return 31 * eventId.hashCode() + 1 +
        31 * eventName.hashCode() +
        31 * timestamp.hashCode() +
        31 * eventImportance.hashCode() +
        31 * eventNumber.hashCode() +
        31 * eventPayload.hashCode()
    }

    /** The descriptor of the event payload. */
    override val descriptor: StructDescriptor
      get() = eventPayload.descriptor

    /** Field for [StartStopFollowUpEvent]. */
    public enum class EventFields(
      override val fieldName: String,
      public override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      public override val isList: Boolean,
      override val descriptor: Descriptor,
      public val isNullable: Boolean,
    ) : Field {
      /**
       * The sole payload field, with tag 0x0. The companion's isRunning EventField hardcodes 0u,
       * which must stay equal to this tag.
       */
      isRunning(
        descriptor = NoOpDescriptor,
        fieldName = "isRunning",
        tag = 0x0u,
        typeName = "Boolean",
        typeEnum = Type.Boolean,
        isList = false,
        isNullable = false,
      );

      /**
       * Holds the payload descriptor for this event's single field.
       */
      public companion object {
        public val structDescriptor: StructDescriptor =
          object : StructDescriptor {
            // Keyed by tag from the one entry, so the map has exactly one element, at 0u.
            override val fields: Map<UInt, Field> = entries.toDescriptorMap()

            // Rebuilds the payload from a field map. A missing isRunning entry becomes null
            // through the nullable cast, and a non-Boolean value makes the cast throw.
            override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
              return ExtendedOperationalStateTrait.StartStopFollowUpImpl(
                isRunning = fields[isRunning] as Boolean?
              )
            }
          }
      }
    }

    /**
     * The starting point of the event factory pattern. This singleton companion object can be
     * used to access the event's factory.
     */
    public companion object :
      EventFactory<StartStopFollowUpEvent>(
        MatterEventFactory(
          ExtendedOperationalStateTrait.StartStopFollowUpImpl.Adapter.id,
          "StartStopFollowUp",
          ExtendedOperationalStateTrait.StartStopFollowUpImpl.Adapter,
          ::StartStopFollowUpEvent,
        )
      ) {
      /** Creates an EventField representing isRunning. */
      public val isRunning:
        EventField<Boolean>
        get() =
          EventField(ExtendedOperationalStateTrait.StartStopFollowUpImpl.Adapter.id.traitId, 0u)

      /** Creates a TypedExpression representing isRunning for a specified event type. */
      public val TypedExpression<out StartStopFollowUpEvent>.isRunning:
        TypedExpression<Boolean>
        get() = fieldSelect(this, EventFields.isRunning)

      /** Returns the event field with the given tag. */
      public override fun getEventFieldById(tagId: UInt): Field? {
        // With a single entry, 0x0u returns isRunning and any other tag returns null.
        return EventFields.values().firstOrNull { it.tag == tagId }
      }
    }
  }

  /**
   * Same shape as the start/stop event, for pause or unpause follow-ups, with isPaused as its one
   * payload field.
   */
  public class PauseUnpauseFollowUpEvent
  private constructor(
    public override val eventName: String = "PauseUnpauseFollowUp",
    private val timestampInMs: Long,
    public override val eventImportance: EventImportance,
    public override val eventNumber: ULong,
    private val eventPayload: ExtendedOperationalStateTrait.PauseUnpauseFollowUp,
  ) :
    Event,
    ExtendedOperationalStateTrait.PauseUnpauseFollowUp by eventPayload {
    // As with the other events, the id is fixed for the class and matches this event's key in the
    // trait factory's event map.
    public override val eventId: Id =
      Id(ExtendedOperationalStateTrait.PauseUnpauseFollowUpImpl.Adapter.id.toString())
    // Converted once, from epoch milliseconds, just as in the start/stop event.
    public override val timestamp: Instant = Instant.ofEpochMilli(timestampInMs)

    // The type check means this event never equals an instance of the other two event classes,
    // even when the metadata matches.
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (!(other is PauseUnpauseFollowUpEvent)) return false

      return eventId == other.eventId &&
        eventName == other.eventName &&
        timestamp == other.timestamp &&
        eventImportance == other.eventImportance &&
        eventNumber == other.eventNumber &&
        eventPayload == other.eventPayload
    }

    // Uses the same sum of 31 times each part's hash plus one as the start/stop event.
    override fun hashCode(): Int {
      return 31 * eventId.hashCode() + 1 +
        31 * eventName.hashCode() +
        31 * timestamp.hashCode() +
        31 * eventImportance.hashCode() +
        31 * eventNumber.hashCode() +
        31 * eventPayload.hashCode()
    }

    /** The descriptor of the event payload. */
    override val descriptor: StructDescriptor
      get() = eventPayload.descriptor

    /** Field for [PauseUnpauseFollowUpEvent]. */
    public enum class EventFields(
      override val fieldName: String,
      public override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      public override val isList: Boolean,
      override val descriptor: Descriptor,
      public val isNullable: Boolean,
    ) : Field {
      /**
       * Tag 0x0 again; tags belong to each event's own field enum, so this does not clash with
       * isRunning.
       */
      isPaused(
        descriptor = NoOpDescriptor,
        fieldName = "isPaused",
        tag = 0x0u,
        typeName = "Boolean",
        typeEnum = Type.Boolean,
        isList = false,
        isNullable = false,
      );

      public companion object {
        public val structDescriptor: StructDescriptor =
          object : StructDescriptor {
            // Single-entry tag map, built once from this enum's entries.
            override val fields: Map<UInt, Field> = entries.toDescriptorMap()

            // A missing isPaused entry yields a payload whose isPaused is null.
            override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
              return ExtendedOperationalStateTrait.PauseUnpauseFollowUpImpl(
                isPaused = fields[isPaused] as Boolean?
              )
            }
          }
      }
    }

    /**
     * The starting point of the event factory pattern. This singleton companion object can be
     * used to access the event's factory.
     */
    public companion object :
      EventFactory<PauseUnpauseFollowUpEvent>(
        MatterEventFactory(
          ExtendedOperationalStateTrait.PauseUnpauseFollowUpImpl.Adapter.id,
          "PauseUnpauseFollowUp",
          ExtendedOperationalStateTrait.PauseUnpauseFollowUpImpl.Adapter,
          ::PauseUnpauseFollowUpEvent,
        )
      ) {
      /** Creates an EventField representing isPaused. */
      public val isPaused:
        EventField<Boolean>
        get() =
          EventField(
            ExtendedOperationalStateTrait.PauseUnpauseFollowUpImpl.Adapter.id.traitId,
            0u,
          )

      /** Creates a TypedExpression representing isPaused for a specified event type. */
      public val TypedExpression<out PauseUnpauseFollowUpEvent>.isPaused:
        TypedExpression<Boolean>
        get() = fieldSelect(this, EventFields.isPaused)

      /** Returns the event field with the given tag. */
      public override fun getEventFieldById(tagId: UInt): Field? {
        // Only 0x0u maps to isPaused; every other tag returns null.
        return EventFields.values().firstOrNull { it.tag == tagId }
      }
    }
  }

  /**
   * Error follow-up event: the same wrapper shape, with one String payload field, errorCode.
   */
  public class StartStopErrorFollowUpEvent
  private constructor(
    public override val eventName: String = "StartStopErrorFollowUp",
    private val timestampInMs: Long,
    public override val eventImportance: EventImportance,
    public override val eventNumber: ULong,
    private val eventPayload: ExtendedOperationalStateTrait.StartStopErrorFollowUp,
  ) :
    Event,
    ExtendedOperationalStateTrait.StartStopErrorFollowUp by eventPayload {
    // Fixed for the class and matches the key under which the trait factory registers this event.
    public override val eventId: Id =
      Id(ExtendedOperationalStateTrait.StartStopErrorFollowUpImpl.Adapter.id.toString())
    public override val timestamp: Instant = Instant.ofEpochMilli(timestampInMs)

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Same type check as the other events, so equality holds only between error follow-up
      // events.
      if (!(other is StartStopErrorFollowUpEvent)) return false

      return eventId == other.eventId &&
        eventName == other.eventName &&
        timestamp == other.timestamp &&
        eventImportance == other.eventImportance &&
        eventNumber == other.eventNumber &&
        eventPayload == other.eventPayload
    }

    override fun hashCode(): Int {
      // Same hashing scheme, covering every field that equals compares.
      return 31 * eventId.hashCode() + 1 +
        31 * eventName.hashCode() +
        31 * timestamp.hashCode() +
        31 * eventImportance.hashCode() +
        31 * eventNumber.hashCode() +
        31 * eventPayload.hashCode()
    }

    /** The descriptor of the event payload. */
    override val descriptor: StructDescriptor
      get() = eventPayload.descriptor

    /** Field for [StartStopErrorFollowUpEvent]. */
    public enum class EventFields(
      override val fieldName: String,
      public override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      public override val isList: Boolean,
      override val descriptor: Descriptor,
      public val isNullable: Boolean,
    ) : Field {
      /**
       * errorCode is a String with tag 0x0, and the companion's EventField for it also uses field
       * id 0u.
       */
      errorCode(
        descriptor = NoOpDescriptor,
        fieldName = "errorCode",
        tag = 0x0u,
        typeName = "String",
        typeEnum = Type.String,
        isList = false,
        isNullable = false,
      );

      public companion object {
        public val structDescriptor: StructDescriptor =
          object : StructDescriptor {
            // Single-entry tag map built from this enum's entries.
            override val fields: Map<UInt, Field> = entries.toDescriptorMap()

            // A missing errorCode becomes null in the payload, while a value that is not a String
            // makes the cast throw.
            override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
              return ExtendedOperationalStateTrait.StartStopErrorFollowUpImpl(
                errorCode = fields[errorCode] as String?
              )
            }
          }
      }
    }

    /**
     * The starting point of the event factory pattern. This singleton companion object can be
     * used to access the event's factory.
     */
    public companion object :
      EventFactory<StartStopErrorFollowUpEvent>(
        MatterEventFactory(
          ExtendedOperationalStateTrait.StartStopErrorFollowUpImpl.Adapter.id,
          "StartStopErrorFollowUp",
          ExtendedOperationalStateTrait.StartStopErrorFollowUpImpl.Adapter,
          ::StartStopErrorFollowUpEvent,
        )
      ) {
      /** Creates an EventField representing errorCode. */
      public val errorCode:
        EventField<String>
        get() =
          EventField(
            ExtendedOperationalStateTrait.StartStopErrorFollowUpImpl.Adapter.id.traitId,
            0u,
          )

      /** Creates a TypedExpression representing errorCode for a specified event type. */
      public val TypedExpression<out StartStopErrorFollowUpEvent>.errorCode:
        TypedExpression<String>
        get() = fieldSelect(this, EventFields.errorCode)

      /** Returns the event field with the given tag. */
      public override fun getEventFieldById(tagId: UInt): Field? {
        // Only tag 0x0u maps to errorCode; every other tag returns null.
        return EventFields.values().firstOrNull { it.tag == tagId }
      }
    }
  }
}
