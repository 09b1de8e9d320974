/*
 * Command result callback that discards every result, for commands whose outcome the caller
 * ignores.
 */
package com.tortato.bleservice;

/**
 * 空命令结果回调实现，用于忽略命令执行结果
 */
public final class EmptyCommandResultCallback implements YoCommandApi.CommandResultCallback {

    @Override
    public final void onCommandResult(int commandId, int result) {
        // 空实现，忽略命令执行结果
    }
}
