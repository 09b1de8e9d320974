// Stand-in for FastBle (com.clj.fastble, not served): scans, connects, reads, writes and indicates
// through Android's Bluetooth LE calls, with the members the app calls. Callbacks run on the main thread.
package com.clj.fastble;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one GATT link per mac and turns Android GATT events into FastBle callbacks posted on the
 * main thread; unlike FastBle, which gives up with a timeout failure when a connect or an
 * operation takes too long, this stub sets no timeouts, so a connect, read, write or indicate
 * whose GATT event never comes is never reported.
 */
@SuppressLint("MissingPermission")
public class BleManager {

    private static final BleManager INSTANCE = new BleManager();
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Handler main = new Handler(Looper.getMainLooper());
    /** Links by mac, from connectGatt until the link is down. */
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();
    private Application context;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private Scan scanning;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        context = app;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    public void scan(BleScanCallback callback) {
        new Scan() {
            @Override
            void started(boolean success) {
                callback.onScanStarted(success);
            }

            @Override
            boolean found(BleDevice device) {
                callback.onScanning(device);
                return false;
            }

            @Override
            void finished(List<BleDevice> devices) {
                callback.onScanFinished(devices);
            }
        }.start();
    }

    public void scanAndConnect(BleScanAndConnectCallback callback) {
        new Scan() {
            @Override
            void started(boolean success) {
                callback.onScanStarted(success);
            }

            @Override
            boolean found(BleDevice device) {
                callback.onScanning(device);
                return true;
            }

            @Override
            void finished(List<BleDevice> devices) {
                BleDevice device = devices.isEmpty() ? null : devices.get(0);
                callback.onScanFinished(device);
                if (device != null) {
                    connect(device, callback);
                }
            }
        }.start();
    }

    public BluetoothGatt connect(String mac, BleGattCallback callback) {
        return connect(new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)), callback);
    }

    private BluetoothGatt connect(BleDevice device, BleGattCallback callback) {
        callback.onStartConnect();
        Connection known = connections.get(device.getMac());
        if (known != null && known.ready) {
            known.callback = callback;
            callback.onConnectSuccess(known.device, known.gatt, BluetoothGatt.GATT_SUCCESS);
            return known.gatt;
        }
        Connection connection = new Connection(device, callback);
        connections.put(device.getMac(), connection);
        connection.gatt = device.getDevice().connectGatt(context, false, connection, BluetoothDevice.TRANSPORT_LE);
        if (connection.gatt == null) {
            connections.remove(device.getMac(), connection);
            callback.onConnectFail(device, new BleException(BluetoothGatt.GATT_FAILURE, "connectGatt refused"));
        }
        return connection.gatt;
    }

    public boolean isConnected(String mac) {
        Connection connection = connections.get(mac);
        return connection != null && connection.ready;
    }

    public List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> devices = new ArrayList<>();
        for (Connection connection : connections.values()) {
            if (connection.ready) {
                devices.add(connection.device);
            }
        }
        return devices;
    }

    public void read(BleDevice device, String service, String characteristic, BleReadCallback callback) {
        Connection connection = connections.get(device.getMac());
        BluetoothGattCharacteristic chr = characteristic(connection, service, characteristic);
        if (chr != null) {
            connection.reads.put(chr.getUuid(), callback);
            if (connection.gatt.readCharacteristic(chr)) {
                return;
            }
            connection.reads.remove(chr.getUuid());
        }
        main.post(() -> callback.onReadFailure(refused("read", characteristic)));
    }

    /**
     * Unlike FastBle, whose write by default splits data longer than 20 bytes into packets and
     * reports each packet's index and total, this stub sends the whole array in one GATT write,
     * and a success always reports 1 of 1.
     */
    public void write(BleDevice device, String service, String characteristic, byte[] data,
                      BleWriteCallback callback) {
        Connection connection = connections.get(device.getMac());
        BluetoothGattCharacteristic chr = characteristic(connection, service, characteristic);
        if (chr != null) {
            connection.writes.put(chr.getUuid(), callback);
            chr.setValue(data);
            if (connection.gatt.writeCharacteristic(chr)) {
                return;
            }
            connection.writes.remove(chr.getUuid());
        }
        main.post(() -> callback.onWriteFailure(refused("write", characteristic)));
    }

    public void indicate(BleDevice device, String service, String characteristic, BleIndicateCallback callback) {
        Connection connection = connections.get(device.getMac());
        BluetoothGattCharacteristic chr = characteristic(connection, service, characteristic);
        BluetoothGattDescriptor cccd = chr == null ? null : chr.getDescriptor(CCCD);
        if (cccd != null && connection.gatt.setCharacteristicNotification(chr, true)) {
            connection.indications.put(chr.getUuid(), callback);
            cccd.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            if (connection.gatt.writeDescriptor(cccd)) {
                return;
            }
            connection.indications.remove(chr.getUuid());
        }
        main.post(() -> callback.onIndicateFailure(refused("indicate", characteristic)));
    }

    public void disconnect(BleDevice device) {
        Connection connection = connections.get(device.getMac());
        if (connection != null) {
            connection.active = true;
            connection.gatt.disconnect();
        }
    }

    public void disconnectAllDevice() {
        for (Connection connection : connections.values()) {
            disconnect(connection.device);
        }
    }

    /** Ends a running scan without reporting it and drops every link. */
    public void destroy() {
        if (scanning != null) {
            scanning.stop();
        }
        disconnectAllDevice();
    }

    private static BluetoothGattCharacteristic characteristic(Connection connection, String service,
                                                              String characteristic) {
        if (connection == null || !connection.ready || service == null || characteristic == null) {
            return null;
        }
        BluetoothGattService gattService = connection.gatt.getService(UUID.fromString(service));
        return gattService == null ? null : gattService.getCharacteristic(UUID.fromString(characteristic));
    }

    private static BleException refused(String what, String characteristic) {
        return new BleException(BluetoothGatt.GATT_FAILURE, what + " refused: " + characteristic);
    }

    /** One scan under the rule set when it starts; it ends at the rule's timeout or when found says so. */
    private abstract class Scan extends ScanCallback {
        private final List<BleDevice> found = new ArrayList<>();
        private final Runnable timeout = this::finish;
        private BleScanRuleConfig rule;
        private BluetoothLeScanner scanner;

        abstract void started(boolean success);

        /** A device the rule keeps, seen for the first time; true ends the scan. */
        abstract boolean found(BleDevice device);

        abstract void finished(List<BleDevice> devices);

        void start() {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
            if (scanner == null || scanning != null) {
                started(false);
                return;
            }
            rule = scanRule;
            scanning = this;
            scanner.startScan(this);
            started(true);
            main.postDelayed(timeout, rule.getScanTimeOut());
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BleDevice device = new BleDevice(result.getDevice());
            if (scanning != this || !rule.matches(device.getName())) {
                return;
            }
            for (BleDevice seen : found) {
                if (seen.getMac().equals(device.getMac())) {
                    return;
                }
            }
            found.add(device);
            if (found(device)) {
                finish();
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            finish();
        }

        void stop() {
            scanning = null;
            main.removeCallbacks(timeout);
            scanner.stopScan(this);
        }

        private void finish() {
            if (scanning == this) {
                stop();
                finished(found);
            }
        }
    }

    /** One link: GATT events become the caller's callbacks on the main thread. */
    private class Connection extends BluetoothGattCallback {
        final BleDevice device;
        final Map<UUID, BleReadCallback> reads = new ConcurrentHashMap<>();
        final Map<UUID, BleWriteCallback> writes = new ConcurrentHashMap<>();
        final Map<UUID, BleIndicateCallback> indications = new ConcurrentHashMap<>();
        volatile BleGattCallback callback;
        volatile BluetoothGatt gatt;
        volatile boolean ready;
        volatile boolean active;

        Connection(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED
                    || status != BluetoothGatt.GATT_SUCCESS) {
                connections.remove(device.getMac(), this);
                gatt.close();
                boolean wasReady = ready;
                ready = false;
                main.post(() -> {
                    if (wasReady) {
                        callback.onDisConnected(active, device, gatt, status);
                    } else {
                        callback.onConnectFail(device, new BleException(status, "connect failed, status " + status));
                    }
                });
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                gatt.disconnect();
                return;
            }
            ready = true;
            main.post(() -> callback.onConnectSuccess(device, gatt, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic chr, int status) {
            onCharacteristicRead(gatt, chr, chr.getValue(), status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic chr, byte[] value,
                                         int status) {
            BleReadCallback read = reads.remove(chr.getUuid());
            if (read != null) {
                main.post(() -> {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        read.onReadSuccess(value);
                    } else {
                        read.onReadFailure(new BleException(status, "read failed, status " + status));
                    }
                });
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic chr, int status) {
            BleWriteCallback write = writes.remove(chr.getUuid());
            byte[] value = chr.getValue();
            if (write != null) {
                main.post(() -> {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        write.onWriteSuccess(1, 1, value);
                    } else {
                        write.onWriteFailure(new BleException(status, "write failed, status " + status));
                    }
                });
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            UUID chr = descriptor.getCharacteristic().getUuid();
            BleIndicateCallback indicate = indications.get(chr);
            if (!CCCD.equals(descriptor.getUuid()) || indicate == null) {
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                indications.remove(chr);
            }
            main.post(() -> {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    indicate.onIndicateSuccess();
                } else {
                    indicate.onIndicateFailure(new BleException(status, "indicate failed, status " + status));
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic chr) {
            onCharacteristicChanged(gatt, chr, chr.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic chr, byte[] value) {
            BleIndicateCallback indicate = indications.get(chr.getUuid());
            if (indicate != null) {
                main.post(() -> indicate.onCharacteristicChanged(value));
            }
        }
    }
}
