/*
 * Stand-in (Google Home API SDK, not served): its cluster object FilterMonitoringTrait, written from
 * its callers in the SDK copy and the app; plain data held, read and sent through the MatterTraitImpl
 * base.
 */
package com.google.home.google

import com.google.home.BitmapDescriptor
import com.google.home.ClusterStruct
import com.google.home.EnumDescriptor
import com.google.home.EnumEntry
import com.google.home.FieldValues
import com.google.home.StructDescriptor
import com.google.home.fieldsHashCode
import com.google.home.fieldsToString
import com.google.home.matter.serialization.Bitmap
import com.google.home.matter.serialization.BitmapAdapter
import com.google.home.matter.serialization.ClusterBitmap
import com.google.home.matter.serialization.ClusterEnum
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.EnumAdapter
import com.google.home.matter.serialization.MutableBitmap
import com.google.home.matter.serialization.ScopedEventId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.readAttribute
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.matter.serialization.writeAttribute
import com.google.home.sameFields
import com.google.home.toEnumDescriptor

object FilterMonitoringTrait {
  val id: ClusterId = ClusterId.named("com.google.home.google.FilterMonitoring", "FilterMonitoring")
  interface Attributes : ClusterStruct {
    val condition: UInt?
    val changeIndicationCleanliness: ChangeIndication?
    val changeIndicationLifetime: ChangeIndication?
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: FilterMonitoringFeature
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = FilterMonitoring.Attribute.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> condition
      0x1u -> changeIndicationCleanliness
      0x2u -> changeIndicationLifetime
      0xFFF8u -> generatedCommandList
      0xFFF9u -> acceptedCommandList
      0xFFFBu -> attributeList
      0xFFFCu -> featureMap
      0xFFFDu -> clusterRevision
      else -> null
    }
    companion object Adapter : StructAdapter<Attributes> {
      override fun read(reader: ClusterPayloadReader): Attributes {
        reader.unwrapPayload(id)
        val payload = reader.readPayload()
        val present = mutableListOf<UInt>()
        return AttributesImpl(
          payload.uint.readAttribute(0x0u, "Condition", present),
          payload.enum(ChangeIndication.adapter).readAttribute(0x1u, "ChangeIndicationCleanliness", present),
          payload.enum(ChangeIndication.adapter).readAttribute(0x2u, "ChangeIndicationLifetime", present),
          payload.uint.getList(0xFFF8u, "GeneratedCommandList"),
          payload.uint.getList(0xFFF9u, "AcceptedCommandList"),
          present + listOf(0xFFF8u, 0xFFF9u, 0xFFFBu, 0xFFFCu, 0xFFFDu),
          payload.bitmap(FilterMonitoringFeature.adapter).get(0xFFFCu, "FeatureMap"),
          payload.ushort.get(0xFFFDu, "ClusterRevision"),
        )
      }
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)
        writer.uint.writeAttribute(writer, 0x0u, value.condition, value.attributeList)
        writer.enum(ChangeIndication.adapter).writeAttribute(writer, 0x1u, value.changeIndicationCleanliness, value.attributeList)
        writer.enum(ChangeIndication.adapter).writeAttribute(writer, 0x2u, value.changeIndicationLifetime, value.attributeList)
        writer.uint.writeList(0xFFF8u, value.generatedCommandList)
        writer.uint.writeList(0xFFF9u, value.acceptedCommandList)
        writer.uint.writeList(0xFFFBu, value.attributeList)
        writer.bitmap(FilterMonitoringFeature.adapter).write(0xFFFCu, value.featureMap)
        writer.ushort.write(0xFFFDu, value.clusterRevision)
      }
    }
  }
  open class AttributesImpl(
    override val condition: UInt? = null,
    override val changeIndicationCleanliness: ChangeIndication? = null,
    override val changeIndicationLifetime: ChangeIndication? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = emptyList(),
    override val featureMap: FilterMonitoringFeature = FilterMonitoringFeature(),
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    override fun equals(other: Any?): Boolean = other is Attributes && sameFields(other)
    override fun hashCode(): Int = fieldsHashCode()
    override fun toString(): String = fieldsToString("FilterMonitoring")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  enum class ChangeIndication(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "ChangeIndication",
  ) : ClusterEnum {
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<ChangeIndication> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "ChangeIndication"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  class FilterMonitoringFeature() : ClusterBitmap(id.traitId, "FilterMonitoringFeature") {
    override fun equals(other: Any?): Boolean = other is FilterMonitoringFeature
    override fun hashCode(): Int = 0
    override fun toRaw(): ULong = Bitmap.toRaw(adapter.toRaw(this))
    companion object {
      val adapter: BitmapAdapter<FilterMonitoringFeature> = object : BitmapAdapter<FilterMonitoringFeature> {
        override fun toRaw(value: FilterMonitoringFeature): Bitmap = MutableBitmap().apply {
        }
        override fun toRuntime(value: Bitmap): FilterMonitoringFeature = FilterMonitoringFeature()
      }
      val bitmapDescriptor: BitmapDescriptor = object : BitmapDescriptor {
        override val name: String = "FilterMonitoringFeature"
        override val values: Map<ULong, EnumEntry> = mapOf()
      }
    }
  }
  interface FilterChangeIndicationCleanliness : ClusterStruct {
    val priority: Int?
    val changeIndication: ChangeIndication
    override val descriptor: StructDescriptor get() = FilterMonitoring.FilterChangeIndicationCleanlinessEvent.EventFields.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> priority
      0x1u -> changeIndication
      else -> null
    }
  }
  class FilterChangeIndicationCleanlinessImpl(override val priority: Int? = null, changeIndication: ChangeIndication? = null) : FieldValues("FilterChangeIndicationCleanliness"), FilterChangeIndicationCleanliness {
    override val changeIndication: ChangeIndication = changeIndication ?: ChangeIndication.UnknownValue
    companion object Adapter : StructAdapter<FilterChangeIndicationCleanliness> {
      val id: ScopedEventId = ScopedEventId(FilterMonitoringTrait.id, 0x0u)
      override fun read(reader: ClusterPayloadReader): FilterChangeIndicationCleanliness {
        reader.unwrapPayload(id)
        val payload = reader.readPayload()
        return FilterChangeIndicationCleanlinessImpl(payload.int.getNullable(0x0u, "Priority"), payload.enum(ChangeIndication.adapter).get(0x1u, "ChangeIndication"))
      }
      override fun write(writer: ClusterPayloadWriter, value: FilterChangeIndicationCleanliness) {
        writer.wrapPayload(id)
        writer.int.write(0x0u, value.priority)
        writer.enum(ChangeIndication.adapter).write(0x1u, value.changeIndication)
      }
    }
  }
  interface FilterChangeIndicationLifetime : ClusterStruct {
    val priority: Int?
    val changeIndication: ChangeIndication
    override val descriptor: StructDescriptor get() = FilterMonitoring.FilterChangeIndicationLifetimeEvent.EventFields.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> priority
      0x1u -> changeIndication
      else -> null
    }
  }
  class FilterChangeIndicationLifetimeImpl(override val priority: Int? = null, changeIndication: ChangeIndication? = null) : FieldValues("FilterChangeIndicationLifetime"), FilterChangeIndicationLifetime {
    override val changeIndication: ChangeIndication = changeIndication ?: ChangeIndication.UnknownValue
    companion object Adapter : StructAdapter<FilterChangeIndicationLifetime> {
      val id: ScopedEventId = ScopedEventId(FilterMonitoringTrait.id, 0x1u)
      override fun read(reader: ClusterPayloadReader): FilterChangeIndicationLifetime {
        reader.unwrapPayload(id)
        val payload = reader.readPayload()
        return FilterChangeIndicationLifetimeImpl(payload.int.getNullable(0x0u, "Priority"), payload.enum(ChangeIndication.adapter).get(0x1u, "ChangeIndication"))
      }
      override fun write(writer: ClusterPayloadWriter, value: FilterChangeIndicationLifetime) {
        writer.wrapPayload(id)
        writer.int.write(0x0u, value.priority)
        writer.enum(ChangeIndication.adapter).write(0x1u, value.changeIndication)
      }
    }
  }
  interface FilterMonitoringSensorError : ClusterStruct {
    val priority: Int?
    val errorCode: String
    override val descriptor: StructDescriptor get() = FilterMonitoring.FilterMonitoringSensorErrorEvent.EventFields.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> priority
      0x1u -> errorCode
      else -> null
    }
  }
  class FilterMonitoringSensorErrorImpl(override val priority: Int? = null, errorCode: String? = null) : FieldValues("FilterMonitoringSensorError"), FilterMonitoringSensorError {
    override val errorCode: String = errorCode ?: ""
    companion object Adapter : StructAdapter<FilterMonitoringSensorError> {
      val id: ScopedEventId = ScopedEventId(FilterMonitoringTrait.id, 0x2u)
      override fun read(reader: ClusterPayloadReader): FilterMonitoringSensorError {
        reader.unwrapPayload(id)
        val payload = reader.readPayload()
        return FilterMonitoringSensorErrorImpl(payload.int.getNullable(0x0u, "Priority"), payload.string.get(0x1u, "ErrorCode"))
      }
      override fun write(writer: ClusterPayloadWriter, value: FilterMonitoringSensorError) {
        writer.wrapPayload(id)
        writer.int.write(0x0u, value.priority)
        writer.string.write(0x1u, value.errorCode)
      }
    }
  }
}
