/*
 * Stand-in (Google Home API SDK, not served): traits, device types, events and their factories, as
 * the copy's trait interfaces, device types and registries build on them.
 */
package com.google.home

import kotlinx.coroutines.flow.Flow

/** A unique id of a home object, trait, type or event. */
class Id(val id: String) {
  /** The id (the copy reads it under both names). */
  val value: String
    get() = id

  override fun equals(other: Any?): Boolean = other is Id && other.id == id

  override fun hashCode(): Int = id.hashCode()

  override fun toString(): String = id
}

interface HasId {
  val id: Id
}

/** Where a value comes from, whether its source is reachable, and the hubs that reach it. */
class SourceConnectivity(
  val connectivityState: ConnectivityState,
  val dataSourceLocality: LocalityType,
  val backingHubs: Set<Id> = emptySet(),
) {
  override fun equals(other: Any?): Boolean =
    other is SourceConnectivity &&
      other.connectivityState == connectivityState &&
      other.dataSourceLocality == dataSourceLocality &&
      other.backingHubs == backingHubs

  override fun hashCode(): Int = 31 * (31 * connectivityState.hashCode() + dataSourceLocality.hashCode()) + backingHubs.hashCode()

  override fun toString(): String =
    "SourceConnectivity(connectivityState=$connectivityState, dataSourceLocality=$dataSourceLocality, backingHubs=$backingHubs)"
}

/** Whether a source is reachable. The order is the app's: it reads ordinals 0 and 2 as offline. */
enum class ConnectivityState {
  UNKNOWN,
  ONLINE,
  OFFLINE,
  PARTIALLY_ONLINE,
}

enum class LocalityType {
  UNSPECIFIED,
  MIXED,
}

/** The state of one cluster (or platform trait) of a device. */
interface Trait {
  val metadata: TraitMetadata
  val factory: TraitFactory<out Trait>

  class TraitMetadata(val sourceConnectivity: SourceConnectivity?) {
    override fun equals(other: Any?): Boolean =
      other is TraitMetadata && other.sourceConnectivity == sourceConnectivity

    override fun hashCode(): Int = sourceConnectivity?.hashCode() ?: 0

    override fun toString(): String = "TraitMetadata(sourceConnectivity=$sourceConnectivity)"
  }
}

/** What a trait factory does for the framework: names the trait and its events. */
interface InternalTraitFactory<T : Trait> {
  val traitId: String

  /** The ids of the trait's events. */
  val supportedEvents: Collection<String>
}

/** The factory of a trait (each trait interface's companion): finds its fields. */
abstract class TraitFactory<T : Trait>(val factory: InternalTraitFactory<T>) {
  open fun getAttributeById(tagId: UInt): Field? = null

  open fun getAttributeByName(name: String): Field? = null
}

/** Hands out the traits of a device. */
interface TraitProvider {
  fun <T : Trait> trait(factory: TraitFactory<T>): T?

  fun metadata(factory: TraitFactory<*>): Trait.TraitMetadata?
}

/** The traits given as a set. */
class GenericTraitProvider(private val traits: Set<GenericTrait>) : TraitProvider {
  @Suppress("UNCHECKED_CAST")
  override fun <T : Trait> trait(factory: TraitFactory<T>): T? = traits.firstOrNull { it.factory == factory } as T?

  override fun metadata(factory: TraitFactory<*>): Trait.TraitMetadata? =
    traits.firstOrNull { it.factory == factory }?.metadata
}

/** Something that happened on a device. */
interface Event {
  val eventId: Id
  val eventName: String
  val timestamp: java.time.Instant
  val eventImportance: EventImportance
  val eventNumber: ULong
}

enum class EventImportance

/** What an event factory does for the framework: names the event. */
interface InternalEventFactory<T : Event> {
  val eventId: String
}

/** The factory of an event (each event class's companion): finds its fields. */
abstract class EventFactory<T : Event>(val factory: InternalEventFactory<T>) {
  open fun getEventFieldById(tagId: UInt): Field? = null
}

interface HasEvents {
  fun events(): Flow<Event>

  fun <T : Event> events(event: EventFactory<T>): Flow<T>

  fun <T : Trait> events(trait: TraitFactory<T>): Flow<Event>
}

/** A kind of home object (structure, room, device type). */
interface HomeObjectType

/** What a type factory does for the framework: names the type and its traits. */
interface InternalTypeFactory<T : HomeObjectType> {
  val typeId: Id
  val traits: List<TraitFactory<*>>
}

/** The factory of a home object type (the type's companion). */
abstract class TypeFactory<T : HomeObjectType>(open val factory: InternalTypeFactory<T>)

/** A device type's internal factory: builds the type from a device's traits. */
interface InternalDeviceTypeFactory<T : DeviceType> : InternalTypeFactory<T> {
  fun createType(
    metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
    traitProvider: TraitProvider,
    eventProvider: HasEvents,
  ): T
}

/** The factory of a device type (each device type's companion). */
abstract class DeviceTypeFactory<T : DeviceType>(override val factory: InternalDeviceTypeFactory<T>) :
  TypeFactory<T>(factory)

/** A type of device, seen through the traits it has. Two device types are equal when their
 * factories are, the subclasses then compare their traits and metadata. */
abstract class DeviceType(private val traitProvider: TraitProvider, private val eventProvider: HasEvents) :
  HomeObjectType, HasEvents by eventProvider {
  abstract val metadata: Metadata
  abstract val factory: DeviceTypeFactory<out DeviceType>

  fun <T : Trait> trait(factory: TraitFactory<T>): T? = traitProvider.trait(factory)

  /** The traits of this type that the device has. */
  fun traits(): List<Trait> = factory.factory.traits.mapNotNull { traitProvider.trait(it) }

  override fun equals(other: Any?): Boolean = other is DeviceType && other.factory == factory

  override fun hashCode(): Int = factory.hashCode()

  class Metadata(val isPrimaryType: Boolean, val sourceConnectivity: SourceConnectivity?) {
    override fun equals(other: Any?): Boolean =
      other is Metadata && other.isPrimaryType == isPrimaryType && other.sourceConnectivity == sourceConnectivity

    override fun hashCode(): Int = 31 * isPrimaryType.hashCode() + (sourceConnectivity?.hashCode() ?: 0)

    override fun toString(): String = "Metadata(isPrimaryType=$isPrimaryType, sourceConnectivity=$sourceConnectivity)"
  }
}

/** A command built to be sent later (in a batch), with the adapter of its response, if it has one. */
class BatchableCommand<out T>(
  val command: com.google.nest.platform.mesh.interaction.ObjectCommand,
  val responseAdapter: com.google.home.matter.serialization.StructAdapter<out T>? = null,
)
