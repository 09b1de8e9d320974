// Stand-in for the com.talvazo OTA SDK (not served): where the firmware image is.
package com.talvazo.sdk.ota;

public class RemoteOTAConfig {
    private String localPath;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
