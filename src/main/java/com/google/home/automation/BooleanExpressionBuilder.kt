/*
 * Builds boolean expressions by unwrapping each operand's expression into an And, Or or Not node.
 * Each node is then rewrapped as a boolean TypedExpressionImpl.
 */
package com.google.home.automation

/** Logical AND. */
public infix fun TypedExpression<Boolean>.and(
  other: TypedExpression<Boolean>
): TypedExpression<Boolean> {
  // The receiver becomes the first child and the argument becomes the second.
  return TypedExpressionImpl(And(this.expression, other.expression))
}

/** Logical NOT. */
public fun not(expr: TypedExpression<Boolean>): TypedExpression<Boolean> {
  return TypedExpressionImpl(Not(expr.expression))
}

/** Logical OR. */
public infix fun TypedExpression<Boolean>.or(
  other: TypedExpression<Boolean>
): TypedExpression<Boolean> {
  return TypedExpressionImpl(Or(this.expression, other.expression))
}
