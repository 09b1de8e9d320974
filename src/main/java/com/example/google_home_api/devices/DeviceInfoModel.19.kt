package com.example.google_home_api.devices

import android.util.Log
import com.example.google_home_api.devices.control.GoogleFanControl
import com.google.home.ConnectivityState
import com.google.home.HasId
import com.google.home.HomeDevice
import com.google.home.HomeObjectsFlow
import com.google.home.matter.standard.WindowCovering

class DeviceInfoModel(
  private val device: HomeDevice,
  private val devicesFlow: HomeObjectsFlow<HomeDevice>,
) {
  private val TAG = "DeviceInfoModel"

  // fan
  private var _fanControl: GoogleFanControl? = null

  private var _isMatterDevice: Boolean? = null
  private var _isOnline: Boolean? = null
  private var _isOnOff: Boolean? = null

  // fan
  suspend fun handleGetFanInfo(deviceId: String): Map<String, Any?> {
    try {

      // Throws when no device has this id; the catch below then returns whatever values the
      // previous call left.
      val matchingDevice = devicesFlow.list().first { it.id == deviceId }

      val state = matchingDevice.sourceConnectivity.connectivityState
      // A partially online device counts as online.
      _isOnline =
        (state == ConnectivityState.ONLINE || state == ConnectivityState.PARTIALLY_ONLINE)

      // Checks whether the device is a Matter device.
      _isMatterDevice = matchingDevice.isMatterDevice()

      // Flow of updates for the matching device
      var deviceFlow =
        devicesFlow.itemFlow(homeObject = matchingDevice as HasId)

      // Construct the fan control object once, around the device flow
      if (_fanControl == null) {
        // Built only on the first call and then reused, so later calls with a different deviceId
        // still read the first device's flow.
        _fanControl = GoogleFanControl(deviceFlow)
      }

      _fanControl?.getDeviceInfo()

    } catch (e: Exception) {
      Log.i(TAG, "handleGetFanInfo=$e")
    }
    // Reached even after a failure, so each entry is either null or left over from an earlier
    // call.
    return mapOf<String, Any?>(
    "isMatterDevice" to _isMatterDevice,
    "isOnline" to _isOnline,
    "isOnOff" to _isOnOff,

    // fan
    "fanMode" to _fanControl?.getFanMode(),
    "fanPercentCurrent" to _fanControl?.getPercentCurrent(),
  )
}

suspend fun handleUpadteFanMode(fanMode : String) : Boolean{
  try {
    // Returns true without updating anything if fan info was never loaded.
    _fanControl?.handleUpdateFanMode(fanMode=fanMode)
    return true
  } catch (e: Exception) {
    Log.i(TAG, "handleSetFanMode=$e")
    return false
  }

}
suspend fun handleUpdateFanPercent(fanPercent : Int) : Boolean {
  try {
    _fanControl?.handleUpdatePercentSetting(newSetting=fanPercent)
    return true
  } catch (e: Exception) {
    Log.i(TAG, "handleSetFanPercent=$e")
    return false
  }

}

companion object {

  private fun WindowCovering.percentOpen(): UByte? {
    // A missing lift position gives null.
    return currentPositionLiftPercent100ths?.let {
      liftPercent100thsToPercentOpen.convert(it.toInt()).toUByte()
    }
  }

  // Maps the lift position in hundredths of a percent to a percent open value
  private val liftPercent100thsToPercentOpen = RangeMap(0, 10000, 100, 0)
}
}
