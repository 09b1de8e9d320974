/*
 * Collects the optional connectionId for a direct SetTransportStatus call and records whether the
 * caller assigned it.
 */
package com.google.home.google

import com.google.home.matter.serialization.OptionalValue

/** Provide values for the optional fields of the `SetTransportStatus` command. */
internal class SetTransportStatusOptionalValues :
  PushAvStreamTransportTrait.SetTransportStatusCommand.OptionalArgs {
  override var connectionId: UShort? = null
    set(value) {
      // Setting the flag on every assignment lets a null value reach the request as present(null).
      presence[0] = true
      field = value
    }

  private val presence: BooleanArray =
    BooleanArray(1)

  /**
   * Returns absent when the caller's lambda never touched connectionId.
   */
  fun connectionIdAsOptional(): OptionalValue<UShort?> =
    if (presence[0]) {
      OptionalValue.present(connectionId)
    } else {
      OptionalValue.absent()
    }
}
