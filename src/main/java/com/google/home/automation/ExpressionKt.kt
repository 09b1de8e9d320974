package com.google.home.automation

import com.google.home.HomeException

/**
 * This property extracts the [Expression] from a [TypedExpression].
 *
 * @throws HomeException If no expression is found for this typed expression.
 */
public val TypedExpression<*>.expression: Expression
  get() =
    TypedExpressions.getExpression(this)
      ?: throw HomeException.invalidArgument("Expression not found for ${this}")
