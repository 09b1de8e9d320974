/*
 * Implements the Matter oven mode trait on top of a MatterTraitClient, with attribute reads
 * delegated to the supplied Attributes object. changeToMode sends the command and suspends until
 * the response adapter decodes the reply. changeToModeBatchable only builds the encoded request
 * and pairs it with the same adapter, so the command can run later in a batch. Support checks
 * consult the attribute list and accepted command list reported in those attributes.
 */
package com.google.home.matter.standard

import com.google.home.BatchableCommand
import com.google.home.Trait.TraitMetadata
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl
import com.google.home.matter.standard.OvenMode.Attribute
import com.google.home.matter.standard.OvenMode.Command
import com.google.home.matter.standard.OvenModeTrait.Attributes
import com.google.home.matter.standard.OvenModeTrait.ChangeToModeCommand

internal class OvenModeImpl(
  override val metadata: TraitMetadata,

  client: MatterTraitClient,
  internal val attributes: Attributes,
) :
  MatterTraitImpl(metadata, client),
  OvenMode,
  Attributes by attributes {

  override suspend fun changeToMode(newMode: UByte): ChangeToModeCommand.Response =
    sendCommand(
      ChangeToModeCommand.requestId,
      ChangeToModeCommand.Request(newMode),
      ChangeToModeCommand.Request.Adapter,
      ChangeToModeCommand.Response.Adapter,
      false,
    )

  override fun changeToModeBatchable(
    newMode: UByte
  ): BatchableCommand<ChangeToModeCommand.Response> =
    BatchableCommand(
      createObjectCommand(
        ChangeToModeCommand.requestId,
        ChangeToModeCommand.Request(newMode),
        ChangeToModeCommand.Request.Adapter,
        false,
      ),
      ChangeToModeCommand.Response.Adapter,
    )

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OvenModeImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false

    return true
  }

  /**
   * Combines metadata and attributes, the same two fields that equals compares, so equal instances
   * hash alike.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun supports(attribute: Attribute): Boolean {
    return attributes.attributeList.contains(attribute.tag)
  }

  /**
   * Prints only the attribute values, not the metadata.
   */
  override fun toString(): String {
    return attributes.toString()
  }

  override fun supports(command: Command): Boolean {
    return attributes.acceptedCommandList.contains(command.tag)
  }
}
