/*
 * Routes unsolicited device reports to the settings manager registered for their six-character
 * command prefix. It also relays battery, charging and in-ear updates from BatterySettingsManager
 * to app listeners on the main thread. The lazily created singleton, when it is built, points the
 * battery manager's three listeners at its dispatch methods and fills the prefix table. App
 * callbacks are wrapped in adapters and registered with CommandCallbackManager under an
 * instruction key, for replies to that instruction.
 */
package com.tortato.yobtservice;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * 将主动上报数据分发给对应的处理器，并把状态变化派发给全局监听器。
 */
public final class MessageRouter {
    // 单例实例
    public static MessageRouter instance;

    // 全局主线程Handler（自动处理线程切换）
    public final Handler handler = new Handler(Looper.getMainLooper());

    // 核心组件
    public final CommandCallbackManager taskRunner = CommandCallbackManager.getInstance();
    /**
     * Each manager is a shared singleton; the router only holds references to them and binds them
     * into handlers.
     */
    public final MusicSettingsManager settingsHandler = MusicSettingsManager.getInstance();
    public final ControlSettingsManager playerHandler = ControlSettingsManager.getInstance();
    public final FunctionSettingsManager deviceHandler = FunctionSettingsManager.getInstance();
    public final BatterySettingsManager callbackRegistry = BatterySettingsManager.getInstance();
    public final DeviceSettingsManager batteryHandler = DeviceSettingsManager.getInstance();

    // 指令与处理器映射表（指令ID -> 处理器）
    public final HashMap<String, BaseManager> handlers = new HashMap<>();

    // 全局监听器
    public StateChangeListener boolStatusListener;    // 布尔状态监听器
    /**
     * Callers set these public fields directly. Each dispatch reads the field once, and a null
     * listener silently drops the update.
     */
    public BatteryInfoListener batteryListener;        // 电池信息监听器
    public EarInCaseListener earInCaseListener;        // 入耳状态监听器

    /**
     * 构造函数：初始化注册所有处理器和监听器
     */
    public MessageRouter() {
        // 1. 注册电池相关回调（BatterySettingsManager->本类监听器）
        this.callbackRegistry.setBatteryListener(this::dispatchBatteryInfo);
        // Charging changes arrive as a type and a boolean, and go through the general state
        // listener rather than a dedicated one.
        this.callbackRegistry.setChargingListener(this::dispatchBoolStatus);
        this.callbackRegistry.setEarInCaseListener(this::dispatchEarInCase);

        // 2. 注册所有业务处理器（指令ID->处理器映射）
        this.registerHandlers();
    }

    // ------------------------------ 监听器派发方法（UI回调） ------------------------------

    public final void dispatchBatteryInfo(final int status, final String left, final String right, final String caseBattery) {
        final BatteryInfoListener listener = this.batteryListener;
        if (listener != null) {
            // Posting to the main looper means listeners always run on the main thread, whatever
            // thread reported the data. The listener field is read when the data is dispatched.
            this.handler.post(() -> listener.onBatteryInfoUpdated(status, left, right, caseBattery));
        }
    }

    public final void dispatchBoolStatus(final int type, final boolean status) {
        final StateChangeListener listener = this.boolStatusListener;
        if (listener != null) {
            this.handler.post(() -> listener.onStateChanged(type, status));
        }
    }

    /**
     * The pair and status arguments reach the listener as isBothIn and isCharging, in that order.
     */
    public final void dispatchEarInCase(final int left, final int right, final boolean pair, final boolean status) {
        final EarInCaseListener listener = this.earInCaseListener;
        if (listener != null) {
            this.handler.post(() -> listener.onEarInCaseStatusUpdated(left, right, pair, status));
        }
    }

    // ------------------------------ 主动上报数据分发方法 ------------------------------
    /**
     * 分发主动上报数据给匹配的处理器
     * @param data 原始主动上报数据
     */
    public final void dispatchData(final String data) {
        // Every registered key is six characters long, so a shorter string could never match a
        // handler.
        if (data == null || data.length() < 6) {
            return;  // 无效数据直接过滤（避免空指针和索引越界）
        }
        // For example, "99EC81" followed by more data yields the key "99EC81" and goes to the
        // MusicSettingsManager instance; a prefix that was never registered finds no handler and
        // is dropped.
        final String command = data.substring(0, 6);  // 提取前6位指令ID
        final BaseManager handler = this.handlers.get(command);
        // The prefix alone is not enough: the handler's matchesDevice must also accept the full
        // string, and data it rejects is ignored without logging. The handler runs on the caller's
        // thread; it is not posted to the main thread.
        if (handler != null && handler.matchesDevice(data)) {
            YoBTLogger.debug(handler.getTag(), "处理相关数据: " + data);
            handler.handleUnsolicited(data);
        }
    }


    // ------------------------------ 内部注册方法 ------------------------------

    /**
     * 注册所有指令处理器（指令ID->处理器映射）
     * 注：此处集中管理所有业务处理器的绑定关系
     */
    public final void registerHandlers() {
        // MusicSettingsManager 负责的指令
        registerHandler(this.settingsHandler,
                "99EC81",
                "99EC82",
                "99EC83",
                "99EC84");

        // ControlSettingsManager 负责的指令
        this.registerHandler(this.playerHandler,
                "99EC85",
                "99EC86");

        // FunctionSettingsManager 负责的指令
        this.registerHandler(this.deviceHandler,
                "99EC87",
                "99EC88",
                "99EC89",
                "99EC8A",
                "99EC8B",
                "99EC8C",
                "99EC9F");

        // BatterySettingsManager：处理电池状态/充电/入耳相关指令
        this.registerHandler(this.callbackRegistry,
                "99EC80",
                "99EC95",
                "99EC96");

        // DeviceSettingsManager 负责的指令
        this.registerHandler(this.batteryHandler,
                "99EC90",
                "99EC91",
                "99EC92",
                "99EC93",
                "99EC94");
    }

    /**
     * 辅助方法：为处理器注册多个指令ID（批量绑定）
     * @param receiver 要注册的处理器
     * @param commands 指令ID列表（多个不定长参数）
     */
    public final void registerHandler(final BaseManager receiver, final String... commands) {
        for (final String command : commands) {
            // HashMap.put replaces any earlier entry, so a command ID registered twice goes to the
            // last receiver; the IDs listed in registerHandlers are all distinct.
            this.handlers.put(command, receiver);
        }
    }


    /**
     * 注册消息回调（普通消息响应回调）
     * @param callback 业务回调
     * @param instruction 指令标识
     */
    public final void registerMessageCallback(final ResultCallback callback,
                                              final String instruction) {
        if (callback != null) {
            // 包装为适配器后注册
            final ResultCallbackAdapter adapter = new ResultCallbackAdapter(this, callback);
            this.taskRunner.registerCallback(adapter, instruction);
        }
    }

    /**
     * 注册响应回调（指令响应回调）
     * @param callback 业务回调
     * @param instruction 指令标识
     */
    public final void registerResponseCallback(final StatusCallback callback,
                                               final String instruction) {
        if (callback != null) {
            // 包装为适配器后注册
            StatusCallbackAdapter adapter = new StatusCallbackAdapter(this, callback);
            this.taskRunner.registerCallback(adapter, instruction);
        }
    }

    // ------------------------------ 单例获取方法 ------------------------------

    /**
     * 获取单例实例（线程安全懒汉式）
     * @return 全局单例实例
     */
    public static synchronized MessageRouter getInstance() {
        // Because the method is synchronized, concurrent first calls create one router, so the
        // battery listeners and the handler table are set up once.
        if (instance == null) {
            instance = new MessageRouter();
        }
        return instance;
    }
}
