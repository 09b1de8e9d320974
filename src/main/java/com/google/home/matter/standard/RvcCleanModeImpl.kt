/*
 * Implements the RvcCleanMode trait on top of MatterTraitImpl, forwarding every attribute read to
 * the supplied attributes object. A mode change can be sent at once through the suspending
 * changeToMode, or wrapped as a BatchableCommand built from the same request and response
 * adapters.
 */
package com.google.home.matter.standard

import com.google.home.BatchableCommand
import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

class RvcCleanModeImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: RvcCleanModeTrait.Attributes,
) :
  MatterTraitImpl(metadata, client), RvcCleanMode, RvcCleanModeTrait.Attributes by attributes {

  override suspend fun changeToMode(newMode: UByte) =
    sendCommand(
      RvcCleanModeTrait.ChangeToModeCommand.requestId,
      RvcCleanModeTrait.ChangeToModeCommand.Request(newMode),
      RvcCleanModeTrait.ChangeToModeCommand.Request.Adapter,
      RvcCleanModeTrait.ChangeToModeCommand.Response.Adapter,
      false,
    )

  /**
   * Builds the same ChangeToMode request without sending it, paired with the response adapter used
   * to decode the reply.
   */
  override fun changeToModeBatchable(newMode: UByte) =
    BatchableCommand(
      createObjectCommand(
        RvcCleanModeTrait.ChangeToModeCommand.requestId,
        RvcCleanModeTrait.ChangeToModeCommand.Request(newMode),
        RvcCleanModeTrait.ChangeToModeCommand.Request.Adapter,
        false,
      ),
      RvcCleanModeTrait.ChangeToModeCommand.Response.Adapter,
    )

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is RvcCleanModeImpl) {
      return false
    }
    // The client is ignored, so instances over different clients compare equal when metadata and
    // attributes match.
    return metadata == other.metadata && attributes == other.attributes
  }

  /**
   * A command counts as supported only if its tag is in the accepted command list held by
   * attributes.
   */
  override fun supports(command: RvcCleanMode.Command): Boolean =
    command.tag in attributes.acceptedCommandList

  override fun supports(attribute: RvcCleanMode.Attribute): Boolean =
    attribute.tag in attributes.attributeList

  override fun toString(): String = attributes.toString()
}
