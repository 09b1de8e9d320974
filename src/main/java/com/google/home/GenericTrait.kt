/*
 * Declares a Trait whose field values live in one map keyed by Field instead of typed properties.
 */
package com.google.home

interface GenericTrait : Trait {
  /** The values of this trait's fields, keyed by [Field]. */
  val attributes: Map<Field, Any?>
}
