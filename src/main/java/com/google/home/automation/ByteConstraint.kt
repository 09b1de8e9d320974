/*
 * Holds optional minimum and maximum lengths for a bytes field. Two constraints are equal, and
 * hash alike, exactly when both bounds match.
 */
package com.google.home.automation

import kotlin.UInt

/**
 * Constraint for a bytes field.
 */
public class ByteConstraint : Constraint {
  public val minLength: UInt?

  public val maxLength: UInt?

  internal constructor(minLength: UInt?, maxLength: UInt?) {
    this.minLength = minLength
    this.maxLength = maxLength
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    return other is ByteConstraint &&
      minLength == other.minLength &&
      maxLength == other.maxLength
  }

  /**
   * A null bound adds 0, so a constraint with neither bound hashes to 0.
   */
  override fun hashCode(): Int = 31 * (minLength?.hashCode() ?: 0) + (maxLength?.hashCode() ?: 0)

  override fun toString(): String = "${ this::class.simpleName }(minLength=$minLength, maxLength=$maxLength)"
}
