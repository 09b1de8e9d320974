/*
 * Pairs the trait metadata and a Matter client with a set of attribute values. Attribute reads are
 * forwarded to that attributes object. The one command goes through the MatterTraitImpl helpers,
 * using the OpenForPairing request id, an empty request and its adapter.
 */
package com.google.home.google

import com.google.home.BatchableCommand
import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/** Implementation of the Pairable trait. */
internal class PairableImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: PairableTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  Pairable,
  PairableTrait.Attributes by attributes {

  /**
   * Equality ignores the client, so instances over different clients match when their metadata and
   * attribute values are equal.
   */
  override fun equals(other: Any?) =
    this === other ||
      (other is PairableImpl && metadata == other.metadata && attributes == other.attributes)

  override suspend fun openForPairing() {
    sendCommand(
      PairableTrait.OpenForPairingCommand.requestId,
      PairableTrait.OpenForPairingCommand.Request(),
      PairableTrait.OpenForPairingCommand.Request.Adapter,
      false,
    )
  }

  /**
   * Builds the same command object without sending it, so the caller can run it later in a batch.
   */
  override fun openForPairingBatchable(): BatchableCommand<Unit> {
    return BatchableCommand(
      createObjectCommand(
        PairableTrait.OpenForPairingCommand.requestId,
        PairableTrait.OpenForPairingCommand.Request(),
        PairableTrait.OpenForPairingCommand.Request.Adapter,
        false,
      )
    )
  }

  /**
   * Support is read from the tags listed in the forwarded attributeList.
   */
  override fun supports(attribute: Pairable.Attribute) = attributeList.contains(attribute.tag)

  override fun supports(command: Pairable.Command) =
    acceptedCommandList.contains(command.tag)

  override fun toString(): String = attributes.toString()
}
