// Stand-in for the Wi-Fi networks in the air around the phone and the appliances: the phone's Wi-Fi
// (Robolectric's WifiManager shadow) lists them and is connected to the one marked "connected"; the
// appliance stand-ins see the 2.4 GHz ones.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class WifiAround {
    /** Each network: ssid, bssid, rssi, frequency (MHz), connected (the phone's network). */
    public static volatile List<Map<String, Object>> networks = List.of();

    private WifiAround() {
    }

    public static void set(List<Map<String, Object>> around) {
        networks = around;
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> results = new ArrayList<>();
        WifiInfo connected = ShadowWifiInfo.newInstance();
        for (Map<String, Object> network : around) {
            ScanResult result = new ScanResult();
            result.SSID = (String) network.get("ssid");
            result.BSSID = (String) network.get("bssid");
            result.level = ((Number) network.getOrDefault("rssi", -60)).intValue();
            result.frequency = ((Number) network.getOrDefault("frequency", 2437)).intValue();
            results.add(result);
            if (Boolean.TRUE.equals(network.get("connected"))) {
                shadowOf(connected).setSSID(result.SSID);
                shadowOf(connected).setBSSID(result.BSSID);
                shadowOf(connected).setRssi(result.level);
                shadowOf(connected).setFrequency(result.frequency);
                shadowOf(connected).setNetworkId(1);
            }
        }
        shadowOf(wifi).setScanResults(results);
        shadowOf(wifi).setConnectionInfo(connected);
    }
}
