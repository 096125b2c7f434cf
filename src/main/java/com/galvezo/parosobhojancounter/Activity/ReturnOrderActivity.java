/*
 * Fetches a list of orders from the server and lets the user return one of them with a remark.
 * onCreate starts the fetch, finds the views, builds the adapter and wires the search box.
 * getReturnOrderList refills the shared returnorderlist and only then attaches the adapter to the
 * RecyclerView. filterQuery pushes a narrowed copy of that list into the adapter. Tapping an
 * item's return action opens a dialog whose submit calls getreturnorder with that item's key
 * value. Both requests show a loader, go through ApiRequest.Call_Api, cancel the loader in the
 * callback, and branch first on LicenseStatus and then on Success.
 */
package com.galvezo.parosobhojancounter.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvezo.parosobhojancounter.Models_Adapters.ReturnAdapter;
import com.galvezo.parosobhojancounter.Models_Adapters.ReturnModel;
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

public class ReturnOrderActivity extends AppCompatActivity implements ReturnAdapter.OnItemClickListener {
    SharedPreferences sp;
    EditText ed_search;
    View appBarLayout;
    ImageView backBtn;
    TextView headerText;
    RecyclerView recyclerView;

    LinearLayoutManager layoutManager; // layout manager
    private ReturnAdapter mProductAdapter; // main adapter
    String PrintOutData = "";

    /**
     * Full, unfiltered list of orders. The fetch callback replaces its contents, filterQuery reads
     * it, and the adapter is built over this same instance.
     */
    ArrayList<ReturnModel> returnorderlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_order);
        // The request starts before the views and adapter below are assigned. Its callback uses
        // recyclerView and mProductAdapter, so it relies on both being set by the time the
        // response is handled.
        getReturnOrderList();
        sp = getSharedPreferences("settings", Context.MODE_PRIVATE);
        ed_search = findViewById(R.id.ed_search);
        appBarLayout = findViewById(R.id.appbarLayout);
        backBtn = appBarLayout.findViewById(R.id.btnBack);
        headerText = appBarLayout.findViewById(R.id.tvHeader);
        headerText.setText("Return Order");

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);

        layoutManager = new LinearLayoutManager(ReturnOrderActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter wraps returnorderlist but is not attached to the RecyclerView here; the
        // fetch callback attaches it once rows have been parsed.
        mProductAdapter = new ReturnAdapter(ReturnOrderActivity.this, returnorderlist);
        mProductAdapter.setOnItemClickListener(ReturnOrderActivity.this);
        //----------------Search Filter Code-------------------
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refilters after every edit. Clearing the box gives back every item, since any
                // string contains "".
                filterQuery(s.toString());
            }
        });
    }

    /**
     * Builds a new list of the items that match the text and hands it to the adapter;
     * returnorderlist itself is never changed here. Matching is case-insensitive against three
     * getters and keeps an item if any one of them contains the text.
     */
    public void filterQuery(String text) {
        ArrayList<ReturnModel> filterdNames = new ArrayList<>();
        for (ReturnModel s : returnorderlist) {
            // The order id is concatenated with "" so it can be searched as text. For example,
            // typing "12" keeps an order whose id is 5123.
            if (s.getTt_customer_name().toLowerCase().contains(text.toLowerCase()) ||
                    s.getTt_kot_id().toLowerCase().contains(text.toLowerCase()) ||
                    (s.getTt_order_id() + "").toLowerCase().contains(text.toLowerCase())) {
                filterdNames.add(s);
            }
        }
        mProductAdapter.setFilter(filterdNames);
    }

    public void getReturnOrderList() {
        // With no connection only a toast is shown and the current list stays as it is.
        if (Constants.Internet) {       Functions.Show_loader(this);
            JSONObject data = new JSONObject();
            try {
                // A failure building the body is only printed; the request is still sent.
                data.put("RestaurantID", Constants.RESTAURANT_ID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ApiRequest.Call_Api(this, Variables.getdeliveredkot, data, new Callback() {
                @Override
                public void Responce(String resp) {
                    Functions.cancel_loader();
                    try {
                        JSONObject jsonObject = new JSONObject(resp);
                        // getString and getJSONArray throw if a key is missing, which skips every
                        // branch and lands in the catch below.
                        final String success = jsonObject.getString("Success");
                        final String LicenseStatus = jsonObject.getString("LicenseStatus");
                        final String LicenseMessage = jsonObject.getString("LicenseMessage");
                        JSONArray datajsonarray = jsonObject.getJSONArray("Data");
                        // Status "0" is the normal path. Status "1" first shows the license
                        // message, then still loads the data. Any other status calls showLicense
                        // and leaves the list untouched.
                        if (LicenseStatus.equalsIgnoreCase("0")) {
                            if (success.equals("true")) {
                                // If Success is "true" but the array is empty, nothing is cleared
                                // or shown: the old rows stay and no alert appears.
                                if (datajsonarray.length() > 0) {
                                    // The list is cleared before it is refilled, so a repeated
                                    // fetch does not duplicate rows.
                                    returnorderlist.clear();
                                    for (int pos = 0; pos < datajsonarray.length(); pos++) {
                                        JSONObject datajson = datajsonarray.getJSONObject(pos);
                                        String ordernumber = datajson.getString("PartnerOrderNumber");
                                        String onlinepartnername = datajson.getString("PartnerName");
                                        String ticketnumber = datajson.getString("TicketNumber");
                                        String date = datajson.getString("TicketDate");
                                        String total_value = datajson.getString("TotalValue");
                                        String kotid = datajson.getString("KitchenOrderTicketID");
                                        // Every row is built with the constant 1 as its first
                                        // argument, followed by the date, order number, ticket
                                        // number, partner name, total and KOT id fields of the
                                        // response.
                                        returnorderlist.add(new ReturnModel(1, date, ordernumber, ticketnumber, onlinepartnername, total_value, kotid));
                                    }
                                    // The adapter is attached on each successful load, then told
                                    // that the whole data set changed.
                                    recyclerView.setAdapter(mProductAdapter);
                                    mProductAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Functions.showAlert(ReturnOrderActivity.this, getString(R.string.nodata), "No Data Found", null);
                            }
                        } else if (LicenseStatus.equalsIgnoreCase("1")) {
                            // The license alert is shown, and the data is still parsed the same
                            // way as for status "0".
                            Functions.showAlert(ReturnOrderActivity.this, "Error", LicenseMessage, null);
                            if (success.equals("true")) {
                                if (datajsonarray.length() > 0) {
                                    returnorderlist.clear();
                                    for (int pos = 0; pos < datajsonarray.length(); pos++) {
                                        JSONObject datajson = datajsonarray.getJSONObject(pos);
                                        String ordernumber = datajson.getString("PartnerOrderNumber");
                                        String onlinepartnername = datajson.getString("PartnerName");
                                        String ticketnumber = datajson.getString("TicketNumber");
                                        String date = datajson.getString("TicketDate");
                                        String total_value = datajson.getString("TotalValue");
                                        String kotid = datajson.getString("KitchenOrderTicketID");
                                        returnorderlist.add(new ReturnModel(1, date, ordernumber, ticketnumber, onlinepartnername, total_value, kotid));
                                    }
                                    recyclerView.setAdapter(mProductAdapter);
                                    mProductAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Functions.showAlert(ReturnOrderActivity.this, getString(R.string.nodata), "No Data Found", null);
                            }
                        } else {
                            Functions.showLicense(ReturnOrderActivity.this, "Error", LicenseMessage);
                        }
                    } catch (JSONException e) {
                        // A malformed row ends the loop early. Rows added before it stay in the
                        // list, but the adapter is not notified of them.
                        e.printStackTrace();
                        Functions.cancel_loader();
                    }
                }
            }, Variables.methodPost);
        } else {
            Toast.makeText(this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the return request for one KOT id with its remark and the restaurant id. The outcome
     * is reported only through alerts; the list is not fetched again afterwards.
     */
    public void getreturnorder(String KOTID, String remark) {
        if (Constants.Internet) {
            Functions.Show_loader(this);
            JSONObject data = new JSONObject();
            try {
                data.put("KitchenOrderTicketID", KOTID);
                data.put("Remark", remark);
                data.put("RestaurantID", Constants.RESTAURANT_ID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ApiRequest.Call_Api(this, Variables.getreturnpartnerorder, data, new Callback() {
                @Override
                public void Responce(String resp) {
                    Functions.cancel_loader();
                    try {
                        JSONObject responce = new JSONObject(resp);
                        final String success = responce.getString("Success");
                        // Message is required as well; if it is missing, the whole response is
                        // dropped in the catch.
                        final String message = responce.getString("Message");
                        final String LicenseStatus = responce.getString("LicenseStatus");
                        final String LicenseMessage = responce.getString("LicenseMessage");
                        if (LicenseStatus.equalsIgnoreCase("0")) {
                            if (success.equals("true")) {
                                Functions.showAlert(ReturnOrderActivity.this, getString(R.string.success), "" + message, null);
                            } else {
                                Functions.showAlert(ReturnOrderActivity.this, getString(R.string.nodata), "No Data Found", null);
                            }
                        } else if (LicenseStatus.equalsIgnoreCase("1")) {
                            // With status "1", two alerts are shown in a row: the license message,
                            // then the success or no-data alert.
                            Functions.showAlert(ReturnOrderActivity.this, "Error", LicenseMessage, null);
                            if (success.equals("true")) {
                                Functions.showAlert(ReturnOrderActivity.this, getString(R.string.success), "" + message, null);
                            } else {
                                Functions.showAlert(ReturnOrderActivity.this, getString(R.string.nodata), "No Data Found", null);
                            }
                        } else {
                            Functions.showLicense(ReturnOrderActivity.this, "Error", LicenseMessage);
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

    @Override
    public void onItemClick(int position, String value) {
        // position refers to the adapter's current, possibly filtered, items, so the key is read
        // from the adapter and not from returnorderlist.
        final String KOTID = mProductAdapter.getItem(position).getKey_value();
        // Only the "return" action opens the dialog; any other value does nothing.
        if (value.equalsIgnoreCase("return")) {
            final AlertDialog dialogBuilder = new AlertDialog.Builder(this).create();
            LayoutInflater inflater = this.getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.returnorderdialog, null);
            final EditText tt_remark = dialogView.findViewById(R.id.tt_remark);
            Button submit_food_time = dialogView.findViewById(R.id.btsubmitime);
            submit_food_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String remark = tt_remark.getText().toString();
                    // An empty remark shows an error and keeps the dialog open. A remark made only
                    // of spaces is accepted.
                    if (remark.isEmpty()) {
                        Functions.showAlert(ReturnOrderActivity.this, "error", "Please Enter Remark", null);
                    } else {
                        // The dialog closes as soon as the request is sent, without waiting for
                        // the response; the result arrives later as an alert.
                        getreturnorder(KOTID, remark);
                        dialogBuilder.cancel();
                    }
                }
            });
            dialogBuilder.setView(dialogView);
            // A transparent window background leaves only the inflated layout's own drawing
            // visible.
            dialogBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogBuilder.show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels any loader still on screen from a pending request as the screen is left.
        Functions.cancel_loader();
    }
}
