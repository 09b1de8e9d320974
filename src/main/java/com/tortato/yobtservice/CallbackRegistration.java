/*
 * Pairs a completion listener with its command id and creation time; completion dispatch in
 * BaseCommand skips any registration whose volatile cancelled flag is set.
 */
package com.tortato.yobtservice;

/**
 * 回调注册信息
 * 包含回调监听器、命令ID、注册时间等
 */
public final class CallbackRegistration {
    public final CommandCompletionListener listener;
    public final String commandId;
    public final long registeredAt;
    public volatile boolean cancelled = false;

    public CallbackRegistration(CommandCompletionListener listener, String commandId) {
        this.listener = listener;
        this.commandId = commandId;
        this.registeredAt = System.currentTimeMillis();
    }
}
