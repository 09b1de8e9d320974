/*
 * Prepares GenericTrait attribute values for JSON output. convertToJsonReadyMap runs each value
 * through its own Field's convertScalarToString, which recurses into maps and collections and
 * renders byte arrays as lowercase hex. Unsigned values become upper snake case names when the
 * field's descriptor is a bitmap or enum.
 */
package com.google.home

import com.google.home.matter.serialization.upperCamelToSnakeUpper

private val HEX_CHARS = "0123456789abcdef".toCharArray()

fun ByteArray.toHexString(): String {
  val length = size
  // Each byte yields two hex characters, so capacity is size times two; 3 bytes reserve 6.
  val buf = StringBuilder(length shl 1)
  for (b in this) {
    val i = b.toInt()
    // Masking before the shift handles negative bytes: -1 widens to 0xffffffff, masking and
    // shifting gives 15, then the low nibble gives 15, so the output is "ff".
    buf.append(HEX_CHARS[(i and 0xf0) ushr 4])
    buf.append(HEX_CHARS[i and 0x0f])
  }
  return buf.toString()
}

/** Converts every value with [Field.convertScalarToString] so the map is ready for JSON output. */
fun Map<Field, Any?>.convertToJsonReadyMap(): Map<Field, Any?> {
  return mapValues { it.key.convertScalarToString(it.value) }
}

/**
 * Recursively converts byte arrays to hex strings and bitmap / enum values to their upper snake
 * case names.
 */
fun Field.convertScalarToString(value: Any?): Any? {
  // Keys of a nested map are cast to Field, so each nested value is converted with the descriptor
  // of its own key.
  return when (value) {
    null -> null
    is Map<*, *> -> value.mapValues { (it.key as Field).convertScalarToString(it.value) }
    is Collection<*> -> value.map { convertScalarToString(it) }
    is ByteArray -> value.toHexString()
    is ULong -> {
      // A bitmap yields a list with one name per set flag, so 0b101 with flags 1, 2 and 4 names
      // flags 1 and 4. An enum yields one name, or "?" when the value has no mapping.
      when (val type = descriptor) {
        is BitmapDescriptor -> {
          // One name for every flag that is set.
          type.values
            .filter { (key, _) -> value and key == key }
            .map { (_, enum) ->
              "${type.name.upperCamelToSnakeUpper()}_${enum.name.upperCamelToSnakeUpper()}"
            }
        }
        is EnumDescriptor -> {
          // Enums should just be the defined mapping.
          type.values[value]?.name?.let { name ->
            "${type.name.upperCamelToSnakeUpper()}_${name.upperCamelToSnakeUpper()}"
          } ?: "?"
        }
        // Other unsigned values are passed on as their signed Long bits.
        else -> value.toLong()
      }
    }
    else -> value
  }
}
