/*
 * Keeps two Bluetooth SPP (RFCOMM) links to the same remote device: link 1 goes to a fixed UUID
 * over an insecure socket, and link 2 goes to the service UUID from the config over a secure
 * socket. Each connect call opens its socket on a new thread and reports the outcome through a
 * ConnectionCallback, using key 1 or 2. It then starts a reader thread that passes every received
 * chunk to the shared DataCallback until a read fails. sendData picks the output stream by the
 * same key, and closeConnections closes both sockets.
 */
package com.talvazo.bessdk.connect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.talvazo.bessdk.service.base.BesServiceConfig;
import com.talvazo.bessdk.utils.ArrayUtil;
import com.talvazo.sdk.device.HmDevice;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class MutiSppConnter {

    private static String TAG = "MutiSppConnter";
    private BluetoothDevice device;
    private BluetoothSocket socket1;
    private BluetoothSocket socket2;
    private InputStream inputStream1;
    private OutputStream outputStream1;
    private InputStream inputStream2;
    private OutputStream outputStream2;
    private UUID uuid1 = UUID.fromString("11111111-1111-1111-2233-445566778899"); // 默认UUID
    private UUID uuid2;
    private BluetoothAdapter bluetoothAdapter;

    /**
     * Only finds the remote device by its MAC and stores the second UUID; nothing connects yet.
     * getServiceUUID must not return null, because it is logged here with toString().
     */
    public MutiSppConnter(HmDevice hmDevice, BesServiceConfig besServiceConfig) {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        device = bluetoothAdapter.getRemoteDevice(hmDevice.getDeviceMAC());
        uuid2 = besServiceConfig.getServiceUUID();
        Log.i(TAG, "MutiSppConnter: ------init----" + uuid1.toString() + "------------" + uuid2.toString());
    }

    public interface ConnectionCallback {
        void onConnectionSuccess(int key);
        void onConnectionFailed(int key, String error);
        void onConnectionLost(int key);
    }

    public interface DataCallback {
        void onDataReceived(int key, byte[] data); // 参数1: 设备标识, 参数2: 数据内容
    }


    /**
     * Read again for each received chunk rather than captured when connecting, so one callback
     * serves both links, which are told apart by key, and it can be set before or after
     * connecting.
     */
    private DataCallback dataCallback;

    // 连接第一个SPP
    public void connectSPP1(ConnectionCallback callback) {
        Log.i(TAG, "connectSPP1: ------11111");
        new Thread(() -> {
            try {
                Log.i(TAG, "connectSPP1: -----------222222");
                // The insecure variant does not require an authenticated link, unlike link 2,
                // which uses createRfcommSocketToServiceRecord.
                socket1 = device.createInsecureRfcommSocketToServiceRecord(uuid1);
                // Discovery is cancelled before connect because an ongoing discovery slows RFCOMM
                // connections on Android.
                bluetoothAdapter.cancelDiscovery();
                socket1.connect();
                inputStream1 = socket1.getInputStream();
                outputStream1 = socket1.getOutputStream();
                if (callback != null) callback.onConnectionSuccess(1);
                // The listener runs on its own thread, so this connect thread ends right after
                // starting it.
                listenForData(1, inputStream1, callback); // 开始监听数据
            } catch (IOException e) {
                // socket1 is null here only if creating the socket threw; otherwise the half-open
                // socket is closed before the failure is reported.
                if (socket1 != null) {
                    try {
                        socket1.close();
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                    }
                }
                if (callback != null) callback.onConnectionFailed(1, e.getMessage());
            }
        }).start();
    }

    // 连接第二个SPP
    public void connectSPP2(ConnectionCallback callback) {
        new Thread(() -> {
            try {
                socket2 = device.createRfcommSocketToServiceRecord(uuid2);
                bluetoothAdapter.cancelDiscovery();
                socket2.connect();
                inputStream2 = socket2.getInputStream();
                outputStream2 = socket2.getOutputStream();
                if (callback != null) callback.onConnectionSuccess(2);
                listenForData(2, inputStream2, callback); // 开始监听数据
            } catch (IOException e) {
                if (socket2 != null) {
                    try {
                        socket2.close();
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                    }
                }
                if (callback != null) callback.onConnectionFailed(2, e.getMessage());
            }
        }).start();
    }

    // 发送数据
    public void sendData(int socketNum, byte[] data) {
        try {
            // The streams are set on the connect threads, so a send before onConnectionSuccess, or
            // with a key other than 1 or 2, writes nothing. Write errors are only printed and
            // never reach a callback.
            if (socketNum == 1 && outputStream1 != null) {
                Log.i(TAG, "sendData: " + ArrayUtil.toHex(data));
                outputStream1.write(data);
            } else if (socketNum == 2 && outputStream2 != null) {
                outputStream2.write(data);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 开始监听SPP的数据
    private void listenForData(int key, InputStream inputStream, ConnectionCallback callback) {
        new Thread(() -> {
            // A single read returns at most 1024 bytes, so a 1500-byte message may arrive as two
            // callbacks, for example 1024 bytes and then 476.
            byte[] buffer = new byte[1024]; // 缓冲区大小
            int bytesRead;

            // 持续监听数据
            while (true) {
                try {
                    bytesRead = inputStream.read(buffer);
                    if (bytesRead > 0) {
                        // The data is copied because the buffer is overwritten by the next read
                        // while the callback may still hold the array.
                        byte[] receivedData = new byte[bytesRead];
                        System.arraycopy(buffer, 0, receivedData, 0, bytesRead);

                        // 将接收到的数据传递给回调
                        if (dataCallback != null) {
                            dataCallback.onDataReceived(key, receivedData);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Closing the socket makes the blocked read throw, so closeConnections also
                    // leads to onConnectionLost for every link that is listening.
                    if (callback != null) callback.onConnectionLost(key); // 连接丢失
                    break; // 退出循环
                }
            }
        }).start();
    }

    public void setDataCallback(DataCallback callback) {
        this.dataCallback = callback;
    }

    // 关闭所有连接
    public void closeConnections() {
        // Both closes share one try block, so an exception while closing socket1 means socket2 is
        // not closed. The stream fields are not cleared.
        try {
            if (socket1 != null){
                socket1.close();
            }
            if (socket2 != null){
                socket2.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
