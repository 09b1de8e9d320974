// Stand-in for the com.talvazo OTA SDK (not served): what an OTA service reports about its link.
package com.talvazo.bessdk.service.base;

import com.talvazo.sdk.device.HmDevice;

public interface BesServiceListener {
    void onTotaConnectState(boolean connected, HmDevice device);

    void onErrorMessage(int code, HmDevice device);

    void onStateChangedMessage(int state, String message, HmDevice device);

    void onSuccessMessage(int operation, HmDevice device);
}
