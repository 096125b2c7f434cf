/*
 * Collects a new address for one customer and posts it to the server. onCreate reads the customer
 * id, wires the form and an area spinner that starts with a placeholder, then calls getarea, which
 * appends the restaurant's areas to two parallel lists behind that placeholder. The submit button
 * requires only the first address line; addAddress then builds the request from the current field
 * values and the spinner position. Both requests handle responses the same way: a license status
 * of 0 or 1 lets the result through (1 also raises an alert), and any other status goes to the
 * license dialog.
 */
package com.galvezo.parosobhojancounter.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galvezo.parosobhojancounter.BaseActivity;
import com.galvezo.parosobhojancounter.R;
import com.galvezo.parosobhojancounter.Services.ApiRequest;
import com.galvezo.parosobhojancounter.Services.Callback;
import com.galvezo.parosobhojancounter.Services.Constants;
import com.galvezo.parosobhojancounter.Services.Functions;
import com.galvezo.parosobhojancounter.Services.Variables;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds an address for the customer in the "customerid" extra and returns to ViewAddressActivity,
 * which reloads its list on resume.
 */
public class AddAddressActivity extends BaseActivity {

    View appBarLayout;
    ImageView backBtn;
    TextView headerText;
    /**
     * Comes from the launching intent; if the extra is missing this is null, and JSONObject.put
     * with a null value leaves CustomerID out of the request.
     */
    String customer_id;
    EditText ed_add_name, ed_add_addressline1, ed_add_addressline2, ed_add_addresslandmark, ed_add_postalcode;
    Spinner tv_add_area;
    /**
     * Parallel lists as in OrderActivity: index 0 is the "Select Area" placeholder, meaning no area.
     */
    ArrayList<String> areaName = new ArrayList<String>();
    /**
     * getarea appends to this list and to areaName in the same loop, so they keep the same length
     * and order and a spinner position n maps to the id at n.
     */
    ArrayList<String> areaListId = new ArrayList<String>();
    /**
     * Holds the areaName list itself, so entries appended later show up once notifyDataSetChanged
     * is called.
     */
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);

        customer_id = getIntent().getStringExtra("customerid");

        appBarLayout = findViewById(R.id.appbarLayout);
        // The back arrow sits inside the included app bar layout, so it is looked up there rather
        // than in the activity root.
        backBtn = appBarLayout.findViewById(R.id.btnBack);
        headerText = appBarLayout.findViewById(R.id.tvHeader);
        headerText.setText("Add Address");
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ed_add_name = findViewById(R.id.ed_add_name);
        ed_add_addressline1 = findViewById(R.id.ed_add_addressline1);
        ed_add_addressline2 = findViewById(R.id.ed_add_addressline2);
        ed_add_addresslandmark = findViewById(R.id.ed_add_addresslandmark);
        ed_add_postalcode = findViewById(R.id.ed_add_postalcode);
        tv_add_area = findViewById(R.id.tv_add_area);

        // The placeholder is added before the adapter is attached, so position 0 exists even when
        // getarea fails or the device is offline.
        areaName.add("Select Area");
        areaListId.add("Select Area");
        adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.device_name, areaName);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tv_add_area.setAdapter(adapter);

        findViewById(R.id.bt_submit_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ed_add_addressline1.getText().toString().isEmpty()) {
                    ed_add_addressline1.setError("Please enter address");
                    ed_add_addressline1.requestFocus();
                } else {
                    addAddress();
                }
            }
        });

        // This runs last, after the adapter is attached, because the response callback calls
        // notifyDataSetChanged on it.
        getarea();
    }

    /**
     * Loads the restaurant's areas after the placeholder.
     */
    public void getarea() {
        // When the flag is false, only a toast is shown; no loader appears and no request is sent.
        if (Constants.Internet) {
            // The response callback cancels this loader first, so it is dismissed even when
            // parsing then fails.
            Functions.Show_loader(this);
            JSONObject params = new JSONObject();
            try {
                params.put("RestaurantID", Constants.RESTAURANT_ID);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ApiRequest.Call_Api(this, Variables.get_area, params, new Callback() {
                @Override
                public void Responce(String resp) {
                    Functions.cancel_loader();
                    try {
                        JSONObject responce = new JSONObject(resp);
                        String success = responce.getString("Success");
                        String LicenseStatus = responce.getString("LicenseStatus");
                        String LicenseMessage = responce.getString("LicenseMessage");
                        // A license status of 0 means normal processing, and 1 means processing
                        // with a warning alert. Any other value skips the data and shows the
                        // license dialog instead.
                        if (LicenseStatus.equalsIgnoreCase("0") || LicenseStatus.equalsIgnoreCase("1")) {
                            if (LicenseStatus.equalsIgnoreCase("1")) {
                                Functions.showAlert(AddAddressActivity.this, "Error", LicenseMessage, null);
                            }
                            // The comparison is case-sensitive against the text "true".
                            if (success.equals("true")) {
                                JSONArray DataArrayJSON = responce.getJSONArray("Data");
                                // With two areas returned, areaName becomes ["Select Area", A, B]
                                // and areaListId becomes ["Select Area", idA, idB].
                                for (int i = 0; i < DataArrayJSON.length(); i++) {
                                    JSONObject DataObjectJSON = DataArrayJSON.getJSONObject(i);
                                    areaName.add(DataObjectJSON.getString("AreaName"));
                                    areaListId.add(DataObjectJSON.getString("AreaID"));
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // The spinner keeps only the placeholder, and an address can still
                                // be saved without an area.
                                Functions.showAlert(AddAddressActivity.this, "Error", "No Area Found", null);
                            }
                        } else {
                            Functions.showLicense(AddAddressActivity.this, "Error", LicenseMessage);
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
     * Saves the entered address; the "Success" alert closes this screen on OK.
     */
    public void addAddress() {
        if (Constants.Internet) {
            // The loader is cancelled in the callback before the response is parsed.
            Functions.Show_loader(this);
            JSONObject params = new JSONObject();
            try {
                params.put("CustomerID", customer_id);
                params.put("FriendlyName", ed_add_name.getText().toString());
                params.put("Address1", ed_add_addressline1.getText().toString());
                params.put("Address2", ed_add_addressline2.getText().toString());
                params.put("Landmark", ed_add_addresslandmark.getText().toString());
                params.put("PostalCode", ed_add_postalcode.getText().toString());
                // Position 0 is the placeholder, so no AreaID key is sent; choosing position 2
                // sends areaListId.get(2).
                if (tv_add_area.getSelectedItemPosition() > 0) {
                    params.put("AreaID", areaListId.get(tv_add_area.getSelectedItemPosition()));
                }
                params.put("RestaurantID", Constants.RESTAURANT_ID);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ApiRequest.Call_Api(this, Variables.add_address, params, new Callback() {
                @Override
                public void Responce(String resp) {
                    Functions.cancel_loader();
                    try {
                        JSONObject responce = new JSONObject(resp);
                        String success = responce.getString("Success");
                        String message = responce.getString("Message");
                        String LicenseStatus = responce.getString("LicenseStatus");
                        String LicenseMessage = responce.getString("LicenseMessage");
                        if (LicenseStatus.equalsIgnoreCase("0") || LicenseStatus.equalsIgnoreCase("1")) {
                            if (LicenseStatus.equalsIgnoreCase("1")) {
                                Functions.showAlert(AddAddressActivity.this, "Error", LicenseMessage, null);
                            }
                            // The server's Message text is shown under either the success or the
                            // error title, depending on the Success flag.
                            if (success.equals("true")) {
                                Functions.showAlert(AddAddressActivity.this, getString(R.string.success), "" + message, null);
                            } else {
                                Functions.showAlert(AddAddressActivity.this, getString(R.string.error), "" + message, null);
                            }
                        } else {
                            Functions.showLicense(AddAddressActivity.this, "Error", LicenseMessage);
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
}
