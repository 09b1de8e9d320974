/*
 * Limits an enum field to a set of allowed values, with equality and hashing taken from that set.
 */
package com.google.home.automation

public class EnumConstraint<T : Enum<*>> : Constraint {
  public val allowedSet: Set<T>

  public constructor(allowedSet: Set<T>) {
    this.allowedSet = allowedSet
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Because T is erased at runtime, two constraints with equal sets match whatever enum type
    // each declares.
    return other is EnumConstraint<*> &&
      allowedSet == other.allowedSet
  }

  override fun hashCode(): Int = allowedSet.hashCode()

  override fun toString(): String = "${ this::class.simpleName }(allowedSet=$allowedSet)"
}
