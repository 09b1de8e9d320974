/*
 * Turns each emitted component set into lists of component data keyed by device id, plus
 * default-state nodes keyed by parent node, and sends the combined map to the wrapped collector.
 */
package com.google.android.gms.internal.home

import kotlinx.coroutines.flow.FlowCollector

class DeviceFlowCollector(private val collector: FlowCollector<Any?>) :
  FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    val componentSet = (value as Set<Component>)

    val devices =
      componentSet
        .filter { it.deviceId != null }
        .groupBy { it.deviceId!! }
        .mapValues { entry -> entry.value.map { HomeDeviceFactory.toDeviceInfo(it) } }

    // Nodes in the default state are grouped under their parent node.
    val topLevelContainers =
      componentSet
        .filterIsInstance<NodeComponent>()
        .filter { it.status == DEFAULT_STATE }
        .groupBy { it.parentNode }
        .mapValues { entry -> entry.value.map { HomeDeviceFactory.toDeviceInfo(it) } }

    // If a key appears in both maps, the node list replaces the device list.
    collector.emit(devices + topLevelContainers)
  }
}
