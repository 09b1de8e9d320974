/*
 * Describes the Proxy Discovery cluster: its cluster id, its five mandatory global attributes, an
 * adapter that moves them to and from a cluster payload, and a default value class. On write, the
 * adapter wraps the payload with the cluster id and then writes each attribute under a fixed tag
 * from 65528 to 65533. On read, it unwraps with the same id and reads four of those tags. It
 * builds attributeList itself from the tags it read instead of taking it from the payload.
 * AttributesImpl holds the values and compares them field by field.
 */
package com.google.home.matter.standard

import com.google.home.ClusterStruct
import com.google.home.StructDescriptor
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import kotlin.UInt
import kotlin.UShort

/** A Trait representing the Matter Proxy Discovery cluster. */
object ProxyDiscoveryTrait {
  /**
   * Both wrapPayload in write and unwrapPayload in read use this id, so the adapter's payloads are
   * tied to cluster 0x43.
   */
  val id: ClusterId = ClusterId(0x43u, "ProxyDiscovery")

  /** Represents the mandatory attributes of the Proxy Discovery standard trait. */
  interface Attributes : ClusterStruct {
    override val descriptor: StructDescriptor
      get() = ProxyDiscovery.Attribute.structDescriptor

    val acceptedCommandList: List<UInt>

    val attributeList: List<UInt>

    val clusterRevision: UShort

    val featureMap: UInt

    val generatedCommandList: List<UInt>

    // Maps a tag to the matching property, so callers can look up fields generically by tag; a tag
    // outside the five known ones gives null rather than an error.
    override fun getFieldValueById(tagId: UInt): Any? =
      when (tagId) {
        ProxyDiscovery.Attribute.generatedCommandList.tag -> this.generatedCommandList
        ProxyDiscovery.Attribute.acceptedCommandList.tag -> this.acceptedCommandList
        ProxyDiscovery.Attribute.attributeList.tag -> this.attributeList
        ProxyDiscovery.Attribute.featureMap.tag -> this.featureMap
        ProxyDiscovery.Attribute.clusterRevision.tag -> this.clusterRevision
        else -> null
      }

    companion object Adapter : StructAdapter<Attributes> {
      /**
       * The attributeList is written from the value as given, even though read ignores that tag
       * and rebuilds the list.
       */
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)
        writer.uint.writeList(65528u, value.generatedCommandList)
        writer.uint.writeList(65529u, value.acceptedCommandList)
        writer.uint.writeList(65531u, value.attributeList)
        writer.uint.write(65532u, value.featureMap)
        writer.ushort.write(65533u, value.clusterRevision)
      }

      /**
       * unwrapPayload must run before readPayload; each tag is added to attributeList only after
       * its getter returns a value.
       */
      override fun read(reader: ClusterPayloadReader): Attributes {
        reader.unwrapPayload(id)

        val payloadReader = reader.readPayload()

        val attributeList = mutableListOf<UInt>()

        val generatedCommandList: List<UInt> =
          payloadReader.uint.getList(65528u, "GeneratedCommandList").also {
            attributeList.add(65528u)
          }

        val acceptedCommandList: List<UInt> =
          payloadReader.uint.getList(65529u, "AcceptedCommandList").also {
            attributeList.add(65529u)
          }

        // The attribute list is built locally rather than read from the payload.
        attributeList.add(65531u)

        // A full read yields attributeList [65528, 65529, 65531, 65532, 65533], in ascending tag
        // order, because 65531 is added between 65529 and 65532.
        val featureMap: UInt = payloadReader.uint.get(65532u, "FeatureMap").also {
          attributeList.add(65532u)
        }

        val clusterRevision: UShort = payloadReader.ushort.get(65533u, "ClusterRevision").also {
          attributeList.add(65533u)
        }

        return AttributesImpl(generatedCommandList, acceptedCommandList, attributeList, featureMap, clusterRevision)
      }
    }

  }

  /**
   * The default attributeList names all five tags in the same order that read produces, while the
   * other defaults are empty lists and zeros.
   */
  open class AttributesImpl(
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = listOf(
      65528u,
      65529u,
      65531u,
      65532u,
      65533u,
    ),
    override val featureMap: UInt = 0u,
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    /**
     * Copies field references from any Attributes implementation; the lists themselves are shared,
     * not duplicated.
     */
    constructor(
      other: Attributes,
    ) : this(
      other.generatedCommandList,
      other.acceptedCommandList,
      other.attributeList,
      other.featureMap,
      other.clusterRevision,
    )

    /**
     * Any argument left out keeps this instance's current value, and the result is always a new
     * AttributesImpl.
     */
    fun copy(
      generatedCommandList: List<UInt> = this.generatedCommandList,
      acceptedCommandList: List<UInt> = this.acceptedCommandList,
      attributeList: List<UInt> = this.attributeList,
      featureMap: UInt = this.featureMap,
      clusterRevision: UShort = this.clusterRevision,
    ): AttributesImpl =
      AttributesImpl(generatedCommandList, acceptedCommandList, attributeList, featureMap, clusterRevision)

    /**
     * Accepts any Attributes, not just AttributesImpl, and compares the five fields in turn,
     * returning false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Attributes) return false

      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false

      return clusterRevision == other.clusterRevision
    }

    /**
     * Combines the same five fields that equals compares, using a multiplier of 31 starting from
     * 1, so equal values hash alike.
     */
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    override fun toString(): String = "ProxyDiscovery(generatedCommandList=$generatedCommandList, acceptedCommandList=$acceptedCommandList, attributeList=$attributeList, featureMap=$featureMap, clusterRevision=$clusterRevision)"

    companion object {
      /**
       * Lets callers reach the interface's adapter as AttributesImpl.Adapter.
       */
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
}
