package com.google.android.gms.internal.home

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory

/** Hoisted function that creates a device type of the component from a factory. */
internal class DeviceTypeComponentMapper(
    private val component: Component,
    private val enabled: Boolean,
) :
    (DeviceTypeFactory<*>) -> DeviceType? {
  /**
   * The result may be null, and the same enabled flag is passed for every factory.
   */
  override fun invoke(type: DeviceTypeFactory<*>): DeviceType? {
    return component.createDeviceType(type, enabled)
  }
}
