package com.example.google_home_api.devices

import android.util.Log
import com.google.home.ConnectivityState
import com.google.home.HomeDevice
import com.google.home.HomeObjectsFlow
import com.google.home.matter.standard.AirQualitySensorDevice
import com.google.home.matter.standard.ContactSensorDevice
import com.google.home.matter.standard.WindowCovering
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

/**
 * Readings are instance fields, not locals. A failed or partial call returns the values left by
 * earlier calls on the same instance.
 */
class DeviceInfoModel {
    private var _isOnline: Boolean? = null
    private var _isMatterDevice: Boolean? = null
    private var _airQuality: String? = null
    private var _temperatureValue: String? = null
    private var _humidityValue: String? = null
    private var _pm25Value: Float? = null
    private var _tvocValue: Float? = null
    private var _isContactSensorContact: Boolean? = null
    private var _isContact: Boolean? = null

    private val TAG: String
    private val devicesFlow: HomeObjectsFlow<HomeDevice>
    private val device: HomeDevice


    suspend fun handleGetAirQualitySensorData(deviceId: String): Map<String, Any?> {
        try {
            // This throws if no device has this id. The catch below then returns whatever the
            // fields already hold.
            devicesFlow.list().first {
                it.id.id == deviceId
            }.also {
                // A partially online device counts as online.
                _isOnline =
                    (it.sourceConnectivity.connectivityState == ConnectivityState.ONLINE ||
                            it.sourceConnectivity.connectivityState == ConnectivityState.PARTIALLY_ONLINE)
                _isMatterDevice = it.isMatterDevice
                devicesFlow.itemFlow(it).first().type(AirQualitySensorDevice)
                    .also { itObj ->
                        itObj.map { it.standardTraits.airQuality }.distinctUntilChanged().firstOrNull()?.let {
                            _airQuality = it.airQuality?.name
                        }
                        itObj.map { it.standardTraits.temperatureMeasurement }.distinctUntilChanged().firstOrNull()?.let {
                            _temperatureValue =
                                "${((it.measuredValue ?: 0 shr 0).toFloat() / 100.toFloat()).roundToInt()}℃"
                        }
                        itObj.map { it.standardTraits.relativeHumidityMeasurement }.distinctUntilChanged().firstOrNull()
                            ?.let {
                                // The value is in hundredths of a percent and is rounded to the
                                // nearest whole number: 5678 gives "57%". A null reading gives
                                // "0%".
                                _humidityValue =
                                    "${((it.measuredValue ?: 0u).toUInt().toFloat() / 100.0f).roundToInt()}%"
                            }
                        itObj.map { it.standardTraits.pm25ConcentrationMeasurement }.distinctUntilChanged().firstOrNull()
                            ?.let {
                                _pm25Value = it.measuredValue
                            }
                        itObj.map { it.standardTraits.totalVolatileOrganicCompoundsConcentrationMeasurement }.distinctUntilChanged()
                            .firstOrNull()?.let {
                                _tvocValue = it.measuredValue
                            }
                    }
            }
        } catch (e: Exception) {
            Log.i(TAG, "handleGetAirQualitySensorData=$e")
        }
        // Callers read these exact key strings, so changing a key changes the result they see.
        return mapOf(
            "isMatterDevice" to _isMatterDevice,
            "isOnline" to _isOnline,
            "airQuality" to _airQuality,
            "temperatureValue" to _temperatureValue,
            "humidityValue" to _humidityValue,
            "pm25Value" to _pm25Value,
            "tovcValue" to _tvocValue,
        )
    }

    // ---------- ContactSensor ----------
    suspend fun handleGetContactSensorData(deviceId: String): Map<String, Any?> {
        try {
            devicesFlow.list().first {
                it.id.id == deviceId
            }.also {
                _isOnline =
                    (it.sourceConnectivity.connectivityState == ConnectivityState.ONLINE ||
                            it.sourceConnectivity.connectivityState == ConnectivityState.PARTIALLY_ONLINE)
                _isMatterDevice = it.isMatterDevice
                devicesFlow.itemFlow(it).first().type(ContactSensorDevice)
                    .also { itObj ->
                        _isContactSensorContact = itObj.map { it.standardTraits.booleanState?.stateValue?.not() }
                            .distinctUntilChanged().firstOrNull()
                        _isContact = _isContactSensorContact
                    }
            }
        } catch (e: Exception) {
            Log.i(TAG, "handleGetContactSensorData=$e")
        }
        return mapOf(
            "isMatterDevice" to _isMatterDevice,
            "isOnline" to _isOnline,
            "isContact" to _isContact,
        )
    }

    // ---------- helpers ----------
    companion object {
        /**
         * Returns the percentOpen value for the corresponding window covering. Returns null if it does not exist.
         *
         * @receiver the window covering
         */
        private fun WindowCovering.percentOpen(): UByte? =
            currentPositionLiftPercent100ths?.let { liftPercent ->
                liftPercent100thsToPercentOpen.convert(liftPercent.toInt()).toUByte()
            }
    }
}
