package com.aldenex.remote.multicomm.sdk.fte.bean;

/**
 * The country chosen for TV setup (ImportFteBean.getCountryInfo); nothing reads its fields.
 */
public class ImportFteCountryBean {
}
