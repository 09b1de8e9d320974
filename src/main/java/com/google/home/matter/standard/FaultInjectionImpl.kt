/*
 * Exposes the fault injection cluster's two commands, each in two forms: a suspending call that
 * sends the request at once through sendCommand, and a batchable form that builds the same request
 * with createObjectCommand and wraps it in a BatchableCommand. Attribute reads are delegated to
 * the attributes object. Support checks look up tags in that object's lists.
 */
package com.google.home.matter.standard

import com.google.home.BatchableCommand
import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

// Implementation of [FaultInjection] backed by the cluster's attributes.
internal class FaultInjectionImpl(
    override val metadata: Trait.TraitMetadata,
    client: MatterTraitClient,
    internal val attributes: FaultInjectionTrait.Attributes,
) : MatterTraitImpl(metadata, client), FaultInjection, FaultInjectionTrait.Attributes by attributes {
  /**
   * Builds a FailAtFaultCommand request from the five arguments in the order given and sends it
   * under that command's request id, encoded by the request's Adapter.
   */
  override suspend fun failAtFault(
    type: FaultInjectionTrait.FaultType,
    id: UInt,
    numCallsToSkip: UInt,
    numCallsToFail: UInt,
    takeMutex: Boolean,
  ) =
      sendCommand(
          FaultInjectionTrait.FailAtFaultCommand.requestId,
          FaultInjectionTrait.FailAtFaultCommand.Request(
              type,
              id,
              numCallsToSkip,
              numCallsToFail,
              takeMutex,
          ),
          FaultInjectionTrait.FailAtFaultCommand.Request.Adapter,
          false,
      )

  /**
   * Builds the same request as failAtFault, but nothing is sent here; the caller gets a
   * BatchableCommand with a Unit result.
   */
  override fun failAtFaultBatchable(
      type: FaultInjectionTrait.FaultType,
      id: UInt,
      numCallsToSkip: UInt,
      numCallsToFail: UInt,
      takeMutex: Boolean,
  ): BatchableCommand<Unit> =
      BatchableCommand(
          createObjectCommand(
              FaultInjectionTrait.FailAtFaultCommand.requestId,
              FaultInjectionTrait.FailAtFaultCommand.Request(
                  type,
                  id,
                  numCallsToSkip,
                  numCallsToFail,
                  takeMutex,
              ),
              FaultInjectionTrait.FailAtFaultCommand.Request.Adapter,
              false,
          )
      )

  /**
   * Percentage is a UByte, so its type allows 0 to 255; nothing here checks the range before it
   * goes into the request.
   */
  override suspend fun failRandomlyAtFault(
    type: FaultInjectionTrait.FaultType,
    id: UInt,
    percentage: UByte,
  ) =
      sendCommand(
          FaultInjectionTrait.FailRandomlyAtFaultCommand.requestId,
          FaultInjectionTrait.FailRandomlyAtFaultCommand.Request(type, id, percentage),
          FaultInjectionTrait.FailRandomlyAtFaultCommand.Request.Adapter,
          false,
      )

  override fun failRandomlyAtFaultBatchable(
      type: FaultInjectionTrait.FaultType,
      id: UInt,
      percentage: UByte,
  ): BatchableCommand<Unit> =
      BatchableCommand(
          createObjectCommand(
              FaultInjectionTrait.FailRandomlyAtFaultCommand.requestId,
              FaultInjectionTrait.FailRandomlyAtFaultCommand.Request(type, id, percentage),
              FaultInjectionTrait.FailRandomlyAtFaultCommand.Request.Adapter,
              false,
          )
      )

  /**
   * True only when the attribute's tag appears in the attributeList read through the delegated
   * attributes.
   */
  override fun supports(attribute: FaultInjection.Attribute) = attribute.tag in attributeList

  /**
   * The command's tag is checked against acceptedCommandList rather than attributeList.
   */
  override fun supports(command: FaultInjection.Command) = command.tag in acceptedCommandList

  /**
   * The client is not compared, so instances with equal metadata and attributes but different
   * clients are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FaultInjectionImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false

    return true
  }

  /**
   * Mixes the same two fields that equals compares, so it stays consistent with equals; for
   * example, hashes 2 and 5 give 31 * 2 + 5 = 67.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String = attributes.toString()
}
