package com.google.home.google

import com.google.home.BatchableCommand
import com.google.home.HomeException
import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/**
 * Google extension ChimeThemes trait implementation. This defines the implementation of the E2E
 * communication with the device.
 */
internal class ChimeThemesImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: ChimeThemesTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  ChimeThemes,
  ChimeThemesTrait.Attributes by attributes,
  Updatable<ChimeThemes, ChimeThemesTrait.MutableAttributes> {

  override suspend fun getAvailableThemes(): ChimeThemesTrait.GetAvailableThemesCommand.Response {
    // Unlike a plain command, this one returns a response, decoded with its own adapter.
    return sendCommand(
      ChimeThemesTrait.GetAvailableThemesCommand.requestId,
      ChimeThemesTrait.GetAvailableThemesCommand.Request(),
      ChimeThemesTrait.GetAvailableThemesCommand.Request.Adapter,
      ChimeThemesTrait.GetAvailableThemesCommand.Response.Adapter,
      false,
    )
  }

  /**
   * Only builds the request without sending it; the response adapter is kept so the reply can be
   * decoded when the batch runs.
   */
  override fun getAvailableThemesBatchable():
    BatchableCommand<ChimeThemesTrait.GetAvailableThemesCommand.Response> =
    BatchableCommand(
      createObjectCommand(
          ChimeThemesTrait.GetAvailableThemesCommand.requestId,
          ChimeThemesTrait.GetAvailableThemesCommand.Request(),
          ChimeThemesTrait.GetAvailableThemesCommand.Request.Adapter,
          false,
        ),
      ChimeThemesTrait.GetAvailableThemesCommand.Response.Adapter,
    )

  override fun supports(attribute: ChimeThemes.Attribute): Boolean =
    attributes.attributeList.contains(attribute.tag)

  override fun equals(other: Any?): Boolean {
    // The client is ignored; equal metadata and attributes make instances equal.
    return this === other ||
      other is ChimeThemesImpl && metadata == other.metadata && attributes == other.attributes
  }

  /**
   * Checks the device's accepted command list, so a declared command may still be unsupported.
   */
  override fun supports(command: ChimeThemes.Command): Boolean =
    attributes.acceptedCommandList.contains(command.tag)

  override fun toString(): String {
    return attributes.toString()
  }

  /**
   * Update the ChimeThemes trait.
   *
   * @param optimisticReturn lambda function to be executed immediately with the latest local state
   *   during the update flow
   * @param init lambda function to update the local state
   * @return the new instance of the ChimeThemes trait
   */
  @Throws(HomeException::class)
  override suspend fun update(
    optimisticReturn: (ChimeThemes) -> Unit,
    init: ChimeThemesTrait.MutableAttributes.() -> Unit,
  ): ChimeThemes {
    val newAttributes = ChimeThemesTrait.MutableAttributes(attributes).apply(init)
    return ChimeThemesImpl(metadata, client, newAttributes).also {
      // The callback gets the new instance before the write is sent; if write throws, it has
      // already seen values the device never stored.
      optimisticReturn(it)
      write(ChimeThemesTrait.MutableAttributes.Adapter, newAttributes, false)
    }
  }
}
