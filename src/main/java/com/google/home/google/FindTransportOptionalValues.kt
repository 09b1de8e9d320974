/*
 * Collects the optional connectionId for a direct FindTransport call and records whether the
 * caller assigned it.
 */
package com.google.home.google

import com.google.home.matter.serialization.OptionalValue

/** Provide values for the optional fields of the `FindTransport` command. */
internal class FindTransportOptionalValues :
  PushAvStreamTransportTrait.FindTransportCommand.OptionalArgs {
  override var connectionId: UShort? = null
    set(value) {
      // Any assignment, even null, marks the field as given, so an explicit null is kept apart
      // from never setting it.
      presence[0] = true
      field = value
    }

  private val presence: BooleanArray =
    BooleanArray(1)

  /**
   * Returns absent until the setter has run once.
   */
  fun connectionIdAsOptional(): OptionalValue<UShort?> =
    if (presence[0]) {
      OptionalValue.present(connectionId)
    } else {
      OptionalValue.absent()
    }
}
