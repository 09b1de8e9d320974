package com.aldenex.remote.multicomm.sdk.fte.bean;

/**
 * The time zone chosen for TV setup (ImportFteBean.getTimeZone); nothing reads its fields.
 */
public class ImportFteTimeZoneBean {
}
