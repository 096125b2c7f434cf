/*
 * Gathers static helpers for the counter app's screens: alert dialogs whose buttons may finish the
 * calling activity or open the login screen, a modal loading dialog, keyboard hiding, and
 * fixed-width text for receipt printing. The loader keeps its dialog and progress bar in static
 * fields, so Show_loader and cancel_loader share state. The receipt builders pad and cut each
 * column with addSpaces and frame the rows with addDashes. The width of addDashes depends on
 * Constants.PRINTER, which printertype sets from the saved printer_type preference, so printertype
 * must run first to get 48-column dash lines.
 */
package com.galvezo.parosobhojancounter.Services;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galvezo.parosobhojancounter.Activity.LoginActivity;
import com.galvezo.parosobhojancounter.Models_Adapters.DialogListener;
import com.galvezo.parosobhojancounter.Models_Adapters.DialogListenerPrinter;
import com.galvezo.parosobhojancounter.R;

import java.util.ArrayList;

public class Functions {

    /**
     * Set by each Show_loader call and hidden by cancel_loader; null until the first Show_loader.
     */
    public static ProgressBar loader;
    /**
     * The loader dialog from the latest Show_loader; null until then, which is what cancel_loader
     * tests for.
     */
    public static Dialog dialog;

    /**
     * The title string selects behaviour as well as text: it picks the icon, the shown title,
     * whether OK finishes the activity and whether a CANCEL button appears. Matching ignores case,
     * and a null title throws before anything is shown. For "Success" or "NoData" the context must
     * be an Activity, since OK casts it.
     */
    public static void showAlert(final Context context, final String title, String message, final DialogListener listener) {

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        // Only "Success" and "Successok" get the success icon; every other title, including "NOTE"
        // and "NoData", gets the error icon.
        if (title.equalsIgnoreCase("Success")) {
            alert.setIcon(R.drawable.ic_success);
        } else if (title.equalsIgnoreCase("Successok")) {
            alert.setIcon(R.drawable.ic_success);
        } else {
            alert.setIcon(R.drawable.ic_error);
        }

        // "Successok" shows the same title as "Success" but, unlike it, leaves the activity open
        // when OK is pressed.
        if (title.equalsIgnoreCase("Successok")) {
            alert.setTitle("Success");
        } else {
            alert.setTitle(title);
        }

        alert.setMessage(message);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener runs before any finish, so it still sees the live activity; a null
                // listener just skips this step.
                if (listener != null) {
                    listener.onConfirmClicked();
                }
                // Example: title "success" finishes the activity after OK, while "Successok" and
                // "NOTE" do not.
                if (title.equalsIgnoreCase("Success")) {
                    ((Activity) context).finish();
                } else if (title.equalsIgnoreCase("NoData")) {
                    ((Activity) context).finish();
                }
            }
        });

        // Only a "NOTE" alert gets CANCEL; its empty handler means the dialog closes without
        // calling the listener.
        if (title.equalsIgnoreCase("NOTE")) {
            alert.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }
        AlertDialog dialog = alert.create();
        dialog.show();
    }

    /**
     * Non-cancelable error alert: back and outside taps do nothing, so OK is the only way out, and
     * it always finishes the activity. The context must be an Activity or the cast throws on OK.
     */
    public static void showAlertAPIRequest(final Context context, String title, String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setIcon(R.drawable.ic_error);
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setCancelable(false);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                ((Activity) context).finish();
            }
        });

        AlertDialog dialog = alert.create();
        dialog.show();
    }

    /**
     * Non-cancelable alert whose OK starts LoginActivity on top of the current screen; the current
     * activity is not finished here.
     */
    public static void showLicense(final Context context, String title, String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setIcon(R.drawable.ic_error);
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setCancelable(false);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);

            }
        });

        AlertDialog dialog = alert.create();
        dialog.show();
    }

    /**
     * Builds and shows a titleless, rounded loading dialog and stores it and its progress bar in
     * the static fields. Tapping outside does not close it.
     */
    public static void Show_loader(final Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.progressbar_loading);
        dialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.d_round_white_background));
        dialog.setCanceledOnTouchOutside(false);
        // pbLoading must exist in progressbar_loading, or loader is null and the next line throws.
        loader = dialog.findViewById(R.id.pbLoading);
        // The bar's background is transparent, so only the rounded white window background shows.
        loader.setBackground(new ColorDrawable(Color.TRANSPARENT));
        loader.setVisibility(View.VISIBLE);
        // Back on key release calls the activity's onBackPressed and returns false so the dialog's
        // own back handling can also run; every other key event, including back's key-down,
        // returns true and is consumed.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The context must be an Activity here, or the cast throws when back is released.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    ((Activity) context).onBackPressed();
                    Toast.makeText(context, ""+event.getAction(), Toast.LENGTH_SHORT).show();
                    return false;
                }
                return true;
            }
        });

        dialog.show();

    }


    /**
     * Does nothing before the first Show_loader. Only the most recent loader dialog is cancelled.
     */
    public static void cancel_loader() {
        if (dialog != null) {
            loader.setVisibility(View.GONE);
            dialog.cancel();
        }
    }

    /**
     * Asks the input method service to hide the soft keyboard for the window holding the focused
     * view, passing no flags.
     */
    public static void hideKeyboard(final Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = context.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(context);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Builds a 48-character-wide item table with one row per entry of dataDetailNAME, reading the
     * same index from the other three lists, which must each be at least as long or get throws.
     * Each row is the name left-aligned in 27 columns, then quantity, rate and amount
     * right-aligned in 5, 7 and 9 columns. Longer values are cut, so every row is exactly 48 wide.
     * Empty lists give just the header framed by dash lines.
     */
    public static String PrintData(ArrayList<String> dataDetailNAME, ArrayList<String> dataDetailQTY, ArrayList<String> dataDetailRATE, ArrayList<String> dataDetailAMT) {
        StringBuilder productlist = new StringBuilder();
        String productlistNAME;
        String productlistQTY;
        String productlistAMT;
        String productlistRATE;
        String spacesName;
        String spacesQTY;
        String spacesRate;
        String spacesAMT;

        for (int i = 0; i < dataDetailNAME.size(); i++) {
            productlistNAME = dataDetailNAME.get(i);
            productlistQTY = dataDetailQTY.get(i);
            productlistAMT = dataDetailAMT.get(i);
            productlistRATE = dataDetailRATE.get(i);

            // Cutting to 26 keeps at least one space before the quantity column. Example: a
            // 12-character name gets 15 spaces of padding.
            if (productlistNAME.length() >= 26) {
                productlistNAME = productlistNAME.substring(0, 26);
                spacesName = addSpaces(27 - productlistNAME.length());
            } else {
                spacesName = addSpaces(27 - productlistNAME.length());
            }

            // Padding goes before the value, so the quantity always ends at column 32. Example:
            // "2" gets 4 leading spaces.
            if (productlistQTY.length() >= 4) {
                productlistQTY = productlistQTY.substring(0, 4);
                spacesQTY = addSpaces(5 - productlistQTY.length());
            } else {
                spacesQTY = addSpaces(5 - productlistQTY.length());
            }
            // Rate is cut to 4 characters, so "1250.00" prints as "1250"; the width of 7 leaves at
            // least 3 spaces before it.
            if(productlistRATE.length() >= 4){
                productlistRATE=productlistRATE.substring(0,4);
                spacesRate = addSpaces(7-productlistRATE.length());
            }
            else{
                spacesRate = addSpaces(7-productlistRATE.length());
            }

            // Amount keeps its first 5 characters in a width of 9. Example: "Tea", "2", "10", "20"
            // give 3+24, 4+1, 5+2 and 7+2 characters, a full row of 48.
            if(productlistAMT.length() >= 5){
                productlistAMT= productlistAMT.substring(0,5);
                spacesAMT = addSpaces(9-productlistAMT.length());
            }
            else{
                spacesAMT = addSpaces(9-productlistAMT.length());
            }

            productlist.append(productlistNAME).append(spacesName).append(spacesQTY).append(productlistQTY).append(spacesRate).append(productlistRATE).append(spacesAMT).append(productlistAMT).append("\n");
        }


        // The header matches the row layout: ITEM, 25 spaces, QTY, 3 spaces, RATE, 3 spaces,
        // AMOUNT makes 48 characters. The dash lines are 32 long unless Constants.PRINTER is 1,
        // when they are 48.
        String s = "";
            s += addDashes() +"\n";
            s += "ITEM" + addSpaces(25) + "QTY" + addSpaces(3)+ "RATE" +  addSpaces(3) + "AMOUNT" + "\n";
            s += addDashes() +"\n";

            s += productlist;
            s += addDashes() +"\n";

            return s;



    }

    /**
     * Same table as PrintData with an extra remark per item, read from dataDetailREMARKS at the
     * same index, so that list must also be at least as long as dataDetailNAME.
     */
    public static String PrintDataUNBilled(ArrayList<String> dataDetailNAME, ArrayList<String> dataDetailQTY, ArrayList<String> dataDetailRATE, ArrayList<String> dataDetailAMT, ArrayList<String> dataDetailREMARKS) {
        StringBuilder productlist = new StringBuilder();
        String productlistNAME;
        String productlistQTY;
        String productlistAMT;
        String productlistRATE;
        String productlistREMARKS;

        String spacesName;
        String spacesQTY;
        String spacesRate;
        String spacesAMT;

        for (int i = 0; i < dataDetailNAME.size(); i++) {
            productlistNAME = dataDetailNAME.get(i);
            productlistQTY = dataDetailQTY.get(i);
            productlistAMT = dataDetailAMT.get(i);
            productlistRATE = dataDetailRATE.get(i);
            productlistREMARKS = dataDetailREMARKS.get(i);

            if (productlistNAME.length() >= 26) {
                productlistNAME = productlistNAME.substring(0, 26);
                spacesName = addSpaces(27 - productlistNAME.length());
            } else {
                spacesName = addSpaces(27 - productlistNAME.length());
            }

            if (productlistQTY.length() >= 4) {
                productlistQTY = productlistQTY.substring(0, 4);
                spacesQTY = addSpaces(5 - productlistQTY.length());
            } else {
                spacesQTY = addSpaces(5 - productlistQTY.length());
            }
            if(productlistRATE.length() >= 4){
                productlistRATE=productlistRATE.substring(0,4);
                spacesRate = addSpaces(7-productlistRATE.length());
            }
            else{
                spacesRate = addSpaces(7-productlistRATE.length());
            }

            if(productlistAMT.length() >= 5){
                productlistAMT= productlistAMT.substring(0,5);
                spacesAMT = addSpaces(9-productlistAMT.length());
            }
            else{
                spacesAMT = addSpaces(9-productlistAMT.length());
            }

            // A remark of "0", an empty string or a single space counts as none; any other remark
            // is printed in square brackets on its own line below the item row.
            if (productlistREMARKS.equalsIgnoreCase("0")||productlistREMARKS.equalsIgnoreCase("")||productlistREMARKS.equalsIgnoreCase(" ")) {
                productlist.append(productlistNAME).append(spacesName).append(spacesQTY).append(productlistQTY).append(spacesRate).append(productlistRATE).append(spacesAMT).append(productlistAMT).append("\n");
            }
            else {
                productlist.append(productlistNAME).append(spacesName).append(spacesQTY).append(productlistQTY).append(spacesRate).append(productlistRATE).append(spacesAMT).append(productlistAMT).append("\n").append("[")
                        .append(productlistREMARKS).append("]")
                .append("\n");
            }


        }


        String s = "";
        s += addDashes() +"\n";
        s += "ITEM" + addSpaces(25) + "QTY" + addSpaces(3)+ "RATE" +  addSpaces(3) + "AMOUNT" + "\n";
        s += addDashes() +"\n";

        s += productlist;
        s += addDashes() +"\n";

        return s;


    }


    /**
     * Width follows Constants.PRINTER: 48 when it is 1, otherwise 32, so the lines only match the
     * 48-wide rows once printertype has stored 1.
     */
    private static String addDashes() {
        int count = 32;
        if (Constants.PRINTER == 1) {
            count = 48;
        }
        StringBuilder printerString = new StringBuilder();
        for (int i = 0; i < count; i++) {
            printerString.append("-");
        }
        return printerString.toString();
    }

    /**
     * Returns count spaces; a zero or negative count gives an empty string.
     */
    private static String addSpaces(int count) {
        StringBuilder spaces = new StringBuilder();
        for (int i = 0; i < count; i++) {
            spaces.append(" ");
        }
        return spaces.toString();
    }

    /**
     * Production header: a dash line, a newline, then ITEM, QTY, STK and WST laid out over 42
     * characters, followed directly by the closing dash line with no newline between.
     */
    public static String PrintDataProductionTitle() {
        String spaces = "";
        spaces += addDashes() +"\n"+ "ITEM" + addSpaces(23) + "QTY" + addSpaces(3) + "STK"+ addSpaces(3)+"WST"+
                addDashes();

        return spaces;
    }


    /**
     * Consolidated header: ITEM, MMM, GN, AR and TOTAL over 42 characters, built the same way as
     * PrintDataProductionTitle.
     */
    public static String PrintDataConsolidatedTitle() {

        String spaces = "";
        spaces += addDashes() +"\n"+  "ITEM" + addSpaces(20) + "MMM" + addSpaces(2) + "GN" + addSpaces(2)+ "AR" +  addSpaces(2) + "TOTAL" +
                addDashes();
        return spaces;
    }

    /**
     * Always 48 dashes, regardless of Constants.PRINTER, unlike addDashes.
     */
    public static String addDashesOfPrintSlip() {

        StringBuilder printerString = new StringBuilder();
        for (int i = 0; i < 48; i++) {
            printerString.append("-");
        }
        return printerString.toString();
    }

    /**
     * Always 32 dashes, for narrow slips.
     */
    public static String addDashesOfPrintSlip32() {

        StringBuilder printerString = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            printerString.append("-");
        }
        return printerString.toString();
    }

    /**
     * Dash line of any width; zero or a negative count gives an empty string.
     */
    public static String addDashesOfPrintSlip(int count) {
        StringBuilder printerString = new StringBuilder();
        for (int i = 0; i < count; i++) {
            printerString.append("-");
        }
        return printerString.toString();
    }

    /**
     * Puts str1 at the left and str2 at the right of a 48-character line by inserting spaces.
     * Example: "Total" and "120" are 8 characters together, so 40 spaces go between them. If the
     * two exceed 48, they are joined with no space and the line is longer than 48.
     */
    public static String leftRightAlign(String str1, String str2) {
        String ans = str1 + str2;
        if (ans.length() <= 48) {
            int n = (48 - ans.length());
            ans = str1 + addSpacesOfPrintSlip(n) + str2;
        }
        return ans;
    }

    /**
     * Same alignment as leftRightAlign on a 32-character line.
     */
    public static String leftRightAlign32(String str1, String str2) {
        String ans = str1 + str2;
        if (ans.length() <= 32) {
            int n = (32 - ans.length());
            ans = str1 + addSpacesOfPrintSlip(n) + str2;
        }
        return ans;
    }

    /**
     * Same alignment on a 42-character line.
     */
    public static String leftRightShopReq(String str1, String str2) {
        String ans = str1 + str2;
        if (ans.length() <= 42) {
            int n = (42 - ans.length());
            ans = str1 + addSpacesOfPrintSlip(n) + str2;
        }
        return ans;
    }

    /**
     * Maps the saved printer_type preference to a code, ignoring case: "printer1" gives 1, "cysno"
     * gives 2, anything else 0. It also stores the code in Constants.PRINTER, which sets the width
     * of addDashes, so call it before building tables.
     */
    public static int printertype(Context context) {
        int value = 0;
        String strprintertyp = GalveZoUtils.readDataInSharedPreferences("printer_type", context);
        if (strprintertyp.equalsIgnoreCase("printer1")) {
            value = 1;
        } else if (strprintertyp.equalsIgnoreCase("cysno")) {
            value = 2;
        }
        Constants.PRINTER = value;
        return value;
    }

    /**
     * Public counterpart of addSpaces used by the alignment helpers; a non-positive count gives an
     * empty string.
     */
    public static String addSpacesOfPrintSlip(int count) {
        StringBuilder spaces = new StringBuilder();
        for (int i = 0; i < count; i++) {
            spaces.append(" ");
        }
        return spaces.toString();
    }

    /**
     * Non-cancelable yes/no alert with a Bluetooth icon, so the user must press YES or NO. Each
     * button calls its own listener if one was given, and both buttons close the dialog.
     */
    public static void showAlertBLPrint(final Context context, String title, String message, final DialogListenerPrinter listener_yes, final DialogListenerPrinter listener_no) {

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setCancelable(false);
        alert.setIcon(R.drawable.ic_settings_bluetooth);
        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener_yes != null) {
                    listener_yes.onConfirmClickedPrinteryes();
                }
            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener_no != null) {
                    listener_no.onConfirmClickedPrinterno();
                }

            }
        });
        AlertDialog dialog = alert.create();
        dialog.show();
    }

}
