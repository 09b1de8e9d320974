package com.google.home.automation

import java.time.Duration

/**
 * A builder for creating a [Condition] with a fluent API.
 *
 * This class provides a way to construct a [Condition] by defining its internal structure.
 * The builder accepts an expression and an optional duration.
 */
@AutomationDsl
public class ConditionBuilder {
  /**
   * Must be set before build, because reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  public lateinit var expression: TypedExpression<Boolean>
  /**
   * Stays null unless set, and build passes it on unchanged.
   */
  public var forDuration: Duration? = null

  /** Builds the [Condition] from the builder's state. */
  public fun build(): Condition {
    return Condition(expression.expression, forDuration)
  }

  /** Sets the expression of the condition. */
  public fun expression(expression: TypedExpression<Boolean>) {
    this.expression = expression
  }

  /** Sets the optional duration for which the expression must be true. */
  public fun forDuration(forDuration: Duration?) {
    this.forDuration = forDuration
  }

  public companion object {
    /**
     * Creates a constant expression.
     *
     * @param value The constant value.
     * @return A new [TypedExpression] instance.
     */
    public fun <T> constant(value: T): TypedExpression<T> {
      // Fully qualified because an unqualified constant here would resolve to this member and call
      // itself forever.
      return com.google.home.automation.constant(value)
    }
  }
}
