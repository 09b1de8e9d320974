/*
 * Stand-in (Google Home API SDK internals, not served): the components of devices (what the copy's
 * ComponentsManager, ComponentTraits and HomeDeviceImpl work on), how their traits and device types
 * are built from the objects' data, and the flows of a device's types and traits.
 */
package com.google.android.gms.internal.home

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.GenericDeviceType
import com.google.home.GenericTrait
import com.google.home.HasId
import com.google.home.HomeException
import com.google.home.HomeManager
import com.google.home.Id
import com.google.home.InternalDeviceTypeFactory
import com.google.home.InternalTraitFactory
import com.google.home.SourceConnectivity
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.TraitProvider
import com.google.home.google.ComponentRelationshipTrait
import com.google.home.google.DeviceRelationshipTrait
import com.google.home.google.MatterMappingTrait
import com.google.home.google.PlatformTraitClient
import com.google.home.google.PlatformTraitFactory
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitFactory
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.FieldMapWriter
import com.google.home.matter.serialization.StructAdapter
import com.google.nest.platform.mesh.interaction.DeviceCommand
import com.google.nest.platform.mesh.interaction.InteractionClient
import com.google.nest.platform.mesh.interaction.ObjectCommand
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

/** Something of the home that has an id and is a part of a device. */
interface HomeComponent : HasId

/**
 * A component of a device (on a Matter device, an endpoint): an object of the home whose types are
 * device types, and whose ComponentRelationshipTrait names the device it belongs to.
 */
open class Component(val data: ComponentData, val homeManager: InternalHomeManager) : HomeComponent {
  override val id: Id = Id(data.getId())

  /** The ids of the component's types (its own object type among them). */
  val traitIds: Set<Id> = data.typeIds.map(::Id).toSet()

  val deviceId: Id? =
    data.traits[ComponentRelationshipTrait.ID]
      ?.let { ComponentRelationshipTrait.Attributes.parseFrom(it.payload).parentObjectId }
      ?.takeIf { it.isNotEmpty() }
      ?.let(::Id)

  val sourceConnectivity: SourceConnectivity
    get() = data.sourceConnectivity

  /** The component's traits that the home's registry knows. */
  val supportedTraits: Set<Trait> by lazy {
    data.traits.keys
      .mapNotNull { homeManager.implementation.factoryRegistry.getTraitOrNull(it) }
      .mapNotNull { createTrait(it, homeManager) }
      .toSet()
  }

  val supportedTypes: Set<DeviceType> by lazy { getDeviceTypes(false) }

  fun has(trait: TraitFactory<*>): Boolean = trait.factory.traitId in data.traits

  fun has(type: DeviceTypeFactory<*>): Boolean = type.factory.typeId in traitIds

  fun getSourceConnectivity(trait: TraitFactory<*>): SourceConnectivity? = getSourceConnectivity(trait.factory.traitId)

  fun getSourceConnectivity(traitId: String): SourceConnectivity? =
    if (traitId in data.traits) data.sourceConnectivity else null

  override fun equals(other: Any?): Boolean = other is Component && other.javaClass == javaClass && other.data == data

  override fun hashCode(): Int = data.hashCode()

  override fun toString(): String = "${javaClass.simpleName}(id=$id, deviceId=$deviceId, types=$traitIds)"

  companion object {
    /** The type of a Matter node's utility endpoint (root node), which is never a device's primary component. */
    val ignoredTypeId: Id = Id("home.matter.0000.types.0016")
  }
}

/** A component that is one endpoint of a Matter node (MatterMappingTrait names it). */
class EndpointComponent(data: ComponentData, homeManager: InternalHomeManager, val endpointId: UInt) :
  Component(data, homeManager)

/** A component that stands for a whole node related to another (DeviceRelationshipTrait): a bridged
 * device's node names its bridge as parent node; status is the kind of relation (0: none given). */
class NodeComponent(data: ComponentData, homeManager: InternalHomeManager, val parentNode: Id?, val status: Int) :
  Component(data, homeManager)

/** Makes the component of an object's data. */
open class ComponentFactory {
  fun create(componentData: ComponentData, homeManager: InternalHomeManager): Component {
    val relation =
      componentData.traits[DeviceRelationshipTrait.ID]?.let { DeviceRelationshipTrait.Attributes.parseFrom(it.payload) }
    val mapping = componentData.traits[MatterMappingTrait.ID]?.let { MatterMappingTrait.Attributes.parseFrom(it.payload) }
    return when {
      relation != null ->
        NodeComponent(
          componentData,
          homeManager,
          relation.parentObjectId?.takeIf { it.isNotEmpty() }?.let(::Id),
          relation.relationshipType?.ordinal ?: DEFAULT_STATE,
        )
      mapping != null && mapping.endpointIdsList.isNotEmpty() ->
        EndpointComponent(componentData, homeManager, mapping.endpointIdsList.first())
      else -> Component(componentData, homeManager)
    }
  }
}

/** Orders components by id. */
class ComponentComparator : Comparator<Component> {
  override fun compare(a: Component, b: Component): Int = a.id.id.compareTo(b.id.id)
}

/** Orders components by kind: endpoints (by endpoint) before other components, nodes last. */
class ComponentPriorityComparator : Comparator<Component> {
  private fun rank(c: Component): Int =
    when (c) {
      is EndpointComponent -> 0
      is NodeComponent -> 2
      else -> 1
    }

  override fun compare(a: Component, b: Component): Int =
    compareValuesBy(a, b, ::rank, { (it as? EndpointComponent)?.endpointId })
}

/** Holds the components of the home. */
interface ComponentController {
  val components: com.google.home.HomeObjectsFlow<Component>
}

/** Gives the components of each device. */
class ComponentStore(private val components: Flow<Set<Component>>) {
  /** The components of the device, with the node of its bridge, as they change. */
  fun componentsFlow(deviceId: Id): Flow<Set<Component>> = components.map { filterByDeviceId(it, deviceId) }
}

/** The types trait of a device object: the ids of the device's types (0) and traits (1). */
object ComponentTraitList {
  const val ID: String = "home.internal.traits.ComponentTraitList"

  val factory = Factory

  object Factory {
    /** The types trait of the object, or null when it has none. */
    fun fromSnapshot(snapshot: ComponentData): Types? =
      snapshot.traits[ID]?.let { Types(PayloadCodec.decode(it.payload)) }
  }

  class Types(private val fields: Map<UInt, Any?>) {
    @Suppress("UNCHECKED_CAST")
    fun typeIds(): List<String>? = fields[0u] as List<String>?

    @Suppress("UNCHECKED_CAST")
    fun traitIds(): List<String>? = fields[1u] as List<String>?
  }
}

/** The metadata of a device type, from the metadata of its traits that the component has. */
class ConnectedMetadataFn(private val notifyUpstream: Boolean) : (List<Trait.TraitMetadata>) -> DeviceType.Metadata {
  override fun invoke(traitMetadata: List<Trait.TraitMetadata>): DeviceType.Metadata =
    DeviceType.Metadata(notifyUpstream, computeSourceConnectivity(traitMetadata))
}

/** The metadata of a device type when the component has none of its traits (requiredTraits): the
 * metadata given are of other traits, so none of them counts. */
class SetFilteredMetadataFn(private val notifyUpstream: Boolean, val requiredTraits: Set<String>) :
  (List<Trait.TraitMetadata>) -> DeviceType.Metadata {
  override fun invoke(traitMetadata: List<Trait.TraitMetadata>): DeviceType.Metadata =
    DeviceType.Metadata(notifyUpstream, computeSourceConnectivity(emptyList()))
}

/** A device type built at run time from the generic traits of a component. */
class DeviceTypeImpl(
  val component: Component,
  genericType: DeviceTypeFactory<*>,
  traits: Set<GenericTrait>,
  metadata: DeviceType.Metadata,
) : GenericDeviceType(traits, genericType, metadata)

/** The device types of a device's components: each component's types, its primary one marked. */
class TypesFlow(components: Flow<Set<Component>>) :
  Flow<Set<DeviceType>> by components.map({ set ->
    set.flatMap { it.getDeviceTypes(it.isPrimaryComponent(set)) }.toSet()
  })

/** One device type of a device's components, or null while none of them has it. */
class TypedFlow<T : DeviceType>(components: Flow<Set<Component>>, type: DeviceTypeFactory<T>) :
  Flow<T?> by components.map({ set ->
    @Suppress("UNCHECKED_CAST")
    set.firstNotNullOfOrNull { it.createDeviceType(type, it.isPrimaryComponent(set)) as T? }
  })

/** The traits of a device's components, decoded field by field. */
class GenericTraitsFlow(components: Flow<Set<Component>>) :
  Flow<Set<GenericTrait>> by components.map({ set -> set.flatMap { it.buildTraitMap(null).values }.toSet() })

/** The device types of a device's components, made of their generic traits. */
class GenericTypesFlow(components: Flow<Set<Component>>) :
  Flow<Set<GenericDeviceType>> by components.map({ set ->
    set
      .flatMap { component ->
        component.traitIds
          .mapNotNull { component.homeManager.implementation.factoryRegistry.getTypeOrNull(it.id) }
          .mapNotNull { component.createGenericDeviceType(it, component.isPrimaryComponent(set)) }
      }
      .toSet()
  })

/** Makes the clients through which the traits of an object reach the home (the client of the
 * moment: a trait made before the home changed reaches the home of now). */
class TraitClients(private val client: () -> InteractionClient?) {
  private fun connected(): InteractionClient = client() ?: throw HomeException.unavailable("The home is not reachable")

  fun matter(objectId: String, traitId: String): MatterTraitClient =
    object : MatterTraitClient {
      override suspend fun write(payload: ClusterPayloadReader, useTimedInteraction: Boolean) =
        connected().write(objectId, traitId, payload, useTimedInteraction)

      override suspend fun sendCommand(command: ObjectCommand): ClusterPayloadReader? =
        connected().sendCommand(objectId, command)
    }

  fun platform(objectId: String, traitId: String): PlatformTraitClient =
    object : PlatformTraitClient {
      override suspend fun sendCommand(commandId: String, payload: ByteArray): ByteArray =
        connected().sendCommand(objectId, DeviceCommand(traitId, commandId, payload))
    }
}

/** Builds traits and device types from the data of an object. */
object TraitInstantiator {
  /** The trait, when the object has it and its factory builds from data (a Matter or platform trait). */
  fun createTrait(
    factory: InternalTraitFactory<*>,
    data: ComponentData,
    metadata: Trait.TraitMetadata,
    clients: TraitClients,
  ): Trait? {
    val state = data.traits[factory.traitId] ?: return null
    return when (factory) {
      is MatterTraitFactory<*> -> {
        @Suppress("UNCHECKED_CAST")
        val create = factory.creator as (Trait.TraitMetadata, MatterTraitClient, Any?) -> Trait
        val attributes = factory.adapter.read(ClusterPayloadReader(PayloadCodec.decode(state.payload), factory.clusterId))
        create(metadata, clients.matter(data.getId(), factory.traitId), attributes)
      }
      is PlatformTraitFactory<*> -> factory.create(metadata, clients.platform(data.getId(), factory.traitId), state.payload)
      else -> null
    }
  }

  /** The device type, made of the object's traits; the builder makes its metadata from theirs. */
  fun createDeviceType(
    factory: InternalDeviceTypeFactory<*>,
    data: ComponentData,
    traitMetadata: Map<Id, Trait.TraitMetadata>,
    metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
    homeManager: HomeManager,
  ): DeviceType {
    val manager = homeManager as InternalHomeManager
    val traits =
      object : TraitProvider {
        @Suppress("UNCHECKED_CAST")
        override fun <T : Trait> trait(factory: TraitFactory<T>): T? =
          metadata(factory)?.let { createTrait(factory.factory, data, it, manager.componentData()) as T? }

        override fun metadata(factory: TraitFactory<*>): Trait.TraitMetadata? = traitMetadata[Id(factory.factory.traitId)]
      }
    return factory.createType(metadataBuilder, traits, ObjectEventSource(zzarc(data), manager, manager.implementation))
  }
}

/** The traits of one object of the home, from its data as it was made (snapshot); the device object
 * must have the supported traits. Its traits reach the home through the client the flow holds. */
class DeviceStateSource(
  private val componentData: ComponentData,
  private val flow: StateFlow<InteractionClient?>,
  supportedTraits: Set<TraitFactory<*>>,
) : TraitProvider {
  init {
    supportedTraits.firstOrNull { !componentData.traits.containsKey(it.factory.traitId) }?.let {
      throw HomeException.invalidArgument("For Device ${componentData.getId()} Found no ${it.factory.traitId}.")
    }
  }

  fun snapshot(): ComponentData = componentData

  @Suppress("UNCHECKED_CAST")
  override fun <T : Trait> trait(factory: TraitFactory<T>): T? =
    metadata(factory)?.let {
      TraitInstantiator.createTrait(factory.factory, componentData, it, TraitClients { flow.value }) as T?
    }

  override fun metadata(factory: TraitFactory<*>): Trait.TraitMetadata? =
    if (componentData.traits.containsKey(factory.factory.traitId)) Trait.TraitMetadata(componentData.sourceConnectivity) else null
}

/** The ids of the device types of a component's info. */
internal fun ComponentData2.typeIds(): Set<Id> = supportedTypes.map { it.factory.factory.typeId }.toSet()

/** The ids of the traits of a component's info. */
internal fun ComponentData2.traitIds(): Set<Id> = supportedTraits.map { Id(it.factory.factory.traitId) }.toSet()

internal fun ComponentData2.sourceConnectivity(): SourceConnectivity = sourceConnectivity

/** Reads a struct of a payload as its fields by tag (the fields of its nested structs the same way). */
class zzsr(private val descriptor: com.google.home.StructDescriptor) : StructAdapter<Map<UInt, Any?>> {
  override fun read(reader: ClusterPayloadReader): Map<UInt, Any?> = reader.fields

  override fun write(writer: ClusterPayloadWriter, value: Map<UInt, Any?>) {
    (writer as FieldMapWriter).fields.putAll(value.filterKeys { it in descriptor.fields })
  }
}
