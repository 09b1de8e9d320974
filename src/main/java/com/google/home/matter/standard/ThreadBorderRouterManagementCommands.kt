/*
 * Declares the dataset commands of this trait in two forms each: a suspend method that returns the
 * result, and a Batchable twin that returns a BatchableCommand of the same result type, with Unit
 * for setters.
 */
package com.google.home.matter.standard

import com.google.home.BatchableCommand

/** Commands of the Thread Border Router Management trait. */
interface ThreadBorderRouterManagementCommands {
  /**
   * optionalArgs is a lambda with OptionalArgs as receiver; the empty default sets no optional
   * fields.
   */
  suspend fun setActiveDatasetRequest(
    activeDataset: ByteArray,
    optionalArgs: ThreadBorderRouterManagementTrait.SetActiveDatasetRequestCommand.OptionalArgs.() -> Unit = {},
  )

  fun setActiveDatasetRequestBatchable(
    activeDataset: ByteArray,
    optionalArgs: ThreadBorderRouterManagementTrait.SetActiveDatasetRequestCommand.OptionalArgs.() -> Unit = {},
  ): BatchableCommand<Unit>

  suspend fun getActiveDatasetRequest(): ThreadBorderRouterManagementTrait.GetActiveDatasetRequestCommand.Response

  fun getActiveDatasetRequestBatchable():
    BatchableCommand<ThreadBorderRouterManagementTrait.GetActiveDatasetRequestCommand.Response>

  /**
   * Unlike the active-dataset setter, takes no optional arguments.
   */
  suspend fun setPendingDatasetRequest(pendingDataset: ByteArray)

  fun setPendingDatasetRequestBatchable(pendingDataset: ByteArray): BatchableCommand<Unit>

  suspend fun getPendingDatasetRequest(): ThreadBorderRouterManagementTrait.GetPendingDatasetRequestCommand.Response

  fun getPendingDatasetRequestBatchable():
    BatchableCommand<ThreadBorderRouterManagementTrait.GetPendingDatasetRequestCommand.Response>
}
