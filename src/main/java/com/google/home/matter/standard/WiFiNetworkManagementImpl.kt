/*
 * Implements the WiFiNetworkManagement trait by sending commands through the MatterTraitImpl base,
 * which receives the metadata and client, and by answering every attribute getter, equals,
 * hashCode, toString and field lookup from the held Attributes snapshot. Its one command, the
 * network passphrase request, can be sent at once as a suspending call or built as a batchable
 * command; both paths use an empty Request and Response.Adapter. The supports checks compare tags
 * against the snapshot's lists, so they reflect the attributes given at construction.
 */
package com.google.home.matter.standard

import com.google.home.BatchableCommand
import com.google.home.StructDescriptor
import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl
import com.google.home.matter.standard.WiFiNetworkManagementTrait.NetworkPassphraseRequestCommand
import com.google.home.matter.standard.WiFiNetworkManagementTrait.NetworkPassphraseRequestCommand.Request
import com.google.home.matter.standard.WiFiNetworkManagementTrait.NetworkPassphraseRequestCommand.Response

/** WiFiNetworkManagement trait implementation. */
internal class WiFiNetworkManagementImpl : MatterTraitImpl, WiFiNetworkManagement, WiFiNetworkManagementTrait.Attributes {
  public override val metadata: Trait.TraitMetadata
  internal val attributes: WiFiNetworkManagementTrait.Attributes

  constructor(metadata: Trait.TraitMetadata, client: MatterTraitClient, attributes: WiFiNetworkManagementTrait.Attributes) : super(metadata, client) {
    this.metadata = metadata
    this.attributes = attributes
  }

  /**
   * Encodes an empty Request with Request.Adapter under the command's request id and suspends in
   * the base sendCommand until the reply is decoded with Response.Adapter.
   */
  public override suspend fun networkPassphraseRequest(): Response = sendCommand(NetworkPassphraseRequestCommand.requestId, Request(), Request.Adapter, Response.Adapter, false)

  /**
   * Builds the same encoded command without sending it and pairs it with Response.Adapter, so it
   * can be run together with other batchable commands.
   */
  public override fun networkPassphraseRequestBatchable(): BatchableCommand<Response> = BatchableCommand<Response>(createObjectCommand(NetworkPassphraseRequestCommand.requestId,
      Request(), Request.Adapter, false), Response.Adapter)

  public override val attributeList: List<UInt>
    get() = attributes.attributeList

  public override val clusterRevision: UShort
    get() = attributes.clusterRevision

  public override val acceptedCommandList: List<UInt>
    get() = attributes.acceptedCommandList

  public override val generatedCommandList: List<UInt>
    get() = attributes.generatedCommandList

  public override val passphraseSurrogate: ULong?
    get() = attributes.passphraseSurrogate

  public override val ssid: ByteArray?
    get() = attributes.ssid

  public override val featureMap: UInt
    get() = attributes.featureMap

  public override val descriptor: StructDescriptor
    get() = attributes.descriptor

  /**
   * Equality compares only metadata and attributes; the client passed to the constructor plays no
   * part.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is WiFiNetworkManagementImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  /**
   * Combines the same two fields that equals compares, so equal instances always hash alike.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * Checks the command's tag against acceptedCommandList in the snapshot; an empty list makes
   * every command report false.
   */
  public override fun supports(command: WiFiNetworkManagement.Command): Boolean = attributes.acceptedCommandList.contains(command.tag)

  public override fun supports(attribute: WiFiNetworkManagement.Attribute): Boolean = attributes.attributeList.contains(attribute.tag)

  public override fun toString(): String = attributes.toString()

  public override fun getFieldValueById(tagId: UInt): Any? = attributes.getFieldValueById(tagId)
}
