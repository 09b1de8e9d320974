/*
 * Models the Matter BooleanState cluster (ID 0x45) as two struct types, the StateChange event and
 * the cluster Attributes, each with a StructAdapter that moves them between Kotlin objects and
 * cluster payloads. Reading always unwraps the payload against a scoped ID first, then pulls each
 * field by its numeric tag and builds the matching Impl class. Writing mirrors this: it wraps with
 * the same ID, then emits each field under its tag. Equality in both Impl classes is defined
 * against the sealed interface, so two values with equal fields compare equal whatever their
 * concrete class. Attribute reads rebuild attributeList from the fields actually found, rather
 * than trusting the list in the payload.
 */
package com.google.home.matter.standard

import com.google.home.ClusterStruct
import com.google.home.StructDescriptor
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.ScopedEventId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload

/** Provides functionality for the BooleanState cluster. */
public object BooleanStateTrait {
  /** The standard cluster ID for the BooleanState matter cluster. */
  public val id: ClusterId = ClusterId(0x45u, "BooleanState")

  /** Matter events related with struct ScopedEventId. */
  public class StateChangeImpl(public override val stateValue: Boolean? = null) : StateChange {
    // Accepts any StateChange, not only StateChangeImpl, so equality rests on stateValue alone.
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StateChange) return false
      if (stateValue != other.stateValue) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = 1
      // A null stateValue contributes 0; for example, null gives 31, and true gives 31 + 1231 =
      // 1262.
      result = 31 * result + (stateValue?.hashCode() ?: 0)
      return result
    }

    public override fun toString(): String {
      return "StateChange(stateValue=$stateValue)"
    }

    public companion object Adapter : StructAdapter<StateChange> {
      /**
       * Event 0 scoped to this cluster; read and write both use it, so the wrap and unwrap IDs
       * always match.
       */
      public val id: ScopedEventId = ScopedEventId(BooleanStateTrait.id, 0u)

      /** Reads the struct from the given reader. */
      public override fun read(reader: ClusterPayloadReader): StateChange {
        // Must run before readPayload so the reader is positioned inside this event's payload.
        reader.unwrapPayload(id)

        val payload = reader.readPayload()

        // An absent field and an explicit null field both end up as a null stateValue.
        return StateChangeImpl(stateValue = payload.getBoolean().getOptionalNullable(0u, "StateValue").getOrNull())
      }

      /** Writes the struct to the given writer. */
      public override fun write(writer: ClusterPayloadWriter, value: StateChange) {
        writer.wrapPayload(id)

        // Passes stateValue through even when it is null; what goes on the wire then depends on
        // the writer.
        writer.getBoolean().write(0u, value.stateValue)
      }
    }
  }

  /** Matter events related with struct ScopedEventId. */
  public sealed interface StateChange : ClusterStruct {
    public val stateValue: Boolean?

    public override fun getFieldValueById(tagId: UInt): Any? {
      return when {
        // Only the StateValue event tag maps to a value, and any other tag yields null.
        tagId == BooleanState.StateChangeEvent.EventFields.stateValue.tag -> stateValue
        else -> null
      }
    }

    public override val descriptor: StructDescriptor get() =
      BooleanState.StateChangeEvent.EventFields.structDescriptor
  }

  /** Matter attributes related with struct ClusterId. */
  public open class AttributesImpl(
    public override val stateValue: Boolean? = null,
    public override val generatedCommandList: List<UInt> = listOf(),
    public override val acceptedCommandList: List<UInt> = listOf(),
    public override val attributeList: List<UInt> =
      listOf(0u, 65528u, 65529u, 65531u, 65532u, 65533u),
    public override val featureMap: UInt = 0u,
    public override val clusterRevision: UShort = 0u,
  ) : Attributes {
    /**
     * Builds an Impl from any Attributes implementation, reusing the same list references rather
     * than copying them.
     */
    public constructor(other: Attributes) : this(
      stateValue = other.stateValue,
      generatedCommandList = other.generatedCommandList,
      acceptedCommandList = other.acceptedCommandList,
      attributeList = other.attributeList,
      featureMap = other.featureMap,
      clusterRevision = other.clusterRevision,
    )

    /**
     * Each parameter defaults to the current value, so callers name only the fields they want to
     * change.
     */
    public fun copy(
      stateValue: Boolean? = this.stateValue,
      generatedCommandList: List<UInt> = this.generatedCommandList,
      acceptedCommandList: List<UInt> = this.acceptedCommandList,
      attributeList: List<UInt> = this.attributeList,
      featureMap: UInt = this.featureMap,
      clusterRevision: UShort = this.clusterRevision,
    ): AttributesImpl {
      return AttributesImpl(
        stateValue,
        generatedCommandList,
        acceptedCommandList,
        attributeList,
        featureMap,
        clusterRevision,
      )
    }

    /**
     * Compares against any Attributes, so it can equal an instance of another implementation with
     * the same six fields.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Attributes) return false
      if (stateValue != other.stateValue) return false
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      return clusterRevision == other.clusterRevision
    }

    public override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (stateValue?.hashCode() ?: 0)
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    public override fun toString(): String {
      return "BooleanState(stateValue=$stateValue, generatedCommandList=$generatedCommandList, " +
        "acceptedCommandList=$acceptedCommandList, attributeList=$attributeList, " +
        "featureMap=$featureMap, clusterRevision=$clusterRevision)"
    }

    public companion object {
      /**
       * Exposes the shared Attributes adapter under AttributesImpl, so both types read and write
       * through the same code.
       */
      public val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }

  /** Matter attributes related with struct ClusterId. */
  public sealed interface Attributes : ClusterStruct {
    public val stateValue: Boolean?

    public val generatedCommandList: List<UInt>

    public val acceptedCommandList: List<UInt>

    public val attributeList: List<UInt>

    public val featureMap: UInt

    public val clusterRevision: UShort

    public override fun getFieldValueById(tagId: UInt): Any? {
      return when {
        tagId == BooleanState.Attribute.stateValue.tag -> stateValue
        tagId == BooleanState.Attribute.generatedCommandList.tag -> generatedCommandList
        tagId == BooleanState.Attribute.acceptedCommandList.tag -> acceptedCommandList
        tagId == BooleanState.Attribute.attributeList.tag -> attributeList
        tagId == BooleanState.Attribute.featureMap.tag -> featureMap
        tagId == BooleanState.Attribute.clusterRevision.tag -> clusterRevision
        else -> null
      }
    }

    public override val descriptor: StructDescriptor get() =
      BooleanState.Attribute.structDescriptor

    public companion object Adapter : StructAdapter<Attributes> {
      public override fun read(reader: ClusterPayloadReader): Attributes {
        // Here id resolves to the cluster ID BooleanStateTrait.id, because this companion declares
        // no id of its own.
        reader.unwrapPayload(id)

        val payload = reader.readPayload()

        // attributeList is derived from what the payload holds; tag 65531 is never read back.
        val attributeListBuilder: ArrayList<UInt> = ArrayList()

        val stateValueValue = payload.getBoolean().getOptionalNullable(0u, "StateValue")

        // Tag 0 is listed only when StateValue is present and non-null. For example, a payload
        // without it yields [65528, 65529, 65531, 65532, 65533].
        if (stateValueValue.isPresent && stateValueValue.value != null) {
          attributeListBuilder.add(0u)
        }

        val stateValue = stateValueValue.getOrNull()

        val generatedCommandList = payload.getUint().getList(65528u, "GeneratedCommandList")

        attributeListBuilder.add(65528u)

        val acceptedCommandList = payload.getUint().getList(65529u, "AcceptedCommandList")

        attributeListBuilder.add(65529u)

        // attributeList is the builder itself, not a snapshot, so the later adds of 65532 and
        // 65533 also appear in it.
        val attributeList = attributeListBuilder.also { it.add(65531u) }

        // FeatureMap and ClusterRevision use get rather than an optional accessor, so they are
        // read as required fields.
        val featureMap = payload.getUint().get(65532u, "FeatureMap")

        attributeListBuilder.add(65532u)

        val clusterRevision = payload.getUshort().get(65533u, "ClusterRevision")

        attributeListBuilder.add(65533u)

        return AttributesImpl(
          stateValue = stateValue,
          generatedCommandList = generatedCommandList,
          acceptedCommandList = acceptedCommandList,
          attributeList = attributeList,
          featureMap = featureMap,
          clusterRevision = clusterRevision,
        )
      }

      public override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)

        // Under strict validation, stateValue is written only if attributeList advertises tag 0;
        // otherwise it is always written.
        if (!writer.getStrictOperationValidation() || value.attributeList.contains(0u)) {
          writer.getBoolean().write(0u, value.stateValue)
        }

        writer.getUint().writeList(65528u, value.generatedCommandList)

        writer.getUint().writeList(65529u, value.acceptedCommandList)

        // Writes attributeList exactly as given, whereas read recomputes it from the fields
        // present.
        writer.getUint().writeList(65531u, value.attributeList)

        writer.getUint().write(65532u, value.featureMap)

        writer.getUshort().write(65533u, value.clusterRevision)
      }
    }
  }
}
