/*
 * Drives the appliance_common channel through DartPlayer, sending calls and checking the
 * transcript lines for the replies and activity starts the plugin produces.
 */
package com.example.appliance_common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.zalmevik.solbetix.connectlife.DartPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplianceCommonPluginTest {

    /**
     * JUnit builds a new test instance for each method, so every test starts with a fresh player
     * and transcript.
     */
    private final DartPlayer dart = new DartPlayer(null);

    @Test
    public void getPlatformVersionAnswersTheRelease() throws Exception {
        dart.start();
        dart.run("call appliance_common getPlatformVersion");
        assertTrue(dart.lines.contains("reply appliance_common getPlatformVersion success \"Android 15\""));
    }

    @Test
    public void getOldTokenHandsTheStoredLoginOverOnce() throws Exception {
        dart.start();
        // Seeds a stored login before the first call, so the plugin has a value to hand over.
        SPUtils.getInstance("sp_wine_cooler").put("key_login_info", "{\"token\":\"t1\"}");
        dart.run("call appliance_common getOldToken");
        dart.run("call appliance_common getOldToken");
        assertTrue(dart.lines.contains("reply appliance_common getOldToken success \"{\\\"token\\\":\\\"t1\\\"}\""));
        // The first call returned the stored JSON. The second, as the last line, gets an empty
        // string, so the value is handed over only once.
        assertEquals("reply appliance_common getOldToken success \"\"", dart.lines.get(dart.lines.size() - 1));
    }

    @Test
    public void openCameraOpensTheAppsPermissionPage() throws Exception {
        dart.start();
        dart.run("call appliance_common openCamera");
        // Opening the camera leads to the app's own details page in system settings, where its
        // permissions are managed.
        assertEquals("app starts {\"action\":\"android.settings.APPLICATION_DETAILS_SETTINGS\",\"data\":\"package:com.zalmevik.solbetix.connectlife\"}",
                dart.lines.get(dart.lines.size() - 1));
    }

    @Test
    public void openSysTemSettingStartsTheSettingsScreen() throws Exception {
        dart.start();
        dart.run("call appliance_common openSysTemSetting");
        assertEquals("app starts {\"action\":\"android.settings.SETTINGS\"}", dart.lines.get(dart.lines.size() - 1));
    }
}
