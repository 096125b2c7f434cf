/*
 * Shows the line items of one kitchen order ticket, named by the "kotid" intent extra, with two
 * header rows whose labels and values depend on the "activity" extra. onCreate sets up the app
 * bar, reads both extras, sets the header labels and then calls getitemdetails. That method posts
 * the ticket and restaurant IDs to the server. In its callback it fills the header text views and
 * rebuilds mProductList from the response's "Data" array. The list and its adapter are created
 * once in onCreate and shared with the callback, which refills the list in place and then attaches
 * the adapter. Without a connection no request is sent and only a toast is shown.
 */
package com.galvezo.parosobhojancounter.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvezo.parosobhojancounter.Models_Adapters.AddProductAdapter;
import com.galvezo.parosobhojancounter.Models_Adapters.AddProductModel;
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

public class ViewitemDetailsActivity extends AppCompatActivity {

    View appBarLayout;
    ImageView backBtn;
    TextView headerText;


    private RecyclerView mRecyclerView;
    private AddProductAdapter mProductAdapter;
    /**
     * Backing list shared by reference with mProductAdapter; the response callback clears and
     * refills this same object, so the adapter sees the new rows after notifyDataSetChanged.
     */
    private ArrayList<AddProductModel> mProductList;
    TextView tt_kot_value,tt_customer_name_value,tt_customer_name,tt_mobile_number,tt_mobile_number_value,tvTotalAmount;
    /**
     * Ticket ID taken from the launching intent; getitemdetails parses it as an int for the
     * request body.
     */
    String kotid="";
    /**
     * Caller tag from the intent: "onlinepartner", "pendingkot" and "unbilledkot", compared
     * ignoring case, each pick a label set in onCreate and a value set in the response handler;
     * any other value leaves the layout's own labels and values in place.
     */
    String activity="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewitem_details);

        appBarLayout = findViewById(R.id.appbarLayout);
        backBtn = appBarLayout.findViewById(R.id.btnBack);

        headerText = appBarLayout.findViewById(R.id.tvHeader);
        headerText.setText("View Items");

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow in the custom app bar acts like the system back key.
                onBackPressed();
            }
        });

        // Both extras are read before getitemdetails runs, because both the request body and the
        // label choice depend on them.
        kotid = getIntent().getStringExtra("kotid");
        activity = getIntent().getStringExtra("activity");


        tt_kot_value = findViewById(R.id.tt_kot_value);
        tt_customer_name_value = findViewById(R.id.tt_customer_name_value);
        tt_customer_name = findViewById(R.id.tt_customer_name);
        tt_mobile_number = findViewById(R.id.tt_mobile_number);
        tvTotalAmount = findViewById(R.id.tvTotalAmount);
        tt_mobile_number_value = findViewById(R.id.tt_mobile_number_value);

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView = findViewById(R.id.recyclerView);
        // A fixed size lets RecyclerView skip re-measuring itself each time its items change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mProductList = new ArrayList<>();
        // The adapter wraps mProductList by reference but is attached to the RecyclerView only
        // after the first load that returns rows.
        mProductAdapter = new AddProductAdapter(getApplicationContext(), mProductList);

        // Labels follow the caller: an online partner order shows order number and partner name, a
        // pending ticket shows customer name and mobile number, and an unbilled ticket shows the
        // authorization name with the second row hidden.
        if (activity.equalsIgnoreCase("onlinepartner")){
            tt_customer_name.setText("Order No:");
            tt_mobile_number.setText("Online Partner Name:");
        }else if (activity.equalsIgnoreCase("pendingkot")){
            tt_customer_name.setText("Customer Name:");
            tt_mobile_number.setText("Mobile No:");
        }else if (activity.equalsIgnoreCase("unbilledkot")){
            tt_customer_name.setText("Authorization Name:");
            tt_mobile_number.setVisibility(View.GONE);
            tt_mobile_number_value.setVisibility(View.GONE);
        }


        // The load runs once each time the activity is created; nothing here repeats it on resume.
        getitemdetails();

    }


    public void getitemdetails() {

        // Constants.Internet is read as a flag; when it is false the request is skipped and only
        // the toast below appears.
        if (Constants.Internet) {

            // The loader stays on screen until the callback calls cancel_loader.
            Functions.Show_loader(ViewitemDetailsActivity.this);

            JSONObject MainObject = new JSONObject();


            try {

                // Request body is {KitchenOrderTicketID, RestaurantID}; a kotid of "42" is sent as
                // the number 42, not the string.
                MainObject.put("KitchenOrderTicketID", Integer.parseInt(kotid));
                MainObject.put("RestaurantID", Constants.RESTAURANT_ID);
                Log.d("TAG", "getitemdetails: "+ MainObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }



            // Posts to Variables.getkotdetail using methodPost; the Callback receives the raw
            // response body as a string.
            ApiRequest.Call_Api(this, Variables.getkotdetail, MainObject, new Callback() {
                @Override
                public void Responce(String resp) {

                    // The loader is dismissed before parsing, whatever the response holds.
                    Functions.cancel_loader();
                    try {
                        JSONObject mainjsonobject = new JSONObject(resp);
                        Log.d("TAG", "getkotdetail: " + mainjsonobject);
                        // getString throws JSONException when any of these keys is absent, which
                        // skips everything below, including the list update.
                        String success = mainjsonobject.getString("Success");
                        String LicenseStatus = mainjsonobject.getString("LicenseStatus");
                        String LicenseMessage = mainjsonobject.getString("LicenseMessage");

                        String TicketNumber = mainjsonobject.getString("TicketNumber");
                        String CustomerName = mainjsonobject.getString("CustomerName");
                        String CustomerMobile = mainjsonobject.getString("CustomerMobile");
                        String PartnerName = mainjsonobject.getString("PartnerName");
                        String PartnerOrderNumber = mainjsonobject.getString("PartnerOrderNumber");
                        String AuthorityName = mainjsonobject.getString("AuthorityName");

                        String TotalValue = mainjsonobject.getString("TotalValue");
                        // Header values are filled before the license check, so they appear even
                        // when the license status later leads to an error dialog.
                        tvTotalAmount.setText(TotalValue);
                        tt_kot_value.setText(TicketNumber);
                        // Values are matched to the labels chosen in onCreate: e.g. for
                        // "onlinepartner" the first row gets PartnerOrderNumber and the second
                        // PartnerName.
                        if (activity.equalsIgnoreCase("onlinepartner")){
                            tt_customer_name_value.setText(PartnerOrderNumber);
                            tt_mobile_number_value.setText(PartnerName);
                        }else if (activity.equalsIgnoreCase("pendingkot")){
                            tt_customer_name_value.setText(CustomerName);
                            tt_mobile_number_value.setText(CustomerMobile);
                        }else if (activity.equalsIgnoreCase("unbilledkot")){
                            tt_customer_name_value.setText(AuthorityName);
                            tt_mobile_number.setVisibility(View.GONE);
                            tt_mobile_number_value.setVisibility(View.GONE);
                        }
                        // Data is read before the license branch, so it must be present even when
                        // Success is not "true", or the JSONException path is taken.
                        JSONArray datajsonarray = mainjsonobject.getJSONArray("Data");

                        // LicenseStatus "0" loads rows with no message; "1" shows LicenseMessage
                        // in an alert and still loads rows; any other value shows showLicense and
                        // loads nothing.
                        if (LicenseStatus.equalsIgnoreCase("0")){


                            // Success is compared case-sensitively with the string "true".
                            if (success.equals("true")) {

                                // An empty Data array leaves the previous list and adapter
                                // untouched, with no message.
                                if (datajsonarray.length() > 0) {
                                    // Clearing first makes a repeated load replace the rows
                                    // instead of appending to them.
                                    mProductList.clear();
                                    for (int i = 0; i < datajsonarray.length(); i++) {

                                        JSONObject datajson = datajsonarray.getJSONObject(i);
                                        String sno = datajson.getString("SerialNumber");
                                        String name = datajson.getString("ProductName");
                                        String qty = datajson.getString("Quantity");
                                        String amt = datajson.getString("Amount");

                                        // SerialNumber must parse as an int; the tag "view" makes
                                        // AddProductAdapter hide each row's remove icon.
                                        mProductList.add(new AddProductModel(Integer.parseInt(sno),name,qty,amt,"view"));


                                    }

                                    // Reattaching on each load keeps the same adapter;
                                    // notifyDataSetChanged then redraws every row from the
                                    // refilled list.
                                    mRecyclerView.setAdapter(mProductAdapter);
                                    mProductAdapter.notifyDataSetChanged();

                                }


                            } else {

                                Functions.showAlert(ViewitemDetailsActivity.this, getString(R.string.error), "No Data Found", null);


                            }
                        }else if (LicenseStatus.equalsIgnoreCase("1")) {
                            // The license alert is shown before the rows are built; loading
                            // continues behind it.
                            Functions.showAlert(ViewitemDetailsActivity.this, "Error", LicenseMessage, null);
                            if (success.equals("true")) {

                                if (datajsonarray.length() > 0) {
                                    mProductList.clear();
                                    for (int i = 0; i < datajsonarray.length(); i++) {

                                        JSONObject datajson = datajsonarray.getJSONObject(i);
                                        String sno = datajson.getString("SerialNumber");
                                        String name = datajson.getString("ProductName");
                                        String qty = datajson.getString("Quantity");
                                        String amt = datajson.getString("Amount");

                                        mProductList.add(new AddProductModel(Integer.parseInt(sno),name,qty,amt,"view"));


                                    }

                                    mRecyclerView.setAdapter(mProductAdapter);
                                    mProductAdapter.notifyDataSetChanged();

                                }


                            } else {

                                Functions.showAlert(ViewitemDetailsActivity.this, getString(R.string.error), "No Data Found", null);


                            }
                        } else {
                            // Any other license status blocks the item list entirely.
                            Functions.showLicense(ViewitemDetailsActivity.this, "Error", LicenseMessage);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure only logs the trace, and the screen keeps whatever it
                        // showed before.
                        Functions.cancel_loader();
                    }
                }
            }, Variables.methodPost);
        } else {
            Toast.makeText(ViewitemDetailsActivity.this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();
        }
    }

}
