package com.galvezo.parosobhojancounter;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvezo.parosobhojancounter.Services.NetworkUtil;

/**
 * Base of the app's screens. Reads the connection state on start, so Constants.Internet holds
 * before a screen's first request; MyReceiver keeps it current afterwards.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkUtil.getConnectivityStatusString(this);
    }
}
