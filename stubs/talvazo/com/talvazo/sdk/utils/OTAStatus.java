// Stand-in for the com.talvazo OTA SDK (not served): the states an OTA transfer reports.
package com.talvazo.sdk.utils;

public enum OTAStatus {
    STATUS_UNKNOWN("unknown"),
    STATUS_STARTED("started"),
    STATUS_UPDATING("updating"),
    STATUS_VERIFYING("verifying"),
    STATUS_SUCCEED("succeeded"),
    STATUS_FAILED("failed"),
    STATUS_CANCELED("canceled");

    private final String name;

    OTAStatus(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
