/*
 * Exercises the google_home_api plugin through DartPlayer against a home described in JSON.
 * startOn copies the test home with its permission value swapped and loads the copy with the
 * "googlehome" command; each test then calls methods and reads the reply text. checkPermissions
 * comes before getDevices, and the listing picks the structure that getRooms and the per-device
 * methods then use. Device changes and app lifecycle events arrive as "invoke" lines, which
 * lines() filters by prefix. The app is closed after each test.
 */
package com.example.google_home_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalmevik.solbetix.connectlife.DartPlayer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The google_home_api plugin as the registrant attaches it, on the test home (src/test/resources/googlehome). */
@RunWith(RobolectricTestRunner.class)
public class GoogleHomeApiPluginTest {

    private static final String CHANNEL = "google_home_api";
    /**
     * The JSON that getDevices gives for device-1, which is also the exact body of each listenAll
     * push for that device.
     */
    private static final String LIGHT = "{\"id\":\"device-1\",\"name\":\"Ceiling light\",\"typeCode\":\"f04\","
            + "\"featureCode\":\"google_dimmable_light_001\",\"roomId\":\"room-1\",\"roomName\":\"Living room\","
            + "\"isOnline\":true,\"isMatterDevice\":true,\"googleProductName\":\"Dimmer\",\"googleVendorName\":\"Acme\"}";

    /**
     * Gives each test its own folder for the edited home. JUnit deletes the folder afterwards, so
     * newFile never meets an earlier home.json.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final DartPlayer dart = new DartPlayer(null);

    /** Starts the app with the test home, whose access is set as given ("granted", "on request", "refused"). */
    private void startOn(String permission) throws Exception {
        File home = folder.newFile("home.json");
        // The source path is relative to the tests' working directory. Only the exact text
        // "permission": "granted", with that spacing, is replaced, so the resource must keep that
        // form.
        Files.writeString(home.toPath(), Files.readString(Paths.get("../src/test/resources/googlehome/home.json"))
                .replace("\"permission\": \"granted\"", "\"permission\": \"" + permission + "\""));
        dart.start();
        dart.run("googlehome " + home);
    }

    /** The user leaves the app, so that its engine tells the next test's Dart side nothing. */
    @After
    public void close() throws Exception {
        dart.run("close");
    }

    private void call(String method, Object arguments) {
        dart.call(CHANNEL, method, arguments);
    }

    /** Waits (up to 10 s) for the reply to a method and returns what follows "reply google_home_api <method> ". */
    private String reply(String method) {
        return dart.reply(CHANNEL, method);
    }

    /**
     * Copies the matching lines while holding the lock of dart.lines, so the returned list is a
     * snapshot that later lines do not change.
     */
    private List<String> lines(String prefix) {
        List<String> found = new ArrayList<>();
        synchronized (dart.lines) {
            for (String line : dart.lines) {
                if (line.startsWith(prefix)) {
                    found.add(line);
                }
            }
        }
        return found;
    }

    /** Starts on a home that grants access, checks the permission, and lists the devices. */
    private String listDevices() throws Exception {
        startOn("granted");
        call("checkPermissions", null);
        assertEquals("success true", reply("checkPermissions"));
        call("getDevices", null);
        return reply("getDevices");
    }

    @Test
    public void getPlatformVersionAnswersTheAndroidRelease() throws Exception {
        startOn("granted");
        call("getPlatformVersion", null);
        assertEquals("success \"Android 15\"", reply("getPlatformVersion"));
    }

    /**
     * Sending checkPermissions as a script command starts PermissionActivity exactly once, with
     * type "0", and a home that grants access answers true.
     */
    @Test
    public void checkPermissionsRunsThePermissionScreenAndAnswersTheHomesGrant() throws Exception {
        startOn("granted");
        dart.run("call google_home_api checkPermissions");
        assertEquals("success true", reply("checkPermissions"));
        assertEquals(List.of("app starts {\"class\":\"com.example.google_home_api.permission.PermissionActivity\","
                + "\"extras\":{\"type\":\"0\"}}"), lines("app starts"));
    }

    /**
     * With access "on request", checkPermissions stays false until requestPermissions grants
     * access; the later check shows that the grant stays in effect.
     */
    @Test
    public void requestPermissionsGrantsAccessTheHomeDidNotGiveYet() throws Exception {
        startOn("on request");
        call("checkPermissions", null);
        assertEquals("success false", reply("checkPermissions"));
        call("requestPermissions", null);
        assertEquals("success true", reply("requestPermissions"));
        call("checkPermissions", null);
        assertEquals("success true", reply("checkPermissions"));
    }

    /**
     * A refused home answers getDevices with an empty list but getRooms with null, so the two
     * kinds of "nothing" take different forms.
     */
    @Test
    public void aRefusedPermissionShowsNoDevicesAndNoRooms() throws Exception {
        startOn("refused");
        call("requestPermissions", null);
        assertEquals("success false", reply("requestPermissions"));
        call("getDevices", null);
        assertEquals("success []", reply("getDevices"));
        call("getRooms", null);
        assertEquals("success null", reply("getRooms"));
    }

    /**
     * All four devices come back in one list, each with its room, type code and feature code. Each
     * device is also pushed once as listenAll. After device-1's OnOff changes, the light is pushed
     * a second time with the same body.
     */
    @Test
    public void getDevicesClassifiesEachDeviceAndPushesItAgainAfterAChange() throws Exception {
        String devices = listDevices();
        assertEquals("success [" + LIGHT + ","
                + "{\"id\":\"device-2\",\"name\":\"Plug\",\"typeCode\":\"f09\",\"featureCode\":\"google_on_off_plugin_unit_001\","
                + "\"roomId\":\"room-1\",\"roomName\":\"Living room\",\"isOnline\":true,\"isMatterDevice\":false,"
                + "\"googleProductName\":null,\"googleVendorName\":null},"
                + "{\"id\":\"device-3\",\"name\":\"Thermometer\",\"typeCode\":\"f11\",\"featureCode\":\"google_temp_sensor_001\","
                + "\"roomId\":\"room-2\",\"roomName\":\"Bedroom\",\"isOnline\":false,\"isMatterDevice\":false,"
                + "\"googleProductName\":null,\"googleVendorName\":null},"
                + "{\"id\":\"device-4\",\"name\":\"Window\",\"typeCode\":\"f05\",\"featureCode\":\"google_contact_sensor_001\","
                + "\"roomId\":\"room-2\",\"roomName\":\"Bedroom\",\"isOnline\":true,\"isMatterDevice\":true,"
                + "\"googleProductName\":null,\"googleVendorName\":null}]", devices);
        // Gives the listenAll pushes time to arrive before they are counted.
        dart.waitFor(500);
        assertEquals(4, lines("invoke google_home_api listenAll").size());
        assertTrue(lines("invoke").contains("invoke google_home_api listenAll " + LIGHT));

        dart.run("googlehome device-1 OnOff {\"onOff\": false}");
        dart.waitFor(500);
        assertEquals(List.of("invoke google_home_api listenAll " + LIGHT, "invoke google_home_api listenAll " + LIGHT),
                lines("invoke google_home_api listenAll {\"id\":\"device-1\""));
    }

    /**
     * The answers come from the devices getDevices listed: device-1 is Matter, device-2 is not,
     * device-3 is offline, and device-1's base information adds a software version that the
     * listing leaves out.
     */
    @Test
    public void matterOnlineAndBaseInformationAnswerForTheListedDevices() throws Exception {
        listDevices();
        call("isMatterDevice", "device-1");
        assertEquals("success true", reply("isMatterDevice"));
        call("isMatterDevice", "device-2");
        assertEquals("success false", reply("isMatterDevice"));
        call("getOnlineStatus", "device-3");
        assertEquals("success false", reply("getOnlineStatus"));
        call("getBaseInformation", "device-1");
        assertEquals("success {\"name\":\"Ceiling light\",\"isMatterDevice\":true,\"googleVendorName\":\"Acme\","
                + "\"googleProductName\":\"Dimmer\",\"googleSoftwareVersionString\":\"1.4.2\"}", reply("getBaseInformation"));
    }

    /**
     * The new name appears in the next getDevices, so a rename changes what later listings return.
     */
    @Test
    public void aRenamedDeviceKeepsItsNewName() throws Exception {
        listDevices();
        call("updateGoogleHomeDeviceName", List.of("device-2", "Lamp plug"));
        assertEquals("success true", reply("updateGoogleHomeDeviceName"));
        call("getDevices", null);
        assertTrue(reply("getDevices").contains("{\"id\":\"device-2\",\"name\":\"Lamp plug\","));
    }

    /**
     * Rooms come back in the order room-1 then room-2, each as an id and a name.
     */
    @Test
    public void getRoomsAnswersTheRoomsOfTheListedStructure() throws Exception {
        listDevices();
        call("getRooms", null);
        assertEquals("success [{\"id\":\"room-1\",\"name\":\"Living room\"},{\"id\":\"room-2\",\"name\":\"Bedroom\"}]",
                reply("getRooms"));
    }

    @Test
    public void getRoomsBeforeGetDevicesKnowsNoStructure() throws Exception {
        // As in a new process: no getDevices has picked a structure yet.
        java.lang.reflect.Field structure = HomeClientProvider.class.getDeclaredField("structure");
        structure.setAccessible(true);
        structure.set(null, null);
        startOn("granted");
        call("checkPermissions", null);
        // The reply is awaited but not checked, so getRooms is only sent after the permission call
        // has finished.
        reply("checkPermissions");
        call("getRooms", null);
        assertTrue(reply("getRooms").startsWith("error error \"kotlin.UninitializedPropertyAccessException"));
    }

    /**
     * An unknown id makes getBaseInformation answer false, while isMatterDevice answers with an
     * error that carries NoSuchElementException.
     */
    @Test
    public void anUnknownDeviceIdFindsNoDevice() throws Exception {
        listDevices();
        call("getBaseInformation", "device-9");
        assertEquals("success false", reply("getBaseInformation"));
        call("isMatterDevice", "device-9");
        assertTrue(reply("isMatterDevice").startsWith("error error \"java.util.NoSuchElementException"));
    }

    /**
     * background and foreground become didEnterBackground and then willEnterForeground, both with
     * null arguments and in that order. The exact list also shows that no other invoke occurred.
     */
    @Test
    public void leavingAndComingBackToTheAppIsToldToDart() throws Exception {
        startOn("granted");
        dart.run("background");
        dart.run("foreground");
        assertEquals(List.of("invoke google_home_api didEnterBackground null", "invoke google_home_api willEnterForeground null"),
                lines("invoke"));
    }
}
