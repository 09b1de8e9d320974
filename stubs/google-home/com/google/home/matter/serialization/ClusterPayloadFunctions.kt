/*
 * Stand-in (Google Home API SDK, not served): the plain-call forms of the payload and naming
 * helpers, which the copy calls both ways (writer.wrapPayload(id) and wrapPayload(writer, id)). They
 * sit in their own file, as the two forms share one JVM signature.
 */
package com.google.home.matter.serialization

fun wrapPayload(writer: ClusterPayloadWriter, id: Any) = writer.wrapPayload(id)

fun unwrapPayload(reader: ClusterPayloadReader, id: Any) = reader.unwrapPayload(id)

fun upperCamelToSnakeUpper(name: String): String = name.upperCamelToSnakeUpper()
