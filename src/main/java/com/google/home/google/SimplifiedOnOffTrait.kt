/*
 * Describes a cluster with a single optional on/off enum attribute plus five fixed bookkeeping
 * attributes, and converts it to and from cluster payloads. Attributes.Adapter.read unwraps a
 * payload under id, reads each field in tag order and rebuilds attributeList from what it found,
 * returning an AttributesImpl. Adapter.write wraps under the same id and emits the fields,
 * skipping onOff only when strict validation is on and the value's attributeList lacks tag 1.
 * OnOffEnum supplies the enum adapter that both directions use, and AttributesImpl holds the
 * values with copy, equality and hashing.
 */
package com.google.home.google

import com.google.home.matter.standard.EnumDescriptionFormat

import com.google.home.ClusterStruct
import com.google.home.EnumDescriptor
import com.google.home.EnumEntry
import com.google.home.StructDescriptor
import com.google.home.google.SimplifiedOnOff.Attribute
import com.google.home.matter.serialization.ClusterEnum
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.EnumAdapter
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.upperCamelToSnakeUpper
import com.google.home.matter.serialization.wrapPayload
import com.google.home.toEnumDescriptor

object SimplifiedOnOffTrait {
  /**
   * Passed to unwrapPayload and wrapPayload, so read and write only work on payloads under this
   * one cluster number.
   */
  val id = ClusterId(0x6006_FC50u, "SimplifiedOnOff")

  /** Specifies the set of states which the On/Off cluster may be in. */
  enum class OnOffEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(0x6006_FC50u).traitId,
    override val typeName: String = "OnOffEnum",
  ) : ClusterEnum {
    // Wire values run from 0 to 2, while UnknownValue sits at ULong.MAX_VALUE, well away from
    // them.
    Unspecified(0u),
    On(1u),
    Off(2u),
    UnknownValue(ULong.MAX_VALUE),
    ;

    fun toDescription(): String = EnumDescriptionFormat.format(this, "OnOffEnum".upperCamelToSnakeUpper())

    companion object {
      // Built from every entry, including UnknownValue, and shared by read and write for the onOff
      // field.
      val adapter = EnumAdapter(values())
      val enumDescriptor: EnumDescriptor =
        object : EnumDescriptor {
          override val name = "OnOffEnum"
          override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
        }
    }
  }

  /**
   * Attributes for SimplifiedOnOffTrait.
   *
   * @property onOff Indicates whether the device is currently on or off.
   */
  interface Attributes : ClusterStruct {
    override fun getFieldValueById(tagId: UInt): Any? =
      when (tagId) {
        Attribute.onOff.tag -> onOff
        Attribute.generatedCommandList.tag -> generatedCommandList
        Attribute.acceptedCommandList.tag -> acceptedCommandList
        Attribute.attributeList.tag -> attributeList
        Attribute.featureMap.tag -> featureMap
        Attribute.clusterRevision.tag -> clusterRevision
        else -> null
      }

    /**
     * Null both when the payload omits tag 1 and when it carries an explicit null.
     */
    val onOff: OnOffEnum?

    val generatedCommandList: List<UInt>

    val acceptedCommandList: List<UInt>

    val attributeList: List<UInt>

    val featureMap: UInt

    val clusterRevision: UShort

    override val descriptor: StructDescriptor
      get() = Attribute.structDescriptor

    companion object Adapter : StructAdapter<Attributes> {
      /**
       * unwrapPayload must run before readPayload. Each field appends its tag as it is read, so
       * the rebuilt list follows read order: 1, 65528, 65529, 65531, 65532, 65533.
       */
      override fun read(reader: ClusterPayloadReader): Attributes {
        reader.unwrapPayload(id)

        val payload = reader.readPayload()
        val attributeList = mutableListOf<UInt>()

        val onOff = payload
          .enum(OnOffEnum.adapter)
          .getOptionalNullable(1u, "OnOff")
          .apply {
            // Tag 1 is listed only for a present, non-null value, so a payload without onOff
            // yields [65528, 65529, 65531, 65532, 65533].
            if (isPresent && value != null) {
              attributeList.add(1u)
            }
          }
          .orNull
        // Required lists use getList rather than the optional reader, so their tags are always
        // appended.
        val generatedCommandList = payload
          .uint
          .getList(65528u, "GeneratedCommandList")
          .also { attributeList.add(65528u) }
        val acceptedCommandList = payload
          .uint
          .getList(65529u, "AcceptedCommandList")
          .also { attributeList.add(65529u) }
        // The attribute list is not read; it is rebuilt from the attributes that were present.
        attributeList.add(65531u)
        // Read with get rather than an optional reader, so this field and ClusterRevision must be
        // in the payload.
        val featureMap = payload
          .uint
          .get(65532u, "FeatureMap")
          .also { attributeList.add(65532u) }
        val clusterRevision = payload
          .ushort
          .get(65533u, "ClusterRevision")
          .also { attributeList.add(65533u) }
        // Arguments are positional and must match the constructor's parameter order.
        return AttributesImpl(
          onOff,
          generatedCommandList,
          acceptedCommandList,
          attributeList,
          featureMap,
          clusterRevision,
        )
      }

      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)

        // With strict validation off, onOff is written even when null. With it on, the value's own
        // attributeList decides, so a list without 1 drops the field.
        if (!writer.strictOperationValidation || value.attributeList.contains(1u)) {
          writer.enum(OnOffEnum.adapter).write(1u, value.onOff)
        }
        writer.uint.writeList(65528u, value.generatedCommandList)
        writer.uint.writeList(65529u, value.acceptedCommandList)
        // Writes the stored list unchanged, even though read discards it and rebuilds its own.
        writer.uint.writeList(65531u, value.attributeList)
        writer.uint.write(65532u, value.featureMap)
        writer.ushort.write(65533u, value.clusterRevision)
      }
    }
  }

  /**
   * See [Attributes].
   *
   * @property onOff See [Attributes.onOff]
   * @property generatedCommandList See [Attributes.generatedCommandList]
   * @property acceptedCommandList See [Attributes.acceptedCommandList]
   * @property attributeList See [Attributes.attributeList]
   * @property featureMap See [Attributes.featureMap]
   * @property clusterRevision See [Attributes.clusterRevision]
   */
  open class AttributesImpl(
    override val onOff: OnOffEnum? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = listOf(1u, 65528u, 65529u, 65531u, 65532u, 65533u),
    override val featureMap: UInt = 0u,
    override val clusterRevision: UShort = 0u,
  ) : Attributes {

    /**
     * Constructor to create a [AttributesImpl] that copies the data from the given [other].
     *
     * @param other See [AttributesImpl].
     */
    constructor(
      other: Attributes
    ) : this(
      onOff = other.onOff,
      generatedCommandList = other.generatedCommandList,
      acceptedCommandList = other.acceptedCommandList,
      attributeList = other.attributeList,
      featureMap = other.featureMap,
      clusterRevision = other.clusterRevision,
    )

    /**
     * Any argument not given keeps this instance's value, and lists are passed on by reference,
     * not duplicated.
     */
    fun copy(
      onOff: OnOffEnum? = this.onOff,
      generatedCommandList: List<UInt> = this.generatedCommandList,
      acceptedCommandList: List<UInt> = this.acceptedCommandList,
      attributeList: List<UInt> = this.attributeList,
      featureMap: UInt = this.featureMap,
      clusterRevision: UShort = this.clusterRevision,
    ): AttributesImpl =
      AttributesImpl(
        onOff,
        generatedCommandList,
        acceptedCommandList,
        attributeList,
        featureMap,
        clusterRevision,
      )

    /**
     * Accepts any Attributes implementation, not only AttributesImpl, and compares all six fields,
     * including attributeList order.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Attributes) return false
      if (onOff != other.onOff) return false
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      return clusterRevision == other.clusterRevision
    }

    override fun hashCode(): Int {
      var result = 1
      // A null onOff adds 0, keeping the hash consistent with equals, which treats two nulls as
      // equal.
      result = 31 * result + (onOff?.hashCode() ?: 0)
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    override fun toString(): String =
      "SimplifiedOnOff(onOff=$onOff, generatedCommandList=$generatedCommandList, " +
        "acceptedCommandList=$acceptedCommandList, attributeList=$attributeList, " +
        "featureMap=$featureMap, clusterRevision=$clusterRevision)"

    companion object {
      /**
       * Exposes the same adapter as Attributes.Adapter, so both names read and write identically.
       */
      val adapter = SimplifiedOnOffTrait.Attributes.Adapter
    }
  }
}
