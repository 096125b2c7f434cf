/*
 * Lets the user pick a paired Bluetooth device and opens the printer connection that the rest of
 * the app prints through. On Android 12 and later, onCreate first asks for the connect permission,
 * and the device list is built either at once or when onRequestPermissionsResult reports a grant.
 * Tapping a row calls connect, which closes any previous socket, marks the shared state
 * disconnected and connects on a background thread. Only a successful connect stores the socket
 * and "Connected" in Constants and closes the screen.
 */
package com.galvezo.parosobhojancounter.Printing;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.galvezo.parosobhojancounter.BaseActivity;
import com.galvezo.parosobhojancounter.R;
import com.galvezo.parosobhojancounter.Services.Constants;

import java.io.IOException;
import java.util.UUID;

/**
 * Lists the paired Bluetooth devices; the one picked is connected over RFCOMM (serial port) and
 * becomes Constants.mBluetoothSocket, which PrintSlip writes to.
 */
public class BluetoothPrinterActivity extends BaseActivity {
    /**
     * Service UUID passed to createRfcommSocketToServiceRecord in connect.
     */
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    BluetoothAdapter mBluetoothAdapter;
    TextView bpstatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_printer);
        bpstatus = findViewById(R.id.bpstatus);
        // getAdapter returns null on a device without Bluetooth, and listPairedDevices checks for
        // that case.
        mBluetoothAdapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // From Android 12 the paired devices and the connection need the BLUETOOTH_CONNECT permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            // The result handler does not look at request code 1; it decides on the first grant
            // result alone.
            requestPermissions(new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 1);
        } else {
            listPairedDevices();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, which Android delivers when the request is interrupted, is
        // treated as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            listPairedDevices();
        } else {
            showStatus("Bluetooth permission denied.");
        }
    }

    void listPairedDevices() {
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            showStatus("Bluetooth is off. Turn it on and pair the printer.");
            return;
        }
        // Each entry is the device name, a newline and then its address, which is 17 characters
        // long in the colon-separated form. The click handler depends on this layout.
        ArrayAdapter<String> devices = new ArrayAdapter<>(this, R.layout.device_name);
        for (BluetoothDevice device : mBluetoothAdapter.getBondedDevices()) {
            devices.add(device.getName() + "\n" + device.getAddress());
        }
        if (devices.isEmpty()) {
            showStatus("No paired devices. Pair the printer in the Bluetooth settings.");
            return;
        }
        findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);
        ListView pairedDevices = findViewById(R.id.paired_devices);
        pairedDevices.setAdapter(devices);
        pairedDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = (String) parent.getItemAtPosition(position);
                // Takes the last 17 characters of the entry, which is the address appended after
                // the newline in listPairedDevices.
                connect(mBluetoothAdapter.getRemoteDevice(item.substring(item.length() - 17)));
            }
        });
    }

    /** Connects off the main thread; the result is set on the main thread. */
    void connect(final BluetoothDevice device) {
        // Closes any earlier socket before a new attempt, so the app holds at most one printer
        // connection.
        if (Constants.mBluetoothSocket != null) {
            PrintSlip.closeSocket(Constants.mBluetoothSocket);
        }
        // Cleared before the attempt, so a print requested during the connect sees no printer and
        // offers this screen instead of writing to the old socket.
        Constants.mBluetoothSocket = null;
        Constants.BluetoothConnectivity = "Disconnected";
        bpstatus.setText("Connecting to " + device.getName() + " ...");
        // socket.connect blocks, so it runs on a separate thread. Results come back through
        // runOnUiThread, so Constants and the views are written only on the main thread.
        new Thread() {
            @Override
            public void run() {
                BluetoothSocket socket = null;
                try {
                    socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
                    socket.connect();
                    final BluetoothSocket connected = socket;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The only place the shared socket is set. The screen then finishes
                            // and returns to its caller.
                            Constants.mBluetoothSocket = connected;
                            Constants.BluetoothConnectivity = "Connected";
                            Toast.makeText(BluetoothPrinterActivity.this, device.getName() + " connected", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                } catch (IOException e) {
                    // A socket that was created but failed to connect is closed here rather than
                    // left open.
                    if (socket != null) {
                        PrintSlip.closeSocket(socket);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Constants.BluetoothConnectivity = "Disconnected";
                            showStatus("Unable to connect to " + device.getName() + ".");
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Shows the message in the status text and also as a short toast.
     */
    void showStatus(String message) {
        bpstatus.setText(message);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
