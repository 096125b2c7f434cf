/*
 * Robolectric tests that drive the reprint-bill form through its radio buttons, text fields and
 * resubmit button. They then check what the form answers with: an alert dialog, an error on a
 * field, the visibility of the search card, or an activity it starts. Each test builds a fresh
 * activity. The alert helper reads the latest dialog and dismisses it, so a later check never sees
 * an earlier alert again.
 */
package com.galvezo.parosobhojancounter.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvezo.parosobhojancounter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReprintBillActivityTest {

    /**
     * Gives the message text of the latest dialog only while that dialog is showing, and null
     * otherwise. It dismisses the dialog either way, so a second call with no new dialog in
     * between returns null rather than the old text.
     */
    private static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        if (dialog != null) {
            dialog.dismiss();
        }
        return text;
    }

    /**
     * Looks up an edit field by id and sets its text. It returns the field so the caller can read
     * its error or text later.
     */
    private static EditText field(ReprintBillActivity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.setText(text);
        return field;
    }

    @Test
    public void chosenOptionsPassTheFormChecks() {
        ReprintBillActivity activity = Robolectric.buildActivity(ReprintBillActivity.class).setup().get();
        activity.findViewById(R.id.radio_lastbill).performClick();
        activity.findViewById(R.id.btresubmit).performClick();
        // With last bill chosen and no search values needed, resubmit raises no alert.
        assertNull(alert());

        activity.findViewById(R.id.radio_searchby).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cardSearch).getVisibility());
        // Ten digits meet the length check, so the mobile field carries no error afterwards.
        EditText mobile = field(activity, R.id.edMobileSe, "9876543210");
        activity.findViewById(R.id.btresubmit).performClick();
        assertNull(alert());
        assertNull(mobile.getError());
        // A form that passes its checks still starts no activity here.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void missingOrShortSearchValuesAreRefused() {
        ReprintBillActivity activity = Robolectric.buildActivity(ReprintBillActivity.class).setup().get();
        // Nothing is selected yet, so the very first resubmit is refused with the option alert.
        activity.findViewById(R.id.btresubmit).performClick();
        assertEquals("Please select at least one option", alert());

        activity.findViewById(R.id.radio_searchby).performClick();
        activity.findViewById(R.id.btresubmit).performClick();
        // Search by is chosen, but both the mobile and amount fields are still empty.
        assertEquals("Please enter Mobile number or Amount.", alert());

        // Nine characters, eight of them digits, are short of ten either way; the refusal shows as
        // an error on the field rather than as an alert.
        EditText mobile = field(activity, R.id.edMobileSe, "98765 432");
        activity.findViewById(R.id.btresubmit).performClick();
        assertEquals("Enter at least 10 digit.", mobile.getError().toString());

        // An amount alone passes; choosing KOT empties both fields.
        EditText amount = field(activity, R.id.edamt, "252");
        // Clearing the mobile leaves only the amount set.
        mobile.setText("");
        activity.findViewById(R.id.btresubmit).performClick();
        assertNull(alert());
        activity.findViewById(R.id.radio_kot).performClick();
        assertEquals("", amount.getText().toString());
        activity.findViewById(R.id.radio_lastbill).performClick();
        // Going back to last bill hides the search card again.
        assertEquals(View.GONE, activity.findViewById(R.id.cardSearch).getVisibility());
    }
}
