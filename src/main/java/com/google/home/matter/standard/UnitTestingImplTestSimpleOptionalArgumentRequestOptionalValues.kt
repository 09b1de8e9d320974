/*
 * Keeps a Boolean optional argument and records whether its setter ran, so arg1AsOptional yields
 * absent for an untouched arg1 and present once assigned, even when the value is false.
 */
package com.google.home.matter.standard

import com.google.home.matter.serialization.OptionalValue

internal class UnitTestingImplTestSimpleOptionalArgumentRequestOptionalValues :
  UnitTestingTrait.TestSimpleOptionalArgumentRequestCommand.OptionalArgs {

  // Records whether the optional argument was explicitly assigned.
  private val presence = BooleanArray(1)

  override var arg1: Boolean = false
    set(value) {
      presence[0] = true
      field = value
    }

  fun arg1AsOptional(): OptionalValue<Boolean> {
    return if (presence[0]) OptionalValue.present(arg1) else OptionalValue.absent<Boolean>()
  }
}
