package com.zalmevik.multiscreen.dlna.impl;

import android.content.Context;

import com.zalmevik.multiscreen.dlna.DeviceListener;
import com.zalmevik.multiscreen.dlna.RenderEventListener;
import com.zalmevik.multiscreen.dlna.StackLogPrintListener;
import com.zalmevik.multiscreen.dlna.config.DLNAConfig;
import com.zalmevik.multiscreen.dlna.enums.DLNADeviceStatus;
import com.zalmevik.multiscreen.dlna.enums.DLNAPlayState;
import com.zalmevik.multiscreen.dlna.model.DLNADevice;
import com.zalmevik.multiscreen.dlna.model.DLNALocalMediaItem;
import com.zalmevik.multiscreen.dlna.util.Log;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the DLNA stack the app uses (com.zalmevik.multiscreen.dlna, not served).
 * A UPnP control point: searchDevices sends an SSDP M-SEARCH for media renderers to
 * DLNAConfig.getSsdpAddress(); each answer's device description (LOCATION) is fetched and the
 * device reported online, and a NOTIFY ssdp:alive or ssdp:byebye reaching the same socket reports
 * it online or offline. The renderer side (push, play state, seek, volume, mute) answers as a stack
 * with no renderer would.
 */
public class IDLNA {
    private static final String TAG = "IDLNA";
    private static final String SEARCH_TARGET = "urn:schemas-upnp-org:device:MediaRenderer:1";
    private static final int MX = 1;
    private static final int TIMEOUT_MS = 3000;
    private static final IDLNA INSTANCE = new IDLNA();

    private final Map<String, DLNADevice> mDevices = new ConcurrentHashMap<>();
    private volatile boolean mControlLogPrint;
    private volatile DeviceListener mDeviceListener;
    private volatile RenderEventListener mRenderEventListener;
    private volatile StackLogPrintListener mLogPrintListener;
    private volatile DatagramSocket mSocket;
    private String mLocalIp;

    public static IDLNA getInstance() {
        return INSTANCE;
    }

    public void isControlLogPrint(boolean print) {
        mControlLogPrint = print;
    }

    public void registerRenderEventListener(RenderEventListener listener) {
        mRenderEventListener = listener;
    }

    public void registerStackLogPrintListener(StackLogPrintListener listener) {
        mLogPrintListener = listener;
    }

    public StackLogPrintListener getregisterLogPrintListener() {
        return mLogPrintListener;
    }

    public void registerDeviceListener(DeviceListener listener) {
        mDeviceListener = listener;
    }

    /**
     * Opens the control point's socket and its receiving thread; 0 on success, -1 if the socket
     * can't be opened. localIp is the phone's address on the network.
     */
    public synchronized int start(Context context, String localIp) {
        if (mSocket != null) {
            return 0;
        }
        try {
            DatagramSocket socket = new DatagramSocket();
            mSocket = socket;
            mLocalIp = localIp;
            Thread receiver = new Thread(() -> receive(socket), "dlna-ssdp");
            receiver.setDaemon(true);
            receiver.start();
            log("start localIp=" + localIp + " port=" + socket.getLocalPort());
            return 0;
        } catch (SocketException e) {
            Log.e(TAG, "start failed", e);
            return -1;
        }
    }

    public synchronized int stop() {
        if (mSocket != null) {
            mSocket.close();
            mSocket = null;
        }
        mDevices.clear();
        log("stop");
        return 0;
    }

    /**
     * Sends one M-SEARCH; answers are handled as they arrive. -1 when not started.
     */
    public int searchDevices() {
        DatagramSocket socket = mSocket;
        if (socket == null) {
            return -1;
        }
        String address = DLNAConfig.getSsdpAddress();
        int colon = address.lastIndexOf(':');
        String search = "M-SEARCH * HTTP/1.1\r\n"
                + "HOST: " + address + "\r\n"
                + "MAN: \"ssdp:discover\"\r\n"
                + "MX: " + MX + "\r\n"
                + "ST: " + SEARCH_TARGET + "\r\n\r\n";
        byte[] data = search.getBytes(StandardCharsets.US_ASCII);
        try {
            socket.send(new DatagramPacket(data, data.length,
                    new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)))));
            log("M-SEARCH sent to " + address);
            return 0;
        } catch (IOException e) {
            Log.e(TAG, "M-SEARCH to " + address + " failed", e);
            return -1;
        }
    }

    private void receive(DatagramSocket socket) {
        byte[] buffer = new byte[8192];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                // closed by stop(), or an ICMP error from a search nobody took
                continue;
            }
            handle(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
        }
    }

    private void handle(String message) {
        String[] lines = message.split("\r\n");
        Map<String, String> headers = new ConcurrentHashMap<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                headers.put(lines[i].substring(0, colon).trim().toUpperCase(Locale.ROOT), lines[i].substring(colon + 1).trim());
            }
        }
        boolean notify = lines[0].startsWith("NOTIFY");
        if (notify && "ssdp:byebye".equals(headers.get("NTS"))) {
            String udn = udnOf(headers.get("USN"));
            DLNADevice device = udn == null ? null : mDevices.remove(udn);
            log("byebye " + udn);
            if (device != null) {
                report(device, DLNADeviceStatus.DLNA_DEV_STATUS_OFFLINE);
            }
        } else if ((notify && "ssdp:alive".equals(headers.get("NTS"))) || lines[0].startsWith("HTTP/1.1 200")) {
            String location = headers.get("LOCATION");
            if (location == null) {
                return;
            }
            DLNADevice device = describe(location);
            if (device != null) {
                mDevices.put(device.getUdn(), device);
                report(device, DLNADeviceStatus.DLNA_DEV_STATUS_ONLINE);
            }
        }
    }

    private static String udnOf(String usn) {
        if (usn == null) {
            return null;
        }
        int end = usn.indexOf("::");
        return end < 0 ? usn : usn.substring(0, end);
    }

    /**
     * Fetches and reads a device description; null if it can't be had or has no UDN.
     */
    private DLNADevice describe(String location) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(location).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            try (InputStream in = connection.getInputStream()) {
                Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
                Element device = (Element) document.getElementsByTagName("device").item(0);
                String udn = device == null ? "" : text(device, "UDN");
                if (udn.isEmpty()) {
                    Log.w(TAG, "no UDN in " + location);
                    return null;
                }
                return new DLNADevice(location, udn, text(device, "friendlyName"), text(device, "modelDescription"));
            }
        } catch (Exception e) {
            Log.e(TAG, "description " + location + " failed", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String text(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
    }

    private void report(DLNADevice device, DLNADeviceStatus status) {
        log(status + " " + device.getUdn() + " " + device.getFriendlyName());
        DeviceListener listener = mDeviceListener;
        if (listener != null) {
            listener.onStatus(device, status);
        }
    }

    private void log(String msg) {
        if (mControlLogPrint) {
            Log.i(TAG, msg);
        }
    }

    // The renderer side: no renderer is controlled, so a push fails and reads give -1.

    public int pushLocalResource(String udn, DLNALocalMediaItem item) {
        return -1;
    }

    public void monitorRenderEvent(String udn) {
    }

    public void setRenderPlayStatus(String udn, DLNAPlayState state) {
    }

    public void setRenderSeekPos(String udn, int positionMs) {
    }

    public void setRenderVolume(String udn, int volume) {
    }

    public void setRenderMuteState(String udn, boolean mute) {
    }

    public int getRenderMuteState(String udn) {
        return -1;
    }

    public int getRenderCurrentPos(String udn) {
        return -1;
    }

    public int getRenderVolume(String udn) {
        return -1;
    }
}
