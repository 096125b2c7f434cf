/*
 * Robolectric tests of the printer picker, which lists the adapter's bonded devices, connects the
 * one that is tapped, and keeps the socket and its state in the statics Constants.mBluetoothSocket
 * and Constants.BluetoothConnectivity. disconnected resets those statics and grants
 * BLUETOOTH_CONNECT before each test, so no socket or state carries over from an earlier one. The
 * tests cover a connection that succeeds and closes the screen, and a failed connect that leaves
 * everything disconnected. They also cover the status text shown when Bluetooth is off, when
 * nothing is paired, and when the permission is refused.
 */
package com.galvezo.parosobhojancounter.Printing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.galvezo.parosobhojancounter.R;
import com.galvezo.parosobhojancounter.Services.Constants;
import com.galvezo.parosobhojancounter.TestPrinter;
import com.galvezo.parosobhojancounter.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BluetoothPrinterActivityTest {

    @Before
    public void disconnected() {
        // Cleared so a socket connected by an earlier test cannot make this one pass.
        Constants.mBluetoothSocket = null;
        Constants.BluetoothConnectivity = "Disconnected";
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
    }

    private static BluetoothPrinterActivity open() {
        return Robolectric.buildActivity(BluetoothPrinterActivity.class).setup().get();
    }

    private static String status(BluetoothPrinterActivity activity) {
        return ((TextView) activity.findViewById(R.id.bpstatus)).getText().toString();
    }

    private static void pick(BluetoothPrinterActivity activity) {
        ListView devices = activity.findViewById(R.id.paired_devices);
        // Each entry shows the device name and address on two lines.
        assertEquals("Printer\n" + TestPrinter.ADDRESS, devices.getItemAtPosition(0));
        // Tapping position 0 starts the connection; no row view is needed for the listener.
        devices.performItemClick(null, 0, 0);
    }

    @Test
    public void pickedPrinterIsConnected() throws Exception {
        BluetoothDevice printer = TestPrinter.pair();
        BluetoothPrinterActivity activity = open();
        pick(activity);
        // The connection finishes after the tap rather than during it, so the test waits for the
        // state to change.
        TestServer.await(() -> Constants.BluetoothConnectivity.equals("Connected"));
        BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(TestPrinter.SERIAL_PORT);
        // The printer gives this same socket for the serial port, so assertSame shows the screen
        // kept the very socket it connected.
        assertSame(socket, Constants.mBluetoothSocket);
        assertTrue(socket.isConnected());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedConnectionSaysSoAndStaysDisconnected() throws Exception {
        BluetoothDevice printer = TestPrinter.pair();
        // the shadow socket fails its connect once it is closed (the printer out of reach)
        BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(TestPrinter.SERIAL_PORT);
        shadowOf(socket).setConnectException(new IOException("refused"));
        socket.close();
        BluetoothPrinterActivity activity = open();
        pick(activity);
        // Waits for the failure to show before checking the state it left behind.
        TestServer.await(() -> status(activity).startsWith("Unable"));
        assertEquals("Unable to connect to Printer.", status(activity));
        assertEquals("Disconnected", Constants.BluetoothConnectivity);
        // After a failure no socket is kept, and the screen stays open for another try.
        assertNull(Constants.mBluetoothSocket);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void saysWhyNoPrinterIsListed() {
        BluetoothAdapter adapter = ((BluetoothManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // With the adapter off, the status says so before listing anything.
        shadowOf(adapter).setEnabled(false);
        assertEquals("Bluetooth is off. Turn it on and pair the printer.", status(open()));

        shadowOf(adapter).setEnabled(true);
        // Bluetooth is on, but the bonded set is empty, so no list adapter is set.
        shadowOf(adapter).setBondedDevices(Collections.emptySet());
        BluetoothPrinterActivity none = open();
        assertEquals("No paired devices. Pair the printer in the Bluetooth settings.", status(none));
        assertNull(((ListView) none.findViewById(R.id.paired_devices)).getAdapter());

        // without the Bluetooth permission it asks; refused, it says so
        shadowOf((Application) ApplicationProvider.getApplicationContext()).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothPrinterActivity asking = open();
        // The missing permission is requested as soon as the screen opens.
        assertEquals(Manifest.permission.BLUETOOTH_CONNECT,
                shadowOf(asking).getLastRequestedPermission().requestedPermissions[0]);
        // The refusal is fed back through the permission callback, which puts the denial into the
        // status.
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.BLUETOOTH_CONNECT},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Bluetooth permission denied.", status(asking));
    }
}
