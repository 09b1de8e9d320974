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
  fun itemFlow(homeObject: HasId): Flow<T> = itemFlow(homeObject.id)

  fun itemFlow(id: Id): Flow<T> = mapNotNull { objects -> objects.firstOrNull { it.id == id } }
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

  companion object {
    /** The connectivity of several sources: online when all are, offline when all are, else
     * partially online (unknown when there are none); their locality, and all their hubs. */
    fun computeSourceConnectivity(sources: List<SourceConnectivity>): SourceConnectivity {
      val states = sources.map { it.connectivityState }.toSet()
      val state =
        when {
          states.isEmpty() -> ConnectivityState.UNKNOWN
          states.size == 1 -> states.first()
          else -> ConnectivityState.PARTIALLY_ONLINE
        }
      val localities = sources.map { it.dataSourceLocality }.toSet()
      val locality = localities.singleOrNull() ?: if (localities.isEmpty()) LocalityType.UNSPECIFIED else LocalityType.MIXED
      return SourceConnectivity(state, locality, sources.flatMap { it.backingHubs }.toSet())
    }
  }
}

/** Something that has traits. */
interface HasTraits {
  fun <T : Trait> has(trait: TraitFactory<T>): Boolean

  @Deprecated("This API is being removed shortly.")
  fun <T : Trait> getSourceConnectivity(trait: TraitFactory<T>): SourceConnectivity
}

/** Something an app may keep string values for, by key. */
interface HasCustomAppData {
  suspend fun getValue(key: String): String?

  suspend fun updateValue(key: String, value: String)

  suspend fun deleteValue(key: String)
}

interface HasGenericTypes {
  fun genericTypes(): Flow<Set<GenericDeviceType>>
}

interface HasGenericTraits {
  fun genericTraits(): Flow<Set<GenericTrait>>
}

/** Something that belongs to a component of a device. */
interface HasComponentId {
  val componentId: Id
}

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

