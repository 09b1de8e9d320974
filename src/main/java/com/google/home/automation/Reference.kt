package com.google.home.automation

/**
 * A reference to another HomeAutomation expression.
 *
 * @property reference result of another action/condition/reader/expression
 * @property referenceDeclaration reference to a declared reference node.
 */
class Reference
/**
 * Private, so callers must use one of the two public constructors below. Each public constructor
 * sets exactly one property and leaves the other null.
 */
private constructor(
  val reference: HasOutput? = null,
  val referenceDeclaration: ReferenceDeclaration? = null
) : Expression {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Reference) return false

    // Both properties are compared, so a reference to a node never equals a reference to a
    // declaration, even if they are related.
    if (reference != other.reference) return false
    if (referenceDeclaration != other.referenceDeclaration) return false

    return true
  }

  override fun hashCode(): Int {
    var result = reference?.hashCode() ?: 0
    result = 31 * result + (referenceDeclaration?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
    "Reference(reference=$reference, referenceDeclaration=$referenceDeclaration)"

  /**
   * Constructor to reference another action/condition/reader in the automation flow.
   *
   * @param reference The action/condition/reader to reference
   */
  constructor(reference: HasOutput) : this(reference, null)

  /**
   * Constructor to reference to a reference declaration.
   *
   * @param referenceDeclaration The reference declaration node to reference
   */
  constructor(referenceDeclaration: ReferenceDeclaration) : this(null, referenceDeclaration)
}
