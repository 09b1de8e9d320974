package com.google.home.google

import com.google.home.ClusterStruct
import com.google.home.StructDescriptor
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload

/** The Cast Matter trait. */
object CastTrait {
  /** Unique identifier for the Cast trait. */
  val id = ClusterId(0x6006FC0Au, "Cast")

  /** Represents the attributes of the Cast trait. */
  interface Attributes : ClusterStruct {
    /** The attribute descriptor. */
    override val descriptor: StructDescriptor
      get() = Cast.Attribute.structDescriptor

    /** The list of generated command IDs. */
    val generatedCommandList: List<UInt>

    /** The list of accepted command IDs. */
    val acceptedCommandList: List<UInt>

    /** The list of attribute IDs present. */
    val attributeList: List<UInt>

    /** The feature map bitmap. */
    val featureMap: UInt

    /** The cluster revision. */
    val clusterRevision: UShort

    // Get any field by Tag ID
    override fun getFieldValueById(tagId: UInt): Any? {
      // A tag ID outside these five yields null rather than throwing.
      return when (tagId) {
        Cast.Attribute.generatedCommandList.tag -> generatedCommandList
        Cast.Attribute.acceptedCommandList.tag -> acceptedCommandList
        Cast.Attribute.attributeList.tag -> attributeList
        Cast.Attribute.featureMap.tag -> featureMap
        Cast.Attribute.clusterRevision.tag -> clusterRevision
        else -> null
      }
    }

    /** Serialization adapter for the Cast trait attributes. */
    object Adapter : StructAdapter<Attributes> {
      override fun read(reader: ClusterPayloadReader): Attributes {
        reader.unwrapPayload(CastTrait.id)
        val payload = reader.readPayload()
        // attributeList is not decoded from the payload. It is rebuilt from the fields read here,
        // in the order 0xFFF8, 0xFFF9, 0xFFFB, 0xFFFC, 0xFFFD, matching the AttributesImpl
        // default.
        val attributeIds = mutableListOf<UInt>()
        val generatedCommandList =
          payload.getUint().getList(0xFFF8u, "GeneratedCommandList").also {
            attributeIds.add(0xFFF8u)
          }

        val acceptedCommandList =
          payload.getUint().getList(0xFFF9u, "AcceptedCommandList").also {
            attributeIds.add(0xFFF9u)
          }

        // 0xFFFB is added without a read because the decoded result always carries attributeList
        // itself.
        attributeIds.add(0xFFFBu)

        val featureMap =
          payload.getUint().get(0xFFFCu, "FeatureMap").also {
            attributeIds.add(0xFFFCu)
          }

        val clusterRevision =
          payload.getUshort().get(0xFFFDu, "ClusterRevision").also {
            attributeIds.add(0xFFFDu)
          }

        return AttributesImpl(
          generatedCommandList = generatedCommandList,
          acceptedCommandList = acceptedCommandList,
          attributeList = attributeIds,
          featureMap = featureMap,
          clusterRevision = clusterRevision,
        )
      }

      /**
       * Every field is written, including attributeList at 0xFFFB, but read never reads 0xFFFB. A
       * write-then-read round trip therefore returns the five fixed IDs in place of any other
       * attributeList.
       */
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(CastTrait.id)

        writer.getUint().writeList(0xFFF8u, value.generatedCommandList)

        writer.getUint().writeList(0xFFF9u, value.acceptedCommandList)

        writer.getUint().writeList(0xFFFBu, value.attributeList)

        writer.getUint().write(0xFFFCu, value.featureMap)

        writer.getUshort().write(0xFFFDu, value.clusterRevision)
      }
    }
  }

  /**
   * Data class implementation of [Attributes] for the Cast trait.
   *
   * @property generatedCommandList The list of generated command IDs.
   * @property acceptedCommandList The list of accepted command IDs.
   * @property attributeList The list of attribute IDs present.
   * @property featureMap The feature map bitmap.
   * @property clusterRevision The cluster revision.
   */
  data class AttributesImpl(
    override val generatedCommandList: List<UInt> = listOf(),
    override val acceptedCommandList: List<UInt> = listOf(),
    override val attributeList: List<UInt> =
      listOf(
        0xFFF8u,
        0xFFF9u,
        0xFFFBu,
        0xFFFCu,
        0xFFFDu,
      ),
    override val featureMap: UInt = 0u,
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    /**
     * Turns any Attributes into this data class, so the field-wise equals, hashCode and toString
     * below apply to it.
     */
    constructor(
      other: Attributes
    ) : this(
      generatedCommandList = other.generatedCommandList,
      acceptedCommandList = other.acceptedCommandList,
      attributeList = other.attributeList,
      featureMap = other.featureMap,
      clusterRevision = other.clusterRevision,
    )

    /**
     * Any Attributes implementation can compare equal here, not only AttributesImpl, when all five
     * fields match.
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
     * Starts from 1 and folds in each field in declaration order as result = 31 * result + field
     * hash.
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

    override fun toString(): String =
      "Cast(generatedCommandList=$generatedCommandList, acceptedCommandList=$acceptedCommandList, attributeList=$attributeList, featureMap=$featureMap, clusterRevision=$clusterRevision)"

    companion object {
      /**
       * Gives AttributesImpl access to the single shared Attributes.Adapter object.
       */
      val adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
}
