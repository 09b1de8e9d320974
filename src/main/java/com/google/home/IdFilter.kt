/*
 * Matches history entries whose entity object id equals the given id.
 */
package com.google.home

class IdFilter internal constructor(val id: Id) : HistoryFilter.DisjunctiveClause() {

  override fun toFilterString(): String {
    return "entity.objectId=\"$id\""
  }
}
