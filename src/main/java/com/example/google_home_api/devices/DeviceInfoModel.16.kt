package com.example.google_home_api.devices

import android.util.Log
import com.google.home.ConnectivityState
import com.google.home.HomeDevice
import com.google.home.HomeObjectsFlow
import com.google.home.matter.standard.ContactSensorDevice
import com.google.home.matter.standard.OnOff
import com.google.home.matter.standard.OnOffPluginUnitDevice
import com.google.home.matter.standard.WindowCovering
import com.google.home.matter.standard.WindowCoveringDevice
import kotlin.UByte
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

// This file shows part of the DeviceInfoModel class: the suspending queries that read
// contact sensor, window covering and on/off state for a device and log any failure.
// Members used here but declared in other parts of the class:
//   private val liftPercent100thsToPercentOpen: RangeMap (in the companion object)
class DeviceInfoModel(
    private val devicesFlow: HomeObjectsFlow<HomeDevice>,
    private val device: HomeDevice,
    private val TAG : String
) {
    companion object {
        // Converts the current lift position (in 1/100 percent) to a percent-open value.
        private fun WindowCovering.percentOpen(): UByte? {
            // Null when the covering reports no lift position, so the caller falls back to -1.
            return currentPositionLiftPercent100ths?.let {
                liftPercent100thsToPercentOpen.convert(it.toInt()).toUByte()
            }
        }
    }

    private var _onOffTrait: OnOff? = null
    private var _windowCoveringTrait: WindowCovering? = null
    private var _isContactSensorContact: Boolean? = null
    private var _curtainLevel: String? = null

    private var _isOnline: Boolean? = null
    private var _isMatterDevice: Boolean? = null
    private var _curtainPercentOpen: Int? = null
    private var _isContact: Boolean? = null
    private var _isOnOff: Boolean? = null

    suspend fun handleGetContactSensorOpen(deviceId: String): Boolean? {
        // list().first throws NoSuchElementException when no device has this id. That exception is
        // caught and logged below.
        try {
            // Fetch the device from the HomeObjectsFlow using the provided ID.
            val hostName = devicesFlow.list().first { device -> device.id == deviceId }

            // Retrieve an up-to-date snapshot of the HomeDevice interface.
            val hostSnapshot = devicesFlow.itemFlow(hostName).first()

            // Map the ContactSensorDevice type flow to its contact state.
            val contactFlow = hostSnapshot.type(ContactSensorDevice).map { it.standardTraits.booleanState?.stateValue }
            // Suspends until the first emission. Null only if the flow completes without emitting.
            _isContactSensorContact = contactFlow.distinctUntilChanged().firstOrNull()
            _isContact = _isContactSensorContact


        }
        catch (e: Exception){
            Log.i(TAG, "handleGetContactSensorOpen="+e)
        }
        // If the lookup threw, this is the value from the last successful call, or null if there
        // was none.
        return _isContact
    }

    suspend fun handleGetWindowCoveringInfo(deviceId: String): Map<String, Any?> {
        // Reset to -1 on every call so a failed lookup never reports a percentage from an earlier
        // call. isOnline and isMatterDevice are not reset, so they keep earlier values if the
        // lookup fails.
        _curtainPercentOpen = -1
        try {
            // Fetch the device from the HomeObjectsFlow using the provided ID.
            val hostName = devicesFlow.list().first { device -> device.id == deviceId }
            // A partially online device counts as online.
            _isOnline = hostName.sourceConnectivity.connectivityState == ConnectivityState.ONLINE || hostName.sourceConnectivity.connectivityState == ConnectivityState.PARTIALLY_ONLINE
            _isMatterDevice = hostName.isMatterDevice


            // Retrieve an up-to-date snapshot of the HomeDevice interface.
            val hostSnapshot = devicesFlow.itemFlow(hostName).first()

            // Map the WindowCoveringDevice type flow to its WindowCovering trait.
            val windowCoveringFlow = hostSnapshot.type(WindowCoveringDevice).map { it.standardTraits.windowCovering }
            _windowCoveringTrait = windowCoveringFlow.distinctUntilChanged().firstOrNull()
            _curtainLevel = _windowCoveringTrait?.currentPositionLiftPercentage.toString()
            // Yields -1 when there is no trait or no lift position. The string round trip turns
            // the UByte into an Int, e.g. 75u becomes "75" and then 75.
            _curtainPercentOpen = (_windowCoveringTrait?.percentOpen() ?: -1).toString().toInt()

        }
        catch (e: Exception){
            Log.i(TAG, "handleGetWindowCoveringInfo="+e)
        }
        return mapOf<String,Any?>("isMatterDevice" to _isMatterDevice, "isOnline" to _isOnline, "curtainPercentOpen" to _curtainPercentOpen)
    }

    suspend fun handleGetOnOffInfo(deviceId: String): Map<String, Any?> {
        try {
            // Fetch the device from the HomeObjectsFlow using the provided ID.
            val hostName = devicesFlow.list().first { device -> device.id == deviceId }
            _isOnline = hostName.sourceConnectivity.connectivityState == ConnectivityState.ONLINE || hostName.sourceConnectivity.connectivityState == ConnectivityState.PARTIALLY_ONLINE
            _isMatterDevice = hostName.isMatterDevice


            // Retrieve an up-to-date snapshot of the HomeDevice interface.
            val hostSnapshot = devicesFlow.itemFlow(hostName).first()

            // Map the OnOffPluginUnitDevice type flow to its OnOff trait.
            val contactFlow = hostSnapshot.type(OnOffPluginUnitDevice).map { it.standardTraits.onOff }
            _onOffTrait = contactFlow.distinctUntilChanged().firstOrNull()
            // A missing OnOff trait or attribute is reported as false, not null.
            _isOnOff = _onOffTrait?.onOff ?: false
        }
        catch (e: Exception){
            Log.i(TAG, "handleGetOnOffInfo="+e)
        }
        return mapOf<String,Any?>("isMatterDevice" to _isMatterDevice, "isOnline" to _isOnline, "isOnOff" to _isOnOff)
    }


}
