/*
 * Expression node standing for the entry count of one wrapped map expression, optionally carrying
 * an expression id through the ExpressionWithId base.
 */
package com.google.home.automation

/**
 * Returns the map's size (number of elements in the map).
 */
class MapSize : ExpressionWithId {
  val mapExpression: Expression

  constructor(mapExpression: Expression) : super() {
    this.mapExpression = mapExpression
  }

  constructor(mapExpression: Expression, expressionId: String) : super(expressionId) {
    this.mapExpression = mapExpression
  }

  /**
   * Two instances match only if the base equality holds and their map expressions are equal, so
   * equality also depends on whatever the base compares.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MapSize) return false
    if (!super.equals(other)) return false
    if (mapExpression != other.mapExpression) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + mapExpression.hashCode()
    return result
  }

  override fun toString(): String =
    ExpressionToStringFormatter.formatWithPrefix(mapExpression, this, 37.toByte(), "MapSize(mapExpression=")
}
