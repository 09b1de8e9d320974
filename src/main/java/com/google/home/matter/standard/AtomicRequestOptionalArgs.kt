/*
 * Holds the optional timeout of the thermostat atomic request command and records whether it was
 * assigned, so timeoutAsOptional reports present or absent.
 */
package com.google.home.matter.standard

import com.google.home.matter.serialization.OptionalValue
import kotlin.UShort

class AtomicRequestOptionalArgs internal constructor() :
  ThermostatTrait.AtomicRequestCommand.OptionalArgs {

  override var timeout: UShort = 0u.toUShort()
    set(value) {
      // Assigning 0 still counts as present.
      presence[0] = true
      field = value
    }

  // Records which optional arguments have been set.
  private val presence = BooleanArray(1) { false }

  fun timeoutAsOptional(): OptionalValue<UShort> =
    if (presence[0]) {
      OptionalValue.present(timeout)
    } else {
      OptionalValue.absent()
    }
}
