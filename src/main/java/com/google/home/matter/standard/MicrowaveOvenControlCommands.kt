package com.google.home.matter.standard

import com.google.home.BatchableCommand

/**
 * Each command comes in two forms: a suspend call and a Batchable form returning a
 * BatchableCommand<Unit> that can be batched with other commands. The default empty block sets no
 * optional arguments.
 */
public interface MicrowaveOvenControlCommands {

  /** Set the cooking parameters of the microwave oven. */
  public suspend fun setCookingParameters(
    optionalArgs:
      MicrowaveOvenControlTrait.SetCookingParametersCommand.OptionalArgs.() -> Unit = {}
  )

  /**
   * Set the cooking parameters of the microwave oven.
   *
   * Returns a [BatchableCommand] that can be batched with other commands.
   */
  public fun setCookingParametersBatchable(
    optionalArgs:
      MicrowaveOvenControlTrait.SetCookingParametersCommand.OptionalArgs.() -> Unit = {}
  ): BatchableCommand<Unit>

  /** Adds more time to the remaining time of the microwave oven. */
  public suspend fun addMoreTime(timeToAdd: UInt)

  /**
   * Adds more time to the remaining time of the microwave oven.
   *
   * Returns a [BatchableCommand] that can be batched with other commands.
   */
  public fun addMoreTimeBatchable(timeToAdd: UInt): BatchableCommand<Unit>
}
