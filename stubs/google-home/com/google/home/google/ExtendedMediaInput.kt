/*
 * Stand-in (Google Home API SDK, not served): the trait interface ExtendedMediaInput, its cluster
 * object ExtendedMediaInputTrait, its implementation, written from its callers in the SDK copy and the
 * app; plain data held, read and sent through the MatterTraitImpl base.
 */
package com.google.home.google

import com.google.home.ClusterStruct
import com.google.home.Field
import com.google.home.StructDescriptor
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.Type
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
import com.google.home.sameFields
import com.google.home.toDescriptorMap

interface ExtendedMediaInput : ExtendedMediaInputTrait.Attributes, MatterTrait {
  override val factory: TraitFactory<ExtendedMediaInput>
    get() = Companion
  fun supports(attribute: Attribute): Boolean
  enum class Attribute(field: Field) : Field by field {
    currentCustomInput(field("currentCustomInput", 0x0u, "String", Type.String)),
    generatedCommandList(field("generatedCommandList", 0xFFF8u, "UInt", Type.UInt, true)),
    acceptedCommandList(field("acceptedCommandList", 0xFFF9u, "UInt", Type.UInt, true)),
    attributeList(field("attributeList", 0xFFFBu, "UInt", Type.UInt, true)),
    featureMap(field("featureMap", 0xFFFCu, "UInt", Type.UInt)),
    clusterRevision(field("clusterRevision", 0xFFFDu, "UShort", Type.UShort)),
    ;
    companion object {
      val structDescriptor: StructDescriptor = object : StructDescriptor {
        override val fields: Map<UInt, Field> = Attribute.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = ExtendedMediaInputTrait.AttributesImpl(
          fields[currentCustomInput] as String?,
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
    TraitFactory<ExtendedMediaInput>(
      MatterTraitFactory(
        ExtendedMediaInputTrait.id,
        ExtendedMediaInputTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        emptyMap(),
        emptyMap(),
        ::ExtendedMediaInputImpl,
        emptyMap(),
        emptyMap(),
      )
    ) {
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }
    override fun toString(): String = "ExtendedMediaInput"
  }
}

object ExtendedMediaInputTrait {
  val id: ClusterId = ClusterId.named("com.google.home.google.ExtendedMediaInput", "ExtendedMediaInput")
  interface Attributes : ClusterStruct {
    val currentCustomInput: String?
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: UInt
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = ExtendedMediaInput.Attribute.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> currentCustomInput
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
          payload.string.readAttribute(0x0u, "CurrentCustomInput", present),
          payload.uint.getList(0xFFF8u, "GeneratedCommandList"),
          payload.uint.getList(0xFFF9u, "AcceptedCommandList"),
          present + listOf(0xFFF8u, 0xFFF9u, 0xFFFBu, 0xFFFCu, 0xFFFDu),
          payload.uint.get(0xFFFCu, "FeatureMap"),
          payload.ushort.get(0xFFFDu, "ClusterRevision"),
        )
      }
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)
        writer.string.writeAttribute(writer, 0x0u, value.currentCustomInput, value.attributeList)
        writer.uint.writeList(0xFFF8u, value.generatedCommandList)
        writer.uint.writeList(0xFFF9u, value.acceptedCommandList)
        writer.uint.writeList(0xFFFBu, value.attributeList)
        writer.uint.write(0xFFFCu, value.featureMap)
        writer.ushort.write(0xFFFDu, value.clusterRevision)
      }
    }
  }
  open class AttributesImpl(
    override val currentCustomInput: String? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = emptyList(),
    override val featureMap: UInt = 0u,
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    override fun equals(other: Any?): Boolean = other is Attributes && sameFields(other)
    override fun hashCode(): Int = fieldsHashCode()
    override fun toString(): String = fieldsToString("ExtendedMediaInput")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
}

class ExtendedMediaInputImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: ExtendedMediaInputTrait.Attributes,
) : MatterTraitImpl(metadata, client), ExtendedMediaInput, ExtendedMediaInputTrait.Attributes by attributes {
  override fun supports(attribute: ExtendedMediaInput.Attribute): Boolean = attribute.tag in attributeList
  override fun equals(other: Any?): Boolean =
    other is ExtendedMediaInputImpl && metadata == other.metadata && attributes == other.attributes
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}
