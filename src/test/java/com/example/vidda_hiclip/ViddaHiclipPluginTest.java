/*
 * Drives the vidda_hiclip plugin through a DartPlayer that runs text commands such as "call",
 * "bluetooth" and "earbuds", and records each channel message as a line in dart.lines. The
 * assertions read that log back. Replies to Dart calls appear as "reply vidda_hiclip <method>
 * success <json>". Calls from the plugin to Dart appear as "invoke vidda_hiclip <method> <json>".
 * The helpers reply, last, await, count and payload find these lines by prefix. Most tests call
 * init and then connect before anything else, since calls such as startScanPeripheral and
 * connectPeripheral are expected to answer 1 without a headphones SDK. dart.waitFor spends real
 * time so work on other threads can land, while idleFor only advances the main looper clock so
 * command timeouts and the heartbeat pass at once.
 */
package com.example.vidda_hiclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Looper;

import com.tortato.yobtservice.BatteryMonitor;
import com.tortato.yobtservice.DeviceEventDispatcher;
import com.tortato.yobtservice.HomePageStatusQuery;
import com.zalmevik.solbetix.connectlife.DartPlayer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import standin.earbuds.Earbuds;

/**
 * The vidda_hiclip jobs, played from Dart against the stand-in earbuds (stubs/earbuds).
 */
@RunWith(RobolectricTestRunner.class)
public class ViddaHiclipPluginTest {
    /**
     * Scan, connect, disconnect and about-device results are all checked against this address of
     * the earbuds.
     */
    private static final String MAC = Earbuds.CLASSIC_ADDRESS;

    /**
     * JUnit builds a new test instance per test method, so each test gets its own player and an
     * empty line log.
     */
    private final DartPlayer dart = new DartPlayer(null);
    /**
     * Set by dart.earbuds("on"); tests change its fields to alter what the device reports, and
     * read isLinked to see whether a connection is held.
     */
    private Earbuds earbuds;

    @Before
    public void phoneWithEarbuds() throws Exception {
        // A fresh app process: the SDK keeps these for the life of its process, not of its release.
        ReflectionHelpers.setStaticField(Class.forName("com.tortato.yotasdk.YOTAManager"), "instance", null);
        BatteryMonitor.instance = null;
        DeviceEventDispatcher.instance = null;
        HomePageStatusQuery.cachedStatus = null;
        // The player starts only after the singletons are cleared, so the plugin it loads builds
        // new SDK objects.
        dart.start();
        dart.run("bluetooth on");
        // With these granted, requestPermission is expected to answer true once the SDK is
        // initialised, while it answers false before init.
        dart.run("permission grant BLUETOOTH_SCAN BLUETOOTH_CONNECT ACCESS_COARSE_LOCATION");
        earbuds = dart.earbuds("on");
    }

    @After
    public void releaseSdk() throws Exception {
        // Runs even after tests that already released or never initialised the SDK; its reply is
        // not checked.
        dart.run("call vidda_hiclip releaseSDK");
    }

    @Test
    public void phoneInfoAndAudioRoute() throws Exception {
        dart.run("call vidda_hiclip getPlatformVersion");
        dart.run("call vidda_hiclip getAndroidPhoneBrand");
        LocationManager location = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // With both providers off getLocationState is false; turning on only the network provider
        // below is enough to make it true.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        dart.run("call vidda_hiclip getLocationState");
        assertEquals("false", reply("getLocationState"));
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        dart.run("call vidda_hiclip getLocationState");
        assertEquals("true", reply("getLocationState"));
        // Replies are JSON-encoded, so strings come back quoted while booleans and numbers do not.
        assertEquals("\"" + android.os.Build.VERSION.RELEASE + "\"", reply("getPlatformVersion"));
        assertEquals("\"" + android.os.Build.BRAND + "\"", reply("getAndroidPhoneBrand"));

        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        // isOn false routes audio over Bluetooth SCO in communication mode; true turns the speaker
        // on and SCO off.
        dart.run("call vidda_hiclip setSpeakerphoneOn {\"isOn\": false}");
        assertEquals("0", reply("setSpeakerphoneOn"));
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertTrue(audio.isBluetoothScoOn());
        assertFalse(audio.isSpeakerphoneOn());
        dart.run("call vidda_hiclip setSpeakerphoneOn {\"isOn\": true}");
        assertTrue(audio.isSpeakerphoneOn());
        assertFalse(audio.isBluetoothScoOn());
        // Without an isOn argument the call answers 1 instead of 0.
        dart.run("call vidda_hiclip setSpeakerphoneOn {}");
        assertEquals("1", reply("setSpeakerphoneOn"));
    }

    @Test
    public void sdkIsInitialisedForHeadphonesOnlyAndReleased() throws Exception {
        dart.run("call vidda_hiclip requestPermission");
        assertEquals("false", reply("requestPermission"));
        // A tv sdkType is refused with 1, and scanning without a headphones SDK also answers 1.
        dart.run("call vidda_hiclip initSDKIfNeeded {\"sdkType\": \"connector.device.type.tv\"}");
        assertEquals("1", reply("initSDKIfNeeded"));
        dart.run("call vidda_hiclip startScanPeripheral {\"timeout\": 1}");
        assertEquals("1", reply("startScanPeripheral"));

        // After init with the headphones type, the same initSDKIfNeeded call answers 0.
        init();
        assertEquals("0", reply("initSDKIfNeeded"));
        dart.run("call vidda_hiclip requestPermission");
        assertEquals("true", reply("requestPermission"));
        dart.run("call vidda_hiclip isA2dpProfileInitialized");
        assertEquals("true", reply("isA2dpProfileInitialized"));

        // After releaseSDK, connecting answers 1 and the A2DP profile reads as uninitialised
        // again, so release undoes init.
        dart.run("call vidda_hiclip releaseSDK");
        assertEquals("0", reply("releaseSDK"));
        dart.run("call vidda_hiclip connectPeripheral {\"mac\": \"" + MAC + "\"}");
        assertEquals("1", reply("connectPeripheral"));
        dart.run("call vidda_hiclip isA2dpProfileInitialized");
        assertEquals("false", reply("isA2dpProfileInitialized"));
    }

    @Test
    public void scanReportsTheEarbudsOnceWithTheirAdvertisedDetails() throws Exception {
        init();
        dart.run("call vidda_hiclip startScanPeripheral {\"timeout\": 3}");
        // 1300 ms of real time lies inside the 3 s scan timeout, so several advertisements can
        // arrive; the single onScanResult shows the earbuds are reported once.
        dart.waitFor(1300);
        dart.run("call vidda_hiclip stopScanPeripheral");

        assertEquals(1, count("invoke vidda_hiclip onScanResult"));
        JSONObject found = last("onScanResult", null);
        assertEquals("Earbuds", found.getString("name"));
        assertEquals(MAC, found.getString("mac"));
        assertEquals("02", found.getString("color"));
        assertEquals("865099000040000009200000", found.getString("fc"));
        assertEquals("60504030-2010-0209-0000-400000995086", found.getString("uuid"));
        assertEquals("0", reply("stopScanPeripheral"));
    }

    @Test
    public void connectsOverBleOnlyWhileTheHeadsetIsLinked() throws Exception {
        init();
        // isBtConnected answers 1 for the earbuds' classic address before any BLE connect, and 0
        // for any other address.
        dart.run("call vidda_hiclip isBtConnected {\"mac\": \"" + MAC + "\"}");
        assertEquals("1", reply("isBtConnected"));
        dart.run("call vidda_hiclip isBtConnected {\"mac\": \"10:20:30:40:50:61\"}");
        assertEquals("0", reply("isBtConnected"));

        connect();
        JSONObject connected = last("onConnectResult", null);
        assertEquals(0, connected.getInt("code"));
        assertEquals(MAC, connected.getString("mac"));
        assertTrue(earbuds.isLinked());

        // Disconnecting answers 0, sends onDisconnectPeripheral with the address and drops the
        // earbuds' link.
        dart.run("call vidda_hiclip disconnectPeripheral");
        assertEquals("0", reply("disconnectPeripheral"));
        assertEquals(MAC, last("onDisconnectPeripheral", null).getString("mac"));
        assertFalse(earbuds.isLinked());

        // With the earbuds off, connectPeripheral reports code 2 in onConnectResult and no link
        // forms.
        dart.run("earbuds off");
        dart.run("call vidda_hiclip connectPeripheral {\"mac\": \"" + MAC + "\"}");
        assertEquals(2, last("onConnectResult", null).getInt("code"));
        assertFalse(earbuds.isLinked());
    }

    @Test
    public void settingsSentAreReadBackFromTheEarbuds() throws Exception {
        init();
        connect();
        // Command name and value pairs; each must come back in onCmdResult with code 0 and the
        // value sent.
        String[][] settings = {{"setGameMode", "1"}, {"setSoundQualityMode", "0"}, {"setVolumeAdaptive", "1"},
                {"setSoundMode", "2"}, {"setHearProtect", "1"}, {"setWearDetect", "0"}, {"setVoiceControl", "1"},
                {"setFallAlert", "1"}, {"setGesture2Clicks", "3"}, {"setGesture3Clicks", "6"}};
        for (String[] setting : settings) {
            JSONObject result = command(setting[0], setting[1]);
            assertEquals(setting[0], 0, result.getInt("code"));
            assertEquals(setting[0], Integer.parseInt(setting[1]), result.getInt("value"));
        }
        // The setWearDetect 0 sent above reaches the earbuds' own state, not just the reply.
        assertFalse(earbuds.wearDetection);
        // Game mode waits 2 s after a tap setting: the earbuds are not asked.
        assertEquals(2, command("setGameMode", "0").getInt("code"));
        assertTrue(earbuds.gameMode);

        // Every value set above is read back; leftLevel, caseCharge and firmwareVersion come from
        // the earbuds' starting state.
        JSONObject home = status("getHomeStatus");
        assertEquals(0, home.getInt("code"));
        assertEquals(0, home.getInt("soundQualityMode"));
        assertEquals(1, home.getInt("volumeAdaptive"));
        assertEquals(2, home.getInt("soundMode"));
        assertEquals(1, home.getInt("hearProtect"));
        assertEquals(0, home.getInt("wearDetect"));
        assertEquals(1, home.getInt("voiceControl"));
        assertEquals(1, home.getInt("fallAlert"));
        assertEquals(3, home.getInt("gesture2Clicks"));
        assertEquals(6, home.getInt("gesture3Clicks"));
        assertEquals(1, home.getInt("gameMode"));
        assertEquals(80, home.getInt("leftLevel"));
        assertEquals(1, home.getInt("caseCharge"));
        assertEquals("1.0.0.8", home.getString("firmwareVersion"));

        // A change made on the earbuds themselves reaches Dart too.
        earbuds.notifyPhone("99EC830001031234");
        // 50 ms lets the notification reach Dart, where the test expects an onCmdResult for
        // setSoundMode with value 3.
        dart.waitFor(50);
        assertEquals(3, last("onCmdResult", "setSoundMode").getInt("value"));
    }

    @Test
    public void statusQueriesAnswerFromTheEarbudsState() throws Exception {
        init();
        connect();
        JSONObject about = status("getAboutDeviceStatus");
        assertEquals("Earbuds", about.getString("name"));
        assertEquals(MAC, about.getString("mac"));
        // The about status gives color "2", where the scan result gave "02".
        assertEquals("2", about.getString("color"));
        assertEquals("HC60S", about.getString("type"));
        assertEquals("865099000040000009200000", about.getString("fc"));

        // Only the right battery changes; left and case levels keep their starting values 80 and
        // 55.
        earbuds.rightBattery = 41;
        // The SDK drops a notification equal to one it had less than 500 ms before.
        dart.waitFor(600);
        JSONObject battery = status("getBatteryInfo");
        assertEquals("80", battery.getString("leftLevel"));
        assertEquals("41", battery.getString("rightLevel"));
        assertEquals("55", battery.getString("caseLevel"));
        assertEquals("1.0.0.8", status("getFirmwareVersion").getString("version"));
        assertEquals(1, status("getA2dpCodeType").getInt("type"));

        // A right find alert reads back as status 2, and cancelFindAlert brings the status back to
        // 0.
        assertEquals(0, command("setFindRightAlert", "1").getInt("code"));
        assertEquals(2, status("getFindAlertState").getInt("status"));
        assertEquals(0, command("cancelFindAlert", "0").getInt("code"));
        assertEquals(0, status("getFindAlertState").getInt("status"));
    }

    @Test
    public void rebootDropsTheLinksUntilTheEarbudsAreBack() throws Exception {
        init();
        connect();
        // Marks the log so onReadyConnect is only matched after the reboot, not from earlier
        // lines.
        int linesBefore = dart.lines.size();
        dart.run("call vidda_hiclip rebootDevice");
        assertEquals("0", reply("rebootDevice"));
        dart.waitFor(300);
        assertFalse(earbuds.isLinked());
        assertTrue(count("invoke vidda_hiclip onDisconnectPeripheral") > 0);
        // Up to 3 s of real time for the earbuds to come back; then isBtConnected reports 1 again.
        await("invoke vidda_hiclip onReadyConnect", linesBefore, 3000);
        dart.run("call vidda_hiclip isBtConnected {\"mac\": \"" + MAC + "\"}");
        assertEquals("1", reply("isBtConnected"));
    }

    @Test
    public void otaChecksTheEarbudsThenSendsTheFirmwareOrIsStopped() throws Exception {
        init();
        connect();
        File firmware = File.createTempFile("firmware", ".bin");
        // 5000 zero bytes; initOTA on that path answers onOtaStatusChanged with code 0.
        Files.write(firmware.toPath(), new byte[5000]);
        dart.run("call vidda_hiclip ota {\"cmd\": \"initOTA\", \"value\": \"" + firmware + "\"}");
        assertEquals(0, await("invoke vidda_hiclip onOtaStatusChanged", 0, 1000).getInt("code"));

        // checkOTA answers 2 with inCase 1. With inCase 3 it answers 1 at left battery 30 and 0 at
        // 31, so the battery limit lies between 30 and 31.
        earbuds.inCase = 1;
        assertEquals(2, otaCheck());
        earbuds.inCase = 3;
        earbuds.leftBattery = 30;
        assertEquals(1, otaCheck());
        earbuds.leftBattery = 31;
        assertEquals(0, otaCheck());

        int linesBefore = dart.lines.size();
        dart.run("call vidda_hiclip ota {\"cmd\": \"startOTA\"}");
        // The small image finishes with code 0 and a last progress of "100.0".
        assertEquals(0, await("invoke vidda_hiclip onOtaResult", linesBefore, 3000).getInt("code"));
        assertEquals("100.0", last("onOtaProgressChanged", null).getString("progress"));
        // count searches the whole log, so these five progress lines include any from before
        // startOTA.
        assertEquals(5, count("invoke vidda_hiclip onOtaProgressChanged"));

        // 400000 bytes keeps the transfer running long enough for stopOTA to land mid-way, which
        // ends it with onOtaResult code 2.
        Files.write(firmware.toPath(), new byte[400_000]);
        dart.run("call vidda_hiclip ota {\"cmd\": \"initOTA\", \"value\": \"" + firmware + "\"}");
        dart.waitFor(300);
        linesBefore = dart.lines.size();
        dart.run("call vidda_hiclip ota {\"cmd\": \"startOTA\"}");
        await("invoke vidda_hiclip onOtaProgressChanged", linesBefore, 3000);
        dart.run("call vidda_hiclip ota {\"cmd\": \"stopOTA\"}");
        assertEquals(2, await("invoke vidda_hiclip onOtaResult", linesBefore, 1000).getInt("code"));

        // With the file gone, initOTA on the same path reports onOtaStatusChanged code 1.
        firmware.delete();
        dart.run("call vidda_hiclip ota {\"cmd\": \"initOTA\", \"value\": \"" + firmware + "\"}");
        assertEquals(1, await("invoke vidda_hiclip onOtaStatusChanged", linesBefore, 1000).getInt("code"));
    }

    @Test
    public void aReplyShorterThanItsCommandExpectsLeavesItWaitingForTheWholeReplyUntilTheTimeout() throws Exception {
        init();
        connect();
        // The earbuds stop answering by themselves, so each reply below is pushed with
        // notifyPhone.
        dart.run("earbuds silent");
        dart.run("call vidda_hiclip sendCmd {\"cmd\": \"setWearDetect\", \"value\": 0}");
        earbuds.notifyPhone("99EC870001");
        dart.waitFor(50);
        // 1000 ms of looper time stays under the command's 2 s, so no result means it is still
        // waiting, not timed out.
        idleFor(1000);
        assertNull(last("onCmdResult", "setWearDetect"));

        // The full reply completes the same pending command with code 0 and value 0.
        earbuds.notifyPhone("99EC870001001234");
        dart.waitFor(50);
        JSONObject result = last("onCmdResult", "setWearDetect");
        assertEquals(0, result.getInt("code"));
        assertEquals(0, result.getInt("value"));

        // Without the whole reply the command times out after its 2 s, and the queue goes on.
        dart.run("call vidda_hiclip sendCmd {\"cmd\": \"setWearDetect\", \"value\": 0}");
        // The SDK drops a notification equal to one it had less than 500 ms before.
        dart.waitFor(600);
        idleFor(600);
        earbuds.notifyPhone("99EC870001");
        dart.waitFor(50);
        // 2100 ms passes the 2 s timeout after only the short reply arrived, giving onCmdResult
        // code 1.
        idleFor(2100);
        assertEquals(1, last("onCmdResult", "setWearDetect").getInt("code"));
    }

    @Test
    public void silentEarbudsTimeOutCommandsAndAreDroppedPastTheHeartbeat() throws Exception {
        init();
        connect();
        dart.run("earbuds silent");
        dart.run("call vidda_hiclip sendCmd {\"cmd\": \"setVoiceControl\", \"value\": 1}");
        // 2100 ms of looper time times the command out with code 1, yet the link stays and no
        // disconnect is sent.
        idleFor(2100);
        assertEquals(1, last("onCmdResult", "setVoiceControl").getInt("code"));
        assertTrue(earbuds.isLinked());
        assertNull(last("onDisconnectPeripheral", null));

        // 10 s more of looper time with no answers drops the link and sends
        // onDisconnectPeripheral.
        idleFor(10000);
        assertFalse(earbuds.isLinked());
        assertEquals(MAC, last("onDisconnectPeripheral", null).getString("mac"));
    }

    @Test
    public void bluetoothOffDropsEveryLinkUntilItIsBackOn() throws Exception {
        init();
        connect();
        dart.run("bluetooth off");
        assertFalse(earbuds.isLinked());
        // Bluetooth off is expected to give exactly three onDisconnectPeripheral lines in this
        // test's log.
        assertEquals(3, count("invoke vidda_hiclip onDisconnectPeripheral"));
        dart.run("call vidda_hiclip connectPeripheral {\"mac\": \"" + MAC + "\"}");
        // While Bluetooth is off, a connect attempt reports code 2.
        assertEquals(2, last("onConnectResult", null).getInt("code"));

        int linesBefore = dart.lines.size();
        dart.run("bluetooth on");
        // Turning Bluetooth back on announces the earbuds with onReadyConnect within 500 ms, after
        // which connect succeeds again.
        assertEquals(MAC, await("invoke vidda_hiclip onReadyConnect", linesBefore, 500).getString("mac"));
        connect();
        assertEquals(0, last("onConnectResult", null).getInt("code"));
        assertTrue(earbuds.isLinked());
    }

    private void init() throws Exception {
        // Only the headphones sdkType is accepted; the tv type answers 1.
        dart.run("call vidda_hiclip initSDKIfNeeded {\"sdkType\": \"connector.device.type.headphones\"}");
    }

    private void connect() throws Exception {
        // Marks the log first so the awaited onConnectResult belongs to this call, not an earlier
        // connect.
        int linesBefore = dart.lines.size();
        dart.run("call vidda_hiclip connectPeripheral {\"mac\": \"" + MAC + "\"}");
        await("invoke vidda_hiclip onConnectResult", linesBefore, 1000);
        // The first home status the SDK asks for on connect.
        dart.waitFor(300);
    }

    private JSONObject command(String cmd, String value) throws Exception {
        int linesBefore = dart.lines.size();
        // value goes into the JSON unquoted, so it must be a number literal.
        dart.run("call vidda_hiclip sendCmd {\"cmd\": \"" + cmd + "\", \"value\": " + value + "}");
        // Taps and find alerts wait 400 ms after one another.
        dart.waitFor(450);
        // Returns the first onCmdResult after the call whatever its cmd, so a pending result from
        // another command would be returned instead.
        return await("invoke vidda_hiclip onCmdResult", linesBefore, 1000);
    }

    private JSONObject status(String cmd) throws Exception {
        int linesBefore = dart.lines.size();
        dart.run("call vidda_hiclip getStatus {\"cmd\": \"" + cmd + "\"}");
        // Polls 2 s of real time in 20 ms steps, matching cmd as well, since other status results
        // can arrive in the same window.
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; dart.waitFor(20)) {
            for (int i = linesBefore; i < dart.lines.size(); i++) {
                JSONObject result = payload(dart.lines.get(i), "onStatusResult", cmd);
                if (result != null) {
                    return result;
                }
            }
        }
        throw new AssertionError("no onStatusResult for " + cmd);
    }

    private int otaCheck() throws Exception {
        // The SDK drops a notification equal to one it had less than 500 ms before.
        dart.waitFor(600);
        int linesBefore = dart.lines.size();
        dart.run("call vidda_hiclip ota {\"cmd\": \"checkOTA\"}");
        // Each check waits 600 ms first, so two checks in a row with unchanged answers are not
        // merged.
        return await("invoke vidda_hiclip onOtaCheck", linesBefore, 3000).getInt("code");
    }

    /** Waits up to ms of real time for a line after the first from, and gives its JSON. */
    private JSONObject await(String prefix, int from, long ms) throws JSONException {
        // The deadline is wall-clock time; each round spends 20 ms in waitFor so the player can
        // add lines, and the earliest match from `from` on wins.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; dart.waitFor(20)) {
            for (int i = from; i < dart.lines.size(); i++) {
                if (dart.lines.get(i).startsWith(prefix + " ")) {
                    // The JSON starts after the prefix and its single space.
                    return new JSONObject(dart.lines.get(i).substring(prefix.length() + 1));
                }
            }
        }
        throw new AssertionError("no line " + prefix);
    }

    /** The last call of method to Dart (for cmd, when given), or null. */
    private JSONObject last(String method, String cmd) throws JSONException {
        // Searches from the newest line back, so the latest matching callback wins.
        for (int i = dart.lines.size() - 1; i >= 0; i--) {
            JSONObject payload = payload(dart.lines.get(i), method, cmd);
            if (payload != null) {
                return payload;
            }
        }
        return null;
    }

    /**
     * Gives null for lines of other methods. When cmd is given, it also gives null when the
     * payload's cmd differs or is missing, since optString then yields "".
     */
    private static JSONObject payload(String line, String method, String cmd) throws JSONException {
        String prefix = "invoke vidda_hiclip " + method + " ";
        if (!line.startsWith(prefix)) {
            return null;
        }
        JSONObject payload = new JSONObject(line.substring(prefix.length()));
        return cmd == null || cmd.equals(payload.optString("cmd")) ? payload : null;
    }

    /**
     * Only success replies match, so a method whose latest reply was not a success gives null or
     * an older success.
     */
    private String reply(String method) {
        String prefix = "reply vidda_hiclip " + method + " success ";
        for (int i = dart.lines.size() - 1; i >= 0; i--) {
            if (dart.lines.get(i).startsWith(prefix)) {
                return dart.lines.get(i).substring(prefix.length());
            }
        }
        return null;
    }

    private int count(String prefix) {
        // Counts over the whole log since the test began, not from a mark.
        return (int) dart.lines.stream().filter(line -> line.startsWith(prefix)).count();
    }

    /** Lets the app's clock run without waiting in real time. */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
