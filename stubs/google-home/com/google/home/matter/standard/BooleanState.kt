/*
 * Stand-in (Google Home API SDK, not served): the trait interface BooleanState, written from its
 * callers in the SDK copy and the app; plain data held, read and sent through the MatterTraitImpl
 * base.
 */
package com.google.home.matter.standard

import com.google.home.ClusterStruct
import com.google.home.Event
import com.google.home.EventFactory
import com.google.home.EventImportance
import com.google.home.Field
import com.google.home.Id
import com.google.home.StructDescriptor
import com.google.home.TraitFactory
import com.google.home.Type
import com.google.home.automation.TypedExpression
import com.google.home.automation.fieldSelect
import com.google.home.field
import com.google.home.matter.MatterEventFactory
import com.google.home.matter.MatterTrait
import com.google.home.matter.MatterTraitFactory
import com.google.home.toDescriptorMap
import java.time.Instant

interface BooleanState : BooleanStateTrait.Attributes, MatterTrait {
  override val factory: TraitFactory<BooleanState>
    get() = Companion
  fun supports(attribute: Attribute): Boolean
  enum class Attribute(field: Field) : Field by field {
    stateValue(field("stateValue", 0x0u, "Boolean", Type.Boolean)),
    generatedCommandList(field("generatedCommandList", 0xFFF8u, "UInt", Type.UInt, true)),
    acceptedCommandList(field("acceptedCommandList", 0xFFF9u, "UInt", Type.UInt, true)),
    attributeList(field("attributeList", 0xFFFBu, "UInt", Type.UInt, true)),
    featureMap(field("featureMap", 0xFFFCu, "UInt", Type.UInt)),
    clusterRevision(field("clusterRevision", 0xFFFDu, "UShort", Type.UShort)),
    ;
    companion object {
      val structDescriptor: StructDescriptor = object : StructDescriptor {
        override val fields: Map<UInt, Field> = Attribute.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = BooleanStateTrait.AttributesImpl(
          fields[stateValue] as Boolean?,
          fields[generatedCommandList] as List<UInt>,
          fields[acceptedCommandList] as List<UInt>,
          fields[attributeList] as List<UInt>,
          fields[featureMap] as UInt,
          fields[clusterRevision] as UShort,
        )
      }
    }
  }
  class StateChangeEvent(
    override val eventName: String = "StateChange",
    private val timestampInMs: Long,
    override val eventImportance: EventImportance,
    override val eventNumber: ULong,
    private val eventPayload: BooleanStateTrait.StateChange,
  ) : Event, BooleanStateTrait.StateChange by eventPayload {
    override val eventId: Id = Id(BooleanStateTrait.StateChangeImpl.Adapter.id.toString())
    override val timestamp: Instant = Instant.ofEpochMilli(timestampInMs)
    override val descriptor: StructDescriptor get() = eventPayload.descriptor
    override fun getFieldValueById(tagId: UInt): Any? = eventPayload.getFieldValueById(tagId)
    override fun equals(other: Any?): Boolean =
      other is StateChangeEvent && eventNumber == other.eventNumber && timestamp == other.timestamp && eventPayload == other.eventPayload
    override fun hashCode(): Int = 31 * eventNumber.hashCode() + eventPayload.hashCode()
    override fun toString(): String = "StateChangeEvent(eventNumber=$eventNumber, timestamp=$timestamp, payload=$eventPayload)"
    enum class EventFields(field: Field) : Field by field {
      stateValue(field("stateValue", 0x0u, "Boolean", Type.Boolean)),
      ;
      companion object {
        val structDescriptor: StructDescriptor = object : StructDescriptor {
          override val fields: Map<UInt, Field> = EventFields.entries.toDescriptorMap()
          override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = BooleanStateTrait.StateChangeImpl(fields[stateValue] as Boolean?)
        }
      }
    }
    companion object :
      EventFactory<StateChangeEvent>(MatterEventFactory(BooleanStateTrait.StateChangeImpl.Adapter.id, "StateChange", BooleanStateTrait.StateChangeImpl.Adapter, ::StateChangeEvent)) {
      override fun getEventFieldById(tagId: UInt): Field? = EventFields.entries.firstOrNull { it.tag == tagId }
    }
  }
  companion object :
    TraitFactory<BooleanState>(
      MatterTraitFactory(
        BooleanStateTrait.id,
        BooleanStateTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        emptyMap(),
        emptyMap(),
        ::BooleanStateImpl,
        mapOf(BooleanStateTrait.StateChangeImpl.Adapter.id.toString() to StateChangeEvent),
        emptyMap(),
      )
    ) {
    val stateValue: com.google.home.automation.Attribute<Boolean>
      get() = com.google.home.automation.Attribute(BooleanStateTrait.id.traitId, Attribute.stateValue.tag)
    val TypedExpression<out BooleanState>.stateValue: TypedExpression<Boolean>
      get() = fieldSelect(this, Attribute.stateValue)
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }
    override fun toString(): String = "BooleanState"
  }
}
