package com.example.google_home_api.devices

import android.util.Log
import com.google.home.ConnectivityState
import com.google.home.HomeDevice
import com.google.home.HomeObjectsFlow
import com.google.home.matter.standard.DoorLock
import com.google.home.matter.standard.DoorLockDevice
import com.google.home.matter.standard.DoorLockTrait
import com.google.home.matter.standard.HumiditySensorDevice
import com.google.home.matter.standard.OccupancySensing
import com.google.home.matter.standard.OccupancySensorDevice
import com.google.home.matter.standard.RelativeHumidityMeasurement
import com.google.home.matter.standard.WindowCovering
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

/**
 * Holds the last values read; each handler overwrites only its own fields. After an exception, the
 * returned map carries whatever earlier calls left, possibly from another device.
 */
class DeviceInfoModel (
    private val devicesFlow: HomeObjectsFlow<HomeDevice>,
    private val device: HomeDevice,
    private val TAG: String
) {

    private var _isOnline: Boolean? = null
    private var _isMatterDevice: Boolean? = null
    private var _doorLockTrait: DoorLock? = null
    private var _isLocked: Boolean? = null
    private var _isRequirePin: Boolean = false
    private var _humidityValue: String? = null
    private var _isOccupiedTrait: OccupancySensing? = null
    private var _isOccupied: Boolean? = null

    suspend fun handleGetDoorLockInfo(deviceId: String): Map<String, Any?> {
        try {
            // Throws NoSuchElementException when no device has this id. The catch below turns that
            // into a log line. This local shadows the constructor's device.
            val device = devicesFlow.list().first {
                it.id == deviceId
            }
            // A partially online device still counts as online.
            _isOnline = device.sourceConnectivity.connectivityState == ConnectivityState.ONLINE || device.sourceConnectivity.connectivityState == ConnectivityState.PARTIALLY_ONLINE
            _isMatterDevice = device.isMatterDevice

            with(devicesFlow.itemFlow(device).first()) {
                // Yields null if the flow completes without emitting, leaving the lock fields
                // false.
                _doorLockTrait = this.type(DoorLockDevice).map { it.standardTraits.doorLock }
                    .distinctUntilChanged()
                    .firstOrNull()
                // A null trait compares unequal to Locked, so this is false rather than null.
                _isLocked = _doorLockTrait?.lockState == DoorLockTrait.DlLockState.Locked
                // Comparing with true maps a null trait or flag to false, keeping this non-null.
                _isRequirePin = _doorLockTrait?.requirePinforRemoteOperation == true
            }


        } catch (err: Exception) {
            Log.i(TAG, "handleGetDoorLockInfo=$err")
        }
        return mapOf(
            "isMatterDevice" to _isMatterDevice,
            "isOnline" to _isOnline,
            "isLocked" to _isLocked,
            "isRequirePin" to _isRequirePin

        )
    }


    suspend fun handleGetHumiditySensorInfo(deviceId: String): Map<String, Any?> {
        try {
            val device = devicesFlow.list().first {
                it.id == deviceId
            }

            _isOnline = device.sourceConnectivity.connectivityState == ConnectivityState.ONLINE || device.sourceConnectivity.connectivityState == ConnectivityState.PARTIALLY_ONLINE
            _isMatterDevice = device.isMatterDevice


            with(devicesFlow.itemFlow(device).first()) {
                val relativeHumidityMeasurement: RelativeHumidityMeasurement? = type(HumiditySensorDevice).map { it.standardTraits.relativeHumidityMeasurement }
                    .distinctUntilChanged()
                    .firstOrNull()
                // Humidity comes in hundredths of a percent and integer division truncates, so
                // 4567 gives "45%". A missing trait or value gives "0%".
                _humidityValue =
                    "${((relativeHumidityMeasurement?.measuredValue ?: 0u) / 100u)}%"


            }


        } catch (err: Exception) {
            Log.i(TAG, "handleGetHumiditySensorInfo=$err")

        }

        return mapOf(
            "isMatterDevice" to _isMatterDevice,
            "isOnline" to _isOnline,
            "humidityValue" to _humidityValue
        )
    }

    suspend fun handleGetOccupancySensorInfo(deviceId: String): Map<String, Any?> {
        try {
            val device = devicesFlow.list().first {
                it.id == deviceId
            }

            _isOnline = device.sourceConnectivity.connectivityState == ConnectivityState.ONLINE || device.sourceConnectivity.connectivityState == ConnectivityState.PARTIALLY_ONLINE
            _isMatterDevice = device.isMatterDevice

            with(devicesFlow.itemFlow(device).first()) {
                _isOccupiedTrait = type(OccupancySensorDevice).map { it.standardTraits.occupancySensing }
                    .distinctUntilChanged()
                    .firstOrNull()

                // Null when either the trait or its occupancy value is absent.
                _isOccupied = _isOccupiedTrait?.occupancy?.occupied
            }

        } catch (err: Exception) {
            Log.i(TAG, "handleGetOccupancySensorInfo=$err")
        }
        return mapOf(
            "isMatterDevice" to _isMatterDevice,
            "isOnline" to _isOnline,
            "isOccupied" to _isOccupied
        )
    }

    companion object {
        // Maps the lift position (in hundredths of a percent) to a percent-open value.
        private fun WindowCovering.percentOpen(): UByte? {
            return currentPositionLiftPercent100ths?.let {
                (liftPercent100thsToPercentOpen.convert(it.toInt())).toUByte()
            }
        }
    }

}
