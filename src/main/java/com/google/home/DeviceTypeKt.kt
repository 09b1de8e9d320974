package com.google.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Check if a given device type is present.
 *
 * @param T data class in which to hold instances of the device type
 * @param factory factory used to parse and construct instances of the device type
 * @return true if the device is present, false otherwise
 */
public fun <T : DeviceType> Set<DeviceType>.contains(
    factory: DeviceTypeFactory<T>
): Boolean {
  // Matches on factory equality, not on the instance's class. An empty set gives false.
  return firstOrNull { it.factory == factory } != null
}

/**
 * Get a given device type. Will return null if not present.
 *
 * @param T data class in which to hold instances of the device type
 * @param factory factory used to parse and construct instances of the device type
 * @return An instance of the device type, null if not present
 */
@Suppress("UNCHECKED_CAST")
public operator fun <T : DeviceType> Set<DeviceType>.get(
    factory: DeviceTypeFactory<T>
): T? {
  // Takes the first element in set iteration order whose factory matches. The cast assumes an
  // element made by this factory is a T.
  return firstOrNull { it.factory == factory } as T?
}

/** Get the locality types for a given device. */
public fun DeviceType.getLocalityTypes(): Collection<LocalityType> =
    traits()
        .mapNotNull { it.metadata.sourceConnectivity?.dataSourceLocality }
        .distinct()

/**
 * Returns the trait data within this Flow[DeviceType] or null if the device does not have the given
 * T.
 *
 * @param T trait data class to hold instances of this trait
 * @param factory factory used to parse/interact with this trait
 * @return Flow[T] containing valid instance of T, or null if the device does not have this T
 */
public fun <T : Trait> Flow<DeviceType>.trait(
    factory: TraitFactory<T>
): Flow<T?> {
  // Consecutive equal values, including repeated nulls, emit only once, so collectors see only
  // changes to this trait.
  return map { it.trait(factory) }.distinctUntilChanged()
}
