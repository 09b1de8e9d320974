// Stand-in for the phone's Bluetooth host (a host, not rebuilt), on Robolectric's Bluetooth shadows:
// the radio switch and the A2DP profile service that holds the connected headsets.
package standin.earbuds;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;

import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;

public final class PhoneBluetooth {

    private PhoneBluetooth() {
    }

    public static BluetoothAdapter adapter(Context context) {
        return context.getSystemService(BluetoothManager.class).getAdapter();
    }

    /**
     * A proxy of the phone's A2DP profile service. The service outlives every proxy: when an app
     * closes the one the phone opened, a new one is opened holding the same headsets.
     */
    public static BluetoothA2dp a2dp(Context context) {
        ShadowBluetoothAdapter adapter = Shadows.shadowOf(adapter(context));
        boolean opening = !adapter.hasActiveProfileProxy(BluetoothProfile.A2DP);
        if (opening) {
            adapter.setProfileProxy(BluetoothProfile.A2DP, Shadow.newInstanceOf(BluetoothA2dp.class));
        }
        BluetoothA2dp[] proxy = new BluetoothA2dp[1];
        adapter(context).getProfileProxy(context, new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile service) {
                proxy[0] = (BluetoothA2dp) service;
            }

            @Override
            public void onServiceDisconnected(int profile) {
                if (opening) {
                    BluetoothA2dp reopened = a2dp(context);
                    for (BluetoothDevice headset : proxy[0].getConnectedDevices()) {
                        Shadows.shadowOf(reopened).addDevice(headset, BluetoothProfile.STATE_CONNECTED);
                    }
                }
            }
        }, BluetoothProfile.A2DP);
        return proxy[0];
    }

    /** Switches the radio and tells the system, as the phone's settings do. */
    public static void setEnabled(Context context, boolean on) {
        a2dp(context);
        BluetoothAdapter adapter = adapter(context);
        int previous = adapter.getState();
        Shadows.shadowOf(adapter).setEnabled(on);
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, previous)
                .putExtra(BluetoothAdapter.EXTRA_STATE, adapter.getState()));
    }
}
