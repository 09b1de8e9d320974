package com.aldenex.remote.multicomm.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The phone's own network facts the SDK needs: its MAC (part of the MQTT client ids), its IPv4
 * address (where the DLNA stack listens) and whether it is on Wi-Fi.
 */
public class SdkNetWorkManager {
    private static final String WLAN = "wlan0";
    private static final SdkNetWorkManager INSTANCE = new SdkNetWorkManager();

    public static SdkNetWorkManager getInstance() {
        return INSTANCE;
    }

    /**
     * The hardware address of wlan0, else of the first interface that has one, as "AA:BB:..";
     * "" when none is readable.
     */
    public String getMac() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName(WLAN);
            String mac = format(wlan == null ? null : wlan.getHardwareAddress());
            if (!mac.isEmpty()) {
                return mac;
            }
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                mac = format(ni.getHardwareAddress());
                if (!mac.isEmpty()) {
                    return mac;
                }
            }
        } catch (SocketException e) {
            SdkLogUtils.e("getMac SocketException");
        }
        return "";
    }

    private String format(byte[] address) {
        if (address == null || address.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : address) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    /**
     * The first IPv4 address of an interface that is up and not loopback; "" when there is none.
     */
    public String getLocalIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            SdkLogUtils.e("getLocalIp SocketException");
        }
        return "";
    }

    public boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }
}
