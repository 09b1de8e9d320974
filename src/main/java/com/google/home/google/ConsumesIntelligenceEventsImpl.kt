/*
 * Binds the ConsumesIntelligenceEvents trait to a Matter client so that its one command, which
 * updates the home/away state from a user presence state, can be sent at once or packaged for a
 * batch. Both paths use the same request id, Request wrapper and request adapter. The immediate
 * path also decodes the reply with the response adapter, while the batchable path hands that
 * adapter to BatchableCommand for later. Attribute and command support are answered from the
 * attribute snapshot.
 */
package com.google.home.google

import com.google.home.BatchableCommand
import com.google.home.Trait.TraitMetadata
import com.google.home.google.ConsumesIntelligenceEvents.Attribute
import com.google.home.google.ConsumesIntelligenceEvents.Command
import com.google.home.google.ConsumesIntelligenceEventsTrait.Attributes
import com.google.home.google.ConsumesIntelligenceEventsTrait.UpdateHomeAwayStateCommand
import com.google.home.google.ConsumesIntelligenceEventsTrait.UserPresenceState
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl
import com.google.nest.platform.mesh.interaction.ObjectCommand

/** Implementation class for the ConsumesIntelligenceEvents trait. */
public class ConsumesIntelligenceEventsImpl
public constructor(
  override val metadata: TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: Attributes,
) : MatterTraitImpl(metadata, client), ConsumesIntelligenceEvents, Attributes by attributes {

  // Equality, and the hash below, use only metadata and attributes; the client is left out.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ConsumesIntelligenceEventsImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  public override fun supports(attribute: Attribute): Boolean {
    return attributes.attributeList.contains(attribute.tag)
  }

  public override fun toString(): String = attributes.toString()

  // Suspends until sendCommand returns the decoded Response.
  public override suspend fun updateHomeAwayState(
    userPresenceState: UserPresenceState
  ): UpdateHomeAwayStateCommand.Response {
    return sendCommand(
      UpdateHomeAwayStateCommand.requestId,
      UpdateHomeAwayStateCommand.Request(userPresenceState),
      UpdateHomeAwayStateCommand.Request.Adapter,
      UpdateHomeAwayStateCommand.Response.Adapter,
      false,
    )
  }

  public override fun updateHomeAwayStateBatchable(
    userPresenceState: UserPresenceState
  ): BatchableCommand<UpdateHomeAwayStateCommand.Response> {
    // No response is awaited here; the built command and the response adapter are returned
    // together for the caller to run.
    val cmd: ObjectCommand =
      createObjectCommand(
        UpdateHomeAwayStateCommand.requestId,
        UpdateHomeAwayStateCommand.Request(userPresenceState),
        UpdateHomeAwayStateCommand.Request.Adapter,
        false,
      )
    return BatchableCommand<UpdateHomeAwayStateCommand.Response>(
      cmd,
      UpdateHomeAwayStateCommand.Response.Adapter,
    )
  }

  // Commands are checked against acceptedCommandList, not against the attributeList used for
  // attributes.
  public override fun supports(command: Command): Boolean {
    return attributes.acceptedCommandList.contains(command.tag)
  }
}
