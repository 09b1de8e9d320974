/*
 * Builds a VIEW intent for a URI and pins it to an activity from the package named by
 * ALEXA_PACKAGE_NAME, so the URI opens there rather than in whatever app the system would choose.
 * It returns null when no such activity is installed or any step throws.
 */
package com.example.voice_assistant.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import java.util.List;

public class AlexaAppUtil {

    private static final String ALEXA_PACKAGE_NAME = "com.amazon.dee.app";


    /**
     * call app
     * */
    public static Intent getAlexaStartIntent(Context context, String uriStr) {
        // Every exception, including a failed parse or lookup, is swallowed and becomes a null
        // result, so callers check for null instead of catching.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uriStr));
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL);// 得到包含data的所有activity
            ResolveInfo alexaApp = null;
            // The first resolved activity whose package name contains the constant as a substring
            // is used, and any later matches are ignored.
            for (int i = 0; i < resolveInfoList.size(); i++) {
                ResolveInfo resolveInfo = resolveInfoList.get(i);
                if (resolveInfo.activityInfo.packageName.contains(ALEXA_PACKAGE_NAME)) {
                    alexaApp = resolveInfo;
                    break;
                }
            }
            if (alexaApp == null) {
                Log.e("alexa", "未在本机找到alexa语音助手app");
                return null;
            }
            ActivityInfo activityInfo = alexaApp.activityInfo;
            ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);// 关键的一步，设置启动模式
            // An explicit component keeps the action and data from above but skips the system's
            // app chooser.
            intent.setComponent(componentName);
            return intent;
        } catch (Exception e) {
            return null;
        }
    }
}
