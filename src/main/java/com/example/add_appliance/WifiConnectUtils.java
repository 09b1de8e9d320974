/*
 * Watches network changes through a callback registered with the system connectivity service, and
 * binds the whole process to any network that reports the not-metered capability, so the process's
 * traffic goes over that network. initWifiListener must run first, because it is the only place
 * connectivityManager is assigned, and both the callback and unResiterNetwork read that field.
 * unResiterNetwork, onLost and onUnavailable clear the process binding so traffic returns to the
 * default network.
 */
package com.example.add_appliance;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.util.Log;

public class WifiConnectUtils {
  private ConnectivityManager connectivityManager;
  private static final String TAG = "WifiConnectUtils";

  public void initWifiListener(Context context) {
    try {
      Log.w(TAG, "begin register network");
      connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      // No transport or capability is added, so the request is not limited to Wi-Fi; the
      // not-metered check inside the callback decides which networks get bound.
      NetworkRequest request = new NetworkRequest.Builder()
              .build();
      connectivityManager.registerNetworkCallback(request, networkCallback);
    } catch (Exception e) {
      Log.e(TAG, "initWifiListener: e=" + e.getMessage());
    }
  }

  public void unResiterNetwork() {
    try {
      Log.w(TAG, "begin unRegister network");
      connectivityManager.unregisterNetworkCallback(networkCallback);
      connectivityManager.bindProcessToNetwork(null);
    } catch (Exception e) {
      Log.e(TAG, "unResiterNetwork: e=" + e.getMessage());
    }
  }


  /**
   * Created once with the instance, so registering and unregistering pass the same callback
   * object.
   */
  private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
    /**
     * 有网络
     */
    @Override
    public void onAvailable(Network network) {
      super.onAvailable(network);
      NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
      boolean isWifi = networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
      Log.e(TAG, "JuDistPlugin networkCallback onAvailable: network=" + network + " isWifi=" + isWifi);
    }

    // 网络不可用
    @Override
    public void onUnavailable() {
      super.onUnavailable();
      connectivityManager.bindProcessToNetwork(null);
      Log.e(TAG, "JuDistPlugin networkCallback onUnavailable");
    }


    @Override
    public void onLost(Network network) {
      super.onLost(network);
      // Only a binding to the network that was lost is cleared; a binding to another network
      // stays.
      if (network.equals(connectivityManager.getBoundNetworkForProcess())) {
        connectivityManager.bindProcessToNetwork(null);
      }
      Log.e(TAG, "JuDistPlugin networkCallback onLost: network=" + network);
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
      super.onCapabilitiesChanged(network, networkCapabilities);
      // Not-metered is the only test for binding; onAvailable works out the same flag just for its
      // log line.
      boolean isWifi = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
      if (isWifi) {
        connectivityManager.bindProcessToNetwork(network);
      }
      Log.e(TAG, "JuDistPlugin networkCallback onCapabilitiesChanged: network=" + network + ", isWifi=" + isWifi);
    }
  };


}
