/*
 * Lets the user turn an external printer on or off and pick a printer type, then saves both and
 * leaves the screen. onCreate loads the stored flag into the switch and reads an optional
 * "setting" extra. submitSetting takes a View, as a click handler does; it validates the input,
 * saves it, and uses that extra to choose where to go next.
 */
package com.galvezo.parosobhojancounter.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.galvezo.parosobhojancounter.BaseActivity;
import com.galvezo.parosobhojancounter.R;
import com.galvezo.parosobhojancounter.Services.GalveZoUtils;
import com.galvezo.parosobhojancounter.Services.Functions;

public class SettingActivity extends BaseActivity {
    SharedPreferences sp;
    SharedPreferences splogin;
    String user = "";
    /**
     * Stays empty when no extras are passed. The value "product_bl" makes a save return to the
     * previous screen instead of opening the dashboard.
     */
    String settingUser = "";
    String flag_for_printer = "";
    Switch SWext_printer;
    Spinner dd_printer;

    ImageView backBtn;
    TextView headerText;
    View appBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_setting);

        appBarLayout = findViewById(R.id.appbarLayout);
        sp = getSharedPreferences("settings", Context.MODE_PRIVATE);
        //----------------Setting up the back arrow button for all pages-----------------
        backBtn = appBarLayout.findViewById(R.id.btnBack);
        headerText = appBarLayout.findViewById(R.id.tvHeader);
        dd_printer = findViewById(R.id.dd_printer);
        headerText.setText("Setting");

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        //Adapter for spinner
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.device_name, getResources().getStringArray(R.array.device_type));
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dd_printer.setAdapter(arrayAdapter);
        splogin = getSharedPreferences("login", Context.MODE_PRIVATE);
        user = splogin.getString("user", "");
        //Getting the information given when this activity is called
        if (getIntent().getExtras() != null && !getIntent().getExtras().isEmpty()) {
            settingUser = getIntent().getExtras().getString("setting", "");
        }

        /*
        INITIALISING PRINTER RELATED DATA
         */
        SWext_printer = findViewById(R.id.externalPrinter);
        // Defaults to "0" when nothing is saved yet. Any stored value containing "0" shows the
        // switch off, and "1" shows it on.
        flag_for_printer = sp.getString("flag_for_ext_printer", "0");
        if (flag_for_printer.contains("0")) {
            SWext_printer.setChecked(false);
        } else {
            SWext_printer.setChecked(true);
        }
        SWext_printer.setEnabled(true);
    }

    public void submitSetting(View view) {
        if (SWext_printer.isChecked()) {
            // While the switch is on, spinner position 0 is rejected, and nothing is saved until
            // another type is chosen.
            if (dd_printer.getSelectedItemPosition() == 0) {
                Functions.showAlert(SettingActivity.this, "Error", "Please select printer type first", null);
                return;
            }
        }

        String current_flag_for_printer;
        if (SWext_printer.isChecked()){
            current_flag_for_printer = "1";
        }else {
            current_flag_for_printer ="0";
        }
        GalveZoUtils.saveDataInSharedPreferences("flag_for_ext_printer",current_flag_for_printer,this);
        // The selected printer type is saved even when the external printer is switched off.
        GalveZoUtils.saveDataInSharedPreferences("printer_type",String.valueOf(dd_printer.getSelectedItem()),this);
        Functions.printertype(this);
        SharedPreferences.Editor e = sp.edit();
        // The flag is also written to the "settings" preferences, which onCreate reads, so the
        // switch shows the saved state next time.
        e.putString("flag_for_ext_printer", current_flag_for_printer);

        // commit writes synchronously, so the value is stored before the screen is left.
        e.commit();
        Toast.makeText(this, "Data Saved", Toast.LENGTH_LONG).show();

        if (settingUser.equalsIgnoreCase("product_bl")) {
            onBackPressed();
        } else {
            Intent intent = new Intent(this, DashboardActivity.class);
            // NEW_TASK with CLEAR_TASK makes the dashboard the only activity in its task, so
            // pressing back there does not return to this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.startActivity(intent);
        }
    }

}
