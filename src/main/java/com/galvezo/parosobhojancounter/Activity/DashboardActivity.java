/*
 * Runs the main screen after login: it shows the restaurant and operator saved in the "login"
 * preferences, opens the order, KOT, billing, settings, reprint and logout screens, and keeps a
 * delayed-KOT alert going. onCreate builds a one-minute CountDownTimer and stores it in the static
 * Constants.Alerttimer, then getCompany reads the alert interval and makes the first getDelayKOT
 * call. Each delay reply updates the pending counters and restarts the shared timer, and its
 * onFinish calls getDelayKOT again, so the loop needs every reply path to restart it. Five seconds
 * after creation, a one-shot timer checks the external Bluetooth printer setting and prompts the
 * user.
 */
package com.galvezo.parosobhojancounter.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.galvezo.parosobhojancounter.BaseActivity;
import com.galvezo.parosobhojancounter.Models_Adapters.DialogListener;
import com.galvezo.parosobhojancounter.Models_Adapters.DialogListenerPrinter;
import com.galvezo.parosobhojancounter.Printing.BluetoothPrinterActivity;
import com.galvezo.parosobhojancounter.R;
import com.galvezo.parosobhojancounter.Services.ApiRequest;
import com.galvezo.parosobhojancounter.Services.Variables;
import com.galvezo.parosobhojancounter.Services.Callback;
import com.galvezo.parosobhojancounter.Services.Constants;
import com.galvezo.parosobhojancounter.Services.Functions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both dialog listener interfaces so the activity can pass itself as the printer
 * prompt's yes and no handler and as the printer-error alert's handler.
 */
public class DashboardActivity extends BaseActivity implements DialogListenerPrinter, DialogListener {
    TextView tvUser;
    SharedPreferences splogin, sp;
    /**
     * Read from the "login" preferences in onCreate, and shown in tvUser.
     */
    String operator = "", operatorid = "";
    TextView tvDeviceType;
    /**
     * Created in onCreate and released in onDestroy; getDelayKOT plays it each time a reply lists
     * delayed KOTs.
     */
    private MediaPlayer mediaPlayer;
    ImageView  ivbell,  imageView_Customer_bells;
    /**
     * Poll interval in minutes, 1 until getCompany replaces it with AlertTime. Any value of 1 or
     * less still gives one minute, because onFinish's first increment makes minutespassed 1, which
     * is not below it.
     */
    int timeinminutes = 1;
    // Minutes the poll timer has run since the last poll.
    int minutespassed = 0;
    // This dashboard's poll timer; Constants.Alerttimer holds the one of the dashboard that polls.
    CountDownTimer pollTimer;
    TextView tv_delay_order_kot_value, tv_delay_order_value, tv_Delay;
    /**
     * Count of delayed KOTs as text, such as "4", or "" when a reply has none.
     */
    String DelayKOT = "";
    String DelayOrder = "";
    String Delaypendingkot = "";
    CardView cv_delay_order, cv_delay_kot, customerordernotification;
    Runnable r;
    Handler handler;
    TextView customerordervalue;
    /**
     * Kept so a later poll can see that a delay dialog is still open and skip building a second
     * one over it.
     */
    AlertDialog alertDialog;
    //View Blinking
    Animation shake;
    boolean checkAlert=false;
    /**
     * All three listener fields point to this activity. They are handed to the Functions dialogs
     * in the printer check.
     */
    DialogListenerPrinter dialogListenerPrinteryes;
    DialogListenerPrinter dialogListenerPrinterno;
    DialogListener dialogListenerBL;
    TextView tvBtExt;
    /**
     * ext_printer is read once in onCreate for the five-second check; flag_for_printer is read
     * again on every onResume.
     */
    String ext_printer = "",flag_for_printer="";
    /**
     * Captured so the anonymous timer and the printer callbacks can use the activity as a Context.
     */
    Activity context = this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        if (getIntent().hasExtra("final")) {
            checkAlert = true;
        }
        tv_Delay = findViewById(R.id.tv_Delay);
        TextView title = findViewById(R.id.title);
        tv_delay_order_kot_value = findViewById(R.id.tv_delay_order_kot_value);
        tv_delay_order_value = findViewById(R.id.tv_delay_order_value);
        customerordervalue = findViewById(R.id.customerordervalue);
        cv_delay_order = findViewById(R.id.cv_delay_order);
        cv_delay_kot = findViewById(R.id.cv_delay_kot);
        imageView_Customer_bells = findViewById(R.id.imageView_Customer_bells);
        tvUser = findViewById(R.id.tvUser);
        customerordernotification = findViewById(R.id.customerordernotification);
        // The infinite repeat keeps the bell shaking after a delay reply until a later reply with
        // no delays cancels the animation.
        shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        shake.setRepeatCount(Animation.INFINITE);
        ivbell = findViewById(R.id.imageView_bell);
        mediaPlayer = MediaPlayer.create(this, R.raw.tring_tring);
        dialogListenerPrinteryes = this;
        dialogListenerPrinterno = this;
        dialogListenerBL=this;
        tvBtExt = findViewById(R.id.tv_bt_ext);
        // The timer runs one minute, ticking every second. onFinish starts it again until
        // timeinminutes minutes (the AlertTime of the company details) have passed, then polls
        // again, and each poll that restarts this timer keeps the loop going.
        // A dashboard opened before this one stops polling; it takes the polling back in onResume.
        if (Constants.Alerttimer != null) {
            Constants.Alerttimer.cancel();
        }
        // Kept in both the static and the field so onResume can tell, by comparing the two,
        // whether another dashboard took over polling.
        Constants.Alerttimer = pollTimer = new CountDownTimer(1000 * 60, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                // With AlertTime 3, the one-minute runs end with minutespassed at 1 and 2, and
                // each time the timer restarts. At 3 the count is reset and the poll runs, so
                // polls come about every three minutes plus the time each request takes.
                if (++minutespassed < timeinminutes) {
                    start();
                    return;
                }
                minutespassed = 0;
                // The timer stays stopped while the request is in flight. The reply handler or the
                // offline branch starts it again, so polls never overlap.
                getDelayKOT();
            }
        };
        ivbell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashboardActivity.this, DelayKOTActivity.class);
                startActivity(intent);
            }
        });
        imageView_Customer_bells.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashboardActivity.this, OnlineCustomerOrderActivity.class);
                intent.putExtra("status", "2");
                startActivity(intent);
            }
        });
        splogin = getSharedPreferences("login", Context.MODE_PRIVATE);
        sp = getSharedPreferences("settings", Context.MODE_PRIVATE);
        operator = splogin.getString("operatorname", "");
        operatorid = splogin.getString("operatorid", "");
        // RESTAURANT_ID must be set before getCompany, because both it and getDelayKOT send it as
        // the request's RestaurantID.
        Constants.RESTAURANT_ID = splogin.getString("restaurantid", "");
        Constants.RESTAURANT_NAME = splogin.getString("restaurantname", "");
        title.setText(Constants.RESTAURANT_NAME);
        tvUser.setText(operator);
        // Constants.PRINTER, which the print text and the non-chargeable KOT read, follows the saved type.
        Functions.printertype(this);
        getCompany();
        ext_printer = sp.getString("flag_for_ext_printer", "0");
        // A one-shot five-second timer, separate from the poll timer. onTick does nothing and only
        // onFinish acts.
        new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                // A dashboard closed in the meantime (logout, Back, rotation) shows no prompt.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // "1" means an external printer is enabled. The prompt appears only when there is
                // no socket or the status reads "Disconnected"; a connected printer gets no
                // dialog.
                if (ext_printer.equalsIgnoreCase("1")) {
                    try {
                        if (Constants.mBluetoothSocket == null || Constants.BluetoothConnectivity.equalsIgnoreCase("Disconnected")) {
                            {
                                Functions.showAlertBLPrint(context,getString(R.string.printer),getString(R.string.ext_print_txt),dialogListenerPrinteryes,dialogListenerPrinterno);
                            }
                        }
                    } catch (Exception ex) {
                        Toast.makeText(context, "error", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Printing is off. The alert's listener is this activity, whose
                    // onConfirmClicked opens the settings screen.
                    Functions.showAlert(DashboardActivity.this, getString(R.string.error),  getString(R.string.printer_error), dialogListenerBL);
                }
            }
        }.start();
    }

    /**
     * Opens the settings screen with the "reprint_bl" setting extra, as the handler for the
     * printer-error alert.
     */
    @Override
    public void onConfirmClicked() {
        Intent intent = new Intent(DashboardActivity.this, SettingActivity.class);
        intent.putExtra("setting", "reprint_bl");
        startActivity(intent);
    }

    public void onShakeImage() {
    }

    /**
     * A dialog that cannot be dismissed by tapping outside it, so the user must pick YES or NO.
     * With a null listener, that button only closes the dialog.
     */
    public static void showAlertBLPrint(Context context, String title, String errorMessage, final DialogListenerPrinter listener_yes, final DialogListenerPrinter listener_no) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(errorMessage);
        builder.setCancelable(false);
        builder.setIcon(R.drawable.ic_settings_bluetooth);
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (listener_yes != null) {
                    listener_yes.onConfirmClickedPrinteryes();
                }
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (listener_no != null) {
                    listener_no.onConfirmClickedPrinterno();
                }
            }
        });
        builder.create().show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The label is set again on every resume, so it shows the state left by
        // BluetoothPrinterActivity when the user comes back from it.
        flag_for_printer = sp.getString("flag_for_ext_printer", "0");
        tvBtExt.setText(Constants.BluetoothConnectivity);
        tvBtExt.setVisibility(View.VISIBLE);
        // Back over a dashboard opened after this one, this one polls again.
        if (Constants.Alerttimer != pollTimer) {
            Constants.Alerttimer = pollTimer;
            pollTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
    }

    @Override
    public void onConfirmClickedPrinteryes() {
        // YES opens the Bluetooth printer screen, where the user can connect a printer.
        startActivity(new Intent(context, BluetoothPrinterActivity.class));
    }

    @Override
    public void onConfirmClickedPrinterno() {
        // NO turns the external printer setting off. commit writes it at once, so the next
        // dashboard created takes the printer-error branch instead of this prompt.
        SharedPreferences.Editor e = sp.edit();
        e.putString("flag_for_ext_printer", "0");
        e.commit();
    }

    /*
     * logout;
     * */
    public void logout(View view) {
        // The sign-out happens only after the user taps OK; CANCEL closes the dialog and changes
        // nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivity.this);
        builder.setTitle("Logout");
        builder.setMessage("Are you sure want to sign out ?");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                SharedPreferences preferences = getSharedPreferences("login", DashboardActivity.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // Clearing removes the operator and restaurant entries, so the next dashboard
                // would read empty strings until a new login saves them.
                editor.clear();
                editor.commit();
                // Stops whichever dashboard timer is polling, so no delay request runs after
                // sign-out.
                Constants.Alerttimer.cancel();
                Toast.makeText(getApplicationContext(), "You have been successfully sign out", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(DashboardActivity.this, LoginActivity.class);
                // Clearing the task removes every dashboard from the back stack, so Back on the
                // login screen cannot return to them.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.create().show();
    }

    /*
     * Order
     * */
    public void Order(View view) {
        Intent intent = new Intent(DashboardActivity.this, OrderDashboardActivity.class);
        startActivity(intent);
    }

    /*
     * Generate KOT
     * */
    public void generatekot(View view) {
        Intent intent = new Intent(DashboardActivity.this, UnbilledKotDashboardActivity.class);
        startActivity(intent);
    }

    public void Billing(View view) {
        Intent intent = new Intent(DashboardActivity.this, BillingDashboardActivity.class);
        startActivity(intent);
    }
    /*
     * Settings;
     * */
    public void Settings(View view) {
        // Settings opens only when Constants.Internet is true; otherwise a toast appears.
        if (Constants.Internet) {
            Intent intent = new Intent(DashboardActivity.this, SettingActivity.class);
            intent.putExtra("setting", "dashboard");
            startActivity(intent);
        } else {
            Toast.makeText(this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /*
     * Reprint Bill;
     * */
    public void Reprint(View view) {
        Intent intent = new Intent(DashboardActivity.this, ReprintBillActivity.class);
        startActivity(intent);
    }

    /*
     * getCompany Detail
     * */
    public void getCompany() {
        // Sends the restaurant id to the company endpoint. The reply must carry Success, Message,
        // LicenseStatus and LicenseMessage; if any is missing, getString throws JSONException,
        // which is caught and logged, and polling never starts.
        JSONObject params = new JSONObject();
        try {
            params.put("RestaurantID", Constants.RESTAURANT_ID);
            Log.d("TAG", "getCompany: " + params);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.Call_Api(DashboardActivity.this, Variables.getcompany, params, new Callback() {
            @Override
            public void Responce(String resp) {
                Log.d("TAG", "Responce: ");
                try {
                    JSONObject responce = new JSONObject(resp);
                    // Success
                    String success = responce.getString("Success");
                    String message = responce.getString("Message");
                    String LicenseStatus = responce.getString("LicenseStatus");
                    String LicenseMessage = responce.getString("LicenseMessage");
                    // LicenseStatus "0" means normal use. "1" shows LicenseMessage as an error but
                    // still reads the interval and starts polling. Any other value shows
                    // showLicense and starts nothing.
                    if (LicenseStatus.equalsIgnoreCase("0")) {
                        if (success.equals("true")) {
                            JSONObject data = responce.getJSONObject("Data");
                            String AlertTime = data.getString("AlertTime");
                            // AlertTime arrives as text and is parsed to whole minutes, such as
                            // "3" giving 3.
                            timeinminutes = Integer.parseInt(AlertTime);
                            // The first delay poll starts only after the company details arrive,
                            // so it never runs if this request fails or the license is blocked
                            // (until this dashboard takes the polling back in onResume).
                            getDelayKOT();
                        }

                    } else {
                        if (LicenseStatus.equalsIgnoreCase("1")) {
                            Functions.showAlert(DashboardActivity.this, "Error", LicenseMessage, null);
                            if (success.equals("true")) {
                                JSONObject data = responce.getJSONObject("Data");
                                String AlertTime = data.getString("AlertTime");
                                timeinminutes = Integer.parseInt(AlertTime);
                                getDelayKOT();
                            }
                        } else {
                            Functions.showLicense(DashboardActivity.this, "Error", LicenseMessage);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, Variables.methodPost);
    }

    /*
     *   GetDelayKOT
     * */
    public void getDelayKOT() {
        // When offline, a toast appears and the timer is restarted to poll again later.
        if (Constants.Internet) {
            JSONObject params = new JSONObject();
            try {
                params.put("RestaurantID", Constants.RESTAURANT_ID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Each reply carries pending counts, license fields and a Data array whose length is
            // the number of delayed KOTs.
            ApiRequest.Call_Api(DashboardActivity.this, Variables.getdelaykot, params, new Callback() {
                @Override
                public void Responce(String resp) {
                    // A reply that comes after the dashboard closed (logout, Back, rotation) is
                    // dropped: it would restart the timer for a dead screen and show its dialog there.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    try {
                        JSONObject response = new JSONObject(resp);
                        String success = response.getString("Success");
                        // The counts are written into the labels as text, so "3" becomes "3
                        // Pending KOT".
                        String pending_order = response.getString("PendingOrder");
                        String pending_kot = response.getString("PendingKOT");
                        String pending_customerorder = response.getString("PendingCustomerOrder");

                        // License
                        String LicenseStatus = response.getString("LicenseStatus");
                        String LicenseMessage = response.getString("LicenseMessage");
                        //Notification;
                        tv_delay_order_kot_value.setText(pending_kot + " Pending KOT");
                        tv_delay_order_value.setText(pending_order + " Pending Order");
                        // The customer bell and its card are hidden only when the count is exactly
                        // "0"; any other value shows both, with the count.
                        if (pending_customerorder.equalsIgnoreCase("0")) {
                            imageView_Customer_bells.setVisibility(View.INVISIBLE);
                            customerordernotification.setVisibility(View.INVISIBLE);
                        } else {
                            imageView_Customer_bells.setVisibility(View.VISIBLE);
                            customerordernotification.setVisibility(View.VISIBLE);
                            customerordervalue.setText(pending_customerorder);
                        }
                        // Notification KOT
                        if (LicenseStatus.equalsIgnoreCase("0")) {
                            // Data must be non-empty; a reply with Success "true" and an empty
                            // array goes to the no-delay branch.
                            if (success.equals("true") && response.getJSONArray("Data").length() > 0) {
                                JSONArray datajsonarray = response.getJSONArray("Data");
                                if (datajsonarray.length() > 0) {
                                    // A Data array of 4 items gives "4 KOT's delayed." in both the
                                    // label and the dialog title.
                                    DelayKOT = String.valueOf(datajsonarray.length());
                                    tv_Delay.setText(DelayKOT + " KOT's delayed.");
                                    mediaPlayer.start();
                                    // Restarting before the open-dialog check keeps polling alive
                                    // even when the early return below skips the dialog.
                                    Constants.Alerttimer.start();
                                    ivbell.startAnimation(shake);
                                    // The sound and shake still happen, but the open dialog keeps
                                    // the title of its earlier count while tv_Delay shows the new
                                    // one.
                                    if (alertDialog != null && alertDialog.isShowing()) {
                                        return;
                                    }
                                    AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivity.this);
                                    builder.setTitle(DelayKOT + " KOT's delayed.");
                                    builder.setMessage("Do you want to see ?");
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // OK opens the delayed-KOT list; CANCEL only closes
                                            // the dialog, and the bell stays shaking until a reply
                                            // with no delays.
                                            Intent intent = new Intent(DashboardActivity.this, DelayKOTActivity.class);
                                            startActivity(intent);
                                        }
                                    });
                                    builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                        }
                                    });
                                    alertDialog = builder.create();
                                    alertDialog.show();


                                }
                            } else {
                                DelayKOT = "";
                                // Starting and then cancelling the shared animation stops the
                                // bell's shaking left by an earlier delay reply.
                                ivbell.startAnimation(shake);
                                shake.cancel();
                                // The timer is restarted on this path (an empty Data array takes it
                                // too), on the non-empty Data path, after an unreadable reply and
                                // when offline. A blocked license leaves it stopped, and polling ends.
                                Constants.Alerttimer.start();
                                tv_Delay.setText("");
                            }
                        } else {
                            // Under license "1", every poll shows the license message again before
                            // handling Data the same way as status "0".
                            if (LicenseStatus.equalsIgnoreCase("1")) {
                                Functions.showAlert(DashboardActivity.this, "Error", LicenseMessage, null);
                                if (success.equals("true") && response.getJSONArray("Data").length() > 0) {
                                    JSONArray datajsonarray = response.getJSONArray("Data");
                                    if (datajsonarray.length() > 0) {
                                        DelayKOT = String.valueOf(datajsonarray.length());
                                        tv_Delay.setText(DelayKOT + " KOT's delayed.");
                                        mediaPlayer.start();
                                        Constants.Alerttimer.start();
                                        ivbell.startAnimation(shake);
                                        if (alertDialog != null && alertDialog.isShowing()) {
                                            return;
                                        }
                                        AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivity.this);
                                        builder.setTitle(DelayKOT + " KOT's delayed.");
                                        builder.setMessage("Do you want to see ?");
                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                Intent intent = new Intent(DashboardActivity.this, DelayKOTActivity.class);
                                                startActivity(intent);
                                            }
                                        });
                                        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                            }
                                        });
                                        alertDialog = builder.create();
                                        alertDialog.show();


                                    }
                                } else {
                                    DelayKOT = "";
                                    ivbell.startAnimation(shake);
                                    shake.cancel();
                                    Constants.Alerttimer.start();
                                    tv_Delay.setText("");
                                }
                            } else {
                                // Any other status shows the license screen, and the timer is not
                                // started again.
                                Functions.showLicense(DashboardActivity.this, "Error", LicenseMessage);
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        // An unreadable reply still restarts the timer, so the next poll retries
                        // after the usual interval.
                        Constants.Alerttimer.start();
                    }
                }
            }, Variables.methodPost);
        } else {
            Toast.makeText(this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();
            Constants.Alerttimer.start();
        }
    }

    /*
     * onBackPressed
     * */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Functions.cancel_loader();
        // Stops this dashboard's polling. A dashboard below it in the stack takes polling back in
        // its own onResume.
        Constants.Alerttimer.cancel();
        finish();
    }
}
