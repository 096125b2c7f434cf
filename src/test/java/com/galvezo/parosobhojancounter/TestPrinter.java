package com.galvezo.parosobhojancounter;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.bluetooth.BluetoothManager;

import androidx.test.core.app.ApplicationProvider;

import com.galvezo.parosobhojancounter.Services.Constants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Test only: a paired Bluetooth printer on Robolectric's Bluetooth shadows. Everything the app writes
 * to its socket is collected, so a test can read the printed bytes.
 */
public final class TestPrinter {

    public static final String ADDRESS = "00:11:22:33:AA:BB";
    public static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    /** Bluetooth on, with one bonded device named "Printer". */
    public static BluetoothDevice pair() {
        BluetoothAdapter adapter = ((BluetoothManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName("Printer");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(java.util.Collections.singleton(device));
        return device;
    }

    /** Collects what is written to this socket. */
    public static TestPrinter on(BluetoothSocket socket) {
        TestPrinter printer = new TestPrinter();
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        Thread drain = new Thread(() -> {
            byte[] buffer = new byte[4096];
            for (int n = 0; n >= 0; ) {
                try {
                    n = sink.read(buffer);
                    synchronized (printer.printed) {
                        printer.printed.write(buffer, 0, Math.max(n, 0));
                    }
                } catch (IOException writerEnded) {
                    // each print writes from a thread of its own; the next one goes on writing here
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        drain.setDaemon(true);
        drain.start();
        return printer;
    }

    /** A paired printer, already connected as BluetoothPrinterActivity leaves it. */
    public static TestPrinter connected() throws IOException {
        BluetoothSocket socket = pair().createRfcommSocketToServiceRecord(SERIAL_PORT);
        socket.connect();
        Constants.mBluetoothSocket = socket;
        Constants.BluetoothConnectivity = "Connected";
        return on(socket);
    }

    public byte[] bytes() {
        synchronized (printed) {
            return printed.toByteArray();
        }
    }

    public String text() {
        return new String(bytes(), StandardCharsets.ISO_8859_1);
    }

    /** Waits (up to 10 s) until the printed text holds the given text, as the printing thread writes it. */
    public String awaitText(String expected) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!text().contains(expected) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        return text();
    }
}
