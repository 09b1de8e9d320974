package com.example.google_home_api.devices

import android.util.Log
import com.google.home.matter.standard.KeypadInput
import com.google.home.matter.standard.KeypadInputTrait

class DeviceInfoModel {
  private var _keypadInputTrait : KeypadInput? = null
  private val TAG = "DeviceInfoModel"

  // Maps a key name to a CEC key code and sends it through the keypad input trait.
  // Unknown key names and a missing trait count as success; a failed send returns false.
  suspend fun handleTvKeypadInput(keypadInput: String) : Boolean {
    // Each branch either assigns this once or returns, so it is always set before the send.
    val ckce : KeypadInputTrait.CecKeyCodeEnum
    // Matching is exact and case-sensitive, so "volumeup" or " Up" falls through to the else
    // branch.
    when (keypadInput) {
      "VolumeUp" -> ckce = KeypadInputTrait.CecKeyCodeEnum.VolumeUp
      "ChannelUp" -> ckce = KeypadInputTrait.CecKeyCodeEnum.ChannelUp
      "Up" -> ckce = KeypadInputTrait.CecKeyCodeEnum.Up
      "Back" -> ckce = KeypadInputTrait.CecKeyCodeEnum.Exit
      "Down" -> ckce = KeypadInputTrait.CecKeyCodeEnum.Down
      "Exit" -> ckce = KeypadInputTrait.CecKeyCodeEnum.Exit
      "Home" -> ckce = KeypadInputTrait.CecKeyCodeEnum.RootMenu
      "Left" -> ckce = KeypadInputTrait.CecKeyCodeEnum.Left
      "Menu" -> ckce = KeypadInputTrait.CecKeyCodeEnum.SetupMenu
      "Mute" -> ckce = KeypadInputTrait.CecKeyCodeEnum.Mute
      "Enter" -> ckce = KeypadInputTrait.CecKeyCodeEnum.Enter
      "Input" -> ckce = KeypadInputTrait.CecKeyCodeEnum.InputSelect
      "Power" -> ckce = KeypadInputTrait.CecKeyCodeEnum.Power
      "Right" -> ckce = KeypadInputTrait.CecKeyCodeEnum.Right
      "VolumeDown" -> ckce = KeypadInputTrait.CecKeyCodeEnum.VolumeDown
      "ChannelDown" -> ckce = KeypadInputTrait.CecKeyCodeEnum.ChannelDown
      else -> return true
    }

    return try {
      _keypadInputTrait?.sendKey(ckce)
      true
    } catch (e : Exception) {
      // The exception is logged, not rethrown; the caller sees only false.
      Log.i(TAG, "handleTvKeypadInput="+ e)
      false
    }
  }
}
