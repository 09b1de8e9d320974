/*
 * Describes the Matter operational-state cluster as a trait, so device data, events and commands
 * can be read, decoded and used in automations. The Attribute enum lists each attribute's tag,
 * type name, value type, descriptor and nullability, and its struct descriptor turns a map of
 * decoded values into an attributes object. Two event classes wrap a decoded payload and forward
 * its fields to it by delegation, each with its own field enum and factory. The companion factory
 * registers the attribute adapter, the enum adapters, both event factories and the four commands,
 * each keyed by id string. It also gives automation attribute references, command builders,
 * expression field selectors and lookups by name or tag.
 */
package com.google.home.matter.standard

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
 * Indicates the operational state of an operational device.
 * 
 * @see [com.google.home.matter.standard.OperationalStateTrait]
 */
public interface OperationalState : OperationalStateTrait.Attributes, MatterTrait, OperationalStateCommands {

  /**
   * Every instance returns the same companion object, so all OperationalState values share one
   * factory and one set of registrations.
   */
  public override val factory: TraitFactory<OperationalState>
    get() = Companion

  public fun supports(attribute: Attribute): Boolean
  public fun supports(command: Command): Boolean

  /**
   * The attributes of the [OperationalState] trait.
   */
  public enum class Attribute(
    public override val fieldName: String,
    public override val tag: UInt,
    public override val typeName: String,
    public override val typeEnum: Type,
    public override val isList: Boolean,
    public override val descriptor: Descriptor,
    public val isNullable: Boolean
  ) : Field {
    /**
     * Arguments run in constructor order: field name, Matter attribute tag, type name, value type,
     * list flag, descriptor, nullable flag. Only the first three attributes (tags 0 to 2) are
     * nullable.
     */
    phaseList(
      "phaseList",
      0u,
      "String",
      Type.String,
      false,
      NoOpDescriptor,
      true
    ),
    currentPhase(
      "currentPhase",
      1u,
      "UByte",
      Type.UByte,
      false,
      NoOpDescriptor,
      true
    ),
    countdownTime(
      "countdownTime",
      2u,
      "UInt",
      Type.UInt,
      false,
      NoOpDescriptor,
      true
    ),
    /**
     * Struct- and enum-typed attributes carry the adapter or enum descriptor that decodes their
     * values, where scalars use NoOpDescriptor.
     */
    operationalStateList(
      "operationalStateList",
      3u,
      "OperationalStateStruct",
      Type.Struct,
      false,
      OperationalStateTrait.OperationalStateStruct.Adapter,
      false
    ),
    operationalState(
      "operationalState",
      4u,
      "OperationalStateEnum",
      Type.Enum,
      false,
      OperationalStateTrait.OperationalStateEnum.enumDescriptor,
      false
    ),
    operationalError(
      "operationalError",
      5u,
      "ErrorStateStruct",
      Type.Struct,
      false,
      OperationalStateTrait.ErrorStateStruct.Adapter,
      false
    ),
    /**
     * Tags 65528 to 65533 are the Matter global attribute ids that every cluster shares. They are
     * non-nullable, so toStruct casts them without a null fallback.
     */
    generatedCommandList(
      "generatedCommandList",
      65528u,
      "UInt",
      Type.UInt,
      false,
      NoOpDescriptor,
      false
    ),
    acceptedCommandList(
      "acceptedCommandList",
      65529u,
      "UInt",
      Type.UInt,
      false,
      NoOpDescriptor,
      false
    ),
    attributeList(
      "attributeList",
      65531u,
      "UInt",
      Type.UInt,
      false,
      NoOpDescriptor,
      false
    ),
    featureMap(
      "featureMap",
      65532u,
      "UInt",
      Type.UInt,
      false,
      NoOpDescriptor,
      false
    ),
    clusterRevision(
      "clusterRevision",
      65533u,
      "UShort",
      Type.UShort,
      false,
      NoOpDescriptor,
      false
    );

    public companion object {
      /**
       * Maps each tag to its Attribute through toDescriptorMap over all entries. toStruct reads
       * values keyed by Attribute entries: a missing key on a nullable attribute gives null, but a
       * missing or null global attribute or featureMap makes its non-null cast throw. List casts
       * are unchecked because of type erasure, so a list with the wrong element type passes here
       * and fails only when an element is read.
       */
      public val structDescriptor: StructDescriptor =
    object : StructDescriptor {
          public override val fields: Map<UInt, Field> = Attribute.entries.toDescriptorMap()

          public override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
            OperationalStateTrait.AttributesImpl(
        	    phaseList = (fields[Attribute.phaseList] as List<String>?),
        	    currentPhase = (fields[Attribute.currentPhase] as UByte?),
        	    countdownTime = (fields[Attribute.countdownTime] as UInt?),
        	    operationalStateList = (fields[Attribute.operationalStateList] as List<OperationalStateTrait.OperationalStateStruct>?),
        	    operationalState = (fields[Attribute.operationalState] as OperationalStateTrait.OperationalStateEnum?),
        	    operationalError = (fields[Attribute.operationalError] as OperationalStateTrait.ErrorStateStruct?),
        	    generatedCommandList = (fields[Attribute.generatedCommandList] as List<UInt>),
        	    acceptedCommandList = (fields[Attribute.acceptedCommandList] as List<UInt>),
        	    attributeList = (fields[Attribute.attributeList] as List<UInt>),
        	    featureMap = (fields[Attribute.featureMap] as UInt),
        	    clusterRevision = (fields[Attribute.clusterRevision] as UShort)
            )
        }
    }
  }

  /**
   * The commands of the [OperationalState] trait.
   */
  public enum class Command(public val tag: UInt) {
    /**
     * Tags 0 to 3 are the command ids in declaration order. The companion's dispatch map and
     * command builders key commands by each command object's requestId string, not by these tags.
     */
    Pause(0u),
    Stop(1u),
    Start(2u),
    Resume(3u)
  }

  /**
   * An event representing the `OperationCompletion` for the [OperationalState] trait.
   */
  public class OperationCompletionEvent(
    public override val eventName: String = "OperationCompletion",
    private val timestampInMs: Long,
    public override val eventImportance: EventImportance,
    public override val eventNumber: ULong,
    private val eventPayload: OperationalStateTrait.OperationCompletion
  ) : Event, OperationalStateTrait.OperationCompletion by eventPayload {

    /**
     * Built from the completion adapter's id, so every OperationCompletionEvent instance carries
     * the same eventId no matter what its payload holds.
     */
    public override val eventId: Id = Id(OperationalStateTrait.OperationCompletionImpl.Adapter.id.toString())

    /**
     * Converts epoch milliseconds to an Instant; for example, timestampInMs 1500 gives an Instant
     * 1.5 seconds after the Unix epoch.
     */
    public override val timestamp: Instant = java.time.Instant.ofEpochMilli(timestampInMs)

    /**
     * Two events are equal only when id, name, timestamp, importance, event number and payload all
     * match. Events that share an eventNumber but carry different payloads are unequal, and the
     * payload comparison uses the payload type's own equals.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }

      if (other !is OperationCompletionEvent) {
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
     * Adds each field's hash times 31, with 1 added to the first term, so the result does not
     * depend on field order. If every hash were 1, the result would be 1*31+1 = 32, and then 32 +
     * 5*31 = 187. It uses the same six values as equals, so equal events hash alike.
     */
    public override fun hashCode(): Int {
      var result = eventId.hashCode() * 31 + 1
      result += eventName.hashCode() * 31
      result += timestamp.hashCode() * 31
      result += eventImportance.hashCode() * 31
      result += eventNumber.hashCode() * 31
      result += eventPayload.hashCode() * 31
      return result
    }

    /**
     * The fields of the `OperationCompletion` event.
     */
    public enum class EventFields(
      public override val fieldName: String,
      public override val tag: UInt,
      public override val typeName: String,
      public override val typeEnum: Type,
      public override val isList: Boolean,
      public override val descriptor: Descriptor,
      public val isNullable: Boolean
    ) : Field {
      /**
       * Tags 0, 1 and 2 match the literal tags used by the companion's EventField getters. Only
       * completionErrorCode is flagged non-nullable.
       */
      completionErrorCode(
        "completionErrorCode",
        0u,
        "UByte",
        Type.UByte,
        false,
        NoOpDescriptor,
        false
      ),
      totalOperationalTime(
        "totalOperationalTime",
        1u,
        "UInt",
        Type.UInt,
        false,
        NoOpDescriptor,
        true
      ),
      pausedTime(
        "pausedTime",
        2u,
        "UInt",
        Type.UInt,
        false,
        NoOpDescriptor,
        true
      );

      public companion object {
        public val structDescriptor: StructDescriptor =
      object : StructDescriptor {
            public override val fields: Map<UInt, Field> = EventFields.entries.toDescriptorMap()

            // All three casts are nullable, so a field absent from the map becomes null in the
            // payload rather than throwing.
            public override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
              OperationalStateTrait.OperationCompletionImpl(
          	    completionErrorCode = (fields[EventFields.completionErrorCode] as UByte?),
          	    totalOperationalTime = (fields[EventFields.totalOperationalTime] as UInt?),
          	    pausedTime = (fields[EventFields.pausedTime] as UInt?)
              )
          }
      }
    }

    /**
     * Wraps a MatterEventFactory built from the adapter id, the event name, the payload adapter
     * and this class's constructor. The trait factory below registers this companion under the
     * same adapter id string.
     */
    public companion object : EventFactory<OperationCompletionEvent>(
        MatterEventFactory(
        OperationalStateTrait.OperationCompletionImpl.Adapter.id,
        "OperationCompletion",
        OperationalStateTrait.OperationCompletionImpl.Adapter,
        ::OperationCompletionEvent
        )
    ) {
      /**
       * Each access creates a new EventField from the trait id and the literal tag, which must
       * stay equal to the matching EventFields tag.
       */
      public val completionErrorCode: EventField<UByte>
        get() = EventField(OperationalStateTrait.OperationCompletionImpl.Adapter.id.traitId, 0u)

      public val totalOperationalTime: EventField<UInt>
        get() = EventField(OperationalStateTrait.OperationCompletionImpl.Adapter.id.traitId, 1u)

      public val pausedTime: EventField<UInt>
        get() = EventField(OperationalStateTrait.OperationCompletionImpl.Adapter.id.traitId, 2u)

      /**
       * These extension properties resolve only where the companion is in scope. Each one selects
       * its field from an event expression through fieldSelect, using the EventFields entry for
       * its type.
       */
      public val TypedExpression<out OperationCompletionEvent>.completionErrorCode: TypedExpression<UByte>
          get() = fieldSelect(this, EventFields.completionErrorCode)

      public val TypedExpression<out OperationCompletionEvent>.totalOperationalTime: TypedExpression<UInt>
          get() = fieldSelect(this, EventFields.totalOperationalTime)

      public val TypedExpression<out OperationCompletionEvent>.pausedTime: TypedExpression<UInt>
          get() = fieldSelect(this, EventFields.pausedTime)

      /**
       * Scans entries linearly and returns the first tag match. For example, 2u gives pausedTime
       * and 3u gives null.
       */
      override fun getEventFieldById(tagId: UInt): Field? {
        EventFields.entries.forEach {
          if (it.tag == tagId) {
            return it
          }
        }

        return null
      }
    }
  }

  /**
   * An event representing the `OperationalError` for the [OperationalState] trait.
   */
  public class OperationalErrorEvent(
    public override val eventName: String = "OperationalError",
    private val timestampInMs: Long,
    public override val eventImportance: EventImportance,
    public override val eventNumber: ULong,
    private val eventPayload: OperationalStateTrait.OperationalError
  ) : Event, OperationalStateTrait.OperationalError by eventPayload {

    /**
     * Same scheme as the completion event: the id comes from the error adapter, so all instances
     * share one eventId.
     */
    public override val eventId: Id = Id(OperationalStateTrait.OperationalErrorImpl.Adapter.id.toString())

    public override val timestamp: Instant = java.time.Instant.ofEpochMilli(timestampInMs)

    /**
     * Same six-value comparison as the completion event's equals.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }

      if (other !is OperationalErrorEvent) {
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
     * Same order-independent sum as the completion event's hashCode, built on the same values as
     * equals.
     */
    public override fun hashCode(): Int {
      var result = eventId.hashCode() * 31 + 1
      result += eventName.hashCode() * 31
      result += timestamp.hashCode() * 31
      result += eventImportance.hashCode() * 31
      result += eventNumber.hashCode() * 31
      result += eventPayload.hashCode() * 31
      return result
    }

    /**
     * The fields of the `OperationalError` event.
     */
    public enum class EventFields(
      public override val fieldName: String,
      public override val tag: UInt,
      public override val typeName: String,
      public override val typeEnum: Type,
      public override val isList: Boolean,
      public override val descriptor: Descriptor,
      public val isNullable: Boolean
    ) : Field {
      /**
       * Only one field, tag 0, holding the decoded error struct through its adapter.
       */
      errorState(
        "errorState",
        0u,
        "ErrorStateStruct",
        Type.Struct,
        false,
        OperationalStateTrait.ErrorStateStruct.Adapter,
        false
      );

      public companion object {
        public val structDescriptor: StructDescriptor =
      object : StructDescriptor {
            public override val fields: Map<UInt, Field> = EventFields.entries.toDescriptorMap()

            // A missing errorState key yields a payload whose errorState is null, not an
            // exception.
            public override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
              OperationalStateTrait.OperationalErrorImpl(
          	    errorState = (fields[EventFields.errorState] as OperationalStateTrait.ErrorStateStruct?)
              )
          }
      }
    }

    /**
     * Registered in the trait factory under the error adapter's id string, alongside the
     * completion event.
     */
    public companion object : EventFactory<OperationalErrorEvent>(
        MatterEventFactory(
        OperationalStateTrait.OperationalErrorImpl.Adapter.id,
        "OperationalError",
        OperationalStateTrait.OperationalErrorImpl.Adapter,
        ::OperationalErrorEvent
        )
    ) {
      /**
       * Tag 0u must stay equal to EventFields.errorState's tag.
       */
      public val errorState: EventField<OperationalStateTrait.ErrorStateStruct>
        get() = EventField(OperationalStateTrait.OperationalErrorImpl.Adapter.id.traitId, 0u)

      public val TypedExpression<out OperationalErrorEvent>.errorState: TypedExpression<OperationalStateTrait.ErrorStateStruct>
          get() = fieldSelect(this, EventFields.errorState)

      /**
       * Returns errorState for 0u and null for any other tag.
       */
      override fun getEventFieldById(tagId: UInt): Field? {
        EventFields.entries.forEach {
          if (it.tag == tagId) {
            return it
          }
        }

        return null
      }
    }
  }

  /**
   * Assembles the trait from its id, attributes adapter and struct descriptor. The enum adapters
   * are keyed by type names that equal the typeName strings in Attribute, such as
   * "OperationalStateEnum" for the operationalState attribute. Next come an empty map and the
   * OperationalStateImpl constructor. Events are keyed by adapter id strings and commands by
   * requestId strings; duplicate keys in mapOf keep the last pair.
   */
  public companion object : TraitFactory<OperationalState>(
      MatterTraitFactory(OperationalStateTrait.id,OperationalStateTrait.Attributes.Adapter,
          Attribute.structDescriptor,
          mapOf(
              "ErrorStateEnum" to OperationalStateTrait.ErrorStateEnum.adapter,
              "OperationalStateEnum" to OperationalStateTrait.OperationalStateEnum.adapter
          ),
          mapOf(
          ),
          ::OperationalStateImpl,
          mapOf(OperationalStateTrait.OperationalErrorImpl.Adapter.id.toString() to OperationalErrorEvent, OperationalStateTrait.OperationCompletionImpl.Adapter.id.toString() to OperationCompletionEvent),
          mapOf(OperationalStateTrait.PauseCommand.requestId.toString() to OperationalStateTrait.PauseCommand, OperationalStateTrait.StopCommand.requestId.toString() to OperationalStateTrait.StopCommand, OperationalStateTrait.StartCommand.requestId.toString() to OperationalStateTrait.StartCommand, OperationalStateTrait.ResumeCommand.requestId.toString() to OperationalStateTrait.ResumeCommand)
      )
  ) {
    /**
     * Each reference pairs the trait id with the enum entry's tag, so changing a tag in Attribute
     * changes the reference too.
     */
    public val phaseList: com.google.home.automation.Attribute<List<String>>
      get() = com.google.home.automation.Attribute(OperationalStateTrait.id.traitId, Attribute.phaseList.tag)

    public val currentPhase: com.google.home.automation.Attribute<UByte>
      get() = com.google.home.automation.Attribute(OperationalStateTrait.id.traitId, Attribute.currentPhase.tag)

    public val countdownTime: com.google.home.automation.Attribute<UInt>
      get() = com.google.home.automation.Attribute(OperationalStateTrait.id.traitId, Attribute.countdownTime.tag)

    public val operationalStateList: com.google.home.automation.Attribute<List<OperationalStateTrait.OperationalStateStruct>>
      get() = com.google.home.automation.Attribute(OperationalStateTrait.id.traitId, Attribute.operationalStateList.tag)

    public val operationalState: com.google.home.automation.Attribute<OperationalStateTrait.OperationalStateEnum>
      get() = com.google.home.automation.Attribute(OperationalStateTrait.id.traitId, Attribute.operationalState.tag)

    public val operationalError: com.google.home.automation.Attribute<OperationalStateTrait.ErrorStateStruct>
      get() = com.google.home.automation.Attribute(OperationalStateTrait.id.traitId, Attribute.operationalError.tag)

    public val generatedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() = com.google.home.automation.Attribute(OperationalStateTrait.id.traitId, Attribute.generatedCommandList.tag)

    public val acceptedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() = com.google.home.automation.Attribute(OperationalStateTrait.id.traitId, Attribute.acceptedCommandList.tag)

    public val attributeList: com.google.home.automation.Attribute<List<UInt>>
      get() = com.google.home.automation.Attribute(OperationalStateTrait.id.traitId, Attribute.attributeList.tag)

    public val featureMap: com.google.home.automation.Attribute<UInt>
      get() = com.google.home.automation.Attribute(OperationalStateTrait.id.traitId, Attribute.featureMap.tag)

    public val clusterRevision: com.google.home.automation.Attribute<UShort>
      get() = com.google.home.automation.Attribute(OperationalStateTrait.id.traitId, Attribute.clusterRevision.tag)

    /**
     * Compares the enum constant name, which here equals fieldName for every entry. The match is
     * case-sensitive, so "PhaseList" returns null.
     */
    public override fun getAttributeByName(name: String): Field? {
      Attribute.entries.forEach {
        if (it.name == name) {
          return it
        }
      }

      return null
    }

    /**
     * Linear scan by tag. For example, 65533u gives clusterRevision and 65530u gives null, because
     * no entry uses that tag.
     */
    public override fun getAttributeById(tagId: UInt): Field? {
      Attribute.entries.forEach {
        if (it.tag == tagId) {
          return it
        }
      }

      return null
    }

    /**
     * Builds an automation command from this companion and the pause requestId string, the same
     * key the factory's command map uses. The other three builders follow the same pattern.
     */
    public fun pause(): com.google.home.automation.Command =
        com.google.home.automation.Command(this, OperationalStateTrait.PauseCommand.requestId.toString())

    public fun stop(): com.google.home.automation.Command =
        com.google.home.automation.Command(this, OperationalStateTrait.StopCommand.requestId.toString())

    public fun start(): com.google.home.automation.Command =
        com.google.home.automation.Command(this, OperationalStateTrait.StartCommand.requestId.toString())

    public fun resume(): com.google.home.automation.Command =
        com.google.home.automation.Command(this, OperationalStateTrait.ResumeCommand.requestId.toString())

    /**
     * Selects the attribute from a trait expression for automation conditions. Like the event
     * selectors, these resolve only with the companion in scope.
     */
    public val TypedExpression<out OperationalState>.phaseList: TypedExpression<List<String>>
      get() = fieldSelect(this, Attribute.phaseList)

    public val TypedExpression<out OperationalState>.currentPhase: TypedExpression<UByte>
      get() = fieldSelect(this, Attribute.currentPhase)

    public val TypedExpression<out OperationalState>.countdownTime: TypedExpression<UInt>
      get() = fieldSelect(this, Attribute.countdownTime)

    public val TypedExpression<out OperationalState>.operationalStateList: TypedExpression<List<OperationalStateTrait.OperationalStateStruct>>
      get() = fieldSelect(this, Attribute.operationalStateList)

    public val TypedExpression<out OperationalState>.operationalState: TypedExpression<OperationalStateTrait.OperationalStateEnum>
      get() = fieldSelect(this, Attribute.operationalState)

    public val TypedExpression<out OperationalState>.operationalError: TypedExpression<OperationalStateTrait.ErrorStateStruct>
      get() = fieldSelect(this, Attribute.operationalError)

    public val TypedExpression<out OperationalState>.generatedCommandList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.generatedCommandList)

    public val TypedExpression<out OperationalState>.acceptedCommandList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.acceptedCommandList)

    public val TypedExpression<out OperationalState>.attributeList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.attributeList)

    public val TypedExpression<out OperationalState>.featureMap: TypedExpression<UInt>
      get() = fieldSelect(this, Attribute.featureMap)

    public val TypedExpression<out OperationalState>.clusterRevision: TypedExpression<UShort>
      get() = fieldSelect(this, Attribute.clusterRevision)

    /**
     * Returns the trait name rather than the default object identity text.
     */
    public override fun toString(): String = "OperationalState"
  }
}
