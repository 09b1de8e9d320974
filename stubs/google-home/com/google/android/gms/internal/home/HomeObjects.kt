/*
 * Stand-in (Google Home API SDK internals, not served): the structures and rooms of the home (zzye
 * is the obfuscated name the copy casts a Structure to), made from the objects of the types
 * home.internal.types.Structure and .Room. Like a device, a structure or room has its name (and a
 * room its structure's id, structureObjectId) in its Device trait.
 */
package com.google.android.gms.internal.home

import com.google.home.HasId
import com.google.home.HomeDevice
import com.google.home.HomeException
import com.google.home.HomeObjectsFlow
import com.google.home.Id
import com.google.home.Room
import com.google.home.SourceConnectivity
import com.google.home.Structure
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.automation.Automation
import com.google.home.automation.AutomationStore
import com.google.home.automation.DraftAutomation
import com.google.home.automation.NodeCandidate
import com.google.home.google.CustomAppData
import com.google.home.google.Device
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

/** A home object made from its data: its traits reach the home through the home manager's clients. */
abstract class HomeObject(protected val data: ComponentData, protected val homeManager: InternalHomeManager) : HasId {
  override val id: Id = Id(data.getId())

  @Suppress("UNCHECKED_CAST")
  protected fun <T : Trait> traitNow(trait: TraitFactory<T>): T? =
    TraitInstantiator.createTrait(trait.factory, data, Trait.TraitMetadata(data.sourceConnectivity), homeManager.componentData()) as T?

  protected val info: Device? = traitNow(Device)

  override fun equals(other: Any?): Boolean = other?.javaClass == javaClass && (other as HomeObject).data == data

  override fun hashCode(): Int = data.hashCode()
}

/** A structure of the home. */
class zzye(data: ComponentData, homeManager: InternalHomeManager) : HomeObject(data, homeManager), Structure {
  override val name: String = info?.name ?: ""

  /** The home manager the structure belongs to. */
  fun zza(): InternalHomeManager = homeManager

  override fun devices(): HomeObjectsFlow<HomeDevice> =
    ObjectsFlow(homeManager.devices().map { devices -> devices.filter { it.structureId == id }.toSet() })

  override fun rooms(): HomeObjectsFlow<Room> =
    ObjectsFlow(homeManager.rooms().map { rooms -> rooms.filter { it.structureId == id }.toSet() })

  override fun <T : Trait> trait(trait: TraitFactory<T>): Flow<T> =
    homeManager.structures().itemFlow(id).mapNotNull { (it as zzye).traitNow(trait) }

  override fun <T : Trait> has(trait: TraitFactory<T>): Boolean = data.traits.containsKey(trait.factory.traitId)

  @Deprecated("This API is being removed shortly.")
  override fun <T : Trait> getSourceConnectivity(trait: TraitFactory<T>): SourceConnectivity = data.sourceConnectivity

  override fun candidates(): Flow<Set<NodeCandidate>> = homeManager.candidateProvider().candidatesFor(this)

  override fun allCandidates(): Flow<Set<NodeCandidate>> = homeManager.candidateProvider().candidatesFor(this)

  /** The automations the home keeps for the structure. */
  private fun automationStore(): AutomationStore =
    (homeManager.stateFlow.value ?: throw HomeException.unavailable("The home is not reachable")).automations()

  override fun automations(): HomeObjectsFlow<Automation> = automationStore().automations(this)

  override suspend fun createAutomation(automation: DraftAutomation): Automation = automationStore().create(this, automation)

  override suspend fun deleteAutomation(automation: Automation) = automationStore().delete(this, automation)

  override fun toString(): String = "Structure(id=$id, name=$name)"
}

/** A room of a structure. */
class RoomImpl(data: ComponentData, homeManager: InternalHomeManager) : HomeObject(data, homeManager), Room {
  override val name: String = info?.name ?: ""

  override val structureId: Id = Id(info?.structureObjectId ?: "")

  private val valueStore = DeviceValueStore(homeManager, id)

  override fun devices(): HomeObjectsFlow<HomeDevice> =
    ObjectsFlow(homeManager.devices().map { devices -> devices.filter { it.roomId == id }.toSet() })

  override suspend fun structure(): Structure =
    homeManager.structures().get(structureId) ?: throw HomeException.notFound("Object was fetched but not found : ${structureId.id}")

  override suspend fun setName(name: String): Room {
    (info ?: throw HomeException.notFound("Room ${id.id} has no name to change")).update { setName(name) }
    return homeManager.rooms().itemFlow(id).first { it.name == name }
  }

  override fun candidates(): Flow<Set<NodeCandidate>> = homeManager.candidateProvider().candidatesFor(this)

  override fun allCandidates(): Flow<Set<NodeCandidate>> = homeManager.candidateProvider().candidatesFor(this)

  override suspend fun getValue(key: String): String? = valueStore.getValue(key)

  override suspend fun updateValue(key: String, value: String) = valueStore.updateValue(key, value)

  override suspend fun deleteValue(key: String) = valueStore.deleteValue(key)

  override fun toString(): String = "Room(id=$id, name=$name, structureId=$structureId)"
}

/** Home objects, as a flow of their current set. */
class ObjectsFlow<T : HasId>(flow: Flow<Set<T>>) : HomeObjectsFlow<T>, Flow<Set<T>> by flow

/** The values an app keeps for an object of the home, in the CustomAppData trait of its structure. */
class DeviceValueStore(private val homeManager: InternalHomeManager, private val objectId: Id) {
  private suspend fun customAppData(): CustomAppData {
    val structure =
      homeManager.structures().list().firstOrNull {
        it.id == objectId || it.devices().get(objectId) != null || it.rooms().get(objectId) != null
      } ?: throw HomeException.notFound("No structure holds ${objectId.id}")
    if (!structure.has(CustomAppData)) throw HomeException.notFound("Structure ${structure.id.id} keeps no custom app data")
    return structure.trait(CustomAppData).first()
  }

  suspend fun getValue(key: String): String? = customAppData().getCustomData(objectId.id, key)

  suspend fun updateValue(key: String, value: String) = customAppData().updateCustomData(objectId.id, key, value)

  suspend fun deleteValue(key: String) = customAppData().deleteCustomData(objectId.id, key)
}
