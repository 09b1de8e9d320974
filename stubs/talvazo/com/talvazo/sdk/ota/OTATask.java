// Stand-in for the com.talvazo OTA SDK (not served): a firmware transfer to one device.
package com.talvazo.sdk.ota;

import com.talvazo.sdk.device.HmDevice;
import com.talvazo.sdk.utils.OTAStatus;

public interface OTATask {

    void setOtaConfig(RemoteOTAConfig config);

    boolean startDataTransfer(OTADfuInfo dfuInfo, StatusListener listener);

    boolean stopDataTransfer();

    interface StatusListener {
        void onOTAStatusChanged(OTAStatus status, HmDevice device);

        void onOTAProgressChanged(int progress, HmDevice device);
    }
}
