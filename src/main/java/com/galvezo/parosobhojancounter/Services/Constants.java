package com.galvezo.parosobhojancounter.Services;

import android.bluetooth.BluetoothSocket;
import android.os.CountDownTimer;

/**
 * App-wide state shared by the screens: the logged-in restaurant, the connection state, the
 * printer type and the Bluetooth printer's socket.
 */
public class Constants {

    /** Set by NetworkUtil; requests are sent only while it is true. */
    public static boolean Internet = false;
    public static String RESTAURANT_ID;
    public static String RESTAURANT_NAME;
    /** Printer type from Functions.printertype: 0 none, 1 printer1 (48 columns), 2 cysno (32). */
    public static int PRINTER = 0;
    /** "Connected" or "Disconnected", set by BluetoothPrinterActivity with mBluetoothSocket. */
    public static String BluetoothConnectivity = "Disconnected";
    public static BluetoothSocket mBluetoothSocket;
    public static CountDownTimer Alerttimer;
}
