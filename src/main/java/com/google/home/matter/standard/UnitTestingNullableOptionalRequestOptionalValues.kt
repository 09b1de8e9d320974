/*
 * Tracks whether arg1 was ever assigned, so arg1AsOptional() can tell an unset argument (absent)
 * from one set to null (present(null)).
 */
package com.google.home.matter.standard

import com.google.home.matter.serialization.OptionalValue

/** Implementation of [UnitTestingTrait.TestNullableOptionalRequestCommand.OptionalArgs]. */
public class UnitTestingNullableOptionalRequestOptionalValues :
  UnitTestingTrait.TestNullableOptionalRequestCommand.OptionalArgs {
  private val presence = BooleanArray(1)

  /** The arg1 value as an OptionalValue. */
  public fun arg1AsOptional(): OptionalValue<UByte?> =
    if (presence[0]) OptionalValue.present(arg1) else OptionalValue.absent()

  /**
   * The null initializer bypasses the setter, leaving presence[0] false.
   */
  override var arg1: UByte? = null
    set(value) {
      presence[0] = true
      field = value
    }
}
