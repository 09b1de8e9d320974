/*
 * Defines the serialization model for the pre-filter monitoring cluster, whose id is 0x6006_FC3C:
 * a change-indication enum, a two-flag feature bitmap, and an attribute set with its own adapter
 * and value type. On write, the Attributes adapter wraps the payload with the cluster id, writes
 * the two optional fields under the strict-validation rule, and then writes the five global
 * fields. On read, it unwraps and reads each field by tag and rebuilds attributeList from the
 * fields actually found. FilterMonitoringFeatureMask supplies the bit positions for both adapter
 * directions and for the bitmap descriptor. AttributesImpl is the concrete, value-compared result
 * of read.
 */
package com.google.home.google

import com.google.home.BitmapDescriptor
import com.google.home.ClusterStruct
import com.google.home.EnumDescriptor
import com.google.home.EnumEntry
import com.google.home.StructDescriptor
import com.google.home.matter.serialization.Bitmap
import com.google.home.matter.serialization.BitmapAdapter
import com.google.home.matter.serialization.ClusterBitmap
import com.google.home.matter.serialization.ClusterBitmapFlag
import com.google.home.matter.serialization.ClusterEnum
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.EnumAdapter
import com.google.home.matter.serialization.MutableBitmap
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.matter.serialization.upperCamelToSnakeUpper
import com.google.home.toBitmapDescriptor
import com.google.home.toEnumDescriptor

/** Defines constants used to interact with the Pre-Filter Monitoring Trait. */
object PreFilterMonitoringTrait {
  /**
   * The same numeric id is repeated inline for the enum traitId and the bitmap, so changing it
   * here does not change those.
   */
  val id: ClusterId = ClusterId(0x6006_FC3Cu, "PreFilterMonitoring")

  enum class ChangeIndication(
    override val value: ULong,
    override val traitId: String = ClusterId(0x6006_FC3Cu).traitId,
    override val typeName: String = "ChangeIndication",
  ) : ClusterEnum {
    // Wire values run from 0 to 3, and UnknownValue sits at ULong.MAX_VALUE, so it cannot collide
    // with any of them.
    Unspecified(0u),
    Ok(1u),
    Warning(2u),
    Critical(3u),
    UnknownValue(ULong.MAX_VALUE);

    // The result is the converted type name, an underscore, then the entry name as toString gives
    // it; for example, Ok yields the converted prefix followed by "_Ok".
    fun toDescription(): String = "${"ChangeIndication".upperCamelToSnakeUpper()}_$this"

    companion object {
      val enumDescriptor: EnumDescriptor =
        object : EnumDescriptor {
          override val name: String = "ChangeIndication"
          // Keys the descriptor map by each entry's numeric value, UnknownValue included.
          override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
        }

      val adapter: EnumAdapter<PreFilterMonitoringTrait.ChangeIndication> =
        EnumAdapter(PreFilterMonitoringTrait.ChangeIndication.entries.toTypedArray())
    }
  }

  /**
   * Warning occupies bit 0 and Condition bit 1; the enum is private, so only the adapter and
   * descriptor below use these masks.
   */
  private enum class FilterMonitoringFeatureMask(override val value: ULong) : ClusterBitmapFlag {
    Warning(0x1u),
    Condition(0x2u),
  }

  data class FilterMonitoringFeature(
    val warning: Boolean = false,
    val condition: Boolean = false,
  ) : ClusterBitmap(ClusterId(0x6006_FC3Cu).traitId, "FilterMonitoringFeature") {
    companion object {
      val adapter: BitmapAdapter<FilterMonitoringFeature> =
        object : BitmapAdapter<FilterMonitoringFeature> {
          // Each flag is set or cleared independently; warning=true with condition=false sets mask
          // 0x1 and leaves 0x2 cleared.
          override fun toRaw(value: FilterMonitoringFeature): Bitmap {
            val bitmap = MutableBitmap()
            bitmap.set(FilterMonitoringFeatureMask.Warning.value, value.warning)
            bitmap.set(FilterMonitoringFeatureMask.Condition.value, value.condition)
            return bitmap
          }

          // Only the two known masks are read, so any other bits in the incoming bitmap are
          // dropped.
          override fun toRuntime(value: Bitmap): FilterMonitoringFeature {
            return FilterMonitoringFeature(
              warning = value.get(FilterMonitoringFeatureMask.Warning.value),
              condition = value.get(FilterMonitoringFeatureMask.Condition.value),
            )
          }
        }

      val bitmapDescriptor: BitmapDescriptor =
        object : BitmapDescriptor {
          override val name: String = "FilterMonitoringFeature"
          override val values: Map<ULong, EnumEntry> =
            FilterMonitoringFeatureMask.entries.toBitmapDescriptor()
        }
    }

    /**
     * Routes through the companion adapter so the flag-to-bit mapping is defined in one place.
     */
    override fun toRaw(): ULong {
      return Bitmap.toRaw(adapter.toRaw(this))
    }
  }

  interface Attributes : ClusterStruct {
    val condition: UInt?

    val changeIndication: ChangeIndication?

    val generatedCommandList: List<UInt>

    val acceptedCommandList: List<UInt>

    val attributeList: List<UInt>

    val featureMap: UInt

    val clusterRevision: UShort

    override val descriptor: StructDescriptor
      get() = PreFilterMonitoring.Attribute.structDescriptor

    /**
     * Returns null both for unknown tags and for a known optional field whose value is null, so
     * callers cannot tell those two cases apart by the result alone.
     */
    override fun getFieldValueById(tagId: UInt): Any? =
      when (tagId) {
        PreFilterMonitoring.Attribute.condition.tag -> condition
        PreFilterMonitoring.Attribute.changeIndication.tag -> changeIndication
        PreFilterMonitoring.Attribute.generatedCommandList.tag -> generatedCommandList
        PreFilterMonitoring.Attribute.acceptedCommandList.tag -> acceptedCommandList
        PreFilterMonitoring.Attribute.attributeList.tag -> attributeList
        PreFilterMonitoring.Attribute.featureMap.tag -> featureMap
        PreFilterMonitoring.Attribute.clusterRevision.tag -> clusterRevision
        else -> null
      }

    /**
     * The structAdapter is used to read and write fields to the payload implied by
     * PreFilterMonitoringTrait.Attributes type. With strict operation validation, the write
     * function only writes optional fields that are listed in the attribute list.
     */
    companion object Adapter : StructAdapter<Attributes> {
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(PreFilterMonitoringTrait.id)
        // Under strict validation, condition is written only when tag 0x0 is in attributeList;
        // otherwise it is always written, even when null. For example, a strict writer with
        // attributeList [0xfff8, 0xfffb] skips it.
        if (!writer.strictOperationValidation || value.attributeList.contains(0x0u))
          writer.uint.write(0x0u, value.condition)
        if (!writer.strictOperationValidation || value.attributeList.contains(0x1u))
          // Applies the same attributeList gate, on tag 0x1, to changeIndication, encoding the
          // value through the enum adapter.
          writer.enum(PreFilterMonitoringTrait.ChangeIndication.adapter).write(0x1u, value.changeIndication)
        // The global fields at 0xfff8 to 0xfffd are written unconditionally, whatever the
        // validation mode.
        writer.uint.writeList(0xfff8u, value.generatedCommandList)
        writer.uint.writeList(0xfff9u, value.acceptedCommandList)
        writer.uint.writeList(0xfffbu, value.attributeList)
        writer.uint.write(0xfffcu, value.featureMap)
        writer.ushort.write(0xfffdu, value.clusterRevision)
      }

      override fun read(reader: ClusterPayloadReader): Attributes {
        // The payload must be unwrapped with the cluster id before readPayload is called on it.
        reader.unwrapPayload(PreFilterMonitoringTrait.id)
        val payload = reader.readPayload()
        // Collects the ids of the fields present in the payload; the attribute list itself is always counted.
        val fieldIds = mutableListOf<UInt>()
        val condition =
          payload.uint.getOptionalNullable(0x0u, "Condition").let { optionalValue ->
            if (optionalValue.isPresent && optionalValue.value != null) fieldIds.add(0x0u)
            optionalValue.orNull
          }
        val changeIndication =
          payload.enum(PreFilterMonitoringTrait.ChangeIndication.adapter).getOptionalNullable(0x1u, "ChangeIndication").let {
          optionalValue ->
            if (optionalValue.isPresent && optionalValue.value != null) fieldIds.add(0x1u)
            optionalValue.orNull
          }
        val generatedCommandList =
          payload.uint.getList(0xfff8u, "GeneratedCommandList").also { fieldIds.add(0xfff8u) }
        val acceptedCommandList =
          payload.uint.getList(0xfff9u, "AcceptedCommandList").also { fieldIds.add(0xfff9u) }
        // The incoming attribute list is never read; its tag is simply recorded, so the result's
        // list is rebuilt in tag order. For a payload with condition=5 and no changeIndication,
        // this yields [0x0, 0xfff8, 0xfff9, 0xfffb, 0xfffc, 0xfffd].
        fieldIds.add(0xfffbu)
        // Unlike the first two fields, featureMap and clusterRevision are read with get rather
        // than an optional getter.
        val featureMap = payload.uint.get(0xfffcu, "FeatureMap").also { fieldIds.add(0xfffcu) }
        val clusterRevision = payload.ushort.get(0xfffdu, "ClusterRevision").also { fieldIds.add(0xfffdu) }
        return AttributesImpl(
          condition = condition,
          changeIndication = changeIndication,
          generatedCommandList = generatedCommandList,
          acceptedCommandList = acceptedCommandList,
          attributeList = fieldIds,
          featureMap = featureMap,
          clusterRevision = clusterRevision,
        )
      }
    }
  }

  /**
   * The default attributeList names all seven tags, so a default instance passes the
   * strict-validation gate for both optional fields on write.
   */
  open class AttributesImpl(
    override val condition: UInt? = null,
    override val changeIndication: ChangeIndication? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> =
      listOf(
        0x0u,
        0x1u,
        0xfff8u,
        0xfff9u,
        0xfffbu,
        0xfffcu,
        0xfffdu,
      ),
    override val featureMap: UInt = 0u,
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    /**
     * Builds an instance from any Attributes implementation, field by field.
     */
    constructor(
      other: Attributes
    ) : this(
      other.condition,
      other.changeIndication,
      other.generatedCommandList,
      other.acceptedCommandList,
      other.attributeList,
      other.featureMap,
      other.clusterRevision,
    )

    /**
     * Each parameter defaults to the current value, so callers override only the fields they name.
     */
    fun copy(
      condition: UInt? = this.condition,
      changeIndication: ChangeIndication? = this.changeIndication,
      generatedCommandList: List<UInt> = this.generatedCommandList,
      acceptedCommandList: List<UInt> = this.acceptedCommandList,
      attributeList: List<UInt> = this.attributeList,
      featureMap: UInt = this.featureMap,
      clusterRevision: UShort = this.clusterRevision,
    ): AttributesImpl =
      AttributesImpl(
        condition,
        changeIndication,
        generatedCommandList,
        acceptedCommandList,
        attributeList,
        featureMap,
        clusterRevision,
      )

    /**
     * Equality accepts any Attributes implementation, not only AttributesImpl, and compares all
     * seven fields in declaration order.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Attributes) return false
      if (condition != other.condition) return false
      if (changeIndication != other.changeIndication) return false
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      return clusterRevision == other.clusterRevision
    }

    /**
     * Combines the same seven fields with a multiplier of 31, starting from 1; a null optional
     * field contributes 0, which keeps the hash consistent with equals.
     */
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (condition?.hashCode() ?: 0)
      result = 31 * result + (changeIndication?.hashCode() ?: 0)
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    /**
     * The label uses the cluster name rather than the class name.
     */
    override fun toString(): String =
      "PreFilterMonitoring(condition=$condition, changeIndication=$changeIndication, " +
        "generatedCommandList=$generatedCommandList, acceptedCommandList=$acceptedCommandList, " +
        "attributeList=$attributeList, featureMap=$featureMap, clusterRevision=$clusterRevision)"

    companion object {
      /**
       * Exposes the same Adapter object as Attributes, so reading through either reference
       * produces an AttributesImpl.
       */
      val adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
}
