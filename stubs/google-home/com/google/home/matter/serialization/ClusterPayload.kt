/*
 * Stand-in (Google Home API SDK, not served): the payload of a cluster (its attributes, or a
 * command's or event's fields), read and written by the StructAdapters of the copy. Here a payload is
 * held as a map from field tag to value: scalars as themselves, enums and bitmaps as their raw
 * ULong, structs as nested maps, lists as lists. A field written as null is present with no value.
 */
package com.google.home.matter.serialization

import com.google.home.HomeException
import kotlin.reflect.KClass

/** Turns one struct into the payload its adapter writes and back. */
interface StructAdapter<T> {
  fun read(reader: ClusterPayloadReader): T

  fun write(writer: ClusterPayloadWriter, value: T)
}

/** Lets a struct or attributes class hand out a changed copy. */
interface CanMutate<T, M> {
  fun mutate(init: M.() -> Unit): T
}

/** The fields of a payload, as a ClusterPayloadReader hands them out. */
interface ClusterPayload : ClusterPayloadFields {
  /** The fields by tag, as read. */
  val payload: Map<UInt, Any?>

  fun <T : ClusterEnum> enum(adapter: EnumAdapter<T>): PayloadFieldReader<T>

  fun <T> bitmap(adapter: BitmapAdapter<T>): PayloadFieldReader<T>

  /** Reads struct fields decoded with the adapters given to readPayload. */
  fun <T : Any> RawFieldReader(create: () -> T, type: KClass<T>): PayloadFieldReader<T>
}

/** Writes the fields of a payload. */
interface ClusterPayloadWriter : ClusterPayloadWriterFields {
  fun <T : ClusterEnum> enum(adapter: EnumAdapter<T>): PayloadFieldWriter<T>

  fun <T> bitmap(adapter: BitmapAdapter<T>): PayloadFieldWriter<T>

  fun <T> struct(adapter: StructAdapter<T>): PayloadFieldWriter<T>

  /** The id given to wrapPayload (a ClusterId, ScopedCommandId or ScopedEventId), if any. */
  var payloadId: Any?
}

/** Reads the fields of one kind (tag, name) from a payload. */
class PayloadFieldReader<T> internal constructor(
  private val fields: Map<UInt, Any?>,
  private val convert: (Any) -> T,
) {
  /** A required field with a value. */
  operator fun get(tag: UInt, name: String): T =
    getNullable(tag, name) ?: throw HomeException.invalidArgument("Field $name ($tag) has no value")

  /** A required field that may be null. */
  fun getNullable(tag: UInt, name: String): T? {
    if (tag !in fields) throw HomeException.invalidArgument("Field $name ($tag) is missing")
    return fields[tag]?.let(convert)
  }

  fun getOptional(tag: UInt, name: String): OptionalValue<T> =
    if (tag in fields) OptionalValue.present(get(tag, name)) else OptionalValue.absent()

  fun getOptionalNullable(tag: UInt, name: String): OptionalValue<T?> =
    if (tag in fields) OptionalValue.present(getNullable(tag, name)) else OptionalValue.absent()

  fun getList(tag: UInt, name: String): List<T> =
    getNullableList(tag, name) ?: throw HomeException.invalidArgument("List $name ($tag) has no value")

  fun getOptionalNullableList(tag: UInt, name: String): OptionalValue<List<T>?> =
    if (tag in fields) OptionalValue.present(getNullableList(tag, name)) else OptionalValue.absent()

  private fun getNullableList(tag: UInt, name: String): List<T>? {
    if (tag !in fields) throw HomeException.invalidArgument("List $name ($tag) is missing")
    return (fields[tag] as List<*>?)?.map { convert(it!!) }
  }
}

/** Writes the fields of one kind to a payload; null is written as a field with no value. */
class PayloadFieldWriter<T> internal constructor(
  private val fields: MutableMap<UInt, Any?>,
  private val convert: (T & Any) -> Any,
) {
  fun write(tag: UInt, value: T?) {
    fields[tag] = value?.let(convert)
  }

  /** An absent value writes nothing; a present one is written as the value. */
  fun write(tag: UInt, value: OptionalValue<out T?>) {
    if (value.isPresent) write(tag, value.orNull)
  }

  fun writeList(tag: UInt, value: List<T>?) {
    fields[tag] = value?.map { convert(it!!) }
  }

  /** An absent list writes nothing; a present one is written as the list. */
  fun writeList(tag: UInt, value: OptionalValue<out List<T>?>) {
    if (value.isPresent) writeList(tag, value.orNull)
  }
}

/** Reads a payload: the fields and the id that the writer wrapped them in. */
open class ClusterPayloadReader(open val fields: Map<UInt, Any?>, open val payloadId: Any? = null) {
  /** The fields; those of the schema's tags are structs, decoded here with the schema's adapter. */
  fun readPayload(schema: Map<UInt, StructAdapter<*>> = emptyMap()): ClusterPayload =
    FieldMapPayload(
      fields.mapValues { (tag, value) ->
        val adapter = schema[tag]
        when {
          adapter == null || value == null -> value
          value is List<*> -> value.map { adapter.read(ClusterPayloadReader(it as Map<UInt, Any?>)) }
          else -> adapter.read(ClusterPayloadReader(value as Map<UInt, Any?>))
        }
      }
    )
}

/** A payload held as a map from tag to value. */
class FieldMapPayload(private val fields: Map<UInt, Any?>) : ClusterPayload {
  override val payload: Map<UInt, Any?>
    get() = fields

  override fun getUint() = PayloadFieldReader(fields) { it as UInt }

  override fun getUshort() = PayloadFieldReader(fields) { it as UShort }

  override fun getUbyte() = PayloadFieldReader(fields) { it as UByte }

  override fun getUlong() = PayloadFieldReader(fields) { it as ULong }

  override fun getByte() = PayloadFieldReader(fields) { it as Byte }

  override fun getShort() = PayloadFieldReader(fields) { it as Short }

  override fun getInt() = PayloadFieldReader(fields) { it as Int }

  override fun getLong() = PayloadFieldReader(fields) { it as Long }

  override fun getFloat() = PayloadFieldReader(fields) { it as Float }

  override fun getDouble() = PayloadFieldReader(fields) { it as Double }

  override fun getString() = PayloadFieldReader(fields) { it as String }

  override fun getBoolean() = PayloadFieldReader(fields) { it as Boolean }

  override fun getBytearray() = PayloadFieldReader(fields) { it as ByteArray }

  override fun <T : ClusterEnum> enum(adapter: EnumAdapter<T>) =
    PayloadFieldReader(fields) { adapter.toRuntime(it as ULong) }

  override fun <T> bitmap(adapter: BitmapAdapter<T>) =
    PayloadFieldReader(fields) { adapter.toRuntime(Bitmap(it as ULong)) }

  override fun <T : Any> RawFieldReader(create: () -> T, type: KClass<T>) =
    PayloadFieldReader(fields) { type.javaObjectType.cast(it) }
}

/** Writes a payload into a map from tag to value. */
class FieldMapWriter(private val strictOperationValidation: Boolean = false) : ClusterPayloadWriter {
  val fields: MutableMap<UInt, Any?> = linkedMapOf()

  override var payloadId: Any? = null

  override fun getStrictOperationValidation() = strictOperationValidation

  override fun getUint() = PayloadFieldWriter<UInt>(fields) { it }

  override fun getUshort() = PayloadFieldWriter<UShort>(fields) { it }

  override fun getUbyte() = PayloadFieldWriter<UByte>(fields) { it }

  override fun getUlong() = PayloadFieldWriter<ULong>(fields) { it }

  override fun getByte() = PayloadFieldWriter<Byte>(fields) { it }

  override fun getShort() = PayloadFieldWriter<Short>(fields) { it }

  override fun getInt() = PayloadFieldWriter<Int>(fields) { it }

  override fun getLong() = PayloadFieldWriter<Long>(fields) { it }

  override fun getFloat() = PayloadFieldWriter<Float>(fields) { it }

  override fun getDouble() = PayloadFieldWriter<Double>(fields) { it }

  override fun getString() = PayloadFieldWriter<String>(fields) { it }

  override fun getBoolean() = PayloadFieldWriter<Boolean>(fields) { it }

  override fun getBytearray() = PayloadFieldWriter<ByteArray>(fields) { it }

  override fun <T : ClusterEnum> enum(adapter: EnumAdapter<T>) =
    PayloadFieldWriter<T>(fields) { adapter.toRaw(it) }

  override fun <T> bitmap(adapter: BitmapAdapter<T>) =
    PayloadFieldWriter<T>(fields) { Bitmap.toRaw(adapter.toRaw(it)) }

  override fun <T> struct(adapter: StructAdapter<T>) =
    PayloadFieldWriter<T>(fields) {
      FieldMapWriter(strictOperationValidation).also { writer -> adapter.write(writer, it) }.fields
    }

  /** The payload as written, for reading back. */
  fun toReader(): ClusterPayloadReader = ClusterPayloadReader(fields, payloadId)
}

/** Tags the payload with the id of its cluster, command or event. */
fun ClusterPayloadWriter.wrapPayload(id: Any) {
  payloadId = id
}

/** Checks that the payload was wrapped with this id (a payload read with no id passes). */
fun ClusterPayloadReader.unwrapPayload(id: Any) {
  if (payloadId != null && payloadId != id) {
    throw HomeException.invalidArgument("Payload of $payloadId read as $id")
  }
}
