/*
 * Forwards Alexa authorization data from incoming intents to Flutter over one shared
 * MethodChannel, held by a process-wide singleton. returnAlexaCode takes the code query parameter
 * from an https: or connect: link and sends it as returnAlexaAuthCode. It then clears the code
 * cached in VoiceAssistantManager, so a later refreshOverPushPage does not send it again.
 * readAlexaExtras sends prepared JSON as callFlutterObtainAlexaCode. The plugin must set the
 * channel before either call.
 */
package com.example.voice_assistant;

import android.content.Intent;
import android.util.Log;

import com.google.gson.JsonObject;

import io.flutter.plugin.common.MethodChannel;

public class AlexaManager {
    private static final String TAG = "VoiceAssistantManager";
    private MethodChannel channel;
    private static final String RETURN_ALEXA_INFO = "callFlutterObtainAlexaCode";
    private static final String RETURN_ALEXA_AUTH_CODE = "returnAlexaAuthCode";

    private AlexaManager() {}

    public static AlexaManager getInstance() {
        return SingletonHolder.INSTANCE;
    }
    private static class SingletonHolder {
        private static final AlexaManager INSTANCE = new AlexaManager();
    }

    public void setChannel(MethodChannel channel){
        this.channel = channel;
    }

    public MethodChannel getChannel(){
        return channel;
    }

    public void returnAlexaCode(Intent intent){
        if (intent.getData() != null && (intent.getData().toString().startsWith("https:") || intent.getData().toString().startsWith("connect:"))) {
            String uri = intent.getData().toString();
            String alexaAppUrlCode = VoiceManagerDataManager.findCodeParameter(uri);
            // A link with no code= query pair is ignored, and the code cached in
            // VoiceAssistantManager is left untouched.
            if (alexaAppUrlCode == null) {
                Log.d(TAG, "initAlexaUrl: no alexaCode in uri");
                return;
            }
            Log.d(TAG, "initAlexaUrl: alexaCode=" + alexaAppUrlCode);
            channel.invokeMethod(RETURN_ALEXA_AUTH_CODE, alexaAppUrlCode);
            VoiceAssistantManager.getInstance().setAlexaCode("");
        }
    }

    public void readAlexaExtras(JsonObject jsonObj) {
        channel.invokeMethod(RETURN_ALEXA_INFO, jsonObj.toString());
    }
}
