/*
 * Stand-in (Google Home API SDK, not served): the trait interface Device, its cluster object
 * DeviceTrait, its implementation, written from its callers in the SDK copy and the app; plain data
 * held, read and sent through the MatterTraitImpl base.
 */
package com.google.home.google

import com.google.home.ClusterStruct
import com.google.home.Field
import com.google.home.StructDescriptor
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.Type
import com.google.home.Updatable
import com.google.home.field
import com.google.home.fieldsHashCode
import com.google.home.fieldsToString
import com.google.home.matter.MatterTrait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitFactory
import com.google.home.matter.MatterTraitImpl
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.readAttribute
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.matter.serialization.writeAttribute
import com.google.home.matter.serialization.writeChanged
import com.google.home.sameFields
import com.google.home.toDescriptorMap

interface Device : DeviceTrait.Attributes, MatterTrait, Updatable<Device, DeviceTrait.MutableAttributes> {
  override val factory: TraitFactory<Device>
    get() = Companion
  fun supports(attribute: Attribute): Boolean
  enum class Attribute(field: Field) : Field by field {
    deviceName(field("name", 0x0u, "String", Type.String)),
    structureObjectId(field("structureObjectId", 0x1u, "String", Type.String)),
    roomObjectId(field("roomObjectId", 0x2u, "String", Type.String)),
    generatedCommandList(field("generatedCommandList", 0xFFF8u, "UInt", Type.UInt, true)),
    acceptedCommandList(field("acceptedCommandList", 0xFFF9u, "UInt", Type.UInt, true)),
    attributeList(field("attributeList", 0xFFFBu, "UInt", Type.UInt, true)),
    featureMap(field("featureMap", 0xFFFCu, "UInt", Type.UInt)),
    clusterRevision(field("clusterRevision", 0xFFFDu, "UShort", Type.UShort)),
    ;
    companion object {
      val structDescriptor: StructDescriptor = object : StructDescriptor {
        override val fields: Map<UInt, Field> = Attribute.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = DeviceTrait.AttributesImpl(
          fields[deviceName] as String?,
          fields[structureObjectId] as String?,
          fields[roomObjectId] as String?,
          fields[generatedCommandList] as List<UInt>,
          fields[acceptedCommandList] as List<UInt>,
          fields[attributeList] as List<UInt>,
          fields[featureMap] as UInt,
          fields[clusterRevision] as UShort,
        )
      }
    }
  }
  companion object :
    TraitFactory<Device>(
      MatterTraitFactory(
        DeviceTrait.id,
        DeviceTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        emptyMap(),
        emptyMap(),
        ::DeviceImpl,
        emptyMap(),
        emptyMap(),
      )
    ) {
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }
    override fun toString(): String = "Device"
  }
}

object DeviceTrait {
  val id: ClusterId = ClusterId.named("com.google.home.google.Device", "Device")
  interface Attributes : ClusterStruct {
    val name: String?
    val structureObjectId: String?
    val roomObjectId: String?
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: UInt
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = Device.Attribute.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> name
      0x1u -> structureObjectId
      0x2u -> roomObjectId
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
          payload.string.readAttribute(0x0u, "Name", present),
          payload.string.readAttribute(0x1u, "StructureObjectId", present),
          payload.string.readAttribute(0x2u, "RoomObjectId", present),
          payload.uint.getList(0xFFF8u, "GeneratedCommandList"),
          payload.uint.getList(0xFFF9u, "AcceptedCommandList"),
          present + listOf(0xFFF8u, 0xFFF9u, 0xFFFBu, 0xFFFCu, 0xFFFDu),
          payload.uint.get(0xFFFCu, "FeatureMap"),
          payload.ushort.get(0xFFFDu, "ClusterRevision"),
        )
      }
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)
        writer.string.writeAttribute(writer, 0x0u, value.name, value.attributeList)
        writer.string.writeAttribute(writer, 0x1u, value.structureObjectId, value.attributeList)
        writer.string.writeAttribute(writer, 0x2u, value.roomObjectId, value.attributeList)
        writer.uint.writeList(0xFFF8u, value.generatedCommandList)
        writer.uint.writeList(0xFFF9u, value.acceptedCommandList)
        writer.uint.writeList(0xFFFBu, value.attributeList)
        writer.uint.write(0xFFFCu, value.featureMap)
        writer.ushort.write(0xFFFDu, value.clusterRevision)
      }
    }
  }
  open class AttributesImpl(
    override val name: String? = null,
    override val structureObjectId: String? = null,
    override val roomObjectId: String? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = emptyList(),
    override val featureMap: UInt = 0u,
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    override fun equals(other: Any?): Boolean = other is Attributes && sameFields(other)
    override fun hashCode(): Int = fieldsHashCode()
    override fun toString(): String = fieldsToString("Device")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  class MutableAttributes(attributes: Attributes) : AttributesImpl(
    attributes.name,
    attributes.structureObjectId,
    attributes.roomObjectId,
    attributes.generatedCommandList,
    attributes.acceptedCommandList,
    attributes.attributeList,
    attributes.featureMap,
    attributes.clusterRevision,
  ) {
    internal var _name: String? = null
    override val name: String? get() = _name ?: super.name
    fun setName(value: String) {
      _name = value
    }
    companion object Adapter : StructAdapter<MutableAttributes> {
      override fun read(reader: ClusterPayloadReader): MutableAttributes = MutableAttributes(Attributes.Adapter.read(reader))
      /** Writes the attributes that were set. */
      override fun write(writer: ClusterPayloadWriter, value: MutableAttributes) {
        writer.wrapPayload(id)
        value._name?.let { writer.string.writeChanged(writer, 0x0u, "name", it, value.attributeList) }
      }
    }
  }
}

class DeviceImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: DeviceTrait.Attributes,
) : MatterTraitImpl(metadata, client), Device, DeviceTrait.Attributes by attributes {
  override fun supports(attribute: Device.Attribute): Boolean = attribute.tag in attributeList
  override suspend fun update(optimisticReturn: (Device) -> Unit, init: DeviceTrait.MutableAttributes.() -> Unit): Device {
    val mutable = DeviceTrait.MutableAttributes(attributes).apply(init)
    val updated = DeviceImpl(metadata, client, mutable)
    optimisticReturn(updated)
    write(DeviceTrait.MutableAttributes.Adapter, mutable, false)
    return updated
  }
  override fun equals(other: Any?): Boolean =
    other is DeviceImpl && metadata == other.metadata && attributes == other.attributes
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}
