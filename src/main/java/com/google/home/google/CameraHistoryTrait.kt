/*
 * Defines one cluster's attribute set, one event (the history item) and the structs nested inside
 * it, and converts each between Kotlin objects and tagged payload fields. Attributes.Adapter and
 * HistoryItemImpl.Adapter call unwrapPayload or wrapPayload with the cluster or event id first,
 * then read or write numbered fields. The nested EventTrack, Face, MediaUrl and Zone adapters read
 * and write bare fields, and the outer readers receive them through tag-to-adapter maps passed to
 * readPayload. Each struct's StructFields enum supplies tag, type and descriptor data. Its
 * companion turns that data into a tag-keyed field map, typed automation accessors and a toStruct
 * builder.
 */
package com.google.home.google

import com.google.home.ClusterStruct
import com.google.home.Descriptor
import com.google.home.EnumDescriptor
import com.google.home.EnumEntry
import com.google.home.Field
import com.google.home.NoOpDescriptor
import com.google.home.StructDescriptor
import com.google.home.Type
import com.google.home.automation.TypedExpression
import com.google.home.automation.fieldSelect
import com.google.home.matter.serialization.ClusterEnum
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.EnumAdapter
import com.google.home.matter.serialization.ScopedEventId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.matter.serialization.upperCamelToSnakeUpper
import com.google.home.toDescriptorMap
import com.google.home.toEnumDescriptor

/**
 * The CameraHistory trait.
 *
 * Cluster ID: 0x6006FC65
 */
object CameraHistoryTrait {
    /**
     * Attributes.Adapter passes this id to unwrapPayload and wrapPayload, and
     * HistoryItemImpl.Adapter reuses it as the clusterId of its event id. EventType builds its
     * default traitId from the same number written out again, so a change here has to be repeated
     * there.
     */
    val id = ClusterId(id = 1611070565u, name = "CameraHistory")

    /** Attributes for the CameraHistory trait. */
    interface Attributes : ClusterStruct {
        override val descriptor: StructDescriptor
            get() = CameraHistory.Attribute.structDescriptor


        /** Gets the value of a field by its tag. Returns null if tagId is unknown. */
        override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
            // These tags come from CameraHistory.Attribute, while Adapter reads and writes the
            // literal tags 0u–4u and 65528u–65533u. The two sets must agree for a value read by
            // Adapter to be found here. A null result is ambiguous: it means either an unknown tag
            // or an optional URL template that is null.
            CameraHistory.Attribute.previewUrlTemplate.tag -> previewUrlTemplate
            CameraHistory.Attribute.thumbnailUrlTemplate.tag -> thumbnailUrlTemplate
            CameraHistory.Attribute.mp4DownloadUrlTemplate.tag -> mp4DownloadUrlTemplate
            CameraHistory.Attribute.dashManifestUrlTemplate.tag -> dashManifestUrlTemplate
            CameraHistory.Attribute.hlsMasterPlaylistUrlTemplate.tag -> hlsMasterPlaylistUrlTemplate
            CameraHistory.Attribute.generatedCommandList.tag -> generatedCommandList
            CameraHistory.Attribute.acceptedCommandList.tag -> acceptedCommandList
            // This returns the list that Adapter.read built from the fields it found, not a value
            // taken from the payload.
            CameraHistory.Attribute.attributeList.tag -> attributeList
            CameraHistory.Attribute.featureMap.tag -> featureMap
            CameraHistory.Attribute.clusterRevision.tag -> clusterRevision
            else -> null
        }

        /** URL template for a preview. */
        val previewUrlTemplate: String?

        /** URL template for a thumbnail. */
        val thumbnailUrlTemplate: String?

        /** URL template for an MP4 download. */
        val mp4DownloadUrlTemplate: String?

        /** URL template for an MPEG-DASH manifest. */
        val dashManifestUrlTemplate: String?

        /** URL template for an HLS master playlist. */
        val hlsMasterPlaylistUrlTemplate: String?

        /** A list of generated commands. */
        val generatedCommandList: List<UInt>

        /** A list of accepted commands. */
        val acceptedCommandList: List<UInt>

        /** A list of the attributes present. */
        val attributeList: List<UInt>

        /** A map of the supported features. */
        val featureMap: UInt

        /** The revision of the cluster. */
        val clusterRevision: UShort

        // Converts the whole attribute set as one payload. read works out attributeList itself
        // from which templates it found. Under strict validation, write uses that list to decide
        // which templates to emit, so a value that is read and then written keeps the same set of
        // present templates.
        object Adapter : StructAdapter<Attributes> {
            override fun read(reader: ClusterPayloadReader): Attributes {
                // This is called with the cluster id before the payload is opened and is the
                // counterpart of wrapPayload at the start of write. It must stay ahead of
                // readPayload.
                unwrapPayload(reader, id)

                val payloadReader = reader.readPayload()
                // This list collects the tags of the fields found and becomes attributeList of the
                // result. For example, a payload in which only PreviewUrlTemplate (tag 0) and
                // HlsMasterPlaylistUrlTemplate (tag 4) hold values yields [0, 4, 65528, 65529,
                // 65531, 65532, 65533].
                val descriptor = mutableListOf<UInt>()
                val previewUrlTemplateResult =
                    payloadReader.string.getOptionalNullable(0u, "PreviewUrlTemplate")
                // A tag is recorded only when the field is both present and non-null, so a
                // template sent explicitly as null counts as missing, the same as one left out.
                // getOrNull then gives null in either case. The same check repeats for tags 1 to
                // 4.
                if (previewUrlTemplateResult.isPresent && previewUrlTemplateResult.value != null) {
                    descriptor.add(0u)
                }
                val previewUrlTemplate = previewUrlTemplateResult.getOrNull()
                val thumbnailUrlTemplateResult =
                    payloadReader.string.getOptionalNullable(1u, "ThumbnailUrlTemplate")
                if (thumbnailUrlTemplateResult.isPresent && thumbnailUrlTemplateResult.value != null) {
                    descriptor.add(1u)
                }
                val thumbnailUrlTemplate = thumbnailUrlTemplateResult.getOrNull()
                val mp4DownloadUrlTemplateResult =
                    payloadReader.string.getOptionalNullable(2u, "Mp4DownloadUrlTemplate")
                if (mp4DownloadUrlTemplateResult.isPresent && mp4DownloadUrlTemplateResult.value != null) {
                    descriptor.add(2u)
                }
                val mp4DownloadUrlTemplate = mp4DownloadUrlTemplateResult.getOrNull()
                val dashManifestUrlTemplateResult =
                    payloadReader.string.getOptionalNullable(3u, "DashManifestUrlTemplate")
                if (dashManifestUrlTemplateResult.isPresent && dashManifestUrlTemplateResult.value != null) {
                    descriptor.add(3u)
                }
                val dashManifestUrlTemplate = dashManifestUrlTemplateResult.getOrNull()
                val hlsMasterPlaylistUrlTemplateResult =
                    payloadReader.string.getOptionalNullable(4u, "HlsMasterPlaylistUrlTemplate")
                if (hlsMasterPlaylistUrlTemplateResult.isPresent && hlsMasterPlaylistUrlTemplateResult.value != null) {
                    descriptor.add(4u)
                }
                val hlsMasterPlaylistUrlTemplate = hlsMasterPlaylistUrlTemplateResult.getOrNull()
                // The two lists and the two numbers are read with plain get or getList, without
                // the optional wrapper. Each tag is added to the list only after its read returns.
                val generatedCommandList =
                    payloadReader.uint.getList(65528u, "GeneratedCommandList")
                descriptor.add(65528u)
                val acceptedCommandList =
                    payloadReader.uint.getList(65529u, "AcceptedCommandList")
                descriptor.add(65529u)
                // Tag 65531 stands for attributeList itself. Nothing is read for it, and the list
                // returned is the one built in this method, whatever the incoming payload carried
                // under that tag.
                descriptor.add(65531u)
                val featureMap = payloadReader.uint.get(65532u, "FeatureMap")
                descriptor.add(65532u)
                val clusterRevision = payloadReader.ushort.get(65533u, "ClusterRevision")
                descriptor.add(65533u)

                // attributeList receives the collected tags, so the result reflects the payload's
                // contents rather than the ten-tag default of AttributesImpl.
                return AttributesImpl(
                    previewUrlTemplate = previewUrlTemplate,
                    thumbnailUrlTemplate = thumbnailUrlTemplate,
                    mp4DownloadUrlTemplate = mp4DownloadUrlTemplate,
                    dashManifestUrlTemplate = dashManifestUrlTemplate,
                    hlsMasterPlaylistUrlTemplate = hlsMasterPlaylistUrlTemplate,
                    generatedCommandList = generatedCommandList,
                    acceptedCommandList = acceptedCommandList,
                    attributeList = descriptor,
                    featureMap = featureMap,
                    clusterRevision = clusterRevision,
                )
            }

            /**
             * This mirrors read. It calls wrapPayload with the cluster id first, then writes the
             * five templates, then the fixed fields in ascending tag order.
             */
            override fun write(writer: ClusterPayloadWriter, value: Attributes) {
                wrapPayload(writer, id)

                // With strictOperationValidation off, every template is passed to the writer, null
                // included. With it on, only templates whose tag appears in value.attributeList
                // are written. For example, if attributeList is [0, 65528, 65529, 65531, 65532,
                // 65533], strict mode writes tag 0 and skips tags 1 to 4 even when those
                // properties hold text.
                if (!writer.strictOperationValidation || value.attributeList.contains(0u)) {
                    writer.string.write(0u, value.previewUrlTemplate)
                }
                if (!writer.strictOperationValidation || value.attributeList.contains(1u)) {
                    writer.string.write(1u, value.thumbnailUrlTemplate)
                }
                if (!writer.strictOperationValidation || value.attributeList.contains(2u)) {
                    writer.string.write(2u, value.mp4DownloadUrlTemplate)
                }
                if (!writer.strictOperationValidation || value.attributeList.contains(3u)) {
                    writer.string.write(3u, value.dashManifestUrlTemplate)
                }
                if (!writer.strictOperationValidation || value.attributeList.contains(4u)) {
                    writer.string.write(4u, value.hlsMasterPlaylistUrlTemplate)
                }
                // These five fields are written whether or not strict validation is on.
                // attributeList goes out under 65531 exactly as held, so a caller-built list that
                // omits a template tag also suppresses that template under strict mode.
                writer.uint.writeList(65528u, value.generatedCommandList)
                writer.uint.writeList(65529u, value.acceptedCommandList)
                writer.uint.writeList(65531u, value.attributeList)
                writer.uint.write(65532u, value.featureMap)
                writer.ushort.write(65533u, value.clusterRevision)
            }
        }
    }

    /**
     * Value holder for Attributes, open for subclassing, with a default for every parameter. The
     * default attributeList names all ten tags, so a freshly built instance written under strict
     * validation still passes all five templates to the writer, even though they are null.
     */
    open class AttributesImpl(
        override val previewUrlTemplate: String? = null,
        override val thumbnailUrlTemplate: String? = null,
        override val mp4DownloadUrlTemplate: String? = null,
        override val dashManifestUrlTemplate: String? = null,
        override val hlsMasterPlaylistUrlTemplate: String? = null,
        override val generatedCommandList: List<UInt> = emptyList(),
        override val acceptedCommandList: List<UInt> = emptyList(),
        override val attributeList: List<UInt> =
            listOf(0u, 1u, 2u, 3u, 4u, 65528u, 65529u, 65531u, 65532u, 65533u),
        override val featureMap: UInt = 0u,
        override val clusterRevision: UShort = 0u,
    ) : Attributes {
        /**
         * Takes each property from any Attributes implementation. The lists are handed over as the
         * same objects, not duplicated, so a mutable list given in is shared.
         */
        constructor(other: Attributes) : this(
            previewUrlTemplate = other.previewUrlTemplate,
            thumbnailUrlTemplate = other.thumbnailUrlTemplate,
            mp4DownloadUrlTemplate = other.mp4DownloadUrlTemplate,
            dashManifestUrlTemplate = other.dashManifestUrlTemplate,
            hlsMasterPlaylistUrlTemplate = other.hlsMasterPlaylistUrlTemplate,
            generatedCommandList = other.generatedCommandList,
            acceptedCommandList = other.acceptedCommandList,
            attributeList = other.attributeList,
            featureMap = other.featureMap,
            clusterRevision = other.clusterRevision,
        )

        /**
         * Returns a new instance with the named properties replaced. attributeList is not adjusted
         * to match. For example, setting previewUrlTemplate on an instance whose attributeList
         * lacks 0 still leaves that template out of strict writes.
         */
        fun copy(
            previewUrlTemplate: String? = this.previewUrlTemplate,
            thumbnailUrlTemplate: String? = this.thumbnailUrlTemplate,
            mp4DownloadUrlTemplate: String? = this.mp4DownloadUrlTemplate,
            dashManifestUrlTemplate: String? = this.dashManifestUrlTemplate,
            hlsMasterPlaylistUrlTemplate: String? = this.hlsMasterPlaylistUrlTemplate,
            generatedCommandList: List<UInt> = this.generatedCommandList,
            acceptedCommandList: List<UInt> = this.acceptedCommandList,
            attributeList: List<UInt> = this.attributeList,
            featureMap: UInt = this.featureMap,
            clusterRevision: UShort = this.clusterRevision,
        ): AttributesImpl = AttributesImpl(
            previewUrlTemplate = previewUrlTemplate,
            thumbnailUrlTemplate = thumbnailUrlTemplate,
            mp4DownloadUrlTemplate = mp4DownloadUrlTemplate,
            dashManifestUrlTemplate = dashManifestUrlTemplate,
            hlsMasterPlaylistUrlTemplate = hlsMasterPlaylistUrlTemplate,
            generatedCommandList = generatedCommandList,
            acceptedCommandList = acceptedCommandList,
            attributeList = attributeList,
            featureMap = featureMap,
            clusterRevision = clusterRevision,
        )

        /**
         * Accepts any Attributes, not only AttributesImpl, and compares all ten properties. Lists
         * compare by content and order, so attributeList [0, 1] and [1, 0] are unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Attributes) return false

            if (previewUrlTemplate != other.previewUrlTemplate) return false
            if (thumbnailUrlTemplate != other.thumbnailUrlTemplate) return false
            if (mp4DownloadUrlTemplate != other.mp4DownloadUrlTemplate) return false
            if (dashManifestUrlTemplate != other.dashManifestUrlTemplate) return false
            if (hlsMasterPlaylistUrlTemplate != other.hlsMasterPlaylistUrlTemplate) return false
            if (generatedCommandList != other.generatedCommandList) return false
            if (acceptedCommandList != other.acceptedCommandList) return false
            if (attributeList != other.attributeList) return false
            if (featureMap != other.featureMap) return false
            return clusterRevision == other.clusterRevision
        }

        /**
         * Starts at 1 and folds in each property with factor 31, in the same order as equals,
         * counting a null template as 0. The Int arithmetic wraps silently on overflow.
         */
        override fun hashCode(): Int {
            var result = 1
            result = 31 * result + (previewUrlTemplate?.hashCode() ?: 0)
            result = 31 * result + (thumbnailUrlTemplate?.hashCode() ?: 0)
            result = 31 * result + (mp4DownloadUrlTemplate?.hashCode() ?: 0)
            result = 31 * result + (dashManifestUrlTemplate?.hashCode() ?: 0)
            result = 31 * result + (hlsMasterPlaylistUrlTemplate?.hashCode() ?: 0)
            result = 31 * result + generatedCommandList.hashCode()
            result = 31 * result + acceptedCommandList.hashCode()
            result = 31 * result + attributeList.hashCode()
            result = 31 * result + featureMap.hashCode()
            result = 31 * result + clusterRevision.hashCode()
            return result
        }

        /**
         * Prints every property under the label CameraHistory rather than the class name.
         */
        override fun toString(): String = buildString {
            append("CameraHistory(")
            append("previewUrlTemplate=")
            append(previewUrlTemplate)
            append(", ")
            append("thumbnailUrlTemplate=")
            append(thumbnailUrlTemplate)
            append(", ")
            append("mp4DownloadUrlTemplate=")
            append(mp4DownloadUrlTemplate)
            append(", ")
            append("dashManifestUrlTemplate=")
            append(dashManifestUrlTemplate)
            append(", ")
            append("hlsMasterPlaylistUrlTemplate=")
            append(hlsMasterPlaylistUrlTemplate)
            append(", ")
            append("generatedCommandList=")
            append(generatedCommandList)
            append(", ")
            append("acceptedCommandList=")
            append(acceptedCommandList)
            append(", ")
            append("attributeList=")
            append(attributeList)
            append(", ")
            append("featureMap=")
            append(featureMap)
            append(", ")
            append("clusterRevision=")
            append(clusterRevision)
            append(")")
        }

        companion object {
            /**
             * Lets callers reach the adapter as AttributesImpl.Adapter. It is the same object as
             * Attributes.Adapter, not a second implementation.
             */
            val Adapter: Attributes.Adapter = Attributes.Adapter
        }
    }



    /** A track of an individual event on a camera. */
    class EventTrack(
        /** Identifier of the track. */
        val trackId: String = "",

        /** Start of the event, in milliseconds. */
        val startTimestampMillis: ULong = 0u,

        /** End of the event, in milliseconds. */
        val endTimestampMillis: ULong = 0u,

        /** Types of the event. */
        val eventTypes: List<EventType> = emptyList(),

        val zones: List<Zone> = emptyList(),

        val face: Face = Face(),
    ) : ClusterStruct {
        /**
         * Field metadata for EventTrack. Each entry's tag is the one used by read, write and
         * getFieldValueById. The descriptor is NoOpDescriptor for scalars,
         * EventType.enumDescriptor for the enum list, and the Zone and Face companions for nested
         * structs. isNullable keeps its default of false for every entry.
         */
        enum class StructFields(
            override val fieldName: String,
            override val tag: UInt,
            override val typeName: String,
            override val typeEnum: Type,
            override val isList: Boolean,
            override val descriptor: Descriptor,
            val isNullable: Boolean = false,
        ) : Field {
            trackId(
                fieldName = "trackId",
                tag = 0u,
                typeName = "String",
                typeEnum = Type.String,
                isList = false,
                descriptor = NoOpDescriptor
            ),

            startTimestampMillis(
                fieldName = "startTimestampMillis",
                tag = 1u,
                typeName = "ULong",
                typeEnum = Type.ULong,
                isList = false,
                descriptor = NoOpDescriptor
            ),

            endTimestampMillis(
                fieldName = "endTimestampMillis",
                tag = 2u,
                typeName = "ULong",
                typeEnum = Type.ULong,
                isList = false,
                descriptor = NoOpDescriptor
            ),

            /**
             * isList is true here and for zones. typeName then names the element type, not List.
             */
            eventTypes(
                fieldName = "eventTypes",
                tag = 3u,
                typeName = "EventType",
                typeEnum = Type.Enum,
                isList = true,
                descriptor = EventType.enumDescriptor
            ),

            zones(
                fieldName = "zones",
                tag = 4u,
                typeName = "Zone",
                typeEnum = Type.Struct,
                isList = true,
                descriptor = Zone.Adapter
            ),

            face(
                fieldName = "face",
                tag = 5u,
                typeName = "Face",
                typeEnum = Type.Struct,
                isList = false,
                descriptor = Face.Adapter
            ),

            ;
        }

        /**
         * The companion is both the payload adapter and the struct descriptor, so the descriptor
         * property below returns it. fields maps each tag to its StructFields entry and is built
         * from all six entries.
         */
        companion object Adapter : StructAdapter<EventTrack>, StructDescriptor {
            override val fields: Map<UInt, Field> = toDescriptorMap(StructFields.entries)
            /**
             * Each extension lets an automation expression of type EventTrack select one field,
             * giving a typed expression of that field's type. fieldSelect builds it from the
             * matching StructFields entry.
             */
            val TypedExpression<EventTrack>.trackId: TypedExpression<String>
                get() = fieldSelect(this, StructFields.trackId)
            val TypedExpression<EventTrack>.startTimestampMillis: TypedExpression<ULong>
                get() = fieldSelect(this, StructFields.startTimestampMillis)
            val TypedExpression<EventTrack>.endTimestampMillis: TypedExpression<ULong>
                get() = fieldSelect(this, StructFields.endTimestampMillis)
            val TypedExpression<EventTrack>.eventTypes: TypedExpression<List<EventType>>
                get() = fieldSelect(this, StructFields.eventTypes)
            val TypedExpression<EventTrack>.zones: TypedExpression<List<Zone>>
                get() = fieldSelect(this, StructFields.zones)
            val TypedExpression<EventTrack>.face: TypedExpression<Face>
                get() = fieldSelect(this, StructFields.face)
            /**
             * Builds an EventTrack from a map keyed by StructFields entries. All six keys must be
             * present with values of the stated types. A missing key yields null, and the cast to
             * a non-null type then throws. The list casts are unchecked, so wrong element types
             * surface only when the elements are used.
             */
            override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
                return EventTrack(
                    trackId = fields[StructFields.trackId] as String,
                    startTimestampMillis = fields[StructFields.startTimestampMillis] as ULong,
                    endTimestampMillis = fields[StructFields.endTimestampMillis] as ULong,
                    eventTypes = fields[StructFields.eventTypes] as List<EventType>,
                    zones = fields[StructFields.zones] as List<Zone>,
                    face = fields[StructFields.face] as Face,
                )
            }

            override fun read(reader: ClusterPayloadReader): EventTrack {
                // Nested struct fields are registered here by tag with their adapters before the
                // payload is read. The string, number and enum fields need no entry. There is no
                // unwrapPayload here, unlike the two outer adapters, because
                // HistoryItemImpl.Adapter reads EventTrack as a field inside its own payload.
                val payloadReader = reader.readPayload(
                    mapOf(
                        StructFields.zones.tag to Zone.Adapter,
                        StructFields.face.tag to Face.Adapter,
                    )
                )

                val trackId = payloadReader.string.get(StructFields.trackId.tag, "TrackId")
                // Every field is read with get or getList, without the optional wrapper used by
                // the outer adapters. Start and end are read independently, and nothing here
                // checks their order.
                val startTimestampMillis = payloadReader.ulong.get(StructFields.startTimestampMillis.tag, "StartTimestampMillis")
                val endTimestampMillis = payloadReader.ulong.get(StructFields.endTimestampMillis.tag, "EndTimestampMillis")
                // Elements are decoded through EventType.adapter, which is built from every
                // EventType constant, including UnknownValue.
                val eventTypes = payloadReader.enum(EventType.adapter).getList(StructFields.eventTypes.tag, "EventTypes")
                // RawFieldReader receives a factory for a default instance and the class. This
                // factory relies on Zone's all-default constructor, and the reader pairs with the
                // Zone.Adapter registered for the same tag above. Face is handled the same way on
                // the next line.
                val zones = payloadReader.RawFieldReader({ Zone() }, Zone::class).getList(StructFields.zones.tag, "Zones")
                val face = payloadReader.RawFieldReader({ Face() }, Face::class).get(StructFields.face.tag, "Face")

                return EventTrack(
                    trackId = trackId,
                    startTimestampMillis = startTimestampMillis,
                    endTimestampMillis = endTimestampMillis,
                    eventTypes = eventTypes,
                    zones = zones,
                    face = face,
                )
            }

            /**
             * Writes the fields in tag order 0 to 5, nested structs through their own adapters.
             * There is no wrapPayload, matching read.
             */
            override fun write(writer: ClusterPayloadWriter, value: EventTrack) {
                writer.string.write(StructFields.trackId.tag, value.trackId)
                writer.ulong.write(StructFields.startTimestampMillis.tag, value.startTimestampMillis)
                writer.ulong.write(StructFields.endTimestampMillis.tag, value.endTimestampMillis)
                writer.enum(EventType.adapter).writeList(StructFields.eventTypes.tag, value.eventTypes)
                writer.struct(Zone.Adapter).writeList(StructFields.zones.tag, value.zones)
                writer.struct(Face.Adapter).write(StructFields.face.tag, value.face)
            }
        }

        override val descriptor: StructDescriptor
            get() = Adapter

        /**
         * Only another EventTrack can be equal, and all six fields must match. zones and face
         * compare through Zone.equals and Face.equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EventTrack) return false

        if (trackId != other.trackId) return false
        if (startTimestampMillis != other.startTimestampMillis) return false
        if (endTimestampMillis != other.endTimestampMillis) return false
        if (eventTypes != other.eventTypes) return false
        if (zones != other.zones) return false
        if (face != other.face) return false

            return true
        }

        /**
         * Uses the same 31-based fold as the other hash codes here. No property is nullable, so
         * none needs a null fallback.
         */
        override fun hashCode(): Int {
            var result = 1
            result = 31 * result + trackId.hashCode()
            result = 31 * result + startTimestampMillis.hashCode()
            result = 31 * result + endTimestampMillis.hashCode()
            result = 31 * result + eventTypes.hashCode()
            result = 31 * result + zones.hashCode()
            result = 31 * result + face.hashCode()
            return result
        }

        override fun toString(): String = buildString {
            append("EventTrack(")
            append("trackId=")
            append(trackId)
            append(", ")
            append("startTimestampMillis=")
            append(startTimestampMillis)
            append(", ")
            append("endTimestampMillis=")
            append(endTimestampMillis)
            append(", ")
            append("eventTypes=")
            append(eventTypes)
            append(", ")
            append("zones=")
            append(zones)
            append(", ")
            append("face=")
            append(face)
            append(")")
        }

        /** Gets the value of a field by its tag. Returns null if tagId is unknown. */
        override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
            // Maps tags 0–5 to properties. Since no property is nullable, a null result here means
            // only that the tag is unknown.
            StructFields.trackId.tag -> trackId
            StructFields.startTimestampMillis.tag -> startTimestampMillis
            StructFields.endTimestampMillis.tag -> endTimestampMillis
            StructFields.eventTypes.tag -> eventTypes
            StructFields.zones.tag -> zones
            StructFields.face.tag -> face
            else -> null
        }

    }

    /** A history item of a camera. */
    interface HistoryItem : ClusterStruct {
        /**
         * This comes from HistoryItemEvent.EventFields under CameraHistory, and getFieldValueById
         * below takes its tags from the same place, while HistoryItemImpl.Adapter uses the literal
         * tags 0u–4u. The two sets must agree.
         */
        override val descriptor: StructDescriptor
            get() = CameraHistory.HistoryItemEvent.EventFields.structDescriptor


        /** Gets the value of a field by its tag. Returns null if tagId is unknown. */
        override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
            // Returns null both for an unknown tag and for a property that is null, because every
            // property of this interface is nullable.
            CameraHistory.HistoryItemEvent.EventFields.sessionId.tag -> sessionId
            CameraHistory.HistoryItemEvent.EventFields.startTimestampMillis.tag -> startTimestampMillis
            CameraHistory.HistoryItemEvent.EventFields.endTimestampMillis.tag -> endTimestampMillis
            CameraHistory.HistoryItemEvent.EventFields.eventTracks.tag -> eventTracks
            CameraHistory.HistoryItemEvent.EventFields.mediaUrl.tag -> mediaUrl
            else -> null
        }

        /**
         * All five properties are nullable, because the adapter reads each one as optional. Absent
         * fields and explicit nulls both end up as null here.
         */
        val sessionId: String?

        val startTimestampMillis: ULong?

        val endTimestampMillis: ULong?

        val eventTracks: List<EventTrack>?

        val mediaUrl: MediaUrl?
    }

    /**
     * Value holder for HistoryItem whose defaults leave every field null. Unlike AttributesImpl,
     * it is final, has no copy method and keeps no list of present fields.
     */
    class HistoryItemImpl(

        override val sessionId: String? = null,

        override val startTimestampMillis: ULong? = null,

        override val endTimestampMillis: ULong? = null,

        override val eventTracks: List<EventTrack>? = null,

        override val mediaUrl: MediaUrl? = null,
    ) : HistoryItem {

        /**
         * Converts one history-item event payload. The adapter is typed on HistoryItem, so it can
         * write any implementation, but read always returns a HistoryItemImpl.
         */
        companion object Adapter : StructAdapter<HistoryItem> {
            /**
             * Event id 0 within this cluster. read and write wrap and unwrap with it, as
             * Attributes.Adapter does with the cluster id.
             */
            val id: ScopedEventId = ScopedEventId(
                clusterId = CameraHistoryTrait.id,
                eventId = 0u,
            )

            override fun read(reader: ClusterPayloadReader): HistoryItem {
                unwrapPayload(reader, id)

                // Registers EventTrack.Adapter for tag 3 and MediaUrl.Adapter for tag 4. These
                // tags must match the ones used in the reads below and in write.
                val payloadReader = reader.readPayload(
                    mapOf(
                        3u to EventTrack.Adapter,
                        4u to MediaUrl.Adapter,
                    )
                )
                // Calling getOptionalNullable and then getOrNull collapses a missing field and an
                // explicit null into the same null. Attributes.Adapter instead checks isPresent so
                // it can build its list.
                val sessionId = payloadReader.string.getOptionalNullable(0u, "SessionId").getOrNull()
                val startTimestampMillis = payloadReader.ulong.getOptionalNullable(1u, "StartTimestampMillis").getOrNull()
                val endTimestampMillis = payloadReader.ulong.getOptionalNullable(2u, "EndTimestampMillis").getOrNull()
                // The list as a whole is optional. When it is present, each element is read
                // through EventTrack.Adapter, whose own fields all use plain get.
                val eventTracks = payloadReader.RawFieldReader({ EventTrack() }, EventTrack::class).getOptionalNullableList(3u, "EventTracks").getOrNull()
                val mediaUrl = payloadReader.RawFieldReader({ MediaUrl() }, MediaUrl::class).getOptionalNullable(4u, "MediaUrl").getOrNull()

                return HistoryItemImpl(
                    sessionId = sessionId,
                    startTimestampMillis = startTimestampMillis,
                    endTimestampMillis = endTimestampMillis,
                    eventTracks = eventTracks,
                    mediaUrl = mediaUrl,
                )
            }

            /**
             * Passes all five values to the writer, null or not, without the strict-validation
             * check that Attributes.Adapter.write applies. wrapPayload with the event id comes
             * first, mirroring read.
             */
            override fun write(writer: ClusterPayloadWriter, value: HistoryItem) {
                wrapPayload(writer, id)

                writer.string.write(0u, value.sessionId)
                writer.ulong.write(1u, value.startTimestampMillis)
                writer.ulong.write(2u, value.endTimestampMillis)
                writer.struct(EventTrack.Adapter).writeList(3u, value.eventTracks)
                writer.struct(MediaUrl.Adapter).write(4u, value.mediaUrl)
            }
        }

        /**
         * Accepts any HistoryItem. eventTracks compare element by element through
         * EventTrack.equals, and mediaUrl through MediaUrl.equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HistoryItem) return false

            if (sessionId != other.sessionId) return false
            if (startTimestampMillis != other.startTimestampMillis) return false
            if (endTimestampMillis != other.endTimestampMillis) return false
            if (eventTracks != other.eventTracks) return false
            if (mediaUrl != other.mediaUrl) return false

            return true
        }

        /**
         * A null property contributes 0. For example, an instance with every field null hashes to
         * 31^5 = 28629151.
         */
        override fun hashCode(): Int {
            var result = 1
            result = 31 * result + (sessionId?.hashCode() ?: 0)
            result = 31 * result + (startTimestampMillis?.hashCode() ?: 0)
            result = 31 * result + (endTimestampMillis?.hashCode() ?: 0)
            result = 31 * result + (eventTracks?.hashCode() ?: 0)
            result = 31 * result + (mediaUrl?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String = buildString {
            append("HistoryItem(")
            append("sessionId=")
            append(sessionId)
            append(", ")
            append("startTimestampMillis=")
            append(startTimestampMillis)
            append(", ")
            append("endTimestampMillis=")
            append(endTimestampMillis)
            append(", ")
            append("eventTracks=")
            append(eventTracks)
            append(", ")
            append("mediaUrl=")
            append(mediaUrl)
            append(")")
        }
    }


    /** Available event types of an EventTrack. */
    enum class EventType(
        override val value: ULong,
        override val traitId: String = ClusterId(id = 1611070565u).traitId,
        override val typeName: String = "EventType"
    ) : ClusterEnum {
        /**
         * Each constant's wire value is the number given here. enumDescriptor.values is a map
         * keyed by ULong and built from these entries, so two constants must never share a number.
         */
        Unknown(0u),
        Motion(1u),
        Person(2u),
        Doorbell(3u),
        PackageDelivered(4u),
        PackageRetrieved(5u),
        PackageInTransit(6u),
        Animal(7u),
        Vehicle(8u),
        SmokeAlarm(9u),
        COAlarm(10u),
        DogBark(11u),
        PersonTalking(12u),
        GlassBreak(13u),
        GarageDoorOpened(14u),
        GarageDoorClosed(15u),
        /**
         * UnknownValue is placed at ULong.MAX_VALUE, far from the 0–15 range, and is distinct from
         * Unknown at 0. Both are included in adapter and enumDescriptor.
         */
        UnknownValue(ULong.MAX_VALUE);

        /**
         * Joins the snake-upper form of the type name and the snake-upper form of the constant
         * name with an underscore. The result depends only on the constant's name, not on its
         * value.
         */
        fun toDescription(): String = "${"EventType".upperCamelToSnakeUpper()}_${name.upperCamelToSnakeUpper()}"

        companion object {
            /**
             * Built from values(), so every constant, UnknownValue included, is known to the
             * adapter that EventTrack uses in both read and write.
             */
            val adapter = EnumAdapter(EventType.values())

            /**
             * Describes the enum by name and by a value-keyed map built from entries.
             * EventTrack.StructFields.eventTypes uses it as its descriptor.
             */
            val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
                override val name: String = "EventType"
                override val values: Map<ULong, EnumEntry> = toEnumDescriptor(EventType.entries)
            }
        }
    }


    /** A face seen in an event track. */
    class Face(
        val faceId: String = "",

        val exemplarId: String = "",
    ) : ClusterStruct {
        /**
         * Two string fields at tags 0 and 1, both scalars with NoOpDescriptor and isNullable left
         * false.
         */
        enum class StructFields(
            override val fieldName: String,
            override val tag: UInt,
            override val typeName: String,
            override val typeEnum: Type,
            override val isList: Boolean,
            override val descriptor: Descriptor,
            val isNullable: Boolean = false,
        ) : Field {
            faceId(
                fieldName = "faceId",
                tag = 0u,
                typeName = "String",
                typeEnum = Type.String,
                isList = false,
                descriptor = NoOpDescriptor
            ),

            exemplarId(
                fieldName = "exemplarId",
                tag = 1u,
                typeName = "String",
                typeEnum = Type.String,
                isList = false,
                descriptor = NoOpDescriptor
            ),

            ;
        }

        /**
         * The companion is both adapter and descriptor. EventTrack.read registers it for tag 5,
         * and EventTrack.write uses it for the face field.
         */
        companion object Adapter : StructAdapter<Face>, StructDescriptor {
            override val fields: Map<UInt, Field> = toDescriptorMap(StructFields.entries)
            val TypedExpression<Face>.faceId: TypedExpression<String>
                get() = fieldSelect(this, StructFields.faceId)
            val TypedExpression<Face>.exemplarId: TypedExpression<String>
                get() = fieldSelect(this, StructFields.exemplarId)
            /**
             * Both keys must be present with String values, or the cast throws.
             */
            override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
                return Face(
                    faceId = fields[StructFields.faceId] as String,
                    exemplarId = fields[StructFields.exemplarId] as String,
                )
            }

            /**
             * Both strings are read with plain get. No nested adapters are registered, because
             * Face has no struct fields.
             */
            override fun read(reader: ClusterPayloadReader): Face {
                val payloadReader = reader.readPayload()

                val faceId = payloadReader.string.get(StructFields.faceId.tag, "FaceId")
                val exemplarId = payloadReader.string.get(StructFields.exemplarId.tag, "ExemplarId")

                return Face(
                    faceId = faceId,
                    exemplarId = exemplarId,
                )
            }

            /**
             * Writes faceId and then exemplarId, each under its StructFields tag, with no
             * wrapping.
             */
            override fun write(writer: ClusterPayloadWriter, value: Face) {
                writer.string.write(StructFields.faceId.tag, value.faceId)
                writer.string.write(StructFields.exemplarId.tag, value.exemplarId)
            }
        }

        override val descriptor: StructDescriptor
            get() = Adapter

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Face) return false

            if (faceId != other.faceId) return false
            if (exemplarId != other.exemplarId) return false

            return true
        }

        /**
         * Example: Face("a", "b") hashes to 31 * (31 * 1 + 97) + 98 = 4066, using the String hash
         * codes 97 and 98.
         */
        override fun hashCode(): Int {
            var result = 1
            result = 31 * result + faceId.hashCode()
            result = 31 * result + exemplarId.hashCode()
            return result
        }

        override fun toString(): String = buildString {
            append("Face(")
            append("faceId=")
            append(faceId)
            append(", ")
            append("exemplarId=")
            append(exemplarId)
            append(")")
        }

        /** Gets the value of a field by its tag. Returns null if tagId is unknown. */
        override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
            StructFields.faceId.tag -> faceId
            StructFields.exemplarId.tag -> exemplarId
            else -> null
        }

    }


    /** Media URLs of a history item. */
    class MediaUrl(

        val preview_url: String = "",


        val thumbnail_url: String = "",


        val mp4_download_url: String = "",


        val dash_manifest_url: String = "",


        val hls_master_playlist_url: String = "",
    ) : ClusterStruct {
        /**
         * The fieldName values keep the snake_case spelling of the properties, so lookups by name
         * must use preview_url and not previewUrl. All five fields are strings at tags 0–4.
         */
        enum class StructFields(
            override val fieldName: String,
            override val tag: UInt,
            override val typeName: String,
            override val typeEnum: Type,
            override val isList: Boolean,
            override val descriptor: Descriptor,
            val isNullable: Boolean = false,
        ) : Field {
            preview_url(
                fieldName = "preview_url",
                tag = 0u,
                typeName = "String",
                typeEnum = Type.String,
                isList = false,
                descriptor = NoOpDescriptor
            ),

            thumbnail_url(
                fieldName = "thumbnail_url",
                tag = 1u,
                typeName = "String",
                typeEnum = Type.String,
                isList = false,
                descriptor = NoOpDescriptor
            ),

            mp4_download_url(
                fieldName = "mp4_download_url",
                tag = 2u,
                typeName = "String",
                typeEnum = Type.String,
                isList = false,
                descriptor = NoOpDescriptor
            ),

            dash_manifest_url(
                fieldName = "dash_manifest_url",
                tag = 3u,
                typeName = "String",
                typeEnum = Type.String,
                isList = false,
                descriptor = NoOpDescriptor
            ),

            hls_master_playlist_url(
                fieldName = "hls_master_playlist_url",
                tag = 4u,
                typeName = "String",
                typeEnum = Type.String,
                isList = false,
                descriptor = NoOpDescriptor
            ),

            ;
        }

        /**
         * The companion is both adapter and descriptor. HistoryItemImpl.Adapter registers it for
         * tag 4 and writes mediaUrl through it.
         */
        companion object Adapter : StructAdapter<MediaUrl>, StructDescriptor {
            override val fields: Map<UInt, Field> = toDescriptorMap(StructFields.entries)
            val TypedExpression<MediaUrl>.preview_url: TypedExpression<String>
                get() = fieldSelect(this, StructFields.preview_url)
            val TypedExpression<MediaUrl>.thumbnail_url: TypedExpression<String>
                get() = fieldSelect(this, StructFields.thumbnail_url)
            val TypedExpression<MediaUrl>.mp4_download_url: TypedExpression<String>
                get() = fieldSelect(this, StructFields.mp4_download_url)
            val TypedExpression<MediaUrl>.dash_manifest_url: TypedExpression<String>
                get() = fieldSelect(this, StructFields.dash_manifest_url)
            val TypedExpression<MediaUrl>.hls_master_playlist_url: TypedExpression<String>
                get() = fieldSelect(this, StructFields.hls_master_playlist_url)
            /**
             * All five keys must be present with String values, or the cast throws. The
             * empty-string constructor defaults do not fill in missing keys.
             */
            override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
                return MediaUrl(
                    preview_url = fields[StructFields.preview_url] as String,
                    thumbnail_url = fields[StructFields.thumbnail_url] as String,
                    mp4_download_url = fields[StructFields.mp4_download_url] as String,
                    dash_manifest_url = fields[StructFields.dash_manifest_url] as String,
                    hls_master_playlist_url = fields[StructFields.hls_master_playlist_url] as String,
                )
            }

            /**
             * Each URL is read with plain get. The labels are the property names with a capital
             * first letter, for example Preview_url.
             */
            override fun read(reader: ClusterPayloadReader): MediaUrl {
                val payloadReader = reader.readPayload()

                val preview_url = payloadReader.string.get(StructFields.preview_url.tag, "Preview_url")
                val thumbnail_url = payloadReader.string.get(StructFields.thumbnail_url.tag, "Thumbnail_url")
                val mp4_download_url = payloadReader.string.get(StructFields.mp4_download_url.tag, "Mp4_download_url")
                val dash_manifest_url = payloadReader.string.get(StructFields.dash_manifest_url.tag, "Dash_manifest_url")
                val hls_master_playlist_url = payloadReader.string.get(StructFields.hls_master_playlist_url.tag, "Hls_master_playlist_url")

                return MediaUrl(
                    preview_url = preview_url,
                    thumbnail_url = thumbnail_url,
                    mp4_download_url = mp4_download_url,
                    dash_manifest_url = dash_manifest_url,
                    hls_master_playlist_url = hls_master_playlist_url,
                )
            }

            /**
             * Writes the five URLs in tag order 0 to 4, with no wrapping, as a field of an
             * enclosing payload.
             */
            override fun write(writer: ClusterPayloadWriter, value: MediaUrl) {
                writer.string.write(StructFields.preview_url.tag, value.preview_url)
                writer.string.write(StructFields.thumbnail_url.tag, value.thumbnail_url)
                writer.string.write(StructFields.mp4_download_url.tag, value.mp4_download_url)
                writer.string.write(StructFields.dash_manifest_url.tag, value.dash_manifest_url)
                writer.string.write(StructFields.hls_master_playlist_url.tag, value.hls_master_playlist_url)
            }
        }

        override val descriptor: StructDescriptor
            get() = Adapter

        /**
         * Only another MediaUrl can be equal, and all five strings must match exactly.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MediaUrl) return false

        if (preview_url != other.preview_url) return false
        if (thumbnail_url != other.thumbnail_url) return false
        if (mp4_download_url != other.mp4_download_url) return false
        if (dash_manifest_url != other.dash_manifest_url) return false
        if (hls_master_playlist_url != other.hls_master_playlist_url) return false

            return true
        }

        /**
         * With all defaults, every string is empty and hashes to 0, so the result is 31^5 =
         * 28629151. That is the same value as a HistoryItemImpl whose fields are all null.
         */
        override fun hashCode(): Int {
            var result = 1
            result = 31 * result + preview_url.hashCode()
            result = 31 * result + thumbnail_url.hashCode()
            result = 31 * result + mp4_download_url.hashCode()
            result = 31 * result + dash_manifest_url.hashCode()
            result = 31 * result + hls_master_playlist_url.hashCode()
            return result
        }

        override fun toString(): String = buildString {
            append("MediaUrl(")
            append("preview_url=")
            append(preview_url)
            append(", ")
            append("thumbnail_url=")
            append(thumbnail_url)
            append(", ")
            append("mp4_download_url=")
            append(mp4_download_url)
            append(", ")
            append("dash_manifest_url=")
            append(dash_manifest_url)
            append(", ")
            append("hls_master_playlist_url=")
            append(hls_master_playlist_url)
            append(")")
        }

        /** Gets the value of a field by its tag. Returns null if tagId is unknown. */
        override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
            StructFields.preview_url.tag -> preview_url
            StructFields.thumbnail_url.tag -> thumbnail_url
            StructFields.mp4_download_url.tag -> mp4_download_url
            StructFields.dash_manifest_url.tag -> dash_manifest_url
            StructFields.hls_master_playlist_url.tag -> hls_master_playlist_url
            else -> null
        }

    }

    /** A zone in which an event was seen. */
    class Zone(
        val zoneId: ULong = 0u,

        val label: String = "",


    ) : ClusterStruct {
        /**
         * zoneId at tag 0 is a ULong, and label at tag 1 is a String. Both are scalars with
         * NoOpDescriptor.
         */
        enum class StructFields(
            override val fieldName: String,
            override val tag: UInt,
            override val typeName: String,
            override val typeEnum: Type,
            override val isList: Boolean,
            override val descriptor: Descriptor,
            val isNullable: Boolean = false,
        ) : Field {
            zoneId(
                fieldName = "zoneId",
                tag = 0u,
                typeName = "ULong",
                typeEnum = Type.ULong,
                isList = false,
                descriptor = NoOpDescriptor
            ),

            label(
                fieldName = "label",
                tag = 1u,
                typeName = "String",
                typeEnum = Type.String,
                isList = false,
                descriptor = NoOpDescriptor
            ),

            ;
        }

        /**
         * The companion is both adapter and descriptor. EventTrack.read registers it for tag 4,
         * and EventTrack.write uses it for the zones list.
         */
        companion object Adapter : StructAdapter<Zone>, StructDescriptor {
            override val fields: Map<UInt, Field> = toDescriptorMap(StructFields.entries)
            val TypedExpression<Zone>.zoneId: TypedExpression<ULong>
                get() = fieldSelect(this, StructFields.zoneId)
            val TypedExpression<Zone>.label: TypedExpression<String>
                get() = fieldSelect(this, StructFields.label)
            /**
             * zoneId must be stored in the map as a ULong, not as a Long or an Int, or the cast
             * fails. label must be a String.
             */
            override fun toStruct(fields: Map<Field, Any?>): ClusterStruct {
                return Zone(
                    zoneId = fields[StructFields.zoneId] as ULong,
                    label = fields[StructFields.label] as String,
                )
            }

            /**
             * Both fields are read with plain get. No nested adapters are registered.
             */
            override fun read(reader: ClusterPayloadReader): Zone {
                val payloadReader = reader.readPayload()

                val zoneId = payloadReader.ulong.get(StructFields.zoneId.tag, "ZoneId")
                val label = payloadReader.string.get(StructFields.label.tag, "Label")

                return Zone(
                    zoneId = zoneId,
                    label = label,
                )
            }

            /**
             * Writes zoneId and then label under their StructFields tags, with no wrapping.
             */
            override fun write(writer: ClusterPayloadWriter, value: Zone) {
                writer.ulong.write(StructFields.zoneId.tag, value.zoneId)
                writer.string.write(StructFields.label.tag, value.label)
            }
        }

        override val descriptor: StructDescriptor
            get() = Adapter

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Zone) return false

        if (zoneId != other.zoneId) return false
        if (label != other.label) return false

            return true
        }

        /**
         * Example: Zone(5u, "") hashes to 31 * (31 * 1 + 5) + 0 = 1116, since a ULong of 5 hashes
         * to 5 and the empty string to 0.
         */
        override fun hashCode(): Int {
            var result = 1
            result = 31 * result + zoneId.hashCode()
            result = 31 * result + label.hashCode()
            return result
        }

        override fun toString(): String = buildString {
            append("Zone(")
            append("zoneId=")
            append(zoneId)
            append(", ")
            append("label=")
            append(label)
            append(")")
        }

        /** Gets the value of a field by its tag. Returns null if tagId is unknown. */
        override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
            StructFields.zoneId.tag -> zoneId
            StructFields.label.tag -> label
            else -> null
        }

    }

}
