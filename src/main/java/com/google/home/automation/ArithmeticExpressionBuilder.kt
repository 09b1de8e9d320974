package com.google.home.automation

import java.time.Duration
import java.time.LocalTime

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * addition of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * [TypedExpression] `other`.
 */
@JvmName("plus_String_String")
public operator fun TypedExpression<String>.plus(
  other: TypedExpression<String>
): TypedExpression<String> = TypedExpressionImpl(Plus(this.expression, other.expression))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * addition of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * constant `other`.
 */
@JvmName("plus_String_String")
public operator fun TypedExpression<String>.plus(other: String): TypedExpression<String> =
  TypedExpressionImpl(Plus(this.expression, Constant(other)))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * addition of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * [TypedExpression] `other`.
 */
@JvmName("plus_LocalTime_Duration")
public operator fun TypedExpression<LocalTime>.plus(
  other: TypedExpression<Duration>
): TypedExpression<LocalTime> = TypedExpressionImpl(Plus(this.expression, other.expression))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * addition of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * constant `other`.
 */
@JvmName("plus_LocalTime_Duration")
public operator fun TypedExpression<LocalTime>.plus(other: Duration): TypedExpression<LocalTime> =
  TypedExpressionImpl(Plus(this.expression, Constant(other)))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * difference of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * [TypedExpression] `other`.
 */
@JvmName("minus_LocalTime_Duration")
public operator fun TypedExpression<LocalTime>.minus(
  other: TypedExpression<Duration>
): TypedExpression<LocalTime> = TypedExpressionImpl(Minus(this.expression, other.expression))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * difference of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * constant `other`.
 */
@JvmName("minus_LocalTime_Duration")
public operator fun TypedExpression<LocalTime>.minus(other: Duration): TypedExpression<LocalTime> =
  TypedExpressionImpl(Minus(this.expression, Constant(other)))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * addition of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * [TypedExpression] `other`.
 */
@JvmName("plus_Duration_Duration")
public operator fun TypedExpression<Duration>.plus(
  other: TypedExpression<Duration>
): TypedExpression<Duration> = TypedExpressionImpl(Plus(this.expression, other.expression))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * addition of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * constant `other`.
 */
@JvmName("plus_Duration_Duration")
public operator fun TypedExpression<Duration>.plus(other: Duration): TypedExpression<Duration> =
  TypedExpressionImpl(Plus(this.expression, Constant(other)))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * difference of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * [TypedExpression] `other`.
 */
@JvmName("minus_Duration_Duration")
public operator fun TypedExpression<Duration>.minus(
  other: TypedExpression<Duration>
): TypedExpression<Duration> = TypedExpressionImpl(Minus(this.expression, other.expression))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * difference of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * constant `other`.
 */
@JvmName("minus_Duration_Duration")
public operator fun TypedExpression<Duration>.minus(other: Duration): TypedExpression<Duration> =
  TypedExpressionImpl(Minus(this.expression, Constant(other)))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], computes the sum of
 * numeric values of type [T]. The values used are obtained by evaluating the [TypedExpression]
 * `this` and the [TypedExpression] `other`.
 */
@JvmName("plus_Number")
public operator fun <T : Number> TypedExpression<T>.plus(
  other: TypedExpression<T>
): TypedExpression<T> = TypedExpressionImpl(Plus(this.expression, other.expression))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], computes the difference
 * of numeric values of type [T]. The values used are obtained by evaluating the
 * [TypedExpression] `this` and the [TypedExpression] `other`.
 */
@JvmName("minus_Number")
public operator fun <T : Number> TypedExpression<T>.minus(
  other: TypedExpression<T>
): TypedExpression<T> = TypedExpressionImpl(Minus(this.expression, other.expression))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], computes the product of
 * numeric values of type [T]. The values used are obtained by evaluating the [TypedExpression]
 * `this` and the [TypedExpression] `other`.
 */
@JvmName("times_Number")
public operator fun <T : Number> TypedExpression<T>.times(
  other: TypedExpression<T>
): TypedExpression<T> = TypedExpressionImpl(Multiply(this.expression, other.expression))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * division of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * [TypedExpression] `other`.
 */
@JvmName("div_Number")
public operator fun <T : Number> TypedExpression<T>.div(
  other: TypedExpression<T>
): TypedExpression<T> = TypedExpressionImpl(Divide(this.expression, other.expression))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], computes the sum of
 * numeric values of type [T]. The values used are obtained by evaluating the [TypedExpression]
 * `this` and the constant `other`.
 */
@JvmName("plus_Number")
public operator fun <T : Number> TypedExpression<T>.plus(other: T): TypedExpression<T> =
  TypedExpressionImpl(Plus(this.expression, Constant(other)))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], computes the difference
 * of numeric values of type [T]. The values used are obtained by evaluating the
 * [TypedExpression] `this` and the constant `other`.
 */
@JvmName("minus_Number")
public operator fun <T : Number> TypedExpression<T>.minus(other: T): TypedExpression<T> =
  TypedExpressionImpl(Minus(this.expression, Constant(other)))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], computes the product of
 * numeric values of type [T]. The values used are obtained by evaluating the [TypedExpression]
 * `this` and the constant `other`.
 */
@JvmName("times_Number")
public operator fun <T : Number> TypedExpression<T>.times(other: T): TypedExpression<T> =
  TypedExpressionImpl(Multiply(this.expression, Constant(other)))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * division of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * constant `other`.
 */
@JvmName("div_Number")
public operator fun <T : Number> TypedExpression<T>.div(other: T): TypedExpression<T> =
  TypedExpressionImpl(Divide(this.expression, Constant(other)))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * addition of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * [TypedExpression] `other`.
 */
@JvmName("plus_UByte_UByte")
public operator fun TypedExpression<UByte>.plus(other: TypedExpression<UByte>): TypedExpression<UByte> =
  TypedExpressionImpl(Plus(this.expression, other.expression))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * addition of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * constant `other`.
 */
@JvmName("plus_UByte_UByte")
public operator fun TypedExpression<UByte>.plus(other: UByte): TypedExpression<UByte> =
  TypedExpressionImpl(Plus(this.expression, Constant(other)))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * difference of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * [TypedExpression] `other`.
 */
@JvmName("minus_UByte_UByte")
public operator fun TypedExpression<UByte>.minus(other: TypedExpression<UByte>): TypedExpression<UByte> =
  TypedExpressionImpl(Minus(this.expression, other.expression))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * difference of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * constant `other`.
 */
@JvmName("minus_UByte_UByte")
public operator fun TypedExpression<UByte>.minus(other: UByte): TypedExpression<UByte> =
  TypedExpressionImpl(Minus(this.expression, Constant(other)))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * product of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * [TypedExpression] `other`.
 */
@JvmName("times_UByte_UByte")
public operator fun TypedExpression<UByte>.times(other: TypedExpression<UByte>): TypedExpression<UByte> =
  TypedExpressionImpl(Multiply(this.expression, other.expression))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * product of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * constant `other`.
 */
@JvmName("times_UByte_UByte")
public operator fun TypedExpression<UByte>.times(other: UByte): TypedExpression<UByte> =
  TypedExpressionImpl(Multiply(this.expression, Constant(other)))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * division of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * [TypedExpression] `other`.
 */
@JvmName("div_UByte_UByte")
public operator fun TypedExpression<UByte>.div(other: TypedExpression<UByte>): TypedExpression<UByte> =
  TypedExpressionImpl(Divide(this.expression, other.expression))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * division of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * constant `other`.
 */
@JvmName("div_UByte_UByte")
public operator fun TypedExpression<UByte>.div(other: UByte): TypedExpression<UByte> =
  TypedExpressionImpl(Divide(this.expression, Constant(other)))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * addition of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * [TypedExpression] `other`.
 */
@JvmName("plus_UShort_UShort")
public operator fun TypedExpression<UShort>.plus(other: TypedExpression<UShort>): TypedExpression<UShort> =
  TypedExpressionImpl(Plus(this.expression, other.expression))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * addition of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * constant `other`.
 */
@JvmName("plus_UShort_UShort")
public operator fun TypedExpression<UShort>.plus(other: UShort): TypedExpression<UShort> =
  TypedExpressionImpl(Plus(this.expression, Constant(other)))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * difference of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * [TypedExpression] `other`.
 */
@JvmName("minus_UShort_UShort")
public operator fun TypedExpression<UShort>.minus(other: TypedExpression<UShort>): TypedExpression<UShort> =
  TypedExpressionImpl(Minus(this.expression, other.expression))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * difference of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * constant `other`.
 */
@JvmName("minus_UShort_UShort")
public operator fun TypedExpression<UShort>.minus(other: UShort): TypedExpression<UShort> =
  TypedExpressionImpl(Minus(this.expression, Constant(other)))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * product of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * [TypedExpression] `other`.
 */
@JvmName("times_UShort_UShort")
public operator fun TypedExpression<UShort>.times(other: TypedExpression<UShort>): TypedExpression<UShort> =
  TypedExpressionImpl(Multiply(this.expression, other.expression))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * product of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * constant `other`.
 */
@JvmName("times_UShort_UShort")
public operator fun TypedExpression<UShort>.times(other: UShort): TypedExpression<UShort> =
  TypedExpressionImpl(Multiply(this.expression, Constant(other)))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * division of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * [TypedExpression] `other`.
 */
@JvmName("div_UShort_UShort")
public operator fun TypedExpression<UShort>.div(other: TypedExpression<UShort>): TypedExpression<UShort> =
  TypedExpressionImpl(Divide(this.expression, other.expression))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * division of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * constant `other`.
 */
@JvmName("div_UShort_UShort")
public operator fun TypedExpression<UShort>.div(other: UShort): TypedExpression<UShort> =
  TypedExpressionImpl(Divide(this.expression, Constant(other)))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * addition of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * [TypedExpression] `other`.
 */
@JvmName("plus_UInt_UInt")
public operator fun TypedExpression<UInt>.plus(other: TypedExpression<UInt>): TypedExpression<UInt> =
  TypedExpressionImpl(Plus(this.expression, other.expression))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * addition of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * constant `other`.
 */
@JvmName("plus_UInt_UInt")
public operator fun TypedExpression<UInt>.plus(other: UInt): TypedExpression<UInt> =
  TypedExpressionImpl(Plus(this.expression, Constant(other)))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * difference of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * [TypedExpression] `other`.
 */
@JvmName("minus_UInt_UInt")
public operator fun TypedExpression<UInt>.minus(other: TypedExpression<UInt>): TypedExpression<UInt> =
  TypedExpressionImpl(Minus(this.expression, other.expression))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * difference of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * constant `other`.
 */
@JvmName("minus_UInt_UInt")
public operator fun TypedExpression<UInt>.minus(other: UInt): TypedExpression<UInt> =
  TypedExpressionImpl(Minus(this.expression, Constant(other)))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * product of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * [TypedExpression] `other`.
 */
@JvmName("times_UInt_UInt")
public operator fun TypedExpression<UInt>.times(other: TypedExpression<UInt>): TypedExpression<UInt> =
  TypedExpressionImpl(Multiply(this.expression, other.expression))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * product of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * constant `other`.
 */
@JvmName("times_UInt_UInt")
public operator fun TypedExpression<UInt>.times(other: UInt): TypedExpression<UInt> =
  TypedExpressionImpl(Multiply(this.expression, Constant(other)))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * division of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * [TypedExpression] `other`.
 */
@JvmName("div_UInt_UInt")
public operator fun TypedExpression<UInt>.div(other: TypedExpression<UInt>): TypedExpression<UInt> =
  TypedExpressionImpl(Divide(this.expression, other.expression))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * division of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * constant `other`.
 */
@JvmName("div_UInt_UInt")
public operator fun TypedExpression<UInt>.div(other: UInt): TypedExpression<UInt> =
  TypedExpressionImpl(Divide(this.expression, Constant(other)))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * addition of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * [TypedExpression] `other`.
 */
@JvmName("plus_ULong_ULong")
public operator fun TypedExpression<ULong>.plus(other: TypedExpression<ULong>): TypedExpression<ULong> =
  TypedExpressionImpl(Plus(this.expression, other.expression))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * addition of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * constant `other`.
 */
@JvmName("plus_ULong_ULong")
public operator fun TypedExpression<ULong>.plus(other: ULong): TypedExpression<ULong> =
  TypedExpressionImpl(Plus(this.expression, Constant(other)))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * difference of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * [TypedExpression] `other`.
 */
@JvmName("minus_ULong_ULong")
public operator fun TypedExpression<ULong>.minus(other: TypedExpression<ULong>): TypedExpression<ULong> =
  TypedExpressionImpl(Minus(this.expression, other.expression))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * difference of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * constant `other`.
 */
@JvmName("minus_ULong_ULong")
public operator fun TypedExpression<ULong>.minus(other: ULong): TypedExpression<ULong> =
  TypedExpressionImpl(Minus(this.expression, Constant(other)))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * product of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * [TypedExpression] `other`.
 */
@JvmName("times_ULong_ULong")
public operator fun TypedExpression<ULong>.times(other: TypedExpression<ULong>): TypedExpression<ULong> =
  TypedExpressionImpl(Multiply(this.expression, other.expression))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * product of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * constant `other`.
 */
@JvmName("times_ULong_ULong")
public operator fun TypedExpression<ULong>.times(other: ULong): TypedExpression<ULong> =
  TypedExpressionImpl(Multiply(this.expression, Constant(other)))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * division of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * [TypedExpression] `other`.
 */
@JvmName("div_ULong_ULong")
public operator fun TypedExpression<ULong>.div(other: TypedExpression<ULong>): TypedExpression<ULong> =
  TypedExpressionImpl(Divide(this.expression, other.expression))

/**
 * Creates a [TypedExpression] that, when evaluated in a [ExpressionScope], will compute the
 * division of the value obtained by the [TypedExpression] `this` with the value obtained by the
 * constant `other`.
 */
@JvmName("div_ULong_ULong")
public operator fun TypedExpression<ULong>.div(other: ULong): TypedExpression<ULong> =
  TypedExpressionImpl(Divide(this.expression, Constant(other)))
