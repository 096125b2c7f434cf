/*
 * Reports the device's active network as one of three strings and, as a side effect, records in
 * Constants.Internet whether any network is connected, so other code can read that flag later.
 */
package com.galvezo.parosobhojancounter.Services;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Reads the device's connection state into Constants.Internet. */
public class NetworkUtil {

    public static String getConnectivityStatusString(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        Constants.Internet = info != null && info.isConnected();
        if (!Constants.Internet) {
            return "Not connected to Internet";
        }
        // Any connected type other than Wi-Fi is reported as mobile data.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "Wifi enabled" : "Mobile data enabled";
    }
}
