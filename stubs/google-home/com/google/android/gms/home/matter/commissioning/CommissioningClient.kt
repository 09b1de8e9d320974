/*
 * Stand-in (Play services' Matter API, not served): the commissioning client. On a phone it hands
 * back an IntentSender that opens Play services' screens, which commission or share the device
 * and return their result; here the IntentSender names the screen and carries the request, and
 * the screen's part is played by whoever answers the activity it starts (see MatterScreens).
 */
package com.google.android.gms.home.matter.commissioning

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class CommissioningClient internal constructor(private val context: Context) {
  fun commissionDevice(request: CommissioningRequest): Task<IntentSender> =
    Tasks.forResult(
      screen(
        Intent(ACTION_COMMISSION_DEVICE)
          .putExtra(EXTRA_ONBOARDING_PAYLOAD, request.onboardingPayload)
          .putExtra(EXTRA_STORE_TO_GOOGLE_FABRIC, request.storeToGoogleFabric)
      )
    )

  fun shareDevice(request: ShareDeviceRequest): Task<IntentSender> =
    Tasks.forResult(
      screen(
        Intent(ACTION_SHARE_DEVICE)
          .putExtra(EXTRA_DEVICE_NAME, request.deviceName)
          .putExtra(EXTRA_PASSCODE, request.commissioningWindow?.passcode)
          .putExtra(EXTRA_DISCRIMINATOR, request.commissioningWindow?.discriminator?.value)
          .putExtra(EXTRA_DURATION_SECONDS, request.commissioningWindow?.durationSeconds)
      )
    )

  private fun screen(intent: Intent): IntentSender =
    PendingIntent.getActivity(context, 0, intent.setPackage(GMS_PACKAGE), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
      .intentSender

  companion object {
    const val GMS_PACKAGE = "com.google.android.gms"
    const val ACTION_COMMISSION_DEVICE = "com.google.android.gms.home.matter.COMMISSION_DEVICE"
    const val ACTION_SHARE_DEVICE = "com.google.android.gms.home.matter.SHARE_DEVICE"
    const val EXTRA_ONBOARDING_PAYLOAD = "com.google.android.gms.home.matter.EXTRA_ONBOARDING_PAYLOAD"
    const val EXTRA_STORE_TO_GOOGLE_FABRIC = "storeToGoogleFabric"
    const val EXTRA_DEVICE_NAME = "deviceName"
    const val EXTRA_ROOM_NAME = "roomName"
    const val EXTRA_DEVICE_IDS = "deviceIds"
    const val EXTRA_TOKEN = "token"
    const val EXTRA_PASSCODE = "passcode"
    const val EXTRA_DISCRIMINATOR = "discriminator"
    const val EXTRA_DURATION_SECONDS = "durationSeconds"
  }
}

/** What the commissioning screens return: the device commissioned, its name and its room. */
class CommissioningResult(val token: String?, val room: RoomInfo?, val deviceName: String?, val deviceIds: List<String>?) {
  /** The room the user put the device in. */
  class RoomInfo(val name: String)

  companion object {
    /** Reads the screens' result; a cancelled or failed commissioning throws. */
    @JvmStatic
    @Throws(ApiException::class)
    fun fromIntentSenderResult(resultCode: Int, data: Intent?): CommissioningResult {
      if (resultCode != Activity.RESULT_OK || data == null) {
        throw ApiException(Status(if (resultCode == Activity.RESULT_CANCELED) CommonStatusCodes.CANCELED else CommonStatusCodes.ERROR))
      }
      return CommissioningResult(
        data.getStringExtra(CommissioningClient.EXTRA_TOKEN),
        data.getStringExtra(CommissioningClient.EXTRA_ROOM_NAME)?.let(::RoomInfo),
        data.getStringExtra(CommissioningClient.EXTRA_DEVICE_NAME),
        data.getStringArrayListExtra(CommissioningClient.EXTRA_DEVICE_IDS),
      )
    }
  }
}

/** What the share screens return about the device shared. */
class SharedDeviceData private constructor(val deviceName: String?) {
  companion object {
    @JvmStatic fun fromIntent(intent: Intent): SharedDeviceData =
      SharedDeviceData(intent.getStringExtra(CommissioningClient.EXTRA_DEVICE_NAME))
  }
}
