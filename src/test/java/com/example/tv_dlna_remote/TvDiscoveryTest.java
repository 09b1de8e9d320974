/*
 * Checks TV discovery through the tv_dlna_remote channel. The test switches the TV on or off with
 * DartPlayer's tv commands, calls channel methods through run, and reads the invoke lines Dart
 * receives, such as devOnline, deviceList, devOffline and noDevice. The helpers poll dart.lines
 * and filter it by prefix. The @After method switches the TV off so that no TV outlives its test.
 */
package com.example.tv_dlna_remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aldenex.remote.multicomm.sdk.search.DlnaManager;
import com.zalmevik.solbetix.connectlife.DartPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * TV discovery on tv_dlna_remote, against the stand-in TV.
 */
@RunWith(RobolectricTestRunner.class)
public class TvDiscoveryTest {
    /**
     * This is the macKey expected when the TV runs with its default settings; with macEthernet
     * null the TV reports only the first address.
     */
    private static final String MAC_KEY = "a0:b1:c2:d3:e4:f5a0:b1:c2:d3:e4:f6";

    private final DartPlayer dart = new DartPlayer(null);

    @After
    public void tvOff() throws Exception {
        dart.run("tv off");
    }

    @Test
    public void tvThereThenGone() throws Exception {
        dart.start();
        dart.run("tv on");
        dart.run("call tv_dlna_remote initDlna");
        dart.run("call tv_dlna_remote searchDevice");
        waitForLine("invoke tv_dlna_remote devOnline");
        // deviceList carries its list as a JSON string inside the argument, hence the escaped
        // quotes around ip.
        assertTrue(find("invoke tv_dlna_remote deviceList").contains("\\\"ip\\\":\\\"127.0.0.1\\\""));
        assertTrue(find("invoke tv_dlna_remote devOnline").contains("\"macKey\":\"" + MAC_KEY + "\""));

        dart.run("tv off");
        waitForLine("invoke tv_dlna_remote devOffline");
        dart.run("call tv_dlna_remote searchDevice");
        // Search runs asynchronously, and this fixed 800 ms wait gives it time to find nothing;
        // connectTV must then end with noDevice for the key.
        dart.waitFor(800);
        dart.run("call tv_dlna_remote connectTV \"{\\\"macKey\\\":\\\"" + MAC_KEY + "\\\"}\"");
        assertEquals("invoke tv_dlna_remote noDevice \"" + MAC_KEY + "\"", dart.lines.get(dart.lines.size() - 1));
    }

    @Test
    public void noTvFound() throws Exception {
        dart.start();
        dart.run("call tv_dlna_remote searchDevice");
        dart.waitFor(800);
        dart.run("call tv_dlna_remote connectTV \"{\\\"macKey\\\":\\\"" + MAC_KEY + "\\\"}\"");
        // Without a TV, one connectTV call gives exactly one noDevice, and no deviceList is ever
        // sent.
        assertTrue(found("invoke tv_dlna_remote noDevice").size() == 1);
        assertTrue(found("invoke tv_dlna_remote deviceList").isEmpty());
    }

    @Test
    public void tvWithoutPlatformKeyIsOnlyReportedOnceInitDlnaTakesEveryTv() throws Exception {
        // The SDK's managers outlive a test here as they outlive an engine in the app: start as a
        // fresh process would, before any initDlna.
        DlnaManager.getInstance().setDlnaConnectLifeStatusListener(null);
        dart.start();
        dart.run("tv on {\"platform\":null,\"macEthernet\":null}");
        // Before initDlna, a TV with no platform must not be reported even though a research runs.
        // After initDlna the same TV appears, keyed without an Ethernet address.
        dart.run("call tv_dlna_remote researchDev");
        dart.waitFor(800);
        assertTrue(found("invoke tv_dlna_remote devOnline").isEmpty());

        dart.run("call tv_dlna_remote initDlna");
        dart.run("call tv_dlna_remote researchDev");
        waitForLine("invoke tv_dlna_remote devOnline");
        assertTrue(find("invoke tv_dlna_remote devOnline").contains("\"macKey\":\"a0:b1:c2:d3:e4:f5\""));
        assertFalse(find("invoke tv_dlna_remote deviceList").contains("platform\\\":\\\"1"));
    }

    private void waitForLine(String prefix) {
        // Polls up to 50 times at 100 ms, about 5 s, and returns silently on timeout; find is what
        // fails the test when the line never came.
        for (int i = 0; i < 50 && found(prefix).isEmpty(); i++) {
            dart.waitFor(100);
        }
    }

    private String find(String prefix) {
        List<String> lines = found(prefix);
        assertFalse("no line " + prefix + " in " + dart.lines, lines.isEmpty());
        return lines.get(0);
    }

    private List<String> found(String prefix) {
        List<String> lines = new ArrayList<>();
        // Matching lines are copied while holding dart.lines' monitor, so callers work on a
        // snapshot.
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
