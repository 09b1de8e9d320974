/*
 * Declares how a device reports its device types: types() streams the whole set as a Flow, while
 * has, typeOrNull and type look up one type through its DeviceTypeFactory.
 */
package com.google.home

import kotlinx.coroutines.flow.Flow

interface HasDeviceTypes {
  /** Util method to query whether this device has a device type. */
  fun <T : DeviceType> has(type: DeviceTypeFactory<T>): Boolean

  /** Util method to query for a specific device type, or null if it is absent. */
  fun <T : DeviceType> typeOrNull(type: DeviceTypeFactory<T>): Flow<T?>

  /**
   * Subscribe to a device to query information around the type of Device this actually is. This can
   * be used to figure out whether or not the device will support one or more traits.
   */
  fun types(): Flow<Set<DeviceType>>

  /** Util method to query for a specific device type. */
  fun <T : DeviceType> type(type: DeviceTypeFactory<T>): Flow<T>
}
