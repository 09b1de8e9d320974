/*
 * Checks, under Robolectric, that the bt_audio channel answers getPlatformVersion with the Android
 * release text, which DartPlayer records in its transcript as a success reply line.
 */
package com.example.bt_audio;

import static org.junit.Assert.assertTrue;

import com.zalmevik.solbetix.connectlife.DartPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BtAudioPluginTest {

    @Test
    public void getPlatformVersionAnswersTheAndroidRelease() {
        DartPlayer dart = new DartPlayer(null);
        dart.start();
        dart.call("bt_audio", "getPlatformVersion", null);
        assertTrue(dart.lines.contains("reply bt_audio getPlatformVersion success \"Android 15\""));
    }
}
