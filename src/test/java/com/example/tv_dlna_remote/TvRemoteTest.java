/*
 * Drives the TV remote over tv_dlna_remote. discover clears stored pairings and finds the TV, and
 * connect adds the PIN exchange on top of it. Each test then sends remote, volume, source, app or
 * voice calls and waits for the tv lines the TV records or the invoke lines Dart receives. Every
 * line since start stays in dart.lines, so progress is tracked by counting lines with
 * waitForLines. The SDK's managers are kept across tests, so the @After method disconnects before
 * the TV is switched off.
 */
package com.example.tv_dlna_remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aldenex.remote.multicomm.sdk.bean.DeviceConnectBean;
import com.aldenex.remote.multicomm.sdk.commconn.MqttVoiceConnectManager;
import com.zalmevik.solbetix.connectlife.DartPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The TV remote on tv_dlna_remote over MQTT, against the stand-in TV (its broker and its answers).
 */
@RunWith(RobolectricTestRunner.class)
public class TvRemoteTest {
    /**
     * This connectTV call, for the TV's macKey, serves both first connects and reconnects.
     */
    private static final String CONNECT =
            "call tv_dlna_remote connectTV \"{\\\"macKey\\\":\\\"a0:b1:c2:d3:e4:f5a0:b1:c2:d3:e4:f6\\\"}\"";

    private final DartPlayer dart = new DartPlayer(null);

    /**
     * The SDK's managers outlive a test here as they outlive an engine in the app: the phone lets go
     * of the TV before it goes away, and what that brings is handled within the test.
     */
    @After
    public void tvOff() throws Exception {
        // A non-null main() shows the app was started; only then is disconnectTV sent and given
        // 300 ms before the TV goes.
        if (dart.main() != null) {
            dart.run("call tv_dlna_remote disconnectTV");
            dart.waitFor(300);
        }
        dart.run("tv off");
        if (dart.main() != null) {
            dart.waitFor(300);
        }
    }

    @Test
    public void pairsByPinThenConnectsWithItsToken() throws Exception {
        connect();
        // A first connect takes exactly one accepted PIN and one issued token.
        assertTrue(found("invoke tv_dlna_remote safeCodeCheckedResult true").size() == 1);
        assertTrue(found("tv token issued").size() == 1);

        dart.run("call tv_dlna_remote disconnectTV");
        // After the disconnect, a key must not reach the TV.
        dart.waitFor(1000);
        dart.run("call tv_dlna_remote remote \"home\"");
        dart.waitFor(800);
        assertTrue(found("tv key").isEmpty());

        dart.run(CONNECT);
        waitForLines("invoke tv_dlna_remote didConnectSuccess", 2);
        // The reconnect gives a second didConnectSuccess while safeCodeViewShow stays at one,
        // because the token from the pairing is used and no PIN is asked.
        assertEquals(1, found("invoke tv_dlna_remote safeCodeViewShow").size());
        dart.run("call tv_dlna_remote remote \"home\"");
        waitForLines("tv key KEY_HOME", 1);
    }

    @Test
    public void wrongPinIsRefused() throws Exception {
        discover();
        dart.run(CONNECT);
        waitForLines("invoke tv_dlna_remote safeCodeViewShow", 1);
        // The TV's PIN is 1234, so 0000 is refused. While refused, no key gets through and no
        // connection is reported, and the correct PIN then succeeds without a new connectTV.
        dart.run("call tv_dlna_remote sendPINCode \"0000\"");
        waitForLines("invoke tv_dlna_remote safeCodeCheckedResult false", 1);
        dart.run("call tv_dlna_remote remote \"home\"");
        dart.waitFor(800);
        assertTrue(found("tv key").isEmpty());
        assertTrue(found("invoke tv_dlna_remote didConnectSuccess").isEmpty());

        dart.run("call tv_dlna_remote sendPINCode \"1234\"");
        waitForLines("invoke tv_dlna_remote didConnectSuccess", 1);
    }

    @Test
    public void remoteSendsEachKey() throws Exception {
        connect();
        // There are fifteen actions but fourteen expected keys: record yields none, volume_up maps
        // to KEY_VOLUMEUP and return to KEY_RETURNS, and keys arrive in call order.
        List<String> actions = Arrays.asList("home", "ok", "menu", "up", "down", "left", "right", "volume_up",
                "volume_down", "channel_up", "channel_down", "power", "return", "mute", "record");
        for (String action : actions) {
            dart.run("call tv_dlna_remote remote \"" + action + "\"");
        }
        waitForLines("tv key KEY_MUTE", 1);
        // Waiting past KEY_MUTE lets a late record key show up before the list is compared.
        dart.waitFor(300);
        assertEquals(Arrays.asList("tv key KEY_HOME", "tv key KEY_OK", "tv key KEY_MENU", "tv key KEY_UP",
                "tv key KEY_DOWN", "tv key KEY_LEFT", "tv key KEY_RIGHT", "tv key KEY_VOLUMEUP", "tv key KEY_VOLUMEDOWN",
                "tv key KEY_CHANNELUP", "tv key KEY_CHANNELDOWN", "tv key KEY_POWER", "tv key KEY_RETURNS",
                "tv key KEY_MUTE"), found("tv key"));
        // connect already saw two devOnline lines; after the power key, a later update must report
        // powerType off.
        waitForLines("invoke tv_dlna_remote devOnline", 5);
        assertTrue(last("invoke tv_dlna_remote devOnline").contains("\"powerType\":\"off\""));
    }

    @Test
    public void getVolumeReadsTheMuteState() throws Exception {
        connect();
        // Right after connect the mute state is null; getVolume brings the third devOnline with
        // "0", and a mute key brings the fourth with "1".
        assertTrue(last("invoke tv_dlna_remote devOnline").contains("\"muteState\":null"));
        dart.run("call tv_dlna_remote getVolume");
        waitForLines("invoke tv_dlna_remote devOnline", 3);
        assertTrue(last("invoke tv_dlna_remote devOnline").contains("\"muteState\":\"0\""));

        dart.run("call tv_dlna_remote remote \"mute\"");
        waitForLines("invoke tv_dlna_remote devOnline", 4);
        assertTrue(last("invoke tv_dlna_remote devOnline").contains("\"muteState\":\"1\""));
    }

    @Test
    public void sourcesAndApps() throws Exception {
        connect();
        dart.run("call tv_dlna_remote getSourceList");
        waitForLines("invoke tv_dlna_remote inputLists", 1);
        assertTrue(last("invoke tv_dlna_remote inputLists").contains("HDMI1"));
        dart.run("call tv_dlna_remote changeSource \"HDMI1\"");
        waitForLines("tv source HDMI1", 1);

        dart.run("call tv_dlna_remote getAppList");
        waitForLines("invoke tv_dlna_remote appIconUpdate", 1);
        assertTrue(last("invoke tv_dlna_remote appLists").contains("Video"));
        // The icon path is escaped twice, as JSON within a JSON string, so its slash appears as
        // \\\\/ in the Java literal.
        assertTrue(last("invoke tv_dlna_remote appIconUpdate").contains("icons\\\\/video.png"));
        dart.run("call tv_dlna_remote openApp \"{\\\"appId\\\":\\\"video\\\",\\\"name\\\":\\\"Video\\\"}\"");
        waitForLines("tv app Video", 1);
    }

    @Test
    public void voiceReachesTheTv() throws Exception {
        connect();
        // RECORD_AUDIO is granted before startVoice so that recording can begin.
        dart.run("permission grant RECORD_AUDIO");
        // Voice goes over its own MQTT connection, which comes up after the main one.
        for (int i = 0; i < 100 && !MqttVoiceConnectManager.getInstance().isConnect(); i++) {
            dart.waitFor(100);
        }
        dart.run("call tv_dlna_remote startVoice");
        waitForLines("tv voice start", 1);
        dart.waitFor(1000);
        dart.run("call tv_dlna_remote stopVoice");
        waitForLines("tv voice stop", 1);
        // Stripping every non-digit leaves the byte count, so the stop line must hold no other
        // digits; after about one second of recording, at least 16000 bytes are expected.
        long heard = Long.parseLong(last("tv voice stop").replaceAll("\\D", ""));
        assertTrue(heard + " bytes", heard >= 16000);
    }

    @Test
    public void tvGoingAwayWhileConnected() throws Exception {
        connect();
        dart.run("tv off");
        waitForLines("invoke tv_dlna_remote devOffline", 1);
        dart.run("call tv_dlna_remote remote \"home\"");
        dart.waitFor(500);

        // The TV comes back with the same PIN, and its devOnline is the third overall; the
        // reconnect that follows again needs no PIN.
        dart.run("tv on {\"pin\":\"1234\"}");
        dart.run("call tv_dlna_remote searchDevice");
        waitForLines("invoke tv_dlna_remote devOnline", 3);
        dart.run(CONNECT);
        waitForLines("invoke tv_dlna_remote didConnectSuccess", 2);
        assertEquals(1, found("invoke tv_dlna_remote safeCodeViewShow").size());
        // The SDK's own reconnect may still replace the connection a first key goes over; a key gets through.
        for (int i = 0; i < 5 && found("tv key KEY_HOME").isEmpty(); i++) {
            dart.run("call tv_dlna_remote remote \"home\"");
            dart.waitFor(1000);
        }
        waitForLines("tv key KEY_HOME", 1);
    }

    /** The stand-in TV found by a phone that never paired with it (the SDK's store outlives a test here). */
    private void discover() throws Exception {
        dart.start();
        // This runs after dart.start() and before the TV appears, so the first connectTV finds no
        // stored pairing and asks for the PIN.
        LitePal.deleteAll(DeviceConnectBean.class);
        dart.run("tv on {\"pin\":\"1234\"}");
        dart.run("call tv_dlna_remote initDlna");
        dart.run("call tv_dlna_remote searchDevice");
        waitForLines("invoke tv_dlna_remote devOnline", 1);
    }

    /** Discovered, paired with the PIN the TV shows, connected. */
    private void connect() throws Exception {
        discover();
        dart.run(CONNECT);
        // The PIN is sent only after the TV has shown it.
        waitForLines("tv shows PIN 1234", 1);
        dart.run("call tv_dlna_remote sendPINCode \"1234\"");
        waitForLines("invoke tv_dlna_remote didConnectSuccess", 1);
        // connect returns only once a second devOnline has arrived, and later tests count their
        // updates from that point.
        waitForLines("invoke tv_dlna_remote devOnline", 2);
    }

    private void waitForLines(String prefix, int count) {
        // Polls up to 100 times at 100 ms, about 10 s, then fails with every recorded line.
        for (int i = 0; i < 100 && found(prefix).size() < count; i++) {
            dart.waitFor(100);
        }
        assertTrue("no " + count + " lines " + prefix + " in " + dart.lines, found(prefix).size() >= count);
    }

    private String last(String prefix) {
        List<String> lines = found(prefix);
        assertFalse("no line " + prefix + " in " + dart.lines, lines.isEmpty());
        return lines.get(lines.size() - 1);
    }

    private List<String> found(String prefix) {
        List<String> lines = new ArrayList<>();
        synchronized (dart.lines) {
            for (String line : dart.lines) {
                if (line.startsWith(prefix)) {
                    lines.add(line);
                }
            }
        }
        return lines;
    }
}
