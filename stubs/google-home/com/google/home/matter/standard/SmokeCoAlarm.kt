/*
 * Stand-in (Google Home API SDK, not served): the trait interface SmokeCoAlarm, its cluster object
 * SmokeCoAlarmTrait, its implementation, written from its callers in the SDK copy and the app; plain
 * data held, read and sent through the MatterTraitImpl base.
 */
package com.google.home.matter.standard

import com.google.home.ClusterStruct
import com.google.home.EnumDescriptor
import com.google.home.EnumEntry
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
import com.google.home.matter.serialization.ClusterEnum
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.EnumAdapter
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.readAttribute
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.matter.serialization.writeAttribute
import com.google.home.matter.serialization.writeChanged
import com.google.home.sameFields
import com.google.home.toDescriptorMap
import com.google.home.toEnumDescriptor

/**
 * Holds the smoke alarm cluster's attributes, reads them from and writes them to cluster payloads,
 * and lets update() set only the sensitivity level, handing the optimistic copy to the caller
 * before the changed field is written. Unlike the Google Home API trait, which follows the Matter
 * Smoke CO Alarm cluster, this stub carries only smokeState, interconnectSmokeAlarm and
 * smokeSensitivityLevel of that cluster's own attributes and leaves out coState, expressedState,
 * batteryAlert and the rest. It also declares no command methods such as a self-test request.
 */
interface SmokeCoAlarm : SmokeCoAlarmTrait.Attributes, MatterTrait, Updatable<SmokeCoAlarm, SmokeCoAlarmTrait.MutableAttributes> {
  override val factory: TraitFactory<SmokeCoAlarm>
    get() = Companion
  fun supports(attribute: Attribute): Boolean
  enum class Attribute(field: Field) : Field by field {
    smokeState(field("smokeState", 0x1u, "AlarmStateEnum", Type.Enum, false, SmokeCoAlarmTrait.AlarmStateEnum.enumDescriptor)),
    interconnectSmokeAlarm(field("interconnectSmokeAlarm", 0x8u, "AlarmStateEnum", Type.Enum, false, SmokeCoAlarmTrait.AlarmStateEnum.enumDescriptor)),
    smokeSensitivityLevel(field("smokeSensitivityLevel", 0xBu, "SensitivityEnum", Type.Enum, false, SmokeCoAlarmTrait.SensitivityEnum.enumDescriptor)),
    generatedCommandList(field("generatedCommandList", 0xFFF8u, "UInt", Type.UInt, true)),
    acceptedCommandList(field("acceptedCommandList", 0xFFF9u, "UInt", Type.UInt, true)),
    attributeList(field("attributeList", 0xFFFBu, "UInt", Type.UInt, true)),
    featureMap(field("featureMap", 0xFFFCu, "UInt", Type.UInt)),
    clusterRevision(field("clusterRevision", 0xFFFDu, "UShort", Type.UShort)),
    ;
    companion object {
      val structDescriptor: StructDescriptor = object : StructDescriptor {
        override val fields: Map<UInt, Field> = Attribute.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = SmokeCoAlarmTrait.AttributesImpl(
          fields[smokeState] as SmokeCoAlarmTrait.AlarmStateEnum?,
          fields[interconnectSmokeAlarm] as SmokeCoAlarmTrait.AlarmStateEnum?,
          fields[smokeSensitivityLevel] as SmokeCoAlarmTrait.SensitivityEnum?,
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
    TraitFactory<SmokeCoAlarm>(
      MatterTraitFactory(
        SmokeCoAlarmTrait.id,
        SmokeCoAlarmTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        mapOf("AlarmStateEnum" to SmokeCoAlarmTrait.AlarmStateEnum.adapter, "SensitivityEnum" to SmokeCoAlarmTrait.SensitivityEnum.adapter),
        emptyMap(),
        ::SmokeCoAlarmImpl,
        emptyMap(),
        emptyMap(),
      )
    ) {
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }
    override fun toString(): String = "SmokeCoAlarm"
  }
}

object SmokeCoAlarmTrait {
  val id: ClusterId = ClusterId(0x5Cu, "SmokeCoAlarm")
  interface Attributes : ClusterStruct {
    val smokeState: AlarmStateEnum?
    val interconnectSmokeAlarm: AlarmStateEnum?
    val smokeSensitivityLevel: SensitivityEnum?
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: UInt
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = SmokeCoAlarm.Attribute.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x1u -> smokeState
      0x8u -> interconnectSmokeAlarm
      0xBu -> smokeSensitivityLevel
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
          payload.enum(AlarmStateEnum.adapter).readAttribute(0x1u, "SmokeState", present),
          payload.enum(AlarmStateEnum.adapter).readAttribute(0x8u, "InterconnectSmokeAlarm", present),
          payload.enum(SensitivityEnum.adapter).readAttribute(0xBu, "SmokeSensitivityLevel", present),
          payload.uint.getList(0xFFF8u, "GeneratedCommandList"),
          payload.uint.getList(0xFFF9u, "AcceptedCommandList"),
          present + listOf(0xFFF8u, 0xFFF9u, 0xFFFBu, 0xFFFCu, 0xFFFDu),
          payload.uint.get(0xFFFCu, "FeatureMap"),
          payload.ushort.get(0xFFFDu, "ClusterRevision"),
        )
      }
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)
        writer.enum(AlarmStateEnum.adapter).writeAttribute(writer, 0x1u, value.smokeState, value.attributeList)
        writer.enum(AlarmStateEnum.adapter).writeAttribute(writer, 0x8u, value.interconnectSmokeAlarm, value.attributeList)
        writer.enum(SensitivityEnum.adapter).writeAttribute(writer, 0xBu, value.smokeSensitivityLevel, value.attributeList)
        writer.uint.writeList(0xFFF8u, value.generatedCommandList)
        writer.uint.writeList(0xFFF9u, value.acceptedCommandList)
        writer.uint.writeList(0xFFFBu, value.attributeList)
        writer.uint.write(0xFFFCu, value.featureMap)
        writer.ushort.write(0xFFFDu, value.clusterRevision)
      }
    }
  }
  open class AttributesImpl(
    override val smokeState: AlarmStateEnum? = null,
    override val interconnectSmokeAlarm: AlarmStateEnum? = null,
    override val smokeSensitivityLevel: SensitivityEnum? = null,
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = emptyList(),
    override val featureMap: UInt = 0u,
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    override fun equals(other: Any?): Boolean = other is Attributes && sameFields(other)
    override fun hashCode(): Int = fieldsHashCode()
    override fun toString(): String = fieldsToString("SmokeCoAlarm")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  class MutableAttributes(attributes: Attributes) : AttributesImpl(
    attributes.smokeState,
    attributes.interconnectSmokeAlarm,
    attributes.smokeSensitivityLevel,
    attributes.generatedCommandList,
    attributes.acceptedCommandList,
    attributes.attributeList,
    attributes.featureMap,
    attributes.clusterRevision,
  ) {
    internal var _smokeSensitivityLevel: SensitivityEnum? = null
    override val smokeSensitivityLevel: SensitivityEnum? get() = _smokeSensitivityLevel ?: super.smokeSensitivityLevel
    fun setSmokeSensitivityLevel(value: SensitivityEnum) {
      _smokeSensitivityLevel = value
    }
    companion object Adapter : StructAdapter<MutableAttributes> {
      override fun read(reader: ClusterPayloadReader): MutableAttributes = MutableAttributes(Attributes.Adapter.read(reader))
      /** Writes the attributes that were set. */
      override fun write(writer: ClusterPayloadWriter, value: MutableAttributes) {
        writer.wrapPayload(id)
        value._smokeSensitivityLevel?.let { writer.enum(SensitivityEnum.adapter).writeChanged(writer, 0xBu, "smokeSensitivityLevel", it, value.attributeList) }
      }
    }
  }
  enum class AlarmStateEnum(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "AlarmStateEnum",
  ) : ClusterEnum {
    Normal(0x0u),
    Warning(0x1u),
    Critical(0x2u),
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<AlarmStateEnum> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "AlarmStateEnum"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  enum class SensitivityEnum(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "SensitivityEnum",
  ) : ClusterEnum {
    High(0x0u),
    Standard(0x1u),
    Low(0x2u),
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<SensitivityEnum> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "SensitivityEnum"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
}

class SmokeCoAlarmImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: SmokeCoAlarmTrait.Attributes,
) : MatterTraitImpl(metadata, client), SmokeCoAlarm, SmokeCoAlarmTrait.Attributes by attributes {
  override fun supports(attribute: SmokeCoAlarm.Attribute): Boolean = attribute.tag in attributeList
  override suspend fun update(optimisticReturn: (SmokeCoAlarm) -> Unit, init: SmokeCoAlarmTrait.MutableAttributes.() -> Unit): SmokeCoAlarm {
    val mutable = SmokeCoAlarmTrait.MutableAttributes(attributes).apply(init)
    val updated = SmokeCoAlarmImpl(metadata, client, mutable)
    optimisticReturn(updated)
    write(SmokeCoAlarmTrait.MutableAttributes.Adapter, mutable, false)
    return updated
  }
  override fun equals(other: Any?): Boolean =
    other is SmokeCoAlarmImpl && metadata == other.metadata && attributes == other.attributes
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}
