package com.example.google_home_api.devices

import android.util.Log
import com.google.home.ConnectivityState
import com.google.home.HomeDevice
import com.google.home.HomeObjectsFlow
import com.google.home.google.ExtendedMediaInput
import com.google.home.google.ExtendedMediaPlayback
import com.google.home.google.MediaActivityState
import com.google.home.google.MediaActivityStateTrait
import com.google.home.matter.standard.LevelControl
import com.google.home.matter.standard.OnOff
import com.google.home.matter.standard.SpeakerDevice
import com.google.home.matter.standard.TemperatureSensorDevice
import com.google.home.matter.standard.WindowCovering
import kotlin.UByte
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

/**
 * Caches the last values read. The handlers store them in fields, so a call that throws still
 * returns whatever an earlier call left in them.
 */
class DeviceInfoModel {
  private lateinit var devicesFlow: HomeObjectsFlow<HomeDevice>

  private lateinit var device: HomeDevice

  private lateinit var TAG: String

  /**
   * Stays null until a handler has read a device successfully.
   */
  private var _isOnline: Boolean? = null
  private var _isMatterDevice: Boolean? = null

  private var _temperatureValue: String? = null

  private var _isSpeakerOnOff: Boolean? = null
  private var _speakerVolume: Int? = null
  private var _speakerOnOffTrait: OnOff? = null
  private var _speakerControlTrait: LevelControl? = null
  private var _speakerMediaPlayBack: ExtendedMediaPlayback? = null
  private var _speakerMediaPlayStatus: String? = null

  /**
   * Reads one snapshot of the sensor. Matter reports hundredths of a degree Celsius, and integer
   * division drops the fraction: 2345 gives "23℃" and -550 gives "-5℃". A device without the trait
   * gives "0℃". If no device has the id, first throws; the exception is logged and the map is
   * still returned.
   */
  suspend fun handleGetTemperatureSensorInfo(deviceId: String): Map<String, Any?> {
    try {
      // 同じ ID のデバイスを取得 (手動で ID で検索)
      val targetDevice = devicesFlow.list().first { it.id.id == deviceId } //同じIDを持つSensor
      //接続状態を取得
      _isOnline = targetDevice.sourceConnectivity.connectivityState == ConnectivityState.ONLINE ||
                  targetDevice.sourceConnectivity.connectivityState == ConnectivityState.PARTIALLY_ONLINE
      _isMatterDevice = targetDevice.isMatterDevice

      // 最新の HomeDevice オブジェクトを取得
      devicesFlow.itemFlow(targetDevice).first().let { latestDevice ->
        //温度センシングの取得
        val temperatureMeasurementTrait =
          latestDevice.type(TemperatureSensorDevice)
            .map { it.standardTraits.temperatureMeasurement }
            .distinctUntilChanged()
            .firstOrNull()

        //温度センサー値の取得
        val tempValue = temperatureMeasurementTrait?.measuredValue ?: 0
        //文字列で返す
        _temperatureValue = (tempValue / 100).toString() + "℃"
      }
    } catch (e: Exception) {
      Log.i(TAG, "handleGetTemperatureSensorInfo=$e")
    }
    return mapOf(
      "isMatterDevice" to _isMatterDevice,
      "isOnline" to _isOnline,
      "temperatureValue" to _temperatureValue
    )
  }
  //スピーカー用　取得API
  suspend fun handleGetSpeakerInfo(deviceId: String): Map<String, Any?> {
    // These are locals, unlike the fields, so they are null again after a failed call.
    var activityState: String? = null
    var currentCustomInput: String? = null
    try {
      // 同じ ID のデバイスを取得 (手動で ID で検索)
      val targetDevice = devicesFlow.list().first { it.id.id == deviceId } //同じIDを持つSpeaker
      // PARTIALLY_ONLINE also counts as online.
      _isOnline = targetDevice.sourceConnectivity.connectivityState == ConnectivityState.ONLINE ||
              targetDevice.sourceConnectivity.connectivityState == ConnectivityState.PARTIALLY_ONLINE
      _isMatterDevice = targetDevice.isMatterDevice

      // 最新の HomeDevice オブジェクトを取得
      devicesFlow.itemFlow(targetDevice).first().let { latestDevice ->
        val speakerFlow = latestDevice.type(SpeakerDevice)

        //OnOffトレイトの取得
        _speakerOnOffTrait =
          speakerFlow.map { it.standardTraits.onOff }.distinctUntilChanged().firstOrNull()
        _isSpeakerOnOff = _speakerOnOffTrait?.onOff

        // LevelCountorolTraitの取得
        _speakerControlTrait =
          speakerFlow.map { it.standardTraits.levelControl }.distinctUntilChanged().firstOrNull()
        // This is the raw level from LevelControl, not a percentage.
        _speakerVolume = _speakerControlTrait?.currentLevel?.toInt()

        //Activityステート(音声再生中とか入力中とかそこら辺)
        val mediaActivityState =
          speakerFlow.map { it.trait(MediaActivityState) }.distinctUntilChanged()
            .firstOrNull()
        // Maps each state to its name. A speaker without the trait gives null.
        activityState = when (mediaActivityState?.activityState) {
          MediaActivityStateTrait.ActivityState.Unspecified -> "Unspecified"
          MediaActivityStateTrait.ActivityState.Inactive -> "Inactive"
          MediaActivityStateTrait.ActivityState.Standby -> "Standby"
          MediaActivityStateTrait.ActivityState.Active -> "Active"
          MediaActivityStateTrait.ActivityState.UnknownValue -> "UnknownValue"
          null -> null
        }

        //ExtendedMediaPlayback
        val mediaPlaybackFlow =
          speakerFlow.map { it.trait(ExtendedMediaPlayback) }.distinctUntilChanged()
        _speakerMediaPlayBack = mediaPlaybackFlow.firstOrNull()

        //再生状態(extendedCurrentState)
        val extendedCurrentState = mediaPlaybackFlow.firstOrNull()
        // Calling toString on a null value yields the string "null", not null.
        _speakerMediaPlayStatus = extendedCurrentState?.extendedCurrentState.toString()

        //ExtendedMediaInput
        val extendedMediaInput =
          speakerFlow.map { it.trait(ExtendedMediaInput) }.distinctUntilChanged().firstOrNull()
        //現在の入力
        currentCustomInput = extendedMediaInput?.currentCustomInput
      }
    } catch (e: Exception) {
      Log.i(TAG, "handleGetSpeakerInfo=$e")
    }
    return mapOf(
      "isMatterDevice" to _isMatterDevice,
      "isOnline" to _isOnline,
      "isSpeakerOnOff" to _isSpeakerOnOff,
      "speakerVolume" to _speakerVolume,
      "activityState" to activityState,
      "speakerMediaPlayStatus" to _speakerMediaPlayStatus,
      "currentCustomInput" to currentCustomInput
    )
  }
  companion object {
    // 0-100% で開いている割合を返します。開閉をサポートしていないデバイスの場合は
    // null を返します。
    private val WindowCovering.percentOpen: UByte?
      get() =
        // 位置割合を Matter に報告していないデバイスの場合は null を返します
        this.currentPositionLiftPercent100ths?.let {
          // toUByte keeps only the low 8 bits of the converted value.
          liftPercent100thsToPercentOpen
            .convert(it.toUInt())
            .toUByte()
        }
  }
}
