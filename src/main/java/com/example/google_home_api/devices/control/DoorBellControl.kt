/*
 * Keeps a device flow alongside nullable slots for a camera stream trait, its preview and access
 * URLs, a doorbell press trait and a press time, all starting as null.
 */
package com.example.google_home_api.devices.control

import com.google.home.HomeDevice
import com.google.home.google.CameraStream
import com.google.home.google.DoorbellPress
import kotlinx.coroutines.flow.Flow

class DoorBellControl(var deviceFlow: Flow<HomeDevice>) {

    private var _cameraStreamTrait: CameraStream? = null
    private var _previewImageUrl: String? = null
    private var _cameraStreamAccessUrl: String? = null

    private var _doorBellPressTrait: DoorbellPress? = null
    private var _doorBellTime: String? = null


    suspend fun getDeviceInfo() {

    }
}
