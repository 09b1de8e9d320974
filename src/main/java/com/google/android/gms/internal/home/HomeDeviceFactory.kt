package com.google.android.gms.internal.home

import com.google.home.HomeException
import com.google.home.Id
import com.google.home.google.Device

object HomeDeviceFactory {
  /**
   * Only a NodeComponent carries its parent node; others get null.
   */
  fun toDeviceInfo(component: Component): ComponentInfo {
    return ComponentInfo(
      id = component.id,
      sourceConnectivity = component.sourceConnectivity,
      supportedTraits = component.supportedTraits,
      supportedTypes = component.supportedTypes,
      deviceId = component.deviceId,
      parentNode =
        when (component) {
          is NodeComponent -> component.parentNode
          else -> null
        },
    )
  }

  private fun collectComponents(
    parentId: Id,
    map: Map<Id, List<ComponentInfo>>,
  ): List<ComponentInfo> {
    // An unknown parent id gives an empty list rather than an error.
    val initialComps = map[parentId] ?: listOf()

    // Adds the components grouped under the first parent node found.
    val nestedParent = initialComps.find { it.parentNode != null }?.parentNode

    val nestedComps = nestedParent?.let { map[it] }
    // Only one level of nesting is followed, and duplicates between the two lists are kept.
    return if (nestedComps != null) initialComps + nestedComps else initialComps
  }

  fun createDevice(
    deviceData: ComponentData,
    componentsData: Set<ComponentInfo>,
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
        id = Id(deviceData.getId()),
        source = stateSource,
        componentDatas = componentsData,
        homeManager = homeManager,
      )
    } catch (e: HomeException) {
      // A HomeException yields null so callers can skip the device; other exceptions still
      // propagate.
      HomeLogs.logger().atWarning().log("Failed to create device. ${e.message}")
      null
    }
  }

  fun getComponentsForId(
    id: Id,
    map: Map<Id, List<ComponentInfo>>,
  ): List<ComponentInfo> {
    return collectComponents(id, map)
  }
}
