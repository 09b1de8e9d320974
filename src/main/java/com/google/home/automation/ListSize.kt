/*
 * Expression node wrapping one list expression whose element count it stands for. The second
 * constructor also hands an expression id to the ExpressionWithId base, while the first uses the
 * base's no-argument constructor.
 */
package com.google.home.automation

/**
 * Returns the number of elements in the list.
 */
class ListSize : ExpressionWithId {
  val listExpression: Expression

  constructor(listExpression: Expression) : super() {
    this.listExpression = listExpression
  }

  constructor(listExpression: Expression, expressionId: String) : super(expressionId) {
    this.listExpression = listExpression
  }

  /**
   * Two instances are equal only when the base equality holds and both wrapped list expressions
   * are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ListSize) return false
    if (!super.equals(other)) return false
    if (listExpression != other.listExpression) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + listExpression.hashCode()
    return result
  }

  override fun toString(): String =
    ExpressionToStringFormatter.formatWithPrefix(listExpression, this, 39.toByte(), "ListSize(listExpression=")
}
