/*
 * Describes a Matter electrical power measurement trait and how its attribute and event data is
 * read into typed values and used in automation expressions. The Attribute enum lists every
 * attribute with its tag, type, descriptor and nullability. Its private struct descriptor turns a
 * field map keyed by those entries into an attributes value. MeasurementPeriodRangesEvent wraps a
 * decoded event payload and adds event metadata, and its companion makes the event factory. The
 * interface companion passes all of these to MatterTraitFactory, resolves attributes by tag or
 * name, and exposes automation handles and expression selectors, each built from an Attribute
 * entry's tag.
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
 * A trait instance exposes the attribute values through ElectricalPowerMeasurementTrait.Attributes
 * and the Matter trait contract through MatterTrait; the code that builds instances is the
 * function reference passed to the companion factory.
 */
public interface ElectricalPowerMeasurement : ElectricalPowerMeasurementTrait.Attributes, MatterTrait {

  /**
   * Every instance returns the one shared companion, so factory lookups work on the type and not
   * on a single device's state.
   */
  override val factory: TraitFactory<ElectricalPowerMeasurement>
    get() = Companion

  /**
   * Declared without a body, so the answer for a given attribute comes from the implementing class
   * and not from anything in this interface.
   */
  public fun supports(attribute: Attribute): Boolean

  /**
   * Each constant carries the metadata that descriptors, lookups and expression selectors read:
   * the wire tag, a type name and Type, a list flag, a nested Descriptor, and whether a value may
   * be null. The lookups and typed handles below all read tag from here, so changing a tag changes
   * every one of them at once.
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
     * The enum descriptor is cast to Descriptor so that the enum adapter can decode values of this
     * field.
     */
    powerMode(
      "powerMode",
      0u,
      "PowerModeEnum",
      Type.Enum,
      false,
      ElectricalPowerMeasurementTrait.PowerModeEnum.Companion.enumDescriptor as Descriptor,
      false,
    ),

    /**
     * A plain UByte count, so it needs no nested decoding and takes NoOpDescriptor; it is marked
     * not nullable.
     */
    numberOfMeasurementTypes(
      "numberOfMeasurementTypes",
      1u,
      "UByte",
      Type.UByte,
      false,
      NoOpDescriptor,
      false,
    ),

    /**
     * Struct-typed attributes carry their struct Adapter as descriptor, so nested fields are
     * decoded by that adapter and not by NoOpDescriptor.
     */
    accuracy(
      "accuracy",
      2u,
      "MeasurementAccuracyStruct",
      Type.Struct,
      false,
      ElectricalPowerMeasurementTrait.MeasurementAccuracyStruct.Adapter as Descriptor,
      false,
    ),

    ranges(
      "ranges",
      3u,
      "MeasurementRangeStruct",
      Type.Struct,
      false,
      ElectricalPowerMeasurementTrait.MeasurementRangeStruct.Adapter as Descriptor,
      false,
    ),

    /**
     * From voltage through neutralCurrent, tags 4u to 18u, every entry is marked isNullable true,
     * while the earlier and global entries are marked false.
     */
    voltage(
      "voltage",
      4u,
      "Long",
      Type.Long,
      false,
      NoOpDescriptor,
      true,
    ),

    activeCurrent(
      "activeCurrent",
      5u,
      "Long",
      Type.Long,
      false,
      NoOpDescriptor,
      true,
    ),

    reactiveCurrent(
      "reactiveCurrent",
      6u,
      "Long",
      Type.Long,
      false,
      NoOpDescriptor,
      true,
    ),

    apparentCurrent(
      "apparentCurrent",
      7u,
      "Long",
      Type.Long,
      false,
      NoOpDescriptor,
      true,
    ),

    activePower(
      "activePower",
      8u,
      "Long",
      Type.Long,
      false,
      NoOpDescriptor,
      true,
    ),

    reactivePower(
      "reactivePower",
      9u,
      "Long",
      Type.Long,
      false,
      NoOpDescriptor,
      true,
    ),

    apparentPower(
      "apparentPower",
      10u,
      "Long",
      Type.Long,
      false,
      NoOpDescriptor,
      true,
    ),

    rmsVoltage(
      "rmsVoltage",
      11u,
      "Long",
      Type.Long,
      false,
      NoOpDescriptor,
      true,
    ),

    rmsCurrent(
      "rmsCurrent",
      12u,
      "Long",
      Type.Long,
      false,
      NoOpDescriptor,
      true,
    ),

    rmsPower(
      "rmsPower",
      13u,
      "Long",
      Type.Long,
      false,
      NoOpDescriptor,
      true,
    ),

    frequency(
      "frequency",
      14u,
      "Long",
      Type.Long,
      false,
      NoOpDescriptor,
      true,
    ),

    /**
     * harmonicCurrents and harmonicPhases use the same HarmonicMeasurementStruct adapter and
     * differ only in name and tag, 15u against 16u.
     */
    harmonicCurrents(
      "harmonicCurrents",
      15u,
      "HarmonicMeasurementStruct",
      Type.Struct,
      false,
      ElectricalPowerMeasurementTrait.HarmonicMeasurementStruct.Adapter as
        Descriptor,
      true,
    ),

    harmonicPhases(
      "harmonicPhases",
      16u,
      "HarmonicMeasurementStruct",
      Type.Struct,
      false,
      ElectricalPowerMeasurementTrait.HarmonicMeasurementStruct.Adapter as
        Descriptor,
      true,
    ),

    powerFactor(
      "powerFactor",
      17u,
      "Long",
      Type.Long,
      false,
      NoOpDescriptor,
      true,
    ),

    neutralCurrent(
      "neutralCurrent",
      18u,
      "Long",
      Type.Long,
      false,
      NoOpDescriptor,
      true,
    ),

    /**
     * The tags jump from 18u to the 65528u range here; 65530u has no entry, so
     * getAttributeById(65530u) finds nothing and returns null.
     */
    generatedCommandList(
      "generatedCommandList",
      65528u,
      "UInt",
      Type.UInt,
      false,
      NoOpDescriptor,
      false,
    ),

    acceptedCommandList(
      "acceptedCommandList",
      65529u,
      "UInt",
      Type.UInt,
      false,
      NoOpDescriptor,
      false,
    ),

    attributeList(
      "attributeList",
      65531u,
      "UInt",
      Type.UInt,
      false,
      NoOpDescriptor,
      false,
    ),

    /**
     * Bitmap-typed, so its descriptor is the Feature bitmapDescriptor; toStruct reads this entry
     * into a local named feature.
     */
    featureMap(
      "featureMap",
      65532u,
      "Feature",
      Type.Bitmap,
      false,
      ElectricalPowerMeasurementTrait.Feature.Companion.bitmapDescriptor as Descriptor,
      false,
    ),

    clusterRevision(
      "clusterRevision",
      65533u,
      "UShort",
      Type.UShort,
      false,
      NoOpDescriptor,
      false,
    ),
    /**
     * The semicolon ends the constant list so the enum can declare a companion object after it.
     */
    ;

    public companion object {
      /**
       * Named like its own type, but Kotlin resolves the property and the type separately; the
       * public structDescriptor getter below exposes it.
       */
      private val StructDescriptor: StructDescriptor =
        object : StructDescriptor {
          // The companion is initialized after every enum constant exists, so entries holds all
          // attribute constants when this map is built.
          override val fields: Map<UInt, Field> = toDescriptorMap(entries)

          // Each entry is read from the map and cast. A missing key gives null, which the nullable
          // casts accept. The four global fields are cast to non-null types, so a missing or null
          // value for one of them throws. The List casts check only that the value is a List and
          // do not check the element type.
          override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
            val powerMode = fields[Attribute.powerMode] as
              ElectricalPowerMeasurementTrait.PowerModeEnum?
            val numberOfMeasurementTypes = fields[Attribute.numberOfMeasurementTypes] as UByte?
            val accuracy =
              fields[Attribute.accuracy] as
                List<ElectricalPowerMeasurementTrait.MeasurementAccuracyStruct>?
            val ranges =
              fields[Attribute.ranges] as
                List<ElectricalPowerMeasurementTrait.MeasurementRangeStruct>?
            val voltage = fields[Attribute.voltage] as Long?
            val activeCurrent = fields[Attribute.activeCurrent] as Long?
            val reactiveCurrent = fields[Attribute.reactiveCurrent] as Long?
            val apparentCurrent = fields[Attribute.apparentCurrent] as Long?
            val activePower = fields[Attribute.activePower] as Long?
            val reactivePower = fields[Attribute.reactivePower] as Long?
            val apparentPower = fields[Attribute.apparentPower] as Long?
            val rmsVoltage = fields[Attribute.rmsVoltage] as Long?
            val rmsCurrent = fields[Attribute.rmsCurrent] as Long?
            val rmsPower = fields[Attribute.rmsPower] as Long?
            val frequency = fields[Attribute.frequency] as Long?
            val harmonicCurrents =
              fields[Attribute.harmonicCurrents] as
                List<ElectricalPowerMeasurementTrait.HarmonicMeasurementStruct>?
            val harmonicPhases =
              fields[Attribute.harmonicPhases] as
                List<ElectricalPowerMeasurementTrait.HarmonicMeasurementStruct>?
            val powerFactor = fields[Attribute.powerFactor] as Long?
            val neutralCurrent = fields[Attribute.neutralCurrent] as Long?
            val generatedCommandList = fields[Attribute.generatedCommandList] as List<UInt>
            val acceptedCommandList = fields[Attribute.acceptedCommandList] as List<UInt>
            val attributeList = fields[Attribute.attributeList] as List<UInt>
            val feature =
              fields[Attribute.featureMap] as ElectricalPowerMeasurementTrait.Feature
            val clusterRevision = fields[Attribute.clusterRevision] as UShort
            // The arguments are positional, so their order must match the AttributesImpl
            // constructor; since many neighbours share the type Long, swapping two of them would
            // still compile and put values in the wrong fields.
            return ElectricalPowerMeasurementTrait.AttributesImpl(
              powerMode,
              numberOfMeasurementTypes,
              accuracy,
              ranges,
              voltage,
              activeCurrent,
              reactiveCurrent,
              apparentCurrent,
              activePower,
              reactivePower,
              apparentPower,
              rmsVoltage,
              rmsCurrent,
              rmsPower,
              frequency,
              harmonicCurrents,
              harmonicPhases,
              powerFactor,
              neutralCurrent,
              generatedCommandList,
              acceptedCommandList,
              attributeList,
              feature,
              clusterRevision,
            )
          }
        }

      /**
       * The getter returns the same private object on every call, and the companion factory
       * receives it through this getter.
       */
      public val structDescriptor: StructDescriptor
        get() = StructDescriptor
    }
  }

  /**
   * One event carries both its metadata and the payload's fields. Field reads are passed to the
   * decoded MeasurementPeriodRanges payload, while id, time, importance and number belong to this
   * wrapper. The constructor is private, so instances come from the companion factory through the
   * constructor reference passed to MatterEventFactory.
   */
  public class MeasurementPeriodRangesEvent private constructor(
    public override val eventName: String = "MeasurementPeriodRanges",
    private val timestampInMs: Long,
    public override val eventImportance: EventImportance,
    public override val eventNumber: ULong,
    private val eventPayload: ElectricalPowerMeasurementTrait.MeasurementPeriodRanges,
  ) : Event, ElectricalPowerMeasurementTrait.MeasurementPeriodRanges {

    /**
     * Built from the payload adapter's id string, the same string that keys this event in the
     * trait factory's event map, so the two must stay in step.
     */
    public override val eventId: Id =
      Id(ElectricalPowerMeasurementTrait.MeasurementPeriodRangesImpl.Adapter.id.toString())
    /**
     * The epoch milliseconds become an Instant once, at construction; for example 1500 gives an
     * Instant one and a half seconds after the epoch.
     */
    public override val timestamp: Instant = Instant.ofEpochMilli(timestampInMs)

    /**
     * Two events are equal only when id, name, timestamp, importance, event number and payload all
     * match; it returns early at the first field that differs.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is MeasurementPeriodRangesEvent) return false
      if (eventId != other.eventId) return false
      if (eventName != other.eventName) return false
      if (timestamp != other.timestamp) return false
      if (eventImportance != other.eventImportance) return false
      if (eventNumber != other.eventNumber) return false
      if (eventPayload != other.eventPayload) return false
      return true
    }

    /**
     * Combines the hashes of the same six fields that equals compares, so events that are equal
     * get equal hash codes.
     */
    override fun hashCode(): Int =
      eventId.hashCode() * 31 + 1 + eventName.hashCode() * 31 + timestamp.hashCode() * 31 +
        eventImportance.hashCode() * 31 + eventNumber.hashCode() * 31 +
        eventPayload.hashCode() * 31

    /**
     * The struct descriptor comes from the payload, so the event reports its fields with the
     * payload's layout.
     */
    public override val descriptor: StructDescriptor
      get() = eventPayload.descriptor

    /**
     * Returns whatever the payload holds, null included; the wrapper stores no copy of the list.
     */
    public override val ranges: List<ElectricalPowerMeasurementTrait.MeasurementRangeStruct>?
      get() = eventPayload.ranges

    /**
     * Reads by tag go to the payload, so a tag it does not know gives whatever the payload returns
     * for it.
     */
    public override fun getFieldValueById(tagId: UInt): Any? = eventPayload.getFieldValueById(tagId)

    /**
     * Lists the payload fields of this event so that automation selectors and getEventFieldById
     * can refer to them by tag.
     */
    public enum class EventFields(
      public override val fieldName: String,
      public override val tag: UInt,
      public override val typeName: String,
      public override val typeEnum: Type,
      public override val isList: Boolean,
      public override val descriptor: Descriptor,
      public val isNullable: Boolean,
    ) : Field {
      // Unlike the ranges attribute, this field is marked as a list, with each element decoded by
      // the MeasurementRangeStruct adapter.
      ranges(
        "ranges",
        0u,
        "MeasurementRangeStruct",
        Type.Struct,
        true,
        ElectricalPowerMeasurementTrait.MeasurementRangeStruct.Adapter as Descriptor,
        false,
      );

      public companion object {
        /**
         * Mirrors the attribute descriptor above, but for the event payload: it builds a
         * MeasurementPeriodRangesImpl rather than AttributesImpl.
         */
        private val StructDescriptor: StructDescriptor =
          object : StructDescriptor {
            override val fields: Map<UInt, Field> = toDescriptorMap(entries)

            // ranges is cast as nullable, so a map without that key builds a payload whose ranges
            // is null instead of throwing.
            override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
              val ranges =
                fields[EventFields.ranges] as
                  List<ElectricalPowerMeasurementTrait.MeasurementRangeStruct>?
              return ElectricalPowerMeasurementTrait.MeasurementPeriodRangesImpl(ranges)
            }
          }

        public val structDescriptor: StructDescriptor
          get() = StructDescriptor
      }
    }

    /**
     * The event factory is made from the payload adapter's id, the event name, the adapter that
     * decodes the payload, and the private constructor reference that wraps each decoded payload
     * into an event.
     */
    public companion object : EventFactory<MeasurementPeriodRangesEvent>(
      MatterEventFactory(
        ElectricalPowerMeasurementTrait.MeasurementPeriodRangesImpl.Adapter.id,
        "MeasurementPeriodRanges",
        ElectricalPowerMeasurementTrait.MeasurementPeriodRangesImpl.Adapter,
        ::MeasurementPeriodRangesEvent,
      )
    ) {
      /**
       * Tag 0u is written out here and must match EventFields.ranges, or automation triggers would
       * point at a different field from the one the selector below uses.
       */
      public val ranges: EventField<List<ElectricalPowerMeasurementTrait.MeasurementRangeStruct>>
        get() =
          EventField(
            ElectricalPowerMeasurementTrait.MeasurementPeriodRangesImpl.Adapter.id.traitId,
            0u,
          )

      /**
       * A member extension of the companion, so it resolves only when the companion is in scope as
       * a receiver; it selects the ranges field from an event expression.
       */
      public val TypedExpression<out MeasurementPeriodRangesEvent>.ranges:
        TypedExpression<List<ElectricalPowerMeasurementTrait.MeasurementRangeStruct>>
        get() = fieldSelect(this, EventFields.ranges)

      /**
       * A linear search over EventFields by tag; with one entry, 0u returns ranges and any other
       * tag returns null.
       */
      override fun getEventFieldById(tagId: UInt): Field? = EventFields.entries.find {
        it.tag == tagId
      }
    }
  }

  /**
   * The trait factory is wired here. It gets the trait id, the attributes adapter, the struct
   * descriptor from Attribute, enum adapters keyed by type name, the Feature bitmap adapter, the
   * implementation constructor, and the events keyed by their id string. The enum keys match the
   * typeName strings in Attribute, such as PowerModeEnum.
   */
  public companion object : TraitFactory<ElectricalPowerMeasurement>(
    MatterTraitFactory(
      ElectricalPowerMeasurementTrait.id,
      ElectricalPowerMeasurementTrait.Attributes.Adapter,
      Attribute.Companion.structDescriptor,
      mapOf(
        "MeasurementTypeEnum" to
          ElectricalPowerMeasurementTrait.MeasurementTypeEnum.Companion.adapter,
        "PowerModeEnum" to ElectricalPowerMeasurementTrait.PowerModeEnum.Companion.adapter,
      ),
      mapOf(
        "Feature" to ElectricalPowerMeasurementTrait.Feature.Companion.adapter,
      ),
      ::ElectricalPowerMeasurementImpl,
      mapOf(
        ElectricalPowerMeasurementTrait.MeasurementPeriodRangesImpl.Adapter.id.toString()
          to MeasurementPeriodRangesEvent.Companion,
      ),
      emptyMap(),
    )
  ) {
    /**
     * Gives the trait's name as a plain string rather than the default object description.
     */
    public override fun toString(): String = "ElectricalPowerMeasurement"

    /**
     * Scans Attribute entries by tag; for example 65532u returns featureMap and 19u returns null.
     */
    public override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.find {
      it.tag == tagId
    }

    /**
     * Matches the enum constant name, which here equals fieldName, so rmsPower is found; the match
     * is case-sensitive, so RmsPower returns null.
     */
    public override fun getAttributeByName(name: String): Field? = Attribute.entries.find {
      it.name == name
    }

    /**
     * Each automation handle is a getter that builds a new Attribute from the trait id and the
     * enum entry's tag on every access, so it always follows the enum's current tag.
     */
    public val powerMode:
      com.google.home.automation.Attribute<ElectricalPowerMeasurementTrait.PowerModeEnum>
      get() =
        com.google.home.automation.Attribute(
          ElectricalPowerMeasurementTrait.id.traitId,
          Attribute.powerMode.tag,
        )

    public val numberOfMeasurementTypes: com.google.home.automation.Attribute<UByte>
      get() =
        com.google.home.automation.Attribute(
          ElectricalPowerMeasurementTrait.id.traitId,
          Attribute.numberOfMeasurementTypes.tag,
        )

    public val accuracy: com.google.home.automation.Attribute<
      List<ElectricalPowerMeasurementTrait.MeasurementAccuracyStruct>
    >
      get() =
        com.google.home.automation.Attribute(
          ElectricalPowerMeasurementTrait.id.traitId,
          Attribute.accuracy.tag,
        )

    public val ranges: com.google.home.automation.Attribute<
      List<ElectricalPowerMeasurementTrait.MeasurementRangeStruct>
    >
      get() =
        com.google.home.automation.Attribute(
          ElectricalPowerMeasurementTrait.id.traitId,
          Attribute.ranges.tag,
        )

    /**
     * Typed as Long, while the matching enum entry is marked nullable, so an automation using this
     * handle may see no value.
     */
    public val voltage: com.google.home.automation.Attribute<Long>
      get() =
        com.google.home.automation.Attribute(
          ElectricalPowerMeasurementTrait.id.traitId,
          Attribute.voltage.tag,
        )

    public val activeCurrent: com.google.home.automation.Attribute<Long>
      get() =
        com.google.home.automation.Attribute(
          ElectricalPowerMeasurementTrait.id.traitId,
          Attribute.activeCurrent.tag,
        )

    public val reactiveCurrent: com.google.home.automation.Attribute<Long>
      get() =
        com.google.home.automation.Attribute(
          ElectricalPowerMeasurementTrait.id.traitId,
          Attribute.reactiveCurrent.tag,
        )

    public val apparentCurrent: com.google.home.automation.Attribute<Long>
      get() =
        com.google.home.automation.Attribute(
          ElectricalPowerMeasurementTrait.id.traitId,
          Attribute.apparentCurrent.tag,
        )

    public val activePower: com.google.home.automation.Attribute<Long>
      get() =
        com.google.home.automation.Attribute(
          ElectricalPowerMeasurementTrait.id.traitId,
          Attribute.activePower.tag,
        )

    public val reactivePower: com.google.home.automation.Attribute<Long>
      get() =
        com.google.home.automation.Attribute(
          ElectricalPowerMeasurementTrait.id.traitId,
          Attribute.reactivePower.tag,
        )

    public val apparentPower: com.google.home.automation.Attribute<Long>
      get() =
        com.google.home.automation.Attribute(
          ElectricalPowerMeasurementTrait.id.traitId,
          Attribute.apparentPower.tag,
        )

    public val rmsVoltage: com.google.home.automation.Attribute<Long>
      get() =
        com.google.home.automation.Attribute(
          ElectricalPowerMeasurementTrait.id.traitId,
          Attribute.rmsVoltage.tag,
        )

    public val rmsCurrent: com.google.home.automation.Attribute<Long>
      get() =
        com.google.home.automation.Attribute(
          ElectricalPowerMeasurementTrait.id.traitId,
          Attribute.rmsCurrent.tag,
        )

    public val rmsPower: com.google.home.automation.Attribute<Long>
      get() =
        com.google.home.automation.Attribute(
          ElectricalPowerMeasurementTrait.id.traitId,
          Attribute.rmsPower.tag,
        )

    public val frequency: com.google.home.automation.Attribute<Long>
      get() =
        com.google.home.automation.Attribute(
          ElectricalPowerMeasurementTrait.id.traitId,
          Attribute.frequency.tag,
        )

    /**
     * Typed as a list of HarmonicMeasurementStruct; its enum entry is marked as not being a list.
     */
    public val harmonicCurrents: com.google.home.automation.Attribute<
      List<ElectricalPowerMeasurementTrait.HarmonicMeasurementStruct>
    >
      get() =
        com.google.home.automation.Attribute(
          ElectricalPowerMeasurementTrait.id.traitId,
          Attribute.harmonicCurrents.tag,
        )

    public val harmonicPhases: com.google.home.automation.Attribute<
      List<ElectricalPowerMeasurementTrait.HarmonicMeasurementStruct>
    >
      get() =
        com.google.home.automation.Attribute(
          ElectricalPowerMeasurementTrait.id.traitId,
          Attribute.harmonicPhases.tag,
        )

    public val powerFactor: com.google.home.automation.Attribute<Long>
      get() =
        com.google.home.automation.Attribute(
          ElectricalPowerMeasurementTrait.id.traitId,
          Attribute.powerFactor.tag,
        )

    public val neutralCurrent: com.google.home.automation.Attribute<Long>
      get() =
        com.google.home.automation.Attribute(
          ElectricalPowerMeasurementTrait.id.traitId,
          Attribute.neutralCurrent.tag,
        )

    /**
     * The global handles reuse the high tags from the enum, here 65528u, with the same trait id as
     * the measurement handles.
     */
    public val generatedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(
          ElectricalPowerMeasurementTrait.id.traitId,
          Attribute.generatedCommandList.tag,
        )

    public val acceptedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(
          ElectricalPowerMeasurementTrait.id.traitId,
          Attribute.acceptedCommandList.tag,
        )

    public val attributeList: com.google.home.automation.Attribute<List<UInt>>
      get() =
        com.google.home.automation.Attribute(
          ElectricalPowerMeasurementTrait.id.traitId,
          Attribute.attributeList.tag,
        )

    /**
     * Typed as the Feature bitmap, so automations can test feature bits instead of a raw number.
     */
    public val featureMap:
      com.google.home.automation.Attribute<ElectricalPowerMeasurementTrait.Feature>
      get() =
        com.google.home.automation.Attribute(
          ElectricalPowerMeasurementTrait.id.traitId,
          Attribute.featureMap.tag,
        )

    /**
     * Gives the cluster revision as UShort, using tag 65533u from the enum.
     */
    public val clusterRevision: com.google.home.automation.Attribute<UShort>
      get() =
        com.google.home.automation.Attribute(
          ElectricalPowerMeasurementTrait.id.traitId,
          Attribute.clusterRevision.tag,
        )

    /**
     * Like the event selector, these member extensions need the companion in scope; each passes
     * the expression and the Attribute entry to fieldSelect to get a typed field expression.
     */
    public val TypedExpression<out ElectricalPowerMeasurement>.powerMode:
      TypedExpression<ElectricalPowerMeasurementTrait.PowerModeEnum>
      get() = fieldSelect(this, Attribute.powerMode)

    public val TypedExpression<out ElectricalPowerMeasurement>.numberOfMeasurementTypes:
      TypedExpression<UByte>
      get() = fieldSelect(this, Attribute.numberOfMeasurementTypes)

    public val TypedExpression<out ElectricalPowerMeasurement>.accuracy: TypedExpression<
      List<ElectricalPowerMeasurementTrait.MeasurementAccuracyStruct>
    >
      get() = fieldSelect(this, Attribute.accuracy)

    public val TypedExpression<out ElectricalPowerMeasurement>.ranges: TypedExpression<
      List<ElectricalPowerMeasurementTrait.MeasurementRangeStruct>
    >
      get() = fieldSelect(this, Attribute.ranges)

    /**
     * The selectors for the Long readings each carry a field marked nullable in the enum, though
     * the expression type shows plain Long.
     */
    public val TypedExpression<out ElectricalPowerMeasurement>.voltage: TypedExpression<Long>
      get() = fieldSelect(this, Attribute.voltage)

    public val TypedExpression<out ElectricalPowerMeasurement>.activeCurrent:
      TypedExpression<Long>
      get() = fieldSelect(this, Attribute.activeCurrent)

    public val TypedExpression<out ElectricalPowerMeasurement>.reactiveCurrent:
      TypedExpression<Long>
      get() = fieldSelect(this, Attribute.reactiveCurrent)

    public val TypedExpression<out ElectricalPowerMeasurement>.apparentCurrent:
      TypedExpression<Long>
      get() = fieldSelect(this, Attribute.apparentCurrent)

    public val TypedExpression<out ElectricalPowerMeasurement>.activePower: TypedExpression<Long>
      get() = fieldSelect(this, Attribute.activePower)

    public val TypedExpression<out ElectricalPowerMeasurement>.reactivePower: TypedExpression<Long>
      get() = fieldSelect(this, Attribute.reactivePower)

    public val TypedExpression<out ElectricalPowerMeasurement>.apparentPower:
      TypedExpression<Long>
      get() = fieldSelect(this, Attribute.apparentPower)

    public val TypedExpression<out ElectricalPowerMeasurement>.rmsVoltage: TypedExpression<Long>
      get() = fieldSelect(this, Attribute.rmsVoltage)

    public val TypedExpression<out ElectricalPowerMeasurement>.rmsCurrent: TypedExpression<Long>
      get() = fieldSelect(this, Attribute.rmsCurrent)

    public val TypedExpression<out ElectricalPowerMeasurement>.rmsPower: TypedExpression<Long>
      get() = fieldSelect(this, Attribute.rmsPower)

    public val TypedExpression<out ElectricalPowerMeasurement>.frequency: TypedExpression<Long>
      get() = fieldSelect(this, Attribute.frequency)

    /**
     * Both harmonic selectors give the same list type and differ only in the entry passed, which
     * picks tag 15u or 16u.
     */
    public val TypedExpression<out ElectricalPowerMeasurement>.harmonicCurrents: TypedExpression<
      List<ElectricalPowerMeasurementTrait.HarmonicMeasurementStruct>
    >
      get() = fieldSelect(this, Attribute.harmonicCurrents)

    public val TypedExpression<out ElectricalPowerMeasurement>.harmonicPhases: TypedExpression<
      List<ElectricalPowerMeasurementTrait.HarmonicMeasurementStruct>
    >
      get() = fieldSelect(this, Attribute.harmonicPhases)

    public val TypedExpression<out ElectricalPowerMeasurement>.powerFactor: TypedExpression<Long>
      get() = fieldSelect(this, Attribute.powerFactor)

    public val TypedExpression<out ElectricalPowerMeasurement>.neutralCurrent:
      TypedExpression<Long>
      get() = fieldSelect(this, Attribute.neutralCurrent)

    /**
     * The global list selectors give List<UInt>, matching the non-null List<UInt> casts in
     * toStruct.
     */
    public val TypedExpression<out ElectricalPowerMeasurement>.generatedCommandList:
      TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.generatedCommandList)

    public val TypedExpression<out ElectricalPowerMeasurement>.acceptedCommandList:
      TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.acceptedCommandList)

    public val TypedExpression<out ElectricalPowerMeasurement>.attributeList:
      TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.attributeList)

    public val TypedExpression<out ElectricalPowerMeasurement>.featureMap:
      TypedExpression<ElectricalPowerMeasurementTrait.Feature>
      get() = fieldSelect(this, Attribute.featureMap)

    /**
     * The last selector; an attribute added to the enum needs its own handle and selector added by
     * hand, since nothing here derives them from entries.
     */
    public val TypedExpression<out ElectricalPowerMeasurement>.clusterRevision:
      TypedExpression<UShort>
      get() = fieldSelect(this, Attribute.clusterRevision)
  }
}
