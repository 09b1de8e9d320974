/*
 * Stand-in (Google Home API SDK, not served): the trait interface CommissionerControl, its cluster
 * object CommissionerControlTrait, its implementation, written from its callers in the SDK copy and
 * the app; plain data held, read and sent through the MatterTraitImpl base.
 */
package com.google.home.matter.standard

import com.google.home.BatchableCommand
import com.google.home.ClusterStruct
import com.google.home.CommandDescriptor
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

interface CommissionerControl : CommissionerControlTrait.Attributes, MatterTrait, CommissionerControlCommands {
  override val factory: TraitFactory<CommissionerControl>
    get() = Companion
  fun supports(attribute: Attribute): Boolean
  fun supports(command: Command): Boolean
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
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = CommissionerControlTrait.AttributesImpl(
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
    RequestCommissioningApproval(0x0u),
    CommissionNode(0x1u),
  }
  companion object :
    TraitFactory<CommissionerControl>(
      MatterTraitFactory(
        CommissionerControlTrait.id,
        CommissionerControlTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        emptyMap(),
        emptyMap(),
        ::CommissionerControlImpl,
        emptyMap(),
        mapOf(CommissionerControlTrait.RequestCommissioningApprovalCommand.requestId.toString() to CommissionerControlTrait.RequestCommissioningApprovalCommand, CommissionerControlTrait.CommissionNodeCommand.requestId.toString() to CommissionerControlTrait.CommissionNodeCommand),
      )
    ) {
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }
    override fun toString(): String = "CommissionerControl"
  }
}

object CommissionerControlTrait {
  val id: ClusterId = ClusterId(0x751u, "CommissionerControl")
  interface Attributes : ClusterStruct {
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: UInt
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = CommissionerControl.Attribute.structDescriptor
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
        // In this stub, attributeList is not read from the payload. It is always the five tags
        // 0xFFF8, 0xFFF9, 0xFFFB, 0xFFFC and 0xFFFD, because present stays empty. So
        // supports(attribute) in CommissionerControlImpl returns true for every Attribute entry,
        // whatever the device reports. The SDK takes the attribute list from the device's own
        // report. The command lists, feature map and revision are still read from the payload
        // here.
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
    override fun toString(): String = fieldsToString("CommissionerControl")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  object RequestCommissioningApprovalCommand : CommandDescriptor {
    override val commandName: String = "RequestCommissioningApprovalCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x0u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    interface OptionalArgs {
      var label: String
    }
    /** The optional arguments a caller set (only those are sent). */
    class OptionalValues : OptionalArgs {
      private val given = mutableSetOf<String>()
      override var label: String = ""
        set(value) { given += "label"; field = value }
      fun labelAsOptional(): OptionalValue<String> =
        if ("label" in given) OptionalValue.present(label) else OptionalValue.absent()
    }
    class Request(val requestId: ULong = 0u, val vendorId: UShort = 0u, val productId: UShort = 0u, val label: OptionalValue<String> = OptionalValue.absent()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> requestId
        0x1u -> vendorId
        0x2u -> productId
        0x3u -> label
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        requestId(field("requestId", 0x0u, "ULong", Type.ULong)),
        vendorId(field("vendorId", 0x1u, "UShort", Type.UShort)),
        productId(field("productId", 0x2u, "UShort", Type.UShort)),
        label(field("label", 0x3u, "String", Type.String)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.requestId] as ULong, fields[CommandFields.vendorId] as UShort, fields[CommandFields.productId] as UShort, fields[CommandFields.label] as OptionalValue<String>)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.ulong.get(0x0u, "RequestId"), payload.ushort.get(0x1u, "VendorId"), payload.ushort.get(0x2u, "ProductId"), payload.string.getOptional(0x3u, "Label"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.ulong.write(0x0u, value.requestId)
          writer.ushort.write(0x1u, value.vendorId)
          writer.ushort.write(0x2u, value.productId)
          writer.string.write(0x3u, value.label)
        }
      }
    }
  }
  object CommissionNodeCommand : CommandDescriptor {
    override val commandName: String = "CommissionNodeCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x1u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val requestId: ULong = 0u, val responseTimeoutSeconds: UShort = 0u) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> requestId
        0x1u -> responseTimeoutSeconds
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        requestId(field("requestId", 0x0u, "ULong", Type.ULong)),
        responseTimeoutSeconds(field("responseTimeoutSeconds", 0x1u, "UShort", Type.UShort)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.requestId] as ULong, fields[CommandFields.responseTimeoutSeconds] as UShort)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.ulong.get(0x0u, "RequestId"), payload.ushort.get(0x1u, "ResponseTimeoutSeconds"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.ulong.write(0x0u, value.requestId)
          writer.ushort.write(0x1u, value.responseTimeoutSeconds)
        }
      }
    }
    class Response(val commissioningTimeout: UShort = 0u, val pakePasscodeVerifier: ByteArray = byteArrayOf(), val discriminator: UShort = 0u, val iterations: UInt = 0u, val salt: ByteArray = byteArrayOf()) : FieldValues("Response") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> commissioningTimeout
        0x1u -> pakePasscodeVerifier
        0x2u -> discriminator
        0x3u -> iterations
        0x4u -> salt
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        commissioningTimeout(field("commissioningTimeout", 0x0u, "UShort", Type.UShort)),
        pakePasscodeVerifier(field("pakePasscodeVerifier", 0x1u, "ByteArray", Type.ByteArray)),
        discriminator(field("discriminator", 0x2u, "UShort", Type.UShort)),
        iterations(field("iterations", 0x3u, "UInt", Type.UInt)),
        salt(field("salt", 0x4u, "ByteArray", Type.ByteArray)),
        ;
      }
      companion object Adapter : StructAdapter<Response>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Response(fields[CommandFields.commissioningTimeout] as UShort, fields[CommandFields.pakePasscodeVerifier] as ByteArray, fields[CommandFields.discriminator] as UShort, fields[CommandFields.iterations] as UInt, fields[CommandFields.salt] as ByteArray)
        override fun read(reader: ClusterPayloadReader): Response {
          val payload = reader.readPayload()
          return Response(payload.ushort.get(0x0u, "CommissioningTimeout"), payload.bytearray.get(0x1u, "PakePasscodeVerifier"), payload.ushort.get(0x2u, "Discriminator"), payload.uint.get(0x3u, "Iterations"), payload.bytearray.get(0x4u, "Salt"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Response) {
          writer.ushort.write(0x0u, value.commissioningTimeout)
          writer.bytearray.write(0x1u, value.pakePasscodeVerifier)
          writer.ushort.write(0x2u, value.discriminator)
          writer.uint.write(0x3u, value.iterations)
          writer.bytearray.write(0x4u, value.salt)
        }
      }
    }
  }
}

class CommissionerControlImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: CommissionerControlTrait.Attributes,
) : MatterTraitImpl(metadata, client), CommissionerControl, CommissionerControlTrait.Attributes by attributes {
  override fun supports(attribute: CommissionerControl.Attribute): Boolean = attribute.tag in attributeList
  override fun supports(command: CommissionerControl.Command): Boolean = command.tag in acceptedCommandList
  override suspend fun requestCommissioningApproval(requestId: ULong, vendorId: UShort, productId: UShort, optionalArgs: CommissionerControlTrait.RequestCommissioningApprovalCommand.OptionalArgs.() -> Unit) {
    val args = CommissionerControlTrait.RequestCommissioningApprovalCommand.OptionalValues().apply(optionalArgs)
    sendCommand(CommissionerControlTrait.RequestCommissioningApprovalCommand.requestId, CommissionerControlTrait.RequestCommissioningApprovalCommand.Request(requestId, vendorId, productId, args.labelAsOptional()), CommissionerControlTrait.RequestCommissioningApprovalCommand.Request.Adapter)
  }
  override fun requestCommissioningApprovalBatchable(requestId: ULong, vendorId: UShort, productId: UShort, optionalArgs: CommissionerControlTrait.RequestCommissioningApprovalCommand.OptionalArgs.() -> Unit): BatchableCommand<Unit> {
    val args = CommissionerControlTrait.RequestCommissioningApprovalCommand.OptionalValues().apply(optionalArgs)
    return BatchableCommand(createObjectCommand(CommissionerControlTrait.RequestCommissioningApprovalCommand.requestId, CommissionerControlTrait.RequestCommissioningApprovalCommand.Request(requestId, vendorId, productId, args.labelAsOptional()), CommissionerControlTrait.RequestCommissioningApprovalCommand.Request.Adapter))
  }
  override suspend fun commissionNode(requestId: ULong, responseTimeoutSeconds: UShort): CommissionerControlTrait.CommissionNodeCommand.Response {
    return sendCommand(CommissionerControlTrait.CommissionNodeCommand.requestId, CommissionerControlTrait.CommissionNodeCommand.Request(requestId, responseTimeoutSeconds), CommissionerControlTrait.CommissionNodeCommand.Request.Adapter, CommissionerControlTrait.CommissionNodeCommand.Response.Adapter)
  }
  override fun commissionNodeBatchable(requestId: ULong, responseTimeoutSeconds: UShort): BatchableCommand<CommissionerControlTrait.CommissionNodeCommand.Response> {
    return BatchableCommand(createObjectCommand(CommissionerControlTrait.CommissionNodeCommand.requestId, CommissionerControlTrait.CommissionNodeCommand.Request(requestId, responseTimeoutSeconds), CommissionerControlTrait.CommissionNodeCommand.Request.Adapter), CommissionerControlTrait.CommissionNodeCommand.Response.Adapter)
  }
  override fun equals(other: Any?): Boolean =
    other is CommissionerControlImpl && metadata == other.metadata && attributes == other.attributes
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}
