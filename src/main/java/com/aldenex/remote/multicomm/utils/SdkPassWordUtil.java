package com.aldenex.remote.multicomm.utils;

import com.aldenex.remote.multicomm.sdk.ConnectUtils;
import com.aldenex.remote.multicomm.utils.constant.SdkConstant;

/**
 * The key of brand SdkConstant.BRAND_101 for one key string (BasicMqttManager.getSdkPassword passes a
 * digit). The brand's key table is secret material kept with the credentials library, which
 * derives the key here.
 */
public class SdkPassWordUtil {

    public static String getStringKeyForStr(String str) {
        return ConnectUtils.getInfo(SdkConstant.BRAND_101 + str);
    }
}
