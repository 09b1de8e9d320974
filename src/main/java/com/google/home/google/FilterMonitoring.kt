/*
 * Models the Matter filter monitoring trait for a home automation API: the eight attributes it
 * exposes, its three events, and the typed handles that automations use to read them. An attribute
 * map keyed by Attribute entries is turned into a FilterMonitoringTrait.AttributesImpl by
 * Attribute.structDescriptor.toStruct. The companion TraitFactory bundles the trait id, that
 * descriptor, the enum and bitmap adapters, the FilterMonitoringImpl constructor and the event
 * factories. Each event class wraps a decoded payload, adds envelope data (name, timestamp,
 * importance, number) and passes payload fields and lookups through to it. The event factories are
 * registered under the same adapter id strings that each event reports as its eventId.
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
import com.google.home.toDescriptorMap
import com.google.home.automation.EventField
import com.google.home.automation.TypedExpression
import com.google.home.automation.fieldSelect
import com.google.home.matter.MatterEventFactory
import com.google.home.matter.MatterTrait
import com.google.home.matter.MatterTraitFactory
import java.time.Instant

/**
 * Capability for monitoring the status of a replaceable filter.
 */
public interface FilterMonitoring : FilterMonitoringTrait.Attributes, MatterTrait {
  /**
   * Every instance reports the single companion object below as its factory, so the factory's
   * adapters and descriptors are shared by all FilterMonitoring values.
   */
  override val factory: TraitFactory<FilterMonitoring> get() = FilterMonitoring

  /**
   * Declared without a body, so each implementation decides which Attribute entries it reports as
   * supported.
   */
  public fun supports(attribute: Attribute): Boolean

  /**
   * Attribute fields representing the Trait. Callers can inspect if the Trait has support to the
   * given attribute using supports.
   */
  public enum class Attribute(
    override val fieldName: String,
    override val tag: UInt,
    override val typeName: String,
    override val typeEnum: Type,
    override val isList: Boolean,
    override val descriptor: Descriptor,
    public val isNullable: Boolean,
  ) : Field {
    /** Condition */
    condition("condition", 0u, "UInt", Type.UInt, false, NoOpDescriptor, false),

    /** Cleanliness indication */
    changeIndicationCleanliness(
      "changeIndicationCleanliness",
      1u,
      "ChangeIndication",
      Type.Enum,
      false,
      FilterMonitoringTrait.ChangeIndication.enumDescriptor,
      false,
    ),

    /** Lifetime status */
    changeIndicationLifetime(
      "changeIndicationLifetime",
      2u,
      "ChangeIndication",
      Type.Enum,
      false,
      FilterMonitoringTrait.ChangeIndication.enumDescriptor,
      false,
    ),

    /** List of generated commands. */
    generatedCommandList("generatedCommandList", 65528u, "UInt", Type.UInt, true, NoOpDescriptor, false),

    /** List of received commands. */
    acceptedCommandList("acceptedCommandList", 65529u, "UInt", Type.UInt, true, NoOpDescriptor, false),

    /** List of attributes. */
    attributeList("attributeList", 65531u, "UInt", Type.UInt, true, NoOpDescriptor, false),

    /** Feature map. */
    featureMap(
      "featureMap",
      65532u,
      "FilterMonitoringFeature",
      Type.Bitmap,
      false,
      FilterMonitoringTrait.FilterMonitoringFeature.bitmapDescriptor,
      false,
    ),

    /** Revision of this cluster. */
    clusterRevision("clusterRevision", 65533u, "UShort", Type.UShort, false, NoOpDescriptor, false);

    /**
     * The descriptor is built once, when the companion object is initialized, and is passed to the
     * trait factory below.
     */
    public companion object {
      /**
       * Pairs the Attribute table with a constructor for the attributes struct, so decoded
       * attribute maps can become typed objects.
       */
      public val structDescriptor: StructDescriptor = object : StructDescriptor {
        // Builds the UInt-keyed field map from all eight Attribute entries.
        override val fields: Map<UInt, Field> = entries.toDescriptorMap()

        // Reads the map by Attribute entry, not by tag. The condition and both change indications
        // are cast as nullable, so a missing key passes null through. The three lists, featureMap
        // and clusterRevision are cast as non-null, so a missing or null value for any of them
        // throws here. A value of the wrong runtime type throws ClassCastException. The List<UInt>
        // casts check only that the value is a List, not its element type.
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
          // Each named argument takes the value stored under the Attribute entry with the same
          // name.
          return FilterMonitoringTrait.AttributesImpl(
            condition = fields[condition] as UInt?,
            changeIndicationCleanliness = fields[changeIndicationCleanliness]
                as FilterMonitoringTrait.ChangeIndication?,
            changeIndicationLifetime = fields[changeIndicationLifetime]
                as FilterMonitoringTrait.ChangeIndication?,
            generatedCommandList = fields[generatedCommandList] as List<UInt>,
            acceptedCommandList = fields[acceptedCommandList] as List<UInt>,
            attributeList = fields[attributeList] as List<UInt>,
            featureMap = fields[featureMap] as FilterMonitoringTrait.FilterMonitoringFeature,
            clusterRevision = fields[clusterRevision] as UShort,
          )
        }
      }
    }
  }

  /**
   * The enum adapter key "ChangeIndication" and the bitmap adapter key "FilterMonitoringFeature"
   * are the same strings used as typeName in the Attribute entries. The event map is keyed by each
   * event adapter's id string, and each event class builds its eventId from that same string.
   * ::FilterMonitoringImpl is passed as the constructor for trait instances. The final map is
   * empty.
   */
  public companion object : TraitFactory<FilterMonitoring>(
    MatterTraitFactory(
      FilterMonitoringTrait.id,
      FilterMonitoringTrait.Attributes.Adapter,
      Attribute.structDescriptor,
      mapOf(
          "ChangeIndication" to FilterMonitoringTrait.ChangeIndication.adapter,
        ),
      mapOf(
          "FilterMonitoringFeature" to FilterMonitoringTrait.FilterMonitoringFeature.adapter,
        ),
      ::FilterMonitoringImpl,
      mapOf(
          FilterMonitoringTrait
            .FilterChangeIndicationCleanlinessImpl
            .Adapter
            .id
            .toString() to
            FilterChangeIndicationCleanlinessEvent,
          FilterMonitoringTrait.FilterChangeIndicationLifetimeImpl.Adapter.id.toString() to
            FilterChangeIndicationLifetimeEvent,
          FilterMonitoringTrait.FilterMonitoringSensorErrorImpl.Adapter.id.toString() to
            FilterMonitoringSensorErrorEvent,
        ),
      emptyMap(),
    ),
  ) {

    /** Condition */
    public val condition: com.google.home.automation.Attribute<UInt>
      get() = com.google.home.automation.Attribute(FilterMonitoringTrait.id.traitId, Attribute.condition.tag)

    /** Cleanliness indication */
    public val changeIndicationCleanliness: com.google.home.automation.Attribute<FilterMonitoringTrait.ChangeIndication>
      get() = com.google.home.automation.Attribute(
        FilterMonitoringTrait.id.traitId,
        Attribute.changeIndicationCleanliness.tag,
      )

    /** Lifetime status */
    public val changeIndicationLifetime: com.google.home.automation.Attribute<FilterMonitoringTrait.ChangeIndication>
      get() = com.google.home.automation.Attribute(
        FilterMonitoringTrait.id.traitId,
        Attribute.changeIndicationLifetime.tag,
      )

    /** List of generated commands. */
    public val generatedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() = com.google.home.automation.Attribute(
        FilterMonitoringTrait.id.traitId,
        Attribute.generatedCommandList.tag,
      )

    /** List of received commands. */
    public val acceptedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() = com.google.home.automation.Attribute(
        FilterMonitoringTrait.id.traitId,
        Attribute.acceptedCommandList.tag,
      )

    /** List of attributes. */
    public val attributeList: com.google.home.automation.Attribute<List<UInt>>
      get() = com.google.home.automation.Attribute(FilterMonitoringTrait.id.traitId, Attribute.attributeList.tag)

    /** Feature map. */
    public val featureMap: com.google.home.automation.Attribute<FilterMonitoringTrait.FilterMonitoringFeature>
      get() = com.google.home.automation.Attribute(FilterMonitoringTrait.id.traitId, Attribute.featureMap.tag)

    /** Revision of this cluster. */
    public val clusterRevision: com.google.home.automation.Attribute<UShort>
      get() = com.google.home.automation.Attribute(FilterMonitoringTrait.id.traitId, Attribute.clusterRevision.tag)

    /** Condition */
    public val TypedExpression<FilterMonitoring>
      .condition: TypedExpression<UInt>
      get() = fieldSelect(this, Attribute.condition)

    /** Cleanliness indication */
    public val TypedExpression<FilterMonitoring>
      .changeIndicationCleanliness: TypedExpression<FilterMonitoringTrait.ChangeIndication>
      get() = fieldSelect(this, Attribute.changeIndicationCleanliness)

    /** Lifetime status */
    public val TypedExpression<FilterMonitoring>
      .changeIndicationLifetime: TypedExpression<FilterMonitoringTrait.ChangeIndication>
      get() = fieldSelect(this, Attribute.changeIndicationLifetime)

    /** List of generated commands. */
    public val TypedExpression<FilterMonitoring>
      .generatedCommandList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.generatedCommandList)

    /** List of received commands. */
    public val TypedExpression<FilterMonitoring>
      .acceptedCommandList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.acceptedCommandList)

    /** List of attributes. */
    public val TypedExpression<FilterMonitoring>
      .attributeList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.attributeList)

    /** Feature map. */
    public val TypedExpression<FilterMonitoring>
      .featureMap: TypedExpression<FilterMonitoringTrait.FilterMonitoringFeature>
      get() = fieldSelect(this, Attribute.featureMap)

    /** Revision of this cluster. */
    public val TypedExpression<FilterMonitoring>
      .clusterRevision: TypedExpression<UShort>
      get() = fieldSelect(this, Attribute.clusterRevision)

    /**
     * Searches the entries in order and returns the first with a matching tag. For example, 65532u
     * returns featureMap, while 65530u returns null because no entry uses that tag.
     */
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }

    /**
     * Compares against the Kotlin constant name rather than fieldName. The two are identical for
     * every entry here. The match is case-sensitive, so "featureMap" finds the entry but
     * "FeatureMap" returns null.
     */
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }

    /**
     * Returns a fixed label, whatever the instance or state.
     */
    override fun toString(): String = "FilterMonitoring"
  }

  /** Events. */

  public class FilterChangeIndicationCleanlinessEvent private constructor(
    override val eventName: String = "FilterChangeIndicationCleanliness",
    private val timestampInMs: Long,
    override val eventImportance: EventImportance,
    override val eventNumber: ULong,
    private val eventPayload: FilterMonitoringTrait.FilterChangeIndicationCleanliness,
  ) : Event, FilterMonitoringTrait.FilterChangeIndicationCleanliness {
    /**
     * Built from the adapter id, so every instance of this class carries the same eventId. That
     * string is also the key under which this event's factory is registered in the trait factory.
     */
    override val eventId: Id =
      Id(FilterMonitoringTrait.FilterChangeIndicationCleanlinessImpl.Adapter.id.toString())

    /**
     * Converted from epoch milliseconds once, at construction. For example, timestampInMs = 1500
     * gives an Instant 1.5 seconds after the epoch.
     */
    override val timestamp: Instant = Instant.ofEpochMilli(timestampInMs)

    /**
     * Two events are equal only if they are the same class and every envelope field and the
     * payload match. Payload equality is whatever the payload's own equals decides.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is FilterChangeIndicationCleanlinessEvent) return false
      if (this.eventId != other.eventId) return false
      if (this.eventName != other.eventName) return false
      if (this.timestamp != other.timestamp) return false
      if (this.eventImportance != other.eventImportance) return false
      if (this.eventNumber != other.eventNumber) return false
      if (this.eventPayload != other.eventPayload) return false
      return true
    }

    /**
     * Adds each field's hash times 31, and adds 1 to the first term, rather than folding the
     * fields one by one. It uses the same fields as equals, so equal events hash alike. If every
     * field hash were 1, the result would be 32 + 5 × 31 = 187. Int overflow wraps silently.
     */
    override fun hashCode(): Int {
      var result = this.eventId.hashCode() * 31 + 1
      result += this.eventName.hashCode() * 31
      result += this.timestamp.hashCode() * 31
      result += this.eventImportance.hashCode() * 31
      result += this.eventNumber.hashCode() * 31
      result += this.eventPayload.hashCode() * 31
      return result
    }

    /** Event priority. */
    override val priority: Int?
      get() = eventPayload.priority

    /** Cleanliness Indication. */
    override val changeIndication: FilterMonitoringTrait.ChangeIndication
      get() = eventPayload.changeIndication

    /**
     * Delegates to the payload, so field metadata comes from the payload type rather than from
     * EventFields here.
     */
    override val descriptor: StructDescriptor get() = eventPayload.descriptor

    /**
     * Tag lookups go straight to the payload, so the envelope fields (name, timestamp, number)
     * cannot be reached by tag.
     */
    override fun getFieldValueById(tagId: UInt): Any? =
        eventPayload.getFieldValueById(tagId)

    /**
     * The constructor is private, so this ::FilterChangeIndicationCleanlinessEvent reference
     * inside the factory is the only way to create instances. The factory is given the adapter id,
     * the event name and the adapter for the payload.
     */
    public companion object : EventFactory<FilterChangeIndicationCleanlinessEvent>(
      MatterEventFactory(
        FilterMonitoringTrait.FilterChangeIndicationCleanlinessImpl.Adapter.id,
        "FilterChangeIndicationCleanliness",
        FilterMonitoringTrait.FilterChangeIndicationCleanlinessImpl.Adapter,
        ::FilterChangeIndicationCleanlinessEvent,
      ),
    ) {
      /** Event priority. */
      public val priority: EventField<Int?>
        get() = EventField(FilterMonitoringTrait.FilterChangeIndicationCleanlinessImpl.Adapter.id.traitId, 0u)

      /** Cleanliness Indication. */
      public val changeIndication: EventField<FilterMonitoringTrait.ChangeIndication>
        get() = EventField(FilterMonitoringTrait.FilterChangeIndicationCleanlinessImpl.Adapter.id.traitId, 1u)

      // Uses the EventFields entry with tag 0u, the same tag as the priority EventField above.
      public val TypedExpression<FilterChangeIndicationCleanlinessEvent>
        .priority: TypedExpression<Int?>
        get() = fieldSelect(this, EventFields.priority)

      // Uses the EventFields entry with tag 1u, matching the changeIndication EventField above.
      public val TypedExpression<FilterChangeIndicationCleanlinessEvent>
        .changeIndication: TypedExpression<FilterMonitoringTrait.ChangeIndication>
        get() = fieldSelect(this, EventFields.changeIndication)

      // Searches by tag in declaration order. Tag 0u gives priority and 1u gives changeIndication;
      // any other tag returns null.
      override fun getEventFieldById(tagId: UInt): Field? = EventFields.entries.firstOrNull { it.tag == tagId }
    }

    /**
     * Field table for this event's payload. Its tags must stay in line with the EventField handles
     * and getEventFieldById in the companion.
     */
    public enum class EventFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      public val isNullable: Boolean,
    ) : Field {
      /** Event priority. */
      priority("priority", 0u, "Int", Type.Int, false, NoOpDescriptor, false),

      /** Cleanliness Indication. */
      changeIndication("changeIndication", 1u, "ChangeIndication", Type.Enum, false, NoOpDescriptor, false);

      /**
       * Holds the descriptor that rebuilds this event's payload from a field map.
       */
      public companion object {
        /**
         * Keyed by UInt and built from both EventFields entries.
         */
        public val structDescriptor: StructDescriptor = object : StructDescriptor {
          override val fields: Map<UInt, Field> = entries.toDescriptorMap()

          // Both values are cast as nullable, so a missing entry reaches the payload constructor
          // as null instead of failing at the cast. A value of the wrong type still throws
          // ClassCastException.
          override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
            return FilterMonitoringTrait.FilterChangeIndicationCleanlinessImpl(
              priority = fields[priority] as Int?,
              changeIndication = fields[changeIndication] as FilterMonitoringTrait.ChangeIndication?,
            )
          }
        }
      }
    }

  }

  /**
   * Built the same way as the cleanliness event, but wraps the lifetime payload and is registered
   * under the lifetime adapter's id.
   */
  public class FilterChangeIndicationLifetimeEvent private constructor(
    override val eventName: String = "FilterChangeIndicationLifetime",
    private val timestampInMs: Long,
    override val eventImportance: EventImportance,
    override val eventNumber: ULong,
    private val eventPayload: FilterMonitoringTrait.FilterChangeIndicationLifetime,
  ) : Event, FilterMonitoringTrait.FilterChangeIndicationLifetime {
    /**
     * The same value for every lifetime event, and distinct from the cleanliness event's id only
     * insofar as the two adapters' ids differ.
     */
    override val eventId: Id =
      Id(FilterMonitoringTrait.FilterChangeIndicationLifetimeImpl.Adapter.id.toString())

    /**
     * Epoch milliseconds converted once; for example, 0 gives the epoch instant itself.
     */
    override val timestamp: Instant = Instant.ofEpochMilli(timestampInMs)

    /**
     * A cleanliness event with identical fields is never equal to a lifetime event, because the
     * class check fails first.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is FilterChangeIndicationLifetimeEvent) return false
      if (this.eventId != other.eventId) return false
      if (this.eventName != other.eventName) return false
      if (this.timestamp != other.timestamp) return false
      if (this.eventImportance != other.eventImportance) return false
      if (this.eventNumber != other.eventNumber) return false
      if (this.eventPayload != other.eventPayload) return false
      return true
    }

    /**
     * Combines the same fields that equals compares, each multiplied by 31 and summed, with 1
     * added to the first term.
     */
    override fun hashCode(): Int {
      var result = this.eventId.hashCode() * 31 + 1
      result += this.eventName.hashCode() * 31
      result += this.timestamp.hashCode() * 31
      result += this.eventImportance.hashCode() * 31
      result += this.eventNumber.hashCode() * 31
      result += this.eventPayload.hashCode() * 31
      return result
    }

    /** Event priority. */
    override val priority: Int?
      get() = eventPayload.priority

    /** Lifetime Indication. */
    override val changeIndication: FilterMonitoringTrait.ChangeIndication
      get() = eventPayload.changeIndication

    /**
     * Field metadata comes from the lifetime payload's descriptor.
     */
    override val descriptor: StructDescriptor get() = eventPayload.descriptor

    /**
     * Lookups by tag are answered by the payload alone.
     */
    override fun getFieldValueById(tagId: UInt): Any? =
        eventPayload.getFieldValueById(tagId)

    /**
     * The private constructor is reachable only through this ::FilterChangeIndicationLifetimeEvent
     * reference.
     */
    public companion object : EventFactory<FilterChangeIndicationLifetimeEvent>(
      MatterEventFactory(
        FilterMonitoringTrait.FilterChangeIndicationLifetimeImpl.Adapter.id,
        "FilterChangeIndicationLifetime",
        FilterMonitoringTrait.FilterChangeIndicationLifetimeImpl.Adapter,
        ::FilterChangeIndicationLifetimeEvent,
      ),
    ) {
      /** Event priority. */
      public val priority: EventField<Int?>
        get() = EventField(FilterMonitoringTrait.FilterChangeIndicationLifetimeImpl.Adapter.id.traitId, 0u)

      /** Lifetime Indication. */
      public val changeIndication: EventField<FilterMonitoringTrait.ChangeIndication>
        get() = EventField(FilterMonitoringTrait.FilterChangeIndicationLifetimeImpl.Adapter.id.traitId, 1u)

      // Selects tag 0u through the lifetime event's own EventFields, not the cleanliness event's.
      public val TypedExpression<FilterChangeIndicationLifetimeEvent>
        .priority: TypedExpression<Int?>
        get() = fieldSelect(this, EventFields.priority)

      // Selects tag 1u through this class's EventFields.
      public val TypedExpression<FilterChangeIndicationLifetimeEvent>
        .changeIndication: TypedExpression<FilterMonitoringTrait.ChangeIndication>
        get() = fieldSelect(this, EventFields.changeIndication)

      // Tags 0u and 1u resolve to entries; anything else returns null.
      override fun getEventFieldById(tagId: UInt): Field? = EventFields.entries.firstOrNull { it.tag == tagId }
    }

    /**
     * Same tags and types as the cleanliness table, but a separate enum, so changes to one do not
     * affect the other.
     */
    public enum class EventFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      public val isNullable: Boolean,
    ) : Field {
      /** Event priority. */
      priority("priority", 0u, "Int", Type.Int, false, NoOpDescriptor, false),

      /** Lifetime Indication. */
      changeIndication("changeIndication", 1u, "ChangeIndication", Type.Enum, false, NoOpDescriptor, false);

      /**
       * Holds the descriptor that builds FilterChangeIndicationLifetimeImpl payloads.
       */
      public companion object {
        /**
         * Its field map covers both entries of this enum.
         */
        public val structDescriptor: StructDescriptor = object : StructDescriptor {
          override val fields: Map<UInt, Field> = entries.toDescriptorMap()

          // Nullable casts, so missing keys become null arguments rather than exceptions at this
          // point.
          override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
            return FilterMonitoringTrait.FilterChangeIndicationLifetimeImpl(
              priority = fields[priority] as Int?,
              changeIndication = fields[changeIndication] as FilterMonitoringTrait.ChangeIndication?,
            )
          }
        }
      }
    }

  }

  /**
   * Unlike the two change-indication events, this payload carries a String errorCode in place of a
   * ChangeIndication.
   */
  public class FilterMonitoringSensorErrorEvent private constructor(
    override val eventName: String = "FilterMonitoringSensorError",
    private val timestampInMs: Long,
    override val eventImportance: EventImportance,
    override val eventNumber: ULong,
    private val eventPayload: FilterMonitoringTrait.FilterMonitoringSensorError,
  ) : Event, FilterMonitoringTrait.FilterMonitoringSensorError {
    /**
     * The same id for every sensor-error event, taken from that adapter.
     */
    override val eventId: Id =
      Id(FilterMonitoringTrait.FilterMonitoringSensorErrorImpl.Adapter.id.toString())

    /**
     * For example, 2000 ms gives an Instant two seconds after the epoch.
     */
    override val timestamp: Instant = Instant.ofEpochMilli(timestampInMs)

    /**
     * The payload comparison covers both priority and errorCode, as far as the payload's equals
     * compares them.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is FilterMonitoringSensorErrorEvent) return false
      if (this.eventId != other.eventId) return false
      if (this.eventName != other.eventName) return false
      if (this.timestamp != other.timestamp) return false
      if (this.eventImportance != other.eventImportance) return false
      if (this.eventNumber != other.eventNumber) return false
      if (this.eventPayload != other.eventPayload) return false
      return true
    }

    /**
     * Uses the same field order and weighting as the other two events.
     */
    override fun hashCode(): Int {
      var result = this.eventId.hashCode() * 31 + 1
      result += this.eventName.hashCode() * 31
      result += this.timestamp.hashCode() * 31
      result += this.eventImportance.hashCode() * 31
      result += this.eventNumber.hashCode() * 31
      result += this.eventPayload.hashCode() * 31
      return result
    }

    /** Event priority. */
    override val priority: Int?
      get() = eventPayload.priority

    /** Error code. */
    override val errorCode: String
      get() = eventPayload.errorCode

    /**
     * Metadata comes from the sensor-error payload.
     */
    override val descriptor: StructDescriptor get() = eventPayload.descriptor

    /**
     * Tag 1u is resolved by the payload, which here holds the error code string.
     */
    override fun getFieldValueById(tagId: UInt): Any? =
        eventPayload.getFieldValueById(tagId)

    /**
     * The ::FilterMonitoringSensorErrorEvent reference is the only path to the private
     * constructor.
     */
    public companion object : EventFactory<FilterMonitoringSensorErrorEvent>(
      MatterEventFactory(
        FilterMonitoringTrait.FilterMonitoringSensorErrorImpl.Adapter.id,
        "FilterMonitoringSensorError",
        FilterMonitoringTrait.FilterMonitoringSensorErrorImpl.Adapter,
        ::FilterMonitoringSensorErrorEvent,
      ),
    ) {
      /** Event priority. */
      public val priority: EventField<Int?>
        get() = EventField(FilterMonitoringTrait.FilterMonitoringSensorErrorImpl.Adapter.id.traitId, 0u)

      /** Error code. */
      public val errorCode: EventField<String>
        get() = EventField(FilterMonitoringTrait.FilterMonitoringSensorErrorImpl.Adapter.id.traitId, 1u)

      // Tag 0u, matching the priority EventField in this companion.
      public val TypedExpression<FilterMonitoringSensorErrorEvent>
        .priority: TypedExpression<Int?>
        get() = fieldSelect(this, EventFields.priority)

      // Tag 1u, typed as a String expression for use in automations.
      public val TypedExpression<FilterMonitoringSensorErrorEvent>
        .errorCode: TypedExpression<String>
        get() = fieldSelect(this, EventFields.errorCode)

      // Only 0u and 1u match; for example, 2u returns null.
      override fun getEventFieldById(tagId: UInt): Field? = EventFields.entries.firstOrNull { it.tag == tagId }
    }

    /**
     * The errorCode entry is declared with Type.String and no nested descriptor.
     */
    public enum class EventFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      public val isNullable: Boolean,
    ) : Field {
      /** Event priority. */
      priority("priority", 0u, "Int", Type.Int, false, NoOpDescriptor, false),

      /** Error code. */
      errorCode("errorCode", 1u, "String", Type.String, false, NoOpDescriptor, false);

      /**
       * Holds the descriptor that builds FilterMonitoringSensorErrorImpl payloads.
       */
      public companion object {
        /**
         * Built once, from both entries.
         */
        public val structDescriptor: StructDescriptor = object : StructDescriptor {
          override val fields: Map<UInt, Field> = entries.toDescriptorMap()

          // errorCode is cast as String?, so a missing code is passed to the payload constructor
          // as null, while a non-String value throws ClassCastException.
          override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
            // Arguments are matched by name to the entries of this EventFields enum.
            return FilterMonitoringTrait.FilterMonitoringSensorErrorImpl(
              priority = fields[priority] as Int?,
              errorCode = fields[errorCode] as String?,
            )
          }
        }
      }
    }

  }

}
