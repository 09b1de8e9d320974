package com.example.geo_fence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent

open class GeofenceBroadcastReceiver : BroadcastReceiver() {
    private val TAG = "GeofenceBroadcastTAG"

    fun getTAG(): String = TAG

    override fun onReceive(context: Context, intent: Intent) {
        // This method will be called when the geofence transition occurs
        Log.e(TAG, "onReceive: start!!! channel=${GeoFenceManger.channel}")
        // fromIntent returns null for intents that do not carry a geofencing event.
        val geofencingEvent = GeofencingEvent.fromIntent(intent)

        Log.e(TAG, "Geofencing event onReceive: $geofencingEvent")

        if (geofencingEvent == null) {
            Log.e(TAG, "Geofencing event is null")
            return
        }

        // On error the transition and triggering fences are not read, so nothing is sent to
        // Flutter.
        if (geofencingEvent.hasError()) {
            // Handle the error
            Log.e(TAG, "Geofencing event has error: ${geofencingEvent.errorCode}")
            return
        }

        val geofences = geofencingEvent.triggeringGeofences
        val transitionType = geofencingEvent.geofenceTransition

        Log.e(TAG, "Geofencing event onReceive: geofences=$geofences,transitionType=$transitionType")
        // Now you can use the transitionType to determine how to handle the geofence event
        // Example: handle geofence entry and exit
        when (transitionType) {
            // ENTER maps to 0 and EXIT to 1, the same codes checkGeofence sends. Other
            // transitions, such as dwell, are ignored.
            Geofence.GEOFENCE_TRANSITION_ENTER -> {
                // Handle geofence entry
                GeoFenceManger.handleGeofenceTransition(
                    context, 0
                )
            }

            Geofence.GEOFENCE_TRANSITION_EXIT -> {
                // Handle geofence exit
                GeoFenceManger.handleGeofenceTransition(
                    context, 1
                )
            }
        }
    }

    companion object {
        private const val TAG = "GeofenceBroadcastReceiver"

    }
}
