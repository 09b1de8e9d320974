/*
 * Implements the OptionalArgs interface while recording, for each argument, whether a caller ever
 * assigned it. Each property setter marks its own slot in the presence array before storing the
 * value. The matching AsOptional method reads that slot and returns OptionalValue.present with the
 * current value, or OptionalValue.absent. Nothing clears a slot, so once assigned an argument
 * stays present for the life of the object.
 */
package com.google.home.matter.standard

import com.google.home.matter.serialization.OptionalValue

/** Implementation of [UnitTestingTrait.TestComplexNullableOptionalRequestCommand.OptionalArgs]. */
public class UnitTestingComplexNullableOptionalRequestOptionalValues :
  UnitTestingTrait.TestComplexNullableOptionalRequestCommand.OptionalArgs {
  /**
   * One flag per property at a fixed index: optionalInt 0, nullableOptionalInt 1, optionalString
   * 2, nullableOptionalString 3, optionalStruct 4, nullableOptionalStruct 5, optionalList 6,
   * nullableOptionalList 7. A new property needs an unused index and a larger array.
   */
  private val presence = BooleanArray(8)

  /** The nullableOptionalInt value as an OptionalValue. */
  public fun nullableOptionalIntAsOptional(): OptionalValue<UShort?> =
    if (presence[1]) OptionalValue.present(nullableOptionalInt) else OptionalValue.absent()

  /**
   * Assigning null still marks the slot, so nullableOptionalIntAsOptional() then returns
   * present(null), which is distinct from absent.
   */
  override var nullableOptionalInt: UShort? = null
    set(value) {
      presence[1] = true
      field = value
    }

  /** The nullableOptionalList value as an OptionalValue. */
  public fun nullableOptionalListAsOptional(): OptionalValue<List<UnitTestingTrait.SimpleEnum>?> =
    if (presence[7]) OptionalValue.present(nullableOptionalList) else OptionalValue.absent()

  override var nullableOptionalList: List<UnitTestingTrait.SimpleEnum>? = null
    set(value) {
      presence[7] = true
      field = value
    }

  /** The nullableOptionalString value as an OptionalValue. */
  public fun nullableOptionalStringAsOptional(): OptionalValue<String?> =
    if (presence[3]) OptionalValue.present(nullableOptionalString) else OptionalValue.absent()

  override var nullableOptionalString: String? = null
    set(value) {
      presence[3] = true
      field = value
    }

  /** The nullableOptionalStruct value as an OptionalValue. */
  public fun nullableOptionalStructAsOptional():
    OptionalValue<UnitTestingTrait.SimpleStruct?> =
    if (presence[5]) OptionalValue.present(nullableOptionalStruct) else OptionalValue.absent()

  override var nullableOptionalStruct: UnitTestingTrait.SimpleStruct? = null
    set(value) {
      presence[5] = true
      field = value
    }

  /** The optionalInt value as an OptionalValue. */
  public fun optionalIntAsOptional(): OptionalValue<UShort?> =
    if (presence[0]) OptionalValue.present(optionalInt) else OptionalValue.absent()

  /**
   * The 0u initializer writes the backing field without running the setter. A fresh object
   * therefore reads 0u, yet optionalIntAsOptional() is absent; after optionalInt = 0u it becomes
   * present(0u).
   */
  override var optionalInt: UShort = 0u
    set(value) {
      presence[0] = true
      field = value
    }

  /** The optionalList value as an OptionalValue. */
  public fun optionalListAsOptional(): OptionalValue<List<UnitTestingTrait.SimpleEnum>?> =
    if (presence[6]) OptionalValue.present(optionalList) else OptionalValue.absent()

  override var optionalList: List<UnitTestingTrait.SimpleEnum> = listOf()
    set(value) {
      presence[6] = true
      field = value
    }

  /** The optionalString value as an OptionalValue. */
  public fun optionalStringAsOptional(): OptionalValue<String?> =
    if (presence[2]) OptionalValue.present(optionalString) else OptionalValue.absent()

  override var optionalString: String = ""
    set(value) {
      presence[2] = true
      field = value
    }

  /** The optionalStruct value as an OptionalValue. */
  public fun optionalStructAsOptional():
    OptionalValue<UnitTestingTrait.SimpleStruct?> =
    if (presence[4]) OptionalValue.present(optionalStruct) else OptionalValue.absent()

  override var optionalStruct: UnitTestingTrait.SimpleStruct = UnitTestingTrait.SimpleStruct()
    set(value) {
      presence[4] = true
      field = value
    }
}
