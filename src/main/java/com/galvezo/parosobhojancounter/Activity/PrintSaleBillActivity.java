/*
 * Lists a restaurant's sale bills fetched from the server, filters them as the user types, and
 * lets the user cancel a bill with a remark. onCreate starts the fetch, which rebuilds
 * printBillList and attaches the adapter only when the response holds rows. Typing in the search
 * box narrows what the adapter shows without touching printBillList. Picking "cancel" on a row
 * opens a remark dialog that posts the cancellation and closes the screen on success. The
 * printer-dialog callbacks either open the Bluetooth printer screen or turn the external printer
 * flag off and restart at the dashboard.
 */
package com.galvezo.parosobhojancounter.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvezo.parosobhojancounter.BaseActivity;
import com.galvezo.parosobhojancounter.Models_Adapters.DialogListenerPrinter;
import com.galvezo.parosobhojancounter.Models_Adapters.PrintBillAdapter;
import com.galvezo.parosobhojancounter.Models_Adapters.PrintBillModel;
import com.galvezo.parosobhojancounter.Printing.BluetoothPrinterActivity;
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

public class PrintSaleBillActivity extends BaseActivity implements PrintBillAdapter.OnItemClickListener, DialogListenerPrinter {

    /**
     * Is built over printBillList in onCreate but is set on the RecyclerView only inside the fetch
     * callback, so the list stays empty until rows arrive.
     */
    private PrintBillAdapter mProductAdapter;
    RecyclerView recyclerView;
    EditText ed_search;
    ImageView backBtn;
    LinearLayoutManager layoutManager;
    SharedPreferences sp;
    /**
     * Full, unfiltered set of bills from the last successful fetch; filterQuery reads from it but
     * never changes it.
     */
    ArrayList<PrintBillModel> printBillList = new ArrayList<>();
    TextView headerText;
    View appBarLayout;
    String PrintOutData = "";
    ArrayList<String> invoiceBillHeader = new ArrayList<>();
    ArrayList<String> invoiceCustDetail = new ArrayList<>();
    ArrayList<String> invoiceAmtCalculate = new ArrayList<>();
    ArrayList<String> invoicelastDetail = new ArrayList<>();
    /**
     * Both printer listeners point at this activity, which implements the yes and no callbacks
     * itself.
     */
    DialogListenerPrinter dialogListenerPrinteryes;
    DialogListenerPrinter dialogListenerPrinterno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_sale_bill);
        sp = this.getSharedPreferences("settings", MODE_PRIVATE);
        // The request starts before the views below are looked up; the callback reaches
        // recyclerView and the adapter only after the response returns.
        getsalebill();
        dialogListenerPrinteryes = this;
        dialogListenerPrinterno = this;

        appBarLayout = findViewById(R.id.appbarLayout);
        backBtn = appBarLayout.findViewById(R.id.btnBack); // back button
        headerText = appBarLayout.findViewById(R.id.tvHeader);
        headerText.setText("Print Sale Bill");
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ed_search = findViewById(R.id.ed_search);

        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mProductAdapter = new PrintBillAdapter(this, printBillList);
        mProductAdapter.setOnItemClickListener(this);


        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, so each keystroke filters the list again from scratch.
                filterQuery(editable.toString());
            }
        });

    }
    /**
     * Keeps a bill when its customer name or mobile contains the text, ignoring case. For example
     * "ra" matches "Ravi" and "Sara". Empty text matches every bill because any string contains
     * "".
     */
    public void filterQuery(String text) {

        ArrayList<PrintBillModel> filterdNames = new ArrayList<>();

        for (PrintBillModel s : printBillList) {

            if (s.getCustomer_name().toLowerCase().contains(text.toLowerCase()) || s.getCustomer_mobile().toLowerCase().contains(text.toLowerCase())) {
                filterdNames.add(s);
            }
        }
        // Only the adapter's view changes; printBillList still holds every bill, so clearing the
        // search brings all rows back.
        mProductAdapter.setFilter(filterdNames);

    }

    /**
     * Posts the restaurant id to the sale-bill endpoint. With no connection it shows a toast and
     * sends nothing.
     */
    public void getsalebill() {
        if (Constants.Internet) {
            Functions.Show_loader(PrintSaleBillActivity.this);
            JSONObject params = new JSONObject();
            try {
                params.put("RestaurantID", Constants.RESTAURANT_ID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ApiRequest.Call_Api(PrintSaleBillActivity.this, Variables.getsalebill, params, new Callback() {
                @Override
                public void Responce(String resp) {
                    // The loader is closed before parsing, so a parse failure below does not leave
                    // it on screen.
                    Functions.cancel_loader();
                    try {
                        JSONObject response = new JSONObject(resp);
                        // getString and getJSONArray throw JSONException when a key is missing.
                        // That skips all handling and is only logged.
                        String success = response.getString("Success");
                        JSONArray datajsonarray = response.getJSONArray("Data");
                        String LicenseStatus = response.getString("LicenseStatus");
                        String LicenseMessage = response.getString("LicenseMessage");
                        // LicenseStatus "0" loads the bills normally. "1" shows the license
                        // message and then still loads the bills. Any other value only shows the
                        // license screen and loads nothing.
                        if (LicenseStatus.equalsIgnoreCase("0")) {

                            if (success.equals("true")) {
                                // A successful but empty array changes nothing, so rows from an
                                // earlier load stay visible.
                                if (datajsonarray.length() > 0) {
                                    // The list is cleared before refilling so that a repeat fetch
                                    // does not duplicate rows.
                                    printBillList.clear();
                                    for (int i = 0; i < datajsonarray.length(); i++) {
                                        JSONObject datajson = datajsonarray.getJSONObject(i);
                                        String salebillid = datajson.getString("SaleBillID");
                                        String taxinvoicenumber = datajson.getString("TaxInvoiceNumber");
                                        String customername = datajson.getString("CustomerName");
                                        String customermobile = datajson.getString("CustomerMobile");
                                        String date = datajson.getString("SaleDate");
                                        // The amount shown for a bill is taken from the server's
                                        // "RoundOff" field.
                                        String total_value = datajson.getString("RoundOff");
                                        printBillList.add(new PrintBillModel(1, date, taxinvoicenumber, salebillid, customername, customermobile, total_value, "1"));
                                    }
                                    recyclerView.setAdapter(mProductAdapter);
                                    mProductAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Functions.showAlert(PrintSaleBillActivity.this, getString(R.string.nodata), "No Data Found", null);
                            }
                        } else if (LicenseStatus.equalsIgnoreCase("1")) {
                            Functions.showAlert(PrintSaleBillActivity.this, "Error", LicenseMessage, null);
                            if (success.equals("true")) {
                                if (datajsonarray.length() > 0) {
                                    printBillList.clear();
                                    for (int i = 0; i < datajsonarray.length(); i++) {
                                        JSONObject datajson = datajsonarray.getJSONObject(i);
                                        String salebillid = datajson.getString("SaleBillID");
                                        String taxinvoicenumber = datajson.getString("TaxInvoiceNumber");
                                        String customername = datajson.getString("CustomerName");
                                        String customermobile = datajson.getString("CustomerMobile");
                                        String date = datajson.getString("SaleDate");
                                        String total_value = datajson.getString("RoundOff");
                                        printBillList.add(new PrintBillModel(1, date, taxinvoicenumber, salebillid, customername, customermobile, total_value, "1"));
                                    }
                                    recyclerView.setAdapter(mProductAdapter);
                                    mProductAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Functions.showAlert(PrintSaleBillActivity.this, getString(R.string.nodata), "No Data Found", null);
                            }
                        } else {
                            Functions.showLicense(PrintSaleBillActivity.this, "Error", LicenseMessage);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Functions.cancel_loader();
                    }
                }
            }, Variables.methodPost);
        } else {
            Toast.makeText(PrintSaleBillActivity.this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A bill id of 0 is rejected with an alert and no request is sent. Otherwise the id, remark
     * and restaurant id are posted to the cancel endpoint.
     */
    public void cancelBill(int salebillid, String remark) {
        if (salebillid != 0) {
            if (Constants.Internet) {
                Functions.Show_loader(PrintSaleBillActivity.this);
                JSONObject params = new JSONObject();
                try {
                    params.put("SaleBillID", salebillid);
                    params.put("Remark", remark);
                    params.put("RestaurantID", Constants.RESTAURANT_ID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d("resp", "Responce: " + params);
                ApiRequest.Call_Api(PrintSaleBillActivity.this, Variables.cancelbill, params, new Callback() {
                    @Override
                    public void Responce(String resp) {
                        Functions.cancel_loader();
                        try {
                            JSONObject responce = new JSONObject(resp);
                            // Success, Message and both license fields must all be present, or a
                            // JSONException skips every toast and the user sees nothing.
                            String success = responce.getString("Success");
                            String message = responce.getString("Message");
                            String LicenseStatus = responce.getString("LicenseStatus");
                            String LicenseMessage = responce.getString("LicenseMessage");

                            if (LicenseStatus.equalsIgnoreCase("0")) {
                                if (success.equals("true")) {
                                    Toast.makeText(PrintSaleBillActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                    // After a successful cancel the screen closes instead of
                                    // refreshing, so the cancelled bill is not removed from this
                                    // list in place.
                                    finish();
                                } else {
                                    Toast.makeText(PrintSaleBillActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                }
                            } else if (LicenseStatus.equalsIgnoreCase("1")) {
                                Functions.showAlert(PrintSaleBillActivity.this, "Error", LicenseMessage, null);
                                if (success.equals("true")) {
                                    Toast.makeText(PrintSaleBillActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(PrintSaleBillActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Functions.showLicense(PrintSaleBillActivity.this, "Error", LicenseMessage);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, Variables.methodPost);
            } else {
                Toast.makeText(PrintSaleBillActivity.this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Functions.showAlert(PrintSaleBillActivity.this, "error", "Please Generate KOT first and then print.", null);
        }
    }

    @Override
    public void onConfirmClickedPrinteryes() {
        Intent intent = new Intent(PrintSaleBillActivity.this, BluetoothPrinterActivity.class);
        startActivity(intent);
    }

    @Override
    public void onConfirmClickedPrinterno() {
        // The flag is written with commit, which saves it synchronously before the dashboard
        // starts and reads it.
        SharedPreferences.Editor e = sp.edit();
        e.putString("flag_for_ext_printer", "0");
        e.commit();
        Intent intent = new Intent(PrintSaleBillActivity.this, DashboardActivity.class);
        // NEW_TASK together with CLEAR_TASK drops this activity and the rest of the back stack, so
        // the dashboard becomes the only screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


    @Override
    public void onItemClick(int position, String value) {
        // The id comes from the adapter's item at the clicked position. The bill id must be a
        // numeric string, because Integer.parseInt below throws on anything else.
        String salebillid = mProductAdapter.getItem(position).getSalebill_id();
        // Only the "cancel" action is handled; any other value from the adapter is ignored.
        if (value.equalsIgnoreCase("cancel")) {
            AlertDialog cancelDialog = new AlertDialog.Builder(PrintSaleBillActivity.this).create();
            LayoutInflater inflater = this.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.cancel_bill, null);
            EditText tt_remark = dialogView.findViewById(R.id.tt_remark);

            Button btSubmit = dialogView.findViewById(R.id.btsubmitime);
            btSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String remark = tt_remark.getText().toString();
                    // An empty remark shows an alert and leaves the dialog open so the user can
                    // type one. A remark of only spaces is not empty and passes.
                    if (remark.isEmpty()) {
                        Functions.showAlert(PrintSaleBillActivity.this, "error", "Please Enter Remark", null);
                    } else {
                        cancelBill(Integer.parseInt(salebillid), remark);
                        // The request is started before the dialog closes. The rest of the outcome
                        // is shown by cancelBill's toasts.
                        cancelDialog.cancel();
                    }
                }
            });
            cancelDialog.setView(dialogView);
            // A transparent window background lets the shapes in the cancel_bill layout show
            // without the default dialog frame.
            cancelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            cancelDialog.show();


        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Functions.cancel_loader();
        Intent intent = new Intent(PrintSaleBillActivity.this, BillingDashboardActivity.class);
        startActivity(intent);
        finish();
    }
}
