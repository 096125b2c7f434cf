/*
 * Robolectric tests for the printer settings screen. choose sets the external-printer switch and
 * the printer type spinner, then presses submit. The tests then read back what was saved: the flag
 * in the "settings" preferences, Constants.PRINTER, Functions.printertype, and the activity
 * started next. The "setting" extra decides where a save leads. "dashboard", or no such extra at
 * all, starts DashboardActivity with the task cleared; "product_bl" finishes the screen and starts
 * nothing. The preferences outlast each activity within a test, so a freshly opened screen shows
 * the switch as last saved.
 */
package com.galvezo.parosobhojancounter.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.galvezo.parosobhojancounter.R;
import com.galvezo.parosobhojancounter.Services.Constants;
import com.galvezo.parosobhojancounter.Services.Functions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * The value goes in as the "setting" extra that decides where a successful save leads.
     */
    private static SettingActivity open(String setting) {
        return Robolectric.buildActivity(SettingActivity.class,
                new Intent().putExtra("setting", setting)).setup().get();
    }

    /**
     * Spinner position 0 counts as no type chosen: with the switch on it is refused, as the second
     * test shows.
     */
    private static void choose(SettingActivity activity, boolean on, int type) {
        ((Switch) activity.findViewById(R.id.externalPrinter)).setChecked(on);
        ((Spinner) activity.findViewById(R.id.dd_printer)).setSelection(type);
        activity.findViewById(R.id.btSubmitConfig).performClick();
    }

    /**
     * The same preferences file the screen writes the external-printer flag to.
     */
    private static SharedPreferences settings(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    @Test
    public void savesThePrinterTypeThatPrintertypeReads() {
        SettingActivity activity = open("dashboard");
        choose(activity, true, 1);
        assertEquals("Data Saved", ShadowToast.getTextOfLatestToast());
        // The switch is stored as the text "1" when on and "0" when off, not as a boolean.
        assertEquals("1", settings(activity).getString("flag_for_ext_printer", null));
        // The static Constants.PRINTER also holds the chosen position after the save, matching
        // what printertype reads back.
        assertEquals(1, Constants.PRINTER);
        assertEquals(1, Functions.printertype(activity));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        // The clear-task flag means the dashboard replaces whatever was under the settings screen.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // opened again, the switch shows the saved flag
        assertTrue(((Switch) open("dashboard").findViewById(R.id.externalPrinter)).isChecked());

        // started with other extras and no "setting", saving leads to the dashboard too
        activity = Robolectric.buildActivity(SettingActivity.class, new Intent().putExtra("from", "menu")).setup().get();
        choose(activity, true, 1);
        assertEquals(DashboardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesOnWithoutATypeAndReturnsWhenCalledFromPrinting() {
        SettingActivity activity = open("product_bl");
        // On with no type is refused with an alert, and nothing is written, so the flag is still
        // absent.
        choose(activity, true, 0);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Please select printer type first",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertNull(settings(activity).getString("flag_for_ext_printer", null));

        // Off is accepted with any type: the flag becomes "0" and type 2 is still saved.
        choose(activity, false, 2);
        assertEquals("0", settings(activity).getString("flag_for_ext_printer", null));
        assertEquals(2, Functions.printertype(activity));
        // Opened from printing with "product_bl", a save finishes the screen and starts nothing,
        // returning to the caller.
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(((Switch) open("dashboard").findViewById(R.id.externalPrinter)).isChecked());
    }
}
