/*
 * Lists a restaurant's pending customer orders or pending kitchen order tickets (KOTs), chosen by
 * the "key" intent extra, and lets staff search, view items, cancel, generate a KOT for an order
 * and print a KOT to a Bluetooth printer. Each server request goes through ApiRequest.Call_Api
 * with a JSON body and Variables.methodPost, and every reply handler reads Success, LicenseStatus
 * and LicenseMessage: status "0" proceeds, "1" shows the license message and then proceeds the
 * same way, and any other value opens the license screen. Row taps reach onItemClick, which
 * branches on the action string and on the PendingOrder or PendingKOT flag set in onCreate.
 * KitchenOrderTicketIDs links generating to printing: GenerateKOT stores the new ticket ID, and a
 * later print tap reuses it. PrintKOT fills the header and customer lists that print hands to the
 * copy-choice dialog, which sends each chosen copy to PrintSlip.
 */
package com.galvezo.parosobhojancounter.Activity;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvezo.parosobhojancounter.BaseActivity;
import com.galvezo.parosobhojancounter.Models_Adapters.DialogListenerPrinter;
import com.galvezo.parosobhojancounter.Models_Adapters.PendingAdapter;
import com.galvezo.parosobhojancounter.Models_Adapters.PendingModel;
import com.galvezo.parosobhojancounter.Printing.BluetoothPrinterActivity;
import com.galvezo.parosobhojancounter.Printing.PrintSlip;
import com.galvezo.parosobhojancounter.R;
import com.galvezo.parosobhojancounter.Services.ApiRequest;
import com.galvezo.parosobhojancounter.Services.Variables;
import com.galvezo.parosobhojancounter.Services.Callback;
import com.galvezo.parosobhojancounter.Services.Constants;
import com.galvezo.parosobhojancounter.Services.Functions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one pending list, either customer orders or KOTs. It is its own row-click listener
 * for PendingAdapter and its own DialogListenerPrinter, so the Bluetooth printer prompt calls back
 * into onConfirmClickedPrinteryes and onConfirmClickedPrinterno here.
 */
public class PendingOrderKotPrintActivity extends BaseActivity implements PendingAdapter.OnItemClickListener, DialogListenerPrinter {
    ImageView backBtn;
    View appBarLayout;
    TextView headerText;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    private PendingAdapter mProductAdapter;
    /**
     * Full list from the last non-empty server reply. filterQuery reads it and hands the adapter a
     * filtered copy, so this list keeps every row while searching. An empty Data array leaves it
     * as it was.
     */
    ArrayList<PendingModel> pendingList=new ArrayList<>();
    EditText ed_search;
    /**
     * Set once in onCreate from the "key" extra, and at most one of the two ends up true. Which
     * one is set decides what a row's ID means in onItemClick and which endpoint Cancel calls: a
     * customer order ID when PendingOrder is set, a KOT ID when PendingKOT is set.
     */
    boolean PendingOrder=false;
    boolean PendingKOT=false;
    /**
     * The KOT generated on this screen for each customer order ID. An order with no entry has no
     * KOT generated here yet.
     */
    HashMap<String,Integer> KitchenOrderTicketIDs=new HashMap<>();
    String PrintOutData="";
    /**
     * invoiceBillHeader and invoiceCustDetail are cleared at the start of each PrintKOT reply and
     * then refilled from it. They are passed by reference through print to showAlertOfPrinting, so
     * PrintSlip gets whatever the latest reply wrote.
     */
    ArrayList<String> invoiceBillHeader=new ArrayList();
    ArrayList<String> invoiceCustDetail=new ArrayList();
    ArrayList<String> invoiceAmtCalculate=new ArrayList();
    ArrayList<String> invoicelastDetail=new ArrayList();
    /**
     * 24-hour pattern used by openTimePicker; 9:05 in the evening is shown as "21:05".
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.CANADA);
    private Calendar calDeliveryDate;
    /**
     * Read by the GenerateKOT reply callback to choose between printing the new ticket at once
     * (true) and only storing its ID (false). The generate path sets it to false and the print
     * path to true just before calling GenerateKOT, so a reply sees whichever value was set last.
     */
    boolean GENERATE_PRINT=false;
    /**
     * Copy names chosen in the print dialog, in the fixed order KitchenCopy, CustomerCopy,
     * BillingCopy. It is cleared each time the dialog is built.
     */
    ArrayList<String> copyNames = new ArrayList<>();
    /////////// BlueTooth Connectivity///////////////////
    private static final int REQUEST_CODE = 101;
    //////////Printer alert/////////////
    SharedPreferences sp;
    /**
     * Both fields hold this activity. They are passed to Functions.showAlertBLPrint as the yes and
     * no listeners.
     */
    DialogListenerPrinter dialogListenerPrinteryes;
    DialogListenerPrinter dialogListenerPrinterno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_order_kot_print);
        ed_search=findViewById(R.id.ed_search);
        // Callers must supply "key". The value is dereferenced without a null check, and a value
        // other than "pendingkot" or "pendingorder" loads nothing and sets neither flag.
        String buttonvisible=getIntent().getStringExtra("key");

        appBarLayout = findViewById(R.id.appbarLayout);
        backBtn = appBarLayout.findViewById(R.id.btnBack);
        headerText=appBarLayout.findViewById(R.id.tvHeader);
        calDeliveryDate = Calendar.getInstance();

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              onBackPressed();
            }
        });

        recyclerView=findViewById(R.id.recyclerView);
        layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter wraps pendingList from the start, but it is attached to the RecyclerView
        // only when a load returns at least one row.
        mProductAdapter=new PendingAdapter(PendingOrderKotPrintActivity.this, pendingList);
        mProductAdapter.setOnItemClickListener(PendingOrderKotPrintActivity.this);

        //////printer alert////
        dialogListenerPrinteryes = this;
        dialogListenerPrinterno = this;

        Functions.hideKeyboard(this);
        // The "flag_for_ext_printer" entry in these preferences gates printing. The value "1"
        // allows the Bluetooth path, and any other value, including the default "0" when it is
        // missing, leads to the printer settings prompt.
        sp = getSharedPreferences("settings", Context.MODE_PRIVATE);

        // "pendingkot" loads tickets and "pendingorder" loads customer orders. The matching flag
        // later steers every row action.
        if(buttonvisible.equals("pendingkot")){
            headerText.setText("Pending KOT");
            getPendingKOT();
            PendingKOT=true;
        }else if(buttonvisible.equals("pendingorder")){
            headerText.setText("Pending Orders");
            PendingOrder=true;
            getPendingCustomer();
        }

        // Filters on every edit. An empty box matches every row, so clearing the search shows the
        // full list again.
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
     * Loads pending customer orders by posting PendingStatus 1 with RestaurantID. Unlike the other
     * requests, it does not check Constants.Internet first.
     */
    public void getPendingCustomer() {
        Functions.Show_loader(this);
        JSONObject params = new JSONObject();
        try {
            params.put("PendingStatus", 1);
            params.put("RestaurantID",Constants.RESTAURANT_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("PendingKot", "ResponceparamsPendingKot: " + params);
        ApiRequest.Call_Api(PendingOrderKotPrintActivity.this, Variables.getpending_customer_order, params, new Callback() {
            @Override
            public void Responce(String resp) {
                Log.d("PendingKot", "Responce: " + resp);
                // The loader is hidden before parsing, so a malformed reply does not leave it on
                // screen.
                Functions.cancel_loader();
                try {
                    JSONObject response = new JSONObject(resp);
                    String success = response.getString("Success");
                    JSONArray datajsonarray = response.getJSONArray("Data");
                    // A reply missing Success, Data, LicenseStatus or LicenseMessage throws
                    // JSONException from getString or getJSONArray, and only the stack trace is
                    // logged.
                    String LicenseStatus=response.getString("LicenseStatus");
                    String LicenseMessage=response.getString("LicenseMessage");
                    if(LicenseStatus.equalsIgnoreCase("0")){
                        if (success.equals("true")) {
                            // With Success "true" but an empty Data array, the list is not cleared
                            // and no alert is shown, so the rows from any earlier load stay
                            // visible.
                            if(datajsonarray.length()>0){
                                pendingList.clear();
                                for (int i = 0; i < datajsonarray.length(); i++) {
                                    JSONObject datajson = datajsonarray.getJSONObject(i);
                                    String ordernumber  = datajson.getString("OrderNumber");
                                    String customer_order_id = datajson.getString("CustomerOrderID");
                                    String OrderType = datajson.getString("OrderType");
                                    String customername;
                                    String customermobile;
                                    // Online orders put the partner name and the partner's order
                                    // number into the name and mobile slots. Searching by mobile
                                    // therefore also matches partner order numbers.
                                    if(OrderType.equalsIgnoreCase("online")){
                                         customername = datajson.getString("PartnerName");
                                         customermobile = datajson.getString("PartnerOrderNumber");
                                    }else{
                                         customername = datajson.getString("CustomerName");
                                         customermobile = datajson.getString("CustomerMobile");
                                    }
                                    String date = datajson.getString("OrderDate");
                                    String total_value = datajson.getString("TotalValue");
                                    // customer_order_id fills the same constructor slot that
                                    // getPendingKOT fills with the KOT ID. The delay fields are
                                    // empty strings and the row type is "order".
                                    pendingList.add(new PendingModel(1, date,ordernumber,customer_order_id,OrderType,customername,customermobile,
                                            total_value,"","","order"));
                                }
                                // Setting the adapter again on each load keeps the RecyclerView
                                // bound even on the first successful reply.
                                recyclerView.setAdapter(mProductAdapter);
                                mProductAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Reached when Success is anything but "true". The earlier list is
                            // left untouched.
                            Functions.showAlert(PendingOrderKotPrintActivity.this, getString(R.string.nodata), "No Data Found",null);
                        }
                    }else if(LicenseStatus.equalsIgnoreCase("1")){
                        // License status "1" is a warning only: after the alert the rows load
                        // exactly as for status "0".
                        Functions.showAlert(PendingOrderKotPrintActivity.this, "Error", LicenseMessage,null);
                        if (success.equals("true")) {
                            if(datajsonarray.length()>0){
                                pendingList.clear();
                                for (int i = 0; i < datajsonarray.length(); i++) {
                                    JSONObject datajson = datajsonarray.getJSONObject(i);
                                    String ordernumber  = datajson.getString("OrderNumber");
                                    String customer_order_id = datajson.getString("CustomerOrderID");
                                    String OrderType = datajson.getString("OrderType");
                                    String customername;
                                    String customermobile;
                                    if(OrderType.equalsIgnoreCase("online")){
                                        customername = datajson.getString("PartnerName");
                                        customermobile = datajson.getString("PartnerOrderNumber");
                                    }else{
                                        customername = datajson.getString("CustomerName");
                                        customermobile = datajson.getString("CustomerMobile");
                                    }
                                    String date = datajson.getString("OrderDate");
                                    String total_value = datajson.getString("TotalValue");
                                    pendingList.add(new PendingModel(1, date,ordernumber,customer_order_id,OrderType,customername,customermobile,
                                            total_value,"","","order"));
                                }
                                recyclerView.setAdapter(mProductAdapter);
                                mProductAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Functions.showAlert(PendingOrderKotPrintActivity.this, getString(R.string.nodata), "No Data Found",null);
                        }
                    }else{
                        // Any other license status skips the data entirely and hands
                        // LicenseMessage to the license screen.
                        Functions.showLicense(PendingOrderKotPrintActivity.this,"Error",LicenseMessage);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Functions.cancel_loader();
                }
            }
        }, Variables.methodPost);
    }
    /**
     * Loads pending KOTs for the restaurant. It posts only RestaurantID, and only when
     * Constants.Internet is true; otherwise it shows a toast and sends nothing.
     */
    public void getPendingKOT() {
        if(Constants.Internet){
            Functions.Show_loader(this);
            JSONObject params = new JSONObject();
            try {
                params.put("RestaurantID",Constants.RESTAURANT_ID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ApiRequest.Call_Api(PendingOrderKotPrintActivity.this, Variables.getpending_kot, params, new Callback() {
                @Override
                public void Responce(String resp) {
                    Log.d("PendingKot", "Responce: " + resp);
                    Functions.cancel_loader();
                    try {
                        JSONObject response = new JSONObject(resp);
                        String success = response.getString("Success");
                        JSONArray datajsonarray = response.getJSONArray("Data");
                        String LicenseStatus=response.getString("LicenseStatus");
                        String LicenseMessage=response.getString("LicenseMessage");

                        if(LicenseStatus.equalsIgnoreCase("0")){
                            if (success.equals("true")) {
                                if(datajsonarray.length()>0){
                                    pendingList.clear();
                                    for (int i = 0; i < datajsonarray.length(); i++) {
                                        JSONObject datajson = datajsonarray.getJSONObject(i);
                                        String ordernumber  = datajson.getString("TicketNumber");
                                        String kot_id = datajson.getString("KitchenOrderTicketID");
                                        String customername = datajson.getString("CustomerName");
                                        // IsDelay and DelayDuration are kept as the server's
                                        // strings and stored on the row for the adapter.
                                        String IsDelay = datajson.getString("IsDelay");
                                        String DelayDuration = datajson.getString("DelayDuration");
                                        String customermobile = datajson.getString("CustomerMobile");
                                        String date = datajson.getString("TicketDate");
                                        String total_value = datajson.getString("TotalValue");
                                        // The KOT ID goes in the slot that order rows use for the
                                        // customer order ID, and the row type is "kot".
                                        pendingList.add(new PendingModel(1, date,ordernumber,kot_id,"55",customername,customermobile, total_value,IsDelay,DelayDuration,"kot"));
                                    }
                                    recyclerView.setAdapter(mProductAdapter);
                                    mProductAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Functions.showAlert(PendingOrderKotPrintActivity.this, getString(R.string.nodata), "No Data Found",null);
                            }
                        }else if(LicenseStatus.equalsIgnoreCase("1")){
                            // As with orders, license status "1" alerts and then loads the rows
                            // normally.
                            Functions.showAlert(PendingOrderKotPrintActivity.this, "Error", LicenseMessage,null);
                            if (success.equals("true")) {
                                if(datajsonarray.length()>0){
                                    pendingList.clear();
                                    for (int i = 0; i < datajsonarray.length(); i++) {
                                        JSONObject datajson = datajsonarray.getJSONObject(i);
                                        String ordernumber  = datajson.getString("TicketNumber");
                                        String kot_id = datajson.getString("KitchenOrderTicketID");
                                        String customername = datajson.getString("CustomerName");
                                        String IsDelay = datajson.getString("IsDelay");
                                        String DelayDuration = datajson.getString("DelayDuration");
                                        String customermobile = datajson.getString("CustomerMobile");
                                        String date = datajson.getString("TicketDate");
                                        String total_value = datajson.getString("TotalValue");
                                        pendingList.add(new PendingModel(1, date,ordernumber,kot_id,"55",customername,customermobile, total_value,IsDelay,DelayDuration,"kot"));
                                    }
                                    recyclerView.setAdapter(mProductAdapter);
                                    mProductAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Functions.showAlert(PendingOrderKotPrintActivity.this, getString(R.string.nodata), "No Data Found",null);
                            }
                        }else{
                            // Unknown license status: the license screen opens and the list is not
                            // changed.
                            Functions.showLicense(PendingOrderKotPrintActivity.this,"Error",LicenseMessage);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Functions.cancel_loader();
                    }
                }
            }, Variables.methodPost);
        }else{
            Toast.makeText(this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Handles the row actions "generate", "print", "cancel" and "viewitems". Any other value does
     * nothing. OrderId is read from the tapped adapter row, so after filtering, position refers to
     * the filtered list the adapter holds.
     */
    @Override
    public void onItemClick(int position, String value) {
        String OrderId=mProductAdapter.getItem(position).getTt_customerorder_id();
        // Generating is only offered in order mode. A "generate" tap in KOT mode matches no branch
        // and is ignored.
        if(value.equalsIgnoreCase("generate") && PendingOrder){

            final AlertDialog dialogBuilder = new AlertDialog.Builder(this).create();
            LayoutInflater inflater = this.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.food_preparation, null);
            final EditText tt_food_time = dialogView.findViewById(R.id.tt_food_time);
            Button submit_food_time=dialogView.findViewById(R.id.btsubmitime);

            submit_food_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String foodd_time=tt_food_time.getText().toString();
                    // Only an empty entry is rejected. Any other text, such as "20" or "20 min",
                    // is sent as FoodPreparedTime unchanged.
                    if(foodd_time.isEmpty()){
                        Functions.showAlert(PendingOrderKotPrintActivity.this,"error","Please Enter Food Preparation Time",null);
                    }else{
                        // A plain generate stores the ticket ID, whatever an earlier print did.
                        GENERATE_PRINT=false;
                        GenerateKOT(OrderId,foodd_time);
                        // The dialog closes only after a valid entry has been sent, so an empty
                        // submit leaves it open behind the alert.
                        dialogBuilder.cancel();
                    }

                }
            });

            dialogBuilder.setView(dialogView);
            // A transparent window background lets the inflated layout's own shape and corners
            // show.
            dialogBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//Transparent alert
            dialogBuilder.show();
        }else if(value.equalsIgnoreCase("print")){
            if(PendingOrder){
                // If a KOT was already generated on this screen for this order, printing reuses
                // that ticket instead of generating another.
                if(KitchenOrderTicketIDs.containsKey(OrderId)){
                    PrintKOT(KitchenOrderTicketIDs.get(OrderId));
                }else{
                    // With no ticket stored for this order, printing means generating first. That
                    // needs the external printer flag and a connected socket before the
                    // preparation time is even asked for.
                    if (sp.getString("flag_for_ext_printer", "0").equalsIgnoreCase("1")) {
                        try {
                            // Either a missing socket or a status other than "Connected" sends the
                            // user to the printer prompt. "Yes" opens BluetoothPrinterActivity,
                            // and "No" turns the flag off and returns to the dashboard.
                            if (Constants.mBluetoothSocket == null || !Constants.BluetoothConnectivity.equalsIgnoreCase("Connected")) {
                                Functions.showAlertBLPrint(PendingOrderKotPrintActivity.this, getString(R.string.printer), getString(R.string.ext_print_txt),
                                        dialogListenerPrinteryes, dialogListenerPrinterno);
                            } else {
                                final AlertDialog dialogBuilder = new AlertDialog.Builder(this).create();
                                LayoutInflater inflater = this.getLayoutInflater();
                                View dialogView = inflater.inflate(R.layout.food_preparation, null);
                                final EditText tt_food_time = dialogView.findViewById(R.id.tt_food_time);
                                Button submit_food_time=dialogView.findViewById(R.id.btsubmitime);

                                submit_food_time.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String foodd_time=tt_food_time.getText().toString();
                                        if(foodd_time.isEmpty()){
                                            Functions.showAlert(PendingOrderKotPrintActivity.this,"error","Please Enter Food Preparation Time",null);
                                        }else{
                                            // true makes the GenerateKOT reply print the new
                                            // ticket straight away instead of only storing its ID.
                                            GENERATE_PRINT=true;
                                            GenerateKOT(OrderId,foodd_time);
                                            dialogBuilder.cancel();
                                        }

                                    }
                                });

                                dialogBuilder.setView(dialogView);
                                dialogBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//Transparent alert
                                dialogBuilder.show();
                            }
                        } catch (Exception e) {
                            // Any exception thrown while building the dialogs ends in this generic
                            // toast.
                            Toast.makeText(PendingOrderKotPrintActivity.this, "error", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Printer flag off. The dialog cannot be dismissed by tapping outside it,
                        // so the user must pick one button. YES opens settings on the "product_bl"
                        // section, and NO restarts at the dashboard with the task cleared.
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(PendingOrderKotPrintActivity.this);
                        builder.setTitle("Print");
                        builder.setCancelable(false);
                        builder.setMessage(getString(R.string.printer_error));
                        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent(PendingOrderKotPrintActivity.this, SettingActivity.class);
                                intent.putExtra("setting", "product_bl");
                                startActivity(intent);
                            }
                        });
                        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                PrintOutData = "";
                                Intent dashboardIntent = new Intent(PendingOrderKotPrintActivity.this,
                                        DashboardActivity.class);
                                dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(dashboardIntent);
                                finish();
                            }
                        });
                        android.app.AlertDialog alertDialog = builder.create();
                        alertDialog.show();

                    }
                }

            }else if(PendingKOT){
                // In KOT mode the row already holds the ticket ID, so it is printed directly with
                // no generate step. The ID must be numeric for parseInt.
                int KitchenorderticketId=Integer.parseInt(OrderId);
                PrintKOT(KitchenorderticketId);
            }
        }else if(value.equalsIgnoreCase("cancel")){
            // The OK button passes the row ID to Cancel, which chooses the order or KOT endpoint
            // by the current mode. CANCEL only closes the dialog.
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setTitle("Cancel Order");
            builder.setMessage("Are you sure want to Cancel ?");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    int orderid=Integer.parseInt(OrderId);
                   Cancel(orderid);

                }
            });
            builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            android.app.AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }else if(value.equalsIgnoreCase("viewitems")){
            // An order row's ID is a customer order ID, so its items come from the customer order
            // screen; a KOT row's from the KOT screen. Both take the ID as a string under "kotid".
            Intent intent=new Intent(PendingOrderKotPrintActivity.this,PendingOrder ? ViewCustomerItemdetailsActivity.class : ViewitemDetailsActivity.class);
            intent.putExtra("kotid",OrderId);
            // "pendingkot" is sent as the caller tag in both modes.
            intent.putExtra("activity","pendingkot");
            startActivity(intent);
        }
    }
    /**
     * Case-insensitive substring match on customer name or mobile. For example, "ra" matches
     * "Rahul" and "98" matches any mobile containing 98. The filtered copy goes to the adapter,
     * and pendingList itself is not changed.
     */
    public void filterQuery(String text) {
        ArrayList<PendingModel> filterdNames = new ArrayList<>();
        for (PendingModel s : pendingList) {
            //if the existing elements contains the search input
            if (s.getTt_customer_name().toLowerCase().contains(text.toLowerCase()) ||
                    (s.getTt_customer_mobile()+"").toLowerCase().contains(text.toLowerCase())) {
                //adding the element to filtered list
                filterdNames.add(s);
            }
        }
        //calling a method of the adapter class and passing the filtered list
        mProductAdapter.setFilter(filterdNames);
    }
    /**
     * Both update methods forward to the adapter's updateList. They do nothing if the adapter has
     * not been created.
     */
    public void updateList(ArrayList<PendingModel> list) {
        if (mProductAdapter != null) {
            mProductAdapter.updateList(list);
        }

    }
    public void updateListAdd(ArrayList<PendingModel> list) {
        if (mProductAdapter != null) {
            mProductAdapter.updateList(list);
        }
    }
    /**
     * Creates a KOT for a customer order with the given preparation time. On success it stores its
     * ID for a later print tap and, with GENERATE_PRINT, prints the new ticket at once.
     */
    public void GenerateKOT(String CustomerOrderID,String time) {
        // Without Constants.Internet it only shows a toast, so nothing is stored or printed.
        if(Constants.Internet){
            Functions.Show_loader(this);
            JSONObject params = new JSONObject();
            try {
                // The preparation time is sent as the raw text from the dialog.
                params.put("CustomerOrderID", CustomerOrderID);
                params.put("FoodPreparedTime", time);
                params.put("RestaurantID", Constants.RESTAURANT_ID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("CustomerOrderID", "GenerateKOT: "+CustomerOrderID);
            ApiRequest.Call_Api(PendingOrderKotPrintActivity.this, Variables.generatekot, params, new Callback() {
                @Override
                public void Responce(String resp) {
                    // The loader is hidden before parsing, so every path below, including the
                    // JSONException catch, leaves it closed.
                    Functions.cancel_loader();
                    try {
                        JSONObject responce = new JSONObject(resp);
                        String success = responce.getString("Success");
                        String message = responce.getString("Message");
                        String LicenseStatus=responce.getString("LicenseStatus");
                        String LicenseMessage=responce.getString("LicenseMessage");
                        if(LicenseStatus.equalsIgnoreCase("0")){
                            if (success.equals("true")) {
                                if(GENERATE_PRINT){
                                    // The ticket ID arrives as a string and must parse as an int.
                                    // A non-numeric value throws NumberFormatException, which the
                                    // JSONException catch does not handle. It is kept too, so a
                                    // print that fails reprints this ticket on the next tap.
                                    KitchenOrderTicketIDs.put(CustomerOrderID, Integer.parseInt(responce.getString("KitchenOrderTicketID")));
                                    // Prints using the ID just stored. If the order is tapped
                                    // again later, it takes the stored-ID branch in onItemClick.
                                    PrintKOT(KitchenOrderTicketIDs.get(CustomerOrderID));
                                }else {
                                    // Stored instead of printed. The next "print" tap on this
                                    // order sends this ID to PrintKOT.
                                    KitchenOrderTicketIDs.put(CustomerOrderID, Integer.parseInt(responce.getString("KitchenOrderTicketID")));
                                    Toast.makeText(PendingOrderKotPrintActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                // On failure no ID is stored, so the next print tap for this order
                                // goes down the generate path again.
                                Functions.showAlert(PendingOrderKotPrintActivity.this,getString(R.string.nodata), "No Data Found",null);
                            }
                        }else if(LicenseStatus.equalsIgnoreCase("1")){
                            // License status "1" alerts and then stores or prints exactly as for
                            // status "0".
                            Functions.showAlert(PendingOrderKotPrintActivity.this, "Error", LicenseMessage,null);
                            if (success.equals("true")) {
                                if(GENERATE_PRINT){
                                    KitchenOrderTicketIDs.put(CustomerOrderID, Integer.parseInt(responce.getString("KitchenOrderTicketID")));
                                    PrintKOT(KitchenOrderTicketIDs.get(CustomerOrderID));
                                }else {
                                    KitchenOrderTicketIDs.put(CustomerOrderID, Integer.parseInt(responce.getString("KitchenOrderTicketID")));
                                    Toast.makeText(PendingOrderKotPrintActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Functions.showAlert(PendingOrderKotPrintActivity.this, getString(R.string.nodata), "No Data Found",null);
                            }
                        }else{
                            // Unknown license status: no ticket ID is stored.
                            Functions.showLicense(PendingOrderKotPrintActivity.this,"Error",LicenseMessage);
                        }
                    } catch (JSONException  e) {
                        // A reply missing one of the read keys lands here before anything is
                        // stored.
                        e.printStackTrace();
                    }
                }
            }, Variables.methodPost);
        }else{
            Toast.makeText(this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Cancels one row on the server. OrderID is a customer order ID in order mode and a KOT ID in
     * KOT mode, sent under the matching key to that mode's endpoint.
     */
    public void Cancel(int OrderID) {
        if(Constants.Internet){
            Functions.Show_loader(this);
            String url = "";
            JSONObject params = new JSONObject();
            try {
                // The mode decides both the key name and the URL. For example, in KOT mode ID 42
                // is posted as KitchenOrderTicketID 42 to Variables.cancelkot.
                if(PendingOrder){
                    params.put("CustomerOrderID", OrderID);
                    params.put("RestaurantID",Constants.RESTAURANT_ID);
                    url=Variables.cancelorder;
                }else if(PendingKOT){
                    params.put("KitchenOrderTicketID", OrderID);
                    params.put("RestaurantID",Constants.RESTAURANT_ID);
                    url=Variables.cancelkot;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            ApiRequest.Call_Api(PendingOrderKotPrintActivity.this, url, params, new Callback() {
                @Override
                public void Responce(String resp) {
                    Functions.cancel_loader();
                    try {
                        JSONObject responce = new JSONObject(resp);
                        String success = responce.getString("Success");
                        String message = responce.getString("Message");
                        String LicenseStatus=responce.getString("LicenseStatus");
                        String LicenseMessage=responce.getString("LicenseMessage");
                        if(LicenseStatus.equalsIgnoreCase("0")){
                            if (success.equals("true")) {
                                Toast.makeText(PendingOrderKotPrintActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                // On success the screen closes instead of reloading the list.
                                finish();
                            } else {
                                // On failure the screen stays open and the row remains.
                                Functions.showAlert(PendingOrderKotPrintActivity.this,getString(R.string.nodata), "No Data Found",null);
                            }
                        }else if(LicenseStatus.equalsIgnoreCase("1")){
                            // License status "1" warns and then completes the cancel like status
                            // "0".
                            Functions.showAlert(PendingOrderKotPrintActivity.this, "Error", LicenseMessage,null);
                            if (success.equals("true")) {
                                Toast.makeText(PendingOrderKotPrintActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Functions.showAlert(PendingOrderKotPrintActivity.this, getString(R.string.nodata), "No Data Found",null);
                            }
                        }else{
                            // Unknown license status: the result of the cancel is not reported.
                            Functions.showLicense(PendingOrderKotPrintActivity.this,"Error",LicenseMessage);
                        }
                    } catch (JSONException  e) {
                        e.printStackTrace();
                    }
                }
            }, Variables.methodPost);
        }else{
            Toast.makeText(this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Fetches one KOT's printable content and sends it to print. A KotID of 0 is treated as "no
     * ticket yet" and shows an alert instead of calling the server.
     */
    public void PrintKOT(int KotID) {
        if(KotID!=0){
            if(Constants.Internet){
                Functions.Show_loader(this);
                JSONObject params = new JSONObject();
                try {
                    params.put("KitchenOrderTicketID",KotID);
                    params.put("RestaurantID",Constants.RESTAURANT_ID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ApiRequest.Call_Api(PendingOrderKotPrintActivity.this, Variables.printkot, params, new Callback() {
                    @Override
                    public void Responce(String resp) {
                        Log.d("resp", "Responce: "+resp);
                        // The lists are cleared at the start of every reply. Otherwise a second
                        // print would append to the lines from the first.
                        invoiceBillHeader.clear();
                        invoiceCustDetail.clear();
                        invoiceAmtCalculate.clear();
                        invoicelastDetail.clear();
                        Functions.cancel_loader();
                        try {
                            JSONObject responce = new JSONObject(resp);
                            String success = responce.getString("Success");
                            String message = responce.getString("Message");
                            String LicenseStatus=responce.getString("LicenseStatus");
                            String LicenseMessage=responce.getString("LicenseMessage");
                            if(LicenseStatus.equalsIgnoreCase("0")){
                                if (success.equals("true")) {
                                    PrintOutData = "";
                                    String BillHeader1 = "KOT Print";
                                    String BillHeader2 = "Demo Restaurant: MAIN KITCHEN";
                                    // Both lines are inserted at index 0, so the second insert
                                    // goes in front: the list ends up with the kitchen line first
                                    // and "KOT Print" second.
                                    invoiceBillHeader.add(0, BillHeader1);
                                    invoiceBillHeader.add(0, BillHeader2);
                                    String TicketNumber = responce.getString("TicketNumber");
                                    String TicketInstance = responce.getString("TicketInstance");
                                    String TicketType = responce.getString("TicketType");
                                    String IsNoSpoon = responce.getString("IsNoSpoon");
                                    String CustomerName = responce.getString("CustomerName");
                                    String CustomerMobile = responce.getString("CustomerMobile");
                                    // invoiceCustDetail gets fixed positions: 0 ticket number, 1
                                    // ticket instance, 2 labelled name, 3 labelled mobile, 4
                                    // labelled sale type, 5 the raw IsNoSpoon value.
                                    invoiceCustDetail.add(0, TicketNumber);
                                    invoiceCustDetail.add(1, TicketInstance);
                                    invoiceCustDetail.add(2, "Customer Name: "+CustomerName);
                                    invoiceCustDetail.add(3, "Mobile: "+CustomerMobile);
                                    invoiceCustDetail.add(4, "SALE TYPE: "+TicketType);
                                    invoiceCustDetail.add(5, IsNoSpoon);
                                    ArrayList<String> dataDetailNAME = new ArrayList();
                                    ArrayList<String> dataDetailQTY = new ArrayList();
                                    ArrayList<String> dataDetailRATE = new ArrayList();
                                    ArrayList<String> dataDetailAMT = new ArrayList();
                                    // print receives this raw Data array, together with the header
                                    // and customer lists filled above.
                                    JSONArray DataArrayJSON = responce.getJSONArray("Data");
                                    for (int i = 0; i < DataArrayJSON.length(); i++) {
                                        JSONObject DataObjectJSON = DataArrayJSON.getJSONObject(i);
                                        String Pname = DataObjectJSON.getString("ProductName");
                                        String Pqty = DataObjectJSON.getString("Quantity");
                                        String Prate = DataObjectJSON.getString("UnitPrice");
                                        String Pamount = DataObjectJSON.getString("Amount");
                                        dataDetailNAME.add(i, Pname);
                                        dataDetailQTY.add(i, Pqty);
                                        dataDetailRATE.add(i, Prate);
                                        dataDetailAMT.add(i, Pamount);

                                        // print runs once, after the last item has been read. If
                                        // Data is empty the loop body never runs, so nothing is
                                        // printed and only the server message is shown.
                                        if (i == DataArrayJSON.length() - 1) {
                                            Toast.makeText(PendingOrderKotPrintActivity.this, "Saved Successfully", Toast.LENGTH_SHORT).show();
                                            print(DataArrayJSON);
                                        }
                                    }
                                    // Shown after the item loop, so it comes after the "Saved
                                    // Successfully" toast and the print call.
                                    Toast.makeText(PendingOrderKotPrintActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(PendingOrderKotPrintActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                }
                            }else if(LicenseStatus.equalsIgnoreCase("1")){
                                // License status "1" alerts first and then builds and prints the
                                // ticket the same way.
                                Functions.showAlert(PendingOrderKotPrintActivity.this, "Error", LicenseMessage,null);
                                if (success.equals("true")) {
                                    PrintOutData = "";
                                    String BillHeader1 = "KOT Print";
                                    String BillHeader2 = "Demo Restaurant: MAIN KITCHEN";
                                    invoiceBillHeader.add(0, BillHeader1);
                                    invoiceBillHeader.add(0, BillHeader2);
                                    String TicketNumber = responce.getString("TicketNumber");
                                    String TicketInstance = responce.getString("TicketInstance");
                                    String TicketType = responce.getString("TicketType");
                                    String IsNoSpoon = responce.getString("IsNoSpoon");
                                    String CustomerName = responce.getString("CustomerName");
                                    String CustomerMobile = responce.getString("CustomerMobile");
                                    invoiceCustDetail.add(0, TicketNumber);
                                    invoiceCustDetail.add(1, TicketInstance);
                                    invoiceCustDetail.add(2, "Customer Name: "+CustomerName);
                                    invoiceCustDetail.add(3, "Mobile: "+CustomerMobile);
                                    invoiceCustDetail.add(4, "SALE TYPE: "+TicketType);
                                    invoiceCustDetail.add(5, IsNoSpoon);
                                    ArrayList<String> dataDetailNAME = new ArrayList();
                                    ArrayList<String> dataDetailQTY = new ArrayList();
                                    ArrayList<String> dataDetailRATE = new ArrayList();
                                    ArrayList<String> dataDetailAMT = new ArrayList();
                                    JSONArray DataArrayJSON = responce.getJSONArray("Data");
                                    for (int i = 0; i < DataArrayJSON.length(); i++) {
                                        JSONObject DataObjectJSON = DataArrayJSON.getJSONObject(i);
                                        String Pname = DataObjectJSON.getString("ProductName");
                                        String Pqty = DataObjectJSON.getString("Quantity");
                                        String Prate = DataObjectJSON.getString("UnitPrice");
                                        String Pamount = DataObjectJSON.getString("Amount");
                                        dataDetailNAME.add(i, Pname);
                                        dataDetailQTY.add(i, Pqty);
                                        dataDetailRATE.add(i, Prate);
                                        dataDetailAMT.add(i, Pamount);

                                        if (i == DataArrayJSON.length() - 1) {
                                            Toast.makeText(PendingOrderKotPrintActivity.this, "Saved Successfully", Toast.LENGTH_SHORT).show();
                                            print(DataArrayJSON);
                                        }
                                    }
                                    Toast.makeText(PendingOrderKotPrintActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(PendingOrderKotPrintActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                // Unknown license status: no print.
                                Functions.showLicense(PendingOrderKotPrintActivity.this,"Error",LicenseMessage);
                            }
                        } catch (JSONException  e) {
                            // A missing header or item key stops here, possibly after print was
                            // already called on an earlier pass.
                            e.printStackTrace();
                        }
                    }
                }, Variables.methodPost);
            }else{
                Toast.makeText(this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();
            }
        }else{
            // Reached when KotID is 0.
            Functions.showAlert(PendingOrderKotPrintActivity.this,"error","Please Generate KOT first and then print.",null);
        }
    }
    /**
     * Opens a 24-hour time picker preset to the current hour and minute. On confirm it writes the
     * chosen hour and minute into the given Calendar, leaving the date unchanged, and shows them
     * through timeFormat. For example, choosing 9:05 shows "09:05".
     */
    private void openTimePicker(final Calendar Time, final TextView TimeText) {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Time.set(Calendar.HOUR_OF_DAY, hourOfDay);
                Time.set(Calendar.MINUTE, minute);
                TimeText.setText(timeFormat.format(Time.getTime()));
            }
        }, hour, min, true);
        timePickerDialog.show();
        calendar.getTime();
    }
    /**
     * Applies the same printer checks as the print tap in onItemClick before opening the copy
     * dialog. It relies on PrintKOT having just refilled invoiceBillHeader and invoiceCustDetail,
     * which it passes on with the bill type "offline".
     */
    public void print(JSONArray DataArrayJSON){
        if (sp.getString("flag_for_ext_printer", "0").equalsIgnoreCase("1")) {
            try {
                // A missing socket or a status other than "Connected" opens the connect-or-disable
                // prompt, whose answers reach onConfirmClickedPrinteryes or
                // onConfirmClickedPrinterno.
                if (Constants.mBluetoothSocket == null|| !Constants.BluetoothConnectivity.equalsIgnoreCase("Connected")) {
                    Functions.showAlertBLPrint(PendingOrderKotPrintActivity.this, getString(R.string.printer), getString(R.string.ext_print_txt),
                            dialogListenerPrinteryes, dialogListenerPrinterno);
                } else {
                    showAlertOfPrinting("offline", invoiceBillHeader,invoiceCustDetail,DataArrayJSON);

                }
            } catch (Exception e) {
                // Any exception while checking the printer or building the copy dialog ends in
                // this generic toast.
                Toast.makeText(PendingOrderKotPrintActivity.this, "error", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Printer flag off: the same settings-or-dashboard prompt as in onItemClick.
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(PendingOrderKotPrintActivity.this);
            builder.setTitle("Print");
            builder.setCancelable(false);
            builder.setMessage(getString(R.string.printer_error));
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(PendingOrderKotPrintActivity.this, SettingActivity.class);
                    intent.putExtra("setting", "product_bl");
                    startActivity(intent);
                }
            });
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    PrintOutData = "";
                    Intent dashboardIntent = new Intent(PendingOrderKotPrintActivity.this,
                            DashboardActivity.class);
                    dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(dashboardIntent);
                    finish();
                }
            });
            android.app.AlertDialog alertDialog = builder.create();
            alertDialog.show();

        }

    }

    /**
     * Reports the result for request code 101 only. It checks just the first grant result, and an
     * empty result array counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission granted.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Permission denied.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * "Yes" on the printer prompt opens BluetoothPrinterActivity so a printer can be connected.
     * This screen stays underneath.
     */
    @Override
    public void onConfirmClickedPrinteryes() {
        startActivity(new Intent(this, BluetoothPrinterActivity.class));
    }

    /**
     * "No" on the printer prompt turns external printing off. commit writes the change before the
     * dashboard opens, and later print taps then show the printer-settings prompt instead.
     */
    @Override
    public void onConfirmClickedPrinterno() {
        SharedPreferences.Editor e = sp.edit();
        e.putString("flag_for_ext_printer", "0");
        e.commit();
        Intent dashboardIntent = new Intent(this,
                DashboardActivity.class);
        // Clearing the task removes this screen and everything below it, so back from the
        // dashboard does not return here.
        dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(dashboardIntent);
        finish();
    }
    /**
     * Also used by the app bar's back button. It hides any loader left open by a pending request,
     * then opens OrderDashboardActivity and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Functions.cancel_loader();
        Intent intent = new Intent(PendingOrderKotPrintActivity.this, OrderDashboardActivity.class);
        startActivity(intent);
        finish();
    }
    /**
     * Asks which copies to print, with all three checked by default. The dialog cannot be
     * dismissed by tapping outside it, so the user has to tap the print text. Each checked copy is
     * sent to PrintSlip.PrintAtBTPrinterKOT with the same header, customer lines and item array.
     * For example, with only the kitchen and billing copies checked, it makes two calls in that
     * order.
     */
    private void showAlertOfPrinting(String billtype,ArrayList<String> invoiceBillHeader,ArrayList<String> invoiceCustDetail,JSONArray PrintValue) {
        copyNames.clear();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater1 = getLayoutInflater();
        View dialogView1 = inflater1.inflate(R.layout.copy_format_layout, null);
        builder.setView(dialogView1);
        final AlertDialog alertDialog = builder.create();
        final CheckBox kitchenCopy = dialogView1.findViewById(R.id.kitchenCopy);
        final CheckBox customerCopy = dialogView1.findViewById(R.id.customerCopy);
        final CheckBox billingCopy = dialogView1.findViewById(R.id.billingCopy);
        final TextView printCopies = dialogView1.findViewById(R.id.print);

        kitchenCopy.setChecked(true);
        customerCopy.setChecked(true);
        billingCopy.setChecked(true);
        billingCopy.setEnabled(true);
        customerCopy.setEnabled(true);
        kitchenCopy.setEnabled(true);

        alertDialog.setCancelable(false);
        printCopies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(PendingOrderKotPrintActivity.this,"Invoice Printing...", Toast.LENGTH_SHORT).show();
                alertDialog.dismiss();
                // copyNames is cleared when the dialog is built, so each tap starts from an empty
                // list and the checks are added in a fixed order.
                if(kitchenCopy.isChecked()){
                    copyNames.add("KitchenCopy");
                }else{
                    copyNames.remove("KitchenCopy");
                }
                if(customerCopy.isChecked()){
                    copyNames.add("CustomerCopy");
                }else{
                    copyNames.remove("CustomerCopy");
                }
                if(billingCopy.isChecked()){
                    copyNames.add("BillingCopy");
                }else{
                    copyNames.remove("BillingCopy");
                }
                // One pass per chosen copy. Each pass cancels Constants.Alerttimer and starts the
                // dashboard with a cleared task. With no copy checked the loop never runs, so
                // nothing prints and this screen stays open.
                for (int i=0; i<copyNames.size();i++){
                    PrintSlip.PrintAtBTPrinterKOT(copyNames.get(i), billtype, invoiceBillHeader, invoiceCustDetail, PrintValue,PendingOrderKotPrintActivity.this);
                    Constants.Alerttimer.cancel();                            Intent intent = new Intent(PendingOrderKotPrintActivity.this, DashboardActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });
        alertDialog.show();
    }
}
