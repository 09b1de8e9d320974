package com.google.home.automation

import com.google.home.Field

/** A parameter given as a pair of a [Field] and its value. */
class Parameter(val param: Pair<Field, Any?>) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Parameter) return false
    // Pair equality compares both the field and the value, so a null value matches only another
    // null value.
    return param == other.param
  }

  override fun hashCode(): Int {
    return param.hashCode()
  }

  override fun toString(): String = "Parameter(key=${param.first}, value=${param.second})"
}
