/*
 * Describes the SelfTest Matter trait to the home API: its attributes, its two commands and its
 * StructureSelfTest event, how their tagged fields turn into typed values, and how automations
 * refer to them. The companion object is the trait's TraitFactory. It hands MatterTraitFactory the
 * attribute struct descriptor, the enum adapters, the SelfTestImpl constructor, the event factory
 * and the two command definitions, each keyed by an id string. Decoding goes from tag-keyed field
 * maps through the toStruct methods into AttributesImpl or StructureSelfTestImpl, and
 * StructureSelfTestEvent wraps that payload with event metadata. Companion members and extension
 * properties build automation attributes, event fields, commands and fieldSelect expressions from
 * the same enum tags.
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
 * Represents the Home Trait: `SelfTest`, with its attributes, commands and the
 * `StructureSelfTest` event.
 */
public interface SelfTest :
  SelfTestTrait.Attributes,
  MatterTrait,
  SelfTestCommands {
  /** Returns the factory associated with this trait. */
  override val factory: TraitFactory<SelfTest> get() = Companion

  /** Returns true if this trait supports the given attribute. */
  public fun supports(attribute: Attribute): Boolean

  /** Returns true if this trait supports the given command. */
  public fun supports(command: Command): Boolean

  /** Attributes of this trait. */
  public enum class Attribute(
    override val fieldName: String,
    override val tag: UInt,
    override val typeName: String,
    override val typeEnum: Type,
    override val isList: Boolean,
    override val descriptor: Descriptor,
    public val isNullable: Boolean,
  ) : Field {
    /** Indicates the status of the manual self-test. */
    manualTest(
      fieldName = "manualTest",
      tag = 0x00u,
      typeName = "Test",
      typeEnum = Type.Struct,
      isList = false,
      descriptor = SelfTestTrait.Test.Adapter,
      isNullable = false,
    ),

    /** Indicates the status of the audio self-test. */
    audioTest(
      fieldName = "audioTest",
      tag = 0x01u,
      typeName = "Test",
      typeEnum = Type.Struct,
      isList = false,
      descriptor = SelfTestTrait.Test.Adapter,
      isNullable = false,
    ),

    /** The IDs of the generated commands. */
    generatedCommandList(
      fieldName = "generatedCommandList",
      tag = 0xFFF8u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = true,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),

    /** The IDs of the accepted commands. */
    acceptedCommandList(
      fieldName = "acceptedCommandList",
      tag = 0xFFF9u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = true,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),

    /** The IDs of the attributes supported on this cluster instance. */
    attributeList(
      fieldName = "attributeList",
      tag = 0xFFFBu,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = true,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),

    /** The supported features of the cluster as a bitmap. */
    featureMap(
      fieldName = "featureMap",
      tag = 0xFFFCu,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),

    /** The revision of the cluster implemented by the server. */
    clusterRevision(
      fieldName = "clusterRevision",
      tag = 0xFFFDu,
      typeName = "UShort",
      typeEnum = Type.UShort,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    /**
     * Seven entries in all, with tags 0x00, 0x01 and 0xFFF8 through 0xFFFD skipping 0xFFFA. The
     * tag lookups in the factory below return the first match, so each tag must stay distinct.
     */
    ;

    /**
     * Attribute.structDescriptor is the descriptor the trait companion passes to
     * MatterTraitFactory. Changing the toStruct mapping here changes how every attribute report
     * for this trait is decoded.
     */
    public companion object {
      /** Struct descriptor for this field. */
      public val structDescriptor: StructDescriptor =
        object : StructDescriptor {
          // Built from all seven Attribute entries, so an entry added to the enum is picked up
          // here without further edits.
          override val fields: Map<UInt, Field> = toDescriptorMap(entries)

          // Reads each value out of the Field-keyed map by its Attribute constant and casts it to
          // the AttributesImpl parameter type. manualTest and audioTest are cast to nullable
          // types, so an absent key gives null. The other five are cast to non-null types, so an
          // absent or null value makes the cast throw instead of returning a struct.
          override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
            // The List<UInt> casts are unchecked: only the List itself is checked at runtime, not
            // its element type, so a wrongly typed element surfaces later when it is read.
            @Suppress("UNCHECKED_CAST")
            return SelfTestTrait.AttributesImpl(
              manualTest = fields[Attribute.manualTest] as SelfTestTrait.Test?,
              audioTest = fields[Attribute.audioTest] as SelfTestTrait.Test?,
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

  /** Commands of this trait. */
  public enum class Command(public val tag: UInt) {
    /** Updates the statuses of the manual and audio self-tests. */
    UpdateStructureSelfTestStatus(tag = 0u),

    /** Sets the summary of the warning and critical devices. */
    SetExecutionSummary(tag = 1u),
  }

  /** An event of this trait. */
  public class StructureSelfTestEvent
  /**
   * Private, so instances come only from the companion's MatterEventFactory through the
   * ::StructureSelfTestEvent reference. The class implements SelfTestTrait.StructureSelfTest by
   * forwarding every payload property, the descriptor and getFieldValueById to eventPayload.
   */
  private constructor(
    override val eventName: String = "StructureSelfTest",
    timestampInMs: Long,
    override val eventImportance: EventImportance,
    override val eventNumber: ULong,
    private val eventPayload: SelfTestTrait.StructureSelfTest,
  ) : Event, SelfTestTrait.StructureSelfTest {
    // Derived from the event adapter's id, the same id string the trait factory uses as this
    // event's key, so every instance gets it the same way.
    public override val eventId: Id = Id(SelfTestTrait.StructureSelfTestImpl.Adapter.id.toString())
    // Converts the raw epoch milliseconds once at construction. For example, 1500 gives an Instant
    // one and a half seconds after the epoch.
    override val timestamp: Instant = Instant.ofEpochMilli(timestampInMs)

    // Value equality over the six pieces of state: eventId, eventName, timestamp, eventImportance,
    // eventNumber and the payload, compared in that order.
    override fun equals(other: Any?): Boolean {
      // A quick exit when both references are the same object, before any field is compared.
      if (this === other) {
        return true
      }
      // A different type, or null, is never equal. The smart cast after this check lets the
      // following lines read other's private eventPayload.
      if (other !is StructureSelfTestEvent) {
        return false
      }
      // The cheaper metadata is compared first, and the payload comparison is left for last.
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
      // Payload equality is whatever equals the SelfTestTrait.StructureSelfTest implementation
      // provides.
      if (eventPayload != other.eventPayload) {
        return false
      }
      return true
    }

    // Adds each of the six hashes multiplied by 31, plus a constant 1. It reads the same values
    // that equals compares, so two equal events always produce the same hash.
    override fun hashCode(): Int =
      eventId.hashCode() * 31 + 1 + eventName.hashCode() * 31 + timestamp.hashCode() * 31 +
        eventImportance.hashCode() * 31 + eventNumber.hashCode() * 31 + eventPayload.hashCode() * 31

    // The event factory registered in the trait companion's event map under the adapter's id
    // string. MatterEventFactory receives the id, the name "StructureSelfTest", the adapter for
    // decoding and the private constructor.
    public companion object :
      EventFactory<StructureSelfTestEvent>(
        MatterEventFactory(
          SelfTestTrait.StructureSelfTestImpl.Adapter.id,
          "StructureSelfTest",
          SelfTestTrait.StructureSelfTestImpl.Adapter,
          ::StructureSelfTestEvent,
        ),
      ) {
      /**
       * Each getter creates a new EventField from the adapter's trait id and a fixed tag. The tags
       * 0x00 to 0x04 here must match the EventFields enum tags.
       */
      public val priority: EventField<UInt>
        get() = EventField(SelfTestTrait.StructureSelfTestImpl.Adapter.id.traitId, 0x00u)

      /**
       * Tag 0x01, the same tag as EventFields.triggeredDeviceId.
       */
      public val triggeredDeviceId: EventField<String>
        get() = EventField(SelfTestTrait.StructureSelfTestImpl.Adapter.id.traitId, 0x01u)

      /**
       * Tag 0x02, typed as the SelfTestTrait.Test struct.
       */
      public val manualTest: EventField<SelfTestTrait.Test>
        get() = EventField(SelfTestTrait.StructureSelfTestImpl.Adapter.id.traitId, 0x02u)

      /**
       * Tag 0x03, the same tag as EventFields.audioTest.
       */
      public val audioTest: EventField<SelfTestTrait.Test>
        get() = EventField(SelfTestTrait.StructureSelfTestImpl.Adapter.id.traitId, 0x03u)

      /**
       * Tag 0x04, the last of the five event fields.
       */
      public val errorCode: EventField<String>
        get() = EventField(SelfTestTrait.StructureSelfTestImpl.Adapter.id.traitId, 0x04u)

      /**
       * A linear search over the five EventFields entries. For example, tagId 0x03u returns
       * audioTest, and any tag above 0x04u returns null.
       */
      override fun getEventFieldById(tagId: UInt): Field? =
        EventFields.entries.find { it.tag == tagId }

      /**
       * Extension properties for automation expressions. Each one passes the event expression and
       * the matching EventFields constant to fieldSelect to get a typed expression for that field.
       */
      public val TypedExpression<out StructureSelfTestEvent>.priority: TypedExpression<UInt>
        get() = fieldSelect(this, EventFields.priority)

      public val TypedExpression<out StructureSelfTestEvent>.triggeredDeviceId: TypedExpression<String>
        get() = fieldSelect(this, EventFields.triggeredDeviceId)

      public val TypedExpression<out StructureSelfTestEvent>.manualTest:
        TypedExpression<SelfTestTrait.Test>
        get() = fieldSelect(this, EventFields.manualTest)

      public val TypedExpression<out StructureSelfTestEvent>.audioTest:
        TypedExpression<SelfTestTrait.Test>
        get() = fieldSelect(this, EventFields.audioTest)

      public val TypedExpression<out StructureSelfTestEvent>.errorCode: TypedExpression<String>
        get() = fieldSelect(this, EventFields.errorCode)
    }

    /** Event fields of this trait. */
    public enum class EventFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      public val isNullable: Boolean,
    ) : Field {
      /**
       * priority: tag 0x00, an unsigned integer carried in the event payload.
       */
      priority(
        fieldName = "priority",
        tag = 0x00u,
        typeName = "UInt",
        typeEnum = Type.UInt,
        isList = false,
        descriptor = NoOpDescriptor,
        isNullable = false,
      ),
      triggeredDeviceId(
        fieldName = "triggeredDeviceId",
        tag = 0x01u,
        typeName = "String",
        typeEnum = Type.String,
        isList = false,
        descriptor = NoOpDescriptor,
        isNullable = false,
      ),
      manualTest(
        fieldName = "manualTest",
        tag = 0x02u,
        typeName = "Test",
        typeEnum = Type.Struct,
        isList = false,
        descriptor = SelfTestTrait.Test.Adapter,
        isNullable = false,
      ),
      audioTest(
        fieldName = "audioTest",
        tag = 0x03u,
        typeName = "Test",
        typeEnum = Type.Struct,
        isList = false,
        descriptor = SelfTestTrait.Test.Adapter,
        isNullable = false,
      ),
      errorCode(
        fieldName = "errorCode",
        tag = 0x04u,
        typeName = "String",
        typeEnum = Type.String,
        isList = false,
        descriptor = NoOpDescriptor,
        isNullable = false,
      ),
      /**
       * Five entries, with tags 0x00 to 0x04 in declaration order.
       */
      ;

      /**
       * This descriptor is not passed to the factory directly. The toStruct below builds the
       * StructureSelfTestImpl payload from decoded event fields.
       */
      public companion object {
        /** Struct descriptor for this field. */
        public val structDescriptor: StructDescriptor =
          object : StructDescriptor {
            // Keyed by UInt and built from all five EventFields entries.
            override val fields: Map<UInt, Field> = toDescriptorMap(entries)

            // Unlike the attribute descriptor, every cast here targets a nullable type, so any
            // missing field becomes null in the payload instead of throwing.
            override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
              // Covers the casts that follow. The String and UInt casts are still checked at
              // runtime, and a value of the wrong type throws a ClassCastException.
              @Suppress("UNCHECKED_CAST")
              return SelfTestTrait.StructureSelfTestImpl(
                priority = fields[EventFields.priority] as UInt?,
                triggeredDeviceId = fields[EventFields.triggeredDeviceId] as String?,
                manualTest = fields[EventFields.manualTest] as SelfTestTrait.Test?,
                audioTest = fields[EventFields.audioTest] as SelfTestTrait.Test?,
                errorCode = fields[EventFields.errorCode] as String?,
              )
            }
          }
      }
    }

    /** Reference: [SelfTestTrait.StructureSelfTest.priority] */
    override val priority: UInt?
      get() = eventPayload.priority

    /** Reference: [SelfTestTrait.StructureSelfTest.triggeredDeviceId] */
    override val triggeredDeviceId: String?
      get() = eventPayload.triggeredDeviceId

    /** Reference: [SelfTestTrait.StructureSelfTest.manualTest] */
    override val manualTest: SelfTestTrait.Test?
      get() = eventPayload.manualTest

    /** Reference: [SelfTestTrait.StructureSelfTest.audioTest] */
    override val audioTest: SelfTestTrait.Test?
      get() = eventPayload.audioTest

    /** Reference: [SelfTestTrait.StructureSelfTest.errorCode] */
    override val errorCode: String?
      get() = eventPayload.errorCode

    /** Returns the descriptor of this struct. */
    override val descriptor: StructDescriptor
      get() = eventPayload.descriptor

    /** Returns the value of the field with the given tag. */
    override fun getFieldValueById(tagId: UInt): Any? = eventPayload.getFieldValueById(tagId)
  }

  /**
   * Wires the trait into MatterTraitFactory: the trait id, the attributes,
   * Attribute.structDescriptor, the adapters for the SelfTestStatus and ErrorCode enums keyed by
   * type name, an empty map, the SelfTestImpl constructor, the one event keyed by its id string,
   * and both commands keyed by their request id strings.
   */
  public companion object :
    TraitFactory<SelfTest>(
      MatterTraitFactory(
        SelfTestTrait.id,
        SelfTestTrait.Attributes,
        Attribute.structDescriptor,
        mapOf(
          "SelfTestStatus" to SelfTestTrait.SelfTestStatus.adapter,
          "ErrorCode" to SelfTestTrait.ErrorCode.adapter,
        ),
        mapOf(),
        ::SelfTestImpl,
        mapOf(
          SelfTestTrait.StructureSelfTestImpl.Adapter.id.toString() to StructureSelfTestEvent,
        ),
        mapOf(
          SelfTestTrait.UpdateStructureSelfTestStatusCommand.requestId.toString() to
            SelfTestTrait.UpdateStructureSelfTestStatusCommand,
          SelfTestTrait.SetExecutionSummaryCommand.requestId.toString() to
            SelfTestTrait.SetExecutionSummaryCommand,
        ),
      ),
    ) {
    /**
     * Automation attribute references. Each getter builds a fresh Attribute from the trait id and
     * the tag of the matching enum constant, so manualTest always refers to tag 0x00u.
     */
    public val manualTest: com.google.home.automation.Attribute<SelfTestTrait.Test>
      get() = com.google.home.automation.Attribute(SelfTestTrait.id.traitId, Attribute.manualTest.tag)

    /**
     * Refers to audioTest's tag, 0x01u.
     */
    public val audioTest: com.google.home.automation.Attribute<SelfTestTrait.Test>
      get() = com.google.home.automation.Attribute(SelfTestTrait.id.traitId, Attribute.audioTest.tag)

    /**
     * A list-valued reference typed List<UInt>, matching the entry's isList flag.
     */
    public val generatedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(
          SelfTestTrait.id.traitId,
          Attribute.generatedCommandList.tag,
        )

    public val acceptedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(
          SelfTestTrait.id.traitId,
          Attribute.acceptedCommandList.tag,
        )

    public val attributeList: com.google.home.automation.Attribute<List<UInt>>
      get() = com.google.home.automation.Attribute(SelfTestTrait.id.traitId, Attribute.attributeList.tag)

    /**
     * featureMap is typed UInt. The enum marks it as not being a list, so it refers to a single
     * value.
     */
    public val featureMap: com.google.home.automation.Attribute<UInt>
      get() = com.google.home.automation.Attribute(SelfTestTrait.id.traitId, Attribute.featureMap.tag)

    /**
     * The only attribute typed UShort.
     */
    public val clusterRevision: com.google.home.automation.Attribute<UShort>
      get() = com.google.home.automation.Attribute(SelfTestTrait.id.traitId, Attribute.clusterRevision.tag)

    /** Returns the attribute with the given ID for this trait. */
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.find { it.tag == tagId }

    /** Returns the attribute with the given name for this trait. */
    override fun getAttributeByName(name: String): Field? = Attribute.entries.find { it.name == name }

    /**
     * Only builds a Command value for automations, pairing this companion with the request id
     * string and the two field values. Nothing is sent or validated here.
     */
    public fun updateStructureSelfTestStatus(
      manualTest: SelfTestTrait.Test,
      audioTest: SelfTestTrait.Test,
    ): com.google.home.automation.Command {
      // The map keys are the request's CommandFields constants. Both tests are non-null, so each
      // request carries both statuses.
      return com.google.home.automation.Command(
        SelfTest,
        SelfTestTrait.UpdateStructureSelfTestStatusCommand.requestId.toString(),
        mutableMapOf(
          SelfTestTrait.UpdateStructureSelfTestStatusCommand.Request.CommandFields.manualTest to
            manualTest,
          SelfTestTrait.UpdateStructureSelfTestStatusCommand.Request.CommandFields.audioTest to
            audioTest,
        ),
      )
    }

    /**
     * Builds the SetExecutionSummary command in the same way. Either list may be empty and is
     * passed through as given.
     */
    public fun setExecutionSummary(
      warningDevices: List<SelfTestTrait.DeviceStatus>,
      criticalDevices: List<SelfTestTrait.DeviceStatus>,
    ): com.google.home.automation.Command {
      // The request id string used here matches the key under which the factory registers
      // SetExecutionSummaryCommand.
      return com.google.home.automation.Command(
        SelfTest,
        SelfTestTrait.SetExecutionSummaryCommand.requestId.toString(),
        mutableMapOf(
          SelfTestTrait.SetExecutionSummaryCommand.Request.CommandFields.warningDevices to
            warningDevices,
          SelfTestTrait.SetExecutionSummaryCommand.Request.CommandFields.criticalDevices to
            criticalDevices,
        ),
      )
    }

    /**
     * Extension properties for trait expressions. Each one applies fieldSelect to an expression of
     * SelfTest with the matching Attribute constant, so automations can read a single attribute.
     */
    public val TypedExpression<out SelfTest>.manualTest: TypedExpression<SelfTestTrait.Test>
      get() = fieldSelect(this, Attribute.manualTest)

    public val TypedExpression<out SelfTest>.audioTest: TypedExpression<SelfTestTrait.Test>
      get() = fieldSelect(this, Attribute.audioTest)

    public val TypedExpression<out SelfTest>.generatedCommandList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.generatedCommandList)

    public val TypedExpression<out SelfTest>.acceptedCommandList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.acceptedCommandList)

    public val TypedExpression<out SelfTest>.attributeList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.attributeList)

    public val TypedExpression<out SelfTest>.featureMap: TypedExpression<UInt>
      get() = fieldSelect(this, Attribute.featureMap)

    public val TypedExpression<out SelfTest>.clusterRevision: TypedExpression<UShort>
      get() = fieldSelect(this, Attribute.clusterRevision)

    /**
     * Printing or logging the companion shows the plain trait name.
     */
    override fun toString(): String = "SelfTest"
  }
}
