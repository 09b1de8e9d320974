/*
 * Records whether arg1 was assigned, so arg1AsOptional() returns absent until the setter runs and
 * then present with the stored value.
 */
package com.google.home.matter.standard

import com.google.home.matter.serialization.OptionalValue

/** Implementation of [UnitTestingTrait.TestSimpleOptionalArgumentRequestCommand.OptionalArgs]. */
public class UnitTestingSimpleOptionalArgumentRequestOptionalValues :
  UnitTestingTrait.TestSimpleOptionalArgumentRequestCommand.OptionalArgs {
  private val presence = BooleanArray(1)

  /** The arg1 value as an OptionalValue. */
  public fun arg1AsOptional(): OptionalValue<Boolean?> =
    if (presence[0]) OptionalValue.present(arg1) else OptionalValue.absent()

  /**
   * false is only the initial backing value; reading it does not mean arg1 was set.
   */
  override var arg1: Boolean = false
    set(value) {
      presence[0] = true
      field = value
    }
}
