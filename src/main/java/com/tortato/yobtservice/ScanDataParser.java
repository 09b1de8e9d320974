/*
 * Matches a device's advertised 128-bit service UUIDs against a table of known feature codes, and
 * decodes the first UUID that matches into a ParsedAdvertisingData. Lists of UUIDs are cached per
 * device address, so a later advertisement that carries none can reuse the last non-empty list.
 * Within a UUID, bytes 7 to 15 hold the feature code, byte 6 the color and bytes 0 to 5 the MAC
 * address, each read in reverse byte order where stated.
 */
package com.tortato.yobtservice;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public abstract class ScanDataParser {
    // 特征码名称、特征码字节映射及服务UUID缓存
    public static final HashMap<Integer, String> featureCodeNames = new HashMap<>();
    public static final HashMap<String, byte[]> featureCodeMasks = new HashMap<>();
    /**
     * Keyed by device address; each non-empty list that arrives replaces the cached one.
     */
    public static final HashMap<String, List<ParcelUuid>> serviceUuidCache = new HashMap<>();

    /**
     * 广播数据解析入口
     * @return 解析后的数据对象，或null表示解析失败
     */
    public static ParsedAdvertisingData parseAdvertisingData(BluetoothDevice device, List<ParcelUuid> serviceUuids) {
        // 尝试获取服务UUID列表
        List<ParcelUuid> effectiveServiceUuids = serviceUuids;
        if (serviceUuids == null || serviceUuids.isEmpty()) {
            // 如果为空，则从缓存获取
            YoBTLogger.debug("ScanDataParser", "serviceUuids is empty, try to get from cache");
            // May still be null if this address has never advertised any UUIDs.
            effectiveServiceUuids = serviceUuidCache.get(device.getAddress());
        }
        else{
            // 如果不为空，则缓存服务UUID
            serviceUuidCache.put(device.getAddress(), serviceUuids);
        }

        if (effectiveServiceUuids == null || effectiveServiceUuids.isEmpty()) {
            return null;
        }
        
        // 遍历所有服务UUID进行解析
        for (ParcelUuid serviceUuid : effectiveServiceUuids) {
            ParsedAdvertisingData result = parseSingleServiceUuid(device, serviceUuid);
            if (result != null) {
                return result;
            }
        }
        
        // 所有UUID都解析失败
        return null;
    }
    
    private static ParsedAdvertisingData parseSingleServiceUuid(BluetoothDevice device, ParcelUuid serviceUuid) {
        // 解析UUID字符串
        UUID uuid = serviceUuid.getUuid();
        if (uuid == null) {
            return null;
        }
        
        // 将UUID转换为字节数组
        ByteBuffer bb = ByteBuffer.wrap(new byte[16]);
        // Writes the UUID big-endian, so data[0] is the top byte of the most significant half and
        // data[15] the bottom byte of the least significant half.
        bb.putLong(uuid.getMostSignificantBits());
        bb.putLong(uuid.getLeastSignificantBits());
        byte[] data = bb.array();
                        
        // 提取特征码字节（data[7]-data[15]）并反转
        byte[] extractedFeatureCode = new byte[9];
        System.arraycopy(data, 7, extractedFeatureCode, 0, 9);
                        
        // 反转特征码字节以匹配预定义的特征码（小端序）
        byte[] reversedFeatureCode = new byte[9];
        // After reversal, reversedFeatureCode[0] is data[15] and reversedFeatureCode[8] is
        // data[7].
        for (int i = 0; i < 9; i++) {
            reversedFeatureCode[i] = extractedFeatureCode[8 - i];
        }
                        
        // 根据特征码获取对应的类型名称
        String featureCodeName = null;
        // A name with no mask is skipped. HashMap order is unspecified, so if several masks match,
        // which name wins is not fixed.
        for (String name : featureCodeNames.values()) {
            byte[] mask = featureCodeMasks.get(name);
            if (mask != null) {
                boolean match = true;
                // Only mask.length bytes are compared, so a shorter mask matches a prefix. Each
                // mask must be at most nine bytes, or this index runs past reversedFeatureCode.
                for (int j = 0; j < mask.length; j++) {
                    if (reversedFeatureCode[j] != mask[j]) {
                        match = false;
                        break;
                    }
                }
                if (match) {
                    featureCodeName = name;
                    break;
                }
            }
        }
                        
        // 如果特征码不匹配预定义列表，过滤掉
        if (featureCodeName == null) {
            return null;
        }
                        
        // 提取MAC地址（data[0]-data[5]）并反转字节顺序
        byte[] macBytes = new byte[6];
        System.arraycopy(data, 0, macBytes, 0, 6);
                        
        // 反转字节顺序以正确表示MAC地址
        StringBuilder macBuilder = new StringBuilder();
        // Reverses the bytes and formats each as two upper-case hex digits; Formatter prints a
        // negative byte unsigned. For example, data[0..5] = 01 02 03 04 05 06 gives
        // 06:05:04:03:02:01.
        for (int i = 5; i >= 0; i--) {
            macBuilder.append(String.format("%02X", macBytes[i]));
            if (i != 0) {
                macBuilder.append(":");
            }
        }
        String macAddress = macBuilder.toString();
                        
        // 解析颜色分区（data[6]）
        String color = HexUtils.bytesToHex(new byte[]{data[6]});
                        
        // The color comes from data[6] alone, the one byte between the MAC bytes and the
        // feature-code bytes.
        return new ParsedAdvertisingData(featureCodeName, color, macAddress, uuid);
        
    }
}
