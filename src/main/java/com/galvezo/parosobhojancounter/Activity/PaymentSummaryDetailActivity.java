/*
 * Shows each bill paid with one payment mode on one sale date, plus their grand total. The mode,
 * date and display name come from intent extras; the date, mode and Constants.RESTAURANT_ID are
 * posted to the payment summary detail endpoint. Each entry in the reply's "Data" array becomes a
 * row holding a serial number, tax invoice number and amount, and the rows are shown in a
 * RecyclerView through SummaryDetailListAdapter.
 */
package com.galvezo.parosobhojancounter.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvezo.parosobhojancounter.BaseActivity;
import com.galvezo.parosobhojancounter.Models_Adapters.SummaryDetailListAdapter;
import com.galvezo.parosobhojancounter.Models_Adapters.SummaryDetailListModel;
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

public class PaymentSummaryDetailActivity extends BaseActivity {
    View appBarLayout, salestypelistview;
    ImageView backBtn;
    TextView headerText;
    /**
     * Payment mode sent to the server; stays 0 when the intent carries no "paymentmode" extra.
     */
    int mode = 0;
    LinearLayout paymentdetaillistview;
    private RecyclerView mRecyclerView;
    private ArrayList<SummaryDetailListModel> mSummaryDetailList;
    private SummaryDetailListAdapter mSummaryDetailAdapter;
    String date = "";
    TextView titlepayment, tvgrandtotal;
    String name = "", GrandTotal = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_summary_detail);
        appBarLayout = findViewById(R.id.appbarLayout);
        salestypelistview = findViewById(R.id.paymentlistview);
        paymentdetaillistview = findViewById(R.id.llproductlistview);
        tvgrandtotal = findViewById(R.id.tvgrandtotaltxt);
        titlepayment = findViewById(R.id.titlepayment);
        mode = getIntent().getIntExtra("paymentmode", 0);
        date = getIntent().getStringExtra("detaildate");
        name = getIntent().getStringExtra("paymentname");
        titlepayment.setText(name);
        backBtn = appBarLayout.findViewById(R.id.btnBack);
        headerText = appBarLayout.findViewById(R.id.tvHeader);
        headerText.setText("Payment Summary Detail");
        mRecyclerView = findViewById(R.id.recyclerView);
        // setHasFixedSize tells RecyclerView that changes to the list won't change its own size.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        getsummarydetail();
        mSummaryDetailList = new ArrayList<>();
        mSummaryDetailAdapter = new SummaryDetailListAdapter(getApplicationContext(), mSummaryDetailList);

    }

    public void getsummarydetail() {

        // When Constants.Internet is false no request is made and only a toast is shown.
        if (Constants.Internet) {
            Functions.Show_loader(PaymentSummaryDetailActivity.this);
            JSONObject params = new JSONObject();
            try {
                params.put("SaleDate", date);
                params.put("PaymentMode", mode);
                params.put("RestaurantID", Constants.RESTAURANT_ID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ApiRequest.Call_Api(PaymentSummaryDetailActivity.this, Variables.paymentsummarydetail, params, new Callback() {
                @Override
                public void Responce(String resp) {
                    Functions.cancel_loader();
                    JSONObject resposne = null;
                    try {
                        resposne = new JSONObject(resp);
                        String success = resposne.getString("Success");
                        String LicenseStatus = resposne.getString("LicenseStatus");
                        String LicenseMessage = resposne.getString("LicenseMessage");

                        // GrandTotal and Data are read before the license check, so a reply
                        // lacking either key goes to the catch block whatever its status.
                        GrandTotal = resposne.getString("GrandTotal");
                        tvgrandtotal.setText(GrandTotal);
                        JSONArray datajsonarray = resposne.getJSONArray("Data");

                        if (LicenseStatus.equalsIgnoreCase("0")){
                            if (success.equals("true")) {
                                // An empty Data array leaves the existing rows and adapter as they
                                // were and shows no message.
                                if (datajsonarray.length()>0){
                                    mSummaryDetailList.clear();
                                    for (int i = 0; i < datajsonarray.length(); i++) {

                                        JSONObject datajson = datajsonarray.getJSONObject(i);
                                        // BillNumber must be present, because getString throws
                                        // when it is missing, but only the invoice number and
                                        // amount go into the row.
                                        datajson.getString("BillNumber");
                                        String tinvoice = datajson.getString("TaxInvoiceNumber");
                                        String payamt = datajson.getString("Amount");

                                        // The serial starts at 1, so the entry at i = 0 is
                                        // labelled "1".
                                        mSummaryDetailList.add(new SummaryDetailListModel(1, i + 1 + "", tinvoice, payamt));

                                    }

                                    // The adapter is attached only once rows exist; the list
                                    // starts empty with no adapter.
                                    mRecyclerView.setAdapter(mSummaryDetailAdapter);
                                    mSummaryDetailAdapter.notifyDataSetChanged();

                                }
                            } else {
                                Functions.showAlert(PaymentSummaryDetailActivity.this, getString(R.string.error), "No Data Found", null);
                            }
                        }else if (LicenseStatus.equalsIgnoreCase("1")){
                            // Status "1" shows the license message and then fills the list the
                            // same way as status "0".
                            Functions.showAlert(PaymentSummaryDetailActivity.this,"Error",LicenseMessage,null);
                            if (success.equals("true")) {
                                if (datajsonarray.length()>0){
                                    mSummaryDetailList.clear();
                                    for (int i = 0; i < datajsonarray.length(); i++) {

                                        JSONObject datajson = datajsonarray.getJSONObject(i);
                                        datajson.getString("BillNumber");
                                        String tinvoice = datajson.getString("TaxInvoiceNumber");
                                        String payamt = datajson.getString("Amount");

                                        mSummaryDetailList.add(new SummaryDetailListModel(1, i + 1 + "", tinvoice, payamt));

                                    }

                                    mRecyclerView.setAdapter(mSummaryDetailAdapter);
                                    mSummaryDetailAdapter.notifyDataSetChanged();

                                }
                            } else {
                                Functions.showAlert(PaymentSummaryDetailActivity.this, getString(R.string.error), "No Data Found", null);
                            }
                        }else {
                            // Any other status shows only the license dialog; the grand total set
                            // above stays visible.
                            Functions.showLicense(PaymentSummaryDetailActivity.this,"Error",LicenseMessage);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The loader was already cancelled at the top of the handler; the rows and
                        // grand total stay as they were before the failing call.
                        Functions.cancel_loader();
                    }
                }
            }, Variables.methodPost);
        } else {
            Toast.makeText(PaymentSummaryDetailActivity.this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();
        }

    }
}
