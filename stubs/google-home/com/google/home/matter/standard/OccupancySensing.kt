/*
 * Stand-in (Google Home API SDK, not served): the trait interface OccupancySensing, its cluster object
 * OccupancySensingTrait, its implementation, written from its callers in the SDK copy and the app;
 * plain data held, read and sent through the MatterTraitImpl base.
 */
package com.google.home.matter.standard

import com.google.home.BitmapDescriptor
import com.google.home.ClusterStruct
import com.google.home.EnumEntry
import com.google.home.Field
import com.google.home.StructDescriptor
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.Type
import com.google.home.automation.TypedExpression
import com.google.home.automation.fieldSelect
import com.google.home.field
import com.google.home.fieldsHashCode
import com.google.home.fieldsToString
import com.google.home.matter.MatterTrait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitFactory
import com.google.home.matter.MatterTraitImpl
import com.google.home.matter.serialization.Bitmap
import com.google.home.matter.serialization.BitmapAdapter
import com.google.home.matter.serialization.ClusterBitmap
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.MutableBitmap
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.readAttribute
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.matter.serialization.writeAttribute
import com.google.home.sameFields
import com.google.home.toDescriptorMap

interface OccupancySensing : OccupancySensingTrait.Attributes, MatterTrait {
  override val factory: TraitFactory<OccupancySensing>
    get() = Companion
  fun supports(attribute: Attribute): Boolean
  /**
   * Apart from the global attributes, only occupancy is listed. The SDK's OccupancySensing also
   * has occupancySensorType, occupancySensorTypeBitmap and the sensor delay and threshold
   * attributes. For those, getAttributeById and getAttributeByName return null here, where the SDK
   * finds them.
   */
  enum class Attribute(field: Field) : Field by field {
    occupancy(field("occupancy", 0x0u, "OccupancyBitmap", Type.Bitmap, false, OccupancySensingTrait.OccupancyBitmap.bitmapDescriptor)),
    generatedCommandList(field("generatedCommandList", 0xFFF8u, "UInt", Type.UInt, true)),
    acceptedCommandList(field("acceptedCommandList", 0xFFF9u, "UInt", Type.UInt, true)),
    attributeList(field("attributeList", 0xFFFBu, "UInt", Type.UInt, true)),
    featureMap(field("featureMap", 0xFFFCu, "UInt", Type.UInt)),
    clusterRevision(field("clusterRevision", 0xFFFDu, "UShort", Type.UShort)),
    ;
    companion object {
      val structDescriptor: StructDescriptor = object : StructDescriptor {
        override val fields: Map<UInt, Field> = Attribute.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = OccupancySensingTrait.AttributesImpl(
          fields[occupancy] as OccupancySensingTrait.OccupancyBitmap?,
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
    TraitFactory<OccupancySensing>(
      MatterTraitFactory(
        OccupancySensingTrait.id,
        OccupancySensingTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        emptyMap(),
        mapOf("OccupancyBitmap" to OccupancySensingTrait.OccupancyBitmap.adapter),
        ::OccupancySensingImpl,
        emptyMap(),
        emptyMap(),
      )
    ) {
    val occupancy: com.google.home.automation.Attribute<OccupancySensingTrait.OccupancyBitmap>
      get() = com.google.home.automation.Attribute(OccupancySensingTrait.id.traitId, Attribute.occupancy.tag)
    val TypedExpression<out OccupancySensing>.occupancy: TypedExpression<OccupancySensingTrait.OccupancyBitmap>
      get() = fieldSelect(this, Attribute.occupancy)
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }
    override fun toString(): String = "OccupancySensing"
  }
}

object OccupancySensingTrait {
  val id: ClusterId = ClusterId(0x406u, "OccupancySensing")
  /**
   * The attributes of this stub, and so what read decodes and write encodes, are limited to
   * occupancy and the global attributes. None of the other OccupancySensing attributes that the
   * SDK exposes are carried.
   */
  interface Attributes : ClusterStruct {
    val occupancy: OccupancyBitmap?
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: UInt
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = OccupancySensing.Attribute.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> occupancy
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
          payload.bitmap(OccupancyBitmap.adapter).readAttribute(0x0u, "Occupancy", present),
          payload.uint.getList(0xFFF8u, "GeneratedCommandList"),
          payload.uint.getList(0xFFF9u, "AcceptedCommandList"),
          present + listOf(0xFFF8u, 0xFFF9u, 0xFFFBu, 0xFFFCu, 0xFFFDu),
          payload.uint.get(0xFFFCu, "FeatureMap"),
          payload.ushort.get(0xFFFDu, "ClusterRevision"),
        )
      }
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)
        writer.bitmap(OccupancyBitmap.adapter).writeAttribute(writer, 0x0u, value.occupancy, value.attributeList)
        writer.uint.writeList(0xFFF8u, value.generatedCommandList)
        writer.uint.writeList(0xFFF9u, value.acceptedCommandList)
        writer.uint.writeList(0xFFFBu, value.attributeList)
        writer.uint.write(0xFFFCu, value.featureMap)
        writer.ushort.write(0xFFFDu, value.clusterRevision)
      }
    }
  }
  open class AttributesImpl(
    override val occupancy: OccupancyBitmap? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = emptyList(),
    override val featureMap: UInt = 0u,
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    override fun equals(other: Any?): Boolean = other is Attributes && sameFields(other)
    override fun hashCode(): Int = fieldsHashCode()
    override fun toString(): String = fieldsToString("OccupancySensing")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  data class OccupancyBitmap(val occupied: Boolean = false) : ClusterBitmap(id.traitId, "OccupancyBitmap") {
    override fun toRaw(): ULong = Bitmap.toRaw(adapter.toRaw(this))
    companion object {
      val adapter: BitmapAdapter<OccupancyBitmap> = object : BitmapAdapter<OccupancyBitmap> {
        override fun toRaw(value: OccupancyBitmap): Bitmap = MutableBitmap().apply {
          set(0x1uL, value.occupied)
        }
        override fun toRuntime(value: Bitmap): OccupancyBitmap = OccupancyBitmap(value[0x1uL])
      }
      val bitmapDescriptor: BitmapDescriptor = object : BitmapDescriptor {
        override val name: String = "OccupancyBitmap"
        override val values: Map<ULong, EnumEntry> = mapOf(0x1uL to EnumEntry("occupied", 0x1uL))
      }
    }
  }
}

class OccupancySensingImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: OccupancySensingTrait.Attributes,
) : MatterTraitImpl(metadata, client), OccupancySensing, OccupancySensingTrait.Attributes by attributes {
  override fun supports(attribute: OccupancySensing.Attribute): Boolean = attribute.tag in attributeList
  override fun equals(other: Any?): Boolean =
    other is OccupancySensingImpl && metadata == other.metadata && attributes == other.attributes
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}
