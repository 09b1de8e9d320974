/*
 * Connects the ServiceArea trait to a Matter client. Attribute reads are delegated to the supplied
 * attributes object. Each command comes in two forms: an immediate suspend call through
 * sendCommand, and a batchable form built with createObjectCommand and paired with its response
 * adapter. Support checks use the attribute and accepted-command lists, while equality and hashing
 * use only metadata and attributes.
 */
package com.google.home.matter.standard

import com.google.home.BatchableCommand
import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/** Implementation of the [ServiceArea] trait. */
class ServiceAreaImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: ServiceAreaTrait.Attributes,
) : MatterTraitImpl(metadata, client), ServiceArea, ServiceAreaTrait.Attributes by attributes {
  /**
   * Sends at once and suspends until the reply is decoded by the response adapter; the request
   * adapter encodes newAreas.
   */
  override suspend fun selectAreas(
    newAreas: List<UInt>
  ): ServiceAreaTrait.SelectAreasCommand.Response {
    return sendCommand(
      ServiceAreaTrait.SelectAreasCommand.requestId,
      ServiceAreaTrait.SelectAreasCommand.Request(newAreas = newAreas),
      ServiceAreaTrait.SelectAreasCommand.Request.Adapter,
      ServiceAreaTrait.SelectAreasCommand.Response.Adapter,
      false,
    )
  }

  /**
   * Builds the same request without sending it; the response adapter travels with the command so
   * the reply can be decoded when the batch runs.
   */
  override fun selectAreasBatchable(
    newAreas: List<UInt>
  ): BatchableCommand<ServiceAreaTrait.SelectAreasCommand.Response> {
    return BatchableCommand(
      createObjectCommand(
          ServiceAreaTrait.SelectAreasCommand.requestId,
          ServiceAreaTrait.SelectAreasCommand.Request(newAreas = newAreas),
          ServiceAreaTrait.SelectAreasCommand.Request.Adapter,
          false,
        ),
      ServiceAreaTrait.SelectAreasCommand.Response.Adapter,
    )
  }

  override suspend fun skipArea(
    skippedArea: UInt,
  ): ServiceAreaTrait.SkipAreaCommand.Response {
    return sendCommand(
      ServiceAreaTrait.SkipAreaCommand.requestId,
      ServiceAreaTrait.SkipAreaCommand.Request(skippedArea = skippedArea, ),
      ServiceAreaTrait.SkipAreaCommand.Request.Adapter,
      ServiceAreaTrait.SkipAreaCommand.Response.Adapter,
      false,
    )
  }

  override fun skipAreaBatchable(
    skippedArea: UInt,
  ): BatchableCommand<ServiceAreaTrait.SkipAreaCommand.Response> {
    return BatchableCommand(
      createObjectCommand(
          ServiceAreaTrait.SkipAreaCommand.requestId,
          ServiceAreaTrait.SkipAreaCommand.Request(skippedArea = skippedArea),
          ServiceAreaTrait.SkipAreaCommand.Request.Adapter,
          false,
        ),
      ServiceAreaTrait.SkipAreaCommand.Response.Adapter,
    )
  }

  /**
   * Support means the tag appears in the attribute list, so an empty list reports nothing as
   * supported.
   */
  override fun supports(attribute: ServiceArea.Attribute): Boolean {
    return attributes.attributeList.contains(attribute.tag)
  }

  override fun supports(command: ServiceArea.Command): Boolean {
    return attributes.acceptedCommandList.contains(command.tag)
  }

  /**
   * The client is not compared, so instances over different clients with equal metadata and
   * attributes are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ServiceAreaImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  /**
   * Hashes the same two fields that equals compares, keeping equal instances' hashes equal.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    return attributes.toString()
  }
}
