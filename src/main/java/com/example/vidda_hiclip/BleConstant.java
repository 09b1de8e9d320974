/*
 * Collects shared constants. Most are string names of channel methods, device commands, actions
 * and events, written mostly in camelCase. A few are int codes, two are hex feature-code strings,
 * and one value is display text. Nothing here runs. The BIZ_TYPE_CONNECT value matches the default
 * bizType that AbBleManager.reportRemoteLogWithBizType uses when given null.
 */
package com.example.vidda_hiclip;

public class BleConstant {
    /**
     * The ON_ strings are camelCase event names. Matching against any of these values is exact and
     * case-sensitive.
     */
    public static final String ON_SCAN_RESULT = "onScanResult";
    public static final String ON_READY_CONNECT = "onReadyConnect";
    public static final String ON_STATUS_RESULT = "onStatusResult";
    public static final String ON_OTA_CHECK = "onOtaCheck";
    public static final String ON_OTA_STATUS_CHANGED = "onOtaStatusChanged";
    public static final String ON_OTA_PROGRESS_CHANGED = "onOtaProgressChanged";
    public static final String ON_OTA_RESULT = "onOtaResult";
    public static final String ON_CMD_RESULT = "onCmdResult";
    /**
     * METHOD_ and the names after it are plain strings. Their values need not follow the constant
     * name: METHOD_INIT holds "initSDKIfNeeded".
     */
    public static final String METHOD_INIT = "initSDKIfNeeded";
    public static final String METHOD_RELEASE = "releaseSDK";
    public static final String METHOD_OTA = "ota";
    public static final String METHOD_SEND_CMD = "sendCmd";
    public static final String METHOD_GET_STATUS = "getStatus";
    public static final String METHOD_GET_ANDROID_PHONE_BRAND = "getAndroidPhoneBrand";
    public static final String GET_PLATFORM_VERSION = "getPlatformVersion";
    public static final String REQUEST_PERMISSION = "requestPermission";
    /**
     * The peripheral connect, disconnect and scan names are spread over this block and later ones;
     * STOP_SCAN_PERIPHERAL and ON_DISCONNECT_PERIPHERAL appear further down.
     */
    public static final String CONNECT_PERIPHERAL = "connectPeripheral";
    public static final String DISCONNECT_PERIPHERAL = "disconnectPeripheral";
    public static final String DISCONNECT_ALL_PERIPHERALS = "disconnectAllPeripherals";
    public static final String SCAN_AND_CONNECT = "scanAndConnect";
    public static final String REBOOT_DEVICE = "rebootDevice";
    public static final String SHOW_ALERT = "showAlert";
    public static final String REFRESH_SCAN_PERIPHERAL = "refreshScanPeripheral";
    public static final String START_SCAN_PERIPHERAL = "startScanPeripheral";
    public static final String GET_LOCATION_STATE = "getLocationState";
    public static final String GET_CONNECTED_PERIPHERAL = "getConnectedPeripheral";
    public static final String STOP_SCAN_PERIPHERAL = "stopScanPeripheral";
    public static final String CMD_GLASS_ON_STATUS_RECORD_CHANGE = "onStatusRecordChange";
    /**
     * Holds 2, the same value as OTA_CANCEL_REASON, so an int alone cannot tell these two codes
     * apart.
     */
    public static final int BT_MAC_UNMATCH = 2;
    /**
     * Stored as lowercase hex strings, so String.equals against the same code written in uppercase
     * returns false.
     */
    public final static String EAR_FEATURE_CODE = "86103800900000100000fffe";
    public final static String GLASS_FEATURE_CODE = "861039009000001000004101";
    public static final String CMD_GLASS_GET_ALL_STATUS = "getDeviceAllStatus";
    public static final String CMD_ON_WEAR_STATUS_CHANGE = "onStatusWearDetectionChange";
    public static final String CMD_ON_STATUS_TOUCH_GESTURE_CHANGE = "onStatusTouchGestureChange";
    /**
     * Has the same value, "getHomeStatus", as CMD_GLASS_GET_HOME_STATUS, so any dispatch on the
     * value treats the two constants as one.
     */
    public static final String CMD_GET_HOME_STATUS = "getHomeStatus";
    /**
     * The SET_GLASSES_ values keep the "setGlasses" prefix, which keeps them distinct from the
     * shorter ACTION_SET_ values further down.
     */
    public static final String SET_GLASSES_PRESET_EQ="setGlassesPresetEQ";
    public static final String SET_GLASSES_HEAD_CONTROL="setGlassesHeadControl";
    public static final String SET_GLASSES_HEAD_NOD_ACTION = "setGlassesHeadNodAction";
    public static final String SET_GLASSES_HEAD_SHAKE_ACTION = "setGlassesHeadShakeAction";
    public static final String SET_GLASSES_STANDBY_TIME="setGlassesStandbyTime";
    public static final String SET_GLASSES_BASS_BOOST="setGlassesBassBoost";
    public static final String SET_GLASSES_WEAR_DETECT = "setGlassesWearDetect";
    public static final String SET_GLASSES_FACTORY_RESET = "setGlassesFactoryReset";
    public static final String SET_GLASSES_ENTER_TEST_MODE = "setGlassesEnterTestMode";
    public static final String SET_GLASSES_EXIT_TEST_MODE = "setGlassesExitTestMode";
    /**
     * The constant name says PRESS while the value says "LPress"; only the value takes part in
     * comparisons.
     */
    public static final String SET_GLASSES_GESTURE_LEFT_PRESS_ACTION = "setGlassesGestureLeftLPressAction";
    public static final String SET_GLASSES_GESTURE_RIGHT_PRESS_ACTION = "setGlassesGestureRightLPressAction";
    public static final String SET_GLASSES_GESTURE_LEFT_MOVE_ACTION = "setGlassesGestureLeftMoveAction";
    public static final String SET_GLASSES_GESTURE_RIGHT_MOVE_ACTION = "setGlassesGestureRightMoveAction";
/**
 * The annotation covers only the next field. Using it triggers a compiler warning, but its value
 * is still defined and usable.
 */
@Deprecated
    public static final String SET_GLASSES_GESTURE_LEFT_RIGHT_MOVE_ACTION = "setGlassesGestureLeftRightMoveAction";
    public static final String SET_GLASSES_GESTURE_LEFT_D_CLICK_ACTION = "setGlassesGestureLeftDClickAction";
    public static final String SET_GLASSES_GESTURE_RIGHT_D_CLICK_ACTION = "setGlassesGestureRightDClickAction";
    public static final String SET_GLASSES_GESTURE_LEFT_RIGHT_D_CLICK_ACTION = "setGlassesGestureLeftRightDClickAction";
    public static final String SET_GLASSES_GESTURE_LEFT_RIGHT_T_CLICK_ACTION = "setGlassesGestureLeftRightTClickAction";
    public static final String SET_GLASSES_GESTURE_LEFT_RIGHT_ANSWER = "setGlassesGestureLeftRightAnswer";
    public static final String SET_GLASSES_GESTURE_LEFT_REJECT="setGlassesGestureLeftReject";
    public static final String SET_GLASSES_GESTURE_RIGHT_REJECT="setGlassesGestureRightReject";
    public static final String SET_GLASSES_GESTURE_LEFT_RIGHT_REJECT="setGlassesGestureLeftRightReject";
    /**
     * The CMD_GLASS_ record names share no prefix in their values ("getRecordCount",
     * "recordStart", "deleteRecord"), so matching must use the full string.
     */
    public static final String CMD_GLASS_GET_WEAR_STATUS = "getWearStatus";
    public static final String CMD_GLASS_GET_RECORD_COUNT = "getRecordCount";
    public static final String CMD_GLASS_GET_GLASS_RECORD_LIST = "getRecordIdList";
    public static final String CMD_GLASS_RECORD_START = "recordStart";
    public static final String CMD_GLASS_RECORD_STOP = "recordStop";
    public static final String CMD_GLASS_GET_GLASS_RECORD_STATUS = "getRecordStatus";
    public static final String CMD_GLASS_DELETE_RECORD = "deleteRecord";
    public static final String CMD_GLASS_ON_RECORD_STATUS_FINISH = "onStatusRecordFinish"; // 录音状态变更（结束态）
    public static final String CMD_GLASS_GET_HOME_STATUS = "getHomeStatus";
    public static final String CMD_GLASS_GET_STORAGE = "getStorage";
    public static final String CMD_GLASS_START_TRANSMIT = "startTransmitRecord";
    public static final String CMD_GLASS_CANCEL_TRANSMIT = "cancelTransmitRecord";

    /**
     * Plain getter names with no "Glasses" in the value, unlike most CMD_GLASS_ strings elsewhere.
     */
    public static final String CMD_GLASS_GET_CHARGE_STATUS = "getChargeStatus";
    public static final String CMD_GET_A2DP_CODE_TYPE = "getA2dpCodeType";
    public static final String CMD_GET_ABOUT_DEVICE_STATUS = "getAboutDeviceStatus";
    public static final String CMD_GET_FIND_ALERT_STATE = "getFindAlertState";
    /**
     * Set and cancel are kept separate for each side, and ACTION_CANCEL_FIND_ALERT is a fourth,
     * side-less value.
     */
    public static final String ACTION_SET_FIND_RIGHT_ALERT = "setFindRightAlert";
    public static final String ACTION_SET_FIND_LEFT_ALERT = "setFindLeftAlert";
    public static final String ACTION_CANCEL_FIND_RIGHT_ALERT = "cancelFindRightAlert";
    public static final String ACTION_CANCEL_FIND_LEFT_ALERT = "cancelFindLeftAlert";
    public static final String ACTION_CANCEL_FIND_ALERT = "cancelFindAlert";
    /**
     * The ACTION_SET_ values use the bare "set" prefix, not "setGlasses".
     */
    public static final String ACTION_SET_SOUND_MODE="setSoundMode";
    public static final String ACTION_SET_FALL_ALERT="setFallAlert";
    public static final String ACTION_SET_WEAR_DETECT="setWearDetect";
    public static final String ACTION_SET_VOLUME_ADAPTIVE="setVolumeAdaptive";
    public static final String ACTION_SET_HEAR_PROTECT="setHearProtect";
    public static final String ACTION_SET_SOUND_QUALITY_MODE="setSoundQualityMode";
    public static final String ACTION_SET_GAME_MODE="setGameMode";
    public static final String ACTION_SET_VOICE_CONTROL="setVoiceControl";
    public static final String ACTION_SET_GESTURE_2_CLICKS="setGesture2Clicks";
    public static final String ACTION_SET_GESTURE_3_CLICKS="setGesture3Clicks";
    /**
     * Four OTA action names; their values differ from the METHOD_OTA value "ota" and from the
     * BIZ_TYPE_OTA value.
     */
    public static final String ACTION_CHECK_OTA = "checkOTA";
    public static final String ACTION_INIT_OTA = "initOTA";
    public static final String ACTION_START_OTA = "startOTA";
    public static final String ACTION_STOP_OTA = "stopOTA";
    /**
     * The only value made of display text rather than a camelCase identifier; it compares exactly,
     * character by character.
     */
    public static final String PAIR_CANCEL = "未配对";
    public static final String CMD_GLASS_SET_SMART_VOICE_BROADCAST = "setGlassesSmartVoiceBroadcast";
    public static final String CMD_GLASS_SET_VOICE_ASSISTANT = "setGlassesVoiceAssistant";
    public static final String SET_GLASSES_LIGHT_EFFECT_RECORD = "setGlassesLightEffectRecord";
    public static final String SET_GLASSES_LIGHT_EFFECT_HFP = "setGlassesLightEffectHfp";
    public static final String SET_GLASSES_LIGHT_EFFECT_A2DP = "setGlassesLightEffectA2dp";
    public static final String ON_CONNECT_RESULT = "onConnectResult";
    public static final String CMD_GLASS_GET_SETTINGS_INFO = "getSettingsInfo";
    public static final String CMD_GLASS_GET_ABILITY_SUPPORT = "getAbilitySupport";
    public static final String CMD_GLASS_GET_SWITCH_STATE = "getSwitchState";
    /**
     * Written without underscores, like CMD_GETBATTERYINFO, but its value is still camelCase.
     */
    public static final String CMD_GETFIRMWAREVERSION = "getFirmwareVersion";
    public static final String CMD_GLASS_GET_GESTURE_ACTION = "getGestureAction";
    public static final String CMD_GLASS_GET_GLASS_A2DP_STATUS = "getA2dpStatus";
    public static final String CMD_GLASS_GET_GLASS_HFP_STATUS = "getHfpStatus";

    public static final String CMD_GETBATTERYINFO = "getBatteryInfo";
    public static final String CMD_ON_STATUS_HEAD_CONTROL_CHANGE = "onStatusHeadControlChange";
    public static final String CMD_ON_STATUS_A2DP_CHANGE = "onStatusA2dpChange";
    public static final String CMD_ON_STATUS_HFP_CHANGE = "onStatusHfpChange";

    /**
     * An int code, 101, separate from the small 0–2 codes used elsewhere here.
     */
    public static final int ERROR_EXPORT_CONFLICT_WITH_RECORD = 101;
    public static final int OTA_CANCEL_REASON = 2;
    public static final String ON_DISCONNECT_PERIPHERAL = "onDisconnectPeripheral";
    /**
     * The value "isA2dpProfileInitialized" is longer than the constant name suggests.
     */
    public static final String IS_A2DP_INIT = "isA2dpProfileInitialized";
    public static final String CMD_ON_STATUS_TRANSMIT_PROGRESS_CHANGED = "onTransmitProgress";

    /**
     * Paired with the progress name above; the two values are "onTransmitProgress" and
     * "onTransmitStatus".
     */
    public static final String CMD_ON_STATUS_TRANSMIT_STATUS = "onTransmitStatus";
    public static final String ON_GESTURE_STATUS_RESULT = "onDeviceGestureStatus";
    /**
     * A dotted string, unlike the camelCase values around it.
     */
    public static final String CATEGORY_CODE_EAR_PHONE = "connector.device.type.headphones";
    public static final int BT_NOT_CONNECT = 0; // 蓝牙未连接
    public static final int BT_CONNECTED = 1; // 蓝牙已连接
    /**
     * The start and stop names for this feature are split apart: start follows here, and stop
     * comes after the interpretation pair.
     */
    public static final String ON_GLASSES_AI_ASSISTANT_DATA = "onGlassesAIAssistantData";
    public static final String CMD_GLASSES_START_AI_ASSISTANT = "startGlassesAIAssistant";

    public static final String IS_BT_CONNECTED = "isBtConnected";

    /**
     * A start/stop pair that differs only in its last word.
     */
    public static final String CMD_SIM_INTERPRETATION_START = "simInterpretationStart";
    public static final String CMD_SIM_INTERPRETATION_STOP = "simInterpretationStop";
    public static final String CMD_GLASSES_STOP_AI_ASSISTANT = "stopGlassesAIAssistant";

    /** 公共 SDK 业务类型：设备连接 */
    public static final String BIZ_TYPE_CONNECT = "connect";

    /** 公共 SDK 业务类型：固件升级 */
    public static final String BIZ_TYPE_OTA = "ota";

    /**
     * Uses a DEVICE_ prefix, not CMD_ or ACTION_; like every value here it matches only on the
     * exact, case-sensitive string.
     */
    public static final String DEVICE_SET_SPEAKERPHONE_ON = "setSpeakerphoneOn";
}
