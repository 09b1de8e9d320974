/*
 * Runs a firmware over-the-air upgrade to a paired Bluetooth device through one shared, lazily
 * built instance. getInstance creates it once with the application context, which also fixes a
 * default firmware file path. startUpgrade(String) picks the matching device from bonded classic
 * or dual-mode devices that report a connection, then hands it to startUpgrade(HmDevice), which
 * builds a BesServiceConfig and a BesOtaService with this object as listener. Data is not sent at
 * that point: transfer begins only when the service reports state 2307 to onStateChangedMessage,
 * which points the task at upgradeFilePath. The service callbacks pass status to up to two
 * listeners and progress to a third, and they clear isUpgrading on success, error or a final OTA
 * status.
 */
package com.tortato.yotasdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.talvazo.bessdk.BesSdkConstants;
import com.talvazo.bessdk.service.BesOtaService;
import com.talvazo.bessdk.service.base.BesServiceConfig;
import com.talvazo.bessdk.service.base.BesServiceListener;
import com.talvazo.sdk.device.HmDevice;
import com.talvazo.sdk.ota.OTADfuInfo;
import com.talvazo.sdk.ota.OTATask;
import com.talvazo.sdk.ota.RemoteOTAConfig;
import com.talvazo.sdk.utils.DeviceProtocol;
import com.talvazo.sdk.utils.OTAStatus;
import com.talvazo.utils.ActivityUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * YOTA管理器
 * 负责管理OTA升级的核心功能
 */
class YOTAManager implements YOTAApi, BesServiceListener, OTATask.StatusListener {
    private static final String TAG = "YOTAManager";  // 日志标签
    // 默认OTA文件的固定名称
    private static final String DEFAULT_OTA_FILE_NAME = "test.bin";
    // 默认OTA文件路径
    private String defaultOtaFilePath;
    // 单例实例
    private static volatile YOTAManager instance;
    
    /**
     * Receives each percentage from onOTAProgressChanged; it may stay null, and every call site
     * checks it first.
     */
    private ProgressListener progressListener;
    /**
     * Hears every status passed through notifyStatusChanged, plus onError and onSuccess from the
     * service callbacks.
     */
    private YOTAApi.StatusListener statusListener;
    /**
     * Hears STARTED straight from startUpgrade(HmDevice); notifyStatusChanged filters STARTED out
     * for this listener, so it receives it there and not again when the TOTA link comes up or
     * transfer begins.
     */
    private StatusForBleListener statusListenerForBle;
    /**
     * Set true at the end of initialize even when some steps failed, and initialize returns early
     * once it is true; the fallback instance built in getInstance never runs initialize, so it
     * stays false and both startUpgrade methods return false.
     */
    private boolean isInitialized = false;
    private Context context;
    /**
     * Non-null from a successful startUpgrade until cancelUpgrade or a failure path clears it; the
     * success and error callbacks clear isUpgrading but leave this set.
     */
    private OTATask otaTask;
    private BesServiceConfig serviceConfig;
    /**
     * Set only by setOtaFilePath, or filled from defaultOtaFilePath on the first startUpgrade that
     * finds it empty; after that it keeps the default until a caller sets another path.
     */
    private String upgradeFilePath;
    /**
     * Blocks a second startUpgrade while one runs; it becomes true only after the service is
     * created, and it is cleared by the success, error and final-status callbacks and by
     * cancelUpgrade.
     */
    private volatile boolean isUpgrading = false;
    /**
     * Device of the latest startUpgrade; it is handed to the service config and overwritten by the
     * next start.
     */
    private HmDevice currentDevice;  // 当前升级的设备对象
    
    // 私有构造函数
    private YOTAManager() {
        // 私有构造函数，防止外部创建实例
    }
    
    /**
     * 获取YOTAManager单例实例
     * @param context 应用上下文
     * @return YOTAManager实例
     */
    public static YOTAManager getInstance(Context context) {
        // 双重检查锁定确保线程安全的单例模式
        if (instance == null) {
            // Locking on the class makes a second thread wait, and the inner null check stops it
            // from building a second instance once the first thread is done.
            synchronized (YOTAManager.class) {
                if (instance == null) {
                    try {
                        // A local variable keeps the object unpublished until initialize has run;
                        // the volatile field then makes the fully set-up object visible to other
                        // threads.
                        YOTAManager created = new YOTAManager();
                        // 确保在实例创建时就完成初始化
                        created.initialize(context);
                        instance = created;
                        YOTALogger.i(TAG, "YOTAManager实例创建和初始化成功");
                    } catch (Exception e) {
                        YOTALogger.e(TAG, "YOTAManager初始化异常: " + e.getMessage(), e);
                        // 即使初始化失败，也返回实例，以便调用方可以重新尝试初始化
                        if (instance == null) {
                            // This branch runs if the constructor or initialize threw, since the
                            // instance is assigned only after both complete.
                            instance = new YOTAManager();
                            // This instance keeps only the context: isInitialized stays false, and
                            // since instance is now non-null no later getInstance call runs
                            // initialize on it.
                            if (context != null) {
                                instance.context = context.getApplicationContext();
                            }
                        }
                    }
                }
            }
        }
        // Once the instance exists, the context argument of later calls is ignored.
        return instance;
    }

    /**
     * 初始化默认OTA文件路径
     */
    private void initDefaultOtaFilePath() {
        // 使用 getExternalFilesDir(null) 获取 App 专属目录
        File externalDir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not available; otherwise the
        // path is that directory plus test.bin.
        if (externalDir != null) {
            // 构建文件的完整路径
            defaultOtaFilePath = new File(externalDir, DEFAULT_OTA_FILE_NAME).getAbsolutePath();
        } else {
            // 如果 getExternalFilesDir(null) 返回 null，表示外部存储不可用，回退到手动拼接的路径
            YOTALogger.e(TAG, "外部文件目录不可用，回退到旧版路径构建方法。");
            // Example: for package com.example.app this gives
            // /storage/emulated/0/Android/data/com.example.app/files/test.bin. With a null context
            // this line or the call above throws, and initialize catches it, leaving
            // defaultOtaFilePath null.
            String fallbackPath = "/storage/emulated/0/Android/data/" + context.getPackageName() + "/files/";
             defaultOtaFilePath = fallbackPath + DEFAULT_OTA_FILE_NAME;
        }
        YOTALogger.i(TAG, "默认OTA文件路径: " + defaultOtaFilePath);
    }

    /**
     * 初始化YOTAManager
     * @param context Application Context
     */
    private void initialize(Context context) {
        // Guards against a second run, which would otherwise replace the context and recompute the
        // default path.
        if (isInitialized) {
            YOTALogger.w(TAG, "SDK has already been initialized.");
            return;
        }
        
        try {
            // 检查传入的上下文是否为null
            if (context != null) {
                // The application context is kept so no Activity is held by the singleton; it is
                // also used later for getSystemService and for building the service.
                this.context = context.getApplicationContext(); // 使用Application Context
                YOTALogger.i(TAG, "上下文设置成功");
            } else {
                YOTALogger.e(TAG, "传入的上下文为空，初始化可能不完整");
                // 不抛出异常，允许应用继续运行
            }
            
            // 设置包名，添加try-catch确保即使设置失败，应用也不会崩溃
            try {
                // A null context skips this step instead of throwing, so the default path step
                // below still runs.
                if (this.context != null) {
                    ActivityUtils.setPackageName(this.context.getPackageName());
                    YOTALogger.i(TAG, "FileUtils initialized successfully.");
                } else {
                    YOTALogger.w(TAG, "上下文为空，跳过FileUtils初始化");
                }
            } catch (Exception e) {
                // 记录错误但不影响其他功能初始化
                YOTALogger.e(TAG, "FileUtils initialization failed: " + e.getMessage(), e);
            }
            
            // 初始化默认OTA文件路径
            try {
                // Runs after the context is stored because it reads the package name and external
                // directory from that context.
                initDefaultOtaFilePath();
                YOTALogger.i(TAG, "默认OTA文件路径初始化成功");
            } catch (Exception e) {
                YOTALogger.e(TAG, "默认OTA文件路径初始化失败: " + e.getMessage(), e);
            }
            
            // 标记初始化成功，即使某些非关键组件初始化失败
            isInitialized = true;
            // Reached even if the two inner steps failed, because their exceptions are caught and
            // only logged.
            YOTALogger.i(TAG, "YOTA SDK initialized successfully.");
        } catch (Exception e) {
            // 捕获任何其他异常，确保初始化过程不会崩溃
            YOTALogger.e(TAG, "YOTA SDK初始化过程中发生异常: " + e.getMessage(), e);
            // 即使初始化失败，也标记为已初始化，以便后续可以继续尝试操作
            isInitialized = true;
            // 设置上下文，至少确保基本功能可用
            if (this.context == null && context != null) {
                // Keeps at least the context when an unexpected exception came before it was
                // stored.
                this.context = context.getApplicationContext();
            }
        }
    }

    @Override
    public void setOtaFilePath(String filePath) {
        // Null or empty values are ignored and the previous path stays; this method cannot switch
        // back to the default.
        if (filePath != null && !filePath.isEmpty()) {
            this.upgradeFilePath = filePath;
        }
    }

    /**
     * 获取当前连接的SPP设备列表
     * @return 返回当前连接的SPP设备列表
     */
    @Override
    @SuppressWarnings("deprecation")
    public ArrayList<HmDevice> getConnectedSppDevices() {
        // The method never returns null; any failure along the way yields this list, which may be
        // empty.
        ArrayList<HmDevice> connectedDevices = new ArrayList<>();
        try {
            YOTALogger.i(TAG, "获取已连接的SPP设备");
            
            // 获取蓝牙适配器
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // getDefaultAdapter returns null on hardware without Bluetooth.
            if (bluetoothAdapter == null) {
                YOTALogger.e(TAG, "蓝牙适配器未启用");
                return connectedDevices;
            }
            
            // 获取蓝牙管理器
            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                YOTALogger.e(TAG, "无法获取BluetoothManager");
                return connectedDevices;
            }
            
            // 获取所有已配对的设备
            Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
            // Any exception thrown while listing devices, such as a missing Bluetooth permission,
            // falls to the outer catch and the empty list is returned.
            if (pairedDevices.isEmpty()) {
                YOTALogger.i(TAG, "没有配对设备");
                return connectedDevices;
            }
            
            YOTALogger.i(TAG, "找到" + pairedDevices.size() + "个配对设备，检查连接状态");
            
            // 检查每个设备的连接状态
            for (BluetoothDevice device : pairedDevices) {
                // The per-device try keeps one failing device from stopping the scan of the rest.
                try {
                    // 检查设备是否支持SPP
                    if (device.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC || 
                        device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL) {
                        
                        // 检查GATT连接状态
                        int gattConnectionState = bluetoothManager.getConnectionState(device, BluetoothProfile.GATT);
                        // LE-only devices never reach this check, because the type test above
                        // admits only classic and dual-mode devices.
                        boolean isGattConnected = (gattConnectionState == BluetoothProfile.STATE_CONNECTED);
                        
                        // 检查SPP连接状态
                        boolean isSppConnected = checkSppConnectionState(device);
                        
                        // 如果任一连接状态为真，则添加到列表
                        if (isGattConnected || isSppConnected) {
                            // A new HmDevice is built on each scan, so objects from earlier calls
                            // are not reused.
                            HmDevice hmDevice = new HmDevice();
                            hmDevice.setDeviceMAC(device.getAddress());
                            hmDevice.setDeviceName(device.getName() != null ? device.getName() : "未知设备");
                            hmDevice.setPreferredProtocol(DeviceProtocol.PROTOCOL_SPP);
                            // A fixed value, not a measured signal strength.
                            hmDevice.setRssi(100); // 设置一个默认RSSI值
                            
                            YOTALogger.i(TAG, "添加已连接设备 " + hmDevice.getDeviceName() + "(" + hmDevice.getDeviceMAC() + ")");
                            connectedDevices.add(hmDevice);
                        } else {
                            // Bonded devices of other types are skipped without a log line; only
                            // classic or dual ones reach here.
                            YOTALogger.i(TAG, "跳过未连接设备 " + device.getName() + "(" + device.getAddress() + ")");
                        }
                    }
                } catch (Exception e) {
                    YOTALogger.e(TAG, "检查设备连接状态异常: " + e.getMessage());
                    continue;
                }
            }
        } catch (Exception e) {
            YOTALogger.e(TAG, "获取已连接设备异常: " + e.getMessage());
        }
        
        // Count after all devices are checked, including devices skipped by exceptions.
        YOTALogger.i(TAG, "已找到的连接中SPP设备数量: " + connectedDevices.size());
        logConnectedDevices(connectedDevices);
        return connectedDevices;
    }
    
    /**
     * 检查设备的SPP连接状态
     * @param device 蓝牙设备
     * @return 是否已连接
     */
    private boolean checkSppConnectionState(BluetoothDevice device) {
        // isConnected is not part of the public BluetoothDevice API, so it is found by reflection;
        // any failure to find or call it counts as not connected, and the device is then listed
        // only if GATT reports connected.
        try {
            // 使用反射检查SPP连接状态
            Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected");
            isConnectedMethod.setAccessible(true);
            // The cast unboxes the Boolean result returned by invoke.
            boolean connected = (boolean) isConnectedMethod.invoke(device);
            YOTALogger.i(TAG, "SPP设备 " + device.getName() + " 连接状态: " + connected);
            return connected;
        } catch (Exception e) {
            YOTALogger.e(TAG, "检查SPP连接状态失败: " + e.getMessage());
            return false;
        }
    }
    
    /**
     * 记录已连接的设备信息
     * @param devices 设备列表
     */
    private void logConnectedDevices(ArrayList<HmDevice> devices) {
        // An empty list gets a single log line instead of the loop.
        if (devices.isEmpty()) {
            YOTALogger.i(TAG, "没有已连接的设备");
            return;
        }
        
        // Numbers start at 1 in the log, e.g. the first device shows as 设备1.
        for (int i = 0; i < devices.size(); i++) {
            HmDevice device = devices.get(i);
            YOTALogger.i(TAG, "设备" + (i + 1) + ": " + device.getDeviceName() + " (" + device.getDeviceMAC() + ")");
        }
    }
    
    @Override
    public boolean startUpgrade(String macAddress) {
        // Checked before the scan so an uninitialized instance does not touch Bluetooth.
        if (!isInitialized) {
            YOTALogger.e(TAG, "SDK is not initialized. Please call init() first.");
            return false;
        }
        
        // 输入日志，显示尝试了根据MAC地址查找设备
        YOTALogger.i(TAG, "尝试根据MAC地址查找设备: " + macAddress);

        // 通过MAC地址查找设备
        ArrayList<HmDevice> connectedDevices = getConnectedSppDevices();
        // The device list is rescanned on each call, so the device must be connected now, not just
        // bonded.
        HmDevice targetDevice = null;
        for (HmDevice device : connectedDevices) {
            // 忽略大小写比较MAC地址
            if (macAddress.equalsIgnoreCase(device.getDeviceMAC())) { 
                targetDevice = device;
                YOTALogger.i(TAG, "找到匹配的设备: " + device.getDeviceName() + " (" + device.getDeviceMAC() + ")");
                break;
            }
        }

        // No match among connected devices ends here without touching the service.
        if (targetDevice == null) {
            YOTALogger.w(TAG, "未找到MAC地址为 " + macAddress + " 的已连接设备，无法进行ota升级");
            return false;
        }

        // 调用现有的startUpgrade(HmDevice device)方法进行OTA，传入找到的设备
        return startUpgrade(targetDevice);
    }
    
    /**
     * synchronized together with the isUpgrading check makes two concurrent starts unable to both
     * create a service.
     */
    @Override
    public synchronized boolean startUpgrade(HmDevice device) {
        // 添加全局异常捕获，确保不会因为任何环节的异常导致整个应用崩溃
        try {
            // 确保SDK已经初始化
            if (!isInitialized) {
                YOTALogger.e(TAG, "SDK is not initialized. Please call init() first.");
                return false;
            }
            
            // A running upgrade is not replaced; the caller must wait for a final callback or call
            // cancelUpgrade.
            if (isUpgrading) {
                YOTALogger.w(TAG, "OTA升级已在进行中，请勿重复操作");
                return false;
            }
            
            // 添加安全检查，确保context不为null
            if (context == null) {
                YOTALogger.e(TAG, "应用上下文为空，无法开始OTA升级");
                return false;
            }
            
            // 验证提供的设备参数是否有效
            if (device == null) {
                YOTALogger.e(TAG, "设备为空，无法开始OTA升级");
                return false;
            }
            
            // 直接使用传入的设备对象，将其保存在内部
            this.currentDevice = device;
            // The device is stored before the path and service steps, so a later failure still
            // leaves it here.
            YOTALogger.i(TAG, "使用设备进行OTA升级: " + currentDevice.getDeviceName() + " (" + currentDevice.getDeviceMAC() + ")");
            
            // 确保有可用的OTA文件路径，如果未设置则使用默认路径
            if (upgradeFilePath == null || upgradeFilePath.isEmpty()) {
                // The default is null if initialize could not compute it, and the File check below
                // then throws and is caught.
                upgradeFilePath = defaultOtaFilePath;
            }
            
            YOTALogger.i(TAG, "使用OTA文件路径: " + upgradeFilePath);
            
            // 在启动前检查文件是否存在，但不强制使用默认文件
            try {
                // A missing file is only logged; the upgrade goes on, and any failure to read it
                // surfaces later through the service.
                File otaFile = new File(upgradeFilePath);
                if (!otaFile.exists()) {
                    YOTALogger.e(TAG, "OTA文件不存在: " + upgradeFilePath);
                    
                    // 不自动使用或创建默认文件，仅记录警告并继续
                    YOTALogger.w(TAG, "警告: OTA文件不存在，但仍尝试继续升级流程");
                }
            } catch (Exception e) {
                // 捕获文件操作异常，确保不会导致崩溃
                YOTALogger.e(TAG, "检查OTA文件时发生异常: " + e.getMessage(), e);
            }
            
            // 创建并配置OTA服务
            try {
                // A fresh config is built on each start: SPP protocol, the OTA service UUID, TOTA
                // v2 and TOTA connection off, and user values 1.
                serviceConfig = new BesServiceConfig();
                serviceConfig.setDeviceProtocol(DeviceProtocol.PROTOCOL_SPP);
                serviceConfig.setServiceUUID(BesSdkConstants.BES_OTA_SERVICE_OTA_UUID);
                serviceConfig.setUseTotaV2(false);
                serviceConfig.setTotaConnect(false);
                serviceConfig.setUSER_FLAG(1);
                serviceConfig.setCurUser(1);
                serviceConfig.setDevice(currentDevice);
            } catch (Exception e) {
                YOTALogger.e(TAG, "配置OTA服务参数时发生异常: " + e.getMessage(), e);
                return false;
            }
            
            // Sent before the service is created, so it comes before any service callback.
            if (statusListenerForBle != null) {
                statusListenerForBle.onStatusChanged(Status.STARTED);
            }
            
            // 创建OTA服务，数据传输在收到硬件信息后开始
            YOTALogger.i(TAG, "创建OTA服务");
            
            // 即使文件不存在，也尝试创建OTA服务并继续流程
            try {
                // Passing this as the listener routes the service callbacks to the methods below;
                // data transfer waits for state 2307.
                otaTask = new BesOtaService(serviceConfig, this, context);
                // 设置标志，允许升级流程继续
                isUpgrading = true;
                YOTALogger.i(TAG, "OTA升级服务创建成功");
                // true means the service was created, not that the upgrade finished; the result
                // arrives through the listeners.
                return true;
            } catch (Exception e) {
                YOTALogger.e(TAG, "创建OTA服务失败: " + e.getMessage(), e);
                isUpgrading = false;
                otaTask = null;
                return false;
            }
        } catch (Exception e) {
            // 全局异常捕获，确保任何未预期的异常都不会导致应用崩溃
            YOTALogger.e(TAG, "启动OTA升级过程中发生未预期的异常: " + e.getMessage(), e);
            // 确保状态重置
            isUpgrading = false;
            // Resets the task as well as the flag so a later start begins from an empty state.
            otaTask = null;
            return false;
        }
    }
    
    @Override
    public boolean isInitialized() {
        return isInitialized;
    }
    
    @Override
    public boolean isUpgrading() {
        return isUpgrading;
    }
    
    @Override
    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
        YOTALogger.i(TAG, "设置进度监听器");
    }
    
    @Override
    public void setStatusListener(StatusListener listener) {
        this.statusListener = listener;
        YOTALogger.i(TAG, "设置状态监听器");
    }

    @Override
    public void setStatusListenerForBle(StatusForBleListener listener) {
        this.statusListenerForBle = listener;
        YOTALogger.i(TAG, "设置Ble状态监听器");
    }

    @Override
    public boolean cancelUpgrade() {
        // Both must hold; after a success or error callback isUpgrading is false, so cancel
        // returns false even though otaTask is still set.
        if (otaTask != null && isUpgrading) {
            YOTALogger.i(TAG, "取消OTA升级");
            otaTask.stopDataTransfer();
            // Dropping the task also makes a later state 2307 skip transfer, since that handler
            // needs a non-null task.
            otaTask = null;
            isUpgrading = false;
            
            return true;
        }
        
        YOTALogger.i(TAG, "无法取消OTA升级，没有正在进行的升级任务");
        return false;
    }
    
    // 辅助方法：通知状态变化
    private void notifyStatusChanged(Status status) {
        // statusListener gets every status passed in; the BLE listener gets all but STARTED.
        if (statusListener != null) {
            statusListener.onStatusChanged(status);
        }
        if (statusListenerForBle != null && status != Status.STARTED) {
            statusListenerForBle.onStatusChanged(status);
        }
    }
    
    // BesServiceListener接口实现
    @Override
    public void onTotaConnectState(boolean b, HmDevice hmDevice) {
        // This callback only reports the link state; it does not change isUpgrading.
        YOTALogger.i(TAG, "TOTA连接状态变更: " + (b ? "已连接" : "已断开"));
        // true maps to STARTED and false to CANCELED.
        Status status = b ? Status.STARTED : Status.CANCELED;
        notifyStatusChanged(status);
    }
    
    @Override
    public void onErrorMessage(int code, HmDevice hmDevice) {
        // The error code reaches only statusListener, through onError; the BLE listener gets just
        // FAILED.
        YOTALogger.e(TAG, "收到错误消息，错误码: " + code);
        if (statusListener != null) {
            statusListener.onStatusChanged(Status.FAILED);
            statusListener.onError(code, "OTA错误 " + code);
        }
        if (statusListenerForBle != null) {
            statusListenerForBle.onStatusChanged(Status.FAILED);
        }
        isUpgrading = false;
    }
    
    @Override
    public void onStateChangedMessage(int state, String message, HmDevice hmDevice) {
        YOTALogger.i(TAG, "状态变更消息: " + state + ", " + message);
        
        // 处理不同的状态变更
        switch (state) {
            // cancelUpgrade returns true only while a task is active, so a repeated 444 after
            // cancelling sends no second CANCELED.
            case 444:
                // 连接错误：取消升级
                YOTALogger.e(TAG, "OTA升级连接错误");
                // Listeners are told the upgrade was canceled when one was in progress.
                if (cancelUpgrade()) {
                    notifyStatusChanged(Status.CANCELED);
                }
                break;
            // Data transfer is started only from this branch, after the service was created by
            // startUpgrade(HmDevice).
            case 2307:
                // 收到硬件信息
               YOTALogger.i(TAG, "收到硬件信息，准备开始OTA升级");
               // upgradeFilePath can be null here only if the default path could not be computed.
               if (otaTask != null && upgradeFilePath != null) {
                   // 创建远程OTA配置
                   RemoteOTAConfig remoteOtaConfig = new RemoteOTAConfig();
                   
                   YOTALogger.w(TAG, "开始OTA升级，OTA文件路径: " + upgradeFilePath);
                   
                    // The path is passed on as set; the existence check in startUpgrade did not
                    // stop a missing file.
                    remoteOtaConfig.setLocalPath(upgradeFilePath);
                    
                    // 设置OTA配置并开始数据传输
                    otaTask.setOtaConfig(remoteOtaConfig);
                    // Fixed arguments are passed on every upgrade.
                    OTADfuInfo dfuInfo = new OTADfuInfo("001", 0);
                    YOTALogger.i(TAG, "开始OTA数据传输");
                    // Passing this as the OTATask.StatusListener routes transfer status and
                    // progress to onOTAStatusChanged and onOTAProgressChanged.
                    otaTask.startDataTransfer(dfuInfo, this);
                    
                    // 向外通知OTA开始状态
                    notifyStatusChanged(Status.STARTED);
               } else {
                   // The service keeps running but no data is sent, and isUpgrading stays true
                   // until another callback clears it.
                   YOTALogger.e(TAG, "OTA任务或文件路径为空，无法开始数据传输");
               }
               break;
            default:
                // States other than 444 and 2307 are only logged.
                YOTALogger.i(TAG, "收到其他状态变更消息: " + state);
                break;
        }
    }
    
    @Override
    public void onSuccessMessage(int operation, HmDevice hmDevice) {
        // The operation code is logged only; every success is reported the same way.
        YOTALogger.i(TAG, "收到成功消息: " + operation);
        if (statusListener != null) {
            statusListener.onStatusChanged(Status.SUCCEED);
            statusListener.onSuccess();
        }
        if (statusListenerForBle != null) {
            statusListenerForBle.onStatusChanged(Status.SUCCEED);
        }
        // Cleared after the listeners run, so during those callbacks isUpgrading is still true.
        isUpgrading = false;
    }

    @Override
    public void onOTAStatusChanged(OTAStatus otaStatus, HmDevice device) {
        YOTALogger.i(TAG, "OTA状态变更: " + otaStatus.getName());
        // Every OTA status is sent on, not only the final ones.
        Status status = Status.fromOTAStatus(otaStatus);
        notifyStatusChanged(status);
        
        // 当OTA状态为成功、失败或取消时，标记升级完成
        if (otaStatus == OTAStatus.STATUS_SUCCEED || otaStatus == OTAStatus.STATUS_FAILED || otaStatus == OTAStatus.STATUS_CANCELED) {
            YOTALogger.i(TAG, "OTA升级结束，状态: " + otaStatus.getName());
            // Only succeed, failed and canceled end the upgrade; the task object is still kept, so
            // cancelUpgrade now returns false.
            isUpgrading = false;
        }
    }

    @Override
    public void onOTAProgressChanged(int i, HmDevice device) {
        // The value is passed on unchanged; the log treats it as a percentage.
        YOTALogger.i(TAG, "OTA进度更新: " + i + "%");
        if (progressListener != null) {
            progressListener.onProgressChanged(i);
        }
    }

    /**
     * 确保单例模式的安全性
     * 防止反序列化创建新实例
     */
    private Object readResolve() {
        // Used by Java serialization when the class is serializable: the shared instance is
        // returned in place of a deserialized copy.
        return instance;
    }
}
