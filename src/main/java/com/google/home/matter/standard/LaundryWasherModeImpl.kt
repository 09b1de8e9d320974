/*
 * Exposes a laundry washer mode trait over a Matter client, reading attributes through delegation
 * to the supplied attributes object. Support checks look up tags in that object's attribute and
 * accepted-command lists. The mode change can be sent directly, or built as a command that is
 * wrapped with its response adapter into a BatchableCommand.
 */
package com.google.home.matter.standard

import com.google.home.BatchableCommand
import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

class LaundryWasherModeImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: LaundryWasherModeTrait.Attributes,
) : MatterTraitImpl(metadata, client),
  LaundryWasherMode,
  LaundryWasherModeTrait.Attributes by attributes {
  /**
   * The client is not compared, so two instances built on different clients are equal if their
   * metadata and attributes match.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LaundryWasherModeImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * Returns false for any attribute whose tag the device did not report.
   */
  override fun supports(attribute: LaundryWasherMode.Attribute): Boolean =
    attributes.attributeList.contains(attribute.tag)

  override fun toString(): String = attributes.toString()

  override fun supports(command: LaundryWasherMode.Command): Boolean =
    attributes.acceptedCommandList.contains(command.tag)

  override suspend fun changeToMode(
    newMode: UByte,
  ): LaundryWasherModeTrait.ChangeToModeCommand.Response {
    // Uses the same request id, request and adapters as changeToModeBatchable, so both paths build
    // an identical request.
    return sendCommand(
      LaundryWasherModeTrait.ChangeToModeCommand.requestId,
      LaundryWasherModeTrait.ChangeToModeCommand.Request(newMode = newMode),
      LaundryWasherModeTrait.ChangeToModeCommand.Request.Adapter,
      LaundryWasherModeTrait.ChangeToModeCommand.Response.Adapter,
      false,
    )
  }

  override fun changeToModeBatchable(
    newMode: UByte,
  ): BatchableCommand<LaundryWasherModeTrait.ChangeToModeCommand.Response> {
    val cmd = createObjectCommand(
      LaundryWasherModeTrait.ChangeToModeCommand.requestId,
      LaundryWasherModeTrait.ChangeToModeCommand.Request(newMode = newMode),
      LaundryWasherModeTrait.ChangeToModeCommand.Request.Adapter,
      false,
    )
    // Only the request is built here, and the response adapter is attached separately.
    return BatchableCommand(cmd, LaundryWasherModeTrait.ChangeToModeCommand.Response.Adapter)
  }
}
