/*
 * Bridges a Flutter method channel to Google Play services geofencing. startListening binds this
 * handler and passes the channel to GeoFenceManger; calls then arrive in onMethodCall, which
 * dispatches by method name. sendGeofenceData parses a JSON list of locations and builds geofences
 * for the enabled entries. It replaces the previous registration by removing every geofence tied
 * to one cached broadcast PendingIntent and then adding the new set, so events reach
 * GeofenceBroadcastReceiver. The client, the geofence list and the PendingIntent are instance
 * state shared by these methods; init also recreates the client and may ask for a battery
 * optimization exemption.
 */
package com.example.geo_fence;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.example.geo_fence.model.GeoLocationModel;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handles calls on the geofence method channel. Unknown method names get no reply, and an
 * exception thrown while dispatching is logged and answered with an error.
 */
final class MethodCallHandlerImpl implements MethodChannel.MethodCallHandler {
    private static final String TAG = "geoMethodCallHandlerImpl";
    /**
     * Created lazily by sendGeofenceData, or replaced on every init call.
     */
    private GeofencingClient geofencingClient;
    private PendingIntent geofencePendingIntent;

    private final Context androidContext;
    /**
     * Rebuilt on every sendGeofenceData call and read by getGeofencingRequest, so a request only
     * sees the geofences parsed by the latest call.
     */
    List<Geofence> geofenceList = new ArrayList<>();
    /**
     * Used as the request id prefix and, through hashCode, as the request code of the
     * PendingIntent, so every instance resolves the same registration.
     */
    final String geofenceId = "clgeofence_";
    private MethodChannel channel;
    Gson gson = new Gson();
    /**
     * The anonymous TypeToken subclass keeps the generic type at runtime, so Gson returns maps
     * instead of raw objects. Gson turns JSON numbers inside Object values into Double, which is
     * why type and radius are read through Number.
     */
    Type listType = new TypeToken<List<Map<String, Object>>>() {
    }.getType();

    MethodCallHandlerImpl(Context context) {
        this.androidContext = context;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // the API key is a secret and is not written to the log
        Log.d(TAG, "onMethodCall: method=" + call.method + " arguments="
                + ("setApiKey".equals(call.method) ? "***" : call.arguments));
        try {
            switch (call.method) {
                case "sendGeofenceData": {
                    sendGeofenceData(call, result);
                    break;
                }
                case "init": {
                    init(call, result);
                    break;
                }
                case "setApiKey": {
                    // The argument must be a String. Any other type throws here and onMethodCall
                    // replies with an error.
                    setApiKey((String) call.arguments, result);
                    break;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "onMethodCall: error=" + e.getMessage());
            result.error("ERROR", e.getMessage(), null);
        }
    }

    /**
     * Always replies success, even when the metadata lookup fails. Failures are only logged.
     */
    private void setApiKey(String apiKey, MethodChannel.Result result) {
        try {
            ApplicationInfo appInfo = androidContext.getPackageManager()
                    .getApplicationInfo(androidContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData == null) {
                metaData = new Bundle();
                appInfo.metaData = metaData;
            }
            metaData.putString("com.google.android.geo.API_KEY", apiKey);
        } catch (Exception e) {
            Log.e(TAG, "setApiKey: " + e.getMessage());
        }
        result.success(null);
    }

    /**
     * Logs Play services availability and asks it to make itself available on the top activity
     * whatever the check returned. It then logs whether background location is granted, and
     * returns nothing.
     */
    private void checkGoogleApi() {
        GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
        int result = instance.isGooglePlayServicesAvailable(androidContext);
        Log.e(TAG, "checkGoogleApi: resultCode=" + result);

        if (result != ConnectionResult.SUCCESS) {
            Log.e(TAG, "Google Play services not available: " + instance.getErrorString(result));
        }
        GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(ActivityUtils.getTopActivity());
        boolean isGrant = XXPermissions.isGranted(androidContext, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Log.e(TAG, "checkGoogleApi: isGrant=" + isGrant);
    }

    /**
     * Expects "geoLocations" as a JSON array of objects: latitude and longitude as strings, isOn
     * as a boolean, type and radius as numbers. A missing key or an unparsable coordinate throws,
     * and onMethodCall logs it and replies with an error.
     */
    private void sendGeofenceData(MethodCall call, MethodChannel.Result result) {
        // Covers a call that arrives before init.
        if (geofencingClient == null) {
            geofencingClient = LocationServices.getGeofencingClient(androidContext);
        }
        // Gson returns null for a null JSON string, so a missing argument reaches the
        // INVALID_ARGUMENT reply below.
        final String jsonList = call.argument("geoLocations");
        List<Map<String, Object>> geoLocations = gson.fromJson(jsonList, listType);
        // Cleared first, so geofences from an earlier call are never re-registered.
        geofenceList.clear();
        if (geoLocations != null) {
            List<GeoLocationModel> result_ = new ArrayList<>();
            for (Map<String, Object> location : geoLocations) {
                String latitude = (String) location.get("latitude");
                // Unboxing cast, so a missing isOn throws a NullPointerException.
                boolean isOn = (boolean) location.get("isOn");
                // intValue truncates the Double from Gson. For example, a radius of 150.7 becomes
                // 150 metres.
                int type = ((Number) location.get("type")).intValue();
                int radius = ((Number) location.get("radius")).intValue();
                String longitude = (String) location.get("longitude");
                GeoLocationModel geoLocationModel = new GeoLocationModel(latitude, isOn, type, radius, longitude);
                // Disabled entries are neither registered nor passed to GeoFenceManger.
                if (geoLocationModel.isOn) {
                    // ARRIVING maps to ENTER, and every other type, including LEAVING and DEWLL,
                    // maps to EXIT.
                    int transitionTypes = geoLocationModel.type == GeoLocationModel.ARRIVING ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT;
                    // The request id is the prefix plus the type; for example, type 1 gives
                    // "clgeofence_1", so enabled entries of the same type share an id. The
                    // loitering delay is 5000 ms.
                    Geofence geofence = new Geofence.Builder()
                            .setRequestId(geofenceId + type)
                            .setCircularRegion(
                                    Double.parseDouble(geoLocationModel.latitude),
                                    Double.parseDouble(geoLocationModel.longitude),
                                    geoLocationModel.radius)
                            .setExpirationDuration(Geofence.NEVER_EXPIRE)
                            .setTransitionTypes(transitionTypes)
                            .setLoiteringDelay(1000 * 5)
                            .build();
                    geofenceList.add(geofence);
                    result_.add(geoLocationModel);
                }
            }
            // No enabled entries means the call only clears the existing registration, and
            // GeoFenceManger's saved locations are left unchanged.
            if (geofenceList.isEmpty()) {
                geofencingClient.removeGeofences(getGeofencePendingIntent())
                        .addOnSuccessListener(v -> {
                            Log.e(TAG, "sendGeofenceData: remove geofence success");
                            result.success("Geofences removed successfully");
                        })
                        .addOnFailureListener(e -> {
                            Log.e(TAG, "sendGeofenceData: remove geofence error" + e.getMessage());
                            result.error("ERROR_REMOVING_GEOFENCES", "Failed to remove geofences error=" + e.getMessage(), e.getMessage());
                        })
                ;
            } else {
                // Checked before anything is removed, so a denied permission leaves the old
                // geofences registered.
                if (ActivityCompat.checkSelfPermission(androidContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    result.error("ERROR_ADDING_GEOFENCES", "permission deny!!!!", null);
                    return;
                }
                // Built now, from the list filled above, before the asynchronous callbacks run.
                final GeofencingRequest request = getGeofencingRequest();
                // Adding happens only inside the remove success callback, so the new set replaces
                // the old one instead of merging with it. If removal fails, nothing is added.
                geofencingClient.removeGeofences(getGeofencePendingIntent())
                        .addOnSuccessListener(v -> {
                            Log.e(TAG, "sendGeofenceData: remove geofence success2");
                            geofencingClient.addGeofences(request, getGeofencePendingIntent())
                                    .addOnSuccessListener(v1 -> {
                                        Log.e(TAG, "sendGeofenceData: success");
                                        result.success("Geofences added successfully");
                                        // Saved only after the add succeeds, and the list holds
                                        // only the enabled entries.
                                        GeoFenceManger.saveGeoLocations(result_);
                                    })
                                    .addOnFailureListener(e -> {
                                        Log.e(TAG, "sendGeofenceData: error" + e.getMessage());
                                        result.error("ERROR_ADDING_GEOFENCES", "Failed to add geofences error=" + e.getMessage(), e.getMessage());
                                    });
                        })
                        .addOnFailureListener(e -> {
                            Log.e(TAG, "sendGeofenceData: remove geofence error2" + e.getMessage());
                            result.error("ERROR_ADDING_GEOFENCES", "Failed to remove old geofences error=" + e.getMessage(), e.getMessage());
                        });
            }
        } else {
            result.error("INVALID_ARGUMENT", "geoLocations argument is missing", null);
        }
    }


    /**
     * Any earlier channel is unbound first, so only one channel ever points at this handler.
     */
    void startListening(BinaryMessenger messenger) {
        if (channel != null) {
            Log.wtf(TAG, "Setting a method call handler before the last was disposed.");
            stopListening();
        }
        channel = new MethodChannel(messenger, "com.connectlife.geo_fence");
        channel.setMethodCallHandler(this);

        GeoFenceManger.setChannel(channel);
    }

    void stopListening() {
        if (channel == null) {
            Log.e(TAG, "Tried to stop listening when no MethodChannel had been initialized.");
            return;
        }
        channel.setMethodCallHandler(null);
        channel = null;
    }

    /**
     * Replies success at once, without waiting for the user's answer to the permission prompt. The
     * permission callbacks only log.
     */
    void init(MethodCall call, MethodChannel.Result result) {
        Log.e(TAG, "init: " + "isMainThread=" + ThreadUtils.isMainThread());
        geofencingClient = LocationServices.getGeofencingClient(androidContext);
        boolean isGrant = XXPermissions.isGranted(androidContext, Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        Log.e(TAG, "init: isGrant=" + isGrant);

        if (!isGrant) {
            XXPermissions.with(ActivityUtils.getTopActivity())
                    .permission(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            Log.e(TAG, "onGranted: " + permissions.toString());
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            Log.e(TAG, "onDenied: " + permissions.toString());
                        }
                    });
        }
        result.success(null);
    }

    /**
     * Built from whatever geofenceList holds at call time, so it must run after the list is
     * filled.
     */
    private GeofencingRequest getGeofencingRequest() {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_DWELL);
        builder.addGeofences(geofenceList);
        return builder.build();
    }

    /**
     * One PendingIntent is cached, so remove and add always refer to the same registration.
     * FLAG_UPDATE_CURRENT keeps an intent created earlier, e.g. by a previous instance, valid. From
     * Android 12 the flag must state mutability, and geofencing needs a mutable intent so event
     * data can be filled in.
     */
    private PendingIntent getGeofencePendingIntent() {
        if (geofencePendingIntent != null) {
            return geofencePendingIntent;
        }
        Intent intent = new Intent(androidContext, GeofenceBroadcastReceiver.class);
        int flags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        geofencePendingIntent = PendingIntent.getBroadcast(androidContext, geofenceId.hashCode(), intent, flags);
        return geofencePendingIntent;
    }
}
