/*
 * Stand-in (Google Home API SDK, not served): the trait interface OtaSoftwareUpdateProvider, its
 * cluster object OtaSoftwareUpdateProviderTrait, its implementation, written from its callers in the
 * SDK copy and the app; plain data held, read and sent through the MatterTraitImpl base.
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

interface OtaSoftwareUpdateProvider : OtaSoftwareUpdateProviderTrait.Attributes, MatterTrait, OtaSoftwareUpdateProviderCommands {
  override val factory: TraitFactory<OtaSoftwareUpdateProvider>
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
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct = OtaSoftwareUpdateProviderTrait.AttributesImpl(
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
    QueryImage(0x0u),
    ApplyUpdateRequest(0x2u),
    NotifyUpdateApplied(0x4u),
  }
  companion object :
    TraitFactory<OtaSoftwareUpdateProvider>(
      MatterTraitFactory(
        OtaSoftwareUpdateProviderTrait.id,
        OtaSoftwareUpdateProviderTrait.Attributes.Adapter,
        Attribute.structDescriptor,
        mapOf("ApplyUpdateActionEnum" to OtaSoftwareUpdateProviderTrait.ApplyUpdateActionEnum.adapter, "DownloadProtocolEnum" to OtaSoftwareUpdateProviderTrait.DownloadProtocolEnum.adapter, "StatusEnum" to OtaSoftwareUpdateProviderTrait.StatusEnum.adapter),
        emptyMap(),
        ::OtaSoftwareUpdateProviderImpl,
        emptyMap(),
        mapOf(OtaSoftwareUpdateProviderTrait.QueryImageCommand.requestId.toString() to OtaSoftwareUpdateProviderTrait.QueryImageCommand, OtaSoftwareUpdateProviderTrait.ApplyUpdateRequestCommand.requestId.toString() to OtaSoftwareUpdateProviderTrait.ApplyUpdateRequestCommand, OtaSoftwareUpdateProviderTrait.NotifyUpdateAppliedCommand.requestId.toString() to OtaSoftwareUpdateProviderTrait.NotifyUpdateAppliedCommand),
      )
    ) {
    override fun getAttributeById(tagId: UInt): Field? = Attribute.entries.firstOrNull { it.tag == tagId }
    override fun getAttributeByName(name: String): Field? = Attribute.entries.firstOrNull { it.name == name }
    override fun toString(): String = "OtaSoftwareUpdateProvider"
  }
}

object OtaSoftwareUpdateProviderTrait {
  val id: ClusterId = ClusterId(0x29u, "OtaSoftwareUpdateProvider")
  interface Attributes : ClusterStruct {
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val attributeList: List<UInt>
    val featureMap: UInt
    val clusterRevision: UShort
    override val descriptor: StructDescriptor get() = OtaSoftwareUpdateProvider.Attribute.structDescriptor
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
        // Unlike the Matter AttributeList, which the device reports at tag 0xFFFB, this stub never
        // reads it, and present is never added to. So attributeList is always exactly the five
        // global tags, whatever the payload holds. Because those are the tags of every Attribute
        // entry, supports(attribute) in OtaSoftwareUpdateProviderImpl is true for each of them.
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
    override fun toString(): String = fieldsToString("OtaSoftwareUpdateProvider")
    companion object {
      val Adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
  enum class ApplyUpdateActionEnum(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "ApplyUpdateActionEnum",
  ) : ClusterEnum {
    Proceed(0x0u),
    AwaitNextAction(0x1u),
    Discontinue(0x2u),
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<ApplyUpdateActionEnum> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "ApplyUpdateActionEnum"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  enum class DownloadProtocolEnum(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "DownloadProtocolEnum",
  ) : ClusterEnum {
    BdxSynchronous(0x0u),
    BdxAsynchronous(0x1u),
    Https(0x2u),
    VendorSpecific(0x3u),
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<DownloadProtocolEnum> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "DownloadProtocolEnum"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  enum class StatusEnum(
    override val value: ULong,
    override val traitId: String = id.traitId,
    override val typeName: String = "StatusEnum",
  ) : ClusterEnum {
    UpdateAvailable(0x0u),
    Busy(0x1u),
    NotAvailable(0x2u),
    DownloadProtocolNotSupported(0x3u),
    UnknownValue(ULong.MAX_VALUE);
    companion object {
      val adapter: EnumAdapter<StatusEnum> = EnumAdapter(entries.toTypedArray())
      val enumDescriptor: EnumDescriptor = object : EnumDescriptor {
        override val name: String = "StatusEnum"
        override val values: Map<ULong, EnumEntry> = entries.toEnumDescriptor()
      }
    }
  }
  object QueryImageCommand : CommandDescriptor {
    override val commandName: String = "QueryImageCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x0u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    interface OptionalArgs {
      var hardwareVersion: UShort
      var location: String
      var requestorCanConsent: Boolean
      var metadataForProvider: ByteArray
    }
    /** The optional arguments a caller set (only those are sent). */
    class OptionalValues : OptionalArgs {
      private val given = mutableSetOf<String>()
      override var hardwareVersion: UShort = 0u
        set(value) { given += "hardwareVersion"; field = value }
      fun hardwareVersionAsOptional(): OptionalValue<UShort> =
        if ("hardwareVersion" in given) OptionalValue.present(hardwareVersion) else OptionalValue.absent()
      override var location: String = ""
        set(value) { given += "location"; field = value }
      fun locationAsOptional(): OptionalValue<String> =
        if ("location" in given) OptionalValue.present(location) else OptionalValue.absent()
      override var requestorCanConsent: Boolean = false
        set(value) { given += "requestorCanConsent"; field = value }
      fun requestorCanConsentAsOptional(): OptionalValue<Boolean> =
        if ("requestorCanConsent" in given) OptionalValue.present(requestorCanConsent) else OptionalValue.absent()
      override var metadataForProvider: ByteArray = byteArrayOf()
        set(value) { given += "metadataForProvider"; field = value }
      fun metadataForProviderAsOptional(): OptionalValue<ByteArray> =
        if ("metadataForProvider" in given) OptionalValue.present(metadataForProvider) else OptionalValue.absent()
    }
    class Request(val vendorId: UShort = 0u, val productId: UShort = 0u, val softwareVersion: UInt = 0u, val protocolsSupported: List<DownloadProtocolEnum> = emptyList(), val hardwareVersion: OptionalValue<UShort> = OptionalValue.absent(), val location: OptionalValue<String> = OptionalValue.absent(), val requestorCanConsent: OptionalValue<Boolean> = OptionalValue.absent(), val metadataForProvider: OptionalValue<ByteArray> = OptionalValue.absent()) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> vendorId
        0x1u -> productId
        0x2u -> softwareVersion
        0x3u -> protocolsSupported
        0x4u -> hardwareVersion
        0x5u -> location
        0x6u -> requestorCanConsent
        0x7u -> metadataForProvider
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        vendorId(field("vendorId", 0x0u, "UShort", Type.UShort)),
        productId(field("productId", 0x1u, "UShort", Type.UShort)),
        softwareVersion(field("softwareVersion", 0x2u, "UInt", Type.UInt)),
        protocolsSupported(field("protocolsSupported", 0x3u, "DownloadProtocolEnum", Type.Enum, true, DownloadProtocolEnum.enumDescriptor)),
        hardwareVersion(field("hardwareVersion", 0x4u, "UShort", Type.UShort)),
        location(field("location", 0x5u, "String", Type.String)),
        requestorCanConsent(field("requestorCanConsent", 0x6u, "Boolean", Type.Boolean)),
        metadataForProvider(field("metadataForProvider", 0x7u, "ByteArray", Type.ByteArray)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.vendorId] as UShort, fields[CommandFields.productId] as UShort, fields[CommandFields.softwareVersion] as UInt, fields[CommandFields.protocolsSupported] as List<DownloadProtocolEnum>, fields[CommandFields.hardwareVersion] as OptionalValue<UShort>, fields[CommandFields.location] as OptionalValue<String>, fields[CommandFields.requestorCanConsent] as OptionalValue<Boolean>, fields[CommandFields.metadataForProvider] as OptionalValue<ByteArray>)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.ushort.get(0x0u, "VendorId"), payload.ushort.get(0x1u, "ProductId"), payload.uint.get(0x2u, "SoftwareVersion"), payload.enum(DownloadProtocolEnum.adapter).getList(0x3u, "ProtocolsSupported"), payload.ushort.getOptional(0x4u, "HardwareVersion"), payload.string.getOptional(0x5u, "Location"), payload.boolean.getOptional(0x6u, "RequestorCanConsent"), payload.bytearray.getOptional(0x7u, "MetadataForProvider"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.ushort.write(0x0u, value.vendorId)
          writer.ushort.write(0x1u, value.productId)
          writer.uint.write(0x2u, value.softwareVersion)
          writer.enum(DownloadProtocolEnum.adapter).writeList(0x3u, value.protocolsSupported)
          writer.ushort.write(0x4u, value.hardwareVersion)
          writer.string.write(0x5u, value.location)
          writer.boolean.write(0x6u, value.requestorCanConsent)
          writer.bytearray.write(0x7u, value.metadataForProvider)
        }
      }
    }
    class Response(val status: StatusEnum = StatusEnum.entries.first(), val delayedActionTime: OptionalValue<UInt> = OptionalValue.absent(), val imageUri: OptionalValue<String> = OptionalValue.absent(), val softwareVersion: OptionalValue<UInt> = OptionalValue.absent(), val softwareVersionString: OptionalValue<String> = OptionalValue.absent(), val updateToken: OptionalValue<ByteArray> = OptionalValue.absent(), val userConsentNeeded: OptionalValue<Boolean> = OptionalValue.absent(), val metadataForRequestor: OptionalValue<ByteArray> = OptionalValue.absent()) : FieldValues("Response") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> status
        0x1u -> delayedActionTime
        0x2u -> imageUri
        0x3u -> softwareVersion
        0x4u -> softwareVersionString
        0x5u -> updateToken
        0x6u -> userConsentNeeded
        0x7u -> metadataForRequestor
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        status(field("status", 0x0u, "StatusEnum", Type.Enum, false, StatusEnum.enumDescriptor)),
        delayedActionTime(field("delayedActionTime", 0x1u, "UInt", Type.UInt)),
        imageUri(field("imageUri", 0x2u, "String", Type.String)),
        softwareVersion(field("softwareVersion", 0x3u, "UInt", Type.UInt)),
        softwareVersionString(field("softwareVersionString", 0x4u, "String", Type.String)),
        updateToken(field("updateToken", 0x5u, "ByteArray", Type.ByteArray)),
        userConsentNeeded(field("userConsentNeeded", 0x6u, "Boolean", Type.Boolean)),
        metadataForRequestor(field("metadataForRequestor", 0x7u, "ByteArray", Type.ByteArray)),
        ;
      }
      companion object Adapter : StructAdapter<Response>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Response(fields[CommandFields.status] as StatusEnum, fields[CommandFields.delayedActionTime] as OptionalValue<UInt>, fields[CommandFields.imageUri] as OptionalValue<String>, fields[CommandFields.softwareVersion] as OptionalValue<UInt>, fields[CommandFields.softwareVersionString] as OptionalValue<String>, fields[CommandFields.updateToken] as OptionalValue<ByteArray>, fields[CommandFields.userConsentNeeded] as OptionalValue<Boolean>, fields[CommandFields.metadataForRequestor] as OptionalValue<ByteArray>)
        override fun read(reader: ClusterPayloadReader): Response {
          val payload = reader.readPayload()
          return Response(payload.enum(StatusEnum.adapter).get(0x0u, "Status"), payload.uint.getOptional(0x1u, "DelayedActionTime"), payload.string.getOptional(0x2u, "ImageUri"), payload.uint.getOptional(0x3u, "SoftwareVersion"), payload.string.getOptional(0x4u, "SoftwareVersionString"), payload.bytearray.getOptional(0x5u, "UpdateToken"), payload.boolean.getOptional(0x6u, "UserConsentNeeded"), payload.bytearray.getOptional(0x7u, "MetadataForRequestor"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Response) {
          writer.enum(StatusEnum.adapter).write(0x0u, value.status)
          writer.uint.write(0x1u, value.delayedActionTime)
          writer.string.write(0x2u, value.imageUri)
          writer.uint.write(0x3u, value.softwareVersion)
          writer.string.write(0x4u, value.softwareVersionString)
          writer.bytearray.write(0x5u, value.updateToken)
          writer.boolean.write(0x6u, value.userConsentNeeded)
          writer.bytearray.write(0x7u, value.metadataForRequestor)
        }
      }
    }
  }
  object ApplyUpdateRequestCommand : CommandDescriptor {
    override val commandName: String = "ApplyUpdateRequestCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x2u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val updateToken: ByteArray = byteArrayOf(), val newVersion: UInt = 0u) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> updateToken
        0x1u -> newVersion
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        updateToken(field("updateToken", 0x0u, "ByteArray", Type.ByteArray)),
        newVersion(field("newVersion", 0x1u, "UInt", Type.UInt)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.updateToken] as ByteArray, fields[CommandFields.newVersion] as UInt)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.bytearray.get(0x0u, "UpdateToken"), payload.uint.get(0x1u, "NewVersion"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.bytearray.write(0x0u, value.updateToken)
          writer.uint.write(0x1u, value.newVersion)
        }
      }
    }
    class Response(val action: ApplyUpdateActionEnum = ApplyUpdateActionEnum.entries.first(), val delayedActionTime: UInt = 0u) : FieldValues("Response") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> action
        0x1u -> delayedActionTime
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        action(field("action", 0x0u, "ApplyUpdateActionEnum", Type.Enum, false, ApplyUpdateActionEnum.enumDescriptor)),
        delayedActionTime(field("delayedActionTime", 0x1u, "UInt", Type.UInt)),
        ;
      }
      companion object Adapter : StructAdapter<Response>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Response(fields[CommandFields.action] as ApplyUpdateActionEnum, fields[CommandFields.delayedActionTime] as UInt)
        override fun read(reader: ClusterPayloadReader): Response {
          val payload = reader.readPayload()
          return Response(payload.enum(ApplyUpdateActionEnum.adapter).get(0x0u, "Action"), payload.uint.get(0x1u, "DelayedActionTime"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Response) {
          writer.enum(ApplyUpdateActionEnum.adapter).write(0x0u, value.action)
          writer.uint.write(0x1u, value.delayedActionTime)
        }
      }
    }
  }
  object NotifyUpdateAppliedCommand : CommandDescriptor {
    override val commandName: String = "NotifyUpdateAppliedCommand"
    override val requestId: ScopedCommandId = ScopedCommandId(id, 0x4u)
    override val commandId: String = requestId.toString()
    override val fields: Map<UInt, Field> = Request.CommandFields.entries.toDescriptorMap()
    class Request(val updateToken: ByteArray = byteArrayOf(), val softwareVersion: UInt = 0u) : FieldValues("Request") {
      override val descriptor: StructDescriptor get() = Adapter
      override fun getFieldValueById(tagId: UInt): Any? = when (tagId) {
        0x0u -> updateToken
        0x1u -> softwareVersion
        else -> null
      }
      enum class CommandFields(field: Field) : Field by field {
        updateToken(field("updateToken", 0x0u, "ByteArray", Type.ByteArray)),
        softwareVersion(field("softwareVersion", 0x1u, "UInt", Type.UInt)),
        ;
      }
      companion object Adapter : StructAdapter<Request>, StructDescriptor {
        override val fields: Map<UInt, Field> = CommandFields.entries.toDescriptorMap()
        override fun toStruct(fields: Map<Field, Any?>): ClusterStruct =
          Request(fields[CommandFields.updateToken] as ByteArray, fields[CommandFields.softwareVersion] as UInt)
        override fun read(reader: ClusterPayloadReader): Request {
          val payload = reader.readPayload()
          return Request(payload.bytearray.get(0x0u, "UpdateToken"), payload.uint.get(0x1u, "SoftwareVersion"))
        }
        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.bytearray.write(0x0u, value.updateToken)
          writer.uint.write(0x1u, value.softwareVersion)
        }
      }
    }
  }
}

class OtaSoftwareUpdateProviderImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: OtaSoftwareUpdateProviderTrait.Attributes,
) : MatterTraitImpl(metadata, client), OtaSoftwareUpdateProvider, OtaSoftwareUpdateProviderTrait.Attributes by attributes {
  override fun supports(attribute: OtaSoftwareUpdateProvider.Attribute): Boolean = attribute.tag in attributeList
  override fun supports(command: OtaSoftwareUpdateProvider.Command): Boolean = command.tag in acceptedCommandList
  override suspend fun queryImage(vendorId: UShort, productId: UShort, softwareVersion: UInt, protocolsSupported: List<OtaSoftwareUpdateProviderTrait.DownloadProtocolEnum>, optionalArgs: OtaSoftwareUpdateProviderTrait.QueryImageCommand.OptionalArgs.() -> Unit): OtaSoftwareUpdateProviderTrait.QueryImageCommand.Response {
    val args = OtaSoftwareUpdateProviderTrait.QueryImageCommand.OptionalValues().apply(optionalArgs)
    return sendCommand(OtaSoftwareUpdateProviderTrait.QueryImageCommand.requestId, OtaSoftwareUpdateProviderTrait.QueryImageCommand.Request(vendorId, productId, softwareVersion, protocolsSupported, args.hardwareVersionAsOptional(), args.locationAsOptional(), args.requestorCanConsentAsOptional(), args.metadataForProviderAsOptional()), OtaSoftwareUpdateProviderTrait.QueryImageCommand.Request.Adapter, OtaSoftwareUpdateProviderTrait.QueryImageCommand.Response.Adapter)
  }
  override fun queryImageBatchable(vendorId: UShort, productId: UShort, softwareVersion: UInt, protocolsSupported: List<OtaSoftwareUpdateProviderTrait.DownloadProtocolEnum>, optionalArgs: OtaSoftwareUpdateProviderTrait.QueryImageCommand.OptionalArgs.() -> Unit): BatchableCommand<OtaSoftwareUpdateProviderTrait.QueryImageCommand.Response> {
    val args = OtaSoftwareUpdateProviderTrait.QueryImageCommand.OptionalValues().apply(optionalArgs)
    return BatchableCommand(createObjectCommand(OtaSoftwareUpdateProviderTrait.QueryImageCommand.requestId, OtaSoftwareUpdateProviderTrait.QueryImageCommand.Request(vendorId, productId, softwareVersion, protocolsSupported, args.hardwareVersionAsOptional(), args.locationAsOptional(), args.requestorCanConsentAsOptional(), args.metadataForProviderAsOptional()), OtaSoftwareUpdateProviderTrait.QueryImageCommand.Request.Adapter), OtaSoftwareUpdateProviderTrait.QueryImageCommand.Response.Adapter)
  }
  override suspend fun applyUpdateRequest(updateToken: ByteArray, newVersion: UInt): OtaSoftwareUpdateProviderTrait.ApplyUpdateRequestCommand.Response {
    return sendCommand(OtaSoftwareUpdateProviderTrait.ApplyUpdateRequestCommand.requestId, OtaSoftwareUpdateProviderTrait.ApplyUpdateRequestCommand.Request(updateToken, newVersion), OtaSoftwareUpdateProviderTrait.ApplyUpdateRequestCommand.Request.Adapter, OtaSoftwareUpdateProviderTrait.ApplyUpdateRequestCommand.Response.Adapter)
  }
  override fun applyUpdateRequestBatchable(updateToken: ByteArray, newVersion: UInt): BatchableCommand<OtaSoftwareUpdateProviderTrait.ApplyUpdateRequestCommand.Response> {
    return BatchableCommand(createObjectCommand(OtaSoftwareUpdateProviderTrait.ApplyUpdateRequestCommand.requestId, OtaSoftwareUpdateProviderTrait.ApplyUpdateRequestCommand.Request(updateToken, newVersion), OtaSoftwareUpdateProviderTrait.ApplyUpdateRequestCommand.Request.Adapter), OtaSoftwareUpdateProviderTrait.ApplyUpdateRequestCommand.Response.Adapter)
  }
  override suspend fun notifyUpdateApplied(updateToken: ByteArray, softwareVersion: UInt) {
    sendCommand(OtaSoftwareUpdateProviderTrait.NotifyUpdateAppliedCommand.requestId, OtaSoftwareUpdateProviderTrait.NotifyUpdateAppliedCommand.Request(updateToken, softwareVersion), OtaSoftwareUpdateProviderTrait.NotifyUpdateAppliedCommand.Request.Adapter)
  }
  override fun notifyUpdateAppliedBatchable(updateToken: ByteArray, softwareVersion: UInt): BatchableCommand<Unit> {
    return BatchableCommand(createObjectCommand(OtaSoftwareUpdateProviderTrait.NotifyUpdateAppliedCommand.requestId, OtaSoftwareUpdateProviderTrait.NotifyUpdateAppliedCommand.Request(updateToken, softwareVersion), OtaSoftwareUpdateProviderTrait.NotifyUpdateAppliedCommand.Request.Adapter))
  }
  override fun equals(other: Any?): Boolean =
    other is OtaSoftwareUpdateProviderImpl && metadata == other.metadata && attributes == other.attributes
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}
