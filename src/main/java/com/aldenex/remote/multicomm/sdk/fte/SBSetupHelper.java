/*
 * Runs a Bluetooth LE setup session with one device and then hands off to an MQTT connection.
 * Connecting goes through connectGatt, service discovery (looking for FTEUtils.WIFI_SERVICE_UUID),
 * an MTU request and then indications on the read characteristic; only after onMtuChanged succeeds
 * is the link reported ready. Outgoing JSON is cut into packets held in mInfoList and written one
 * per successful write callback, ending with an "EOM-<length>" packet. Incoming packets are joined
 * until an "EOM-" packet arrives, converted from mixed GBK/UTF-8 to UTF-8, parsed, and routed by
 * page and action to FTEManager. Every step is guarded by a delayed timeout message on a
 * main-looper handler, which the matching reply cancels.
 */
package com.aldenex.remote.multicomm.sdk.fte;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.aldenex.remote.multicomm.sdk.bean.DeviceBean;
import com.aldenex.remote.multicomm.sdk.bean.DeviceConnectBean;
import com.aldenex.remote.multicomm.sdk.comm.SdkConnectManager;
import com.aldenex.remote.multicomm.sdk.commconn.MqttConnectManager;
import com.aldenex.remote.multicomm.sdk.db.SdkLitepalProcessor;
import com.aldenex.remote.multicomm.sdk.fte.bean.ImportFteBean;
import com.aldenex.remote.multicomm.sdk.fte.bean.ble.got.FteBleBean;
import com.aldenex.remote.multicomm.sdk.fte.bean.ble.send.FteSendEnergy;
import com.aldenex.remote.multicomm.sdk.fte.bean.ble.send.FteSendImport;
import com.aldenex.remote.multicomm.sdk.fte.bean.ble.send.FteSendImportData;
import com.aldenex.remote.multicomm.sdk.fte.bean.ble.send.FteSendPin;
import com.aldenex.remote.multicomm.sdk.fte.bean.ble.send.FteSendPinData;
import com.aldenex.remote.multicomm.sdk.fte.bean.ble.send.FteSendWifiListGet;
import com.aldenex.remote.multicomm.sdk.fte.bean.ble.send.FteSendWifiRefresh;
import com.aldenex.remote.multicomm.sdk.fte.bean.ble.send.FteSendWifiSelect;
import com.aldenex.remote.multicomm.sdk.fte.manager.FTEManager;
import com.aldenex.remote.multicomm.utils.DataBaseAnalysicUtils;
import com.aldenex.remote.multicomm.utils.SdkEmptyUtils;
import com.aldenex.remote.multicomm.utils.SdkFormatUtils;
import com.aldenex.remote.multicomm.utils.SdkLogUtils;
import com.aldenex.remote.multicomm.utils.ThreadPoolUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SBSetupHelper implements BluetoothReceiver.BluetoothReceiverMessage {

    public static final int FORMAT_NUMBER_ONE = 1;
    /**
     * Leading-bit patterns used by gbkToUtf8 to classify a byte from its 8-character binary form:
     * "1" means the top bit is set, "10" is a continuation byte, "110" starts a two-byte UTF-8
     * sequence, and "111", "11110", "111110" and "1111110" start sequences of three or more bytes.
     */
    private static final String FORMAT_START_ONE = "1";
    private static final String FORMAT_START_TWO = "10";
    private static final String FORMAT_START_THREE = "111";
    private static final String FORMAT_START_THREE_ZERO = "110";
    private static final String FORMAT_START_FIVE = "11110";
    private static final String FORMAT_START_SIX = "111110";
    private static final String FORMAT_START_SEVEN = "1111110";
    private static final char FORMAT_ZERO = '0';
    private static final String FORMAT_SPLIT = "|";
    private static final char FORMAT_EMPTY = ' ';
    /**
     * "%8s" left-pads Integer.toBinaryString with spaces, which are then replaced by FORMAT_ZERO,
     * so 0x05 becomes "101", then "     101", then "00000101", and every byte yields exactly eight
     * characters.
     */
    private static final String FORMAT_EIGHT = "%8s";
    private static final String FORMAT_TYPE_GBK = "GBK";
    private static final String FORMAT_TYPE_UTF_EIGHT = "UTF-8";



    /**
     * Pieces used by GBKByteStrs.toString to print a recorded GBK run with the byte before it and
     * the byte after it.
     */
    private static final String FORMAT_MIDDLE = " suf: ";
    private static final String FORMAT_START = "[  pre: ";
    private static final String FORMAT_END = "  ]";

    private static final int FORMAT_NUMBER_TWO = 2;
    private static final int FORMAT_NUMBER_THREE = 3;
    private static final int FORMAT_NUMBER_FOUR = 4;
    private static final int FORMAT_NUMBER_FIVE = 5;
    private static final int FORMAT_NUMBER_SIX = 6;

    private static final int NUMBER = 5;





    private static final String FTE_TAG = "MFTE_INFO_BLUE";
    private static final String MQTT_TAG = "MFTE_INFO_MQTT_CONNECT";

    /**
     * SET_BLE_MAX_LEN is the MTU requested after service discovery. GOT_BLE_MAX_LEN is the largest
     * incoming packet accepted while the negotiated MTU (mBlueMtu) is below MTU_MAX; once mBlueMtu
     * reaches MTU_MAX, 512 is used for both directions.
     */
    private static final int SET_BLE_MAX_LEN = 131;
    private static final int GOT_BLE_MAX_LEN = 131;
    private static final int MTU_MAX = 512;

    /**
     * A reply that carries "energy" as an empty string is rewritten to an empty object before JSON
     * parsing, so that the energy field can map to an object type.
     */
    private static final String ENERGY_BEFORE = "\"energy\":\"\"";
    private static final String ENERGY_AFTER = "\"energy\":{}";

    /**
     * Outgoing chunk size while mBlueMtu is below MTU_MAX. sendPinData always uses this size,
     * whatever the MTU.
     */
    private static final int SEND_BLE_MAX_LEN = 128;


    /**
     * All timeouts are 30 s. SET_BLE_TIMEOUT is armed in connectBLE and cleared on MTU success or
     * on failure. GET_WIFI_LIST_TIMEOUT also sets the wifi-refresh, MQTT and ULA timers.
     * WRITE_TIMEOUT covers wifi select and PIN, and is doubled to 60 s for sendImport.
     */
    private static final int SET_BLE_TIMEOUT = 30 * 1000; //设置ble超时时间
    private static final int GET_WIFI_LIST_TIMEOUT = 30 * 1000;//获取wifiList超时时间
    private static final int EULA_WRITE_TIMEOUT = 30 * 1000;//EULA写入 SSID,密码 超时
    private static final int WRITE_TIMEOUT = 30 * 1000;//写入 WRITE超时
    private static final int DELAY_TIME = 300;//毫秒
    /**
     * GATT status 133 seen in onConnectionStateChange triggers a single close-and-reconnect
     * attempt, guarded by mState_133.
     */
    private static final int BLUE_CONNECT_ERROR_133 = 133;

    /**
     * bt handling
     */
    private volatile BluetoothGatt mPickedDeviceGatt = null;
    private final SBSetupHelper.GattCallback mGattCallback = new SBSetupHelper.GattCallback(); // Implements callback methods for GATT events that the app cares about.
    /**
     * Queues GATT reads and writes. Each read, descriptor-write and characteristic-write callback
     * in GattCallback calls next() so that the following request can run.
     */
    private final GattUtils.RequestQueue mRequestQueue = GattUtils.createRequestQueue();
    /**
     * Device of the current session. It is volatile because GATT callback threads, the thread pool
     * and the main-looper handler all read and clear it.
     */
    private volatile BluetoothDevice mPickedDevice = null;
    public boolean mIsWifiType = true;

    private static Context sContext;
    /**
     * Set once, by the first getInstance call with a non-null context. It supplies the main
     * looper, the BluetoothManager service and the context passed to connectGatt.
     */
    private WeakReference<Context> mContextRef;
    private MessageHandler mHandler;
    /**
     * Stays 0 until onMtuChanged succeeds with an MTU other than 131. Only its comparison with
     * MTU_MAX matters: below 512 gives 128-byte sends and a 131-byte receive limit, and 512 or
     * more gives 512 for both.
     */
    private int mBlueMtu = 0;
    /**
     * Becomes true only after a successful MTU change. enableIndication, setSendToGetWifiList and
     * the send-readiness checks all require it. disconnectBLE and connectBLE reset it.
     */
    private boolean mTuSetted = false;

    /**
     * Receive buffer that grows with each indication packet until an "EOM-" packet.
     * parseNotificatonInfo resets it to null, and so does connectBLE.
     */
    private byte[] mWifiBytes = null;
    /**
     * When true, connectBLEDeviceFailure does not report bleConnectResult(false). connectBLE and
     * setSendToGetWifiList reset it to false.
     */
    private Boolean mIsSetupSuccess = false;
    /**
     * Last parsed reply from the device. Each parse overwrites it, with null if parsing fails. The
     * MQTT connect, getBeanIp and sendPinData1 read it.
     */
    private FteBleBean mFteBleBean;
    /**
     * Parallel lists appended by gbkToUtf8: the entry at index i of mGbkOrikeys is the decoded
     * text of a GBK run, and the same index of mGBKOriValue holds its byte strings. connectBLE
     * clears both.
     */
    private List<String> mGbkOrikeys = new ArrayList<>();
    private List<SBSetupHelper.GBKByteStrs> mGBKOriValue = new ArrayList<>();

    /**
     * Separate handler for the ULA timers. Its message codes overlap numerically with
     * MessageHandler's but are handled independently.
     */
    private MessageHandler2 mMessageHandler2;

    private SBSetupHelper() {
    }

    /**
     * The holder class is initialised on first access to instance, so the singleton is created
     * lazily and exactly once under the JVM's class-initialisation locking.
     */
    private static class SingletonHolder {
        private static SBSetupHelper instance = new SBSetupHelper();
    }

    /**
     * A non-null context must be passed at least once before any method that uses mHandler,
     * mMessageHandler2 or mContextRef, because initInternal runs only here. A null context returns
     * the instance without initialising it.
     */
    public static SBSetupHelper getInstance(Context context) {
        if (context != null) {
            sContext = context;
            // Only the first non-null context creates the application-context reference and the
            // handlers. Later contexts only replace sContext.
            if (SingletonHolder.instance.mContextRef == null) {
                SingletonHolder.instance.mContextRef = new WeakReference<>(context.getApplicationContext());
                SingletonHolder.instance.initInternal();
            }
        }
        return SBSetupHelper.SingletonHolder.instance;
    }


    /**
     * Both handlers are bound to the main looper, so every timeout callback and every FTEManager
     * call made from handleMessage runs on the main thread.
     */
    private void initInternal() {
        Looper mainLooper = mContextRef.get().getMainLooper();
        mHandler = new MessageHandler(mainLooper, this);
        mMessageHandler2 = new MessageHandler2(mainLooper, this);
    }

    /**
     * Local copies of the volatile fields keep the null check and the use consistent even if
     * another thread clears them. The answer comes from BluetoothManager's GATT connection state,
     * not from callbacks seen here.
     */
    public boolean isBLEConnected() {
        BluetoothGatt gatt = mPickedDeviceGatt;
        BluetoothDevice device = mPickedDevice;
        if (gatt != null && device != null) {
            BluetoothManager manager = (BluetoothManager) mContextRef.get().getSystemService(Context.BLUETOOTH_SERVICE);
            int status = manager.getConnectionState(device, BluetoothProfile.GATT);
            SdkLogUtils.i(FTE_TAG, "isBLEConnected connect state:" + status);
            if (status == BluetoothProfile.STATE_CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * If a session exists for a different BluetoothDevice object (compared by reference, not by
     * address), that session is torn down through disconnectBLE and false is returned.
     */
    private boolean isBLEConnected(BluetoothDevice device) {
        if (mPickedDevice != null && mPickedDevice != device) {
            SdkLogUtils.i(FTE_TAG, "isBLEConnected 1");
            disconnectBLE();
            return false;
        }
        return isBLEConnected();
    }

    /**
     * 蓝牙连接成功并且 读写服务 已经发现
     *
     * @return
     */
    public boolean isBleDevConnected() {
         // Ready means three things: the link is connected, the wifi service was found
         // (onServicesDiscovered), and the MTU was negotiated (mTuSetted).
         return isBLEConnected(FTEUtils.getInstance().getBluetoothDevice()) && onServicesDiscovered && mTuSetted;
    }

    /**
     * If the session is already ready, success is reported immediately. Otherwise a fresh session
     * starts with FTEUtils' device, and readiness is reported later through onMtuChanged or
     * failure paths.
     */
    public void connectTheBLEWithNoLoading() {
        if (isBLEConnected(FTEUtils.getInstance().getBluetoothDevice()) && onServicesDiscovered && mTuSetted) {
            SdkLogUtils.i(FTE_TAG, "connectBLE 1");
            FTEManager.Companion.getInstance().bleConnectResult(true);
            return;
        }
        SdkLogUtils.i(FTE_TAG, "connectBLE 2");
        connectBLE(FTEUtils.getInstance().getBluetoothDevice());
    }

    /**
     * Set true only in the GattCallback discovery handler, once the wifi service UUID is found. It
     * stops repeated discovery results from being handled twice and ends the discovery retry loop
     * early.
     */
    private boolean onServicesDiscovered = false;

    /**
     * Per-session state is reset and the connect timeout is armed before connectGatt, so a
     * connection that never calls back still ends in connectBLEDeviceTimeout after 30 s.
     */
    private void connectBLE(BluetoothDevice pickedDevice) {
        this.mPickedDevice = pickedDevice;
        mTuSetted = false;
        onServicesDiscovered = false;
        mIsSetupSuccess = false; // 连接失败 ，初始状态
        mWifiBytes = null;
        mGbkOrikeys.clear();
        mGBKOriValue.clear();
        mRetryConnectBle = 0; // 重连次数
        SdkLogUtils.i(FTE_TAG, "connectBLE init ble device:" + pickedDevice);
        // Removing any pending timeout before posting keeps at most one connect timeout queued.
        // The same remove-then-post pattern is used for every timer in this class.
        if (mHandler.hasMessages(MessageHandler.MSG_SET_BLE_TIMEOUT)) {
            mHandler.removeMessages(MessageHandler.MSG_SET_BLE_TIMEOUT);
        }
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MessageHandler.MSG_SET_BLE_TIMEOUT), SET_BLE_TIMEOUT);
        connectBLEDevice();

    }

    /**
     * An existing GATT is never reused: the call is treated as a failure, which reports the result
     * and schedules disconnectBLE to close it. A new attempt then needs another connectBLE.
     */
    private void connectBLEDevice() {
        mRetryConnectBle += 1;
        if (mPickedDeviceGatt != null) {
            connectBLEDeviceFailure();
            SdkLogUtils.i(FTE_TAG, "connectBLEDevice mPickedDeviceGatt.close()>>>>> ");
            return;
        } else {
            SdkLogUtils.i(FTE_TAG, "connectBLEDevice start connect ble >>>>> ");
        }
        BluetoothDevice device = mPickedDevice;
        if (device == null) {
            SdkLogUtils.i(FTE_TAG, "connectBLEDevice no ble device!!");
            connectBLEDeviceFailure();
            return;
        }
        // autoConnect false asks for a direct connection attempt, and TRANSPORT_LE forces LE on
        // dual-mode devices. A null return is reported as a failure at once.
        mPickedDeviceGatt = device.connectGatt(mContextRef.get(), false, mGattCallback,  BluetoothDevice.TRANSPORT_LE);
        if (mPickedDeviceGatt == null) {
            SdkLogUtils.i(FTE_TAG, "connectBLEDevice get ble device gatt error!!");
            connectBLEDeviceFailure();
        }
    }

    /**
     * The readiness flags are cleared synchronously, so isBleDevConnected turns false immediately.
     * The disconnect and close happen later on a pool thread.
     */
    public void disconnectBLE() {
        SdkLogUtils.i(FTE_TAG, "disconnectBLE start disconnect ble >>>>> ");
        mTuSetted = false;
        mBlueMtu = 0;
        onServicesDiscovered = false;
        ThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The volatile field is read once into a local, so a close that runs concurrently
                // and nulls the field cannot cause a null dereference here.
                BluetoothGatt gatt = mPickedDeviceGatt;
                if (gatt != null) {
                    gatt.disconnect();
                    SdkLogUtils.i(FTE_TAG, "disconnectBLE did disconnect ble! ");
                    closeDevice();
                } else {
                    SdkLogUtils.i(FTE_TAG, "disconnectBLE no ble to disconnect ");
                }

            }
        });
    }

    /**
     * Being synchronized, two concurrent closeDevice calls run one after the other; the second
     * finds null and only logs. Clearing handlers first stops a pending timeout from firing after
     * FTEManager has been told the device disconnected.
     */
    private synchronized void closeDevice() {
        SdkLogUtils.i(FTE_TAG, "closeDevice start close ble >>>>> ");
        BluetoothGatt gatt = mPickedDeviceGatt;
        if (gatt != null) {
            SdkLogUtils.i(FTE_TAG, "closeDevice did close ble! ");
            clearHandlers();
            FTEManager.Companion.getInstance().fteDeviceDisConnected();
            gatt.close();
            mPickedDeviceGatt = null;
            mPickedDevice = null;
        } else {
            SdkLogUtils.i(FTE_TAG, "closeDevice no ble need close ");
        }

    }

    /***************************** Device connection ******************************************** */

    private void processConnectionStateChanged(boolean disconnectedStateFound, boolean disconnectedWithErrorFound) {
        // The error flag wins; otherwise the connected flag picks success. Examples: discovery
        // with GATT_SUCCESS passes (true, false) and gets success, while a failed discoverServices
        // passes (false, true) and gets failure with a report and disconnect.
        mRetryConnectBle = 0;
        if (disconnectedWithErrorFound) {
            connectBLEDeviceFailure();
        } else
            if (disconnectedStateFound) {
                connectBLEDeviceSuccess();
            } else {
                connectBLEDeviceFailure();
            }
    }

    /**
     * Only resets the counter and logs. The ready signal to FTEManager comes later, from
     * onMtuChanged.
     */
    private void connectBLEDeviceSuccess() {
        mRetryConnectBle = 0;
        SdkLogUtils.i(FTE_TAG,"connectBLEDeviceSuccess 蓝牙连接成功...... "  );
    }

    private int mRetryConnectBle = 0;
    /**
     * It is only ever set to true, so the close-and-reconnect path for status 133 runs at most
     * once for the life of the singleton.
     */
    private boolean mState_133 = false;

    /**
     * Cancels the connect timeout so it cannot report a second time. The false result is
     * suppressed while mIsSetupSuccess is true, and the session is always torn down.
     */
    private void connectBLEDeviceFailure() {
        mRetryConnectBle = 0;
        SdkLogUtils.i(FTE_TAG,"connectBLEDeviceFailure  蓝牙连接断开！" );
        if (mHandler.hasMessages(MessageHandler.MSG_SET_BLE_TIMEOUT)) {
            mHandler.removeMessages(MessageHandler.MSG_SET_BLE_TIMEOUT);
        }
        if (!mIsSetupSuccess) {
            FTEManager.Companion.getInstance().bleConnectResult(false);
        }
        disconnectBLE();
    }

    /**
     * Reached only from MSG_SET_BLE_TIMEOUT. Unlike connectBLEDeviceFailure, it reports false
     * whatever the value of mIsSetupSuccess.
     */
    private void connectBLEDeviceTimeout() {
        mRetryConnectBle = 0;
        SdkLogUtils.i(FTE_TAG,"connectBLEDeviceTimeout 蓝牙连接超时" );
        FTEManager.Companion.getInstance().bleConnectResult(false);
        disconnectBLE();
    }
    /*****************************  BLE Callback *************************************** */

    private class GattCallback extends BluetoothGattCallback {

        /**
         * Despite their names, disconnectedState means the new state is CONNECTED and
         * disconnectedError means status is 0. Connected with status 0 starts service discovery.
         * Any state with a nonzero status takes the failure path, which closes the GATT and
         * reports.
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

            SdkLogUtils.i(FTE_TAG,
                    "onConnectionStateChange(): address==" + gatt.getDevice().getAddress() + ", status = " + status + ", newState=" + newState);
            boolean disconnectedState = false;
            boolean disconnectedError = true;

            if (newState == BluetoothProfile.STATE_CONNECTED) {
                disconnectedState = true;
            }

            if (status == 0) {
                disconnectedError = true;
            } else {
                disconnectedError = false;
            }
            // On the first 133, the callback's GATT and the current GATT are both closed, the
            // fields are cleared and connectTheBLEWithNoLoading runs. Because mPickedDevice is now
            // null, that call falls through to connectBLE, which re-arms the connect timeout and
            // starts over.
            if (status == BLUE_CONNECT_ERROR_133) {
                SdkLogUtils.i(FTE_TAG, "status == " + status);
                if (!mState_133) {
                    mState_133 = true;
                    try {
                        gatt.close();
                        Thread.sleep(300);
                        BluetoothGatt current = mPickedDeviceGatt;
                        if (current != null) {
                            current.close();
                        }
                        mPickedDeviceGatt = null;
                        mPickedDevice = null;
                        // 状态 133 时关闭后重新连接一次
                        connectTheBLEWithNoLoading();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }

                    return;
                }
            }

            // Up to five discoverServices calls, 300 ms apart, stopping as soon as the discovery
            // callback sets onServicesDiscovered. Example: if the service is found after the
            // second call, the third pass sees the flag and breaks with n at 3. The last call's
            // return value decides the outcome below.
            if (disconnectedState && disconnectedError) {
                int n = 5;
                while (n > 0) {
                    if (!onServicesDiscovered) {
                        n -= 1;
                        try {
                            disconnectedError = gatt.discoverServices();
                            SdkLogUtils.i(FTE_TAG, "onConnectionStateChange attempting to start service discovery:" + disconnectedError);
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    } else {
                        break;
                    }

                }
            }


            // A false result (the last discoverServices call failed, or the status was nonzero)
            // closes the GATT, clears the discovery flag and goes through
            // processConnectionStateChanged with the error flag set, which ends in
            // connectBLEDeviceFailure.
            if (disconnectedError) {
                SdkLogUtils.i(FTE_TAG, "onConnectionStateChange discoverServices ok");
            } else {
                if (!disconnectedError) {
                    SdkLogUtils.i(FTE_TAG, "onConnectionStateChange discoverServices failed");
                    gatt.close();
                }
                onServicesDiscovered = false;
                processConnectionStateChanged(false, !disconnectedError);

            }
        }

        /**
         * The MTU is stored only when it differs from the requested 131. Example: 247 is stored
         * but is still below 512, so 128-byte chunks are used; 512 switches to 512-byte chunks.
         * mTuSetted must be set before readEverything, because enableIndication returns early
         * without it. On failure only a log is written, so the connect timeout still ends the
         * session.
         */
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (mtu != SET_BLE_MAX_LEN) {
                    mBlueMtu = mtu;
                }
                SdkLogUtils.i(FTE_TAG, "MTU change success = " + mtu);
                mTuSetted = true;
                readEverything(); // 接收提醒
                if (mHandler.hasMessages(MessageHandler.MSG_SET_BLE_TIMEOUT)) {
                    mHandler.removeMessages(MessageHandler.MSG_SET_BLE_TIMEOUT);
                }
                FTEManager.Companion.getInstance().bleConnectResult(true);
            } else {
                SdkLogUtils.i(FTE_TAG, "MTU change fail!" + mtu);
            }
        }

        /**
         * The service list is compared by UUID string with FTEUtils.WIFI_SERVICE_UUID. Only the
         * first matching discovery is acted on: it sets the flag and requests MTU 131, which leads
         * to onMtuChanged. If the service is missing, nothing happens here and the connect timeout
         * or the retry loop decides.
         */
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            List<BluetoothGattService> serviceList = gatt.getServices();
            boolean isOK = false;
            if (serviceList != null) {
                if (serviceList.size() > 0) {
                    for (int i = 0, l = serviceList.size(); i < l; i++) {
                        SdkLogUtils.i(FTE_TAG, "onServicesDiscovered all list uuid==" + serviceList.get(i).getUuid().toString());

                        if (serviceList.get(i).getUuid().toString().equals(FTEUtils.WIFI_SERVICE_UUID.toString())) {
                            SdkLogUtils.i(FTE_TAG, "onServicesDiscovered uuid==" + serviceList.get(i).getUuid().toString());
                            isOK = true;
                        }
                    }

                }
            }

            if (!onServicesDiscovered) {
                if (isOK == true) {
                    onServicesDiscovered = true;
                    gatt.requestMtu(SET_BLE_MAX_LEN);
                }
                if (onServicesDiscovered) {
                    // The MTU request has already been issued before the status is checked. A
                    // non-success status still closes the GATT and reports failure through
                    // processConnectionStateChanged(false, true).
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        gatt.close();
                        try {
                            processConnectionStateChanged(false, true);
                        } catch (Throwable error) {
                            SdkLogUtils.i(FTE_TAG, "onServicesDiscovered error" + error);
                        }
                    } else {
                        try {
                            processConnectionStateChanged(true, false);
                        } catch (Throwable error) {
                            SdkLogUtils.i(FTE_TAG, "onServicesDiscovered error" + error);
                        }
                    }
                }
            }

        }

        /**
         * Reads are only used to advance the request queue; their values are not read here.
         */
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            mRequestQueue.next();
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            mRequestQueue.next();
        }

        /**
         * Exceptions from parsing or routing are caught and logged, so one bad packet does not
         * escape the GATT callback.
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            SdkLogUtils.i(FTE_TAG, "onCharacteristicChanged: address==" + gatt.getDevice().getAddress() + " uuid:" + characteristic.getUuid());
            try {
                processCharacteristicNotification(characteristic);
            } catch (Throwable error) {
                SdkLogUtils.i(FTE_TAG, "onCharacteristicChangederror" + error);
            }
        }

        /**
         * The request queue advances whatever the status; processDescriptorWrite runs only on
         * GATT_SUCCESS.
         */
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            SdkLogUtils.i("onDescriptorWrite: address==" + gatt.getDevice().getAddress() + ", descriptor = " + descriptor.getUuid() + ", status = " + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                try {
                    processDescriptorWrite(descriptor);
                } catch (Throwable error) {
                    SdkLogUtils.i("error", error);
                }
            }
            mRequestQueue.next();
        }

        /**
         * A successful write to the write characteristic triggers the next packet through
         * processCharacteristicWrite. A failed write leaves the head packet in mInfoList and sends
         * nothing further.
         */
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            SdkLogUtils.i(FTE_TAG, "onCharacteristicWrite: address==" + gatt.getDevice().getAddress() + ", characteristic = " + characteristic.getUuid() + ", status = " + status);
            super.onCharacteristicWrite(gatt, characteristic, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                try {
                    processCharacteristicWrite(characteristic);
                } catch (Throwable error) {
                    SdkLogUtils.i("error", error);
                }
            }
            mRequestQueue.next();
        }
    }

    private void processDescriptorWrite(BluetoothGattDescriptor descriptor) {

    }

    /**
     * Only indications from FTE_READ_UUID are handled. A packet longer than the limit (131 bytes
     * below MTU 512, otherwise 512) discards the message by parsing an empty string. Example: a
     * 300-byte reply arriving as 128, 128 and 44 bytes grows mWifiBytes to 128, 256 and 300, then
     * "EOM-300" triggers conversion; only the "EOM-" prefix is checked.
     */
    private void processCharacteristicNotification(BluetoothGattCharacteristic characteristic) {
        UUID uuid = characteristic.getUuid();
        if (FTEUtils.FTE_READ_UUID.equals(uuid)) {
            byte[] buffer = characteristic.getValue();
            int size = buffer.length;

            SdkLogUtils.i(FTE_TAG, "processCharacteristicNotification curr wifi list byte length:" + size);

            // The UTF-8 view is used only for logging and for the end-marker test; the stored
            // bytes stay raw until gbkToUtf8.
            String value = new String(buffer, StandardCharsets.UTF_8);

            SdkLogUtils.i(FTE_TAG, "processCharacteristicNotification single ble package detail: "+value);

            int bleLeng = (mBlueMtu < MTU_MAX) ? GOT_BLE_MAX_LEN : MTU_MAX;
            if (size > bleLeng) {
                SdkLogUtils.i(FTE_TAG, "processCharacteristicNotification error char received !!");
                parseNotificatonInfo("");
            } else {
                if (value.startsWith("EOM-")) {// 结束标志
                    byte[] bytes = gbkToUtf8(mWifiBytes);
                    parseNotificatonInfo(new String(bytes, StandardCharsets.UTF_8));
                } else {
                    if (mWifiBytes == null) {
                        mWifiBytes = buffer;
                    } else {
                        mWifiBytes = byteMerger(mWifiBytes, buffer);
                    }
                }
            }
        }
    }

    /**
     * Cancels the five session timers on mHandler. The MQTT timer and the ULA timers on
     * mMessageHandler2 are left running.
     */
    private void clearHandlers() {
        if (mHandler.hasMessages(MessageHandler.MSG_SET_BLE_TIMEOUT)) {
            mHandler.removeMessages(MessageHandler.MSG_SET_BLE_TIMEOUT);
        }
        if (mHandler.hasMessages(MessageHandler.MSG_GET_WIFI_LIST_TIMEOUT)) {
            mHandler.removeMessages(MessageHandler.MSG_GET_WIFI_LIST_TIMEOUT);
        }
        if (mHandler.hasMessages(MessageHandler.MSG_WRITE_TIMEOUT)) {
            mHandler.removeMessages(MessageHandler.MSG_WRITE_TIMEOUT);
        }
        if (mHandler.hasMessages(MessageHandler.MSG_RETRY_CONNECT_BLE)) {
            mHandler.removeMessages(MessageHandler.MSG_RETRY_CONNECT_BLE);
        }
        if (mHandler.hasMessages(MessageHandler.MSG_GET_WIFI_LIST_REFRESH_TIMEOUT)) {
            mHandler.removeMessages(MessageHandler.MSG_GET_WIFI_LIST_REFRESH_TIMEOUT);
        }
    }

    public void clearHandler() {
        if (mHandler.hasMessages(MessageHandler.MSG_MQTT_CONNNECT_TIMEOUT)) {
            mHandler.removeMessages(MessageHandler.MSG_MQTT_CONNNECT_TIMEOUT);
        }
    }

    /**
     * (Re)arms the 30 s MQTT timer. If it fires, FTEManager.fteMqttConnectTimeout runs, unless
     * clearHandler is called first.
     */
    public void sendHandler() {
        if (mHandler.hasMessages(MessageHandler.MSG_MQTT_CONNNECT_TIMEOUT)) {
            mHandler.removeMessages(MessageHandler.MSG_MQTT_CONNNECT_TIMEOUT);
        }
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MessageHandler.MSG_MQTT_CONNNECT_TIMEOUT), GET_WIFI_LIST_TIMEOUT);
    }

    /**
     * True exactly while the MQTT timer is pending, that is, after sendHandler and before the
     * timer fires or clearHandler runs.
     */
    public boolean isMqttConnectting() {
        return mHandler.hasMessages(MessageHandler.MSG_MQTT_CONNNECT_TIMEOUT);
    }

    /**
     * Each confirmed write drops the head packet and sends the next one. This chains the packets
     * of mInfoList one write at a time until the list is empty and sendWriteData returns.
     */
    private void processCharacteristicWrite(BluetoothGattCharacteristic characteristic) {
        if (characteristic.getUuid().equals(FTEUtils.FTE_WRITE_UUID)) {
            SdkLogUtils.i(FTE_TAG,"processCharacteristicWrite 写入信息成功: length " + (characteristic.getValue() == null ? 0 : characteristic.getValue().length));
            if (!SdkEmptyUtils.isEmptyList(mInfoList)) {
                mInfoList.remove(0); // 移除已发送的包
            }
            sendWriteData();
        }
    }

    @Override
    public void didReceivePairRequest() {

    }

    /**
     * A null device or a false status ends the session as a failure. A match requires
     * mPickedDevice to be non-null, and the reconnect uses connectBLEDevice without resetting
     * session state or re-arming the connect timeout.
     */
    @Override
    public void notifyPairResult(BluetoothDevice dev, Boolean status) {
        if (dev == null || !status) {
            connectBLEDeviceFailure();
        } else {
            if (dev.getAddress().equals(mPickedDevice.getAddress())) {
                SdkLogUtils.i(FTE_TAG,"notifyPairResult 蓝牙配对成功，开始建立连接！" );
                connectBLEDevice();
            }
        }
    }

    /**
     * Only reports to FTEManager; the BLE session stays open.
     */
    private void writeTimeout() {
        SdkLogUtils.i(FTE_TAG,"writeTimeout 写入 SSID,密码 超时!!" );
        FTEManager.Companion.getInstance().bleWriteTimeout();
    }

    /**
     * Null-safe concatenation: a null side returns the other array itself, otherwise a new array
     * is made. Example: 128 bytes plus 44 bytes gives a new 172-byte array.
     */
    private byte[] byteMerger(byte[] bt1, byte[] bt2) {
        if (bt1 == null) {
            return bt2;
        }
        if (bt2 == null) {
            return bt1;
        }

        byte[] bt3 = new byte[bt1.length + bt2.length];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
        return bt3;
    }

    // 将混有 GBK 双字节汉字的数据转换为 UTF-8，并记录 GBK 汉字及其字节串
    private byte[] gbkToUtf8(byte[] gbkByte) {
        // Each two-byte GBK character becomes three UTF-8 bytes, and a pair GBK cannot decode
        // becomes up to two replacement characters of three bytes each. Capacity is three bytes
        // per input byte: 100 input bytes give 300.
        ByteBuffer buffer = ByteBuffer.allocate(gbkByte.length * FORMAT_NUMBER_THREE);

        // lastByteStr collects the "|"-separated binary strings of the current GBK run, and
        // preByteStr holds the byte just before that run. Both reset when an ASCII byte closes the
        // run.
        String lastByteStr = "";
        String preByteStr = "";
        try {
            // lastGbkStr is the decoded text of the current run, or null when no run is open.
            // lastGBKIndex is the start index of the most recent GBK pair.
            String lastGbkStr = null;
            int lastGBKIndex = 0;
            // The loop has no increment: each branch advances index by 1, 2 or the sequence
            // length, and the branches that return early use continue.
            for (int index = 0; index < gbkByte.length; ) {
                // Example: byte 0xE4 gives "11100100", which starts with "111", so it is treated
                // as the lead of a multi-byte UTF-8 sequence.
                String binaryStr = String.format(FORMAT_EIGHT, Integer.toBinaryString(gbkByte[index] & 0xFF)).replace(FORMAT_EMPTY, FORMAT_ZERO);
                if (binaryStr.startsWith(FORMAT_START_ONE)) {
                    if (binaryStr.startsWith(FORMAT_START_THREE)) {
                        // UTF-8 多字节字符，按首字节确定长度
                        int n = 0;
                        // The sequence length comes from the lead byte's prefix ("11110" gives 4,
                        // "111110" gives 5, "1111110" gives 6, anything else 3). The bytes are
                        // copied as they are, without checking the continuation bytes.
                        if (binaryStr.startsWith(FORMAT_START_FIVE)) {
                            n = 4;
                        } else if (binaryStr.startsWith(FORMAT_START_SIX)) {
                            n = 5;
                        } else if (binaryStr.startsWith(FORMAT_START_SEVEN)) {
                            n = 6;
                        } else {
                            n = 3;
                        }
                        // A sequence cut short by the end of the array is copied with whatever
                        // bytes remain, and the loop ends.
                        if ((gbkByte.length - index) >= n) {
                            byte[] temp = new byte[n];
                            for (int i = 0; i < n; i++) {
                                temp[i] = gbkByte[index + i];
                            }
                            buffer.put(temp);
                            index += n;
                        } else {
                            int m = gbkByte.length - index;
                            byte[] temp = new byte[m];
                            for (int i = 0; i < m; i++) {
                                temp[i] = gbkByte[index + i];
                            }
                            buffer.put(temp);
                            index += m;
                        }

                    } else {
                        // Lead bytes starting with "10" or "110" depend on the following byte to
                        // decide between two-byte UTF-8, GBK and plain copying.
                        int secondIndex = index + 1;
                        String secondStr = "";
                        byte secondByte = 0;
                        if (secondIndex <= gbkByte.length) {
                            secondByte = gbkByte[secondIndex];
                            secondStr = String.format(FORMAT_EIGHT, Integer.toBinaryString(secondByte & 0xFF)).replace(FORMAT_EMPTY, FORMAT_ZERO);
                        } else {
                            buffer.put(gbkByte[index]);
                            continue;
                        }
                        // UTF-8 双字节字符
                        if (binaryStr.startsWith(FORMAT_START_THREE_ZERO) && secondStr.startsWith(FORMAT_START_TWO)) {
                            buffer.put(gbkByte[index]);
                            buffer.put(gbkByte[secondIndex]);
                            index += 2;
                            continue;
                        }

                        // GBK 双字节汉字
                        if (secondStr.startsWith(FORMAT_START_ONE)) {
                            byte[] temp = new byte[FORMAT_NUMBER_TWO];
                            System.arraycopy(gbkByte, index, temp, 0, FORMAT_NUMBER_TWO);
                            try {
                                String gbkStr = new String(temp, FORMAT_TYPE_GBK);
                                buffer.put(gbkStr.getBytes(FORMAT_TYPE_UTF_EIGHT));
                                SdkLogUtils.i(" lastGBKIndex: " + lastGBKIndex + " currengGBKIdex: " + index);
                                if (lastGBKIndex == 0 || (index - lastGBKIndex) == FORMAT_NUMBER_TWO || (index - lastGBKIndex) >= FORMAT_NUMBER_THREE) {
                                    // An open run gets this character's text and its two binary
                                    // byte strings appended. Otherwise a new run starts, also
                                    // recording the byte before it into preByteStr.
                                    if (lastGbkStr != null) {
                                        lastGbkStr += gbkStr;
                                        lastByteStr += FORMAT_SPLIT + String.format(FORMAT_EIGHT, Integer.toBinaryString(gbkByte[index] & 0xFF)).replace(FORMAT_EMPTY, FORMAT_ZERO);
                                        lastByteStr += FORMAT_SPLIT + String.format(FORMAT_EIGHT, Integer.toBinaryString(gbkByte[secondIndex] & 0xFF)).replace(FORMAT_EMPTY, FORMAT_ZERO);
                                    } else {
                                        // 记录汉字前一个字节
                                        int suffix = index - 1;
                                        String suffixStr = String.format(FORMAT_EIGHT, Integer.toBinaryString(gbkByte[suffix] & 0xFF)).replace(FORMAT_EMPTY, FORMAT_ZERO);
                                        if (suffix >= 0) {
                                            preByteStr = FORMAT_SPLIT + suffixStr;
                                        }
                                        lastByteStr += FORMAT_SPLIT + String.format(FORMAT_EIGHT, Integer.toBinaryString(gbkByte[index] & 0xFF)).replace(FORMAT_EMPTY, FORMAT_ZERO);
                                        lastByteStr += FORMAT_SPLIT + String.format(FORMAT_EIGHT, Integer.toBinaryString(gbkByte[secondIndex] & 0xFF)).replace(FORMAT_EMPTY, FORMAT_ZERO);
                                        lastGbkStr = gbkStr;
                                    }
                                }
                            } catch (UnsupportedEncodingException e) {
                                SdkLogUtils.i(" UnsupportedEncoding !!!! ");
                            }
                            // The run position is updated even when GBK decoding fails, and the
                            // pair is skipped either way.
                            lastGBKIndex = index;
                            index += 2;
                            continue;
                        } else {
                            // A high-bit byte followed by a byte without the top bit: both are
                            // copied unchanged, and the second byte is not examined on its own.
                            buffer.put(gbkByte[index]);
                            buffer.put(gbkByte[secondIndex]);
                            index += 2;
                            continue;
                        }

                    }
                } else {
                    // 单字节字符，保存之前连续的 GBK 汉字
                    if (lastGbkStr != null) {
                        // A byte below 0x80 closes an open run and stores it. Example: 0x41, G1,
                        // G2, 0x42 gives the key G1G2's text, with byteOnly "|g1|g2", pre
                        // "|01000001|g1|g2" and suf "|g1|g2|01000010". A run still open at the end
                        // of the input is not stored.
                        SdkLogUtils.i("lastGbkStr: " + lastGbkStr);
                        String sufByteStr = FORMAT_SPLIT + String.format(FORMAT_EIGHT, Integer.toBinaryString(gbkByte[index] & 0xFF)).replace(FORMAT_EMPTY, FORMAT_ZERO);
                        mGbkOrikeys.add(lastGbkStr);
                        mGBKOriValue.add(new SBSetupHelper.GBKByteStrs(lastByteStr, preByteStr + lastByteStr, lastByteStr + sufByteStr));
                        SdkLogUtils.i(" mGBKOriList, keys: " + mGbkOrikeys + " values: " + mGBKOriValue);
                        lastByteStr = "";
                        preByteStr = "";
                        lastGbkStr = null;
                    }
                    buffer.put(gbkByte[index]);
                    index += 1;
                    continue;
                }
            }
            ((Buffer) buffer).flip();
            byte[] bytes = new byte[buffer.limit()];
            buffer.get(bytes);
            return bytes;
        } catch (ArrayIndexOutOfBoundsException indexExpection) {
            return gbkByte;
        }
    }

    /******************************** Get WIFI list ******************************************** */

    private void readEverything() {
        // Clears stale requests from an earlier session before queuing the indication descriptor
        // write. It runs only from onMtuChanged, after mTuSetted is true.
        mRequestQueue.clear();
        mRequestQueue.next();
        enableIndication(true);
    }

    private void enableIndication(boolean enable) {
        SdkLogUtils.i(FTE_TAG, "enableIndication mTUSetted:" + mTuSetted);
        // setCharacteristicNotification only enables local delivery. The device starts sending
        // only after the client configuration descriptor (FTEUtils.DESCRIPTION_UUID) is written,
        // which goes through the request queue and completes in onDescriptorWrite.
        if (!mTuSetted) return;

        BluetoothGatt gatt = mPickedDeviceGatt;
        if (gatt == null) {
            SdkLogUtils.i(FTE_TAG, "enableIndication mPickedDeviceGatt == null");
            return;
        }
        BluetoothGattCharacteristic characteristic = GattUtils.getCharacteristic(gatt, FTEUtils.WIFI_SERVICE_UUID, FTEUtils.FTE_READ_UUID);
        boolean success = false;
        if (gatt == null || characteristic == null) {
            SdkLogUtils.i(FTE_TAG, "enableIndication mPickedDeviceGatt == null || characteristic == null");
            return;
        }
        success = gatt.setCharacteristicNotification(characteristic, enable);
        if (!success) {
            SdkLogUtils.i(FTE_TAG, "!mPickedDeviceGatt.setCharacteristicNotification(characteristic, enable)");
            return;
        }
        BluetoothGattDescriptor clientConfig = characteristic.getDescriptor(FTEUtils.DESCRIPTION_UUID);
        if (clientConfig == null) {
            SdkLogUtils.i(FTE_TAG, "enableIndication clientConfig == null");
            return;
        }
        if (enable) {
            SdkLogUtils.i(FTE_TAG, "enableIndication enable true");
            //设置是通知还是指示
            clientConfig.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        } else {
            clientConfig.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        }
        mRequestQueue.addWriteDescriptor(gatt, clientConfig);
        mRequestQueue.execute();
    }

    /**
     * Without a negotiated MTU, the list-timeout message is posted at once, so FTEManager gets
     * bleGetWifiListResult(false, "") on the main thread instead of waiting 30 s.
     */
    public void setSendToGetWifiList() {
        SdkLogUtils.i(FTE_TAG, "setSendToGetWifiList mTUSetted" + mTuSetted);
        if (mTuSetted) { // 几个步骤没有完成就不去请求网络列表
            mIsSetupSuccess = false; // 连接失败 ，初始状态
            sendWifiListGet(new FteSendWifiListGet());
        } else {
            mHandler.sendMessage(mHandler.obtainMessage(MessageHandler.MSG_GET_WIFI_LIST_TIMEOUT));
        }
    }

    /**
     * Returns an empty string when no reply has been parsed or the reply had no data.
     */
    public String getBeanIp() {
        if (mFteBleBean != null && mFteBleBean.getData() != null) {
            return mFteBleBean.getData().getIp();
        }
        return "";
    }

    public FteBleBean getFteBleBean(){
        return mFteBleBean;
    }
    public void setFteBleBean(FteBleBean bleBean){
        mFteBleBean = bleBean;
    }

    // 解析接收的蓝牙数据
    private void parseNotificatonInfo(String value) {
        // The energy rewrite is skipped for empty input, which is what an oversized packet passes
        // in.
        if (!TextUtils.isEmpty(value)) {
            value = value.replace(ENERGY_BEFORE, ENERGY_AFTER); // 处理 energy 会传递 "" 错误数据
        }
        // The receive buffer is reset before parsing, so the next message starts empty even if
        // this one fails to parse.
        mWifiBytes = null;
        SdkLogUtils.i(FTE_TAG, "parseNotificatonInfo: " + value);
        // A null result, for example from the empty string passed after an oversized packet, only
        // logs. Note that mFteBleBean is still overwritten with null.
        FteBleBean bleBean = DataBaseAnalysicUtils.fromToJson(value, FteBleBean.class);
        mFteBleBean = bleBean;
        if (bleBean != null) {
            if (bleBean.getPage().equals("Network")) {
                switch (bleBean.getAction()){
                    // The list reply cancels both the list timer and the refresh timer, then
                    // forwards the raw JSON text.
                    case "network_state":
                        if (mHandler.hasMessages(MessageHandler.MSG_GET_WIFI_LIST_TIMEOUT)) {
                            mHandler.removeMessages(MessageHandler.MSG_GET_WIFI_LIST_TIMEOUT);
                        }
                        if (mHandler.hasMessages(MessageHandler.MSG_GET_WIFI_LIST_REFRESH_TIMEOUT)) {
                            mHandler.removeMessages(MessageHandler.MSG_GET_WIFI_LIST_REFRESH_TIMEOUT);
                        }
                        SdkLogUtils.i(FTE_TAG, "parseNotificatonInfo: STATE_NETWORK_STATE");
                        FTEManager.Companion.getInstance().bleGetWifiListResult(true, value);
                        break;
                    // success == 1 cancels the write timer. A non-empty energy title hands off to
                    // FTEManager.fteEnergy; otherwise connectMqttDevice starts the MQTT step and
                    // its timer. Any other success value cancels the timer and reports a wifi
                    // connect failure.
                    case "connect_result":
                        SdkLogUtils.i(FTE_TAG, "parseNotificatonInfo: STATE_NETWORK_CONNNECT");
                        if (mFteBleBean.getData().getSuccess() == 1) {
                            if (mHandler.hasMessages(MessageHandler.MSG_WRITE_TIMEOUT)) {
                                mHandler.removeMessages(MessageHandler.MSG_WRITE_TIMEOUT);
                            }
                            if (mFteBleBean.getData().getEnergy() != null && !TextUtils.isEmpty(mFteBleBean.getData().getEnergy().getTitle())) {
                                FTEManager.Companion.getInstance().fteEnergy();
                            } else {
                                //step 1 connect ssid success ，连接服务器
                                connectMqttDevice();
                            }
                        } else {
                            if (mHandler.hasMessages(MessageHandler.MSG_WRITE_TIMEOUT)) {
                                mHandler.removeMessages(MessageHandler.MSG_WRITE_TIMEOUT);
                            }
                            FTEManager.Companion.getInstance().fteWifiConnectFail();
                        }
                        break;
                }
            } else if (bleBean.getPage().equals("PIN")) {
                switch (bleBean.getAction()){
                    // An authentication prompt also cancels the list and refresh timers, so a list
                    // request that gets a PIN prompt instead does not time out.
                    case "authentication":
                        if (mHandler.hasMessages(MessageHandler.MSG_GET_WIFI_LIST_TIMEOUT)) {
                            mHandler.removeMessages(MessageHandler.MSG_GET_WIFI_LIST_TIMEOUT);
                        }
                        if (mHandler.hasMessages(MessageHandler.MSG_GET_WIFI_LIST_REFRESH_TIMEOUT)) {
                            mHandler.removeMessages(MessageHandler.MSG_GET_WIFI_LIST_REFRESH_TIMEOUT);
                        }
                        FTEManager.Companion.getInstance().fteAuthenticationOpen(mFteBleBean.getData());
                        SdkLogUtils.i(FTE_TAG, "parseNotificatonInfo: STATE_AUTHENTICATION");
                        break;
                    // The PIN result cancels the write timer armed by sendPinData1; any value
                    // other than 1 counts as failure.
                    case "auth_state":
                        if (mHandler.hasMessages(MessageHandler.MSG_WRITE_TIMEOUT)) {
                            mHandler.removeMessages(MessageHandler.MSG_WRITE_TIMEOUT);
                        }
                        if (mFteBleBean.getData().getSuccess() == 1) {
                            FTEManager.Companion.getInstance().fteAuthenticationResult(true);
                            SdkLogUtils.i(FTE_TAG, "parseNotificatonInfo: STATE_AUTH_STATE 1");
                        } else {// 0
                            FTEManager.Companion.getInstance().fteAuthenticationResult(false);
                            SdkLogUtils.i(FTE_TAG, "parseNotificatonInfo: STATE_AUTH_STATE 0");
                        }
                        break;
                    // close_auth leaves every timer running.
                    case "close_auth":
                        FTEManager.Companion.getInstance().fteAuthenticationClose();
                        SdkLogUtils.i(FTE_TAG, "parseNotificatonInfo: STATE_CLOSE_AUTH");
                        break;
                }
            }
        } else {
            SdkLogUtils.i(FTE_TAG,"parseNotificatonInfo : empty" );
        }
    }

    /**
     * 按包长拆分的待发送数据
     */
    private List<byte[]> mInfoList = new ArrayList<>();

    /**
     * Splits the platform-default bytes (UTF-8 on Android) into chunks of 128, or 512 once
     * mBlueMtu is at least 512, then appends "EOM-<byte count>". Example: 300 bytes at 128 gives
     * 128, 128, 44 and "EOM-300". An empty string gives only "EOM-0".
     */
    private void refreshInfoList(String sendInfo) {
        SdkLogUtils.i(FTE_TAG, "sendInfo length:" + sendInfo.length());
        // Replacing the list drops any packets of a previous message that were still unsent.
        mInfoList = new ArrayList<>();
        byte[] buffer = sendInfo.getBytes();
        int size = buffer.length;
        int blewMaxLeg = (mBlueMtu < MTU_MAX) ? SEND_BLE_MAX_LEN : MTU_MAX;
        for (int i = 0; i < size; ) {
            int left = size - i;
            if (left < blewMaxLeg) {
                byte[] writeBuffer = new byte[left];
                System.arraycopy(buffer, i, writeBuffer, 0, left);
                mInfoList.add(writeBuffer);
            } else {
                byte[] writeBuffer = new byte[blewMaxLeg];
                System.arraycopy(buffer, i, writeBuffer, 0, blewMaxLeg);
                mInfoList.add(writeBuffer);
            }
            // Example: exactly 256 bytes gives two full chunks, then i reaches 256 and the loop
            // breaks before an empty chunk is added.
            i = i + blewMaxLeg;
            if (i >= size) {
                break;
            }
        }
        //发送完成后 发送EOM 包。
        String stringSize = "EOM-" + size;
        mInfoList.add(stringSize.getBytes());
    }

    // 每次发送一个包，发送完成后调 next mInfoList 进行发送
    private void sendWriteData() {
        // Only the head packet is written. It is removed in processCharacteristicWrite after a
        // successful write, so each send must rebuild mInfoList and then call this once to start
        // the chain.
        if (SdkEmptyUtils.isEmptyList(mInfoList)) {
            return;
        }
        byte[] value = mInfoList.get(0);

        BluetoothGatt gatt = mPickedDeviceGatt;
        if (gatt == null) {
            SdkLogUtils.i(FTE_TAG, "mPickedDeviceGatt == null");
            return;
        }
        BluetoothGattCharacteristic characteristic = GattUtils.getCharacteristic(gatt, FTEUtils.WIFI_SERVICE_UUID, FTEUtils.FTE_WRITE_UUID);
        if (characteristic == null) {
            SdkLogUtils.i(FTE_TAG, "characteristic == null");
            return;
        }
        characteristic.setValue(value);

        mRequestQueue.addWriteCharacteristic(gatt, characteristic);
        mRequestQueue.execute();
    }

    /**
     * Separator stripped from the interface addresses before they are used as the device MAC key.
     */
    private static final String TARGET = ":";

    /**
     * Drops any current MQTT link, arms the MQTT timer, then builds the target from the last
     * parsed reply. The transport is kept only if isConnectSafe accepts it. The MAC is wlan0
     * followed by eth0 with colons removed, e.g. "aa:bb:cc:dd:ee:ff" plus "" gives "aabbccddeeff".
     */
    public void connectMqttDevice() {
        MqttConnectManager.getInstance().disconnectOnly();//fte过程断开原连接
        sendHandler();
        DeviceBean dev = new DeviceBean();
        if (mFteBleBean != null && mFteBleBean.getData() != null) {
            dev.setIp(mFteBleBean.getData().getIp());
            String transport = mFteBleBean.getData().getTransport_protocol();
            if (!TextUtils.isEmpty(transport)) {
                if (SdkFormatUtils.getInstance().isConnectSafe(transport)) {
                    dev.setTransport_protocol(transport);
                }
            }
            dev.setBrand(mFteBleBean.getData().getBrand());
            String eth0 = mFteBleBean.getData().getEth0();
            String wlan0 = mFteBleBean.getData().getWlan0();
            String mac = wlan0 + eth0;
            if (!TextUtils.isEmpty(mac)) {
                mac = mac.replace(TARGET, "");
                dev.setMac(mac);
                // The first stored connection record for this MAC is cleared before connecting.
                List<DeviceConnectBean> deviceConnectBeans = SdkLitepalProcessor.getInstance().queryAllConnectedMqttDevice(mac);
                if (!SdkEmptyUtils.isEmptyList(deviceConnectBeans)) {
                    SdkLitepalProcessor.getInstance().clearConnectedMqttDevice(deviceConnectBeans.get(0));
                }
            }
            dev.setMac(mac);
        }
        SdkLogUtils.i(FTE_TAG,"connectMqttDevice:" + dev.toString() );
        SdkConnectManager.getInstance().connectTv(dev); // 连接 MQTT 服务
    }

    /**
     * Same target building as connectMqttDevice, but no MQTT timer is armed, so isMqttConnectting
     * keeps whatever state it had.
     */
    public void connectMqttDeviceOnly() {
        MqttConnectManager.getInstance().disconnectOnly();//fte过程断开原连接
        DeviceBean dev = new DeviceBean();
        if (mFteBleBean != null && mFteBleBean.getData() != null) {
            dev.setIp(mFteBleBean.getData().getIp());
            String transport = mFteBleBean.getData().getTransport_protocol();
            if (!TextUtils.isEmpty(transport)) {
                if (SdkFormatUtils.getInstance().isConnectSafe(transport)) {
                    dev.setTransport_protocol(transport);
                }
            }
            dev.setBrand(mFteBleBean.getData().getBrand());
            String eth0 = mFteBleBean.getData().getEth0();
            String wlan0 = mFteBleBean.getData().getWlan0();
            String mac = wlan0 + eth0;
            if (!TextUtils.isEmpty(mac)) {
                mac = mac.replace(TARGET, "");
                dev.setMac(mac);
                List<DeviceConnectBean> deviceConnectBeans = SdkLitepalProcessor.getInstance().queryAllConnectedMqttDevice(mac);
                if (!SdkEmptyUtils.isEmptyList(deviceConnectBeans)) {
                    SdkLitepalProcessor.getInstance().clearConnectedMqttDevice(deviceConnectBeans.get(0));
                }
            }
            dev.setMac(mac);
        }
        SdkLogUtils.i(FTE_TAG,"connectMqttDevice:" + dev.toString() );
        SdkConnectManager.getInstance().connectTv(dev); // 连接 MQTT 服务
    }

    /**
     * 发送刷新WifiList信息
     *
     * @param requestWifiList
     */
    public void sendWifiRefresh(FteSendWifiRefresh requestWifiList) {
        // Sends the request as packets and arms the 30 s refresh timer. A network_state or
        // authentication reply cancels it; otherwise FTEManager.fteWifiListRefresh runs when it
        // fires.
        SdkLogUtils.i(FTE_TAG, "sendWriteData sendWifiListGet" + requestWifiList.toString());
        Gson gson = new Gson();
        String sendWifiList = gson.toJson(requestWifiList);
        refreshInfoList(sendWifiList);
        sendWriteData();

        if (mHandler.hasMessages(MessageHandler.MSG_GET_WIFI_LIST_REFRESH_TIMEOUT)) {
            mHandler.removeMessages(MessageHandler.MSG_GET_WIFI_LIST_REFRESH_TIMEOUT);
        }
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MessageHandler.MSG_GET_WIFI_LIST_REFRESH_TIMEOUT), GET_WIFI_LIST_TIMEOUT);
    }

    /**
     * Like sendWifiRefresh, but arms the list timer, whose expiry reports
     * bleGetWifiListResult(false, "").
     */
    private void sendWifiListGet(FteSendWifiListGet sendWifiListGet) {
        SdkLogUtils.i(FTE_TAG, "sendWriteData sendWifiListGet");
        Gson gson = new Gson();
        String sendWifiList = gson.toJson(sendWifiListGet);
        refreshInfoList(sendWifiList);
        sendWriteData();

        if (mHandler.hasMessages(MessageHandler.MSG_GET_WIFI_LIST_TIMEOUT)) {
            mHandler.removeMessages(MessageHandler.MSG_GET_WIFI_LIST_TIMEOUT);
        }
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MessageHandler.MSG_GET_WIFI_LIST_TIMEOUT), GET_WIFI_LIST_TIMEOUT);
    }

    /**
     * 时刻判断蓝牙是否链接，若无连接，则先连接无loading框的蓝牙
     *
     * @param selectWifiInfo
     */
    public void sendWifiSelect(FteSendWifiSelect selectWifiInfo) {
         // When the session is not ready, nothing is sent: a reconnect starts instead, and the
         // caller must send again after bleConnectResult(true). When ready, the write timer is
         // cancelled by the connect_result reply.
         if (isBLEConnected(FTEUtils.getInstance().getBluetoothDevice()) && onServicesDiscovered && mTuSetted) {
                SdkLogUtils.i(FTE_TAG, "sendWriteData sendWifiSelect");
                Gson gson = new Gson();
                String sendWifiList = gson.toJson(selectWifiInfo);
                refreshInfoList(sendWifiList);
                sendWriteData();
                if (mHandler.hasMessages(MessageHandler.MSG_WRITE_TIMEOUT)) {
                    mHandler.removeMessages(MessageHandler.MSG_WRITE_TIMEOUT);
                }
                mHandler.sendMessageDelayed(mHandler.obtainMessage(MessageHandler.MSG_WRITE_TIMEOUT), WRITE_TIMEOUT);
            } else {
                connectTheBLEWithNoLoading();
            }
    }


    /**
     * Sends the given text as is, without Gson, with the same readiness check and write timer.
     */
    public void sendWifiSelect(String sendinfo) {
         if (isBLEConnected(FTEUtils.getInstance().getBluetoothDevice()) && onServicesDiscovered && mTuSetted) {
                SdkLogUtils.i(FTE_TAG, "sendWriteData sendWifiSelect");
                refreshInfoList(sendinfo);
                sendWriteData();
                if (mHandler.hasMessages(MessageHandler.MSG_WRITE_TIMEOUT)) {
                    mHandler.removeMessages(MessageHandler.MSG_WRITE_TIMEOUT);
                }
                mHandler.sendMessageDelayed(mHandler.obtainMessage(MessageHandler.MSG_WRITE_TIMEOUT), WRITE_TIMEOUT);
            } else {
                connectTheBLEWithNoLoading();
            }
    }

    /**
     * No timer is armed, so a missing reply goes unnoticed here.
     */
    public void sendEnergy(FteSendEnergy sendEnergy) {
        SdkLogUtils.i(FTE_TAG, "sendWriteData sendEnergy");
        Gson gson = new Gson();
        String sendEnergyStr = gson.toJson(sendEnergy);
        refreshInfoList(sendEnergyStr);
        sendWriteData();
    }

    /**
     * Without an import bean, the message is sent with no data set. The write timer is 60 s, twice
     * WRITE_TIMEOUT, and is cancelled by connect_result.
     */
    public void sendImport() {
        SdkLogUtils.i(FTE_TAG, "sendWriteData sendImport");
        ImportFteBean importFteBean = FTEUtils.getInstance().getImportFteBean();
        FteSendImport fteSendImport = new FteSendImport();
        FteSendImportData data = new FteSendImportData();
        if (importFteBean != null) {
            data.setSSID(importFteBean.getWifiName());
            data.setPassword(importFteBean.getWifiPassword());
            fteSendImport.setData(data);
        }

        Gson gson = new Gson();
        String importStr = gson.toJson(fteSendImport);

        refreshInfoList(importStr);
        sendWriteData();
        if (mHandler.hasMessages(MessageHandler.MSG_WRITE_TIMEOUT)) {
            mHandler.removeMessages(MessageHandler.MSG_WRITE_TIMEOUT);
        }
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MessageHandler.MSG_WRITE_TIMEOUT), 2 * WRITE_TIMEOUT);
    }

    /**
     * Arms a 30 s timer on the second handler that calls fteSendUlaTimeout unless clearUlaHandler
     * runs first. Nothing is sent over BLE here.
     */
    public void sendInfoUla() {
        if (mMessageHandler2.hasMessages(MessageHandler2.MSG_22ULA_TIMEOUT)) {
            mMessageHandler2.removeMessages(MessageHandler2.MSG_22ULA_TIMEOUT);
        }
        mMessageHandler2.sendMessageDelayed(mMessageHandler2.obtainMessage(MessageHandler2.MSG_22ULA_TIMEOUT), GET_WIFI_LIST_TIMEOUT);
    }

    /**
     * Same as sendInfoUla, but for the detail timer, cleared by clearUlDetailHandler.
     */
    public void sendInfoUlaDetail() {
        if (mMessageHandler2.hasMessages(MessageHandler2.MSG_22ULA_TIMEOUT_DETAIL)) {
            mMessageHandler2.removeMessages(MessageHandler2.MSG_22ULA_TIMEOUT_DETAIL);
        }
        mMessageHandler2.sendMessageDelayed(mMessageHandler2.obtainMessage(MessageHandler2.MSG_22ULA_TIMEOUT_DETAIL), GET_WIFI_LIST_TIMEOUT);
    }

    public void clearUlaHandler() {
        if (mMessageHandler2.hasMessages(MessageHandler2.MSG_22ULA_TIMEOUT)) {
            mMessageHandler2.removeMessages(MessageHandler2.MSG_22ULA_TIMEOUT);
        }
    }

    public void clearUlDetailHandler() {
        if (mMessageHandler2.hasMessages(MessageHandler2.MSG_22ULA_TIMEOUT_DETAIL)) {
            mMessageHandler2.removeMessages(MessageHandler2.MSG_22ULA_TIMEOUT_DETAIL);
        }
    }


    /**
     * 发送 PIN 码
     *
     * @param
     */
    public void sendPinData1(String pinnum) {
        // The PIN is attached only once a reply has been parsed. Packets always use 128-byte
        // chunks through sendPinData, and the write timer is cancelled by the auth_state reply.
        SdkLogUtils.i(FTE_TAG, "sendWriteData sendPinData1");
        FteSendPin fteSendPinData = new FteSendPin();
        FteSendPinData data = new FteSendPinData();
        if (mFteBleBean != null) {
            data.setAuthNum(pinnum);
            fteSendPinData.setData(data);
        }
        String importStr = new Gson().toJson(fteSendPinData);
        sendPinData(importStr);
        sendWriteData();
        if (mHandler.hasMessages(MessageHandler.MSG_WRITE_TIMEOUT)) {
            mHandler.removeMessages(MessageHandler.MSG_WRITE_TIMEOUT);
        }
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MessageHandler.MSG_WRITE_TIMEOUT), WRITE_TIMEOUT);
    }

    /**
     * PIN强制退出
     */
    public void sendPinData2() {
        // Sends a closeAuth action with no data and no timer.
        SdkLogUtils.i(FTE_TAG, "sendWriteData sendPinData2");
        FteSendPin fteSendPinData = new FteSendPin();
        fteSendPinData.setAction("closeAuth");
        String importStr = new Gson().toJson(fteSendPinData);
        sendPinData(importStr);
        sendWriteData();
    }

    /**
     * Same packet layout as refreshInfoList, but the chunk size is fixed at SEND_BLE_MAX_LEN
     * whatever the MTU. Example: a 60-byte message gives one 60-byte chunk and "EOM-60".
     */
    private void sendPinData(String sendInfo) {
        SdkLogUtils.i(FTE_TAG, "sendInfo length:" + sendInfo.length());
        mInfoList = new ArrayList<>();
        byte[] buffer = sendInfo.getBytes();
        int size = buffer.length;
        for (int i = 0; i < size; ) {
            int left = size - i;
            if (left < SEND_BLE_MAX_LEN) {
                byte[] writeBuffer = new byte[left];
                System.arraycopy(buffer, i, writeBuffer, 0, left);
                mInfoList.add(writeBuffer);
            } else {
                byte[] writeBuffer = new byte[SEND_BLE_MAX_LEN];
                System.arraycopy(buffer, i, writeBuffer, 0, SEND_BLE_MAX_LEN);
                mInfoList.add(writeBuffer);
            }
            i = i + SEND_BLE_MAX_LEN;
            if (i >= size) {
                break;
            }
        }
        //发送完成后 发送EOM 包。
        String stringSize = "EOM-" + size;
        mInfoList.add(stringSize.getBytes());
    }

    /********************************** handlers ********************************************** */

    private class MessageHandler2 extends Handler {
        public static final int MSG_22ULA_TIMEOUT = 1;
        public static final int MSG_22ULA_TIMEOUT_DETAIL = 2;
        private WeakReference<SBSetupHelper> mContext;

        public MessageHandler2(final Looper looper, final SBSetupHelper parent) {
            super(looper);
            mContext = new WeakReference<SBSetupHelper>(parent);
        }

        @Override
        public void handleMessage(Message msg) {
            // Both timers report to FTEManager and log under the MQTT tag. They are independent of
            // mHandler's message 1 and 2, which share these numbers.
            switch (msg.what) {
                case MSG_22ULA_TIMEOUT:
                    FTEManager.Companion.getInstance().fteSendUlaTimeout();
                    SdkLogUtils.i(MQTT_TAG,"MSG_22ULA_TIMEOUT");
                    break;
                case MSG_22ULA_TIMEOUT_DETAIL:
                    FTEManager.Companion.getInstance().fteSendUlaDetailTimeout();
                    SdkLogUtils.i(MQTT_TAG,"MSG_22ULA_TIMEOUT_DETAIL");
                    break;
            }
        }
    }

    private class MessageHandler extends Handler {

        /**
         * Codes for the main-looper timers. Each sender removes any pending message with the same
         * code before posting, so at most one of each is queued.
         */
        public static final int MSG_SET_BLE_TIMEOUT = 1;
        public static final int MSG_GET_WIFI_LIST_TIMEOUT = 2;//获取wifilist
        public static final int MSG_WRITE_TIMEOUT = 3; // 写入 SSID，密码超时 pin, EULA 导入
        public static final int MSG_READ_IDS = 4;
        public static final int MSG_RETRY_CONNECT_BLE = 5;
        public static final int MSG_MQTT_CONNNECT_TIMEOUT = 6;//mqtt
        public static final int MSG_GET_WIFI_LIST_REFRESH_TIMEOUT = 7;//刷新wifi

        private WeakReference<SBSetupHelper> mContext;

        public MessageHandler(final Looper looper, final SBSetupHelper parent) {
            super(looper);
            mContext = new WeakReference<SBSetupHelper>(parent);
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs on the main looper. Only the connect timeout checks the weak reference before
            // use; the write and retry cases dereference it directly.
            switch (msg.what) {
                case MSG_SET_BLE_TIMEOUT:
                    SdkLogUtils.i(FTE_TAG, "timeout connect！");
                    if (mContext != null && mContext.get() != null) {
                        mContext.get().connectBLEDeviceTimeout(); // 连接超时
                    }
                    break;
                case MSG_WRITE_TIMEOUT:
                    SdkLogUtils.i(FTE_TAG, "timeout write超时！");
                    mContext.get().writeTimeout();
                    break;
                case MSG_GET_WIFI_LIST_TIMEOUT:
                    SdkLogUtils.i(FTE_TAG, "timeout 获取 Wifi列表超时！");
                    FTEManager.Companion.getInstance().bleGetWifiListResult(false, "");
                    break;

                case MSG_GET_WIFI_LIST_REFRESH_TIMEOUT:
                    SdkLogUtils.i(FTE_TAG, "timeout 获取 Wifi列表刷新超时！");
                    FTEManager.Companion.getInstance().fteWifiListRefresh();
                    break;
                case MSG_RETRY_CONNECT_BLE:
                    mContext.get().connectBLEDevice();
                    break;
                case MSG_MQTT_CONNNECT_TIMEOUT:
                    SdkLogUtils.i(FTE_TAG, "timeout mqtt conntct超时！");
                    FTEManager.Companion.getInstance().fteMqttConnectTimeout();
                    break;
            }
        }
    }

    /**
     * GBK 和 原始字符串等 关系封装
     */
    private class GBKByteStrs {
        public String byteOnly; // gbk 汉字对应的字节串
        public String byteWithOnePre; // gbk 汉字带前一个字节的字节串
        public String byteWithOneSuf; // gbk 汉字带后一个字节的字节串

        public GBKByteStrs(String byteOnly, String byteWithOnePre, String byteWithOneSuf) {
            this.byteOnly = byteOnly;
            this.byteWithOnePre = byteWithOnePre;
            this.byteWithOneSuf = byteWithOneSuf;
        }

        /**
         * Example output: "[  pre: |01000001|g1|g2 suf: |g1|g2|01000010  ]" for a run between the
         * bytes 0x41 and 0x42.
         */
        @Override
        public String toString() {
            return FORMAT_START + byteWithOnePre + FORMAT_MIDDLE + byteWithOneSuf + FORMAT_END;
        }
    }

    public void showEnergyDialog(Context context) {
    };
}
