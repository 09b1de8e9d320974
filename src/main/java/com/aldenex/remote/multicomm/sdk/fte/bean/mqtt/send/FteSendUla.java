package com.aldenex.remote.multicomm.sdk.fte.bean.mqtt.send;

/**
 * One EULA answer sent back to the TV during setup (FteSendUlaBeanData.setEulaList); nothing sets
 * its fields.
 */
public class FteSendUla {
}
