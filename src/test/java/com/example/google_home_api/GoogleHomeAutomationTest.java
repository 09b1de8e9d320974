/*
 * Tests the google_home_api plugin's automations and Matter commissioning. Before each test, the
 * app loads automations.json, gets permission and lists the devices, which picks the structure
 * that both the plugin and automations() use. A scene is sent as JSON like EVENING, a list of
 * commands ordered by seq, and later calls refer to it by sceneName. Device state is checked
 * through the plugin's own get methods, and automation state is read directly from the structure's
 * automations flow.
 */
package com.example.google_home_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.home.automation.Automation;
import com.zalmevik.solbetix.connectlife.DartPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The plugin's automations and Matter commissioning, on the home of src/test/resources/googlehome/automations.json. */
@RunWith(RobolectricTestRunner.class)
public class GoogleHomeAutomationTest {

    /** Sets the air conditioner (device-1) to cool at 24 °C and the fan (device-2) to high. */
    private static final String EVENING = "{\"sceneId\": \"7\", \"sceneName\": \"Evening\", \"cmdList\": ["
            + "{\"cmdId\": \"googleACMode\", \"seq\": 1, \"deviceId\": \"device-1\", \"cmdParm\": \"Cool\"},"
            + "{\"cmdId\": \"googleACTemperature\", \"seq\": 2, \"deviceId\": \"device-1\", \"cmdParm\": \"24\"},"
            + "{\"cmdId\": \"googleFanMode\", \"seq\": 3, \"deviceId\": \"device-2\", \"cmdParm\": \"High\"}]}";
    /**
     * The getThermostatInfo reply for device-1 before any automation has run: mode Off and no
     * setpoint. Matching it again shows that nothing changed the device.
     */
    private static final String OFF = "success {\"isMatterDevice\":true,\"isOnline\":true,\"pacModelName\":\"Off\",\"isOnOff\":false,"
            + "\"pacTemperatureValue\":null,\"temperatureValue\":\"23\",\"supportModes\":[\"Cool\",\"Heat\"]}";
    /**
     * The home object returned with the commissioning result: device-3 in room-2, an on/off light
     * that is off.
     */
    private static final String LAMP = "{\"id\": \"device-3\", \"name\": \"Hall lamp\", \"room\": \"room-2\","
            + " \"types\": [\"OnOffLightDevice\"], \"traits\": {\"OnOff\": {\"onOff\": false}}}";

    private final DartPlayer dart = new DartPlayer(null);

    @Before
    public void startAndListTheDevices() throws Exception {
        dart.start();
        dart.run("googlehome ../src/test/resources/googlehome/automations.json");
        dart.run("wait 300");
        assertEquals("success true", call("checkPermissions", null));
        assertTrue(call("getDevices", null).contains("\"id\":\"device-2\""));
    }

    @After
    public void close() throws Exception {
        dart.run("close");
    }

    /** Calls a method and waits (up to 10 s) for its reply: what follows "reply google_home_api <method> ". */
    private String call(String method, Object arguments) throws Exception {
        // Clearing the transcript first means that dart.lines holds only lines from this call
        // onward.
        dart.lines.clear();
        dart.call("google_home_api", method, arguments);
        return dart.reply("google_home_api", method);
    }

    /**
     * Turns scene JSON into an argument object with DartPlayer.parse, so createAnAutomation
     * receives structured arguments rather than a string.
     */
    private Object json(String text) throws Exception {
        return DartPlayer.parse(text);
    }

    /** The automations the home keeps for the structure getDevices listed. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Set<Automation> automations() throws InterruptedException {
        // getStructure relies on the structure that getDevices picked in the @Before step.
        Flow flow = HomeClientProvider.INSTANCE.getStructure().automations();
        // runBlocking waits on this thread for the first set the flow emits. The raw types let a
        // Java lambda call Kotlin's suspending first.
        return (Set<Automation>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> FlowKt.first(flow, (Continuation) continuation));
    }

    @Test
    public void createAnAutomationMakesOneListedByName() throws Exception {
        assertEquals("success true", call("createAnAutomation", json(EVENING)));
        assertEquals("success [\"Evening\"]", call("getAllAutomationsNameList", null));
    }

    /**
     * Starting the automation runs its three commands: device-1 goes from Off to Cool, switched
     * on, with setpoint 24, and device-2's fan goes to High. The pause lets these actions reach
     * the devices before they are read.
     */
    @Test
    public void startAnAutomationCarriesOutItsActionsOnTheDevices() throws Exception {
        call("createAnAutomation", json(EVENING));
        assertEquals(OFF, call("getThermostatInfo", "device-1"));
        assertEquals("success true", call("startAnAutomation", "Evening"));
        dart.waitFor(300);
        assertEquals("success {\"isMatterDevice\":true,\"isOnline\":true,\"pacModelName\":\"Cool\",\"isOnOff\":true,"
                + "\"pacTemperatureValue\":\"24\",\"temperatureValue\":\"23\",\"supportModes\":[\"Cool\",\"Heat\"]}",
                call("getThermostatInfo", "device-1"));
        assertTrue(call("getFanInfo", "device-2").contains("\"fanMode\":\"High\""));
    }

    @Test
    public void updateActiveAutomationTurnsItOff() throws Exception {
        call("createAnAutomation", json(EVENING));
        // A newly created automation is active. The set holds just that one automation, so
        // iterator().next() returns it.
        assertTrue(automations().iterator().next().isActive());
        assertEquals("success true", call("updateActiveAutomation", List.of("Evening", false)));
        assertFalse(automations().iterator().next().isActive());
    }

    @Test
    public void deleteAnAutomationTakesItAway() throws Exception {
        call("createAnAutomation", json(EVENING));
        assertEquals("success true", call("deleteAnAutomation", "Evening"));
        assertEquals("success []", call("getAllAutomationsNameList", null));
    }

    @Test
    public void anAutomationThatCannotBeBuiltLeavesTheOldOneOfItsName() throws Exception {
        call("createAnAutomation", json(EVENING));
        // Drops EVENING's closing brace and appends a trigger on device-9, which the home does not
        // have. Building fails, create answers false, and the earlier Evening automation stays.
        String unknownDevice = EVENING.substring(0, EVENING.length() - 1) + ", \"sceneTrigCondition\": [{\"statusValue\": \"googleOnOff\","
                + " \"deviceId\": \"device-9\", \"statusParamValue\": \"1\", \"operateType\": \"0\"}]}";
        assertEquals("success false", call("createAnAutomation", json(unknownDevice)));
        assertEquals("success [\"Evening\"]", call("getAllAutomationsNameList", null));
    }

    @Test
    public void anAutomationNameThatDoesNotExistChangesNothing() throws Exception {
        // Unknown names still answer true for start, update and delete. The saved Evening
        // automation stays listed and active, and device-1 keeps its Off state.
        call("createAnAutomation", json(EVENING));
        assertEquals("success true", call("startAnAutomation", "Morning"));
        assertEquals("success true", call("updateActiveAutomation", List.of("Morning", false)));
        assertEquals("success true", call("deleteAnAutomation", "Morning"));
        assertEquals("success [\"Evening\"]", call("getAllAutomationsNameList", null));
        assertTrue(automations().iterator().next().isActive());
        assertEquals(OFF, call("getThermostatInfo", "device-1"));
    }

    @Test
    public void commissioningAddsTheDeviceTheUserCommissionsToTheHome() throws Exception {
        // Clearing first means the contains checks below see only this commissioning. The call
        // starts COMMISSION_DEVICE with a null onboarding payload and storeToGoogleFabric true.
        // "matter -1" then returns the lamp: the reply names device-3 in room Hall, and the next
        // getDevices lists it as a Matter on/off light.
        dart.lines.clear();
        dart.call("google_home_api", "commissioning", null);
        dart.run("wait 200");
        assertTrue(dart.lines.contains("app starts {\"action\":\"com.google.android.gms.home.matter.COMMISSION_DEVICE\","
                + "\"extras\":{\"com.google.android.gms.home.matter.EXTRA_ONBOARDING_PAYLOAD\":null,\"storeToGoogleFabric\":true}}"));
        dart.run("matter -1 " + LAMP);
        assertTrue(dart.lines.contains("reply google_home_api commissioning success "
                + "{\"roomName\":\"Hall\",\"deviceId\":\"device-3\",\"deviceName\":\"Hall lamp\",\"result\":true}"));
        assertTrue(call("getDevices", null).contains("{\"id\":\"device-3\",\"name\":\"Hall lamp\",\"typeCode\":\"f04\","
                + "\"featureCode\":\"google_on_off_light_001\",\"roomId\":\"room-2\",\"roomName\":\"Hall\",\"isOnline\":true,"
                + "\"isMatterDevice\":true,"));
    }

    @Test
    public void aCancelledCommissioningAnswersNoDevice() throws Exception {
        // Ending commissioning with result 0 and no device gives result false with every name
        // null, and device-3 never appears in the listing.
        dart.call("google_home_api", "commissioning", null);
        dart.run("wait 200");
        dart.run("matter 0");
        assertTrue(dart.lines.contains("reply google_home_api commissioning success "
                + "{\"roomName\":null,\"deviceId\":null,\"deviceName\":null,\"result\":false}"));
        assertFalse(call("getDevices", null).contains("device-3"));
    }

    @Test
    public void shareMatterDeviceOpensTheShareScreenForTheDevice() throws Exception {
        // The share screen opens once for device-1 with the given name and a 180-second window.
        // The discriminator and passcode are matched only as digits because they are not fixed.
        // After the screen returns and DartPlayer finishes, the transcript records that
        // shareMatterDevice got no reply.
        dart.lines.clear();
        dart.call("google_home_api", "shareMatterDevice", List.of("device-1", "Air conditioner"));
        dart.run("wait 200");
        List<String> started = new ArrayList<>();
        dart.lines.stream().filter(line -> line.contains("SHARE_DEVICE")).forEach(started::add);
        assertEquals(1, started.size());
        assertTrue(started.get(0), started.get(0).matches("app starts \\{\"action\":\"com.google.android.gms.home.matter.SHARE_DEVICE\","
                + "\"extras\":\\{\"deviceName\":\"Air conditioner\",\"discriminator\":\\d+,\"durationSeconds\":180,\"passcode\":\\d+}}"));
        dart.run("matter -1");
        dart.finish();
        assertTrue(dart.lines.contains("reply google_home_api shareMatterDevice no reply"));
    }
}
