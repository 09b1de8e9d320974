package io.flutter.plugins;

import android.util.Log;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Attaches the app's plugins to a FlutterEngine, in the form Flutter's tools generate for an app.
 */
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    public static void registerWith(@NonNull FlutterEngine flutterEngine) {
        try {
            flutterEngine.getPlugins().add(new com.example.bt_audio.BtAudioPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin bt_audio, com.example.bt_audio.BtAudioPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.example.notification.NotificationPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin notification, com.example.notification.NotificationPlugin", e);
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
    }
}
