/*
 * Holds URLs and a mode flag that openAlexaAppToAppUrl parses from Flutter's JSON argument.
 */
package com.example.voice_assistant;

public class AmazonAuthorizationBean {

    String appUrl = "";
    String lwaUrl = "";
    String unLinkAppUrl = "";
    String unLinkLwaUrl = "";
    String goToBinding = "1";// 1需要去绑定 其他需要去解绑
    int resultCode = 0;
}
