/*
 * Turns Bluetooth bonding broadcasts into calls on a listener. A bond state change to none reports
 * a false pair result with the device, a change to bonded reports true, and bonding in progress is
 * only logged. A pairing request is logged with its variant and then signalled with no arguments.
 * The listener must be set through setReceiverMessageListener before these broadcasts arrive,
 * because onReceive calls it directly.
 */
package com.aldenex.remote.multicomm.sdk.fte;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.aldenex.remote.multicomm.utils.SdkLogUtils;

/**
 * BluetoothReceiver for FTE.
 *
 */
public class BluetoothReceiver extends BroadcastReceiver {
    private static final String TAG = "BluetoothReceiver";
    private BluetoothReceiverMessage mReceiverMessage;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
            BluetoothDevice remoteDevice = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            switch (remoteDevice.getBondState()){
                case BluetoothDevice.BOND_NONE:
                    SdkLogUtils.i("MFTE_INFO_BLUE","取消配对或未配对");
                    mReceiverMessage.notifyPairResult(remoteDevice,false);
                    break;
                case BluetoothDevice.BOND_BONDING:
                    SdkLogUtils.i("MFTE_INFO_BLUE","正在配对......");
                    break;
                case BluetoothDevice.BOND_BONDED:
                    SdkLogUtils.i("MFTE_INFO_BLUE","配对成功");
                    mReceiverMessage.notifyPairResult(remoteDevice,true);
                    break;
                default:
                    break;
            }
        }
        if(action.equals(BluetoothDevice.ACTION_PAIRING_REQUEST)) {
            SdkLogUtils.i("收到配对请求");
            // Falls back to BluetoothDevice.ERROR when the extra is absent; the value is only
            // logged and is not passed on to the listener.
            int pairType = intent.getIntExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT,BluetoothDevice.ERROR);
            SdkLogUtils.i("pairing type:" + pairType);
            mReceiverMessage.didReceivePairRequest();
        }
    }

    /**
     * Callback for pairing events: notifyPairResult gets true only once bonding has completed, and
     * false when the bond is removed or never made.
     */
    public interface BluetoothReceiverMessage{

        void notifyPairResult(BluetoothDevice bluetoothDevice,Boolean isConnected);

        void didReceivePairRequest();
    }

    public void setReceiverMessageListener(BluetoothReceiverMessage bluetoothReceiverMessage) {
        mReceiverMessage = bluetoothReceiverMessage;
    }
}
