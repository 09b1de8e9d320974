/*
 * Registers each of the app's plugins with the given engine, one at a time and in a fixed order. A
 * plugin that fails to build or attach is logged and skipped, and the rest still load. The class
 * keeps no state besides its log tag.
 */
package io.flutter.plugins;

import android.util.Log;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Attaches the app's plugins to a FlutterEngine, in the form Flutter's tools generate for an app.
 */
public final class GeneratedPluginRegistrant {
    /**
     * Tag for the registration failure logs below.
     */
    private static final String TAG = "GeneratedPluginRegistrant";

    /**
     * Each plugin has its own try block. A single catch around all of them would stop at the first
     * failure and leave every later plugin unregistered.
     */
    public static void registerWith(@NonNull FlutterEngine flutterEngine) {
        try {
            flutterEngine.getPlugins().add(new com.example.appliance_common.ApplianceCommonPlugin());
        } catch (Exception e) {
            // The log names both the plugin and its class so a failure can be traced to one entry.
            Log.e(TAG, "Error registering plugin appliance_common, com.example.appliance_common.ApplianceCommonPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.example.bluetooth_permission.BluetoothPermissionPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin bluetooth_permission, com.example.bluetooth_permission.BluetoothPermissionPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.example.bt_audio.BtAudioPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin bt_audio, com.example.bt_audio.BtAudioPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.example.geo_fence.GeoFencePlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin geo_fence, com.example.geo_fence.GeoFencePlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.example.google_home_api.GoogleHomeApiPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin google_home_api, com.example.google_home_api.GoogleHomeApiPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.example.notification.NotificationPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin notification, com.example.notification.NotificationPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.example.tv_dlna_remote.TvDlnaRemotePlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin tv_dlna_remote, com.example.tv_dlna_remote.TvDlnaRemotePlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.example.vidda_hiclip.ViddaHiclipPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin vidda_hiclip, com.example.vidda_hiclip.ViddaHiclipPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.example.voice_assistant.VoiceAssistantPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin voice_assistant, com.example.voice_assistant.VoiceAssistantPlugin", e);
        }
        try {
            // This plugin is added like the others; nothing here orders plugins by dependency,
            // only by position in this list.
            flutterEngine.getPlugins().add(new com.zalmevik.hisense_iot_network_configuration_sdk.HisenseIotNetworkConfigurationSdkPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin hisense_iot_network_configuration_sdk, com.zalmevik.hisense_iot_network_configuration_sdk.HisenseIotNetworkConfigurationSdkPlugin", e);
        }
        // Added last, so it attaches after every plugin above has been tried.
        try {
            flutterEngine.getPlugins().add(new com.zalmevik.ui_frame.UiFramePlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin ui_frame, com.zalmevik.ui_frame.UiFramePlugin", e);
        }
    }
}
