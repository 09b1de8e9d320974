package com.aldenex.remote.multicomm.sdk.fte.bean;

/**
 * One backup offered for import during TV setup (FteMqttBeanData.getBackup); nothing reads its
 * fields.
 */
public class ImportBackupBean {
}
