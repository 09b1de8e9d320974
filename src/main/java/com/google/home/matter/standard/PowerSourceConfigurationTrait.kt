/*
 * Models the attribute set of the PowerSourceConfiguration cluster and converts it to and from
 * tagged cluster payloads. Attributes exposes each field by property and by numeric tag. Its
 * Adapter reads a payload for this cluster id into an AttributesImpl, rebuilding attributeList
 * from the fields it found. On write, attributeList can decide whether Sources is emitted at all.
 * AttributesImpl holds the values and gives value equality against any Attributes.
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

/**
 * Trait for the PowerSourceConfiguration cluster.
 */
public object PowerSourceConfigurationTrait {
  /**
   * Cluster id 0x002E; read and write both pass it to unwrapPayload and wrapPayload to tag the
   * payload.
   */
  public val id: ClusterId = ClusterId(
    id = 0x002EU,
    name = "PowerSourceConfiguration",
  )

  /**
   * Attributes of the PowerSourceConfiguration cluster.
   */
  public interface Attributes : ClusterStruct {
    /**
     * Power sources listed by this cluster, or null when not reported.
     */
    public val sources: List<UShort>?

    public val generatedCommandList: List<UInt>

    public val acceptedCommandList: List<UInt>

    public val attributeList: List<UInt>

    public val featureMap: UInt

    public val clusterRevision: UShort

    override val descriptor: StructDescriptor get() =
        PowerSourceConfiguration.Attribute.structDescriptor

    // Returns null for an unknown tag, so a null result cannot tell an unknown tag apart from
    // absent sources.
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      PowerSourceConfiguration.Attribute.sources.tag -> this.sources
      PowerSourceConfiguration.Attribute.generatedCommandList.tag -> this.generatedCommandList
      PowerSourceConfiguration.Attribute.acceptedCommandList.tag -> this.acceptedCommandList
      PowerSourceConfiguration.Attribute.attributeList.tag -> this.attributeList
      PowerSourceConfiguration.Attribute.featureMap.tag -> this.featureMap
      PowerSourceConfiguration.Attribute.clusterRevision.tag -> this.clusterRevision
      else -> null
    }

    public object Adapter : StructAdapter<Attributes> {
      override fun read(reader: ClusterPayloadReader): Attributes {
        // Must run before readPayload so that the reader is positioned inside this cluster's
        // payload.
        unwrapPayload(reader, id)
        val clusterPayload = reader.readPayload()
        // The attribute list is built from the fields found in the payload.
        val attributeList = mutableListOf<UInt>()
        // Sources is the only optional field; every other field below is read as required.
        val sourcesValue = clusterPayload.ushort.getOptionalNullableList(
          tag = 0U,
          name = "Sources",
        )
        // Tag 0 is listed only when Sources is present with a non-null value, so an explicit null
        // leaves it out.
        if (sourcesValue.isPresent && sourcesValue.value != null) {
          attributeList.add(0U)
        }
        val sources: List<UShort>?
        sources = sourcesValue.getOrNull()

        // The fixed tags 65528 through 65533 are each appended right after their field is read,
        // keeping attributeList in ascending tag order.
        val generatedCommandList: List<UInt> = clusterPayload.uint.getList(
          tag = 65528U,
          name = "GeneratedCommandList",
        )
        attributeList.add(65528U)
        val acceptedCommandList: List<UInt> = clusterPayload.uint.getList(
          tag = 65529U,
          name = "AcceptedCommandList",
        )
        attributeList.add(65529U)
        // Tag 65531 is the attribute list itself; it is added without reading that field from the
        // payload, so any list the payload carried is replaced by the derived one.
        attributeList.add(65531U)
        val featureMap: UInt = clusterPayload.uint.get(
          tag = 65532U,
          name = "FeatureMap",
        )
        attributeList.add(65532U)
        val clusterRevision: UShort = clusterPayload.ushort.get(
          tag = 65533U,
          name = "ClusterRevision",
        )
        attributeList.add(65533U)
        // Example: a payload without Sources yields attributeList [65528, 65529, 65531, 65532,
        // 65533] and null sources.
        return AttributesImpl(sources, generatedCommandList, acceptedCommandList, attributeList, featureMap, clusterRevision)
      }

      override fun write(writer: ClusterPayloadWriter, `value`: Attributes) {
        wrapPayload(writer, id)
        // Under strict validation, Sources is written only when tag 0 is in attributeList. Read
        // output from a payload without Sources round-trips without tag 0; otherwise tag 0 is
        // always written.
        if(!writer.strictOperationValidation || 0U in value.attributeList) {
          writer.ushort.writeList(0U, value.sources)
        }
        writer.uint.writeList(65528U, value.generatedCommandList)
        writer.uint.writeList(65529U, value.acceptedCommandList)
        // The stored attributeList is written as given. It is not recomputed from the fields being
        // written.
        writer.uint.writeList(65531U, value.attributeList)
        writer.uint.write(65532U, value.featureMap)
        writer.ushort.write(65533U, value.clusterRevision)
      }
    }
  }

  /**
   * By default, attributeList includes tag 0 even though sources defaults to null.
   */
  public open class AttributesImpl(
    /**
     * Power sources listed by this cluster, or null when not reported.
     */
    override val sources: List<UShort>? = null,
    override val generatedCommandList: List<UInt> = listOf(),
    override val acceptedCommandList: List<UInt> = listOf(),
    override val attributeList: List<UInt> = listOf(0U, 65528U, 65529U, 65531U, 65532U, 65533U),
    override val featureMap: UInt = 0U,
    override val clusterRevision: UShort = 0U,
  ) : Attributes {
    /**
     * Copies the values of another [Attributes].
     */
    public constructor(other: Attributes) : this(other.sources,
        other.generatedCommandList,
        other.acceptedCommandList,
        other.attributeList,
        other.featureMap,
        other.clusterRevision)

    public fun copy(
      sources: List<UShort>? = this.sources,
      generatedCommandList: List<UInt> = this.generatedCommandList,
      acceptedCommandList: List<UInt> = this.acceptedCommandList,
      attributeList: List<UInt> = this.attributeList,
      featureMap: UInt = this.featureMap,
      clusterRevision: UShort = this.clusterRevision,
    ): AttributesImpl = AttributesImpl(sources, generatedCommandList, acceptedCommandList, attributeList,
        featureMap, clusterRevision)

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Accepts any Attributes implementation, not only AttributesImpl, and compares all six
      // fields.
      if (other !is Attributes) return false
      if (sources != other.sources) return false
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      return clusterRevision == other.clusterRevision
    }

    /**
     * Combines the same six fields that equals compares, using 31 as the multiplier and 0 for null
     * sources.
     */
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (sources?.hashCode() ?: 0)
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    override fun toString(): String =
        "PowerSourceConfiguration(sources=$sources, generatedCommandList=$generatedCommandList, " +
        "acceptedCommandList=$acceptedCommandList, attributeList=$attributeList, " +
        "featureMap=$featureMap, clusterRevision=$clusterRevision)"

    /**
     * Exposes the interface's Adapter so callers can reach it from the implementation class too.
     */
    public companion object {
      public val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
}
