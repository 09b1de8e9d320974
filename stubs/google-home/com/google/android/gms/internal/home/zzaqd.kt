/*
 * Stand-in (Google Home API SDK internals, not served; its name is the obfuscated one the copy
 * uses): hands out new unique names for the references of automation expressions.
 */
package com.google.android.gms.internal.home

import java.util.UUID

object zzaqd {
  fun zza(): String = UUID.randomUUID().toString()
}

/** A failure to parse a message of the Home API (the copy declares it in @Throws). */
class zzaty(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
