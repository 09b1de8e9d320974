/*
 * Stand-in (Google Home API SDK, not served): turns values into the Home API's value messages and back.
 */
package com.google.home.matter.serialization

import com.google.android.gms.internal.home.zzamm

interface ValueSerializer<T> {
  fun serialize(value: T): zzamm

  fun deserialize(valueProto: zzamm): T
}
