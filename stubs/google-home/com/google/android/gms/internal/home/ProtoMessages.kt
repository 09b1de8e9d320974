/*
 * Stand-in (Google Home API SDK internals, not served; the zz* names are the obfuscated ones the
 * copy uses): the protocol buffer messages of the platform traits, which the copy's parsers build,
 * encode and parse. Each message holds its fields by number (protobuf-javalite does the wire
 * format); the field numbers are those the copy's field descriptions give, else 1, 2, ... in the
 * order of the getters.
 */
package com.google.android.gms.internal.home

import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.WireFormat
import java.io.ByteArrayOutputStream

/** The fields of a message by number: written as typed values, read back as the wire gives them
 * (varints as Long, fixed 64 and 32 bit values as Fixed64 / Fixed32, length-delimited ones as bytes). */
class ProtoFields(private val values: Map<Int, List<Any>> = emptyMap()) {
  class Fixed64(val bits: Long)

  class Fixed32(val bits: Int)

  private fun last(n: Int): Any? = values[n]?.lastOrNull()

  /** A string field; unset, the empty string (as protocol buffers read it). */
  fun string(n: Int): String = last(n)?.let { if (it is String) it else String(it as ByteArray) } ?: ""

  fun long(n: Int): Long =
    when (val v = last(n)) {
      is Fixed64 -> v.bits
      is Number -> v.toLong()
      else -> 0L
    }

  fun int(n: Int): Int = if (last(n) is Fixed32) (last(n) as Fixed32).bits else long(n).toInt()

  fun double(n: Int): Double =
    when (val v = last(n)) {
      is Double -> v
      is Fixed64 -> Double.fromBits(v.bits)
      else -> 0.0
    }

  fun bytes(n: Int): ByteArray = (last(n) as ByteArray?) ?: ByteArray(0)

  fun strings(n: Int): List<String> = values[n].orEmpty().map { if (it is String) it else String(it as ByteArray) }

  fun longs(n: Int): List<Long> = values[n].orEmpty().map { (it as Number).toLong() }

  fun messages(n: Int): List<ProtoFields> = values[n].orEmpty().map { if (it is ProtoFields) it else parse(it as ByteArray) }

  fun toByteArray(): ByteArray {
    val bytes = ByteArrayOutputStream()
    val out = CodedOutputStream.newInstance(bytes)
    for ((n, list) in values.toSortedMap()) for (v in list) write(out, n, v)
    out.flush()
    return bytes.toByteArray()
  }

  private fun write(out: CodedOutputStream, n: Int, v: Any) {
    when (v) {
      is String -> out.writeString(n, v)
      is ByteArray -> out.writeByteArray(n, v)
      is ProtoFields -> out.writeByteArray(n, v.toByteArray())
      is Double -> out.writeDouble(n, v)
      is Fixed64 -> out.writeFixed64(n, v.bits)
      is Fixed32 -> out.writeFixed32(n, v.bits)
      is Boolean -> out.writeBool(n, v)
      is Int -> out.writeInt32(n, v)
      is Long -> out.writeInt64(n, v)
      else -> throw IllegalArgumentException("No wire form for $v")
    }
  }

  override fun equals(other: Any?): Boolean = other is ProtoFields && other.toByteArray().contentEquals(toByteArray())

  override fun hashCode(): Int = toByteArray().contentHashCode()

  /** Sets fields of a new message. */
  class Builder {
    private val values = mutableMapOf<Int, List<Any>>()

    fun set(n: Int, value: Any) {
      values[n] = listOf(value)
    }

    fun setAll(n: Int, list: List<Any>) {
      values[n] = list
    }

    fun build(): ProtoFields = ProtoFields(values.toMap())
  }

  companion object {
    /** Reads a message; a malformed one throws zzaty. */
    fun parse(bytes: ByteArray): ProtoFields {
      val values = mutableMapOf<Int, MutableList<Any>>()
      try {
        val input = CodedInputStream.newInstance(bytes)
        while (true) {
          val tag = input.readTag()
          if (tag == 0) break
          val value: Any =
            when (WireFormat.getTagWireType(tag)) {
              WireFormat.WIRETYPE_VARINT -> input.readInt64()
              WireFormat.WIRETYPE_FIXED64 -> Fixed64(input.readFixed64())
              WireFormat.WIRETYPE_FIXED32 -> Fixed32(input.readFixed32())
              WireFormat.WIRETYPE_LENGTH_DELIMITED -> input.readByteArray()
              else -> throw zzaty("Unexpected wire type in tag $tag")
            }
          values.getOrPut(WireFormat.getTagFieldNumber(tag)) { mutableListOf() }.add(value)
        }
      } catch (e: java.io.IOException) {
        throw zzaty("Malformed message", e)
      }
      return ProtoFields(values)
    }
  }
}

/** A message: its fields, and its encoded form (zzac). */
abstract class ProtoMessage(val fields: ProtoFields) {
  fun zzac(): ByteArray = fields.toByteArray()

  override fun equals(other: Any?): Boolean = other?.javaClass == javaClass && (other as ProtoMessage).fields == fields

  override fun hashCode(): Int = fields.hashCode()
}

/** Builds a message (zzJ). */
abstract class ProtoBuilder<T>(private val create: (ProtoFields) -> T) {
  protected val builder = ProtoFields.Builder()

  fun zzJ(): T = create(builder.build())
}

/** ComponentRelationshipTrait's attributes: parentObjectId (1). */
class zzabu(fields: ProtoFields) : ProtoMessage(fields) {
  fun zza(): String = fields.string(1)

  class Builder : ProtoBuilder<zzabu>(::zzabu) {
    fun zza(parentObjectId: String) = apply { builder.set(1, parentObjectId) }
  }

  companion object {
    @JvmStatic fun zzb(bytes: ByteArray) = zzabu(ProtoFields.parse(bytes))

    @JvmStatic fun zzc() = Builder()
  }
}

/** DeviceManagementTrait's DeviceInRoom: roomId (2), deviceId (3), as the copy's struct tags say. */
class zzacp(fields: ProtoFields) : ProtoMessage(fields) {
  fun zza(): String = fields.string(2)

  fun zzb(): String = fields.string(3)

  class Builder : ProtoBuilder<zzacp>(::zzacp) {
    fun zza(roomId: String) = apply { builder.set(2, roomId) }

    fun zzb(deviceId: String) = apply { builder.set(3, deviceId) }
  }

  companion object {
    @JvmStatic fun zzc() = Builder()
  }
}

/** DeviceManagementTrait's MoveDevicesToRoom request: roomId (2), deviceIdsList (4), as its tags say. */
class zzacr(fields: ProtoFields) : ProtoMessage(fields) {
  fun zza(): String = fields.string(2)

  fun zzb(): List<String> = fields.strings(4)

  class Builder : ProtoBuilder<zzacr>(::zzacr) {
    fun zza(roomId: String) = apply { builder.set(2, roomId) }

    fun zzb(deviceIdsList: List<String>) = apply { builder.setAll(4, deviceIdsList) }
  }

  companion object {
    @JvmStatic fun zzc(bytes: ByteArray) = zzacr(ProtoFields.parse(bytes))

    @JvmStatic fun zze() = Builder()
  }
}

/** DeviceManagementTrait's MoveDevicesToRoom response: the removed DeviceInRoom assignments (1). */
class zzact(fields: ProtoFields) : ProtoMessage(fields) {
  fun zza(): List<zzacp> = fields.messages(1).map(::zzacp)

  class Builder : ProtoBuilder<zzact>(::zzact) {
    fun zza(assignments: List<zzacp>) = apply { builder.setAll(1, assignments.map { it.fields }) }
  }

  companion object {
    @JvmStatic fun zzb(bytes: ByteArray) = zzact(ProtoFields.parse(bytes))

    @JvmStatic fun zzc() = Builder()
  }
}

/** DeviceRelationshipTrait's relationship type. */
enum class zzacx {
  UNSPECIFIED,
  BRIDGED_DEVICE,
  UNRECOGNIZED,
}

/** DeviceRelationshipTrait's attributes: relationshipType (1), parentObjectId (2). */
class zzacy(fields: ProtoFields) : ProtoMessage(fields) {
  fun zza(): zzacx = zzacx.entries.getOrNull(fields.int(1))?.takeIf { it != zzacx.UNRECOGNIZED } ?: zzacx.UNRECOGNIZED

  fun zzb(): String = fields.string(2)

  class Builder : ProtoBuilder<zzacy>(::zzacy) {
    fun zza(relationshipType: zzacx) = apply { builder.set(1, relationshipType.ordinal) }

    fun zzb(parentObjectId: String) = apply { builder.set(2, parentObjectId) }
  }

  companion object {
    @JvmStatic fun zzc(bytes: ByteArray) = zzacy(ProtoFields.parse(bytes))

    @JvmStatic fun zze() = Builder()
  }
}

/** A message of one string field (1): RoomManagementTrait's CreateRoom request uses tag 2, the others 1. */
abstract class StringMessage(fields: ProtoFields, private val n: Int) : ProtoMessage(fields) {
  fun zza(): String = fields.string(n)

  abstract class Builder<T>(create: (ProtoFields) -> T, private val n: Int) : ProtoBuilder<T>(create) {
    fun zza(value: String) = apply { builder.set(n, value) }
  }
}

/** RoomManagementTrait's CreateRoom request: Name (2). */
class zzajc(fields: ProtoFields) : StringMessage(fields, 2) {
  class Builder : StringMessage.Builder<zzajc>(::zzajc, 2)

  companion object {
    @JvmStatic fun zzb(bytes: ByteArray) = zzajc(ProtoFields.parse(bytes))

    @JvmStatic fun zzc() = Builder()
  }
}

/** RoomManagementTrait's CreateRoom response: roomId (1). */
class zzaje(fields: ProtoFields) : StringMessage(fields, 1) {
  class Builder : StringMessage.Builder<zzaje>(::zzaje, 1)

  companion object {
    @JvmStatic fun zzb(bytes: ByteArray) = zzaje(ProtoFields.parse(bytes))

    @JvmStatic fun zzc() = Builder()
  }
}

/** RoomManagementTrait's DeleteRoom request: roomId (2), as its field's tag says. */
class zzajg(fields: ProtoFields) : StringMessage(fields, 2) {
  class Builder : StringMessage.Builder<zzajg>(::zzajg, 2)

  companion object {
    @JvmStatic fun zzb(bytes: ByteArray) = zzajg(ProtoFields.parse(bytes))

    @JvmStatic fun zzc() = Builder()
  }
}

/** VoiceStarterTrait's OkGoogle event: query (1). */
class zzamx(fields: ProtoFields) : StringMessage(fields, 1) {
  class Builder : StringMessage.Builder<zzamx>(::zzamx, 1)

  companion object {
    @JvmStatic fun zzb(bytes: ByteArray) = zzamx(ProtoFields.parse(bytes))

    @JvmStatic fun zzc() = Builder()
  }
}

/** VoiceStarterTrait's attributes: reservedQueriesList (1). */
class zzamy(fields: ProtoFields) : ProtoMessage(fields) {
  fun zza(): List<String> = fields.strings(1)

  class Builder : ProtoBuilder<zzamy>(::zzamy) {
    fun zza(reservedQueriesList: List<String>) = apply { builder.setAll(1, reservedQueriesList) }
  }

  companion object {
    @JvmStatic fun zzb(bytes: ByteArray) = zzamy(ProtoFields.parse(bytes))

    @JvmStatic fun zzc() = Builder()
  }
}

/** VideoAnalysisTrait's QueryMatched event: query (1). */
class zzaof(fields: ProtoFields) : StringMessage(fields, 1) {
  class Builder : StringMessage.Builder<zzaof>(::zzaof, 1)

  companion object {
    @JvmStatic fun zzb(bytes: ByteArray) = zzaof(ProtoFields.parse(bytes))

    @JvmStatic fun zzc() = Builder()
  }
}

/** SmartHomeDeviceTrait's attributes: agentId (1). */
class zzaoz(fields: ProtoFields) : StringMessage(fields, 1) {
  companion object {
    @JvmStatic fun zzb(bytes: ByteArray) = zzaoz(ProtoFields.parse(bytes))

    @JvmStatic fun zzc() = zzaoy()
  }
}

/** Builds a zzaoz. */
class zzaoy : StringMessage.Builder<zzaoz>(::zzaoz, 1)

/** A point in time: seconds (1) and nanoseconds (2) since the epoch. */
class zzavs(fields: ProtoFields) : ProtoMessage(fields) {
  fun zzc(): Long = fields.long(1)

  fun zze(): Long = fields.long(2)

  class Builder : ProtoBuilder<zzavs>(::zzavs) {
    fun zza(seconds: Long) = apply { builder.set(1, seconds) }

    fun zzb(nanos: Int) = apply { builder.set(2, nanos) }
  }

  companion object {
    @JvmStatic fun zzf() = Builder()
  }
}

/** MatterMappingTrait's attributes: nodeId (1), endpointIdsList (2), fabricId (3). */
class zzbbg(fields: ProtoFields) : ProtoMessage(fields) {
  fun zzc(): Long = fields.long(1)

  fun zze(): List<Int> = fields.longs(2).map { it.toInt() }

  fun zzf(): Long = fields.long(3)

  class Builder : ProtoBuilder<zzbbg>(::zzbbg) {
    fun zza(nodeId: Long) = apply { builder.set(1, nodeId) }

    fun zzb(endpointIds: List<Int>) = apply { builder.setAll(2, endpointIds) }

    fun zzc(fabricId: Long) = apply { builder.set(3, fabricId) }
  }

  companion object {
    @JvmStatic fun zzg(bytes: ByteArray) = zzbbg(ProtoFields.parse(bytes))

    @JvmStatic fun zzh() = Builder()
  }
}

/** A latitude (1) and longitude (2). */
class zzbcv(fields: ProtoFields) : ProtoMessage(fields) {
  fun zzc(): Double = fields.double(1)

  fun zze(): Double = fields.double(2)

  class Builder : ProtoBuilder<zzbcv>(::zzbcv) {
    fun zza(latitude: Double) = apply { builder.set(1, latitude) }

    fun zzb(longitude: Double) = apply { builder.set(2, longitude) }
  }

  companion object {
    @JvmStatic fun zzf() = Builder()
  }
}
