package com.google.home.automation

// Byte
/** Converts this [TypedExpression] of Byte to a TypedExpression of Short. */
@JvmName("toShort_Byte")
fun TypedExpression<out Byte>.toShort(): TypedExpression<Short> {
  // Only the static element type changes: the same underlying expression is wrapped again, and
  // nothing here converts, rounds or range-checks a value. All these extensions erase to the same
  // JVM parameter type, so without the distinct @JvmName on each, overloads such as toInt for Byte
  // and for Short would clash in bytecode.
  return TypedExpressionImpl(this.expression)
}

/** Converts this [TypedExpression] of Byte to a TypedExpression of Int. */
@JvmName("toInt_Byte")
fun TypedExpression<out Byte>.toInt(): TypedExpression<Int> {
  // Same rewrap as toShort. Because the receiver is declared with out, a TypedExpression of any
  // Byte-typed projection is accepted, and the result is a new TypedExpressionImpl sharing this
  // expression.
  return TypedExpressionImpl(this.expression)
}

/** Converts this [TypedExpression] of Byte to a TypedExpression of Long. */
@JvmName("toLong_Byte")
fun TypedExpression<out Byte>.toLong(): TypedExpression<Long> {
  // Rewraps without change, like the other conversions in this file. Narrowing conversions further
  // down, such as Long to Byte, work the same way, so a value outside the target range is not
  // caught here.
  return TypedExpressionImpl(this.expression)
}

// Short
/** Converts this [TypedExpression] of Short to a TypedExpression of Byte. */
@JvmName("toByte_Short")
fun TypedExpression<out Short>.toByte(): TypedExpression<Byte> =
  TypedExpressionImpl(expression)

/** Converts this [TypedExpression] of Short to a TypedExpression of Int. */
@JvmName("toInt_Short")
fun TypedExpression<out Short>.toInt(): TypedExpression<Int> =
  TypedExpressionImpl(expression)

/** Converts this [TypedExpression] of Short to a TypedExpression of Long. */
@JvmName("toLong_Short")
fun TypedExpression<out Short>.toLong(): TypedExpression<Long> =
  TypedExpressionImpl(expression)

// Int
/** Converts this [TypedExpression] of Int to a TypedExpression of Byte. */
@JvmName("toByte_Int")
fun TypedExpression<out Int>.toByte(): TypedExpression<Byte> =
  TypedExpressionImpl(expression)

/** Converts this [TypedExpression] of Int to a TypedExpression of Short. */
@JvmName("toShort_Int")
fun TypedExpression<out Int>.toShort(): TypedExpression<Short> =
  TypedExpressionImpl(expression)

/** Converts this [TypedExpression] of Int to a TypedExpression of Long. */
@JvmName("toLong_Int")
fun TypedExpression<out Int>.toLong(): TypedExpression<Long> =
  TypedExpressionImpl(expression)

// Long
/** Converts this [TypedExpression] of Long to a TypedExpression of Byte. */
@JvmName("toByte_Long")
fun TypedExpression<out Long>.toByte(): TypedExpression<Byte> =
  TypedExpressionImpl(expression)

/** Converts this [TypedExpression] of Long to a TypedExpression of Short. */
@JvmName("toShort_Long")
fun TypedExpression<out Long>.toShort(): TypedExpression<Short> =
  TypedExpressionImpl(expression)

/** Converts this [TypedExpression] of Long to a TypedExpression of Int. */
@JvmName("toInt_Long")
fun TypedExpression<out Long>.toInt(): TypedExpression<Int> =
  TypedExpressionImpl(expression)

// Float
/** Converts this [TypedExpression] of Float to a TypedExpression of Double. */
@JvmName("toDouble_Float")
fun TypedExpression<out Float>.toDouble(): TypedExpression<Double> =
  TypedExpressionImpl(expression)

// Double
/** Converts this [TypedExpression] of Double to a TypedExpression of Float. */
@JvmName("toFloat_Double")
fun TypedExpression<out Double>.toFloat(): TypedExpression<Float> =
  TypedExpressionImpl(expression)

// UByte
/** Converts this [TypedExpression] of UByte to a TypedExpression of UShort. */
@JvmName("toUShort_UByte")
fun TypedExpression<out UByte>.toUShort(): TypedExpression<UShort> =
  TypedExpressionImpl(expression)

/** Converts this [TypedExpression] of UByte to a TypedExpression of UInt. */
@JvmName("toUInt_UByte")
fun TypedExpression<out UByte>.toUInt(): TypedExpression<UInt> =
  TypedExpressionImpl(expression)

/** Converts this [TypedExpression] of UByte to a TypedExpression of ULong. */
@JvmName("toULong_UByte")
fun TypedExpression<out UByte>.toULong(): TypedExpression<ULong> =
  TypedExpressionImpl(expression)

// UShort
/** Converts this [TypedExpression] of UShort to a TypedExpression of UInt. */
@JvmName("toUInt_UShort")
fun TypedExpression<out UShort>.toUInt(): TypedExpression<UInt> =
  TypedExpressionImpl(expression)

/** Converts this [TypedExpression] of UShort to a TypedExpression of ULong. */
@JvmName("toULong_UShort")
fun TypedExpression<out UShort>.toULong(): TypedExpression<ULong> =
  TypedExpressionImpl(expression)

// UInt
/** Converts this [TypedExpression] of UInt to a TypedExpression of ULong. */
@JvmName("toULong_UInt")
fun TypedExpression<out UInt>.toULong(): TypedExpression<ULong> =
  TypedExpressionImpl(expression)

// UShort
/** Converts this [TypedExpression] of UShort to a TypedExpression of UByte. */
@JvmName("toUByte_UShort")
fun TypedExpression<out UShort>.toUByte(): TypedExpression<UByte> =
  TypedExpressionImpl(expression)

// UInt
/** Converts this [TypedExpression] of UInt to a TypedExpression of UByte. */
@JvmName("toUByte_UInt")
fun TypedExpression<out UInt>.toUByte(): TypedExpression<UByte> =
  TypedExpressionImpl(expression)

/** Converts this [TypedExpression] of UInt to a TypedExpression of UShort. */
@JvmName("toUShort_UInt")
fun TypedExpression<out UInt>.toUShort(): TypedExpression<UShort> =
  TypedExpressionImpl(expression)

// ULong
/** Converts this [TypedExpression] of ULong to a TypedExpression of UByte. */
@JvmName("toUByte_ULong")
fun TypedExpression<out ULong>.toUByte(): TypedExpression<UByte> =
  TypedExpressionImpl(expression)

/** Converts this [TypedExpression] of ULong to a TypedExpression of UShort. */
@JvmName("toUShort_ULong")
fun TypedExpression<out ULong>.toUShort(): TypedExpression<UShort> =
  TypedExpressionImpl(expression)

/** Converts this [TypedExpression] of ULong to a TypedExpression of UInt. */
@JvmName("toUInt_ULong")
fun TypedExpression<out ULong>.toUInt(): TypedExpression<UInt> =
  TypedExpressionImpl(expression)
