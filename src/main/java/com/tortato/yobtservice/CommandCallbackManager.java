/*
 * Keeps a list of completion listeners for each command name and delivers results to them on the
 * main thread. registerCallback files a registration under a name in a concurrent map. Each post
 * method queues one of three execute variants on a main-looper Handler; the variant calls the
 * matching onCompleted overload and then marks the registration cancelled. removeCallbacks later
 * prunes registrations that are cancelled or older than 60 seconds, and drops the map entry once
 * its list is empty. Registration and cleanup both lock the map first and the list second.
 */
package com.tortato.yobtservice;

import android.os.Handler;
import android.os.Looper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class CommandCallbackManager {
    /**
     * Created lazily by getInstance, but the constructor is public, so a caller that uses new gets
     * a separate manager with its own map.
     */
    public static CommandCallbackManager instance;
    public final Handler mainHandler;
    /**
     * The map is concurrent but each ArrayList value is not, so registration and cleanup change a
     * list only while holding that list's monitor.
     */
    public final ConcurrentHashMap<String, List<CallbackRegistration>> callbacksByCommand = new ConcurrentHashMap<>();
    
    public CommandCallbackManager() {
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public static synchronized CommandCallbackManager getInstance() {
        if (instance == null) {
            instance = new CommandCallbackManager();
        }
        return instance;
    }

    // 注册命令回调
    public final void registerCallback(CommandCompletionListener listener, String commandName) {
        // A null name is only logged; no registration is created.
        if (commandName == null) {
            YoBTLogger.warn("CommandCallbackManager", "注册命令回调失败：参数为空");
            return;
        }

        CallbackRegistration registration = new CallbackRegistration(listener, commandName);
        
        synchronized (callbacksByCommand) {
            // Holding the map lock here stops removeCallbacks from dropping this name's list
            // between the lookup and the add. The list is created the first time a name is used.
            List<CallbackRegistration> registrations = callbacksByCommand.computeIfAbsent(commandName, k -> new ArrayList<>());
            // The list's own monitor is the one notifyCompletion iterates under.
            synchronized (registrations) {
                registrations.add(registration);
            }
        }
        
        YoBTLogger.debug("CommandCallbackManager", "为命令[" + commandName + "]注册回调");
    }
    
    // 清理已执行或超过60秒的回调
    public final void removeCallbacks(String commandName) {
        try {
            List<CallbackRegistration> registrations = callbacksByCommand.get(commandName);
            if (registrations == null) {
                return;
            }
            
            int cleanedCount = 0;
            synchronized (callbacksByCommand) {
                synchronized (registrations) {
                    Iterator<CallbackRegistration> iterator = registrations.iterator();
                    while (iterator.hasNext()) {
                        CallbackRegistration reg = iterator.next();
                    
                        // The execute methods set cancelled once a listener returns, so it marks
                        // delivered callbacks. Age is measured from registeredAt: registered at
                        // 1000 ms and checked at 61001 ms gives 60001 > 60000, so the registration
                        // is removed; an age of exactly 60000 is kept.
                        if (reg.cancelled || System.currentTimeMillis() - reg.registeredAt > 60000) {
                            iterator.remove();
                            cleanedCount++;
                            YoBTLogger.debug("CommandCallbackManager",
                                    "清理回调: " + commandName + " (类型: " + (reg.cancelled ? "已执行" : "过期") + ")");
                        }
                    }
                
                    if (registrations.isEmpty()) {
                        // The two-argument remove drops the entry only if the name still maps to
                        // this same list object.
                        callbacksByCommand.remove(commandName, registrations);
                        YoBTLogger.debug("CommandCallbackManager", "移除空的命令回调映射: " + commandName);
                    }
                }
            }
            
            if (cleanedCount > 0) {
                YoBTLogger.debug("CommandCallbackManager", "命令 " + commandName + " 清理完成，清理了 " + cleanedCount + " 个回调");
            }
        } catch (Exception e) {
            YoBTLogger.logException("CommandCallbackManager", "清理回调时发生异常: " + e.getMessage(), e);
        }
    }
    
    public final void postCallbackWithStatus(CallbackRegistration registration, BaseCommand command, int status, int error, String message) {
        try {
            // The lambda captures the arguments and runs later on the main looper. Until it runs,
            // the registration is not marked cancelled, so a removeCallbacks call in between keeps
            // it unless it is over 60 seconds old.
            mainHandler.post(() -> executeCallbackWithStatus(registration, command, status, error, message));
        } catch (Exception e) {
            YoBTLogger.logException("CommandCallbackManager", "提交回调执行任务异常: " + e.getMessage(), e);
        }
    }
    
    public final void postCallbackWithData(CallbackRegistration registration, BaseCommand command, int status, Serializable data, String message) {
        try {
            mainHandler.post(() -> executeCallbackWithData(registration, command, status, data, message));
        } catch (Exception e) {
            YoBTLogger.logException("CommandCallbackManager", "提交回调执行任务异常: " + e.getMessage(), e);
        }
    }
    
    public final void postCallback(CallbackRegistration registration, BaseCommand command, int status, String message) {
        try {
            mainHandler.post(() -> executeCallback(registration, command, status, message));
        } catch (Exception e) {
            YoBTLogger.logException("CommandCallbackManager", "提交回调执行任务异常: " + e.getMessage(), e);
        }
    }
    
    /**
     * cancelled is set only after onCompleted returns normally. A listener that throws leaves its
     * registration to the 60-second age rule.
     */
    public static void executeCallbackWithStatus(CallbackRegistration registration, BaseCommand command, int status, int error, String message) {
        try {
            registration.listener.onCompleted(command, status, error, message);
            registration.cancelled = true; // 标记为已执行
        } catch (Exception e) {
            YoBTLogger.logException("CommandCallbackManager", "执行回调异常: " + e.getMessage(), e);
        }
    }
    
    public static void executeCallback(CallbackRegistration registration, BaseCommand command, int status, String message) {
        try {
            registration.listener.onCompleted(command, status, message);
            registration.cancelled = true; // 标记为已执行
        } catch (Exception e) {
            YoBTLogger.logException("CommandCallbackManager", "执行回调异常: " + e.getMessage(), e);
        }
    }
    
    public static void executeCallbackWithData(CallbackRegistration registration, BaseCommand command, int status, Object data, String message) {
        try {
            registration.listener.onCompleted(command, status, data, message);
            registration.cancelled = true; // 标记为已执行
        } catch (Exception e) {
            YoBTLogger.logException("CommandCallbackManager", "执行回调异常: " + e.getMessage(), e);
        }
    }
}
