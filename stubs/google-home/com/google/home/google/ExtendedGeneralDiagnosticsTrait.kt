/*
 * Stand-in (Google Home API SDK, not served): its cluster object ExtendedGeneralDiagnosticsTrait,
 * written from its callers in the SDK copy and the app; plain data held, read and sent through the
 * MatterTraitImpl base.
 */
package com.google.home.google

import com.google.home.ClusterStruct
import com.google.home.EnumDescriptor
import com.google.home.EnumEntry
import com.google.home.FieldValues
import com.google.home.StructDescriptor
import com.google.home.fieldsHashCode
import com.google.home.fieldsToString
import com.google.home.matter.serialization.ClusterEnum
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.EnumAdapter
import com.google.home.matter.serialization.ScopedEventId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.readAttributeList
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.matter.serialization.writeAttributeList
import com.google.home.sameFields
import com.google.home.toEnumDescriptor

/**
 * Holds the general diagnostics cluster id, its attribute struct, two fault enums and one event
 * struct, each with an adapter keyed to that id. Reading the attributes fills the two optional
 * fault lists through readAttributeList with a shared present list, and then sets attributeList to
 * that list plus the five global tags. Both enums declare only UnknownValue. The
 * ExtendedHardwareFaultChange event reads its priority and four fault lists with
 * getOptionalNullable or getOptionalNullableList, so a missing field becomes null. It writes them
 * back in tag order 0 through 4.
 */
object ExtendedGeneralDiagnosticsTrait {
  val id: ClusterId = ClusterId.named("com.google.home.google.ExtendedGeneralDiagnostics", "ExtendedGeneralDiagnostics")
  interface Attributes : ClusterStruct {
    val extendedActiveHardwareFaults: List<ExtendedHardwareFault>?
    val sensorFaults: List<SensorFaultType>?
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: UInt
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = ExtendedGeneralDiagnostics.Attribute.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> extendedActiveHardwareFaults
      0x1u -> sensorFaults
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
          payload.enum(ExtendedHardwareFault.adapter).readAttributeList(0x0u, "ExtendedActiveHardwareFaults", present),
          payload.enum(SensorFaultType.adapter).readAttributeList(0x1u, "SensorFaults", present),
          payload.uint.getList(0xFFF8u, "GeneratedCommandList"),
          payload.uint.getList(0xFFF9u, "AcceptedCommandList"),
          present + listOf(0xFFF8u, 0xFFF9u, 0xFFFBu, 0xFFFCu, 0xFFFDu),
          payload.uint.get(0xFFFCu, "FeatureMap"),
          payload.ushort.get(0xFFFDu, "ClusterRevision"),
        )
      }
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)
        writer.enum(ExtendedHardwareFault.adapter).writeAttributeList(writer, 0x0u, value.extendedActiveHardwareFaults, value.attributeList)
        writer.enum(SensorFaultType.adapter).writeAttributeList(writer, 0x1u, value.sensorFaults, value.attributeList)
        writer.uint.writeList(0xFFF8u, value.generatedCommandList)
        writer.uint.writeList(0xFFF9u, value.acceptedCommandList)
        writer.uint.writeList(0xFFFBu, value.attributeList)
        writer.uint.write(0xFFFCu, value.featureMap)
        writer.ushort.write(0xFFFDu, value.clusterRevision)
      }
    }
  }
  open class AttributesImpl(
    override val extendedActiveHardwareFaults: List<ExtendedHardwareFault>? = null,
    override val sensorFaults: List<SensorFaultType>? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = emptyList(),
    override val featureMap: UInt = 0u,
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    override fun equals(other: Any?): Boolean = other is Attributes && sameFields(other)
    override fun hashCode(): Int = fieldsHashCode()
    override fun toString(): String = fieldsToString("ExtendedGeneralDiagnostics")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  enum class ExtendedHardwareFault(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "ExtendedHardwareFault",
  ) : ClusterEnum {
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<ExtendedHardwareFault> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "ExtendedHardwareFault"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  enum class SensorFaultType(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "SensorFaultType",
  ) : ClusterEnum {
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<SensorFaultType> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "SensorFaultType"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  interface ExtendedHardwareFaultChange : ClusterStruct {
    val priority: UInt?
    val current: List<ExtendedHardwareFault>?
    val currentSensorFaults: List<SensorFaultType>?
    val previous: List<ExtendedHardwareFault>?
    val previousSensorFaults: List<SensorFaultType>?
    override val descriptor: StructDescriptor get() = ExtendedGeneralDiagnostics.ExtendedHardwareFaultChangeEvent.EventFields.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> priority
      0x1u -> current
      0x2u -> currentSensorFaults
      0x3u -> previous
      0x4u -> previousSensorFaults
      else -> null
    }
  }
  class ExtendedHardwareFaultChangeImpl(override val priority: UInt? = null, override val current: List<ExtendedHardwareFault>? = null, override val currentSensorFaults: List<SensorFaultType>? = null, override val previous: List<ExtendedHardwareFault>? = null, override val previousSensorFaults: List<SensorFaultType>? = null) : FieldValues("ExtendedHardwareFaultChange"), ExtendedHardwareFaultChange {
    companion object Adapter : StructAdapter<ExtendedHardwareFaultChange> {
      val id: ScopedEventId = ScopedEventId(ExtendedGeneralDiagnosticsTrait.id, 0x0u)
      override fun read(reader: ClusterPayloadReader): ExtendedHardwareFaultChange {
        reader.unwrapPayload(id)
        val payload = reader.readPayload()
        return ExtendedHardwareFaultChangeImpl(payload.uint.getOptionalNullable(0x0u, "Priority").orNull, payload.enum(ExtendedHardwareFault.adapter).getOptionalNullableList(0x1u, "Current").orNull, payload.enum(SensorFaultType.adapter).getOptionalNullableList(0x2u, "CurrentSensorFaults").orNull, payload.enum(ExtendedHardwareFault.adapter).getOptionalNullableList(0x3u, "Previous").orNull, payload.enum(SensorFaultType.adapter).getOptionalNullableList(0x4u, "PreviousSensorFaults").orNull)
      }
      override fun write(writer: ClusterPayloadWriter, value: ExtendedHardwareFaultChange) {
        writer.wrapPayload(id)
        writer.uint.write(0x0u, value.priority)
        writer.enum(ExtendedHardwareFault.adapter).writeList(0x1u, value.current)
        writer.enum(SensorFaultType.adapter).writeList(0x2u, value.currentSensorFaults)
        writer.enum(ExtendedHardwareFault.adapter).writeList(0x3u, value.previous)
        writer.enum(SensorFaultType.adapter).writeList(0x4u, value.previousSensorFaults)
      }
    }
  }
}
