/*
 * Drives the geo_fence plugin through DartPlayer under Robolectric. Each test starts the app,
 * sends calls on the channel, replays permission grants and geofence transitions as script
 * commands, and then asserts on the transcript in dart.lines. Replies appear as "reply <channel>
 * <method> ...", calls from the plugin to Dart appear as "invoke ...", and each run command is
 * echoed with a "> " prefix. A transcript that ends in that echo therefore means the command
 * produced nothing. GeoFenceManger keeps the channel and the saved fences between calls.
 */
package com.example.geo_fence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.example.geo_fence.model.GeoLocationModel;
import com.zalmevik.solbetix.connectlife.DartPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class GeoFencePluginTest {

    private static final String CHANNEL = "com.connectlife.geo_fence";
    /**
     * One fence of the JSON list that sendGeofenceData takes. The first %d fills type and the
     * second fills radius. isOn is the only "true" in the text, so replace("true", "false") turns
     * exactly that fence off.
     */
    private static final String HOME = "{\"latitude\":\"48.137\",\"longitude\":\"11.575\",\"isOn\":true,\"type\":%d,\"radius\":%d}";

    private final DartPlayer dart = new DartPlayer(null);

    /**
     * Clearing GeoFenceManger's static channel before each test stops a channel set by an earlier
     * test from being seen here; the test after close relies on getChannel changing.
     */
    @Before
    public void freshProcess() {
        // the app's statics start empty in a new process
        GeoFenceManger.setChannel(null);
    }

    /**
     * Returns the newest transcript line; this fails if nothing has been recorded yet.
     */
    private String last() {
        return dart.lines.get(dart.lines.size() - 1);
    }

    /**
     * Joins the fence objects into one JSON array and passes it as text under geoLocations; with
     * no fences it sends "[]".
     */
    private void send(String... fences) {
        dart.call(CHANNEL, "sendGeofenceData", Map.of("geoLocations", "[" + String.join(",", fences) + "]"));
    }

    /**
     * Grants fine location before sending, because without it sendGeofenceData answers with a
     * permission error. This leaves two enabled fences, of type 0 and type 1.
     */
    private void startWithFences() throws Exception {
        dart.start();
        dart.run("permission grant android.permission.ACCESS_FINE_LOCATION");
        send(String.format(HOME, 0, 100), String.format(HOME, 1, 200));
    }

    /**
     * The first init opens the battery-optimization request for the app's package. Once the shadow
     * PowerManager reports the app as exempt, a second init only replies.
     */
    @Test
    public void initAsksForTheBatteryExemptionOnceAndSetApiKeyReplies() throws Exception {
        dart.start();
        dart.run("call " + CHANNEL + " init");
        assertTrue(dart.lines.contains("app starts {\"action\":\"android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS\",\"data\":\"package:com.zalmevik.solbetix.connectlife\"}"));
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // Records the transcript length so that only the two lines of the second init are
        // compared.
        int lines = dart.lines.size();
        dart.run("call " + CHANNEL + " init");
        assertEquals(List.of("> call " + CHANNEL + " init", "reply " + CHANNEL + " init success null"), dart.lines.subList(lines, dart.lines.size()));
        dart.run("call " + CHANNEL + " setApiKey \"key\"");
        assertEquals("reply " + CHANNEL + " setApiKey success null", last());
    }

    /**
     * Without fine location, the call fails with ERROR_ADDING_GEOFENCES. After the grant, only the
     * enabled fences are saved, in the order they were sent: of three sent, the type 0 and type 2
     * fences are kept and the disabled type 1 fence is dropped.
     */
    @Test
    public void sendGeofenceDataNeedsFineLocationThenRegistersAndSavesTheEnabledFences() throws Exception {
        dart.start();
        send(String.format(HOME, 0, 100));
        assertEquals("reply " + CHANNEL + " sendGeofenceData error ERROR_ADDING_GEOFENCES \"permission deny!!!!\" null",
                last());
        dart.run("permission grant android.permission.ACCESS_FINE_LOCATION");
        send(String.format(HOME, 0, 100), String.format(HOME, 1, 200).replace("true", "false"), String.format(HOME, 2, 300));
        assertEquals("reply " + CHANNEL + " sendGeofenceData success \"Geofences added successfully\"", last());
        List<GeoLocationModel> saved = GeoFenceManger.INSTANCE.getGeoLocations();
        assertEquals(2, saved.size());
        assertEquals(0, saved.get(0).type);
        assertEquals(2, saved.get(1).type);
        assertEquals(300, saved.get(1).radius);
        // type 2 watches exits; the earlier fences are replaced
        dart.run("geofence exit clgeofence_2");
        // The exit reaches Dart as actionScene "1"; in these tests an enter gives "0".
        assertEquals("invoke " + CHANNEL + " actionScene \"1\"", last());
        send(String.format(HOME, 1, 200));
        dart.run("geofence enter clgeofence_0");
        dart.run("geofence exit clgeofence_2");
        // The transcript ends with the echo of the exit, so once the new list replaced the old
        // fences, the exit of clgeofence_2 reached nothing.
        assertEquals("> geofence exit clgeofence_2", last());
    }

    /**
     * A list whose fences are all off removes the registered fences and replies "removed".
     * getGeoLocations still has the size it had before that call, and the exit that follows
     * reaches nothing.
     */
    @Test
    public void sendGeofenceDataWithNoEnabledFenceRemovesTheFencesAndKeepsTheSavedList() throws Exception {
        startWithFences();
        List<GeoLocationModel> saved = GeoFenceManger.INSTANCE.getGeoLocations();
        send(String.format(HOME, 0, 100).replace("true", "false"));
        dart.run("geofence enter clgeofence_0");
        dart.run("geofence exit clgeofence_1");
        assertEquals("> geofence exit clgeofence_1", last());
        assertEquals(saved.size(), GeoFenceManger.INSTANCE.getGeoLocations().size());
        assertTrue(dart.lines.contains("reply " + CHANNEL + " sendGeofenceData success \"Geofences removed successfully\""));
    }

    /**
     * Malformed JSON fails with code ERROR and leaves the fences from startWithFences registered,
     * as the later enter still reaches Dart. A call without the geoLocations key fails with
     * INVALID_ARGUMENT instead.
     */
    @Test
    public void sendGeofenceDataWithBadJsonOrWithoutTheListGetsAnError() throws Exception {
        startWithFences();
        dart.call(CHANNEL, "sendGeofenceData", Map.of("geoLocations", "[{\"latitude\": 48.1,"));
        assertTrue(last().startsWith("reply " + CHANNEL + " sendGeofenceData error ERROR "));
        dart.run("geofence enter clgeofence_0");
        assertEquals("invoke " + CHANNEL + " actionScene \"0\"", last());
        dart.call(CHANNEL, "sendGeofenceData", Map.of());
        assertEquals("reply " + CHANNEL + " sendGeofenceData error INVALID_ARGUMENT \"geoLocations argument is missing\" null",
                last());
    }

    /**
     * The type 0 fence fires on enter and the type 1 fence fires on exit. The exit of the type 0
     * fence gives no invoke, only its echo.
     */
    @Test
    public void transitionReachesDartOnTheLiveChannel() throws Exception {
        startWithFences();
        dart.run("geofence enter clgeofence_0");
        assertEquals("invoke " + CHANNEL + " actionScene \"0\"", last());
        dart.run("geofence exit clgeofence_1");
        assertEquals("invoke " + CHANNEL + " actionScene \"1\"", last());
        dart.run("geofence exit clgeofence_0");
        assertEquals("> geofence exit clgeofence_0", last());
    }

    /**
     * After close, the live channel is gone. The test expects the transition to reach Dart anyway
     * and getChannel to hold a new channel that is not null and not the old one.
     */
    @Test
    public void transitionAfterTheAppClosedReachesDartThroughANewEngine() throws Exception {
        startWithFences();
        MethodChannel live = GeoFenceManger.getChannel();
        dart.run("close");
        dart.run("geofence enter clgeofence_0");
        assertEquals("invoke " + CHANNEL + " actionScene \"0\"", last());
        assertNotNull(GeoFenceManger.getChannel());
        assertNotSame(live, GeoFenceManger.getChannel());
    }

    /**
     * With no fences ever sent, neither the script's transition nor a bare broadcast to
     * GeofenceBroadcastReceiver may produce an invoke line. The wait gives the broadcast time to
     * be handled before the check.
     */
    @Test
    public void transitionWithNoRegisteredFenceReachesNothing() throws Exception {
        dart.start();
        dart.run("geofence enter clgeofence_0");
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, GeofenceBroadcastReceiver.class));
        dart.run("wait 10");
        assertTrue(dart.lines.stream().noneMatch(line -> line.startsWith("invoke")));
    }
}
