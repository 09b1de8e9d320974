/*
 * For every device in the structure, launches a GlobalScope coroutine that collects the device's
 * types flow and, on each emission, rebuilds that device's info and sends its JSON to the stored
 * callback. Call init first: it sets the lateinit mCb that these coroutines read, and it resets
 * jobList, the shared record of running listeners.
 */
package com.example.google_home_api.devices

import android.util.Log
import com.example.google_home_api.GoogleHomeApiPlugin
import com.example.google_home_api.HomeClientProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object GoogleDeviceListen {
    val TAG = "GoogleDeviceListen"
    lateinit var mCb: GoogleHomeApiPlugin.ListenCallback
    var jobList: MutableList<Job> = mutableListOf<Job>()

    suspend fun init(cb: GoogleHomeApiPlugin.ListenCallback, hasPermission: Boolean?) {
        _hasPermission = hasPermission
        // Cancelling the earlier listeners keeps a repeated init from sending each change to the
        // callback twice.
        jobList.forEach { job ->
            job.cancel()
        }
        jobList.clear()
        // A null hasPermission throws here; false only logs an error, and listening still starts.
        if(!hasPermission!!) {
            Log.e(TAG, "has no permission!!!")
        }
        mCb = cb
        listenAll()
    }

    suspend fun listenAll() {
        val devices = HomeClientProvider.structure.devices().list()
        devices.forEach { device ->
            try {
                val job = GlobalScope.launch {
                    // Re-read the device and report its info whenever its types change
                    device.types().collect { deviceType ->
                        try {
                            val devicesFlow = HomeClientProvider.structure.devices()
                            val device2 = devicesFlow.get(device.id)
                            val deviceInfo2 = DeviceInfoModel(devicesFlow, device2, null)
                            deviceInfo2.getDeviceInfo()
                            Log.i(TAG, "listenAll: deviceInfoJson2=${deviceInfo2.deviceInfoJson}")
                            deviceInfo2.deviceInfoJson?.let { mCb.action(it) }
                        } catch (e: CancellationException) {
                            // Rethrown so that cancelling the job from init stops the collector
                            // instead of the cancellation being logged and swallowed.
                            throw e
                        } catch (e: Exception) {
                            Log.e(TAG, "listenAll: error=${e.message}")
                        }
                    }
                }
                jobList.add(job)
            } catch (e: Exception) {
                Log.e(TAG, "listenAll: error=${e.message}")
            }
        }
    }

    var _hasPermission: Boolean? = false
}
