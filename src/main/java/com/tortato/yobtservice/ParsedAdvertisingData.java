/*
 * Immutable holder for what ScanDataParser extracts from one advertised service UUID: the matched
 * feature-code name, the hex of the UUID's seventh byte as a color, a MAC string built from its
 * first six bytes, and the UUID itself.
 */
package com.tortato.yobtservice;

import java.util.UUID;

public final class ParsedAdvertisingData {
    public final String featureCode;
    public final String color;
    public final String macAddress;
    public final UUID serviceUuid;

    @Override
    public final String toString() {
        return "ParsedAdvertisingData{" +
                "macAddress='" + macAddress + '\'' +
                ", color='" + color + '\'' +
                ", featureCode='" + featureCode + '\'' +
                ", serviceUuid=" + serviceUuid +
                '}';
    }

    public ParsedAdvertisingData(String featureCode, String color, String macAddress, UUID serviceUuid) {
        this.featureCode = featureCode;
        this.color = color;
        this.macAddress = macAddress;
        this.serviceUuid = serviceUuid;
    }

}
