/*
 * Serializes commands to a BLE device so that only one is in flight at a time. enqueue appends an
 * item and processQueue takes one item at a time. It sends the command's hex code to the write
 * characteristic and waits for a matching reply in onDataReceived, which the constructor registers
 * with DeviceEventDispatcher. A CommandBlock is driven one BaseCommand at a time, with each parsed
 * reply stored in aggregateResults. busy is set on send and released when the reply completes the
 * command or it fails. Replies, timeouts and failures reschedule processQueue on a main-looper
 * handler, while the static ready flag holds work back until setReady(true).
 */
package com.tortato.yobtservice;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public final class CommandQueueCenter implements DataChannelListener {
    public static CommandQueueCenter instance;

    // 命令队列
    public final LinkedList commandQueue;
    public Command currentItem; // 当前处理的工作项（可能是单个命令或命令块）
    public BaseCommand activeCommand; // 当前活动的单个命令
    /**
     * Set in sendCommand and released only by a completing reply or onCommandFailed; while set,
     * processQueue returns at once.
     */
    public boolean busy;

    public final Handler handler; //  主线程处理
    public final ArrayList listeners;
    /**
     * Exists only while a CommandBlock is current and maps each command's simple class name to its
     * parsed reply, so two commands of the same class in one block keep only the later reply.
     */
    public HashMap aggregateResults;

    public static volatile boolean ready; // 设备是否就绪，就绪后才执行队列中的命令
    public final DeviceEventDispatcher dataService;

    // 两类事件中，主动上报数据的处理器
    public final MessageRouter unsolicitedHandler;
    // 两类事件中，命令结果通知的回调注册处理器
    public final CommandCallbackManager callbackManager;

    // 单例实现
    public static synchronized CommandQueueCenter getInstance() {
        if (instance == null) {
            instance = new CommandQueueCenter();
        }
        return instance;
    }




    /**
     * The handler uses the main looper, so every delayed processQueue and checkTimeout runs on the
     * main thread.
     */
    public CommandQueueCenter() {
        this.commandQueue = new LinkedList<>();
        this.currentItem =  null;
        this.activeCommand = null;
        this.busy = false;
        this.handler = new Handler(Looper.getMainLooper());
        this.listeners = new ArrayList<>();
        this.dataService = DeviceEventDispatcher.getInstance();
        this.unsolicitedHandler = MessageRouter.getInstance();
        this.callbackManager = CommandCallbackManager.getInstance();

        // 监听数据通道事件
        dataService.addListener(this);
    }

    // 队列为空且没有正在执行的命令
    public boolean isIdle() {
        // Looser than isFullyIdle: it ignores currentItem and activeCommand.
        return commandQueue.isEmpty() && !busy;
    }




    // 最核心的队列处理函数
    public void processQueue() {
        // 如果当前有正在执行的命令（busy=true），直接返回
        if (busy) {
            YoBTLogger.debug("CommandQueueCenter", "命令队列正在执行中，等待当前命令完成");
            return;
        }

        // 如果当前没有正在处理的命令项（currentItem==null），且队列不为空，则取出下一个命令项
        if (currentItem == null) {
            // When currentItem is already set, a block in progress is resumed instead of taking a
            // new item.
            if (commandQueue.isEmpty()) {
                YoBTLogger.debug("CommandQueueCenter", "命令队列为空，无需执行");
                return;
            }
            currentItem = (Command) commandQueue.poll(); // 从队列头部取出一个命令项
            YoBTLogger.debug("CommandQueueCenter", "从命令队列取一条命令执行: " + currentItem.getClass().getSimpleName());
            // 如果是命令块，初始化聚合结果map
            if (currentItem instanceof CommandBlock) {
                aggregateResults = new HashMap();
            }
        }

        // 如果设备未就绪
        if (!ready) {
            // 如果队列还有命令或currentItem还没被处理，则保留，等待设备就绪后再处理
            if (!commandQueue.isEmpty() || currentItem != null) {
                // currentItem is always non-null here, so whenever ready is false processing stops
                // and waits for setReady(true).
                YoBTLogger.warn("CommandQueueCenter", "设备未就绪，命令将保留在队列中等待");
                return;
            }
        }

        // 如果currentItem是CommandBlock类型（命令块）
        if (currentItem instanceof CommandBlock) {
            CommandBlock commandBlock = (CommandBlock) currentItem;
            // 处理命令块，尝试获取下一个需要执行的单个命令
            BaseCommand next2Send = commandBlock.process(activeCommand);

            // The block gets the command that just ran and returns the next one, or null once it
            // has nothing more to send.
            if (next2Send != null) {
                // 还有待执行的命令，准备发送到设备，继续处理命令块
                activeCommand = next2Send;
                sendCommand(next2Send.getCommandCode());
            } else {
                // 命令块所有命令都执行完毕，准备执行下一项
                YoBTLogger.debug("CommandQueueCenter", "命令块[" + commandBlock.getClass().getSimpleName() + "]执行完成");
                commandBlock.onSuccess();
                currentItem = null; // 清空当前项
                activeCommand = null;
                aggregateResults = null;

                // 检查队列状态，如果变为空闲状态，通知监听器
                if (isFullyIdle()) {
                    YoBTLogger.debug("CommandQueueCenter", "命令块完成后队列变为空闲状态，通知监听器");
                    notifyListeners(true);
                }

                // 延迟后继续处理队列
                handler.postDelayed(this::processQueue, 500);
            }
        }
        // 如果currentItem是单个命令（BaseCommand类型）
        else if (currentItem instanceof BaseCommand) {
            // A single command stays currentItem until its reply completes it or onCommandFailed
            // clears it.
            activeCommand = (BaseCommand) currentItem;
            // 发送该命令到设备
            sendCommand(activeCommand.getCommandCode());
        }
    }

    // 命令超时检测
    public void checkTimeout() {
        // 如果有活动命令，且状态是等待响应
        if (activeCommand != null && activeCommand.status == 3) {
            // Only status 3 (waiting for reply) counts, so a timer that fires after a reply has
            // moved the status on does nothing.
            YoBTLogger.error("CommandQueueCenter", "命令执行超时: " + activeCommand.commandId);
            onCommandFailed(1, "命令执行超时");
        }
    }

    /**
     * Processing starts at once only when not busy; otherwise the item waits until a completion or
     * failure reschedules processQueue.
     */
    public synchronized void enqueue(Command item) {
        StringLogUtil.logString("项已添加到队列: ", item instanceof BaseCommand ? ((BaseCommand) item).commandId : item.getClass().getSimpleName(), "CommandQueueCenter");
        commandQueue.offer(item);
        if (!busy) {
            processQueue();
        }
    }

    /**
     * Any queued item makes this false, since the aggregator checks below only pick the log
     * message. Then a current item, busy, or an active command whose status is neither 5
     * (completed) nor 6 (error) also make it false.
     */
    public boolean isFullyIdle() {
        // 检查命令队列是否为空
        if (!commandQueue.isEmpty()) {
            // 遍历队列中的所有命令，检查是否有聚合类型命令
            for (Command command : (LinkedList<Command>) commandQueue) {

                if (command instanceof GlobalStatusCommand) {
                    YoBTLogger.debug("CommandQueueCenter", "队列中有GlobalStatusCommand等待执行，队列不空闲");
                    return false;
                } else if (command instanceof BatteryInfoAggregatorBlock) {
                    YoBTLogger.debug("CommandQueueCenter", "队列中有BatteryInfoAggregatorBlock等待执行，队列不空闲");
                    return false;
                } else if (command instanceof AboutDeviceStatusAggregator) {
                    YoBTLogger.debug("CommandQueueCenter", "队列中有AboutDeviceStatusAggregator等待执行，队列不空闲");
                    return false;
                }
                
                // 检查所有命令类型：如果是聚合类型命令，也认为队列不空闲
                String commandName = command.getClass().getSimpleName();
                if (commandName.contains("Aggregator") || commandName.contains("聚合")) {
                    YoBTLogger.debug("CommandQueueCenter", "队列中有聚合类型命令[" + commandName + "]等待执行，队列不空闲");
                    return false;
                }
            }
            // 队列中有命令等待执行，队列不空闲
            YoBTLogger.debug("CommandQueueCenter", "队列中有" + commandQueue.size() + "个命令等待执行");
            return false;
        }

        // 检查当前工作项
        if (currentItem != null) {
            YoBTLogger.debug("CommandQueueCenter", "当前工作项[" + currentItem.getClass().getSimpleName() + "]仍在执行中");
            return false;
        }

        // 检查busy标志
        if (busy) {
            return false;
        }

        // 检查当前活动命令
        if (activeCommand != null) {
            int status = activeCommand.status;
            if (status != 5 && status != 6) {
                YoBTLogger.debug("CommandQueueCenter", "当前命令[" + activeCommand.commandId + "]仍在处理中，状态: " + CommandState.stateName(status));
                return false;
            }
        }

        // 所有条件都满足，队列完全空闲
        return true;
    }

    // 发送命令：检查设备连接与通知状态后，通过数据通道写入
    public void sendCommand(String command) {

        // Evaluated before busy and the status change so it reflects the state before this send.
        boolean wasTrulyIdle = isFullyIdle();
        busy = true;
        activeCommand.setStatus(2);
        YoBTLogger.debug("CommandQueueCenter", "正在发送命令: " + command);

        if (wasTrulyIdle) {
            notifyListeners(false);
        }


        DeviceEventDispatcher bleDataService = dataService;
        boolean success = false;
        // A write is attempted only when a device is set and the dispatcher reports notifications
        // enabled.
        BluetoothDevice currentConnectedDevice = BleManager2.getInstance().currentDevice;
        if (currentConnectedDevice != null && bleDataService.connected) {
            BleManager2 bleManager = BleManager2.getInstance();
             if (bleManager.isAvailable()) {
                 // 尝试发送数据
                 try {
                    // A bad hex string throws here, is logged, and leaves success false so the
                    // command fails with reason 3.
                    byte[] data = HexUtils.hexToBytes(command); // 将十六进制字符串转换为字节数组
                    if (bleManager.isAvailable()) {
                        success = bleManager.currentConnection.writeCharacteristic(GattUuids.SERVICE_UUID, GattUuids.WRITE_UUID, data); // 写入特征值
                    }

                } catch (Exception e) {
                    // 捕获异常，记录日志
                    YoBTLogger.logException("BleManager", "写入特征值失败，无效的十六进制字符串: " + command, e);
                }
             }

            if (success) {
                bleDataService.dispatchEvent(command);
            } else {
                YoBTLogger.error("BleDataService", "数据发送失败: " + command);
            }
        } else {
            if (currentConnectedDevice == null) {
                YoBTLogger.error("BleDataService", "发送数据失败: 设备未连接");
            } else if (!bleDataService.connected) {
                YoBTLogger.error("BleDataService", "发送数据失败: 通知未启用");
            }
        }

        // 发送失败，进入失败处理流程
        if (!success) {
            // Reason 3 marks a send failure, as opposed to reason 1 from checkTimeout.
            onCommandFailed(3, "命令发送失败");
            return;
        }

        // 设置命令状态为等待响应
        activeCommand.setStatus(3);

        // 启动命令超时定时器
        long timeout = activeCommand.getTimeout();
        // A timeout of 0 or less starts no timer, so the command waits for a reply indefinitely.
        if (timeout > 0) {
            handler.postDelayed(this::checkTimeout, timeout);
        }
    }

    // 处理数据通道收到的数据：与当前命令匹配的作为命令响应处理，否则作为设备主动上报交给处理器
    @Override
    public void onDataReceived(String data) {
        if (data == null) return;

        YoBTLogger.debug("CommandQueueCenter", "收到数据: " + data);

        // 没有活动命令时，交给主动上报处理器
        if (activeCommand == null) {
            // Without an active command, every incoming line is treated as unsolicited device
            // data.
            unsolicitedHandler.dispatchData(data);
            return;
        }

        // 判断消息是否为主动上报
        if (!activeCommand.matches(data)) {
            YoBTLogger.debug("CommandQueueCenter", "收到设备主动上报数据，交给管理器处理: " + data);
            unsolicitedHandler.dispatchData(data);
            return;
        }



        // 取消超时定时器
        handler.removeCallbacksAndMessages(null);
        // 设置状态为已接收响应
        activeCommand.setStatus(4);

        // 调用具体命令的响应解析方法
        String processReturnResponse = activeCommand.parseResponse(data);


        // Before parsing, removeCallbacksAndMessages(null) drops every pending runnable on the
        // handler, including any queued processQueue, not just the timeout. parseResponse sets
        // completed when the reply ends the command.
        YoBTLogger.info("CommandQueueCenter", "命令执行解析数据结果: " + processReturnResponse + "，命令是否接收结束: " + activeCommand.completed);

        // 只有当命令真正完成时才设置为completed
        if (activeCommand.completed) {
            // A reply that does not complete the command keeps busy set and returns to status 3
            // with a fresh timer, waiting for the next fragment.
            busy = false; // 释放 busy 标志
            activeCommand.setStatus(5);
        } else {
            // 等待后续响应，重新启动超时定时器
            activeCommand.setStatus(3);
            long timeout = activeCommand.getTimeout();
            if (timeout > 0) {
                handler.postDelayed(this::checkTimeout, timeout);
            }
        }
        // 如果命令未完成（completed=false），保持 busy 状态，让 processQueue() 方法在下次调用时继续处理
        // 不要设置 busy=false，也不要设置状态为 completed
        


        // 存储聚合数据
        if (currentItem instanceof CommandBlock && aggregateResults != null && activeCommand != null) {
            // For a block of commands of classes A and B, the map ends as {A: replyA, B: replyB}.
            aggregateResults.put(activeCommand.getClass().getSimpleName(), processReturnResponse);
        }

        // 命令完成后清理回调
        if (activeCommand != null && activeCommand.status == 5) {
            // Callbacks are removed only after the command reached status 5 on this reply.
            String commandId = activeCommand.commandId;
            
            // 防止过早清理聚合类型命令的回调
            // 如果是 GlobalStatusCommand，只有在聚合状态为 0 或 4 时才允许清理
            if (activeCommand instanceof GlobalStatusCommand) {
                GlobalStatusCommand globalStatusCommand = (GlobalStatusCommand) activeCommand;
                int currentState = globalStatusCommand.state;
                // A GlobalStatusCommand keeps its callback while its own state is anything but 0
                // or 4.
                if (currentState != 0 && currentState != 4) {
                    // 状态不是 0 或 4，说明还没完成所有聚合，不应该清理回调
                    YoBTLogger.debug("CommandQueueCenter", "GlobalStatusCommand[" + commandId + "]尚未完成聚合，保留回调不清理");
                } else {
                    // 状态是 0 或 4，可以清理回调
                    String commandType = activeCommand.getClass().getSimpleName();
                    if (commandType.contains("Aggregator") || commandType.contains("聚合")) {
                        YoBTLogger.debug("CommandQueueCenter", "聚合类型命令[" + commandType + "][" + commandId + "]，谨慎清理回调");
                    }
                    StringLogUtil.logString("清理命令回调，命令ID: ", commandId, "CommandQueueCenter");
                    if (commandId != null) {
                        // Removal is by commandId in callbacksByCommand, so a command with a null
                        // id keeps any callback.
                        callbackManager.callbacksByCommand.remove(commandId);
                        YoBTLogger.debug("CommandCallbackManager", "移除命令回调: " + commandId);
                    }
                }
            } else {
                // 其他类型命令直接清理
                String commandType = activeCommand.getClass().getSimpleName();
                if (commandType.contains("Aggregator") || commandType.contains("聚合")) {
                    YoBTLogger.debug("CommandQueueCenter", "聚合类型命令[" + commandType + "][" + commandId + "]，谨慎清理回调");
                }
                StringLogUtil.logString("清理命令回调，命令ID: ", commandId, "CommandQueueCenter");
                if (commandId != null) {
                    callbackManager.callbacksByCommand.remove(commandId);
                    YoBTLogger.debug("CommandCallbackManager", "移除命令回调: " + commandId);
                }
            }
        }

        // 决定后续流程
        if (currentItem instanceof CommandBlock) {
            YoBTLogger.debug("CommandQueueCenter", "命令块内的单个命令完成，继续执行块内下一个命令");
            // The delay is the block's timeout but at least 30 ms: 0 gives 30, and 200 gives 200.
            // If the command is not complete, busy stays set and the posted processQueue returns
            // early.
            long delay = Math.max(((CommandBlock) currentItem).getTimeout(), 30);
            // 不要设置 currentItem = null，让 processQueue() 方法继续处理命令块
            handler.postDelayed(this::processQueue, delay); // 继续执行命令块
        } else {
            // 在清理回调后，再清除命令引用
            // 先检查命令状态是否已完成，确保回调已清理
            if (activeCommand != null && (activeCommand.status == 5 || 
                activeCommand.status == 6)) {
                // Only a finished command releases both references and schedules the next item
                // after 500 ms.
                currentItem = null;
                activeCommand = null;
                YoBTLogger.debug("CommandQueueCenter", "独立命令真正完成");
                handler.postDelayed(this::processQueue, 500);
            } else {
                // 如果命令还在处理中，保留当前活动命令引用
                currentItem = null;
                YoBTLogger.debug("CommandQueueCenter", "聚合命令仍在处理中，保持命令引用");
            }
        }

        // 检查队列状态
        if (isFullyIdle()) {
            notifyListeners(true);
        }
    }


    // 设置设备就绪状态，变为就绪时触发队列处理
    public static synchronized void setReady(boolean ready) {
        // Acts only on a change, so repeated setReady(true) does not re-trigger processing.
        if (CommandQueueCenter.ready != ready) {
            CommandQueueCenter.ready = ready;
            if (ready) {
                CommandQueueCenter dispatcher = CommandQueueCenter.getInstance();
                YoBTLogger.debug("CommandQueueCenter", "收到执行触发，检查命令队列");
                dispatcher.processQueue();
            }
        }
    }



    // 队列空闲时通知监听器，并继续处理队列
    public void notifyIdleAndProcess() {
        if (isFullyIdle()) {
            YoBTLogger.debug("CommandQueueCenter", "队列变为空闲状态，通知监听器");
            notifyListeners(true);
        }
        // Posted without delay, unlike the 500 ms reschedules used after completion or failure.
        handler.post(this::processQueue);
    }


    // 命令失败
    public void onCommandFailed(int reason, String message) {
        busy = false;
        // Clears pending timeouts and scheduled processQueue runs; each branch below schedules its
        // own.
        handler.removeCallbacksAndMessages(null);

        if (activeCommand != null) {
            // 设置命令状态为错误
            activeCommand.setStatus(6);

            YoBTLogger.error("CommandQueueCenter", "命令执行失败: " + message);

            // 通知命令块或直接通知命令
            if (currentItem instanceof CommandBlock) {
                CommandBlock block = (CommandBlock) currentItem;
                // An unfinished block is abandoned via onFailure; a finished one stays current and
                // processQueue is rescheduled so the block's process decides what follows.
                if (!block.isFinished()) {
                    block.onFailure(reason, message);
                    currentItem = null;
                    activeCommand = null;
                    aggregateResults = null;
                    handler.postDelayed(this::processQueue, 500);
                } else {
                    long delay = Math.max(block.getTimeout(), 30);
                    handler.postDelayed(this::processQueue, delay);
                }
            } else {
                // 调用命令的失败回调
                activeCommand.notifyCompletion(reason, message);
                currentItem = null;
                activeCommand = null;
                aggregateResults = null;
                handler.postDelayed(this::processQueue, 500);
            }
        } else {
            // 即使没有活动命令，也继续处理队列
            handler.postDelayed(this::processQueue, 500);
        }

        // 检查队列状态，如果变为空闲状态，通知监听器
        if (isFullyIdle()) {
            notifyListeners(true);
        }
    }

    public void notifyListeners(boolean isIdle) {
        for (ListenerMarker item : (ArrayList<ListenerMarker>) this.listeners) {
            try {
                // 监听器对空闲与忙碌状态均不做额外处理
                if (isIdle) {
                    ((BatteryMonitor) item).getClass();
                } else {
                    ((BatteryMonitor) item).getClass();
                }
            } catch (Exception e) {
                YoBTLogger.error("CommandQueueCenter", "通知队列状态监听器时出错: " + e.getMessage());
            }
        }
    }

}
