/*
 * Models the WakeOnLan cluster's attributes (cluster id 0x503) and converts them to and from
 * cluster payloads. The Attributes interface exposes each attribute and maps tag ids to values for
 * generic struct access. Its Adapter companion reads a payload into an AttributesImpl and writes
 * any Attributes back out. On read, the adapter records in attributeList which attributes were
 * actually present. On write under strict validation, that list decides whether the two optional
 * address fields are emitted. AttributesImpl holds the values and compares its byte array by
 * content.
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

object WakeOnLanTrait {
  val id: ClusterId = ClusterId(
    id = 0x503u,
    name = "WakeOnLan",
  )

  interface Attributes : ClusterStruct {
    val macAddress: String?

    val linkLocalAddress: ByteArray?

    val generatedCommandList: List<UInt>

    val acceptedCommandList: List<UInt>

    val attributeList: List<UInt>

    val featureMap: UInt

    val clusterRevision: UShort

    // Maps a field tag to its property value. An unknown tag returns null rather than failing, so
    // a caller cannot tell an unknown tag from an attribute whose value is null.
    override fun getFieldValueById(tagId: UInt): Any? =
      when (tagId) {
        WakeOnLan.Attribute.macAddress.tag -> macAddress
        WakeOnLan.Attribute.linkLocalAddress.tag -> linkLocalAddress
        WakeOnLan.Attribute.generatedCommandList.tag -> generatedCommandList
        WakeOnLan.Attribute.acceptedCommandList.tag -> acceptedCommandList
        WakeOnLan.Attribute.attributeList.tag -> attributeList
        WakeOnLan.Attribute.featureMap.tag -> featureMap
        WakeOnLan.Attribute.clusterRevision.tag -> clusterRevision
        else -> null
      }

    override val descriptor: StructDescriptor
      get() = WakeOnLan.Attribute.structDescriptor

    companion object Adapter : StructAdapter<Attributes> {
      override fun read(
        reader: ClusterPayloadReader,
      ): Attributes {
        // Unwraps with this cluster's id before readPayload, mirroring wrapPayload in write.
        reader.unwrapPayload(id)
        val payload = reader.readPayload()
        // Collects the ids of the attributes found in the payload.
        val attributeList = mutableListOf<UInt>()
        // The two address fields are optional and nullable. Their ids go into attributeList only
        // when the field is present with a non-null value, so a MacAddress that is present but
        // null leaves 0 out of the list, and write under strict validation then skips it.
        val macAddress = payload.string.getOptionalNullable(0u, "MacAddress").also {
          if (it.isPresent && it.value != null) attributeList.add(0u)
        }.getOrNull()
        val linkLocalAddress = payload.bytearray.getOptionalNullable(1u, "LinkLocalAddress").also {
          if (it.isPresent && it.value != null) attributeList.add(1u)
        }.getOrNull()
        // The global list attributes are always recorded, whatever their contents.
        val generatedCommandList = payload.uint.getList(65528u, "GeneratedCommandList").also {
          attributeList.add(65528u)
        }
        val acceptedCommandList = payload.uint.getList(65529u, "AcceptedCommandList").also {
          attributeList.add(65529u)
        }
        // 65531 is attributeList itself. It is not read from the payload but rebuilt here in
        // ascending id order. For example, a payload with only MacAddress set yields [0, 65528,
        // 65529, 65531, 65532, 65533].
        attributeList.add(65531u)
        val featureMap = payload.uint.get(65532u, "FeatureMap").also {
          attributeList.add(65532u)
        }
        val clusterRevision = payload.ushort.get(65533u, "ClusterRevision").also {
          attributeList.add(65533u)
        }
        return AttributesImpl(
          macAddress = macAddress,
          linkLocalAddress = linkLocalAddress,
          generatedCommandList = generatedCommandList,
          acceptedCommandList = acceptedCommandList,
          attributeList = attributeList,
          featureMap = featureMap,
          clusterRevision = clusterRevision,
        )
      }

      override fun write(
        writer: ClusterPayloadWriter,
        value: Attributes,
      ) {
        writer.wrapPayload(id)
        // Without strict validation both optional fields are written, possibly as null. With it,
        // each is written only if its id is in attributeList, so an attributeList lacking 1u omits
        // LinkLocalAddress.
        if (!writer.strictOperationValidation || 0u in value.attributeList) {
          writer.string.write(0u, value.macAddress)
        }
        if (!writer.strictOperationValidation || 1u in value.attributeList) {
          writer.bytearray.write(1u, value.linkLocalAddress)
        }
        writer.uint.writeList(65528u, value.generatedCommandList)
        writer.uint.writeList(65529u, value.acceptedCommandList)
        // The caller's attributeList is written as given rather than recomputed, while a later
        // read rebuilds it from the fields actually present.
        writer.uint.writeList(65531u, value.attributeList)
        writer.uint.write(65532u, value.featureMap)
        writer.ushort.write(65533u, value.clusterRevision)
      }
    }
  }

  /**
   * The default attributeList names every attribute, so a default instance passes the
   * strict-validation checks in write for both optional fields.
   */
  open class AttributesImpl(
    override val macAddress: String? = null,
    override val linkLocalAddress: ByteArray? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = listOf<UInt>(0u, 1u, 65528u, 65529u, 65531u, 65532u, 65533u),
    override val featureMap: UInt = 0u,
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    /**
     * Builds from any Attributes implementation. The lists and the byte array are passed by
     * reference, not duplicated.
     */
    constructor(other: Attributes) :
      this(
      macAddress = other.macAddress,
      linkLocalAddress = other.linkLocalAddress,
      generatedCommandList = other.generatedCommandList,
      acceptedCommandList = other.acceptedCommandList,
      attributeList = other.attributeList,
      featureMap = other.featureMap,
      clusterRevision = other.clusterRevision,
      )

    /**
     * Works like a data-class copy: fields left unchanged, including the byte array, are shared
     * with this instance.
     */
    fun copy(
      macAddress: String? = this.macAddress,
      linkLocalAddress: ByteArray? = this.linkLocalAddress,
      generatedCommandList: List<UInt> = this.generatedCommandList,
      acceptedCommandList: List<UInt> = this.acceptedCommandList,
      attributeList: List<UInt> = this.attributeList,
      featureMap: UInt = this.featureMap,
      clusterRevision: UShort = this.clusterRevision,
    ): AttributesImpl =
      AttributesImpl(
        macAddress = macAddress,
        linkLocalAddress = linkLocalAddress,
        generatedCommandList = generatedCommandList,
        acceptedCommandList = acceptedCommandList,
        attributeList = attributeList,
        featureMap = featureMap,
        clusterRevision = clusterRevision,
      )

    /**
     * Compares against any Attributes implementation, not only AttributesImpl, field by field.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is Attributes) {
        return false
      }
      if (macAddress != other.macAddress) {
        return false
      }
      // ByteArray equality is by identity, so contentEquals is used instead; it treats two nulls
      // as equal.
      if (!linkLocalAddress.contentEquals(other.linkLocalAddress)) {
        return false
      }
      if (generatedCommandList != other.generatedCommandList) {
        return false
      }
      if (acceptedCommandList != other.acceptedCommandList) {
        return false
      }
      if (attributeList != other.attributeList) {
        return false
      }
      if (featureMap != other.featureMap) {
        return false
      }
      return clusterRevision == other.clusterRevision
    }

    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (macAddress?.hashCode() ?: 0)
      // contentHashCode keeps the hash consistent with the content-based equals and yields 0 for
      // null.
      result = 31 * result + linkLocalAddress.contentHashCode()
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    override fun toString(): String =
      "WakeOnLan(macAddress=$macAddress" +
        ", linkLocalAddress=$linkLocalAddress" +
        ", generatedCommandList=$generatedCommandList" +
        ", acceptedCommandList=$acceptedCommandList" +
        ", attributeList=$attributeList" +
        ", featureMap=$featureMap" +
        ", clusterRevision=$clusterRevision" +
        ")"

    companion object {
      /**
       * Exposes the Attributes Adapter for serializing instances.
       */
      val adapter = Attributes
    }
  }

}
