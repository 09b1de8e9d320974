/*
 * Stand-in (Google Home API SDK internals, not served): the data of one object of the home as the
 * home reports it (a structure, room, device, or a component of a device), with its traits' state
 * in serialized form, and the codec of a Matter trait's payload.
 */
package com.google.android.gms.internal.home

import com.google.home.ConnectivityState
import com.google.home.LocalityType
import com.google.home.SourceConnectivity
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream

/**
 * One object of the home: its id, its types (the object's own, home.internal.types.X, and for a
 * component the ids of the device types it is), the state of its traits by trait id, and whether the
 * home reaches it.
 */
class ComponentData(
  private val objectId: String,
  val typeIds: Set<String>,
  val traits: Map<String, SerializedPayloadProto>,
  val sourceConnectivity: SourceConnectivity = SourceConnectivity(ConnectivityState.ONLINE, LocalityType.UNSPECIFIED),
) {
  fun getId(): String = objectId

  override fun equals(other: Any?): Boolean =
    other is ComponentData &&
      other.objectId == objectId &&
      other.typeIds == typeIds &&
      other.traits == traits &&
      other.sourceConnectivity == sourceConnectivity

  override fun hashCode(): Int = 31 * (31 * objectId.hashCode() + typeIds.hashCode()) + traits.hashCode()

  override fun toString(): String = "ComponentData(id=$objectId, types=$typeIds, traits=${traits.keys})"

  companion object
}

/**
 * Reads an object from the form a server event carries it in: id (1), type ids (2), traits (3: trait
 * id (1), payload (2)), connectivity state (4, as ConnectivityState's ordinal).
 */
fun ComponentData.Companion.parse(payload: ByteArray): ComponentData {
  val fields = ProtoFields.parse(payload)
  return ComponentData(
    fields.string(1),
    fields.strings(2).toSet(),
    fields.messages(3).associate { it.string(1) to SerializedPayloadProto(it.bytes(2)) },
    SourceConnectivity(ConnectivityState.entries[fields.int(4)], LocalityType.UNSPECIFIED),
  )
}

/** A trait's state in serialized form: a Matter trait's attributes as PayloadCodec writes them, a
 * platform trait's attributes as its Parser encodes them. */
class SerializedPayloadProto(val payload: ByteArray) {
  override fun equals(other: Any?): Boolean = other is SerializedPayloadProto && other.payload.contentEquals(payload)

  override fun hashCode(): Int = payload.contentHashCode()
}

/**
 * Writes a payload (its fields by tag, as the copy's adapters write them: scalars, enums and
 * bitmaps as ULong, structs as maps of fields, lists) into bytes and reads it back, each value
 * with a byte saying its kind.
 */
object PayloadCodec {
  private val kinds =
    listOf(
      Boolean::class, Byte::class, Short::class, Int::class, Long::class, UByte::class, UShort::class,
      UInt::class, ULong::class, Float::class, Double::class, String::class, ByteArray::class,
    )

  fun encode(fields: Map<UInt, Any?>): ByteArray =
    ByteArrayOutputStream().also { DataOutputStream(it).writeFields(fields) }.toByteArray()

  fun decode(payload: ByteArray): Map<UInt, Any?> = DataInputStream(ByteArrayInputStream(payload)).readFields()

  private fun DataOutputStream.writeFields(fields: Map<*, *>) {
    writeInt(fields.size)
    fields.forEach { (tag, value) ->
      writeInt((tag as UInt).toInt())
      writeValue(value)
    }
  }

  private fun DataOutputStream.writeValue(value: Any?) {
    when (value) {
      null -> writeByte(-1)
      is List<*> -> writeByte(kinds.size).also { writeInt(value.size) }.also { value.forEach { writeValue(it) } }
      is Map<*, *> -> writeByte(kinds.size + 1).also { writeFields(value) }
      else -> {
        val kind = kinds.indexOf(value::class)
        require(kind >= 0) { "No payload form for $value" }
        writeByte(kind)
        when (value) {
          is Boolean -> writeBoolean(value)
          is Byte -> writeByte(value.toInt())
          is Short -> writeShort(value.toInt())
          is Int -> writeInt(value)
          is Long -> writeLong(value)
          is UByte -> writeByte(value.toInt())
          is UShort -> writeShort(value.toInt())
          is UInt -> writeInt(value.toInt())
          is ULong -> writeLong(value.toLong())
          is Float -> writeFloat(value)
          is Double -> writeDouble(value)
          is String -> writeUTF(value)
          is ByteArray -> writeInt(value.size).also { write(value) }
        }
      }
    }
  }

  private fun DataInputStream.readFields(): Map<UInt, Any?> =
    (0 until readInt()).associate { readInt().toUInt() to readValue() }

  private fun DataInputStream.readValue(): Any? =
    when (val kind = readByte().toInt()) {
      -1 -> null
      kinds.size -> List(readInt()) { readValue() }
      kinds.size + 1 -> readFields()
      else ->
        when (kinds[kind]) {
          Boolean::class -> readBoolean()
          Byte::class -> readByte()
          Short::class -> readShort()
          Int::class -> readInt()
          Long::class -> readLong()
          UByte::class -> readByte().toUByte()
          UShort::class -> readShort().toUShort()
          UInt::class -> readInt().toUInt()
          ULong::class -> readLong().toULong()
          Float::class -> readFloat()
          Double::class -> readDouble()
          String::class -> readUTF()
          else -> ByteArray(readInt()).also { readFully(it) }
        }
    }
}
