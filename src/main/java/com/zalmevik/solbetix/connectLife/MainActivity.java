/*
 * Hosts the Flutter UI, sets screen orientation by device size, forwards launch and new intents to
 * the voice assistant and in‑app messaging managers, and hands back presses to Flutter first.
 */
package com.zalmevik.solbetix.connectlife;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.example.notification.FirebaseInAppMessagingManager;
import com.example.voice_assistant.VoiceAssistantManager;
import com.example.voice_assistant.VoiceManagerDataManager;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

public class MainActivity extends FlutterFragmentActivity {

    private static final String CHANNEL = "com.example/back_button";

    /**
     * Set in configureFlutterEngine; onBackPressed depends on it being assigned there first.
     */
    private MethodChannel methodChannel;

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // 设置 MethodChannel
        methodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), CHANNEL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 判断设备是平板还是手机
        if (isTablet()) {
            // 平板设备：支持横屏和竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            // 手机设备：强制竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The launch intent goes to the voice data manager here, and later intents reach it
        // through onNewIntent.
        VoiceManagerDataManager.getInstance().onCreate(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Both managers receive every new intent, in this order.
        FirebaseInAppMessagingManager.INSTANCE.onNewIntent(intent);
        VoiceManagerDataManager.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VoiceAssistantManager.getInstance().onDestroy();
    }

    private boolean isTablet() {
        // The threshold is 600 dp of smallest width, so a 411 dp phone locks to portrait and an
        // 800 dp tablet follows the sensor.
        return getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    @Override
    public void onBackPressed() {
        // 通知 Flutter 层返回事件，前提是 Flutter 层已经注册了方法处理
        methodChannel.invokeMethod("onBackPressed", null, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                // 如果 Flutter 层处理了返回事件，父类的 onBackPressed 不执行
                boolean handled = (boolean) result;
                if (!handled) {
                    // Flutter 层未处理，执行默认的系统返回
                    MainActivity.super.onBackPressed();
                }
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                // 处理错误情况：执行默认的系统返回
                MainActivity.super.onBackPressed();
            }

            @Override
            public void notImplemented() {
                // Flutter 层未实现该方法，执行默认的系统返回
                MainActivity.super.onBackPressed();
            }
        });
    }

}
