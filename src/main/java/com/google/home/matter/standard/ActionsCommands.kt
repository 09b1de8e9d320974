package com.google.home.matter.standard

import com.google.home.BatchableCommand

/** Commands of the Actions cluster. */
interface ActionsCommands {
  /**
   * Disables the action specified by the given ActionID.
   *
   * @see ActionsTrait.DisableActionCommand
   */
  suspend fun disableAction(
    actionId: UShort,
    optionalArgs: ActionsTrait.DisableActionCommand.OptionalArgs.() -> Unit = {},
  )

  /** Batchable version of disableAction */
  fun disableActionBatchable(
    actionId: UShort,
    optionalArgs: ActionsTrait.DisableActionCommand.OptionalArgs.() -> Unit = {},
  ): BatchableCommand<Unit>

  /**
   * Disables the action specified by the given ActionID, and automatically re-enables it after the
   * Duration.
   *
   * @see ActionsTrait.DisableActionWithDurationCommand
   */
  suspend fun disableActionWithDuration(
    actionId: UShort,
    duration: UInt,
    optionalArgs: ActionsTrait.DisableActionWithDurationCommand.OptionalArgs.() -> Unit = {},
  )

  /** Batchable version of disableActionWithDuration */
  fun disableActionWithDurationBatchable(
    actionId: UShort,
    duration: UInt,
    optionalArgs: ActionsTrait.DisableActionWithDurationCommand.OptionalArgs.() -> Unit = {},
  ): BatchableCommand<Unit>

  /**
   * Enables the action specified by the given ActionID.
   *
   * @see ActionsTrait.EnableActionCommand
   */
  suspend fun enableAction(
    actionId: UShort,
    optionalArgs: ActionsTrait.EnableActionCommand.OptionalArgs.() -> Unit = {},
  )

  /** Batchable version of enableAction */
  fun enableActionBatchable(
    actionId: UShort,
    optionalArgs: ActionsTrait.EnableActionCommand.OptionalArgs.() -> Unit = {},
  ): BatchableCommand<Unit>

  /**
   * Enables the action specified by the given ActionID, and automatically disables it after the
   * Duration.
   *
   * @see ActionsTrait.EnableActionWithDurationCommand
   */
  suspend fun enableActionWithDuration(
    actionId: UShort,
    duration: UInt,
    optionalArgs: ActionsTrait.EnableActionWithDurationCommand.OptionalArgs.() -> Unit = {},
  )

  /** Batchable version of enableActionWithDuration */
  fun enableActionWithDurationBatchable(
    actionId: UShort,
    duration: UInt,
    optionalArgs: ActionsTrait.EnableActionWithDurationCommand.OptionalArgs.() -> Unit = {},
  ): BatchableCommand<Unit>

  /**
   * Invokes the action specified by the given ActionID instantly.
   *
   * @see ActionsTrait.InstantActionCommand
   */
  suspend fun instantAction(
    actionId: UShort,
    optionalArgs: ActionsTrait.InstantActionCommand.OptionalArgs.() -> Unit = {},
  )

  /** Batchable version of instantAction */
  fun instantActionBatchable(
    actionId: UShort,
    optionalArgs: ActionsTrait.InstantActionCommand.OptionalArgs.() -> Unit = {},
  ): BatchableCommand<Unit>

  /**
   * This command is similar to InstantAction, but additionally has a transition variable.
   *
   * @see ActionsTrait.InstantActionWithTransitionCommand
   */
  suspend fun instantActionWithTransition(
    actionId: UShort,
    transitionTime: UShort,
    optionalArgs: ActionsTrait.InstantActionWithTransitionCommand.OptionalArgs.() -> Unit = {},
  )

  /** Batchable version of instantActionWithTransition */
  fun instantActionWithTransitionBatchable(
    actionId: UShort,
    transitionTime: UShort,
    optionalArgs: ActionsTrait.InstantActionWithTransitionCommand.OptionalArgs.() -> Unit = {},
  ): BatchableCommand<Unit>

  /**
   * The PauseAction command SHALL put the action represented by the given ActionID in the Paused
   * state. To resume the affected action, send the ResumeAction command.
   *
   * @see ActionsTrait.PauseActionCommand
   */
  suspend fun pauseAction(
    actionId: UShort,
    optionalArgs: ActionsTrait.PauseActionCommand.OptionalArgs.() -> Unit = {},
  )

  /** Batchable version of pauseAction */
  fun pauseActionBatchable(
    actionId: UShort,
    optionalArgs: ActionsTrait.PauseActionCommand.OptionalArgs.() -> Unit = {},
  ): BatchableCommand<Unit>

  /**
   * This command is similar to PauseAction, but additionally has a duration variable.
   *
   * @see ActionsTrait.PauseActionWithDurationCommand
   */
  suspend fun pauseActionWithDuration(
    actionId: UShort,
    duration: UInt,
    optionalArgs: ActionsTrait.PauseActionWithDurationCommand.OptionalArgs.() -> Unit = {},
  )

  /** Batchable version of pauseActionWithDuration */
  fun pauseActionWithDurationBatchable(
    actionId: UShort,
    duration: UInt,
    optionalArgs: ActionsTrait.PauseActionWithDurationCommand.OptionalArgs.() -> Unit = {},
  ): BatchableCommand<Unit>

  /**
   * The ResumeAction command SHALL resume the action represented by the given ActionID.
   *
   * @see ActionsTrait.ResumeActionCommand
   */
  suspend fun resumeAction(
    actionId: UShort,
    optionalArgs: ActionsTrait.ResumeActionCommand.OptionalArgs.() -> Unit = {},
  )

  /** Batchable version of resumeAction */
  fun resumeActionBatchable(
    actionId: UShort,
    optionalArgs: ActionsTrait.ResumeActionCommand.OptionalArgs.() -> Unit = {},
  ): BatchableCommand<Unit>

  /**
   * The StartAction command SHALL put the action represented by the given ActionID in the Active
   * state.
   *
   * @see ActionsTrait.StartActionCommand
   */
  suspend fun startAction(
    actionId: UShort,
    optionalArgs: ActionsTrait.StartActionCommand.OptionalArgs.() -> Unit = {},
  )

  /** Batchable version of startAction */
  fun startActionBatchable(
    actionId: UShort,
    optionalArgs: ActionsTrait.StartActionCommand.OptionalArgs.() -> Unit = {},
  ): BatchableCommand<Unit>

  /**
   * This command is similar to StartAction, but additionally has a duration variable.
   *
   * @see ActionsTrait.StartActionWithDurationCommand
   */
  suspend fun startActionWithDuration(
    actionId: UShort,
    duration: UInt,
    optionalArgs: ActionsTrait.StartActionWithDurationCommand.OptionalArgs.() -> Unit = {},
  )

  /** Batchable version of startActionWithDuration */
  fun startActionWithDurationBatchable(
    actionId: UShort,
    duration: UInt,
    optionalArgs: ActionsTrait.StartActionWithDurationCommand.OptionalArgs.() -> Unit = {},
  ): BatchableCommand<Unit>

  /**
   * The StopAction command SHALL put the action represented by the given ActionID in the Inactive
   * state.
   *
   * @see ActionsTrait.StopActionCommand
   */
  suspend fun stopAction(
    actionId: UShort,
    optionalArgs: ActionsTrait.StopActionCommand.OptionalArgs.() -> Unit = {},
  )

  /** Batchable version of stopAction */
  fun stopActionBatchable(
    actionId: UShort,
    optionalArgs: ActionsTrait.StopActionCommand.OptionalArgs.() -> Unit = {},
  ): BatchableCommand<Unit>
}
