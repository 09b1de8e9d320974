/*
 * Matches history entries whose trait type id equals the factory's traitId, quoted.
 */
package com.google.home

class TraitFilter internal constructor(val trait: TraitFactory<out Trait>) : HistoryFilter.DisjunctiveClause() {

  override fun toFilterString(): String {
    return "trait.typeId=\"${trait.factory.traitId}\""
  }
}
