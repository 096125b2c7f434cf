/*
 * Robolectric tests of LoginActivity, each run against a TestServer that the test starts itself
 * and that the @After hook stops. The helpers build the activity and wait for the restaurant
 * spinner to fill. They then pick restaurant 1 and an operator, type a password and click login.
 * The tests check the alert text, the next screen started and the values saved in the "login"
 * preferences.
 */
package com.galvezo.parosobhojancounter.Activity;

import static com.galvezo.parosobhojancounter.TestServer.alert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Spinner;

import com.galvezo.parosobhojancounter.R;
import com.galvezo.parosobhojancounter.Services.Functions;
import com.galvezo.parosobhojancounter.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private TestServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** Opens the login screen and waits for the stand-in's restaurants. */
    private LoginActivity open() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Spinner restaurants = activity.findViewById(R.id.tv_select_restaurant);
        // Three entries are expected once the restaurant list arrives, and pick() relies on this
        // wait before it selects position 1.
        TestServer.await(() -> restaurants.getAdapter().getCount() == 3);
        return activity;
    }

    /** Picks restaurant 1 and, once its operators are loaded, the operator at that position. */
    private LoginActivity pick(int operator) {
        LoginActivity activity = open();
        ((Spinner) activity.findViewById(R.id.tv_select_restaurant)).setSelection(1);
        Spinner operators = activity.findViewById(R.id.tv_select_operator);
        // Right after a restaurant is selected, the operator adapter may still be null, so the
        // null check has to come before the count.
        TestServer.await(() -> operators.getAdapter() != null && operators.getAdapter().getCount() == 3);
        operators.setSelection(operator);
        TestServer.await(() -> true);
        return activity;
    }

    private void login(LoginActivity activity, String password) {
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login).performClick();
    }

    @Test
    public void operatorLogsInAndOpensDashboard() throws Exception {
        server = TestServer.start();
        // Position 1 is a real operator, while the next test uses position 0 as the "nothing
        // selected" case.
        LoginActivity activity = pick(1);
        assertEquals(3, ((Spinner) activity.findViewById(R.id.tv_select_restaurant)).getCount());
        assertEquals("Asha", ((EditText) activity.findViewById(R.id.edOperator_Name)).getText().toString());
        login(activity, "asha123");
        // Login finishes asynchronously, so the started intent is only peeked until it exists, and
        // only then consumed with getNextStartedActivity.
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        // A successful login leaves the restaurant and operator ids as strings, plus their display
        // names, in the private "login" preferences.
        SharedPreferences login = activity.getSharedPreferences("login", Context.MODE_PRIVATE);
        assertEquals("1", login.getString("restaurantid", null));
        assertEquals("1", login.getString("operatorid", null));
        assertEquals("Asha", login.getString("operatorname", null));
        assertEquals("Counter One", login.getString("restaurantname", null));
    }

    @Test
    public void loginChecksOperatorAndPassword() throws Exception {
        server = TestServer.start();
        LoginActivity activity = pick(0);
        login(activity, "asha123");
        // With position 0 still selected, the check fails before any request is sent, so alert()
        // is read without waiting.
        assertEquals("Please Select Operator", alert());

        ((Spinner) activity.findViewById(R.id.tv_select_operator)).setSelection(2);
        TestServer.await(() -> true);
        login(activity, "");
        assertEquals("Please Enter Password", alert());

        login(activity, "asha123");
        // A wrong password needs a server round trip, so this alert is awaited, unlike the two
        // local checks above it.
        TestServer.await(() -> "Password Mismatch".equals(alert()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // another restaurant picked, and its operators fail to load
        server.replies = reply -> {
            throw new IOException("no reply");
        };
        ((Spinner) activity.findViewById(R.id.tv_select_restaurant)).setSelection(2);
        // The shared progress dialog in Functions closing marks the end of the failed request.
        TestServer.await(() -> !Functions.dialog.isShowing());
        login(activity, "meena123");
        // After the failed load no operator is selected, so the same message as the first check
        // comes back.
        assertEquals("Please Select Operator", alert());
    }

    @Test
    public void refusedLicenceShowsItsDialogAndLoadsNoOperators() throws Exception {
        // The licence refusal surfaces when a restaurant is picked, not when the screen opens.
        server = TestServer.refusing();
        LoginActivity activity = open();
        ((Spinner) activity.findViewById(R.id.tv_select_restaurant)).setSelection(1);
        TestServer.await(() -> alert() != null);
        assertEquals(standin.StandInServer.LICENSE_MESSAGE, alert());
        // A null adapter shows that the operator spinner was never populated.
        assertNull(((Spinner) activity.findViewById(R.id.tv_select_operator)).getAdapter());
    }
}
