/*
 * Describes one cluster's attribute set as a struct and converts it to and from cluster payloads.
 * The Attributes interface exposes six fields and maps numeric tags to them. Its Adapter reads a
 * payload into an AttributesImpl, rebuilding attributeList from the fields it finds, and writes
 * any Attributes back under the same tags. AttributesImpl holds the values and adds copy, value
 * equality and a readable string, and its companion hands out the same Adapter.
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

object SharedTrait {
  /**
   * Cluster id that the adapter wraps every payload in and unwraps from, so read and write must
   * agree on it.
   */
  val id: ClusterId = ClusterId(id = 0x6006_fc26U, name = "Shared")

  interface Attributes : ClusterStruct {
    companion object {
      val Adapter: Adapter get() = Attributes.Adapter
    }

    override val descriptor: StructDescriptor
      get() = Shared.Attribute.structDescriptor

    val deviceCanBeShared: Boolean?

    val generatedCommandList: List<UInt>

    val acceptedCommandList: List<UInt>

    val attributeList: List<UInt>

    val featureMap: UInt

    val clusterRevision: UShort

    // Resolves a field by its tag from Shared.Attribute; an unknown tag yields null, which callers
    // cannot tell apart from a deviceCanBeShared that is null.
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        Shared.Attribute.deviceCanBeShared.tag -> this.deviceCanBeShared
        Shared.Attribute.generatedCommandList.tag -> this.generatedCommandList
        Shared.Attribute.acceptedCommandList.tag -> this.acceptedCommandList
        Shared.Attribute.attributeList.tag -> this.attributeList
        Shared.Attribute.featureMap.tag -> this.featureMap
        Shared.Attribute.clusterRevision.tag -> this.clusterRevision
        else -> null
      }

    object Adapter : StructAdapter<Attributes> {
      /**
       * The cluster id is unwrapped before any field is read; tags are then read in ascending
       * order, and each tag is appended to the local list as it is read.
       */
      override fun read(reader: ClusterPayloadReader): Attributes = reader.run {
          unwrapPayload(SharedTrait.id)
          val payload = readPayload()
          // Tags of the attributes actually present in the payload
          val attributeList: MutableList<UInt> = mutableListOf()
          // Only tag 0 is optional: it counts as present only when the field exists and is
          // non-null, so a payload holding an explicit null leaves 0 out of attributeList.
          val deviceCanBeShared: Boolean? = payload.boolean.getOptionalNullable(0u, "DeviceCanBeShared")
            .also {
              if (it.isPresent && it.value != null) {
                attributeList.add(0u)
              }
            }.orNull
          val generatedCommandList: List<UInt> = payload.uint
            .getList(65528u, "GeneratedCommandList")
          attributeList.add(65528u)
          val acceptedCommandList: List<UInt> = payload.uint
            .getList(65529u, "AcceptedCommandList")
          attributeList.add(65529u)
          // This is the same mutable list, not a snapshot, so tags appended later (65532, 65533)
          // still end up in it; for a payload without tag 0 the result is [65528, 65529, 65531,
          // 65532, 65533].
          val attributeListAttribute: List<UInt> = run {
            attributeList.add(65531u)
            attributeList
          }
          val featureMap: UInt = payload.uint.get(65532u, "FeatureMap")
          attributeList.add(65532u)
          val clusterRevision: UShort = payload.ushort.get(65533u, "ClusterRevision")
          attributeList.add(65533u)
          AttributesImpl(
            deviceCanBeShared = deviceCanBeShared,
            generatedCommandList = generatedCommandList,
            acceptedCommandList = acceptedCommandList,
            attributeList = attributeListAttribute,
            featureMap = featureMap,
            clusterRevision = clusterRevision
          )
      }
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        with(writer) {
          wrapPayload(SharedTrait.id)
          value.deviceCanBeShared.also {
            // With strictOperationValidation off, tag 0 is written whatever its value, null
            // included; with it on, it is written only if the value's attributeList lists 0, so an
            // object read without that field writes back without tag 0.
            if (!strictOperationValidation || value.attributeList.contains(0u)) {
              boolean.write(0u, it)
            }
          }
          uint.writeList(65528u, value.generatedCommandList)
          uint.writeList(65529u, value.acceptedCommandList)
          // Written as stored, not recomputed from which fields are set.
          uint.writeList(65531u, value.attributeList)
          uint.write(65532u, value.featureMap)
          ushort.write(65533u, value.clusterRevision)
        }
      }
    }
  }

  /**
   * The defaults form an empty attribute set whose attributeList still claims all six tags, tag 0
   * included.
   */
  open class AttributesImpl(
    override val deviceCanBeShared: Boolean? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = listOf(0u, 65528u, 65529u, 65531u, 65532u, 65533u),
    override val featureMap: UInt = 0u,
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    /**
     * Turns any other Attributes implementation into this class by taking its field values as they
     * are; the lists are not duplicated.
     */
    constructor(other: Attributes) : this(
      deviceCanBeShared = other.deviceCanBeShared,
      generatedCommandList = other.generatedCommandList,
      acceptedCommandList = other.acceptedCommandList,
      attributeList = other.attributeList,
      featureMap = other.featureMap,
      clusterRevision = other.clusterRevision,
    )

    fun copy(
      deviceCanBeShared: Boolean? = this.deviceCanBeShared,
      generatedCommandList: List<UInt> = this.generatedCommandList,
      acceptedCommandList: List<UInt> = this.acceptedCommandList,
      attributeList: List<UInt> = this.attributeList,
      featureMap: UInt = this.featureMap,
      clusterRevision: UShort = this.clusterRevision,
    ): AttributesImpl = AttributesImpl(
      deviceCanBeShared = deviceCanBeShared,
      generatedCommandList = generatedCommandList,
      acceptedCommandList = acceptedCommandList,
      attributeList = attributeList,
      featureMap = featureMap,
      clusterRevision = clusterRevision,
    )

    // Equal to any Attributes with the same values, not only to AttributesImpl
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Attributes) return false
      if (deviceCanBeShared != other.deviceCanBeShared) return false
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      return clusterRevision == other.clusterRevision
    }

    /**
     * Mixes the same six fields that equals compares, in the same order, starting from 1 with
     * multiplier 31; a null deviceCanBeShared counts as 0.
     */
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (deviceCanBeShared?.hashCode() ?: 0)
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    override fun toString(): String =
      "Shared(deviceCanBeShared=$deviceCanBeShared, generatedCommandList=$generatedCommandList, " +
        "acceptedCommandList=$acceptedCommandList, attributeList=$attributeList, " +
        "featureMap=$featureMap, clusterRevision=$clusterRevision)"

    /**
     * Lets callers reach the adapter as AttributesImpl.Adapter; it is the same object as
     * Attributes.Adapter.
     */
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
}
