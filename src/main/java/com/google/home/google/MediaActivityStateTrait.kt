/*
 * Models the MediaActivityState cluster: an Attributes struct with a companion adapter that moves
 * it to and from cluster payloads, a value-style implementation class, and the ActivityState enum.
 * Reading unwraps the payload for this cluster's id, pulls each field by numeric tag and builds
 * the attribute list from the fields it meets. Writing wraps the payload and emits the same tags.
 * The enum's adapter and descriptor let the optional activityState field be serialized and
 * described.
 */
package com.google.home.google

import com.google.home.ClusterStruct
import com.google.home.EnumDescriptor
import com.google.home.EnumEntry
import com.google.home.StructDescriptor
import com.google.home.toEnumDescriptor
import com.google.home.matter.serialization.ClusterEnum
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.EnumAdapter
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.upperCamelToSnakeUpper
import com.google.home.matter.serialization.wrapPayload

public object MediaActivityStateTrait {
  /**
   * The same number, 1611070517, is reused by ActivityState to derive its traitId, so the two must
   * change together.
   */
  public val id: ClusterId = ClusterId(1611070517u, "MediaActivityState")

  public interface Attributes : ClusterStruct {
    public val activityState: ActivityState?

    public val generatedCommandList: List<UInt>

    public val acceptedCommandList: List<UInt>

    public val attributeList: List<UInt>

    public val featureMap: UInt

    public val clusterRevision: UShort

    override val descriptor: StructDescriptor
      get() = MediaActivityState.Attribute.structDescriptor

    // An unknown tag returns null, which cannot be told apart from an absent or null
    // activityState.
    override fun getFieldValueById(tagId: UInt): Any? =
      when (tagId) {
        MediaActivityState.Attribute.activityState.tag -> activityState
        MediaActivityState.Attribute.generatedCommandList.tag -> generatedCommandList
        MediaActivityState.Attribute.acceptedCommandList.tag -> acceptedCommandList
        MediaActivityState.Attribute.attributeList.tag -> attributeList
        MediaActivityState.Attribute.featureMap.tag -> featureMap
        MediaActivityState.Attribute.clusterRevision.tag -> clusterRevision
        else -> null
      }

    public companion object Adapter : StructAdapter<Attributes> {
      override fun read(reader: ClusterPayloadReader): Attributes {
        unwrapPayload(reader, MediaActivityStateTrait.id)
        return reader.readPayload().let { payload ->
          // The attribute list is rebuilt from the fields found in the payload.
          val presentFields = mutableListOf<UInt>()
          // Tag 3 is recorded only when the field is present and non-null, so an explicit null
          // reads back as null with 3 left out of attributeList.
          val _activityState =
            payload.enum(ActivityState.adapter)
              .getOptionalNullable(3u, "ActivityState")
              .also { if (it.isPresent && it.value != null) presentFields.add(3u) }
              .orNull
          val _generatedCommandList =
            payload.uint.getList(65528u, "GeneratedCommandList").also { presentFields.add(65528u) }
          val _acceptedCommandList =
            payload.uint.getList(65529u, "AcceptedCommandList").also { presentFields.add(65529u) }
          // The payload's own attribute list (65531) is never read; its tag is added
          // unconditionally, as are the tags of the other required fields. A payload without
          // activityState therefore yields [65528, 65529, 65531, 65532, 65533].
          presentFields.add(65531u)
          val _featureMap =
            payload.uint.get(65532u, "FeatureMap").also { presentFields.add(65532u) }
          val _clusterRevision =
            payload.ushort.get(65533u, "ClusterRevision").also { presentFields.add(65533u) }
          AttributesImpl(
              activityState = _activityState,
              generatedCommandList = _generatedCommandList,
              acceptedCommandList = _acceptedCommandList,
              attributeList = presentFields,
              featureMap = _featureMap,
              clusterRevision = _clusterRevision,
            )
        }
      }

      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        wrapPayload(writer, MediaActivityStateTrait.id)
        // activityState is skipped only under strict validation when attributeList lacks 3;
        // otherwise it is written even if null. A value read without tag 3 thus keeps the field
        // out on a strict write.
        if (!writer.strictOperationValidation || value.attributeList.contains(3u))
          writer.enum(ActivityState.adapter).write(3u, value.activityState)
        writer.uint.writeList(65528u, value.generatedCommandList)
        writer.uint.writeList(65529u, value.acceptedCommandList)
        // The stored list is written as is, not recomputed from which fields are non-null.
        writer.uint.writeList(65531u, value.attributeList)
        writer.uint.write(65532u, value.featureMap)
        writer.ushort.write(65533u, value.clusterRevision)
      }
    }
  }

  /**
   * The default attributeList names all six tags, including 3, even though activityState defaults
   * to null.
   */
  public open class AttributesImpl(
    override val activityState: ActivityState? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = listOf(3u, 65528u, 65529u, 65531u, 65532u, 65533u),
    override val featureMap: UInt = 0u,
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    /**
     * Builds an instance from any Attributes implementation, taking the same list objects rather
     * than copies.
     */
    public constructor(
      other: Attributes
    ) : this(
      other.activityState,
      other.generatedCommandList,
      other.acceptedCommandList,
      other.attributeList,
      other.featureMap,
      other.clusterRevision,
    )

    public fun copy(
      activityState: ActivityState? = this.activityState,
      generatedCommandList: List<UInt> = this.generatedCommandList,
      acceptedCommandList: List<UInt> = this.acceptedCommandList,
      attributeList: List<UInt> = this.attributeList,
      featureMap: UInt = this.featureMap,
      clusterRevision: UShort = this.clusterRevision,
    ): AttributesImpl =
      AttributesImpl(
        activityState,
        generatedCommandList,
        acceptedCommandList,
        attributeList,
        featureMap,
        clusterRevision,
      )

    /**
     * Accepts any Attributes, not only AttributesImpl, so equality depends on the six field values
     * alone.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Attributes) return false
      if (activityState != other.activityState) return false
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      return clusterRevision == other.clusterRevision
    }

    /**
     * Folds the fields with multiplier 31 in declaration order; a null activityState contributes
     * 0, matching equals.
     */
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (activityState?.hashCode() ?: 0)
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    override fun toString(): String =
      "MediaActivityState(activityState=$activityState, " +
        "generatedCommandList=$generatedCommandList, " +
        "acceptedCommandList=$acceptedCommandList, " +
        "attributeList=$attributeList, " +
        "featureMap=$featureMap, " +
        "clusterRevision=$clusterRevision)"

    public companion object {
      public val adapter: Attributes.Adapter = Attributes.Adapter
    }
  }

  /**
   * value is the number carried on the wire; traitId and typeName default to the same values for
   * every constant.
   */
  public enum class ActivityState(
    override val value: ULong,
    override val traitId: String = ClusterId(1611070517u).traitId,
    override val typeName: String = "ActivityState",
  ) : ClusterEnum {
    Unspecified(0u),
    Inactive(1u),
    Standby(2u),
    Active(3u),
    /**
     * Sits at the top of the ULong range, far from the declared states 0 to 3.
     */
    UnknownValue(ULong.MAX_VALUE);

    /**
     * Joins the converted type name and the constant's name with an underscore, keeping the
     * constant name as declared, so Standby ends in _Standby.
     */
    public fun toDescription(): String = "${"ActivityState".upperCamelToSnakeUpper()}_$name"

    public companion object {
      /**
       * Built from all entries, UnknownValue included.
       */
      public val adapter: EnumAdapter<ActivityState> =
        EnumAdapter(entries.toTypedArray<ActivityState>())

      /**
       * Exposes the type name and a value-keyed map of entries for callers that describe the enum
       * rather than serialize it.
       */
      public val enumDescriptor: EnumDescriptor =
        object : EnumDescriptor {
          override val name: String = "ActivityState"

          override val values: Map<ULong, EnumEntry> = ActivityState.entries.toEnumDescriptor()
        }
    }
  }
}
