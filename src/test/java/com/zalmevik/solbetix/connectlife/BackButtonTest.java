/*
 * Checks MainActivity's back handling. The back key reaches Dart as onBackPressed on
 * com.example/back_button. The activity stays open when Dart answers true, and it finishes when
 * Dart answers false or has no handler.
 */
package com.zalmevik.solbetix.connectlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackButtonTest {

    /**
     * JUnit 4 makes a new instance for each test, so each test gets a fresh DartPlayer with no
     * answers set.
     */
    private final DartPlayer dart = new DartPlayer(null);

    @Test
    public void backKeyHandledByDartKeepsTheActivity() throws Exception {
        MainActivity activity = dart.start();
        // Sets Dart's reply to onBackPressed before the key is pressed.
        dart.run("answer com.example/back_button onBackPressed true");
        dart.run("back");
        assertEquals("invoke com.example/back_button onBackPressed null -> true",
                dart.lines.get(dart.lines.size() - 1));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backKeyNotHandledByDartFallsBackToSystemBack() throws Exception {
        MainActivity activity = dart.start();
        dart.run("answer com.example/back_button onBackPressed false");
        dart.run("back");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyWithoutDartHandlerFallsBackToSystemBack() throws Exception {
        MainActivity activity = dart.start();
        dart.run("back");
        // With no answer set, DartPlayer replies notImplemented, and the activity then finishes as
        // it does after false.
        assertEquals("invoke com.example/back_button onBackPressed null -> notImplemented",
                dart.lines.get(dart.lines.size() - 1));
        assertTrue(activity.isFinishing());
    }
}
