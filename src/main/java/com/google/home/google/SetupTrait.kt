/*
 * Defines the Setup cluster's identity, its attribute set, and a codec that converts a cluster
 * payload to that set and back. The Adapter companion unwraps the payload for Id, reads the five
 * global attributes by numeric ID and builds an AttributesImpl. Its write method wraps with the
 * same Id and emits the fields in the same ascending ID order. AttributesImpl is the value holder,
 * with content-based equality, hashing and copy. getFieldValueById lets generic struct code fetch
 * any field by its tag.
 */
package com.google.home.google

import com.google.home.ClusterStruct
import com.google.home.StructDescriptor
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload

public object SetupTrait {
  /**
   * Matter cluster ID and name for the Setup cluster.
   */
  public val id: ClusterId = ClusterId(0x6006_FC25u, "Setup")

  /**
   * Matter specification attributes for the Setup cluster:
   *
   * @property generatedCommandList Matter specification ID 0xFFF8 (65528u).
   *
   * @property acceptedCommandList Matter specification ID 0xFFF9 (65529u).
   *
   * @property attributeList Matter specification ID 0xFFFB (65531u).
   *
   * @property featureMap Matter specification ID 0xFFFC (65532u).
   *
   * @property clusterRevision Matter specification ID 0xFFFD (65533u).
   */
  public interface Attributes : ClusterStruct {
    // All implementations share the descriptor from Setup.Attribute, so generic struct code sees
    // one field layout whatever the concrete class.
    override val descriptor: StructDescriptor
      get() = Setup.Attribute.structDescriptor

    public val generatedCommandList: List<UInt>

    public val acceptedCommandList: List<UInt>

    public val attributeList: List<UInt>

    public val featureMap: UInt

    public val clusterRevision: UShort

    // Maps a tag to the matching field value; any tag outside the five listed yields null rather
    // than an error.
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      Setup.Attribute.generatedCommandList.tag -> generatedCommandList
      Setup.Attribute.acceptedCommandList.tag -> acceptedCommandList
      Setup.Attribute.attributeList.tag -> attributeList
      Setup.Attribute.featureMap.tag -> featureMap
      Setup.Attribute.clusterRevision.tag -> clusterRevision
      else -> null
    }

    public companion object Adapter : StructAdapter<Attributes> {
      public override fun read(reader: ClusterPayloadReader): Attributes {
        // The payload must be opened against this cluster's Id before its fields can be read,
        // mirroring wrapPayload in write.
        reader.unwrapPayload(SetupTrait.id)
        return with(reader.readPayload()) {
          // IDs of the attributes that were read, reported as the attribute list.
          val exposedAttributes: MutableList<UInt> = mutableListOf()
          val generatedCommandList: List<UInt> = uint.getList(65528u, "GeneratedCommandList").also {
            exposedAttributes.add(65528u)
          }
          val acceptedCommandList: List<UInt> = uint.getList(65529u, "AcceptedCommandList").also {
            exposedAttributes.add(65529u)
          }
          // 65531 is recorded without reading anything from the payload. The stored attributeList
          // is rebuilt from the fields read here rather than decoded, so once read returns it
          // always holds 65528, 65529, 65531, 65532, 65533 in that order, matching the
          // AttributesImpl default.
          exposedAttributes.add(65531u)
          val featureMap: UInt = uint[65532u, "FeatureMap"].also {
            exposedAttributes.add(65532u)
          }
          val clusterRevision: UShort = ushort[65533u, "ClusterRevision"].also {
            exposedAttributes.add(65533u)
          }

          AttributesImpl(
            generatedCommandList = generatedCommandList,
            acceptedCommandList = acceptedCommandList,
            attributeList = exposedAttributes,
            featureMap = featureMap,
            clusterRevision = clusterRevision,
          )
        }
      }

      /**
       * Fields are written in ascending ID order. attributeList is written exactly as the value
       * holds it, even though read ignores that entry and rebuilds the list.
       */
      public override fun write(writer: ClusterPayloadWriter, `value`: Attributes) {
        writer.wrapPayload(SetupTrait.id)
        writer.uint.writeList(65528u, value.generatedCommandList)
        writer.uint.writeList(65529u, value.acceptedCommandList)
        writer.uint.writeList(65531u, value.attributeList)
        writer.uint.write(65532u, value.featureMap)
        writer.ushort.write(65533u, value.clusterRevision)
      }
    }
  }

  public open class AttributesImpl(
    override val generatedCommandList: List<UInt> = listOf(),
    override val acceptedCommandList: List<UInt> = listOf(),
    override val attributeList: List<UInt> = listOf(65528u, 65529u, 65531u, 65532u, 65533u),
    override val featureMap: UInt = 0u,
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    /**
     * Copies the fields of any Attributes implementation into an AttributesImpl; the list
     * references are passed through as they are, not duplicated here.
     */
    public constructor(other: Attributes) : this(
      other.generatedCommandList,
      other.acceptedCommandList,
      other.attributeList,
      other.featureMap,
      other.clusterRevision,
    )

    /**
     * Each parameter defaults to the current value, so callers name only the fields they want
     * changed and get a new instance.
     */
    public fun copy(
      generatedCommandList: List<UInt> = this.generatedCommandList,
      acceptedCommandList: List<UInt> = this.acceptedCommandList,
      attributeList: List<UInt> = this.attributeList,
      featureMap: UInt = this.featureMap,
      clusterRevision: UShort = this.clusterRevision,
    ): AttributesImpl = AttributesImpl(
      generatedCommandList,
      acceptedCommandList,
      attributeList,
      featureMap,
      clusterRevision,
    )

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Accepts any Attributes implementation, not only AttributesImpl, and compares field by
      // field, so equality depends on contents and on list order.
      if (other !is Attributes) return false
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      return clusterRevision == other.clusterRevision
    }

    override fun hashCode(): Int {
      // Combines the same five fields that equals compares, in the same order, using the
      // multiply-by-31 scheme so equal values get equal hashes.
      var result = 1
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    override fun toString(): String = buildString {
      append("Setup(")
      append("generatedCommandList=$generatedCommandList")
      append(", ")
      append("acceptedCommandList=$acceptedCommandList")
      append(", ")
      append("attributeList=$attributeList")
      append(", ")
      append("featureMap=$featureMap")
      append(", ")
      append("clusterRevision=$clusterRevision")
      append(")")
    }

    public companion object {
      /**
       * Re-exposes the same codec so callers can reach it as AttributesImpl.Adapter.
       */
      public val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
}
