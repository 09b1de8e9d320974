/*
 * Gathers the optional arguments of a command and tracks which ones a caller assigned. Each
 * property setter sets its own slot in the presence array, indices 0 through 7 in declaration
 * order, and the matching AsOptional accessor reads that slot to return either a present value or
 * an absent one. Properties must be assigned before the accessors are read, and a slot once set
 * never reverts to unset.
 */
package com.google.home.matter.standard

import com.google.home.matter.serialization.OptionalValue
import kotlin.UShort

internal class UnitTestingImplTestComplexNullableOptionalRequestBatchableOptionalValues :
  UnitTestingTrait.TestComplexNullableOptionalRequestCommand.OptionalArgs {

  // Records which optional arguments were explicitly assigned.
  private val presence = BooleanArray(8)

  override var optionalInt: UShort = 0u
    set(value) {
      // The flag is set on every assignment, so writing the default 0u still counts as supplied
      // and optionalIntAsOptional returns present(0u), not absent.
      presence[0] = true
      field = value
    }

  /**
   * Assigning null to a nullable argument still sets its flag, which lets a caller send an
   * explicit null distinct from leaving the argument out.
   */
  override var nullableOptionalInt: UShort? = null
    set(value) {
      presence[1] = true
      field = value
    }

  override var optionalString: String = ""
    set(value) {
      presence[2] = true
      field = value
    }

  override var nullableOptionalString: String? = null
    set(value) {
      presence[3] = true
      field = value
    }

  /**
   * The default struct built here is never reported by optionalStructAsOptional unless the setter
   * has run.
   */
  override var optionalStruct: UnitTestingTrait.SimpleStruct = UnitTestingTrait.SimpleStruct()
    set(value) {
      presence[4] = true
      field = value
    }

  override var nullableOptionalStruct: UnitTestingTrait.SimpleStruct? = null
    set(value) {
      presence[5] = true
      field = value
    }

  override var optionalList: List<UnitTestingTrait.SimpleEnum> = emptyList()
    set(value) {
      presence[6] = true
      field = value
    }

  override var nullableOptionalList: List<UnitTestingTrait.SimpleEnum>? = null
    set(value) {
      presence[7] = true
      field = value
    }

  fun optionalIntAsOptional(): OptionalValue<UShort> {
    return if (presence[0]) OptionalValue.present(optionalInt) else OptionalValue.absent<UShort>()
  }

  fun nullableOptionalIntAsOptional(): OptionalValue<UShort> {
    return if (presence[1])
      // This may wrap null: after nullableOptionalInt = null, it returns a present value holding
      // null.
      OptionalValue.present(nullableOptionalInt)
    else OptionalValue.absent<UShort>()
  }

  fun optionalStringAsOptional(): OptionalValue<String> {
    return if (presence[2]) OptionalValue.present(optionalString) else OptionalValue.absent<String>()
  }

  fun nullableOptionalStringAsOptional(): OptionalValue<String> {
    return if (presence[3])
      OptionalValue.present(nullableOptionalString)
    else OptionalValue.absent<String>()
  }

  fun optionalStructAsOptional(): OptionalValue<UnitTestingTrait.SimpleStruct> {
    return if (presence[4])
      OptionalValue.present(optionalStruct)
    else OptionalValue.absent<UnitTestingTrait.SimpleStruct>()
  }

  fun nullableOptionalStructAsOptional(): OptionalValue<UnitTestingTrait.SimpleStruct> {
    return if (presence[5])
      OptionalValue.present(nullableOptionalStruct)
    else OptionalValue.absent<UnitTestingTrait.SimpleStruct>()
  }

  fun optionalListAsOptional(): OptionalValue<List<UnitTestingTrait.SimpleEnum>> {
    return if (presence[6])
      OptionalValue.present(optionalList)
    else OptionalValue.absent<List<UnitTestingTrait.SimpleEnum>>()
  }

  fun nullableOptionalListAsOptional(): OptionalValue<List<UnitTestingTrait.SimpleEnum>> {
    return if (presence[7])
      OptionalValue.present(nullableOptionalList)
    else OptionalValue.absent<List<UnitTestingTrait.SimpleEnum>>()
  }
}
