/*
 * Builds the MQTT topic strings the phone uses to talk to a TV. Subscribe topics start with
 * "/remoteapp/mobile/" followed by a client segment. Publish topics start with "/remoteapp/tv/"
 * and put the service name before the client segment. The client segment is the literal
 * "broadcast", an explicit argument, or the id read at call time from the MqttConnectManager or
 * MqttVoiceConnectManager singleton. No topic is cached, so after either manager's id changes,
 * callers must ask again to get the new topic.
 */
package com.aldenex.remote.multicomm.sdk.topic;

import com.aldenex.remote.multicomm.sdk.commconn.MqttConnectManager;
import com.aldenex.remote.multicomm.sdk.commconn.MqttVoiceConnectManager;

/**
 * ================================================
 * desc: 消息生成类
 * ================================================
 */
public class TopicToTvManager {

    /**
     * 跟 TV 通信的大类topic
     * @param clientId
     * @return
     */
    public static String getBaseSubScribeTopic(String clientId){
        StringBuffer stringBuffer = new StringBuffer();
        // '#' is the MQTT multi-level wildcard, so this topic covers every action, data and state
        // topic built below for the same client segment. For example, clientId "abc" gives
        // "/remoteapp/mobile/abc/#". A null clientId is appended as the text "null".
        stringBuffer.append("/remoteapp/mobile/").append(clientId).append("/#");
        return stringBuffer.toString();
    }

    /**
     * 广播订阅的TV Topic
     */
    public static String getSubscribeBroadCastTopic() {
        // Putting "broadcast" in the client position gives "/remoteapp/mobile/broadcast/#", which
        // covers all the broadcast topics built further down.
        String subscribeTopic = getBaseSubScribeTopic("broadcast");
        return subscribeTopic;
    }

    /**
     * Client 订阅的Topic
     */
    public static String getSubscribeClientTopic() {
        // Reads the main connection's id on every call, so the result reflects whatever id the
        // manager holds at that moment.
        String connectClientId = MqttConnectManager.getInstance().getConnectClientId();
        String subscribeTopic = getBaseSubScribeTopic(connectClientId);
        return subscribeTopic;
    }


    /**
     * Voice Client 订阅的Topic
     */
    public static String getSubscribeVoiceClientTopic() {
        // Same shape as the client topic, but the id comes from the separate voice connection
        // manager, so the two subscriptions differ whenever the managers hold different ids.
        String connectClientId = MqttVoiceConnectManager.getInstance().getConnectClientId();
        String subscribeTopic = getBaseSubScribeTopic(connectClientId);
        return subscribeTopic;
    }


    /**
     * 跟 TV 通信的某个动作子类topic
     * @param clientId
     * @param serviceName
     * @param actionName
     * @return
     */
    public static String getBaseSubScribeTopicActions(String clientId, String serviceName, String actionName){
        StringBuffer stringBuffer = new StringBuffer();
        // In subscribe topics the client id comes before the service name. For example, ("abc",
        // "ui_service", "power") gives "/remoteapp/mobile/abc/ui_service/actions/power".
        stringBuffer.append("/remoteapp/mobile/").append(clientId)
                .append("/").append(serviceName).append("/actions/")
                .append(actionName);
        String subscribeActionsTopic = stringBuffer.toString();
        return subscribeActionsTopic;
    }


    /**
     * 跟 TV 通信的某个数据子类topic
     * @param clientId
     * @param serviceName
     * @param dataPath
     * @return
     */
    public static String getBaseSubScribeTopicData(String clientId, String serviceName, String dataPath){
        StringBuffer stringBuffer = new StringBuffer();
        // Same layout as the action topic with "/data/" in place of "/actions/", e.g.
        // "/remoteapp/mobile/abc/platform_service/data/" followed by dataPath.
        stringBuffer.append("/remoteapp/mobile/").append(clientId)
                .append("/").append(serviceName).append("/data/")
                .append(dataPath);
        String subScribeDataTopic = stringBuffer.toString();
        return subScribeDataTopic;
    }

    public static String getSubScribeTopicBroadCastActions(String serviceName, String actionName) {
        // The broadcast variants reuse the client-based builders with the fixed segment
        // "broadcast" in the client position.
        String subscribeActionsTopic = getBaseSubScribeTopicActions("broadcast", serviceName, actionName);
        return subscribeActionsTopic;
    }

    public static String getSubScribeTopicBroadCastData(String serviceName, String dataPath) {
        String subscribeDataTopic = getBaseSubScribeTopicData("broadcast", serviceName, dataPath);
        return subscribeDataTopic;
    }
    /**
     * 跟TV 通信的某个动作子类topic,直接连用
     * @param serviceName
     * @param actionName
     * @return
     */
    public static String getSubScribeTopicActions(String serviceName, String actionName) {
        // Uses the main connection's id, never the voice one, so voice-related subscriptions must
        // go through getSubscribeVoiceClientTopic instead.
        String connectClientId = MqttConnectManager.getInstance().getConnectClientId();
        String subscribeActionsTopic = getBaseSubScribeTopicActions(connectClientId, serviceName, actionName);
        return subscribeActionsTopic;
    }


    /**
     * 跟TV 通信的数据子类topic,直接连用
     * @param serviceName
     * @param dataPath
     * @return
     */
    public static String getSubScribeTopicData(String serviceName, String dataPath) {
        String connectClientId = MqttConnectManager.getInstance().getConnectClientId();
        String subscribeDataTopic = getBaseSubScribeTopicData(connectClientId, serviceName, dataPath);
        return subscribeDataTopic;
    }

    /**
     * 客户端订阅的topic，TV中 ui_service 服务的动作topic
     * @param actionName
     * @return
     */
    public static String getSubScribeTopicUiActions(String actionName) {
        // Fixes the service segment. With client id "abc", actionName "x" yields
        // "/remoteapp/mobile/abc/ui_service/actions/x".
        return getSubScribeTopicActions("ui_service", actionName);
    }

    /**
     * 客户端订阅的topic，TV中 ui_service 服务的数据topic
     * @param dataName
     * @return
     */
    public static String getSubScribeTopicUiData(String dataName) {
        return getSubScribeTopicData("ui_service", dataName);
    }

    /**
     * 客户端订阅的topic，TV中 platform_service 服务的动作topic
     * @param actionName
     * @return
     */
    public static String getSubScribeTopicPlatformActions(String actionName) {
        return getSubScribeTopicActions("platform_service", actionName);
    }

    /**
     * 客户端订阅的topic，TV中 platform_service 服务的数据topic
     * @param dataName
     * @return
     */
    public static String getSubScribeTopicPlatformData(String dataName) {
        return getSubScribeTopicData("platform_service", dataName);
    }


    /**
     * 以下用 broadcast 节点， 用于 客户端订阅，TV消息广播的topic
     */

    public static String getSubScribeTopicBroadCastUiActions(String actionName) {
        return getSubScribeTopicBroadCastActions("ui_service", actionName);
    }

    public static String getSubScribeTopicBroadCastUiData(String dataName) {
        return getSubScribeTopicBroadCastData("ui_service", dataName);
    }

    /**
     * 广播用以下topic去订阅 ui_service 的 state
     * @return
     */
    public static String getSubScribeTopicBroadCastUiState() {
        // Built by hand rather than through the action or data builders, so it has neither
        // segment. The result is always "/remoteapp/mobile/broadcast/ui_service/state".
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("/remoteapp/mobile/")
                .append("broadcast")
                .append("/")
                .append("ui_service")
                .append("/")
                .append("state");
        return stringBuffer.toString();
    }


    public static String getSubScribeTopicBroadCastPlatformActions(String actionName) {
        return getSubScribeTopicBroadCastActions("platform_service", actionName);
    }

    public static String getSubScribeTopicBroadCastPlatformData(String dataName) {
        return getSubScribeTopicBroadCastData("platform_service", dataName);
    }
    /*************Publish topic tv****************************/


    /**
     * 基础相应的发布消息 topic
     * @param serviceName
     * @param clientId
     * @param actionName
     * @return
     */
    private static String basicServiceActions(String serviceName, String clientId, String actionName) {
        // The publish layout is reversed relative to subscribe topics: the service name precedes
        // the client id. For example, ("remote_service", "abc", "ok") gives
        // "/remoteapp/tv/remote_service/abc/actions/ok". This builder is private and is reached
        // only through the service-specific wrappers below.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("/remoteapp/tv/").append(serviceName)
                .append("/").append(clientId).append("/actions/")
                .append(actionName);
        String topicActions = stringBuffer.toString();
        return topicActions;
    }


    /**
     * 基础发布数据 topic
     * @param serviceName
     * @param clientId
     * @param dataPath
     * @return
     */
    public static String basicServiceData(String serviceName, String clientId, String dataPath){
        StringBuffer stringBuffer = new StringBuffer();
        // Public data counterpart with the same order, e.g.
        // "/remoteapp/tv/platform_service/abc/data/" followed by dataPath.
        stringBuffer.append("/remoteapp/tv/").append(serviceName)
                .append("/").append(clientId).append("/data/")
                .append(dataPath);
        String topicData = stringBuffer.toString();
        return topicData;
    }

    /**
     * 发布的topic TV中 remote_service 服务的动作topic
     * @param actionName
     * @return
     */
    public static String remoteServiceActions(String actionName) {
        // The client id is read from the main connection manager at call time and placed after
        // "remote_service".
        String connectClientId = MqttConnectManager.getInstance().getConnectClientId();
        String serviceActions = basicServiceActions("remote_service", connectClientId, actionName);
        return serviceActions;
    }


    /**
     * 发布前端语音topic
     * @param commond
     * @return
     */
    public static String getAVServiceFrontActions(String commond) {
        // Unlike the other publish wrappers, this one takes its id from the voice connection
        // manager, so voice commands under avs_service carry the voice client's id.
        String connectClientId = MqttVoiceConnectManager.getInstance().getConnectClientId();
        String serviceActions = basicServiceActions("avs_service", connectClientId, commond);
        return serviceActions;
    }

    /**
     * 发布的topic TV中 platform_service 服务的动作topic
     * @param actionName
     * @return
     */
    public static String platformServiceFrontActions(String actionName) {
        // The id is fetched inline from the main connection manager, giving the same result as the
        // two-step form used by the neighbouring wrappers.
        String platformServiceActions = basicServiceActions("platform_service",
                MqttConnectManager.getInstance().getConnectClientId(), actionName);
        return platformServiceActions;
    }

    /**
     * 发布的topic TV中 platform_service 服务的数据topic
     * @param dataPath
     * @return
     */
    public static String platformServiceData(String dataPath){
        String connectClientId = MqttConnectManager.getInstance().getConnectClientId();
        String dataActions = basicServiceData("platform_service", connectClientId, dataPath);
        return dataActions;
    }


    /**
     * 发布的topic TV中 ui_service 服务的动作topic
     * @param actionName
     * @return
     */
    public static String uiServiceFrontActions(String actionName){
        String connectClientId = MqttConnectManager.getInstance().getConnectClientId();
        String uiActions = basicServiceActions("ui_service", connectClientId, actionName);
        return uiActions;
    }

}
