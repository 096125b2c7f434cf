/*
 * Lists delayed kitchen order tickets (KOTs) for the restaurant and lets staff act on each one.
 * onCreate first requests the delayed list from the server, then binds the views and a search box.
 * The response handler fills onlineList, which the adapter displays, and the search box builds
 * filtered subsets of it. Row taps come back through onItemClick with an action word: "time"
 * extends preparation time, "delivered" marks the order delivered or routes to a summary screen,
 * and "cancel" cancels the ticket after confirmation. Every server call first checks
 * Constants.Internet and reads the same Success/LicenseStatus/LicenseMessage fields from the
 * reply.
 */
package com.galvezo.parosobhojancounter.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvezo.parosobhojancounter.BaseActivity;
import com.galvezo.parosobhojancounter.Models_Adapters.DelayAdapter;
import com.galvezo.parosobhojancounter.Models_Adapters.DelayModel;
import com.galvezo.parosobhojancounter.R;
import com.galvezo.parosobhojancounter.Services.ApiRequest;
import com.galvezo.parosobhojancounter.Services.Variables;
import com.galvezo.parosobhojancounter.Services.Callback;
import com.galvezo.parosobhojancounter.Services.Constants;
import com.galvezo.parosobhojancounter.Services.Functions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own DelayAdapter row listener, so the adapter reports a position plus an action
 * string ("time", "delivered" or "cancel") to onItemClick.
 */
public class DelayKOTActivity extends BaseActivity implements DelayAdapter.OnItemClickListener {
    ImageView backBtn;
    TextView headerText;
    private DelayAdapter mProductAdapter;
    RecyclerView recyclerView;
    String PrintOutData = "";
    /**
     * Holds the full, unfiltered list from the last successful fetch; filterQuery reads it but
     * never changes it, so clearing the search can bring back every row.
     */
    ArrayList<DelayModel> onlineList = new ArrayList<>();
    ArrayList<String> billingListID = new ArrayList<>();
    LinearLayoutManager layoutManager;
    View appBarLayout;
    EditText ed_search;
    /**
     * The "settings" preferences file, used here only to pass the chosen KOT id to
     * TotalSummaryActivity under the key "kotid".
     */
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delay_kotactivity);
        // The list request is sent before the views and adapter below are assigned; its response
        // handler later sets mProductAdapter on recyclerView.
        getdelayKotOrderList();
        sp = getSharedPreferences("settings", MODE_PRIVATE);
        ed_search = findViewById(R.id.ed_search);

        appBarLayout = findViewById(R.id.appbarLayout);
        backBtn = appBarLayout.findViewById(R.id.btnBack);
        headerText = appBarLayout.findViewById(R.id.tvHeader);
        headerText.setText("Delay KOT");

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter and onlineList are the same list object, so rows added in the response
        // handler show up after notifyDataSetChanged without a new adapter.
        mProductAdapter = new DelayAdapter(this, onlineList);
        mProductAdapter.setOnItemClickListener(this);
        // The filter runs again on every edit, including deletions, because only afterTextChanged
        // does any work.
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filterQuery(s.toString());
            }
        });
    }

    /**
     * Builds a new list of rows whose customer name, mobile, partner name or partner number
     * contains the text, ignoring case, and hands it to the adapter; onlineList itself stays as it
     * was.
     */
    public void filterQuery(String text) {

        ArrayList<DelayModel> filterdNames = new ArrayList<>();
        // Each pass scans the full onlineList, not the last result, so typing "98" and then
        // deleting back to "9" widens the match again. An empty string is contained in every
        // string, so empty text matches every row.
        for (DelayModel s : onlineList) {
            // The mobile value is concatenated with "" before lowercasing, so a null mobile is
            // compared as the text "null" rather than being dereferenced.
            if (s.getTt_customer_name().toLowerCase().contains(text.toLowerCase()) || (s.getTt_customer_mobile() + "").toLowerCase().contains(text.toLowerCase()) || s.getTt_patrner_name().toLowerCase().contains(text.toLowerCase()) || s.getTt_partner_no().toLowerCase().contains(text.toLowerCase())) {
                filterdNames.add(s);
            }
        }
        mProductAdapter.setFilter(filterdNames);

    }

    /**
     * Fetches the restaurant's delayed KOTs with a POST carrying only RestaurantID, then rebuilds
     * onlineList from the reply's Data array.
     */
    public void getdelayKotOrderList() {
        // With no connection nothing is sent and only a toast appears, so the list stays empty on
        // first open.
        if (Constants.Internet) {
            Functions.Show_loader(this);
            JSONObject params = new JSONObject();
            try {
                params.put("RestaurantID", Constants.RESTAURANT_ID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The Callback receives the raw response text; everything below runs only when
            // ApiRequest invokes Responce.
            ApiRequest.Call_Api(this, Variables.getdelaykot, params, new Callback() {
                @Override
                public void Responce(String resp) {
                    Functions.cancel_loader();
                    try {
                        JSONObject response = new JSONObject(resp);

                        // All four top-level keys are read before any branching, so a reply
                        // missing even one of them throws JSONException and no rows are loaded.
                        String success = response.getString("Success");
                        String LicenseStatus = response.getString("LicenseStatus");
                        String LicenseMessage = response.getString("LicenseMessage");
                        JSONArray datajsonarray = response.getJSONArray("Data");
                        // LicenseStatus "0" is the normal path. "1" shows LicenseMessage and still
                        // loads the list. Any other value matches neither branch, so this handler
                        // does nothing with it.
                        if (LicenseStatus.equalsIgnoreCase("0")) {
                            if (success.equals("true")) {
                                // onlineList is cleared only when Data has entries, so a
                                // successful reply with an empty array keeps the rows from the
                                // previous load on screen.
                                if (datajsonarray.length() > 0) {
                                    onlineList.clear();
                                    for (int i = 0; i < datajsonarray.length(); i++) {
                                        JSONObject datajson = datajsonarray.getJSONObject(i);
                                        // Every field is read with getString, so one ticket
                                        // missing any of these keys aborts the whole loop through
                                        // the catch below. Rows added before that ticket stay in
                                        // onlineList.
                                        String CustomerID = datajson.getString("CustomerID");
                                        String CustomerMobile = datajson.getString("CustomerMobile");
                                        String CustomerName = datajson.getString("CustomerName");
                                        String ordernumber = datajson.getString("PartnerOrderNumber");
                                        String onlinepartnername = datajson.getString("PartnerName");
                                        String ticketnumber = datajson.getString("TicketNumber");
                                        String TicketType = datajson.getString("TicketType");
                                        String IsDelay = datajson.getString("IsDelay");
                                        String DelayDuration = datajson.getString("DelayDuration");
                                        String date = datajson.getString("TicketDate");
                                        String total_value = datajson.getString("TotalValue");
                                        String kotid = datajson.getString("KitchenOrderTicketID");
                                        String iscustomerapplicable = datajson.getString("IsCustomerApplication");

                                        // CustomerID must hold an integer string for parseInt.
                                        // PartnerOrderNumber is passed in two argument positions
                                        // of the DelayModel constructor.
                                        DelayModel model = new DelayModel(Integer.parseInt(CustomerID), date, ordernumber, ticketnumber, TicketType, CustomerName, CustomerMobile, onlinepartnername, ordernumber, total_value, IsDelay, DelayDuration, kotid, iscustomerapplicable);
                                        onlineList.add(model);

                                    }

                                    // The adapter is attached only here, after at least one row
                                    // has been parsed, so with no data the RecyclerView has no
                                    // adapter at all.
                                    recyclerView.setAdapter(mProductAdapter);
                                    mProductAdapter.notifyDataSetChanged();
                                }

                            } else {
                                // Success other than "true" under a normal license shows a no-data
                                // alert. The Data array has already been read at this point, so it
                                // must still be present in the reply.
                                Functions.showAlert(DelayKOTActivity.this, getString(R.string.nodata), "No Data Found", null);

                            }
                        } else if (LicenseStatus.equalsIgnoreCase("1")) {
                            // License warning: show the message, then still load the list
                            Functions.showAlert(DelayKOTActivity.this, "Error", LicenseMessage, null);
                            // Same parsing as the LicenseStatus "0" branch; only the alert shown
                            // beforehand and the failure handling differ.
                            if (success.equals("true")) {
                                if (datajsonarray.length() > 0) {
                                    onlineList.clear();
                                    for (int i = 0; i < datajsonarray.length(); i++) {
                                        JSONObject datajson = datajsonarray.getJSONObject(i);
                                        String CustomerID = datajson.getString("CustomerID");
                                        String CustomerMobile = datajson.getString("CustomerMobile");
                                        String CustomerName = datajson.getString("CustomerName");
                                        String ordernumber = datajson.getString("PartnerOrderNumber");
                                        String onlinepartnername = datajson.getString("PartnerName");
                                        String ticketnumber = datajson.getString("TicketNumber");
                                        String TicketType = datajson.getString("TicketType");
                                        String IsDelay = datajson.getString("IsDelay");
                                        String DelayDuration = datajson.getString("DelayDuration");
                                        String date = datajson.getString("TicketDate");
                                        String total_value = datajson.getString("TotalValue");
                                        String kotid = datajson.getString("KitchenOrderTicketID");
                                        String iscustomerapplicable = datajson.getString("IsCustomerApplication");

                                        DelayModel model = new DelayModel(Integer.parseInt(CustomerID), date, ordernumber, ticketnumber, TicketType, CustomerName, CustomerMobile, onlinepartnername, ordernumber, total_value, IsDelay, DelayDuration, kotid, iscustomerapplicable);
                                        onlineList.add(model);

                                    }

                                    recyclerView.setAdapter(mProductAdapter);
                                    mProductAdapter.notifyDataSetChanged();
                                }

                            } else {
                                // Under a license warning, an unsuccessful reply goes to
                                // showLicense with LicenseMessage instead of the no-data alert
                                // used in the "0" branch.
                                Functions.showLicense(DelayKOTActivity.this, "Error", LicenseMessage);

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // cancel_loader was already called at the top of Responce; calling it
                        // again here keeps the parse-failure path consistent with it.
                        Functions.cancel_loader();
                    }
                }
            }, Variables.methodPost);

        } else {
            Toast.makeText(this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Reads every ticket field through mProductAdapter.getItem(position), so the position is
     * resolved against the adapter's current list, then branches on the action string. Any value
     * other than the three handled here does nothing.
     */
    @Override
    public void onItemClick(int position, String value) {

        String tickettype, online_customername, online_customermobileno, customerapplicable, KOTID;

        tickettype = mProductAdapter.getItem(position).getTt_order_type();
        online_customername = mProductAdapter.getItem(position).getTt_customer_name();
        online_customermobileno = mProductAdapter.getItem(position).getTt_customer_mobile();
        customerapplicable = mProductAdapter.getItem(position).getCustomerapplicable();
        // The customer id is turned back into a String because it travels as an Intent extra to
        // TotalSummaryActivity.
        String cid1 = String.valueOf(mProductAdapter.getItem(position).getRowid());
        KOTID = mProductAdapter.getItem(position).getKey_value();

        // "time" opens a dialog asking for extra preparation time. Only an empty entry is
        // rejected; any other text is sent unchanged to setPreparationTime.
        if (value.equalsIgnoreCase("time")) {
            final AlertDialog dialogBuilder = new AlertDialog.Builder(this).create();
            LayoutInflater inflater = this.getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.food_preparation, null);
            final EditText tt_food_time = dialogView.findViewById(R.id.tt_food_time);
            Button submit_food_time = dialogView.findViewById(R.id.btsubmitime);
            final TextView tt_food_prepration_time = dialogView.findViewById(R.id.tt_food_prepration_time);
            tt_food_prepration_time.setText("Update Food Preparation Time");


            submit_food_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String foodd_time = tt_food_time.getText().toString();
                    if (foodd_time.isEmpty()) {
                        Functions.showAlert(DelayKOTActivity.this, "error", "Please Enter Food Preparation Time", null);
                    } else {
                        setPreparationTime(KOTID, foodd_time);
                        // The dialog closes as soon as the request is started, before any reply
                        // arrives; the result appears later as a toast or an alert.
                        dialogBuilder.cancel();
                    }
                }


            });

            dialogBuilder.setView(dialogView);
            dialogBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogBuilder.show();
        } else if (value.equalsIgnoreCase("delivered")) {
            // Online tickets always ask for customer name and mobile before marking delivery.
            // Other ticket types go by the IsCustomerApplication flag below.
            if (tickettype.equalsIgnoreCase("Online")) {
                final AlertDialog dialogBuilder = new AlertDialog.Builder(this).create();
                LayoutInflater inflater = this.getLayoutInflater();
                final View dialogView = inflater.inflate(R.layout.enterdetails, null);
                final EditText onlinecustomername = dialogView.findViewById(R.id.tt_onlinecustomername);
                final EditText onlinecustomermobno = dialogView.findViewById(R.id.tt_onlinecustomermobileno);
                Button btsubmitime = dialogView.findViewById(R.id.btsubmitime);


                // Fields the server already knows are prefilled and locked, and missing ones stay
                // editable. For example, an empty name with mobile "9800000000" shows that mobile
                // disabled and leaves the name box open. This relies on both values being non-null
                // strings.
                if (online_customermobileno.isEmpty() && online_customername.isEmpty()) {
                    onlinecustomermobno.setEnabled(true);
                    onlinecustomername.setEnabled(true);
                } else if (online_customername.isEmpty()) {
                    onlinecustomermobno.setText(online_customermobileno);
                    onlinecustomermobno.setEnabled(false);
                } else if (online_customermobileno.isEmpty()) {
                    onlinecustomername.setText(online_customername);
                    onlinecustomername.setEnabled(false);
                } else if (!online_customermobileno.isEmpty() && !online_customername.isEmpty()) {
                    onlinecustomermobno.setText(online_customermobileno);
                    onlinecustomermobno.setEnabled(false);
                    onlinecustomername.setText(online_customername);
                    onlinecustomername.setEnabled(false);

                }

                btsubmitime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = onlinecustomername.getText().toString();
                        String mobno = onlinecustomermobno.getText().toString();
                        // Both boxes must be non-empty before submitting. Staff type N/A for an
                        // unknown value, and getdelivered sends that in a fixed form.
                        if (onlinecustomername.getText().toString().isEmpty()) {
                            Functions.showAlert(DelayKOTActivity.this, getString(R.string.error), "Please enter N/A or customer name.", null);
                        } else if (onlinecustomermobno.getText().toString().isEmpty()) {
                            Functions.showAlert(DelayKOTActivity.this, getString(R.string.error), "Please enter N/A or customer mobile no.", null);
                        } else {
                            getdelivered(KOTID, name, mobno);
                            dialogBuilder.cancel();
                        }

                    }
                });

                dialogBuilder.setView(dialogView);
                dialogBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogBuilder.show();
            } else if (customerapplicable.equalsIgnoreCase("1")) {
                getdelivered(KOTID, "", "");
            } else {
                // Otherwise the KOT id goes into shared preferences and TotalSummaryActivity opens
                // with the customer id. commit writes synchronously, so the value is stored before
                // the next screen starts, and finish removes this screen from the back stack.
                SharedPreferences.Editor e = sp.edit();
                e.putString("kotid", KOTID);
                e.commit();
                Intent intent = new Intent(this, TotalSummaryActivity.class);
                intent.putExtra("customerID", cid1);
                startActivity(intent);
                finish();
            }

        } else if (value.equalsIgnoreCase("cancel")) {
            // Uses the platform AlertDialog builder, not the AppCompat one used for the other
            // dialogs, to confirm the cancellation.
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setTitle("Cancel Order");
            builder.setMessage("Are you sure want to Cancel ?");

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The KOT id is parsed to an int here, so Cancel sends it as a JSON number,
                    // while the other calls send it as a string. A non-numeric id throws
                    // NumberFormatException at this point.
                    Cancel(Integer.parseInt(KOTID));
                }
            });

            builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });

            android.app.AlertDialog dialog = builder.create();
            dialog.show();
        }
    }


    /**
     * Marks a KOT delivered with a POST of the ticket id, the restaurant id and the customer name
     * and mobile. Empty strings are sent as they are when called from the IsCustomerApplication
     * path.
     */
    public void getdelivered(String KOTID, String name, String mobno) {
        if (Constants.Internet) {
            Functions.Show_loader(this);
            JSONObject params = new JSONObject();
            try {
                params.put("KitchenOrderTicketID", KOTID);
                params.put("RestaurantID", Constants.RESTAURANT_ID);
                // equalsIgnoreCase already matches every casing, so input such as "n/a" or "N/a"
                // is sent as "N/A". Any other name is sent as typed.
                if (name.equalsIgnoreCase("N/A") || name.equalsIgnoreCase("n/a") || name.equalsIgnoreCase("n/A") || name.equalsIgnoreCase("N/a")) {
                    params.put("CustomerName", "N/A");
                } else {
                    params.put("CustomerName", name);
                }
                // Same rule for the mobile number: any casing of n/a becomes "N/A", and anything
                // else passes through.
                if (mobno.equalsIgnoreCase("N/A")) {
                    params.put("MobileNumber", "N/A");
                } else {
                    params.put("MobileNumber", mobno);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ApiRequest.Call_Api(this, Variables.getdelivered, params, new Callback() {
                @Override
                public void Responce(String resp) {
                    Functions.cancel_loader();
                    try {
                        JSONObject responce = new JSONObject(resp);
                        String success = responce.getString("Success");
                        String message = responce.getString("Message");
                        // Unlike the list reply, this reply is read for Message and has no Data
                        // array. A missing key sends control to the catch, which only logs it.
                        String LicenseStatus = responce.getString("LicenseStatus");
                        String LicenseMessage = responce.getString("LicenseMessage");

                        if (LicenseStatus.equalsIgnoreCase("0")) {
                            if (success.equals("true")) {
                                // On success only an alert appears; the screen stays open and the
                                // list is not fetched again, so the delivered ticket remains
                                // visible until the next load.
                                Functions.showAlert(DelayKOTActivity.this, getString(R.string.success), "" + message, null);
                            } else {
                                Functions.showAlert(DelayKOTActivity.this, getString(R.string.nodata), "No Data Found", null);

                            }
                        } else if (LicenseStatus.equalsIgnoreCase("1")) {
                            // With a license warning, the LicenseMessage alert and the outcome
                            // alert are both requested one after the other.
                            Functions.showAlert(DelayKOTActivity.this, "Error", LicenseMessage, null);
                            if (success.equals("true")) {
                                Functions.showAlert(DelayKOTActivity.this, getString(R.string.success), "" + message, null);

                            } else {
                                Functions.showAlert(DelayKOTActivity.this, getString(R.string.nodata), "No Data Found", null);

                            }
                        } else {
                            // Any LicenseStatus other than "0" or "1" leads only to showLicense,
                            // whatever Success says.
                            Functions.showLicense(DelayKOTActivity.this, "Error", LicenseMessage);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, Variables.methodPost);

        } else {
            Toast.makeText(this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Sends the extra preparation time for a KOT along with IsDelayed true. On success a toast
     * shows and the screen closes.
     */
    public void setPreparationTime(String KOTID, String time) {
        if (Constants.Internet) {
            Functions.Show_loader(this);
            JSONObject params = new JSONObject();
            try {
                params.put("KitchenOrderTicketID", KOTID);
                // The time is sent exactly as typed in the dialog, with no numeric check on this
                // side.
                params.put("IncreasePreprationTime", time);
                params.put("IsDelayed", true);
                params.put("RestaurantID", Constants.RESTAURANT_ID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Logs the full request body under the tag KitchenOrderTicketID before the call.
            Log.d("KitchenOrderTicketID", String.valueOf(params));
            ApiRequest.Call_Api(this, Variables.increasepreprationtime, params, new Callback() {
                @Override
                public void Responce(String resp) {
                    Functions.cancel_loader();
                    try {
                        JSONObject responce = new JSONObject(resp);
                        String success = responce.getString("Success");
                        String message = responce.getString("Message");
                        String LicenseStatus = responce.getString("LicenseStatus");
                        String LicenseMessage = responce.getString("LicenseMessage");

                        if (LicenseStatus.equalsIgnoreCase("0")) {
                            if (success.equals("true")) {
                                Toast.makeText(DelayKOTActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                // Closing the screen after success means the list is not refreshed
                                // here; it is fetched again only when this activity is created
                                // anew.
                                finish();
                            } else {
                                Functions.showAlert(DelayKOTActivity.this, getString(R.string.nodata), "No Data Found", null);

                            }
                        } else if (LicenseStatus.equalsIgnoreCase("1")) {
                            Functions.showAlert(DelayKOTActivity.this, "Error", LicenseMessage, null);
                            if (success.equals("true")) {
                                Toast.makeText(DelayKOTActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Functions.showAlert(DelayKOTActivity.this, getString(R.string.nodata), "No Data Found", null);

                            }
                        } else {
                            Functions.showLicense(DelayKOTActivity.this, "Error", LicenseMessage);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, Variables.methodPost);

        } else {
            Toast.makeText(this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Cancels a KOT by its numeric id with IsDelayed true. The reply is handled the same way as in
     * setPreparationTime: a toast and finish on success, a no-data alert on failure.
     */
    public void Cancel(int KOTID) {
        if (Constants.Internet) {
            Functions.Show_loader(this);
            JSONObject params = new JSONObject();
            try {
                params.put("KitchenOrderTicketID", KOTID);
                params.put("IsDelayed", true);
                params.put("RestaurantID", Constants.RESTAURANT_ID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ApiRequest.Call_Api(this, Variables.cancelkot, params, new Callback() {
                @Override
                public void Responce(String resp) {
                    Functions.cancel_loader();
                    try {
                        JSONObject responce = new JSONObject(resp);
                        String success = responce.getString("Success");
                        String message = responce.getString("Message");
                        String LicenseStatus = responce.getString("LicenseStatus");
                        String LicenseMessage = responce.getString("LicenseMessage");

                        if (LicenseStatus.equalsIgnoreCase("0")) {
                            // Success text is compared exactly with "true", so a reply such as
                            // "True" follows the failure path.
                            if (success.equals("true")) {
                                Toast.makeText(DelayKOTActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Functions.showAlert(DelayKOTActivity.this, getString(R.string.nodata), "No Data Found", null);

                            }
                        } else if (LicenseStatus.equalsIgnoreCase("1")) {
                            Functions.showAlert(DelayKOTActivity.this, "Error", LicenseMessage, null);
                            if (success.equals("true")) {
                                Toast.makeText(DelayKOTActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Functions.showAlert(DelayKOTActivity.this, getString(R.string.nodata), "No Data Found", null);

                            }
                        } else {
                            // Unknown license states go to showLicense, as in the other action
                            // calls.
                            Functions.showLicense(DelayKOTActivity.this, "Error", LicenseMessage);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, Variables.methodPost);

        } else {
            Toast.makeText(this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Back, from the toolbar arrow or the system key, cancels any showing loader, opens
     * DashboardActivity and finishes this screen, so leaving always lands on the dashboard.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The loader is cancelled after super.onBackPressed, so a request still in flight does not
        // leave it on screen while the dashboard opens.
        Functions.cancel_loader();
        Intent intent = new Intent(this, DashboardActivity.class);
        startActivity(intent);
        finish();
    }
}
