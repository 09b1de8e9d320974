/*
 * Stand-in (Google Home API SDK internals, not served; the names are the obfuscated ones the copy
 * uses): what the generated device type enum (com.google.home.uddm.types) implements and hands out.
 */
package com.google.android.gms.internal.home

/** A value of a message enum, known by its number. */
interface zzatn {
  fun getNumber(): Int
}

/** Finds an enum value by its number (null for a number it doesn't know). */
interface zzato<T : zzatn> {
  fun findValueByNumber(number: Int): T?
}

/** Tells whether a number is one of an enum's values. */
interface zzatp {
  fun isInRange(number: Int): Boolean
}

/** The extensions registered for the Home API's messages. */
class zzasu
