/*
 * Stand-in (Google Home API SDK, not served): a trait's payload as it comes from the home in its
 * serialized form, and the reader of it. The wire format of messages is protobuf-javalite's.
 */
package com.google.home.matter.serialization.codec.proto

import com.google.home.matter.serialization.ClusterPayloadReader

typealias CodedInputStream = com.google.protobuf.CodedInputStream

/** A decoded payload: its fields by tag. */
class ProtoPayload(val fields: Map<UInt, Any?>)

/** Reads the payload it is given (init) as the copy's adapters read payloads. */
class ProtoClusterReader : ClusterPayloadReader(emptyMap()) {
  override var fields: Map<UInt, Any?> = emptyMap()
    private set

  fun init(payload: ProtoPayload) {
    fields = payload.fields
  }
}
