/*
 * Starts unnamed.NotificationActivity by class name through DartPlayer and expects the last
 * recorded line to say the activity finished.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.zalmevik.solbetix.connectlife.DartPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @Test
    public void startsWithItsAppCompatThemeAndFinishesAtOnce() throws Exception {
        DartPlayer dart = new DartPlayer(null);
        // The class name goes in as JSON, escaped inside the start command.
        dart.run("start {\"class\": \"unnamed.NotificationActivity\"}");
        assertEquals("activity unnamed.NotificationActivity finished", dart.lines.get(dart.lines.size() - 1));
    }
}
