/*
 * Stand-in (Google Home API SDK, not served): the client through which the SDK reaches the home
 * (on a phone, Play services' Home module, which holds the user's structures, rooms and devices and
 * talks to them). Everything the SDK knows of the home comes through here: the objects and their
 * traits' state, and the commands and writes that change it. A home that this machine runs in
 * place of that module implements it and is installed with HomeModule.
 */
package com.google.nest.platform.mesh.interaction

import com.google.android.gms.internal.home.ComponentData
import com.google.home.Event
import com.google.home.GhpCoreMetadata
import com.google.home.HomeException
import com.google.home.automation.AutomationStore
import com.google.home.matter.serialization.ClusterPayloadReader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

interface InteractionClient {
  /** The objects the reference names, as they are now and again after each change to them. */
  fun observe(homeRef: HomeRef): Flow<List<ComponentData>>

  /** Sends a command to a Matter trait of an object (the command names its cluster); returns the
   * response's payload, or null for a command without one. */
  suspend fun sendCommand(objectId: String, command: ObjectCommand): ClusterPayloadReader?

  /** Sends a command to a platform trait of an object; returns the encoded response. */
  suspend fun sendCommand(objectId: String, command: DeviceCommand): ByteArray

  /** Writes attributes of a trait of an object; the payload holds those to change. */
  suspend fun write(objectId: String, traitId: String, attributes: ClusterPayloadReader, useTimedInteraction: Boolean)

  /** What the home says about this app's access to it, as it changes. */
  fun coreMetadata(): Flow<GhpCoreMetadata>

  /** Asks the user to grant this app access to the home; true when access is granted after. */
  suspend fun requestPermissions(forceLaunch: Boolean): Boolean

  /** The events of an object's traits (those of one trait when traitId is given), as they happen. */
  fun events(objectId: String, traitId: String?): Flow<Event> = emptyFlow()

  /** The automations the home keeps for its structures. */
  fun automations(): AutomationStore = throw HomeException.failedPrecondition("This home keeps no automations")
}

/** Which objects of the home a request is about: those with the ids, or those of the types. */
class HomeRef(val objectIds: List<String> = emptyList(), val types: List<TypeRef> = emptyList()) {
  fun matches(data: ComponentData): Boolean =
    data.getId() in objectIds || types.any { it.typeName in data.typeIds }

  override fun toString(): String = "HomeRef(objectIds=$objectIds, types=$types)"
}

/** An object type, by its id (e.g. home.internal.types.Component). */
data class TypeRef(val typeName: String)

/** A command of a platform trait (not a Matter cluster), with its encoded request. */
class DeviceCommand(val traitId: String, val commandId: String, val payload: ByteArray) {
  override fun toString(): String = "DeviceCommand($commandId, ${payload.size} bytes)"
}

/** What a device is set up with (no caller here sets one up). */
class SetupParams
