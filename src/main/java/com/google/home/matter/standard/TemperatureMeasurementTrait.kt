/*
 * Models the attribute set of the Temperature Measurement cluster and converts it to and from
 * cluster payloads. The Attributes interface exposes nine values and maps tag ids to them for
 * generic struct access. Its Adapter reads a payload unwrapped under this cluster's id into an
 * AttributesImpl, building attributeList from the fields it finds. Writing reverses the path, and
 * under strict validation the optional fields are filtered by that list. AttributesImpl is the
 * immutable value holder with copy, equality and hashing, and both companion objects expose the
 * same Adapter.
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

/** Temperature Measurement */
object TemperatureMeasurementTrait {

  /**
   * The adapter wraps and unwraps payloads under this id, so reads and writes of this struct are
   * bound to this one cluster.
   */
  val id = ClusterId(0x0402.toUInt(), "TemperatureMeasurement")

  interface Attributes : ClusterStruct {
    val measuredValue: Short?
    val minMeasuredValue: Short?
    val maxMeasuredValue: Short?
    val tolerance: UShort?
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: UInt
    val clusterRevision: UShort

    override val descriptor: StructDescriptor
      get() = TemperatureMeasurement.Attribute.structDescriptor

    // Returns the value stored under a tag known to TemperatureMeasurement.Attribute, or null for
    // any other tag, so a null result can mean either an unknown tag or an absent optional value.
    override fun getFieldValueById(tagId: UInt): Any? =
      when (tagId) {
        TemperatureMeasurement.Attribute.measuredValue.tag -> measuredValue
        TemperatureMeasurement.Attribute.minMeasuredValue.tag -> minMeasuredValue
        TemperatureMeasurement.Attribute.maxMeasuredValue.tag -> maxMeasuredValue
        TemperatureMeasurement.Attribute.tolerance.tag -> tolerance
        TemperatureMeasurement.Attribute.generatedCommandList.tag -> generatedCommandList
        TemperatureMeasurement.Attribute.acceptedCommandList.tag -> acceptedCommandList
        TemperatureMeasurement.Attribute.attributeList.tag -> attributeList
        TemperatureMeasurement.Attribute.featureMap.tag -> featureMap
        TemperatureMeasurement.Attribute.clusterRevision.tag -> clusterRevision
        else -> null
      }

    object Adapter : StructAdapter<Attributes> {
      /**
       * Unwraps the payload for this cluster, then reads fields in ascending tag order, appending
       * each tag it records so the rebuilt attributeList keeps that order.
       */
      override fun read(reader: ClusterPayloadReader): Attributes {
        reader.unwrapPayload(id)
        val payload = reader.readPayload()
        val attributeList = mutableListOf<UInt>()

        // Each attribute found in the payload is recorded in the attribute list
        val measuredValue = payload.short.getOptionalNullable(0u, "MeasuredValue").let {
          // Presence, not the value, decides listing here, so a field sent explicitly as null is
          // still recorded while getOrNull hands back null.
          if (it.isPresent) attributeList.add(0u)
          return@let it.getOrNull()
        }
        val minMeasuredValue = payload.short.getOptionalNullable(1u, "MinMeasuredValue").let {
          if (it.isPresent) attributeList.add(1u)
          return@let it.getOrNull()
        }
        val maxMeasuredValue = payload.short.getOptionalNullable(2u, "MaxMeasuredValue").let {
          if (it.isPresent) attributeList.add(2u)
          return@let it.getOrNull()
        }
        val tolerance = payload.ushort.getOptionalNullable(3u, "Tolerance").let {
          if (it.isPresent && it.value != null) attributeList.add(3u)
          return@let it.getOrNull()
        }
        // The command lists and the last two fields are read without an optional wrapper, so their
        // tags are appended unconditionally once the read returns.
        val generatedCommandList = payload.uint.getList(65528u, "GeneratedCommandList").let {
          attributeList.add(65528u)
          return@let it
        }
        val acceptedCommandList = payload.uint.getList(65529u, "AcceptedCommandList").let {
          attributeList.add(65529u)
          return@let it
        }
        // The attribute list is not read from the payload; its own tag is added so the rebuilt
        // list also names itself, e.g. a payload with only measuredValue yields [0, 65528, 65529,
        // 65531, 65532, 65533].
        attributeList.add(65531u)
        val featureMap = payload.uint.get(65532u, "FeatureMap").let {
          attributeList.add(65532u)
          return@let it
        }
        val clusterRevision = payload.ushort.get(65533u, "ClusterRevision").let {
          attributeList.add(65533u)
          return@let it
        }
        return AttributesImpl(
          measuredValue =
            measuredValue,
          minMeasuredValue =
            minMeasuredValue,
          maxMeasuredValue =
            maxMeasuredValue,
          tolerance =
            tolerance,
          generatedCommandList =
            generatedCommandList,
          acceptedCommandList =
            acceptedCommandList,
          attributeList =
            attributeList,
          featureMap =
            featureMap,
          clusterRevision =
            clusterRevision
        )
      }

      /**
       * Wraps under the cluster id and writes fields in ascending tag order, mirroring read.
       */
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)

        // Without strict validation every optional field is written, even when null; with it, only
        // tags in attributeList are written, e.g. a list lacking 3 skips tolerance.
        if (!writer.strictOperationValidation || value.attributeList.contains(0u)) {
          writer.short.write(0u, value.measuredValue)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(1u)) {
          writer.short.write(1u, value.minMeasuredValue)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(2u)) {
          writer.short.write(2u, value.maxMeasuredValue)
        }
        if (!writer.strictOperationValidation || value.attributeList.contains(3u)) {
          writer.ushort.write(3u, value.tolerance)
        }
        writer.uint.writeList(65528u, value.generatedCommandList)
        writer.uint.writeList(65529u, value.acceptedCommandList)
        // The caller's attributeList is written as given, whereas read derives it from the fields
        // present.
        writer.uint.writeList(65531u, value.attributeList)
        writer.uint.write(65532u, value.featureMap)
        writer.ushort.write(65533u, value.clusterRevision)
      }
    }

    // Lets callers reach the adapter as Attributes.adapter without naming the nested object.
    companion object {
      val adapter = Adapter
    }
  }

  /**
   * The default attributeList names all nine tags, so a default instance written under strict
   * validation still emits every optional field.
   */
  open class AttributesImpl(
    override val measuredValue: Short? = null,
    override val minMeasuredValue: Short? = null,
    override val maxMeasuredValue: Short? = null,
    override val tolerance: UShort? = null,
    override val generatedCommandList: List<UInt> = listOf(),
    override val acceptedCommandList: List<UInt> = listOf(),
    override val attributeList: List<UInt> =
      listOf(0u, 1u, 2u, 3u, 65528u, 65529u, 65531u, 65532u, 65533u),
    override val featureMap: UInt = 0u,
    override val clusterRevision: UShort = 0u
  ) : Attributes {
    /**
     * Builds an AttributesImpl from any Attributes implementation; list fields are taken by
     * reference, not copied.
     */
    constructor(other: Attributes) : this(
      measuredValue = other.measuredValue,
      minMeasuredValue = other.minMeasuredValue,
      maxMeasuredValue = other.maxMeasuredValue,
      tolerance = other.tolerance,
      generatedCommandList = other.generatedCommandList,
      acceptedCommandList = other.acceptedCommandList,
      attributeList = other.attributeList,
      featureMap = other.featureMap,
      clusterRevision = other.clusterRevision
    )

    /**
     * Defaults each argument to the current value, so only the named fields change; the result is
     * always a plain AttributesImpl, even when called on a subclass.
     */
    fun copy(
      measuredValue: Short? = this.measuredValue,
      minMeasuredValue: Short? = this.minMeasuredValue,
      maxMeasuredValue: Short? = this.maxMeasuredValue,
      tolerance: UShort? = this.tolerance,
      generatedCommandList: List<UInt> = this.generatedCommandList,
      acceptedCommandList: List<UInt> = this.acceptedCommandList,
      attributeList: List<UInt> = this.attributeList,
      featureMap: UInt = this.featureMap,
      clusterRevision: UShort = this.clusterRevision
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
        clusterRevision
      )

    /**
     * Prints every field in declaration order under a fixed prefix, regardless of the runtime
     * subclass.
     */
    override fun toString(): String =
      buildString {
        append("TemperatureMeasurement(")
        append("measuredValue=")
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

    /**
     * Compares against any Attributes implementation, not only AttributesImpl, field by field; the
     * Short fields are compared after widening to Int, so null equals only null.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Attributes) return false

      if (measuredValue?.toInt() != other.measuredValue?.toInt()) return false
      if (minMeasuredValue?.toInt() != other.minMeasuredValue?.toInt()) return false
      if (maxMeasuredValue?.toInt() != other.maxMeasuredValue?.toInt()) return false
      if (tolerance != other.tolerance) return false
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      if (clusterRevision != other.clusterRevision) return false

      return true
    }

    /**
     * Folds the same nine fields with a 31 multiplier starting from 1, using 0 for null optionals,
     * so instances that compare equal in this class hash alike.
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
     * Points at the same Adapter object as Attributes.adapter, so either name reads and writes the
     * same format.
     */
    companion object {
      val adapter = Attributes.adapter
    }
  }
}
