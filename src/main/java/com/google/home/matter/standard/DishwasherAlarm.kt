/*
 * Describes the dishwasher alarm Matter trait to the home framework. The companion gathers
 * everything the framework needs into one MatterTraitFactory: the attribute adapter, the attribute
 * struct descriptor, bitmap adapters keyed by type name, the DishwasherAlarmImpl constructor, the
 * Notify event factory and the two command descriptions. Automation code uses the companion's
 * command builders, attribute handles and TypedExpression extensions, which resolve fields through
 * the Attribute enum's tags. Data coming the other way arrives as a field map keyed by Attribute
 * or EventFields entries, which the matching structDescriptor.toStruct turns into AttributesImpl
 * or NotifyImpl. NotifyEvent wraps such a payload together with a timestamp, an importance and an
 * event number.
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

public interface DishwasherAlarm :
  DishwasherAlarmTrait.Attributes, MatterTrait, DishwasherAlarmCommands {
  /**
   * The default getter returns the shared companion, so an implementation that does not override
   * it reports the same factory as every other such implementation.
   */
  override val factory: TraitFactory<DishwasherAlarm>
    get() = DishwasherAlarm

  public fun supports(attribute: Attribute): kotlin.Boolean

  /**
   * Abstract; it receives a Command enum entry, where Reset has tag 0 and ModifyEnabledAlarms has
   * tag 1.
   */
  public fun supports(command: Command): kotlin.Boolean

  /**
   * Every map argument is keyed by a string. Bitmap adapters are keyed by the typeName strings the
   * Attribute entries use ("AlarmBitmap", "Feature"), events by the Notify adapter id's string
   * form, and commands by the string form of their request ids.
   */
  public companion object : TraitFactory<DishwasherAlarm>(
    factory =
      MatterTraitFactory(
        DishwasherAlarmTrait.id,
        DishwasherAlarmTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        emptyMap(),
        mapOf(
            "AlarmBitmap" to DishwasherAlarmTrait.AlarmBitmap.adapter,
            "Feature" to DishwasherAlarmTrait.Feature.adapter,
          ),
        ::DishwasherAlarmImpl,
        mapOf(
            DishwasherAlarmTrait.NotifyImpl.Adapter.id.toString() to
              NotifyEvent.Companion,
          ),
        mapOf(
            DishwasherAlarmTrait.ResetCommand.requestId.toString() to
              DishwasherAlarmTrait.ResetCommand,
            DishwasherAlarmTrait.ModifyEnabledAlarmsCommand.requestId.toString() to
              DishwasherAlarmTrait.ModifyEnabledAlarmsCommand,
          ),
      ),
  ) {
    /**
     * Builds an automation command without sending it: the request id string plus a one-entry
     * field map holding the mask under the request's mask field, with this companion as the trait
     * factory.
     */
    public fun modifyEnabledAlarms(
      mask: DishwasherAlarmTrait.AlarmBitmap
    ): com.google.home.automation.Command {
      val requestID = DishwasherAlarmTrait.ModifyEnabledAlarmsCommand.requestId.toString()
      // A fresh map is made on each call, so a command built earlier never shares its field map
      // with one built later.
      val commandFields: MutableMap<Field, Any> = mutableMapOf()
      commandFields[DishwasherAlarmTrait.ModifyEnabledAlarmsCommand.Request.CommandFields.mask] =
        mask
      return com.google.home.automation.Command(
        this@Companion,
        requestID,
        commandFields,
      )
    }

    /**
     * Same shape as modifyEnabledAlarms; the only field is the alarms bitmap, stored under the
     * Reset request's alarms field.
     */
    public fun reset(alarms: DishwasherAlarmTrait.AlarmBitmap): com.google.home.automation.Command {
      val requestID = DishwasherAlarmTrait.ResetCommand.requestId.toString()
      val commandFields: MutableMap<Field, Any> = mutableMapOf()
      commandFields[DishwasherAlarmTrait.ResetCommand.Request.CommandFields.alarms] = alarms
      return com.google.home.automation.Command(
        this@Companion,
        requestID,
        commandFields,
      )
    }

    /**
     * Each handle getter builds a new Attribute from the trait id and the tag of the Attribute
     * entry with the same name: mask resolves to tag 0 and clusterRevision to tag 65533.
     */
    public val mask: com.google.home.automation.Attribute<DishwasherAlarmTrait.AlarmBitmap>
      get() = com.google.home.automation.Attribute(
          DishwasherAlarmTrait.id.traitId,
          Attribute.mask.tag,
      )

    public val latch: com.google.home.automation.Attribute<DishwasherAlarmTrait.AlarmBitmap>
      get() = com.google.home.automation.Attribute(
          DishwasherAlarmTrait.id.traitId,
          Attribute.latch.tag,
      )

    public val state: com.google.home.automation.Attribute<DishwasherAlarmTrait.AlarmBitmap>
      get() = com.google.home.automation.Attribute(
          DishwasherAlarmTrait.id.traitId,
          Attribute.state.tag,
      )

    public val supported: com.google.home.automation.Attribute<DishwasherAlarmTrait.AlarmBitmap>
      get() = com.google.home.automation.Attribute(
          DishwasherAlarmTrait.id.traitId,
          Attribute.supported.tag,
      )

    /**
     * Uses tag 65528 (0xFFF8); the value type is a list of UInt, which matches isList = true on
     * the generatedCommandList entry.
     */
    public val generatedCommandList:
        com.google.home.automation.Attribute<kotlin.collections.List<kotlin.UInt>>
      get() = com.google.home.automation.Attribute(
          DishwasherAlarmTrait.id.traitId,
          Attribute.generatedCommandList.tag,
      )

    public val acceptedCommandList:
        com.google.home.automation.Attribute<kotlin.collections.List<kotlin.UInt>>
      get() = com.google.home.automation.Attribute(
          DishwasherAlarmTrait.id.traitId,
          Attribute.acceptedCommandList.tag,
      )

    public val attributeList:
        com.google.home.automation.Attribute<kotlin.collections.List<kotlin.UInt>>
      get() = com.google.home.automation.Attribute(
          DishwasherAlarmTrait.id.traitId,
          Attribute.attributeList.tag,
      )

    public val featureMap: com.google.home.automation.Attribute<DishwasherAlarmTrait.Feature>
      get() = com.google.home.automation.Attribute(
          DishwasherAlarmTrait.id.traitId,
          Attribute.featureMap.tag,
      )

    public val clusterRevision: com.google.home.automation.Attribute<kotlin.UShort>
      get() = com.google.home.automation.Attribute(
          DishwasherAlarmTrait.id.traitId,
          Attribute.clusterRevision.tag,
      )

    /**
     * These extensions let an automation expression over the trait read a single attribute. Each
     * passes its Attribute entry to fieldSelect and is typed with that attribute's value type.
     */
    public fun TypedExpression<out DishwasherAlarm>.getMask():
        TypedExpression<DishwasherAlarmTrait.AlarmBitmap> =
      fieldSelect(this, Attribute.mask)

    public fun TypedExpression<out DishwasherAlarm>.getLatch():
        TypedExpression<DishwasherAlarmTrait.AlarmBitmap> =
      fieldSelect(this, Attribute.latch)

    public fun TypedExpression<out DishwasherAlarm>.getState():
        TypedExpression<DishwasherAlarmTrait.AlarmBitmap> =
      fieldSelect(this, Attribute.state)

    public fun TypedExpression<out DishwasherAlarm>.getSupported():
        TypedExpression<DishwasherAlarmTrait.AlarmBitmap> =
      fieldSelect(this, Attribute.supported)

    public fun TypedExpression<out DishwasherAlarm>.getGeneratedCommandList():
        TypedExpression<kotlin.collections.List<kotlin.UInt>> =
      fieldSelect(this, Attribute.generatedCommandList)

    public fun TypedExpression<out DishwasherAlarm>.getAcceptedCommandList():
        TypedExpression<kotlin.collections.List<kotlin.UInt>> =
      fieldSelect(this, Attribute.acceptedCommandList)

    public fun TypedExpression<out DishwasherAlarm>.getAttributeList():
        TypedExpression<kotlin.collections.List<kotlin.UInt>> =
      fieldSelect(this, Attribute.attributeList)

    public fun TypedExpression<out DishwasherAlarm>.getFeatureMap():
        TypedExpression<DishwasherAlarmTrait.Feature> =
      fieldSelect(this, Attribute.featureMap)

    public fun TypedExpression<out DishwasherAlarm>.getClusterRevision():
        TypedExpression<kotlin.UShort> =
      fieldSelect(this, Attribute.clusterRevision)

    /**
     * Linear search over the nine entries by tag, returning null when nothing matches. For
     * example, 65532u gives featureMap, while 65530u, which no entry uses, gives null.
     */
    public override fun getAttributeById(tagId: UInt): Field? =
      Attribute.entries.firstOrNull { it.tag == tagId }

    /**
     * Matches the Kotlin enum constant name rather than fieldName. The two are spelled the same
     * here, so "latch" finds latch, but "Latch" returns null.
     */
    public override fun getAttributeByName(name: String): Field? =
      Attribute.entries.firstOrNull { it.name == name }

    public override fun toString(): String = "DishwasherAlarm"
  }

  /**
   * The constructor is private; instances come from the companion's MatterEventFactory, which
   * receives ::NotifyEvent. Calls to Notify members on the event are forwarded to eventPayload.
   */
  public class NotifyEvent private constructor(
    public override val eventName: String = "Notify",
    timestampInMs: Long,
    override val eventImportance: EventImportance,
    override val eventNumber: ULong,
    private val eventPayload: DishwasherAlarmTrait.Notify,
  ) : Event,
      DishwasherAlarmTrait.Notify by eventPayload {
    /**
     * Derived from the string form of the Notify adapter id, the same string that keys this event
     * in the trait factory's event map.
     */
    public override val eventId: Id = Id(DishwasherAlarmTrait.NotifyImpl.Adapter.id.toString())

    /**
     * Converts the millisecond epoch value to an Instant; for example, 1000 becomes one second
     * after the epoch.
     */
    public override val timestamp: Instant = Instant.ofEpochMilli(timestampInMs)

    /**
     * Two events are equal only when all six members match. The payload is compared last, through
     * its own equals.
     */
    public override fun equals(other: Any?): kotlin.Boolean {
      if (this === other) return true
      if (other !is NotifyEvent) return false

      if (this.eventId != other.eventId) return false
      if (this.eventName != other.eventName) return false
      if (this.timestamp != other.timestamp) return false
      if (this.eventImportance != other.eventImportance) return false
      if (this.eventNumber != other.eventNumber) return false
      // Both sides are typed as the Notify interface, so the comparison runs the payload's equals.
      if (
        this.eventPayload as DishwasherAlarmTrait.Notify !=
          other.eventPayload as DishwasherAlarmTrait.Notify
      ) {
        return false
      }
      return true
    }

    // Each member hash is weighted by 31 and summed onto a base of 1.
    public override fun hashCode(): Int {
      // Uses the same six members as equals, so events that compare equal also produce equal
      // hashes.
      var result = 1
      result += 31 * eventId.hashCode()
      result += 31 * eventName.hashCode()
      result += 31 * timestamp.hashCode()
      result += 31 * eventImportance.hashCode()
      result += 31 * eventNumber.hashCode()
      result += 31 * eventPayload.hashCode()
      return result
    }

    /**
     * Registers the event under the Notify adapter id and the name "Notify", handing the factory
     * the adapter and the private constructor reference.
     */
    public companion object : EventFactory<NotifyEvent>(
      factory =
        MatterEventFactory(
          DishwasherAlarmTrait.NotifyImpl.Adapter.id,
          "Notify",
          DishwasherAlarmTrait.NotifyImpl.Adapter,
          ::NotifyEvent,
        ),
    ) {
      /**
       * Each EventField pairs the trait id with a tag equal to that of the EventFields entry of
       * the same name: active 0, inactive 1, state 2, mask 3.
       */
      public val active: EventField<DishwasherAlarmTrait.AlarmBitmap>
        get() = EventField(
            DishwasherAlarmTrait.NotifyImpl.Adapter.id.traitId,
            0u,
          )

      public val inactive: EventField<DishwasherAlarmTrait.AlarmBitmap>
        get() = EventField(
            DishwasherAlarmTrait.NotifyImpl.Adapter.id.traitId,
            1u,
          )

      public val state: EventField<DishwasherAlarmTrait.AlarmBitmap>
        get() = EventField(
            DishwasherAlarmTrait.NotifyImpl.Adapter.id.traitId,
            2u,
          )

      public val mask: EventField<DishwasherAlarmTrait.AlarmBitmap>
        get() = EventField(
            DishwasherAlarmTrait.NotifyImpl.Adapter.id.traitId,
            3u,
          )

      /**
       * These selectors pass the EventFields entry itself to fieldSelect, whereas the EventField
       * properties above carry only the trait id and a tag.
       */
      public fun TypedExpression<out NotifyEvent>.getActive():
          TypedExpression<DishwasherAlarmTrait.AlarmBitmap> =
        fieldSelect(this, EventFields.active)

      public fun TypedExpression<out NotifyEvent>.getInactive():
          TypedExpression<DishwasherAlarmTrait.AlarmBitmap> =
        fieldSelect(this, EventFields.inactive)

      public fun TypedExpression<out NotifyEvent>.getState():
          TypedExpression<DishwasherAlarmTrait.AlarmBitmap> =
        fieldSelect(this, EventFields.state)

      public fun TypedExpression<out NotifyEvent>.getMask():
          TypedExpression<DishwasherAlarmTrait.AlarmBitmap> =
        fieldSelect(this, EventFields.mask)

      /**
       * Linear search by tag over the four entries; any tag above 3 returns null.
       */
      public override fun getEventFieldById(tagId: UInt): Field? =
        EventFields.entries.firstOrNull { it.tag == tagId }
    }

    /**
     * Unlike the Attribute entries, every event field uses NoOpDescriptor instead of the
     * AlarmBitmap bitmap descriptor, and none of them is nullable.
     */
    public enum class EventFields(
      public override val fieldName: String,
      public override val tag: UInt,
      public override val typeName: String,
      public override val typeEnum: Type,
      public override val isList: kotlin.Boolean,
      public override val descriptor: Descriptor,
      public val isNullable: kotlin.Boolean,
    ) : Field {
      active(
        fieldName = "active",
        tag = 0u,
        typeName = "AlarmBitmap",
        typeEnum = Type.Bitmap,
        isList = false,
        descriptor = NoOpDescriptor,
        isNullable = false,
      ),
      inactive(
        fieldName = "inactive",
        tag = 1u,
        typeName = "AlarmBitmap",
        typeEnum = Type.Bitmap,
        isList = false,
        descriptor = NoOpDescriptor,
        isNullable = false,
      ),
      state(
        fieldName = "state",
        tag = 2u,
        typeName = "AlarmBitmap",
        typeEnum = Type.Bitmap,
        isList = false,
        descriptor = NoOpDescriptor,
        isNullable = false,
      ),
      mask(
        fieldName = "mask",
        tag = 3u,
        typeName = "AlarmBitmap",
        typeEnum = Type.Bitmap,
        isList = false,
        descriptor = NoOpDescriptor,
        isNullable = false,
      );

      public companion object {
        public val structDescriptor: StructDescriptor = object : StructDescriptor {
            // Built from all four entries through toDescriptorMap, which gives a map keyed by
            // UInt.
            public override val fields: Map<UInt, Field> = entries.toDescriptorMap()

            // Each value is read with a nullable cast, so a missing key becomes a null argument to
            // NotifyImpl instead of an error. A value of some other type fails its cast. Inside
            // this companion, the bare names refer to the enum entries.
            public override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
                DishwasherAlarmTrait.NotifyImpl(
                  active = fields[active] as DishwasherAlarmTrait.AlarmBitmap?,
                  inactive = fields[inactive] as DishwasherAlarmTrait.AlarmBitmap?,
                  state = fields[state] as DishwasherAlarmTrait.AlarmBitmap?,
                  mask = fields[mask] as DishwasherAlarmTrait.AlarmBitmap?,
                )
          }
      }
    }
  }

  /**
   * Lists the trait's attributes with their tags and descriptors. The bitmap attributes use the
   * bitmap descriptor of AlarmBitmap or Feature, while the three lists and clusterRevision use
   * NoOpDescriptor.
   */
  public enum class Attribute(
    public override val fieldName: String,
    public override val tag: UInt,
    public override val typeName: String,
    public override val typeEnum: Type,
    public override val isList: kotlin.Boolean,
    public override val descriptor: Descriptor,
    public val isNullable: kotlin.Boolean,
  ) : Field {
    mask(
      fieldName = "mask",
      tag = 0u,
      typeName = "AlarmBitmap",
      typeEnum = Type.Bitmap,
      isList = false,
      descriptor = DishwasherAlarmTrait.AlarmBitmap.bitmapDescriptor,
      isNullable = false,
    ),
    latch(
      fieldName = "latch",
      tag = 1u,
      typeName = "AlarmBitmap",
      typeEnum = Type.Bitmap,
      isList = false,
      descriptor = DishwasherAlarmTrait.AlarmBitmap.bitmapDescriptor,
      isNullable = false,
    ),
    state(
      fieldName = "state",
      tag = 2u,
      typeName = "AlarmBitmap",
      typeEnum = Type.Bitmap,
      isList = false,
      descriptor = DishwasherAlarmTrait.AlarmBitmap.bitmapDescriptor,
      isNullable = false,
    ),
    supported(
      fieldName = "supported",
      tag = 3u,
      typeName = "AlarmBitmap",
      typeEnum = Type.Bitmap,
      isList = false,
      descriptor = DishwasherAlarmTrait.AlarmBitmap.bitmapDescriptor,
      isNullable = false,
    ),
    /**
     * The list and revision tags sit at the top of the 16-bit range: 65528 is 0xFFF8, and the next
     * entries use 0xFFF9, 0xFFFB, 0xFFFC and 0xFFFD.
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
    attributeList(
      fieldName = "attributeList",
      tag = 65531u,
      typeName = "UInt",
      typeEnum = Type.UInt,
      isList = true,
      descriptor = NoOpDescriptor,
      isNullable = false,
    ),
    featureMap(
      fieldName = "featureMap",
      tag = 65532u,
      typeName = "Feature",
      typeEnum = Type.Bitmap,
      isList = false,
      descriptor = DishwasherAlarmTrait.Feature.bitmapDescriptor,
      isNullable = false,
    ),
    clusterRevision(
      fieldName = "clusterRevision",
      tag = 65533u,
      typeName = "UShort",
      typeEnum = Type.UShort,
      isList = false,
      descriptor = NoOpDescriptor,
      isNullable = false,
    );

    public companion object {
      /**
       * Built the same way as the event descriptor: fields comes from all nine entries through
       * toDescriptorMap, and toStruct reverses the mapping.
       */
      public val structDescriptor: StructDescriptor = object : StructDescriptor {
          public override val fields: Map<UInt, Field> = entries.toDescriptorMap()

          // The four AlarmBitmap attributes use nullable casts and become null when absent. The
          // three lists, featureMap and clusterRevision are cast to non-null types, so the map
          // must hold a non-null value of the right type for each of them, or the cast throws.
          public override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
              DishwasherAlarmTrait.AttributesImpl(
                mask = fields[Attribute.mask] as DishwasherAlarmTrait.AlarmBitmap?,
                latch = fields[Attribute.latch] as DishwasherAlarmTrait.AlarmBitmap?,
                state = fields[Attribute.state] as DishwasherAlarmTrait.AlarmBitmap?,
                supported = fields[Attribute.supported] as DishwasherAlarmTrait.AlarmBitmap?,
                generatedCommandList = fields[Attribute.generatedCommandList] as
                    kotlin.collections.List<kotlin.UInt>,
                acceptedCommandList = fields[Attribute.acceptedCommandList] as
                    kotlin.collections.List<kotlin.UInt>,
                attributeList = fields[Attribute.attributeList] as
                    kotlin.collections.List<kotlin.UInt>,
                featureMap = fields[Attribute.featureMap] as DishwasherAlarmTrait.Feature,
                clusterRevision = fields[Attribute.clusterRevision] as kotlin.UShort,
              )
        }
    }
  }

  /**
   * Reset is tag 0 and ModifyEnabledAlarms is tag 1; these entries are the values that
   * supports(command) receives.
   */
  public enum class Command(
    public val tag: UInt,
  ) {
    Reset(tag = 0u),
    ModifyEnabledAlarms(tag = 1u),
  }
}
