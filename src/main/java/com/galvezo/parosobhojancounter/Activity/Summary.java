/*
 * Shows one of five daily sales summaries for a restaurant in a single RecyclerView, picking the
 * summary from boolean extras on the launching intent. onCreate takes the first true flag in a
 * fixed order and shows the matching header layout. It builds a fresh list and adapter, then calls
 * one of four loaders; each posts the report-date text and Constants.RESTAURANT_ID and fills the
 * list from the JSON reply. Picking a date in openCalendar rewrites that text and runs the same
 * path again, so every request reads the date field as shared state. In the payment summary,
 * tapping a row opens PaymentSummaryDetailActivity for that mode and date.
 */
package com.galvezo.parosobhojancounter.Activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvezo.parosobhojancounter.BaseActivity;
import com.galvezo.parosobhojancounter.Models_Adapters.PaymentListAdapter;
import com.galvezo.parosobhojancounter.Models_Adapters.PaymentListModel;
import com.galvezo.parosobhojancounter.Models_Adapters.ProductListAdapter;
import com.galvezo.parosobhojancounter.Models_Adapters.ProductListModel;
import com.galvezo.parosobhojancounter.Models_Adapters.UnbilledProductListAdapter;
import com.galvezo.parosobhojancounter.Models_Adapters.UnbilledProductListModel;
import com.galvezo.parosobhojancounter.Models_Adapters.UnbilledSummaryListAdapter;
import com.galvezo.parosobhojancounter.Models_Adapters.UnbilledSummaryListModel;
import com.galvezo.parosobhojancounter.R;
import com.galvezo.parosobhojancounter.Services.ApiRequest;
import com.galvezo.parosobhojancounter.Services.Variables;
import com.galvezo.parosobhojancounter.Services.Callback;
import com.galvezo.parosobhojancounter.Services.Constants;
import com.galvezo.parosobhojancounter.Services.Functions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the payment adapter's row-click callback, but only the payment-mode branch registers
 * this activity as the listener, so the other summaries never reach onItemClick.
 */
public class Summary extends BaseActivity implements PaymentListAdapter.OnItemClickListener{

    /**
     * Each flag is read from the intent in onCreate and defaults to false when its extra is
     * absent. getPaymentList also reads SalesTypeCheck, which decides its endpoint and the JSON
     * key that fills the first column.
     */
    boolean SalesTypeCheck = false, PaymentCheck = false, ProductCheck = false, UnbilledProductCheck=false, Unbilledsummarycheck=false;
    /**
     * salestypelistview is looked up by R.id.paymentlistview and is used only to reach tvtitle.
     * The payment, sales type and unbilled summary modes relabel that column title.
     */
    View appBarLayout, salestypelistview;
    /**
     * Four header layouts, one per row format; each mode branch makes exactly one of them visible
     * and hides the other three.
     */
    LinearLayout productlistview, unbilledlistview, unbilledproductlistview, paymentlistview;
    ImageView backBtn;
    int type = -1;
    long request_id = 0;
    /**
     * tvgrandtotal receives the GrandTotal string from every reply, whatever the summary type.
     */
    TextView tvtitle, headerText, tvgrandtotal;
    String centercode;
    private Calendar calReportDate;
    private TextView tvReportDate;
    /**
     * Formats the report date as two-digit day, two-digit month and four-digit year. The text
     * shown is sent to the server unchanged, as SaleDate or TicketDate.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.CANADA);
    /**
     * Holds the last GrandTotal string received, copied straight into tvgrandtotal without any
     * numeric parsing.
     */
    String GrandTotal = "";

    /**
     * The one RecyclerView shared by all five modes; each loader attaches its own adapter when
     * rows arrive.
     */
    private RecyclerView mRecyclerView;
    /**
     * The product adapter is built over mProductList, so rows added to that same list object
     * appear after notifyDataSetChanged; list and adapter are always replaced together.
     */
    private ProductListAdapter mProductListAdapter;
    private ArrayList<ProductListModel> mProductList;

    /**
     * Rows for the unbilled product summary, which carry name, quantity and amount only, with no
     * tax or total columns.
     */
    private ArrayList<UnbilledProductListModel> munbilledProductList;
    private UnbilledProductListAdapter munbilledProductListAdapter;

    /**
     * Shared by the payment and sales type summaries. In sales type mode the model's payment-mode
     * field holds the OrderType value instead.
     */
    private ArrayList<PaymentListModel> mPaymentList;
    private PaymentListAdapter mPaymentListAdapter;

    /**
     * Rows for the unbilled summary: authority name, amount and ticket number per entry.
     */
    private ArrayList<UnbilledSummaryListModel> mSummaryList;
    private UnbilledSummaryListAdapter mSummaryListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);
        appBarLayout = findViewById(R.id.appbarLayout);

        salestypelistview = findViewById(R.id.paymentlistview);
        productlistview = findViewById(R.id.llproductlistview);
        unbilledproductlistview = findViewById(R.id.llproductunbilledlistview);
        paymentlistview = findViewById(R.id.llpaymentlistview);
        unbilledlistview = findViewById(R.id.llunbilledlistview);
        tvgrandtotal = findViewById(R.id.tvgrandtotaltxt);

        backBtn = appBarLayout.findViewById(R.id.btnBack);
        headerText = appBarLayout.findViewById(R.id.tvHeader);

        tvtitle = salestypelistview.findViewById(R.id.tvpaymodetxt);

        mRecyclerView = findViewById(R.id.recyclerView);
        // The RecyclerView's own size does not depend on how many rows the adapter holds, so it
        // can skip re-measuring when rows change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Hides three header layouts before the mode branch below shows one; unbilledlistview
        // keeps its layout default until a branch sets it.
        productlistview.setVisibility(View.GONE);
        unbilledproductlistview.setVisibility(View.GONE);
        paymentlistview.setVisibility(View.GONE);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through onBackPressed so the loading indicator is dismissed along with the
                // default back handling.
                onBackPressed();
            }
        });

        tvReportDate = findViewById(R.id.edRdate);
        // Starts at the current time, so the field shows today's date and the first request asks
        // for today's figures.
        calReportDate = Calendar.getInstance();
        tvReportDate.setText(dateFormat.format(calReportDate.getTime()));
        tvReportDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker callback changes calReportDate in place and rewrites tvReportDate
                // before reloading.
                openCalendar(calReportDate, tvReportDate);
            }
        });

        // Reads the five mode flags from the intent; a key that is not present yields false.
        if (!getIntent().getExtras().isEmpty()) {
            ProductCheck = getIntent().getBooleanExtra("get_product_list",false);
            PaymentCheck = getIntent().getBooleanExtra("get_payment_list",false);
            SalesTypeCheck = getIntent().getBooleanExtra("get_salestype_list",false);
            UnbilledProductCheck = getIntent().getBooleanExtra("get_unbilledproduct_list",false);
            Unbilledsummarycheck = getIntent().getBooleanExtra("get_unbilledsummary_list",false);
        }

        // Only the first true flag in this chain takes effect. If none is true, no loader runs and
        // the list stays empty.
        if (ProductCheck) {
            headerText.setText("Product Summary");
            productlistview.setVisibility(View.VISIBLE);
            paymentlistview.setVisibility(View.GONE);
            unbilledlistview.setVisibility(View.GONE);
            unbilledproductlistview.setVisibility(View.GONE);

            // The list and adapter must exist before the loader runs, because the response handler
            // adds rows straight into mProductList.
            mProductList = new ArrayList<>();
            mProductListAdapter = new ProductListAdapter(getApplicationContext(), mProductList);
            getSalesList();
        }else if (UnbilledProductCheck){
            headerText.setText(" Unbilled Product Summary");
            unbilledproductlistview.setVisibility(View.VISIBLE);
            paymentlistview.setVisibility(View.GONE);
            unbilledlistview.setVisibility(View.GONE);
            productlistview.setVisibility(View.GONE);

            munbilledProductList = new ArrayList<>();
            munbilledProductListAdapter = new UnbilledProductListAdapter(getApplicationContext(), munbilledProductList);
            getUnbilledSalesList();
        } else if (PaymentCheck){
                headerText.setText("Payment Summary");
                // The payment and sales type summaries share one header layout and differ only in
                // this column title.
                tvtitle.setText("PMNT MODE");
                productlistview.setVisibility(View.GONE);
                unbilledlistview.setVisibility(View.GONE);
                paymentlistview.setVisibility(View.VISIBLE);
                unbilledproductlistview.setVisibility(View.GONE);

                mPaymentList = new ArrayList<>();
                mPaymentListAdapter = new PaymentListAdapter(getApplicationContext(), mPaymentList);
                // Only this branch sets the click listener; the sales type adapter built below has
                // none.
                mPaymentListAdapter.setOnItemClickListener(Summary.this);
                getPaymentList();
            }
            else if (SalesTypeCheck){
                headerText.setText("Sales Type Summary");
                tvtitle.setText("ORDER TYPE");
                productlistview.setVisibility(View.GONE);
                unbilledlistview.setVisibility(View.GONE);
                paymentlistview.setVisibility(View.VISIBLE);
                unbilledproductlistview.setVisibility(View.GONE);

                mPaymentList = new ArrayList<>();
                mPaymentListAdapter = new PaymentListAdapter(getApplicationContext(), mPaymentList);
                getPaymentList();
            }
        else if (Unbilledsummarycheck){
                headerText.setText("Unbilled Summary");
                tvtitle.setText("UNBILLED TYPE");
                productlistview.setVisibility(View.GONE);
                unbilledlistview.setVisibility(View.VISIBLE);
                paymentlistview.setVisibility(View.GONE);
                unbilledproductlistview.setVisibility(View.GONE);

                mSummaryList = new ArrayList<>();
                mSummaryListAdapter = new UnbilledSummaryListAdapter(getApplicationContext(), mSummaryList);
                getunbilledsummaryList();
            }

    }

    /**
     * Loads product-wise sales for the date in tvReportDate. When Constants.Internet is false it
     * shows a toast and sends nothing; otherwise it shows the loader and posts asynchronously, and
     * the callback fills mProductList.
     */
    public void getSalesList() {
        if (Constants.Internet) {
            // The loader stays up until the callback runs; cancel_loader is the first thing the
            // response handler does.
            Functions.Show_loader(this);
            JSONObject params = new JSONObject();
            try {
                params.put("SaleDate", tvReportDate.getText().toString());
                params.put("RestaurantID", Constants.RESTAURANT_ID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The POST body is the two-key JSON object above; the raw reply arrives in Responce as
            // a string.
            ApiRequest.Call_Api(Summary.this, Variables.salesummary, params, new Callback() {
                @Override
                public void Responce(String resp) {
                    // Dismissed before parsing so a malformed reply cannot leave the loader
                    // showing; the catch dismisses it again.
                    Functions.cancel_loader();
                    try {
                        JSONObject response = new JSONObject(resp);
                        String success = response.getString("Success");
                        // Written before the license checks, so the grand total updates even when
                        // the license status then blocks the rows.
                        GrandTotal = response.getString("GrandTotal");
                        tvgrandtotal.setText(GrandTotal);
                        // getString and getJSONArray throw when a key is missing. If any one of
                        // these six top-level keys is absent, the whole response is dropped in the
                        // catch and the list stays as the date change left it.
                        JSONArray datajsonarray = response.getJSONArray("Data");
                        String LicenseStatus = response.getString("LicenseStatus");
                        String LicenseMessage = response.getString("LicenseMessage");
                        // License status "1" shows a warning but still lists the data; any other non-"0" value blocks
                        if (LicenseStatus.equalsIgnoreCase("0")) {
                            // Success is compared case-sensitively, so only the exact lowercase
                            // "true" lets rows through.
                            if (success.equals("true")) {
                                // A successful response with an empty Data array adds no rows
                                // (a date change has already emptied the list) and raises no
                                // alert, unlike Success other than "true", which shows "No Data
                                // Found".
                                if (datajsonarray.length()>0) {
                                    // The list is cleared only when rows arrive, so each reply
                                    // replaces the earlier rows instead of appending to them.
                                    mProductList.clear();
                                    for (int i = 0; i < datajsonarray.length(); i++) {
                                        JSONObject datajson = datajsonarray.getJSONObject(i);
                                        String name = datajson.getString("ProductName");
                                        String qty = datajson.getString("Quantity");
                                        String amt = datajson.getString("Amount");
                                        String gst = datajson.getString("GSTAmount");
                                        String total = datajson.getString("Total");
                                        // The serial number is 1-based: the third element, i = 2,
                                        // becomes "3", and the same number is also passed as the
                                        // model's int id.
                                        String sno = String.valueOf(i + 1);
                                        mProductList.add(new ProductListModel(i + 1, sno, name, qty,amt,gst,total));
                                    }
                                    // The adapter is attached here, not when it was built, so the
                                    // recycler keeps showing the earlier adapter until a reply
                                    // carries rows.
                                    mRecyclerView.setAdapter(mProductListAdapter);
                                    mProductListAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Functions.showAlert(Summary.this, getString(R.string.error), "No Data Found", null);
                            }
                        } else if (LicenseStatus.equalsIgnoreCase("1")) {
                            // Status "1" shows the license message and then continues into the
                            // same row handling as status "0".
                            Functions.showAlert(Summary.this, "Error", LicenseMessage, null);
                            if (success.equals("true")) {
                                if (datajsonarray.length()>0) {
                                    mProductList.clear();
                                    for (int i = 0; i < datajsonarray.length(); i++) {
                                        JSONObject datajson = datajsonarray.getJSONObject(i);
                                        String name = datajson.getString("ProductName");
                                        String qty = datajson.getString("Quantity");
                                        String amt = datajson.getString("Amount");
                                        String gst = datajson.getString("GSTAmount");
                                        String total = datajson.getString("Total");
                                        String sno = String.valueOf(i + 1);
                                        mProductList.add(new ProductListModel(i + 1, sno, name, qty,amt,gst,total));
                                    }
                                    mRecyclerView.setAdapter(mProductListAdapter);
                                    mProductListAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Functions.showAlert(Summary.this, getString(R.string.error), "No Data Found", null);
                            }
                        } else {
                            // Any other status shows only the license dialog; no rows are read.
                            Functions.showLicense(Summary.this, "Error", LicenseMessage);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Functions.cancel_loader();
                    }

                }
            }, Variables.methodPost);
        } else {
            // Offline case: nothing is requested and the loader is never shown.
            Toast.makeText(Summary.this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same request and reply shape as getSalesList, but it sends TicketDate to the unbilled sales
     * endpoint and reads only three fields per row.
     */
    public void getUnbilledSalesList() {
        if (Constants.Internet) {
            Functions.Show_loader(this);
            JSONObject params = new JSONObject();
            try {
                // This endpoint takes the date as TicketDate rather than SaleDate.
                params.put("TicketDate", tvReportDate.getText().toString());
                params.put("RestaurantID", Constants.RESTAURANT_ID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ApiRequest.Call_Api(Summary.this, Variables.unbilledsalesummary, params, new Callback() {
                @Override
                public void Responce(String resp) {
                    Functions.cancel_loader();
                    try {
                        JSONObject response = new JSONObject(resp);
                        String success = response.getString("Success");
                        GrandTotal = response.getString("GrandTotal");
                        // As in getSalesList, the total is shown before the license decision.
                        tvgrandtotal.setText(GrandTotal);
                        JSONArray datajsonarray = response.getJSONArray("Data");
                        String LicenseStatus = response.getString("LicenseStatus");
                        String LicenseMessage = response.getString("LicenseMessage");
                        if (LicenseStatus.equalsIgnoreCase("0")) {
                            if (success.equals("true")) {
                                if (datajsonarray.length()>0) {
                                    munbilledProductList.clear();
                                    for (int i = 0; i < datajsonarray.length(); i++) {
                                        JSONObject datajson = datajsonarray.getJSONObject(i);
                                        String name = datajson.getString("ProductName");
                                        String qty = datajson.getString("Quantity");
                                        String amt = datajson.getString("Amount");
                                        String sno = String.valueOf(i + 1);
                                        // The 1-based position is both the int id and the serial
                                        // text, just as in the product list.
                                        munbilledProductList.add(new UnbilledProductListModel(i + 1, sno, name, qty, amt));
                                    }
                                    mRecyclerView.setAdapter(munbilledProductListAdapter);
                                    munbilledProductListAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Functions.showAlert(Summary.this, getString(R.string.error), "No Data Found", null);
                            }
                        } else if (LicenseStatus.equalsIgnoreCase("1")) {
                            // A license warning shows first, then the rows still load.
                            Functions.showAlert(Summary.this, "Error", LicenseMessage, null);
                            if (success.equals("true")) {
                                if (datajsonarray.length()>0) {
                                    munbilledProductList.clear();
                                    for (int i = 0; i < datajsonarray.length(); i++) {
                                        JSONObject datajson = datajsonarray.getJSONObject(i);
                                        String name = datajson.getString("ProductName");
                                        String qty = datajson.getString("Quantity");
                                        String amt = datajson.getString("Amount");
                                        String sno = String.valueOf(i + 1);
                                        munbilledProductList.add(new UnbilledProductListModel(i + 1, sno, name, qty, amt));
                                    }
                                    mRecyclerView.setAdapter(munbilledProductListAdapter);
                                    munbilledProductListAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Functions.showAlert(Summary.this, getString(R.string.error), "No Data Found", null);
                            }
                        } else {
                            Functions.showLicense(Summary.this, "Error", LicenseMessage);
                        }
                    } catch (JSONException e) {
                        // A missing key in any row abandons the rest, leaving the unbilled adapter
                        // unattached and not notified.
                        e.printStackTrace();
                        Functions.cancel_loader();
                    }

                }
            }, Variables.methodPost);
        } else {
            Toast.makeText(Summary.this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Serves both the payment and sales type summaries: SalesTypeCheck chooses the endpoint here
     * and the first-column key in the row loop.
     */
    public void getPaymentList() {
        // Defaults to the payment endpoint; only the sales type mode switches the URL.
        String url = Variables.paymentsummary;
        if (SalesTypeCheck){
            url =Variables.saletypesummary;
        }
        if (Constants.Internet) {
            Functions.Show_loader(this);
            JSONObject params = new JSONObject();
            try {
                params.put("SaleDate", tvReportDate.getText().toString());
                params.put("RestaurantID", Constants.RESTAURANT_ID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ApiRequest.Call_Api(Summary.this, url, params, new Callback() {
                @Override
                public void Responce(String resp) {
                    Functions.cancel_loader();
                    try {
                        JSONObject response = new JSONObject(resp);
                        String success = response.getString("Success");
                        // Here the license keys are read before GrandTotal. A reply missing
                        // LicenseStatus or LicenseMessage therefore leaves the old total on
                        // screen, unlike getSalesList.
                        String LicenseStatus = response.getString("LicenseStatus");
                        String LicenseMessage = response.getString("LicenseMessage");
                        GrandTotal = response.getString("GrandTotal");
                        tvgrandtotal.setText(GrandTotal);
                        JSONArray datajsonarray = response.getJSONArray("Data");
                        if (LicenseStatus.equalsIgnoreCase("0")) {
                            if (success.equals("true")) {
                                if (datajsonarray.length()>0) {
                                    mPaymentList.clear();

                                    for (int i = 0; i < datajsonarray.length(); i++) {
                                        JSONObject datajson = datajsonarray.getJSONObject(i);
                                        String mode = "";
                                        // Sales type rows read OrderType and payment rows read
                                        // PaymentMode; both land in the model's payment-mode
                                        // field.
                                        if (SalesTypeCheck){
                                            mode = datajson.getString("OrderType");
                                        }else mode = datajson.getString("PaymentMode");
                                        String amt = datajson.getString("Amount");
                                        String billcount = datajson.getString("BillCount");
                                        String sno = String.valueOf(i + 1);
                                        // Every row passes 1 as its int id, unlike the product
                                        // lists, which pass the position; only sno tells rows
                                        // apart.
                                        mPaymentList.add(new PaymentListModel(1, sno, mode, amt, billcount));
                                    }
                                    // Attaches whichever payment adapter was built last; in
                                    // payment mode that adapter carries the click listener
                                    // onItemClick relies on.
                                    mRecyclerView.setAdapter(mPaymentListAdapter);
                                    mPaymentListAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Functions.showAlert(Summary.this, getString(R.string.error), "No Data Found", null);
                            }
                        } else if (LicenseStatus.equalsIgnoreCase("1")) {
                            // Warns with the license message, then loads the rows exactly as for
                            // status "0".
                            Functions.showAlert(Summary.this, "Error", LicenseMessage, null);
                            if (success.equals("true")) {
                                if (datajsonarray.length()>0) {
                                    mPaymentList.clear();
                                    for (int i = 0; i < datajsonarray.length(); i++) {
                                        JSONObject datajson = datajsonarray.getJSONObject(i);
                                        String mode = "";
                                        if (SalesTypeCheck){
                                            mode = datajson.getString("OrderType");
                                        }else mode = datajson.getString("PaymentMode");
                                        String amt = datajson.getString("Amount");
                                        String billcount = datajson.getString("BillCount");
                                        String sno = String.valueOf(i + 1);
                                        mPaymentList.add(new PaymentListModel(1, sno, mode, amt,billcount));
                                    }
                                    mRecyclerView.setAdapter(mPaymentListAdapter);
                                    mPaymentListAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Functions.showAlert(Summary.this, getString(R.string.error), "No Data Found", null);
                            }
                        } else {
                            Functions.showLicense(Summary.this, "Error", LicenseMessage);
                        }
                    } catch (JSONException e) {
                        // Parse failures are only logged, and the loader is dismissed again.
                        e.printStackTrace();
                        Functions.cancel_loader();
                    }

                }
            }, Variables.methodPost);
        } else {
            Toast.makeText(Summary.this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Loads unbilled tickets for the report date. Each row carries the amount, authority name and
     * ticket number, and the screen shows them under the unbilled header layout.
     */
    public void getunbilledsummaryList() {
        if (Constants.Internet) {
            Functions.Show_loader(this);
            JSONObject params = new JSONObject();
            try {
                // Like the unbilled product request, this one sends TicketDate.
                params.put("TicketDate", tvReportDate.getText().toString());
                params.put("RestaurantID", Constants.RESTAURANT_ID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ApiRequest.Call_Api(Summary.this, Variables.unBilledSummary, params, new Callback() {
                @Override
                public void Responce(String resp) {
                    Functions.cancel_loader();
                    try {
                        JSONObject response = new JSONObject(resp);
                        String success = response.getString("Success");
                        // License keys come before GrandTotal here as well, so a missing license
                        // key keeps the previous total showing.
                        String LicenseStatus = response.getString("LicenseStatus");
                        String LicenseMessage = response.getString("LicenseMessage");
                        GrandTotal = response.getString("GrandTotal");
                        tvgrandtotal.setText(GrandTotal);
                        JSONArray datajsonarray = response.getJSONArray("Data");
                        if (LicenseStatus.equalsIgnoreCase("0")) {
                            if (success.equals("true")) {
                                if (datajsonarray.length()>0) {
                                    mSummaryList.clear();
                                    for (int i = 0; i < datajsonarray.length(); i++) {
                                        JSONObject datajson = datajsonarray.getJSONObject(i);
                                        String amt = datajson.getString("Amount");
                                        String authname = datajson.getString("AuthorityName");
                                        String kotno = datajson.getString("TicketNumber");
                                        String sno = String.valueOf(i + 1);
                                        // Arguments go in as name, amount, ticket number, which is
                                        // a different order from the order the fields are read.
                                        mSummaryList.add(new UnbilledSummaryListModel(1, sno, authname,amt,kotno));
                                    }
                                    mRecyclerView.setAdapter(mSummaryListAdapter);
                                    mSummaryListAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Functions.showAlert(Summary.this, getString(R.string.error), "No Data Found", null);
                            }
                        } else if (LicenseStatus.equalsIgnoreCase("1")) {
                            Functions.showAlert(Summary.this, "Error", LicenseMessage, null);
                            if (success.equals("true")) {
                                if (datajsonarray.length()>0) {
                                    mSummaryList.clear();
                                    for (int i = 0; i < datajsonarray.length(); i++) {
                                        JSONObject datajson = datajsonarray.getJSONObject(i);
                                        String amt = datajson.getString("Amount");
                                        String authname = datajson.getString("AuthorityName");
                                        String kotno = datajson.getString("TicketNumber");
                                        String sno = String.valueOf(i + 1);
                                        mSummaryList.add(new UnbilledSummaryListModel(1, sno, authname,amt,kotno));
                                    }
                                    // Rows load even with a license warning, after the alert is
                                    // shown.
                                    mRecyclerView.setAdapter(mSummaryListAdapter);
                                    mSummaryListAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // Success other than "true" gives the same "No Data Found" alert
                                // as in the other loaders.
                                Functions.showAlert(Summary.this, getString(R.string.error), "No Data Found", null);
                            }
                        } else {
                            Functions.showLicense(Summary.this, "Error", LicenseMessage);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Functions.cancel_loader();
                    }

                }
            }, Variables.methodPost);
        } else {
            Toast.makeText(Summary.this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();
        }
    }

    // Picking a date reloads whichever summary this screen was opened for
    private void openCalendar(Calendar Date, TextView DateText) {
        // The dialog stays null below API 24, since DatePickerDialog(Context) first appears in
        // Android N. On older versions the check at the end shows nothing and no reload happens.
        DatePickerDialog datePickerDialog = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            datePickerDialog = new DatePickerDialog(this);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The listener is the only path that reloads data after onCreate; each branch repeats
            // the onCreate setup for its mode.
            datePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // The picker's month is zero-based, like Calendar's, so it is passed through
                    // unchanged. calReportDate is the object being changed.
                    Date.set(year, month, dayOfMonth);
                    // The field is updated before any loader runs, because each loader reads the
                    // date from this text.
                    DateText.setText(Summary.this.dateFormat.format(Date.getTime()));

                    // This check stands outside the else-if chain that follows, so the chain is
                    // evaluated whether or not this block runs.
                    if(ProductCheck) {
                        if(mProductList.size()!=0) { mProductList.clear(); mProductListAdapter.notifyDataSetChanged(); }
                        headerText.setText("Product Summary");
                        productlistview.setVisibility(View.VISIBLE);
                        unbilledproductlistview.setVisibility(View.GONE);
                        paymentlistview.setVisibility(View.GONE);
                        unbilledlistview.setVisibility(View.GONE);

                        // A new list and adapter are built for each reload. The RecyclerView keeps
                        // the previous adapter until the response handler attaches the new one, so
                        // that adapter is told above that its rows are gone: a date with no rows
                        // shows none.
                        mProductList = new ArrayList<>();
                        mProductListAdapter = new ProductListAdapter(getApplicationContext(), mProductList);
                        getSalesList();
                    }

                    if (UnbilledProductCheck){
                        // Empties the old list and notifies the adapter still attached, so a date
                        // with no unbilled rows shows none.
                        if(munbilledProductList.size()!=0) { munbilledProductList.clear(); munbilledProductListAdapter.notifyDataSetChanged(); }
                        headerText.setText("Unbilled Product Summary");
                        productlistview.setVisibility(View.GONE);
                        unbilledproductlistview.setVisibility(View.VISIBLE);
                        paymentlistview.setVisibility(View.GONE);
                        unbilledlistview.setVisibility(View.GONE);
                        munbilledProductList = new ArrayList<>();
                        munbilledProductListAdapter = new UnbilledProductListAdapter(getApplicationContext(), munbilledProductList);
                        getUnbilledSalesList();
                    }
                    else if (PaymentCheck){
                        // Clearing and notifying the currently attached adapter blanks the screen
                        // until the new reply arrives.
                        if(mPaymentList.size()!=0) { mPaymentList.clear(); mPaymentListAdapter.notifyDataSetChanged(); }
                        headerText.setText("Payment Summary");
                        tvtitle.setText("PMNT MODE");
                        productlistview.setVisibility(View.GONE);
                        unbilledproductlistview.setVisibility(View.GONE);
                        paymentlistview.setVisibility(View.VISIBLE);
                        unbilledlistview.setVisibility(View.GONE);
                        mPaymentList = new ArrayList<>();
                        mPaymentListAdapter = new PaymentListAdapter(getApplicationContext(), mPaymentList);
                        // The replacement adapter needs the listener again, or rows loaded for the
                        // new date would not open the detail screen.
                        mPaymentListAdapter.setOnItemClickListener(Summary.this);
                        getPaymentList();
                    }
                    else if (SalesTypeCheck){
                        // Shares mPaymentList with the payment mode; the new adapter built below
                        // gets no click listener.
                        if(mPaymentList.size()!=0) { mPaymentList.clear(); mPaymentListAdapter.notifyDataSetChanged(); }
                        headerText.setText("Sales Type Summary");
                        tvtitle.setText("ORDER TYPE");
                        productlistview.setVisibility(View.GONE);
                        paymentlistview.setVisibility(View.VISIBLE);
                        unbilledproductlistview.setVisibility(View.GONE);
                        unbilledlistview.setVisibility(View.GONE);

                        mPaymentList = new ArrayList<>();
                        mPaymentListAdapter = new PaymentListAdapter(getApplicationContext(), mPaymentList);
                        getPaymentList();
                    }
                    else if (Unbilledsummarycheck){
                        // Same reset pattern for the unbilled summary before building its new list
                        // and adapter.
                        if(mSummaryList.size()!=0) { mSummaryList.clear(); mSummaryListAdapter.notifyDataSetChanged(); }
                        headerText.setText("Unbilled Summary");
                        tvtitle.setText("UNBILLED TYPE");
                        productlistview.setVisibility(View.GONE);
                        unbilledlistview.setVisibility(View.VISIBLE);
                        paymentlistview.setVisibility(View.GONE);
                        unbilledproductlistview.setVisibility(View.GONE);
                        mSummaryList = new ArrayList<>();
                        mSummaryListAdapter = new UnbilledSummaryListAdapter(getApplicationContext(), mSummaryList);
                        getunbilledsummaryList();
                    }

                }
            });
        }
        // Shown only when it was created, which means on API 24 and above.
        if (datePickerDialog != null) {
            datePickerDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // The loader is dismissed after the default back handling, so no loading indicator is left
        // over from a request still in flight.
        super.onBackPressed();
        Functions.cancel_loader();
    }

    // Maps the payment mode name to its numeric code for the detail screen
    @Override
    public void onItemClick(int position) {
        // The position indexes mPaymentList, the list the attached payment adapter was built over,
        // and the name is that row's PaymentMode value.
        String paymentmode = mPaymentList.get(position).getPaymentmode();
        // Names are compared ignoring case, so "upi" maps to 5. Any name outside the ten listed
        // keeps code 0.
        int mode = 0;
        if (paymentmode.equalsIgnoreCase("Cash")){
            mode = 1;
        }else if (paymentmode.equalsIgnoreCase("Paytm")){
            mode = 2;
        }else if (paymentmode.equalsIgnoreCase("Debit/Credit Card")){
            mode = 3;
        }else if (paymentmode.equalsIgnoreCase("Net Banking")){
            mode = 4;
        }else if (paymentmode.equalsIgnoreCase("UPI")){
            mode = 5;
        }else if (paymentmode.equalsIgnoreCase("DUE")){
            mode = 6;
        }else if (paymentmode.equalsIgnoreCase("Cash On Delivery")){
            mode = 7;
        }else if (paymentmode.equalsIgnoreCase("Online Payment")){
            mode = 8;
        }else if (paymentmode.equalsIgnoreCase("Swiggy")){
            mode = 9;
        }else if (paymentmode.equalsIgnoreCase("Zomato")){
            mode = 10;
        }
        // The detail screen receives the numeric code, the raw mode name and the report date text
        // currently shown.
        Intent intent = new Intent(Summary.this, PaymentSummaryDetailActivity.class);
        intent.putExtra("paymentmode",mode);
        intent.putExtra("paymentname",paymentmode);
        intent.putExtra("detaildate",tvReportDate.getText().toString());
        startActivity(intent);
    }
}
