/*
 * Sets up the order billing screen: a header titled "Order Billing", a back arrow that triggers
 * the default back handling, and an order spinner. The spinner is backed by orderListserver, which
 * at creation holds only the "Select Order" placeholder at position 0.
 */
package com.galvezo.parosobhojancounter.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvezo.parosobhojancounter.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BillonOrderActivity extends AppCompatActivity {

    View appBarLayout;
    Spinner tvOrder;
    ImageView backBtn;
    TextView headerText;
    Dialog dialog;
    private static final DecimalFormat df = new DecimalFormat("0.00");
    public int dh, dw, width, height, d;
    ArrayList<String> orderListserver = new ArrayList<>();
    int positionCheck = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billon_order);

        appBarLayout = findViewById(R.id.appbarLayout);
        backBtn = appBarLayout.findViewById(R.id.btnBack);
        headerText = appBarLayout.findViewById(R.id.tvHeader);
        headerText.setText("Order Billing");
        tvOrder = findViewById(R.id.tvOrder);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        // The placeholder is added first, so any orders appended later start at position 1.
        orderListserver.add("Select Order");
        // Uses the application context and the device_name layout for the closed spinner; the
        // dropdown rows use the platform's standard spinner item layout.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.device_name, orderListserver);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tvOrder.setAdapter(adapter);

    }
    public void next(View view) {
    }

    public void SubOrder(View view) {

    }
}
