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
 * Cluster 28 is the id that both Adapter.read and Adapter.write pass when they unwrap or wrap the
 * payload, so the two must stay in step.
 */
public object PulseWidthModulationTrait {
  public val id: ClusterId = ClusterId(
      id = 28u,
      name = "PulseWidthModulation",
  )

  /**
   * Holds only the global attributes (ids 65528 to 65533). No cluster-specific fields are
   * declared.
   */
  public interface Attributes : ClusterStruct {
    override val descriptor: StructDescriptor
      get() = PulseWidthModulation.Attribute.structDescriptor

    /**
     * Indicates a list of the command identifiers supported by the cluster as generated
     * (i.e. command responses). Command responses represent functionality implicitly
     * requested by clients and therefore do not have an associated Feature flag;
     * as such, they are leveraged by clients as indicators for the presence of
     * optional functionality, such as dependencies for Cluster Scene Lists or
     * attribute reporting intervals (SetResponse implying availability of
     * read, write, and subscribe), as well as indictors for possible cluster
     * data or functionality access. Vendor specific command responses SHALL NOT
     * be included in this list. The GeneratedCommandList is derived from the
     * command conformance rules and the union of all conditional generated
     * commands.
     *
     */
    public val generatedCommandList: List<UInt>

    /**
     * Indicates a list of the command identifiers supported by the cluster as accepted
     * (i.e. the server parses and processes the command). Things the client needs to know
     * about the cluster instance include the input and output clusters, the output for input
     * clusters (which includes attribute data as well as which events can be generated), etc.
     * Vendor specific command identifiers SHALL NOT be included in this list. Note, the
     * AcceptedCommandList is derived from the command conformance rules and the union
     * of all conditional accepted commands.
     *
     */
    public val acceptedCommandList: List<UInt>

    /**
     * Indicates a list of the attribute identifiers supported by this cluster instance.
     * Vendor specific attribute identifiers SHALL NOT be included in this list. The
     * AttributeList is derived from the attribute conformance rules and the union of all
     * conditional attributes (e.g. attribute conditionally mandatory if and only if a
     * particular feature is supported).
     *
     */
    public val attributeList: List<UInt>

    /**
     * Indicates a list of the features supported by this cluster instance.
     * The value of this field is equal to the union of all mandatory and
     * dependency_satisified conditional mandatory features defined by the specification
     * for this cluster.
     *
     */
    public val featureMap: UInt

    /**
     * ClusterRevision indicates the revision number for this cluster,
     * and provides enough information to distinguish between different
     * released versions of the cluster specification
     *
     */
    public val clusterRevision: UShort

    // Converts Attributes to and from a cluster payload. Fields are written in ascending id order,
    // and read back in that same order.
    public object Adapter : StructAdapter<Attributes> {
      override fun read(`reader`: ClusterPayloadReader): Attributes {
        // The payload is unwrapped with this cluster's id before any field is read, matching the
        // wrapPayload call in write.
        `reader`.unwrapPayload(id)

        val payload = `reader`.readPayload()
        // The AttributeList is never read from the payload. It is rebuilt from the ids this method
        // handles, so a list that write put into a payload is replaced on the way back.
        val attributeList: MutableList<UInt> = mutableListOf()

        val generatedCommandList = payload.uint.getList(65528u, "GeneratedCommandList",
        )
        // Each id is recorded right after its field is read. The order 65528, 65529, 65531, 65532,
        // 65533 matches the default attributeList in AttributesImpl, so a read result equals a
        // default-built instance on that field.
        attributeList.add(65528u)

        val acceptedCommandList = payload.uint.getList(65529u, "AcceptedCommandList",
        )
        attributeList.add(65529u)
        // 65531 is the AttributeList itself. It is listed without a read, since its value is the
        // list being built here.
        attributeList.add(65531u)

        val featureMap = payload.uint[65532u, "FeatureMap"]
        attributeList.add(65532u)

        val clusterRevision = payload.ushort[65533u, "ClusterRevision"]
        attributeList.add(65533u)

        return AttributesImpl(
            generatedCommandList = generatedCommandList,
            acceptedCommandList = acceptedCommandList,
            attributeList = attributeList,
            featureMap = featureMap,
            clusterRevision = clusterRevision,
        )
      }

      override fun write(`writer`: ClusterPayloadWriter, `value`: Attributes) {
        `writer`.wrapPayload(id)

        `writer`.uint.writeList(65528u, value.generatedCommandList,
        )
        `writer`.uint.writeList(65529u, value.acceptedCommandList,
        )
        // The caller's attributeList is written as given. It is not checked against the ids
        // written beside it.
        `writer`.uint.writeList(65531u, value.attributeList,
        )
        `writer`.uint.write(65532u, value.featureMap,
        )
        `writer`.ushort.write(65533u, value.clusterRevision,
        )
      }
    }

    // Maps a tag to its field. An unknown tag gives null rather than an error.
    public override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      PulseWidthModulation.Attribute.generatedCommandList.tag -> generatedCommandList
      PulseWidthModulation.Attribute.acceptedCommandList.tag -> acceptedCommandList
      PulseWidthModulation.Attribute.attributeList.tag -> attributeList
      PulseWidthModulation.Attribute.featureMap.tag -> featureMap
      PulseWidthModulation.Attribute.clusterRevision.tag -> clusterRevision
      else -> null
    }
  }

  /**
   * Defaults give empty command lists, the five global attribute ids, and a featureMap and
   * clusterRevision of 0.
   */
  public open class AttributesImpl(
    /**
     * Indicates a list of the command identifiers supported by the cluster as generated
     * (i.e. command responses). Command responses represent functionality implicitly
     * requested by clients and therefore do not have an associated Feature flag;
     * as such, they are leveraged by clients as indicators for the presence of
     * optional functionality, such as dependencies for Cluster Scene Lists or
     * attribute reporting intervals (SetResponse implying availability of
     * read, write, and subscribe), as well as indictors for possible cluster
     * data or functionality access. Vendor specific command responses SHALL NOT
     * be included in this list. The GeneratedCommandList is derived from the
     * command conformance rules and the union of all conditional generated
     * commands.
     *
     */
    override val generatedCommandList: List<UInt> = listOf(),
    /**
     * Indicates a list of the command identifiers supported by the cluster as accepted
     * (i.e. the server parses and processes the command). Things the client needs to know
     * about the cluster instance include the input and output clusters, the output for input
     * clusters (which includes attribute data as well as which events can be generated), etc.
     * Vendor specific command identifiers SHALL NOT be included in this list. Note, the
     * AcceptedCommandList is derived from the command conformance rules and the union
     * of all conditional accepted commands.
     *
     */
    override val acceptedCommandList: List<UInt> = listOf(),
    /**
     * Indicates a list of the attribute identifiers supported by this cluster instance.
     * Vendor specific attribute identifiers SHALL NOT be included in this list. The
     * AttributeList is derived from the attribute conformance rules and the union of all
     * conditional attributes (e.g. attribute conditionally mandatory if and only if a
     * particular feature is supported).
     *
     */
    override val attributeList: List<UInt> = listOf(
        65528.toUInt(),
        65529.toUInt(),
        65531.toUInt(),
        65532.toUInt(),
        65533.toUInt(),
    ),
    /**
     * Indicates a list of the features supported by this cluster instance.
     * The value of this field is equal to the union of all mandatory and
     * dependency_satisified conditional mandatory features defined by the specification
     * for this cluster.
     *
     */
    override val featureMap: UInt = 0u,
    /**
     * ClusterRevision indicates the revision number for this cluster,
     * and provides enough information to distinguish between different
     * released versions of the cluster specification
     *
     */
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    /**
     * Takes field values from any Attributes implementation. The lists are shared, not duplicated.
     */
    public constructor(other: Attributes) : this(
        generatedCommandList = other.generatedCommandList,
        acceptedCommandList = other.acceptedCommandList,
        attributeList = other.attributeList,
        featureMap = other.featureMap,
        clusterRevision = other.clusterRevision,
    )

    /**
     * Any argument left out keeps this instance's value. For example, copy(featureMap = 1u)
     * changes only featureMap.
     */
    public fun copy(
      generatedCommandList: List<UInt> = this.generatedCommandList,
      acceptedCommandList: List<UInt> = this.acceptedCommandList,
      attributeList: List<UInt> = this.attributeList,
      featureMap: UInt = this.featureMap,
      clusterRevision: UShort = this.clusterRevision,
    ): AttributesImpl = AttributesImpl(
        generatedCommandList = generatedCommandList,
        acceptedCommandList = acceptedCommandList,
        attributeList = attributeList,
        featureMap = featureMap,
        clusterRevision = clusterRevision,
    )

    // Equal to any Attributes with the same field values, not only to AttributesImpl.
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Any Attributes can compare equal here, not only AttributesImpl. For that to be symmetric,
      // other implementations need the same field-wise equals.
      if (other !is Attributes) return false
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      return clusterRevision == other.clusterRevision
    }

    /**
     * Combines the same five fields that equals compares, in the same order, so equal objects hash
     * alike. Starting at 1 with factor 31, an instance with all fields hashing to 0 gives 31^5.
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
        "PulseWidthModulation(generatedCommandList=$generatedCommandList, " +
            "acceptedCommandList=$acceptedCommandList, attributeList=$attributeList, " +
            "featureMap=$featureMap, clusterRevision=$clusterRevision)"

    public companion object {
      /**
       * Lets callers reach the adapter as AttributesImpl.Adapter. It is the same object as
       * Attributes.Adapter.
       */
      public val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
}
