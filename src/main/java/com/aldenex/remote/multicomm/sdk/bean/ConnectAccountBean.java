package com.aldenex.remote.multicomm.sdk.bean;

/**
 * The MQTT account the credentials library (ConnectUtils) issues for a TV: user name, password and
 * client id. Built by the native side.
 */
public class ConnectAccountBean {
    private String userName;
    private String passWord;
    private String clientId;

    public ConnectAccountBean(String userName, String passWord, String clientId) {
        this.userName = userName;
        this.passWord = passWord;
        this.clientId = clientId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public String getClientId() {
        return clientId;
    }

    @Override
    public String toString() {
        return "ConnectAccountBean{userName='" + userName + "', clientId='" + clientId + "'}";
    }
}
