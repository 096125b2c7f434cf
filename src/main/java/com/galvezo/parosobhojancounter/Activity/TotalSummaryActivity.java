/*
 * Runs the bill summary step for a set of kitchen tickets. onCreate reads the ticket ids saved in
 * preferences and starts two requests: one fetches the customer's redeemable point balance and the
 * other fetches the waiter list for the tip spinner. When the user presses next, SAVE_NEXT checks
 * that the tip and the waiter agree and fills jsonArray with one entry per ticket. GetSaleBillAPI
 * then checks the redeem points against maxpoints, copies the entered values into the Send* fields
 * and posts them. A successful reply opens TotalSummaryNextActivity with NetPayable and those
 * values. Every reply is first checked on LicenseStatus: "0" is handled normally, "1" shows
 * LicenseMessage and is then handled the same way, and any other value shows only the license
 * dialog.
 */
package com.galvezo.parosobhojancounter.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galvezo.parosobhojancounter.BaseActivity;
import com.galvezo.parosobhojancounter.R;
import com.galvezo.parosobhojancounter.Services.ApiRequest;
import com.galvezo.parosobhojancounter.Services.Variables;
import com.galvezo.parosobhojancounter.Services.Callback;
import com.galvezo.parosobhojancounter.Services.Constants;
import com.galvezo.parosobhojancounter.Services.Functions;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TotalSummaryActivity extends BaseActivity {
    TextView headerText,total_points,total_maxpoints,tvProduct,tvNoProduct,tt_packingcharge_qty;
    EditText ed_packingcharge_qty;
    CheckBox cb_packingcharges;
    SharedPreferences sp;
    View appBarLayout;
    ImageView backBtn,homeBtn;
    EditText edDiscount_percent,edDiscount_amount,edtip_amount;
    EditText edRedeem_points;
    Button btgenerate,btPrint;
    Spinner spinner_tip;
    /**
     * Ticket ids parsed from the "kotid" preference in onCreate; SAVE_NEXT turns each id into one
     * entry of jsonArray.
     */
    List<String> ListKOTid;

    /**
     * Request body for the "Data" key, filled by SAVE_NEXT by index, so a second press overwrites
     * the same positions instead of appending while the ticket list keeps its size.
     */
    JSONArray jsonArray = new JSONArray();
    /**
     * Records the outcome of the last bill reply: true after a success, false when the server
     * reports failure.
     */
    Boolean BillSaved = false;
    /**
     * Holds 0 until a reply stores TempSaleBillID; next() treats any non-zero value as a bill
     * already saved and skips the request.
     */
    int SaleBillID=0;

    /**
     * Amount returned by the server on a successful bill reply and passed on as the "netpayable"
     * extra; it stays "0" until then.
     */
    String NetPayable="0";
    /**
     * Spinner labels, kept index-aligned with waiterListId so a spinner position also indexes the
     * matching waiter id; index 0 is the placeholder in both lists.
     */
    ArrayList<String> waiterName = new ArrayList<>();
    ArrayList<String> waiterListId=new ArrayList<>();

    /**
     * Both come from the launching intent; GetRedeemPoints sends them as CustomerID and
     * TotalAmount.
     */
    String customerid="",amt="";
    /**
     * Filled from the points reply; maxpoints is the upper bound for redeem points in
     * GetSaleBillAPI and stays 0 until that reply arrives.
     */
    int points=0,maxpoints=0;

    /**
     * Copies of the values actually posted, set in GetSaleBillAPI just before the request, so the
     * next screen gets exactly what the server was sent.
     */
    String Senddiscountpercent="",Senddiscountamount="",Sendredeempoints="",Sendpackingcharges="",Sendpackingquantity="",Sendtipamount="",Sendwaiterid="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_summary);
        // The ticket ids come from the private "settings" preferences and default to an empty
        // string when the key is absent.
        sp = getSharedPreferences("settings", MODE_PRIVATE);
        String kotid = sp.getString("kotid", "");
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is missing, and org.json drops a key whose
        // value is put as null.
        customerid = intent.getStringExtra("customerID");
        amt = intent.getStringExtra("amount");
        total_points = findViewById(R.id.total_points);
        total_maxpoints = findViewById(R.id.total_maxpoints);
        btPrint = findViewById(R.id.btPrint);
        cb_packingcharges = findViewById(R.id.cb_packingcharges);
        appBarLayout = findViewById(R.id.appbarLayout);
        backBtn = appBarLayout.findViewById(R.id.btnBack);
        headerText = appBarLayout.findViewById(R.id.tvHeader);
        homeBtn = appBarLayout.findViewById(R.id.btnhome);
        homeBtn.setVisibility(View.VISIBLE);

        edDiscount_percent=findViewById(R.id.edDiscount_percent);
        edDiscount_amount=findViewById(R.id.edDiscount_amount);
        edtip_amount=findViewById(R.id.edtip_amount);
        edRedeem_points=findViewById(R.id.edRedeem_points);
        tt_packingcharge_qty=findViewById(R.id.tt_packingcharge_qty);
        ed_packingcharge_qty=findViewById(R.id.ed_packingcharge_qty);
        // The box is checked before its listener is attached, so the listener does not run for
        // this first state and the quantity row keeps its visibility from the layout.
        cb_packingcharges.setChecked(true);




        spinner_tip = findViewById(R.id.spinner_tip);

        if (!edtip_amount.getText().toString().isEmpty()) {
            Functions.showAlert(TotalSummaryActivity.this,"Error","Please Select Waiter", null);
        }


        // Shows the packing quantity label and field only while the box is checked; GetSaleBillAPI
        // also sends a quantity only in that state.
        cb_packingcharges.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(cb_packingcharges.isChecked()){
                    tt_packingcharge_qty.setVisibility(View.VISIBLE);
                    ed_packingcharge_qty.setVisibility(View.VISIBLE);
                }else{
                    tt_packingcharge_qty.setVisibility(View.GONE);
                    ed_packingcharge_qty.setVisibility(View.GONE);
                }

            }
        });




        // Both lists get the same placeholder first, so spinner position 0 means no waiter chosen
        // and real waiters start at position 1.
        waiterName.add("Select tip person");
        waiterListId.add("Select tip person");
        // The adapter is built over waiterName itself, so getwaiter can append to the list and
        // refresh the adapter without creating a new one.
        ArrayAdapter<String> aa = new ArrayAdapter<String>(TotalSummaryActivity.this.getApplicationContext(), R.layout.device_name, waiterName);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Setting the ArrayAdapter data on the Spinner
        spinner_tip.setAdapter(aa);







        //to remove all other char except id and commas
        String newid = kotid.replaceAll(" ", "");
        // The stored value looks like a list print, for example "[12, 15]": removing spaces and
        // both brackets leaves "12,15", which splits into "12" and "15".
        String newid1 = newid.replaceAll("\\[", "");
        String kotids = newid1.replaceAll("]", "");

        // Wrapped in a new ArrayList because Arrays.asList returns a fixed-size list.
        ListKOTid = new ArrayList<>(Arrays.asList(kotids.split(",")));

        headerText.setText("Total Summary");
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through onBackPressed, so the back arrow also lands on the dashboard.
                onBackPressed();
            }
        });

        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared alert timer is cancelled before leaving so it does not keep running
                // after this screen is gone.
                Constants.Alerttimer.cancel();
                Intent intent = new Intent(TotalSummaryActivity.this, DashboardActivity.class);
                // NEW_TASK with CLEAR_TASK removes the current task's activities, leaving the
                // dashboard as the only screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });


        // Both requests are asynchronous, and their replies can arrive in either order; redeem
        // points entered before the points reply are checked against a maxpoints of 0.
        GetRedeemPoints();

       getwaiter();

    }

    private static final int REQUEST_CODE=101;

    /**
     * Same steps as the home button listener, with the public one-View-argument signature that a
     * layout click handler needs.
     */
    public void home(View view) {
        Constants.Alerttimer.cancel();
        Intent intent = new Intent(TotalSummaryActivity.this, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        TotalSummaryActivity.this.startActivity(intent);
        TotalSummaryActivity.this.finish();
    }

    public void next(View view) {
        // A non-zero SaleBillID means a reply already stored a temporary bill, so the Send* values
        // from that request are forwarded without posting again.
        if (SaleBillID != 0) {
            Intent intent = new Intent(TotalSummaryActivity.this, TotalSummaryNextActivity.class);
            intent.putExtra("customerid",customerid);
            intent.putExtra("netpayable",NetPayable);
            intent.putExtra("discountpercent",Senddiscountpercent);
            intent.putExtra("discountamount",Senddiscountamount);
            intent.putExtra("redeempoints",Sendredeempoints);
            intent.putExtra("packingcharges",Sendpackingcharges);
            intent.putExtra("packingquantity",Sendpackingquantity);
            intent.putExtra("tipamount",Sendtipamount);
            intent.putExtra("waiterid",Sendwaiterid);
            startActivity(intent);
            finish();
        } else {
            // Otherwise validation, building the ticket array and the request all start from
            // SAVE_NEXT.
            SAVE_NEXT();
        }
    }

    private static final DecimalFormat df = new DecimalFormat("0.00");
   /**
    * Posts the entered discounts, redeem points, packing data and tip, with the ticket list in
    * jsonArray, to TempGenerateBill. Empty discount, redeem and packing quantity fields are sent
    * as "0". A successful reply sets NetPayable and either moves on or stores TempSaleBillID,
    * depending on SAVE_NEXT.
    */
   public void GetSaleBillAPI() {
       // The values are read as raw text; only the defaults below are applied, and the text is not
       // otherwise validated.
       String discountamount = edDiscount_amount.getText().toString();
       String discountpercent = edDiscount_percent.getText().toString();
       String tipamount = edtip_amount.getText().toString();
       String redeempoints = edRedeem_points.getText().toString();

       if (discountamount.isEmpty()) {
           discountamount = "0";
       }
       if (discountpercent.isEmpty()) {
           discountpercent = "0";
       }
       // Any typed tip is replaced by "0" when no waiter is selected, so a tip is never sent
       // without a WaiterID.
       if (spinner_tip.getSelectedItemPosition() == 0) {
           tipamount = "0";
       }
       // The checkbox state is sent as a JSON boolean, while Sendpackingcharges keeps it as the
       // text "true" or "false".
       boolean packingcharges = false;
       if (cb_packingcharges.isChecked()) {
           packingcharges = true;
       }

       if (redeempoints.isEmpty()) {
           redeempoints = "0";
       }
       // An empty packing quantity is taken as 0, like the other empty fields.
       if (cb_packingcharges.isChecked() && ed_packingcharge_qty.getText().toString().isEmpty()) {
           ed_packingcharge_qty.setText("0");
       }

       // Only a non-zero redeem value has to pass the maxpoints check; the else branch below sends
       // "0" without it.
       if (!redeempoints.equalsIgnoreCase("0")) {
           // For example, with maxpoints 50 a value of "30" goes ahead and "60" shows the redeem
           // error with no request; Integer.parseInt throws on text such as "2.5", and this method
           // does not catch that.
           if (Integer.parseInt(redeempoints) <= maxpoints) {
               // The Send* fields are set before the request, so they keep these values even if
               // the reply reports a failure.
               Senddiscountpercent = discountpercent;
               Senddiscountamount = discountamount;
               Sendredeempoints = redeempoints;
               Sendpackingcharges = String.valueOf(packingcharges);
               if (cb_packingcharges.isChecked()) {
                   Sendpackingquantity = ed_packingcharge_qty.getText().toString();
               } else {
                   Sendpackingquantity = "0";
               }
               Sendtipamount = tipamount;
               // The spinner position indexes waiterListId directly because both lists share the
               // placeholder at index 0.
               if (spinner_tip.getSelectedItemPosition() > 0) {
                   Sendwaiterid = waiterListId.get(spinner_tip.getSelectedItemPosition());
               } else {
                   Sendwaiterid = "0";
               }


               // The flag is read from Constants here; SAVE_NEXT has already checked it once
               // before calling.
               if (Constants.Internet) {
                   Functions.Show_loader(TotalSummaryActivity.this);
                   JSONObject params = new JSONObject();

                   try {
                       params.put("DiscountPercent", discountpercent);
                       params.put("DiscountAmount", discountamount);
                       params.put("PointsRedeemed", redeempoints);
                       params.put("RestaurantID", Constants.RESTAURANT_ID);
                       // The quantity key is included only when packing is checked, and its text
                       // is parsed as an int at that point.
                       params.put("IsPackingCharge", packingcharges);
                       if (cb_packingcharges.isChecked()) {
                           params.put("PackingQuantity", Integer.parseInt(ed_packingcharge_qty.getText().toString()));
                       }

                       params.put("TipAmount", tipamount);
                       if (spinner_tip.getSelectedItemPosition() > 0) {
                           params.put("WaiterID", Integer.parseInt(waiterListId.get(spinner_tip.getSelectedItemPosition())));
                       }
                       // jsonArray must already hold the ticket entries; SAVE_NEXT calls this
                       // method only after writing the last one.
                       params.put("Data", jsonArray);
                   } catch (JSONException e) {
                       e.printStackTrace();
                   }
                   Log.d("resp", "Responce: " + params);
                   // The reply arrives through the callback, and everything after this call in the
                   // method runs before the reply.
                   ApiRequest.Call_Api(TotalSummaryActivity.this, Variables.tempgeneratebill, params, new Callback() {
                       @Override
                       public void Responce(String resp) {
                           String message;
                           Log.d("resp", "Responce: " + resp);
                           // The loader is closed before parsing, so it also goes away when the
                           // reply is not valid JSON.
                           Functions.cancel_loader();
                           try {
                               JSONObject responce = new JSONObject(resp);
                               String success = responce.getString("Success");
                               message = responce.getString("Message");

                               String LicenseStatus = responce.getString("LicenseStatus");
                               String LicenseMessage = responce.getString("LicenseMessage");
                               // Each getString above throws JSONException when its key is
                               // missing, so a reply without LicenseStatus or LicenseMessage ends
                               // in the catch below with no message shown.
                               if (LicenseStatus.equalsIgnoreCase("0")) {
                                   if (success.equals("true")) {
                                       // Disabling back after a save stops the app bar arrow from
                                       // leaving this screen; the response handlers never enable
                                       // it again.
                                       backBtn.setEnabled(false);
                                       BillSaved = true;
                                       NetPayable = responce.getString("NetPayable");
                                       // SAVE_NEXT() sets this flag before the request, and when
                                       // it is true a successful reply moves straight to the next
                                       // screen.
                                       if (SAVE_NEXT) {
                                           Intent intent = new Intent(TotalSummaryActivity.this, TotalSummaryNextActivity.class);
                                           intent.putExtra("customerid",customerid);
                                           intent.putExtra("netpayable",NetPayable);
                                           intent.putExtra("discountpercent",Senddiscountpercent);
                                           intent.putExtra("discountamount",Senddiscountamount);
                                           intent.putExtra("redeempoints",Sendredeempoints);
                                           intent.putExtra("packingcharges",Sendpackingcharges);
                                           intent.putExtra("packingquantity",Sendpackingquantity);
                                           intent.putExtra("tipamount",Sendtipamount);
                                           intent.putExtra("waiterid",Sendwaiterid);
                                           startActivity(intent);
                                           finish();
                                       } else {
                                           // With the flag false, the returned id is stored as an
                                           // int so a later next() can skip the request; parseInt
                                           // throws on a non-numeric id.
                                           SaleBillID = Integer.parseInt(responce.getString("TempSaleBillID"));

                                       }
                                       Toast.makeText(TotalSummaryActivity.this, "Bill Saved Successfully", Toast.LENGTH_SHORT).show();
                                   } else {
                                       // The server rejected the bill, and its Message is shown as
                                       // is.
                                       BillSaved = false;
                                       Toast.makeText(TotalSummaryActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                   }


                               } else if (LicenseStatus.equalsIgnoreCase("1")) {
                                   // Status "1" shows the license message as a warning and then
                                   // handles the bill exactly as status "0" does.
                                   Functions.showAlert(TotalSummaryActivity.this,"Error",LicenseMessage,null);

                                   if (success.equals("true")) {
                                       backBtn.setEnabled(false);
                                       BillSaved = true;
                                       NetPayable = responce.getString("NetPayable");
                                       if (SAVE_NEXT) {
                                           Intent intent = new Intent(TotalSummaryActivity.this, TotalSummaryNextActivity.class);
                                           intent.putExtra("customerid",customerid);
                                           intent.putExtra("netpayable",NetPayable);
                                           intent.putExtra("discountpercent",Senddiscountpercent);
                                           intent.putExtra("discountamount",Senddiscountamount);
                                           intent.putExtra("redeempoints",Sendredeempoints);
                                           intent.putExtra("packingcharges",Sendpackingcharges);
                                           intent.putExtra("packingquantity",Sendpackingquantity);
                                           intent.putExtra("tipamount",Sendtipamount);
                                           intent.putExtra("waiterid",Sendwaiterid);
                                           startActivity(intent);
                                           finish();
                                       } else {
                                           SaleBillID = Integer.parseInt(responce.getString("TempSaleBillID"));

                                       }
                                       Toast.makeText(TotalSummaryActivity.this, "Bill Saved Successfully", Toast.LENGTH_SHORT).show();
                                   } else {
                                       BillSaved = false;
                                       Toast.makeText(TotalSummaryActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                   }

                               } else {
                                   // Any other status stops here: the license dialog is shown and
                                   // the bill result is ignored.
                                   Functions.showLicense(TotalSummaryActivity.this, "Error", LicenseMessage);
                               }
                           } catch (JSONException e) {
                               e.printStackTrace();
                           }
                       }
                   }, Variables.methodPost);
               } else {
                   Toast.makeText(TotalSummaryActivity.this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();
               }
           } else {
               // Shown when the entered points exceed maxpoints; nothing is sent.
               Functions.showAlert(TotalSummaryActivity.this,"Error","Please Enter Valid Redeem Points",null);
           }

       } else {
           // Redeem points are "0", so the maxpoints check is skipped, but the request and reply
           // handling match the branch above.
           Senddiscountpercent = discountpercent;
           Senddiscountamount = discountamount;
           Sendredeempoints = redeempoints;
           Sendpackingcharges = String.valueOf(packingcharges);
           if (cb_packingcharges.isChecked()) {
               Sendpackingquantity = ed_packingcharge_qty.getText().toString();
           } else {
               Sendpackingquantity = "0";
           }
           Sendtipamount = tipamount;
           if (spinner_tip.getSelectedItemPosition() > 0) {
               Sendwaiterid = waiterListId.get(spinner_tip.getSelectedItemPosition());
           } else {
               Sendwaiterid = "0";
           }


           if (Constants.Internet) {
               Functions.Show_loader(TotalSummaryActivity.this);
               JSONObject params = new JSONObject();

               try {
                   params.put("DiscountPercent", discountpercent);
                   params.put("DiscountAmount", discountamount);
                   params.put("PointsRedeemed", redeempoints);
                   params.put("RestaurantID", Constants.RESTAURANT_ID);
                   params.put("IsPackingCharge", packingcharges);
                   if (cb_packingcharges.isChecked()) {
                       params.put("PackingQuantity", Integer.parseInt(ed_packingcharge_qty.getText().toString()));
                   }
                   params.put("TipAmount", tipamount);
                   if (spinner_tip.getSelectedItemPosition() > 0) {
                       params.put("WaiterID", Integer.parseInt(waiterListId.get(spinner_tip.getSelectedItemPosition())));
                   }
                   params.put("Data", jsonArray);
               } catch (JSONException e) {
                   e.printStackTrace();
               }
               Log.d("resp", "Responce: " + params);
               ApiRequest.Call_Api(TotalSummaryActivity.this, Variables.tempgeneratebill, params, new Callback() {
                   @Override
                   public void Responce(String resp) {
                       String message;
                       Log.d("resp", "Responce: " + resp);
                       Functions.cancel_loader();
                       try {
                           JSONObject responce = new JSONObject(resp);
                           String success = responce.getString("Success");
                           message = responce.getString("Message");

                           String LicenseStatus = responce.getString("LicenseStatus");
                           String LicenseMessage = responce.getString("LicenseMessage");
                           if (LicenseStatus.equalsIgnoreCase("0")) {
                               if (success.equals("true")) {
                                   backBtn.setEnabled(false);
                                   BillSaved = true;
                                   NetPayable = responce.getString("NetPayable");
                                   if (SAVE_NEXT) {
                                       Intent intent = new Intent(TotalSummaryActivity.this, TotalSummaryNextActivity.class);
                                       intent.putExtra("customerid",customerid);
                                       intent.putExtra("netpayable",NetPayable);
                                       intent.putExtra("discountpercent",Senddiscountpercent);
                                       intent.putExtra("discountamount",Senddiscountamount);
                                       intent.putExtra("redeempoints",Sendredeempoints);
                                       intent.putExtra("packingcharges",Sendpackingcharges);
                                       intent.putExtra("packingquantity",Sendpackingquantity);
                                       intent.putExtra("tipamount",Sendtipamount);
                                       intent.putExtra("waiterid",Sendwaiterid);
                                       startActivity(intent);
                                       finish();
                                   } else {
                                       SaleBillID = Integer.parseInt(responce.getString("TempSaleBillID"));

                                   }
                                   Toast.makeText(TotalSummaryActivity.this, "Bill Saved Successfully", Toast.LENGTH_SHORT).show();
                               } else {
                                   BillSaved = false;
                                   Toast.makeText(TotalSummaryActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                               }


                           } else if (LicenseStatus.equalsIgnoreCase("1")) {
                               Functions.showAlert(TotalSummaryActivity.this,"Error",LicenseMessage,null);

                               if (success.equals("true")) {
                                   backBtn.setEnabled(false);
                                   BillSaved = true;
                                   NetPayable = responce.getString("NetPayable");
                                   if (SAVE_NEXT) {
                                       Intent intent = new Intent(TotalSummaryActivity.this, TotalSummaryNextActivity.class);
                                       intent.putExtra("customerid",customerid);
                                       intent.putExtra("netpayable",NetPayable);
                                       intent.putExtra("discountpercent",Senddiscountpercent);
                                       intent.putExtra("discountamount",Senddiscountamount);
                                       intent.putExtra("redeempoints",Sendredeempoints);
                                       intent.putExtra("packingcharges",Sendpackingcharges);
                                       intent.putExtra("packingquantity",Sendpackingquantity);
                                       intent.putExtra("tipamount",Sendtipamount);
                                       intent.putExtra("waiterid",Sendwaiterid);
                                       startActivity(intent);
                                       finish();
                                   } else {
                                       SaleBillID = Integer.parseInt(responce.getString("TempSaleBillID"));

                                   }
                                   Toast.makeText(TotalSummaryActivity.this, "Bill Saved Successfully", Toast.LENGTH_SHORT).show();
                               } else {
                                   BillSaved = false;
                                   Toast.makeText(TotalSummaryActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                               }

                           } else {
                               Functions.showLicense(TotalSummaryActivity.this, "Error", LicenseMessage);
                           }
                       } catch (JSONException e) {
                           e.printStackTrace();
                       }
                   }
               }, Variables.methodPost);
           } else {
               Toast.makeText(TotalSummaryActivity.this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();
           }
       }
   }


    public void GetRedeemPoints() {

        // The loader is shown only when a request is made; the callback closes it.
        if (Constants.Internet) {
            Functions.Show_loader(TotalSummaryActivity.this);
            JSONObject params = new JSONObject();
            try {

                params.put("CustomerID", customerid);
                // TotalAmount is the "amount" extra, sent as text.
                params.put("TotalAmount", amt);
                // This log runs before RestaurantID is added, so the logged body shows only the
                // customer and the amount.
                Log.d("TAG", "GetRedeemPoints: " + params);
                params.put("RestaurantID", Constants.RESTAURANT_ID);


            } catch (JSONException e) {
                e.printStackTrace();
            }
            // On success the reply gives the balance and the most points this bill may redeem.
            ApiRequest.Call_Api(TotalSummaryActivity.this, Variables.balanceredeempoint, params, new Callback() {
                @Override
                public void Responce(String resp) {
                    String message = null;
                    Functions.cancel_loader();
                    try {
                        JSONObject responce = new JSONObject(resp);
                        String success = responce.getString("Success");
                        message = responce.getString("Message");
                        String LicenseStatus = responce.getString("LicenseStatus");
                        String LicenseMessage = responce.getString("LicenseMessage");
                        // Both reply paths show the values as text and store them as ints for the
                        // check in GetSaleBillAPI.
                        if (LicenseStatus.equalsIgnoreCase("0")) {
                            if (success.equals("true")) {
                                String redeempoints = responce.getString("BalanceRedeem");
                                String maxredeempoints = responce.getString("MaxRedeemablePoints");
                                total_points.setText(redeempoints);
                                total_maxpoints.setText(maxredeempoints);
                                // parseInt throws NumberFormatException on a value such as "12.5",
                                // and only JSONException is caught here.
                                points = Integer.parseInt(redeempoints);
                                maxpoints = Integer.parseInt(maxredeempoints);

                            } else {
                                Toast.makeText(TotalSummaryActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                            }
                        } else if (LicenseStatus.equalsIgnoreCase("1")) {
                            // Status "1" shows the license warning, then the points are handled as
                            // for status "0".
                            Functions.showAlert(TotalSummaryActivity.this,"Error",LicenseMessage,null);

                            if (success.equals("true")) {
                                String redeempoints = responce.getString("BalanceRedeem");
                                String maxredeempoints = responce.getString("MaxRedeemablePoints");
                                total_points.setText(redeempoints);
                                total_maxpoints.setText(maxredeempoints);
                                points = Integer.parseInt(redeempoints);
                                maxpoints = Integer.parseInt(maxredeempoints);

                            } else {
                                Toast.makeText(TotalSummaryActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Functions.showLicense(TotalSummaryActivity.this, "Error", LicenseMessage);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, Variables.methodPost);
        } else {
            Toast.makeText(TotalSummaryActivity.this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Appends each waiter from the reply to the spinner lists; it sends without checking
     * Constants.Internet and shows no loader.
     */
    public void getwaiter(){
        JSONObject params = new JSONObject();
        try {
            params.put("RestaurantID", Constants.RESTAURANT_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each call appends to the lists and does not clear them, so calling this again would add
        // every waiter a second time after the existing entries.
        ApiRequest.Call_Api(TotalSummaryActivity.this, Variables.getwaiter, params, new Callback() {
            @Override
            public void Responce(String resp) {
                try {
                    JSONObject responce = new JSONObject(resp);
                    String success = responce.getString("Success");
                    String LicenseStatus = responce.getString("LicenseStatus");
                    String LicenseMessage = responce.getString("LicenseMessage");
                    if (LicenseStatus.equalsIgnoreCase("0")) {
                        if (success.equals("true")) {

                            // Name and id are added in the same iteration, so both lists grow
                            // together and keep their matching indexes.
                            JSONArray DataArrayJSON = responce.getJSONArray("Data");
                            for (int i = 0; i < DataArrayJSON.length(); i++) {
                                JSONObject DataObjectJSON = DataArrayJSON.getJSONObject(i);
                                String name = DataObjectJSON.getString("WaiterName");
                                String id = DataObjectJSON.getString("WaiterID");

                                // The id is kept as a string; GetSaleBillAPI parses it as an int
                                // when it builds the request.
                                waiterName.add(name);
                                waiterListId.add(id);

                            }
                            ((ArrayAdapter<?>) spinner_tip.getAdapter()).notifyDataSetChanged();


                        } else {
                            Toast.makeText(TotalSummaryActivity.this, "No operator Found", Toast.LENGTH_SHORT).show();
                        }
                    } else if (LicenseStatus.equalsIgnoreCase("1")) {
                        Functions.showAlert(TotalSummaryActivity.this,"Error",LicenseMessage,null);

                        if (success.equals("true")) {

                            JSONArray DataArrayJSON = responce.getJSONArray("Data");
                            for (int i = 0; i < DataArrayJSON.length(); i++) {

                                JSONObject DataObjectJSON = DataArrayJSON.getJSONObject(i);
                                String name = DataObjectJSON.getString("WaiterName");
                                String id = DataObjectJSON.getString("WaiterID");

                                waiterName.add(name);
                                waiterListId.add(id);


                            }
                            ((ArrayAdapter<?>) spinner_tip.getAdapter()).notifyDataSetChanged();


                        } else {
                            Toast.makeText(TotalSummaryActivity.this, "No operator Found", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Functions.showLicense(TotalSummaryActivity.this, "Error", LicenseMessage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The loader is closed only on this parse failure path.
                    Functions.cancel_loader();
                }
            }
        }, Variables.methodPost);
    }


    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity, and the dashboard is then started as a
        // new screen without clearing the task.
        super.onBackPressed();
        Functions.cancel_loader();
        // Opening the dashboard here also covers the app bar arrow, which calls this method.
        Intent intent = new Intent(TotalSummaryActivity.this, DashboardActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * When true, a successful bill reply goes straight to TotalSummaryNextActivity; a field and a
     * method may share this name in Java.
     */
    boolean SAVE_NEXT=false;
   /**
    * Checks that a tip and a waiter come together: a tip without a waiter, or a waiter without a
    * tip, stops with an alert and no request.
    */
   public void SAVE_NEXT(){
       // Position 0 is the placeholder, meaning no waiter is chosen.
       if(spinner_tip.getSelectedItemPosition()==0){
           if (!edtip_amount.getText().toString().isEmpty()) {
               // A typed tip needs a waiter, so nothing is built or sent.
               Functions.showAlert(TotalSummaryActivity.this,"Error","Please select tip person", null);
           } else {
                   if (Constants.Internet) {
                       // The flag is set before the request so that the reply handler knows to
                       // move on.
                       SAVE_NEXT=true;
                       // Each ticket id becomes an object such as {"KitchenOrderTicketID":"12"};
                       // the id stays a string.
                       if (ListKOTid.size() > 0) {
                           for (int i = 0; i < ListKOTid.size(); i++) {
                                   JSONObject jsonObject = new JSONObject();
                                   try {
                                       jsonObject.put("KitchenOrderTicketID", ListKOTid.get(i));
                                       // Writing by index overwrites the entries from an earlier
                                       // press instead of adding new ones after them.
                                       jsonArray.put(i, jsonObject);
                                   } catch (JSONException e) {
                                       e.printStackTrace();
                                   }
                                   // The request starts only on the last iteration, after every
                                   // entry is in place; for ids "12" and "15" it runs when i is 1.
                                   if (i == (ListKOTid.size() - 1)) {
                                       GetSaleBillAPI();
                                   }
                           }
                       } else {
                           Functions.showAlert(TotalSummaryActivity.this, getString(R.string.error), "No item in the cart.", null);
                       }
                   } else {
                       Toast.makeText(TotalSummaryActivity.this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();
                   }
           }
       }else if(spinner_tip.getSelectedItemPosition()>0) {
           // A chosen waiter with an empty tip amount is rejected; otherwise the steps match the
           // no-waiter branch.
           if (edtip_amount.getText().toString().isEmpty()) {
               Functions.showAlert(TotalSummaryActivity.this,"Error","Please enter amount in tip", null);
           } else {
               if (Constants.Internet) {
                   SAVE_NEXT=true;
                   if (ListKOTid.size() > 0) {
                       for (int i = 0; i < ListKOTid.size(); i++) {
                               JSONObject jsonObject = new JSONObject();
                               try {
                                   jsonObject.put("KitchenOrderTicketID", ListKOTid.get(i));
                                   jsonArray.put(i, jsonObject);
                               } catch (JSONException e) {
                                   e.printStackTrace();
                               }
                               if (i == (ListKOTid.size() - 1)) {
                                   GetSaleBillAPI();
                               }
                       }
                   } else {
                       Functions.showAlert(TotalSummaryActivity.this, getString(R.string.error), "No item in the cart.", null);
                   }
               } else {
                   Toast.makeText(TotalSummaryActivity.this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();
               }
           }
       }
   }

   
}
