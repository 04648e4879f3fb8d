/*
 * Joins the network as an AsyncTask, off the main thread. doInBackground takes the first
 * WifiParsedResult and waits for Wi-Fi to come on if needed. It then builds a WifiConfiguration,
 * adds it and enables it. The quoted and isHex helpers decide how the SSID and keys are written.
 * Each failure is logged or ends the task early, and the task returns null in every case.
 */
package com.wifi;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.util.Log;

import com.google.zxing.client.result.WifiParsedResult;

/**
 * Joins the Wi-Fi network of a scanned WIFI: code: turns Wi-Fi on when it is off, then adds the
 * network for its SSID, password and type (WEP, WPA or open) and enables it.
 */
public final class WifiConfigManager extends AsyncTask<WifiParsedResult, Object, Object> {

    private static final String TAG = WifiConfigManager.class.getSimpleName();

    private final WifiManager wifiManager;

    public WifiConfigManager(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    @Override
    protected Object doInBackground(WifiParsedResult... results) {
        // Only the first argument is used; execute must be given at least one result, or this
        // throws ArrayIndexOutOfBoundsException.
        WifiParsedResult result = results[0];
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
            // Turning Wi-Fi on takes a moment; wait up to ten seconds for it.
            for (int i = 0; i < 10 && !wifiManager.isWifiEnabled(); i++) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    // An interrupt ends the task before any network is added.
                    return null;
                }
            }
        }
        String type = result.getNetworkEncryption();
        String password = result.getPassword();
        WifiConfiguration config = new WifiConfiguration();
        // An SSID of Home is stored as "Home", with the quote marks included in the value.
        config.SSID = quoted(result.getSsid());
        config.hiddenSSID = result.isHidden();
        if ("WEP".equalsIgnoreCase(type) && password != null && !password.isEmpty()) {
            // A hex WEP key is stored as it is; any other key, such as abc12, is quoted so it is
            // read as text.
            config.wepKeys[0] = isHex(password) ? password : quoted(password);
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else if ("WPA".equalsIgnoreCase(type) && password != null && !password.isEmpty()) {
            // Only a 64-character hex string is taken as a raw key; any other password, hex or
            // not, is quoted as a passphrase.
            config.preSharedKey = password.length() == 64 && isHex(password) ? password : quoted(password);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            // Any other type, or a WEP or WPA code with no password, is joined as an open network.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        int networkId = wifiManager.addNetwork(config);
        // addNetwork returns a negative id when it fails, and then nothing is enabled.
        if (networkId < 0) {
            Log.w(TAG, "Unable to add network " + result.getSsid());
            return null;
        }
        // Passing true disables the other configured networks so the device tries this one. The
        // configuration is saved only after enabling succeeds.
        if (wifiManager.enableNetwork(networkId, true)) {
            wifiManager.saveConfiguration();
        } else {
            Log.w(TAG, "Unable to enable network " + result.getSsid());
        }
        return null;
    }

    private static String quoted(String value) {
        return '"' + value + '"';
    }

    private static boolean isHex(String value) {
        return value.matches("[0-9A-Fa-f]+");
    }
}
