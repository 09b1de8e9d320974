package com.google.home.google

import com.google.home.BatchableCommand

/**
 * Each command comes in two forms with the same parameters. The suspend form runs the command
 * directly. The Batchable form returns a BatchableCommand<Unit> instead, so it can be grouped with
 * other commands. Duration arguments are unsigned and given in seconds.
 */
interface LightEffectsCommands {

  /**
   * Set an effect that pulses the light with the given [color].
   *
   * @param[durationSeconds] The total duration of the effect in seconds
   * @param[color] The color to pulse to
   */
  suspend fun pulseEffectSet(durationSeconds: UInt, color: LightEffectsTrait.Color)

  /**
   * Set an effect that pulses the light with the given [color].
   *
   * @param[durationSeconds] The total duration of the effect in seconds
   * @param[color] The color to pulse to
   */
  fun pulseEffectSetBatchable(
      durationSeconds: UInt,
      color: LightEffectsTrait.Color,
  ): BatchableCommand<Unit>

  /**
   * Set an effect that simulates a sleep effect.
   *
   * @param[durationSeconds] The total duration of the effect in seconds
   */
  suspend fun sleepEffectSet(durationSeconds: UInt)

  /**
   * Set an effect that simulates a sleep effect.
   *
   * @param[durationSeconds] The total duration of the effect in seconds
   */
  fun sleepEffectSetBatchable(durationSeconds: UInt): BatchableCommand<Unit>

  /** Stop any active effects on the device. */
  suspend fun stopEffect()

  /** Stop any active effects on the device. */
  fun stopEffectBatchable(): BatchableCommand<Unit>

  /**
   * Set an effect that simulates a wake effect.
   *
   * @param[durationSeconds] The total duration of the effect in seconds
   */
  suspend fun wakeEffectSet(durationSeconds: UInt)

  /**
   * Set an effect that simulates a wake effect.
   *
   * @param[durationSeconds] The total duration of the effect in seconds
   */
  fun wakeEffectSetBatchable(durationSeconds: UInt): BatchableCommand<Unit>
}
