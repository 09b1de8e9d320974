/*
 * Stand-in (Google Home API SDK, not served): what the copy's fields, structs, enums and bitmaps
 * say about themselves, and the helpers that build those descriptions from the enums of a trait.
 */
package com.google.home

/** Describes the type of a field: a struct, an enum, a bitmap, or nothing more (NoOpDescriptor). */
interface Descriptor

object NoOpDescriptor : Descriptor

/** The kind of value a field holds. */
enum class Type {
  UInt,
  UShort,
  UByte,
  ULong,
  Int,
  Short,
  Byte,
  Long,
  Float,
  Double,
  Boolean,
  String,
  ByteArray,
  Enum,
  Bitmap,
  Struct,
}

/** A field of a struct, attribute set, command or event. */
interface Field {
  val fieldName: String
  val tag: UInt
  val typeName: String
  val typeEnum: Type
  val isList: Boolean
  val descriptor: Descriptor
}

/** A struct: its fields by tag, and the struct built from field values. */
interface StructDescriptor : Descriptor, StructConverter {
  val fields: Map<UInt, Field>
}

/** A value of a struct type. */
interface ClusterStruct {
  val descriptor: StructDescriptor

  fun getFieldValueById(tagId: UInt): Any?
}

/** One named value of an enum, or one flag of a bitmap. */
class EnumEntry(val name: String, val value: ULong) {
  override fun equals(other: Any?): Boolean = other is EnumEntry && other.name == name && other.value == value

  override fun hashCode(): Int = 31 * name.hashCode() + value.hashCode()

  override fun toString(): String = name
}

/** An enum type: its entries by raw value. */
interface EnumDescriptor : Descriptor {
  val name: String
  val values: Map<ULong, EnumEntry>
}

/** A bitmap type: its flags by mask. */
interface BitmapDescriptor : Descriptor {
  val name: String
  val values: Map<ULong, EnumEntry>
}

/** The fields by tag. */
fun <T : Field> Collection<T>.toDescriptorMap(): Map<UInt, Field> = associateBy { it.tag }

/** The entries of a cluster enum by raw value. */
fun <T> Collection<T>.toEnumDescriptor(): Map<ULong, EnumEntry> where T : Enum<T>, T : com.google.home.matter.serialization.ClusterEnum =
  associate { it.value to EnumEntry(it.name, it.value) }

/** The flags of a cluster bitmap by mask. */
fun <T> Collection<T>.toBitmapDescriptor(): Map<ULong, EnumEntry> where T : Enum<T>, T : com.google.home.matter.serialization.ClusterBitmapFlag =
  associate { it.value to EnumEntry(it.name, it.value) }
