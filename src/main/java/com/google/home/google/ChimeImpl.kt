package com.google.home.google

import com.google.home.BatchableCommand
import com.google.home.HomeException
import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/**
 * Google extension Chime trait implementation. This defines the implementation of the E2E
 * communication with the device.
 */
internal class ChimeImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: ChimeTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  Chime,
  ChimeTrait.Attributes by attributes,
  Updatable<Chime, ChimeTrait.MutableAttributes> {

  override suspend fun playChimeSound() {
    sendCommand(
      ChimeTrait.PlayChimeSoundCommand.requestId,
      ChimeTrait.PlayChimeSoundCommand.Request(),
      ChimeTrait.PlayChimeSoundCommand.Request.Adapter,
      false,
    )
  }

  override fun playChimeSoundBatchable(): BatchableCommand<Unit> =
    BatchableCommand(
      createObjectCommand(
        ChimeTrait.PlayChimeSoundCommand.requestId,
        ChimeTrait.PlayChimeSoundCommand.Request(),
        ChimeTrait.PlayChimeSoundCommand.Request.Adapter,
        false,
      )
    )

  override fun supports(attribute: Chime.Attribute): Boolean {
    // Support follows the attribute list the device reports, not this interface.
    return attributes.attributeList.contains(attribute.tag)
  }

  override fun equals(other: Any?): Boolean {
    // The client is left out of equality, so instances with the same metadata and attributes are
    // equal.
    return this === other ||
      other is ChimeImpl && metadata == other.metadata && attributes == other.attributes
  }

  override fun supports(command: Chime.Command): Boolean {
    return attributes.acceptedCommandList.contains(command.tag)
  }

  override fun toString(): String {
    return attributes.toString()
  }

  /**
   * Update the Chime trait.
   *
   * @param optimisticReturn lambda function to be executed immediately with the latest local state
   *   during the update flow
   * @param init lambda function to update the local state
   * @return the new instance of the Chime trait
   */
  @Throws(HomeException::class)
  override suspend fun update(
    optimisticReturn: (Chime) -> Unit,
    init: ChimeTrait.MutableAttributes.() -> Unit,
  ): Chime {
    // init runs on a MutableAttributes built from the current attributes, so the attributes of
    // this instance keep their reference unchanged.
    val newAttributes = ChimeTrait.MutableAttributes(attributes).apply(init)
    return ChimeImpl(metadata, client, newAttributes).also {
      // The callback gets the new instance before the write is sent, so it sees unconfirmed state;
      // if write throws, that state never reached the device.
      optimisticReturn(it)
      write(ChimeTrait.MutableAttributes.Adapter, newAttributes, false)
    }
  }
}
