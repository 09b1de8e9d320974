/*
 * Provides the Dock trait on top of MatterTraitImpl. Attribute reads are delegated to the supplied
 * attributes snapshot. The dock command is either sent at once or wrapped for batching. Support
 * checks and equality both rely on that same snapshot.
 */
package com.google.home.google

import com.google.home.BatchableCommand
import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

@Suppress("RedundantVisibilityModifier")
public class DockImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: DockTrait.Attributes
) : MatterTraitImpl(metadata, client),
  Dock,
 DockTrait.Attributes by attributes

{

  // Sends the request at once through the client and suspends until the call finishes.
  public override suspend fun dock() =
      sendCommand(
        DockTrait.DockCommand.requestId,
        DockTrait.DockCommand.Request(),
        DockTrait.DockCommand.Request.Adapter,
        false
      )

  // Builds the same request as dock() without sending it, so a caller can group it with other
  // commands.
  public override fun dockBatchable(): BatchableCommand<Unit> =
      BatchableCommand(
        createObjectCommand<DockTrait.DockCommand.Request>(
          DockTrait.DockCommand.requestId,
          DockTrait.DockCommand.Request(),
          DockTrait.DockCommand.Request.Adapter,
          false
        )
      )

  // A feature counts as supported only if its tag is in the list reported by the attributes
  // snapshot.
  public override fun supports(attribute: Dock.Attribute): Boolean =
      attributes.attributeList.contains(attribute.tag)

  public override fun supports(command: Dock.Command): Boolean =
      attributes.acceptedCommandList.contains(command.tag)

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DockImpl) return false

    if (metadata != other.metadata) return false

    if (attributes != other.attributes) return false
    return true
  }

  // Uses the same two fields as equals, so equal instances hash alike; the client plays no part.
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  public override fun toString(): String = attributes.toString()

}
