/*
 * Asks the device for its full status and merges three reply packets, identified by the prefixes
 * 99EC98, 99EC80 and 99EC95, into one map of hex-keyed values. getCommandCode resets the round and
 * arms a checklist of expected prefixes. parseResponse parses each packet into collectedValues and
 * ticks its prefix off. Main-looper timeouts then choose between success, a longer wait for the
 * main packet, or failure. finalizeCommand reports success at most once per round: it fills gaps
 * from cached battery and charging values, updates the caches, hands out the result and restarts
 * the battery heartbeat.
 */
package com.tortato.yobtservice;

import android.os.Handler;
import android.os.Looper;

import com.tortato.bleservice.YoBLEApi;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GlobalStatusCommand extends BaseCommand {
    /**
     * Round stage: 1 before sending, 2 after sending with no packet yet, 3 once a packet has
     * arrived, 4 when finished. matches and parseResponse ignore everything in stage 4.
     */
    public int state = 1;
    /**
     * Prefixes still expected in this round. getCommandCode fills it with all three, and each
     * arriving packet removes its own.
     */
    public final HashSet pendingPackets;
    /**
     * Keys are item type bytes in uppercase hex (such as 81, 94 or 95), battery slots as 80_n, and
     * the two key-control halves as 85_0 and 85_1. A null value marks an item that failed to
     * parse.
     */
    public final HashMap collectedValues;
    public final Handler handler;
    /**
     * Guards the success path so a result is reported at most once per round; getCommandCode
     * resets it.
     */
    public final AtomicBoolean completed2;
    public final Runnable packetTimeoutTask;
    public final Runnable finalTimeoutTask;
    /**
     * Starts as true so setStatus lets everything through before the first send. It is false only
     * while a round is running.
     */
    public volatile boolean finished = true;

    @Override
    public final boolean matches(final String str) {
        // Claims only the three expected prefixes, and nothing once the round has finished, so
        // late packets are left for others.
        if (this.state != 4 && str != null) {
            return str.startsWith("99EC98") || str.startsWith("99EC80") || str.startsWith("99EC95");
        }
        return false;
    }

    /**
     * Stores the second and fourth bytes of the value as two separate entries; for example,
     * 00010002 gives 85_0=01 and 85_1=02. Input that is too short stores null under both keys, so
     * both entries still exist.
     */
    public static void parseKeyControl(String str, HashMap map) {
        String firstKey = String.format("%02X_0", Byte.valueOf((byte) -123));
        String secondKey = String.format("%02X_1", Byte.valueOf((byte) -123));
        if (str == null || str.length() < 8) {
            YoBTLogger.warn("GlobalStatusCommand", "按键控制数据格式不正确或长度不足: " + str);
            map.put(firstKey, null);
            map.put(secondKey, null);
            return;
        }
        try {
            map.put(firstKey, str.substring(2, 4));
            map.put(secondKey, str.substring(6, 8));
        } catch (Exception e) {
            YoBTLogger.logException("GlobalStatusCommand", "解析按键控制状态失败: ".concat(str), e);
            map.put(firstKey, null);
            map.put(secondKey, null);
        }
    }

    public static void parseStatusItem(byte b, String str, HashMap map) {
        // Formatting a negative Byte with %X adds 256, so -127 gives the key 81 and -108 gives 94.
        String key = String.format("%02X", Byte.valueOf(b));
        try {
            switch (b) {
                case -127:
                case -126:
                case -121:
                case -120:
                case -119:
                case -118:
                    // Flag types 81, 82, 87, 88, 89 and 8A are normalized: exactly 01 stays 01,
                    // and anything else, including longer values, becomes 00.
                    map.put(key, "01".equals(str) ? "01" : "00");
                    break;
                case -125:
                    map.put(key, str);
                    break;
                case -124:
                    // Type 84 looks only at the last byte, so 0001 gives 01 and 0100 gives 00.
                    map.put(key, str.endsWith("01") ? "01" : "00");
                    break;
                case -108:
                    // Value is text encoded as hex bytes
                    StringBuilder sb = new StringBuilder();
                    int i = 0;
                    // Each pair of hex digits becomes one character; for example, 312E30 gives
                    // 1.0. An odd digit count makes substring throw, and the catch below stores
                    // null.
                    while (i < str.length()) {
                        String strSubstring = str.substring(i, i + 2);
                        sb.append((char) Integer.parseInt(strSubstring, 16));
                        i += 2;
                    }
                    map.put(key, sb.toString());
                    break;
                case -123:
                    // Type 85 is stored as 85_0 and 85_1 rather than 85, which is why the catch
                    // below adds no plain 85 entry for it.
                    parseKeyControl(str, map);
                    break;
                default:
                    // Unknown types are only logged and leave no entry in the map.
                    YoBTLogger.warn("GlobalStatusCommand", "发现未知的状态类型: ".concat(key));
                    break;
            }
        } catch (Exception e) {
            YoBTLogger.logException("GlobalStatusCommand", "解析状态项失败: 类型=" + key + ", 值=" + str, e);
            if (b != -123) {
                map.put(key, null);
            }
        }
    }

    /**
     * Decides what an expired wait means. Stage 2 means nothing arrived at all. If only the main
     * 99EC98 packet is missing, a further 2000 ms wait is added instead of failing. A missing
     * 99EC95 on its own is accepted as success. Any other gap fails with code 1.
     */
    public final void onPacketTimeout() {
        if (this.state == 2) {
            YoBTLogger.error("GlobalStatusCommand", "初始超时！未收到任何数据包。");
            finalizeCommand(1, "获取状态超时，设备无响应");
        } else if (this.pendingPackets.contains("99EC98") && this.pendingPackets.size() == 1) {
            // The packet timer is not re-armed here, so only finalTimeoutTask or the arrival of
            // 99EC98 can end the round from this point.
            this.handler.postDelayed(this.finalTimeoutTask, 2000L);
        } else if (this.pendingPackets.isEmpty()) {
            finalizeCommand(0, "聚合成功");
        } else if (this.pendingPackets.contains("99EC95") && this.pendingPackets.size() == 1) {
            YoBTLogger.debug("GlobalStatusCommand", "95包超时，但清单已完成，视为成功。");
            finalizeCommand(0, "聚合成功");
        } else {
            YoBTLogger.warn("GlobalStatusCommand", "包间超时！数据不完整，缺失项: " + this.pendingPackets);
            finalizeCommand(1, "聚合超时，数据不完整");
        }
    }

    /**
     * After the six-character prefix, four hex digits give the payload length in bytes, followed
     * by items of type byte, length byte and value. For example, 99EC980003810101 has length 3, so
     * the payload is the six characters 810101 ending at index 16, which gives 81=01.
     */
    public static HashMap parseGlobalStatus(String str) {
        HashMap map = new HashMap();
        if (str != null) {
            if (str.startsWith("99EC98") && str.length() >= 14) {
                try {
                    // Payload length in bytes, followed by type/length/value items
                    int length = Integer.parseInt(str.substring(6, 10), 16) * 2;
                    int i = length + 10;
                    if (str.length() < i) {
                        YoBTLogger.warn("GlobalStatusCommand", "全局状态包数据段不完整");
                        return map;
                    }
                    String payload = str.substring(10, i);
                    int i2 = 0;
                    // An item is read only while at least three bytes remain, so a trailing item
                    // with an empty value (two bytes) is never parsed.
                    while (i2 < payload.length() && i2 + 6 <= payload.length()) {
                        try {
                            String strSubstring = payload.substring(i2, i2 + 2);
                            String strSubstring2 = payload.substring(i2 + 2, i2 + 4);
                            byte b = (byte) Integer.parseInt(strSubstring, 16);
                            int iParseInt = Integer.parseInt(strSubstring2, 16) * 2;
                            int i3 = i2 + 4 + iParseInt;
                            // A value that runs past the payload end stops parsing, and the items
                            // already read are kept.
                            if (i3 > payload.length()) return map;
                            parseStatusItem(b, payload.substring(i2 + 4, i3), map);
                            i2 += iParseInt + 4;
                        } catch (Exception e) {
                            YoBTLogger.logException("GlobalStatusCommand", "解析状态项时出错，跳过当前项", e);
                            // After a bad item, parsing moves on by one byte and resumes from
                            // there instead of dropping the rest.
                            i2 += 2;
                        }
                    }
                    return map;
                } catch (Exception e2) {
                    YoBTLogger.logException("GlobalStatusCommand", "解析全局状态包失败", e2);
                    return map;
                }
            }
        }
        YoBTLogger.warn("GlobalStatusCommand", "全局状态包格式错误或长度不足");
        return map;
    }

    /**
     * Runs only if the extra wait for 99EC98 expires; parseResponse cancels it when that packet
     * arrives.
     */
    public final void onFinalTimeout() {
        YoBTLogger.error("GlobalStatusCommand", "最终超时！主状态包 (99EC98) 未在规定时间内到达。");
        finalizeCommand(1, "聚合失败，主状态包丢失");
    }

    /**
     * The byte at characters 10-11 selects the slot, which becomes the decimal key 80_n, and the
     * byte at 12-13 is the level. For example, 99EC80000201 5A00 stores 80_1=90, while a level of
     * 0 or above 100 stores --. If the level cannot be parsed, the slot still gets -- when its own
     * byte can be read.
     */
    public static HashMap parseBatteryPacket(String str) {
        HashMap map = new HashMap();
        if (str != null && str.startsWith("99EC80") && str.length() >= 16) {
            try {
                String strSubstring = str.substring(12, 14);
                int iParseInt = Integer.parseInt(strSubstring, 16);
                String strSubstring2 = str.substring(10, 12);
                int iParseInt2 = Integer.parseInt(strSubstring2, 16);
                String value;
                if (iParseInt >= 1 && iParseInt <= 100) {
                    value = String.valueOf(iParseInt);
                } else {
                    YoBTLogger.warn("GlobalStatusCommand", "电池电量超出有效范围: " + iParseInt + "，设置为--");
                    value = "--";
                }
                map.put(String.format("80_%d", Integer.valueOf(iParseInt2)), value);
            } catch (Exception e) {
                YoBTLogger.logException("GlobalStatusCommand", "解析电池信息包失败", e);
                try {
                    String strSubstring3 = str.substring(10, 12);
                    map.put(String.format("80_%d", Integer.valueOf(Integer.parseInt(strSubstring3, 16))), "--");
                } catch (Exception e2) {
                    YoBTLogger.logException("GlobalStatusCommand", "无法解析电池包类型", e2);
                }
            }
        } else {
            YoBTLogger.warn("GlobalStatusCommand", "电池信息包长度不足");
        }
        return map;
    }

    /**
     * Cancels both timers and marks the round finished before reporting, so no timer can produce a
     * second outcome. A nonzero code fails the queue's active command and does nothing more. Code
     * 0 runs the success path only on its first call, guarded by completed2.
     */
    public final void finalizeCommand(int i, String str) {
        YoBTLogger.debug("GlobalStatusCommand", "finalizeCommand: " + i + ' ' + str);
        this.handler.removeCallbacks(this.packetTimeoutTask);
        this.handler.removeCallbacks(this.finalTimeoutTask);
        this.state = 4;
        this.finished = true;
        if (i != 0) {
            CommandQueueCenter.getInstance().onCommandFailed(i, str);
        } else if (this.completed2.compareAndSet(false, true)) {
            if (!this.collectedValues.isEmpty()) {
                long jCount = this.collectedValues.values().stream().filter(new Predicate() {
                    @Override
                    public final boolean test(Object obj) {
                        return obj == null;
                    }
                }).count();
                // One null entry is tolerated silently; two or more only log a warning, and the
                // result is still returned.
                if (jCount >= 2) {
                    YoBTLogger.warn("GlobalStatusCommand", "部分状态解析失败（" + jCount + "项），请检查设备状态。聚合结果将继续返回。");
                }
            }
            if (this.collectedValues.isEmpty()) {
                YoBTLogger.warn("GlobalStatusCommand", "聚合成功，但未解析出任何有效数据");
                // An empty result is reported with code 3 rather than as success, but the
                // heartbeat and queue steps below still run.
                notifyCompletion(3, "无有效数据");
            } else {
                YoBTLogger.info("GlobalStatusCommand", "聚合完成，返回最终结果 (" + str + ")，共 " + this.collectedValues.size() + " 项");
                // For each battery slot, a missing level is filled from the cached value, a real
                // level updates the cache, and -- is passed on without touching the cache.
                String str2 = (String) this.collectedValues.get("80_1");
                if (str2 == null) {
                    this.collectedValues.put("80_1", BatterySettingsManager.getInstance().leftLevel);
                } else if (!str2.equals("--")) {
                    BatterySettingsManager.getInstance().leftLevel = str2;
                }
                String str3 = (String) this.collectedValues.get("80_2");
                if (str3 == null) {
                    this.collectedValues.put("80_2", BatterySettingsManager.getInstance().rightLevel);
                } else if (!str3.equals("--")) {
                    BatterySettingsManager.getInstance().rightLevel = str3;
                }
                String str4 = (String) this.collectedValues.get("80_3");
                if (str4 == null) {
                    this.collectedValues.put("80_3", BatterySettingsManager.getInstance().caseLevel);
                } else if (!str4.equals("--")) {
                    BatterySettingsManager.getInstance().caseLevel = str4;
                }
                if (!this.collectedValues.containsKey("95")) {
                    // Without a 95 packet, the charging entry comes from the cached
                    // chargingStatus: 1 gives 01, and anything else gives 00.
                    this.collectedValues.put("95", BatterySettingsManager.getInstance().chargingStatus == 1 ? "01" : "00");
                }
                if (this.collectedValues.containsKey("94")) {
                    String str5 = (String) this.collectedValues.get("94");
                    // The firmware text is cached with the query time only if it is four
                    // dot-separated numbers, such as 1.0.0.5. Strings of four characters or fewer
                    // skip the regex entirely.
                    if (str5 != null && str5.length() > 4) {
                        Matcher matcherMatcher = Pattern.compile("^\\d+\\.\\d+\\.\\d+\\.\\d+$").matcher(str5);
                        if (matcherMatcher.matches()) {
                            YoBTLogger.debug("GlobalStatusCommand", "固件版本格式正确: ".concat(String.valueOf(str5)));
                            DeviceSettingsManager deviceSettings = DeviceSettingsManager.getInstance();
                            deviceSettings.cachedFirmwareVersion = str5;
                            deviceSettings.lastFirmwareQueryTime = System.currentTimeMillis();
                        } else {
                            YoBTLogger.warn("GlobalStatusCommand", "固件版本格式异常: " + str5 + "，预期格式如 1.0.0.x");
                        }
                    }
                }
                // The listener receives a copy, so the next round's clear of collectedValues does
                // not change the reported map.
                notifyCompletion(0, new HashMap(this.collectedValues), str);
            }
            // Restart the battery heartbeat
            BatterySettingsManager batteryManager = BatterySettingsManager.getInstance();
            YoBTLogger.debug("BatterySettingsManager", "stopHeartbeat");
            batteryManager.handler.removeCallbacks(batteryManager.heartbeatTimeoutTask);
            BatterySettingsManager batteryManager2 = BatterySettingsManager.getInstance();
            YoBTLogger.debug("BatterySettingsManager", "startHeartbeat");
            YoBTLogger.info("BatterySettingsManager", "resetHeartbeatTimeout");
            batteryManager2.handler.removeCallbacks(batteryManager2.heartbeatTimeoutTask);
            // After every successful finalize, the heartbeat timeout is re-armed for 10000 ms.
            batteryManager2.handler.postDelayed(batteryManager2.heartbeatTimeoutTask, 10000L);
            this.completed = true;
            if (i == 1) {
                CommandQueueCenter queueCenter = CommandQueueCenter.getInstance();
                YoBTLogger.debug("CommandQueueCenter", "reset");
                queueCenter.currentItem = null;
                queueCenter.activeCommand = null;
                queueCenter.busy = false;
            }
            // Lets the queue move on to its next command; this is reached only on the success
            // path.
            CommandQueueCenter.getInstance().notifyIdleAndProcess();
        }
    }

    @Override
    public final void setStatus(int i) {
        // Status 5 is held back while a round is still running (stage not 4 and finished false).
        // All other statuses, and status 5 after the round ends, pass through.
        if (i != 5 || this.state == 4 || this.finished) {
            super.setStatus(i);
        } else {
            YoBTLogger.debug("GlobalStatusCommand", "阻止过早的COMPLETED状态设置，聚合状态: ".concat(CommandState.stateName(this.state)));
        }
    }

    public GlobalStatusCommand() {
        HashSet hashSet = new HashSet();
        this.pendingPackets = hashSet;
        this.collectedValues = new HashMap();
        // A main-looper handler, so both timeout tasks run on the main thread and are cancelled
        // through removeCallbacks with these same Runnable instances.
        this.handler = new Handler(Looper.getMainLooper());
        this.completed2 = new AtomicBoolean(false);
        this.packetTimeoutTask = new Runnable() {
            @Override
            public void run() {
                GlobalStatusCommand.this.onPacketTimeout();
            }
        };
        this.finalTimeoutTask = new Runnable() {
            @Override
            public void run() {
                GlobalStatusCommand.this.onFinalTimeout();
            }
        };
    }

    @Override
    public final String parseResponse(String str) {
        String data = str;
        // Each packet cancels the inter-packet timer and, if items remain, re-arms it for 2000 ms,
        // so an incomplete round is judged 2000 ms after its last packet.
        int i = this.state;
        if (i == 4) return "命令已完成，忽略后续包";
        // The first packet moves stage 2 to 3, which tells onPacketTimeout that something has
        // arrived.
        if (i == 2) this.state = 3;
        this.handler.removeCallbacks(this.packetTimeoutTask);
        YoBTLogger.debug("GlobalStatusCommand", "收到数据包: " + str);
        try {
            if (str.startsWith("99EC98")) {
                this.collectedValues.putAll(parseGlobalStatus(data));
                this.pendingPackets.remove("99EC98");
                // The main packet also cancels the extra wait that onPacketTimeout may have
                // started.
                this.handler.removeCallbacks(this.finalTimeoutTask);
            } else if (data.startsWith("99EC80")) {
                this.collectedValues.putAll(parseBatteryPacket(data));
                this.pendingPackets.remove("99EC80");
            } else if (data.startsWith("99EC95")) {
                HashMap map = new HashMap<>();
                // A 95 packet needs at least 16 characters, and the byte at characters 10-11 is
                // stored raw under 95.
                if (str.startsWith("99EC95") && str.length() >= 16) {
                    try {
                        String subData = data.substring(10, 12);
                        map.put("95", subData);
                    } catch (Exception e) {
                        YoBTLogger.logException("GlobalStatusCommand", "解析95类型包失败", e);
                    }
                } else {
                    YoBTLogger.warn("GlobalStatusCommand", "95类型包长度不足");
                }
                this.collectedValues.putAll(map);
                // As in the other branches, the prefix is ticked off even if parsing produced
                // nothing, so a malformed packet still counts as received.
                this.pendingPackets.remove("99EC95");
            }
        } catch (Exception e2) {
            YoBTLogger.logException("GlobalStatusCommand", "解析数据包失败: ".concat(String.valueOf(str)), e2);
        }
        if (this.pendingPackets.isEmpty()) {
            YoBTLogger.info("GlobalStatusCommand", "清单完成，所有预期数据包均已收到。");
            finalizeCommand(0, "聚合成功");
        } else {
            YoBTLogger.debug("GlobalStatusCommand", "清单未完成，等待剩余项: " + this.pendingPackets + ". 重置包间超时 2000ms");
            this.handler.postDelayed(this.packetTimeoutTask, 2000);
        }
        return "数据块聚合中...";
    }

    @Override
    public final String getCommandCode() {
        // Without a ready device, this reports code 3 and returns null instead of a request.
        if (!YoBLEApi.getInstance().isDeviceReady()) {
            YoBTLogger.warn("GlobalStatusCommand", "设备未就绪，无法执行 GlobalStatusCommand。");
            notifyCompletion(3, "设备未就绪");
            return null;
        }
        this.state = 2;
        this.collectedValues.clear();
        this.completed2.set(false);
        this.finished = false;
        this.pendingPackets.clear();
        this.pendingPackets.add("99EC98");
        this.pendingPackets.add("99EC80");
        this.pendingPackets.add("99EC95");
        // The 3000 ms first-packet timer starts here, as the request is handed out, so the wait
        // includes the time taken to send.
        this.handler.postDelayed(this.packetTimeoutTask, 3000L);
        return "99EC980001001234";
    }

    @Override
    public final long getTimeout() {
        // Returns 0. This command's waits come from the handler tasks scheduled in getCommandCode
        // and parseResponse.
        return 0L;
    }
}
