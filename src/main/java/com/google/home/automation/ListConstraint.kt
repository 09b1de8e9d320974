/*
 * Wraps a single element constraint for lists; equality and hash depend only on that constraint,
 * so wrappers around equal constraints match as map keys or set members.
 */
package com.google.home.automation

/**
 * List of variables that satisfy a constraint.
 */
class ListConstraint(val elementConstraint: Constraint) : Constraint {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ListConstraint) return false
    return elementConstraint == other.elementConstraint
  }

  override fun hashCode(): Int {
    return elementConstraint.hashCode()
  }

  override fun toString(): String =
    ToStringFormatter.formatWithPrefix(elementConstraint, "ListConstraint(elementConstraint=", 34.toByte())
}
