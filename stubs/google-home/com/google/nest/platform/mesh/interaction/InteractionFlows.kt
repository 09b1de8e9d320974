/*
 * Stand-in (Google Home API SDK, not served): the flows of home objects that the SDK's managers build
 * on an interaction client, and the events of the interaction protocol.
 */
package com.google.nest.platform.mesh.interaction

import com.google.android.gms.internal.home.ComponentData
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow

object InteractionFlows {
  /** The objects of a type, each made by the factory; an object whose data is unchanged keeps the
   * one made before. */
  fun <T> observeObjects(client: InteractionClient, typeName: String, objectFactory: (ComponentData) -> T): Flow<Set<T>> =
    flow {
      var made = emptyMap<ComponentData, T>()
      client.observe(HomeRef(types = listOf(TypeRef(typeName)))).distinctUntilChanged().collect { objects ->
        made = objects.associateWith { made[it] ?: objectFactory(it) }
        emit(made.values.toSet())
      }
    }

  /** The data of the devices the filter names, as it changes. */
  fun deviceFlow(homeClient: InteractionClient, devicesQueryFilter: HomeRef): Flow<List<ComponentData>> =
    homeClient.observe(devicesQueryFilter).distinctUntilChanged()
}

/** What the home tells a subscriber. */
sealed interface InteractionEvent

/** An object was added or changed: its data as it is now. */
class ObjectUpdated(val data: ComponentData) : InteractionEvent

/** An object changed and lost the traits named. */
class ObjectUpdatedWithDeletedTraits(val data: ComponentData, val deletedTraitIds: List<String>) : InteractionEvent

class ObjectsDeleted(val objectIds: List<String>) : InteractionEvent

/** All that was told before no longer holds. */
object InteractionReset : InteractionEvent

class SubscriptionStateChanged(val changeType: SubscriptionChangeType) : InteractionEvent

enum class SubscriptionChangeType {
  CHANGE_TYPE_UNSPECIFIED,
  CHANGE_TYPE_TRANSPORT_DISCONNECTED,
  CHANGE_TYPE_PERMISSIONS_UPDATED,
  CHANGE_TYPE_DATA_RECOMPUTATION_REQUIRED,
  CHANGE_TYPE_CONNECTIVITY_CHANGED,
}

/** Hands each value on to the collector it wraps. */
class WrappingCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) = collector.emit(value)
}

/** Hands each state on to the collector it wraps. */
class WrappingStateCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) = collector.emit(value)
}

/** Receives the trait notifications of a subscription, by its receive handle. */
interface zzaz {
  fun zza(handle: String, traitNotifications: List<*>)
}

/** Receives the events of an object, by the subscription's receive handle. */
interface zze {
  fun zza(receiveHandle: String, objectId: String, data: List<Any?>)
}

/** A subscription's receive handle. */
interface zzu {
  fun zzc(): String
}

object zzaq {
  /** Hands a subscription's notifications to the flow producing them. */
  @Suppress("UNCHECKED_CAST")
  fun zzg(producerScope: ProducerScope<*>, notifications: List<*>) {
    (producerScope as ProducerScope<List<*>>).trySend(notifications)
  }
}
