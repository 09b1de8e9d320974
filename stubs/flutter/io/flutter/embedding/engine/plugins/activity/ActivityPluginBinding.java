// Stand-in for the Flutter embedding (not served).
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

import io.flutter.plugin.common.PluginRegistry;

/**
 * Has no listener removal, unlike Flutter's.
 */
public interface ActivityPluginBinding {
    Activity getActivity();

    void addActivityResultListener(PluginRegistry.ActivityResultListener listener);

    void addOnNewIntentListener(PluginRegistry.NewIntentListener listener);
}
