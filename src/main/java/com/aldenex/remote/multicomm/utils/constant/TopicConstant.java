/*
 * Defines topic fragments for messages between a mobile side and a TV: base path segments, service
 * names, command and event names, and media-state values. The first three bases begin with a slash
 * while TOPIC_BASE_BROADCAST and the service names do not, so code joining them must supply the
 * separators itself. Most command names are lowercase words run together, such as gettoken and
 * changesource, while the vidaa_app_ topics use underscores.
 */
package com.aldenex.remote.multicomm.utils.constant;

public class TopicConstant {
    public static final String TOPIC_BASE = "/remoteapp";             //主题基本信息
    public static final String TOPIC_BASE_MOBILE = "/mobile";             //主题基本信息
    public static final String TOPIC_BASE_TV = "/tv";             //主题基本信息
    public static final String TOPIC_BASE_BROADCAST = "broadcast";             //主题基本信息

    public static final String TOPIC_BASE_AVS = "avs_service";             //主题基本信息
    public static final String TOPIC_BASE_PLATFORM = "platform_service";             //主题基本信息
    public static final String TOPIC_BASE_REMOTE = "remote_service";             //主题基本信息
    public static final String TOPIC_BASE_UI = "ui_service";             //主题基本信息


    /**
     * gettoken and tokenissuance are two separate topic names, one for asking for a token and one
     * for its return.
     */
    public static final String TOPIC_CONNECT_TOKEN = "gettoken";           //连接Token
    public static final String TOPIC_CONNECT_RETURN_TOKEN = "tokenissuance";
    public static final String TOPIC_STATE = "state";
    public static final String TOPIC_DATA = "data";
    public static final String TOPIC_AUTHENTICATION = "authentication";
    /**
     * The authentication topics share the authentication prefix but are distinct strings, so an
     * exact match on authentication does not catch the toast or close topics.
     */
    public static final String TOPIC_AUTHENTICATION_CODE_TOAST = "authenticationcodetoast";
    public static final String TOPIC_AUTHENTICATION_CODE_CLOSE = "authenticationcodeclose";

    public static final String TOPIC_UI_EVENT = "uievent";
    public static final String TOPIC_VKB_INVOKE = "vkbinvoke";
    public static final String TOPIC_EDITED_APPLIST = "editedapplist";
    /**
     * authenticationcode is a fourth distinct authentication string, listed apart from the other
     * three.
     */
    public static final String TOPIC_AUTHENTICATION_CODE = "authenticationcode";
    public static final String TOPIC_GET_TV_STATE = "gettvstate";
    public static final String TOPIC_INIT_SUCCESS = "initsuccess";

    public static final String TOPIC_APP_LIST = "applist";
    public static final String TOPIC_APP_LIST_ICON = "applisticon";
    public static final String TOPIC_APP_LIST_VIDAA = "vidaaapplist";
    /**
     * The four app-list topics differ only by prefix or suffix: applist, applisticon, vidaaapplist
     * and applistverchange.
     */
    public static final String TOPIC_APP_LIST_VERCHANGE = "applistverchange";
    public static final String TOPIC_DLNA_STOP = "dlnastop";
    public static final String TOPIC_APP_VERSION = "appversion";
    /**
     * Source and volume topics come in two forms, sourcechange against changesource and
     * volumechange against changevolume, which differ only in word order.
     */
    public static final String TOPIC_SOURCE_CHANGE = "sourcechange";
    public static final String TOPIC_SOURCE_INSERT = "sourceinsert";
    public static final String TOPIC_HOTEL_MODE_CHANGE = "hotelmodechange";
    public static final String TOPIC_SOURCE_LIST = "sourcelist";
    public static final String TOPIC_CHANGE_SOURCE= "changesource";
    public static final String TOPIC_VOLUME_CHANGE= "volumechange";
    public static final String TOPIC_CHANGE_VOLUME= "changevolume";
    public static final String TOPIC_GET_VOLUME= "getvolume";

    public static final String TOPIC_BWS_INPUT_DATA = "bwsinputdata";
    public static final String TOPIC_SEND_KEY = "sendkey";
    public static final String TOPIC_VOICE_TYPE = "voicetype";
    public static final String TOPIC_CAPABILITY= "capability";
    public static final String TOPIC_GET_DEVICE_INFO= "getdeviceinfo";
    public static final String TOPIC_GET_TV_INFO= "gettvinfo";
    /**
     * The value is getplatformcapbility exactly as spelled, and since topics match by exact
     * string, the other side must use this same spelling.
     */
    public static final String TOPIC_GET_PLATFORM_CAPABILITY= "getplatformcapbility";

    public static final String TOPIC_ACTIONS= "actions";
    /**
     * input here equals MEDIA_STATE_INPUT below, so a bare comparison against input cannot tell
     * this topic from that media state.
     */
    public static final String TOPIC_INPUT= "input";
    public static final String TOPIC_CLOSE_INPUT= "closeinput";
    public static final String TOPIC_TXT_INPUT_DATA= "txtinputdata";


    public static final String TOPIC_VOICE_VOICE_START= "voicestart"; //Mqtt-TV
    public static final String TOPIC_VOICE_VOICE_STOP= "voicestop";  //Mqtt-TV
    public static final String TOPIC_VOICE_VOICE_DATA= "voicedata";  //Mqtt-TV

    public static final String TOPIC_MOUSE= "mouse";              //隔空鼠标
    public static final String TOPIC_TV_SLEEP= "tvsleep";
    public static final String TOPIC_PLAY_VIDEO= "playvideo";
    public static final String TOPIC_LAUNCH_APP= "launchapp";

    /**
     * Unlike the topics above, the vidaa_app_ topics put underscores between words.
     */
    public static final String TOPIC_VIDAA_APP_CONNECT = "vidaa_app_connect";  //vidaa 统一连接topic
    public static final String TOPIC_VIDAA_APP_BLE_CONNECT = "vidaa_app_ble_connect";  //vidaa 统一蓝牙连接topic

    public static final String TOPIC_VIDAA_APP_FTE_STATUS = "vidaa_app_fte_status";  //vidaa 获取fte状态
    public static final String TOPIC_VIDAA_APP_FTE_CONFIG_DATA = "vidaa_app_fte_config_data";  //vidaa 获取fte信息
    public static final String TOPIC_VIDAA_APP_FTE_CLOSE = "vidaa_app_fte_close";  //vidaa 关闭fte
    public static final String TOPIC_VIDAA_APP_FTE_FINISH = "vidaa_app_fte_finish";  //vidaa 完成fte

    public static final String VOICE_TYPE = "voice_type";


    /**
     * The MEDIA_STATE_ strings mix styles: mediadlna is written as one word, while fake_sleep_0
     * and fake_sleep_1 use underscores and differ only in their final digit.
     */
    public static final String MEDIA_STATE_APP = "app";
    public static final String MEDIA_STATE_TSHIFT = "tshift";       //时移
    public static final String MEDIA_STATE_LIVETV = "livetv";           //正在直播
    public static final String MEDIA_STATE_INPUT = "input";     //信号源
    public static final String MEDIA_STATE_SOURCESWITCH = "sourceswitch";
    public static final String MEDIA_STATE_DLNA = "mediadlna";           //dlna播放
    public static final String MEDIA_STATE_FAKE_SLEEP_0 = "fake_sleep_0";           //小黑屏关
    public static final String MEDIA_STATE_FAKE_SLEEP_1 = "fake_sleep_1";           //小黑屏开
}
