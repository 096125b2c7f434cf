package com.galvezo.parosobhojancounter.Printing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.galvezo.parosobhojancounter.Services.Constants;
import com.galvezo.parosobhojancounter.Services.Functions;
import com.galvezo.parosobhojancounter.Services.GalveZoUtils;
import com.galvezo.parosobhojancounter.TestPrinter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PrintSlipTest {

    private static final byte[] CUT = {0x1D, 0x56, 0x42, 0x00};
    private final Context context = ApplicationProvider.getApplicationContext();

    /** The type saved in the settings, read as the dashboard reads it. */
    private void printerType(String type) {
        GalveZoUtils.saveDataInSharedPreferences("printer_type", type, context);
        Functions.printertype(context);
    }

    private static ArrayList<String> list(String... values) {
        return new ArrayList<>(Arrays.asList(values));
    }

    private static String dashes(int n) {
        return new String(new char[n]).replace('\0', '-');
    }

    /** Waits for the cut that ends a slip. */
    private static byte[] slip(TestPrinter printer) throws InterruptedException {
        printer.awaitText(new String(CUT, StandardCharsets.ISO_8859_1));
        byte[] bytes = printer.bytes();
        assertArrayEquals(CUT, Arrays.copyOfRange(bytes, bytes.length - 4, bytes.length));
        return bytes;
    }

    @Test
    public void saleBillOn48ColumnsWithLogo() throws Exception {
        printerType("printer1");
        TestPrinter printer = TestPrinter.connected();
        // as TotalSummaryNextActivity builds them from GetSaleBill
        String items = Functions.PrintData(list("Veg Thali", "Sweet Lassi"), list("2", "1"),
                list("120", "50"), list("240", "50"));
        JSONArray payments = new JSONArray().put(new JSONObject().put("PaymentMethod", "Cash").put("PaymentAmount", "305.00"));
        PrintSlip.PrintAtBTPrinter("print",
                list("GSTIN: 27ABCDE1234F1Z5", "Ph.: 02220000001", "Ph.: 02220000002", "Fresh from the counter",
                        "12 Market Road, Pune 411001", "11519000000001", "996331"),
                list("INV-1", "01/06/2024 12:30 PM", "Priya Shah", "9876543210", "SALE TYPE: Take Away"),
                items, list("290.00", "0.00", "7.25", "7.25", "0", "305.00"),
                list("Three Hundred Five Rupees Only", "KOT-1", "11519000000001", "Thank you", "Cash", "3"),
                payments, context);
        byte[] bytes = slip(printer);
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        assertTrue(text.contains(items));
        assertTrue(text.contains("Veg Thali" + " ".repeat(18) + "    2    120      240\n"));
        assertTrue(text.contains(Functions.leftRightAlign("G.Total(Rounded): ", "305.00")));
        assertTrue(text.contains(Functions.leftRightAlign("Cash", "305.00")));
        assertTrue(text.contains("Invoice No.: INV-1"));
        assertTrue(text.contains(dashes(48)));
        assertFalse(text.contains("Total Discount"));
        // the 96 x 32 logo, centred, as one raster image: GS v 0, 12 bytes a row, 32 rows
        String raster = "\u001ba\u0001\u001dv0\u0000\u000c\u0000\u0020\u0000";
        int logo = text.indexOf(raster);
        assertTrue(logo > 0);
        assertEquals('\n', text.charAt(logo + raster.length() + 12 * 32));
    }

    @Test
    public void kotCopyOn32Columns() throws Exception {
        printerType("cysno");
        TestPrinter printer = TestPrinter.connected();
        // as PendingOrderKotPrintActivity builds them from PrintKOT; five customer entries are enough offline
        JSONArray lines = new JSONArray()
                .put(new JSONObject().put("ProductName", "Masala Dosa").put("Quantity", "2").put("Remarks", "less oil"))
                .put(new JSONObject().put("ProductName", "Sweet Lassi").put("Quantity", "1").put("Remarks", ""));
        PrintSlip.PrintAtBTPrinterKOT("KITCHEN COPY", "offline", list("Demo Restaurant: MAIN KITCHEN", "KOT Print"),
                list("KOT-7", "01/06/2024 12:30 PM", "Customer Name: Priya Shah", "Mobile: 9876543210",
                        "SALE TYPE: Take Away"), lines, context);
        String text = new String(slip(printer), StandardCharsets.ISO_8859_1);
        assertTrue(text.contains("KITCHEN COPY"));
        assertTrue(text.contains("KOT No.: KOT-7"));
        assertTrue(text.contains(Functions.leftRightAlign32("Masala Dosa", "2")));
        assertTrue(text.contains("[less oil]"));
        assertTrue(text.contains(Functions.leftRightAlign32("Sweet Lassi", "1")));
        assertFalse(text.contains("[]"));
        assertTrue(text.contains(dashes(32)));
        assertFalse(text.contains(dashes(33)));
        assertFalse(text.contains("Spoon"));
        assertFalse(text.contains("\u001dv0"));
    }

    @Test
    public void aSlipThatFailsLetsGoOfThePrinter() throws Exception {
        printerType("printer1");
        TestPrinter.connected();
        // a line without its remarks aborts the ticket
        PrintSlip.PrintAtBTPrinterKOT("KITCHEN COPY", "offline", list("Demo Restaurant: MAIN KITCHEN"),
                list("KOT-8", "01/06/2024 12:30 PM", "Customer Name: Priya Shah", "Mobile: 9876543210", "SALE TYPE: Take Away"),
                new JSONArray().put(new JSONObject().put("ProductName", "Masala Dosa").put("Quantity", "2")), context);
        long deadline = System.currentTimeMillis() + 10000;
        while (Constants.BluetoothConnectivity.equals("Connected") && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        // so the next print asks for the printer instead of writing to a closed socket
        assertEquals("Disconnected", Constants.BluetoothConnectivity);
    }
}
