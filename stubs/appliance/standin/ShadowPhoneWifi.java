// Stand-in for the phone's Wi-Fi scan (robolectric.properties registers it): as on a phone, a scan
// that starts ends with SCAN_RESULTS_AVAILABLE_ACTION saying the results were updated, which
// Robolectric's own WifiManager shadow leaves out.
package standin;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

@Implements(WifiManager.class)
public class ShadowPhoneWifi extends ShadowWifiManager {

    @Implementation
    @Override
    protected boolean startScan() {
        new Handler(Looper.getMainLooper()).post(() -> RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION).putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true)));
        return true;
    }
}
