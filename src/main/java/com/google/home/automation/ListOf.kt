/*
 * Expression node holding the element expressions of a list literal, with an optional expression
 * id passed to the ExpressionWithId base; equality and hash combine the base's check with the
 * elements list.
 */
package com.google.home.automation

/**
 * The list of [Expression]s to convert to a List.
 */
class ListOf : ExpressionWithId {
  val elements: List<Expression>

  constructor(elements: List<Expression>) : super() {
    this.elements = elements
  }

  constructor(elements: List<Expression>, expressionId: String) : super(expressionId) {
    this.elements = elements
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ListOf) return false
    if (!super.equals(other)) return false
    if (elements != other.elements) return false
    return true
  }

  /**
   * For example, a base hash of 2 and an elements hash of 5 give 31 * 2 + 5 = 67.
   */
  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + elements.hashCode()
    return result
  }

  override fun toString(): String =
    ExpressionToStringFormatter.formatWithPrefix(elements, this, 31.toByte(), "ListOf(elements=")
}
