/*
 * Turns a raw BLE advertisement into its device name and its manufacturer payloads. parseFromBytes
 * walks the record structure by structure, and getString joins the payloads it collected into one
 * text. The result is built once and has no setters.
 */
package com.aldenex.remote.multicomm.sdk.fte;

import android.util.SparseArray;

import java.nio.charset.StandardCharsets;

/**
 * Reads a BLE advertisement (a run of length-type-data structures): the device's local name and
 * its manufacturer specific data keyed by company id.
 */
public class ScanRecordUtil {
    private static final int TYPE_SHORT_NAME = 0x08;
    private static final int TYPE_COMPLETE_NAME = 0x09;
    private static final int TYPE_MANUFACTURER = 0xFF;

    private final String deviceName;
    private final SparseArray<byte[]> manufacturerSpecificData;

    private ScanRecordUtil(String deviceName, SparseArray<byte[]> manufacturerSpecificData) {
        this.deviceName = deviceName;
        this.manufacturerSpecificData = manufacturerSpecificData;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public SparseArray<byte[]> getManufacturerSpecificData() {
        return manufacturerSpecificData;
    }

    /**
     * Stops at the first zero length or at a structure that runs past the end.
     */
    public static ScanRecordUtil parseFromBytes(byte[] scanRecord) {
        String name = null;
        SparseArray<byte[]> manufacturerData = new SparseArray<>();
        int pos = 0;
        // A null record skips the loop and gives a null name and an empty map.
        while (scanRecord != null && pos < scanRecord.length) {
            // The length byte counts the type byte plus the data. It is read unsigned so that 0x80
            // to 0xFF stay positive, and pos now sits on the type byte.
            int length = scanRecord[pos++] & 0xFF;
            // With a 5-byte record starting 0x04, pos is 1 and 1 + 4 = 5 is not past the end, so
            // the structure is read.
            if (length == 0 || pos + length > scanRecord.length) {
                break;
            }
            int type = scanRecord[pos] & 0xFF;
            int start = pos + 1;
            int dataLength = length - 1;
            if (type == TYPE_SHORT_NAME || type == TYPE_COMPLETE_NAME) {
                // A later name structure replaces an earlier one, so the last name in the record
                // wins.
                name = new String(scanRecord, start, dataLength, StandardCharsets.UTF_8);
            } else if (type == TYPE_MANUFACTURER && dataLength >= 2) {
                // The company id is little-endian: bytes 0x34 then 0x12 give 0x1234. The data
                // copied after it excludes these two bytes.
                int companyId = ((scanRecord[start + 1] & 0xFF) << 8) | (scanRecord[start] & 0xFF);
                byte[] data = new byte[dataLength - 2];
                System.arraycopy(scanRecord, start + 2, data, 0, data.length);
                // A repeated company id overwrites the earlier payload.
                manufacturerData.put(companyId, data);
            }
            // pos is on the type byte, so adding length lands on the next length byte.
            pos += length;
        }
        return new ScanRecordUtil(name, manufacturerData);
    }

    /**
     * All manufacturer data as one text, in company id order.
     */
    public static String getString(SparseArray<byte[]> manufacturerSpecificData) {
        StringBuilder sb = new StringBuilder();
        // SparseArray iterates in ascending key order. A null map gives "".
        for (int i = 0; manufacturerSpecificData != null && i < manufacturerSpecificData.size(); i++) {
            sb.append(new String(manufacturerSpecificData.valueAt(i), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }
}
