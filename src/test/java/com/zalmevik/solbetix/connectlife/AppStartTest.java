/*
 * Starts the app under Robolectric and checks three things: the application object is
 * CLApplication, a notification channel named after the package exists, and MainActivity's engine
 * answers plugin calls made through DartPlayer.
 */
package com.zalmevik.solbetix.connectlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsAndRegistrantAttachesThePlugins() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CLApplication);
        NotificationManager notifications =
                RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel("com.zalmevik.solbetix.connectlife"));

        DartPlayer dart = new DartPlayer(null);
        MainActivity activity = dart.start();
        assertNotNull(activity.getFlutterEngine());
        // A registered plugin's reply and an unregistered channel's notImplemented both come back
        // as reply lines.
        dart.call("voice_assistant", "getPlatformVersion", null);
        dart.call("no_such_channel", "anything", null);

        assertTrue(dart.lines.contains("reply voice_assistant getPlatformVersion success \"Android 15\""));
        // The unknown channel's reply is the last line, so it was written before call returned.
        assertEquals("reply no_such_channel anything notImplemented", dart.lines.get(dart.lines.size() - 1));
    }
}
