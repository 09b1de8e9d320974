/*
 * Stand-in (Play services' Matter API, not served): the requests the commissioning client takes
 * (commission a device, share a device with another ecosystem), each keeping its fields, and the
 * commissioning window a share opens.
 */
package com.google.android.gms.home.matter.commissioning

import com.google.android.gms.home.matter.common.DeviceDescriptor
import com.google.android.gms.home.matter.common.Discriminator

class CommissioningRequest private constructor(val storeToGoogleFabric: Boolean, val onboardingPayload: String?) {
  class Builder {
    private var storeToGoogleFabric = false
    private var onboardingPayload: String? = null

    fun setStoreToGoogleFabric(storeToGoogleFabric: Boolean) = apply { this.storeToGoogleFabric = storeToGoogleFabric }

    fun setOnboardingPayload(onboardingPayload: String?) = apply { this.onboardingPayload = onboardingPayload }

    fun build(): CommissioningRequest = CommissioningRequest(storeToGoogleFabric, onboardingPayload)
  }

  companion object {
    @JvmStatic fun builder(): Builder = Builder()
  }
}

class ShareDeviceRequest private constructor(
  val deviceDescriptor: DeviceDescriptor?,
  val deviceName: String?,
  val commissioningWindow: CommissioningWindow?,
) {
  class Builder {
    private var deviceDescriptor: DeviceDescriptor? = null
    private var deviceName: String? = null
    private var commissioningWindow: CommissioningWindow? = null

    fun setDeviceDescriptor(deviceDescriptor: DeviceDescriptor) = apply { this.deviceDescriptor = deviceDescriptor }

    fun setDeviceName(deviceName: String) = apply { this.deviceName = deviceName }

    fun setCommissioningWindow(commissioningWindow: CommissioningWindow) = apply { this.commissioningWindow = commissioningWindow }

    fun build(): ShareDeviceRequest = ShareDeviceRequest(deviceDescriptor, deviceName, commissioningWindow)
  }

  companion object {
    @JvmStatic fun builder(): Builder = Builder()
  }
}

/** How long, from when, and with which passcode and discriminator a device takes a new commissioner. */
class CommissioningWindow private constructor(
  val discriminator: Discriminator?,
  val passcode: Long,
  val windowOpenMillis: Long,
  val durationSeconds: Int,
) {
  class Builder {
    private var discriminator: Discriminator? = null
    private var passcode = 0L
    private var windowOpenMillis = 0L
    private var durationSeconds = 0

    fun setDiscriminator(discriminator: Discriminator) = apply { this.discriminator = discriminator }

    fun setPasscode(passcode: Long) = apply { this.passcode = passcode }

    fun setWindowOpenMillis(windowOpenMillis: Long) = apply { this.windowOpenMillis = windowOpenMillis }

    fun setDurationSeconds(durationSeconds: Int) = apply { this.durationSeconds = durationSeconds }

    fun build(): CommissioningWindow = CommissioningWindow(discriminator, passcode, windowOpenMillis, durationSeconds)
  }

  companion object {
    @JvmStatic fun builder(): Builder = Builder()
  }
}
