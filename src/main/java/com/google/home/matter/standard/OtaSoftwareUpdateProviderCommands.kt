/*
 * Declares the commands a caller can send to an OTA software update provider trait. Each command
 * comes in two forms: a suspend call that returns the command's response, and a non-suspending
 * Batchable form that returns a BatchableCommand typed by that same response.
 */
package com.google.home.matter.standard

import com.google.home.BatchableCommand
import com.google.home.matter.standard.OtaSoftwareUpdateProviderTrait.ApplyUpdateRequestCommand
import com.google.home.matter.standard.OtaSoftwareUpdateProviderTrait.DownloadProtocolEnum
import com.google.home.matter.standard.OtaSoftwareUpdateProviderTrait.QueryImageCommand

/** Represents the commands that can be invoked on a [OtaSoftwareUpdateProviderTrait]. */
public interface OtaSoftwareUpdateProviderCommands {

  /**
   * optionalArgs defaults to an empty block, so callers set only the extra QueryImage fields they
   * need, on the OptionalArgs receiver.
   */
  public suspend fun queryImage(
    vendorId: UShort,
    productId: UShort,
    softwareVersion: UInt,
    protocolsSupported: List<DownloadProtocolEnum>,
    optionalArgs: QueryImageCommand.OptionalArgs.() -> Unit = {},
  ): QueryImageCommand.Response

  public fun queryImageBatchable(
    vendorId: UShort,
    productId: UShort,
    softwareVersion: UInt,
    protocolsSupported: List<DownloadProtocolEnum>,
    optionalArgs: QueryImageCommand.OptionalArgs.() -> Unit = {},
  ): BatchableCommand<QueryImageCommand.Response>

  public suspend fun applyUpdateRequest(
    updateToken: ByteArray,
    newVersion: UInt,
  ): ApplyUpdateRequestCommand.Response

  public fun applyUpdateRequestBatchable(
    updateToken: ByteArray,
    newVersion: UInt,
  ): BatchableCommand<ApplyUpdateRequestCommand.Response>

  /**
   * Has no response type, which is why its batchable form below yields BatchableCommand<Unit>.
   */
  public suspend fun notifyUpdateApplied(updateToken: ByteArray, softwareVersion: UInt)

  public fun notifyUpdateAppliedBatchable(
    updateToken: ByteArray,
    softwareVersion: UInt,
  ): BatchableCommand<Unit>
}
