/*
 * Stand-in for Google's Home service (Play services' Home module, Google's cloud and the user's
 * devices; none of them is on this machine): a home kept in memory. Installed with HomeModule, it is
 * what the Home clients' interaction clients reach; the SDK copy builds its structures, rooms,
 * devices, device types and traits from the objects it reports, and its trait implementations'
 * commands and attribute writes come here and change the stored values, which every observer then
 * sees. HomeFile reads one from a home file.
 *
 * The model: a list of objects, each as the SDK reads it (ComponentData: id, type ids, traits, connectivity):
 *  - a structure: type home.internal.types.Structure; trait Device (its name);
 *  - a room: type home.internal.types.Room; trait Device (name, structureObjectId);
 *  - a device: type home.internal.types.Device; traits ComponentTraitList (the type and trait ids of
 *    its components), Device (name, structureObjectId, roomObjectId) and, for a Matter device,
 *    MatterMapping (its node and endpoints);
 *  - each component (endpoint) of a device, id "<device id>/<n>" from 1: type
 *    home.internal.types.Component and its device type ids; traits ComponentRelationshipTrait (the
 *    device's id) and its Matter traits. A device and its components share the device's connectivity.
 * A Matter trait's attributes are held by attribute tag (Map<UInt, Any?>, values in the form the
 * copy's adapters write: enums and bitmaps as ULong, structs as maps by tag, lists), with the
 * cluster's global attributes; a platform trait's as its encoded payload (ByteArray).
 * addStructure, addRoom and addDevice add objects; write and sendCommand reach a trait of an object,
 * and DeviceBehaviour says what they do to its attributes; change sets attributes as a device does
 * by itself; a lock's PIN codes and the keys a keypad got are kept beside them. Access: granted,
 * granted when the app asks for it (ON_REQUEST), or refused. The home also keeps its structures'
 * automations (AutomationStore).
 */
package standin.home

import com.google.android.gms.internal.home.ComponentData
import com.google.android.gms.internal.home.ComponentTraitList
import com.google.android.gms.internal.home.PayloadCodec
import com.google.android.gms.internal.home.SerializedPayloadProto
import com.google.home.ConnectivityState
import com.google.home.GhpCoreMetadata
import com.google.home.HomeException
import com.google.home.LocalityType
import com.google.home.RoomType
import com.google.home.SourceConnectivity
import com.google.home.StructureType
import com.google.home.TraitFactory
import com.google.home.Type
import com.google.home.automation.AutomationStore
import com.google.home.google.ComponentRelationshipTrait
import com.google.home.google.Device
import com.google.home.google.MatterMappingTrait
import com.google.home.matter.MatterTraitFactory
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.nest.platform.mesh.interaction.DeviceCommand
import com.google.nest.platform.mesh.interaction.HomeRef
import com.google.nest.platform.mesh.interaction.InteractionClient
import com.google.nest.platform.mesh.interaction.ObjectCommand
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class InMemoryHome(permission: Permission = Permission.GRANTED) : InteractionClient {
  enum class Permission {
    GRANTED,
    ON_REQUEST,
    REFUSED,
  }

  /** One object of the home: traits by trait id, a Matter trait's attributes by tag, a platform trait's encoded. */
  class HomeObject(val id: String, val types: Set<String>, val traits: Map<String, Any>, val connectivity: ConnectivityState) {
    @Suppress("UNCHECKED_CAST")
    fun data(): ComponentData =
      ComponentData(
        id,
        types,
        traits.mapValues { (_, value) -> SerializedPayloadProto(value as? ByteArray ?: PayloadCodec.encode(value as Map<UInt, Any?>)) },
        SourceConnectivity(connectivity, LocalityType.UNSPECIFIED),
      )
  }

  /** A component of a device: its device type ids, and its traits' attributes by trait id. */
  class Endpoint(val types: Set<String>, val traits: Map<String, Map<UInt, Any?>>)

  private val objects = MutableStateFlow<List<HomeObject>>(emptyList())
  private val granted = MutableStateFlow(permission == Permission.GRANTED)
  private val grantsOnRequest = permission != Permission.REFUSED

  /** What the devices keep beside their traits: each lock's PIN codes, by device id; the keys sent to keypads ("<device id> <key>"). */
  val pinCodes: MutableMap<String, List<String>> = mutableMapOf()
  val keysPressed: MutableList<String> = mutableListOf()

  /** The objects of the home as they are now. */
  val homeObjects: List<HomeObject>
    get() = objects.value

  fun addStructure(id: String, name: String) = add(HomeObject(id, setOf(StructureType.TYPE_ID), mapOf(names(name)), ONLINE))

  fun addRoom(id: String, name: String, structureId: String) =
    add(HomeObject(id, setOf(RoomType.TYPE_ID), mapOf(names(name, structureId)), ONLINE))

  /** Adds a device and its components; a Matter device (nodeId given) has endpoints 1..n. */
  fun addDevice(
    id: String,
    name: String,
    structureId: String,
    roomId: String?,
    endpoints: List<Endpoint>,
    nodeId: ULong? = null,
    connectivity: ConnectivityState = ConnectivityState.ONLINE,
  ) {
    val types = mapOf(0u to endpoints.flatMap { it.types }, 1u to endpoints.flatMap { it.traits.keys })
    val traits = mutableMapOf<String, Any>(ComponentTraitList.ID to types, names(name, structureId, roomId))
    if (nodeId != null) {
      val endpointIds = endpoints.indices.map { it.toUInt() + 1u }
      traits[MatterMappingTrait.ID] = MatterMappingTrait.Attributes.encode(MatterMappingTrait.AttributesImpl(nodeId, endpointIds, 1uL))
    }
    add(HomeObject(id, setOf(DEVICE_TYPE), traits, connectivity))
    endpoints.forEachIndexed { index, endpoint ->
      val parent = ComponentRelationshipTrait.Attributes.encode(ComponentRelationshipTrait.AttributesImpl(id))
      add(HomeObject("$id/${index + 1}", endpoint.types + COMPONENT_TYPE, endpoint.traits + (ComponentRelationshipTrait.ID to parent), connectivity))
    }
  }

  private fun add(homeObject: HomeObject) = synchronized(this) { objects.value = objects.value + homeObject }

  /** Changes the attributes of a Matter trait of an object by the action given; returns what the action returns. */
  @Suppress("UNCHECKED_CAST")
  private fun <R> update(objectId: String, traitId: String, action: (DeviceBehaviour.Traits) -> R): R =
    synchronized(this) {
      val old = objects.value.firstOrNull { it.id == objectId } ?: throw HomeException.notFound("No object $objectId in the home")
      if (old.traits[traitId] !is Map<*, *>) throw HomeException.notFound("$objectId has no trait $traitId")
      val traits = old.traits.mapValues { (_, value) -> (value as? Map<UInt, Any?>)?.toMutableMap() ?: value }.toMutableMap()
      val result = action(DeviceBehaviour.Traits(traitId, traits, objectId, this))
      objects.value = objects.value.map { if (it === old) HomeObject(old.id, old.types, traits, old.connectivity) else it }
      result
    }

  /** Sets attributes of a Matter trait of an object, as the device does by itself. */
  fun change(objectId: String, traitId: String, attributes: Map<UInt, Any?>) =
    update(objectId, traitId) { it.attributes.putAll(attributes) }

  override fun observe(homeRef: HomeRef): Flow<List<ComponentData>> =
    objects.map { list -> list.map { it.data() }.filter { homeRef.matches(it) } }

  override suspend fun sendCommand(objectId: String, command: ObjectCommand): ClusterPayloadReader? {
    val effect =
      DeviceBehaviour.commands[command.requestId.toString()]
        ?: throw HomeException.invalidArgument("$objectId does not take command ${command.requestId}")
    return update(objectId, command.requestId.cluster.traitId) { effect(it, command.request.fields) }?.let { ClusterPayloadReader(it) }
  }

  override suspend fun sendCommand(objectId: String, command: DeviceCommand): ByteArray {
    if (objects.value.none { it.id == objectId && command.traitId in it.traits }) {
      throw HomeException.notFound("$objectId has no trait ${command.traitId}")
    }
    val effect =
      DeviceBehaviour.platformCommands[command.commandId]
        ?: throw HomeException.invalidArgument("$objectId does not take command ${command.commandId}")
    return effect(command.payload)
  }

  override suspend fun write(objectId: String, traitId: String, attributes: ClusterPayloadReader, useTimedInteraction: Boolean) =
    update(objectId, traitId) { DeviceBehaviour.write(it, attributes.fields) }

  private val automations = AutomationStore()

  /** The automations of the home's structures. */
  override fun automations(): AutomationStore = automations

  override fun coreMetadata(): Flow<GhpCoreMetadata> = granted.map { GhpCoreMetadata(hasPermissionsGrant = it, oAuthTraitObjectId = null) }

  /** The user answers the request for access: grants it unless the home's setting refuses it. */
  override suspend fun requestPermissions(forceLaunch: Boolean): Boolean {
    if (grantsOnRequest) granted.value = true
    return granted.value
  }

  companion object {
    const val DEVICE_TYPE: String = "home.internal.types.Device"
    const val COMPONENT_TYPE: String = "home.internal.types.Component"
    private val ONLINE = ConnectivityState.ONLINE

    /** The Device trait of a structure, room or device: its name, and where it is. */
    private fun names(name: String, structureId: String? = null, roomId: String? = null): Pair<String, Map<UInt, Any?>> =
      Device.factory.traitId to matterAttributes(Device, listOfNotNull(0u to name, structureId?.let { 1u to it }, roomId?.let { 2u to it }).toMap())

    /**
     * A Matter trait's attributes as a device reports them: those given, with the cluster's global
     * attributes (a feature map that the cluster types as a bitmap held as one).
     */
    fun matterAttributes(trait: TraitFactory<*>, given: Map<UInt, Any?>): Map<UInt, Any?> {
      val factory = trait.factory as? MatterTraitFactory<*> ?: throw IllegalArgumentException("$trait is not a Matter trait")
      val globals =
        mapOf(
          0xFFF8u to emptyList<UInt>(),
          0xFFF9u to factory.commands.values.mapNotNull { it.requestId?.commandId },
          0xFFFBu to (given.keys + listOf(0xFFF8u, 0xFFF9u, 0xFFFBu, 0xFFFCu, 0xFFFDu)).distinct(),
          0xFFFCu to if (trait.getAttributeById(0xFFFCu)?.typeEnum == Type.Bitmap) 0uL else 0.toUInt(),
          0xFFFDu to 1.toUShort(),
        )
      return globals + given.filterKeys { it != 0xFFFBu }
    }
  }
}
