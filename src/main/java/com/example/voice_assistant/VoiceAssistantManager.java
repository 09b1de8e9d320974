/*
 * Process-wide singleton that carries out the native side of the voice-assistant actions for the
 * plugin. It forwards pending Google and Alexa authorization data to Flutter over a MethodChannel.
 * It also opens account-link, unlink and return URLs through the current Activity. Pending state
 * is split: alexaCode lives here, and the rest lives in VoiceManagerDataManager, which parses
 * launch intents and pushes codes in through setAlexaCode. The channel must be set before the send
 * methods run, and an Activity must be attached through setContext before the launch methods run.
 */
package com.example.voice_assistant;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.example.voice_assistant.utils.AlexaAppUtil;
import com.example.voice_assistant.utils.GsonUtils;
import com.google.gson.JsonObject;

import io.flutter.plugin.common.MethodChannel;

public class VoiceAssistantManager {

    private static final String TAG = "VoiceAssistantManager";
    private MethodChannel channel;
    /**
     * Second reference to the engine channel. onDestroy leaves it in place, so setContext can
     * restore channel after the Activity is attached again.
     */
    private MethodChannel engineChannel;
    private Activity activity;
    /**
     * Pending auth code pushed in by VoiceManagerDataManager; an empty string means there is
     * nothing to deliver. It is cleared after sending so that repeated refreshes do not resend it.
     */
    private String alexaCode = "";

    private static final String FLIP_ACTION = "com.zalmevik.solbetix.connectlife.appflip";
    private static final String RETURN_ALEXA_INFO = "callFlutterObtainAlexaCode";
    private static final String RETURN_ALEXA_AUTH_CODE = "returnAlexaAuthCode";
    public static final String RETURN_GOOGLE_INFO = "returnGoogleInfo";

    private static final String QUERY_PARAMETER_KEY_RESPONSE_TYPE = "response_type";
    private static final String QUERY_PARAMETER_KEY_REDIRECT_URI = "redirect_uri";
    private static final String QUERY_PARAMETER_KEY_CLIENT_ID = "client_id";
    private static final String QUERY_PARAMETER_KEY_STATE = "state";
    private static final String QUERY_PARAMETER_KEY_SCOPE = "scope";

    private VoiceAssistantManager() {

    }

    public static VoiceAssistantManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final VoiceAssistantManager INSTANCE = new VoiceAssistantManager();
    }

    /**
     * Sets both references. Passing null, as engine detach does, clears both, whereas onDestroy
     * clears only channel.
     */
    public void setMethodChannel(MethodChannel channel) {
        this.channel = channel;
        this.engineChannel = channel;
    }

    public MethodChannel getMethodChannel() {
        return channel;
    }

    /**
     * Restores channel from engineChannel when onDestroy cleared it, for example on attach, detach
     * from the Activity, then attach again.
     */
    public void setContext(Activity activity) {
        this.activity = activity;
        if (channel == null) {
            channel = engineChannel;
        }
    }

    public void onDestroy() {
        channel = null;
        activity = null;
    }

    /**
     * Sends the pending Google redirect_uri and client_id as returnGoogleInfo, with response_type
     * fixed to code and an empty state. It then clears flipUri so the same data is not sent twice.
     * It does nothing when flipUri is empty.
     */
    private void loadAppFlip() {
        if (!TextUtils.isEmpty(VoiceManagerDataManager.getInstance().flipUri)) {
            Log.d(TAG, "initAppFlip: open google home page start");
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty(QUERY_PARAMETER_KEY_RESPONSE_TYPE, "code");
            jsonObj.addProperty(QUERY_PARAMETER_KEY_REDIRECT_URI, VoiceManagerDataManager.getInstance().flipUri);
            jsonObj.addProperty(QUERY_PARAMETER_KEY_CLIENT_ID, VoiceManagerDataManager.getInstance().flipClientId);
            jsonObj.addProperty(QUERY_PARAMETER_KEY_STATE, "");
            channel.invokeMethod(RETURN_GOOGLE_INFO, jsonObj.toString());
            VoiceManagerDataManager.getInstance().flipUri = "";
        }
    }

    /**
     * A pending Alexa code takes priority, but only while alexaFlipClientId is empty, meaning no
     * client_id was parsed from an amazon link. Otherwise, or when no code is pending, it falls
     * back to sending pending Google flip data.
     */
    public void refreshOverPushPage() {
        Log.d(TAG, "refreshOverPushPage: registerFireBase call back, alexaCode: " + alexaCode + " alexaFlipClientId= " + VoiceManagerDataManager.getInstance().alexaFlipClientId);
        if (!TextUtils.isEmpty(alexaCode) && VoiceManagerDataManager.getInstance().alexaFlipClientId.isEmpty()) {
            channel.invokeMethod(RETURN_ALEXA_AUTH_CODE, alexaCode);
            alexaCode = "";
        } else {
            loadAppFlip();
        }
    }

    public void setAlexaCode(String code) {
        alexaCode = code;
    }

    /**
     * Sends the parameters that VoiceManagerDataManager parsed from the latest amazon link as
     * callFlutterObtainAlexaCode. It sends nothing unless that parse found all five required
     * parameters.
     */
    public void readAlexaExtras() {
        Log.d(TAG, "readAlexaExtras: alexaDeepLinkAction=" + VoiceManagerDataManager.getInstance().alexaDeepLinkAction);
        if (VoiceManagerDataManager.getInstance().alexaDeepLinkAction) {
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty(QUERY_PARAMETER_KEY_RESPONSE_TYPE, "code");
            jsonObj.addProperty(QUERY_PARAMETER_KEY_REDIRECT_URI, VoiceManagerDataManager.getInstance().alexaFlipUri);
            jsonObj.addProperty(QUERY_PARAMETER_KEY_CLIENT_ID, VoiceManagerDataManager.getInstance().alexaFlipClientId);
            jsonObj.addProperty(QUERY_PARAMETER_KEY_STATE, VoiceManagerDataManager.getInstance().alexaState);
            Log.d(TAG, "readAlexaExtras: json=${jsonObj.toString()}");
            channel.invokeMethod(RETURN_ALEXA_INFO, jsonObj.toString());
        }
    }

    /**
     * Parses arg into AmazonAuthorizationBean and stops if the result is null. With goToBinding
     * "1" it asks AlexaAppUtil for an intent on appUrl, and if none comes back it opens lwaUrl in
     * a VIEW intent. Any other value takes the unlink branch with unLinkAppUrl. NEW_TASK is added,
     * and the intent starts from the stored Activity, which must be attached.
     */
    public void openAlexaAppToAppUrl(String arg) {
        AmazonAuthorizationBean bean = GsonUtils.fromJson(arg, AmazonAuthorizationBean.class);
        if (bean == null) {
            Log.e("Alexa", "alexa open fail!!!");
            return;
        }
        if (TextUtils.equals(bean.goToBinding, "1")) {
            Intent mIntent = AlexaAppUtil.getAlexaStartIntent(activity, bean.appUrl);
            if (mIntent == null) {
                mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.lwaUrl));
            }
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(mIntent);
        } else {
            // 解绑
            Intent mIntent = AlexaAppUtil.getAlexaStartIntent(activity, bean.unLinkAppUrl);
            if (mIntent == null) {
                mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.unLinkAppUrl));
            }
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(mIntent);
        }
    }

    /**
     * Opens the URL in a VIEW intent. Failures, such as no app able to handle it, are only
     * printed.
     */
    public void openGoogleHome(String url){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the URL that Flutter passes with gotoAlexaAuthMethod. Errors are logged and swallowed.
     */
    public void callBackCodeToAlexa(String alexaAppUrl){
        try {
            Log.d("Alexa", "callBackCodeToAlexa: alexaAppUrl=$alexaAppUrl");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(alexaAppUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e("Alexa", "callBackCodeToAlexa: error=" + e.getMessage());
        }
    }
}
