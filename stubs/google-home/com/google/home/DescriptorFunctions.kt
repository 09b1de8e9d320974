/*
 * Stand-in (Google Home API SDK, not served): the plain-call forms of the descriptor helpers, which
 * the copy calls both ways (entries.toDescriptorMap() and toDescriptorMap(entries)). They sit in
 * their own file, as the two forms share one JVM signature.
 */
package com.google.home

fun <T : Field> toDescriptorMap(fields: Collection<T>): Map<UInt, Field> = fields.toDescriptorMap()

fun <T> toEnumDescriptor(entries: Collection<T>): Map<ULong, EnumEntry> where T : Enum<T>, T : com.google.home.matter.serialization.ClusterEnum =
  entries.toEnumDescriptor()

fun <T> toBitmapDescriptor(entries: Collection<T>): Map<ULong, EnumEntry> where T : Enum<T>, T : com.google.home.matter.serialization.ClusterBitmapFlag =
  entries.toBitmapDescriptor()
