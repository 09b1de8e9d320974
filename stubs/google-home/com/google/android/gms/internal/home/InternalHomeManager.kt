/*
 * Stand-in (Google Home API SDK internals, not served): the home manager behind a Home client. It
 * turns what the interaction client reports (objects and their traits' state) into the structures,
 * rooms and devices of the home through the copy's managers (ComponentsManager, the device flow
 * functions, HomeDeviceImpl), and gives the traits it builds clients that reach the home.
 */
package com.google.android.gms.internal.home

import com.google.home.Event
import com.google.home.EventFactory
import com.google.home.GhpCoreMetadata
import com.google.home.HasId
import com.google.home.HomeConfig
import com.google.home.HomeDevice
import com.google.home.HomeManager
import com.google.home.HomeObjectsFlow
import com.google.home.Id
import com.google.home.Room
import com.google.home.RoomType
import com.google.home.Structure
import com.google.home.StructureType
import com.google.home.TraitFactory
import com.google.home.automation.NodeCandidate
import com.google.home.matter.MatterEventFactory
import com.google.nest.platform.mesh.interaction.HomeRef
import com.google.nest.platform.mesh.interaction.InteractionClient
import com.google.nest.platform.mesh.interaction.InteractionFlows
import com.google.nest.platform.mesh.interaction.TypeRef
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest

/**
 * The home manager. stateFlow holds the interaction client (null while the home is not reached);
 * implementation is the Home's config (its factory registry names the traits and types it builds).
 */
@OptIn(ExperimentalCoroutinesApi::class)
class InternalHomeManager(
  val stateFlow: StateFlow<InteractionClient?>,
  val implementation: HomeConfig,
  private val scope: CoroutineScope,
) : HomeManager, GhpCoreMetadataController, zzts {
  /** The context the home's flows run in (the scope's, without its job). */
  fun scope(): FlowContext = FlowContext(scope.coroutineContext.minusKey(Job))

  fun scopeProvider(): ScopeProvider = ScopeProvider(scope)

  fun clientFlow(): Flow<InteractionClient?> = stateFlow

  /** What the home says about this app's access (no grant while the home is not reached). */
  private val coreMetadata: SharedFlow<GhpCoreMetadata> =
    stateFlow
      .flatMapLatest { it?.coreMetadata() ?: flowOf(GhpCoreMetadata(hasPermissionsGrant = false, oAuthTraitObjectId = null)) }
      .shareIn(scope, SharingStarted.WhileSubscribed(0, 0), 1)

  override fun zza(): SharedFlow<GhpCoreMetadata> = coreMetadata

  /** Waits until the home has said what access this app has. */
  override suspend fun zzr(): Any? = coreMetadata.first()

  private val componentsManager = ComponentsManager(this, this)

  fun componentStore(): ComponentStore = ComponentStore(componentsManager.components)

  private val syncManager = HomeSyncManager(this)

  private val cloudAccountLinkingManager = CloudAccountLinkingManager(this)

  /** The objects of the home, of the kind the class of the wanted objects (T) says. */
  fun zzn(): ObjectFlows = ObjectFlows(listOf(cloudAccountLinkingManager.cloudAccountLinkings))

  private val devices: HomeObjectsFlow<HomeDevice> =
    createObjectsFlow(
      combine(
        flow<Any?> { componentsManager.components.collect(DeviceFlowCollector(this)) },
        clientFlow().transformLatest<InteractionClient?, Any?> { client -> collectDeviceFlow(this, client, syncManager) },
      ) { components, devices ->
        @Suppress("UNCHECKED_CAST")
        mapAndList(components as Map<Id, List<ComponentData2>>, devices as List<ComponentData>)
      }
        .scan(emptySet<HomeDevice>()) { devices, pair -> mergeDevices(devices, pair, syncManager) }
        .drop(1)
        .onEach { syncDevices(it, syncManager) },
      scope,
    )

  private val structures: HomeObjectsFlow<Structure> =
    createObjectsFlow(objects(StructureType.TYPE_ID) { zzye(it, this) }, scope)

  private val rooms: HomeObjectsFlow<Room> = createObjectsFlow(objects(RoomType.TYPE_ID) { RoomImpl(it, this) }, scope)

  private fun <T> objects(typeName: String, objectFactory: (ComponentData) -> T): Flow<Set<T>> =
    clientFlow().transformLatest { client ->
      if (client != null) emitAll(InteractionFlows.observeObjects(client, typeName, objectFactory))
    }

  override fun devices(): HomeObjectsFlow<HomeDevice> = devices

  override fun structures(): HomeObjectsFlow<Structure> = structures

  override fun rooms(): HomeObjectsFlow<Room> = rooms

  /** Offers the candidates for automation nodes; the home here offers none. */
  fun candidateProvider(): CandidateProvider = CandidateProvider

  /** The clients the traits of objects reach the home through. */
  fun componentData(): TraitClients = TraitClients { stateFlow.value }

  fun <T : HasId> createObjectsFlow(objects: Flow<Set<T>>, scope: CoroutineScope): HomeObjectsFlow<T> =
    grantedObjectsFlow(coreMetadata, objects, scope)

  override fun metadata(): Flow<GhpCoreMetadata> = coreMetadata

  private fun events(objectId: String, traitId: String?): Flow<Event> =
    stateFlow.flatMapLatest { it?.events(objectId, traitId) ?: emptyFlow() }

  override fun zzc(objectId: String, has: (TraitFactory<*>) -> Boolean): Flow<Event> =
    events(objectId, null).filter { event ->
      implementation.factoryRegistry.traits.any { event.eventId.id.startsWith(it.factory.traitId) && has(it) }
    }

  @Suppress("UNCHECKED_CAST")
  override fun <T : Event> zza(objectId: String, event: EventFactory<T>): Flow<T> =
    events(objectId, zztv.zzd(event.factory)).filter { it.eventId.id == event.factory.eventId } as Flow<T>

  override fun zzb(objectId: String, trait: TraitFactory<*>): Flow<Event> = events(objectId, trait.factory.traitId)
}

/** Holds the scope the home's flows run in. */
class ScopeProvider(val scope: CoroutineScope)

/** The context flows run in (flowOn's). */
class FlowContext(val coroutineContext: CoroutineContext?)

/** What the home says about this app's access to it. */
interface GhpCoreMetadataController {
  fun metadata(): Flow<GhpCoreMetadata>
}

/** The base of the managers of home objects: their flows show objects while the home grants access. */
abstract class ComponentControllerBase(private val ghpCoreMetadataController: GhpCoreMetadataController) {
  fun <T : HasId> createObjectsFlow(objects: Flow<Set<T>>, scope: CoroutineScope): HomeObjectsFlow<T> =
    grantedObjectsFlow(ghpCoreMetadataController.metadata(), objects, scope)
}

/** The objects, made in the scope's context, while the home grants this app access; none while it doesn't. */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T : HasId> grantedObjectsFlow(metadata: Flow<GhpCoreMetadata>, objects: Flow<Set<T>>, scope: CoroutineScope): HomeObjectsFlow<T> =
  ObjectsFlow(
    metadata
      .map { it.hasPermissionsGrant }
      .distinctUntilChanged()
      .flatMapLatest { granted -> if (granted) objects else flowOf(emptySet()) }
      .flowOn(scope.coroutineContext.minusKey(Job))
  )

/** Offers the candidates for automation nodes of an entity; the home here offers none. */
object CandidateProvider {
  fun candidatesFor(entity: HasId): Flow<Set<NodeCandidate>> = flowOf(emptySet())
}

/** The flows of the home's objects of several kinds; zza gives those of one class. */
class ObjectFlows(val flows: List<Flow<Any>>) {
  inline fun <reified T> zza(): Flow<T> = merge(*flows.toTypedArray()).filter { it is T }.map { it as T }
}

/**
 * Syncs the set of devices the home manager shows: the device flow waits for the last set sent to be
 * applied before it reads the devices again. queryFilter names the device objects.
 */
class HomeSyncManager(val homeManager: InternalHomeManager) {
  val queryFilter: HomeRef = HomeRef(types = listOf(TypeRef(DEVICE_TYPE_ID)))

  val syncClient: DeviceSyncClient = DeviceSyncClient()

  companion object {
    /** The type of the device objects of the home. */
    const val DEVICE_TYPE_ID: String = "home.internal.types.Device"
  }
}

/**
 * The set of devices sent (send) and applied (update). Each collection of the devices sends its own
 * sets, so an update for a set that a later send replaced is stale: it leaves the applied set as it is.
 */
class DeviceSyncClient {
  private val sent = MutableStateFlow<Set<HomeDevice>?>(null)
  private val applied = MutableStateFlow<Set<HomeDevice>?>(null)

  suspend fun send(payload: DeviceSetRequest) {
    synchronized(this) { sent.value = payload.devices }
  }

  suspend fun update(payload: DeviceSetUpdate) {
    synchronized(this) { if (sent.value === payload.devices) applied.value = payload.devices }
  }

  /** Returns once the last set sent is applied. */
  suspend fun awaitSync() {
    combine(sent, applied) { s, a -> s === a }.first { it }
  }
}

class DeviceSetRequest(val devices: Set<HomeDevice>)

class DeviceSetUpdate(val devices: Set<HomeDevice>)

/** The event subscriptions of objects (ObjectEventSource's controller). */
interface zzts {
  /** All events of the object, of the traits the predicate says it has. */
  fun zzc(objectId: String, has: (TraitFactory<*>) -> Boolean): Flow<Event>

  fun <T : Event> zza(objectId: String, event: EventFactory<T>): Flow<T>

  fun zzb(objectId: String, trait: TraitFactory<*>): Flow<Event>
}

/** The data of an object whose events are subscribed to. */
class zzarc(val data: ComponentData) {
  fun zza(): String = data.getId()
}

/** The traits an object reports (zzb), read from its data by zza. */
class zzaqx(private val traitIds: Set<String>) {
  fun zzb(): Set<String> = traitIds

  object Reader {
    fun zzd(objectData: zzarc): Any? = zzaqx(objectData.data.traits.keys)
  }

  companion object {
    val zza = Reader
  }
}

/** What an event factory tells of its event: the trait (zzd) and the name (zze). */
object zztv {
  fun zzd(factory: com.google.home.InternalEventFactory<*>): String =
    (factory as? MatterEventFactory<*, *>)?.scopedEventId?.traitId ?: factory.eventId.substringBeforeLast(".events.")

  fun zze(factory: com.google.home.InternalEventFactory<*>): String =
    (factory as? MatterEventFactory<*, *>)?.eventName ?: factory.eventId
}
