package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import com.google.home.HomeDevice
import com.google.home.HomeObjectsFlow
import kotlin.jvm.internal.Ref

// 创建设备信息模型并加载设备信息
private suspend fun deviceInfoListDeferred(
    allDevicesFlow: Ref.ObjectRef<HomeObjectsFlow<HomeDevice>>, it: HomeDevice
): DeviceInfoModel {
    // Takes the flow held in the ref now; later reassignments don't reach this model.
    val deviceInfoModel =
        DeviceInfoModel(allDevicesFlow.element, it, null)
    deviceInfoModel.getDeviceInfo()
    return deviceInfoModel
}
