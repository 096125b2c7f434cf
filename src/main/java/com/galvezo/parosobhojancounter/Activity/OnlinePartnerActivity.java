/*
 * Shows the pending online-partner kitchen tickets in a list and acts on the buttons of a row.
 * onCreate binds onlineList to the adapter and calls getPartnerKOT, which refills that same list
 * in place from the server and then notifies the adapter. The delivered and cancel actions pass a
 * callback that calls getPartnerKOT again, so the list reloads only after the server accepts the
 * change. Every request goes through the static send helper, which checks the connection flag,
 * shows a loader, filters license and failure replies and only then runs the caller's callback.
 * PrintKOT builds on send to fetch a ticket and print it.
 */
package com.galvezo.parosobhojancounter.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvezo.parosobhojancounter.BaseActivity;
import com.galvezo.parosobhojancounter.Models_Adapters.DialogListenerPrinter;
import com.galvezo.parosobhojancounter.Models_Adapters.OnlineAdapter;
import com.galvezo.parosobhojancounter.Models_Adapters.OnlineModel;
import com.galvezo.parosobhojancounter.Printing.BluetoothPrinterActivity;
import com.galvezo.parosobhojancounter.Printing.PrintSlip;
import com.galvezo.parosobhojancounter.R;
import com.galvezo.parosobhojancounter.Services.ApiRequest;
import com.galvezo.parosobhojancounter.Services.Callback;
import com.galvezo.parosobhojancounter.Services.Constants;
import com.galvezo.parosobhojancounter.Services.Functions;
import com.galvezo.parosobhojancounter.Services.Variables;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The online partners' KOTs still pending (GetPendingPartnerKOT), with their delay. A row is marked
 * delivered with the customer's name and mobile (DeliveredPartnerKOT), printed (PrintKOT, billtype
 * "online"), cancelled (CancelKOT) or its items viewed. The request helpers here serve
 * OnlineCustomerOrderActivity too.
 */
public class OnlinePartnerActivity extends BaseActivity implements OnlineAdapter.OnItemClickListener {
    /**
     * Adapter over onlineList, created once in onCreate and notified after each reload.
     */
    private OnlineAdapter mProductAdapter;
    /**
     * Shared with the adapter by reference, so reloads clear and refill this object instead of
     * assigning a new list; a new list would leave the adapter showing the old one.
     */
    ArrayList<OnlineModel> onlineList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before getPartnerKOT below, because BaseActivity sets Constants.Internet here
        // and send checks that flag before any request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_partner);
        View appBarLayout = findViewById(R.id.appbarLayout);
        ((TextView) appBarLayout.findViewById(R.id.tvHeader)).setText("Online Partner");
        appBarLayout.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mProductAdapter = new OnlineAdapter(this, onlineList);
        // Row clicks come back to onItemClick with the row position and an action string.
        mProductAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mProductAdapter);
        // First load. When offline, send only shows a toast and returns, so the list stays empty
        // until something calls getPartnerKOT again.
        getPartnerKOT();
    }

    /**
     * Requests the pending tickets for this restaurant. The callback runs only when send has
     * accepted the reply, which means Success was "true" and LicenseStatus was "0" or "1".
     */
    public void getPartnerKOT() {
        JSONObject params = new JSONObject();
        try {
            params.put("RestaurantID", Constants.RESTAURANT_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(this, Variables.getonlinepartner, params, new Callback() {
            @Override
            public void Responce(String resp) {
                try {
                    // A reply without Data throws here, before the clear, so the rows already on
                    // screen stay as they were.
                    JSONArray datajsonarray = new JSONObject(resp).getJSONArray("Data");
                    onlineList.clear();
                    for (int i = 0; i < datajsonarray.length(); i++) {
                        JSONObject datajson = datajsonarray.getJSONObject(i);
                        // Each field is read with getString, so a key missing from any row throws
                        // and ends the loop early. JSON numbers arrive in their string form. The
                        // KitchenOrderTicketID value becomes the row's key value.
                        onlineList.add(new OnlineModel(1, datajson.getString("TicketDate"), datajson.getString("PartnerOrderNumber"),
                                datajson.getString("TicketNumber"), datajson.getString("PartnerName"), datajson.getString("TotalValue"),
                                datajson.getString("IsDelay"), datajson.getString("DelayDuration"), datajson.getString("KitchenOrderTicketID"),
                                datajson.getString("CustomerName"), datajson.getString("CustomerMobile")));
                    }
                    // One full refresh after the loop instead of a notification per row.
                    mProductAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * value is "delivered", "viewitems", "print" or "cancel". The row's key value is its KOT id.
     */
    @Override
    public void onItemClick(int position, String value) {
        final OnlineModel item = mProductAdapter.getItem(position);
        final String KOTID = item.getKey_value();
        // Shared by the delivered and cancel paths. It ignores the reply text and fetches the
        // whole list again, so the screen shows the server's state after the change.
        final Callback reload = new Callback() {
            @Override
            public void Responce(String resp) {
                getPartnerKOT();
            }
        };
        // Actions are compared ignoring case. An action string matching none of the four does
        // nothing.
        if (value.equalsIgnoreCase("delivered")) {
            // As on the delay screen: a name or mobile already known is filled in and locked; "N/A"
            // is accepted for an unknown one.
            final AlertDialog dialogBuilder = new AlertDialog.Builder(this).create();
            // Inflated with a null parent because the dialog gets the view through setView below.
            final View dialogView = getLayoutInflater().inflate(R.layout.enterdetails, null);
            final EditText onlinecustomername = dialogView.findViewById(R.id.tt_onlinecustomername);
            final EditText onlinecustomermobno = dialogView.findViewById(R.id.tt_onlinecustomermobileno);
            onlinecustomername.setText(item.getTt_onlineCustomername());
            onlinecustomername.setEnabled(item.getTt_onlineCustomername().isEmpty());
            onlinecustomermobno.setText(item.getTt_onlineCustomerMobileno());
            onlinecustomermobno.setEnabled(item.getTt_onlineCustomerMobileno().isEmpty());
            Button btsubmitime = dialogView.findViewById(R.id.btsubmitime);
            btsubmitime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = onlinecustomername.getText().toString();
                    String mobno = onlinecustomermobno.getText().toString();
                    // An empty field shows an alert and the dialog stays open. The name is checked
                    // first, so when both fields are empty only the name alert appears.
                    if (name.isEmpty()) {
                        Functions.showAlert(OnlinePartnerActivity.this, getString(R.string.error), "Please enter N/A or customer name.", null);
                    } else if (mobno.isEmpty()) {
                        Functions.showAlert(OnlinePartnerActivity.this, getString(R.string.error), "Please enter N/A or customer mobile no.", null);
                    } else {
                        JSONObject params = new JSONObject();
                        try {
                            // Sent as the String key value on this path, while cancel and print
                            // parse the key to an int.
                            params.put("KitchenOrderTicketID", KOTID);
                            params.put("RestaurantID", Constants.RESTAURANT_ID);
                            // Any casing of N/A is sent as exactly "N/A", so a typed "n/a" becomes
                            // "N/A". Other text is sent as entered, with no trimming.
                            params.put("CustomerName", name.equalsIgnoreCase("N/A") ? "N/A" : name);
                            params.put("MobileNumber", mobno.equalsIgnoreCase("N/A") ? "N/A" : mobno);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        send(OnlinePartnerActivity.this, Variables.getdelivered, params, reload);
                        // Closes the dialog as soon as the request is queued, without waiting for
                        // the reply. reload runs later, and only if send accepts the reply.
                        dialogBuilder.cancel();
                    }
                }
            });
            dialogBuilder.setView(dialogView);
            // A transparent window background lets only the inflated layout's own shape show.
            dialogBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogBuilder.show();
        } else if (value.equalsIgnoreCase("print")) {
            // The key value must be a plain decimal integer here, because parseInt throws
            // NumberFormatException for any other text.
            PrintKOT(this, Integer.parseInt(KOTID));
        } else if (value.equalsIgnoreCase("cancel")) {
            // Uses the platform AlertDialog, not the AppCompat one used for the delivered dialog.
            // Nothing is sent unless OK is pressed.
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setTitle("Cancel Order");
            builder.setMessage("Are you sure want to Cancel ?");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    JSONObject params = new JSONObject();
                    try {
                        params.put("KitchenOrderTicketID", Integer.parseInt(KOTID));
                        params.put("RestaurantID", Constants.RESTAURANT_ID);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    send(OnlinePartnerActivity.this, Variables.cancelkot, params, reload);
                }
            });
            // A null listener only dismisses the dialog.
            builder.setNegativeButton("CANCEL", null);
            builder.create().show();
        } else if (value.equalsIgnoreCase("viewitems")) {
            // Hands over the KOT id as a String extra, together with the source tag
            // "onlinepartner".
            Intent intent = new Intent(this, ViewitemDetailsActivity.class);
            intent.putExtra("kotid", KOTID);
            intent.putExtra("activity", "onlinepartner");
            startActivity(intent);
        }
    }

    /**
     * Posts a request and hands a successful reply to done, showing its Message as a toast when it
     * has one. LicenseStatus "1" alerts first, as elsewhere; any status other than "0" or "1" shows
     * the license dialog instead. A failed reply shows "No Data Found" (closing the screen on OK)
     * when it has no Message, else its Message.
     */
    static void send(final Activity activity, String url, JSONObject params, final Callback done) {
        // When offline, the method shows a toast and returns: no loader is shown and done never
        // runs.
        if (!Constants.Internet) {
            Toast.makeText(activity, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The loader is dismissed first thing in the reply callback, before any parsing. It
        // therefore also closes when a reply fails or cannot be parsed, because ApiRequest passes
        // error text to the same callback.
        Functions.Show_loader(activity);
        ApiRequest.Call_Api(activity, url, params, new Callback() {
            @Override
            public void Responce(String resp) {
                Functions.cancel_loader();
                try {
                    JSONObject response = new JSONObject(resp);
                    // All four keys are required. A reply missing any of them, such as the error
                    // text ApiRequest hands on, throws JSONException and is only logged, so done
                    // is not called.
                    String success = response.getString("Success");
                    String message = response.getString("Message");
                    String LicenseStatus = response.getString("LicenseStatus");
                    String LicenseMessage = response.getString("LicenseMessage");
                    // Only "0" and "1" let the reply continue. For example, a status of "2" shows
                    // the license dialog and stops before Success is checked.
                    if (!LicenseStatus.equals("0") && !LicenseStatus.equals("1")) {
                        Functions.showLicense(activity, "Error", LicenseMessage);
                        return;
                    }
                    // Status "1" shows a warning but does not return. A successful reply still
                    // reaches done after this alert, and a failed one shows a second alert.
                    if (LicenseStatus.equals("1")) {
                        Functions.showAlert(activity, "Error", LicenseMessage, null);
                    }
                    // Success must be exactly the string "true". A JSON boolean true also reads as
                    // "true" through getString.
                    if (!success.equals("true")) {
                        if (message.isEmpty()) {
                            Functions.showAlert(activity, activity.getString(R.string.nodata), "No Data Found", null);
                        } else {
                            Functions.showAlert(activity, activity.getString(R.string.error), message, null);
                        }
                        return;
                    }
                    // On success, a non-empty server message is shown as a toast; an empty one
                    // shows nothing.
                    if (!message.isEmpty()) {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }
                    // done receives the raw reply text and parses it again itself.
                    done.Responce(resp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, Variables.methodPost);
    }

    /**
     * Fetches the ticket (PrintKOT) and prints its kitchen copy with billtype "online", which adds
     * the spoon line. The external printer must be switched on in the settings and connected,
     * else the settings or the Bluetooth printer screen are offered.
     */
    static void PrintKOT(final Activity activity, int KotID) {
        JSONObject params = new JSONObject();
        try {
            params.put("KitchenOrderTicketID", KotID);
            params.put("RestaurantID", Constants.RESTAURANT_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Goes through send, so the offline, license and failure handling all happen before any
        // printer check.
        send(activity, Variables.printkot, params, new Callback() {
            @Override
            public void Responce(String resp) {
                try {
                    JSONObject responce = new JSONObject(resp);
                    ArrayList<String> invoiceBillHeader = new ArrayList<>();
                    // The header line is a fixed string and is not taken from the reply.
                    invoiceBillHeader.add("Demo Restaurant: MAIN KITCHEN");
                    ArrayList<String> invoiceCustDetail = new ArrayList<>();
                    // These entries are positional and reach PrintSlip in this order: ticket
                    // number, ticket instance, name, mobile, sale type, then the IsNoSpoon value
                    // unchanged.
                    invoiceCustDetail.add(responce.getString("TicketNumber"));
                    invoiceCustDetail.add(responce.getString("TicketInstance"));
                    invoiceCustDetail.add("Customer Name: " + responce.getString("CustomerName"));
                    invoiceCustDetail.add("Mobile: " + responce.getString("CustomerMobile"));
                    invoiceCustDetail.add("SALE TYPE: " + responce.getString("TicketType"));
                    invoiceCustDetail.add(responce.getString("IsNoSpoon"));
                    // Data is read before the printer checks, so a reply without it throws and
                    // neither a dialog nor a print follows.
                    JSONArray DataArrayJSON = responce.getJSONArray("Data");
                    // Reads flag_for_ext_printer from the "settings" preferences, with "0" as the
                    // default when unset. Only the exact value "1" lets printing go further.
                    if (!activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("flag_for_ext_printer", "0").equals("1")) {
                        new android.app.AlertDialog.Builder(activity).setTitle("Print").setMessage(activity.getString(R.string.printer_error))
                                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Opens the settings screen with the extra "setting" set
                                        // to "product_bl".
                                        activity.startActivity(new Intent(activity, SettingActivity.class).putExtra("setting", "product_bl"));
                                    }
                                }).setNegativeButton("NO", null).show();
                    } else if (Constants.mBluetoothSocket == null || !Constants.BluetoothConnectivity.equalsIgnoreCase("Connected")) {
                        // Reached when printing is enabled but either no socket is stored or the
                        // connectivity string is not "Connected" (case ignored).
                        // BluetoothPrinterActivity sets both of these only after a successful
                        // connect.
                        Functions.showAlertBLPrint(activity, activity.getString(R.string.printer), activity.getString(R.string.ext_print_txt), new DialogListenerPrinter() {
                            @Override
                            public void onConfirmClickedPrinterno() {
                            }

                            @Override
                            public void onConfirmClickedPrinteryes() {
                                activity.startActivity(new Intent(activity, BluetoothPrinterActivity.class));
                            }
                        }, null);
                    } else {
                        // Passes the "KitchenCopy" copy type and the "online" bill type to
                        // PrintSlip, together with the header, the customer lines and the ticket's
                        // Data array.
                        PrintSlip.PrintAtBTPrinterKOT("KitchenCopy", "online", invoiceBillHeader, invoiceCustDetail, DataArrayJSON, activity);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
