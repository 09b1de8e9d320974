/*
 * Collects the optional connectionId for a batched SetTransportStatus request and records whether
 * it was assigned.
 */
package com.google.home.google

import com.google.home.matter.serialization.OptionalValue

/** Provide values for the optional fields of the `SetTransportStatus` command. */
internal class SetTransportStatusBatchableOptionalValues :
  PushAvStreamTransportTrait.SetTransportStatusCommand.OptionalArgs {
  override var connectionId: UShort? = null
    set(value) {
      // Any assignment marks the field as given, including null, so an unset field stays distinct
      // from a null one.
      presence[0] = true
      field = value
    }

  private val presence: BooleanArray =
    BooleanArray(1)

  /**
   * Returns absent only if the setter never ran.
   */
  fun connectionIdAsOptional(): OptionalValue<UShort?> =
    if (presence[0]) {
      OptionalValue.present(connectionId)
    } else {
      OptionalValue.absent()
    }
}
