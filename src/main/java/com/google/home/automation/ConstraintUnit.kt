/*
 * Pairs a base unit with a numeric scale factor for converting to that unit.
 */
package com.google.home.automation

public class ConstraintUnit {
  /** The unit of measurement */
  public val baseUnit: BaseUnit
  /** A scaling factor for conversion to the base unit. */
  public val scale: Number

  internal constructor(baseUnit: BaseUnit, scale: Number) {
    this.baseUnit = baseUnit
    this.scale = scale
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Scales are compared by their double value, so an Int 1 equals a Double 1.0 even though the
    // Number types differ.
    return other is ConstraintUnit && baseUnit == other.baseUnit && scale.toDouble() == other.scale.toDouble()
  }

  /**
   * Hashing uses the same double form, so units that are equal also hash equally.
   */
  override fun hashCode(): Int = 31 * baseUnit.hashCode() + scale.toDouble().hashCode()

  override fun toString(): String = "${ this::class.simpleName }(baseUnit=$baseUnit, scale=$scale)"
}
