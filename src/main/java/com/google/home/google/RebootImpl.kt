/*
 * Exposes a device's reboot capability: attribute reads are delegated to the supplied attributes,
 * and the reboot request is either sent at once or built unsent for batching.
 */
package com.google.home.google

import com.google.home.BatchableCommand
import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl
import com.google.nest.platform.mesh.interaction.ObjectCommand

/**
 * Implementation of the [Reboot] trait.
 */
internal class RebootImpl
internal constructor(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: RebootTrait.Attributes,
) : MatterTraitImpl(metadata, client), Reboot, RebootTrait.Attributes by attributes {
  // Suspends until the parameterless request goes through the inherited send path; the trailing
  // false is passed unchanged.
  override suspend fun reboot() {
    sendCommand(
      RebootTrait.RebootCommand.requestId,
      RebootTrait.RebootCommand.Request(),
      RebootTrait.RebootCommand.Request.Adapter,
      false,
    )
  }

  // Builds the same request as reboot without sending it, so callers can group it with other
  // commands.
  override fun rebootBatchable(): BatchableCommand<Unit> {
    val command: ObjectCommand =
      createObjectCommand(
        RebootTrait.RebootCommand.requestId,
        RebootTrait.RebootCommand.Request(),
        RebootTrait.RebootCommand.Request.Adapter,
        false,
      )
    return BatchableCommand(command)
  }

  override fun supports(attribute: Reboot.Attribute): Boolean =
    attribute.tag in attributes.attributeList

  override fun supports(command: Reboot.Command): Boolean =
    command.tag in attributes.acceptedCommandList

  // The client is left out, so two instances with equal metadata and attributes compare equal.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RebootImpl) return false
    return metadata == other.metadata && attributes == other.attributes
  }

  override fun toString(): String = attributes.toString()
}
