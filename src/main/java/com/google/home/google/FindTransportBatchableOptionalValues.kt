/*
 * Collects the optional connectionId for a batched FindTransport request and records whether it
 * was assigned.
 */
package com.google.home.google

import com.google.home.matter.serialization.OptionalValue

/** Provide values for the optional fields of the `FindTransport` command. */
internal class FindTransportBatchableOptionalValues :
  PushAvStreamTransportTrait.FindTransportCommand.OptionalArgs {
  override var connectionId: UShort? = null
    set(value) {
      // Assigning null still counts as given, so the request then carries present(null) and not an
      // absent field.
      presence[0] = true
      field = value
    }

  private val presence: BooleanArray =
    BooleanArray(1)

  /**
   * Reads the presence flag the setter writes.
   */
  fun connectionIdAsOptional(): OptionalValue<UShort?> =
    if (presence[0]) {
      OptionalValue.present(connectionId)
    } else {
      OptionalValue.absent()
    }
}
