package com.google.home.automation

import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.Month
import java.time.MonthDay
import java.time.YearMonth

// Equals

/**
 * Builds an [Expression] that checks if this [TypedExpression] is equal to another [TypedExpression].
 */
public fun <T> TypedExpression<T>.equals(other: TypedExpression<T>): TypedExpression<Boolean> =
  TypedExpressionImpl(Equals(this.expression, other.expression))

/**
 * Builds an [Expression] that checks if this [TypedExpression] is not equal to another [TypedExpression].
 */
public fun <T> TypedExpression<T>.notEquals(other: TypedExpression<T>): TypedExpression<Boolean> =
  TypedExpressionImpl(NotEquals(this.expression, other.expression))

/**
 * Builds an [Expression] that checks if this [TypedExpression] is equal to a constant value.
 */
public fun <T> TypedExpression<T>.equals(other: T): TypedExpression<Boolean> =
  TypedExpressionImpl(Equals(this.expression, Constant(other as Any)))

/**
 * Builds an [Expression] that checks if this [TypedExpression] is not equal to a constant value.
 */
public fun <T> TypedExpression<T>.notEquals(other: T): TypedExpression<Boolean> =
  TypedExpressionImpl(NotEquals(this.expression, Constant(other as Any)))

// Comparable

/**
 * Builds a between expression.
 * Final form is `lower <= this <= upper`
 */
@JvmName("between_DayOfWeek_DayOfWeek_DayOfWeek")
public fun TypedExpression<out DayOfWeek>.between(
  lower: DayOfWeek,
  upper: DayOfWeek
): TypedExpression<Boolean> =
  TypedExpressionImpl(BetweenTimes(this.expression, Constant(lower), Constant(upper)))

/**
 * Builds a between expression.
 * Final form is `lower <= this <= upper`
 */
@JvmName("between_LocalDate_LocalDate_LocalDate")
public fun TypedExpression<out LocalDate>.between(
  lower: LocalDate,
  upper: LocalDate
): TypedExpression<Boolean> =
  TypedExpressionImpl(Between(this.expression, Constant(lower), Constant(upper)))

/**
 * Builds a between expression.
 * Final form is `lower <= this <= upper`
 */
@JvmName("between_LocalTime_LocalTime_LocalTime")
public fun TypedExpression<out LocalTime>.between(
  lower: LocalTime,
  upper: LocalTime
): TypedExpression<Boolean> =
  TypedExpressionImpl(BetweenTimes(this.expression, Constant(lower), Constant(upper)))

/**
 * Builds a between expression.
 * Final form is `lower <= this <= upper`
 */
@JvmName("between_MonthDay_MonthDay_MonthDay")
public fun TypedExpression<out MonthDay>.between(
  lower: MonthDay,
  upper: MonthDay
): TypedExpression<Boolean> =
  TypedExpressionImpl(BetweenTimes(this.expression, Constant(lower), Constant(upper)))

/**
 * Builds a between expression.
 * Final form is `lower <= this <= upper`
 */
@JvmName("between_Month_Month_Month")
public fun TypedExpression<out Month>.between(
  lower: Month,
  upper: Month
): TypedExpression<Boolean> =
  TypedExpressionImpl(BetweenTimes(this.expression, Constant(lower), Constant(upper)))

/**
 * Builds a between expression.
 * Final form is `lower <= this <= upper`
 */
@JvmName("between_YearMonth_YearMonth_YearMonth")
public fun TypedExpression<out YearMonth>.between(
  lower: YearMonth,
  upper: YearMonth
): TypedExpression<Boolean> =
  TypedExpressionImpl(Between(this.expression, Constant(lower), Constant(upper)))

/**
 * Builds a between expression.
 * Final form is `lower <= this <= upper`
 */
@JvmName("between_Comparable")
public fun <T: Comparable<T>> TypedExpression<T>.between(
  lower: T,
  upper: T
): TypedExpression<Boolean> =
  TypedExpressionImpl(Between(this.expression, Constant(lower as Any), Constant(upper as Any)))

/**
 * Builds a between expression.
 * Final form is `lower <= this <= upper`
 */
@JvmName("between_DayOfWeek_DayOfWeek_DayOfWeek")
public fun TypedExpression<out DayOfWeek>.between(
  lower: DayOfWeek,
  upper: TypedExpression<out DayOfWeek>
): TypedExpression<Boolean> =
  TypedExpressionImpl(BetweenTimes(this.expression, Constant(lower), upper.expression))

/**
 * Builds a between expression.
 * Final form is `lower <= this <= upper`
 */
@JvmName("between_LocalDate_LocalDate_LocalDate")
public fun TypedExpression<out LocalDate>.between(
  lower: LocalDate,
  upper: TypedExpression<out LocalDate>
): TypedExpression<Boolean> =
  TypedExpressionImpl(Between(this.expression, Constant(lower), upper.expression))

/**
 * Builds a between expression.
 * Final form is `lower <= this <= upper`
 */
@JvmName("between_LocalTime_LocalTime_LocalTime")
public fun TypedExpression<out LocalTime>.between(
  lower: LocalTime,
  upper: TypedExpression<out LocalTime>
): TypedExpression<Boolean> =
  TypedExpressionImpl(BetweenTimes(this.expression, Constant(lower), upper.expression))

/**
 * Builds a between expression.
 * Final form is `lower <= this <= upper`
 */
@JvmName("between_MonthDay_MonthDay_MonthDay")
public fun TypedExpression<out MonthDay>.between(
  lower: MonthDay,
  upper: TypedExpression<out MonthDay>
): TypedExpression<Boolean> =
  TypedExpressionImpl(BetweenTimes(this.expression, Constant(lower), upper.expression))

/**
 * Builds a between expression.
 * Final form is `lower <= this <= upper`
 */
@JvmName("between_Month_Month_Month")
public fun TypedExpression<out Month>.between(
  lower: Month,
  upper: TypedExpression<out Month>
): TypedExpression<Boolean> =
  TypedExpressionImpl(BetweenTimes(this.expression, Constant(lower), upper.expression))

/**
 * Builds a between expression.
 * Final form is `lower <= this <= upper`
 */
@JvmName("between_YearMonth_YearMonth_YearMonth")
public fun TypedExpression<out YearMonth>.between(
  lower: YearMonth,
  upper: TypedExpression<out YearMonth>
): TypedExpression<Boolean> =
  TypedExpressionImpl(Between(this.expression, Constant(lower), upper.expression))

/**
 * Builds a between expression.
 * Final form is `lower <= this <= upper`
 */
@JvmName("between_Comparable")
public fun <T: Comparable<T>> TypedExpression<T>.between(
  lower: T,
  upper: TypedExpression<T>
): TypedExpression<Boolean> =
  TypedExpressionImpl(Between(this.expression, Constant(lower as Any), upper.expression))

/**
 * Builds a between expression.
 * Final form is `lower <= this <= upper`
 */
@JvmName("between_DayOfWeek_DayOfWeek_DayOfWeek")
public fun TypedExpression<out DayOfWeek>.between(
  lower: TypedExpression<out DayOfWeek>,
  upper: DayOfWeek
): TypedExpression<Boolean> =
  TypedExpressionImpl(BetweenTimes(this.expression, lower.expression, Constant(upper)))

/**
 * Builds a between expression.
 * Final form is `lower <= this <= upper`
 */
@JvmName("between_LocalDate_LocalDate_LocalDate")
public fun TypedExpression<out LocalDate>.between(
  lower: TypedExpression<out LocalDate>,
  upper: LocalDate
): TypedExpression<Boolean> =
  TypedExpressionImpl(Between(this.expression, lower.expression, Constant(upper)))

/**
 * Builds a between expression.
 * Final form is `lower <= this <= upper`
 */
@JvmName("between_LocalTime_LocalTime_LocalTime")
public fun TypedExpression<out LocalTime>.between(
  lower: TypedExpression<out LocalTime>,
  upper: LocalTime
): TypedExpression<Boolean> =
  TypedExpressionImpl(BetweenTimes(this.expression, lower.expression, Constant(upper)))

/**
 * Builds a between expression.
 * Final form is `lower <= this <= upper`
 */
@JvmName("between_MonthDay_MonthDay_MonthDay")
public fun TypedExpression<out MonthDay>.between(
  lower: TypedExpression<out MonthDay>,
  upper: MonthDay
): TypedExpression<Boolean> =
  TypedExpressionImpl(BetweenTimes(this.expression, lower.expression, Constant(upper)))

/**
 * Builds a between expression.
 * Final form is `lower <= this <= upper`
 */
@JvmName("between_Month_Month_Month")
public fun TypedExpression<out Month>.between(
  lower: TypedExpression<out Month>,
  upper: Month
): TypedExpression<Boolean> =
  TypedExpressionImpl(BetweenTimes(this.expression, lower.expression, Constant(upper)))

/**
 * Builds a between expression.
 * Final form is `lower <= this <= upper`
 */
@JvmName("between_YearMonth_YearMonth_YearMonth")
public fun TypedExpression<out YearMonth>.between(
  lower: TypedExpression<out YearMonth>,
  upper: YearMonth
): TypedExpression<Boolean> =
  TypedExpressionImpl(Between(this.expression, lower.expression, Constant(upper)))

/**
 * Builds a between expression.
 * Final form is `lower <= this <= upper`
 */
@JvmName("between_Comparable")
public fun <T: Comparable<T>> TypedExpression<T>.between(
  lower: TypedExpression<T>,
  upper: T
): TypedExpression<Boolean> =
  TypedExpressionImpl(Between(this.expression, lower.expression, Constant(upper as Any)))

/**
 * Builds a between expression.
 * Final form is `lower <= this <= upper`
 */
@JvmName("between_LocalTime_LocalTime_LocalTime")
public fun TypedExpression<out LocalTime>.between(
  lower: TypedExpression<out LocalTime>,
  upper: TypedExpression<out LocalTime>
): TypedExpression<Boolean> =
  TypedExpressionImpl(BetweenTimes(this.expression, lower.expression, upper.expression))


/**
 * Builds a between expression.
 * Final form is `lower <= this <= upper`
 */
@JvmName("between_DayOfWeek_DayOfWeek_DayOfWeek")
public fun TypedExpression<out DayOfWeek>.between(
  lower: TypedExpression<out DayOfWeek>,
  upper: TypedExpression<out DayOfWeek>
): TypedExpression<Boolean> =
  TypedExpressionImpl(BetweenTimes(this.expression, lower.expression, upper.expression))

/**
 * Builds a between expression.
 * Final form is `lower <= this <= upper`
 */
@JvmName("between_LocalDate_LocalDate_LocalDate")
public fun TypedExpression<out LocalDate>.between(
  lower: TypedExpression<out LocalDate>,
  upper: TypedExpression<out LocalDate>
): TypedExpression<Boolean> =
  TypedExpressionImpl(Between(this.expression, lower.expression, upper.expression))

/**
 * Builds a between expression.
 * Final form is `lower <= this <= upper`
 */
@JvmName("between_MonthDay_MonthDay_MonthDay")
public fun TypedExpression<out MonthDay>.between(
  lower: TypedExpression<out MonthDay>,
  upper: TypedExpression<out MonthDay>
): TypedExpression<Boolean> =
  TypedExpressionImpl(BetweenTimes(this.expression, lower.expression, upper.expression))

/**
 * Builds a between expression.
 * Final form is `lower <= this <= upper`
 */
@JvmName("between_Month_Month_Month")
public fun TypedExpression<out Month>.between(
  lower: TypedExpression<out Month>,
  upper: TypedExpression<out Month>
): TypedExpression<Boolean> =
  TypedExpressionImpl(BetweenTimes(this.expression, lower.expression, upper.expression))

/**
 * Builds a between expression.
 * Final form is `lower <= this <= upper`
 */
@JvmName("between_YearMonth_YearMonth_YearMonth")
public fun TypedExpression<out YearMonth>.between(
  lower: TypedExpression<out YearMonth>,
  upper: TypedExpression<out YearMonth>
): TypedExpression<Boolean> =
  TypedExpressionImpl(Between(this.expression, lower.expression, upper.expression))

/**
 * Builds a between expression.
 * Final form is `lower <= this <= upper`
 */
@JvmName("between_Comparable")
public fun <T: Comparable<T>> TypedExpression<T>.between(
  lower: TypedExpression<T>,
  upper: TypedExpression<T>
): TypedExpression<Boolean> =
  TypedExpressionImpl(Between(this.expression, lower.expression, upper.expression))

/**
 * Builds a greaterThan expression.
 * Final form is `this > other`
 */
@JvmName("greaterThan_Duration_Duration")
public fun TypedExpression<out Duration>.greaterThan(
  other: TypedExpression<out Duration>
): TypedExpression<Boolean> =
  TypedExpressionImpl(GreaterThan(this.expression, other.expression))

/**
 * Builds a greaterThan expression.
 * Final form is `this > other`
 */
@JvmName("greaterThan_Comparable")
public fun <T : Comparable<T>> TypedExpression<T>.greaterThan(
  other: TypedExpression<T>
): TypedExpression<Boolean> =
  TypedExpressionImpl(GreaterThan(this.expression, other.expression))

/**
 * Builds a greaterThanOrEquals expression.
 * Final form is `this >= other`
 */
@JvmName("greaterThanOrEquals_Duration_Duration")
public fun TypedExpression<out Duration>.greaterThanOrEquals(
  other: TypedExpression<out Duration>
): TypedExpression<Boolean> =
  TypedExpressionImpl(GreaterThanOrEquals(this.expression, other.expression))

/**
 * Builds a greaterThanOrEquals expression.
 * Final form is `this >= other`
 */
@JvmName("greaterThanOrEquals_Comparable")
public fun <T : Comparable<T>> TypedExpression<T>.greaterThanOrEquals(
  other: TypedExpression<T>
): TypedExpression<Boolean> =
  TypedExpressionImpl(GreaterThanOrEquals(this.expression, other.expression))

/**
 * Builds a lessThan expression.
 * Final form is `this < other`
 */
@JvmName("lessThan_Duration_Duration")
public fun TypedExpression<out Duration>.lessThan(
  other: TypedExpression<out Duration>
): TypedExpression<Boolean> =
  TypedExpressionImpl(LessThan(this.expression, other.expression))

/**
 * Builds a lessThan expression.
 * Final form is `this < other`
 */
@JvmName("lessThan_Comparable")
public fun <T : Comparable<T>> TypedExpression<T>.lessThan(
  other: TypedExpression<T>
): TypedExpression<Boolean> =
  TypedExpressionImpl(LessThan(this.expression, other.expression))

/**
 * Builds a lessThanOrEquals expression.
 * Final form is `this <= other`
 */
@JvmName("lessThanOrEquals_Duration_Duration")
public fun TypedExpression<out Duration>.lessThanOrEquals(
  other: TypedExpression<out Duration>
): TypedExpression<Boolean> =
  TypedExpressionImpl(LessThanOrEquals(this.expression, other.expression))

/**
 * Builds a lessThanOrEquals expression.
 * Final form is `this <= other`
 */
@JvmName("lessThanOrEquals_Comparable")
public fun <T : Comparable<T>> TypedExpression<T>.lessThanOrEquals(
  other: TypedExpression<T>
): TypedExpression<Boolean> =
  TypedExpressionImpl(LessThanOrEquals(this.expression, other.expression))

// Transformations for simple types

/**
 * Builds a greaterThan expression.
 * Final form is `this > other`
 */
@JvmName("greaterThan_Duration_Duration")
public fun TypedExpression<out Duration>.greaterThan(
  other: Duration
): TypedExpression<Boolean> =
  TypedExpressionImpl(GreaterThan(this.expression, Constant(other)))

/**
 * Builds a greaterThanOrEquals expression.
 * Final form is `this >= other`
 */
@JvmName("greaterThanOrEquals_Duration_Duration")
public fun TypedExpression<out Duration>.greaterThanOrEquals(
  other: Duration
): TypedExpression<Boolean> =
  TypedExpressionImpl(GreaterThanOrEquals(this.expression, Constant(other)))

/**
 * Builds a lessThan expression.
 * Final form is `this < other`
 */
@JvmName("lessThan_Duration_Duration")
public fun TypedExpression<out Duration>.lessThan(
  other: Duration
): TypedExpression<Boolean> =
  TypedExpressionImpl(LessThan(this.expression, Constant(other)))

/**
 * Builds a lessThanOrEquals expression.
 * Final form is `this <= other`
 */
@JvmName("lessThanOrEquals_Duration_Duration")
public fun TypedExpression<out Duration>.lessThanOrEquals(
  other: Duration
): TypedExpression<Boolean> =
  TypedExpressionImpl(LessThanOrEquals(this.expression, Constant(other)))

/**
 * Builds a lessThan expression.
 * Final form is `this < other`
 */
@JvmName("lessThan_Comparable")
public fun <T : Comparable<*>> TypedExpression<T>.lessThan(other: T): TypedExpression<Boolean> =
  TypedExpressionImpl(LessThan(this.expression, Constant(other as Any)))

/**
 * Builds a lessThanOrEquals expression.
 * Final form is `this <= other`
 */
@JvmName("lessThanOrEquals_Comparable")
public fun <T : Comparable<*>> TypedExpression<T>.lessThanOrEquals(other: T): TypedExpression<Boolean> =
  TypedExpressionImpl(LessThanOrEquals(this.expression, Constant(other as Any)))

/**
 * Builds a greaterThan expression.
 * Final form is `this > other`
 */
@JvmName("greaterThan_Comparable")
public fun <T : Comparable<*>> TypedExpression<T>.greaterThan(other: T): TypedExpression<Boolean> =
  TypedExpressionImpl(GreaterThan(this.expression, Constant(other as Any)))

/**
 * Builds a greaterThanOrEquals expression.
 * Final form is `this >= other`
 */
@JvmName("greaterThanOrEquals_Comparable")
public fun <T : Comparable<*>> TypedExpression<T>.greaterThanOrEquals(other: T): TypedExpression<Boolean> =
  TypedExpressionImpl(GreaterThanOrEquals(this.expression, Constant(other as Any)))
