/*
 * Passes each broadcast it receives to NetworkUtil.getConnectivityStatusString with the context
 * and discards the returned string.
 */
package com.galvezo.parosobhojancounter.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {

    public MyReceiver() {
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        NetworkUtil.getConnectivityStatusString(context);
    }
}
