package com.aldenex.remote.multicomm.sdk.fte.bean.mqtt.got;

/**
 * The country part of the setup data the TV sends; nothing reads its fields.
 */
public class FteMqttBeanDataCountry {
}
