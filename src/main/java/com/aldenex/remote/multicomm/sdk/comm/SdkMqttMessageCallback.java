package com.aldenex.remote.multicomm.sdk.comm;

/**
 * What the TV sends over MQTT, one method per topic SdkConnectManager dispatches. The String
 * arguments are the raw payloads as the TV sent them.
 */
public interface SdkMqttMessageCallback {

    void messages(String topic, String message);

    void sourceChange();

    void initSuccess();

    void appListVerChange(String data);

    void tvState(String data);

    void hotelModeChange(boolean isHotelMode);

    void textInputData(String data);

    void volumeChange(String data);

    void bwsInputData(String data);

    void vkbInputData(String data);

    void tvSleep();

    void voiceType(String data);

    void capability(String data);

    void sourceList(String data);

    void appList(String data);

    void appListIcon(String data);

    void authentication();

    void authenticationClose();

    void authenticationCodeToast();

    void authenticationResult(boolean result);

    void closeInput();

    void fteConnectResult(boolean result, String deviceId);

    void fteState(String data);

    void fteConfigData(String data);

    void fteFinish();

    void fteClose();

    void tvInfo(String data);

    void loginEachOtherInfo(String data);

    void platformCapability(String data);

    void deviceInfo(String data);
}
