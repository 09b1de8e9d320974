/*
 * Drives the bluetooth_permission channel through DartPlayer. It checks what the plugin replies,
 * which activities it starts, and which status it pushes back through cl_bluetoothStatus after a
 * permission dialog or a settings page. The bluetooth, permission and result commands set the
 * adapter state, answer a permission request and return from a started activity. Lines starting
 * with "> " echo the command just run.
 */
package com.example.bluetooth_permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalmevik.solbetix.connectlife.DartPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class BluetoothPermissionPluginTest {

    /**
     * All five must be granted before checkBluetoothPermission answers grant on the default SDK.
     * Under sdk 30, the last test grants only the two location permissions.
     */
    private static final String PERMISSIONS_31 = "android.permission.BLUETOOTH_SCAN android.permission.BLUETOOTH_CONNECT"
            + " android.permission.BLUETOOTH_ADVERTISE android.permission.ACCESS_FINE_LOCATION"
            + " android.permission.ACCESS_COARSE_LOCATION";

    private final DartPlayer dart = new DartPlayer(null);

    private String last() {
        // Newest transcript line, which most assertions check.
        return dart.lines.get(dart.lines.size() - 1);
    }

    @Test
    public void checkBluetoothOnAnswersFromTheAdapter() throws Exception {
        dart.start();
        // on, off and none map to grant, powerOff and notHaveBluetooth.
        dart.run("bluetooth on");
        dart.run("call bluetooth_permission checkBluetoothOn");
        assertEquals("reply bluetooth_permission checkBluetoothOn success \"grant\"", last());
        dart.run("bluetooth off");
        dart.run("call bluetooth_permission checkBluetoothOn");
        assertEquals("reply bluetooth_permission checkBluetoothOn success \"powerOff\"", last());
        dart.run("bluetooth none");
        dart.run("call bluetooth_permission checkBluetoothOn");
        assertEquals("reply bluetooth_permission checkBluetoothOn success \"notHaveBluetooth\"", last());
    }

    @Test
    public void checkBluetoothPermissionWithOtherTypeAnswersDeniedThenGrant() throws Exception {
        dart.start();
        // Type "0" answers in the reply itself and never asks. It answers denied until the five
        // permissions are granted.
        dart.run("call bluetooth_permission checkBluetoothPermission \"0\"");
        assertEquals("reply bluetooth_permission checkBluetoothPermission success \"denied\"", last());
        dart.run("permission grant " + PERMISSIONS_31);
        dart.run("call bluetooth_permission checkBluetoothPermission \"0\"");
        assertEquals("reply bluetooth_permission checkBluetoothPermission success \"grant\"", last());
    }

    @Test
    public void checkBluetoothPermissionWithOneAsksAndPushesTheOutcome() throws Exception {
        dart.start();
        // Type "1" replies null at once and reports the dialog outcome later as a
        // cl_bluetoothStatus push: denied, deniedAndNeverAsk or grant.
        dart.run("call bluetooth_permission checkBluetoothPermission \"1\"");
        assertTrue(dart.lines.contains("reply bluetooth_permission checkBluetoothPermission success null"));
        dart.run("permission deny");
        assertEquals("invoke bluetooth_permission cl_bluetoothStatus \"denied\"", last());
        dart.run("call bluetooth_permission checkBluetoothPermission \"1\"");
        dart.run("permission never");
        assertEquals("invoke bluetooth_permission cl_bluetoothStatus \"deniedAndNeverAsk\"", last());
        dart.run("call bluetooth_permission checkBluetoothPermission \"1\"");
        dart.run("permission grant");
        assertEquals("invoke bluetooth_permission cl_bluetoothStatus \"grant\"", last());
        // granted: the answer is the adapter's state
        dart.run("call bluetooth_permission checkBluetoothPermission \"1\"");
        // With no bluetooth on step in this test, the adapter reads as off, so once permission is
        // granted the reply is powerOff rather than grant.
        assertEquals("reply bluetooth_permission checkBluetoothPermission success \"powerOff\"", last());
    }

    @Test
    public void openSettingPowerOffAsksToEnableBluetooth() throws Exception {
        dart.start();
        dart.run("call bluetooth_permission openSetting \"powerOff\"");
        assertTrue(dart.lines.contains("reply bluetooth_permission openSetting success null"));
        assertEquals("app starts {\"action\":\"android.bluetooth.adapter.action.REQUEST_ENABLE\"}", last());
        // A result of 0 (cancelled) reports powerOff; -1 (RESULT_OK) reports grant.
        dart.run("result 0");
        assertEquals("invoke bluetooth_permission cl_bluetoothStatus \"powerOff\"", last());
        dart.run("call bluetooth_permission openSetting \"powerOff\"");
        dart.run("result -1");
        assertEquals("invoke bluetooth_permission cl_bluetoothStatus \"grant\"", last());
    }

    @Test
    public void openSettingOpensThePermissionPageAndReportsOnReturn() throws Exception {
        dart.start();
        dart.run("call bluetooth_permission openSetting \"denied\"");
        assertEquals("app starts {\"action\":\"android.settings.APPLICATION_DETAILS_SETTINGS\",\"data\":\"package:com.zalmevik.solbetix.connectlife\"}",
                last());
        // The status comes from the permissions held on return, not from the result code.
        // Returning with 0 and no grant gives deniedAndNeverAsk; returning with 0 after granting
        // gives grant.
        dart.run("result 0");
        assertEquals("invoke bluetooth_permission cl_bluetoothStatus \"deniedAndNeverAsk\"", last());
        dart.run("call bluetooth_permission openSetting \"denied\"");
        dart.run("permission grant " + PERMISSIONS_31);
        dart.run("result 0");
        assertEquals("invoke bluetooth_permission cl_bluetoothStatus \"grant\"", last());
    }

    @Test
    @Config(sdk = 30)
    public void checkBluetoothStatusFromSettingReportsOnceAfterTheSettingsPage() throws Exception {
        dart.start();
        // Made before any settings visit, this call pushes nothing, as the invoke count at the end
        // shows.
        dart.run("call bluetooth_permission checkBluetoothStatusFromSetting");
        dart.run("call bluetooth_permission openSetting \"denied\"");
        dart.run("permission grant android.permission.ACCESS_FINE_LOCATION android.permission.ACCESS_COARSE_LOCATION");
        dart.run("result 0");
        // Here, returning from settings pushes nothing; the echo is the last line.
        assertEquals("> result 0", last());
        dart.run("call bluetooth_permission checkBluetoothStatusFromSetting");
        // The held status is delivered by the next checkBluetoothStatusFromSetting call, just
        // before that call's null reply.
        assertEquals("invoke bluetooth_permission cl_bluetoothStatus \"grant\"", dart.lines.get(dart.lines.size() - 2));
        assertEquals("reply bluetooth_permission checkBluetoothStatusFromSetting success null", last());
        dart.run("call bluetooth_permission checkBluetoothStatusFromSetting");
        // The echo is second to last, so a repeated call adds one line and no push. Only one
        // invoke appears in the whole transcript.
        assertEquals("> call bluetooth_permission checkBluetoothStatusFromSetting", dart.lines.get(dart.lines.size() - 2));
        assertEquals(1, dart.lines.stream().filter(line -> line.startsWith("invoke")).count());
    }
}
