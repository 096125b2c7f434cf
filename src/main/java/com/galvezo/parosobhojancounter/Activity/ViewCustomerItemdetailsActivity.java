/*
 * Shows the line items of one customer order fetched from the server, together with its ticket
 * number, customer name, mobile number and total. The order id arrives as text in the launching
 * intent and is parsed to an integer for the request. The fetch runs once from onCreate; the reply
 * fills the header fields first and then refills mProductList, which the adapter shows.
 * LicenseStatus and Success decide whether items are loaded, with the same text rules as the other
 * screens of this app.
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

public class ViewCustomerItemdetailsActivity extends AppCompatActivity {

    ImageView backBtn;
    TextView headerText;
    View appBarLayout;

    TextView tt_kot_value,tt_customer_name_value,tt_customer_name,
            tt_mobile_number,tt_mobile_number_value,tvTotalAmount;
    /**
     * kotid is replaced by the intent extra in onCreate and must be integer text, since
     * getitemdetails parses it.
     */
    String kotid="",activity="";

    private RecyclerView mRecyclerView;
    private AddProductAdapter mProductAdapter;
    private ArrayList<AddProductModel> mProductList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_customer_itemdetails);

        appBarLayout = findViewById(R.id.appbarLayout);

        backBtn =  appBarLayout.findViewById(R.id.btnBack);
        headerText = appBarLayout.findViewById(R.id.tvHeader);

        headerText.setText("View Items");

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();

            }
        });

        kotid=getIntent().getStringExtra("kotid");
        activity=getIntent().getStringExtra("activity");

        tt_kot_value =findViewById(R.id.tt_kot_value);
        tt_customer_name_value =findViewById(R.id.tt_customer_name_value);
        tt_customer_name = findViewById(R.id.tt_customer_name);
        tt_mobile_number= findViewById(R.id.tt_mobile_number);
        tvTotalAmount=findViewById(R.id.tvTotalAmount);
        tt_mobile_number_value = findViewById(R.id.tt_mobile_number_value);
        
        mRecyclerView=findViewById(R.id.recyclerView);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mProductList = new ArrayList<>();
        // The adapter is built here but attached to the RecyclerView only when a reply brings at
        // least one item, so the list stays blank until then.
        mProductAdapter = new AddProductAdapter(getApplicationContext(), mProductList);
        tt_customer_name.setText("Customer Name:");
        tt_mobile_number.setText("Mobile No:");
        
        // Loaded once per creation; there is no reload on resume.
        getitemdetails();

    }
    
    public void getitemdetails() {

        if (Constants.Internet) {

            Functions.Show_loader(this);

            JSONObject postdata = new JSONObject();
            try {
                // The text id is sent as a number, so "42" becomes 42 in the JSON body.
                postdata.put("CustomerOrderID", Integer.parseInt(kotid));
                postdata.put("RestaurantID", Constants.RESTAURANT_ID);
                Log.d("TAG", "getccccitemdetails: " + postdata);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            ApiRequest.Call_Api(ViewCustomerItemdetailsActivity.this, Variables.GetCustomerOrderDetail, postdata, new Callback() {
                @Override
                public void Responce(String resp) {

                    Functions.cancel_loader();

                    try {
                        JSONObject response = new JSONObject(resp);
                        Log.d("TAG", "getcccckotdetail: " + response);
                        String success = response.getString("Success");
                        String license_status = response.getString("LicenseStatus");
                        String lic_message = response.getString("LicenseMessage");
                        // The header keys are read before any status check, so a reply lacking one
                        // of them goes straight to the catch and nothing on screen changes.
                        String kotno = response.getString("TicketNumber");
                        String customername = response.getString("CustomerName");
                        String customersmobile = response.getString("CustomerMobile");
                        String totalamount = response.getString("TotalValue");

                        // Header fields are set whatever the license or success outcome, so they
                        // update even when showLicense is shown or the item list is not loaded.
                        tvTotalAmount.setText(totalamount);
                        tt_kot_value.setText(kotno);
                        tt_customer_name_value.setText(customername);
                        tt_mobile_number_value.setText(customersmobile);

                        // Data must be present in every reply, including failed ones, or parsing
                        // stops here.
                        JSONArray datajsonarray = response.getJSONArray("Data");

                        if(license_status.equalsIgnoreCase("0")){
                            if (success.equals("true")) {

                                // An empty Data array leaves the previous rows in place and shows
                                // no alert.
                                if (datajsonarray.length() > 0) {
                                    mProductList.clear();
                                    for (int i = 0; i < datajsonarray.length(); i++) {

                                        JSONObject datajson = datajsonarray.getJSONObject(i);

                                        String SerialNumberJSON = datajson.getString("SerialNumber");
                                        // SerialNumber must be numeric text.
                                        String productNameJSON = datajson.getString("ProductName");
                                        String quantityJSON = datajson.getString("Quantity");
                                        String amountJSON = datajson.getString("Amount");

                                        // Every row is built in "view" mode, with quantity and
                                        // amount kept as the text the server sent.
                                        mProductList.add(new AddProductModel(Integer.parseInt(SerialNumberJSON), productNameJSON, quantityJSON, amountJSON, "view"));

                                    }
                                    mRecyclerView.setAdapter(mProductAdapter);
                                    mProductAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Functions.showAlert(ViewCustomerItemdetailsActivity.this, getString(R.string.error), "No Data Found", null);
                            }
                        }else if(license_status.equalsIgnoreCase("1")){
                            // With license status "1" the message is shown first and the items are
                            // then loaded exactly as for status "0".
                            Functions.showAlert(ViewCustomerItemdetailsActivity.this,"Error",lic_message,null);
                        if (success.equals("true")) {

                            if (datajsonarray.length()>0) {
                                mProductList.clear();
                                for (int i = 0; i < datajsonarray.length(); i++) {

                                    JSONObject datajson = datajsonarray.getJSONObject(i);

                                    String SerialNumberJSON = datajson.getString("SerialNumber");
                                    String productNameJSON = datajson.getString("ProductName");
                                    String quantityJSON = datajson.getString("Quantity");
                                    String amountJSON = datajson.getString("Amount");

                                    mProductList.add(new AddProductModel(Integer.parseInt(SerialNumberJSON), productNameJSON, quantityJSON, amountJSON, "view"));

                                }
                                mRecyclerView.setAdapter(mProductAdapter);
                                mProductAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Functions.showAlert(ViewCustomerItemdetailsActivity.this, getString(R.string.error), "No Data Found", null);
                        }
                        }else{
                            // Any license status other than "0" or "1" skips the items and passes
                            // the message to showLicense.
                            Functions.showLicense(ViewCustomerItemdetailsActivity.this,"Error",lic_message);
                        }

                    } catch (JSONException e) {
                        // A JSON error only logs; the header fields set before the failing read
                        // keep their new values.
                        e.printStackTrace();

                        Functions.cancel_loader();

                    }
                }
            }, Variables.methodPost);

        } else {
            // Without a connection no request is made and the screen keeps its empty list.
            Toast.makeText(this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();
        }
    }
}
