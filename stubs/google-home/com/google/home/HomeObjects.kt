/*
 * Stand-in (Google Home API SDK, not served): the home objects' common interfaces (structures, rooms,
 * devices and what they hold), with the members the copy and the app call on them.
 */
package com.google.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull

/** The current set of some home objects, as it changes. */
interface HomeObjectsFlow<T : HasId> : Flow<Set<T>> {
  /** The objects as they are now. */
  suspend fun list(): Set<T> = first()

  suspend fun get(id: Id): T? = list().firstOrNull { it.id == id }

  /** One object, as it changes. */
  fun itemFlow(homeObject: HasId): Flow<T> = mapNotNull { objects -> objects.firstOrNull { it.id == homeObject.id } }
}

interface HasHomeDevices {
  fun devices(): HomeObjectsFlow<HomeDevice>
}

interface HasRooms {
  fun rooms(): HomeObjectsFlow<Room>
}

interface HasStructures {
  fun structures(): HomeObjectsFlow<Structure>
}

interface HasConnectivityState {
  val sourceConnectivity: SourceConnectivity
}

interface HasTraits

interface HasCustomAppData

interface HasGenericTypes

/** Something that can be searched for, e.g. the camera event types of a device. */
interface SearchableItem

/** A filter of the history of events; a clause matches when its filter string does. */
object HistoryFilter {
  abstract class DisjunctiveClause {
    abstract fun toFilterString(): String
  }
}

enum class Operator {
  EQUALS,
  GREATER_THAN,
  GREATER_OR_EQUAL_THAN,
  LESS_THAN,
  LESS_OR_EQUAL_THAN,
}

/** What the home reports about the user's access to it. */
interface GhpCoreMetadata {
  val hasPermissionsGrant: Boolean
}
