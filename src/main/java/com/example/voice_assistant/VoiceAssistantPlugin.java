/*
 * Flutter plugin entry point. It registers the voice_assistant MethodChannel, hands it to the
 * VoiceAssistantManager and AlexaManager singletons, and routes each incoming method name either
 * to a manager call or to finishing the host Activity with a result. Engine attach must come
 * before any method call, because the handlers use voiceAssistantManager. Activity attach supplies
 * the Activity used to launch intents and return results. Only getPlatformVersion replies with
 * success; among the other handled methods, only the Google code path can reply, and then only
 * with an error.
 */
package com.example.voice_assistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONObject;

public class VoiceAssistantPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {

    private static final String OPEN_GOOGLE_HOME = "openGoogleHome";

    private static final String OPEN_ALEXA_URL = "openAlexaUrl";

    private static final String GOTO_ALEXA_AUTH_METHOD = "gotoAlexaAuthMethod";
    private static final String REFRESH_OVER = "readCachedVoiceAssistantCode";
    private static final String READ_ALEXA_INTENT_EXTRAS = "readAlexaIntentExtras";
    //android google 授权 返回授权码
    private static final String GOTO_GOOGLE_AUTH_METHOD = "gotoGoogleAuthMethod";
    private static final String EXIT_GOOGLE_AUTH_METHOD = "exitGoogleAuthMethod";
    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private MethodChannel channel;
    /**
     * Cached singleton, set in onAttachedToEngine and null until then.
     */
    private VoiceAssistantManager voiceAssistantManager;

    /**
     * Host Activity. It is cleared on detach and on configuration change, so the two Google auth
     * cases need an Activity attached when they arrive.
     */
    private Activity activity;


    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        // The channel name must match the name used on the Dart side.
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "voice_assistant");
        channel.setMethodCallHandler(this);
        voiceAssistantManager = VoiceAssistantManager.getInstance();
        // Only the first engine's channel is installed; an engine attaching while a channel is
        // already held does not replace it.
        if (voiceAssistantManager.getMethodChannel() == null) {
            voiceAssistantManager.setMethodChannel(channel);
        }
        if (AlexaManager.getInstance().getChannel() == null){
            AlexaManager.getInstance().setChannel(channel);
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Log.d("VoiceManagerDataManager", "onMethodCall: method:" + call.method);
        switch (call.method) {
            case "getPlatformVersion":
                result.success("Android " + android.os.Build.VERSION.RELEASE);
                break;
            case OPEN_ALEXA_URL:
                voiceAssistantManager.openAlexaAppToAppUrl(call.arguments.toString());
                break;
            // Parses the arguments as a JSON object and reads its code field, which is an empty
            // string if absent. The code is returned as the AUTHORIZATION_CODE extra with
            // RESULT_OK, and the Activity finishes, handing control back to whatever started it
            // for a result. Malformed JSON is reported through result.error.
            case GOTO_GOOGLE_AUTH_METHOD://android google 授权 返回授权码
                try {
                    JSONObject userInfoObj = new JSONObject(call.arguments.toString());

                    String authorizeCode = userInfoObj.optString("code");
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("AUTHORIZATION_CODE", authorizeCode);
                    activity.setResult(Activity.RESULT_OK, resultIntent);
                    activity.finish();
                } catch (Exception e) {
                    Log.e("VoiceAssistantPlugin", "GOTO_GOOGLE_AUTH_METHOD: error=" + e.getMessage(), e);
                    result.error(GOTO_GOOGLE_AUTH_METHOD, e.getMessage(), null);
                }
                break;
            // Cancels instead, setting RESULT_CANCELED with ERROR_TYPE and ERROR_CODE both 1, then
            // finishes the Activity.
            case EXIT_GOOGLE_AUTH_METHOD://android google 授权 关闭google授权页面
                Intent resultIntent = new Intent();
                resultIntent.putExtra("ERROR_TYPE", 1);
                resultIntent.putExtra("ERROR_CODE", 1);
                activity.setResult(Activity.RESULT_CANCELED, resultIntent);
                activity.finish();
                break;
            case GOTO_ALEXA_AUTH_METHOD:
                voiceAssistantManager.callBackCodeToAlexa(call.arguments.toString());
                break;
            case REFRESH_OVER:
                voiceAssistantManager.refreshOverPushPage();
                break;
            case READ_ALEXA_INTENT_EXTRAS:
                voiceAssistantManager.readAlexaExtras();
                break;
            case OPEN_GOOGLE_HOME:
                voiceAssistantManager.openGoogleHome(call.arguments.toString());
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Clears both singletons' channels unconditionally, so the next engine to attach installs
        // its own.
        channel.setMethodCallHandler(null);
        VoiceAssistantManager.getInstance().setMethodChannel(null);
        AlexaManager.getInstance().setChannel(null);
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        activity = binding.getActivity();
        voiceAssistantManager.setContext(activity);
    }

    @Override
    public void onDetachedFromActivity() {
        // A full detach also tells the manager to drop its channel and Activity. The manager keeps
        // engineChannel, so a later setContext can restore it.
        activity = null;
        voiceAssistantManager.onDestroy();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // Only the plugin's reference is cleared here. The manager keeps its old Activity until
        // onReattachedToActivityForConfigChanges supplies the new one.
        activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

}
