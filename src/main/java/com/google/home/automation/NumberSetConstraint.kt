package com.google.home.automation

/**
 * Represents a constraint that restricts a value to a set of discrete number values with an optional
 * unit.
 *
 * @param allowedSet A set of all possible values of the same number type (Int, Long, Float...) that
 *   the number can take.
 */
class NumberSetConstraint<T : Number>(
  val allowedSet: Set<T>,
  val unit: ConstraintUnit?
) : Constraint {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Any NumberSetConstraint matches regardless of its type argument, because generics are erased
    // at runtime. For example, Int {1, 2} equals Double {1.0, 2.0} when the units are equal.
    if (other !is NumberSetConstraint<*>) return false
    // Values are compared numerically, so sets of different number types with the same values match.
    return unit == other.unit &&
      allowedSet.size == other.allowedSet.size &&
      !other.allowedSet.any { targetValue ->
        allowedSet.none { it.toDouble() == targetValue.toDouble() }
      }
  }

  override fun hashCode(): Int {
    // Hashes the values as doubles, as equals compares them, together with the unit, and zero stands
    // in for a null unit. Adding 0.0 turns -0.0 into 0.0, which equals treats as the same value.
    return 31 * allowedSet.map { it.toDouble() + 0.0 }.toSet().hashCode() + (unit?.hashCode() ?: 0)
  }

  override fun toString(): String = "NumberSetConstraint(allowedSet=$allowedSet, unit=$unit)"
}
