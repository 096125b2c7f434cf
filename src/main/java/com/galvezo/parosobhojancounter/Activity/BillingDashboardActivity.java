/*
 * Acts as a menu screen for billing. Each public method taking a View is a click handler that
 * starts one screen and finishes this activity, so the dashboard does not stay on the back stack.
 * One handler opens ticket billing and one opens sale bill printing. The five report handlers all
 * open Summary and differ only in which boolean extra they set to true. The header back arrow uses
 * the default back behavior, because this class does not override onBackPressed.
 */
package com.galvezo.parosobhojancounter.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvezo.parosobhojancounter.R;

public class BillingDashboardActivity extends AppCompatActivity {
    View appBarLayout;
    ImageView backBtn;
    TextView headerText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_dashboard);
        appBarLayout = findViewById(R.id.appbarLayout);
        backBtn = appBarLayout.findViewById(R.id.btnBack);
        headerText = appBarLayout.findViewById(R.id.tvHeader);
        headerText.setText("Billing Dashboard");


        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    public void Billing(View view) {
        Intent intent = new Intent(BillingDashboardActivity.this, BillingActivity.class);
        startActivity(intent);
        finish();
    }

    public void PrintSaleBill(View view) {

        Intent intent = new Intent(BillingDashboardActivity.this, PrintSaleBillActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Summary is shared by the report entries, so the extra key set here is what tells them apart.
     */
    public void SalesSummary(View view) {
        Intent intent = new Intent(BillingDashboardActivity.this, Summary.class);
        intent.putExtra("get_product_list", true);
        startActivity(intent);
        finish();
    }

    public void SummaryReport(View view) {
        Intent intent = new Intent(BillingDashboardActivity.this, Summary.class);
        intent.putExtra("get_payment_list", true);
        startActivity(intent);
        finish();
    }
    public void SalesTypeSummary(View view) {
        Intent intent = new Intent(BillingDashboardActivity.this, Summary.class);
        intent.putExtra("get_salestype_list", true);
        startActivity(intent);
        finish();
    }
    public void UnbilledProductSummary(View view) {
        Intent intent = new Intent(BillingDashboardActivity.this, Summary.class);
        intent.putExtra("get_unbilledproduct_list", true);
        startActivity(intent);
        finish();
    }
    public void UnbilledSummary(View view) {
        Intent intent = new Intent(BillingDashboardActivity.this, Summary.class);
        intent.putExtra("get_unbilledsummary_list", true);
        startActivity(intent);
        finish();
    }


}
