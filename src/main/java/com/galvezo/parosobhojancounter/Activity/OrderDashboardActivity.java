/*
 * Menu screen of the order section: each public method takes the clicked View, opens one target
 * activity and then finishes this screen. Three of them open the same PendingOrderKotPrintActivity
 * and differ only in the "key" extra they pass, "print", "pendingkot" or "pendingorder", which
 * that activity receives to choose its mode.
 */
package com.galvezo.parosobhojancounter.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvezo.parosobhojancounter.BaseActivity;
import com.galvezo.parosobhojancounter.R;

public class OrderDashboardActivity extends BaseActivity {
    View appBarLayout;
    ImageView backBtn;
    TextView headerText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_dashboard);
        appBarLayout = findViewById(R.id.appbarLayout);
        // The back button and title are looked up inside the included app bar view, not the whole
        // layout.
        backBtn = appBarLayout.findViewById(R.id.btnBack);
        headerText = appBarLayout.findViewById(R.id.tvHeader);
        headerText.setText("Order Dashboard");
        backBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                onBackPressed();
            }
        });
    }

    public void Orders(View view){
        Intent intent = new Intent(OrderDashboardActivity.this, OrderActivity.class);
        startActivity(intent);
        // finish() closes this menu once the next screen is started.
        finish();
    }

    public void Print(View view){
        Intent intent = new Intent(OrderDashboardActivity.this, PendingOrderKotPrintActivity.class);
        intent.putExtra("key", "print");
        startActivity(intent);
        finish();
    }

    public void PendingKot(View view){
        Intent intent = new Intent(OrderDashboardActivity.this, PendingOrderKotPrintActivity.class);
        intent.putExtra("key", "pendingkot");
        startActivity(intent);
        finish();
    }

    public void PendingOrder(View view){
        Intent intent = new Intent(OrderDashboardActivity.this, PendingOrderKotPrintActivity.class);
        intent.putExtra("key", "pendingorder");
        startActivity(intent);
        finish();
    }

    public void OnlinePartner(View view){
        Intent intent = new Intent(OrderDashboardActivity.this, OnlinePartnerActivity.class);
        startActivity(intent);
        finish();
    }

    public void ReturnOrder(View view){
        Intent intent = new Intent(OrderDashboardActivity.this, ReturnOrderActivity.class);
        startActivity(intent);
        finish();
    }

    public void Onlinecustomer_order(View view){
        Intent intent = new Intent(OrderDashboardActivity.this, OnlineCustomerOrderActivity.class);
        startActivity(intent);
        finish();
    }
}
