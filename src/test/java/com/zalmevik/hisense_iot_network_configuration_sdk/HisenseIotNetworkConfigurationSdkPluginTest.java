/*
 * Runs appliance network setup end to end through DartPlayer, which records every reply,
 * invocation and event as a text line. The @Before step starts MainActivity, grants permissions,
 * switches Bluetooth on, sets three Wi-Fi networks and subscribes to the event channel. Each test
 * then puts an Appliance in range, scans, connects by name and calls search or configuration. It
 * checks both the JSON reply and the state the Appliance ended in. The call, reply and await
 * helpers turn one method call into its reply text by polling DartPlayer's lines.
 */
package com.zalmevik.hisense_iot_network_configuration_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import com.zalmevik.solbetix.connectlife.DartPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.Appliance;

/** The appliance Wi-Fi setup as the app runs it: Dart's calls, the plugin, the SDK, a stand-in appliance. */
@RunWith(RobolectricTestRunner.class)
public class HisenseIotNetworkConfigurationSdkPluginTest {

    private static final String METHOD = "hisense_iot_network_configuration_sdk_method";
    private static final String EVENT = "hisense_iot_network_configuration_sdk_event";

    /**
     * With a null stream, DartPlayer prints nothing and keeps its lines only in memory, where
     * await searches them.
     */
    private final DartPlayer dart = new DartPlayer(null);

    @Before
    public void phone() throws Exception {
        dart.start();
        dart.run("permission grant ACCESS_FINE_LOCATION ACCESS_COARSE_LOCATION BLUETOOTH_SCAN BLUETOOTH_CONNECT");
        dart.run("bluetooth on");
        // The three networks are Home at 2437 MHz (marked connected), Home-5G at 5180 MHz and Cafe
        // at 2462 MHz; the Wi-Fi tests below count and order these entries.
        dart.run("wifi [{\"ssid\":\"Home\",\"bssid\":\"aa:bb:cc:00:00:01\",\"rssi\":-45,\"frequency\":2437,\"connected\":true},"
                + "{\"ssid\":\"Home-5G\",\"bssid\":\"aa:bb:cc:00:00:02\",\"rssi\":-40,\"frequency\":5180},"
                + "{\"ssid\":\"Cafe\",\"bssid\":\"aa:bb:cc:00:00:03\",\"rssi\":-70,\"frequency\":2462}]");
        // Listening comes before any scan, so scan results and scan errors sent on the event
        // channel are written as event lines.
        dart.run("call " + EVENT + " listen");
    }

    @Test
    public void scanPushesAdvertisingAppliancesOnTheEventChannelUntilStopped() throws Exception {
        appliance("{\"name\":\"HIS-SCAN\",\"type\":1}");
        // The event payload arrives as a JSON string that holds JSON text, so it is tokenized once
        // to get the string and then parsed again into an object.
        JSONObject event = new JSONObject((String) new JSONTokener(
                await("event " + EVENT + " ", 0).substring(("event " + EVENT + " ").length())).nextValue());
        assertEquals("scan", event.getString("type"));
        JSONObject device = event.getJSONArray("data").getJSONObject(0);
        assertEquals("HIS-SCAN", device.getString("name"));
        assertEquals(1, device.getInt("type"));
        assertEquals("success null", call("stop", null));
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getActiveScans().isEmpty());
    }

    @Test
    public void connectExchangesKeysAndHandsCountryAndNamePrefixToTheAppliance() throws Exception {
        Appliance ac = appliance("{\"name\":\"HIS-KEY\",\"type\":1,\"secure\":true,\"key\":\"k-phone\",\"eKey\":\"k-ac\"}");
        // The connect arguments carry name, cc, dn and both keys; the assertions below find cc in
        // the appliance's countryCode and dn in its namePrefix.
        JSONObject reply = reply("connect", "{\"name\":\"HIS-KEY\",\"cc\":86,\"dn\":\"AC\",\"key\":\"k-phone\",\"eKey\":\"k-ac\"}");
        assertEquals(0, reply.getInt("error"));
        JSONObject info = new JSONObject(reply.getString("info"));
        assertTrue(info.getBoolean("secure"));
        assertEquals(ac.wifiId, info.getString("wifiId"));
        assertTrue(ac.keyAccepted);
        assertEquals(86, ac.countryCode);
        assertEquals("AC", ac.namePrefix);
        // call's starting index keeps the earlier true reply from matching this second isConnect.
        assertEquals("success true", call("isConnect", null));
        assertEquals("success true", call("disConnect", null));
        assertEquals("success false", call("isConnect", null));
    }

    @Test
    public void connectToANameThatIsNotAdvertisingFindsNoDevice() throws Exception {
        appliance("{\"name\":\"HIS-HERE\",\"type\":3}");
        // -6 is the error this test expects when no scanned appliance has the requested name.
        assertEquals(-6, reply("connect", "{\"name\":\"HIS-AWAY\",\"cc\":86,\"dn\":\"X\",\"key\":\"\",\"eKey\":\"\"}").getInt("error"));
    }

    @Test
    public void searchListsTheNetworksTheApplianceSees() throws Exception {
        connect(appliance("{\"name\":\"HIS-LIST\",\"type\":3}"));
        JSONObject reply = reply("search", null);
        assertEquals(0, reply.getInt("error"));
        JSONArray list = new JSONObject(reply.getString("info")).getJSONArray("wifiList");
        // Two of the three networks from phone() come back, Home first and Cafe second; Home-5G is
        // not listed.
        assertEquals(2, list.length());
        assertEquals("Home", list.getJSONObject(0).getString("ssid"));
        assertEquals("aa:bb:cc:00:00:03", list.getJSONObject(1).getString("bssid"));
    }

    @Test
    public void configurationGivesTheAirConditionerItsNetworkThenReadsItsData() throws Exception {
        Appliance ac = connect(appliance("{\"name\":\"HIS-AC\",\"type\":1}"));
        JSONObject reply = reply("configuration", "{\"bssid\":\"AA:BB:CC:00:00:01\",\"ssid\":\"Home\",\"password\":\"secret\"}");
        assertEquals(0, reply.getInt("error"));
        JSONObject info = new JSONObject(reply.getString("info"));
        assertTrue(info.getJSONObject("net").getBoolean("success"));
        assertEquals(ac.productType, info.getString("productType"));
        assertTrue(info.getString("devData").endsWith(";ssid=Home"));
        assertEquals("Home", ac.network());
        assertEquals("secret", ac.password);
    }

    @Test
    public void provisioningWithAnEmptySsidLeavesTheApplianceWithoutNetwork() throws Exception {
        Appliance oven = connect(appliance("{\"name\":\"HIS-OVEN\",\"type\":2}"));
        // Empty values still produce a reply with the oven's wifiId, but net reports failed and
        // the appliance ends with no network.
        JSONObject reply = reply("configuration", "{\"bssid\":\"\",\"ssid\":\"\",\"password\":\"\"}");
        JSONObject info = new JSONObject(reply.getString("info"));
        assertEquals(oven.wifiId, info.getString("wifiId"));
        assertFalse(info.getJSONObject("net").getBoolean("success"));
        assertEquals("failed", info.getJSONObject("net").getString("state"));
        assertNull(oven.network());
    }

    @Test
    public void bluetoothOffIsAScanError() throws Exception {
        dart.run("bluetooth off");
        dart.run("call " + METHOD + " scan");
        // The scan failure is checked on the event channel; startsWith leaves the rest of the
        // error line free.
        assertTrue(await("event " + EVENT + " ", 0).startsWith("event " + EVENT + " error scan error \"2\""));
    }

    @Test
    public void phoneSideWifiListsTwoPointFourGigahertzFirstAndTheNetworkItIsOn() throws Exception {
        assertEquals("success true", call("isWifiEnabled", null));
        // The two 2.4 GHz networks come first (Home before Cafe, which is both their input order
        // and their rssi order), then 5180 MHz with ghz5 true; frequency and connected are
        // dropped, and comparing the exact string also fixes key order.
        String sorted = "success [{\"rssi\":-45,\"bssid\":\"aa:bb:cc:00:00:01\",\"ghz5\":false,\"ssid\":\"Home\"},"
                + "{\"rssi\":-70,\"bssid\":\"aa:bb:cc:00:00:03\",\"ghz5\":false,\"ssid\":\"Cafe\"},"
                + "{\"rssi\":-40,\"bssid\":\"aa:bb:cc:00:00:02\",\"ghz5\":true,\"ssid\":\"Home-5G\"}]";
        assertEquals(sorted, call("scanFromPhone", null));
        assertEquals(sorted, call("searchFromPhone", null));
        assertEquals("success {\"rssi\":-45,\"bssid\":\"aa:bb:cc:00:00:01\",\"ghz5\":false,\"ssid\":\"Home\"}",
                call("currentWifiFromPhone", null));
    }

    /** Puts the appliance in range and scans, as the app does before it connects. */
    @SuppressWarnings("unchecked")
    private Appliance appliance(String spec) throws Exception {
        // The scan that follows lets the plugin see the new appliance, so connect can find it by
        // name; the Appliance is returned so tests can check what it was told.
        Appliance appliance = Appliance.inRange((Map<String, Object>) DartPlayer.parse(spec));
        dart.run("call " + METHOD + " scan");
        return appliance;
    }

    private Appliance connect(Appliance appliance) throws Exception {
        assertEquals(0, reply("connect", "{\"name\":\"" + appliance.name + "\",\"cc\":86,\"dn\":\"X\",\"key\":\"\",\"eKey\":\"\"}").getInt("error"));
        // Gives the app 300 ms of real time, with the main looper's clock kept in step, before the
        // test's next call.
        dart.waitFor(300);
        return appliance;
    }

    private JSONObject reply(String method, String arguments) throws Exception {
        // Expects a success reply whose text after "success " is a JSON object; other replies do
        // not parse.
        return new JSONObject(call(method, arguments).substring("success ".length()));
    }

    /** Makes the call and waits for its reply ("success ...", "error ..."). */
    private String call(String method, String arguments) throws Exception {
        // Counting the lines before the call means only a reply written after it can match, so a
        // second call of the same method cannot pick up the first call's reply.
        int from = dart.lines.size();
        dart.run("call " + METHOD + " " + method + (arguments == null ? "" : " " + arguments));
        String prefix = "reply " + METHOD + " " + method + " ";
        return await(prefix, from).substring(prefix.length());
    }

    /** Lets the app run until a line with this start is written after the first from lines. */
    private String await(String prefix, int from) {
        // Polls every 50 ms for at most 15000 ms (300 rounds), letting the app run between polls.
        for (int waited = 0; waited < 15000; waited += 50) {
            List<String> lines;
            synchronized (dart.lines) {
                // lines is a synchronized list, and iterating it needs its lock; copying the new
                // part under the lock lets the search run outside it.
                lines = new ArrayList<>(dart.lines.subList(from, dart.lines.size()));
            }
            for (String line : lines) {
                if (line.startsWith(prefix)) {
                    return line;
                }
            }
            dart.waitFor(50);
        }
        throw new AssertionError("no " + prefix + "in " + dart.lines);
    }
}
