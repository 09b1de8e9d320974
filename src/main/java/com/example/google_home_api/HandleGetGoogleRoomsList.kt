/*
 * Takes a snapshot of the home's rooms and replies with one map per room holding its id and name.
 */
package com.example.google_home_api

import com.google.home.HomeObjectsFlow
import com.google.home.Room
import io.flutter.plugin.common.MethodChannel

// 获取房间列表（id 和名称）
suspend fun handleGetGoogleRoomsList(allRoomFlow: HomeObjectsFlow<Room>, result: MethodChannel.Result) {
    // A home with no rooms gives an empty list; obj.id.id unwraps the room id object to its inner
    // id.
    val dataList = allRoomFlow.list().map { obj ->
        mapOf(
            "id" to obj.id.id,
            "name" to obj.name
        )
    }
    result.success(dataList)
}
