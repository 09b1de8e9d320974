/*
 * Turns a timestamp comparison into a history filter clause. For example, GREATER_OR_EQUAL_THAN
 * yields timestamp>="…", with the Instant in its ISO-8601 toString form.
 */
package com.google.home

import java.time.Instant

class TimestampFilter(val timestamp: Instant, val operation: Operator) : HistoryFilter.DisjunctiveClause() {

  override fun toFilterString(): String {
    val op =
      when (operation) {
        Operator.EQUALS -> "="
        Operator.GREATER_THAN -> ">"
        Operator.GREATER_OR_EQUAL_THAN -> ">="
        Operator.LESS_THAN -> "<"
        Operator.LESS_OR_EQUAL_THAN -> "<="
      }

    return "timestamp$op\"$timestamp\""
  }
}
