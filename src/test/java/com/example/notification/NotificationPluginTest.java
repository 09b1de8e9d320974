/*
 * Drives the app through DartPlayer's scripted Dart side and checks the
 * com.connectlife.notifications channel in both directions. publish_notification posts a system
 * notification and unique_identifier answers with DeviceUtils' id. Taps, MAIN intents and VIEW
 * links are then checked for the invoke lines they send back to Dart. Each test calls dart.start()
 * before any call or run command, then reads the recorded dart.lines or the Robolectric
 * NotificationManager. The last test instead drives FirebaseInAppMessagingManager.INSTANCE
 * directly, with its channel cleared.
 */
package com.example.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.DeviceUtils;
import com.zalmevik.solbetix.connectlife.DartPlayer;
import com.zalmevik.solbetix.connectlife.MainActivity;
import com.zalmevik.solbetix.connectlife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationPluginTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own player and its own
     * record of lines.
     */
    private final DartPlayer dart = new DartPlayer(null);
    private final NotificationManager notifications =
            RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);

    @Test
    public void publishedNotificationIsOnTheAppChannelAndOpensMainActivityWithItsId() {
        dart.start();
        dart.call("com.connectlife.notifications", "publish_notification", List.of("Washer", "Cycle finished", "42"));

        // Index 0 assumes the publish call above left exactly one active notification; an empty
        // array would throw here rather than fail an assertion.
        Notification posted = notifications.getActiveNotifications()[0].getNotification();
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), posted.getChannelId());
        assertEquals(R.drawable.icon_notification_small, posted.getSmallIcon().getResId());
        assertNotNull(posted.getLargeIcon());
        assertEquals("Washer", posted.extras.getString(Notification.EXTRA_TITLE));
        // The tap target is read from the PendingIntent's saved Intent, so the MainActivity
        // component and the notification and id extras are checked without sending the intent.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("ConnectLife_Notification", tap.getStringExtra("notification"));
        assertEquals("42", tap.getStringExtra("id"));
    }

    @Test
    public void uniqueIdentifierAnswersTheDeviceId() {
        dart.start();
        dart.call("com.connectlife.notifications", "unique_identifier", null);
        String id = DeviceUtils.getUniqueDeviceId();
        assertFalse(id.isEmpty());
        assertTrue(dart.lines.contains("reply com.connectlife.notifications unique_identifier success \"" + id + "\""));
    }

    @Test
    public void tapReachesDartAsOnResumeWhetherTheAppRunsOrIsStartedByIt() throws Exception {
        dart.start();
        dart.call("com.connectlife.notifications", "publish_notification", List.of("Washer", "Cycle finished", "42"));
        // First case: the app is running when the notification is tapped, and the tap must come
        // out as an onResume invoke carrying the id given to publish_notification as msgId.
        dart.run("tap");
        assertEquals("invoke com.connectlife.notifications onResume {\"msgId\":\"42\"}", last());

        dart.run("wait 20");
        dart.call("com.connectlife.notifications", "publish_notification", List.of("Oven", "Preheated", "43"));
        // The false reply to onBackPressed is scripted before back, so Dart does not take the
        // press; the following tap must then reach main() with the notification extra on its
        // intent and still send onResume.
        dart.run("answer com.example/back_button onBackPressed false");
        dart.run("back");
        dart.run("tap");
        assertTrue(dart.main().get().getIntent().hasExtra("notification"));
        assertEquals("invoke com.connectlife.notifications onResume {\"msgId\":\"43\"}", last());

        // Third case: after close the tap starts the app, and a non-numeric id such as msg-101 is
        // passed through as the same string.
        dart.call("com.connectlife.notifications", "publish_notification", List.of("Fridge", "Door left open", "msg-101"));
        dart.run("close");
        dart.run("tap");
        assertTrue(dart.main().get().getIntent().hasExtra("notification"));
        assertEquals("invoke com.connectlife.notifications onResume {\"msgId\":\"msg-101\"}", last());
    }

    @Test
    public void withoutAnIdNothingIsPostedAndATapSendsNothing() throws Exception {
        dart.start();
        // Arrays.asList is used here because List.of throws on a null element.
        dart.call("com.connectlife.notifications", "publish_notification", java.util.Arrays.asList("Washer", "Cycle finished", null));
        assertEquals(0, notifications.getActiveNotifications().length);

        // A launch intent with the marker extra but no id, and a new intent whose id is empty,
        // must both produce no invoke on the channel.
        dart.run("start {\"action\": \"android.intent.action.MAIN\", \"extras\": {\"notification\": \"ConnectLife_Notification\"}}");
        dart.run("intent {\"action\": \"android.intent.action.MAIN\", \"extras\": {\"notification\": \"ConnectLife_Notification\", \"id\": \"\"}}");
        assertFalse(dart.lines.stream().anyMatch(line -> line.startsWith("invoke com.connectlife.notifications")));
    }

    @Test
    public void anIntentThatIsNoNotificationTapOrLinkSendsNothing() throws Exception {
        dart.start();
        // Only the marker value ConnectLife_Notification counts as a tap, and a MAIN intent
        // carrying a link is not handled as one either; neither may produce any invoke line.
        dart.run("intent {\"action\": \"android.intent.action.MAIN\", \"extras\": {\"notification\": \"other\", \"id\": \"42\"}}");
        dart.run("intent {\"action\": \"android.intent.action.MAIN\", \"data\": \"https://example.org/device\"}");
        assertFalse(dart.lines.stream().anyMatch(line -> line.startsWith("invoke")));
    }

    @Test
    public void linkDeliveredToMainActivityReachesDartAsHandleDeepLink() throws Exception {
        dart.start();
        dart.run("intent {\"action\": \"android.intent.action.VIEW\", \"data\": \"https://example.org/device?id=7\"}");
        // A VIEW intent's data URI reaches Dart unchanged, as the single string argument of
        // handleDeepLink.
        assertTrue(dart.lines.contains("invoke com.connectlife.notifications handleDeepLink \"https://example.org/device?id=7\""));
    }

    @Test
    public void linkWhileNoEngineIsAttachedIsDropped() {
        // There is no dart.start() here: with the channel set to null, onNewIntent must drop the
        // link and no line may be recorded.
        FirebaseInAppMessagingManager.INSTANCE.setChannel(null);
        FirebaseInAppMessagingManager.INSTANCE.onNewIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/device?id=7")));
        assertTrue(dart.lines.isEmpty());
    }

    private String last() {
        // Throws IndexOutOfBoundsException if nothing has been recorded yet.
        return dart.lines.get(dart.lines.size() - 1);
    }
}
