/*
 * Lists a customer's saved addresses fetched from the server and lets the user pick one, delete
 * one, open a screen to add one, or register a new area name. The customer id arrives in the
 * launching intent, is sent with each address query and is passed on to the add screen. onResume
 * reloads the list every time the screen comes to the front, refilling the shared mAddressList
 * that the adapter displays. Each request shows the loader, posts a JSON body carrying the
 * restaurant id, then branches on LicenseStatus and Success in the reply. The result handed back
 * to the caller carries a "back" flag that tells whether an address was chosen.
 */
package com.galvezo.parosobhojancounter.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvezo.parosobhojancounter.Models_Adapters.AddressAdapter;
import com.galvezo.parosobhojancounter.Models_Adapters.AddressModel;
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
 * Registered as the adapter's item-click listener, so row actions arrive in onItemClick as a
 * position plus an action word.
 */
public class ViewAddressActivity extends AppCompatActivity implements AddressAdapter.OnItemClickListener {

    ImageView backBtn;
    TextView headerText;
     String customer_id,address_id;

    private RecyclerView mRecyclerView;
    private AddressAdapter mAddressAdapter;

    /**
     * Filled and cleared in place, so the list handed to the adapter in onCreate stays the one
     * that gets updated.
     */
    private ArrayList<AddressModel> mAddressList;

    View appBarLayout;

    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_address);

        // Read once here and reused by getaddresses and newaddress for the life of the screen.
        customer_id = getIntent().getStringExtra("customerid");


        appBarLayout = findViewById(R.id.appbarLayout);

        backBtn =  appBarLayout.findViewById(R.id.btnBack);
        headerText = appBarLayout.findViewById(R.id.tvHeader);

        headerText.setText("All Addresses");

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed rather than finish so the "back" result is set the
                // same way as for the system back key.
                onBackPressed();

            }
        });

        mRecyclerView = findViewById(R.id.recyclerView);

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter starts empty; rows first appear when getaddresses answers, which onResume
        // triggers right after onCreate.
        mAddressList = new ArrayList<>();
        mAddressAdapter = new AddressAdapter(ViewAddressActivity.this, mAddressList);
        mRecyclerView.setAdapter(mAddressAdapter);
        mAddressAdapter.setOnItemClickListener(ViewAddressActivity.this);
    }

    /**
     * Forwards the same customer id so the new address is made for this customer; when that screen
     * closes, onResume refetches and the new entry shows up.
     */
    public void newaddress(View view) {

        Intent i = new Intent(ViewAddressActivity.this, AddAddressActivity.class);
        i.putExtra("customerid",customer_id);
        startActivity(i);
    }

    /**
     * Unlike addArea and removeaddress, this posts without checking Constants.Internet first.
     */
    public void getaddresses() {

        Functions.Show_loader(this);

        JSONObject postdata = new JSONObject();

        try {

            postdata.put("CustomerID", customer_id);
            postdata.put("RestaurantID", Constants.RESTAURANT_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequest.Call_Api(ViewAddressActivity.this, Variables.get_addresses, postdata, new Callback() {
            @Override
            public void Responce(String resp){

                Log.d("anwer","Responce: "+resp);
                // The loader is closed before parsing, so it is gone whatever branch the reply
                // takes.
                Functions.cancel_loader();
                try {
                    JSONObject responce = new JSONObject(resp);
                    String status = responce.getString("Success");
                    String license_status = responce.getString("LicenseStatus");
                    String license_message = responce.getString("LicenseMessage");
                    // LicenseStatus is compared as text, ignoring case: "0" loads the data
                    // normally, "1" first shows LicenseMessage in an alert and then loads the data
                    // the same way, and any other value hands the message to showLicense and loads
                    // nothing.
                    if (license_status.equalsIgnoreCase("0")) {
                        // Success must equal "true" exactly, case included; "True" falls through
                        // to the No Data alert.
                        if (status.equals("true")) {
                            JSONArray jsonArray = responce.getJSONArray("Data");
                            // Clearing first keeps a reload from stacking rows, so three stored
                            // addresses fetched twice still show three, not six.
                            mAddressList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj_ = jsonArray.getJSONObject(i);
                                String AddressID = jsonObj_.getString("AddressID");
                                String FriendlyName = jsonObj_.getString("FriendlyName");
                                String Address1 = jsonObj_.getString("Address1");
                                String Address2 = jsonObj_.getString("Address2");
                                String PostalCode = jsonObj_.getString("PostalCode");
                                String AreaName = jsonObj_.getString("AreaName");
                                String Landmark = jsonObj_.getString("Landmark");

                                // AddressID arrives as text and is parsed to the int id that
                                // onItemClick later returns or deletes.
                                mAddressList.add(new AddressModel(Integer.parseInt(AddressID), FriendlyName, Address1, Address2, PostalCode, AreaName, Landmark,""));
                            }

                            mRecyclerView.setAdapter(mAddressAdapter);
                            mAddressAdapter.notifyDataSetChanged();

                        } else {
                            // The list is cleared only on success, so when Success is not "true"
                            // the rows from the previous load stay on screen under this alert.
                            Functions.showAlert(ViewAddressActivity.this, "No Data", "No Data Found", null);
                        }
                    }else if (license_status.equalsIgnoreCase("1")) {
                        // The license alert comes before the list is filled, so the user sees it
                        // over the refreshed rows.
                        Functions.showAlert(ViewAddressActivity.this, "Error", license_message, null);
                        if (status.equals("true")) {
                            JSONArray jsonArray = responce.getJSONArray("Data");
                            mAddressList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj_ = jsonArray.getJSONObject(i);
                                String AddressID = jsonObj_.getString("AddressID");
                                String FriendlyName = jsonObj_.getString("FriendlyName");
                                String Address1 = jsonObj_.getString("Address1");
                                String Address2 = jsonObj_.getString("Address2");
                                String PostalCode = jsonObj_.getString("PostalCode");
                                String AreaName = jsonObj_.getString("AreaName");
                                String Landmark = jsonObj_.getString("Landmark");

                                mAddressList.add(new AddressModel(Integer.parseInt(AddressID), FriendlyName, Address1, Address2, PostalCode, AreaName, Landmark,""));
                            }

                            mRecyclerView.setAdapter(mAddressAdapter);
                            mAddressAdapter.notifyDataSetChanged();

                        } else {
                            Functions.showAlert(ViewAddressActivity.this, "No Data", "No Data Found", null);
                        }
                    }else {
                        Functions.showLicense(ViewAddressActivity.this, "Error", license_message);
                    }

                }catch (JSONException e) {
                    // Any missing key, for example an absent LicenseMessage, aborts the whole
                    // parse here and leaves the list as it was.
                    e.printStackTrace();
                    Functions.cancel_loader();
                }
            }
        }, Variables.methodPost);
    }

    /**
     * Registers a new area name for the restaurant and reports the outcome only through alerts;
     * the address list is not refetched.
     */
    public void addArea(String areaName) {


        if (Constants.Internet){

            Functions.Show_loader(this);

            JSONObject postdata = new JSONObject();
            try {
                postdata.put("AreaName",areaName);
                postdata.put("RestaurantID", Constants.RESTAURANT_ID);
            }catch (JSONException e){
                e.printStackTrace();
            }

            ApiRequest.Call_Api(ViewAddressActivity.this, Variables.addarea, postdata, new Callback(){

                @Override
                public void Responce(String resp){

                    Log.d("responce",resp);

                    Functions.cancel_loader();

                    try {

                        JSONObject responce = new JSONObject(resp);
                        String status = responce.getString("Success");
                        String message = responce.getString("Message");
                        String licen_status = responce.getString("LicenseStatus");
                        String license_message = responce.getString("LicenseMessage");

                        if (licen_status.equalsIgnoreCase("0")){
                            if (status.equals("true")){

                                // The success title gets "ok" appended to the string resource, and
                                // the empty-string prefix turns the message into text.
                                Functions.showAlert(ViewAddressActivity.this, getString(R.string.success)+"ok",""+message,null);

                            }else {

                                Functions.showAlert(ViewAddressActivity.this, getString(R.string.error),"Area not added",null);
                            }
                        }else if (licen_status.equalsIgnoreCase("1")){

                            Functions.showAlert(ViewAddressActivity.this, "Error", license_message, null);

                            if (status.equals("true")){

                                Functions.showAlert(ViewAddressActivity.this, getString(R.string.success)+"ok",""+message,null);

                            }else {

                                Functions.showAlert(ViewAddressActivity.this, getString(R.string.error),"Area not added",null);
                            }
                        }else {
                            Functions.showLicense(ViewAddressActivity.this, "Error", license_message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, Variables.methodPost);

        }else {
            // With no connection, no request is made and the loader is never shown.
            Toast.makeText(this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Deletes one address by its numeric id; the list on screen is not refetched here and changes
     * on the next getaddresses call, such as the one in onResume.
     */
    public void removeaddress(int addressid) {


        if (Constants.Internet){

            Functions.Show_loader(this);

            JSONObject postdata = new JSONObject();
            try {
                postdata.put("AddressID", addressid);
                postdata.put("RestaurantID", Constants.RESTAURANT_ID);
            }catch (JSONException e){
                e.printStackTrace();
            }

            ApiRequest.Call_Api(ViewAddressActivity.this, Variables.remove_address, postdata, new Callback(){

                @Override
                public void Responce(String resp){

                    Log.d("anwer","Responce: "+resp);
                    Functions.cancel_loader();

                    try {

                        JSONObject responce = new JSONObject(resp);
                        String status = responce.getString("Success");
                        String license_status=responce.getString("LicenseStatus");
                        String licence_message=responce.getString("LicenseMessage");

                        if(license_status.equalsIgnoreCase("0")){
                            if (status.equals("true")){
                                Functions.showAlert(ViewAddressActivity.this, getString(R.string.success),"Address removed Sucessfully",null);

                            }else {
                                // A reply whose Success is not "true" is reported as No Data Found
                                // rather than as a failed removal.
                                Functions.showAlert(ViewAddressActivity.this, "No Data","No Data Found",null);
                            }
                        }else if(license_status.equalsIgnoreCase("1")){
                            // With license status "1", the license message is shown first and then
                            // the removal outcome, giving two alerts.
                            Functions.showAlert(ViewAddressActivity.this,"Error",licence_message,null);
                            if (status.equals("true")){
                                Functions.showAlert(ViewAddressActivity.this, getString(R.string.success),"Address removed Sucessfully",null);

                            }else {
                                Functions.showAlert(ViewAddressActivity.this, "No Data","No Data Found",null);
                            }

                        }else {
                            Functions.showLicense(ViewAddressActivity.this,"Error",licence_message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                        Functions.cancel_loader();

                    }
                }
            }, Variables.methodPost);

        }else {
            Toast.makeText(this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and again after returning from AddAddressActivity, so a new address
        // appears without a manual refresh.
        getaddresses();
    }

    @Override
    public void onItemClick(int position, String value) {
        // position indexes mAddressList directly, so it must be a current row of that list; the id
        // is read before the action is known.
        int addressid=mAddressList.get(position).getId();
        // Action words are matched ignoring case; any word other than select or delete is ignored.
        if (value.equalsIgnoreCase("select")){
            Intent resultIntent = new Intent();
            resultIntent.putExtra("back", false);
            // The chosen id is returned as an int under "editTextValue", paired with "back" false
            // so the caller knows a real choice was made.
            resultIntent.putExtra("editTextValue", addressid);
            setResult(RESULT_OK, resultIntent);
            finish();
        }else if (value.equalsIgnoreCase("delete")){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Delete Address");
            builder.setMessage("Are you sure want to delete address ?");

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Removal starts only after OK, using the id captured when the row was tapped.
                    removeaddress(addressid);
                }
            });
            // The empty handler leaves just the dialog's own dismiss on button press, so
            // cancelling sends nothing.
            builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();

        }

    }
    @Override
    public void onBackPressed() {
        // Closes any loader still open so it does not outlive the screen.
        Functions.cancel_loader();
        Intent resultIntent = new Intent();
        resultIntent.putExtra("back",true);
        // RESULT_OK is used for a plain back too, so callers must read the "back" extra, not the
        // result code, to tell a choice from a cancel.
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Opens a small dialog asking for an area name and passes a non-empty entry to addArea.
     */
    public void newarea(View view) {
        final androidx.appcompat.app.AlertDialog dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this).create();
        LayoutInflater inflater = this.getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        final View dialogView = inflater.inflate(R.layout.area_dialog, null);

        final EditText tt_food_time = dialogView.findViewById(R.id.tt_food_time);
        Button submit_food_time = dialogView.findViewById(R.id.btsubmitime);
        Button btcanceltime = dialogView.findViewById(R.id.btcanceltime);

        submit_food_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String foodd_time = tt_food_time.getText().toString();
                // isEmpty does not trim, so an entry of only spaces passes the check and is sent
                // as the area name.
                if (foodd_time.isEmpty()){
                    Functions.showAlert(ViewAddressActivity.this,"error","Please Enter Area name.",null);
                }else {
                    addArea(foodd_time);
                    // The dialog closes right after the request starts; an empty entry instead
                    // keeps it open behind the error alert.
                    dialogBuilder.cancel();
                }

            }
        });

        btcanceltime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuilder.cancel();
            }
        });

        dialogBuilder.setView(dialogView);
        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialogBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogBuilder.show();

    }
}
