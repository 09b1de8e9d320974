package com.google.home.matter.standard

import com.google.home.matter.serialization.OptionalValue
import kotlin.UShort

class AtomicRequestOptionalArgs internal constructor() :
  ThermostatTrait.AtomicRequestCommand.OptionalArgs {

  /**
   * Zero is only the getter's fallback and does not mean the argument was set.
   */
  private var timeout: UShort = 0u.toUShort()

  override fun setTimeout_xj2QHRw(value: UShort) {
    // Presence is tracked apart from the value, so setting zero still yields a present optional.
    presence[0] = true
    this.timeout = value
  }

  // Records which optional arguments have been set.
  private val presence = BooleanArray(1) { false }

  override fun getTimeout_Mh2AYeg(): UShort = timeout

  fun timeoutAsOptional(): OptionalValue<UShort> =
    if (presence[0]) {
      OptionalValue.present(getTimeout_Mh2AYeg())
    } else {
      OptionalValue.absent()
    }
}
