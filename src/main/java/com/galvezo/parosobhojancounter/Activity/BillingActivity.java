/*
 * Loads the restaurant's pending kitchen order tickets from the server into a checkable list. The
 * user picks tickets, and can narrow the list by customer name or mobile. Submit turns the picks
 * into one bill. Picks are not kept on the models but in four parallel string lists, which
 * onItemClick fills and empties. Submit reads those lists, checks that every pick shares one
 * mobile number, and adds up their amounts. It then stores the ticket IDs in the "settings"
 * preferences and hands the customer and total to TotalSummaryActivity.
 */
package com.galvezo.parosobhojancounter.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvezo.parosobhojancounter.BaseActivity;
import com.galvezo.parosobhojancounter.Models_Adapters.BillingAdapter;
import com.galvezo.parosobhojancounter.Models_Adapters.BillingModel;
import com.galvezo.parosobhojancounter.R;
import com.galvezo.parosobhojancounter.Services.ApiRequest;
import com.galvezo.parosobhojancounter.Services.Variables;
import com.galvezo.parosobhojancounter.Services.Callback;
import com.galvezo.parosobhojancounter.Services.Constants;
import com.galvezo.parosobhojancounter.Services.Functions;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingActivity extends BaseActivity implements BillingAdapter.OnItemClickListener {
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    View appBarLayout;
    ImageView backBtn;
    SharedPreferences sp;
    List<String> Listamtid;
    EditText ed_search;
    /**
     * Full, unfiltered ticket list from the last server load; the adapter is built over it and
     * filterQuery reads it but never shrinks it, so clearing the search restores every row.
     */
    ArrayList<BillingModel> billingList = new ArrayList<>();
    /**
     * billingListID, billingListMOBILE, billingListAmount and billingListCID are changed together
     * in onItemClick. Removal is by value, so each drops its first equal entry, not a matching index.
     */
    ArrayList<String> billingListID = new ArrayList<>();
    ArrayList<String> billingListMOBILE = new ArrayList<>();
    ArrayList<String> billingListAmount = new ArrayList<>();
    ArrayList<String> billingListCID = new ArrayList<>();
    TextView headerText;
    private BillingAdapter mProductAdapter;
    /**
     * Holds only the amount most recently parsed in Submit's loop; finalamount holds the running
     * sum.
     */
    BigDecimal totalamount = BigDecimal.ZERO;
    BigDecimal finalamount = BigDecimal.ZERO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing);
        getPendingBill();
        // Resets the stored ticket IDs and amount on each open, so values written by an earlier
        // submit do not stay in preferences.
        sp = getSharedPreferences("settings", MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        e.putString("kotid", "");
        e.putString("amount", "");
        e.commit();
        appBarLayout = findViewById(R.id.appbarLayout);
        backBtn = appBarLayout.findViewById(R.id.btnBack);
        headerText = appBarLayout.findViewById(R.id.tvHeader);
        ed_search = findViewById(R.id.ed_search);
        headerText.setText("Billing");


        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is created over billingList here but attached to recyclerView only once the
        // server response has rows, inside getPendingBill.
        mProductAdapter = new BillingAdapter(this, billingList);
        mProductAdapter.setOnItemClickListener(BillingActivity.this);


        // Filtering runs after every edit of the search box, including deletions; an empty box
        // matches every row.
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
     * Posts the restaurant ID and parses the reply, which must carry Success, LicenseStatus,
     * LicenseMessage and Data. A missing key throws JSONException, which is caught below, so the
     * list keeps its earlier contents. LicenseStatus "0" loads the rows, "1" shows the license
     * message and still loads them, and any other value only shows the license screen.
     */
    public void getPendingBill() {
        Functions.Show_loader(BillingActivity.this);
        JSONObject params = new JSONObject();
        try {
            params.put("RestaurantID", Constants.RESTAURANT_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.Call_Api(BillingActivity.this, Variables.getpending_kot, params, new Callback() {
            @Override
            public void Responce(String resp) {

                Log.d("PendingKOT", "Responce: " + resp);
                Functions.cancel_loader();
                try {

                    JSONObject response = new JSONObject(resp);
                    String success = response.getString("Success");
                    String LicenseStatus = response.getString("LicenseStatus");
                    String LicenseMessage = response.getString("LicenseMessage");
                    JSONArray datajsonarray = response.getJSONArray("Data");
                    // The status is compared ignoring case, though "0" and "1" have no case;
                    // Success must be exactly "true".
                    if (LicenseStatus.equalsIgnoreCase("0")) {


                        if (success.equals("true")) {
                            // A successful reply with an empty Data array changes nothing and
                            // shows no alert.
                            if (datajsonarray.length() > 0) {
                                // Cleared before refilling so that a second load does not
                                // duplicate rows.
                                billingList.clear();
                                for (int i = 0; i < datajsonarray.length(); i++) {
                                    JSONObject datajson = datajsonarray.getJSONObject(i);
                                    String ordernumber = datajson.getString("TicketNumber");
                                    String customername = datajson.getString("CustomerName");
                                    String customermobile = datajson.getString("CustomerMobile");
                                    String customerid = datajson.getString("CustomerID");
                                    String kotid = datajson.getString("KitchenOrderTicketID");
                                    String date = datajson.getString("TicketDate");
                                    String total_value = datajson.getString("TotalValue");
                                    // Every server ticket becomes a model with the fixed values 1
                                    // and "kot"; all fields are kept as the server's strings,
                                    // including the total.
                                    billingList.add(new BillingModel(1, date, ordernumber, kotid, customerid, customername, customermobile, total_value, "kot"));

                                }
                                recyclerView.setAdapter(mProductAdapter);
                                mProductAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Functions.showAlert(BillingActivity.this, getString(R.string.nodata) , "No Data Found" ,null);
                        }
                    } else if (LicenseStatus.equalsIgnoreCase("1")) {
                        // Unlike the other non-zero statuses, this one only warns; the rows below
                        // are still loaded.
                        Functions.showAlert(BillingActivity.this, "Error", LicenseMessage, null);
                        if (success.equals("true")) {
                            if (datajsonarray.length() > 0) {
                                billingList.clear();
                                for (int i = 0; i < datajsonarray.length(); i++) {
                                    JSONObject datajson = datajsonarray.getJSONObject(i);
                                    String ordernumber = datajson.getString("TicketNumber");
                                    String customername = datajson.getString("CustomerName");
                                    String customermobile = datajson.getString("CustomerMobile");
                                    String customerid = datajson.getString("CustomerID");
                                    String kotid = datajson.getString("KitchenOrderTicketID");
                                    String date = datajson.getString("TicketDate");
                                    String total_value = datajson.getString("TotalValue");
                                    billingList.add(new BillingModel(1, date, ordernumber, kotid, customerid, customername, customermobile, total_value, "kot"));
                                }
                                recyclerView.setAdapter(mProductAdapter);
                                mProductAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Functions.showAlert(BillingActivity.this, getString(R.string.nodata) ,"No Data Found" ,null);
                        }
                    } else {
                        // Any status other than "0" or "1", including an empty string, ends here
                        // without touching the list.
                        Functions.showLicense(BillingActivity.this, "Error", LicenseMessage);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // The loader is also closed on a parse failure, since the call above it may
                    // not have been reached.
                    Functions.cancel_loader();
                }
            }
        }, Variables.methodPost);


    }

    @Override
    public void onItemClick(int position, boolean value) {
        if (value == true) {
            billingListCID.add(mProductAdapter.getItem(position).getTt_customer_id());
            billingListID.add(mProductAdapter.getItem(position).getTt_customerorder_id());
            billingListMOBILE.add(mProductAdapter.getItem(position).getTt_customer_mobile());
            billingListAmount.add(mProductAdapter.getItem(position).getTt_total_value());
        } else {
            if (billingListID.contains(mProductAdapter.getItem(position).getTt_customerorder_id()) == true) {
                billingListID.remove(mProductAdapter.getItem(position).getTt_customerorder_id());
            }
            if (billingListMOBILE.contains(mProductAdapter.getItem(position).getTt_customer_mobile()) == true) {
                billingListMOBILE.remove(mProductAdapter.getItem(position).getTt_customer_mobile());
            }
            if (billingListAmount.contains(mProductAdapter.getItem(position).getTt_total_value()) == true) {
                billingListAmount.remove(mProductAdapter.getItem(position).getTt_total_value());
            }
            billingListCID.remove(mProductAdapter.getItem(position).getTt_customer_id());
        }

    }

    /**
     * Needs at least one picked ticket, and every picked mobile must equal the first one, ignoring
     * case. For example, mobiles ["9800", "9800", "9811"] set mobcheck to true, and the "same
     * customers" alert is shown.
     */
    public void Submit(View view) {
        if (billingListID.size() == 0) {
            Functions.showAlert(this, "error", "Please select atleast one KOT from list", null);
        } else {
            String mob = billingListMOBILE.get(0);
            boolean mobcheck = false;
            for (int i = 1; i < billingListMOBILE.size(); i++) {
                String mob2 = billingListMOBILE.get(i);
                if (mob.equalsIgnoreCase(mob2) == false) {
                    mobcheck = true;
                }
            }
            if (mobcheck == false) {
                SharedPreferences.Editor e = sp.edit();
                // Reset so that each submit sums from zero.
                finalamount = BigDecimal.ZERO;
                for (int i = 0; i < billingListAmount.size(); i++) {
                    // Each amount is summed exactly as a decimal, e.g. "120.50" + "80" gives
                    // 200.50. A non-numeric amount throws NumberFormatException.
                    totalamount = new BigDecimal(billingListAmount.get(i));
                    finalamount = finalamount.add(totalamount);

                }
                // Stored in ArrayList.toString form, e.g. IDs 12 and 15 are saved as "[12, 15]".
                e.putString("kotid", String.valueOf(billingListID));
                e.commit();
                Intent intent = new Intent(BillingActivity.this, TotalSummaryActivity.class);
                // The customer ID comes from the first pick; only mobiles, not customer IDs, were
                // compared above.
                intent.putExtra("customerID", billingListCID.get(0));
                // BigDecimal.toString keeps the summed scale, e.g. "200.50" rather than "200.5".
                intent.putExtra("amount", String.valueOf(finalamount));

                startActivity(intent);
                // Finishing here means Back from the summary screen does not return to this list.
                finish();
            } else {
                Functions.showAlert(this, "error", "Please select same customers from list", null);
            }

        }

    }

    /**
     * Matches rows whose name or mobile contains the text as a substring, ignoring case; "" +
     * turns a null mobile into the text "null" instead of throwing. The result goes to the
     * adapter's filter, and billingList itself is left whole.
     */
    public void filterQuery(String text) {
        ArrayList<BillingModel> filterdNames = new ArrayList<>();
        for (BillingModel s : billingList) {
            if (s.getTt_customer_name().toLowerCase().contains(text.toLowerCase()) || ("" + s.getTt_customer_mobile()).toLowerCase().contains(text.toLowerCase())) {
                filterdNames.add(s);
            }
        }
        mProductAdapter.setFilter(filterdNames);
    }

    /**
     * update recyclerview
     */
    public void updateList(ArrayList<BillingModel> list) {
        // Does nothing when called before the adapter exists.
        if (mProductAdapter != null) {
            mProductAdapter.updateList(list);

        }
    }

    /**
     * update recyclerview
     */
    public void updateListAdd(ArrayList<BillingModel> list) {
        // Same call as updateList; both pass the list straight to the adapter's updateList.
        if (mProductAdapter != null) {
            mProductAdapter.updateList(list);

        }
    }

    /**
     * The header back arrow also routes here; after the default back handling it closes any
     * loader, opens the billing dashboard and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Functions.cancel_loader();
        Intent intent = new Intent(BillingActivity.this, BillingDashboardActivity.class);
        startActivity(intent);
        finish();

    }
}
