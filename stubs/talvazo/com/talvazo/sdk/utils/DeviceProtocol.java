// Stand-in for the com.talvazo OTA SDK (not served): the link an OTA runs over.
package com.talvazo.sdk.utils;

public enum DeviceProtocol {
    PROTOCOL_SPP
}
