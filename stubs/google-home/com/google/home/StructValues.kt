/*
 * Stand-in (Google Home API SDK, not served): equality, hash and text of a struct's values, by the
 * fields its descriptor lists (the trait stand-ins' structs, attributes and events use them).
 */
package com.google.home

private fun ClusterStruct.fieldValues(): List<Any?> =
  descriptor.fields.keys.sorted().map { tag -> getFieldValueById(tag).let { if (it is ByteArray) it.toList() else it } }

/** Whether the other struct has the same values in each field. */
fun ClusterStruct.sameFields(other: ClusterStruct): Boolean = this === other || fieldValues() == other.fieldValues()

fun ClusterStruct.fieldsHashCode(): Int = fieldValues().hashCode()

fun ClusterStruct.fieldsToString(name: String): String =
  descriptor.fields.values.joinToString(", ", "$name(", ")") { "${it.fieldName}=${getFieldValueById(it.tag)}" }

/** A struct (a command's request or response, an event's or a cluster's struct) whose equality,
 * hash and text come from the values of its fields. */
abstract class FieldValues(private val typeName: String) : ClusterStruct {
  override fun equals(other: Any?): Boolean =
    other is ClusterStruct && other.javaClass == javaClass && sameFields(other)

  override fun hashCode(): Int = fieldsHashCode()

  override fun toString(): String = fieldsToString(typeName)
}

/** The description of one field (the entries of the Field enums delegate to it). */
fun field(
  fieldName: String,
  tag: UInt,
  typeName: String,
  typeEnum: Type,
  isList: Boolean = false,
  descriptor: Descriptor = NoOpDescriptor,
): Field = FieldInfo(fieldName, tag, typeName, typeEnum, isList, descriptor)

private data class FieldInfo(
  override val fieldName: String,
  override val tag: UInt,
  override val typeName: String,
  override val typeEnum: Type,
  override val isList: Boolean,
  override val descriptor: Descriptor,
) : Field
