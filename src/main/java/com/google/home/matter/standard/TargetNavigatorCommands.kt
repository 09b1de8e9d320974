package com.google.home.matter.standard

import com.google.home.BatchableCommand
import com.google.home.matter.standard.TargetNavigatorTrait.NavigateTargetCommand

/** Defines the commands for the [TargetNavigator] trait. */
public interface TargetNavigatorCommands {

  /**
   * Navigate to a particular target.
   *
   * @param target The target identifier to navigate to.
   * @param optionalArgs Optional args
   * @return [NavigateTargetCommand.Response]
   */
  public suspend fun navigateTarget(
    target: UByte,
    optionalArgs: NavigateTargetCommand.OptionalArgs.() -> Unit = {},
  ): NavigateTargetCommand.Response

  /**
   * Navigate to a particular target. This command is batchable. Returns a [BatchableCommand] that
   * can be used in a batch.
   *
   * @param target The target identifier to navigate to.
   * @param optionalArgs Optional args
   * @return [NavigateTargetCommand].
   */
  public fun navigateTargetBatchable(
    target: UByte,
    optionalArgs: NavigateTargetCommand.OptionalArgs.() -> Unit = {},
  ): BatchableCommand<NavigateTargetCommand.Response>
}
