/*
 * Stand-in (Google Home API SDK, not served): a command of a trait with its request payload, built
 * and ready to send (what the copy's trait implementations get from createObjectCommand).
 */
package com.google.nest.platform.mesh.interaction

import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ScopedCommandId

class ObjectCommand(val requestId: ScopedCommandId, val request: ClusterPayloadReader, val useTimedInteraction: Boolean)
