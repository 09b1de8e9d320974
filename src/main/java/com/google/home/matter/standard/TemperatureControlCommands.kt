package com.google.home.matter.standard

import com.google.home.BatchableCommand
import com.google.home.matter.standard.TemperatureControlTrait.SetTemperatureCommand

/** Defines the commands for the [TemperatureControl] trait. */
public interface TemperatureControlCommands {

  /**
   * Set the temperature.
   *
   * @param optionalArgs Optional args
   */
  public suspend fun setTemperature(optionalArgs: SetTemperatureCommand.OptionalArgs.() -> Unit = {})

  /**
   * Set the temperature. This command is batchable. Returns a [BatchableCommand] that can be used in a
   * batch.
   *
   * @param optionalArgs Optional args
   * @return [SetTemperatureCommand].
   */
  public fun setTemperatureBatchable(
    optionalArgs: SetTemperatureCommand.OptionalArgs.() -> Unit = {}
  ): BatchableCommand<Unit>
}
