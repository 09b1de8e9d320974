package com.aldenex.remote.multicomm.sdk.fte.bean.mqtt.got;

/**
 * The time zone part of the setup data the TV sends; nothing reads its fields.
 */
public class FteMqttBeanDataZone {
}
