/*
 * A small menu that opens either the unbilled ticket list or the ticket generation screen, and
 * finishes itself after each choice. The list screen's back action starts this dashboard again.
 */
package com.galvezo.parosobhojancounter.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvezo.parosobhojancounter.R;

public class UnbilledKotDashboardActivity extends AppCompatActivity {

    View appBarLayout;
    TextView headerText;
    ImageView backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_unbilled_kot_dashboard);

        appBarLayout = findViewById(R.id.appbarLayout);

        backBtn = appBarLayout.findViewById(R.id.btnBack);
        headerText = appBarLayout.findViewById(R.id.tvHeader);
        headerText.setText("Unbilled Dashboard");

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Takes a View so it can serve as a click handler. finish() removes this dashboard from the
     * back stack, and the list screen reopens it on back.
     */
    public void Unbilledkotlist(View view) {
        Intent i = new Intent(UnbilledKotDashboardActivity.this,UnbilledKOTListActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Takes a View for the same reason, and also finishes this dashboard when it opens the ticket
     * generation screen.
     */
    public void Generateunbilledkot(View view) {
        Intent i = new Intent(UnbilledKotDashboardActivity.this,GeneratekotActivity.class);
        startActivity(i);
        finish();
    }
}
