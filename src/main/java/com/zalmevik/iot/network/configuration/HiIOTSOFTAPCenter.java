/*
 * An eagerly created singleton whose only behavior is loading the shared native configuration
 * library when the class initializes.
 */
package com.zalmevik.iot.network.configuration;

public class HiIOTSOFTAPCenter {

    private static final HiIOTSOFTAPCenter instance = new HiIOTSOFTAPCenter();
    private HiIOTSOFTAPCenter() {};
    public static HiIOTSOFTAPCenter getInstance() {
        return instance;
    }
    static {
        System.loadLibrary("hisense_iot_network_configuration");
    }
}
