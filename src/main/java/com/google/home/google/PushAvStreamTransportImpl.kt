/*
 * Wraps a snapshot of the PushAvStreamTransport attributes and sends the trait's commands through
 * the client handed to MatterTraitImpl. Attribute reads are delegated to `attributes`. Each
 * command comes in two forms: a suspend form that sends at once through `sendCommand`, and a
 * batchable form that builds the same request with `createObjectCommand` and leaves sending to the
 * caller. Commands with optional fields first fill a fresh holder through the caller's lambda,
 * then turn each field into a present or absent value for the request.
 */
package com.google.home.google

import com.google.home.BatchableCommand
import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/**
 * Implementation of [PushAvStreamTransport].
 * @property [metadata] the metadata for the Trait.
 * @property [client] a [MatterTraitClient] used to send the commands of the Trait.
 */
public class PushAvStreamTransportImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  internal  val attributes: PushAvStreamTransportTrait.Attributes
) : MatterTraitImpl(metadata, client), PushAvStreamTransport,
  PushAvStreamTransportTrait.Attributes by attributes {

  /**
   * Equality uses only the metadata and the attribute snapshot, so two instances built with
   * different clients but the same data compare equal.
   */
  override fun equals(other: Any?): Boolean {
  if (this === other)  return true
  if (other !is PushAvStreamTransportImpl) return false
  return metadata == other.metadata &&
    attributes == other.attributes
  }

  /**
   * Suspends until the device answers and decodes the reply with the response adapter.
   */
  public override suspend fun findTransport(
    optionalArgs: (PushAvStreamTransportTrait.FindTransportCommand.OptionalArgs) -> Unit
  ): PushAvStreamTransportTrait.FindTransportCommand.Response {
    // A new holder is created on every call, so values set in one call never carry over to the
    // next.
    val optionalValues: FindTransportOptionalValues = FindTransportOptionalValues()
    // The lambda must set fields synchronously here, because the request is built from the holder
    // right after it returns.
    optionalArgs(optionalValues)

    // If the lambda sets connectionId = 5u the request carries present(5); if it sets null the
    // request carries present(null); if it sets nothing the field is absent.
    return sendCommand(PushAvStreamTransportTrait.FindTransportCommand.requestId,
      PushAvStreamTransportTrait.FindTransportCommand.Request(
              connectionId
        = optionalValues.connectionIdAsOptional(), ),
      PushAvStreamTransportTrait.FindTransportCommand.Request.Adapter,
      PushAvStreamTransportTrait.FindTransportCommand.Response.Adapter,
      false
      )
    }

  /**
   * Builds the same request as findTransport but does not send it; the response adapter travels
   * with the BatchableCommand so the reply can be decoded when the batch runs.
   */
  public override fun findTransportBatchable(
    optionalArgs: (PushAvStreamTransportTrait.FindTransportCommand.OptionalArgs) -> Unit
  ): BatchableCommand<PushAvStreamTransportTrait.FindTransportCommand.Response> {
    val optionalValues: FindTransportBatchableOptionalValues =
      FindTransportBatchableOptionalValues()
    optionalArgs(optionalValues)

    return BatchableCommand(
      createObjectCommand(PushAvStreamTransportTrait.FindTransportCommand.requestId,
          PushAvStreamTransportTrait.FindTransportCommand.Request(
          connectionId
        = optionalValues.connectionIdAsOptional(), ),
          PushAvStreamTransportTrait.FindTransportCommand.Request.Adapter,
          false
      ),
      PushAvStreamTransportTrait.FindTransportCommand.Response.Adapter,
    )
  }

  /**
   * Both arguments are required, so no optional-values holder is needed, and the reply carries no
   * payload, so no response adapter is passed.
   */
  public override suspend fun modifyPushTransport(
    connectionId: UShort,
    transportOptions: PushAvStreamTransportTrait.TransportOptionsStruct
  ) {
    sendCommand(PushAvStreamTransportTrait.ModifyPushTransportCommand.requestId,
      PushAvStreamTransportTrait.ModifyPushTransportCommand.Request(
            connectionId = connectionId,
    transportOptions = transportOptions,
          ),
      PushAvStreamTransportTrait.ModifyPushTransportCommand.Request.Adapter,
      false
        )
  }

  /**
   * Packs the same request as modifyPushTransport into a BatchableCommand with no response
   * adapter, matching its Unit result.
   */
  public override fun modifyPushTransportBatchable(
    connectionId: UShort,
    transportOptions: PushAvStreamTransportTrait.TransportOptionsStruct
  ): BatchableCommand<Unit> = BatchableCommand(
      createObjectCommand(PushAvStreamTransportTrait.ModifyPushTransportCommand.requestId,
          PushAvStreamTransportTrait.ModifyPushTransportCommand.Request(
            connectionId = connectionId,
    transportOptions = transportOptions,
          ),
          PushAvStreamTransportTrait.ModifyPushTransportCommand.Request.Adapter,
          false
        )
    )

  /**
   * transportStatus is always sent, while connectionId is included only when the lambda assigns
   * it.
   */
  public override suspend fun setTransportStatus(
    transportStatus: PushAvStreamTransportTrait.TransportStatusEnum,
    optionalArgs: (PushAvStreamTransportTrait.SetTransportStatusCommand.OptionalArgs) -> Unit
  ) {
    val optionalValues: SetTransportStatusOptionalValues = SetTransportStatusOptionalValues()
    optionalArgs(optionalValues)

    sendCommand(PushAvStreamTransportTrait.SetTransportStatusCommand.requestId,
      PushAvStreamTransportTrait.SetTransportStatusCommand.Request(
              connectionId
        = optionalValues.connectionIdAsOptional(),
        transportStatus = transportStatus,
      ),
      PushAvStreamTransportTrait.SetTransportStatusCommand.Request.Adapter,
      false
    )
  }

  /**
   * Builds the SetTransportStatus request without sending it, using a separate holder class of its
   * own.
   */
  public override fun setTransportStatusBatchable(
    transportStatus: PushAvStreamTransportTrait.TransportStatusEnum,
    optionalArgs: (PushAvStreamTransportTrait.SetTransportStatusCommand.OptionalArgs) -> Unit
  ): BatchableCommand<Unit> {
    val optionalValues: SetTransportStatusBatchableOptionalValues =
      SetTransportStatusBatchableOptionalValues()
    optionalArgs(optionalValues)

    return BatchableCommand(
      createObjectCommand(PushAvStreamTransportTrait.SetTransportStatusCommand.requestId,
          PushAvStreamTransportTrait.SetTransportStatusCommand.Request(
            connectionId
        = optionalValues.connectionIdAsOptional(),
        transportStatus = transportStatus,
          ),
          PushAvStreamTransportTrait.SetTransportStatusCommand.Request.Adapter,
          false
        )
    )
  }

  /**
   * True only when the attribute's tag appears in the attribute list held in this snapshot.
   */
  override fun supports(attribute: PushAvStreamTransport.Attribute): Boolean =
          attributes.attributeList.contains(attribute.tag)

  /**
   * Checks the command's tag against the accepted command list held in the snapshot.
   */
  override fun supports(command: PushAvStreamTransport.Command): Boolean =
          attributes.acceptedCommandList.contains(command.tag)

  override fun toString(): String = attributes.toString()
}
