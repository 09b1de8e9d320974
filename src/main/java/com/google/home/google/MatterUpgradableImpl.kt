/*
 * Wraps a Matter trait client and an attribute snapshot, answering attribute reads from the
 * snapshot through delegation and sending the upgrade command through the inherited base-class
 * helpers. Support checks read the snapshot's attribute and accepted-command lists. Equality and
 * hashing use only metadata and attributes.
 */
package com.google.home.google

import com.google.home.BatchableCommand
import com.google.home.Trait
import com.google.home.google.MatterUpgradableTrait.InitiateMatterUpgradeCommand
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class MatterUpgradableImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: MatterUpgradableTrait.Attributes,
) : MatterTraitImpl(metadata, client), MatterUpgradable, MatterUpgradableTrait.Attributes by attributes {
  /**
   * Sends an empty request under the command's request id, right away rather than in a batch.
   */
  override suspend fun initiateMatterUpgrade() {
    sendCommand(
      InitiateMatterUpgradeCommand.requestId,
      InitiateMatterUpgradeCommand.Request(),
      InitiateMatterUpgradeCommand.Request.Adapter,
      false,
    )
  }
  /**
   * Builds the same request as initiateMatterUpgrade but wraps it without sending, so a caller can
   * submit it alongside other commands.
   */
  override fun initiateMatterUpgradeBatchable(): BatchableCommand<Unit> =
    BatchableCommand(createObjectCommand(
      InitiateMatterUpgradeCommand.requestId,
      InitiateMatterUpgradeCommand.Request(),
      InitiateMatterUpgradeCommand.Request.Adapter,
      false,
    ))

  override fun supports(attribute: MatterUpgradable.Attribute): Boolean =
    attributes.attributeList.contains(attribute.tag)
  /**
   * Answers from the snapshot given at construction, not from a fresh device query.
   */
  override fun supports(command: MatterUpgradable.Command): Boolean =
    attributes.acceptedCommandList.contains(command.tag)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MatterUpgradableImpl) return false

    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false

    return true
  }

  /**
   * Hashes the same two fields that equals compares, so equal instances hash alike; the client
   * affects neither.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
  override fun toString(): String = attributes.toString()
}
