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
import com.google.home.Updatable
import com.google.home.toDescriptorMap
import com.google.home.automation.AttributeToUpdate
import com.google.home.automation.EventField
import com.google.home.automation.TypedExpression
import com.google.home.automation.Updater
import com.google.home.automation.fieldSelect
import com.google.home.matter.MatterEventFactory
import com.google.home.matter.MatterTrait
import com.google.home.matter.MatterTraitFactory
import com.google.home.matter.standard.BooleanStateConfigurationTrait.AlarmModeBitmap
import com.google.home.matter.standard.BooleanStateConfigurationTrait.Feature
import com.google.home.matter.standard.BooleanStateConfigurationTrait.SensorFaultBitmap
import java.time.Instant

/**
 * Interface for the <c>BooleanStateConfiguration</c> trait.
 *
 * Refer to the Matter specifications for functional descriptions, fields, and supported values.
 */
public sealed interface BooleanStateConfiguration :
  BooleanStateConfigurationTrait.Attributes,
  MatterTrait,
  Updatable<BooleanStateConfiguration, BooleanStateConfigurationTrait.MutableAttributes>,
  BooleanStateConfigurationCommands {
  /**
   * Every instance returns the same Companion, so they all share one factory.
   */
  override val factory: TraitFactory<BooleanStateConfiguration>
    get() = Companion

  public fun supports(attribute: Attribute): Boolean

  public fun supports(command: Command): Boolean

  /**
   * Attributes for this <c>[BooleanStateConfiguration]</c> trait.
   *
   * @property[currentSensitivityLevel] Updated using <c>[setCurrentSensitivityLevel]</c>, holds the
   *   index, starting from 0, of the item in the SupportedSensitivityLevels list that represents
   *   the current sensitivity level of the device.
   * @property[supportedSensitivityLevels] Indicates the number of sensitivity levels supported by
   *   the device.
   * @property[defaultSensitivityLevel] Indicates the default index of sensitivity level, starting
   *   from 0, that the device comes out of factory fresh reset with.
   * @property[alarmsActive] Indicates alarm codes corresponding to the alarms that are in active
   *   state.
   * @property[alarmsSuppressed] Indicates alarm codes corresponding to the alarms that are in
   *   suppressed state.
   * @property[alarmsEnabled] Indicates alarm codes corresponding to the alarms that are in enabled
   *   state.
   * @property[alarmsSupported] Indicates alarm codes corresponding to the alarms that are supported
   *   by the device.
   * @property[sensorFault] Indicates the sensor should be checked or replaced.
   * @property[generatedCommandList] Refer to the Matter specifications for descriptions,
   *   constraints, and default values.
   * @property[acceptedCommandList] Refer to the Matter specifications for descriptions,
   *   constraints, and default values.
   * @property[attributeList] Refer to the Matter specifications for descriptions, constraints, and
   *   default values.
   * @property[featureMap] Refer to the Matter specifications for descriptions, constraints, and
   *   default values.
   * @property[clusterRevision] Refer to the Matter specifications for descriptions, constraints,
   *   and default values.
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
    /**
     * Tag 0x0 is also used by SuppressAlarm in Command and by alarmsActive in the event fields.
     * These are separate numberings, so the overlap is expected.
     */
    currentSensitivityLevel(
      fieldName = "currentSensitivityLevel",
      tag = 0x0u,
      typeName = "UByte",
      typeEnum = Type.UByte,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    /**
     * A UByte count, so at most 255 levels. currentSensitivityLevel and defaultSensitivityLevel
     * are zero-based indexes below this count.
     */
    supportedSensitivityLevels(
      fieldName = "supportedSensitivityLevels",
      tag = 0x1u,
      typeName = "UByte",
      typeEnum = Type.UByte,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    /**
     * A zero-based index, so it stays below supportedSensitivityLevels, the same bound as
     * currentSensitivityLevel.
     */
    defaultSensitivityLevel(
      fieldName = "defaultSensitivityLevel",
      tag = 0x2u,
      typeName = "UByte",
      typeEnum = Type.UByte,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    /**
     * The four alarm attributes share AlarmModeBitmap and its descriptor, so one bit position
     * refers to the same alarm in each of them.
     */
    alarmsActive(
      fieldName = "alarmsActive",
      tag = 0x3u,
      typeName = "AlarmModeBitmap",
      typeEnum = Type.Bitmap,
      isList = false,
      descriptor = AlarmModeBitmap.bitmapDescriptor,
      isNullable = false,
    ),
    alarmsSuppressed(
      fieldName = "alarmsSuppressed",
      tag = 0x4u,
      typeName = "AlarmModeBitmap",
      typeEnum = Type.Bitmap,
      isList = false,
      descriptor = AlarmModeBitmap.bitmapDescriptor,
      isNullable = false,
    ),
    alarmsEnabled(
      fieldName = "alarmsEnabled",
      tag = 0x5u,
      typeName = "AlarmModeBitmap",
      typeEnum = Type.Bitmap,
      isList = false,
      descriptor = AlarmModeBitmap.bitmapDescriptor,
      isNullable = false,
    ),
    alarmsSupported(
      fieldName = "alarmsSupported",
      tag = 0x6u,
      typeName = "AlarmModeBitmap",
      typeEnum = Type.Bitmap,
      isList = false,
      descriptor = AlarmModeBitmap.bitmapDescriptor,
      isNullable = false,
    ),
    /**
     * typeName "SensorFaultBitmap" is the key under which the companion registers
     * SensorFaultBitmap.adapter.
     */
    sensorFault(
      fieldName = "sensorFault",
      tag = 0x7u,
      typeName = "SensorFaultBitmap",
      typeEnum = Type.Bitmap,
      isList = false,
      descriptor = SensorFaultBitmap.bitmapDescriptor,
      isNullable = false,
    ),
    /**
     * Tags from 0xfff8 upward are the Matter global attributes carried by every cluster; tags 0x0
     * to 0x7 belong to this cluster. Tags must stay unique, because the struct descriptor keys its
     * field map by tag.
     */
    generatedCommandList(
      fieldName = "generatedCommandList",
      tag = 0xfff8u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = true,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    acceptedCommandList(
      fieldName = "acceptedCommandList",
      tag = 0xfff9u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = true,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    attributeList(
      fieldName = "attributeList",
      tag = 0xfffbu,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = true,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    /**
     * typeName "Feature" is the key under which the companion registers Feature.adapter.
     */
    featureMap(
      fieldName = "featureMap",
      tag = 0xfffcu,
      typeName = "Feature",
      typeEnum = Type.Bitmap,
      isList = false,
      descriptor = Feature.bitmapDescriptor,
      isNullable = false,
    ),
    clusterRevision(
      fieldName = "clusterRevision",
      tag = 0xfffdu,
      typeName = "UShort",
      typeEnum = Type.UShort,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    );

    /**
     * Built once, when the enum's companion is initialized.
     */
    public companion object {
      /** A struct descriptor for all fields of this trait. */
      public val structDescriptor: StructDescriptor =
        object :
          StructDescriptor {
          // Keyed by tag, so this map and getAttributeById agree only while every tag is unique.
          override val fields: Map<UInt, Field> = toDescriptorMap(Attribute.entries)

          // A missing key gives null for the nullable casts. For the three command/attribute
          // lists, featureMap and clusterRevision, a missing key makes the non-null cast throw
          // instead. The List<UInt> casts are unchecked, so element types are only verified when
          // the elements are read.
          override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
            // Optional attributes may be absent; the list, feature map and revision are required.
            return BooleanStateConfigurationTrait.AttributesImpl(
              fields[Attribute.currentSensitivityLevel] as UByte?,
              fields[Attribute.supportedSensitivityLevels] as UByte?,
              fields[Attribute.defaultSensitivityLevel] as UByte?,
              fields[Attribute.alarmsActive] as AlarmModeBitmap?,
              fields[Attribute.alarmsSuppressed] as AlarmModeBitmap?,
              fields[Attribute.alarmsEnabled] as AlarmModeBitmap?,
              fields[Attribute.alarmsSupported] as AlarmModeBitmap?,
              fields[Attribute.sensorFault] as SensorFaultBitmap?,
              fields[Attribute.generatedCommandList] as List<UInt>,
              fields[Attribute.acceptedCommandList] as List<UInt>,
              fields[Attribute.attributeList] as List<UInt>,
              fields[Attribute.featureMap] as Feature,
              fields[Attribute.clusterRevision] as UShort,
            )
          }
        }
    }
  }

  /** Supported commands for the <c>BooleanStateConfiguration</c> trait, along with their IDs. */
  public enum class Command(public val tag: UInt) {
    /**
     * Command IDs form their own numbering, separate from attribute and event field tags.
     */
    SuppressAlarm(0x0u),
    EnableDisableAlarm(0x1u),
  }

  /**
   * A specific event from a <c>BooleanStateConfiguration</c> trait.
   *
   * @property[alarmsActive] Indicates alarm codes corresponding to the alarms that are in active
   *   state.
   * @property[alarmsSuppressed] Indicates alarm codes corresponding to the alarms that are in
   *   suppressed state.
   */
  public class AlarmsStateChangedEvent
  /**
   * Internal, so code outside this module obtains instances through the factory reference
   * ::AlarmsStateChangedEvent in the companion. The default eventName matches the name given to
   * MatterEventFactory.
   */
  internal constructor(
    override val eventName: String = "AlarmsStateChanged",
    private val timestampInMs: Long,
    override val eventImportance: EventImportance,
    override val eventNumber: ULong,
    private val eventPayload: BooleanStateConfigurationTrait.AlarmsStateChanged,
  ) : Event, BooleanStateConfigurationTrait.AlarmsStateChanged by eventPayload {
    // Built from the adapter id, so every AlarmsStateChangedEvent has the same eventId. The same
    // string keys this event in the trait companion's event map.
    override val eventId: Id =
      Id(BooleanStateConfigurationTrait.AlarmsStateChangedImpl.Adapter.id.toString())

    // timestampInMs counts milliseconds since the Unix epoch, so 1500 becomes an Instant 1.5
    // seconds after it.
    override val timestamp: Instant = Instant.ofEpochMilli(timestampInMs)

    /** A factory class for creating adapter for Events. */
    public companion object :
      EventFactory<AlarmsStateChangedEvent>(
        MatterEventFactory(
          BooleanStateConfigurationTrait.AlarmsStateChangedImpl.Adapter.id,
          "AlarmsStateChanged",
          BooleanStateConfigurationTrait.AlarmsStateChangedImpl.Adapter,
          ::AlarmsStateChangedEvent,
        )
      ) {
      // fieldId 0 pairs with EventFields.alarmsActive.tag; toUInt() on a UInt literal changes
      // nothing.
      public val alarmsActive: EventField<AlarmModeBitmap>
        get() =
          EventField(
            BooleanStateConfigurationTrait.AlarmsStateChangedImpl.Adapter.id.traitId,
            0u.toUInt(),
          )

      // fieldId 1 pairs with EventFields.alarmsSuppressed.tag.
      public val alarmsSuppressed: EventField<AlarmModeBitmap>
        get() =
          EventField(
            BooleanStateConfigurationTrait.AlarmsStateChangedImpl.Adapter.id.traitId,
            1u.toUInt(),
          )

      // Only tags 0 and 1 resolve; any other tag returns null.
      override fun getEventFieldById(tagId: UInt): Field? {
        return EventFields.values().firstOrNull { it.tag == tagId }
      }

      /**
       * Create a typed expression whose single field is "[alarmsActive"] from the
       * [AlarmsStateChangedEvent] containing this expression.
       */
      public val TypedExpression<out AlarmsStateChangedEvent>.alarmsActive:
        TypedExpression<AlarmModeBitmap>
        get() {
          return fieldSelect(this, EventFields.alarmsActive)
        }

      /**
       * Create a typed expression whose single field is "[alarmsSuppressed"] from the
       * [AlarmsStateChangedEvent] containing this expression.
       */
      public val TypedExpression<out AlarmsStateChangedEvent>.alarmsSuppressed:
        TypedExpression<AlarmModeBitmap>
        get() {
          return fieldSelect(this, EventFields.alarmsSuppressed)
        }
    }

    // Compares the same six members that hashCode combines, so equal events always hash alike.
    // eventId is built from the adapter id and is identical for every instance, so timestamp,
    // importance, event number and payload are what tell two events apart.
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is AlarmsStateChangedEvent) return false
      if (eventId != other.eventId) return false
      if (eventName != other.eventName) return false
      if (timestamp != other.timestamp) return false
      if (eventImportance != other.eventImportance) return false
      if (eventNumber != other.eventNumber) return false
      if (eventPayload != other.eventPayload) return false

      return true
    }

    // Each member adds its hash times 31, and only eventId also adds 1. Because addition commutes,
    // the result does not depend on member order. For example, an eventId hash of 2 and an
    // eventName hash of 3 give 2*31+1 + 3*31 = 156 before the remaining terms. Int arithmetic
    // wraps on overflow, which still gives a usable hash.
    override fun hashCode(): Int {
      var result = eventId.hashCode() * 31 + 1
      result += eventName.hashCode() * 31
      result += timestamp.hashCode() * 31
      result += eventImportance.hashCode() * 31
      result += eventNumber.hashCode() * 31
      result += eventPayload.hashCode() * 31
      return result
    }

    /** The supported fields for the [AlarmsStateChangedEvent] event payload. */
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
       * Tags 0x0 and 0x1 are the fieldIds used by the companion's alarmsActive and
       * alarmsSuppressed EventField properties, so a change here has to be made there too.
       */
      alarmsActive(
        fieldName = "alarmsActive",
        tag = 0x0u,
        typeName = "AlarmModeBitmap",
        typeEnum = Type.Bitmap,
        isList = false,
        descriptor = NoOpDescriptor,
        isNullable = false,
      ),
      alarmsSuppressed(
        fieldName = "alarmsSuppressed",
        tag = 0x1u,
        typeName = "AlarmModeBitmap",
        typeEnum = Type.Bitmap,
        isList = false,
        descriptor = NoOpDescriptor,
        isNullable = false,
      );

      companion object {
        val structDescriptor: StructDescriptor =
          object :
            StructDescriptor {
            override val fields: Map<UInt, Field> = toDescriptorMap(entries)

            // Absent keys become null. A value of another type makes the cast throw
            // ClassCastException.
            override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
              BooleanStateConfigurationTrait.AlarmsStateChangedImpl(
                alarmsActive = fields[EventFields.alarmsActive] as AlarmModeBitmap?,
                alarmsSuppressed = fields[EventFields.alarmsSuppressed] as AlarmModeBitmap?,
              )
          }
      }
    }
  }

  /**
   * A specific event from a <c>BooleanStateConfiguration</c> trait.
   *
   * @property[sensorFault] Indicates the sensor should be checked or replaced.
   */
  public class SensorFaultEvent
  /**
   * Internal, so code outside this module obtains instances through the factory reference
   * ::SensorFaultEvent in the companion. The default eventName matches the name given to
   * MatterEventFactory.
   */
  internal constructor(
    override val eventName: String = "SensorFault",
    private val timestampInMs: Long,
    override val eventImportance: EventImportance,
    override val eventNumber: ULong,
    private val eventPayload: BooleanStateConfigurationTrait.SensorFault,
  ) : Event, BooleanStateConfigurationTrait.SensorFault by eventPayload {
    // Built from the adapter id, so every SensorFaultEvent has the same eventId. The same string
    // keys this event in the trait companion's event map.
    override val eventId: Id =
      Id(BooleanStateConfigurationTrait.SensorFaultImpl.Adapter.id.toString())

    // timestampInMs counts milliseconds since the Unix epoch, so 1500 becomes an Instant 1.5
    // seconds after it.
    override val timestamp: Instant = Instant.ofEpochMilli(timestampInMs)

    /** A factory class for creating adapter for Events. */
    public companion object :
      EventFactory<SensorFaultEvent>(
        MatterEventFactory(
          BooleanStateConfigurationTrait.SensorFaultImpl.Adapter.id,
          "SensorFault",
          BooleanStateConfigurationTrait.SensorFaultImpl.Adapter,
          ::SensorFaultEvent,
        )
      ) {
      // fieldId 0 pairs with EventFields.sensorFault.tag, the only field of this event.
      public val sensorFault: EventField<SensorFaultBitmap>
        get() =
          EventField(
            BooleanStateConfigurationTrait.SensorFaultImpl.Adapter.id.traitId,
            0u.toUInt(),
          )

      // Only tag 0 resolves; any other tag returns null.
      override fun getEventFieldById(tagId: UInt): Field? {
        return EventFields.values().firstOrNull { it.tag == tagId }
      }

      /**
       * Create a typed expression whose single field is "[sensorFault"] from the
       * [SensorFaultEvent] containing this expression.
       */
      public val TypedExpression<out SensorFaultEvent>.sensorFault:
        TypedExpression<SensorFaultBitmap>
        get() {
          return fieldSelect(this, EventFields.sensorFault)
        }
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is SensorFaultEvent) return false
      if (eventId != other.eventId) return false
      if (eventName != other.eventName) return false
      if (timestamp != other.timestamp) return false
      if (eventImportance != other.eventImportance) return false
      if (eventNumber != other.eventNumber) return false
      if (eventPayload != other.eventPayload) return false

      return true
    }

    override fun hashCode(): Int {
      var result = eventId.hashCode() * 31 + 1
      result += eventName.hashCode() * 31
      result += timestamp.hashCode() * 31
      result += eventImportance.hashCode() * 31
      result += eventNumber.hashCode() * 31
      result += eventPayload.hashCode() * 31
      return result
    }

    /** The supported fields for the [SensorFaultEvent] event payload. */
    public enum class EventFields(
      override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      public val isNullable: Boolean,
    ) : Field {
      sensorFault(
        fieldName = "sensorFault",
        tag = 0x0u,
        typeName = "SensorFaultBitmap",
        typeEnum = Type.Bitmap,
        isList = false,
        descriptor = NoOpDescriptor,
        isNullable = false,
      );

      companion object {
        val structDescriptor: StructDescriptor =
          object :
            StructDescriptor {
            override val fields: Map<UInt, Field> = toDescriptorMap(entries)

            // An absent key becomes null. A value of another type makes the cast throw
            // ClassCastException.
            override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
              BooleanStateConfigurationTrait.SensorFaultImpl(
                sensorFault = fields[EventFields.sensorFault] as SensorFaultBitmap?
              )
          }
      }
    }
  }

  /**
   * The keys of the adapter map are the typeName strings used by the Attribute entries
   * ("AlarmModeBitmap", "Feature", "SensorFaultBitmap"), so keep both in step when renaming a
   * type. The event and command maps are keyed by the id's string form, the same form used by
   * eventId and by the requestId in the command builders.
   */
  public companion object :
    TraitFactory<BooleanStateConfiguration>(
      MatterTraitFactory(
        BooleanStateConfigurationTrait.id,
        BooleanStateConfigurationTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        emptyMap(),
        mapOf(
          "AlarmModeBitmap" to AlarmModeBitmap.adapter,
          "Feature" to Feature.adapter,
          "SensorFaultBitmap" to SensorFaultBitmap.adapter,
        ),
        ::BooleanStateConfigurationImpl,
        mapOf(
          BooleanStateConfigurationTrait.AlarmsStateChangedImpl.Adapter.id.toString() to
            AlarmsStateChangedEvent,
          BooleanStateConfigurationTrait.SensorFaultImpl.Adapter.id.toString() to SensorFaultEvent,
        ),
        mapOf(
          BooleanStateConfigurationTrait.SuppressAlarmCommand.requestId.toString() to
            BooleanStateConfigurationTrait.SuppressAlarmCommand,
          BooleanStateConfigurationTrait.EnableDisableAlarmCommand.requestId.toString() to
            BooleanStateConfigurationTrait.EnableDisableAlarmCommand,
        ),
      )
    ) {

    /** Enable Disable Alarm command request. */
    public fun enableDisableAlarm(
      alarmsToEnableDisable: AlarmModeBitmap
    ): com.google.home.automation.Command {
      // This string equals the key registered for EnableDisableAlarmCommand in the companion's
      // command map, because both come from the same requestId.toString().
      val requestId = BooleanStateConfigurationTrait.EnableDisableAlarmCommand.requestId.toString()
      // A single argument keyed by the request's command field; the bitmap is stored as given.
      val args =
        mutableMapOf<Field, Any>(
          BooleanStateConfigurationTrait.EnableDisableAlarmCommand.Request.CommandFields
            .alarmsToEnableDisable to alarmsToEnableDisable
        )
      // factory ties the command to this trait, and commandId selects the matching entry in the
      // companion's command map.
      return com.google.home.automation.Command(
        BooleanStateConfiguration.Companion,
        requestId,
        args,
      )
    }

    /** Suppress Alarm command request. */
    public fun suppressAlarm(alarmsToSuppress: AlarmModeBitmap): com.google.home.automation.Command {
      // This string equals the key registered for SuppressAlarmCommand in the companion's command
      // map, because both come from the same requestId.toString().
      val requestId = BooleanStateConfigurationTrait.SuppressAlarmCommand.requestId.toString()
      val args =
        mutableMapOf<Field, Any>(
          BooleanStateConfigurationTrait.SuppressAlarmCommand.Request.CommandFields
            .alarmsToSuppress to alarmsToSuppress
        )
      // factory ties the command to this trait, and commandId selects the matching entry in the
      // companion's command map.
      return com.google.home.automation.Command(
        BooleanStateConfiguration.Companion,
        requestId,
        args,
      )
    }

    /**
     * A fixed name, the same for every caller.
     */
    override fun toString(): String {
      return "BooleanStateConfiguration"
    }

    /**
     * Set the value for the attribute <c>[currentSensitivityLevel]</c>.Updated using
     * <c>[setCurrentSensitivityLevel]</c>, holds the index, starting from 0, of the item in the
     * SupportedSensitivityLevels list that represents the current sensitivity level of the device.
     */
    public fun Updater<BooleanStateConfiguration>.setCurrentSensitivityLevel(value: UByte): Unit {
      // The value is passed on without a range check. As a zero-based index it belongs below
      // supportedSensitivityLevels: with 3 supported levels the valid values are 0, 1 and 2.
      attributesToUpdate.add(AttributeToUpdate(Attribute.currentSensitivityLevel, value))
    }

    /**
     * Create an attribute whose single field is <c>[attributeList]</c>. See
     * [BooleanStateConfigurationTrait.Attributes.attributeList] for details.
     */
    public val attributeList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(
          BooleanStateConfigurationTrait.id.traitId,
          BooleanStateConfiguration.Attribute.attributeList.tag,
        )

    /**
     * Create an attribute whose single field is <c>[featureMap]</c>. See
     * [BooleanStateConfigurationTrait.Attributes.featureMap] for details.
     */
    public val featureMap: com.google.home.automation.Attribute<Feature>
      get() =
        com.google.home.automation.Attribute(
          BooleanStateConfigurationTrait.id.traitId,
          BooleanStateConfiguration.Attribute.featureMap.tag,
        )

    /**
     * Create an attribute whose single field is <c>[clusterRevision]</c>. See
     * [BooleanStateConfigurationTrait.Attributes.clusterRevision] for details.
     */
    public val clusterRevision: com.google.home.automation.Attribute<UShort>
      get() =
        com.google.home.automation.Attribute(
          BooleanStateConfigurationTrait.id.traitId,
          BooleanStateConfiguration.Attribute.clusterRevision.tag,
        )

    /**
     * Create an attribute whose single field is [currentSensitivityLevel] Updated using
     * <c>[setCurrentSensitivityLevel]</c>, holds the index, starting from 0, of the item in the
     * SupportedSensitivityLevels list that represents the current sensitivity level of the device.
     */
    public val currentSensitivityLevel: com.google.home.automation.Attribute<UByte>
      get() =
        com.google.home.automation.Attribute(
          BooleanStateConfigurationTrait.id.traitId,
          BooleanStateConfiguration.Attribute.currentSensitivityLevel.tag,
        )

    /**
     * Create an attribute whose single field is [supportedSensitivityLevels] Indicates the number
     * of sensitivity levels supported by the device.
     */
    public val supportedSensitivityLevels: com.google.home.automation.Attribute<UByte>
      get() =
        com.google.home.automation.Attribute(
          BooleanStateConfigurationTrait.id.traitId,
          BooleanStateConfiguration.Attribute.supportedSensitivityLevels.tag,
        )

    /**
     * Create an attribute whose single field is [defaultSensitivityLevel] Indicates the default
     * index of sensitivity level, starting from 0, that the device comes out of factory fresh reset
     * with.
     */
    public val defaultSensitivityLevel: com.google.home.automation.Attribute<UByte>
      get() =
        com.google.home.automation.Attribute(
          BooleanStateConfigurationTrait.id.traitId,
          BooleanStateConfiguration.Attribute.defaultSensitivityLevel.tag,
        )

    /**
     * Create an attribute whose single field is [alarmsActive] Indicates alarm codes corresponding
     * to the alarms that are in active state.
     */
    public val alarmsActive: com.google.home.automation.Attribute<AlarmModeBitmap>
      get() =
        com.google.home.automation.Attribute(
          BooleanStateConfigurationTrait.id.traitId,
          BooleanStateConfiguration.Attribute.alarmsActive.tag,
        )

    /**
     * Create an attribute whose single field is [alarmsSuppressed] Indicates alarm codes
     * corresponding to the alarms that are in suppressed state.
     */
    public val alarmsSuppressed: com.google.home.automation.Attribute<AlarmModeBitmap>
      get() =
        com.google.home.automation.Attribute(
          BooleanStateConfigurationTrait.id.traitId,
          BooleanStateConfiguration.Attribute.alarmsSuppressed.tag,
        )

    /**
     * Create an attribute whose single field is [alarmsEnabled] Indicates alarm codes
     * corresponding to the alarms that are in enabled state.
     */
    public val alarmsEnabled: com.google.home.automation.Attribute<AlarmModeBitmap>
      get() =
        com.google.home.automation.Attribute(
          BooleanStateConfigurationTrait.id.traitId,
          BooleanStateConfiguration.Attribute.alarmsEnabled.tag,
        )

    /**
     * Create an attribute whose single field is [alarmsSupported] Indicates alarm codes
     * corresponding to the alarms that are supported by the device.
     */
    public val alarmsSupported: com.google.home.automation.Attribute<AlarmModeBitmap>
      get() =
        com.google.home.automation.Attribute(
          BooleanStateConfigurationTrait.id.traitId,
          BooleanStateConfiguration.Attribute.alarmsSupported.tag,
        )

    /**
     * Create an attribute whose single field is [sensorFault] Indicates the sensor should be
     * checked or replaced.
     */
    public val sensorFault: com.google.home.automation.Attribute<SensorFaultBitmap>
      get() =
        com.google.home.automation.Attribute(
          BooleanStateConfigurationTrait.id.traitId,
          BooleanStateConfiguration.Attribute.sensorFault.tag,
        )

    /**
     * Create an attribute whose single field is [generatedCommandList] See
     * [BooleanStateConfigurationTrait.Attributes.generatedCommandList] for details.
     */
    public val generatedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(
          BooleanStateConfigurationTrait.id.traitId,
          BooleanStateConfiguration.Attribute.generatedCommandList.tag,
        )

    /**
     * Create an attribute whose single field is [acceptedCommandList] See
     * [BooleanStateConfigurationTrait.Attributes.acceptedCommandList] for details.
     */
    public val acceptedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(
          BooleanStateConfigurationTrait.id.traitId,
          BooleanStateConfiguration.Attribute.acceptedCommandList.tag,
        )

    /**
     * Linear search over every entry. An unknown tag, including 0xfffa, which has no entry,
     * returns null. values() allocates a fresh array on each call.
     */
    override fun getAttributeById(tagId: UInt): Field? {
      return Attribute.values().firstOrNull { it.tag == tagId }
    }

    /**
     * Matches the enum constant name, not fieldName. The two are identical for every entry here,
     * so renaming one without the other changes which lookup succeeds. Matching is case-sensitive.
     */
    override fun getAttributeByName(name: String): Field? {
      return Attribute.values().firstOrNull { it.name == name }
    }

    /**
     * Create a typed expression whose single field is "[acceptedCommandList"] from the
     * [BooleanStateConfiguration] containing this expression.
     */
    public val TypedExpression<out BooleanStateConfiguration>.acceptedCommandList:
      TypedExpression<List<UInt>>
      get() {
        return fieldSelect(this, BooleanStateConfiguration.Attribute.acceptedCommandList)
      }

    /**
     * Create a typed expression whose single field is "[alarmsActive"] from the
     * [BooleanStateConfiguration] containing this expression.
     */
    public val TypedExpression<out BooleanStateConfiguration>.alarmsActive:
      TypedExpression<AlarmModeBitmap>
      get() {
        return fieldSelect(this, BooleanStateConfiguration.Attribute.alarmsActive)
      }

    /**
     * Create a typed expression whose single field is "[alarmsEnabled"] from the
     * [BooleanStateConfiguration] containing this expression.
     */
    public val TypedExpression<out BooleanStateConfiguration>.alarmsEnabled:
      TypedExpression<AlarmModeBitmap>
      get() {
        return fieldSelect(this, BooleanStateConfiguration.Attribute.alarmsEnabled)
      }

    /**
     * Create a typed expression whose single field is "[alarmsSupported"] from the
     * [BooleanStateConfiguration] containing this expression.
     */
    public val TypedExpression<out BooleanStateConfiguration>.alarmsSupported:
      TypedExpression<AlarmModeBitmap>
      get() {
        return fieldSelect(this, BooleanStateConfiguration.Attribute.alarmsSupported)
      }

    /**
     * Create a typed expression whose single field is "[alarmsSuppressed"] from the
     * [BooleanStateConfiguration] containing this expression.
     */
    public val TypedExpression<out BooleanStateConfiguration>.alarmsSuppressed:
      TypedExpression<AlarmModeBitmap>
      get() {
        return fieldSelect(this, BooleanStateConfiguration.Attribute.alarmsSuppressed)
      }

    /**
     * Create a typed expression whose single field is "[attributeList"] from the
     * [BooleanStateConfiguration] containing this expression.
     */
    public val TypedExpression<out BooleanStateConfiguration>.attributeList:
      TypedExpression<List<UInt>>
      get() {
        return fieldSelect(this, BooleanStateConfiguration.Attribute.attributeList)
      }

    /**
     * Create a typed expression whose single field is "[clusterRevision"] from the
     * [BooleanStateConfiguration] containing this expression.
     */
    public val TypedExpression<out BooleanStateConfiguration>.clusterRevision:
      TypedExpression<UShort>
      get() {
        return fieldSelect(this, BooleanStateConfiguration.Attribute.clusterRevision)
      }

    /**
     * Create a typed expression whose single field is "[currentSensitivityLevel"] from the
     * [BooleanStateConfiguration] containing this expression.
     */
    public val TypedExpression<out BooleanStateConfiguration>.currentSensitivityLevel:
      TypedExpression<UByte>
      get() {
        return fieldSelect(this, BooleanStateConfiguration.Attribute.currentSensitivityLevel)
      }

    /**
     * Create a typed expression whose single field is "[defaultSensitivityLevel"] from the
     * [BooleanStateConfiguration] containing this expression.
     */
    public val TypedExpression<out BooleanStateConfiguration>.defaultSensitivityLevel:
      TypedExpression<UByte>
      get() {
        return fieldSelect(this, BooleanStateConfiguration.Attribute.defaultSensitivityLevel)
      }

    /**
     * Create a typed expression whose single field is "[featureMap"] from the
     * [BooleanStateConfiguration] containing this expression.
     */
    public val TypedExpression<out BooleanStateConfiguration>.featureMap:
      TypedExpression<Feature>
      get() {
        return fieldSelect(this, BooleanStateConfiguration.Attribute.featureMap)
      }

    /**
     * Create a typed expression whose single field is "[generatedCommandList"] from the
     * [BooleanStateConfiguration] containing this expression.
     */
    public val TypedExpression<out BooleanStateConfiguration>.generatedCommandList:
      TypedExpression<List<UInt>>
      get() {
        return fieldSelect(this, BooleanStateConfiguration.Attribute.generatedCommandList)
      }

    /**
     * Create a typed expression whose single field is "[sensorFault"] from the
     * [BooleanStateConfiguration] containing this expression.
     */
    public val TypedExpression<out BooleanStateConfiguration>.sensorFault:
      TypedExpression<SensorFaultBitmap>
      get() {
        return fieldSelect(this, BooleanStateConfiguration.Attribute.sensorFault)
      }

    /**
     * Create a typed expression whose single field is "[supportedSensitivityLevels"] from the
     * [BooleanStateConfiguration] containing this expression.
     */
    public val TypedExpression<out BooleanStateConfiguration>.supportedSensitivityLevels:
      TypedExpression<UByte>
      get() {
        return fieldSelect(this, BooleanStateConfiguration.Attribute.supportedSensitivityLevels)
      }
  }
}
