/*
 * Records which optional Step arguments a caller assigned, so each can be reported as present or
 * absent instead of defaulting to false; assigning a property sets its flag, which the AsOptional
 * methods read.
 */
package com.google.home.matter.standard

import com.google.home.matter.serialization.OptionalValue
import kotlin.properties.Delegates

class StepOptionalArgs internal constructor()
  : FanControlTrait.StepCommand.OptionalArgs {
  // Tracks which optional arguments were set: index 0 is wrap, index 1 is lowestOff.
  private val presence = BooleanArray(2)

  /**
   * Any assignment counts, including false, so setting wrap = false later yields present(false),
   * not absent.
   */
  override var wrap by Delegates.observable(false) { _, _, _ ->
    presence[0] = true
  }

  override var lowestOff by Delegates.observable(false) { _, _, _ ->
    presence[1] = true
  }

  /**
   * Before any assignment this returns absent even though lowestOff reads false.
   */
  fun lowestOffAsOptional(): OptionalValue<Boolean> =
    if (presence[1]) OptionalValue.present(lowestOff) else OptionalValue.absent()
  fun wrapAsOptional(): OptionalValue<Boolean> =
    if (presence[0]) OptionalValue.present(wrap) else OptionalValue.absent()
}
