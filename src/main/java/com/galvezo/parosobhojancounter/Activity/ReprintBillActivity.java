/*
 * Shows the reprint options and checks what the user entered before a reprint. One radio group
 * chooses between the last bill and a search, which sets BillFlag to "0" or "1" and hides or shows
 * the search card. A second group chooses a sale bill or a KOT and sets the CustomerBill and
 * CustomerOrder flags. submitReprint reads those choices and the mobile and amount fields and
 * shows an error for incomplete input.
 */
package com.galvezo.parosobhojancounter.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvezo.parosobhojancounter.R;
import com.galvezo.parosobhojancounter.Services.Functions;

public class ReprintBillActivity extends AppCompatActivity {
    RadioGroup radioGroupState,radioGroupStateprint;
    RadioButton radio_lastbill,radio_searchby,radio_sale,radio_kot;
    /**
     * "0" means the last bill and "1" means a search. It starts at "0" to match the search card,
     * which is hidden at start.
     */
    String BillFlag ="0";
    String PrintTypeFlag ="0";
    Button btReprint;
    EditText edMobile,edAmt;
    ConstraintLayout cardSearch;
    ImageView backBtn;
    TextView headerText;
    View appBarLayout;
    /**
     * Exactly one of the two is true after onCreate. They track the second radio group, with sale
     * bill selected by default.
     */
    boolean CustomerBill=false,CustomerOrder=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reprint_bill);
        btReprint = findViewById(R.id.btresubmit);
        cardSearch = findViewById(R.id.cardSearch);
        // The search card is hidden at start because the last-bill option is the default for
        // BillFlag.
        cardSearch.setVisibility(View.GONE);
        edMobile = findViewById(R.id.edMobileSe);
        edAmt = findViewById(R.id.edamt);
        radioGroupState = findViewById(R.id.radioGroupState);
        radioGroupStateprint = findViewById(R.id.radioGroupStateprint);
        radio_lastbill = findViewById(R.id.radio_lastbill);
        radio_searchby = findViewById(R.id.radio_searchby);
        radio_sale=findViewById(R.id.radio_sale);
        radio_kot=findViewById(R.id.radio_kot);
        appBarLayout = findViewById(R.id.appbarLayout);
        backBtn = appBarLayout.findViewById(R.id.btnBack); // back button
        headerText = appBarLayout.findViewById(R.id.tvHeader);
        headerText.setText("Reprint Bill");
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        CustomerOrder=false;
        CustomerBill=true;
        radioGroupState.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i){
                    case R.id.radio_lastbill:
                        BillFlag ="0";
                        cardSearch.setVisibility(View.GONE);
                        break;
                    case R.id.radio_searchby:
                        BillFlag ="1";
                        // The mobile and amount fields are cleared each time search is chosen, so
                        // values typed in an earlier search are not reused.
                        edAmt.setText("");
                        edMobile.setText("");
                        cardSearch.setVisibility(View.VISIBLE);

                        break;
                }
            }
        });
        radioGroupStateprint.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i){
                    case R.id.radio_kot:
                        CustomerOrder=true;
                        CustomerBill=false;
                        // Choosing KOT clears the search fields but does not change the search
                        // card's visibility or BillFlag.
                        edAmt.setText("");
                        edMobile.setText("");
                        break;
                    case R.id.radio_sale:
                        CustomerOrder=false;
                        CustomerBill=true;
                        break;
                }
            }
        });
    }
    public void submitReprint(View view) {
        // -1 means no button in the first group is checked, so the user must choose last bill or
        // search before anything is checked further.
        if(radioGroupState.getCheckedRadioButtonId() == -1)
        {
            Functions.showAlert(ReprintBillActivity.this, getString(R.string.error),"Please select at least one option",null);
        }else{
            // True only in search mode. The last-bill choice needs no input and passes without
            // further checks.
            if(!radio_lastbill.isChecked() && radio_searchby.isChecked()){
                // At least one of mobile or amount must be filled in; both empty is rejected.
                if(edMobile.getText().toString().isEmpty()&&edAmt.getText().toString().isEmpty())
                {
                    Functions.showAlert(ReprintBillActivity.this, getString(R.string.error),"Please enter Mobile number or Amount.",null);
                }else{
                    String num =edMobile.getText().toString();
                    String amt =edAmt.getText().toString();
                    if(!num.isEmpty()){
                        // A mobile number, when entered, must have at least 10 characters. For
                        // example "98765" has length 5 and fails. There is no upper limit, and the
                        // amount is not checked here.
                        if(num.length()<10)
                        {
                            edMobile.setError("Enter at least 10 digit.");
                            edMobile.requestFocus();
                            // The early return leaves the error on the mobile field and focus
                            // there so the user can correct it.
                            return;
                        }
                    }
                }

            }
        }
    }
}
