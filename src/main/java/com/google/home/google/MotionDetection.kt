/*
 * Defines the Matter motion detection trait: its attributes, the factory that builds the trait,
 * and its single MotionDetected event. The Attribute enum gives each attribute a numeric tag and
 * type metadata, and its struct descriptor turns a field-to-value map into a
 * MotionDetectionTrait.AttributesImpl. The companion factory hands the trait id, adapters,
 * descriptor, implementation constructor and event table to MatterTraitFactory. The companion also
 * offers attribute references and TypedExpression selectors for automations. MotionDetectedEvent
 * wraps a decoded payload with event metadata, and its own companion does the same descriptor and
 * factory work for the event's fields.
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
import kotlin.UInt
import kotlin.UShort

/**
 * Trait surface: the attribute getters come from MotionDetectionTrait.Attributes, and everything
 * else needed to build or query the trait lives in the companion.
 */
interface MotionDetection : MotionDetectionTrait.Attributes, MatterTrait {
    /**
     * Returns the companion object, so every instance reports the same single factory.
     */
    override val factory: TraitFactory<MotionDetection>
        get() = Companion

    fun supports(attribute: Attribute): Boolean

    /**
     * Each constant carries its wire tag and type metadata. Tags 0u to 3u hold motion data and
     * 65528u to 65533u hold the global bookkeeping attributes. In every constant the enum name
     * equals fieldName, so a lookup by either string finds the same entry.
     */
    enum class Attribute(
        override val fieldName: String,
        override val tag: UInt,
        override val typeName: String,
        override val typeEnum: Type,
        override val isList: Boolean,
        override val descriptor: Descriptor,
        val isNullable: Boolean,
    ) : Field {
        motionDetectionTimestampSeconds("motionDetectionTimestampSeconds", 0u, "Long", Type.Long, false, NoOpDescriptor, false),
        motionDetectionEventInProgress("motionDetectionEventInProgress", 1u, "Boolean", Type.Boolean, false, NoOpDescriptor, false),
        lastMotionDetectionEventStartTimestampSeconds("lastMotionDetectionEventStartTimestampSeconds", 2u, "Long", Type.Long, false, NoOpDescriptor, false),
        lastMotionDetectionEventEndTimestampSeconds("lastMotionDetectionEventEndTimestampSeconds", 3u, "Long", Type.Long, false, NoOpDescriptor, false),
        generatedCommandList("generatedCommandList", 65528u, "UInt", Type.UInt, false, NoOpDescriptor, false),
        acceptedCommandList("acceptedCommandList", 65529u, "UInt", Type.UInt, false, NoOpDescriptor, false),
        attributeList("attributeList", 65531u, "UInt", Type.UInt, false, NoOpDescriptor, false),
        /**
         * featureMap is the only constant with a real descriptor, the feature bitmap's. Its
         * typeName "MotionDetectionFeature" is the key under which the factory registers the
         * bitmap adapter, so the two strings must stay in step.
         */
        featureMap("featureMap", 65532u, "MotionDetectionFeature", Type.Bitmap, false, MotionDetectionTrait.MotionDetectionFeature.bitmapDescriptor, false),
        clusterRevision("clusterRevision", 65533u, "UShort", Type.UShort, false, NoOpDescriptor, false),
        ;

        companion object {
            /**
             * Shared descriptor that the factory uses to map tags to Field entries and to build
             * the attributes struct from decoded values.
             */
            val structDescriptor: StructDescriptor =
                object : StructDescriptor {
                    override val fields: Map<UInt, Field> = entries.toDescriptorMap()

                    // The first four casts are nullable, so an absent entry becomes null. The last
                    // five are non-null casts, so a missing or null value makes the cast throw.
                    // The List<UInt> casts are unchecked, hence the suppression: element types are
                    // not verified at runtime.
                    @Suppress("UNCHECKED_CAST")
                    override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
                        MotionDetectionTrait.AttributesImpl(
                            fields[Attribute.motionDetectionTimestampSeconds] as Long?,
                            fields[Attribute.motionDetectionEventInProgress] as Boolean?,
                            fields[Attribute.lastMotionDetectionEventStartTimestampSeconds] as Long?,
                            fields[Attribute.lastMotionDetectionEventEndTimestampSeconds] as Long?,
                            fields[Attribute.generatedCommandList] as List<UInt>,
                            fields[Attribute.acceptedCommandList] as List<UInt>,
                            fields[Attribute.attributeList] as List<UInt>,
                            fields[Attribute.featureMap] as MotionDetectionTrait.MotionDetectionFeature,
                            fields[Attribute.clusterRevision] as UShort,
                        )
                }
        }
    }

    /**
     * Arguments go to MatterTraitFactory in this order: trait id, attributes adapter, struct
     * descriptor, an empty map, the type-name-to-adapter map, the implementation constructor, the
     * event table and another empty map. The event table is keyed by the event adapter id as a
     * string, the same string MotionDetectedEvent uses for its eventId.
     */
    companion object : TraitFactory<MotionDetection>(
        MatterTraitFactory(
            MotionDetectionTrait.id,
            MotionDetectionTrait.Attributes.Adapter,
            Attribute.structDescriptor,
            emptyMap(),
            mapOf(
                "MotionDetectionFeature" to MotionDetectionTrait.MotionDetectionFeature.adapter,
            ),
            ::MotionDetectionImpl,
            mapOf(
                MotionDetectionTrait.MotionDetectedImpl.Adapter.id.toString() to MotionDetectedEvent,
            ),
            emptyMap(),
        ),
    ) {
        /**
         * Fixed name, so printing the factory shows the trait rather than an object hash.
         */
        override fun toString() = "MotionDetection"

        // Looks an attribute up by its tag.
        override fun getAttributeById(tagId: UInt): Field? =
            Attribute.values().firstOrNull { it.tag == tagId }

        // Looks an attribute up by its enum constant name.
        override fun getAttributeByName(name: String): Field? =
            Attribute.values().firstOrNull { it.name == name }

        /**
         * Each getter builds a new automation Attribute on every access from the trait's traitId
         * and the enum tag. For example, lastMotionDetectionEventEndTimestampSeconds resolves to
         * tag 3u. The nullable Long? and Boolean? types match the nullable casts in toStruct.
         */
        val motionDetectionTimestampSeconds: com.google.home.automation.Attribute<Long?>
            get() = com.google.home.automation.Attribute(MotionDetectionTrait.id.traitId, Attribute.motionDetectionTimestampSeconds.tag)

        val motionDetectionEventInProgress: com.google.home.automation.Attribute<Boolean?>
            get() = com.google.home.automation.Attribute(MotionDetectionTrait.id.traitId, Attribute.motionDetectionEventInProgress.tag)

        val lastMotionDetectionEventStartTimestampSeconds: com.google.home.automation.Attribute<Long?>
            get() = com.google.home.automation.Attribute(MotionDetectionTrait.id.traitId, Attribute.lastMotionDetectionEventStartTimestampSeconds.tag)

        val lastMotionDetectionEventEndTimestampSeconds: com.google.home.automation.Attribute<Long?>
            get() = com.google.home.automation.Attribute(MotionDetectionTrait.id.traitId, Attribute.lastMotionDetectionEventEndTimestampSeconds.tag)

        val generatedCommandList: com.google.home.automation.Attribute<List<UInt>>
            get() = com.google.home.automation.Attribute(MotionDetectionTrait.id.traitId, Attribute.generatedCommandList.tag)

        val acceptedCommandList: com.google.home.automation.Attribute<List<UInt>>
            get() = com.google.home.automation.Attribute(MotionDetectionTrait.id.traitId, Attribute.acceptedCommandList.tag)

        val attributeList: com.google.home.automation.Attribute<List<UInt>>
            get() = com.google.home.automation.Attribute(MotionDetectionTrait.id.traitId, Attribute.attributeList.tag)

        val featureMap: com.google.home.automation.Attribute<MotionDetectionTrait.MotionDetectionFeature>
            get() = com.google.home.automation.Attribute(MotionDetectionTrait.id.traitId, Attribute.featureMap.tag)

        val clusterRevision: com.google.home.automation.Attribute<UShort>
            get() = com.google.home.automation.Attribute(MotionDetectionTrait.id.traitId, Attribute.clusterRevision.tag)

        /**
         * These extension properties are usable only where the companion's members are in scope.
         * Each one wraps the receiving expression in a fieldSelect of the matching Attribute
         * constant, so automation expressions can read single attributes.
         */
        val TypedExpression<out MotionDetection>.motionDetectionTimestampSeconds: TypedExpression<Long?>
            get() = fieldSelect(this, Attribute.motionDetectionTimestampSeconds)

        val TypedExpression<out MotionDetection>.motionDetectionEventInProgress: TypedExpression<Boolean?>
            get() = fieldSelect(this, Attribute.motionDetectionEventInProgress)

        val TypedExpression<out MotionDetection>.lastMotionDetectionEventStartTimestampSeconds: TypedExpression<Long?>
            get() = fieldSelect(this, Attribute.lastMotionDetectionEventStartTimestampSeconds)

        val TypedExpression<out MotionDetection>.lastMotionDetectionEventEndTimestampSeconds: TypedExpression<Long?>
            get() = fieldSelect(this, Attribute.lastMotionDetectionEventEndTimestampSeconds)

        val TypedExpression<out MotionDetection>.generatedCommandList: TypedExpression<List<UInt>>
            get() = fieldSelect(this, Attribute.generatedCommandList)

        val TypedExpression<out MotionDetection>.acceptedCommandList: TypedExpression<List<UInt>>
            get() = fieldSelect(this, Attribute.acceptedCommandList)

        val TypedExpression<out MotionDetection>.attributeList: TypedExpression<List<UInt>>
            get() = fieldSelect(this, Attribute.attributeList)

        val TypedExpression<out MotionDetection>.featureMap: TypedExpression<MotionDetectionTrait.MotionDetectionFeature>
            get() = fieldSelect(this, Attribute.featureMap)

        val TypedExpression<out MotionDetection>.clusterRevision: TypedExpression<UShort>
            get() = fieldSelect(this, Attribute.clusterRevision)
    }

    /**
     * The payload interface is implemented by delegation, so each MotionDetected getter forwards
     * to eventPayload, while this class adds the timestamp, importance and sequence number.
     * eventName comes first and has a default, so positional callers still have to pass it
     * explicitly.
     */
    class MotionDetectedEvent(
        override val eventName: String = "MotionDetected",
        private val timestampInMs: Long,
        override val eventImportance: EventImportance,
        override val eventNumber: ULong,
        private val eventPayload: MotionDetectionTrait.MotionDetected,
    ) : Event, MotionDetectionTrait.MotionDetected by eventPayload {
        /**
         * Built from the same adapter id string used as the key in the trait factory's event
         * table, which keeps lookup and identity consistent.
         */
        override val eventId: Id = Id(MotionDetectionTrait.MotionDetectedImpl.Adapter.id.toString())

        /**
         * Converts milliseconds since the epoch: timestampInMs 1500 yields an Instant 1.5 seconds
         * after the epoch.
         */
        override val timestamp: Instant = Instant.ofEpochMilli(timestampInMs)

        /**
         * Two events are equal only if their id, name, converted timestamp, importance, sequence
         * number and payload all match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MotionDetectedEvent) return false
            if (eventId != other.eventId) return false
            if (eventName != other.eventName) return false
            if (timestamp != other.timestamp) return false
            if (eventImportance != other.eventImportance) return false
            if (eventNumber != other.eventNumber) return false
            if (eventPayload != other.eventPayload) return false
            return true
        }

        /**
         * Combines the same six values that equals compares, each hash multiplied by 31 and
         * summed, so events that are equal always hash equal.
         */
        override fun hashCode(): Int =
            eventId.hashCode() * 31 + 1 + eventName.hashCode() * 31 + timestamp.hashCode() * 31 +
                eventImportance.hashCode() * 31 + eventNumber.hashCode() * 31 + eventPayload.hashCode() * 31

        /**
         * Field table for the event payload, with tags 0u to 3u. These tags are separate from the
         * trait attribute tags even where the names overlap, as with
         * motionDetectionTimestampSeconds, which is 0u as an attribute and 1u here.
         */
        enum class EventFields(
            override val fieldName: String,
            override val tag: UInt,
            override val typeName: String,
            override val typeEnum: Type,
            override val isList: Boolean,
            override val descriptor: Descriptor,
            val isNullable: Boolean,
        ) : Field {
            priority("priority", 0u, "UInt", Type.UInt, false, NoOpDescriptor, false),
            motionDetectionTimestampSeconds("motionDetectionTimestampSeconds", 1u, "Long", Type.Long, false, NoOpDescriptor, false),
            motionDetectionStartTimestampMillis("motionDetectionStartTimestampMillis", 2u, "Long", Type.Long, false, NoOpDescriptor, false),
            motionDetectionEndTimestampMillis("motionDetectionEndTimestampMillis", 3u, "Long", Type.Long, false, NoOpDescriptor, false),
            ;

            companion object {
                /**
                 * All four casts are nullable, so any field missing from the decoded map simply
                 * becomes null in MotionDetectedImpl.
                 */
                val structDescriptor: StructDescriptor =
                    object : StructDescriptor {
                        override val fields: Map<UInt, Field> = entries.toDescriptorMap()

                        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
                            MotionDetectionTrait.MotionDetectedImpl(
                                fields[EventFields.priority] as UInt?,
                                fields[EventFields.motionDetectionTimestampSeconds] as Long?,
                                fields[EventFields.motionDetectionStartTimestampMillis] as Long?,
                                fields[EventFields.motionDetectionEndTimestampMillis] as Long?,
                            )
                    }
            }
        }

        /**
         * Registers the event with MatterEventFactory under the adapter id and the name
         * "MotionDetected", using the payload adapter and this class's constructor.
         */
        companion object : EventFactory<MotionDetectedEvent>(
            MatterEventFactory(
                MotionDetectionTrait.MotionDetectedImpl.Adapter.id,
                "MotionDetected",
                MotionDetectionTrait.MotionDetectedImpl.Adapter,
                ::MotionDetectedEvent,
            ),
        ) {
            // Looks an event field up by its tag.
            override fun getEventFieldById(tagId: UInt): Field? =
                EventFields.values().firstOrNull { it.tag == tagId }

            /**
             * These references repeat the tags as literals rather than reading EventFields, so
             * changing a tag in the enum means changing it here as well.
             */
            val priority: EventField<UInt>
                get() = EventField(MotionDetectionTrait.MotionDetectedImpl.Adapter.id.traitId, 0u)

            val motionDetectionTimestampSeconds: EventField<Long?>
                get() = EventField(MotionDetectionTrait.MotionDetectedImpl.Adapter.id.traitId, 1u)

            val motionDetectionStartTimestampMillis: EventField<Long?>
                get() = EventField(MotionDetectionTrait.MotionDetectedImpl.Adapter.id.traitId, 2u)

            val motionDetectionEndTimestampMillis: EventField<Long?>
                get() = EventField(MotionDetectionTrait.MotionDetectedImpl.Adapter.id.traitId, 3u)

            /**
             * Selectors for automation expressions over an event. Each wraps the receiving
             * expression in a fieldSelect of the matching EventFields constant.
             */
            val TypedExpression<out MotionDetectedEvent>.priority: TypedExpression<UInt>
                get() = fieldSelect(this, EventFields.priority)

            val TypedExpression<out MotionDetectedEvent>.motionDetectionTimestampSeconds: TypedExpression<Long?>
                get() = fieldSelect(this, EventFields.motionDetectionTimestampSeconds)

            val TypedExpression<out MotionDetectedEvent>.motionDetectionStartTimestampMillis: TypedExpression<Long?>
                get() = fieldSelect(this, EventFields.motionDetectionStartTimestampMillis)

            val TypedExpression<out MotionDetectedEvent>.motionDetectionEndTimestampMillis: TypedExpression<Long?>
                get() = fieldSelect(this, EventFields.motionDetectionEndTimestampMillis)
        }
    }
}
