/*
 * Runs the counter screen where an order is started: the user picks an order type, then either
 * looks up a customer by mobile number or enters online partner details, and is handed on to
 * AddProductActivity. A customer lookup fills the details card and locks the address fields for a
 * known customer. For a new customer it leaves the card empty for registration. Picking a saved
 * address returns through onActivityResult. CustomerId, the address flag, adrress_id and two pairs
 * of parallel name and id lists are shared by the click handlers and the server callbacks. Each
 * server call shows a loader, posts JSON carrying RestaurantID, and then branches on LicenseStatus
 * and Success in its reply.
 */
package com.galvezo.parosobhojancounter.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvezo.parosobhojancounter.BaseActivity;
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
 * The usual path is to pick an order type, run Validate on the mobile number, optionally fix
 * details with Update or pick an address, then press Next. For order type 4 the mobile step is
 * replaced by the partner card. Next does nothing useful until one of these steps has made the
 * matching card visible.
 */
public class OrderActivity extends BaseActivity
{

    /**
     * tvproduct holds the order type by position. Position 0 counts as no type chosen, 1 needs a
     * picked address for a known customer, and 4 switches the form to an online partner order.
     * tvOnline_partner shows partnerName.
     */
    Spinner tvproduct, tvOnline_partner;
    ImageView backBtn;
    View appBarLayout;
    TextView headerText;
    EditText edAddress, edLandmark, edMobile,tvfriendlyNameD;
    EditText edName, tvMobile;
    ConstraintLayout cardMobile, cardDetails ,cardOnlinePartner;
    ConstraintLayout clpointsdetail;
    TextView tvPointsBalance,view_address, tvPointsRedeem, tvPointsEarned, tvCustomerStatus;
    Button btvalidate , btRecheck, btUpdate, btNext;
    /**
     * The id of the customer found by getvalidcustomer. An empty string means no customer is
     * known, and the Next checks treat a single space the same way. Recheck resets it to empty.
     */
    String CustomerId = "";
    EditText edit_emailid,edit_postal_code,edOnlinepartner_name,edOnlinepartner_mobilenumber;
    boolean CustomerBill = false , CustomerOrder = false, CustomerStatus = false;
    /**
     * areaName and areaListId are filled in step: index i of one matches index i of the other, and
     * index 0 of both holds the placeholder text. This lets a spinner position map straight to an
     * id; for example, names [Select Area, North] with ids [Select Area, 5] turn position 1 into
     * id 5.
     */
    ArrayList<String> areaName = new ArrayList<String>();
    ArrayList<String> areaListId = new ArrayList<String>();
    /**
     * Same pairing as the area lists, for online partners: a partner spinner position indexes
     * partnerListId to get the OnlinePartnerID sent on.
     */
    ArrayList<String> partnerName = new ArrayList<String>();
    ArrayList<String> partnerListId = new ArrayList<String>();

    EditText edOnlinepartner_id;
    TextView Addarea;
    Spinner tv_add_areas;
    /**
     * The address id returned from ViewAddressActivity. It stays 0 until an address is picked and
     * is passed on as address_id even when it is still 0.
     */
    int adrress_id = 0;
    /**
     * Set once an address is picked. An order of type 1 for a known customer cannot proceed without it.
     */
    boolean address = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);

        // The area list is requested at once; its callback refills areaName and areaListId and
        // tells the area spinner's adapter, set further down, to redraw.
        getarea();


        appBarLayout = findViewById(R.id.appbarLayout);
        backBtn = appBarLayout.findViewById(R.id.btnBack);
        headerText = appBarLayout.findViewById(R.id.tvHeader);

        headerText.setText("Order");

        // The header back button goes through onBackPressed, so it returns to the dashboard the
        // same way as the system back key.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

         // Opens the dialog that adds a new area on the server and then reloads the area spinner.
         Addarea =findViewById(R.id.add_area);
        Addarea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                area();
            }
        });


        btvalidate = findViewById(R.id.validate);
        btRecheck = findViewById(R.id.btRecheck);
        btUpdate = findViewById(R.id.btUpdate);
        btNext = findViewById(R.id.btNext);
        edMobile = findViewById(R.id.edMobile);
        cardMobile = findViewById(R.id.cardMobile);
        cardOnlinePartner = findViewById(R.id.cardOnlinePartner);
        clpointsdetail = findViewById(R.id.clpointsdetail);
        cardDetails = findViewById(R.id.cardDetail);
        edName = findViewById(R.id.edNameD);
        tvCustomerStatus = findViewById(R.id.tvCustStatus);
        edAddress = findViewById(R.id.edAddressD);
        tvMobile = findViewById(R.id.tvPhoneD);

        edOnlinepartner_id =findViewById(R.id.edOnlinepartner_id);
        edLandmark = findViewById(R.id.edLandmark);
        tvPointsBalance = findViewById(R.id.tvPointsBalanceD);
        tvPointsEarned = findViewById(R.id.tvPointsEarnedD);
        tvPointsRedeem = findViewById(R.id.tvPointsRedeemD);
        tvproduct = findViewById(R.id.tvProduct);
        tvOnline_partner = findViewById(R.id.tvOnline_partner);
        edit_emailid = findViewById(R.id.tvEmailD);
        edit_postal_code = findViewById(R.id.tvPostalCodeD);
        tv_add_areas=findViewById(R.id.tv_add_areas);
        view_address=findViewById(R.id.view_address);
        tvfriendlyNameD=findViewById(R.id.tvfriendlyNameD);
        edOnlinepartner_name=findViewById(R.id.edOnlinepartner_name);
        edOnlinepartner_mobilenumber=findViewById(R.id.edOnlinepartner_mobilenumber);

        // Next stays hidden until Validate sends a lookup or order type 4 is picked.
        btNext.setVisibility(View.GONE);


        // Index 0 placeholder in both lists, so spinner position 0 never maps to a real area id.
        areaName.add("Select Area");
        areaListId.add("Select Area");

        // The adapter wraps areaName itself, so later clear and add calls followed by
        // notifyDataSetChanged show the new areas without building a new adapter.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.device_name, areaName);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tv_add_areas.setAdapter(adapter);


        // Same placeholder rule for partners: position 0 is not a partner, which the Next checks
        // test with getSelectedItemPosition() == 0.
        partnerName.add("Select Online Partner");
        partnerListId.add("Select Online Partner");

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getApplicationContext(), R.layout.device_name, partnerName);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tvOnline_partner.setAdapter(adapter2);


        
        // Runs on each order type selection. It reads the spinner's selected position, which is
        // the same number as i here.
        tvproduct.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {

                // Order type at position 4 is an online partner order
                if(tvproduct.getSelectedItemPosition() == 4){

                    // The partner list is fetched every time type 4 is chosen. The callback clears
                    // both lists before refilling them, so repeat choices do not stack entries.
                    getonlinepartner();
                    // Both customer cards are hidden because a partner order needs no mobile
                    // lookup; Next is shown at once since the partner card holds the whole step.
                    cardMobile.setVisibility(View.GONE);
                    cardDetails.setVisibility(View.GONE);
                    cardOnlinePartner.setVisibility(View.VISIBLE);
                    btNext.setVisibility(View.VISIBLE);

                } else {
                    // For any other type the mobile card is shown again. cardDetails and btNext
                    // are left as they were, so a customer already found stays on screen.
                    cardMobile.setVisibility(View.VISIBLE);
                    cardOnlinePartner.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Opens the address list for the current CustomerId with request code 1; the pick or a
        // refresh request comes back through onActivityResult.
        view_address.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View view) {

                Intent intent = new Intent(OrderActivity.this, ViewAddressActivity.class);
                intent.putExtra("customerid",CustomerId );
                startActivityForResult(intent,1);
            }
            });
        btUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button label picks the action. getvalidcustomer sets it to UPDATE for a
                // found customer, which equalsIgnoreCase matches to run updatecustomer. A label of
                // Submit in any case registers a new customer, and any other label does nothing.
                if (btUpdate.getText().toString().equalsIgnoreCase("Update")){

                    updatecustomer();
                }
                else if (btUpdate.getText().toString().equalsIgnoreCase("Submit")){
                add_counter_customer();

                }
            }
        });

        // The checks run top to bottom and only the first match acts. Type checks come first, then
        // card visibility, then the partner fields, so the order of the branches decides which
        // message the user sees.
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Position 0 is the order type placeholder and blocks every other path.
                if (tvproduct.getSelectedItemPosition() == 0) {
                    Functions.showAlert(OrderActivity.this, "Error", "Please Select Order type first.", null);
                }


                else if(cardDetails.getVisibility() == View.VISIBLE && tvproduct.getSelectedItemPosition() == 1 && !address){

                    // A new customer has no id and no saved address to pick, so the details typed
                    // in the card are registered, as for the other types.
                    if (CustomerId.equalsIgnoreCase("") || CustomerId.equalsIgnoreCase(" ")) {
                        // No customer id here means the lookup found nobody, so the typed details
                        // are registered and add_counter_customer's callback makes the hand-off.
                        add_counter_customer();
                    } else {
                        // A known customer on type 1 must pick an address through view_address
                        // first, which sets address in onActivityResult.
                        Functions.showAlert(OrderActivity.this, "Error", "Please Select Address.",null);
                    }
                    }
                else if(cardDetails.getVisibility() == View.VISIBLE && tvproduct.getSelectedItemPosition() == 1 && address){

                    // The address flag can be true with an empty id only if it outlived a
                    // customer; the alert covers that and asks for registration.
                    if (!CustomerId.equalsIgnoreCase("") && !CustomerId.equalsIgnoreCase(" ")) {

                        // A known customer with a picked address: the customer id, address id and
                        // order type position are handed on, and finish removes this screen so
                        // back does not return to the half-filled form.
                        Intent intent = new Intent(OrderActivity.this, AddProductActivity.class);
                        intent.putExtra("customer_id", CustomerId);
                        intent.putExtra("address_id",adrress_id);
                        intent.putExtra("order_type", tvproduct.getSelectedItemPosition());
                        startActivity(intent);
                        finish();
                    } else {
                        Functions.showAlert(OrderActivity.this, "Error", "Please Register the customer first" + "\n\n" + "Click on Submit to register customer", null);

                    }
                }
                else if(cardDetails.getVisibility() == View.VISIBLE && tvproduct.getSelectedItemPosition()>1 ){

                    // For types above 1 an address is optional. A known customer goes on with
                    // adrress_id as it stands, 0 when none was picked, and an unknown one is
                    // registered first.
                    if (!CustomerId.equalsIgnoreCase("") && !CustomerId.equalsIgnoreCase(" ")) {

                    Intent intent = new Intent(OrderActivity.this, AddProductActivity.class);
                    intent.putExtra("customer_id", CustomerId);
                        intent.putExtra("address_id",adrress_id);
                    intent.putExtra("order_type", tvproduct.getSelectedItemPosition());
                    startActivity(intent);
                    finish();
                    }
                    else {
                        add_counter_customer();
                    }
                }

                else if (cardDetails.getVisibility() == View.GONE && cardOnlinePartner.getVisibility() == View.GONE ) {
                    // Reached for types 1 to 3 before any lookup, and for type 4 only if the
                    // partner card is hidden, since cardDetails is gone and the partner card does
                    // not show.
                    Functions.showAlert(OrderActivity.this, "Error", "Please Validate Mobile Number", null);

                }
                else if (tvproduct.getSelectedItemPosition() == 4 && cardOnlinePartner.getVisibility() == View.VISIBLE && edOnlinepartner_id.getText().toString().isEmpty()) {
                    // Both the partner order id and a partner choice are required before a partner
                    // order continues, so a missing id is asked for whether or not a partner is
                    // chosen.
                    Functions.showAlert(OrderActivity.this, "Error", "Please Enter Online Partner Id and Select partner", null);

                }
                else if (tvproduct.getSelectedItemPosition() == 4 && cardOnlinePartner.getVisibility() == View.VISIBLE && !edOnlinepartner_id.getText().toString().isEmpty() && tvOnline_partner.getSelectedItemPosition() ==0) {
                    // The id is filled, but the partner spinner is still on its placeholder at
                    // position 0.
                    Functions.showAlert(OrderActivity.this, "Error", "Please Select partner", null);


                }
                else if (tvproduct.getSelectedItemPosition() == 4 && cardOnlinePartner.getVisibility() == View.VISIBLE && !edOnlinepartner_id.getText().toString().isEmpty()  && tvOnline_partner.getSelectedItemPosition() > 0) {

                    // The partner hand-off carries no address_id. customer_id is whatever
                    // CustomerId holds, which is an empty string when no lookup was made.
                    Intent intent = new Intent(OrderActivity.this, AddProductActivity.class);
                    intent.putExtra("customer_id", CustomerId);
                    intent.putExtra("order_type", tvproduct.getSelectedItemPosition());
                    // The spinner position indexes the parallel id list; for example, position 2
                    // sends partnerListId.get(2), the id stored next to the second partner name.
                    intent.putExtra("online_partner_id", partnerListId.get(tvOnline_partner.getSelectedItemPosition()));
                    intent.putExtra("partner_order_number",edOnlinepartner_id.getText().toString());
                    intent.putExtra("edOnlinepartner_mobilenumber",edOnlinepartner_mobilenumber.getText().toString());
                    intent.putExtra("edOnlinepartner_name",edOnlinepartner_name.getText().toString());
                    startActivity(intent);
                    finish();
                }
            }
        });


    }

    /**
     * Shows a dialog with one text field for a new area name, built fresh on each call.
     */
    public void area() {
        final AlertDialog dialogBuilder = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = this.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.area_dialog, null);
        final EditText tt_food_time = dialogView.findViewById(R.id.tt_food_time);
        Button submit_food_time = dialogView.findViewById(R.id.btsubmitime);
        Button btcanceltime = dialogView.findViewById(R.id.btcanceltime);
        submit_food_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The text is taken as typed, so a name made only of spaces is not empty and is
                // sent.
                String food_time = tt_food_time.getText().toString();

                if (food_time.isEmpty())   {
                    // An empty name keeps the dialog open so the user can type one.
                    Functions.showAlert(OrderActivity.this,"error","Please Enter Area name.",null);

                }
                else {

                    // The request is sent and the dialog closed straight away; success or failure
                    // is reported later by addArea's own alerts.
                    addArea(food_time);

                    dialogBuilder.cancel();
                }

            }
        });

        btcanceltime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.cancel();

            }
        });

        dialogBuilder.setView(dialogView);
        // A transparent window background lets the inflated area_dialog layout supply the dialog's
        // visible shape.
        dialogBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogBuilder.show();
    }


    /**
     * The View parameter matches the signature Android needs for a click handler named in a
     * layout, and it is not read. Numbers shorter than 10 characters are rejected; longer ones and
     * non-digits are not checked here.
     */
    public void Validate(View view) {
        String mobilenumber = edMobile.getText().toString();
        if (mobilenumber.isEmpty()){

            edMobile.setError("Please enter number");
            edMobile.requestFocus();
        }
        else if(mobilenumber.length() < 10)
        {

            // For example, "98765" has length 5 and stops here with an error on the field;
            // "9876543210" has length 10 and goes on to the lookup.
            edMobile.setError("Please enter correct number");
            edMobile.requestFocus();

        }
        else if (!mobilenumber.isEmpty())
        {
            // The lookup reply decides which card and buttons appear. The number is copied to the
            // details card now, and the reply may overwrite it with the stored mobile.
            getvalidcustomer();
            // Next is shown as soon as the request is sent, before any reply, so its checks must
            // cope with cardDetails still being gone.
            btNext.setVisibility(View.VISIBLE);
            tvMobile.setText(edMobile.getText().toString());

        }
    }




    public void Recheck(View view) {
        // Returns the form to the mobile entry step with the shown fields cleared, and forgets the
        // customer and address found before, so Next after a new lookup registers a new customer.
        CustomerId = "";
        address = false;
        // A found customer's address fields were locked and a new one's Update hidden, so both are
        // put back for the next lookup.
        edAddress.setEnabled(true);
        edLandmark.setEnabled(true);
        edit_postal_code.setEnabled(true);
        tvfriendlyNameD.setEnabled(true);
        tv_add_areas.setEnabled(true);
        btUpdate.setVisibility(View.VISIBLE);
        btNext.setVisibility(View.GONE);
        cardMobile.setVisibility(View.VISIBLE);
        cardDetails.setVisibility(View.GONE);
        btRecheck.setVisibility(View.INVISIBLE);
        // Email, landmark, postal code and friendly name are not cleared here. The next lookup
        // rewrites them all, except the friendly name when no customer is found.
        edMobile.setText("");
        edName.setText("");
        edAddress.setText("");
        tvMobile.setText("");
        tvPointsBalance.setText("");
        tvPointsEarned.setText("");
        tvPointsRedeem.setText("");

    }

    /**
     * Looks up the customer for the typed mobile number and sets up the details card for a known
     * or a new customer.
     */
    public void getvalidcustomer() {
        // Without Constants.Internet set, only a toast is shown and no request or loader is
        // started.
        if (Constants.Internet) {
            Functions.Show_loader(this);
            JSONObject params = new JSONObject();
            try {

                params.put("MobileNumber", edMobile.getText().toString());
                params.put("RestaurantID",Constants.RESTAURANT_ID);


            } catch (JSONException e) {
                e.printStackTrace();
            }


            // Posts to validate_customer; the callback below does all the UI work when the reply
            // arrives.
            ApiRequest.Call_Api(this, Variables.validate_customer, params, new Callback() {
                @Override
                public void Responce(String resp) {
                    Functions.cancel_loader();
                    // Clears FLAG_NOT_TOUCHABLE so the window takes touches again. No other
                    // callback here clears this flag.
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    try {
                        JSONObject responce = new JSONObject(resp);
                        Log.d("TAG", "addressss: "+responce);
                        // getString throws JSONException when a key is missing, so a reply without
                        // Success, Message, LicenseStatus or LicenseMessage goes straight to the
                        // catch with the form unchanged.
                        String success = responce.getString("Success");
                        String message = responce.getString("Message");

                        String LicenseStatus = responce.getString("LicenseStatus");
                        String LicenseMessage = responce.getString("LicenseMessage");

                        // LicenseStatus 0 is handled quietly. 1 first shows LicenseMessage and
                        // then does the same work, and any other value only opens the license
                        // screen.
                        if (LicenseStatus.equalsIgnoreCase("0")){

                            if (success.equals("true")) {

                                String customerid = responce.getString("CustomerID");
                                String customername = responce.getString("CustomerName");
                                String customermobile = responce.getString("CustomerMobile");
                                String customeremail = responce.getString("Email");

                                // Keeping the id is what makes Next hand off instead of
                                // registering, and what view_address and updatecustomer send.
                                CustomerId = customerid;
                                cardMobile.setVisibility(View.GONE);
                                cardDetails.setVisibility(View.VISIBLE);
                                btRecheck.setVisibility(View.VISIBLE);
                                tvMobile.setText(customermobile);
                                edName.setText(customername);
                                edit_emailid.setText(customeremail);
                                view_address.setVisibility(View.VISIBLE);
                                // Upper case still matches the equalsIgnoreCase("Update") test in
                                // the btUpdate handler, so this button now runs updatecustomer.
                                btUpdate.setText("UPDATE");


                                JSONArray DataJSON = responce.getJSONArray("Data");

                                // Only the first Data entry fills the address fields. An empty
                                // array makes getJSONObject(0) throw, leaving the name, email and
                                // mobile already set but the address fields unchanged.
                                JSONObject dataobj = DataJSON.getJSONObject(0);
                                String friendlyname = dataobj.getString("FriendlyName");
                                String address = dataobj.getString("Address1");
                                String landmark = dataobj.getString("Landmark");
                                String postalcode = dataobj.getString("PostalCode");
                                String areaid = dataobj.getString("AreaID");

                                edAddress.setText(address);
                                edLandmark.setText(landmark);
                                edit_postal_code.setText(postalcode);
                                tvfriendlyNameD.setText(friendlyname);

                                // A known customer's stored address is shown read-only; a
                                // different address is chosen through view_address instead.
                                // Recheck turns these fields back on.
                                edAddress.setEnabled(false);
                                edLandmark.setEnabled(false);
                                edit_postal_code.setEnabled(false);
                                tvfriendlyNameD.setEnabled(false);
                                tv_add_areas.setEnabled(false);


                                // AreaID "0" means no area and selects the placeholder. Any other
                                // id is found by position in areaListId, which is also its name's
                                // spinner position; for example, ids [Select Area, 3, 8] with
                                // AreaID "8" select position 2.
                                if (areaid.equalsIgnoreCase("0"))
                                {tv_add_areas.setSelection(0);}

                                else

                                {tv_add_areas.setSelection( areaListId.indexOf(areaid) );}


                            } else {

                                // No customer for this number: the message is shown and the empty
                                // details card is opened for a new customer.
                                Functions.showAlert(OrderActivity.this, getString(R.string.error), "" + message, null);
                                // Update and view_address are hidden because there is no customer
                                // id to update or to list addresses for; registration goes through
                                // Next.
                                btUpdate.setVisibility(View.GONE);
                                view_address.setVisibility(View.GONE);
                                cardMobile.setVisibility(View.GONE);
                                cardDetails.setVisibility(View.VISIBLE);
                                btRecheck.setVisibility(View.VISIBLE);
                                tvMobile.setText(edMobile.getText().toString());
                                edName.setText("");

                                edit_emailid.setText("");
                                edAddress.setText("");
                                edit_postal_code.setText("");
                                edLandmark.setText("");
                                // Resets the area spinner to its placeholder so a new customer
                                // starts without an area.
                                tv_add_areas.setSelection(0);


                            }
                        }else if(LicenseStatus.equalsIgnoreCase("1")){

                            // The license warning is shown and then the reply is handled exactly
                            // as in the LicenseStatus 0 branch above.
                            Functions.showAlert(OrderActivity.this, "Error", LicenseMessage, null);

                            if (success.equals("true")) {

                                String customerid = responce.getString("CustomerID");
                                String customername = responce.getString("CustomerName");
                                String customermobile = responce.getString("CustomerMobile");
                                String customeremail = responce.getString("Email");

                                CustomerId = customerid;
                                cardMobile.setVisibility(View.GONE);
                                cardDetails.setVisibility(View.VISIBLE);
                                btRecheck.setVisibility(View.VISIBLE);
                                tvMobile.setText(customermobile);
                                edName.setText(customername);
                                edit_emailid.setText(customeremail);
                                view_address.setVisibility(View.VISIBLE);
                                btUpdate.setText("UPDATE");


                                JSONArray DataJSON = responce.getJSONArray("Data");

                                JSONObject dataobj = DataJSON.getJSONObject(0);
                                String friendlyname = dataobj.getString("FriendlyName");
                                String address = dataobj.getString("Address1");
                                String landmark = dataobj.getString("Landmark");
                                String postalcode = dataobj.getString("PostalCode");
                                String areaid = dataobj.getString("AreaID");

                                edAddress.setText(address);
                                edLandmark.setText(landmark);
                                edit_postal_code.setText(postalcode);
                                tvfriendlyNameD.setText(friendlyname);

                                edAddress.setEnabled(false);
                                edLandmark.setEnabled(false);
                                edit_postal_code.setEnabled(false);
                                tvfriendlyNameD.setEnabled(false);
                                tv_add_areas.setEnabled(false);


                                if (areaid.equalsIgnoreCase("0"))
                                {tv_add_areas.setSelection(0);}

                                else

                                {tv_add_areas.setSelection( areaListId.indexOf(areaid) );}


                            } else {

                                Functions.showAlert(OrderActivity.this, getString(R.string.error), "" + message, null);
                                btUpdate.setVisibility(View.GONE);
                                view_address.setVisibility(View.GONE);
                                cardMobile.setVisibility(View.GONE);
                                cardDetails.setVisibility(View.VISIBLE);
                                btRecheck.setVisibility(View.VISIBLE);
                                tvMobile.setText(edMobile.getText().toString());
                                edName.setText("");

                                edit_emailid.setText("");
                                edAddress.setText("");
                                edit_postal_code.setText("");
                                edLandmark.setText("");
                                tv_add_areas.setSelection(0);


                            }


                        }else{

                            // Any other license status only opens the license screen; the cards
                            // and fields keep their current state.
                            Functions.showLicense(OrderActivity.this, "Error", LicenseMessage);

                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The loader was already cancelled at the top of the callback; this call
                        // repeats it on the parse failure path.
                        Functions.cancel_loader();
                    }
                }
            }, Variables.methodPost);
        } else {
            Toast.makeText(this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Fetches the restaurant's areas and refills areaName and areaListId, which the area spinner's
     * adapter wraps. It is called from onCreate and again after an area is added.
     */
    public void getarea() {
        if (Constants.Internet) {
            Functions.Show_loader(this);
            JSONObject params = new JSONObject();
            try {

                params.put("RestaurantID",Constants.RESTAURANT_ID);


            } catch (JSONException e) {
                e.printStackTrace();
            }


            ApiRequest.Call_Api(this, Variables.get_area, params, new Callback() {
                @Override
                public void Responce(String resp) {
                    Log.d("anwer", "Responce: " + resp);
                    Functions.cancel_loader();
                    try {
                        JSONObject responce = new JSONObject(resp);
                        String success = responce.getString("Success");

                        String LicenseStatus = responce.getString("LicenseStatus");
                        String LicenseMessage = responce.getString("LicenseMessage");
                        // Same license split as the lookup: 0 quietly, 1 with a warning first,
                        // anything else only the license screen.
                        if (LicenseStatus.equalsIgnoreCase("0")){
                            if (success.equals("true")){

                                // Both lists are cleared and refilled in the same order so each
                                // name keeps the same index as its id, after the placeholder at 0.
                                areaName.clear();
                                areaListId.clear();
                                areaName.add("Select Area");
                                areaListId.add("Select Area");

                                JSONArray DataArrayJSON = responce.getJSONArray("Data");

                                for (int i = 0; i < DataArrayJSON.length(); i++) {

                                    JSONObject DataObjectJSON = DataArrayJSON.getJSONObject(i);

                                    String areaname = DataObjectJSON.getString("AreaName");
                                    String areaid = DataObjectJSON.getString("AreaID");

                                    areaName.add(areaname);
                                    areaListId.add(areaid);


                                }
                                ((ArrayAdapter<?>) tv_add_areas.getAdapter()).notifyDataSetChanged();


                        }
                            else {
                                // Success other than "true" leaves the lists and spinner as they
                                // were and only reports that no area was found.
                                Functions.showAlert(OrderActivity.this, "Error", "No Area Found", null);

                            }

                    }else if (LicenseStatus.equalsIgnoreCase("1")){
                            // Warns with the license message and then refills the list in the same
                            // way as the LicenseStatus 0 branch.
                            Functions.showAlert(OrderActivity.this, "Error", LicenseMessage, null);
                            if (success.equals("true")){

                                areaName.clear();
                                areaListId.clear();
                                areaName.add("Select Area");
                                areaListId.add("Select Area");

                                JSONArray DataArrayJSON = responce.getJSONArray("Data");

                                for (int i = 0; i < DataArrayJSON.length(); i++) {

                                    JSONObject DataObjectJSON = DataArrayJSON.getJSONObject(i);

                                    String areaname = DataObjectJSON.getString("AreaName");
                                    String areaid = DataObjectJSON.getString("AreaID");

                                    areaName.add(areaname);
                                    areaListId.add(areaid);


                                }
                                ((ArrayAdapter<?>) tv_add_areas.getAdapter()).notifyDataSetChanged();


                            }
                            else {
                                Functions.showAlert(OrderActivity.this, "Error", "No Area Found", null);

                            }


                        }else {

                            Functions.showLicense(OrderActivity.this, "Error", LicenseMessage);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The loader was cancelled before parsing; on failure the lists keep
                        // whatever entries were added before the throw.
                        Functions.cancel_loader();
                    }
                }
            }, Variables.methodPost);
        } else {
            Toast.makeText(this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Fetches the online partners and refills partnerName and partnerListId for tvOnline_partner.
     * It runs each time order type 4 is selected.
     */
    public void getonlinepartner() {
        if (Constants.Internet) {
            Functions.Show_loader(this);
            JSONObject params = new JSONObject();
            try {

                params.put("RestaurantID",Constants.RESTAURANT_ID);


            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.d("anwer", "Responce: " + params);


            ApiRequest.Call_Api(this, Variables.getonline_partnername, params, new Callback() {
                @Override
                public void Responce(String resp) {
                    Log.d("anwer", "Responce: " + resp);
                    Functions.cancel_loader();
                    try {
                        JSONObject responce = new JSONObject(resp);
                        String success = responce.getString("Success");

                        String LicenseStatus = responce.getString("LicenseStatus");
                        String LicenseMessage = responce.getString("LicenseMessage");
                        // 0 refills quietly, 1 warns with the license message first, and any other
                        // status only opens the license screen.
                        if (LicenseStatus.equalsIgnoreCase("0")){
                            if (success.equals("true")){



                                // Both lists are cleared and refilled after the "Select Online
                                // Partner" placeholder, so choosing this order type again lists
                                // each partner once, with names and ids at matching indexes.
                                partnerName.clear();
                                partnerListId.clear();
                                partnerName.add("Select Online Partner");
                                partnerListId.add("Select Online Partner");
                                JSONArray DataArrayJSON = responce.getJSONArray("Data");

                                for (int i = 0; i < DataArrayJSON.length(); i++) {

                                    JSONObject DataObjectJSON = DataArrayJSON.getJSONObject(i);

                                    String partnername = DataObjectJSON.getString("PartnerName");
                                    String partnerid = DataObjectJSON.getString("OnlinePartnerID");

                                    partnerName.add(partnername);
                                    partnerListId.add(partnerid);


                                }
                                ((ArrayAdapter<?>) tvOnline_partner.getAdapter()).notifyDataSetChanged();


                            }
                            else {

                                // The lists are left untouched, so the spinner keeps any partners
                                // from an earlier fetch or just the placeholder.
                                Functions.showAlert(OrderActivity.this, "Error", "No Partner Found", null);

                            }


                        }else if(LicenseStatus.equalsIgnoreCase("1")) {
                            Functions.showAlert(OrderActivity.this, "Error", LicenseMessage, null);

                            if (success.equals("true")) {



                                partnerName.clear();
                                partnerListId.clear();
                                partnerName.add("Select Online Partner");
                                partnerListId.add("Select Online Partner");
                                JSONArray DataArrayJSON = responce.getJSONArray("Data");

                                for (int i = 0; i < DataArrayJSON.length(); i++) {

                                    JSONObject DataObjectJSON = DataArrayJSON.getJSONObject(i);

                                    String partnername = DataObjectJSON.getString("PartnerName");
                                    String partnerid = DataObjectJSON.getString("OnlinePartnerID");

                                    partnerName.add(partnername);
                                    partnerListId.add(partnerid);


                                }
                                ((ArrayAdapter<?>) tvOnline_partner.getAdapter()).notifyDataSetChanged();


                            } else {

                                Functions.showAlert(OrderActivity.this, "Error", "No Partner Found", null);

                            }
                        }else {
                            Functions.showLicense(OrderActivity.this, "Error", LicenseMessage);

                        }
                    } catch (JSONException e) {
                        // The loader was already cancelled at the top of the callback, so a parse
                        // failure only logs here.
                        e.printStackTrace();
                    }
                }
            }, Variables.methodPost);
        } else {
            Toast.makeText(this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Sends the found customer's id with the edited name and email. The address fields are locked
     * for a known customer, and none of them is sent.
     */
    public void updatecustomer() {
        if (Constants.Internet) {
            Functions.Show_loader(this);
            JSONObject params = new JSONObject();
            try {
                params.put("CustomerID",CustomerId);
                params.put("CustomerName", edName.getText().toString());

                params.put("Email", edit_emailid.getText().toString() );
                params.put("RestaurantID", Constants.RESTAURANT_ID);

            } catch (JSONException e) {
                e.printStackTrace();
            }


            ApiRequest.Call_Api(this, Variables.update_customer, params, new Callback()
            {
                @Override
                public void Responce(String resp) {
                    Log.d("responce", resp);
                    Functions.cancel_loader();
                    try {
                        JSONObject responce = new JSONObject(resp);
                        String success = responce.getString("Success");
                        String message = responce.getString("Message");
                        String LicenseStatus = responce.getString("LicenseStatus");
                        String LicenseMessage = responce.getString("LicenseMessage");
                        // Both license statuses 0 and 1 report the outcome in an alert. Nothing on
                        // the form changes either way, and any other status only opens the license
                        // screen.
                        if (LicenseStatus.equalsIgnoreCase("0")){
                            if (success.equals("true")) {

                                Functions.showAlert(OrderActivity.this, getString(R.string.success)+"ok", "" + message, null);

                            } else {
                                // A reply whose Success is not "true" is reported with the fixed
                                // text, not the server's Message.
                                Functions.showAlert(OrderActivity.this, getString(R.string.error),  "Address not updated", null);

                            }
                        }
                        else if (LicenseStatus.equalsIgnoreCase("1")){
                            Functions.showAlert(OrderActivity.this,"Error",LicenseMessage,null);

                            if (success.equals("true")) {

                                Functions.showAlert(OrderActivity.this, getString(R.string.success)+"ok", "" + message, null);

                            } else {
                                Functions.showAlert(OrderActivity.this, getString(R.string.error),  "Address not updated", null);

                            }
                            }
                                else {


                                    Functions.showLicense(OrderActivity.this,"Error",LicenseMessage);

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
     * Registers a new customer from the details card and, on success, hands off to
     * AddProductActivity with the new id. It is called from Submit and from Next when no customer
     * is known.
     */
    public void add_counter_customer() {
        if (Constants.Internet) {
            Functions.Show_loader(this);
            JSONObject params = new JSONObject();
            try {



                params.put("CustomerName", edName.getText().toString());
                // The number comes from the mobile entry field, not the details card, so the
                // customer is registered under the number that was validated.
                params.put("MobileNumber",edMobile.getText().toString());

                params.put("Email", edit_emailid.getText().toString() );
                params.put("RestaurantID", Constants.RESTAURANT_ID);


                // Address1 and Address2 both carry the address field's text, and both are left out
                // when that field is empty.
                if(!edAddress.getText().toString().isEmpty()) {
                    params.put("Address1", edAddress.getText().toString());
                    params.put("Address2", edAddress.getText().toString());
                }



                if(!edLandmark.getText().toString().isEmpty())
                {
                    params.put("Landmark", edLandmark.getText().toString());

                }

                if(!edit_postal_code.getText().toString().isEmpty())
                {
                    params.put("PostalCode", edit_postal_code.getText().toString());
                }
                // Position 0 is the placeholder, so only a real position reads an id from the
                // parallel list. For example, position 3 sends areaListId.get(3).
                if(tv_add_areas.getSelectedItemPosition()>0)
                {
                    params.put("AreaID", areaListId.get(tv_add_areas.getSelectedItemPosition()));
                }
               else{
                    // org.json treats put with a null value as removing the key, so no AreaID is
                    // sent when no area is picked.
                    params.put("AreaID", null);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.d("orderact", "add_counter_customer: "+params);


            ApiRequest.Call_Api(this, Variables.add_counter_customer, params, new Callback() {
                @Override
                public void Responce(String resp) {
                    Log.d("responce", resp);
                    Functions.cancel_loader();
                    try {
                        JSONObject responce = new JSONObject(resp);
                        String success = responce.getString("Success");
                        // The value is discarded, but the call still throws when Message is
                        // missing, sending that reply to the catch.
                        responce.getString("Message");
                        String LicenseStatus = responce.getString("LicenseStatus");
                        String LicenseMessage = responce.getString("LicenseMessage");
                        if (LicenseStatus.equalsIgnoreCase("0")){
                            if (success.equals("true")) {

                                // The new id is read under the key CustomerId and goes into the
                                // intent from this local variable; the CustomerId field is not
                                // changed.
                                String CustomerId = responce.getString("CustomerId");

                                Intent intent = new Intent(OrderActivity.this, AddProductActivity.class);
                                intent.putExtra("customer_id", CustomerId);
                                // adrress_id is 0 here unless an address was picked earlier, since
                                // a new customer has no saved addresses to choose from.
                                intent.putExtra("address_id",adrress_id);
                                intent.putExtra("order_type", tvproduct.getSelectedItemPosition());
                                startActivity(intent);
                                finish();

                            } else {

                                // A failed registration leaves the form filled so the user can
                                // correct it and press again.
                                Functions.showAlert(OrderActivity.this, getString(R.string.error),  "Address not added", null);

                            }
                        }
                        else if (LicenseStatus.equalsIgnoreCase("1")){
                            // Shows the license warning, then registers and hands off just as the
                            // LicenseStatus 0 branch does.
                            Functions.showAlert(OrderActivity.this,"Error",LicenseMessage,null);

                            if (success.equals("true")) {

                                String CustomerId = responce.getString("CustomerId");

                                Intent intent = new Intent(OrderActivity.this, AddProductActivity.class);
                                intent.putExtra("customer_id", CustomerId);
                                intent.putExtra("address_id",adrress_id);
                                intent.putExtra("order_type", tvproduct.getSelectedItemPosition());
                                startActivity(intent);
                                finish();

                            } else {

                                Functions.showAlert(OrderActivity.this, getString(R.string.error),  "Address not added", null);

                            }


                        }else {

                            Functions.showLicense(OrderActivity.this,"Error",LicenseMessage);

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
     * Handles the reply from the address list opened by view_address.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the startActivityForResult call in view_address; a cancelled
        // list, or any other code, changes nothing.
        if(requestCode==1 && resultCode== RESULT_OK)
        {
            // A true "back" extra means the address list asks for a refresh, so the lookup is run
            // again to reload the customer's details.
            boolean status = data.getExtras().getBoolean("back");
            if (status == true){

                getvalidcustomer();
            }
            else {
                // Otherwise an address was picked: the flag unblocks Next for type 1, and the id
                // is read from the editTextValue extra for the hand-off.
                address = true;
                adrress_id = data.getExtras().getInt("editTextValue");
            }

        }

    }

    /**
     * Back always leads to OrderDashboardActivity rather than whatever screen came before, and
     * this screen is finished.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Dismisses any loader left by a request still running before the dashboard opens.
        Functions.cancel_loader();
        Intent intent = new Intent(this, OrderDashboardActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Posts a new area name and, on success, reloads the area list so the new area appears in the
     * spinner.
     */
    public void addArea(String name) {
        if (Constants.Internet) {
            Functions.Show_loader(this);
            JSONObject params = new JSONObject();
            try {


                params.put("AreaName", name);
                params.put("RestaurantID", Constants.RESTAURANT_ID);

            } catch (JSONException e) {
                e.printStackTrace();
            }


            ApiRequest.Call_Api(this, Variables.addarea, params, new Callback() {
                @Override
                public void Responce(String resp) {
                    Log.d("responce", resp);
                    Functions.cancel_loader();
                    try {
                        JSONObject responce = new JSONObject(resp);
                        String success = responce.getString("Success");
                        String message = responce.getString("Message");
                        String LicenseStatus = responce.getString("LicenseStatus");
                        String LicenseMessage = responce.getString("LicenseMessage");
                        if (LicenseStatus.equalsIgnoreCase("0")){
                            if (success.equals("true")) {

                                // The list is fetched again instead of appending locally, so the
                                // new area gets the id the server assigned and stays paired in
                                // areaListId.
                                getarea();

                                Functions.showAlert(OrderActivity.this, getString(R.string.success)+"ok", "" + message, null);

                            } else {
                                Functions.showAlert(OrderActivity.this, getString(R.string.error),  "Area not added", null);

                            }
                        }
                        else if (LicenseStatus.equalsIgnoreCase("1")){
                            Functions.showAlert(OrderActivity.this,"Error",LicenseMessage,null);

                            // License status 1 warns first and then reloads the areas and reports
                            // success, as the LicenseStatus 0 branch does.
                            if (success.equals("true")) {

                                getarea();

                                Functions.showAlert(OrderActivity.this, getString(R.string.success)+"ok", "" + message, null);

                            } else {
                                Functions.showAlert(OrderActivity.this, getString(R.string.error),  "Area not added", null);

                            }


                        }else {

                            // Any other license status only opens the license screen and does not
                            // reload the areas.
                            Functions.showLicense(OrderActivity.this,"Error",LicenseMessage);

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
