// Stand-in for an appliance whose Wi-Fi is set up over BLE (a device, not rebuilt). On Robolectric's
// Bluetooth shadows it advertises as HIS-..., serves the setup service 0000109b-... with its one
// characteristic 00000002-..., and answers each request in the byte format of the native library's
// stand-in (stubs/iot_native): request [cmd][len][payload], reply [cmd][status][len][payload]. It keeps
// its own state: ids, type, the Wi-Fi networks it sees (2.4 GHz ones of WifiAround) and the network
// it was given. Its radio answers on a thread of its own, as a phone's Bluetooth stack calls back.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.SystemClock;
import android.util.Log;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class Appliance {
    static final UUID SERVICE = UUID.fromString("0000109b-0000-1000-8000-00805f9b34fb");
    static final UUID CHARACTERISTIC = UUID.fromString("00000002-0000-1000-8000-00805f9b34fb");
    static final int GET_WIFI_ID = 1, GET_DEVICE_ID = 2, SEARCH_WIFI = 3, CONFIGURE_NET = 4, GET_NET_STATE = 6,
            SET_CC_DN = 7, GET_DEV_TYPE = 8, GET_DEV_PRODUCT_TYPE = 9, GET_DEV_DATA = 10, EXCHANGE_KEY = 11;
    static final int UNCONFIGURED = 0, CONNECTING = 1, CONNECTED = 2, FAILED = 3;

    public final String name;
    public final int type;
    public final boolean secure, ssidConfig;
    public final String key, eKey, deviceId, wifiId, devType, productType;
    /** What the phone set: country code, device-name prefix, the network given, whether its key matched. */
    public volatile int countryCode, netState = UNCONFIGURED;
    public volatile String namePrefix = "", ssid = "", bssid = "", password = "";
    public volatile boolean keyAccepted;
    private int polls;
    /** Replies still to be read, one a read (a Wi-Fi list is read one network at a time). */
    private final Deque<byte[]> replies = new ArrayDeque<>();
    private final ScheduledExecutorService radio = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "appliance radio");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Puts an appliance in the phone's Bluetooth range: spec holds name (HIS-...), type (1 air
     * conditioner, 2 oven, other), and optionally secure, ssidConfig, key, eKey, address, rssi,
     * wifiId, deviceId, devType, productType.
     */
    public static Appliance inRange(Map<String, Object> spec) {
        return new Appliance(spec);
    }

    private Appliance(Map<String, Object> spec) {
        name = (String) spec.get("name");
        type = ((Number) spec.getOrDefault("type", 0)).intValue();
        secure = Boolean.TRUE.equals(spec.get("secure"));
        ssidConfig = Boolean.TRUE.equals(spec.get("ssidConfig"));
        key = (String) spec.getOrDefault("key", "");
        eKey = (String) spec.getOrDefault("eKey", "");
        int hash = name.hashCode();
        String address = (String) spec.getOrDefault("address",
                String.format("C0:FF:EE:%02X:%02X:%02X", (hash >> 16) & 255, (hash >> 8) & 255, hash & 255));
        wifiId = (String) spec.getOrDefault("wifiId", address.replace(":", ""));
        deviceId = (String) spec.getOrDefault("deviceId", "dev-" + wifiId.toLowerCase());
        devType = (String) spec.getOrDefault("devType", String.format("%03d", type));
        productType = (String) spec.getOrDefault("productType", type == 1 ? "air conditioner" : type == 2 ? "oven" : "appliance");

        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        byte[] advertising = concat(new byte[] {2, 0x01, 0x06},
                adStructure(0x09, name.getBytes(StandardCharsets.UTF_8)),
                adStructure(0x16, new byte[] {(byte) 0x9b, 0x10, (byte) ((ssidConfig ? 1 : 0) | (secure ? 2 : 0)), (byte) type}),
                adStructure(0xff, concat(new byte[] {(byte) 0xff, (byte) 0xff}, hexBytes(wifiId))));
        int rssi = ((Number) spec.getOrDefault("rssi", -50)).intValue();
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).addScanResult(
                new ScanResult(device, ScanRecord.parseFromBytes(advertising), rssi, SystemClock.elapsedRealtimeNanos()));
    }

    /** The network the appliance has joined, or null. */
    public synchronized String network() {
        return netState == CONNECTED ? ssid : null;
    }

    /** A phone connects: the appliance offers its service and takes the link up a moment later. */
    private void accept(BluetoothGatt gatt) {
        ShadowBluetoothGatt link = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE));
        link.addDiscoverableService(service);
        link.setGattCallback(new Link(link.getGattCallback()));
        synchronized (this) {
            keyAccepted = false;
            replies.clear();
        }
        radio.schedule(() -> link.notifyConnection(gatt.getDevice().getAddress()), 100, TimeUnit.MILLISECONDS);
    }

    /** Takes one request and returns the first reply (the others wait for the next reads). */
    synchronized byte[] answer(byte[] request) {
        replies.clear();
        int cmd = request.length > 0 ? request[0] : -1;
        byte[] payload = request.length > 1 ? Arrays.copyOfRange(request, 2, Math.min(request.length, 2 + (request[1] & 255))) : new byte[0];
        switch (cmd) {
            case EXCHANGE_KEY:
                keyAccepted = key.equals(text(payload, 0, payload.length));
                return reply(cmd, keyAccepted ? 0 : 1, eKey.getBytes(StandardCharsets.UTF_8));
            case SET_CC_DN:
                countryCode = payload.length >= 2 ? ((payload[0] & 255) << 8) | (payload[1] & 255) : 0;
                namePrefix = payload.length >= 2 ? text(payload, 2, payload.length - 2) : "";
                return reply(cmd, 0, new byte[0]);
            case GET_WIFI_ID:
                return reply(cmd, 0, wifiId.getBytes(StandardCharsets.UTF_8));
            case GET_DEVICE_ID:
                return reply(cmd, 0, deviceId.getBytes(StandardCharsets.UTF_8));
            case GET_DEV_TYPE:
                return reply(cmd, 0, devType.getBytes(StandardCharsets.UTF_8));
            case GET_DEV_PRODUCT_TYPE:
                return reply(cmd, 0, productType.getBytes(StandardCharsets.UTF_8));
            case GET_DEV_DATA:
                return reply(cmd, 0, ("deviceId=" + deviceId + ";cc=" + countryCode + ";dn=" + namePrefix
                        + ";ssid=" + (netState == CONNECTED ? ssid : "")).getBytes(StandardCharsets.UTF_8));
            case SEARCH_WIFI:
                List<Map<String, Object>> seen = seen();
                for (int i = 0; i < seen.size(); i++) {
                    Map<String, Object> network = seen.get(i);
                    replies.add(reply(cmd, 0, concat(new byte[] {(byte) i, (byte) seen.size(),
                            (byte) ((Number) network.getOrDefault("rssi", -60)).intValue()},
                            hexBytes(((String) network.getOrDefault("bssid", "")).replace(":", "")),
                            ((String) network.get("ssid")).getBytes(StandardCharsets.UTF_8))));
                }
                return seen.isEmpty() ? reply(cmd, 0, new byte[] {0, 0}) : replies.poll();
            case CONFIGURE_NET:
                int at = 0;
                bssid = text(payload, at + 1, payload[at] & 255);
                at += 1 + (payload[at] & 255);
                ssid = text(payload, at + 1, payload[at] & 255);
                at += 1 + (payload[at] & 255);
                password = text(payload, at + 1, payload[at] & 255);
                netState = CONNECTING;
                polls = 0;
                return reply(cmd, 0, new byte[0]);
            case GET_NET_STATE:
                // joining takes two status requests; it works when the network is one the appliance sees
                if (netState == CONNECTING && ++polls >= 2) {
                    netState = FAILED;
                    for (Map<String, Object> network : seen()) {
                        if (network.get("ssid").equals(ssid)
                                && (bssid.isEmpty() || bssid.equalsIgnoreCase((String) network.get("bssid")))) {
                            netState = CONNECTED;
                        }
                    }
                }
                return reply(cmd, 0, concat(new byte[] {(byte) netState}, ssid.getBytes(StandardCharsets.UTF_8)));
            default:
                return reply(cmd, 1, new byte[0]);
        }
    }

    /** The networks around that the appliance's 2.4 GHz module sees. */
    private static List<Map<String, Object>> seen() {
        List<Map<String, Object>> seen = new ArrayList<>();
        for (Map<String, Object> network : WifiAround.networks) {
            if (((Number) network.getOrDefault("frequency", 2437)).intValue() < 4900) {
                seen.add(network);
            }
        }
        return seen;
    }

    private synchronized byte[] nextReply() {
        return replies.poll();
    }

    /**
     * The appliance's end of one link: it takes each write and read the phone makes, then hands the
     * phone's callback its event on the radio thread, unless the phone has closed the link.
     */
    private final class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback phone;

        Link(BluetoothGattCallback phone) {
            this.phone = phone;
        }

        private void relay(BluetoothGatt gatt, Runnable event) {
            radio.execute(() -> {
                if (!shadowOf(gatt).isClosed()) {
                    try {
                        event.run();
                    } catch (RuntimeException e) {
                        Log.e("Appliance", "phone's GATT callback failed", e);
                    }
                }
            });
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                synchronized (Appliance.this) {
                    replies.clear();
                }
            }
            relay(gatt, () -> phone.onConnectionStateChange(gatt, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            relay(gatt, () -> phone.onServicesDiscovered(gatt, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            relay(gatt, () -> phone.onMtuChanged(gatt, mtu, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            characteristic.setValue(answer(characteristic.getValue()));
            relay(gatt, () -> phone.onCharacteristicWrite(gatt, characteristic, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            byte[] next = nextReply();
            if (next != null) {
                characteristic.setValue(next);
            }
            relay(gatt, () -> phone.onCharacteristicRead(gatt, characteristic, value, status));
        }
    }

    static byte[] reply(int cmd, int status, byte[] payload) {
        return concat(new byte[] {(byte) cmd, (byte) status, (byte) payload.length}, payload);
    }

    static byte[] adStructure(int type, byte[] data) {
        return concat(new byte[] {(byte) (data.length + 1), (byte) type}, data);
    }

    static byte[] hexBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    static String text(byte[] bytes, int from, int length) {
        return new String(bytes, from, Math.max(0, Math.min(length, bytes.length - from)), StandardCharsets.UTF_8);
    }

    static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
