/*
 * Takes the net payable and bill settings passed in by the previous screen, collects how the bill
 * will be paid, saves the sale bill on the server and sends it to a Bluetooth printer. Payment is
 * either one mode, whose amount is prefilled with the net payable, or, with the split switch on,
 * several rows added one at a time whose running sum must match the net payable. generate and
 * Generate_Print turn the stored KOT ids and the payment rows into JSON arrays and then call
 * GetSaleBillAPI, which posts them. Generate_Print sets GENERATE_PRINT so that a saved bill goes
 * straight into PrintBill, while generate only keeps the returned SaleBillID for the print button.
 * PrintBill fetches the bill's print data, fills the four invoice lists and passes them to
 * printInPrinter, which prints when an external printer is enabled and connected.
 */
package com.galvezo.parosobhojancounter.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvezo.parosobhojancounter.BaseActivity;
import com.galvezo.parosobhojancounter.Models_Adapters.AddAmountAdapter;
import com.galvezo.parosobhojancounter.Models_Adapters.AddAmountModel;
import com.galvezo.parosobhojancounter.Models_Adapters.DialogListener;
import com.galvezo.parosobhojancounter.Models_Adapters.DialogListenerPrinter;
import com.galvezo.parosobhojancounter.Printing.BluetoothPrinterActivity;
import com.galvezo.parosobhojancounter.Printing.PrintSlip;
import com.galvezo.parosobhojancounter.R;
import com.galvezo.parosobhojancounter.Services.ApiRequest;
import com.galvezo.parosobhojancounter.Services.Variables;
import com.galvezo.parosobhojancounter.Services.Callback;
import com.galvezo.parosobhojancounter.Services.Constants;
import com.galvezo.parosobhojancounter.Services.Functions;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own row-click listener for the payment list and its own printer dialog
 * listener, so the adapter's remove callback and the Bluetooth yes/no answers all land in methods
 * of this class.
 */
public class TotalSummaryNextActivity extends BaseActivity implements AddAmountAdapter.OnItemClickListener, DialogListener, DialogListenerPrinter {
    ImageView backBtn, homeBtn;
    /**
     * Two decimals, always shown, with a decimal point whatever the device locale. For example,
     * 12.5 gives "12.50" and 3 gives "3.00".
     */
    private static final DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * tvTotalNetAmount holds the net payable from the intent, and tvTotalAmount holds the running
     * sum of the payment rows. In split mode the two are compared as floats before a bill can be
     * generated.
     */
    TextView tvTotalAmount,tvTotalNetAmount,tt_packingcharge_qty,total_points, headerText;
    CardView cvproduct;
    private RecyclerView mRecyclerView;
    /**
     * mProductList, paymentModeIDs and paymentAmounts are kept in step, so index i in each
     * is the same payment entry. Every add or remove must touch all three at the same index, or
     * the payment rows sent to the server pair the wrong mode with an amount.
     */
    private ArrayList<AddAmountModel> mProductList;
    TextView tvNoProduct;
    private AddAmountAdapter mProductAdapter;
    EditText edAmount;
    Button btAdd, btPrint, btgenerate;
    ArrayList<String> modeList;
    /**
     * modeList, modeListID and modeListNAME describe the same five modes at the
     * same indexes. Index 0 is id "1".
     */
    ArrayList<String> modeListID = new ArrayList<>();
    ArrayList<String> modeListNAME = new ArrayList<>();
    /**
     * tipamount, waiterid and the other intent strings below are sent to the server unchanged;
     * only waiterid is checked (for "0") before use.
     */
    ArrayList<String> productListMRP = new ArrayList<>();
    ArrayList<String> paymentModeIDs = new ArrayList<>();
    ArrayList<String> paymentAmounts = new ArrayList<>();
    Spinner spinner_tip;
    Switch swSplitPayment;
    Dialog dialog;
    public int width, height, dh, dw;
    /**
     * jsonArray holds one {KitchenOrderTicketID} object per stored KOT id, and jsonArrayPayment
     * holds one {PaymentMethod, PaymentAmount, SerialNumber} object per payment row. Both are read
     * when GetSaleBillAPI builds its request, so they must be filled before it runs.
     */
    JSONArray jsonArray = new JSONArray();
    JSONArray jsonArrayPayment = new JSONArray();
    List<String> ListKOTid;
    /**
     * Set to true when the server accepts the bill and to false when it refuses it.
     */
    Boolean BillSaved = false;
    /**
     * Zero means no bill has been saved for a later print. It is set from the server's reply only
     * when the bill was generated without printing, and print(View) prints this id when it is
     * non-zero.
     */
    int SaleBillID=0;
    String strSaleBill = "",PrintOutData="";
    String strCustomerOrderID = "";
    ArrayList<String> invoiceBillHeader = new ArrayList<>(), invoiceCustDetail = new ArrayList<>(), invoiceAmtCalculate = new ArrayList<>(), invoicelastDetail = new ArrayList<>();

    String customerid = "";
    SharedPreferences sp;
    /**
     * Index into modeList, modeListID and modeListNAME of the mode picked last. It starts at 0, so
     * before any pick it points at id "1", "Cash".
     */
    int positionCheck=0;
    View appBarLayout;
    TextView tvProduct;
    /**
     * Float sum of the amounts of all payment rows now in the list. Every add and remove adjusts
     * it, and it is shown in tvTotalAmount through df, e.g. 100 + 150.5 gives "250.50".
     */
    float amountFinal=0;
    String AmountToDisCalc = "0";
    /**
     * Both fields refer to this activity, so Functions.showAlertBLPrint can call back into
     * onConfirmClickedPrinteryes or onConfirmClickedPrinterno.
     */
    DialogListenerPrinter dialogListenerPrinteryes,dialogListenerPrinterno;
    String netpayable="",discountpercent="",discountamount="",redeempoints="",packingcharges="",packingquantity="",tipamount="",waiterid="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_total_summary_next);
        cvproduct = findViewById(R.id.cvproduct);
        btAdd = findViewById(R.id.btAdd);
        swSplitPayment = findViewById(R.id.swSplit);

        tvTotalAmount = findViewById(R.id.tvTotalAmount);
        tvTotalAmount.setText("0");

        // Switching split payment on or off in either direction resets the entry state: the mode
        // label, the amount field, the id and amount lists, amountFinal and the shown total. Rows
        // never carry over from one mode of payment to the other.
        swSplitPayment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    edAmount.setEnabled(true);
                    btAdd.setVisibility(View.VISIBLE);
                    cvproduct.setVisibility(View.VISIBLE);
                    tvProduct.setText("");
                    edAmount.setText("");
                    paymentModeIDs.clear();
                    paymentAmounts.clear();
                    mProductAdapter.updateList();
                    amountFinal=0;
                    tvTotalAmount.setText("0");

                } else {
                    // With split off, the amount field stays disabled until a mode is picked. The
                    // pick then fills it with the whole net payable and enables it.
                    amountFinal=0;
                    mProductAdapter.updateList();
                    edAmount.setEnabled(false);
                    tvProduct.setText("");
                    edAmount.setText("");
                    tvTotalAmount.setText("0");
                    paymentModeIDs.clear();
                    paymentAmounts.clear();
                    btAdd.setVisibility(View.INVISIBLE);
                    cvproduct.setVisibility(View.INVISIBLE);
                }
            }
        });


        btPrint = findViewById(R.id.btPrint);
        btgenerate = findViewById(R.id.btgenerate);
        edAmount = findViewById(R.id.edAmount);
        edAmount.setEnabled(false);

        // The KOT ids come from the "settings" preferences under "kotid"; an absent key gives "".
        sp=getSharedPreferences("settings",MODE_PRIVATE);
        String id=sp.getString("kotid","");



        Intent intent = getIntent();

        // The stored KOT ids are a list's string form, e.g. "[1, 2, 3]"
        String newid=id.replaceAll(" ","");
        String newid1=newid.replaceAll("\\[","");
        String newid2=newid1.replaceAll("]","");
        // For example "[1, 2, 3]" becomes "1,2,3" and then the list ["1", "2", "3"]. An empty
        // stored value gives a one-element list holding "".
        ListKOTid= new ArrayList<>((Arrays.asList(newid2.split(","))));


        customerid = intent.getStringExtra("customerid");
        netpayable = intent.getStringExtra("netpayable");

        Toast.makeText(TotalSummaryNextActivity.this, ""+netpayable, Toast.LENGTH_SHORT).show();

        discountpercent = intent.getStringExtra("discountpercent");
        discountamount = intent.getStringExtra("discountamount");
        redeempoints = intent.getStringExtra("redeempoints");
        packingcharges = intent.getStringExtra("packingcharges");
        packingquantity = intent.getStringExtra("packingquantity");
        tipamount = intent.getStringExtra("tipamount");
        waiterid = intent.getStringExtra("waiterid");

        tvTotalNetAmount=findViewById(R.id.tvTotalNetAmount);
        // The net payable text is shown as it came from the intent. The split check later parses
        // this text with Float.parseFloat.
        tvTotalNetAmount.setText(netpayable);

        appBarLayout = findViewById(R.id.appbarLayout);
        backBtn = appBarLayout.findViewById(R.id.btnBack);
        homeBtn = appBarLayout.findViewById(R.id.btnhome);
        homeBtn.setVisibility(View.VISIBLE);
        headerText = appBarLayout.findViewById(R.id.tvHeader);
        headerText.setText("Total Summary Page 2");

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        // The two flags leave the dashboard as the only activity in a new task, so back from there
        // does not return to this screen.
        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Constants.Alerttimer is cancelled before the screen is left for the dashboard;
                // home(View) does the same.
                Constants.Alerttimer.cancel();
                Intent intent = new Intent(TotalSummaryNextActivity.this, DashboardActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });

        dialogListenerPrinteryes = this;
        dialogListenerPrinterno = this;

        tvNoProduct = findViewById(R.id.tvno_items);
        tvProduct = findViewById(R.id.tvProduct);
        modeList = new ArrayList<>();

        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;
        // The screen is cut into tenths of its height and fifths of its width. On a 1080 x 2340
        // display dw is 216 and dh is 234, so the mode dialog is 864 x 1638 and the payment card
        // is 702 pixels high.
        dh = height / 10;
        dw = width / 5;

        tvNoProduct.setVisibility(View.VISIBLE);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mProductList = new ArrayList<>();
        // The adapter works on mProductList, so a change to that list only shows after
        // notifyDataSetChanged.
        mProductAdapter = new AddAmountAdapter(getApplicationContext(), mProductList);
        mProductAdapter.setOnItemClickListener(TotalSummaryNextActivity.this);


        // The three lists below must keep the same order and length, because one index from
        // modeList is used to read the id and the name as well.
        modeList = new ArrayList<>();
        modeList.add("Cash");
        modeList.add("Paytm");
        modeList.add("Debit/Credit Card");
        modeList.add("Net Banking");
        modeList.add("UPI");

        modeListID.add("1");
        modeListID.add("2");
        modeListID.add("3");
        modeListID.add("4");
        modeListID.add("5");


        modeListNAME.add("Cash");
        modeListNAME.add("Paytm");
        modeListNAME.add("Debit/Credit Card");
        modeListNAME.add("Net Banking");
        modeListNAME.add("UPI");


        // Tapping the mode label opens a searchable list of the five modes. Picking a mode sets
        // the label, records positionCheck and enables the amount field.
        tvProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new Dialog(TotalSummaryNextActivity.this);
                dialog.setContentView(R.layout.dialog_searchable_spinner);
                dialog.getWindow().setLayout(dw * 4, dh * 7);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                EditText editText = dialog.findViewById(R.id.edit_text);
                ListView listView = dialog.findViewById(R.id.list_view);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(TotalSummaryNextActivity.this, R.layout.device_name, modeList);
                listView.setAdapter(adapter);
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The filter runs on the adapter's copy, so positions in the list view no
                        // longer match modeList once the user has typed.
                        adapter.getFilter().filter(s);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });


                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tvProduct.clearFocus();
                        tvProduct.setText(adapter.getItem(position));

                        // The list may be filtered by the search text, so the picked label is
                        // looked up in the full modeList. That index also points into
                        // modeListID and modeListNAME, which hold the five modes in the same
                        // order.
                        positionCheck = modeList.indexOf((adapter.getItem(position)));
                        // In split mode a mode that already has a row is not added twice; the user
                        // is asked instead whether to edit it. For example, with rows Cash 100 and
                        // UPI 150 (total 250.00), picking Cash and pressing OK puts "100" back in
                        // the amount field, leaves only UPI 150 and shows 150.00, ready for
                        // AddAmount to re-add Cash.
                        if (swSplitPayment.isChecked()) {
                            if (paymentModeIDs.contains(modeListID.get(modeList.indexOf((adapter.getItem(position)))))) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(TotalSummaryNextActivity.this);
                                builder.setTitle("Note");
                                String name = modeListNAME.get(modeList.indexOf((adapter.getItem(position))));
                                SpannableStringBuilder sb = new SpannableStringBuilder(name);
                                final StyleSpan bss = new StyleSpan(Typeface.BOLD); // Span to make text bold
                                sb.setSpan(bss, 0, name.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                                builder.setMessage(sb + " is already in the list.\n\n" + "Are you sure you want to edit the mode ?");
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The index found in paymentModeIDs is also the row
                                        // index in mProductList and paymentAmounts, because
                                        // the three lists are always changed together.
                                        int positonOfList = paymentModeIDs.indexOf((modeListID.get(modeList.indexOf((adapter.getItem(position))))));
                                        // The old amount goes back into the field first, so the
                                        // user edits it rather than typing it again.
                                        edAmount.setText(paymentAmounts.get(positonOfList));

                                        String amountToDelete = mProductList.get(positonOfList).getAmount();
                                        mProductList.remove(mProductList.get(positonOfList));
                                        paymentModeIDs.remove(positonOfList);
                                        paymentAmounts.remove(positonOfList);

                                        // amountFinal is reduced by the parsed amount of the
                                        // removed row, which keeps it equal to the sum of the rows
                                        // still listed.
                                        float amountToDelete2= Float.parseFloat(amountToDelete);
                                        amountFinal=  amountFinal-amountToDelete2;

                                        mProductAdapter.notifyDataSetChanged();
                                        if (mProductList.isEmpty()) {
                                            tvNoProduct.setVisibility(View.VISIBLE);
                                        } else {
                                            tvNoProduct.setVisibility(View.GONE);

                                        }
                                        tvTotalAmount.setText("" + df.format(amountFinal));



                                    }
                                });
                                builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();


                            }
                            // The mode dialog closes whether or not the mode was a duplicate; the
                            // duplicate prompt, if any, stays on screen after it.
                            dialog.dismiss();
                            editText.setEnabled(true);
                            editText.requestFocus();
                            edAmount.setEnabled(true);
                        }else{
                            // In single-payment mode the whole net payable is the amount,
                            // prefilled so that generate can send it as the one payment row.
                            edAmount.setText(netpayable);
                            dialog.dismiss();
                            editText.setEnabled(true);
                            editText.requestFocus();
                            edAmount.setEnabled(true);
                        }
                    }
                });
            }});

        CardView.MarginLayoutParams paramsLogo =
                ((CardView.MarginLayoutParams) findViewById(R.id.cvproduct).getLayoutParams());
        // The payment card is made three tenths of the screen height.
        paramsLogo.height = dh * 3;

    }

    /**
     * Called by AddAmountAdapter with the position of a row to remove. The same index is removed
     * from mProductList, paymentModeIDs and paymentAmounts, and that row's amount is taken off
     * amountFinal. For example, removing 150 from a 250 total shows "100.00".
     */
    @Override
    public void onItemClick(int position) {
        String amountToDelete = mProductList.get(position).getAmount();
        mProductList.remove(mProductList.get(position));
        paymentModeIDs.remove(position);
        paymentAmounts.remove(position);
        float amountToDelete2 = Float.parseFloat(amountToDelete);

        amountFinal = amountFinal - amountToDelete2;
        mProductAdapter.notifyDataSetChanged();
        Toast.makeText(TotalSummaryNextActivity.this, "Amount removed successfully",Toast.LENGTH_SHORT).show();
        if (mProductList.isEmpty()) {
            tvNoProduct.setVisibility(View.VISIBLE);

        } else {
            tvNoProduct.setVisibility(View.GONE);

        }
        tvTotalAmount.setText("" + df.format(amountFinal));
    }

    /**
     * Adds one split payment row from the picked mode and the typed amount. Both must be present:
     * an empty mode label shows an alert, and an empty amount sets an error on the field.
     * Float.parseFloat needs a numeric entry. The row is added to all three lists at the same new
     * index and its amount is added to amountFinal.
     */
    public void AddAmount(View view) {
        Functions.hideKeyboard(this);
        if (tvProduct.getText().toString().isEmpty()) {
            Functions.showAlert(this, getString(R.string.error), "Please select any product first.", null);
        }else  if (edAmount.getText().toString().isEmpty()) {
            edAmount.setError("Please enter Amount.");
            edAmount.requestFocus();
        }else {
            edAmount.clearFocus();
            tvProduct.clearFocus();
            tvNoProduct.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);


            tvNoProduct.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);

            // The amount field stays disabled after an add until the next mode pick enables it
            // again.
            edAmount.setEnabled(false);
            float amt = Float.parseFloat(edAmount.getText().toString());
            amountFinal=  amountFinal+amt;

            String id, name,amount, status;
            // positionCheck is the index from the last pick. The label is cleared after each add
            // and an empty label is refused, so each row follows a fresh pick.
            id = modeListID.get(positionCheck);
            name = modeListNAME.get(positionCheck);
            amount = edAmount.getText().toString();
            status = "ok";
            mProductList.add(new AddAmountModel(Integer.parseInt(id), name,amount, status));
            paymentModeIDs.add(id);
            paymentAmounts.add(amount);
            // Attaching the adapter here is what first puts it on the RecyclerView.
            mRecyclerView.setAdapter(mProductAdapter);
            tvTotalAmount.setText("" + df.format(amountFinal));
            edAmount.setText("");
            tvProduct.setText("");
            AmountToDisCalc = "";
            mProductAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills jsonArray with one object per stored KOT id. put(i, ...) replaces the entry at index
     * i, so calling this again on a retry writes the same slots instead of appending copies.
     */
    public void KOTidgenerate() {


        if (ListKOTid.size()>0)
        {
            for(int i=0;i<ListKOTid.size();i++)
            {

                JSONObject jsonObject= new JSONObject();
                try {
                    jsonObject.put("KitchenOrderTicketID",ListKOTid.get(i));
                    jsonArray.put(i,jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }

    }

    /**
     * Saves the bill without printing. With split off it builds the one payment row from the
     * picked mode and the amount field; with split on it first needs the net payable and the sum
     * of the rows to be equal. In both cases it then fills jsonArrayPayment and calls
     * GetSaleBillAPI.
     */
    public void generate(View view){

        KOTidgenerate();
        // Started afresh, so a retry sends only the payment rows now on screen.
        jsonArrayPayment = new JSONArray();

        if (swSplitPayment.isChecked() == false) {
            // An empty amount field here means no mode was picked, since a pick fills it with the
            // net payable.
            if (edAmount.getText().toString().isEmpty()) {
                Functions.showAlert(this, getString(R.string.error), "Please select payment mode first.", null);
            } else {
                String id, name,amount, status;

                id = modeListID.get(positionCheck);
                name = modeListNAME.get(positionCheck);
                amount = edAmount.getText().toString();
                status = "ok";
                // In non-split mode the single payment row is added here, at generate time, not
                // through AddAmount. A row left by an earlier try is dropped first.
                mProductAdapter.updateList();
                paymentModeIDs.clear();
                paymentAmounts.clear();
                mProductList.add(new AddAmountModel(Integer.parseInt(id), name,amount, status));
                paymentModeIDs.add(id);
                paymentAmounts.add(amount);



                // Constants.Internet is checked here and again inside GetSaleBillAPI, so an
                // offline device gets the toast without the payment array being sent.
                if (Constants.Internet){

                    if (mProductList.size() > 0) {
                        for (int i = 0; i < mProductList.size(); i++) {

                            JSONObject jsonObject = new JSONObject();
                            try {

                                jsonObject.put("PaymentMethod", paymentModeIDs.get(i));
                                jsonObject.put("PaymentAmount",paymentAmounts.get(i));
                                // SerialNumber starts at 1 and follows row order, e.g. Cash then
                                // UPI are sent as 1 and 2.
                                jsonObject.put("SerialNumber",i+1);
                                jsonArrayPayment.put(i, jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // The request is made once, after the last row has been put, so it
                            // always carries the full payment array.
                            if (i == mProductList.size()-1){
                                GetSaleBillAPI();
                            }

                        }

                    } else {
                        Functions.showAlert(this, getString(R.string.error), "No item in the cart.", null);
                    }
                }else {
                    Toast.makeText(this,"Please connect to Internet and try again.",Toast.LENGTH_SHORT).show();
                }

            }
        } else {
            // Both totals are parsed from screen text. With rows of 100 and 150, "250.00" equals a
            // net payable of "250", so the bill goes ahead; 240 against 250 shows the split error
            // instead.
            if (Float.parseFloat(tvTotalNetAmount.getText().toString()) ==  Float.parseFloat(tvTotalAmount.getText().toString())){
                if (Constants.Internet){
                    if (mProductList.size() > 0) {
                        for (int i = 0; i < mProductList.size(); i++) {

                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("PaymentMethod", paymentModeIDs.get(i));
                                jsonObject.put("PaymentAmount",paymentAmounts.get(i));
                                jsonObject.put("SerialNumber",i+1);
                                jsonArrayPayment.put(i, jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (i == mProductList.size()-1){
                                GetSaleBillAPI();

                            }

                        }
                    } else {
                        Functions.showAlert(this, getString(R.string.error), "No item in the cart.", null);
                    }
                }else {
                    Toast.makeText(this,"Please connect to Internet and try again.",Toast.LENGTH_SHORT).show();
                }

            }else {
                Functions.showAlert(this, getString(R.string.error), "Net Payable is not splitted correct.", null);
            }
        }

    }

    /**
     * Posts the bill to Variables.generatebill with the discount, points, packing, tip, optional
     * waiter, KOT rows and payment rows. The generate button and a loader are held until a reply
     * arrives. What happens on success depends on GENERATE_PRINT: either PrintBill runs with the
     * new id, or the id is kept in SaleBillID.
     */
    public void GetSaleBillAPI(){
        if (Constants.Internet){
            // Disabling the button stops a second tap from posting the same bill while the first
            // request is pending.
            btgenerate.setEnabled(false);
            Functions.Show_loader(this);

            JSONObject params = new JSONObject();
            try {

                params.put("DiscountPercent",discountpercent);
                params.put("DiscountAmount",discountamount);
                params.put("PointsRedeemed",redeempoints);
                params.put("IsPackingCharge",packingcharges);
                params.put("PackingQuantity",packingquantity);
                params.put("RestaurantID", Constants.RESTAURANT_ID);
                params.put("TipAmount",tipamount);
                // A waiter id of "0" means no waiter, and then the key is left out of the request.
                if(!waiterid.equalsIgnoreCase("0")) {
                    params.put("WaiterID", waiterid);
                }
                // Both arrays must already be filled; generate and Generate_Print build them
                // before calling here.
                params.put("Data",jsonArray);
                params.put("PaymentData",jsonArrayPayment);


            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.d("totalsummary", "totalsummary: "+params);

            ApiRequest.Call_Api(this, Variables.generatebill, params ,new Callback() {
                @Override
                public void Responce(String resp) {
                    Log.d("resp", "Responce: "+resp);
                    // Any reply enables generate again, so a refused bill can be retried; a saved
                    // bill disables it below.
                    btgenerate.setEnabled(true);
                    Functions.cancel_loader();
                    JSONObject responce = null;
                    try {
                        responce = new JSONObject(resp);
                        String success = responce.getString("Success");
                        String message = responce.getString("Message");
                        String LicenseStatus = responce.getString("LicenseStatus");
                        String LicenseMessage = responce.getString("LicenseMessage");

                        // LicenseStatus "0" handles the reply normally. "1" first shows
                        // LicenseMessage in an alert and then handles the bill the same way. Any
                        // other value shows only the license screen, and the bill result is not
                        // read.
                        if (LicenseStatus.equalsIgnoreCase("0")) {
                            if (success.equals("true")) {

                                // Once saved, back and generate are both disabled so the same
                                // payments cannot be submitted again.
                                backBtn.setEnabled(false);
                                btgenerate.setEnabled(false);
                                BillSaved = true;
                                if (GENERATE_PRINT)
                                {
                                    // On the print path the server's id goes straight to
                                    // PrintBill. SaleBillID stays 0, and PrintBill's guard passes
                                    // because GENERATE_PRINT is true.
                                    PrintBill(Integer.parseInt(responce.getString("SaleBillID")));
                                }
                                else
                                {
                                    // Without printing, the id is kept so that a later tap on
                                    // print(View) can print this bill.
                                    SaleBillID = Integer.parseInt(responce.getString("SaleBillID"));
                                }

                                Toast.makeText(TotalSummaryNextActivity.this, "" + message, Toast.LENGTH_SHORT).show();

                            } else {
                                BillSaved = false;

                                Toast.makeText(TotalSummaryNextActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                            }
                        } else if (LicenseStatus.equalsIgnoreCase("1")) {
                            Functions.showAlert(TotalSummaryNextActivity.this, "Error",LicenseMessage, null);

                            if (success.equals("true")) {

                            backBtn.setEnabled(false);
                            btgenerate.setEnabled(false);
                            BillSaved = true;

                            if (GENERATE_PRINT)
                            {
                                PrintBill(Integer.parseInt(responce.getString("SaleBillID")));
                            }
                            else
                            {
                                SaleBillID = Integer.parseInt(responce.getString("SaleBillID"));
                            }

                                Toast.makeText(TotalSummaryNextActivity.this, "" + message, Toast.LENGTH_SHORT).show();

                            } else {
                                BillSaved = false;

                                Toast.makeText(TotalSummaryNextActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Functions.showLicense(TotalSummaryNextActivity.this, "Error",LicenseMessage);
                        }

                    } catch (JSONException e) {
                        // A reply that is not JSON, or that lacks one of the four keys read above,
                        // ends here with the button already enabled again and the loader closed.
                        e.printStackTrace();
                    }
                }
            }, Variables.methodPost);
        } else {
            Toast.makeText(TotalSummaryNextActivity.this, "Please connect to Internet and try again.",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Prints the saved bill when SaleBillID is set. Otherwise, if an external printer is enabled
     * and connected, it saves and prints in one step through Generate_Print. If the printer is
     * enabled but not connected it asks to connect one, and if no external printer is enabled it
     * offers the settings screen.
     */
    public void print(View view) {

   if (SaleBillID !=0)
   {
       PrintBill(SaleBillID);
   }
   else
   {


       // The flag "1" in "settings" means an external printer is in use; "0" is the default when
       // the key is absent.
       if(sp.getString("flag_for_ext_printer","0").equalsIgnoreCase("1")) {
           try {
               // Printing needs both an open Bluetooth socket and the "Connected" state.
               if (Constants.mBluetoothSocket != null && Constants.BluetoothConnectivity.equalsIgnoreCase("Connected")) {
                   Generate_Print();



               } else {

                   Functions.showAlertBLPrint(this, getString(R.string.printer), getString(R.string.ext_print_txt), dialogListenerPrinteryes,dialogListenerPrinterno);

               }

           } catch (Exception e) {
               Toast.makeText(TotalSummaryNextActivity.this, "error", Toast.LENGTH_SHORT).show();
           }

       }
       else {

           // The dialog cannot be dismissed without a choice. YES opens the settings screen and
           // keeps this activity; NO clears the print text and goes to the dashboard.
           AlertDialog.Builder builder = new AlertDialog.Builder(this);
           builder.setTitle("Print");
           builder.setCancelable(false);
           builder.setMessage(getString(R.string.printer_error));
           builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialogInterface, int i) {


                   Intent intent = new Intent(TotalSummaryNextActivity.this, SettingActivity.class );
                   intent.putExtra("setting","product_bl");
                   startActivity(intent);


               }
           });
           builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialogInterface, int i) {

                   PrintOutData = "";

                   Intent intent = new Intent(TotalSummaryNextActivity.this, DashboardActivity.class);
                   intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                           | Intent.FLAG_ACTIVITY_NEW_TASK);
                   startActivity(intent);
                   finish();

               }
           });
           AlertDialog alertDialog = builder.create();
           alertDialog.show();
       }

    }

    }

    /**
     * Sends the invoice lists, the item lines and the server's payment rows to the Bluetooth
     * printer, then goes to the dashboard. It uses the same printer checks and fallback dialogs as
     * print(View). The four invoice lists must already hold the current bill, which PrintBill
     * fills before calling here.
     */
    public void printInPrinter(String printOutData,JSONArray PaymentDataArrayJSON) {

        if(sp.getString("flag_for_ext_printer","0").equalsIgnoreCase("1")) {
            try {
                if (Constants.mBluetoothSocket != null && Constants.BluetoothConnectivity.equalsIgnoreCase("Connected")) {

                    Toast.makeText(this, "Invoice Printing...", Toast.LENGTH_SHORT).show();
                    Log.d("PrintOutData", "print: " + PrintOutData);
                    // The lists are passed in the fixed order the print routine reads them:
                    // header, customer details, item text, amounts, last details, payments.
                    PrintSlip.PrintAtBTPrinter("print", invoiceBillHeader, invoiceCustDetail, printOutData, invoiceAmtCalculate, invoicelastDetail,PaymentDataArrayJSON, TotalSummaryNextActivity.this);
                    Constants.Alerttimer.cancel();

                    Intent intent = new Intent(TotalSummaryNextActivity.this, DashboardActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    // The activity is finished right after the print call, so the dashboard is
                    // shown whether or not printing succeeded.
                    finish();


                } else {

                    Functions.showAlertBLPrint(this, getString(R.string.printer), getString(R.string.ext_print_txt), dialogListenerPrinteryes,dialogListenerPrinterno);

                }

            } catch (Exception e) {
                Toast.makeText(TotalSummaryNextActivity.this, "error", Toast.LENGTH_SHORT).show();
            }

        }
        else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Print");
            builder.setCancelable(false);
            builder.setMessage(getString(R.string.printer_error));
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {


                    Intent intent = new Intent(TotalSummaryNextActivity.this, SettingActivity.class );
                    intent.putExtra("setting","product_bl");
                    startActivity(intent);


                }
            });
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {

                    PrintOutData = "";

                    Intent intent = new Intent(TotalSummaryNextActivity.this, DashboardActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();

                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }

    }

    /**
     * Fetches the print data for sale bill ID and prints it. It refuses only when no bill has been
     * saved and no generate-and-print is in progress, i.e. SaleBillID is 0 and GENERATE_PRINT is
     * false.
     */
    public void PrintBill(int ID) {
        if(SaleBillID == 0 && GENERATE_PRINT==false)
        {
            Functions.showAlert(TotalSummaryNextActivity.this, "error", "Please Generate KOT first and then print.", null);
        }
        else
        {
            if (Constants.Internet){

                Functions.Show_loader(this);
                JSONObject params = new JSONObject();
                try {
                    params.put("SaleBillID", ID);
                    params.put("RestaurantID", Constants.RESTAURANT_ID);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.d("resp", "Responce: "+params);

                ApiRequest.Call_Api(this, Variables.printsalebill, params ,new Callback() {
                    @Override
                    public void Responce(String resp) {
                        Log.d("resp", "Responce: "+resp);
                        // The lists are cleared first because add(index, ...) inserts and shifts.
                        // Without the clear, a second print would put the new GSTIN at index 0 and
                        // push the old one to index 7.
                        invoiceBillHeader.clear();
                        invoiceCustDetail.clear();
                        invoiceAmtCalculate.clear();
                        invoicelastDetail.clear();
                        Functions.cancel_loader();
                        JSONObject responce = null;
                        try {
                            responce = new JSONObject(resp);
                            String success = responce.getString("Success");
                            String message = responce.getString("Message");
                            String LicenseStatus = responce.getString("LicenseStatus");
                            String LicenseMessage = responce.getString("LicenseMessage");

                            if (LicenseStatus.equalsIgnoreCase("0")) {
                                if (success.equals("true")) {

                                    PrintOutData="";
                                    // A bill that can be printed already exists, so generate stays
                                    // disabled.
                                    btgenerate.setEnabled(false);
                                    String BillHeader1, BillHeader2, BillHeader3, BillHeader4, BillHeader5, BillHeader6, BillHeader7;
                                    BillHeader1 = responce.getString("CompanyGSTIN");
                                    BillHeader2 = responce.getString("CompanyPhone1");
                                    BillHeader3 = responce.getString("CompanyPhone2");
                                    BillHeader4 = responce.getString("CompanyTagLine");
                                    BillHeader5 = responce.getString("CompanyAddress");
                                    BillHeader6 = responce.getString("CompanyFSSAI");
                                    BillHeader7 = responce.getString("CompanySAC");

                                    // Header slots: 0 GSTIN, 1 and 2 phones, 3 tag line, 4
                                    // address, 5 FSSAI, 6 SAC.
                                    invoiceBillHeader.add(0, "GSTIN: " + BillHeader1);
                                    invoiceBillHeader.add(1, "Ph.: " + BillHeader2);
                                    invoiceBillHeader.add(2, "Ph.: " + BillHeader3);

                                    invoiceBillHeader.add(3, "" + BillHeader4);
                                    invoiceBillHeader.add(4, BillHeader5);
                                    invoiceBillHeader.add(5, BillHeader6);
                                    invoiceBillHeader.add(6, BillHeader7);

                                    String TaxInvoiceNumber, SaleType, SaleInstance, CustomerName, CustomerMobile;
                                    TaxInvoiceNumber = responce.getString("TaxInvoiceNumber");
                                    SaleType = responce.getString("SaleType");
                                    SaleInstance = responce.getString("SaleInstance");
                                    CustomerName = responce.getString("CustomerName");
                                    CustomerMobile = responce.getString("CustomerMobile");

                                    // Customer slots: 0 invoice number, 1 sale instance, 2 name, 3
                                    // mobile, 4 sale type.
                                    invoiceCustDetail.add(0, TaxInvoiceNumber);
                                    invoiceCustDetail.add(1, SaleInstance);
                                    invoiceCustDetail.add(2, CustomerName);
                                    invoiceCustDetail.add(3, CustomerMobile);
                                    invoiceCustDetail.add(4, "SALE TYPE: " + SaleType);

                                    String TotalValue, DiscountAmount,ReedemAmount, RoundOff, Total_CGST, Total_SGST, NetPayableInWords;
                                    TotalValue = responce.getString("TotalValue");
                                    DiscountAmount = responce.getString("DiscountAmount");
                                    ReedemAmount = responce.getString("PointRedeemAmount");
                                    Total_SGST = responce.getString("SGSTAmount");
                                    Total_CGST = responce.getString("CGSTAmount");
                                    RoundOff = responce.getString("RoundOff");
                                    NetPayableInWords = responce.getString("NetPayableInWords");

                                    // Amount slots: 0 total, 1 discount, 2 SGST, 3 CGST, 4
                                    // redeemed points amount, 5 round off. SGST comes before CGST
                                    // here, and the printer code reads them by index.
                                    invoiceAmtCalculate.add(0, TotalValue);
                                    invoiceAmtCalculate.add(1, DiscountAmount);
                                    invoiceAmtCalculate.add(2, Total_SGST);
                                    invoiceAmtCalculate.add(3, Total_CGST);
                                    invoiceAmtCalculate.add(4, ReedemAmount);
                                    invoiceAmtCalculate.add(5, RoundOff);
                                    String KOTNumber, CompanyFSSAI, Companyremarks, PaymentMethod, PointsEarned;
                                    KOTNumber = responce.getString("KOTNumber");
                                    CompanyFSSAI = responce.getString("CompanyFSSAI");
                                    Companyremarks = responce.getString("CompanyRemark");
                                    // The payment method slot is left empty; payments reach the
                                    // printer separately as PaymentDataArrayJSON.
                                    PaymentMethod = "";
                                    PointsEarned = responce.getString("PointsEarned");

                                    invoicelastDetail.add(0, NetPayableInWords);
                                    invoicelastDetail.add(1, KOTNumber);
                                    invoicelastDetail.add(2, CompanyFSSAI);
                                    invoicelastDetail.add(3, Companyremarks);
                                    invoicelastDetail.add(4, PaymentMethod);
                                    invoicelastDetail.add(5, PointsEarned);

                                    ArrayList<String> dataDetailNAME = new ArrayList<>();
                                    ArrayList<String> dataDetailQTY = new ArrayList<>();
                                    ArrayList<String> dataDetailRATE = new ArrayList<>();
                                    ArrayList<String> dataDetailAMT = new ArrayList<>();

                                    JSONArray PaymentDataArrayJSON= responce.getJSONArray("PaymentData");
                                    JSONArray DataArrayJSON = responce.getJSONArray("Data");

                                    // Item lines are collected into four parallel lists and turned
                                    // into one print text by Functions.PrintData after the last
                                    // item.
                                    for (int i = 0; i < DataArrayJSON.length(); i++) {
                                        JSONObject DataObjectJSON;
                                        String Pname, Pqty, Prate,Pamount;

                                        DataObjectJSON = DataArrayJSON.getJSONObject(i);
                                        Pname = DataObjectJSON.getString("ProductName");
                                        Pqty = DataObjectJSON.getString("Quantity");
                                        Prate = DataObjectJSON.getString("UnitPrice");
                                        Pamount = DataObjectJSON.getString("Amount");

                                        dataDetailNAME.add(i, Pname);
                                        dataDetailQTY.add(i, Pqty);
                                        dataDetailRATE.add(i, Prate);
                                        dataDetailAMT.add(i, Pamount);

                                        // Printing starts only at the last item. With an empty
                                        // Data array nothing reaches the printer, and only the
                                        // message toast is shown.
                                        if (i == DataArrayJSON.length() - 1) {
                                            Toast.makeText(TotalSummaryNextActivity.this, "Saved Successfully", Toast.LENGTH_SHORT).show();
                                            PrintOutData = Functions.PrintData(dataDetailNAME, dataDetailQTY, dataDetailRATE, dataDetailAMT);

                                            Log.d("PrintOutData", "Responce: " + PrintOutData);


                                            printInPrinter(PrintOutData,PaymentDataArrayJSON);

                                        }

                                    }

                                    Toast.makeText(TotalSummaryNextActivity.this, "" + message, Toast.LENGTH_SHORT).show();

                                } else {
                                    Toast.makeText(TotalSummaryNextActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                }
                            } else if (LicenseStatus.equalsIgnoreCase("1")) {
                                Functions.showAlert(TotalSummaryNextActivity.this, "Error",LicenseMessage, null);

                                if (success.equals("true")) {


                                    PrintOutData="";
                                    btgenerate.setEnabled(false);
                                    String BillHeader1, BillHeader2, BillHeader3, BillHeader4, BillHeader5, BillHeader6, BillHeader7;
                                    BillHeader1 = responce.getString("CompanyGSTIN");
                                    BillHeader2 = responce.getString("CompanyPhone1");
                                    BillHeader3 = responce.getString("CompanyPhone2");
                                    BillHeader4 = responce.getString("CompanyTagLine");
                                    BillHeader5 = responce.getString("CompanyAddress");
                                    BillHeader6 = responce.getString("CompanyFSSAI");
                                    BillHeader7 = responce.getString("CompanySAC");

                                    invoiceBillHeader.add(0, "GSTIN: " + BillHeader1);
                                    invoiceBillHeader.add(1, "Ph.: " + BillHeader2);
                                    invoiceBillHeader.add(2, "Ph.: " + BillHeader3);

                                    invoiceBillHeader.add(3, "" + BillHeader4);
                                    invoiceBillHeader.add(4, BillHeader5);
                                    invoiceBillHeader.add(5, BillHeader6);
                                    invoiceBillHeader.add(6, BillHeader7);

                                    String TaxInvoiceNumber, SaleType, SaleInstance, CustomerName, CustomerMobile;
                                    TaxInvoiceNumber = responce.getString("TaxInvoiceNumber");
                                    SaleType = responce.getString("SaleType");
                                    SaleInstance = responce.getString("SaleInstance");
                                    CustomerName = responce.getString("CustomerName");
                                    CustomerMobile = responce.getString("CustomerMobile");

                                    invoiceCustDetail.add(0, TaxInvoiceNumber);
                                    invoiceCustDetail.add(1, SaleInstance);
                                    invoiceCustDetail.add(2, CustomerName);
                                    invoiceCustDetail.add(3, CustomerMobile);
                                    invoiceCustDetail.add(4, "SALE TYPE: " + SaleType);

                                    String TotalValue, DiscountAmount,ReedemAmount, RoundOff, Total_CGST, Total_SGST, NetPayableInWords;
                                    TotalValue = responce.getString("TotalValue");
                                    DiscountAmount = responce.getString("DiscountAmount");
                                    ReedemAmount = responce.getString("PointRedeemAmount");
                                    Total_SGST = responce.getString("SGSTAmount");
                                    Total_CGST = responce.getString("CGSTAmount");
                                    RoundOff = responce.getString("RoundOff");
                                    NetPayableInWords = responce.getString("NetPayableInWords");

                                    invoiceAmtCalculate.add(0, TotalValue);
                                    invoiceAmtCalculate.add(1, DiscountAmount);
                                    invoiceAmtCalculate.add(2, Total_SGST);
                                    invoiceAmtCalculate.add(3, Total_CGST);
                                    invoiceAmtCalculate.add(4, ReedemAmount);
                                    invoiceAmtCalculate.add(5, RoundOff);
                                    String KOTNumber, CompanyFSSAI, Companyremarks, PaymentMethod, PointsEarned;
                                    KOTNumber = responce.getString("KOTNumber");
                                    CompanyFSSAI = responce.getString("CompanyFSSAI");
                                    Companyremarks = responce.getString("CompanyRemark");
                                    PaymentMethod = "";
                                    PointsEarned = responce.getString("PointsEarned");

                                    invoicelastDetail.add(0, NetPayableInWords);
                                    invoicelastDetail.add(1, KOTNumber);
                                    invoicelastDetail.add(2, CompanyFSSAI);
                                    invoicelastDetail.add(3, Companyremarks);
                                    invoicelastDetail.add(4, PaymentMethod);
                                    invoicelastDetail.add(5, PointsEarned);

                                    ArrayList<String> dataDetailNAME = new ArrayList<>();
                                    ArrayList<String> dataDetailQTY = new ArrayList<>();
                                    ArrayList<String> dataDetailRATE = new ArrayList<>();
                                    ArrayList<String> dataDetailAMT = new ArrayList<>();

                                    JSONArray PaymentDataArrayJSON= responce.getJSONArray("PaymentData");
                                    JSONArray DataArrayJSON = responce.getJSONArray("Data");

                                    for (int i = 0; i < DataArrayJSON.length(); i++) {
                                        JSONObject DataObjectJSON;
                                        String Pname, Pqty, Prate,Pamount;

                                        DataObjectJSON = DataArrayJSON.getJSONObject(i);
                                        Pname = DataObjectJSON.getString("ProductName");
                                        Pqty = DataObjectJSON.getString("Quantity");
                                        Prate = DataObjectJSON.getString("UnitPrice");
                                        Pamount = DataObjectJSON.getString("Amount");

                                        dataDetailNAME.add(i, Pname);
                                        dataDetailQTY.add(i, Pqty);
                                        dataDetailRATE.add(i, Prate);
                                        dataDetailAMT.add(i, Pamount);

                                        if (i == DataArrayJSON.length() - 1) {
                                            Toast.makeText(TotalSummaryNextActivity.this, "Saved Successfully", Toast.LENGTH_SHORT).show();
                                            PrintOutData = Functions.PrintData(dataDetailNAME, dataDetailQTY, dataDetailRATE, dataDetailAMT);

                                            Log.d("PrintOutData", "Responce: " + PrintOutData);


                                            printInPrinter(PrintOutData,PaymentDataArrayJSON);


                                        }

                                    }

                                    Toast.makeText(TotalSummaryNextActivity.this, "" + message, Toast.LENGTH_SHORT).show();

                                } else {
                                    Toast.makeText(TotalSummaryNextActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Any other license status stops here; no invoice data is built
                                // and nothing is printed.
                                Functions.showLicense(TotalSummaryNextActivity.this, "Error",LicenseMessage);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, Variables.methodPost);
            } else {
                Toast.makeText(this, "Please connect to Internet and try again.",Toast.LENGTH_SHORT).show();
            }
        }


    }

    @Override
    public void onConfirmClicked() {
    }

    @Override
    public void onConfirmClickedPrinteryes() {
        Intent intent = new Intent(this, BluetoothPrinterActivity.class);
        startActivity(intent);
    }

    @Override
    public void onConfirmClickedPrinterno() {

        SharedPreferences.Editor e = sp.edit();
        e.putString("flag_for_ext_printer","0");
        e.commit();

        Intent intent = new Intent(TotalSummaryNextActivity.this, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();

    }


    public void home(View view) {
        Constants.Alerttimer.cancel();
        Intent intent = new Intent(TotalSummaryNextActivity.this, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();

    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the dashboard is started without task flags and this
        // activity is finished.
        super.onBackPressed();
        Functions.cancel_loader();
        Intent intent = new Intent(TotalSummaryNextActivity.this, DashboardActivity.class);
        startActivity(intent);
        finish();

    }
    /**
     * Set only by Generate_Print. When true, a saved bill is printed straight away and PrintBill
     * accepts an id while SaleBillID is still 0. Nothing here sets it back to false.
     */
    boolean GENERATE_PRINT = false;
    /**
     * Runs like generate, but marks the save as save-and-print, so GetSaleBillAPI passes the new
     * id to PrintBill. print(View) calls it only when an external printer is enabled and
     * connected.
     */
    public void Generate_Print() {
        KOTidgenerate();
        // Started afresh, so a retry sends only the payment rows now on screen.
        jsonArrayPayment = new JSONArray();

        if (swSplitPayment.isChecked() == false) {
            // With split off, the flag is set before the amount check, so it stays true even if
            // the empty-amount alert stops this attempt.
            GENERATE_PRINT = true;
            if (edAmount.getText().toString().isEmpty()) {
                Functions.showAlert(this, getString(R.string.error), "Please select payment mode first.", null);
            } else {
                String id, name,amount, status;

                id = modeListID.get(positionCheck);
                name = modeListNAME.get(positionCheck);
                amount = edAmount.getText().toString();
                status = "ok";
                mProductAdapter.updateList();
                paymentModeIDs.clear();
                paymentAmounts.clear();
                mProductList.add(new AddAmountModel(Integer.parseInt(id), name,amount, status));
                paymentModeIDs.add(id);
                paymentAmounts.add(amount);



                if (Constants.Internet){

                    if (mProductList.size() > 0) {
                        for (int i = 0; i < mProductList.size(); i++) {

                            JSONObject jsonObject = new JSONObject();
                            try {

                                jsonObject.put("PaymentMethod", paymentModeIDs.get(i));
                                jsonObject.put("PaymentAmount",paymentAmounts.get(i));
                                jsonObject.put("SerialNumber",i+1);
                                jsonArrayPayment.put(i, jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (i == mProductList.size()-1){
                                GetSaleBillAPI();
                            }

                        }

                    } else {
                        Functions.showAlert(this, getString(R.string.error), "No item in the cart.", null);
                    }
                }else {
                    Toast.makeText(this,"Please connect to Internet and try again.",Toast.LENGTH_SHORT).show();
                }

            }
        } else {
            if (Float.parseFloat(tvTotalNetAmount.getText().toString()) ==  Float.parseFloat(tvTotalAmount.getText().toString())){
                if (Constants.Internet){
                    // With split on, the flag is set only after the totals match and the device is
                    // online.
                    GENERATE_PRINT = true;
                    if (mProductList.size() > 0) {
                        for (int i = 0; i < mProductList.size(); i++) {

                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("PaymentMethod", paymentModeIDs.get(i));
                                jsonObject.put("PaymentAmount",paymentAmounts.get(i));
                                jsonObject.put("SerialNumber",i+1);
                                jsonArrayPayment.put(i, jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (i == mProductList.size()-1){
                                GetSaleBillAPI();

                            }

                        }
                    } else {
                        Functions.showAlert(this, getString(R.string.error), "No item in the cart.", null);
                    }
                }else {
                    Toast.makeText(this,"Please connect to Internet and try again.",Toast.LENGTH_SHORT).show();
                }

            }else {
                Functions.showAlert(this, getString(R.string.error), "Net Payable is not splitted correct.", null);
            }
        }

    }
}
