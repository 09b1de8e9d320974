// Stand-in for the com.talvazo OTA SDK (not served): which image an OTA transfer writes.
package com.talvazo.sdk.ota;

public class OTADfuInfo {
    private final String version;
    private final int breakpoint;

    public OTADfuInfo(String version, int breakpoint) {
        this.version = version;
        this.breakpoint = breakpoint;
    }

    /** The byte offset the transfer starts from. */
    public int getBreakpoint() {
        return breakpoint;
    }
}
