/*
 * Serves as a ValueSerializer for types with no proto form. Both serialize and deserialize always
 * throw UnsupportedOperationException, so any use fails at the call.
 */
package com.google.home

import com.google.android.gms.internal.home.zzamm
import com.google.home.matter.serialization.ValueSerializer

/** Unsupported value serializer. */
internal object UnsupportedValueSerializer : ValueSerializer<Any> {
  override fun serialize(value: Any): zzamm =
    throw UnsupportedOperationException("Type cannot be serialized")

  override fun deserialize(valueProto: zzamm): Any =
    throw UnsupportedOperationException("Type cannot be deserialized")
}
