/*
 * Describes a Matter diagnostics trait with two fault-list attributes, the standard global
 * attributes, and one change event that carries current and previous fault lists. The Attribute
 * enum maps each attribute to its numeric tag and value type, and its structDescriptor rebuilds an
 * attributes struct from a field map keyed by those entries. The companion factory passes the
 * trait id, the attribute adapter, that descriptor, enum adapters keyed by type name, the
 * implementation constructor and the event factory to MatterTraitFactory. It also adds typed
 * attribute handles for automation expressions. ExtendedHardwareFaultChangeEvent wraps a decoded
 * payload, delegates its field reads to it, and defines its own field enum and payload descriptor.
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

/** Matter trait that reports extended hardware faults and sensor faults of a device. */
interface ExtendedGeneralDiagnostics : ExtendedGeneralDiagnosticsTrait.Attributes, MatterTrait {

  /** The [TraitFactory] for this trait. */
  override val factory: TraitFactory<ExtendedGeneralDiagnostics>
    get() = Companion

  /**
   * Declared without a body, so each implementing class decides how support for a given attribute
   * is determined.
   */
  fun supports(attribute: Attribute): Boolean

  /** Attributes of [ExtendedGeneralDiagnostics]. */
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
     * Tag 0. Values decode through the ExtendedHardwareFault enum descriptor, and the struct
     * builder below reads this entry as a nullable list.
     */
    extendedActiveHardwareFaults(
      "extendedActiveHardwareFaults",
      0.toUInt(),
      "ExtendedHardwareFault",
      Type.Enum,
      false,
      ExtendedGeneralDiagnosticsTrait.ExtendedHardwareFault.enumDescriptor,
      false,
    ),
    /**
     * Tag 1, decoded through the SensorFaultType enum descriptor; like tag 0, it is read as a
     * nullable list when the struct is rebuilt.
     */
    sensorFaults(
      "sensorFaults",
      1.toUInt(),
      "SensorFaultType",
      Type.Enum,
      false,
      ExtendedGeneralDiagnosticsTrait.SensorFaultType.enumDescriptor,
      false,
    ),
    /**
     * This and the following entries use tags in the Matter global attribute range (65528 is
     * 0xFFF8). They carry NoOpDescriptor because their values are plain unsigned numbers.
     */
    generatedCommandList(
      "generatedCommandList",
      65528.toUInt(),
      "UInt",
      Type.UInt,
      false,
      NoOpDescriptor,
      false,
    ),
    acceptedCommandList(
      "acceptedCommandList",
      65529.toUInt(),
      "UInt",
      Type.UInt,
      false,
      NoOpDescriptor,
      false,
    ),
    attributeList(
      "attributeList",
      65531.toUInt(),
      "UInt",
      Type.UInt,
      false,
      NoOpDescriptor,
      false,
    ),
    /**
     * Read back as a single UInt rather than a list, so its toStruct cast differs from the command
     * and attribute lists.
     */
    featureMap("featureMap", 65532.toUInt(), "UInt", Type.UInt, false, NoOpDescriptor, false),
    /**
     * The only attribute typed as UShort; the cast in toStruct must change together with this
     * entry's type.
     */
    clusterRevision(
      "clusterRevision",
      65533.toUInt(),
      "UShort",
      Type.UShort,
      false,
      NoOpDescriptor,
      false,
    );

    companion object {
      /** [StructDescriptor] that describes the shape of [ExtendedGeneralDiagnostics]. */
      val structDescriptor =
        object : StructDescriptor {
          // Built from every enum entry through entries, so a new constant becomes part of the
          // descriptor's field map without further wiring.
          override val fields: Map<UInt, Field> = Attribute.entries.toDescriptorMap()

          // Arguments are positional and must follow the AttributesImpl constructor's order. The
          // two fault lists are cast as nullable, so an absent entry becomes null. The five global
          // attributes are cast to non-null types, so a field map missing any of them makes the
          // cast throw. The list casts are unchecked and do not inspect element types here.
          override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
            ExtendedGeneralDiagnosticsTrait.AttributesImpl(
              fields[Attribute.extendedActiveHardwareFaults]
                  as List<ExtendedGeneralDiagnosticsTrait.ExtendedHardwareFault>?,
              fields[Attribute.sensorFaults]
                  as List<ExtendedGeneralDiagnosticsTrait.SensorFaultType>?,
              fields[Attribute.generatedCommandList] as List<UInt>,
              fields[Attribute.acceptedCommandList] as List<UInt>,
              fields[Attribute.attributeList] as List<UInt>,
              fields[Attribute.featureMap] as UInt,
              fields[Attribute.clusterRevision] as UShort,
            )
        }
    }
  }

  /**
   * The adapter map keys match the typeName strings of the two fault attributes. The event map is
   * keyed by the event adapter's id as a string, the same string ExtendedHardwareFaultChangeEvent
   * uses to build its eventId.
   */
  companion object :
    TraitFactory<ExtendedGeneralDiagnostics>(
      MatterTraitFactory(
        ExtendedGeneralDiagnosticsTrait.id,
        ExtendedGeneralDiagnosticsTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        mapOf(
          "ExtendedHardwareFault" to ExtendedGeneralDiagnosticsTrait.ExtendedHardwareFault.adapter,
          "SensorFaultType" to ExtendedGeneralDiagnosticsTrait.SensorFaultType.adapter,
        ),
        emptyMap(),
        ::ExtendedGeneralDiagnosticsImpl,
        mapOf(
          ExtendedGeneralDiagnosticsTrait.ExtendedHardwareFaultChangeImpl.Adapter.id.toString() to
            ExtendedHardwareFaultChangeEvent
        ),
        emptyMap(),
      )
    ) {
    /**
     * Each of these handles is built anew on every access from the trait id and the enum tag, so
     * it always follows the tag defined in Attribute.
     */
    val acceptedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(
          ExtendedGeneralDiagnosticsTrait.id.traitId,
          Attribute.acceptedCommandList.tag,
        )

    /**
     * Linear search over the enum entries that returns null for an unknown tag; for example, 65530
     * matches no entry and yields null.
     */
    override fun getAttributeById(tagId: UInt): Field? =
      Attribute.values().firstOrNull { it.tag == tagId }

    /**
     * Matches the enum constant name, which equals fieldName for every entry here, so "featureMap"
     * finds its entry while "FeatureMap" returns null.
     */
    override fun getAttributeByName(name: String): Field? =
      Attribute.values().firstOrNull { it.name == name }

    val attributeList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(
          ExtendedGeneralDiagnosticsTrait.id.traitId,
          Attribute.attributeList.tag,
        )

    val clusterRevision: com.google.home.automation.Attribute<UShort>
      get() =
        com.google.home.automation.Attribute(
          ExtendedGeneralDiagnosticsTrait.id.traitId,
          Attribute.clusterRevision.tag,
        )

    val extendedActiveHardwareFaults:
      com.google.home.automation.Attribute<List<ExtendedGeneralDiagnosticsTrait.ExtendedHardwareFault>>
      get() =
        com.google.home.automation.Attribute(
          ExtendedGeneralDiagnosticsTrait.id.traitId,
          Attribute.extendedActiveHardwareFaults.tag,
        )

    val featureMap: com.google.home.automation.Attribute<UInt>
      get() =
        com.google.home.automation.Attribute(
          ExtendedGeneralDiagnosticsTrait.id.traitId,
          Attribute.featureMap.tag,
        )

    val generatedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(
          ExtendedGeneralDiagnosticsTrait.id.traitId,
          Attribute.generatedCommandList.tag,
        )

    val sensorFaults:
      com.google.home.automation.Attribute<List<ExtendedGeneralDiagnosticsTrait.SensorFaultType>>
      get() =
        com.google.home.automation.Attribute(
          ExtendedGeneralDiagnosticsTrait.id.traitId,
          Attribute.sensorFaults.tag,
        )

    /**
     * These extensions let automation expressions select an attribute from an expression of this
     * trait; fieldSelect receives the enum entry itself rather than a bare tag.
     */
    val TypedExpression<out ExtendedGeneralDiagnostics>.acceptedCommandList:
      TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.acceptedCommandList)

    val TypedExpression<out ExtendedGeneralDiagnostics>.attributeList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.attributeList)

    val TypedExpression<out ExtendedGeneralDiagnostics>.clusterRevision: TypedExpression<UShort>
      get() = fieldSelect(this, Attribute.clusterRevision)

    val TypedExpression<out ExtendedGeneralDiagnostics>.extendedActiveHardwareFaults:
      TypedExpression<List<ExtendedGeneralDiagnosticsTrait.ExtendedHardwareFault>>
      get() = fieldSelect(this, Attribute.extendedActiveHardwareFaults)

    val TypedExpression<out ExtendedGeneralDiagnostics>.featureMap: TypedExpression<UInt>
      get() = fieldSelect(this, Attribute.featureMap)

    val TypedExpression<out ExtendedGeneralDiagnostics>.generatedCommandList:
      TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.generatedCommandList)

    val TypedExpression<out ExtendedGeneralDiagnostics>.sensorFaults:
      TypedExpression<List<ExtendedGeneralDiagnosticsTrait.SensorFaultType>>
      get() = fieldSelect(this, Attribute.sensorFaults)

    /**
     * A fixed name, independent of any device or instance.
     */
    override fun toString(): String = "ExtendedGeneralDiagnostics"
  }

  /** Triggered when the state of an extended active hardware fault changes. */
  class ExtendedHardwareFaultChangeEvent
  /**
   * The constructor is private, so instances are created only through the companion's
   * MatterEventFactory, which receives the constructor reference. eventName defaults to the same
   * string that is passed to that factory.
   */
  private constructor(
    override val eventName: String = "ExtendedHardwareFaultChange",
    private val timestampInMs: Long,
    override val eventImportance: EventImportance,
    override val eventNumber: ULong,
    private val eventPayload: ExtendedGeneralDiagnosticsTrait.ExtendedHardwareFaultChange,
  ) : Event, ExtendedGeneralDiagnosticsTrait.ExtendedHardwareFaultChange {
    // Derived from the adapter id, giving the same string that the trait factory uses as this
    // event's key.
    override val eventId: Id =
      Id(ExtendedGeneralDiagnosticsTrait.ExtendedHardwareFaultChangeImpl.Adapter.id.toString())

    // Converts the millisecond timestamp once, at construction; for example, 1500 becomes an
    // Instant 1.5 seconds after the epoch.
    override val timestamp: Instant = Instant.ofEpochMilli(timestampInMs)

    // Receives the adapter id, the event name, the adapter used for decoding, and the private
    // constructor reference.
    companion object :
      EventFactory<ExtendedHardwareFaultChangeEvent>(
        MatterEventFactory(
          ExtendedGeneralDiagnosticsTrait.ExtendedHardwareFaultChangeImpl.Adapter.id,
          "ExtendedHardwareFaultChange",
          ExtendedGeneralDiagnosticsTrait.ExtendedHardwareFaultChangeImpl.Adapter,
          ::ExtendedHardwareFaultChangeEvent,
        )
      ) {
      /** The hardware faults currently active. */
      val current: EventField<List<ExtendedGeneralDiagnosticsTrait.ExtendedHardwareFault>>
        get() =
          EventField(
            ExtendedGeneralDiagnosticsTrait.ExtendedHardwareFaultChangeImpl.Adapter.id.traitId,
            1u,
          )

      // Tag 3. The sensor-fault handles interleave with the hardware-fault ones, so previous is
      // tag 2 and currentSensorFaults is tag 3.
      val currentSensorFaults: EventField<List<ExtendedGeneralDiagnosticsTrait.SensorFaultType>>
        get() =
          EventField(
            ExtendedGeneralDiagnosticsTrait.ExtendedHardwareFaultChangeImpl.Adapter.id.traitId,
            3u,
          )

      // Looks up EventFields by tag and returns null for any tag outside 0 to 4.
      override fun getEventFieldById(tagId: UInt): Field? =
        EventFields.values().firstOrNull { it.tag == tagId }

      // Tag 2, matching EventFields.previous.
      val previous: EventField<List<ExtendedGeneralDiagnosticsTrait.ExtendedHardwareFault>>
        get() =
          EventField(
            ExtendedGeneralDiagnosticsTrait.ExtendedHardwareFaultChangeImpl.Adapter.id.traitId,
            2u,
          )

      // Tag 4, the highest tag in the payload.
      val previousSensorFaults: EventField<List<ExtendedGeneralDiagnosticsTrait.SensorFaultType>>
        get() =
          EventField(
            ExtendedGeneralDiagnosticsTrait.ExtendedHardwareFaultChangeImpl.Adapter.id.traitId,
            4u,
          )

      /** The priority of the event. */
      val priority: EventField<UInt>
        get() =
          EventField(
            ExtendedGeneralDiagnosticsTrait.ExtendedHardwareFaultChangeImpl.Adapter.id.traitId,
            0u,
          )

      // These selectors use EventFields entries whose tags equal the numbers in the EventField
      // handles above, so both forms name the same payload field.
      val TypedExpression<out ExtendedHardwareFaultChangeEvent>.current:
        TypedExpression<List<ExtendedGeneralDiagnosticsTrait.ExtendedHardwareFault>>
        get() = fieldSelect(this, EventFields.current)

      val TypedExpression<out ExtendedHardwareFaultChangeEvent>.currentSensorFaults:
        TypedExpression<List<ExtendedGeneralDiagnosticsTrait.SensorFaultType>>
        get() = fieldSelect(this, EventFields.currentSensorFaults)

      val TypedExpression<out ExtendedHardwareFaultChangeEvent>.previous:
        TypedExpression<List<ExtendedGeneralDiagnosticsTrait.ExtendedHardwareFault>>
        get() = fieldSelect(this, EventFields.previous)

      val TypedExpression<out ExtendedHardwareFaultChangeEvent>.previousSensorFaults:
        TypedExpression<List<ExtendedGeneralDiagnosticsTrait.SensorFaultType>>
        get() = fieldSelect(this, EventFields.previousSensorFaults)

      val TypedExpression<out ExtendedHardwareFaultChangeEvent>.priority: TypedExpression<UInt>
        get() = fieldSelect(this, EventFields.priority)
    }

    // Values by tag come only from the payload, so metadata such as timestamp or eventNumber
    // cannot be read this way.
    override fun getFieldValueById(tagId: UInt): Any? =
      eventPayload.getFieldValueById(tagId)

    // Two events are equal only when their metadata and payload all match; timestamps compare as
    // Instant values, which are equal exactly when the millisecond inputs were.
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ExtendedHardwareFaultChangeEvent) return false
      if (eventId != other.eventId) return false
      if (eventName != other.eventName) return false
      if (timestamp != other.timestamp) return false
      if (eventImportance != other.eventImportance) return false
      if (eventNumber != other.eventNumber) return false
      if (eventPayload != other.eventPayload) return false
      return true
    }

    // Adds 31 times each property's hash to a starting value of eventId's hash times 31 plus 1.
    // Every property used here is also checked by equals, so equal events produce equal hashes.
    override fun hashCode(): Int {
      var result = eventId.hashCode() * 31 + 1
      result += eventName.hashCode() * 31
      result += timestamp.hashCode() * 31
      result += eventImportance.hashCode() * 31
      result += eventNumber.hashCode() * 31
      result += eventPayload.hashCode() * 31
      return result
    }

    // Each payload property delegates to the wrapped payload and is null whenever the payload
    // lacks that field.
    override val current: List<ExtendedGeneralDiagnosticsTrait.ExtendedHardwareFault>?
      get() = eventPayload.current

    override val currentSensorFaults: List<ExtendedGeneralDiagnosticsTrait.SensorFaultType>?
      get() = eventPayload.currentSensorFaults

    // Comes from the payload rather than from EventFields.structDescriptor.
    override val descriptor: StructDescriptor
      get() = eventPayload.descriptor

    override val previous: List<ExtendedGeneralDiagnosticsTrait.ExtendedHardwareFault>?
      get() = eventPayload.previous

    override val previousSensorFaults: List<ExtendedGeneralDiagnosticsTrait.SensorFaultType>?
      get() = eventPayload.previousSensorFaults

    override val priority: UInt?
      get() = eventPayload.priority

    /** Fields of [ExtendedHardwareFaultChangeEvent]. */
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
       * The only non-list field. The four fault fields set isList to true and use NoOpDescriptor
       * instead of the enum descriptors that the attributes use.
       */
      priority("priority", 0.toUInt(), "UInt", Type.UInt, false, NoOpDescriptor, false),
      current(
        "current",
        1.toUInt(),
        "ExtendedHardwareFault",
        Type.Enum,
        true,
        NoOpDescriptor,
        false,
      ),
      /**
       * Declared before previous but carries tag 3, so declaration order differs from tag order,
       * and any code matching fields must go by tag, not ordinal.
       */
      currentSensorFaults(
        "currentSensorFaults",
        3.toUInt(),
        "SensorFaultType",
        Type.Enum,
        true,
        NoOpDescriptor,
        false,
      ),
      previous(
        "previous",
        2.toUInt(),
        "ExtendedHardwareFault",
        Type.Enum,
        true,
        NoOpDescriptor,
        false,
      ),
      previousSensorFaults(
        "previousSensorFaults",
        4.toUInt(),
        "SensorFaultType",
        Type.Enum,
        true,
        NoOpDescriptor,
        false,
      );

      companion object {
        val structDescriptor =
          object : StructDescriptor {
            override val fields: Map<UInt, Field> = EventFields.entries.toDescriptorMap()

            // All five casts are nullable, so a payload missing any field still builds, with that
            // property set to null. Argument order follows the ExtendedHardwareFaultChangeImpl
            // constructor, which matches declaration order rather than tag order.
            override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
              ExtendedGeneralDiagnosticsTrait.ExtendedHardwareFaultChangeImpl(
                fields[EventFields.priority] as UInt?,
                fields[EventFields.current]
                    as List<ExtendedGeneralDiagnosticsTrait.ExtendedHardwareFault>?,
                fields[EventFields.currentSensorFaults]
                    as List<ExtendedGeneralDiagnosticsTrait.SensorFaultType>?,
                fields[EventFields.previous]
                    as List<ExtendedGeneralDiagnosticsTrait.ExtendedHardwareFault>?,
                fields[EventFields.previousSensorFaults]
                    as List<ExtendedGeneralDiagnosticsTrait.SensorFaultType>?,
              )
          }
      }
    }
  }
}
