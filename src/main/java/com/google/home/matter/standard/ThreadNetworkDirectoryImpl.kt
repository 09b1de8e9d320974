/*
 * Implements the Thread network directory trait on top of MatterTraitClient, turning each command
 * call into a request sent through the inherited sendCommand or createObjectCommand. Attribute
 * reads are forwarded to the held attributes snapshot, which also drives equality, hashing,
 * toString and the supports checks. update builds a new instance from a modified copy of the
 * attributes, hands it to the caller before writing, then writes the changes.
 */
package com.google.home.matter.standard

import com.google.home.BatchableCommand
import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class ThreadNetworkDirectoryImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal val attributes: ThreadNetworkDirectoryTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  ThreadNetworkDirectory,
  ThreadNetworkDirectoryTrait.Attributes by attributes,
  Updatable<ThreadNetworkDirectory, ThreadNetworkDirectoryTrait.MutableAttributes> {

  override suspend fun addNetwork(operationalDataset: ByteArray) {
    // No response adapter is passed, so this suspends until the command completes and returns
    // nothing.
    sendCommand(
      ThreadNetworkDirectoryTrait.AddNetworkCommand.requestId,
      ThreadNetworkDirectoryTrait.AddNetworkCommand.Request(operationalDataset = operationalDataset),
      ThreadNetworkDirectoryTrait.AddNetworkCommand.Request.Adapter,
      true,
    )
  }

  override fun addNetworkBatchable(operationalDataset: ByteArray): BatchableCommand<Unit?> {
    val command =
      createObjectCommand(
        ThreadNetworkDirectoryTrait.AddNetworkCommand.requestId,
        ThreadNetworkDirectoryTrait.AddNetworkCommand.Request(
          operationalDataset = operationalDataset
        ),
        ThreadNetworkDirectoryTrait.AddNetworkCommand.Request.Adapter,
        true,
      )
    // Built without a response adapter, so the batched result type is Unit? and carries no decoded
    // payload.
    return BatchableCommand(command)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    // Only the same implementation class can match, and client is never compared, so instances
    // with different clients but equal metadata and attributes are equal.
    if (other !is ThreadNetworkDirectoryImpl) return false

    if (metadata != other.metadata) return false

    if (attributes != other.attributes) return false

    return true
  }

  /**
   * Uses the same two fields as equals, so equal instances always produce equal hashes.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override suspend fun getOperationalDataset(
    extendedPanId: ByteArray
  ): ThreadNetworkDirectoryTrait.GetOperationalDatasetCommand.Response {
    // Passing the Response adapter lets sendCommand decode the reply into the returned Response;
    // the final flag is false here, unlike in addNetwork and removeNetwork.
    return sendCommand(
      ThreadNetworkDirectoryTrait.GetOperationalDatasetCommand.requestId,
      ThreadNetworkDirectoryTrait.GetOperationalDatasetCommand.Request(extendedPanId),
      ThreadNetworkDirectoryTrait.GetOperationalDatasetCommand.Request.Adapter,
      ThreadNetworkDirectoryTrait.GetOperationalDatasetCommand.Response.Adapter,
      false,
    )
  }

  override fun getOperationalDatasetBatchable(
    extendedPanId: ByteArray
  ): BatchableCommand<ThreadNetworkDirectoryTrait.GetOperationalDatasetCommand.Response?> {
    val command =
      createObjectCommand(
        ThreadNetworkDirectoryTrait.GetOperationalDatasetCommand.requestId,
        ThreadNetworkDirectoryTrait.GetOperationalDatasetCommand.Request(extendedPanId),
        ThreadNetworkDirectoryTrait.GetOperationalDatasetCommand.Request.Adapter,
        false,
      )
    // The response adapter is attached here so the batched reply decodes to a Response, typed
    // nullable for the batch result.
    return BatchableCommand(
      command,
      ThreadNetworkDirectoryTrait.GetOperationalDatasetCommand.Response.Adapter,
    )
  }

  override suspend fun removeNetwork(extendedPanId: ByteArray) {
    sendCommand(
      ThreadNetworkDirectoryTrait.RemoveNetworkCommand.requestId,
      ThreadNetworkDirectoryTrait.RemoveNetworkCommand.Request(extendedPanId),
      ThreadNetworkDirectoryTrait.RemoveNetworkCommand.Request.Adapter,
      true,
    )
  }

  override fun removeNetworkBatchable(extendedPanId: ByteArray): BatchableCommand<Unit?> {
    val command =
      createObjectCommand(
        ThreadNetworkDirectoryTrait.RemoveNetworkCommand.requestId,
        ThreadNetworkDirectoryTrait.RemoveNetworkCommand.Request(extendedPanId),
        ThreadNetworkDirectoryTrait.RemoveNetworkCommand.Request.Adapter,
        true,
      )
    return BatchableCommand(command)
  }

  /**
   * An attribute counts as supported only when its tag appears in attributeList of the current
   * attributes.
   */
  override fun supports(attribute: ThreadNetworkDirectory.Attribute): Boolean =
    attribute.tag in attributes.attributeList

  /**
   * Commands are checked the same way, against acceptedCommandList.
   */
  override fun supports(command: ThreadNetworkDirectory.Command): Boolean =
    command.tag in attributes.acceptedCommandList

  override fun toString(): String = attributes.toString()

  override suspend fun update(
    optimisticReturn: (ThreadNetworkDirectory) -> Unit,
    init: ThreadNetworkDirectoryTrait.MutableAttributes.() -> Unit,
  ): ThreadNetworkDirectory {
    // Creates MutableAttributes from the current attributes and applies the caller's init block to
    // it.
    val mutableAttributes = ThreadNetworkDirectoryTrait.MutableAttributes(attributes).apply(init)
    val updated =
      ThreadNetworkDirectoryImpl(
        metadata = metadata,
        client = client,
        attributes = mutableAttributes as ThreadNetworkDirectoryTrait.Attributes,
      )
    // The caller receives the new instance before the write runs, so it sees the change even if
    // the write later fails.
    optimisticReturn(updated)
    write(
      ThreadNetworkDirectoryTrait.MutableAttributes.Adapter,
      mutableAttributes,
      false,
    )
    // Returns the locally built instance, not a value read back after the write.
    return updated
  }
}
