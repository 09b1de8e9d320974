package com.aldenex.remote.multicomm.sdk.fte.bean.mqtt.got;

/**
 * One entry of a list the TV sends during setup (EULAs, voice services, names, actions); nothing reads its fields.
 */
public class FteMqttBase {
}
