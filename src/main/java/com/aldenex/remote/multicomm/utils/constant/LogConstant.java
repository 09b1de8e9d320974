/*
 * Gathers string labels covering client id connection and its race, MQTT connection, transport
 * protocol and model, network, HTTP request and response, and three MFTE entries. Each value
 * equals its field name except the three HTTP labels.
 */
package com.aldenex.remote.multicomm.utils.constant;

public class LogConstant {

    public static final String CONNECT_CLIENTID = "CONNECT_CLIENTID";
    public static final String CONNECT_CLIENTID_RACE = "CONNECT_CLIENTID_RACE";
    public static final String MQTT_CONNECT_INFO = "MQTT_CONNECT_INFO";
    public static final String TRANSPORT_PROTOCOL = "TRANSPORT_PROTOCOL";
    public static final String TRANSPORT_PROTOCOL_MODEL = "TRANSPORT_PROTOCOL_MODEL";
    public static final String NETWORK_INFO = "NETWORK_INFO";
    /**
     * The value gains an IMPORTANT_ prefix that the field name omits, as do the next two, so any
     * text matched on the stored string must include that prefix.
     */
    public static final String HTTP_RESPONSE_INFO = "IMPORTANT_HTTP_RESPONSE_INFO";
    public static final String HTTP_REQUEST_INFO = "IMPORTANT_HTTP_REQUEST_INFO";
    public static final String HTTP_RESPONSE_TIPS = "IMPORTANT_HTTP_RESPONSE_TIPS";
    public static final String MFTE_INFO_BLUE = "MFTE_INFO_BLUE";
    public static final String MFTE_INFO_MQTT_CONNECT = "MFTE_INFO_MQTT_CONNECT";
    public static final String MFTE_INFO_MQTT_INFO = "MFTE_INFO_MQTT_INFO";
}
