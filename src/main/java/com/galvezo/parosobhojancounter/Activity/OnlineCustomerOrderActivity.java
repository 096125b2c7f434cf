/*
 * Lists pending customer orders and runs the action chosen in each row. onCreate reads the status
 * extra, binds orderList to the adapter and calls getCustomerOrder, which replaces the list
 * contents with the server's Data array. onItemClick receives a row position and an action word
 * from the adapter. Generating a KOT and marking an order delivered are sent through
 * OnlinePartnerActivity.send with a callback that re-fetches the list, so the rows follow the
 * server after each change; printing and viewing items do not reload.
 */
package com.galvezo.parosobhojancounter.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvezo.parosobhojancounter.BaseActivity;
import com.galvezo.parosobhojancounter.Models_Adapters.OnlineCustomerOrderAdapter;
import com.galvezo.parosobhojancounter.Models_Adapters.OnlineCustomerOrderModel;
import com.galvezo.parosobhojancounter.R;
import com.galvezo.parosobhojancounter.Services.Callback;
import com.galvezo.parosobhojancounter.Services.Constants;
import com.galvezo.parosobhojancounter.Services.Functions;
import com.galvezo.parosobhojancounter.Services.Variables;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Customer orders not yet delivered (GetPendingCustomerOrder with PendingStatus = the "status" extra,
 * "2" from the dashboard bell; absent from the order menu, which the server reads the same way). An
 * order without a KOT (KitchenOrderTicketID "0") gets one (GenerateKOT); one with a KOT is marked
 * delivered (DeliveredPartnerKOT) or printed. View items opens the order's lines.
 */
public class OnlineCustomerOrderActivity extends BaseActivity implements OnlineCustomerOrderAdapter.OnItemClickListener {
    private OnlineCustomerOrderAdapter mProductAdapter;
    ArrayList<OnlineCustomerOrderModel> orderList = new ArrayList<>();
    /**
     * If the intent carries no status this is null, and put then leaves PendingStatus out of the
     * request.
     */
    String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_customer_order);
        View appBarLayout = findViewById(R.id.appbarLayout);
        ((TextView) appBarLayout.findViewById(R.id.tvHeader)).setText("Online Customer Order");
        appBarLayout.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        status = getIntent().getStringExtra("status");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds orderList itself, which is why getCustomerOrder clears and refills it
        // in place instead of replacing it.
        mProductAdapter = new OnlineCustomerOrderAdapter(this, orderList);
        mProductAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mProductAdapter);
        getCustomerOrder();
    }

    /**
     * Re-fetches every pending order; it runs at startup and after each generate or delivered
     * action.
     */
    public void getCustomerOrder() {
        JSONObject params = new JSONObject();
        try {
            params.put("PendingStatus", status);
            params.put("RestaurantID", Constants.RESTAURANT_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OnlinePartnerActivity.send(this, Variables.getpending_customer_order, params, new Callback() {
            @Override
            public void Responce(String resp) {
                try {
                    // Data is read before the list is cleared, so a response without it leaves the
                    // current rows on screen.
                    JSONArray datajsonarray = new JSONObject(resp).getJSONArray("Data");
                    orderList.clear();
                    for (int i = 0; i < datajsonarray.length(); i++) {
                        JSONObject datajson = datajsonarray.getJSONObject(i);
                        orderList.add(new OnlineCustomerOrderModel(1, datajson.getString("OrderDate"), datajson.getString("OrderNumber"),
                                datajson.getString("CustomerOrderID"), datajson.getString("OrderType"), datajson.getString("CustomerName"),
                                datajson.getString("CustomerMobile"), datajson.getString("TotalValue"), datajson.getString("IsDelay"),
                                datajson.getString("DelayDuration"), "order", datajson.getString("KitchenOrderTicketID"), ""));
                    }
                    mProductAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * value is "generate", "delivered", "print" or "viewitems".
     */
    @Override
    public void onItemClick(int position, String value) {
        // The row is captured as final so the dialog's click handler still sees it after this
        // method returns.
        final OnlineCustomerOrderModel item = mProductAdapter.getItem(position);
        // The response body is ignored; any reply triggers a full re-fetch of the list.
        final Callback reload = new Callback() {
            @Override
            public void Responce(String resp) {
                getCustomerOrder();
            }
        };
        if (value.equalsIgnoreCase("generate")) {
            // For a row without a KOT, this dialog asks for a food preparation time before one is
            // generated.
            final AlertDialog dialogBuilder = new AlertDialog.Builder(this).create();
            View dialogView = getLayoutInflater().inflate(R.layout.food_preparation, null);
            final EditText tt_food_time = dialogView.findViewById(R.id.tt_food_time);
            Button submit_food_time = dialogView.findViewById(R.id.btsubmitime);
            submit_food_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String foodd_time = tt_food_time.getText().toString();
                    // Any non-empty text is sent as it was typed; only an empty field is rejected.
                    if (foodd_time.isEmpty()) {
                        Functions.showAlert(OnlineCustomerOrderActivity.this, "error", "Please Enter Food Preparation Time", null);
                    } else {
                        JSONObject params = new JSONObject();
                        try {
                            params.put("CustomerOrderID", item.getTt_customerorder_id());
                            params.put("FoodPreparedTime", foodd_time);
                            params.put("RestaurantID", Constants.RESTAURANT_ID);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        OnlinePartnerActivity.send(OnlineCustomerOrderActivity.this, Variables.generatekot, params, reload);
                        // The dialog closes right after the request is sent, without waiting for
                        // its reply.
                        dialogBuilder.cancel();
                    }
                }
            });
            dialogBuilder.setView(dialogView);
            dialogBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogBuilder.show();
        } else if (value.equalsIgnoreCase("delivered")) {
            JSONObject params = new JSONObject();
            try {
                // Delivery is keyed by the row's KOT id, and the customer's name and mobile number
                // are sent along with it.
                params.put("KitchenOrderTicketID", item.getKotid());
                params.put("RestaurantID", Constants.RESTAURANT_ID);
                params.put("CustomerName", item.getTt_customer_name());
                params.put("MobileNumber", item.getTt_customer_mobile());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OnlinePartnerActivity.send(this, Variables.getdelivered, params, reload);
        } else if (value.equalsIgnoreCase("print")) {
            // The KOT id text must parse as an integer, since it is converted before the print
            // call.
            OnlinePartnerActivity.PrintKOT(this, Integer.parseInt(item.getKotid()));
        } else if (value.equalsIgnoreCase("viewitems")) {
            Intent intent = new Intent(this, ViewCustomerItemdetailsActivity.class);
            // The customer order id goes under the "kotid" key, and "activity" tells the detail
            // screen which list opened it.
            intent.putExtra("kotid", item.getTt_customerorder_id());
            intent.putExtra("activity", "onlinecustomer");
            startActivity(intent);
        }
    }
}
