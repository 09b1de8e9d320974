/*
 * Finds TVs by broadcasting a UDP request and collecting replies that come in several packets, on
 * a background thread. updSearch sends the request from getSendData, then receives until no packet
 * arrives within socketTime, grouping packets by sender address and packet index. Once a sender's
 * packets are all in, getDeviceInfo joins them into JSON, which is parsed into a DeviceBean and
 * passed to the DeviceCallBack unless its brand is DlnaManager.BRAND_POL. The session id goes out
 * in the request and must come back in each reply.
 */
package com.aldenex.remote.multicomm.sdk.search;

import android.text.TextUtils;

import com.aldenex.remote.multicomm.sdk.bean.DeviceBean;
import com.aldenex.remote.multicomm.utils.DataBaseAnalysicUtils;
import com.aldenex.remote.multicomm.utils.SdkLogUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.HashSet;

public class VdsManager {

    private DeviceCallBack callBack;

    /**
     * Limited broadcast address, so the request reaches every host on the local segment.
     */
    private String inetIp = "255.255.255.255";

    /**
     * Receive timeout in milliseconds; one wait this long without a packet ends the search.
     */
    private int socketTime = 5000;
    private int socketPort = 36671;

    public void setCallBack(DeviceCallBack callBack) {
        this.callBack = callBack;
    }

    private static VdsManager instance;

    public static VdsManager getInstance() {
        synchronized (VdsManager.class) {
            if (instance == null) {
                instance = new VdsManager();
            }
        }
        return instance;
    }

    /**
     * Each call starts its own thread and socket, so the callback runs on that thread, not the
     * caller's.
     */
    public void updSearch(int sensionId) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                SdkLogUtils.i("VdsManager sensionid == " + sensionId);
                DatagramSocket dgSocket = null;
                //key:电视IP，value：电视端数据key：包id value：包数据
                HashMap<String, HashMap<Integer, String>> tvDatas = new HashMap<String, HashMap<Integer, String>>();
                HashSet<String> completedIps = new HashSet<String>();
                try {
                    dgSocket = new DatagramSocket();
                    dgSocket.setSoTimeout(socketTime);
                    byte[] buffer;
                    InetAddress inetAddress = InetAddress.getByName(inetIp);
                    buffer = getSendData(sensionId);
                    DatagramPacket dp = new DatagramPacket(buffer, buffer.length, inetAddress, socketPort);
                    dgSocket.send(dp);
                    buffer = new byte[1024];
                    DatagramPacket dpPakcet = new DatagramPacket(buffer, buffer.length);
                    do {
                        // SocketTimeoutException is an IOException, so a timeout here ends the
                        // loop through the IOException handler.
                        dgSocket.receive(dpPakcet);
                        String ip = dpPakcet.getAddress().toString();
                        if (dpPakcet.getLength() < 4) {
                            SdkLogUtils.i("VdsManager packet too short == " + dpPakcet.getLength());
                            continue;
                        }
                        // Byte 0 must be 2 and byte 1 the session id. Byte 2 gives the total
                        // packet count, byte 3 this packet's index, and the payload text starts at
                        // offset 4.
                        byte[] sendDevices = new byte[dpPakcet.getLength() - 4];
                        System.arraycopy(buffer, 4, sendDevices, 0, sendDevices.length);
                        String tvData = new String(sendDevices);
                        SdkLogUtils.i("VdsManager data == " + tvData + ",receive[1] =" + buffer[1] + ",receive[2] = " + buffer[2] + ",receive[3] = " + buffer[3]);
                        if ((buffer[1] == sensionId) && buffer[0] == NUM_2) {
                            HashMap<Integer, String> deviceData;
                            if (tvDatas.containsKey(ip)) {
                                deviceData = tvDatas.get(ip);
                            } else {
                                deviceData = new HashMap<Integer, String>();
                                tvDatas.put(ip, deviceData);
                            }

                            // A repeated index overwrites the earlier text and does not raise the
                            // count.
                            deviceData.put((int) buffer[3], tvData);
                            // With a count of 3, packets 1, 2 and 3 in any order trigger one
                            // report; completedIps stops later duplicates from the same sender
                            // reporting again.
                            if (deviceData.size() == buffer[2] && completedIps.add(ip)) {
                                SdkLogUtils.i("data ==== " + getDeviceInfo(deviceData));
                                if (callBack != null) {
                                    DeviceBean bean = DataBaseAnalysicUtils.fromToJson(getDeviceInfo(deviceData), DeviceBean.class);
                                    if(bean != null && TextUtils.equals(bean.getBrand(), DlnaManager.BRAND_POL)) {
                                        SdkLogUtils.i("brand -== " + bean.getBrand());
                                        continue;
                                    }
                                    callBack.onLineDevice(DataBaseAnalysicUtils.fromToJson(getDeviceInfo(deviceData), DeviceBean.class));
                                }
                            }
                        }

                    } while (true);
                } catch (SocketException socketException) {
                    SdkLogUtils.e("VdsManager socketException == " + socketException.toString());
                } catch (UnknownHostException unknownHostException) {
                    SdkLogUtils.e("VdsManager UnknownHostException == " + unknownHostException.toString());
                } catch (IOException ioException) {
                    SdkLogUtils.e("VdsManager IOException == " + ioException.toString());
                }

                // The session id is handed back after any timeout or error.
                if (callBack != null) {
                    callBack.releaseSensionId(sensionId);
                }
                if (dgSocket != null) {
                    dgSocket.close();
                }
            }
        }.start();

    }

    public interface DeviceCallBack {
        void onLineDevice(DeviceBean tvBean);

        void releaseSensionId(int sensionId);
    }


    /**
     * Byte 1 carries the session id that replies must echo.
     */
    public byte[] getSendData(int sensionId) {
        //0x01,sensionId,1,1,'H','S'
        return new byte[]{1, (byte) sensionId, 1, 1, 72, 83};
    }

    private static final int NUM_2 = 2;

    /**
     * Joins payloads for indices 1 through size in order, so a complete reply is numbered from 1
     * without gaps; an absent index adds the text "null".
     */
    private String getDeviceInfo(HashMap<Integer, String> deviceData) {
        String data = "";
        for (int i = 1; i <= deviceData.size(); i++) {
            data += deviceData.get(i);
        }
        return data;
    }

    /**
     * Clears only the singleton reference; a thread already started by updSearch keeps running
     * with its callback.
     */
    public void release() {
        if (instance != null) {
            instance = null;
        }
    }
}
