/*
 * Declares the command surface for the Matter diagnostic logs trait: a single log retrieval
 * request. It is offered both as a suspending call that returns the response and as a batchable
 * command for later execution.
 */
package com.google.home.matter.standard

import com.google.home.BatchableCommand
import com.google.home.matter.standard.DiagnosticLogsTrait.IntentEnum
import com.google.home.matter.standard.DiagnosticLogsTrait.RetrieveLogsRequestCommand
import com.google.home.matter.standard.DiagnosticLogsTrait.RetrieveLogsRequestCommand.OptionalArgs
import com.google.home.matter.standard.DiagnosticLogsTrait.TransferProtocolEnum

interface DiagnosticLogsCommands {

  /**
   * The optionalArgs block runs with OptionalArgs as its receiver and does nothing by default.
   */
  suspend fun retrieveLogsRequest(
    intent: IntentEnum,
    requestedProtocol: TransferProtocolEnum,
    optionalArgs: OptionalArgs.() -> Unit = {},
  ): RetrieveLogsRequestCommand.Response

  fun retrieveLogsRequestBatchable(
    intent: IntentEnum,
    requestedProtocol: TransferProtocolEnum,
    optionalArgs: OptionalArgs.() -> Unit = {},
  ): BatchableCommand<RetrieveLogsRequestCommand.Response>
}
