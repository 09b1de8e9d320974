/*
 * Tracks whether the single nullable argument arg1 was assigned; arg1AsOptional returns absent
 * until the setter runs, and present(null) if arg1 was explicitly set to null.
 */
package com.google.home.matter.standard

import com.google.home.matter.serialization.OptionalValue
import kotlin.UByte

internal class UnitTestingImplTestNullableOptionalRequestBatchableOptionalValues :
  UnitTestingTrait.TestNullableOptionalRequestCommand.OptionalArgs {

  // Records whether the optional argument was explicitly assigned.
  private val presence = BooleanArray(1)

  override var arg1: UByte? = null
    set(value) {
      presence[0] = true
      field = value
    }

  fun arg1AsOptional(): OptionalValue<UByte> {
    return if (presence[0]) OptionalValue.present(arg1) else OptionalValue.absent<UByte>()
  }
}
