/*
 * Describes a camera-history trait as typed metadata: an attribute enum whose tags and types line
 * up with the trait's attribute values, a companion factory that wires the trait id, adapters,
 * descriptors and event factory together, and a HistoryItem event type that wraps a payload. Raw
 * field maps come in through the StructDescriptor objects, whose toStruct methods cast each entry
 * by its enum key into the matching Impl struct. The companions also hand out per-attribute and
 * per-field handles and TypedExpression selectors keyed by trait id and tag. The enum tags, the
 * hardcoded event field tags and the factory maps must stay in step.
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
 * The interface for the CameraHistory trait.
 *
 * Its attributes hold URL templates for previews, thumbnails and MP4 downloads, a DASH manifest
 * and an HLS master playlist.
 */
public interface CameraHistory : CameraHistoryTrait.Attributes, MatterTrait {
  /**
   * Every instance returns the shared companion object, so all CameraHistory values report the
   * same factory, trait id and attribute set.
   */
  override val factory: TraitFactory<CameraHistory>
    get() = CameraHistory

  /**
   * Abstract here; each implementation decides which Attribute entries it reports, so callers
   * should check it before relying on an optional URL template.
   */
  fun supports(attribute: Attribute): Boolean

  /**
   * Attributes of CameraHistory trait.
   */
  public enum class Attribute(
    public override val fieldName: String,
    override val tag: UInt,
    override val typeName: String,
    override val typeEnum: Type,
    override val isList: Boolean,
    override val descriptor: Descriptor,
    public val isNullable: Boolean,
  ) : Field {
    /**
     * The five URL templates take tags 0x00 through 0x04, and toStruct reads them as String?, so a
     * missing key becomes null rather than failing.
     */
    previewUrlTemplate("previewUrlTemplate", 0x00u, "String", Type.String, false, NoOpDescriptor, false),
    thumbnailUrlTemplate("thumbnailUrlTemplate", 0x01u, "String", Type.String, false, NoOpDescriptor, false),
    mp4DownloadUrlTemplate("mp4DownloadUrlTemplate", 0x02u, "String", Type.String, false, NoOpDescriptor, false),
    dashManifestUrlTemplate("dashManifestUrlTemplate", 0x03u, "String", Type.String, false, NoOpDescriptor, false),
    hlsMasterPlaylistUrlTemplate("hlsMasterPlaylistUrlTemplate", 0x04u, "String", Type.String, false, NoOpDescriptor, false),

    /**
     * These entries use high tags 0xFFF8 to 0xFFFD, with 0xFFFA skipped. Unlike the URL templates,
     * toStruct casts them to non-null types, so each must be present in the incoming map.
     */
    generatedCommandList("generatedCommandList", 0xFFF8u, "UInt", Type.UInt, false, NoOpDescriptor, false),
    acceptedCommandList("acceptedCommandList", 0xFFF9u, "UInt", Type.UInt, false, NoOpDescriptor, false),
    attributeList("attributeList", 0xFFFBu, "UInt", Type.UInt, false, NoOpDescriptor, false),
    featureMap("featureMap", 0xFFFCu, "UInt", Type.UInt, false, NoOpDescriptor, false),
    clusterRevision("clusterRevision", 0xFFFDu, "UShort", Type.UShort, false, NoOpDescriptor, false),
    ;

    companion object {
      /**
       * Built once, when the companion is first used; the trait companion passes this same object
       * to MatterTraitFactory.
       */
      val structDescriptor: StructDescriptor =
        object : StructDescriptor {
          // Built from all enum entries through toDescriptorMap, so a new constant is picked up
          // here automatically but still needs its own line in toStruct.
          override val fields: Map<UInt, Field> = entries.toDescriptorMap()

          // Each value is looked up by its enum constant, not by tag. For example, a map with only
          // previewUrlTemplate set yields that string with the other templates null. But if
          // generatedCommandList, acceptedCommandList, attributeList, featureMap or
          // clusterRevision is missing or null, the non-null cast throws.
          override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
            CameraHistoryTrait.AttributesImpl(
              previewUrlTemplate = fields[Attribute.previewUrlTemplate] as String?,
              thumbnailUrlTemplate = fields[Attribute.thumbnailUrlTemplate] as String?,
              mp4DownloadUrlTemplate = fields[Attribute.mp4DownloadUrlTemplate] as String?,
              dashManifestUrlTemplate = fields[Attribute.dashManifestUrlTemplate] as String?,
              hlsMasterPlaylistUrlTemplate = fields[Attribute.hlsMasterPlaylistUrlTemplate] as String?,
              generatedCommandList = fields[Attribute.generatedCommandList] as List<UInt>,
              acceptedCommandList = fields[Attribute.acceptedCommandList] as List<UInt>,
              attributeList = fields[Attribute.attributeList] as List<UInt>,
              featureMap = fields[Attribute.featureMap] as UInt,
              clusterRevision = fields[Attribute.clusterRevision] as UShort,
            )
        }
    }
  }

  /**
   * Companion object for CameraHistory trait.
   */
  public companion object :
    TraitFactory<CameraHistory>(
      MatterTraitFactory(
        CameraHistoryTrait.id,
        CameraHistoryTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        mapOf("EventType" to CameraHistoryTrait.EventType.adapter),
        emptyMap(),
        ::CameraHistoryImpl,
        mapOf(CameraHistoryTrait.HistoryItemImpl.Adapter.id.toString() to HistoryItemEvent),
        emptyMap(),
      )
    ) {
    /**
     * Overridden so that logging or printing the factory shows the trait name instead of an object
     * identity string.
     */
    override fun toString(): String = "CameraHistory"

    /**
     * Each access builds a fresh automation Attribute from the trait id and the enum tag, so these
     * handles cost nothing to hold and change whenever a tag changes.
     */
    public val previewUrlTemplate: com.google.home.automation.Attribute<String>
      get() = com.google.home.automation.Attribute(CameraHistoryTrait.id.traitId, Attribute.previewUrlTemplate.tag)

    public val thumbnailUrlTemplate: com.google.home.automation.Attribute<String>
      get() = com.google.home.automation.Attribute(CameraHistoryTrait.id.traitId, Attribute.thumbnailUrlTemplate.tag)

    public val mp4DownloadUrlTemplate: com.google.home.automation.Attribute<String>
      get() = com.google.home.automation.Attribute(CameraHistoryTrait.id.traitId, Attribute.mp4DownloadUrlTemplate.tag)

    public val dashManifestUrlTemplate: com.google.home.automation.Attribute<String>
      get() = com.google.home.automation.Attribute(CameraHistoryTrait.id.traitId, Attribute.dashManifestUrlTemplate.tag)

    public val hlsMasterPlaylistUrlTemplate: com.google.home.automation.Attribute<String>
      get() = com.google.home.automation.Attribute(CameraHistoryTrait.id.traitId, Attribute.hlsMasterPlaylistUrlTemplate.tag)

    public val generatedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() = com.google.home.automation.Attribute(CameraHistoryTrait.id.traitId, Attribute.generatedCommandList.tag)

    public val acceptedCommandList: com.google.home.automation.Attribute<List<UInt>>
      get() = com.google.home.automation.Attribute(CameraHistoryTrait.id.traitId, Attribute.acceptedCommandList.tag)

    public val attributeList: com.google.home.automation.Attribute<List<UInt>>
      get() = com.google.home.automation.Attribute(CameraHistoryTrait.id.traitId, Attribute.attributeList.tag)

    public val featureMap: com.google.home.automation.Attribute<UInt>
      get() = com.google.home.automation.Attribute(CameraHistoryTrait.id.traitId, Attribute.featureMap.tag)

    public val clusterRevision: com.google.home.automation.Attribute<UShort>
      get() = com.google.home.automation.Attribute(CameraHistoryTrait.id.traitId, Attribute.clusterRevision.tag)

    /**
     * Lets automation expressions over a CameraHistory select a field by its enum entry;
     * fieldSelect pairs the receiver expression with the Field.
     */
    public val TypedExpression<out CameraHistory>.previewUrlTemplate: TypedExpression<String>
      get() = fieldSelect(this, Attribute.previewUrlTemplate)

    public val TypedExpression<out CameraHistory>.thumbnailUrlTemplate: TypedExpression<String>
      get() = fieldSelect(this, Attribute.thumbnailUrlTemplate)

    public val TypedExpression<out CameraHistory>.mp4DownloadUrlTemplate: TypedExpression<String>
      get() = fieldSelect(this, Attribute.mp4DownloadUrlTemplate)

    public val TypedExpression<out CameraHistory>.dashManifestUrlTemplate: TypedExpression<String>
      get() = fieldSelect(this, Attribute.dashManifestUrlTemplate)

    public val TypedExpression<out CameraHistory>.hlsMasterPlaylistUrlTemplate: TypedExpression<String>
      get() = fieldSelect(this, Attribute.hlsMasterPlaylistUrlTemplate)

    public val TypedExpression<out CameraHistory>.generatedCommandList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.generatedCommandList)

    public val TypedExpression<out CameraHistory>.acceptedCommandList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.acceptedCommandList)

    public val TypedExpression<out CameraHistory>.attributeList: TypedExpression<List<UInt>>
      get() = fieldSelect(this, Attribute.attributeList)

    public val TypedExpression<out CameraHistory>.featureMap: TypedExpression<UInt>
      get() = fieldSelect(this, Attribute.featureMap)

    public val TypedExpression<out CameraHistory>.clusterRevision: TypedExpression<UShort>
      get() = fieldSelect(this, Attribute.clusterRevision)

    /**
     * Returns the attribute with the specified tag ID from the attributes of [CameraHistory] trait.
     *
     * @param tagId The tag id of the requested attribute.
     */
    override fun getAttributeById(tagId: UInt): Field? =
      Attribute.entries.find { it.tag == tagId }

    /**
     * Returns the attribute with the specified [name] from attributes of [CameraHistory].
     *
     * @param name The enum constant name of the requested attribute.
     */
    override fun getAttributeByName(name: String): Field? =
      Attribute.entries.find { it.name == name }
  }

  /**
   * HistoryItem event of the CameraHistory trait. Its field values are read from the event payload.
   */
  public class HistoryItemEvent(
    override val eventName: String = "HistoryItem",
    private val timestampInMs: Long,
    override val eventImportance: EventImportance,
    override val eventNumber: ULong,
    private val eventPayload: CameraHistoryTrait.HistoryItem,
  ) : Event, CameraHistoryTrait.HistoryItem {

    /**
     * Built from the same adapter id string that the trait companion uses as the key in its event
     * map, so the two agree as long as both read HistoryItemImpl.Adapter.id.
     */
    override val eventId: Id = Id(CameraHistoryTrait.HistoryItemImpl.Adapter.id.toString())
    /**
     * Converts the constructor's epoch milliseconds, so a timestampInMs of 0 gives
     * 1970-01-01T00:00:00Z.
     */
    override val timestamp: Instant = Instant.ofEpochMilli(timestampInMs)

    /**
     * Compares identity first, then every metadata property and the wrapped payload in turn,
     * returning false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is HistoryItemEvent) return false
      if (eventId != other.eventId) return false
      if (eventName != other.eventName) return false
      if (timestamp != other.timestamp) return false
      if (eventImportance != other.eventImportance) return false
      if (eventNumber != other.eventNumber) return false
      if (eventPayload != other.eventPayload) return false
      return true
    }

    /**
     * Multiplies each of the same properties that equals compares by 31 and sums them with a
     * constant 1, so equal events always produce equal hashes.
     */
    override fun hashCode(): Int =
      eventId.hashCode() * 31 + 1 + eventName.hashCode() * 31 + timestamp.hashCode() * 31 +
        eventImportance.hashCode() * 31 + eventNumber.hashCode() * 31 + eventPayload.hashCode() * 31

    /**
     * This getter and the ones below forward to the payload, so the event exposes the same
     * nullable values as the wrapped HistoryItem.
     */
    override val endTimestampMillis: ULong?
      get() = eventPayload.endTimestampMillis

    override val eventTracks: List<CameraHistoryTrait.EventTrack>?
      get() = eventPayload.eventTracks

    /**
     * Delegates tag lookup to the payload, so the tag numbering is whatever the payload's own
     * implementation uses.
     */
    override fun getFieldValueById(tagId: UInt): Any? {
      return eventPayload.getFieldValueById(tagId)
    }

    override val mediaUrl: CameraHistoryTrait.MediaUrl?
      get() = eventPayload.mediaUrl

    override val sessionId: String?
      get() = eventPayload.sessionId

    override val startTimestampMillis: ULong?
      get() = eventPayload.startTimestampMillis

    /**
     * Returns the payload's descriptor instead of EventFields.structDescriptor, so field metadata
     * follows the wrapped struct.
     */
    override val descriptor: StructDescriptor
      get() = eventPayload.descriptor

    /**
     * Fields available in CameraHistory event.
     */
    public enum class EventFields(
      public override val fieldName: String,
      override val tag: UInt,
      override val typeName: String,
      override val typeEnum: Type,
      override val isList: Boolean,
      override val descriptor: Descriptor,
      public val isNullable: Boolean,
    ) : Field {
      /**
       * Tags 0 to 4 here must match the hardcoded 0u to 4u in the EventField getters of the
       * companion below; those getters do not read from this enum.
       */
      sessionId("sessionId", 0x00u, "String", Type.String, false, NoOpDescriptor, false),
      startTimestampMillis("startTimestampMillis", 0x01u, "ULong", Type.ULong, false, NoOpDescriptor, false),
      endTimestampMillis("endTimestampMillis", 0x02u, "ULong", Type.ULong, false, NoOpDescriptor, false),
      /**
       * The two struct-typed fields carry their own adapters as descriptors, and only eventTracks
       * is marked as a list.
       */
      eventTracks("eventTracks", 0x03u, "EventTrack", Type.Struct, true, CameraHistoryTrait.EventTrack.Adapter, false),
      mediaUrl("mediaUrl", 0x04u, "MediaUrl", Type.Struct, false, CameraHistoryTrait.MediaUrl.Adapter, false),
      ;

      companion object {
        /**
         * The same pattern as Attribute.structDescriptor, except that every field is cast as
         * nullable, so an empty map yields a HistoryItemImpl with all fields null.
         */
        val structDescriptor: StructDescriptor =
          object : StructDescriptor {
            override val fields: Map<UInt, Field> = entries.toDescriptorMap()

            // A value of the wrong type under a key still throws a ClassCastException. The element
            // type of the eventTracks list is not checked by the cast.
            override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
              CameraHistoryTrait.HistoryItemImpl(
                sessionId = fields[EventFields.sessionId] as String?,
                startTimestampMillis = fields[EventFields.startTimestampMillis] as ULong?,
                endTimestampMillis = fields[EventFields.endTimestampMillis] as ULong?,
                eventTracks = fields[EventFields.eventTracks] as List<CameraHistoryTrait.EventTrack>?,
                mediaUrl = fields[EventFields.mediaUrl] as CameraHistoryTrait.MediaUrl?,
              )
          }
      }
    }

    /**
     * Companion object for HistoryItemEvent.
     */
    public companion object :
      EventFactory<HistoryItemEvent>(
        MatterEventFactory(
          CameraHistoryTrait.HistoryItemImpl.Adapter.id,
          "HistoryItem",
          CameraHistoryTrait.HistoryItemImpl.Adapter,
          ::HistoryItemEvent,
        )
      ) {
      /**
       * Uses the literal tag 0u instead of EventFields.sessionId.tag, so renumbering EventFields
       * requires editing these five getters as well.
       */
      public val sessionId: EventField<String>
        get() = EventField(CameraHistoryTrait.HistoryItemImpl.Adapter.id.traitId, 0u)

      public val startTimestampMillis: EventField<ULong>
        get() = EventField(CameraHistoryTrait.HistoryItemImpl.Adapter.id.traitId, 1u)

      public val endTimestampMillis: EventField<ULong>
        get() = EventField(CameraHistoryTrait.HistoryItemImpl.Adapter.id.traitId, 2u)

      public val eventTracks: EventField<List<CameraHistoryTrait.EventTrack>>
        get() = EventField(CameraHistoryTrait.HistoryItemImpl.Adapter.id.traitId, 3u)

      public val mediaUrl: EventField<CameraHistoryTrait.MediaUrl>
        get() = EventField(CameraHistoryTrait.HistoryItemImpl.Adapter.id.traitId, 4u)

      /**
       * Expression selectors here use the EventFields entries, while the EventField getters above
       * use literal tags; both must name the same field.
       */
      public val TypedExpression<out HistoryItemEvent>.sessionId: TypedExpression<String>
        get() = fieldSelect(this, EventFields.sessionId)

      public val TypedExpression<out HistoryItemEvent>.startTimestampMillis: TypedExpression<ULong>
        get() = fieldSelect(this, EventFields.startTimestampMillis)

      public val TypedExpression<out HistoryItemEvent>.endTimestampMillis: TypedExpression<ULong>
        get() = fieldSelect(this, EventFields.endTimestampMillis)

      public val TypedExpression<out HistoryItemEvent>.eventTracks: TypedExpression<List<CameraHistoryTrait.EventTrack>>
        get() = fieldSelect(this, EventFields.eventTracks)

      public val TypedExpression<out HistoryItemEvent>.mediaUrl: TypedExpression<CameraHistoryTrait.MediaUrl>
        get() = fieldSelect(this, EventFields.mediaUrl)

      /**
       * Returns the field with the specified tag ID from the fields of [HistoryItemEvent] event.
       *
       * @param tagId The tag id of the requested field.
       */
      override fun getEventFieldById(tagId: UInt): Field? {
        // A linear scan over the five entries returns the first match, or null when no field has
        // the tag, for example for 0x05u.
        return EventFields.entries.find { it.tag == tagId }
      }
    }
  }
}
