/*
 * Stand-in (Google Home API SDK, not served): the trait interface Time, its cluster object TimeTrait,
 * its implementation, written from its callers in the SDK copy and the app; plain data held, read and
 * sent through the MatterTraitImpl base.
 */
package com.google.home.google

import com.google.home.ClusterStruct
import com.google.home.EnumDescriptor
import com.google.home.EnumEntry
import com.google.home.Event
import com.google.home.EventFactory
import com.google.home.EventImportance
import com.google.home.Field
import com.google.home.FieldValues
import com.google.home.Id
import com.google.home.StructDescriptor
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.Type
import com.google.home.automation.Parameter
import com.google.home.field
import com.google.home.fieldsHashCode
import com.google.home.fieldsToString
import com.google.home.matter.MatterEventFactory
import com.google.home.matter.MatterTrait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitFactory
import com.google.home.matter.MatterTraitImpl
import com.google.home.matter.serialization.ClusterEnum
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.EnumAdapter
import com.google.home.matter.serialization.ScopedEventId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.sameFields
import com.google.home.toDescriptorMap
import com.google.home.toEnumDescriptor
import java.time.Instant

interface Time : TimeTrait.Attributes, MatterTrait {
  override val factory: TraitFactory<Time>
    get() = Companion
  fun supports(attribute: Attribute): Boolean
  enum class Attribute(field: Field) : Field by field {
    generatedCommandList(field("generatedCommandList", 0xFFF8u, "UInt", Type.UInt, true)),
    acceptedCommandList(field("acceptedCommandList", 0xFFF9u, "UInt", Type.UInt, true)),
    attributeList(field("attributeList", 0xFFFBu, "UInt", Type.UInt, true)),
    featureMap(field("featureMap", 0xFFFCu, "UInt", Type.UInt)),
    clusterRevision(field("clusterRevision", 0xFFFDu, "UShort", Type.UShort)),
    ;
    companion object {
      val structDescriptor: StructDescriptor = object : StructDescriptor {
        override val fields: Map<UInt, Field> = Attribute.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = TimeTrait.AttributesImpl(
          fields[generatedCommandList] as List<UInt>,
          fields[acceptedCommandList] as List<UInt>,
          fields[attributeList] as List<UInt>,
          fields[featureMap] as UInt,
          fields[clusterRevision] as UShort,
        )
      }
    }
  }
  class RecurringClockTimeScheduledEvent(
    override val eventName: String = "RecurringClockTimeScheduled",
    private val timestampInMs: Long,
    override val eventImportance: EventImportance,
    override val eventNumber: ULong,
    private val eventPayload: TimeTrait.RecurringClockTimeScheduled,
  ) : Event, TimeTrait.RecurringClockTimeScheduled by eventPayload {
    override val eventId: Id = Id(TimeTrait.RecurringClockTimeScheduledImpl.Adapter.id.toString())
    override val timestamp: Instant = Instant.ofEpochMilli(timestampInMs)
    override val descriptor: StructDescriptor get() = eventPayload.descriptor
    override fun getFieldValueById(tagId: UInt): Any? = eventPayload.getFieldValueById(tagId)
    override fun equals(other: Any?): Boolean =
      other is RecurringClockTimeScheduledEvent && eventNumber == other.eventNumber && timestamp == other.timestamp && eventPayload == other.eventPayload
    override fun hashCode(): Int = 31 * eventNumber.hashCode() + eventPayload.hashCode()
    override fun toString(): String = "RecurringClockTimeScheduledEvent(eventNumber=$eventNumber, timestamp=$timestamp, payload=$eventPayload)"
    enum class EventFields(field: Field) : Field by field {
      cronExpression(field("cronExpression", 0x0u, "String", Type.String)),
      ;
      companion object {
        val structDescriptor: StructDescriptor = object : StructDescriptor {
          override val fields: Map<UInt, Field> = EventFields.entries.toDescriptorMap()
          override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = TimeTrait.RecurringClockTimeScheduledImpl(fields[cronExpression] as String)
        }
      }
    }
    companion object :
      EventFactory<RecurringClockTimeScheduledEvent>(MatterEventFactory(TimeTrait.RecurringClockTimeScheduledImpl.Adapter.id, "RecurringClockTimeScheduled", TimeTrait.RecurringClockTimeScheduledImpl.Adapter, ::RecurringClockTimeScheduledEvent)) {
      override fun getEventFieldById(tagId: UInt): Field? = EventFields.entries.firstOrNull { it.tag == tagId }
      fun cronExpression(value: String): Parameter = Parameter(EventFields.cronExpression to value)
    }
  }
  class RecurringSolarTimeScheduledEvent(
    override val eventName: String = "RecurringSolarTimeScheduled",
    private val timestampInMs: Long,
    override val eventImportance: EventImportance,
    override val eventNumber: ULong,
    private val eventPayload: TimeTrait.RecurringSolarTimeScheduled,
  ) : Event, TimeTrait.RecurringSolarTimeScheduled by eventPayload {
    override val eventId: Id = Id(TimeTrait.RecurringSolarTimeScheduledImpl.Adapter.id.toString())
    override val timestamp: Instant = Instant.ofEpochMilli(timestampInMs)
    override val descriptor: StructDescriptor get() = eventPayload.descriptor
    override fun getFieldValueById(tagId: UInt): Any? = eventPayload.getFieldValueById(tagId)
    override fun equals(other: Any?): Boolean =
      other is RecurringSolarTimeScheduledEvent && eventNumber == other.eventNumber && timestamp == other.timestamp && eventPayload == other.eventPayload
    override fun hashCode(): Int = 31 * eventNumber.hashCode() + eventPayload.hashCode()
    override fun toString(): String = "RecurringSolarTimeScheduledEvent(eventNumber=$eventNumber, timestamp=$timestamp, payload=$eventPayload)"
    enum class EventFields(field: Field) : Field by field {
      solarTime(field("solarTime", 0x0u, "SolarTimeStruct", Type.Struct, false, TimeTrait.SolarTimeStruct)),
      cronExpression(field("cronExpression", 0x1u, "String", Type.String)),
      ;
      companion object {
        val structDescriptor: StructDescriptor = object : StructDescriptor {
          override val fields: Map<UInt, Field> = EventFields.entries.toDescriptorMap()
          override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = TimeTrait.RecurringSolarTimeScheduledImpl(fields[solarTime] as TimeTrait.SolarTimeStruct, fields[cronExpression] as String)
        }
      }
    }
    companion object :
      EventFactory<RecurringSolarTimeScheduledEvent>(MatterEventFactory(TimeTrait.RecurringSolarTimeScheduledImpl.Adapter.id, "RecurringSolarTimeScheduled", TimeTrait.RecurringSolarTimeScheduledImpl.Adapter, ::RecurringSolarTimeScheduledEvent)) {
      override fun getEventFieldById(tagId: UInt): Field? = EventFields.entries.firstOrNull { it.tag == tagId }
      fun solarTime(value: TimeTrait.SolarTimeStruct): Parameter = Parameter(EventFields.solarTime to value)
      fun cronExpression(value: String): Parameter = Parameter(EventFields.cronExpression to value)
    }
  }
  companion object :
    TraitFactory<Time>(
      MatterTraitFactory(
        TimeTrait.id,
        TimeTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        mapOf("SolarTimeType" to TimeTrait.SolarTimeType.adapter),
        emptyMap(),
        ::TimeImpl,
        mapOf(TimeTrait.RecurringClockTimeScheduledImpl.Adapter.id.toString() to RecurringClockTimeScheduledEvent, TimeTrait.RecurringSolarTimeScheduledImpl.Adapter.id.toString() to RecurringSolarTimeScheduledEvent),
        emptyMap(),
      )
    ) {
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }
    override fun toString(): String = "Time"
  }
}

object TimeTrait {
  val id: ClusterId = ClusterId.named("com.google.home.google.Time", "Time")
  interface Attributes : ClusterStruct {
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: UInt
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = Time.Attribute.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0xFFF8u -> generatedCommandList
      0xFFF9u -> acceptedCommandList
      0xFFFBu -> attributeList
      0xFFFCu -> featureMap
      0xFFFDu -> clusterRevision
      else -> null
    }
    companion object Adapter : StructAdapter<Attributes> {
      override fun read(reader: ClusterPayloadReader): Attributes {
        reader.unwrapPayload(id)
        val payload = reader.readPayload()
        val present = mutableListOf<UInt>()
        return AttributesImpl(
          payload.uint.getList(0xFFF8u, "GeneratedCommandList"),
          payload.uint.getList(0xFFF9u, "AcceptedCommandList"),
          present + listOf(0xFFF8u, 0xFFF9u, 0xFFFBu, 0xFFFCu, 0xFFFDu),
          payload.uint.get(0xFFFCu, "FeatureMap"),
          payload.ushort.get(0xFFFDu, "ClusterRevision"),
        )
      }
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)
        writer.uint.writeList(0xFFF8u, value.generatedCommandList)
        writer.uint.writeList(0xFFF9u, value.acceptedCommandList)
        writer.uint.writeList(0xFFFBu, value.attributeList)
        writer.uint.write(0xFFFCu, value.featureMap)
        writer.ushort.write(0xFFFDu, value.clusterRevision)
      }
    }
  }
  open class AttributesImpl(
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = emptyList(),
    override val featureMap: UInt = 0u,
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    override fun equals(other: Any?): Boolean = other is Attributes && sameFields(other)
    override fun hashCode(): Int = fieldsHashCode()
    override fun toString(): String = fieldsToString("Time")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  enum class SolarTimeType(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "SolarTimeType",
  ) : ClusterEnum {
    Sunrise(0x0u),
    Sunset(0x1u),
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<SolarTimeType> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "SolarTimeType"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  class SolarTimeStruct(val type: SolarTimeType = SolarTimeType.entries.first(), val offset: java.time.Duration = java.time.Duration.ZERO) : FieldValues("SolarTimeStruct") {
    override val descriptor: StructDescriptor get() = Adapter
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> type
      0x1u -> offset
      else -> null
    }
    enum class StructFields(field: Field) : Field by field {
      type(field("type", 0x0u, "SolarTimeType", Type.Enum, false, SolarTimeType.enumDescriptor)),
      offset(field("offset", 0x1u, "Duration", Type.Long)),
      ;
    }
    companion object Adapter : StructAdapter<SolarTimeStruct>, StructDescriptor {
      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()
      override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
        SolarTimeStruct(fields[StructFields.type] as SolarTimeType, fields[StructFields.offset] as java.time.Duration)
      override fun read(reader: ClusterPayloadReader): SolarTimeStruct {
        val payload = reader.readPayload()
        return SolarTimeStruct(payload.enum(SolarTimeType.adapter).get(0x0u, "Type"), java.time.Duration.ofSeconds(payload.long.get(0x1u, "Offset")))
      }
      override fun write(writer: ClusterPayloadWriter, value: SolarTimeStruct) {
        writer.enum(SolarTimeType.adapter).write(0x0u, value.type)
        writer.long.write(0x1u, value.offset.seconds)
      }
    }
  }
  interface RecurringClockTimeScheduled : ClusterStruct {
    val cronExpression: String
    override val descriptor: StructDescriptor get() = Time.RecurringClockTimeScheduledEvent.EventFields.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> cronExpression
      else -> null
    }
  }
  class RecurringClockTimeScheduledImpl(cronExpression: String? = null) : FieldValues("RecurringClockTimeScheduled"), RecurringClockTimeScheduled {
    override val cronExpression: String = cronExpression ?: ""
    companion object Adapter : StructAdapter<RecurringClockTimeScheduled> {
      val id: ScopedEventId = ScopedEventId(TimeTrait.id, 0x0u)
      override fun read(reader: ClusterPayloadReader): RecurringClockTimeScheduled {
        reader.unwrapPayload(id)
        val payload = reader.readPayload()
        return RecurringClockTimeScheduledImpl(payload.string.get(0x0u, "CronExpression"))
      }
      override fun write(writer: ClusterPayloadWriter, value: RecurringClockTimeScheduled) {
        writer.wrapPayload(id)
        writer.string.write(0x0u, value.cronExpression)
      }
    }
  }
  interface RecurringSolarTimeScheduled : ClusterStruct {
    val solarTime: SolarTimeStruct
    val cronExpression: String
    override val descriptor: StructDescriptor get() = Time.RecurringSolarTimeScheduledEvent.EventFields.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> solarTime
      0x1u -> cronExpression
      else -> null
    }
  }
  class RecurringSolarTimeScheduledImpl(solarTime: SolarTimeStruct? = null, cronExpression: String? = null) : FieldValues("RecurringSolarTimeScheduled"), RecurringSolarTimeScheduled {
    override val solarTime: SolarTimeStruct = solarTime ?: SolarTimeStruct()
    override val cronExpression: String = cronExpression ?: ""
    companion object Adapter : StructAdapter<RecurringSolarTimeScheduled> {
      val id: ScopedEventId = ScopedEventId(TimeTrait.id, 0x1u)
      override fun read(reader: ClusterPayloadReader): RecurringSolarTimeScheduled {
        reader.unwrapPayload(id)
        val payload = reader.readPayload(mapOf(0x0u to SolarTimeStruct))
        return RecurringSolarTimeScheduledImpl(payload.RawFieldReader({ SolarTimeStruct() }, SolarTimeStruct::class).get(0x0u, "SolarTime"), payload.string.get(0x1u, "CronExpression"))
      }
      override fun write(writer: ClusterPayloadWriter, value: RecurringSolarTimeScheduled) {
        writer.wrapPayload(id)
        writer.struct(SolarTimeStruct).write(0x0u, value.solarTime)
        writer.string.write(0x1u, value.cronExpression)
      }
    }
  }
}

class TimeImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: TimeTrait.Attributes,
) : MatterTraitImpl(metadata, client), Time, TimeTrait.Attributes by attributes {
  override fun supports(attribute: Time.Attribute): Boolean = attribute.tag in attributeList
  override fun equals(other: Any?): Boolean =
    other is TimeImpl && metadata == other.metadata && attributes == other.attributes
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}
