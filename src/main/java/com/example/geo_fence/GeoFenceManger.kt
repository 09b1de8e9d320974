/*
 * Stores geofences as JSON in SharedPreferences, schedules a periodic WorkManager job, and turns
 * position checks into arrive or leave events sent to Dart. checkGeofence loads the saved fences
 * and the last saved position, then compares the distance from each fence centre with the fence
 * radius at both points. A crossing matching the fence's isArriveHome() goes to
 * handleGeofenceTransition. That method calls "actionScene" over the shared channel, or over a
 * fresh engine's channel if none is set. The current position is saved after every check, so each
 * call compares against the one before it.
 */
package com.example.geo_fence

import android.content.Context
import android.location.Location
import android.util.Log
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ThreadUtils
import com.example.geo_fence.model.GeoLatLng
import com.example.geo_fence.model.GeoLocationModel
import com.example.geo_fence.worker.LocationCheckWorker
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.TimeUnit

object GeoFenceManger {

    val TAG = "GeoFenceMangerTAG"

    private const val KEY_GEO_LOCATIONS = "geo_locations"

    /**
     * Holds the last checked position as GeoLatLng JSON; checkGeofence reads it first and rewrites
     * it last.
     */
    private const val KEY_LAST_LOCATIONS = "geo_last_locations"


    const val CHANNEL = "com.connectlife.geo_fence"

    private const val WORKER_TAG = "LocationCheckWorkerTag"

    /**
     * While this is null, handleGeofenceTransition builds its own engine and channel, and it never
     * stores that channel back here.
     */
    @JvmStatic
    var channel: MethodChannel? = null

    @JvmStatic
    fun saveGeoLocations(geoLocations: List<GeoLocationModel>) {
        // Writes the whole list as one JSON array, replacing any earlier list.
        SPUtils.getInstance().put(
            KEY_GEO_LOCATIONS,
            GsonUtils.toJson(geoLocations)
        )
    }

    fun getGeoLocations(): List<GeoLocationModel> {
        val json = SPUtils.getInstance().getString(KEY_GEO_LOCATIONS)
        // An empty stored string yields an empty list without parsing.
        return if (json.isEmpty()) {
            emptyList()
        } else {
            // Parsing into an array class keeps the element type for Gson, since a generic List
            // class would lose it.
            GsonUtils.fromJson<Array<GeoLocationModel>>(
                json,
                Array<GeoLocationModel>::class.java
            ).toList()
        }
    }

    fun handleGeofenceTransition(context: Context, type: Int) {
        // Flutter engines and channels must be used on the main thread, and this may be called
        // from a worker.
        ThreadUtils.runOnUiThread {
            var tMethodChannel = channel
            Log.e(
                TAG,
                "handleGeofenceTransition: channel=$tMethodChannel,type=$type，thread=${Thread.currentThread().name}"
            )
            // With no channel, this starts a new engine running the default Dart entrypoint. The
            // engine is not kept, so every such call starts another one.
            if (tMethodChannel == null) {
                // 必须初始化
                val flutterEngine = FlutterEngine(context)
                flutterEngine.dartExecutor.executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault())
                tMethodChannel =
                    MethodChannel(flutterEngine.dartExecutor.binaryMessenger, CHANNEL)
            }
            // Sends "0" for arriving or "1" for leaving, and ignores any reply.
            tMethodChannel.invokeMethod(
                "actionScene",
                type.toString(),
            )
        }

    }

    @JvmStatic
    fun startWorker(context: Context) {
        // Cancelling by tag first leaves at most one tagged periodic request after repeated calls.
        stopWorker(context)
        // 创建一个周期性工作请求（每隔 15 分钟执行一次）
        Log.e(TAG, "startWorker: ")
        // Fifteen minutes is WorkManager's minimum periodic interval.
        val workRequest = PeriodicWorkRequest.Builder(LocationCheckWorker::class.java, 15, TimeUnit.MINUTES)
            .addTag(WORKER_TAG)
            .build()

        // 调度工作请求
        WorkManager.getInstance(context).enqueue(workRequest)
    }

    // 提供停止 Worker 的方法
    fun stopWorker(context: Context) {
        WorkManager.getInstance(context).cancelAllWorkByTag(WORKER_TAG)
        Log.d(TAG, "stopWorker: Worker with tag $WORKER_TAG has been cancelled")
    }

    fun checkGeofence(context: Context, latitude: Double, longitude: Double) {
        val geofenceList = getSavedGeofences()

        val lastLatLng = getLatLng()

        // On the first check there is no previous position, so lastDistance stays equal to
        // currentDistance, and no fence can report a crossing.
        if (lastLatLng == null) {
            Log.e(TAG, "checkGeofence: geofenceList is empty")
            saveLatLng(latitude, longitude)
        }

        geofenceList.forEach { geofence ->
            val geofenceLatitude = geofence.latitudeNum
            val geofenceLongitude = geofence.longitudeNum
            val geofenceRadius = geofence.radius

            //计算当前位置和地理围栏中心点之间的距离
            val currentDistance = FloatArray(1)
            Location.distanceBetween(
                latitude,
                longitude,
                geofenceLatitude,
                geofenceLongitude,
                currentDistance
            )

            // Defaulting to the current distance makes both inside flags equal when there is no
            // previous position.
            var lastDistance = currentDistance[0]
            //计算上一个位置和地理围栏中心点之间的距离
            if (lastLatLng != null) {
                val results = FloatArray(1)
                Location.distanceBetween(
                    lastLatLng.latitude,
                    lastLatLng.longitude,
                    geofenceLatitude,
                    geofenceLongitude,
                    results
                )
                lastDistance = results[0]
            }

            // The boundary is inclusive. With a radius of 100, a distance of 100.0 counts as
            // inside.
            val isInsideNow = currentDistance[0] <= geofenceRadius
            val isInsideLast = lastDistance <= geofenceRadius
            Log.e(
                TAG,
                "checkGeofence: isInsideNow=${isInsideNow}, isInsideLast=${isInsideLast}" +
                        ",isArriveHome=${geofence.isArriveHome()}"
            )
            // Example: radius 100, last distance 150 and current 80 on a fence with isArriveHome()
            // true sends 0. A fence with isArriveHome() false sends only leaving (1). Each fence
            // is checked separately, so several calls can fire.
            if (isInsideNow && !isInsideLast && geofence.isArriveHome()) {
                Log.e(TAG, "checkGeofence: exec GeoLocationModel.ARRIVING!!!")
                handleGeofenceTransition(
                    context,
                    0
                )
            } else if (!isInsideNow && isInsideLast && !geofence.isArriveHome()) {
                Log.e(TAG, "checkGeofence: exec GeoLocationModel.LEAVING!!!")
                handleGeofenceTransition(
                    context,
                    1
                )
            }
        }

        // Saved after the loop so every fence compared against the same previous point.
        saveLatLng(latitude, longitude)
    }

    fun getSavedGeofences(): List<GeoLocationModel> {
        return getGeoLocations()
    }

    fun saveLatLng(latitude: Double, longitude: Double) {
        SPUtils.getInstance()
            .put(KEY_LAST_LOCATIONS, GeoLatLng(latitude, longitude).toJson)
    }

    fun getLatLng(): GeoLatLng? {
        val json = SPUtils.getInstance().getString(KEY_LAST_LOCATIONS)
        // Returns null when no position has been saved yet.
        if (json.isEmpty()) {
            return null
        } else {
            return GsonUtils.fromJson<GeoLatLng>(json, GeoLatLng::class.java)
        }
    }
}
