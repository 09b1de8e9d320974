package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import com.google.home.HomeDevice
import com.google.home.HomeObjectsFlow

// 创建设备信息模型并加载设备信息
internal suspend fun deviceInfoListDeferred(
    allDevicesFlow: HomeObjectsFlow<HomeDevice>, it: HomeDevice
): DeviceInfoModel {
    // Takes the flow passed now; later reassignments of the caller's variable don't reach this model.
    val deviceInfoModel =
        DeviceInfoModel(allDevicesFlow, it, null)
    deviceInfoModel.getDeviceInfo()
    return deviceInfoModel
}
