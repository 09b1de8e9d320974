/*
 * Stand-in (Google Home API SDK, not served): the traits of Google's platform that are no Matter
 * cluster (rooms, device management, custom app data, ...): their attributes and commands travel
 * as encoded messages, which each trait's Parser writes and reads.
 */
package com.google.home.google

import com.google.home.CommandDescriptor
import com.google.home.InternalTraitFactory
import com.google.home.Trait

/** Encodes a value and reads it back. */
interface Parser<T> {
  fun parseFrom(byteArray: ByteArray): T

  fun encode(payload: T): ByteArray
}

/** A command's request, with the parser that encodes it. */
interface PlatformTraitPayload<T> {
  val payload: T
  val payloadParser: Parser<T>
}

/** Reaches the object that holds a platform trait: the home behind the client provides it. */
interface PlatformTraitClient {
  /** Sends a command with its encoded request; returns the encoded response. */
  suspend fun sendCommand(commandId: String, payload: ByteArray): ByteArray
}

/** The base of the platform traits. */
abstract class PlatformTrait(override val metadata: Trait.TraitMetadata, val client: PlatformTraitClient) : Trait {
  /** Sends a command whose response carries nothing. */
  suspend fun <T> sendCommand(commandId: String, payload: PlatformTraitPayload<T>) {
    client.sendCommand(commandId, payload.payloadParser.encode(payload.payload))
  }

  /** Sends a command and reads its response. */
  suspend fun <T, R> sendCommand(commandId: String, payload: PlatformTraitPayload<T>, responseParser: Parser<R>): R =
    responseParser.parseFrom(client.sendCommand(commandId, payload.payloadParser.encode(payload.payload)))
}

/** The factory of a platform trait: its id, the parser of its attributes, and how to build it. */
class PlatformTraitFactory<T : Trait>(
  override val traitId: String,
  private val attributesParser: Parser<*>,
  val enumAdapters: Map<String, PlatformEnumAdapter<*>>,
  private val creator: (Trait.TraitMetadata, PlatformTraitClient, Nothing) -> T,
  val events: Map<String, Parser<*>>,
  val commandParsers: Map<String, CommandDescriptor>,
) : InternalTraitFactory<T> {
  override val supportedEvents: Collection<String>
    get() = events.keys

  /** The trait with the attributes encoded in the payload. */
  @Suppress("UNCHECKED_CAST")
  fun create(metadata: Trait.TraitMetadata, client: PlatformTraitClient, payload: ByteArray): T =
    (creator as (Trait.TraitMetadata, PlatformTraitClient, Any?) -> T)(metadata, client, attributesParser.parseFrom(payload))
}

/** A value of an enum of a platform trait. */
interface PlatformEnum {
  val id: ULong
  val value: String
  val traitId: String
  val typeName: String
}

/** The values of an enum of a platform trait. */
class PlatformEnumAdapter<T : PlatformEnum>(val values: Array<T>)
