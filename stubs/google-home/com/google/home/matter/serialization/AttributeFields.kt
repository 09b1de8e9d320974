/*
 * Stand-in (Google Home API SDK, not served): how the trait stand-ins read and write the attributes
 * of a cluster: an attribute is optional in the payload, and is listed in attributeList when it has
 * a value; a strict writer (an attribute write) writes only the attributes attributeList names.
 */
package com.google.home.matter.serialization

import com.google.home.HomeException

/** Reads an optional attribute; its tag goes into present when it has a value. */
fun <T> PayloadFieldReader<T>.readAttribute(tag: UInt, name: String, present: MutableList<UInt>): T? =
  getOptionalNullable(tag, name).orNull?.also { present.add(tag) }

fun <T> PayloadFieldReader<T>.readAttributeList(tag: UInt, name: String, present: MutableList<UInt>): List<T>? =
  getOptionalNullableList(tag, name).orNull?.also { present.add(tag) }

/** Writes an attribute unless the writer is strict and attributeList doesn't name it. */
fun <T> PayloadFieldWriter<T>.writeAttribute(writer: ClusterPayloadWriter, tag: UInt, value: T?, attributeList: List<UInt>) {
  if (!writer.strictOperationValidation || tag in attributeList) write(tag, value)
}

fun <T> PayloadFieldWriter<T>.writeAttributeList(
  writer: ClusterPayloadWriter,
  tag: UInt,
  value: List<T>?,
  attributeList: List<UInt>,
) {
  if (!writer.strictOperationValidation || tag in attributeList) writeList(tag, value)
}

/** Writes a changed attribute; a strict writer refuses one that attributeList doesn't name. */
fun <T> PayloadFieldWriter<T>.writeChanged(writer: ClusterPayloadWriter, tag: UInt, name: String, value: T, attributeList: List<UInt>) {
  if (writer.strictOperationValidation && tag !in attributeList) throw HomeException.invalidArgument(name)
  write(tag, value)
}

fun <T> PayloadFieldWriter<T>.writeChangedList(
  writer: ClusterPayloadWriter,
  tag: UInt,
  name: String,
  value: List<T>,
  attributeList: List<UInt>,
) {
  if (writer.strictOperationValidation && tag !in attributeList) throw HomeException.invalidArgument(name)
  writeList(tag, value)
}
