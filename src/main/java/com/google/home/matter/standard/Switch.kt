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
 * Interface for interacting with Matter devices with the Switch trait.
 *
 * Provides access to trait attributes and events
 */
interface Switch : SwitchTrait.Attributes, MatterTrait {

  /** Attributes of the Switch trait. */
  enum class Attribute(
    override val fieldName: String,
    override val tag: UInt,
    override val typeName: String,
    override val typeEnum: Type,
    override val isList: Boolean,
    override val descriptor: Descriptor,
    val isNullable: Boolean,
  ) : Field {
    /**
     * Tags must stay unique across entries, because getAttributeById returns the first entry whose
     * tag matches and would hide any later duplicate.
     */
    numberOfPositions(
      fieldName = "numberOfPositions",
      tag = 0u,
      typeName = "UByte",
      typeEnum = Type.UByte,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    currentPosition(
      fieldName = "currentPosition",
      tag = 1u,
      typeName = "UByte",
      typeEnum = Type.UByte,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    /**
     * numberOfPositions, currentPosition and multiPressMax are all read back as UByte? in
     * toStruct, so an absent value becomes null rather than an error.
     */
    multiPressMax(
      fieldName = "multiPressMax",
      tag = 2u,
      typeName = "UByte",
      typeEnum = Type.UByte,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    /**
     * 65528 is 0xFFF8 and the next entry's 65529 is 0xFFF9. The tags jump from 2 straight to this
     * range, so entries cannot be located by tag arithmetic, only by matching.
     */
    generatedCommandList(
      fieldName = "generatedCommandList",
      tag = 65528u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = true,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    acceptedCommandList(
      fieldName = "acceptedCommandList",
      tag = 65529u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = true,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    /**
     * 65531 is 0xFFFB. No entry has 65530 (0xFFFA), so getAttributeById(65530u) returns null.
     */
    attributeList(
      fieldName = "attributeList",
      tag = 65531u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = true,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    /**
     * The typeName "Feature" is the same string as the key that pairs SwitchTrait.Feature.adapter
     * in the trait companion's adapter map. Renaming either side alone breaks that pairing.
     */
    featureMap(
      fieldName = "featureMap",
      tag = 65532u,
      typeName = "Feature",
      typeEnum = Type.Bitmap,
      isList = false,
      descriptor = SwitchTrait.Feature.bitmapDescriptor,
      isNullable = false,
    ),
    /**
     * 65533 is 0xFFFD. clusterRevision is cast to a non-null UShort in toStruct, so a struct can
     * only be built when it has a value.
     */
    clusterRevision(
      fieldName = "clusterRevision",
      tag = 65533u,
      typeName = "UShort",
      typeEnum = Type.UShort,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    /**
     * The typeName "GoogleSyntheticFeatures" is likewise the adapter-map key for its bitmap
     * adapter. This tag is above 65535, so unlike the other tags here it does not fit in 16 bits.
     */
    googleSyntheticFeatures(
      fieldName = "googleSyntheticFeatures",
      tag = 1611005952u,
      typeName = "GoogleSyntheticFeatures",
      typeEnum = Type.Bitmap,
      isList = false,
      descriptor = SwitchTrait.GoogleSyntheticFeatures.bitmapDescriptor,
      isNullable = false,
    );

    /**
     * This companion is initialised on first access to Attribute.StructDescriptor, which happens
     * when the trait companion is built.
     */
    companion object {
      /**
       * This is an anonymous object, so one instance serves every caller. It is the descriptor the
       * trait companion passes to MatterTraitFactory.
       */
      val StructDescriptor: StructDescriptor =
        object : StructDescriptor {
          // entries lists the constants in declaration order, from numberOfPositions through
          // googleSyntheticFeatures. The map is built once, when this object is created, not on
          // each lookup.
          override val fields: Map<UInt, Field> = Attribute.entries.toDescriptorMap()

          // Absent keys in the nullable casts yield null. The three list casts and the featureMap
          // and clusterRevision casts are non-null, so a missing or null value for any of them
          // throws here instead of building a partial struct.
          override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
            SwitchTrait.AttributesImpl(
              numberOfPositions = fields[numberOfPositions] as UByte?,
              currentPosition = fields[currentPosition] as UByte?,
              multiPressMax = fields[multiPressMax] as UByte?,
              generatedCommandList = fields[generatedCommandList] as List<UInt>,
              acceptedCommandList = fields[acceptedCommandList] as List<UInt>,
              attributeList = fields[attributeList] as List<UInt>,
              featureMap = fields[featureMap] as SwitchTrait.Feature,
              clusterRevision = fields[clusterRevision] as UShort,
              googleSyntheticFeatures =
                fields[googleSyntheticFeatures] as SwitchTrait.GoogleSyntheticFeatures?,
            )
        }
    }
  }

  /**
   * Companion for creating type-safe queries and generated type-safe getters for attributes and
   * events.
   */
  companion object :
    TraitFactory<Switch>(
      MatterTraitFactory(
        SwitchTrait.id,
        SwitchTrait.Attributes.Adapter,
        Attribute.StructDescriptor,
        emptyMap(),
        mapOf(
          "Feature" to SwitchTrait.Feature.adapter,
          "GoogleSyntheticFeatures" to SwitchTrait.GoogleSyntheticFeatures.adapter,
        ),
        ::SwitchImpl,
        mapOf(
          SwitchTrait.SwitchLatchedImpl.Adapter.id.toString() to SwitchLatchedEvent,
          SwitchTrait.InitialPressImpl.Adapter.id.toString() to InitialPressEvent,
          SwitchTrait.LongPressImpl.Adapter.id.toString() to LongPressEvent,
          SwitchTrait.ShortReleaseImpl.Adapter.id.toString() to ShortReleaseEvent,
          SwitchTrait.LongReleaseImpl.Adapter.id.toString() to LongReleaseEvent,
          SwitchTrait.MultiPressOngoingImpl.Adapter.id.toString() to MultiPressOngoingEvent,
          SwitchTrait.MultiPressCompleteImpl.Adapter.id.toString() to MultiPressCompleteEvent,
          SwitchTrait.SyntheticButtonPressImpl.Adapter.id.toString() to SyntheticButtonPressEvent,
          SwitchTrait.SyntheticLongPressStartImpl.Adapter.id.toString() to
            SyntheticLongPressStartEvent,
          SwitchTrait.SyntheticLongPressReleaseImpl.Adapter.id.toString() to
            SyntheticLongPressReleaseEvent,
        ),
        emptyMap(),
      )
    ) {

    /** Attribute reference for [numberOfPositions]. */
    val numberOfPositions: com.google.home.automation.Attribute<UByte>
      get() =
        com.google.home.automation.Attribute(
          SwitchTrait.id.traitId,
          Attribute.numberOfPositions.tag,
        )

    /** Attribute reference for [currentPosition]. */
    val currentPosition: com.google.home.automation.Attribute<UByte>
      get() =
        com.google.home.automation.Attribute(SwitchTrait.id.traitId, Attribute.currentPosition.tag)

    /** Attribute reference for [multiPressMax]. */
    val multiPressMax: com.google.home.automation.Attribute<UByte>
      get() =
        com.google.home.automation.Attribute(SwitchTrait.id.traitId, Attribute.multiPressMax.tag)

    /** Attribute reference for [generatedCommandList]. */
    val generatedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(
          SwitchTrait.id.traitId,
          Attribute.generatedCommandList.tag,
        )

    /** Attribute reference for [acceptedCommandList]. */
    val acceptedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(
          SwitchTrait.id.traitId,
          Attribute.acceptedCommandList.tag,
        )

    /** Attribute reference for [attributeList]. */
    val attributeList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(SwitchTrait.id.traitId, Attribute.attributeList.tag)

    /** Attribute reference for [featureMap]. */
    val featureMap: com.google.home.automation.Attribute<SwitchTrait.Feature>
      get() = com.google.home.automation.Attribute(SwitchTrait.id.traitId, Attribute.featureMap.tag)

    /** Attribute reference for [clusterRevision]. */
    val clusterRevision: com.google.home.automation.Attribute<UShort>
      get() =
        com.google.home.automation.Attribute(SwitchTrait.id.traitId, Attribute.clusterRevision.tag)

    /** Attribute reference for [googleSyntheticFeatures]. */
    val googleSyntheticFeatures: com.google.home.automation.Attribute<
      SwitchTrait.GoogleSyntheticFeatures
    >
      get() =
        com.google.home.automation.Attribute(
          SwitchTrait.id.traitId,
          Attribute.googleSyntheticFeatures.tag,
        )

    /** Gets attribute by tag. Returns null if not available. */
    override fun getAttributeById(tagId: UInt): Field? =
      (Attribute.values()).firstOrNull { it.tag == tagId }

    /** Gets attribute type by name. Returns null if not available. */
    override fun getAttributeByName(name: String): Field? =
      (Attribute.values()).firstOrNull { it.name == name }

    /** Create a type-safe selector from the current expression on the [numberOfPositions] field. */
    val TypedExpression<out Switch>.numberOfPositions: TypedExpression<UByte>
      get() = fieldSelect(this, Attribute.numberOfPositions)

    /** Create a type-safe selector from the current expression on the [currentPosition] field. */
    val TypedExpression<out Switch>.currentPosition: TypedExpression<UByte>
      get() = fieldSelect(this, Attribute.currentPosition)

    /** Create a type-safe selector from the current expression on the [multiPressMax] field. */
    val TypedExpression<out Switch>.multiPressMax: TypedExpression<UByte>
      get() = fieldSelect(this, Attribute.multiPressMax)

    /**
     * Create a type-safe selector from the current expression on the [generatedCommandList] field.
     */
    val TypedExpression<out Switch>.generatedCommandList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.generatedCommandList)

    /**
     * Create a type-safe selector from the current expression on the [acceptedCommandList] field.
     */
    val TypedExpression<out Switch>.acceptedCommandList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.acceptedCommandList)

    /** Create a type-safe selector from the current expression on the [attributeList] field. */
    val TypedExpression<out Switch>.attributeList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.attributeList)

    /** Create a type-safe selector from the current expression on the [featureMap] field. */
    val TypedExpression<out Switch>.featureMap: TypedExpression<SwitchTrait.Feature>
      get() = fieldSelect(this, Attribute.featureMap)

    /** Create a type-safe selector from the current expression on the [clusterRevision] field. */
    val TypedExpression<out Switch>.clusterRevision: TypedExpression<UShort>
      get() = fieldSelect(this, Attribute.clusterRevision)

    /**
     * Create a type-safe selector from the current expression on the [googleSyntheticFeatures]
     * field.
     */
    val TypedExpression<out Switch>.googleSyntheticFeatures:
      TypedExpression<SwitchTrait.GoogleSyntheticFeatures>
      get() = fieldSelect(this, Attribute.googleSyntheticFeatures)

    /** Name of the trait when converted as string */
    override fun toString(): String = "Switch"
  }

  /**
   * The factory is the companion for `object Switch`. Used as the key to trait lookups and generic
   * trait operations.
   */
  override val factory: TraitFactory<Switch>
    get() = Companion

  /** Whether the device supports the given attribute. */
  fun supports(attribute: Attribute): Boolean

  /** InitialPress event together with its event metadata. */
  class InitialPressEvent(
    override val eventName: String = "InitialPress",
    private val timestampInMs: Long,
    override val eventImportance: EventImportance,
    override val eventNumber: ULong,
    private val eventPayload: SwitchTrait.InitialPress,
  ) : Event, SwitchTrait.InitialPress {

    /** Identifier of this event type. */
    override val eventId: Id = Id(SwitchTrait.InitialPressImpl.Adapter.id.toString())

    /** The UTC timestamp extracted from the epoch milliseconds. */
    override val timestamp: Instant = Instant.ofEpochMilli(timestampInMs)

    /** Gets property by ID. */
    override fun getFieldValueById(tagId: UInt): Any? = eventPayload.getFieldValueById(tagId)

    /** The new position of the switch. */
    override val newPosition: UByte?
      get() = eventPayload.newPosition

    /** Compares two InitialPressEvents. */
    override fun equals(other: Any?): Boolean {
      // The identity check skips the six field comparisons when an event is compared with itself.
      if (this === other) return true
      // The class is final, so only another InitialPressEvent can compare equal.
      if (other !is InitialPressEvent) return false
      // timestamp is compared instead of timestampInMs. It is derived one-to-one from the
      // milliseconds, so the outcome is the same. Payload equality rests on the payload's own
      // equals.
      return (eventId == other.eventId) &&
        (eventName == other.eventName) &&
        (timestamp == other.timestamp) &&
        (eventImportance == other.eventImportance) &&
        (eventNumber == other.eventNumber) &&
        (eventPayload == other.eventPayload)
    }

    /** Calculates the hash code for an InitialPressEvent. */
    override fun hashCode(): Int {
      // Each term is added rather than folded, so the result is 31 × (sum of the six hashes) + 1,
      // wrapping on Int overflow. For example, six hashes of 1 give 187. It covers exactly the
      // fields equals compares, so equal events hash alike.
      var result: Int = eventId.hashCode() * 31 + 1
      result += eventName.hashCode() * 31
      result += timestamp.hashCode() * 31
      result += eventImportance.hashCode() * 31
      result += eventNumber.hashCode() * 31
      result += eventPayload.hashCode() * 31
      return result
    }

    /** The event schema descriptor, delegates to the inner [SwitchTrait.InitialPress] payload. */
    override val descriptor: StructDescriptor
      get() = eventPayload.descriptor

    /** Fields of the InitialPress event. */
    enum class EventFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      val isNullable: Boolean,
    ) : Field {
      /**
       * Tag 0 must equal the literal 0u used by the companion's newPosition EventField. The two
       * are written separately and must be changed together.
       */
      newPosition(
        fieldName = "newPosition",
        tag = 0u,
        typeName = "UByte",
        typeEnum = Type.UByte,
        isList = false,
        descriptor = NoOpDescriptor,
        isNullable = false,
      );

      /**
       * This descriptor lists the event's fields. The instance's descriptor property returns the
       * payload's descriptor instead.
       */
      companion object {
        val StructDescriptor: StructDescriptor =
          object : StructDescriptor {
            override val fields: Map<UInt, Field> = EventFields.entries.toDescriptorMap()

            // A missing newPosition gives null, while a value of any type other than UByte throws
            // ClassCastException.
            override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
              SwitchTrait.InitialPressImpl(newPosition = fields[newPosition] as UByte?)
          }
      }
    }

    /** Event factory and field selectors for Switch's InitialPress event. */
    companion object :
      EventFactory<InitialPressEvent>(
        MatterEventFactory(
          SwitchTrait.InitialPressImpl.Adapter.id,
          "InitialPress",
          SwitchTrait.InitialPressImpl.Adapter,
          ::InitialPressEvent,
        )
      ) {

      /**
       * This scans a fresh values() array on every call. Any tag other than 0 returns null.
       */
      override fun getEventFieldById(tagId: UInt): Field? =
        (EventFields.values()).firstOrNull { it.tag == tagId }

      /** Event field reference for [newPosition]. */
      val newPosition: EventField<UByte>
        get() = EventField(SwitchTrait.InitialPressImpl.Adapter.id.traitId, 0u)

      /** Create a type-safe selector from the current expression on the [newPosition] field. */
      val TypedExpression<out InitialPressEvent>.newPosition: TypedExpression<UByte>
        get() = fieldSelect(this, EventFields.newPosition)
    }
  }

  /** LongPress event together with its event metadata. */
  class LongPressEvent(
    override val eventName: String = "LongPress",
    private val timestampInMs: Long,
    override val eventImportance: EventImportance,
    override val eventNumber: ULong,
    private val eventPayload: SwitchTrait.LongPress,
  ) : Event, SwitchTrait.LongPress {

    /** Identifier of this event type. */
    override val eventId: Id = Id(SwitchTrait.LongPressImpl.Adapter.id.toString())

    /** The UTC timestamp extracted from the epoch milliseconds. */
    override val timestamp: Instant = Instant.ofEpochMilli(timestampInMs)

    /** Gets property by ID. */
    override fun getFieldValueById(tagId: UInt): Any? = eventPayload.getFieldValueById(tagId)

    /** The new position of the switch. */
    override val newPosition: UByte?
      get() = eventPayload.newPosition

    /** Compares two LongPressEvents. */
    override fun equals(other: Any?): Boolean {
      // The identity shortcut avoids comparing fields when both references are the same event.
      if (this === other) return true
      if (other !is LongPressEvent) return false
      // All six values must match, including eventName, which callers can override through the
      // constructor default.
      return (eventId == other.eventId) &&
        (eventName == other.eventName) &&
        (timestamp == other.timestamp) &&
        (eventImportance == other.eventImportance) &&
        (eventNumber == other.eventNumber) &&
        (eventPayload == other.eventPayload)
    }

    /** Calculates the hash code for a LongPressEvent. */
    override fun hashCode(): Int {
      // Same additive scheme as InitialPressEvent: 31 × (sum of hashes) + 1, with Int wrap-around.
      var result: Int = eventId.hashCode() * 31 + 1
      result += eventName.hashCode() * 31
      result += timestamp.hashCode() * 31
      result += eventImportance.hashCode() * 31
      result += eventNumber.hashCode() * 31
      result += eventPayload.hashCode() * 31
      return result
    }

    /** The event schema descriptor, delegates to the inner [SwitchTrait.LongPress] payload. */
    override val descriptor: StructDescriptor
      get() = eventPayload.descriptor

    /** Fields of the LongPress event. */
    enum class EventFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      val isNullable: Boolean,
    ) : Field {
      /**
       * Tag 0 must equal the literal 0u in the companion's newPosition EventField.
       */
      newPosition(
        fieldName = "newPosition",
        tag = 0u,
        typeName = "UByte",
        typeEnum = Type.UByte,
        isList = false,
        descriptor = NoOpDescriptor,
        isNullable = false,
      );

      companion object {
        val StructDescriptor: StructDescriptor =
          object : StructDescriptor {
            override val fields: Map<UInt, Field> = EventFields.entries.toDescriptorMap()

            // An absent newPosition becomes null, and a non-UByte value throws ClassCastException.
            override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
              SwitchTrait.LongPressImpl(newPosition = fields[newPosition] as UByte?)
          }
      }
    }

    /** Event factory and field selectors for Switch's LongPress event. */
    companion object :
      EventFactory<LongPressEvent>(
        MatterEventFactory(
          SwitchTrait.LongPressImpl.Adapter.id,
          "LongPress",
          SwitchTrait.LongPressImpl.Adapter,
          ::LongPressEvent,
        )
      ) {

      /**
       * This is a linear scan that returns null for every tag except 0.
       */
      override fun getEventFieldById(tagId: UInt): Field? =
        (EventFields.values()).firstOrNull { it.tag == tagId }

      /** Event field reference for [newPosition]. */
      val newPosition: EventField<UByte>
        get() = EventField(SwitchTrait.LongPressImpl.Adapter.id.traitId, 0u)

      /** Create a type-safe selector from the current expression on the [newPosition] field. */
      val TypedExpression<out LongPressEvent>.newPosition: TypedExpression<UByte>
        get() = fieldSelect(this, EventFields.newPosition)
    }
  }

  /** LongRelease event together with its event metadata. */
  class LongReleaseEvent(
    override val eventName: String = "LongRelease",
    private val timestampInMs: Long,
    override val eventImportance: EventImportance,
    override val eventNumber: ULong,
    private val eventPayload: SwitchTrait.LongRelease,
  ) : Event, SwitchTrait.LongRelease {

    /** Identifier of this event type. */
    override val eventId: Id = Id(SwitchTrait.LongReleaseImpl.Adapter.id.toString())

    /** The UTC timestamp extracted from the epoch milliseconds. */
    override val timestamp: Instant = Instant.ofEpochMilli(timestampInMs)

    /** Gets property by ID. */
    override fun getFieldValueById(tagId: UInt): Any? = eventPayload.getFieldValueById(tagId)

    /** Switch position prior to the release. */
    override val previousPosition: UByte?
      get() = eventPayload.previousPosition

    /** Compares two LongReleaseEvents. */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is LongReleaseEvent) return false
      // The eventNumber and timestamp both take part, so two releases with the same payload but
      // different numbers are not equal.
      return (eventId == other.eventId) &&
        (eventName == other.eventName) &&
        (timestamp == other.timestamp) &&
        (eventImportance == other.eventImportance) &&
        (eventNumber == other.eventNumber) &&
        (eventPayload == other.eventPayload)
    }

    /** Calculates the hash code for a LongReleaseEvent. */
    override fun hashCode(): Int {
      // This hashes the same six values equals compares. The additive form gives 31 × (sum) + 1.
      var result: Int = eventId.hashCode() * 31 + 1
      result += eventName.hashCode() * 31
      result += timestamp.hashCode() * 31
      result += eventImportance.hashCode() * 31
      result += eventNumber.hashCode() * 31
      result += eventPayload.hashCode() * 31
      return result
    }

    /** The event schema descriptor, delegates to the inner [SwitchTrait.LongRelease] payload. */
    override val descriptor: StructDescriptor
      get() = eventPayload.descriptor

    /** Fields of the LongRelease event. */
    enum class EventFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      val isNullable: Boolean,
    ) : Field {
      /**
       * Tag 0 must equal the literal 0u in the companion's previousPosition EventField.
       */
      previousPosition(
        fieldName = "previousPosition",
        tag = 0u,
        typeName = "UByte",
        typeEnum = Type.UByte,
        isList = false,
        descriptor = NoOpDescriptor,
        isNullable = false,
      );

      companion object {
        val StructDescriptor: StructDescriptor =
          object : StructDescriptor {
            override val fields: Map<UInt, Field> = EventFields.entries.toDescriptorMap()

            // An absent previousPosition becomes null, and a non-UByte value throws
            // ClassCastException.
            override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
              SwitchTrait.LongReleaseImpl(previousPosition = fields[previousPosition] as UByte?)
          }
      }
    }

    /** Event factory and field selectors for Switch's LongRelease event. */
    companion object :
      EventFactory<LongReleaseEvent>(
        MatterEventFactory(
          SwitchTrait.LongReleaseImpl.Adapter.id,
          "LongRelease",
          SwitchTrait.LongReleaseImpl.Adapter,
          ::LongReleaseEvent,
        )
      ) {

      /**
       * This returns null for any tag other than 0.
       */
      override fun getEventFieldById(tagId: UInt): Field? =
        (EventFields.values()).firstOrNull { it.tag == tagId }

      /** Event field reference for [previousPosition]. */
      val previousPosition: EventField<UByte>
        get() = EventField(SwitchTrait.LongReleaseImpl.Adapter.id.traitId, 0u)

      /**
       * Create a type-safe selector from the current expression on the [previousPosition] field.
       */
      val TypedExpression<out LongReleaseEvent>.previousPosition: TypedExpression<UByte>
        get() = fieldSelect(this, EventFields.previousPosition)
    }
  }

  /** MultiPressComplete event together with its event metadata. */
  class MultiPressCompleteEvent(
    override val eventName: String = "MultiPressComplete",
    private val timestampInMs: Long,
    override val eventImportance: EventImportance,
    override val eventNumber: ULong,
    private val eventPayload: SwitchTrait.MultiPressComplete,
  ) : Event, SwitchTrait.MultiPressComplete {

    /** Identifier of this event type. */
    override val eventId: Id = Id(SwitchTrait.MultiPressCompleteImpl.Adapter.id.toString())

    /** The UTC timestamp extracted from the epoch milliseconds. */
    override val timestamp: Instant = Instant.ofEpochMilli(timestampInMs)

    /** Gets property by ID. */
    override fun getFieldValueById(tagId: UInt): Any? = eventPayload.getFieldValueById(tagId)

    /** Switch position prior to the release. */
    override val previousPosition: UByte?
      get() = eventPayload.previousPosition

    /** Total number of presses that have been counted. */
    override val totalNumberOfPressesCounted: UByte?
      get() = eventPayload.totalNumberOfPressesCounted

    /** Compares two MultiPressCompleteEvents. */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is MultiPressCompleteEvent) return false
      // The payload comparison covers both previousPosition and totalNumberOfPressesCounted
      // through the payload's equals.
      return (eventId == other.eventId) &&
        (eventName == other.eventName) &&
        (timestamp == other.timestamp) &&
        (eventImportance == other.eventImportance) &&
        (eventNumber == other.eventNumber) &&
        (eventPayload == other.eventPayload)
    }

    /** Calculates the hash code for a MultiPressCompleteEvent. */
    override fun hashCode(): Int {
      // The additive hash gives 31 × (sum of the six hashes) + 1, wrapping on overflow.
      var result: Int = eventId.hashCode() * 31 + 1
      result += eventName.hashCode() * 31
      result += timestamp.hashCode() * 31
      result += eventImportance.hashCode() * 31
      result += eventNumber.hashCode() * 31
      result += eventPayload.hashCode() * 31
      return result
    }

    /**
     * The event schema descriptor, delegates to the inner [SwitchTrait.MultiPressComplete] payload.
     */
    override val descriptor: StructDescriptor
      get() = eventPayload.descriptor

    /** Fields of the MultiPressComplete event. */
    enum class EventFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      val isNullable: Boolean,
    ) : Field {
      /**
       * Tags 0 and 1 must match the literals 0u and 1u in the companion's EventField getters.
       */
      previousPosition(
        fieldName = "previousPosition",
        tag = 0u,
        typeName = "UByte",
        typeEnum = Type.UByte,
        isList = false,
        descriptor = NoOpDescriptor,
        isNullable = false,
      ),
      totalNumberOfPressesCounted(
        fieldName = "totalNumberOfPressesCounted",
        tag = 1u,
        typeName = "UByte",
        typeEnum = Type.UByte,
        isList = false,
        descriptor = NoOpDescriptor,
        isNullable = false,
      );

      companion object {
        val StructDescriptor: StructDescriptor =
          object : StructDescriptor {
            override val fields: Map<UInt, Field> = EventFields.entries.toDescriptorMap()

            // Either field may be absent and then becomes null. The two are read independently, so
            // one can be present without the other.
            override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
              SwitchTrait.MultiPressCompleteImpl(
                previousPosition = fields[previousPosition] as UByte?,
                totalNumberOfPressesCounted = fields[totalNumberOfPressesCounted] as UByte?,
              )
          }
      }
    }

    /** Event factory and field selectors for Switch's MultiPressComplete event. */
    companion object :
      EventFactory<MultiPressCompleteEvent>(
        MatterEventFactory(
          SwitchTrait.MultiPressCompleteImpl.Adapter.id,
          "MultiPressComplete",
          SwitchTrait.MultiPressCompleteImpl.Adapter,
          ::MultiPressCompleteEvent,
        )
      ) {

      /**
       * Tags 0 and 1 resolve, and anything else returns null.
       */
      override fun getEventFieldById(tagId: UInt): Field? =
        (EventFields.values()).firstOrNull { it.tag == tagId }

      /** Event field reference for [previousPosition]. */
      val previousPosition: EventField<UByte>
        get() = EventField(SwitchTrait.MultiPressCompleteImpl.Adapter.id.traitId, 0u)

      /** Event field reference for [totalNumberOfPressesCounted]. */
      val totalNumberOfPressesCounted: EventField<UByte>
        get() = EventField(SwitchTrait.MultiPressCompleteImpl.Adapter.id.traitId, 1u)

      /**
       * Create a type-safe selector from the current expression on the [previousPosition] field.
       */
      val TypedExpression<out MultiPressCompleteEvent>.previousPosition: TypedExpression<UByte>
        get() = fieldSelect(this, EventFields.previousPosition)

      /**
       * Create a type-safe selector from the current expression on the
       * [totalNumberOfPressesCounted] field.
       */
      val TypedExpression<out MultiPressCompleteEvent>.totalNumberOfPressesCounted:
        TypedExpression<UByte>
        get() = fieldSelect(this, EventFields.totalNumberOfPressesCounted)
    }
  }

  /** MultiPressOngoing event together with its event metadata. */
  class MultiPressOngoingEvent(
    override val eventName: String = "MultiPressOngoing",
    private val timestampInMs: Long,
    override val eventImportance: EventImportance,
    override val eventNumber: ULong,
    private val eventPayload: SwitchTrait.MultiPressOngoing,
  ) : Event, SwitchTrait.MultiPressOngoing {

    /** Identifier of this event type. */
    override val eventId: Id = Id(SwitchTrait.MultiPressOngoingImpl.Adapter.id.toString())

    /** The UTC timestamp extracted from the epoch milliseconds. */
    override val timestamp: Instant = Instant.ofEpochMilli(timestampInMs)

    /** Gets property by ID. */
    override fun getFieldValueById(tagId: UInt): Any? = eventPayload.getFieldValueById(tagId)

    /** The new position of the switch. */
    override val newPosition: UByte?
      get() = eventPayload.newPosition

    /** The number of presses counted so far. */
    override val currentNumberOfPressesCounted: UByte?
      get() = eventPayload.currentNumberOfPressesCounted

    /** Compares two MultiPressOngoingEvents. */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is MultiPressOngoingEvent) return false
      // All six values must match for equality, and the payload's equals decides the field part.
      return (eventId == other.eventId) &&
        (eventName == other.eventName) &&
        (timestamp == other.timestamp) &&
        (eventImportance == other.eventImportance) &&
        (eventNumber == other.eventNumber) &&
        (eventPayload == other.eventPayload)
    }

    /** Calculates the hash code for a MultiPressOngoingEvent. */
    override fun hashCode(): Int {
      // Same hashing as the other events, so it is consistent with equals.
      var result: Int = eventId.hashCode() * 31 + 1
      result += eventName.hashCode() * 31
      result += timestamp.hashCode() * 31
      result += eventImportance.hashCode() * 31
      result += eventNumber.hashCode() * 31
      result += eventPayload.hashCode() * 31
      return result
    }

    /**
     * The event schema descriptor, delegates to the inner [SwitchTrait.MultiPressOngoing] payload.
     */
    override val descriptor: StructDescriptor
      get() = eventPayload.descriptor

    /** Fields of the MultiPressOngoing event. */
    enum class EventFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      val isNullable: Boolean,
    ) : Field {
      /**
       * Tag 0 must equal the companion literal 0u, and currentNumberOfPressesCounted's tag 1 must
       * equal 1u.
       */
      newPosition(
        fieldName = "newPosition",
        tag = 0u,
        typeName = "UByte",
        typeEnum = Type.UByte,
        isList = false,
        descriptor = NoOpDescriptor,
        isNullable = false,
      ),
      currentNumberOfPressesCounted(
        fieldName = "currentNumberOfPressesCounted",
        tag = 1u,
        typeName = "UByte",
        typeEnum = Type.UByte,
        isList = false,
        descriptor = NoOpDescriptor,
        isNullable = false,
      );

      companion object {
        val StructDescriptor: StructDescriptor =
          object : StructDescriptor {
            override val fields: Map<UInt, Field> = EventFields.entries.toDescriptorMap()

            // Each field is cast on its own, so a missing count gives null even when newPosition
            // is present.
            override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
              SwitchTrait.MultiPressOngoingImpl(
                newPosition = fields[newPosition] as UByte?,
                currentNumberOfPressesCounted = fields[currentNumberOfPressesCounted] as UByte?,
              )
          }
      }
    }

    /** Event factory and field selectors for Switch's MultiPressOngoing event. */
    companion object :
      EventFactory<MultiPressOngoingEvent>(
        MatterEventFactory(
          SwitchTrait.MultiPressOngoingImpl.Adapter.id,
          "MultiPressOngoing",
          SwitchTrait.MultiPressOngoingImpl.Adapter,
          ::MultiPressOngoingEvent,
        )
      ) {

      /**
       * Only tags 0 and 1 are known, and others return null.
       */
      override fun getEventFieldById(tagId: UInt): Field? =
        (EventFields.values()).firstOrNull { it.tag == tagId }

      /** Event field reference for [newPosition]. */
      val newPosition: EventField<UByte>
        get() = EventField(SwitchTrait.MultiPressOngoingImpl.Adapter.id.traitId, 0u)

      /** Event field reference for [currentNumberOfPressesCounted]. */
      val currentNumberOfPressesCounted: EventField<UByte>
        get() = EventField(SwitchTrait.MultiPressOngoingImpl.Adapter.id.traitId, 1u)

      /** Create a type-safe selector from the current expression on the [newPosition] field. */
      val TypedExpression<out MultiPressOngoingEvent>.newPosition: TypedExpression<UByte>
        get() = fieldSelect(this, EventFields.newPosition)

      /**
       * Create a type-safe selector from the current expression on the
       * [currentNumberOfPressesCounted] field.
       */
      val TypedExpression<out MultiPressOngoingEvent>.currentNumberOfPressesCounted:
        TypedExpression<UByte>
        get() = fieldSelect(this, EventFields.currentNumberOfPressesCounted)
    }
  }

  /** ShortRelease event together with its event metadata. */
  class ShortReleaseEvent(
    override val eventName: String = "ShortRelease",
    private val timestampInMs: Long,
    override val eventImportance: EventImportance,
    override val eventNumber: ULong,
    private val eventPayload: SwitchTrait.ShortRelease,
  ) : Event, SwitchTrait.ShortRelease {

    /** Identifier of this event type. */
    override val eventId: Id = Id(SwitchTrait.ShortReleaseImpl.Adapter.id.toString())

    /** The UTC timestamp extracted from the epoch milliseconds. */
    override val timestamp: Instant = Instant.ofEpochMilli(timestampInMs)

    /** Gets property by ID. */
    override fun getFieldValueById(tagId: UInt): Any? = eventPayload.getFieldValueById(tagId)

    /** Switch position prior to the release. */
    override val previousPosition: UByte?
      get() = eventPayload.previousPosition

    /** Compares two ShortReleaseEvents. */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ShortReleaseEvent) return false
      // The comparison uses the derived timestamp, which matches exactly when the millisecond
      // values match.
      return (eventId == other.eventId) &&
        (eventName == other.eventName) &&
        (timestamp == other.timestamp) &&
        (eventImportance == other.eventImportance) &&
        (eventNumber == other.eventNumber) &&
        (eventPayload == other.eventPayload)
    }

    /** Calculates the hash code for a ShortReleaseEvent. */
    override fun hashCode(): Int {
      // This is an additive hash over the fields equals uses, with Int overflow wrapping.
      var result: Int = eventId.hashCode() * 31 + 1
      result += eventName.hashCode() * 31
      result += timestamp.hashCode() * 31
      result += eventImportance.hashCode() * 31
      result += eventNumber.hashCode() * 31
      result += eventPayload.hashCode() * 31
      return result
    }

    /** The event schema descriptor, delegates to the inner [SwitchTrait.ShortRelease] payload. */
    override val descriptor: StructDescriptor
      get() = eventPayload.descriptor

    /** Fields of the ShortRelease event. */
    enum class EventFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      val isNullable: Boolean,
    ) : Field {
      /**
       * Tag 0 must equal the literal 0u in the companion's previousPosition EventField.
       */
      previousPosition(
        fieldName = "previousPosition",
        tag = 0u,
        typeName = "UByte",
        typeEnum = Type.UByte,
        isList = false,
        descriptor = NoOpDescriptor,
        isNullable = false,
      );

      companion object {
        val StructDescriptor: StructDescriptor =
          object : StructDescriptor {
            override val fields: Map<UInt, Field> = EventFields.entries.toDescriptorMap()

            // An absent previousPosition gives null, and a non-UByte value throws
            // ClassCastException.
            override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
              SwitchTrait.ShortReleaseImpl(previousPosition = fields[previousPosition] as UByte?)
          }
      }
    }

    /** Event factory and field selectors for Switch's ShortRelease event. */
    companion object :
      EventFactory<ShortReleaseEvent>(
        MatterEventFactory(
          SwitchTrait.ShortReleaseImpl.Adapter.id,
          "ShortRelease",
          SwitchTrait.ShortReleaseImpl.Adapter,
          ::ShortReleaseEvent,
        )
      ) {

      /**
       * This returns null for any tag but 0.
       */
      override fun getEventFieldById(tagId: UInt): Field? =
        (EventFields.values()).firstOrNull { it.tag == tagId }

      /** Event field reference for [previousPosition]. */
      val previousPosition: EventField<UByte>
        get() = EventField(SwitchTrait.ShortReleaseImpl.Adapter.id.traitId, 0u)

      /**
       * Create a type-safe selector from the current expression on the [previousPosition] field.
       */
      val TypedExpression<out ShortReleaseEvent>.previousPosition: TypedExpression<UByte>
        get() = fieldSelect(this, EventFields.previousPosition)
    }
  }

  /** SwitchLatched event together with its event metadata. */
  class SwitchLatchedEvent(
    override val eventName: String = "SwitchLatched",
    private val timestampInMs: Long,
    override val eventImportance: EventImportance,
    override val eventNumber: ULong,
    private val eventPayload: SwitchTrait.SwitchLatched,
  ) : Event, SwitchTrait.SwitchLatched {

    /** Identifier of this event type. */
    override val eventId: Id = Id(SwitchTrait.SwitchLatchedImpl.Adapter.id.toString())

    /** The UTC timestamp extracted from the epoch milliseconds. */
    override val timestamp: Instant = Instant.ofEpochMilli(timestampInMs)

    /** Gets property by ID. */
    override fun getFieldValueById(tagId: UInt): Any? = eventPayload.getFieldValueById(tagId)

    /** The new position of the switch. */
    override val newPosition: UByte?
      get() = eventPayload.newPosition

    /** Compares two SwitchLatchedEvents. */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is SwitchLatchedEvent) return false
      // The eventName is compared as well, so a SwitchLatchedEvent built with a non-default name
      // never equals one built with the default.
      return (eventId == other.eventId) &&
        (eventName == other.eventName) &&
        (timestamp == other.timestamp) &&
        (eventImportance == other.eventImportance) &&
        (eventNumber == other.eventNumber) &&
        (eventPayload == other.eventPayload)
    }

    /** Calculates the hash code for a SwitchLatchedEvent. */
    override fun hashCode(): Int {
      // The result is 31 × (sum of the six hashes) + 1, wrapping on Int overflow.
      var result: Int = eventId.hashCode() * 31 + 1
      result += eventName.hashCode() * 31
      result += timestamp.hashCode() * 31
      result += eventImportance.hashCode() * 31
      result += eventNumber.hashCode() * 31
      result += eventPayload.hashCode() * 31
      return result
    }

    /** The event schema descriptor, delegates to the inner [SwitchTrait.SwitchLatched] payload. */
    override val descriptor: StructDescriptor
      get() = eventPayload.descriptor

    /** Fields of the SwitchLatched event. */
    enum class EventFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      val isNullable: Boolean,
    ) : Field {
      /**
       * Tag 0 must equal the literal 0u in the companion's newPosition EventField.
       */
      newPosition(
        fieldName = "newPosition",
        tag = 0u,
        typeName = "UByte",
        typeEnum = Type.UByte,
        isList = false,
        descriptor = NoOpDescriptor,
        isNullable = false,
      );

      companion object {
        val StructDescriptor: StructDescriptor =
          object : StructDescriptor {
            override val fields: Map<UInt, Field> = EventFields.entries.toDescriptorMap()

            // An absent newPosition gives null, and a non-UByte value throws ClassCastException.
            override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
              SwitchTrait.SwitchLatchedImpl(newPosition = fields[newPosition] as UByte?)
          }
      }
    }

    /** Event factory and field selectors for Switch's SwitchLatched event. */
    companion object :
      EventFactory<SwitchLatchedEvent>(
        MatterEventFactory(
          SwitchTrait.SwitchLatchedImpl.Adapter.id,
          "SwitchLatched",
          SwitchTrait.SwitchLatchedImpl.Adapter,
          ::SwitchLatchedEvent,
        )
      ) {

      /**
       * This returns null for every tag other than 0.
       */
      override fun getEventFieldById(tagId: UInt): Field? =
        (EventFields.values()).firstOrNull { it.tag == tagId }

      /** Event field reference for [newPosition]. */
      val newPosition: EventField<UByte>
        get() = EventField(SwitchTrait.SwitchLatchedImpl.Adapter.id.traitId, 0u)

      /** Create a type-safe selector from the current expression on the [newPosition] field. */
      val TypedExpression<out SwitchLatchedEvent>.newPosition: TypedExpression<UByte>
        get() = fieldSelect(this, EventFields.newPosition)
    }
  }

  /** SyntheticButtonPress event together with its event metadata. */
  class SyntheticButtonPressEvent(
    override val eventName: String = "SyntheticButtonPress",
    private val timestampInMs: Long,
    override val eventImportance: EventImportance,
    override val eventNumber: ULong,
    private val eventPayload: SwitchTrait.SyntheticButtonPress,
  ) : Event, SwitchTrait.SyntheticButtonPress {

    /** Identifier of this event type. */
    override val eventId: Id = Id(SwitchTrait.SyntheticButtonPressImpl.Adapter.id.toString())

    /** The UTC timestamp extracted from the epoch milliseconds. */
    override val timestamp: Instant = Instant.ofEpochMilli(timestampInMs)

    /** Gets property by ID. */
    override fun getFieldValueById(tagId: UInt): Any? = eventPayload.getFieldValueById(tagId)

    /** The number of presses counted. */
    override val pressCount: UInt?
      get() = eventPayload.pressCount

    /** The latch position. */
    override val latchPosition: UInt?
      get() = eventPayload.latchPosition

    /** The position the button is pressed into. */
    override val pressPosition: UByte?
      get() = eventPayload.pressPosition

    /** Compares two SyntheticButtonPressEvents. */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is SyntheticButtonPressEvent) return false
      // Equality needs all three payload fields to match through the payload's equals.
      return (eventId == other.eventId) &&
        (eventName == other.eventName) &&
        (timestamp == other.timestamp) &&
        (eventImportance == other.eventImportance) &&
        (eventNumber == other.eventNumber) &&
        (eventPayload == other.eventPayload)
    }

    /** Calculates the hash code for a SyntheticButtonPressEvent. */
    override fun hashCode(): Int {
      // The additive hash over six values gives 31 × (sum) + 1.
      var result: Int = eventId.hashCode() * 31 + 1
      result += eventName.hashCode() * 31
      result += timestamp.hashCode() * 31
      result += eventImportance.hashCode() * 31
      result += eventNumber.hashCode() * 31
      result += eventPayload.hashCode() * 31
      return result
    }

    /**
     * The event schema descriptor, delegates to the inner [SwitchTrait.SyntheticButtonPress]
     * payload.
     */
    override val descriptor: StructDescriptor
      get() = eventPayload.descriptor

    /** Fields of the SyntheticButtonPress event. */
    enum class EventFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      val isNullable: Boolean,
    ) : Field {
      /**
       * Tags here start at 1 and no field has tag 0, so getEventFieldById(0u) returns null. The
       * companion literals 1u, 2u and 3u must stay equal to these tags.
       */
      pressCount(
        fieldName = "pressCount",
        tag = 1u,
        typeName = "UInt",
        typeEnum = Type.UInt,
        isList = false,
        descriptor = NoOpDescriptor,
        isNullable = false,
      ),
      /**
       * latchPosition is a UInt while pressPosition is a UByte, so the casts in toStruct differ
       * per field.
       */
      latchPosition(
        fieldName = "latchPosition",
        tag = 2u,
        typeName = "UInt",
        typeEnum = Type.UInt,
        isList = false,
        descriptor = NoOpDescriptor,
        isNullable = false,
      ),
      pressPosition(
        fieldName = "pressPosition",
        tag = 3u,
        typeName = "UByte",
        typeEnum = Type.UByte,
        isList = false,
        descriptor = NoOpDescriptor,
        isNullable = false,
      );

      companion object {
        val StructDescriptor: StructDescriptor =
          object : StructDescriptor {
            override val fields: Map<UInt, Field> = EventFields.entries.toDescriptorMap()

            // A boxed value of the wrong unsigned width throws ClassCastException. For example, a
            // UByte where pressCount expects UInt fails, and no widening is applied.
            override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
              SwitchTrait.SyntheticButtonPressImpl(
                pressCount = fields[pressCount] as UInt?,
                latchPosition = fields[latchPosition] as UInt?,
                pressPosition = fields[pressPosition] as UByte?,
              )
          }
      }
    }

    /** Event factory and field selectors for Switch's SyntheticButtonPress event. */
    companion object :
      EventFactory<SyntheticButtonPressEvent>(
        MatterEventFactory(
          SwitchTrait.SyntheticButtonPressImpl.Adapter.id,
          "SyntheticButtonPress",
          SwitchTrait.SyntheticButtonPressImpl.Adapter,
          ::SyntheticButtonPressEvent,
        )
      ) {

      /**
       * Tags 1 to 3 resolve, and 0 or anything above 3 returns null.
       */
      override fun getEventFieldById(tagId: UInt): Field? =
        (EventFields.values()).firstOrNull { it.tag == tagId }

      /** Event field reference for [pressCount]. */
      val pressCount: EventField<UInt>
        get() = EventField(SwitchTrait.SyntheticButtonPressImpl.Adapter.id.traitId, 1u)

      /** Event field reference for [latchPosition]. */
      val latchPosition: EventField<UInt>
        get() = EventField(SwitchTrait.SyntheticButtonPressImpl.Adapter.id.traitId, 2u)

      /** Event field reference for [pressPosition]. */
      val pressPosition: EventField<UByte>
        get() = EventField(SwitchTrait.SyntheticButtonPressImpl.Adapter.id.traitId, 3u)

      /** Create a type-safe selector from the current expression on the [pressCount] field. */
      val TypedExpression<out SyntheticButtonPressEvent>.pressCount: TypedExpression<UInt>
        get() = fieldSelect(this, EventFields.pressCount)

      /** Create a type-safe selector from the current expression on the [latchPosition] field. */
      val TypedExpression<out SyntheticButtonPressEvent>.latchPosition: TypedExpression<UInt>
        get() = fieldSelect(this, EventFields.latchPosition)

      /** Create a type-safe selector from the current expression on the [pressPosition] field. */
      val TypedExpression<out SyntheticButtonPressEvent>.pressPosition: TypedExpression<UByte>
        get() = fieldSelect(this, EventFields.pressPosition)
    }
  }

  /** SyntheticLongPressRelease event together with its event metadata. */
  class SyntheticLongPressReleaseEvent(
    override val eventName: String = "SyntheticLongPressRelease",
    private val timestampInMs: Long,
    override val eventImportance: EventImportance,
    override val eventNumber: ULong,
    private val eventPayload: SwitchTrait.SyntheticLongPressRelease,
  ) : Event, SwitchTrait.SyntheticLongPressRelease {

    /** Identifier of this event type. */
    override val eventId: Id = Id(SwitchTrait.SyntheticLongPressReleaseImpl.Adapter.id.toString())

    /** The UTC timestamp extracted from the epoch milliseconds. */
    override val timestamp: Instant = Instant.ofEpochMilli(timestampInMs)

    /** Gets property by ID. */
    override fun getFieldValueById(tagId: UInt): Any? = eventPayload.getFieldValueById(tagId)

    /** The position the button is pressed into. */
    override val pressPosition: UByte?
      get() = eventPayload.pressPosition

    /** Compares two SyntheticLongPressReleaseEvents. */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is SyntheticLongPressReleaseEvent) return false
      // All six values take part, as in the other event classes.
      return (eventId == other.eventId) &&
        (eventName == other.eventName) &&
        (timestamp == other.timestamp) &&
        (eventImportance == other.eventImportance) &&
        (eventNumber == other.eventNumber) &&
        (eventPayload == other.eventPayload)
    }

    /** Calculates the hash code for a SyntheticLongPressReleaseEvent. */
    override fun hashCode(): Int {
      // The hash is consistent with equals because it uses the same six values.
      var result: Int = eventId.hashCode() * 31 + 1
      result += eventName.hashCode() * 31
      result += timestamp.hashCode() * 31
      result += eventImportance.hashCode() * 31
      result += eventNumber.hashCode() * 31
      result += eventPayload.hashCode() * 31
      return result
    }

    /**
     * The event schema descriptor, delegates to the inner [SwitchTrait.SyntheticLongPressRelease]
     * payload.
     */
    override val descriptor: StructDescriptor
      get() = eventPayload.descriptor

    /** Fields of the SyntheticLongPressRelease event. */
    enum class EventFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      val isNullable: Boolean,
    ) : Field {
      /**
       * The tag is 1, not 0, and must equal the literal 1u in the companion's pressPosition
       * EventField.
       */
      pressPosition(
        fieldName = "pressPosition",
        tag = 1u,
        typeName = "UByte",
        typeEnum = Type.UByte,
        isList = false,
        descriptor = NoOpDescriptor,
        isNullable = false,
      );

      companion object {
        val StructDescriptor: StructDescriptor =
          object : StructDescriptor {
            override val fields: Map<UInt, Field> = EventFields.entries.toDescriptorMap()

            // An absent pressPosition gives null, and a non-UByte value throws ClassCastException.
            override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
              SwitchTrait.SyntheticLongPressReleaseImpl(
                pressPosition = fields[pressPosition] as UByte?
              )
          }
      }
    }

    /** Event factory and field selectors for Switch's SyntheticLongPressRelease event. */
    companion object :
      EventFactory<SyntheticLongPressReleaseEvent>(
        MatterEventFactory(
          SwitchTrait.SyntheticLongPressReleaseImpl.Adapter.id,
          "SyntheticLongPressRelease",
          SwitchTrait.SyntheticLongPressReleaseImpl.Adapter,
          ::SyntheticLongPressReleaseEvent,
        )
      ) {

      /**
       * Only tag 1 resolves, so tag 0 returns null.
       */
      override fun getEventFieldById(tagId: UInt): Field? =
        (EventFields.values()).firstOrNull { it.tag == tagId }

      /** Event field reference for [pressPosition]. */
      val pressPosition: EventField<UByte>
        get() = EventField(SwitchTrait.SyntheticLongPressReleaseImpl.Adapter.id.traitId, 1u)

      /** Create a type-safe selector from the current expression on the [pressPosition] field. */
      val TypedExpression<out SyntheticLongPressReleaseEvent>.pressPosition:
        TypedExpression<UByte>
        get() = fieldSelect(this, EventFields.pressPosition)
    }
  }

  /** SyntheticLongPressStart event together with its event metadata. */
  class SyntheticLongPressStartEvent(
    override val eventName: String = "SyntheticLongPressStart",
    private val timestampInMs: Long,
    override val eventImportance: EventImportance,
    override val eventNumber: ULong,
    private val eventPayload: SwitchTrait.SyntheticLongPressStart,
  ) : Event, SwitchTrait.SyntheticLongPressStart {

    /** Identifier of this event type. */
    override val eventId: Id = Id(SwitchTrait.SyntheticLongPressStartImpl.Adapter.id.toString())

    /** The UTC timestamp extracted from the epoch milliseconds. */
    override val timestamp: Instant = Instant.ofEpochMilli(timestampInMs)

    /** Gets property by ID. */
    override fun getFieldValueById(tagId: UInt): Any? = eventPayload.getFieldValueById(tagId)

    /** The position the button is pressed into. */
    override val pressPosition: UByte?
      get() = eventPayload.pressPosition

    /** Compares two SyntheticLongPressStartEvents. */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is SyntheticLongPressStartEvent) return false
      // Equality covers metadata and payload, so a start and a release with equal payloads still
      // differ by class.
      return (eventId == other.eventId) &&
        (eventName == other.eventName) &&
        (timestamp == other.timestamp) &&
        (eventImportance == other.eventImportance) &&
        (eventNumber == other.eventNumber) &&
        (eventPayload == other.eventPayload)
    }

    /** Calculates the hash code for a SyntheticLongPressStartEvent. */
    override fun hashCode(): Int {
      // The result is 31 × (sum of the six hashes) + 1, with Int wrap-around.
      var result: Int = eventId.hashCode() * 31 + 1
      result += eventName.hashCode() * 31
      result += timestamp.hashCode() * 31
      result += eventImportance.hashCode() * 31
      result += eventNumber.hashCode() * 31
      result += eventPayload.hashCode() * 31
      return result
    }

    /**
     * The event schema descriptor, delegates to the inner [SwitchTrait.SyntheticLongPressStart]
     * payload.
     */
    override val descriptor: StructDescriptor
      get() = eventPayload.descriptor

    /** Fields of the SyntheticLongPressStart event. */
    enum class EventFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      val isNullable: Boolean,
    ) : Field {
      /**
       * The tag is 1, matching the literal 1u in the companion's pressPosition EventField.
       */
      pressPosition(
        fieldName = "pressPosition",
        tag = 1u,
        typeName = "UByte",
        typeEnum = Type.UByte,
        isList = false,
        descriptor = NoOpDescriptor,
        isNullable = false,
      );

      companion object {
        val StructDescriptor: StructDescriptor =
          object : StructDescriptor {
            override val fields: Map<UInt, Field> = EventFields.entries.toDescriptorMap()

            // An absent pressPosition gives null, and a non-UByte value throws ClassCastException.
            override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
              SwitchTrait.SyntheticLongPressStartImpl(
                pressPosition = fields[pressPosition] as UByte?
              )
          }
      }
    }

    /** Event factory and field selectors for Switch's SyntheticLongPressStart event. */
    companion object :
      EventFactory<SyntheticLongPressStartEvent>(
        MatterEventFactory(
          SwitchTrait.SyntheticLongPressStartImpl.Adapter.id,
          "SyntheticLongPressStart",
          SwitchTrait.SyntheticLongPressStartImpl.Adapter,
          ::SyntheticLongPressStartEvent,
        )
      ) {

      /**
       * Only tag 1 resolves, and any other tag returns null.
       */
      override fun getEventFieldById(tagId: UInt): Field? =
        (EventFields.values()).firstOrNull { it.tag == tagId }

      /** Event field reference for [pressPosition]. */
      val pressPosition: EventField<UByte>
        get() = EventField(SwitchTrait.SyntheticLongPressStartImpl.Adapter.id.traitId, 1u)

      /** Create a type-safe selector from the current expression on the [pressPosition] field. */
      val TypedExpression<out SyntheticLongPressStartEvent>.pressPosition: TypedExpression<UByte>
        get() = fieldSelect(this, EventFields.pressPosition)
    }
  }
}
