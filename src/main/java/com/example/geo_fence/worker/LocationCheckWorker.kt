/*
 * Runs as a WorkManager job that gets one fresh device location and passes it to
 * GeoFenceManger.checkGeofence. doWork starts a private HandlerThread whose looper receives
 * fused-location callbacks, requests high-accuracy updates and then blocks on a one-count latch.
 * The first callback checks the geofence and releases the latch, after which doWork removes
 * updates, quits the thread and reports success. onStopped removes updates and releases the latch
 * so that a cancelled job's blocked doWork can return.
 */
package com.example.geo_fence.worker

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.HandlerThread
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.example.geo_fence.GeoFenceManger
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import java.util.concurrent.CountDownLatch

class LocationCheckWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {
    private lateinit var handlerThread: HandlerThread
    private val TAG = "LocationCheckWorker"
    private lateinit var locationCallback: LocationCallback
    /**
     * Count of one, so either the first delivered location or onStopped unblocks doWork.
     */
    private val locationLatch = CountDownLatch(1)
    private val fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    override fun doWork(): Result {
        Log.d(TAG, "doWork: Starting location check...")


        // Callbacks are delivered on this thread's looper because the worker thread itself stays
        // blocked in await.
        handlerThread = HandlerThread("LocationHandlerThread")
        handlerThread.start()

        val locationRequest = LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY,
            30 * 1000L
        )
            .setMinUpdateIntervalMillis(15 * 1000L)
            .build()

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                val latitude = locationResult?.lastLocation?.latitude ?: 0.0
                val longitude = locationResult?.lastLocation?.longitude ?: 0.0
                Log.d(TAG, "onLocationResult: Latitude=$latitude, Longitude=$longitude")

                GeoFenceManger.checkGeofence(
                    applicationContext, latitude, longitude
                )
                locationLatch.countDown()
            }
        }


        // Either fine or coarse permission is enough; with neither, the thread is shut down and
        // the job fails without requesting updates.
        if (
            ActivityCompat.checkSelfPermission(
                applicationContext, Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                applicationContext, Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            handlerThread.quitSafely()
            return Result.failure()
        }
        fusedLocationClient.requestLocationUpdates(
            locationRequest, locationCallback, handlerThread.looper
        )
        // Waits with no timeout until a location arrives or onStopped counts down.
        locationLatch.await()
        fusedLocationClient.removeLocationUpdates(locationCallback)
        handlerThread.quitSafely()

        return Result.success()
    }

    override fun onStopped() {
        super.onStopped()

        fusedLocationClient.removeLocationUpdates(locationCallback)
        locationLatch.countDown()
        Log.d(TAG, "onStopped: Location updates stopped")
    }
}
