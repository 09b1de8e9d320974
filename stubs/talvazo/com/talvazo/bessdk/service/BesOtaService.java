// Stand-in for the com.talvazo OTA SDK (not served): the OTA service on the classic link. It reaches
// the device (bonded, Bluetooth on), then takes the firmware image packet by packet at the link's
// pace, reporting progress from the bytes read off the image file.
package com.talvazo.bessdk.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talvazo.bessdk.scan.BtHeleper;
import com.talvazo.bessdk.service.base.BesServiceConfig;
import com.talvazo.bessdk.service.base.BesServiceListener;
import com.talvazo.sdk.device.HmDevice;
import com.talvazo.sdk.ota.OTADfuInfo;
import com.talvazo.sdk.ota.OTATask;
import com.talvazo.sdk.ota.RemoteOTAConfig;
import com.talvazo.sdk.utils.OTAStatus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BesOtaService implements OTATask {
    /** State message: the device answered with its details, so the transfer can start. */
    static final int STATE_DEVICE_READY = 2307;
    /** State message: the device could not be reached. */
    static final int STATE_CONNECT_ERROR = 444;
    /** Bytes a packet carries, and the link time a packet takes. */
    static final int PACKET_BYTES = 1024;
    static final long PACKET_MILLIS = 10;

    private final BesServiceListener serviceListener;
    private final HmDevice device;
    private final Context context;
    private RemoteOTAConfig otaConfig;
    private volatile boolean stopped;
    private volatile boolean transferring;

    public BesOtaService(BesServiceConfig config, BesServiceListener listener, Context context) {
        this.serviceListener = listener;
        this.device = config.getDevice();
        this.context = context;
        // The link comes up after the caller has taken hold of this service.
        new Handler(Looper.getMainLooper()).post(this::connect);
    }

    private void connect() {
        BluetoothAdapter adapter = BtHeleper.getBluetoothAdapter(context);
        boolean reachable = adapter != null && adapter.isEnabled() && device != null
                && BluetoothAdapter.checkBluetoothAddress(device.getDeviceMAC())
                && adapter.getRemoteDevice(device.getDeviceMAC()).getBondState() == BluetoothDevice.BOND_BONDED;
        if (reachable) {
            serviceListener.onStateChangedMessage(STATE_DEVICE_READY, "device ready", device);
        } else {
            serviceListener.onStateChangedMessage(STATE_CONNECT_ERROR, "device not reachable", device);
        }
    }

    @Override
    public void setOtaConfig(RemoteOTAConfig config) {
        this.otaConfig = config;
    }

    @Override
    public boolean startDataTransfer(OTADfuInfo dfuInfo, StatusListener listener) {
        if (transferring || otaConfig == null || otaConfig.getLocalPath() == null) {
            return false;
        }
        transferring = true;
        stopped = false;
        new Thread(() -> transfer(new File(otaConfig.getLocalPath()), dfuInfo.getBreakpoint(), listener),
                "BesOtaService-transfer").start();
        return true;
    }

    private void transfer(File image, int breakpoint, StatusListener listener) {
        long total = image.length();
        OTAStatus result;
        if (!image.isFile() || total <= breakpoint) {
            result = OTAStatus.STATUS_FAILED;
        } else {
            listener.onOTAStatusChanged(OTAStatus.STATUS_UPDATING, device);
            result = send(image, breakpoint, total, listener);
        }
        transferring = false;
        listener.onOTAStatusChanged(result, device);
    }

    private OTAStatus send(File image, long sent, long total, StatusListener listener) {
        byte[] packet = new byte[PACKET_BYTES];
        int reported = -1;
        try (InputStream in = new FileInputStream(image)) {
            if (in.skip(sent) != sent) {
                return OTAStatus.STATUS_FAILED;
            }
            int read;
            while ((read = in.read(packet)) > 0) {
                Thread.sleep(PACKET_MILLIS);
                if (stopped) {
                    return OTAStatus.STATUS_CANCELED;
                }
                sent += read;
                int progress = (int) (sent * 100 / total);
                if (progress != reported) {
                    reported = progress;
                    listener.onOTAProgressChanged(progress, device);
                }
            }
        } catch (IOException e) {
            return OTAStatus.STATUS_FAILED;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return OTAStatus.STATUS_CANCELED;
        }
        // The whole image has to have gone out: a file that shrank meanwhile fails.
        listener.onOTAStatusChanged(OTAStatus.STATUS_VERIFYING, device);
        return sent == total ? OTAStatus.STATUS_SUCCEED : OTAStatus.STATUS_FAILED;
    }

    @Override
    public boolean stopDataTransfer() {
        stopped = true;
        return transferring;
    }
}
