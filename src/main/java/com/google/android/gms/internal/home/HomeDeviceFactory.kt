/*
 * Builds component data and device objects: components become ComponentData2 records, lookups
 * gather a device's components plus one level of nested node components, and device creation wraps
 * the data in a state source and returns null on failure.
 */
package com.google.android.gms.internal.home

import com.google.home.HomeException
import com.google.home.Id
import com.google.home.google.Device

internal object HomeDeviceFactory {
  /**
   * parentNode is filled only for node components, and every other kind gets null.
   */
  fun toDeviceInfo(component: Component): ComponentData2 {
    return ComponentData2(
      id = component.id,
      sourceConnectivity = component.sourceConnectivity,
      supportedTraits = component.supportedTraits,
      supportedTypes = component.supportedTypes,
      parentDeviceId = component.deviceId,
      parentNode =
        when (component) {
          is NodeComponent -> component.parentNode
          else -> null
        },
    )
  }

  private fun collectComponents(
    parentId: Id,
    map: Map<Id, List<ComponentData2>>,
  ): List<ComponentData2> {
    val initialComps = map[parentId] ?: listOf()

    // Adds the components grouped under the first parent node found.
    val nestedParent = initialComps.find { it.parentNode != null }?.parentNode

    // Only one level is followed, so components under nestedParent are not searched for further
    // parents; for example, if A maps to [c1 with parentNode P] and P maps to [n1], the result is
    // [c1, n1].
    val nestedComps = nestedParent?.let { map[it] }
    return if (nestedComps != null) initialComps + nestedComps else initialComps
  }

  fun createDevice(
    deviceData: ComponentData,
    componentsData: Set<ComponentData2>,
    homeManager: InternalHomeManager,
  ): HomeDeviceImpl? {
    val stateSource =
      DeviceStateSource(
        componentData = deviceData,
        flow = homeManager.stateFlow,
        supportedTraits = setOf(Device),
      )

    return try {
      HomeDeviceImpl(
        deviceId = Id(deviceData.getId()),
        traitProvider = stateSource,
        components = componentsData,
        homeManager = homeManager,
      )
    } catch (e: HomeException) {
      // A HomeException is logged and turned into null, while other exceptions propagate.
      HomeLogs.logger().atWarning().log("Failed to create device. ${e.message}")
      null
    }
  }

  fun getComponentsForId(
    id: Id,
    map: Map<Id, List<ComponentData2>>,
  ): List<ComponentData2> {
    return collectComponents(id, map)
  }
}
