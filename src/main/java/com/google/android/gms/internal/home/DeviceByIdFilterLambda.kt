/*
 * Picks the components of one device and adds at most one default-state node sharing the parent
 * node of that device's first node component.
 */
package com.google.android.gms.internal.home

import com.google.home.Id

internal suspend fun filterByDeviceId(
  componentsDatum: Set<Component>,
  deviceId: Id,
): Set<Component> {
  val deviceIdsComponents = componentsDatum.filter { it.deviceId == deviceId }.toSet()
  // If the device has no node component, parentNode is null and no node is added.
  val parentNode =
    (deviceIdsComponents.firstOrNull { it is NodeComponent } as? NodeComponent)?.parentNode
  // A default-state node with the same parent node is added to the result.
  val parentComponent =
    componentsDatum
      .filterIsInstance<NodeComponent>()
      .filter { it.status == DEFAULT_STATE }
      .firstOrNull { parentNode != null && it.parentNode == parentNode }
  return if (parentComponent != null) deviceIdsComponents + parentComponent else deviceIdsComponents
}
