/*
 * Models one cluster's attribute set as a value object and converts it to and from a tagged
 * cluster payload. The Attributes interface exposes each value and looks values up by tag. Its
 * Adapter reads a payload into an AttributesImpl, rebuilding attributeList from the optional
 * values that were actually present, and writes one back out. On write, attributeList and the
 * writer's strict-validation flag decide which optional tags are emitted. AttributesImpl stores
 * the values, supports copying, and compares by value against any Attributes implementation.
 */
package com.google.home.google

import com.google.home.ClusterStruct
import com.google.home.StructDescriptor
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.OptionalValue
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload

object LeafWetnessMeasurementTrait {

  interface Attributes : ClusterStruct {

    val measuredValue: UInt?

    val minMeasuredValue: UInt?

    val maxMeasuredValue: UInt?

    val tolerance: UInt?

    val generatedCommandList: List<UInt>

    val acceptedCommandList: List<UInt>

    val attributeList: List<UInt>

    val featureMap: UInt

    val clusterRevision: UShort

    /**
     * Matches tagId against each tag constant in LeafWetnessMeasurement.Attribute and returns the
     * matching property. An unknown tag returns null, so a caller can't tell it apart from a known
     * optional attribute whose value is null.
     */
    override fun getFieldValueById(tagId: UInt): Any? {
      when (tagId) {
        LeafWetnessMeasurement.Attribute.measuredValue.tag -> return measuredValue
        LeafWetnessMeasurement.Attribute.minMeasuredValue.tag -> return minMeasuredValue
        LeafWetnessMeasurement.Attribute.maxMeasuredValue.tag -> return maxMeasuredValue
        LeafWetnessMeasurement.Attribute.tolerance.tag -> return tolerance
        LeafWetnessMeasurement.Attribute.generatedCommandList.tag -> return generatedCommandList
        LeafWetnessMeasurement.Attribute.acceptedCommandList.tag -> return acceptedCommandList
        LeafWetnessMeasurement.Attribute.attributeList.tag -> return attributeList
        LeafWetnessMeasurement.Attribute.featureMap.tag -> return featureMap
        LeafWetnessMeasurement.Attribute.clusterRevision.tag -> return clusterRevision
        else -> return null
      }
    }

    override val descriptor: StructDescriptor
      get() = LeafWetnessMeasurement.Attribute.structDescriptor

    companion object {
      /**
       * Exposes the serializer as Attributes.adapter. AttributesImpl.adapter refers to this same
       * object, so both paths read and write identically.
       */
      val adapter = Adapter
    }

    object Adapter : StructAdapter<Attributes> {

      /**
       * Unwraps the payload with this cluster's id before reading any field, so tag numbers are
       * resolved inside this cluster's container. Fields are then read in ascending tag order.
       */
      override fun read(reader: ClusterPayloadReader): Attributes {
        val clusterId = id
        unwrapPayload(reader, clusterId)
        val container = reader.readPayload()
        // attributeList is never read from the payload. It is rebuilt here, in tag order, from
        // what the read finds, and stored as the instance's attributeList.
        val _attributeList = mutableListOf<UInt>()

        // LeafWetnessMeasurement.MeasuredValue
        val _measuredValueOptional: OptionalValue<UInt?> =
            container.uint.getOptionalNullable(0u, "MeasuredValue")
        // Both branches return the same orNull value; the branch only decides whether tag 0 is
        // recorded in attributeList. A tag that is present but null is treated like an absent one.
        // For example, if only tags 0 and 3 carry values, the list becomes [0, 3, 65528, 65529,
        // 65531, 65532, 65533].
        val _measuredValue =
            if (
                (_measuredValueOptional.isPresent && _measuredValueOptional.value != null)
            ) {
              _attributeList.add(0u)
              _measuredValueOptional.orNull
            } else {
              _measuredValueOptional.orNull
            }

        // LeafWetnessMeasurement.MinMeasuredValue
        val _minMeasuredValueOptional: OptionalValue<UInt?> =
            container.uint.getOptionalNullable(1u, "MinMeasuredValue")
        // Same rule as tag 0: tag 1 is listed only when it holds a non-null value.
        val _minMeasuredValue =
            if (
                (_minMeasuredValueOptional.isPresent && _minMeasuredValueOptional.value != null)
            ) {
              _attributeList.add(1u)
              _minMeasuredValueOptional.orNull
            } else {
              _minMeasuredValueOptional.orNull
            }

        // LeafWetnessMeasurement.MaxMeasuredValue
        val _maxMeasuredValueOptional: OptionalValue<UInt?> =
            container.uint.getOptionalNullable(2u, "MaxMeasuredValue")
        // Same rule for tag 2.
        val _maxMeasuredValue =
            if (
                (_maxMeasuredValueOptional.isPresent && _maxMeasuredValueOptional.value != null)
            ) {
              _attributeList.add(2u)
              _maxMeasuredValueOptional.orNull
            } else {
              _maxMeasuredValueOptional.orNull
            }

        // LeafWetnessMeasurement.Tolerance
        val _toleranceOptional: OptionalValue<UInt?> =
            container.uint.getOptionalNullable(3u, "Tolerance")
        // Same rule for tag 3.
        val _tolerance =
            if (
                (_toleranceOptional.isPresent && _toleranceOptional.value != null)
            ) {
              _attributeList.add(3u)
              _toleranceOptional.orNull
            } else {
              _toleranceOptional.orNull
            }

        // LeafWetnessMeasurement.GeneratedCommandList
        val _generatedCommandList: List<UInt> =
            container.uint.getList(65528u, "GeneratedCommandList")
        // The command lists are recorded unconditionally, whatever getList returned.
        _attributeList.add(65528u)

        // LeafWetnessMeasurement.AcceptedCommandList
        val _acceptedCommandList: List<UInt> =
            container.uint.getList(65529u, "AcceptedCommandList")
        _attributeList.add(65529u)

        // LeafWetnessMeasurement.AttributeList
        _attributeList.add(65531u)

        // LeafWetnessMeasurement.FeatureMap
        val _featureMap: UInt = container.uint.get(65532u, "FeatureMap")!!
        // If get returns null for FeatureMap, the !! throws a NullPointerException and the whole
        // read fails. ClusterRevision below behaves the same way.
        _attributeList.add(65532u)

        // LeafWetnessMeasurement.ClusterRevision
        val _clusterRevision: UShort = container.ushort.get(65533u, "ClusterRevision")!!
        _attributeList.add(65533u)
        // The built list is passed as a MutableList typed as List<UInt>, so the result's
        // attributeList reflects exactly the order of the add calls above.
        return AttributesImpl(
            measuredValue = _measuredValue,
            minMeasuredValue = _minMeasuredValue,
            maxMeasuredValue = _maxMeasuredValue,
            tolerance = _tolerance,
            generatedCommandList = _generatedCommandList,
            acceptedCommandList = _acceptedCommandList,
            attributeList = _attributeList,
            featureMap = _featureMap,
            clusterRevision = _clusterRevision,
        )
      }

      /**
       * Wraps with the cluster id first, mirroring read. Each optional field is written when
       * strict validation is off, or when its tag appears in value.attributeList. Example:
       * attributeList [1, 65528, 65529, 65531, 65532, 65533] with strict validation writes only
       * tag 1 of tags 0 to 3. The five trailing fields are always written, and attributeList is
       * written as given, not recomputed.
       */
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        val clusterId = id
        wrapPayload(writer, clusterId)

        // LeafWetnessMeasurement.MeasuredValue
        if (!writer.strictOperationValidation || value.attributeList.contains(0u)) {
          // Writes the value even when it is null; the gate above only checks attributeList, not
          // nullness.
          writer.uint.write(0u, value.measuredValue)
        }

        // LeafWetnessMeasurement.MinMeasuredValue
        if (!writer.strictOperationValidation || value.attributeList.contains(1u)) {
          writer.uint.write(1u, value.minMeasuredValue)
        }

        // LeafWetnessMeasurement.MaxMeasuredValue
        if (!writer.strictOperationValidation || value.attributeList.contains(2u)) {
          writer.uint.write(2u, value.maxMeasuredValue)
        }

        // LeafWetnessMeasurement.Tolerance
        if (!writer.strictOperationValidation || value.attributeList.contains(3u)) {
          writer.uint.write(3u, value.tolerance)
        }

        // LeafWetnessMeasurement.GeneratedCommandList
        writer.uint.writeList(65528u, value.generatedCommandList)

        // LeafWetnessMeasurement.AcceptedCommandList
        writer.uint.writeList(65529u, value.acceptedCommandList)

        // LeafWetnessMeasurement.AttributeList
        writer.uint.writeList(65531u, value.attributeList)

        // LeafWetnessMeasurement.FeatureMap
        writer.uint.write(65532u, value.featureMap)

        // LeafWetnessMeasurement.ClusterRevision
        writer.ushort.write(65533u, value.clusterRevision)
      }
    }
  }
  /**
   * The default attributeList names all nine tags even though the four optional values default to
   * null. Writing a default instance under strict validation therefore still emits tags 0 to 3,
   * with null values.
   */
  open class AttributesImpl(
      override val measuredValue: UInt? = null,
      override val minMeasuredValue: UInt? = null,
      override val maxMeasuredValue: UInt? = null,
      override val tolerance: UInt? = null,
      override val generatedCommandList: List<UInt> = emptyList(),
      override val acceptedCommandList: List<UInt> = emptyList(),
      override val attributeList: List<UInt> =
          listOf(0u, 1u, 2u, 3u, 65528u, 65529u, 65531u, 65532u, 65533u),
      override val featureMap: UInt = 0u,
      override val clusterRevision: UShort = 0.toUShort(),
  ) : Attributes {
    /**
     * Passes each value of other through unchanged, including the list references. Building from
     * another Attributes yields an instance whose equals matches it field by field.
     */
    constructor(
        other: Attributes
    ) : this(
        measuredValue = other.measuredValue,
        minMeasuredValue = other.minMeasuredValue,
        maxMeasuredValue = other.maxMeasuredValue,
        tolerance = other.tolerance,
        generatedCommandList = other.generatedCommandList,
        acceptedCommandList = other.acceptedCommandList,
        attributeList = other.attributeList,
        featureMap = other.featureMap,
        clusterRevision = other.clusterRevision,
    )

    companion object {
      // Points at the Adapter defined in Attributes.
      val adapter = Attributes.adapter
    }

    /**
     * Any argument left out keeps this instance's current value; the result is a new
     * AttributesImpl, and this one is not modified.
     */
    fun copy(
        measuredValue: UInt? = this.measuredValue,
        minMeasuredValue: UInt? = this.minMeasuredValue,
        maxMeasuredValue: UInt? = this.maxMeasuredValue,
        tolerance: UInt? = this.tolerance,
        generatedCommandList: List<UInt> = this.generatedCommandList,
        acceptedCommandList: List<UInt> = this.acceptedCommandList,
        attributeList: List<UInt> = this.attributeList,
        featureMap: UInt = this.featureMap,
        clusterRevision: UShort = this.clusterRevision,
    ): AttributesImpl =
        AttributesImpl(
            measuredValue,
            minMeasuredValue,
            maxMeasuredValue,
            tolerance,
            generatedCommandList,
            acceptedCommandList,
            attributeList,
            featureMap,
            clusterRevision,
        )

    // Equal to any Attributes with the same values, not only to other AttributesImpl instances.
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Attributes) return false
      if (measuredValue != other.measuredValue) return false
      if (minMeasuredValue != other.minMeasuredValue) return false
      if (maxMeasuredValue != other.maxMeasuredValue) return false
      if (tolerance != other.tolerance) return false
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      // Lists compare in order, so two instances listing the same tags in a different order are
      // not equal.
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      return clusterRevision == other.clusterRevision
    }

    /**
     * Folds each field in with a multiplier of 31, starting from 1, with a null optional
     * contributing 0. It covers the same fields, in the same order, that equals compares.
     */
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (measuredValue?.hashCode() ?: 0)
      result = 31 * result + (minMeasuredValue?.hashCode() ?: 0)
      result = 31 * result + (maxMeasuredValue?.hashCode() ?: 0)
      result = 31 * result + (tolerance?.hashCode() ?: 0)
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    /**
     * Prints null optionals as "null" and lists in their standard bracketed form, all under the
     * LeafWetnessMeasurement label.
     */
    override fun toString(): String =
        buildString {
              append("LeafWetnessMeasurement(measuredValue=")
              append(measuredValue)
              append(", minMeasuredValue=")
              append(minMeasuredValue)
              append(", maxMeasuredValue=")
              append(maxMeasuredValue)
              append(", tolerance=")
              append(tolerance)
              append(", generatedCommandList=")
              append(generatedCommandList)
              append(", acceptedCommandList=")
              append(acceptedCommandList)
              append(", attributeList=")
              append(attributeList)
              append(", featureMap=")
              append(featureMap)
              append(", clusterRevision=")
              append(clusterRevision)
              append(")")
            }
            .toString()
  }

  /**
   * The cluster id used by both read and write to unwrap and wrap payloads. A payload wrapped
   * under a different id is not read as this cluster.
   */
  val id: ClusterId = ClusterId(1611070522u, "LeafWetnessMeasurement")
}
