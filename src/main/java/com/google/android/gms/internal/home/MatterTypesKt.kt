/*
 * Flags type strings that carry the Matter namespace prefix.
 */
package com.google.android.gms.internal.home

/**
 * Case-sensitive; the bare prefix alone also matches.
 */
fun String.isMatterType(): Boolean = startsWith("home.matter.")
