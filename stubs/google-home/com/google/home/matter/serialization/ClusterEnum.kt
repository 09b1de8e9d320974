/*
 * Stand-in (Google Home API SDK, not served): cluster enums and bitmaps and the adapters that turn
 * them into their raw payload values and back.
 */
package com.google.home.matter.serialization

/** An enum of a cluster, with its raw value. */
interface ClusterEnum {
  val value: ULong
  val traitId: String
  val typeName: String
}

/** Maps the raw values of a cluster enum to its entries; an unknown raw value maps to the entry
 * whose value is all ones (the copy's UnknownValue entries), when the enum has one. */
class EnumAdapter<T : ClusterEnum>(val values: Array<T>) {
  fun toRaw(value: T): ULong = value.value

  fun toRuntime(raw: ULong): T =
    values.firstOrNull { it.value == raw }
      ?: values.firstOrNull { it.value == ULong.MAX_VALUE }
      ?: throw IllegalArgumentException("No ${values.firstOrNull()?.typeName} entry has the value $raw")
}

/** One flag (a mask of bits) of a cluster bitmap. */
interface ClusterBitmapFlag {
  val value: ULong
}

/** A bitmap of a cluster, e.g. a Feature map; toRaw gives its raw value. */
abstract class ClusterBitmap(val traitId: String, val typeName: String) {
  abstract fun toRaw(): ULong
}

/** The raw bits of a bitmap. */
open class Bitmap(raw: ULong = 0uL) {
  protected var raw: ULong = raw

  /** Whether all the bits of this flag are set. */
  operator fun get(flag: ULong): Boolean = flag != 0uL && raw and flag == flag

  override fun equals(other: Any?): Boolean = other is Bitmap && other.raw == raw

  override fun hashCode(): Int = raw.hashCode()

  override fun toString(): String = "Bitmap(0x${raw.toString(16)})"

  companion object {
    fun toRaw(bitmap: Bitmap): ULong = bitmap.raw
  }
}

class MutableBitmap(raw: ULong = 0uL) : Bitmap(raw) {
  operator fun set(flag: ULong, value: Boolean) {
    raw = if (value) raw or flag else raw and flag.inv()
  }
}

/** Turns a bitmap class into its raw bits and back. */
interface BitmapAdapter<T> {
  fun toRaw(value: T): Bitmap

  fun toRuntime(value: Bitmap): T
}
