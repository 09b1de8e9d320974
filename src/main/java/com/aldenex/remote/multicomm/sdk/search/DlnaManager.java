/*
 * Connects a native DLNA stack (IDLNA) to the SDK's listeners, and runs its start, search and stop
 * calls on one handler thread. The constructor creates that thread. sendStartDLNAMsg,
 * sendSearchDLNAMsg and sendStopDLNAMsg post messages to it, and the callback dispatches them to
 * startDLNA, searchDLNA and stopDLNA. startDLNA needs setContext to have been called first, and it
 * registers the device, render-event and log listeners before starting the stack. Device status
 * reports become DeviceBean objects parsed from the model description and reach the
 * DlnaStatusListener after brand and platform filtering, while the shared isStartSuccess flag
 * gates search and stop.
 */
package com.aldenex.remote.multicomm.sdk.search;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalmevik.multiscreen.dlna.DeviceListener;
import com.zalmevik.multiscreen.dlna.RenderEventListener;
import com.zalmevik.multiscreen.dlna.StackLogPrintListener;
import com.zalmevik.multiscreen.dlna.enums.DLNADeviceStatus;
import com.zalmevik.multiscreen.dlna.enums.DLNARenderEventType;
import com.zalmevik.multiscreen.dlna.enums.LogPrintLevel;
import com.zalmevik.multiscreen.dlna.impl.IDLNA;
import com.zalmevik.multiscreen.dlna.model.DLNADevice;
import com.aldenex.remote.multicomm.sdk.bean.DeviceBean;
import com.aldenex.remote.multicomm.sdk.callback.DlnaConnectLifeStatusListener;
import com.aldenex.remote.multicomm.sdk.callback.DlnaStatusListener;
import com.aldenex.remote.multicomm.utils.SdkFormatUtils;
import com.aldenex.remote.multicomm.utils.SdkLogUtils;
import com.aldenex.remote.multicomm.utils.SdkNetWorkManager;
import com.aldenex.remote.multicomm.utils.ThreadManagerUtils;

public class DlnaManager {
    /**
     * Brand written into an online device that reports no brand and whose transport protocol fails
     * isConnectSafe.
     */
    private static final String BRAND_HIS = "his";
    /**
     * Platform value a device must report to be forwarded on the path in onStatus that is not
     * connect-life.
     */
    private static final String VIDAA_LINUX_PLATFORM = "1";
    /**
     * Brand that both onStatus and VdsManager drop instead of reporting.
     */
    public static final String BRAND_POL = "pol";
    /**
     * Set by getInstance and cleared by onDestroy.
     */
    public static DlnaManager instance;
    private Context mContext;
    private DlnaStatusListener mDlnaStatusListener;
    private DlnaConnectLifeStatusListener mDlnaConnectLifeStatusListener;
    private RenderEventListener mEventListener;

    /**
     * True while the native stack counts as running. startDLNA sets it from start()'s return code,
     * stopDLNA clears it, and searchDLNA reads it.
     */
    private boolean isStartSuccess = false;

    public boolean isStartSuccess() {
        return isStartSuccess;
    }

    /**
     * Writes the flag without touching the native stack, so startDLNA and searchDLNA then act on
     * this value alone.
     */
    public void setStartSuccess(boolean startSuccess) {
        isStartSuccess = startSuccess;
    }

    private String getHostIp(String url) {
        String str = "";
        if (!TextUtils.isEmpty(url)) {
            String[] heads = url.split(":");
            str = heads[1];
            str = str.substring(str.indexOf("//") + 2);
        }
        return str;
    }

    /**
     * Reads a tag=value line from a newline-separated body: for body "brand=x\nplatform=1\n" and
     * tag "platform" it cuts from "platform=" and returns "1", the text up to the next newline.
     * Returns def when the body is empty or lacks the tag, and also when no newline follows, since
     * indexOf then gives -1 and the caught exception is thrown.
     */
    private String getValueString(String body, String tag, String def) {
        String result = def;
        if (!TextUtils.isEmpty(body) && body.contains(tag + "=")) {
            try {
                String vl = body.substring(body.indexOf(tag + "="));
                result = vl.substring(vl.indexOf(tag + "=") + (tag + "=").length(), vl.indexOf("\n"));
            } catch (StringIndexOutOfBoundsException e) {
                SdkLogUtils.e("StringIndexOutOfBoundsException tag:" + tag);
            }
        }
        return result;
    }

    /**
     * Fills a DeviceBean from the key=value fields of the model description, and every missing
     * field becomes "" except language, which defaults to "eng". The UDN becomes the uuid and the
     * URI is reduced to its host for the IP.
     */
    private DeviceBean getDlnaDevice(String hostIp, String modelDescription, String udn, String friendlyName) {
        DeviceBean bean = new DeviceBean();
        bean.setWlan0(getValueString(modelDescription, "macWifi", ""));
        bean.setEth0(getValueString(modelDescription, "macEthernet", ""));
        bean.setIp(getHostIp(hostIp));
        bean.setTv_name(friendlyName);
        bean.setCountry(getValueString(modelDescription, "country", ""));
        bean.setRegion(getValueString(modelDescription, "region", ""));
        bean.setVidaa_support(getValueString(modelDescription, "vidaa_support", ""));
        bean.setVoice(getValueString(modelDescription, "voice", ""));
        bean.setMqttport(getValueString(modelDescription, "mqttport", ""));
        bean.setUuid(udn);
        bean.setPlatform(getValueString(modelDescription, "platform", ""));
        bean.setLanguage(getValueString(modelDescription, "language", "eng"));
        bean.setModel_name(getValueString(modelDescription, "model_name", ""));
        bean.setTransport_protocol(getValueString(modelDescription, "transport_protocol", ""));
        bean.setTv_version(getValueString(modelDescription, "tv_version", ""));
        bean.setBrand(getValueString(modelDescription, "brand", ""));
        return bean;
    }

    public DlnaConnectLifeStatusListener getDlnaConnectLifeStatusListener() {
        return mDlnaConnectLifeStatusListener;
    }

    public void setDlnaConnectLifeStatusListener(DlnaConnectLifeStatusListener dlnaConnectLifeStatusListener) {
        this.mDlnaConnectLifeStatusListener = dlnaConnectLifeStatusListener;
    }

    public void setEventListener(RenderEventListener mEventListener) {
        this.mEventListener = mEventListener;
    }

    /**
     * Registered with the native stack in startDLNA; passes each render event to the listener last
     * given to setEventListener and always returns 0.
     */
    RenderEventListener mRenderEventListener = new RenderEventListener() {
        public int onEvent(String udn, DLNARenderEventType type, String cmd) {
            if (mEventListener != null) {
                mEventListener.onEvent(udn, type, cmd);
            }
            return 0;
        }

    };

    public DlnaStatusListener getDlnaStatusListener() {
        return mDlnaStatusListener;
    }

    public void setDlnaStatusListener(DlnaStatusListener dlnaStatusListener) {
        this.mDlnaStatusListener = dlnaStatusListener;
    }

    public void setListener(DeviceListener listener) {

    }

    /**
     * Registered with the native stack in startDLNA and also returned by getListener.
     */
    DeviceListener listener = new DeviceListener() {
        @Override
        public int onStatus(DLNADevice dlnaDevice, DLNADeviceStatus dlnaDeviceStatus) {
            // Reports with a null device or status are ignored.
            if (dlnaDevice == null || dlnaDeviceStatus == null) {
                return 0;
            }

            DeviceBean dlnaDeviceBean = getDlnaDevice(dlnaDevice.getUri(), dlnaDevice.getModelDescription(), dlnaDevice.getUdn(), dlnaDevice.getFriendlyName());

            // With both listeners set, the excluded brand is dropped. If getConnectLifeState() is
            // true, online and offline reports go straight to the status listener, skipping the
            // platform check, brand defaulting and MAC assembly below, and any other status is
            // swallowed.
            if(mDlnaConnectLifeStatusListener != null && mDlnaStatusListener != null) {
                if(TextUtils.equals(dlnaDeviceBean.getBrand(), BRAND_POL)) {
                    SdkLogUtils.i("this brand is need filter");
                    return 0;
                }
                if(mDlnaConnectLifeStatusListener.getConnectLifeState()) {
                    if (DLNADeviceStatus.DLNA_DEV_STATUS_ONLINE.equals(dlnaDeviceStatus)) {
                        mDlnaStatusListener.deviceOnLine(dlnaDeviceBean);
                    } else if (DLNADeviceStatus.DLNA_DEV_STATUS_OFFLINE.equals(dlnaDeviceStatus)) {
                        mDlnaStatusListener.deviceOffLine(dlnaDeviceBean);
                    }
                    return 0;
                }
            }

            // Otherwise only devices reporting platform "1" pass; a device with platform "3" or
            // none is logged and ignored.
            if (!TextUtils.equals(dlnaDeviceBean.getPlatform(), VIDAA_LINUX_PLATFORM)) {
                SdkLogUtils.i("device is not vidaa linux tv  == " + dlnaDeviceBean.getPlatform());
                return 0;
            }
            if (dlnaDeviceStatus.equals(DLNADeviceStatus.DLNA_DEV_STATUS_ONLINE)) {
                // A device with no brand whose transport protocol fails isConnectSafe gets
                // BRAND_HIS before the brand filter runs, so it is still reported.
                if (TextUtils.isEmpty(dlnaDeviceBean.getBrand()) && !SdkFormatUtils.getInstance().isConnectSafe(dlnaDeviceBean.getTransport_protocol())) {
                    dlnaDeviceBean.setBrand(BRAND_HIS);
                }
                if(TextUtils.equals(dlnaDeviceBean.getBrand(), BRAND_POL)) {
                    SdkLogUtils.i("this brand is need filter");
                    return 0;
                }
                if (mDlnaStatusListener != null) {
                    mDlnaStatusListener.deviceOnLine(dlnaDeviceBean);
                }
            } else if (dlnaDeviceStatus.equals(DLNADeviceStatus.DLNA_DEV_STATUS_OFFLINE)) {
                // For offline reports the MAC is the Wi-Fi MAC followed by the Ethernet MAC; with
                // only Ethernet known, "" plus "AA:BB" gives "AA:BB".
                StringBuffer buffer = new StringBuffer().append(dlnaDeviceBean.getWlan0()).append(dlnaDeviceBean.getEth0());
                dlnaDeviceBean.setMac(buffer.toString());
                if (mDlnaStatusListener != null) {
                    mDlnaStatusListener.deviceOffLine(dlnaDeviceBean);
                }
            }
            return 0;
        }
    };
    private static final int NUM_1 = 1;
    private static final int NUM_2 = 2;
    private static final String PLATFORM_ANDROID_INSIDE = "3";

    public DeviceListener getListener() {
        return listener;
    }

    /**
     * Creating the instance starts the handler thread through initThread.
     */
    public DlnaManager() {
        initThread();
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Creates the single instance lazily under the class lock; after onDestroy, the next call
     * builds a fresh manager with a new thread.
     */
    public static DlnaManager getInstance() {
        synchronized (DlnaManager.class) {
            if (instance == null) {
                instance = new DlnaManager();
            }
        }
        return instance;
    }

    private String HANDLENAME = "search_handler";
    ThreadManagerUtils manager;

    Handler handler;

    /**
     * Runs on the handler thread, so start, search and stop requests sent through it never
     * overlap. Returning false lets the Handler's own handleMessage run afterwards.
     */
    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_DLNA:
                    startDLNA();
                    break;
                case MSG_SEARCH_DLNA:
                    searchDLNA();
                    break;
                case MSG_STOP_DLNA:
                    stopDLNA();
                    break;
            }
            return false;
        }
    };

    private final int MSG_START_DLNA = 1001;
    private final int MSG_SEARCH_DLNA = 1002;
    private final int MSG_STOP_DLNA = 1003;
    private final int newPriority = 8;

    /**
     * Asks ThreadManagerUtils for a handler named HANDLENAME with priority newPriority; the send
     * methods do nothing while this handler is null.
     */
    public void initThread() {
        manager = new ThreadManagerUtils();
        handler = manager.getHandler(HANDLENAME, callback, newPriority);
    }

    /**
     * Removing any pending start first keeps at most one start queued, so repeated calls or the
     * retry in startDLNA do not pile up.
     */
    public void sendStartDLNAMsg() {
        if (handler != null) {
            SdkLogUtils.i("sendStartDLNAMsg");
            removeMsg(MSG_START_DLNA);
            handler.sendEmptyMessage(MSG_START_DLNA);
        }
    }

    private void removeMsg(int code) {
        if (handler != null) {
            if (handler.hasMessages(code)) {
                handler.removeMessages(code);
            }
        }
    }

    /**
     * As with start, at most one stop message is ever pending.
     */
    public void sendStopDLNAMsg() {
        if (handler != null) {
            SdkLogUtils.i("sendStopDLNAMsg");
            removeMsg(MSG_STOP_DLNA);
            handler.sendEmptyMessage(MSG_STOP_DLNA);
        }
    }

    /**
     * Collapses repeated search requests into one pending message.
     */
    public void sendSearchDLNAMsg() {
        if (handler != null) {
            removeMsg(MSG_SEARCH_DLNA);
            handler.sendEmptyMessage(MSG_SEARCH_DLNA);
        }
    }

    /**
     * Maps each stack log level to the matching SdkLogUtils call, appends any throwable through
     * getLogContent, and ignores unknown levels.
     */
    StackLogPrintListener mLogListener = new StackLogPrintListener() {
        public int onLog(LogPrintLevel level, String tag, String msg, Throwable tr) {
            switch (level) {
                case ERROR:
                    SdkLogUtils.e(tag, getLogContent(msg, tr));
                    break;
                case WARN:
                    SdkLogUtils.w(tag, getLogContent(msg, tr));
                    break;
                case INFO:
                    SdkLogUtils.i(tag, getLogContent(msg, tr));
                    break;
                case DEBUG:
                    SdkLogUtils.d(tag, getLogContent(msg, tr));
                    break;
                case VERBOSE:
                    SdkLogUtils.v(tag, getLogContent(msg, tr));
                    break;
                default:
                    break;
            }
            return 0;
        }
    };

    /**
     * An IOException with message "fail" becomes "fail,throw = java.io.IOException".
     */
    private String getLogContent(String msg, Throwable tr) {
        String result = msg;
        if (tr != null) {
            result = new StringBuilder(result).append(",throw = ").append(tr.toString()).toString();
        }
        return result;
    }

    /**
     * Starts only if not already running and a context was set; the listeners are registered
     * before start so that early reports reach them.
     */
    private void startDLNA() {
        SdkLogUtils.i("start == " + isStartSuccess + ",mContext ==" + (mContext != null));
        if (!isStartSuccess && mContext != null) {
            try {
                IDLNA.getInstance().isControlLogPrint(true);
                IDLNA.getInstance().registerRenderEventListener(mRenderEventListener);
                IDLNA.getInstance().registerStackLogPrintListener(mLogListener);
                IDLNA.getInstance().registerDeviceListener(listener);
                // A return of 0 counts as success; any other code stops the stack again.
                isStartSuccess = IDLNA.getInstance().start(mContext, SdkNetWorkManager.getInstance().getLocalIp()) == 0;
                if (!isStartSuccess) {
                    IDLNA.getInstance().stop();
                }
            } catch(UnsatisfiedLinkError error) {
                SdkLogUtils.e("startDLNA error == " + error.toString());
            }
        }

        // On failure, a new start message is queued while Wi-Fi is connected, so startDLNA keeps
        // retrying on the handler thread until start returns 0 or Wi-Fi drops.
        if (!isStartSuccess) {
            stopDLNA();
            if(mContext != null && SdkNetWorkManager.getInstance().isWifiConnected(mContext)) {
                sendStartDLNAMsg();
            }
        }
    }


    /**
     * Public, so it may also run outside the handler thread. It searches only while isStartSuccess
     * is true and logs any exception.
     */
    public void searchDLNA() {
        if (isStartSuccess) {
            try {
                IDLNA.getInstance().searchDevices();
            } catch (Exception e) {
                SdkLogUtils.e("search error === " + e.toString());
            }
        } else {
            SdkLogUtils.i("DLNA is not start");
        }
    }

    private void stopDLNA() {
        SdkLogUtils.i("stopDLNA == " + isStartSuccess);
        if (isStartSuccess) {
            try {
                // The flag clears only when stop returns 0; a non-zero code leaves the manager
                // marked as started.
                isStartSuccess = IDLNA.getInstance().stop() != 0;
            } catch (UnsatisfiedLinkError e) {
                SdkLogUtils.e("stopDLNA error == " + e.toString());
            }
        }
    }

    /**
     * Drops queued messages, the context, the worker thread and the singleton. With handler null
     * the send methods do nothing, until getInstance builds a new instance.
     */
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mContext != null) {
            mContext = null;
        }

        if (manager != null) {
            manager.onDestroy();
        }

        if (instance != null) {
            instance = null;
        }
    }
}
