/*
 * Shows the sales summary screen; on creation it only inflates activity_sales_summary.
 */
package com.galvezo.parosobhojancounter.Activity;

import android.os.Bundle;

import com.galvezo.parosobhojancounter.BaseActivity;
import com.galvezo.parosobhojancounter.R;

public class SalesSummary extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_summary);
    }
}
