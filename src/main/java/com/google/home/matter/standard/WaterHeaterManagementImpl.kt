/*
 * Implements the water heater management trait over a MatterTraitClient and serves attribute reads
 * by delegating to the supplied attributes object. Support checks look for a tag in the attribute
 * list or the accepted command list held by those attributes. Each command has two forms. The
 * suspending form sends the request through sendCommand right away. The batchable form only builds
 * the command with createObjectCommand and wraps it in a BatchableCommand to run later.
 */
package com.google.home.matter.standard

import com.google.home.BatchableCommand
import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class WaterHeaterManagementImpl(
    override val metadata: Trait.TraitMetadata,
    client: MatterTraitClient,
    internal val attributes: WaterHeaterManagementTrait.Attributes,
  ) : MatterTraitImpl(metadata, client), WaterHeaterManagement, WaterHeaterManagementTrait.Attributes by attributes {

  /**
   * Equal only to another WaterHeaterManagementImpl with equal metadata and attributes; hashCode
   * combines the same two fields, so the two stay consistent.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is WaterHeaterManagementImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * True when the attribute's tag appears in attributeList; an empty list makes every attribute
   * unsupported.
   */
  override fun supports(attribute: WaterHeaterManagement.Attribute): Boolean =
      attribute.tag in attributes.attributeList

  override fun toString(): String = buildString { append(attributes.toString()) }

  override fun supports(command: WaterHeaterManagement.Command): Boolean =
      command.tag in attributes.acceptedCommandList

  override suspend fun boost(boostInfo: WaterHeaterManagementTrait.WaterHeaterBoostInfoStruct) {
    sendCommand(
        WaterHeaterManagementTrait.BoostCommand.requestId,
        WaterHeaterManagementTrait.BoostCommand.Request(boostInfo),
        WaterHeaterManagementTrait.BoostCommand.Request.Adapter,
        false,
    )
  }

  /**
   * Builds the same Boost request as boost but does not send it; the caller runs it through the
   * returned BatchableCommand.
   */
  override fun boostBatchable(boostInfo: WaterHeaterManagementTrait.WaterHeaterBoostInfoStruct): BatchableCommand<Unit> {
    return BatchableCommand(
        createObjectCommand(
            WaterHeaterManagementTrait.BoostCommand.requestId,
            WaterHeaterManagementTrait.BoostCommand.Request(boostInfo),
            WaterHeaterManagementTrait.BoostCommand.Request.Adapter,
            false,
        )
    )
  }

  override suspend fun cancelBoost() {
    sendCommand(
        WaterHeaterManagementTrait.CancelBoostCommand.requestId,
        WaterHeaterManagementTrait.CancelBoostCommand.Request(),
        WaterHeaterManagementTrait.CancelBoostCommand.Request.Adapter,
        false,
    )
  }

  override fun cancelBoostBatchable(): BatchableCommand<Unit> {
    return BatchableCommand(
        createObjectCommand(
            WaterHeaterManagementTrait.CancelBoostCommand.requestId,
            WaterHeaterManagementTrait.CancelBoostCommand.Request(),
            WaterHeaterManagementTrait.CancelBoostCommand.Request.Adapter,
            false,
        )
    )
  }
}
