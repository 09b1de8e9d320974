/*
 * Supplies the store name SP_UNIVERSAL_VIDAA and the string keys for settings, tokens, account and
 * role fields, device ids, MQTT ids, and update and guide markers. Any store keyed by these
 * strings matches them exactly, so changing a value leaves anything saved under the old string out
 * of reach. ACCOUNT_TOKEN_REFRESH_VALID and WINDOW_ACCOUNT_TOKEN_REFRESH_VALID hold the same
 * string and therefore address one entry.
 */
package com.aldenex.remote.multicomm.utils.constant;

public class SdkSharePreferenceConstant {

    /**
     * SP_NAME names the store itself rather than an entry within it.
     */
    public static final String SP_NAME = "SP_UNIVERSAL_VIDAA";

    public static final String DOMAIN = "vidaa-domain";

    public static final String DEBUG_MODE_SWITCH = "debug_mode_switch";

    /**
     * Here the stored string is registState in camel case, like loginName and subscriberId, while
     * most keys are snake case, so lookups must use the exact form shown.
     */
    public static final String REGIST_STATE = "registState";

    public static final String LOGIN_NAME = "loginName";

    public static final String TV_BRAND = "tv_brand";

    public static final String ORIGINAL = "original";          //原始

    public static final String EMANUAL_TIME = "emanual_time";

    public static final String AUTO_CON_IS_FIRST = "auto_con_is_first";

    public static final String IS_SECOND_PROJECT = "is_second_project";

    public static final String IS_FIRST = "is_first";

    public static final String CONNECT_TOKEN_FIRST = "connect_token_first";

    public static final String IS_NEED_WAKE_ON_WIFI = "is_need_wake_on_wifi";

    /*********************************************** 日志上报 ***********************************************/
    // 上报开关
    public static final String LOG_REPORT_SWITCH = "log_report";
    // 第一次上报log取默认值
    public static final String LOG_REPORT_IS_FIRST = "log_report_is_first";
    /*********************************************** 日志上报 ***********************************************/

    public static final String CONNECT_ACCESSTOKEN_INVALID = "connect_accesstoken_invalid";
    public static final String CONNECT_DEVICE_NUM = "connect_device_num";
    public static final String CONNECT_DEVICE_RATE = "connect_device_rate";

    /**
     * TOKEN and TOKENTIME are two separate entries, token and tokentime, rather than one combined
     * record.
     */
    public static final String TOKEN = "token";
    public static final String TOKENTIME = "tokentime";

    public static final String FOXXUM = "foxxum";
    //token is invalid get new token
    public static final String FOXXUM_AUTH = "foxxum_auth";

    //用户、管理员角色信息
    public static final String ACCOUNT_TOKEN_VALID = "account_token_valid";
    public static final String ACCOUNT_TOKEN_REFRESH_VALID = "account_token_refresh_valid";
    public static final String ACCOUNT_REGIST_TYPE = "account_regist_type";
    public static final String ACCOUNT_TOKEN = "account_token";
    public static final String ACCOUNT_REFRESH_TOKEN = "account_refresh_token";
    /**
     * These name fields drop the account_ prefix in their values, last_name and first_name, and
     * is_verify below does the same.
     */
    public static final String ACCOUNT_LAST_NAME = "last_name";
    public static final String ACCOUNT_FIRST_NAME = "first_name";
    public static final String ACCOUNT_ROLE_NAME = "account_role_name";
    public static final String ACCOUNT_ROLE_ID = "account_role_id";
    public static final String ACCOUNT_ROLE_URL = "account_role_url";
    public static final String ACCOUNT_ROLE_DEFAULT_FOLDER_ID = "account_role_default_folder_id";
    public static final String ACCOUNT_IS_VERIFY = "is_verify";
    public static final String ACCOUNT_MOBILE = "account_mobile";
    public static final String ACCOUNT_MOBILE_CODE = "account_mobile_code";
    public static final String ACCOUNT_MOBILE_PROFIX = "account_mobile_profix";
    public static final String ACCOUNT_EMAIL = "account_email";
    /**
     * The three anonymous-token values are spelled annoymous, and that spelling must be kept as is
     * to reach entries already stored under it.
     */
    public static final String ACCOUNT_TOKEN_ANONYMOUS = "account_token_annoymous";
    public static final String ACCOUNT_TOKEN_ANONYMOUS_VALID_CREATE = "account_token_annoymous_valid_create";
    public static final String ACCOUNT_TOKEN_ANONYMOUS_VALID = "account_token_annoymous_valid";
    public static final String ACCOUNT_HEADER_URL = "account_header_url";
    public static final String ACCOUNT_PAY_SUPPORT = "account_pay_support";

    //窗口管理器账号信息
    public static final String WINDOW_ACCOUNT_ID = "window_account_id";
    public static final String WINDOW_ACCOUNT_TOKEN = "window_account_token";
    /**
     * This holds the same string as ACCOUNT_TOKEN_REFRESH_VALID, so a write through either field
     * changes the single entry that both read.
     */
    public static final String WINDOW_ACCOUNT_TOKEN_REFRESH_VALID = "account_token_refresh_valid";

    public static final String CUSTOMERID = "customer_id";

    public static final String ALIID = "aliid";

    public static final String SUBSCRIBERID = "subscriberId";

    //已实现感知的功能
    public static final String STATE_LISTS = "state_list";
    /**
     * STATE_LISTS and STATE_LISTS_STRING are separate entries, state_list and state_list_string.
     */
    public static final String STATE_LISTS_STRING = "state_list_string";
    //已支持的功能
    public static final String STATE_SUPPORT_LISTS = "state_support_list";

    public static final String LOGIN_TYPE = "login_type";

    public static final String DEVICE_MAC_ADDRESS = "device_mac";
    public static final String DEVICEID_PHONE = "phone_device_id";


    /**
     * These are two separate UUID keys, one for common MQTT use and one for voice MQTT use.
     */
    public static final String COMMON_MQTT_UUID = "common_mqtt_uuid";
    public static final String VOICE_MQTT_UUID = "voice_mqtt_uuid";

    /**
     * The field name mentions MD5, but the key string is apiservice.
     */
    public static final String APISERVICE_MD5 = "apiservice";

    public static final String REMOTE_STATE = "remote_state";

    /**
     * APP_UPDATE and APP_UPDATE_1 to APP_UPDATE_4 are five distinct upper-case keys, numbered in
     * the name only, and nothing here ties them into a sequence.
     */
    public static final String APP_UPDATE = "APP_UPDATE";

    public static final String APP_UPDATE_1 = "APP_UPDATE_1";
    public static final String APP_UPDATE_2 = "APP_UPDATE_2";
    public static final String APP_UPDATE_3 = "APP_UPDATE_3";
    public static final String APP_UPDATE_4 = "APP_UPDATE_4";


    /**
     * APP_GUIDE_1 to APP_GUIDE_4 follow the same numbered upper-case pattern, and each is its own
     * key.
     */
    public static final String APP_GUIDE_1 = "APP_GUIDE_1";

    public static final String APP_GUIDE_2 = "APP_GUIDE_2";
    public static final String APP_GUIDE_3 = "APP_GUIDE_3";
    public static final String APP_GUIDE_4 = "APP_GUIDE_4";

    /**
     * 应用启动完成，处理
     */
    public static final String APP_IS_COMPLETE = "app_is_complete";
}
