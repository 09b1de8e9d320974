/*
 * Exposes the Assistant trait through a Matter trait client. Attribute reads are delegated to the
 * supplied attributes object. The discoverability command is either sent at once or wrapped for
 * batching, with the same request and adapters on both paths.
 */
package com.google.home.google

import com.google.home.BatchableCommand
import com.google.home.StructDescriptor
import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl
import com.google.home.matter.serialization.ScopedCommandId
import com.google.home.matter.serialization.StructAdapter
import com.google.nest.platform.mesh.interaction.ObjectCommand

internal class AssistantImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: AssistantTrait.Attributes,
) : MatterTraitImpl(metadata, client), Assistant, AssistantTrait.Attributes by attributes {
  /**
   * Suspends until the response has been sent for and decoded by the response adapter.
   */
  override suspend fun activateAssistantDiscoverability(): AssistantTrait
      .ActivateAssistantDiscoverabilityCommand.Response {
    return sendCommand(
      AssistantTrait.ActivateAssistantDiscoverabilityCommand.requestId,
      AssistantTrait.ActivateAssistantDiscoverabilityCommand.Request(),
      AssistantTrait.ActivateAssistantDiscoverabilityCommand.Request.Adapter,
      AssistantTrait.ActivateAssistantDiscoverabilityCommand.Response.Adapter,
    )
  }

  /**
   * Only builds the command without sending it. The response adapter travels with it so the batch
   * can decode the result later.
   */
  override fun activateAssistantDiscoverabilityBatchable():
      BatchableCommand<AssistantTrait.ActivateAssistantDiscoverabilityCommand.Response> {
    return BatchableCommand<AssistantTrait.ActivateAssistantDiscoverabilityCommand.Response>(
      createObjectCommand(
          AssistantTrait.ActivateAssistantDiscoverabilityCommand.requestId,
          AssistantTrait.ActivateAssistantDiscoverabilityCommand.Request(),
          AssistantTrait.ActivateAssistantDiscoverabilityCommand.Request.Adapter,
        ),
      AssistantTrait.ActivateAssistantDiscoverabilityCommand.Response.Adapter,
    )
  }

  /**
   * Equality looks only at metadata and attributes, not the client, so instances with different
   * clients can compare equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AssistantImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  /**
   * Uses the same two fields as equals, which keeps hashing consistent with it.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * An attribute counts as supported only if its tag appears in attributeList.
   */
  override fun supports(attribute: Assistant.Attribute): Boolean =
    attributes.attributeList.contains(attribute.tag)

  /**
   * A command counts as supported only if its tag appears in acceptedCommandList.
   */
  override fun supports(command: Assistant.Command): Boolean =
    attributes.acceptedCommandList.contains(command.tag)

  override fun toString(): String {
    return attributes.toString()
  }
}
