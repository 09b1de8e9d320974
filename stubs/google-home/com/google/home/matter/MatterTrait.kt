/*
 * Stand-in (Google Home API SDK, not served): the Matter side of traits, device types and events:
 * their factories, and the base of the copy's trait implementations (XImpl), which reaches the device
 * through a MatterTraitClient.
 */
package com.google.home.matter

import com.google.home.CommandDescriptor
import com.google.home.DeviceType
import com.google.home.Event
import com.google.home.EventFactory
import com.google.home.EventImportance
import com.google.home.HomeException
import com.google.home.Id
import com.google.home.InternalDeviceTypeFactory
import com.google.home.InternalEventFactory
import com.google.home.InternalTraitFactory
import com.google.home.StructDescriptor
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.matter.serialization.BitmapAdapter
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.EnumAdapter
import com.google.home.matter.serialization.FieldMapWriter
import com.google.home.matter.serialization.ScopedCommandId
import com.google.home.matter.serialization.ScopedEventId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.wrapPayload
import com.google.nest.platform.mesh.interaction.ObjectCommand

/** A trait that is a Matter cluster. */
interface MatterTrait : Trait

/** Reaches the device that holds a trait: the home behind the client provides it. */
interface MatterTraitClient {
  /** Writes attributes of the trait; the payload holds those to change. */
  suspend fun write(payload: ClusterPayloadReader, useTimedInteraction: Boolean)

  /** Sends a command; returns the response's payload, or null for a command with no response. */
  suspend fun sendCommand(command: ObjectCommand): ClusterPayloadReader?
}

/** The base of the copy's trait implementations. */
abstract class MatterTraitImpl(metadata: Trait.TraitMetadata, val client: MatterTraitClient) {
  /** Writes the attributes through their adapter (only those listed in attributeList). */
  suspend fun <T> write(adapter: StructAdapter<T>, attributes: T, useTimedInteraction: Boolean = false) {
    val writer = FieldMapWriter(strictOperationValidation = true)
    adapter.write(writer, attributes)
    client.write(writer.toReader(), useTimedInteraction)
  }

  /** Builds a command without sending it. */
  fun <Req> createObjectCommand(
    requestId: ScopedCommandId,
    request: Req,
    requestAdapter: StructAdapter<Req>,
    useTimedInteraction: Boolean = false,
  ): ObjectCommand {
    val writer = FieldMapWriter()
    writer.wrapPayload(requestId)
    requestAdapter.write(writer, request)
    return ObjectCommand(requestId, writer.toReader(), useTimedInteraction)
  }

  /** Sends a command that has no response. */
  suspend fun <Req> sendCommand(
    requestId: ScopedCommandId,
    request: Req,
    requestAdapter: StructAdapter<Req>,
    useTimedInteraction: Boolean = false,
  ) {
    client.sendCommand(createObjectCommand(requestId, request, requestAdapter, useTimedInteraction))
  }

  /** Sends a command and reads its response. */
  suspend fun <Req, Res> sendCommand(
    requestId: ScopedCommandId,
    request: Req,
    requestAdapter: StructAdapter<Req>,
    responseAdapter: StructAdapter<Res>,
    useTimedInteraction: Boolean = false,
  ): Res {
    val response = client.sendCommand(createObjectCommand(requestId, request, requestAdapter, useTimedInteraction))
    return responseAdapter.read(response ?: throw HomeException.internal("No response to $requestId"))
  }
}

/** The factory of a Matter trait: its cluster, the adapter of its attributes, and how to build the
 * trait from them. */
class MatterTraitFactory<T : Trait>(
  val clusterId: ClusterId,
  val adapter: StructAdapter<*>,
  val structDescriptor: StructDescriptor,
  val enumAdapters: Map<String, EnumAdapter<*>>,
  val bitmapAdapters: Map<String, BitmapAdapter<*>>,
  /** Builds the trait from the attributes its adapter reads. */
  val creator: (Trait.TraitMetadata, MatterTraitClient, Nothing) -> T,
  val events: Map<String, EventFactory<*>>,
  val commands: Map<String, CommandDescriptor>,
) : InternalTraitFactory<T> {
  override val traitId: String
    get() = clusterId.traitId

  override val supportedEvents: Collection<String>
    get() = events.keys
}

/** The factory of a trait known by its id alone (one that no device here reports). */
class ClusterTraitFactory<T : Trait>(override val traitId: String) : InternalTraitFactory<T> {
  override val supportedEvents: Collection<String> = emptyList()
}

/** The factory of a Matter event: its id, the adapter of its fields, and how to build the event. */
class MatterEventFactory<T : Event, P>(
  eventId: ScopedEventId,
  val eventName: String,
  val structAdapter: StructAdapter<P>,
  val creator: (String, Long, EventImportance, ULong, P) -> T,
) : InternalEventFactory<T> {
  val scopedEventId: ScopedEventId = eventId

  override val eventId: String = eventId.toString()
}

/** The factory of a Matter device type: its id and the traits it is made of. */
abstract class MatterDeviceTypeFactory<T : DeviceType>(
  override val typeId: Id,
  requiredTraits: List<TraitFactory<*>>,
  val optionalTraits: List<TraitFactory<*>>? = null,
) : InternalDeviceTypeFactory<T> {
  override val traits: List<TraitFactory<*>> = requiredTraits
}
