/*
 * Singleton that parses the host Activity's launch intents and new intents for Google and Alexa
 * account-link data, storing it in public fields that VoiceAssistantManager reads. onCreate only
 * records data, and Flutter pulls it later. onNewIntent acts at once: it sends Alexa deep-link
 * parameters, sends Google flip data, or extracts an Alexa auth code and forwards it. Links are
 * classified by plain substring checks for "google" and "amazon" anywhere in the URI. The auth
 * code is taken from the first code= query pair.
 */
package com.example.voice_assistant;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;

import java.util.Objects;

public class VoiceManagerDataManager {

    private static final String TAG = "VoiceManagerDataManager";

    private static final String FLIP_ACTION = "com.zalmevik.solbetix.connectlife.appflip";
    private static final String KEY_REDIRECT_URI = "REDIRECT_URI";
    private static final String KEY_CLIENT_ID = "CLIENT_ID";
    //google:
    public String flipUri = "";
    public String flipClientId = "";
    //alexa
    public String alexaFlipUri = "";
    public String alexaState = "";
    public String alexaFlipClientId = "";
    /**
     * True only when the latest parsed intent was an amazon link carrying all five required
     * parameters.
     */
    public boolean alexaDeepLinkAction = false;
    /**
     * Last code found by getAlexaData, in the same form that is pushed to VoiceAssistantManager.
     */
    private String alexaCode = "";
    /**
     * Set when the intent arrived with the flip action rather than through a data link.
     */
    public boolean isFromFlip = false;

    private static final String QUERY_GOOGLE = "google";
    private static final String QUERY_AMAZON = "amazon";

    private static final String QUERY_PARAMETER_KEY_RESPONSE_TYPE = "response_type";
    private static final String QUERY_PARAMETER_KEY_REDIRECT_URI = "redirect_uri";
    private static final String QUERY_PARAMETER_KEY_CLIENT_ID = "client_id";
    private static final String QUERY_PARAMETER_KEY_STATE = "state";
    private static final String QUERY_PARAMETER_KEY_SCOPE = "scope";

    private VoiceManagerDataManager() {

    }

    public static VoiceManagerDataManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final VoiceManagerDataManager INSTANCE = new VoiceManagerDataManager();
    }

    /**
     * Cold start: stores Google and Alexa data without sending anything. Flutter pulls it later
     * through readAlexaIntentExtras and readCachedVoiceAssistantCode.
     */
    public void onCreate(Intent intent) {
        Log.d(TAG, "onCreate: data: " + intent.getData());
        initAppFlip(intent);
        alexaDeepLinkAction = initAlexaDeepLink(intent);
        Log.d(TAG, "onCreate: alexaDeepLinkAction=" + alexaDeepLinkAction);
        //进入app获取alexa授权参数
        getAlexaData(intent, true);
    }

    /**
     * A complete amazon link is sent to Flutter at once and ends processing. In that case the
     * earlier Google flip fields are not reset.
     */
    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent: data: " + intent.getData());
        alexaDeepLinkAction = initAlexaDeepLink(intent);
        Log.d(TAG, "onNewIntent: alexaDeepLinkAction=" + alexaDeepLinkAction);
        if (alexaDeepLinkAction) {
            readAlexaExtras();
            return;
        }
        String data = intent.getDataString();
        // Clears any pending code first. The google branch's refreshOverPushPage then falls
        // through to loadAppFlip, and an older code is not resent.
        VoiceAssistantManager.getInstance().setAlexaCode("");
        if (data != null){
            //初始化google跳转链接
            if (data.contains(QUERY_GOOGLE)){
                initAppFlip(intent);
                VoiceAssistantManager.getInstance().refreshOverPushPage();
                return;
            }
            //alexa
            getAlexaData(intent, false);
            // getAlexaData stores the code without the cached prefix and pushes it to
            // VoiceAssistantManager. returnAlexaCode then re-parses the same URI, sends the code
            // and clears it again.
            AlexaManager.getInstance().returnAlexaCode(intent);
        }

    }

    private void readAlexaExtras() {
        if (alexaDeepLinkAction) {
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty(QUERY_PARAMETER_KEY_RESPONSE_TYPE, "code");
            jsonObj.addProperty(QUERY_PARAMETER_KEY_REDIRECT_URI, alexaFlipUri);
            jsonObj.addProperty(QUERY_PARAMETER_KEY_CLIENT_ID, alexaFlipClientId);
            jsonObj.addProperty(QUERY_PARAMETER_KEY_STATE, alexaState);
            Log.d(TAG, "readAlexaExtras: json=" + jsonObj);
            AlexaManager.getInstance().readAlexaExtras(jsonObj);
        }
    }

    /**
     * Resets every Google field first, so an intent with neither the flip action nor a google link
     * leaves them empty. With the flip action, values come from extras. Otherwise they come from
     * the link's redirect_uri and client_id query parameters, which are null when absent.
     */
    private void initAppFlip(Intent intent) {
        flipUri = "";
        flipClientId = "";
        isFromFlip = false;
        if (TextUtils.equals(FLIP_ACTION, intent.getAction())) {
            isFromFlip = true;
            Log.d(TAG, "initAppFlip: FLIP_ACTION start");
            readGoogleParams(intent);
            return;
        }
        Uri uri = intent.getData();
        if (uri != null && (uri.toString().contains(QUERY_GOOGLE))) {
            Log.d(TAG, "initAppFlip: google start");
            flipUri = uri.getQueryParameter(QUERY_PARAMETER_KEY_REDIRECT_URI);
            flipClientId = uri.getQueryParameter(QUERY_PARAMETER_KEY_CLIENT_ID);
        }
    }

    /**
     * Missing extras become empty strings, so later isEmpty checks never see null.
     */
    private void readGoogleParams(Intent intent){
        flipUri = intent.getStringExtra(KEY_REDIRECT_URI);
        if (TextUtils.isEmpty(flipUri)) {
            flipUri = "";
        }
        flipClientId = intent.getStringExtra(KEY_CLIENT_ID);
        if (TextUtils.isEmpty(flipClientId)) {
            flipClientId = "";
        }
    }

    /**
     * Returns true only if client_id, response_type, state, scope and redirect_uri are all
     * non-empty. For example, a link with everything but scope returns false yet still overwrites
     * the three alexa fields. A null URI, or one without "amazon", returns false and leaves those
     * fields unchanged.
     */
    private boolean initAlexaDeepLink(Intent intent) {
        Log.d(TAG,"initAlexaDeepLink: " + intent.toString());
        Uri uri = intent.getData();
        Log.d(TAG,"initAlexaDeepLink: " + (uri != null ? uri.toString() : null));
        if (uri == null) {
            return false;
        }
        if (!uri.toString().contains(QUERY_AMAZON)) {
            return false;
        }
        alexaFlipClientId = uri.getQueryParameter(QUERY_PARAMETER_KEY_CLIENT_ID);
        if (TextUtils.isEmpty(alexaFlipClientId)) {
            alexaFlipClientId = "";
        }
        String responseType = uri.getQueryParameter(QUERY_PARAMETER_KEY_RESPONSE_TYPE);
        if (TextUtils.isEmpty(responseType)) {
            responseType = "";
        }
        alexaState = uri.getQueryParameter(QUERY_PARAMETER_KEY_STATE);
        if (TextUtils.isEmpty(alexaState)) {
            alexaState = "";
        }
        String scope = uri.getQueryParameter(QUERY_PARAMETER_KEY_SCOPE);
        if (TextUtils.isEmpty(scope)) {
            scope = "";
        }
        alexaFlipUri = uri.getQueryParameter(QUERY_PARAMETER_KEY_REDIRECT_URI);
        if (TextUtils.isEmpty(alexaFlipUri)) {
            alexaFlipUri = "";
        }
        return !alexaFlipClientId.isEmpty() && !Objects.requireNonNull(responseType).isEmpty() && !alexaState.isEmpty() && !Objects.requireNonNull(scope).isEmpty() && !Objects.requireNonNull(alexaFlipUri).isEmpty();
    }

    /**
     * Takes the code from an https: or connect: link that is not a google link. With hasCached
     * set, as from onCreate, code abc is stored as cachedAlexaCode_abc; otherwise it is stored as
     * abc. A link with no code leaves the previous value in place.
     */
    private void getAlexaData(Intent intent, boolean hasCached) {
        Log.d(TAG, "getAlexaData: " + intent.getData());
        if (intent.getData() != null && (intent.getData().toString().startsWith("https:") || intent.getData().toString().startsWith("connect:"))) {
            String uri = intent.getData().toString();
            if (uri.contains(QUERY_GOOGLE)){
                return;
            }
            String alexaAppUrlCode = findCodeParameter(uri);
            if (alexaAppUrlCode == null) {
                return;
            }
            if (hasCached) {
                alexaCode = "cachedAlexaCode_" + alexaAppUrlCode;
            } else {
                alexaCode = alexaAppUrlCode;
            }
            VoiceAssistantManager.getInstance().setAlexaCode(alexaCode);

            Log.d(TAG, "getAlexaData: alexaCode=" + alexaCode);
        }
    }

    static String findCodeParameter(String uri) {
        int queryStart = uri.indexOf('?');
        if (queryStart < 0) {
            return null;
        }
        for (String pair : uri.substring(queryStart + 1).split("&")) {
            if (pair.startsWith("code=")) {
                return pair.substring("code=".length());
            }
        }
        return null;
    }
}
