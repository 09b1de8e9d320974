/*
 * Stand-in (Google Home API SDK, not served): the trait interface WaterHeaterManagement, its cluster
 * object WaterHeaterManagementTrait, written from its callers in the SDK copy and the app; plain data
 * held, read and sent through the MatterTraitImpl base.
 */
package com.google.home.matter.standard

import com.google.home.BatchableCommand
import com.google.home.ClusterStruct
import com.google.home.CommandDescriptor
import com.google.home.Field
import com.google.home.FieldValues
import com.google.home.StructDescriptor
import com.google.home.TraitFactory
import com.google.home.Type
import com.google.home.field
import com.google.home.fieldsHashCode
import com.google.home.fieldsToString
import com.google.home.matter.MatterTrait
import com.google.home.matter.MatterTraitFactory
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.OptionalValue
import com.google.home.matter.serialization.ScopedCommandId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.sameFields
import com.google.home.toDescriptorMap

/**
 * This stub holds only the global attributes and the Boost and CancelBoost commands. The Matter
 * Water Heater Management cluster also defines its own attributes, such as the heater types, heat
 * demand and boost state, which this trait cannot give.
 */
interface WaterHeaterManagement : WaterHeaterManagementTrait.Attributes, MatterTrait {
  override val factory: TraitFactory<WaterHeaterManagement>
    get() = Companion
  fun supports(attribute: Attribute): Boolean
  fun supports(command: Command): Boolean
  suspend fun boost(boostInfo: WaterHeaterManagementTrait.WaterHeaterBoostInfoStruct)
  fun boostBatchable(boostInfo: WaterHeaterManagementTrait.WaterHeaterBoostInfoStruct): BatchableCommand<Unit>
  suspend fun cancelBoost()
  fun cancelBoostBatchable(): BatchableCommand<Unit>
  enum class Attribute(field: Field) : Field by field {
    generatedCommandList(field("generatedCommandList", 0xFFF8u, "UInt", Type.UInt, true)),
    acceptedCommandList(field("acceptedCommandList", 0xFFF9u, "UInt", Type.UInt, true)),
    attributeList(field("attributeList", 0xFFFBu, "UInt", Type.UInt, true)),
    featureMap(field("featureMap", 0xFFFCu, "UInt", Type.UInt)),
    clusterRevision(field("clusterRevision", 0xFFFDu, "UShort", Type.UShort)),
    ;
    companion object {
      val structDescriptor: StructDescriptor = object : StructDescriptor {
        override val fields: Map<UInt, Field> = Attribute.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = WaterHeaterManagementTrait.AttributesImpl(
          fields[generatedCommandList] as List<UInt>,
          fields[acceptedCommandList] as List<UInt>,
          fields[attributeList] as List<UInt>,
          fields[featureMap] as UInt,
          fields[clusterRevision] as UShort,
        )
      }
    }
  }
  enum class Command(val tag: UInt) {
    Boost(0x0u),
    CancelBoost(0x1u),
  }
  companion object :
    TraitFactory<WaterHeaterManagement>(
      MatterTraitFactory(
        WaterHeaterManagementTrait.id,
        WaterHeaterManagementTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        emptyMap(),
        emptyMap(),
        ::WaterHeaterManagementImpl,
        emptyMap(),
        mapOf(WaterHeaterManagementTrait.BoostCommand.requestId.toString() to WaterHeaterManagementTrait.BoostCommand, WaterHeaterManagementTrait.CancelBoostCommand.requestId.toString() to WaterHeaterManagementTrait.CancelBoostCommand),
      )
    ) {
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }
    override fun toString(): String = "WaterHeaterManagement"
  }
}

object WaterHeaterManagementTrait {
  val id: ClusterId = ClusterId(0x94u, "WaterHeaterManagement")
  interface Attributes : ClusterStruct {
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: UInt
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = WaterHeaterManagement.Attribute.structDescriptor
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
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
        // As in this stub's other readers, attributeList ignores the payload and is always the
        // five global tags. A device's reported AttributeList, which in Matter names the
        // attributes it implements, is therefore lost. Any attribute support check that relies on
        // it passes for every entry.
        return AttributesImpl(
          payload.uint.getList(0xFFF8u, "GeneratedCommandList"),
          payload.uint.getList(0xFFF9u, "AcceptedCommandList"),
          present + listOf(0xFFF8u, 0xFFF9u, 0xFFFBu, 0xFFFCu, 0xFFFDu),
          payload.uint.get(0xFFFCu, "FeatureMap"),
          payload.ushort.get(0xFFFDu, "ClusterRevision"),
        )
      }
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.wrapPayload(id)
        writer.uint.writeList(0xFFF8u, value.generatedCommandList)
        writer.uint.writeList(0xFFF9u, value.acceptedCommandList)
        writer.uint.writeList(0xFFFBu, value.attributeList)
        writer.uint.write(0xFFFCu, value.featureMap)
        writer.ushort.write(0xFFFDu, value.clusterRevision)
      }
    }
  }
  open class AttributesImpl(
    override val generatedCommandList: List<UInt> = emptyList(),
    override val acceptedCommandList: List<UInt> = emptyList(),
    override val attributeList: List<UInt> = emptyList(),
    override val featureMap: UInt = 0u,
    override val clusterRevision: UShort = 0u,
  ) : Attributes {
    override fun equals(other: Any?): Boolean = other is Attributes && sameFields(other)
    override fun hashCode(): Int = fieldsHashCode()
    override fun toString(): String = fieldsToString("WaterHeaterManagement")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  class WaterHeaterBoostInfoStruct(val duration: UInt = 0u, val oneShot: OptionalValue<Boolean> = OptionalValue.absent(), val emergencyBoost: OptionalValue<Boolean> = OptionalValue.absent(), val temporarySetpoint: OptionalValue<Short> = OptionalValue.absent(), val targetPercentage: OptionalValue<UByte> = OptionalValue.absent(), val targetReheat: OptionalValue<UByte> = OptionalValue.absent()) : FieldValues("WaterHeaterBoostInfoStruct") {
    override val descriptor: StructDescriptor get() = Adapter
    override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
      0x0u -> duration
      0x1u -> oneShot
      0x2u -> emergencyBoost
      0x3u -> temporarySetpoint
      0x4u -> targetPercentage
      0x5u -> targetReheat
      else -> null
    }
    enum class StructFields(field: Field) : Field by field {
      duration(field("duration", 0x0u, "UInt", Type.UInt)),
      oneShot(field("oneShot", 0x1u, "Boolean", Type.Boolean)),
      emergencyBoost(field("emergencyBoost", 0x2u, "Boolean", Type.Boolean)),
      temporarySetpoint(field("temporarySetpoint", 0x3u, "Short", Type.Short)),
      targetPercentage(field("targetPercentage", 0x4u, "UByte", Type.UByte)),
      targetReheat(field("targetReheat", 0x5u, "UByte", Type.UByte)),
      ;
    }
    companion object Adapter : StructAdapter<WaterHeaterBoostInfoStruct>, StructDescriptor {
      override val fields: Map<UInt, Field> = StructFields.entries.toDescriptorMap()
      override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
        WaterHeaterBoostInfoStruct(fields[StructFields.duration] as UInt, fields[StructFields.oneShot] as OptionalValue<Boolean>, fields[StructFields.emergencyBoost] as OptionalValue<Boolean>, fields[StructFields.temporarySetpoint] as OptionalValue<Short>, fields[StructFields.targetPercentage] as OptionalValue<UByte>, fields[StructFields.targetReheat] as OptionalValue<UByte>)
      override fun read(reader: ClusterPayloadReader): WaterHeaterBoostInfoStruct {
        val payload = reader.readPayload()
        return WaterHeaterBoostInfoStruct(payload.uint.get(0x0u, "Duration"), payload.boolean.getOptional(0x1u, "OneShot"), payload.boolean.getOptional(0x2u, "EmergencyBoost"), payload.short.getOptional(0x3u, "TemporarySetpoint"), payload.ubyte.getOptional(0x4u, "TargetPercentage"), payload.ubyte.getOptional(0x5u, "TargetReheat"))
      }
      override fun write(writer: ClusterPayloadWriter, value: WaterHeaterBoostInfoStruct) {
        writer.uint.write(0x0u, value.duration)
        writer.boolean.write(0x1u, value.oneShot)
        writer.boolean.write(0x2u, value.emergencyBoost)
        writer.short.write(0x3u, value.temporarySetpoint)
        writer.ubyte.write(0x4u, value.targetPercentage)
        writer.ubyte.write(0x5u, value.targetReheat)
      }
    }
  }
  object BoostCommand : CommandDescriptor {
    override val commandName: String = "BoostCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x0u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val boostInfo: WaterHeaterBoostInfoStruct = WaterHeaterBoostInfoStruct()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> boostInfo
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        boostInfo(field("boostInfo", 0x0u, "WaterHeaterBoostInfoStruct", Type.Struct, false, WaterHeaterBoostInfoStruct)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.boostInfo] as WaterHeaterBoostInfoStruct)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload(mapOf(0x0u to WaterHeaterBoostInfoStruct))
          return Request(payload.RawFieldReader({ WaterHeaterBoostInfoStruct() }, WaterHeaterBoostInfoStruct::class).get(0x0u, "BoostInfo"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.struct(WaterHeaterBoostInfoStruct).write(0x0u, value.boostInfo)
        }
      }
    }
  }
  object CancelBoostCommand : CommandDescriptor {
    override val commandName: String = "CancelBoostCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x1u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request() : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = null
      enum class CommandFields(field: Field) : Field by field {
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request()
        override fun read(reader: ClusterPayloadReader): Request = Request()
        override fun write(writer: ClusterPayloadWriter, value: Request) {}
      }
    }
  }
}
