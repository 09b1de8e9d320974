/*
 * Looks up a StructDescriptor field by id, converting the id to UInt.
 */
package com.google.android.gms.internal.home

import com.google.home.Field
import com.google.home.StructDescriptor

fun StructDescriptor.getFieldById(id: Int): Field? {
  return fields[id.toUInt()]
}
