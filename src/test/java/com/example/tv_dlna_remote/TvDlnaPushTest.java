/*
 * Covers DLNA pushes through tv_dlna_remote. discover brings up the TV and waits for devOnline,
 * and push builds the call command for pushAudio, pushMovie or pushPhoto. The tests then read both
 * the reply line Dart gets and the tv lines the TV records. media copies test resources into the
 * app's files dir so that each push has a real path. filterVideo is checked against metadata
 * registered on ShadowMediaMetadataRetriever, and every reply carries "1" for success and "0" for
 * failure.
 */
package com.example.tv_dlna_remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaMetadataRetriever;

import com.example.tv_dlna_remote.dlna.CLDlnaManager;
import com.zalmevik.solbetix.connectlife.DartPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * DLNA push of the phone's media to the stand-in TV's renderer on tv_dlna_remote, and its playback,
 * volume and HDR check.
 */
@RunWith(RobolectricTestRunner.class)
public class TvDlnaPushTest {
    /**
     * This is the device UDN given to the pushes; the success cases expect it to name the
     * discovered TV's renderer.
     */
    private static final String UDN = "uuid:7d4a1b52-3c1e-4f0a-9a6b-0c1d2e3f4a5b";

    private final DartPlayer dart = new DartPlayer(null);

    @After
    public void tvOff() throws Exception {
        dart.run("tv off");
    }

    @Test
    public void audioIsPlayedPausedSoughtAndStopped() throws Exception {
        discover();
        // The empty extra argument leaves the JSON holding only path and deviceUdn.
        dart.run(push("pushAudio", media("song.wav"), UDN, ""));
        waitForLines("reply tv_dlna_remote pushAudio", 1);
        assertEquals("reply tv_dlna_remote pushAudio success \"1\"", last("reply"));
        assertTrue(found("tv got").contains("tv got song.wav, audio/x-wav, 2044 bytes"));
        assertTrue(found("tv playing").contains("tv playing song.wav"));

        dart.run("call tv_dlna_remote pauseMedia");
        waitForLines("tv paused song.wav", 1);
        // The seek argument is in seconds: 90 s shows on the TV as 0:01:30.
        dart.run("call tv_dlna_remote dlnaSeekTo \"90\"");
        waitForLines("tv song.wav at 0:01:30", 1);
        dart.run("call tv_dlna_remote startMedia");
        // startMedia after a pause gives a second playing line; the 400 ms wait then checks that
        // the resume was not reported to Dart as dlnaStopped.
        waitForLines("tv playing song.wav", 2);
        dart.waitFor(400);
        assertTrue(found("invoke tv_dlna_remote dlnaStopped").isEmpty());

        dart.run("call tv_dlna_remote stopDlna");
        waitForLines("invoke tv_dlna_remote dlnaStopped", 1);
        // Exactly one stop reaches the TV for the single stopDlna call.
        assertEquals(1, found("tv stopped song.wav").size());
    }

    @Test
    public void movieIsPushedAndFilteredForHdr() throws Exception {
        discover();
        String clip = media("clip.mp4");
        dart.run(push("pushMovie", clip, UDN, ""));
        waitForLines("reply tv_dlna_remote pushMovie", 1);
        assertEquals("reply tv_dlna_remote pushMovie success \"1\"", last("reply"));
        assertTrue(found("tv got").contains("tv got clip.mp4, video/mp4, 1687 bytes"));

        dart.run(filter(clip));
        String hdr = media("hdr.mp4");
        // hdr.mp4 holds the same bytes as clip.mp4, so only this metadata entry, keyed by path,
        // makes its answer differ.
        ShadowMediaMetadataRetriever.addMetadata(hdr, MediaMetadataRetriever.METADATA_KEY_COLOR_TRANSFER, "6");
        dart.run(filter(hdr));
        String unreadable = media("unreadable.mp4");
        // A retriever that throws on this file must yield "0" rather than a failed call.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(unreadable), new IllegalArgumentException());
        dart.run(filter(unreadable));
        assertEquals(List.of("reply tv_dlna_remote filterVideo success \"0\"",
                "reply tv_dlna_remote filterVideo success \"1\"",
                "reply tv_dlna_remote filterVideo success \"0\""), found("reply tv_dlna_remote filterVideo"));
    }

    @Test
    public void photoIsScaledTurnedAndPushedThenControlsReachItsTv() throws Exception {
        // as in a fresh process: nothing pushed before
        CLDlnaManager.INSTANCE.setMUuid("");
        discover();
        dart.run(push("pushPhoto", media("photo.jpg"), UDN, ",\\\"isFull\\\":\\\"0\\\",\\\"isHorizontal\\\":\\\"1\\\""));
        waitForLines("reply tv_dlna_remote pushPhoto", 1);
        assertEquals("reply tv_dlna_remote pushPhoto success \"1\"", last("reply"));
        // 64x48 at 0.4, turned
        assertEquals("tv got photo_h.jpg", last("tv got").split(",")[0]);
        assertTrue(last("tv got").endsWith(", 19x26"));

        // The volume is sent as a string and must reach the connected TV as 35.
        dart.run("call tv_dlna_remote setVolume \"35\"");
        waitForLines("tv volume 35", 1);

        // the same photo at full size is drawn anew, not taken from the scaled one's cache
        dart.run(push("pushPhoto", media("photo.jpg"), UDN, ",\\\"isFull\\\":\\\"1\\\",\\\"isHorizontal\\\":\\\"1\\\""));
        waitForLines("tv got", 2);
        // At full size the 64x48 photo, turned, arrives as 48x64.
        assertTrue(last("tv got").endsWith(", 48x64"));
    }

    @Test
    public void pushFailsForAMissingFileOrARendererNotThere() throws Exception {
        discover();
        // This path lies beside the copied song but was never created, so the push must answer
        // "0".
        dart.run(push("pushAudio", new File(media("song.wav")).getParent() + "/none.wav", UDN, ""));
        waitForLines("reply tv_dlna_remote pushAudio", 1);
        // This UDN differs from the discovered renderer's, so this push must also answer "0";
        // neither failed push may deliver anything to the TV.
        dart.run(push("pushMovie", media("clip.mp4"), "uuid:00000000-0000-0000-0000-000000000000", ""));
        waitForLines("reply tv_dlna_remote pushMovie", 1);
        assertEquals(List.of("reply tv_dlna_remote pushAudio success \"0\"", "reply tv_dlna_remote pushMovie success \"0\""),
                found("reply"));
        assertTrue(found("tv got").isEmpty());
    }

    /** The stand-in TV, found. */
    private void discover() throws Exception {
        dart.start();
        dart.run("tv on");
        dart.run("call tv_dlna_remote initDlna");
        dart.run("call tv_dlna_remote searchDevice");
        waitForLines("invoke tv_dlna_remote devOnline", 1);
    }

    private static String push(String method, String path, String udn, String more) {
        // Builds JSON inside a quoted string argument, escaping quotes with backslashes; more is
        // spliced in before the closing brace, so it must begin with a comma. For path /f/a.wav
        // and an empty more, the argument reads "{\"path\":\"/f/a.wav\",\"deviceUdn\":\"...\"}".
        // The path is not escaped, so it must contain no quote or backslash.
        return "call tv_dlna_remote " + method + " \"{\\\"path\\\":\\\"" + path + "\\\",\\\"deviceUdn\\\":\\\"" + udn
                + "\\\"" + more + "}\"";
    }

    private static String filter(String path) {
        return "call tv_dlna_remote filterVideo \"{\\\"path\\\":\\\"" + path + "\\\"}\"";
    }

    /** A test file (src/test/resources/tv), or a copy of the clip under another name, in the app's files. */
    private static String media(String name) throws Exception {
        // Every .mp4 name is filled from clip.mp4, giving distinct paths with identical content,
        // and REPLACE_EXISTING lets a name be copied again. A missing resource makes
        // getResourceAsStream return null, and Files.copy then throws.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        String resource = name.endsWith(".mp4") ? "/tv/clip.mp4" : "/tv/" + name;
        try (InputStream in = TvDlnaPushTest.class.getResourceAsStream(resource)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file.getAbsolutePath();
    }

    private void waitForLines(String prefix, int count) {
        // Polls up to 100 times at 100 ms, about 10 s, until count lines with the prefix exist,
        // then fails listing every recorded line.
        for (int i = 0; i < 100 && found(prefix).size() < count; i++) {
            dart.waitFor(100);
        }
        assertTrue("no " + count + " lines " + prefix + " in " + dart.lines, found(prefix).size() >= count);
    }

    private String last(String prefix) {
        List<String> lines = found(prefix);
        assertFalse("no line " + prefix + " in " + dart.lines, lines.isEmpty());
        // Returns the last match, so a repeated reply or TV line is read at its newest.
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
