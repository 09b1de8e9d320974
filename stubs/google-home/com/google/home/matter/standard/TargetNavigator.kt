/*
 * Stand-in (Google Home API SDK, not served): the trait interface TargetNavigator, its cluster object
 * TargetNavigatorTrait, its implementation, written from its callers in the SDK copy and the app;
 * plain data held, read and sent through the MatterTraitImpl base.
 */
package com.google.home.matter.standard

import com.google.home.BatchableCommand
import com.google.home.ClusterStruct
import com.google.home.CommandDescriptor
import com.google.home.EnumDescriptor
import com.google.home.EnumEntry
import com.google.home.Field
import com.google.home.FieldValues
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
import com.google.home.matter.serialization.ClusterEnum
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.EnumAdapter
import com.google.home.matter.serialization.OptionalValue
import com.google.home.matter.serialization.ScopedCommandId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.unwrapPayload
import com.google.home.matter.serialization.wrapPayload
import com.google.home.sameFields
import com.google.home.toDescriptorMap
import com.google.home.toEnumDescriptor

interface TargetNavigator : TargetNavigatorTrait.Attributes, MatterTrait, TargetNavigatorCommands {
  override val factory: TraitFactory<TargetNavigator>
    get() = Companion
  fun supports(attribute: Attribute): Boolean
  fun supports(command: Command): Boolean
  /**
   * Only the five global attributes are modeled here, while the Matter TargetNavigator cluster
   * also defines TargetList (0x0000) and CurrentTarget (0x0001), so this stub can neither report
   * the target list nor the current target.
   */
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
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = TargetNavigatorTrait.AttributesImpl(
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
    NavigateTarget(0x0u),
  }
  companion object :
    TraitFactory<TargetNavigator>(
      MatterTraitFactory(
        TargetNavigatorTrait.id,
        TargetNavigatorTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        mapOf("StatusEnum" to TargetNavigatorTrait.StatusEnum.adapter),
        emptyMap(),
        ::TargetNavigatorImpl,
        emptyMap(),
        mapOf(TargetNavigatorTrait.NavigateTargetCommand.requestId.toString() to TargetNavigatorTrait.NavigateTargetCommand),
      )
    ) {
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }
    override fun toString(): String = "TargetNavigator"
  }
}

object TargetNavigatorTrait {
  val id: ClusterId = ClusterId(0x505u, "TargetNavigator")
  interface Attributes : ClusterStruct {
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: UInt
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = TargetNavigator.Attribute.structDescriptor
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
        // The attributeList passed here is not read from the AttributeList field (0xFFFB) that a
        // Matter device reports; present stays empty, so it is always exactly the five global
        // tags, and supports(Attribute) is true for every entry whatever the payload held.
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
    override fun toString(): String = fieldsToString("TargetNavigator")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  enum class StatusEnum(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "StatusEnum",
  ) : ClusterEnum {
    Success(0x0u),
    TargetNotFound(0x1u),
    NotAllowed(0x2u),
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<StatusEnum> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "StatusEnum"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  object NavigateTargetCommand : CommandDescriptor {
    override val commandName: String = "NavigateTargetCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x0u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    interface OptionalArgs {
      var data: String
    }
    /** The optional arguments a caller set (only those are sent). */
    class OptionalValues : OptionalArgs {
      private val given = mutableSetOf<String>()
      override var data: String = ""
        set(value) { given += "data"; field = value }
      fun dataAsOptional(): OptionalValue<String> =
        if ("data" in given) OptionalValue.present(data) else OptionalValue.absent()
    }
    class Request(val target: UByte = 0u, val data: OptionalValue<String> = OptionalValue.absent()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> target
        0x1u -> data
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        target(field("target", 0x0u, "UByte", Type.UByte)),
        `data`(field("data", 0x1u, "String", Type.String)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.target] as UByte, fields[CommandFields.data] as OptionalValue<String>)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.ubyte.get(0x0u, "Target"), payload.string.getOptional(0x1u, "Data"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.ubyte.write(0x0u, value.target)
          writer.string.write(0x1u, value.data)
        }
      }
    }
    class Response(val status: StatusEnum = StatusEnum.entries.first(), val data: OptionalValue<String> = OptionalValue.absent()) : FieldValues("Response") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> status
        0x1u -> data
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        status(field("status", 0x0u, "StatusEnum", Type.Enum, false, StatusEnum.enumDescriptor)),
        `data`(field("data", 0x1u, "String", Type.String)),
        ;
      }
      companion object Adapter : StructAdapter<Response>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Response(fields[CommandFields.status] as StatusEnum, fields[CommandFields.data] as OptionalValue<String>)
        override fun read(reader: ClusterPayloadReader): Response {
          val payload = reader.readPayload()
          return Response(payload.enum(StatusEnum.adapter).get(0x0u, "Status"), payload.string.getOptional(0x1u, "Data"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Response) {
          writer.enum(StatusEnum.adapter).write(0x0u, value.status)
          writer.string.write(0x1u, value.data)
        }
      }
    }
  }
}

class TargetNavigatorImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: TargetNavigatorTrait.Attributes,
) : MatterTraitImpl(metadata, client), TargetNavigator, TargetNavigatorTrait.Attributes by attributes {
  override fun supports(attribute: TargetNavigator.Attribute): Boolean = attribute.tag in attributeList
  override fun supports(command: TargetNavigator.Command): Boolean = command.tag in acceptedCommandList
  override suspend fun navigateTarget(target: UByte, optionalArgs: TargetNavigatorTrait.NavigateTargetCommand.OptionalArgs.() -> Unit): TargetNavigatorTrait.NavigateTargetCommand.Response {
    val args = TargetNavigatorTrait.NavigateTargetCommand.OptionalValues().apply(optionalArgs)
    return sendCommand(TargetNavigatorTrait.NavigateTargetCommand.requestId, TargetNavigatorTrait.NavigateTargetCommand.Request(target, args.dataAsOptional()), TargetNavigatorTrait.NavigateTargetCommand.Request.Adapter, TargetNavigatorTrait.NavigateTargetCommand.Response.Adapter)
  }
  override fun navigateTargetBatchable(target: UByte, optionalArgs: TargetNavigatorTrait.NavigateTargetCommand.OptionalArgs.() -> Unit): BatchableCommand<TargetNavigatorTrait.NavigateTargetCommand.Response> {
    val args = TargetNavigatorTrait.NavigateTargetCommand.OptionalValues().apply(optionalArgs)
    return BatchableCommand(createObjectCommand(TargetNavigatorTrait.NavigateTargetCommand.requestId, TargetNavigatorTrait.NavigateTargetCommand.Request(target, args.dataAsOptional()), TargetNavigatorTrait.NavigateTargetCommand.Request.Adapter), TargetNavigatorTrait.NavigateTargetCommand.Response.Adapter)
  }
  override fun equals(other: Any?): Boolean =
    other is TargetNavigatorImpl && metadata == other.metadata && attributes == other.attributes
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}
