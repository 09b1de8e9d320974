/*
 * Implements the water heater mode trait on top of MatterTraitClient, delegating attribute reads
 * to the given attributes. Support is checked by looking for the tag in attributeList and
 * acceptedCommandList. Its single command, ChangeToMode, can be sent directly and awaited for its
 * decoded response, or built as a BatchableCommand for later execution.
 */
package com.google.home.matter.standard

import com.google.home.BatchableCommand
import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class WaterHeaterModeImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: WaterHeaterModeTrait.Attributes,
) : MatterTraitImpl(metadata, client), WaterHeaterMode, WaterHeaterModeTrait.Attributes by attributes {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is WaterHeaterModeImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  /**
   * Hashes metadata and attributes with the usual 31 multiplier, matching the fields that equals
   * compares.
   */
  override fun hashCode(): Int {
    var result = metadata.hashCode()
    result = 31 * result + attributes.hashCode()
    return result
  }

  override fun supports(attribute: WaterHeaterMode.Attribute): Boolean =
    attribute.tag in attributes.attributeList

  override fun toString(): String = buildString { append(attributes.toString()) }

  override fun supports(command: WaterHeaterMode.Command): Boolean =
    command.tag in attributes.acceptedCommandList

  /**
   * Sends the request and decodes the reply with Response.Adapter; newMode is a UByte, so it
   * ranges from 0 to 255.
   */
  override suspend fun changeToMode(newMode: UByte): WaterHeaterModeTrait.ChangeToModeCommand.Response =
    sendCommand(
      WaterHeaterModeTrait.ChangeToModeCommand.requestId,
      WaterHeaterModeTrait.ChangeToModeCommand.Request(newMode = newMode),
      WaterHeaterModeTrait.ChangeToModeCommand.Request.Adapter,
      WaterHeaterModeTrait.ChangeToModeCommand.Response.Adapter,
      false,
    )

  /**
   * Passes Response.Adapter to BatchableCommand along with the built command, so the batched
   * command yields a typed Response instead of Unit.
   */
  override fun changeToModeBatchable(newMode: UByte): BatchableCommand<WaterHeaterModeTrait.ChangeToModeCommand.Response> =
    BatchableCommand(
      createObjectCommand(
        WaterHeaterModeTrait.ChangeToModeCommand.requestId,
        WaterHeaterModeTrait.ChangeToModeCommand.Request(newMode = newMode),
        WaterHeaterModeTrait.ChangeToModeCommand.Request.Adapter,
        false,
      ),
      WaterHeaterModeTrait.ChangeToModeCommand.Response.Adapter,
    )
}
