/*
 * Offers arm or disarm either as a suspending call or as a BatchableCommand, each taking an
 * optional-arguments builder.
 */
package com.google.home.google

import com.google.home.BatchableCommand

interface ArmDisarmCommands {
  suspend fun armDisarm(
    arm: Boolean,
    optionalArgs: ArmDisarmTrait.ArmDisarmCommand.OptionalArgs.() -> Unit = {},
  )

  /**
   * Unlike armDisarm, this does not suspend and returns a command object whose result type is
   * Unit.
   */
  fun armDisarmBatchable(
    arm: Boolean,
    optionalArgs: ArmDisarmTrait.ArmDisarmCommand.OptionalArgs.() -> Unit = {},
  ): BatchableCommand<Unit>
}
