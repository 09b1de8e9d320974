package com.google.home

/** Side effects for decommissioning a device. */
public sealed class DecommissionSideEffects {
  /** Informational list of devices affected. */
  public data class MultipleAffectedDevices(val deviceIds: List<Id>) : DecommissionSideEffects()

  /** Bridged devices affected. */
  public data class Bridge(val bridgedDeviceIds: List<Id>) : DecommissionSideEffects()
}
