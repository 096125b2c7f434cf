/*
 * Lays out invoices, kitchen order tickets and non-chargeable tickets as printer command bytes and
 * writes them to the Bluetooth socket held in Constants. Each public PrintAtBTPrinter wrapper
 * calls its PrintAtBTMachine method. That method builds a thread body and queues it on PRINTS.
 * When the body runs, it takes the socket's output stream into the static os, and every helper
 * (printNewLine, printCustom, printPhoto, papercut) writes to that field. The printer type picks
 * between two layouts: one uses the 48-character helpers and the other the 32-character helpers.
 * decodeBitmap turns the logo bitmap into a raster command for the first layout.
 */
package com.galvezo.parosobhojancounter.Printing;

import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.galvezo.parosobhojancounter.R;
import com.galvezo.parosobhojancounter.Services.Constants;
import com.galvezo.parosobhojancounter.Services.Functions;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All state and methods are static, so callers use the class directly and every print shares the
 * same os and PRINTS.
 */
public class PrintSlip {

    /**
     * Shared by every print thread and reassigned at the start of each run, so the prints run one
     * at a time on PRINTS and their bytes never interleave.
     */
    static OutputStream os;

    /** Runs each print's thread body in turn, in the order the prints were asked for. */
    private static final ExecutorService PRINTS = Executors.newSingleThreadExecutor();

    /**
     * PrintAtBTMachine always returns true, so this loop calls it once. The method returns as soon
     * as the print is queued on PRINTS, not when the slip has printed.
     */
    public static Integer PrintAtBTPrinter(String billtype, ArrayList<String> invoiceBillHeader, ArrayList<String> invoiceCustDetail, String PrintValue, ArrayList<String> invoiceAmtCalculate, ArrayList<String> invoicelastDetail, JSONArray PaymentDataArrayJSON, Context context) {

        boolean IsPrintSuccess = false;
        while (!IsPrintSuccess) {
            IsPrintSuccess = PrintAtBTMachine(billtype, invoiceBillHeader, invoiceCustDetail, PrintValue, invoiceAmtCalculate, invoicelastDetail, PaymentDataArrayJSON, context);
            try {
                // Adds a fixed 100 ms pause before the caller gets control back, on the caller's
                // own thread.
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The result is 1 in every case, even when no socket was set and nothing was queued, so
        // callers cannot use it to tell whether a slip printed.
        return 1;
    }

    /**
     * Queues one tax-invoice print and returns true at once. It returns true whether or not a
     * socket exists, so the result carries no success information. Errors that happen while
     * printing are handled inside the queued body, not reported to the caller.
     */
    public static boolean PrintAtBTMachine(String billtype, ArrayList<String> invoiceBillHeader, ArrayList<String> invoiceCustDetail, String PrintValue, ArrayList<String> invoiceAmtCalculate, ArrayList<String> invoicelastDetail, JSONArray PaymentDataArrayJSON, Context context) {

        // The printer type is read on the calling thread when the print is queued, and captured as
        // final for the body that runs later.
        final int printer = Functions.printertype(context);

        // With no socket, nothing is queued and nothing prints. The method still falls through to
        // return true.
        if (Constants.mBluetoothSocket != null) {
            // The Thread object is only used as a Runnable. PRINTS.execute calls its run() on the
            // executor's single worker, and start() is never called, so no separate thread is
            // created.
            Thread t = new Thread() {
                @Override
                public void run() {
                    try {
                        // The stream is fetched when the body runs, from whatever socket Constants
                        // holds at that moment, not the one checked when the print was queued.
                        os = Constants.mBluetoothSocket.getOutputStream();
                        Thread.sleep(100);

                        // The leading line break makes the item text, which is written later as
                        // one block, start on a fresh line after the bold detail line before it.
                        String data = "\n" + PrintValue;

                        printNewLine();
                        // Only a billtype equal to "reprint", ignoring case, adds the duplicate
                        // marker. Every other value prints the slip as an original.
                        if (billtype.equalsIgnoreCase("reprint")) {
                            printCustom("Duplicate print", 4, 0);
                        }
                        printNewLine();
                        // The header list is read by index: 0 to 3 here, and 4 to 6 in the typed
                        // branches. A list too short throws IndexOutOfBoundsException, which
                        // reaches the catch below and closes the socket.
                        printCustom(Functions.leftRightAlign(invoiceBillHeader.get(0), invoiceBillHeader.get(1)), 4, 0);
                        printNewLine();
                        printCustom(Functions.leftRightAlign("", invoiceBillHeader.get(2)), 4, 0);
                        printNewLine();
                        printNewLine();
                        printCustom("Tax Invoice", 2, 1);
                        printNewLine();
                        printNewLine();

                        // The logo is printed only for printer type 1. Type 2 goes straight from
                        // the title to the header text.
                        if (printer == 1) {
                            printPhoto(R.drawable.logo, context);
                        }
                        printNewLine();

                        // Header entry 3 is printed centred and wrapped in parentheses.
                        printCustom("(" + invoiceBillHeader.get(3) + ")", 4, 1);
                        printNewLine();

                        // A printer value other than 1 or 2 skips both branches. The slip then has
                        // only the lines above and the common footer, with no items, amounts or
                        // payments.
                        if (printer == 1) {

                            // Long text is split into two lines at the last space within the first
                            // 48 characters. For example, with a 60-character string whose last
                            // space before index 48 is at 44, line one gets characters 0 to 43 and
                            // line two gets characters 45 to 59. The space itself is dropped.
                            if (invoiceBillHeader.get(4).length() > 48) {
                                String inwords = invoiceBillHeader.get(4);
                                String inwordline1 = inwords.substring(0, 48);
                                String oneline = inwordline1.substring(0, inwordline1.lastIndexOf(" "));
                                String twoline = inwords.substring(inwordline1.lastIndexOf(" ") + 1);
                                printCustom(oneline, 4, 1);
                                printNewLine();
                                printCustom(twoline, 4, 1);
                            } else {
                                printCustom(invoiceBillHeader.get(4), 4, 1);
                            }

                            printNewLine();
                            printCustom("FSSAI LIC. NO.: " + invoiceBillHeader.get(5), 4, 1);
                            printNewLine();
                            printCustom("RESTAURANT SERVICES SAC: " + invoiceBillHeader.get(6), 4, 1);
                            printNewLine();
                            printNewLine();

                            // invoiceCustDetail is read at indices 0 to 4, so it needs at least
                            // five entries on either layout.
                            printCustom("Invoice No.: " + invoiceCustDetail.get(0), 4, 0);
                            printNewLine();
                            printCustom("Date: " + invoiceCustDetail.get(1), 4, 0);
                            printNewLine();
                            printCustom("Customer Name: " + invoiceCustDetail.get(2), 4, 0);
                            printNewLine();
                            printCustom("Mobile: " + invoiceCustDetail.get(3), 4, 0);
                            printNewLine();
                            printNewLine();

                            // Detail entry 4 uses size 1, the bold mode, and sits directly above
                            // the item block.
                            printCustom(invoiceCustDetail.get(4), 1, 0);
                            printNewLine();

                            // The item text is written exactly as passed, with its own line
                            // breaks. No feed is added after it, so the total line follows
                            // straight on from its last character.
                            printCustom(data, 4, 0);
                            printCustom(Functions.leftRightAlign("Total Amt.: ", invoiceAmtCalculate.get(0)), 4, 0);
                            printNewLine();

                            // The discount line is left out only when the value is exactly "0" or
                            // "0.00". Any other form, such as "0.0" or an empty string, still
                            // prints a discount line.
                            if (!invoiceAmtCalculate.get(1).equalsIgnoreCase("0") && !invoiceAmtCalculate.get(1).equalsIgnoreCase("0.00")) {
                                printCustom(Functions.leftRightAlign("Total Discount: ", invoiceAmtCalculate.get(1)), 1, 0);
                                printNewLine();
                            }

                            // invoiceAmtCalculate is read at indices 0 to 5: total, discount,
                            // SGST, CGST, redeem amount and grand total, in that order. It needs
                            // six entries.
                            printCustom(Functions.leftRightAlign("And SGST @2.5% : ", invoiceAmtCalculate.get(2)), 4, 0);
                            printNewLine();

                            printCustom(Functions.leftRightAlign("And CGST @2.5%: ", invoiceAmtCalculate.get(3)), 4, 0);
                            printNewLine();

                            // The redeem line uses the same "0" or "0.00" test as the discount
                            // line.
                            if (!invoiceAmtCalculate.get(4).equalsIgnoreCase("0") && !invoiceAmtCalculate.get(4).equalsIgnoreCase("0.00")) {
                                printCustom(Functions.leftRightAlign("Redeem Amount: ", invoiceAmtCalculate.get(4)), 4, 0);
                                printNewLine();
                            }

                            printCustom(Functions.addDashesOfPrintSlip(), 4, 0);
                            printNewLine();

                            // The rounded grand total is the only amount in bold, framed by a dash
                            // line above and below.
                            printCustom(Functions.leftRightAlign("G.Total(Rounded): ", invoiceAmtCalculate.get(5)), 1, 0);
                            printNewLine();
                            printCustom(Functions.addDashesOfPrintSlip(), 4, 0);
                            printNewLine();

                            // invoicelastDetail entry 0 is wrapped like header entry 4, at the
                            // last space within 48 characters, but left-aligned.
                            if (invoicelastDetail.get(0).length() > 48) {
                                String inwords = invoicelastDetail.get(0);
                                String inwordline1 = inwords.substring(0, 48);
                                String oneline = inwordline1.substring(0, inwordline1.lastIndexOf(" "));
                                String twoline = inwords.substring(inwordline1.lastIndexOf(" ") + 1);
                                printCustom(oneline, 4, 0);
                                printNewLine();
                                printCustom(twoline, 4, 0);
                            } else {
                                printCustom(invoicelastDetail.get(0), 4, 0);
                            }

                            printNewLine();
                            printNewLine();

                            printCustom(Functions.leftRightAlign("PAYMENT MODE: ", "AMOUNT"), 4, 0);
                            printCustom(Functions.addDashesOfPrintSlip(48), 4, 0);
                            printNewLine();

                            // Each payment object must have PaymentMethod and PaymentAmount. A
                            // missing key makes org.json getString throw JSONException, which ends
                            // the print in the catch below. An empty array prints only the heading
                            // and the two dash lines.
                            for (int index = 0; index < PaymentDataArrayJSON.length(); index++) {
                                JSONObject DataObjectJSON = PaymentDataArrayJSON.getJSONObject(index);

                                String Pname = DataObjectJSON.getString("PaymentMethod");
                                String Pamt = DataObjectJSON.getString("PaymentAmount");

                                // Method names are cut to their first 38 characters so the amount
                                // still fits on the same line. A name of exactly 38 characters is
                                // unchanged.
                                if (Pname.length() >= 38) {
                                    Pname = Pname.substring(0, 38);
                                }
                                printCustom(Functions.leftRightAlign(Pname, Pamt), 4, 0);
                                printNewLine();
                            }

                            printCustom(Functions.addDashesOfPrintSlip(48), 4, 0);

                        } else if (printer == 2) {
                            // The 32-character branch repeats the first layout with a 32-character
                            // wrap limit, the 32-wide alignment and dash helpers, 28-character
                            // payment names, and no logo.
                            if (invoiceBillHeader.get(4).length() > 32) {
                                String inwords = invoiceBillHeader.get(4);
                                String inwordline1 = inwords.substring(0, 32);
                                String oneline = inwordline1.substring(0, inwordline1.lastIndexOf(" "));
                                String twoline = inwords.substring(inwordline1.lastIndexOf(" ") + 1);
                                printCustom(oneline, 4, 1);
                                printNewLine();
                                printCustom(twoline, 4, 1);
                            } else {
                                printCustom(invoiceBillHeader.get(4), 4, 1);
                            }

                            printNewLine();
                            printCustom("FSSAI LIC. NO.: " + invoiceBillHeader.get(5), 4, 1);
                            printNewLine();
                            printCustom("RESTAURANT SERVICES SAC: " + invoiceBillHeader.get(6), 4, 1);
                            printNewLine();
                            printNewLine();

                            printCustom("Invoice No.: " + invoiceCustDetail.get(0), 4, 0);
                            printNewLine();
                            printCustom("Date: " + invoiceCustDetail.get(1), 4, 0);
                            printNewLine();
                            printCustom("Customer Name: " + invoiceCustDetail.get(2), 4, 0);
                            printNewLine();
                            printCustom("Mobile: " + invoiceCustDetail.get(3), 4, 0);
                            printNewLine();
                            printNewLine();

                            printCustom(invoiceCustDetail.get(4), 1, 0);
                            printNewLine();

                            printCustom(data, 4, 0);
                            printCustom(Functions.leftRightAlign32("Total Amt.: ", invoiceAmtCalculate.get(0)), 4, 0);
                            printNewLine();

                            if (!invoiceAmtCalculate.get(1).equalsIgnoreCase("0") && !invoiceAmtCalculate.get(1).equalsIgnoreCase("0.00")) {
                                // As in the 48-character branch, the discount line is the only
                                // amount besides the grand total printed in bold.
                                printCustom(Functions.leftRightAlign32("Total Discount: ", invoiceAmtCalculate.get(1)), 1, 0);
                                printNewLine();
                            }

                            printCustom(Functions.leftRightAlign32("And SGST @2.5% : ", invoiceAmtCalculate.get(2)), 4, 0);
                            printNewLine();

                            printCustom(Functions.leftRightAlign32("And CGST @2.5%: ", invoiceAmtCalculate.get(3)), 4, 0);
                            printNewLine();

                            if (!invoiceAmtCalculate.get(4).equalsIgnoreCase("0") && !invoiceAmtCalculate.get(4).equalsIgnoreCase("0.00")) {
                                printCustom(Functions.leftRightAlign32("Redeem Amount: ", invoiceAmtCalculate.get(4)), 4, 0);
                                printNewLine();
                            }

                            printCustom(Functions.addDashesOfPrintSlip32(), 4, 0);
                            printNewLine();

                            printCustom(Functions.leftRightAlign32("G.Total(Rounded): ", invoiceAmtCalculate.get(5)), 1, 0);
                            printNewLine();

                            printCustom(Functions.addDashesOfPrintSlip32(), 4, 0);
                            printNewLine();

                            if (invoicelastDetail.get(0).length() > 32) {
                                String inwords = invoicelastDetail.get(0);
                                String inwordline1 = inwords.substring(0, 32);
                                String oneline = inwordline1.substring(0, inwordline1.lastIndexOf(" "));
                                String twoline = inwords.substring(inwordline1.lastIndexOf(" ") + 1);
                                printCustom(oneline, 4, 0);
                                printNewLine();
                                printCustom(twoline, 4, 0);
                            } else {
                                printCustom(invoicelastDetail.get(0), 4, 0);
                            }

                            printNewLine();
                            printNewLine();

                            printCustom(Functions.leftRightAlign32("PAYMENT MODE: ", "AMOUNT"), 4, 0);
                            printCustom(Functions.addDashesOfPrintSlip(32), 4, 0);
                            printNewLine();

                            for (int index = 0; index < PaymentDataArrayJSON.length(); index++) {
                                JSONObject DataObjectJSON = PaymentDataArrayJSON.getJSONObject(index);

                                String Pname = DataObjectJSON.getString("PaymentMethod");
                                String Pamt = DataObjectJSON.getString("PaymentAmount");

                                // Payment names are cut to 28 characters here to leave room for
                                // the amount on the narrower line.
                                if (Pname.length() >= 28) {
                                    Pname = Pname.substring(0, 28);
                                }
                                printCustom(Functions.leftRightAlign32(Pname, Pamt), 4, 0);
                                printNewLine();
                            }

                            printCustom(Functions.addDashesOfPrintSlip(32), 4, 0);

                        }

                        // This footer prints for every printer type. It reads invoicelastDetail at
                        // indices 1, 2, 3 and 5, so the list needs at least six entries even
                        // though index 4 is not read here.
                        printNewLine();
                        printNewLine();

                        printCustom("KOT Nos: " + invoicelastDetail.get(1), 4, 0);
                        printNewLine();
                        // Earned points use size 3, the double-height mode. It is the only line on
                        // the invoice in that size.
                        printCustom("Earned Points: " + invoicelastDetail.get(5), 3, 0);
                        printNewLine();
                        printNewLine();

                        printCustom("FSSAI No.: " + invoicelastDetail.get(2), 4, 1);
                        printNewLine();
                        printNewLine();

                        printCustom("Notes: " + invoicelastDetail.get(3), 4, 0);
                        printNewLine();
                        printNewLine();

                        // The cut is written before the flush so that it goes out with the rest of
                        // the slip. The stream is not closed, which leaves the socket open for the
                        // next queued print.
                        papercut();
                        // The write helpers catch their own IOExceptions. The catch below is
                        // therefore reached by failures from getOutputStream, flush, the sleep,
                        // list indexing and JSON lookups, not by a failed single write.
                        os.flush();
                    } catch (Exception e) {
                        // Closes the shared socket and marks the printer disconnected, so the next
                        // print asks for the printer again instead of writing to a closed one.
                        closeSocket(Constants.mBluetoothSocket);
                        // Other code can read this status string to see that the printer needs
                        // connecting again.
                        Constants.BluetoothConnectivity = "Disconnected";
                        Log.e("PrintActivity", "Exe ", e);
                    }
                }
            };
            PRINTS.execute(t);
        }
        return true;
    }

    /**
     * Works like PrintAtBTPrinter for kitchen tickets: the loop calls PrintAtBTMachineKOT once,
     * because that method always returns true, and then returns 1.
     */
    public static Integer PrintAtBTPrinterKOT(String copy, String billtype, ArrayList<String> invoiceBillHeader, ArrayList<String> invoiceCustDetail, JSONArray PrintValue, Context context) {

        boolean IsPrintSuccess = false;
        while (!IsPrintSuccess) {
            IsPrintSuccess = PrintAtBTMachineKOT(copy, billtype, invoiceBillHeader, invoiceCustDetail, PrintValue, context);
            try {
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return 1;
    }

    /**
     * Queues one kitchen order ticket built from the copy label, the detail lists and a JSON array
     * of items, and returns true whether or not a socket exists. The printer type is read from the
     * Context at queue time.
     */
    public static boolean PrintAtBTMachineKOT(String copy, String billtype, ArrayList<String> invoiceBillHeader, ArrayList<String> invoiceCustDetail, JSONArray PrintValue, Context context) {

        final int printer = Functions.printertype(context);

        if (Constants.mBluetoothSocket != null) {
            Thread t = new Thread() {
                @Override
                public void run() {
                    try {
                        os = Constants.mBluetoothSocket.getOutputStream();
                        Thread.sleep(100);

                        printNewLine();
                        Log.d("jjjjjjjjjjjjjjjj", "run: "+invoiceCustDetail+"kkkkkkkkkkkkkkkkkkkk"+billtype);
                        // For "online" tickets, ignoring case, detail entry 5 must exist. Only the
                        // text "true", ignoring case, gives the yes line; any other value gives
                        // the no line.
                        if (billtype.equalsIgnoreCase("online")) {
                            if (invoiceCustDetail.get(5).equalsIgnoreCase("true")){
                                printCustom("Yes Spoon and Yes Napkeen", 1, 0);
                                printNewLine();
                            }else {
                                printCustom("No spoon and No Napkeen", 1, 0);
                                printNewLine();
                            }
                        }
                        printNewLine();
                        // The copy label, for example a kitchen or customer copy, is printed
                        // double width and centred above the KOT title.
                        printCustom(copy, 2, 1);
                        printNewLine();
                        printCustom("KOT", 2, 1);
                        printNewLine();
                        printNewLine();

                        // Detail entries 0 to 3 are printed plain, in order. Entry 4 is printed in
                        // bold further down, inside the printer branch.
                        printCustom("KOT No.: " + invoiceCustDetail.get(0), 4, 0);
                        printNewLine();
                        printCustom("Date: " + invoiceCustDetail.get(1), 4, 0);
                        printNewLine();

                        printCustom(invoiceCustDetail.get(2), 4, 0);
                        printNewLine();
                        printCustom(invoiceCustDetail.get(3), 4, 0);
                        printNewLine();
                        printNewLine();

                        // As on the invoice, a printer value other than 1 or 2 prints no item
                        // list, only the lines above and the feeds and cut.
                        if (printer == 1) {

                            printCustom(Functions.addDashesOfPrintSlip(), 4, 0);
                            printCustom(invoiceBillHeader.get(0), 4, 1);
                            printNewLine();
                            printCustom(Functions.addDashesOfPrintSlip(), 4, 0);
                            printNewLine();
                            printNewLine();

                            printCustom(invoiceCustDetail.get(4), 1, 0);

                            printNewLine();
                            printNewLine();

                            printCustom(Functions.leftRightAlign("ITEM NAME", "QUANTITY"), 4, 0);
                            printCustom(Functions.addDashesOfPrintSlip(48), 4, 0);

                            printNewLine();
                            printNewLine();


                            // Each item object must have ProductName, Quantity and Remarks. A
                            // missing key throws JSONException, which closes the socket in the
                            // catch below.
                            for (int index = 0; index < PrintValue.length(); index++) {
                                JSONObject DataObjectJSON = PrintValue.getJSONObject(index);

                                String Pname = DataObjectJSON.getString("ProductName");
                                String Pqty = DataObjectJSON.getString("Quantity");

                                // Product names longer than 38 characters are cut so the quantity
                                // fits on the same line.
                                if (Pname.length() >= 38) {
                                    Pname = Pname.substring(0, 38);
                                }
                                printCustom(Functions.leftRightAlign(Pname, Pqty), 4, 0);
                                printNewLine();
                                // A remark is printed in bold inside square brackets, on its own
                                // line under the item. It is skipped only when it is exactly "0",
                                // empty, or a single space.
                                if (!DataObjectJSON.getString("Remarks").equalsIgnoreCase("0")&&!DataObjectJSON.getString("Remarks").equalsIgnoreCase("")&&!DataObjectJSON.getString("Remarks").equalsIgnoreCase(" ")) {
                                    String Premark = DataObjectJSON.getString("Remarks");
                                    printCustom("[" + Premark+"]", 1, 0);
                                    printNewLine();
                                }
                            }
                        } else if (printer == 2) {
                            printCustom(Functions.addDashesOfPrintSlip32(), 4, 0);
                            printCustom(invoiceBillHeader.get(0), 4, 1);
                            printNewLine();
                            printCustom(Functions.addDashesOfPrintSlip32(), 4, 0);
                            printNewLine();
                            printNewLine();

                            printCustom(invoiceCustDetail.get(4), 1, 0);

                            printNewLine();
                            printNewLine();

                            printCustom(Functions.leftRightAlign32("ITEM NAME", "QUANTITY"), 4, 0);
                            printCustom(Functions.addDashesOfPrintSlip(32), 4, 0);

                            printNewLine();
                            printNewLine();

                            for (int index = 0; index < PrintValue.length(); index++) {
                                JSONObject DataObjectJSON = PrintValue.getJSONObject(index);

                                String Pname = DataObjectJSON.getString("ProductName");
                                String Pqty = DataObjectJSON.getString("Quantity");

                                // On the 32-column layout, names are cut to 28 characters so the
                                // quantity still fits on the line.
                                if (Pname.length() >= 28) {
                                    Pname = Pname.substring(0, 28);
                                }

                                printCustom(Functions.leftRightAlign32(Pname, Pqty), 4, 0);
                                printNewLine();
                                if (!DataObjectJSON.getString("Remarks").equalsIgnoreCase("0")&&!DataObjectJSON.getString("Remarks").equalsIgnoreCase("")&&!DataObjectJSON.getString("Remarks").equalsIgnoreCase(" ")) {
                                    String Premark = DataObjectJSON.getString("Remarks");
                                    printCustom("[" + Premark+"]", 1, 0);
                                    printNewLine();
                                }
                            }
                        }

                        // Kitchen tickets have no footer: two feeds, then the cut and flush.
                        printNewLine();
                        printNewLine();

                        papercut();
                        os.flush();
                    } catch (Exception e) {
                        closeSocket(Constants.mBluetoothSocket);
                        Constants.BluetoothConnectivity = "Disconnected";
                        Log.e("PrintActivity", "Exe ", e);
                    }
                }

            };
            PRINTS.execute(t);
        }
        return true;
    }

    /**
     * Same single-pass wrapper as the others. This variant takes no Context, because its printer
     * type comes from Constants.
     */
    public static Integer PrintAtBTPrinterUNBilledKOT(String billtype, ArrayList<String> invoiceBillHeader, ArrayList<String> invoiceCustDetail, String PrintValue, ArrayList<String> invoiceAmtCalculate, ArrayList<String> invoicelastDetail) {

        boolean IsPrintSuccess = false;
        while (!IsPrintSuccess) {
            IsPrintSuccess = PrintAtBTMachineUNBilledKOT(billtype, invoiceBillHeader, invoiceCustDetail, PrintValue, invoiceAmtCalculate, invoicelastDetail);
            try {
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return 1;
    }

    /**
     * Queues a non-chargeable kitchen ticket. Unlike the other two prints, the layout choice comes
     * from Constants.PRINTER rather than Functions.printertype, and no logo is printed.
     */
    public static boolean PrintAtBTMachineUNBilledKOT(String billtype, ArrayList<String> invoiceBillHeader, ArrayList<String> invoiceCustDetail, String PrintValue, ArrayList<String> invoiceAmtCalculate, ArrayList<String> invoicelastDetail) {

        final int printer = Constants.PRINTER;

        if (Constants.mBluetoothSocket != null) {
            Thread t = new Thread() {
                @Override
                public void run() {
                    try {
                        os = Constants.mBluetoothSocket.getOutputStream();
                        Thread.sleep(100);

                        String data = "\n" + PrintValue;

                        // With no feed before it, the duplicate marker is the very first line of
                        // this ticket.
                        if (billtype.equalsIgnoreCase("reprint")) {
                            printCustom("Duplicate print", 4, 0);
                        }
                        printNewLine();
                        printNewLine();
                        printCustom("NON-CHARGEBLE K.O.T ", 2, 1);
                        printNewLine();
                        printNewLine();

                        // Only detail entries 0 to 2 are read here, so a three-entry list is
                        // enough.
                        printCustom("No.: " + invoiceCustDetail.get(0), 4, 0);
                        printNewLine();
                        printCustom("Date: " + invoiceCustDetail.get(1), 4, 0);
                        printNewLine();
                        printCustom("Name: " + invoiceCustDetail.get(2), 4, 0);
                        printNewLine();
                        printNewLine();

                        // A printer value other than 1 or 2 prints only the header lines above
                        // before the cut.
                        if (printer == 1) {

                            printCustom(Functions.addDashesOfPrintSlip(), 4, 0);
                            printCustom(invoiceBillHeader.get(0), 4, 1);
                            // The item text is written as given and followed by one feed, then the
                            // single total from invoiceAmtCalculate entry 0.
                            printCustom(data, 4, 0);
                            printNewLine();
                            printCustom(Functions.leftRightAlign("Total Amt.: ", invoiceAmtCalculate.get(0)), 4, 0);
                            printNewLine();
                            printCustom(Functions.addDashesOfPrintSlip(), 4, 0);

                        } else if (printer == 2) {
                            printCustom(Functions.addDashesOfPrintSlip32(), 4, 0);
                            printCustom(invoiceBillHeader.get(0), 4, 1);
                            printCustom(data, 4, 0);
                            printNewLine();
                            printCustom(Functions.leftRightAlign32("Total Amt.: ", invoiceAmtCalculate.get(0)), 4, 0);
                            printNewLine();
                            printCustom(Functions.addDashesOfPrintSlip32(), 4, 0);
                        }

                        printNewLine();
                        printNewLine();

                        papercut();
                        os.flush();
                    } catch (Exception e) {
                        closeSocket(Constants.mBluetoothSocket);
                        Constants.BluetoothConnectivity = "Disconnected";
                        Log.e("PrintActivity", "Exe ", e);
                    }
                }

            };
            PRINTS.execute(t);
        }
        return true;
    }

    /**
     * Closes the socket and logs the outcome. An IOException from close is logged and not
     * rethrown, so the print body's catch block finishes normally.
     */
    public static void closeSocket(BluetoothSocket nOpenSocket) {
        try {
            nOpenSocket.close();
            Log.d("TAG1", "SocketClosed" + null);
        } catch (IOException ex) {
            Log.d("TAG2", "CouldNotCloseSocket");
        }
    }

    /**
     * Writes one line feed to the shared stream. Like the other write helpers, it only prints the
     * stack trace on IOException, so the print goes on even after the stream fails.
     */
    private static void printNewLine() {
        try {
            os.write(PrinterCommands.FEED_LINE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the feed-and-cut command. Every print body calls it once, just before flushing.
     */
    private static void papercut() {
        try {
            os.write(PrinterCommands.FEED_PAPER_AND_CUT);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a mode command chosen by size, then an alignment command chosen by align, then the
     * text. A size outside 0 to 4 or an align outside 0 to 2 sends no command for that setting, so
     * the printer keeps whatever mode or alignment the last call set. Line feeds do not reset
     * either setting.
     */
    private static void printCustom(String msg, int size, int align) {

        //Print config "mode"
        byte[] cc = new byte[]{0x1B, 0x21, 0x03};
        byte[] bb = new byte[]{0x1B, 0x21, 0x08};  //1- only bold text
        byte[] bb2 = new byte[]{0x1B, 0x21, 0x20}; //2- double width text
        byte[] bb3 = new byte[]{0x1B, 0x21, 0x10}; //3- double height text
        byte[] bb4 = new byte[]{0x1B, 0x21, 0x00}; //4- normal text
        try {
            switch (size) {
                case 0:
                    os.write(cc);
                    break;
                case 1:
                    os.write(bb);
                    break;
                case 2:
                    os.write(bb2);
                    break;
                case 3:
                    os.write(bb3);
                    break;
                case 4:
                    os.write(bb4);
                    break;
            }

            switch (align) {
                case 0:
                    //left align
                    os.write(PrinterCommands.ESC_ALIGN_LEFT);
                    break;
                case 1:
                    //center align
                    os.write(PrinterCommands.ESC_ALIGN_CENTER);
                    break;
                case 2:
                    //right align
                    os.write(PrinterCommands.ESC_ALIGN_RIGHT);
                    break;
            }
            // The text is encoded with the platform's default charset.
            os.write(msg.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes an image resource, centres it, and writes its raster bytes plus a line feed. Any
     * exception, including a missing resource, is caught and logged here, so the rest of the slip
     * still prints without the logo.
     */
    public static void printPhoto(int img, Context context) {
        try {
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), img);
            if (bmp != null) {
                // decodeBitmap returns null for an image wider than 2040 pixels or taller than 255
                // rows. Writing that null in printText throws a NullPointerException, which the
                // catch below logs.
                byte[] command = decodeBitmap(bmp);
                os.write(PrinterCommands.ESC_ALIGN_CENTER);
                printText(command);
            } else {
                Log.e("Print Photo error", "the file isn't exists");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PrintTools", "the file isn't exists");
        }
    }

    /**
     * Writes raw bytes and then a line feed, so the next text starts below the image.
     */
    private static void printText(byte[] msg) {
        try {
            os.write(msg);
            printNewLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts a bitmap into one command: a fixed header string, then the width in bytes and the
     * height, then one bit per pixel, row by row, where 1 marks a dark pixel. The rows go to
     * UnicodeFormatter.binaryListToHexStringList. The header plus those rows go to
     * UnicodeFormatter.hexList2Byte, which gives the returned bytes.
     */
    public static byte[] decodeBitmap(Bitmap bmp) {
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();

        List<String> list = new ArrayList<>(); //binaryString list
        StringBuffer sb;

        int bitLen = bmpWidth / 8;
        // Rows are padded to whole bytes. For example, a width of 100 leaves a remainder of 4, so
        // 4 zero bits are added and each row is 104 bits, or 13 bytes.
        int zeroCount = bmpWidth % 8;

        String zeroStr = "";
        if (zeroCount > 0) {
            bitLen = bmpWidth / 8 + 1;
            for (int i = 0; i < (8 - zeroCount); i++) {
                zeroStr = zeroStr + "0";
            }
        }

        for (int i = 0; i < bmpHeight; i++) {
            sb = new StringBuffer();

            for (int j = 0; j < bmpWidth; j++) {
                int color = bmp.getPixel(j, i);

                // Only red, green and blue are taken from the ARGB colour. Alpha is ignored, so a
                // transparent pixel counts by its colour channels alone.
                int r = (color >> 16) & 0xff;
                int g = (color >> 8) & 0xff;
                int b = color & 0xff;

                // if color close to white，bit='0', else bit='1'
                if (r > 160 && g > 160 && b > 160)
                    sb.append("0");
                else
                    sb.append("1");
            }
            if (zeroCount > 0) {
                sb.append(zeroStr);
            }
            list.add(sb.toString());
        }

        List<String> bmpHexList = UnicodeFormatter.binaryListToHexStringList(list);
        String commandHexString = "1D763000";
        // The width is in bytes, rounded up. For a 100-pixel width: 100 / 8 rounds up to 13, which
        // is "d", padded to "0d" and then "0d00".
        String widthHexString = Integer
                .toHexString(bmpWidth % 8 == 0 ? bmpWidth / 8
                        : (bmpWidth / 8 + 1));

        // More than two hex digits means over 255 bytes, which is over 2040 pixels. That width
        // cannot fit the one-byte-plus-"00" form, so null is returned.
        if (widthHexString.length() > 2) {
            Log.e("decodeBitmap error", " width is too large");
            return null;
        } else if (widthHexString.length() == 1) {
            widthHexString = "0" + widthHexString;
        }
        widthHexString = widthHexString + "00";

        // The height is in pixel rows and is limited to 255 in the same way. For example, 120 rows
        // become "78" and then "7800".
        String heightHexString = Integer.toHexString(bmpHeight);
        if (heightHexString.length() > 2) {
            Log.e("decodeBitmap error", " height is too large");
            return null;
        } else if (heightHexString.length() == 1) {
            heightHexString = "0" + heightHexString;
        }
        heightHexString = heightHexString + "00";

        List<String> commandList = new ArrayList<>();
        // The header entry goes first, followed by the rows from top to bottom, and the whole list
        // is turned into one byte array.
        commandList.add(commandHexString + widthHexString + heightHexString);
        commandList.addAll(bmpHexList);

        return UnicodeFormatter.hexList2Byte(commandList);
    }
}
