package com.zalmevik.solbetix.connectlife;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: runs the app under Robolectric and plays its Dart side from the calls file named by the
 * system property "calls" (see README). Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        DartPlayer dart = new DartPlayer(System.out);
        dart.start();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            dart.run(line);
        }
        dart.finish();
    }
}
