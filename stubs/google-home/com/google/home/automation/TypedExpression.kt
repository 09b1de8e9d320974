/*
 * Stand-in (Google Home API SDK, not served): the expressions of automations. A TypedExpression
 * wraps the expression node that the copy's builder functions (and, equals, fieldSelect, ...) put
 * together; TypedExpressions hands the node back.
 */
package com.google.home.automation

import java.util.UUID

/** A node of an automation's expression tree. */
interface Expression

/** An expression whose value has the type T; the comparisons with a constant are written infix. */
interface TypedExpression<T> {
  infix fun equals(other: T): TypedExpression<Boolean> = TypedExpressionImpl(Equals(expression, Constant(other)))

  infix fun notEquals(other: T): TypedExpression<Boolean> = TypedExpressionImpl(NotEquals(expression, Constant(other)))

  infix fun greaterThan(other: T): TypedExpression<Boolean> = TypedExpressionImpl(GreaterThan(expression, Constant(other)))

  infix fun greaterThanOrEquals(other: T): TypedExpression<Boolean> =
    TypedExpressionImpl(GreaterThanOrEquals(expression, Constant(other)))

  infix fun lessThan(other: T): TypedExpression<Boolean> = TypedExpressionImpl(LessThan(expression, Constant(other)))

  infix fun lessThanOrEquals(other: T): TypedExpression<Boolean> =
    TypedExpressionImpl(LessThanOrEquals(expression, Constant(other)))
}

class TypedExpressionImpl<T>(val expression: Expression) : TypedExpression<T> {
  override fun equals(other: Any?): Boolean = other is TypedExpressionImpl<*> && other.expression == expression

  override fun hashCode(): Int = expression.hashCode()

  override fun toString(): String = expression.toString()
}

object TypedExpressions {
  fun getExpression(typedExpression: TypedExpression<*>): Expression? =
    (typedExpression as? TypedExpressionImpl<*>)?.expression
}

/** A constant as an expression. */
fun <T> constant(value: T): TypedExpression<T> = TypedExpressionImpl(Constant(value))

/** An expression with its own id; two are equal when their ids are (and, in subclasses, their parts). */
abstract class ExpressionWithId(val expressionId: String = UUID.randomUUID().toString()) : Expression {
  override fun equals(other: Any?): Boolean =
    other is ExpressionWithId && other.javaClass == javaClass && other.expressionId == expressionId

  override fun hashCode(): Int = expressionId.hashCode()
}

/** The toString of the copy's expressions with an id: prefix, value, then the id. The capacity is
 * the size the text is expected to need beyond the value. */
object ExpressionToStringFormatter {
  fun formatWithPrefix(value: Any?, expression: ExpressionWithId, capacity: Byte, prefix: String): String =
    StringBuilder(capacity.toInt()).append(prefix).append(value).append(", expressionId=")
      .append(expression.expressionId).append(')').toString()
}

/** The toString of the copy's constraints: prefix, value, closing parenthesis. */
object ToStringFormatter {
  fun formatWithPrefix(value: Any?, prefix: String, capacity: Byte): String =
    StringBuilder(capacity.toInt()).append(prefix).append(value).append(')').toString()
}
