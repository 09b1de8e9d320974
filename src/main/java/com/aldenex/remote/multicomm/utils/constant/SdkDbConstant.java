/*
 * Lists string keys for device attributes (MAC addresses, region, platform, country, language,
 * model, TV version, brand, voice, MQTT port, support flag and transport protocol), together with
 * two integer defaults and NOT_SUPPORT as 0.
 */
package com.aldenex.remote.multicomm.utils.constant;

public class SdkDbConstant {

    public static final String MAC = "mac";
    public static final String MAC_WIFI = "macWifi";
    public static final String MAC_ETHERNET = "macEthernet";
    public static final String REGION = "region";
    /**
     * REGION_DEFAULT is 6 and PLATFORM_DEFAULT is 1. Both are kept beside their keys, and each is
     * an int while every key is a String.
     */
    public static final int REGION_DEFAULT = 6;
    public static final String PLATFORM = "platform";
    public static final int PLATFORM_DEFAULT = 1;
    public static final String COUNTRY = "country";
    public static final String LANGUAGE = "language";
    public static final String MODEL_NAME = "model_name";
    public static final String TV_VERSION = "tv_version";
    public static final String BRAND = "brand";
    public static final String VOICE = "voice";
    public static final String MQTTPORT = "mqttport";
    public static final String VIDAA_SUPPORT = "vidaa_support";
    public static final String TRANSPORT_PROTOCOL = "transport_protocol";
    public static final int NOT_SUPPORT = 0;
}
