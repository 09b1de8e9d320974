package com.google.android.gms.internal.home

import com.google.home.DeviceTypeFactory
import com.google.home.matter.MatterDeviceTypeFactory

/** Hoisted function that tells whether a device type is built by a Matter factory. */
internal object MatterDeviceTypeCheck : (DeviceTypeFactory<*>) -> Boolean {
  /**
   * Matter types are told apart by their inner factory, not by the DeviceTypeFactory itself.
   */
  override fun invoke(deviceTypeFactory: DeviceTypeFactory<*>): Boolean {
    return deviceTypeFactory.factory is MatterDeviceTypeFactory<*>
  }
}
