/*
 * Stand-in for Play services' Matter screens, which these machines lack: the screens the IntentSender
 * of the commissioning client (CommissioningClient) opens. The user's part in them is played by the
 * runner's matter line; the screens' own part is here. Commissioning puts the device the user
 * commissions (given as a home file gives a device) into the in-memory home, in the room chosen, and
 * returns its id, name and room; sharing returns the device shared. A screen left (not OK) returns
 * nothing.
 */
package standin.home

import android.app.Activity
import android.content.Intent
import com.google.android.gms.home.internal.HomeModule
import com.google.android.gms.home.matter.commissioning.CommissioningClient
import com.google.home.StructureType
import com.google.home.google.Device
import org.json.JSONObject

object MatterScreens {
  /** What the screen the intent opened returns, with resultCode, when the user is done with it. */
  fun answer(screen: Intent, resultCode: Int, device: JSONObject?): Intent? {
    if (resultCode != Activity.RESULT_OK) return null
    return when (screen.action) {
      CommissioningClient.ACTION_COMMISSION_DEVICE -> commission(device ?: throw IllegalArgumentException("Which device is commissioned?"))
      CommissioningClient.ACTION_SHARE_DEVICE ->
        Intent().putExtra(CommissioningClient.EXTRA_DEVICE_NAME, screen.getStringExtra(CommissioningClient.EXTRA_DEVICE_NAME))
      else -> throw IllegalArgumentException("No Matter screen answers $screen")
    }
  }

  /** Adds the device to the home (to its first structure unless one is named), as a Matter device. */
  private fun commission(device: JSONObject): Intent {
    val home = HomeModule.client.value as? InMemoryHome ?: throw IllegalStateException("No home to commission into")
    val structureId = device.optString("structure").ifEmpty { home.homeObjects.first { StructureType.TYPE_ID in it.types }.id }
    val roomId = device.optString("room").ifEmpty { null }
    val devices = home.homeObjects.count { InMemoryHome.DEVICE_TYPE in it.types }
    home.addDevice(
      device.getString("id"),
      device.getString("name"),
      structureId,
      roomId,
      (listOf(device) + device.optJSONArray("components").let { list -> List(list?.length() ?: 0) { list!!.getJSONObject(it) } })
        .map(HomeFile::endpoint),
      devices.toULong() + 1uL,
    )
    val room = home.homeObjects.firstOrNull { it.id == roomId }?.traits?.get(Device.factory.traitId) as Map<*, *>?
    return Intent()
      .putExtra(CommissioningClient.EXTRA_DEVICE_NAME, device.getString("name"))
      .putExtra(CommissioningClient.EXTRA_ROOM_NAME, room?.get(0u) as String?)
      .putStringArrayListExtra(CommissioningClient.EXTRA_DEVICE_IDS, arrayListOf(device.getString("id")))
  }
}
