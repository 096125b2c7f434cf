/*
 * Shows the restaurant's kitchen order tickets that have not been billed yet, lets the user filter
 * them, and prints a chosen ticket. On create, the list is requested from the server; each
 * response rebuilds pendingunbilledList, and the adapter shows it. A row's "print" action calls
 * PrintKOT. PrintKOT fetches the ticket's details, fills the invoice* lists and PrintOutData, and
 * then calls print(). print() reads the "flag_for_ext_printer" setting and sends the slip to the
 * connected Bluetooth printer or opens a dialog. The printer dialog reports the user's choice back
 * through the DialogListenerPrinter callbacks of this same activity.
 */
package com.galvezo.parosobhojancounter.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvezo.parosobhojancounter.BaseActivity;
import com.galvezo.parosobhojancounter.Models_Adapters.DialogListenerPrinter;
import com.galvezo.parosobhojancounter.Models_Adapters.UnbilledKOTAdapter;
import com.galvezo.parosobhojancounter.Models_Adapters.UnbilledKOTModel;
import com.galvezo.parosobhojancounter.Printing.BluetoothPrinterActivity;
import com.galvezo.parosobhojancounter.Printing.PrintSlip;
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

public class UnbilledKOTListActivity extends BaseActivity implements UnbilledKOTAdapter.OnItemClickListener, DialogListenerPrinter {

    /**
     * The "settings" preferences, opened in onCreate; print() and onConfirmClickedPrinterno read
     * and write "flag_for_ext_printer" through it.
     */
    SharedPreferences sp;
    View appBarLayout;
    TextView headerText, btgeneratekot, btprintkot;
    ImageView backBtn;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    EditText ed_search;
    /**
     * Built over pendingunbilledList in onCreate, but it is attached to recyclerView only after a
     * response with data, so until then nothing is shown.
     */
    private UnbilledKOTAdapter mProductAdapter;
    /**
     * The full unfiltered server list; it is cleared and refilled by each response that has data,
     * and filterQuery always searches it rather than the adapter's current subset.
     */
    ArrayList<UnbilledKOTModel> pendingunbilledList = new ArrayList<>();
    boolean PendingOrder = false, PendingKOT = false;
    int KitchenOrderTicketID = 0;
    private static final int REQUEST_CODE = 101;
    String strSaleBill = "";
    /**
     * The formatted item lines for the slip being printed; print() treats an empty value as
     * "nothing saved yet" and refuses to print.
     */
    String PrintOutData = "";
    /**
     * Both listener fields are set to this activity in onCreate and are handed to the Bluetooth
     * printer dialog, so its yes and no buttons land in onConfirmClickedPrinteryes and
     * onConfirmClickedPrinterno.
     */
    DialogListenerPrinter dialogListenerPrinteryes;
    DialogListenerPrinter dialogListenerPrinterno;
    String strCustomerOrderID = "";

    /**
     * Header, customer, amount and footer sections of the slip; PrintKOT clears all four at the
     * start of each response so repeated prints do not pile up entries.
     */
    ArrayList<String> invoiceBillHeader = new ArrayList<>();
    ArrayList<String> invoiceCustDetail = new ArrayList<>();
    ArrayList<String> invoiceAmtCalculate = new ArrayList<>();
    ArrayList<String> invoicelastDetail = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_unbilled_kotlist);

        sp = getSharedPreferences("settings", MODE_PRIVATE);
        // The request is sent before the views below are looked up, and its response handler uses
        // recyclerView and mProductAdapter, which are assigned later in this method.
        getPendingUnbilledList();

        ed_search = findViewById(R.id.ed_search);
        appBarLayout = findViewById(R.id.appbarLayout);

        backBtn = appBarLayout.findViewById(R.id.btnBack);
        headerText = appBarLayout.findViewById(R.id.tvHeader);
        headerText.setText("Unbilled KOT List");

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mProductAdapter = new UnbilledKOTAdapter(this, pendingunbilledList);
        mProductAdapter.setOnItemClickListener(this);

        dialogListenerPrinteryes = this;
        dialogListenerPrinterno = this;

        // Filtering runs after every edit, so each keystroke re-scans the whole list.
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                filterQuery(editable.toString());

            }
        });


    }

    /**
     * Keeps the rows whose ticket number or authority name contains the text, ignoring case, and
     * hands that subset to the adapter. Empty text matches every row, so clearing the box restores
     * the full list; for example, "12" keeps ticket "KOT-125" and drops "KOT-301". Appending "" to
     * the authority name turns a null name into the text "null" instead of failing.
     */
    public void filterQuery(String text1) {
        ArrayList<UnbilledKOTModel> filterdNames = new ArrayList<>();
        for (UnbilledKOTModel s : pendingunbilledList) {
            //if the existing elements contains the search input
            if (s.getTt_kot_no().toLowerCase().contains(text1.toLowerCase())
                    || (s.getTt_authorization_name() + "").toLowerCase().contains(text1.toLowerCase())) {

                //adding the element to filtered list
                filterdNames.add(s);
            }
        }

        // Only the adapter's view changes; pendingunbilledList stays whole, so later searches
        // still see every ticket.
        mProductAdapter.setFilter(filterdNames);
    }

    /**
     * Posts the restaurant ID to the unbilled-ticket endpoint and rebuilds the list from the
     * "Data" array. Without a connection it only shows a toast and leaves the list as it was.
     */
    public void getPendingUnbilledList() {
        if (Constants.Internet) {
            Functions.Show_loader(UnbilledKOTListActivity.this);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("RestaurantID", Constants.RESTAURANT_ID);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ApiRequest.Call_Api(UnbilledKOTListActivity.this, Variables.getunbilledkot, jsonObject, new Callback() {
                @Override
                public void Responce(String resp) {
                    Log.d("UnbilledKOTList", "Responce: " + resp);
                    Functions.cancel_loader();

                    try {
                        JSONObject jsonObject = new JSONObject(resp);
                        String success = jsonObject.getString("Success");
                        // The license fields are read but do not affect this list; if any of the
                        // five keys is missing, getString throws and the catch block below handles
                        // it.
                        String LicenseStatus = jsonObject.getString("LicenseStatus");
                        String LicenseMessage = jsonObject.getString("LicenseMessage");
                        JSONArray datajsonarray = jsonObject.getJSONArray("Data");
                        if (success.equals("true")) {
                            // An empty "Data" array with success "true" neither clears the old
                            // rows nor attaches the adapter, and no message is shown.
                            if (datajsonarray.length() > 0) {
                                pendingunbilledList.clear();
                                for (int i = 0; i < datajsonarray.length(); i++) {
                                    JSONObject datajson = datajsonarray.getJSONObject(i);

                                    String kot_id = datajson.getString("KitchenOrderTicketID");
                                    String authorizationname = datajson.getString("AuthorityName");
                                    String kot_no = datajson.getString("TicketNumber");
                                    String date = datajson.getString("TicketDate");
                                    String total_value = datajson.getString("TotalValue");

                                    // Each ticket field is kept as the server's string;
                                    // onItemClick later parses kot_id back to an int.
                                    pendingunbilledList.add(new UnbilledKOTModel(1, date, kot_no, authorizationname, total_value,"key",kot_id));
                                }
                                    // The adapter is attached here rather than in onCreate, so the
                                    // list first becomes visible only after a response that has
                                    // rows.
                                    recyclerView.setAdapter(mProductAdapter);
                                    mProductAdapter.notifyDataSetChanged();





                            }
                        } else {

                            Functions.showAlert(UnbilledKOTListActivity.this, getString(R.string.nodata), "No Data Found", null);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The loader is already cancelled before parsing starts, so this second
                        // call only covers the parse-error path again.
                        Functions.cancel_loader();
                    }
                }
            }, Variables.methodPost);
        } else {
            Toast.makeText(this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onConfirmClickedPrinteryes() {
        // Opens the Bluetooth printer screen so the user can connect a printer; the pending slip
        // is not printed automatically afterwards.
        Intent i = new Intent(UnbilledKOTListActivity.this, BluetoothPrinterActivity.class);
        startActivity(i);
    }

    @Override
    public void onConfirmClickedPrinterno() {
        // Switches printing back to the non-external mode; commit() writes the setting
        // synchronously before leaving.
        SharedPreferences.Editor e = sp.edit();
        e.putString("flag_for_ext_printer", "0");
        e.commit();
        Intent intent = new Intent(UnbilledKOTListActivity.this, DashboardActivity.class);
        // NEW_TASK with CLEAR_TASK wipes the back stack, so the dashboard becomes the only screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();

    }

    /**
     * The position is looked up through the adapter, so it refers to the filtered rows currently
     * shown, not to pendingunbilledList. parseInt throws if the ticket ID is not numeric. Any
     * action value other than "print" or "viewitems" does nothing.
     */
    @Override
    public void onItemClick(int position, String value) {
        int KotID = Integer.parseInt(mProductAdapter.getItem(position).getKot_id());
        if (value.equalsIgnoreCase("print")) {
            PrintKOT(KotID);
        } else if (value.equalsIgnoreCase("viewitems")) {
            Intent i = new Intent(this, ViewitemDetailsActivity.class);
            // The ID goes back out as a string, and the "activity" extra tells the details screen
            // that this list opened it.
            i.putExtra("kotid", Integer.toString(KotID));
            i.putExtra("activity", "unbilledkot");
            startActivity(i);
        }

    }

    /**
     * An ID of 0 is rejected with an alert before any request is sent. Otherwise, the ticket's
     * details are posted, and the license status of the response decides the result: "0" prints
     * normally, "1" shows the license message and still prints, and any other value shows the
     * license dialog without printing.
     */
    public void PrintKOT(int KotID) {
        // Runs before the ID and connection checks, so it happens even when the print is then
        // refused.
        Functions.printertype(this);
        if (KotID != 0) {
            if (Constants.Internet) {
                Functions.Show_loader(UnbilledKOTListActivity.this);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("KitchenOrderTicketID", KotID);
                    jsonObject.put("RestaurantID", Constants.RESTAURANT_ID);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d("PrintKOT", "Responce: " + jsonObject);

                ApiRequest.Call_Api(UnbilledKOTListActivity.this, Variables.printkot, jsonObject, new Callback() {
                    @Override
                    public void Responce(String resp) {
                        Log.d("PrintKOT", "Responce: " + resp);
                        // The four sections are emptied even when the response is later rejected
                        // or fails to parse.
                        invoiceBillHeader.clear();
                        invoiceCustDetail.clear();
                        invoiceAmtCalculate.clear();
                        invoicelastDetail.clear();
                        Functions.cancel_loader();
                        try {
                            JSONObject responce = new JSONObject(resp);
                            String success = responce.getString("Success");
                            String message = responce.getString("Message");
                            String LicenseStatus = responce.getString("LicenseStatus");
                            String LicenseMessage = responce.getString("LicenseMessage");

                            if (LicenseStatus.equalsIgnoreCase("0")) {
                                if (success.equals("true")) {


                                    // Reset before the slip is rebuilt, so a failure in the item
                                    // loop leaves nothing from an earlier ticket to print.
                                    PrintOutData = "";

                                    String BillHeader2 = "Sample Diner: MAIN KITCHEN";
                                    invoiceBillHeader.add(0, BillHeader2);


                                    String TicketNumber = responce.getString("TicketNumber");
                                    String TicketInstance = responce.getString("TicketInstance");
                                    // The details are inserted at fixed indices, so the order is
                                    // ticket number at 0, ticket instance at 1 and authority name
                                    // at 2.
                                    invoiceCustDetail.add(0, TicketNumber);
                                    invoiceCustDetail.add(1, TicketInstance);

                                    String AuthorityName = responce.getString("AuthorityName");
                                    invoiceCustDetail.add(2, AuthorityName);


                                    String TotalValue = responce.getString("TotalValue");
                                    invoiceAmtCalculate.add(0, TotalValue);



                                    // These five lists run in parallel: index i in each holds the
                                    // name, quantity, rate, amount and remarks of the same item.
                                    ArrayList<String> dataDetailNAME = new ArrayList<>();
                                    ArrayList<String> dataDetailQTY = new ArrayList<>();
                                    ArrayList<String> dataDetailRATE = new ArrayList<>();
                                    ArrayList<String> dataDetailAMT = new ArrayList<>();
                                    ArrayList<String> dataDetailREMARKS = new ArrayList<>();

                                    JSONArray DataArrayJSON = responce.getJSONArray("Data");
                                    for (int i = 0; i < DataArrayJSON.length(); i++) {
                                        JSONObject DataObjectJSON = DataArrayJSON.getJSONObject(i);
                                        String Pname = DataObjectJSON.getString("ProductName");
                                        String Pqty = DataObjectJSON.getString("Quantity");
                                        String Prate = DataObjectJSON.getString("UnitPrice");
                                        String Pamount = DataObjectJSON.getString("Amount");
                                        String remarks = DataObjectJSON.getString("Remarks");


                                        dataDetailNAME.add(i, Pname);
                                        dataDetailQTY.add(i, Pqty);
                                        dataDetailRATE.add(i, Prate);
                                        dataDetailAMT.add(i, Pamount);
                                        dataDetailREMARKS.add(i, remarks);


                                        // The slip is built and printed only after the last item
                                        // has been added. If "Data" is empty, the loop body never
                                        // runs, so nothing is printed and only the server message
                                        // is shown.
                                        if (i == DataArrayJSON.length() - 1) {
                                            Toast.makeText(UnbilledKOTListActivity.this, "Saved Successfully", Toast.LENGTH_SHORT).show();
                                            PrintOutData = Functions.PrintDataUNBilled(dataDetailNAME, dataDetailQTY, dataDetailRATE, dataDetailAMT, dataDetailREMARKS);
                                            print();

                                            Log.d("PrintOutData", "Responce: " + PrintOutData);

                                        }

                                    }
                                    // This appears after print() returns, so the user sees both
                                    // "Saved Successfully" and the server message.
                                    Toast.makeText(UnbilledKOTListActivity.this, "" + message, Toast.LENGTH_SHORT).show();

                                } else {
                                    Toast.makeText(UnbilledKOTListActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                }
                            } else if (LicenseStatus.equalsIgnoreCase("1")) {
                                // License warning: show it, then still print the ticket
                                Functions.showAlert(UnbilledKOTListActivity.this, "Error", LicenseMessage, null);
                                // The license alert was opened first, so the print steps below
                                // still run while it is on screen.
                                if (success.equals("true")) {

                                    PrintOutData = "";

                                    String BillHeader2 = "Sample Diner: MAIN KITCHEN";
                                    invoiceBillHeader.add(0, BillHeader2);

                                    String TicketNumber = responce.getString("TicketNumber");
                                    String TicketInstance = responce.getString("TicketInstance");
                                    invoiceCustDetail.add(0, TicketNumber);
                                    invoiceCustDetail.add(1, TicketInstance);

                                    String AuthorityName = responce.getString("AuthorityName");
                                    invoiceCustDetail.add(2, AuthorityName);

                                    String TotalValue = responce.getString("TotalValue");
                                    invoiceAmtCalculate.add(0, TotalValue);

                                    ArrayList<String> dataDetailNAME = new ArrayList<>();
                                    ArrayList<String> dataDetailQTY = new ArrayList<>();
                                    ArrayList<String> dataDetailRATE = new ArrayList<>();
                                    ArrayList<String> dataDetailAMT = new ArrayList<>();
                                    ArrayList<String> dataDetailREMARKS = new ArrayList<>();

                                    JSONArray DataArrayJSON = responce.getJSONArray("Data");
                                    for (int i = 0; i < DataArrayJSON.length(); i++) {
                                        JSONObject DataObjectJSON = DataArrayJSON.getJSONObject(i);
                                        String Pname = DataObjectJSON.getString("ProductName");
                                        String Pqty = DataObjectJSON.getString("Quantity");
                                        String Prate = DataObjectJSON.getString("UnitPrice");
                                        String Pamount = DataObjectJSON.getString("Amount");
                                        String remarks = DataObjectJSON.getString("Remarks");

                                        dataDetailNAME.add(i, Pname);
                                        dataDetailQTY.add(i, Pqty);
                                        dataDetailRATE.add(i, Prate);
                                        dataDetailAMT.add(i, Pamount);
                                        dataDetailREMARKS.add(i, remarks);

                                        if (i == DataArrayJSON.length() - 1) {
                                            Toast.makeText(UnbilledKOTListActivity.this, "Saved Successfully", Toast.LENGTH_SHORT).show();
                                            PrintOutData = Functions.PrintDataUNBilled(dataDetailNAME, dataDetailQTY, dataDetailRATE, dataDetailAMT, dataDetailREMARKS);
                                            print();

                                            Log.d("PrintOutData", "Responce: " + PrintOutData);

                                        }

                                    }
                                    Toast.makeText(UnbilledKOTListActivity.this, "" + message, Toast.LENGTH_SHORT).show();

                                } else {
                                    Toast.makeText(UnbilledKOTListActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // For any status other than "0" or "1", nothing is parsed or
                                // printed.
                                Functions.showLicense(UnbilledKOTListActivity.this, "Error", LicenseMessage);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, Variables.methodPost);
            } else {
                // A missing connection is reported only after the loader check is skipped, so no
                // loader is left on screen.
                Toast.makeText(this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Functions.showAlert(UnbilledKOTListActivity.this, "error", "Please Generate KOT first and then print.", null);
        }
    }

    /**
     * Chooses the print path from the saved printer preference. With "1", the slip goes to the
     * Bluetooth printer when it is connected, and the printer-connect dialog appears otherwise.
     * With any other value, the user can open settings or return to the dashboard.
     */
    public void print() {
                    if (!PrintOutData.isEmpty()) {
                        // A missing preference defaults to "0", so a new install takes the
                        // settings-dialog path.
                        String PrintPref = sp.getString("flag_for_ext_printer", "0");

                        if (PrintPref.equalsIgnoreCase("1")) {
                            try {

                                // A socket alone is not enough; the shared connectivity state must
                                // also read "Connected" before anything is sent.
                                if (Constants.mBluetoothSocket != null && Constants.BluetoothConnectivity.equalsIgnoreCase("Connected")) {
                                    Toast.makeText(UnbilledKOTListActivity.this, "Invoice Printing...", Toast.LENGTH_SHORT).show();

                                    // The slip sections are passed as filled by PrintKOT;
                                    // invoicelastDetail is still empty at this point because
                                    // nothing in this class adds to it.
                                    PrintSlip.PrintAtBTPrinterUNBilledKOT("print",invoiceBillHeader, invoiceCustDetail,PrintOutData, invoiceAmtCalculate, invoicelastDetail);
                                    Intent intent = new Intent(UnbilledKOTListActivity.this, DashboardActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    // Unlike the dialog's NO path, this branch does not call
                                    // finish() after starting the dashboard.
                                    startActivity(intent);

                                } else {
                                    Functions.showAlertBLPrint(UnbilledKOTListActivity.this, getString(R.string.printer), getString(R.string.ext_print_txt), dialogListenerPrinteryes, dialogListenerPrinterno);
                                }

                            } catch (Exception e1) {
                                Toast.makeText(UnbilledKOTListActivity.this, "error", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(UnbilledKOTListActivity.this);
                            builder.setTitle("Print");
                            // Not cancelable, so the user must choose YES or NO.
                            builder.setCancelable(false);
                            builder.setMessage(getString(R.string.printer_error));

                            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent i1 = new Intent(UnbilledKOTListActivity.this, SettingActivity.class);
                                    // The "product_bl" extra is passed to the settings screen so
                                    // it can open on the printer setting.
                                    i1.putExtra("setting", "product_bl");
                                    startActivity(i1);
                                }
                            });

                            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int i) {
                                    // Clears the built slip so a later print() call refuses with
                                    // "First Save data and then print" until a ticket is fetched
                                    // again.
                                    PrintOutData = "";
                                    Intent intent = new Intent(UnbilledKOTListActivity.this, DashboardActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    } else {
                        Functions.showAlert(UnbilledKOTListActivity.this, getString(R.string.error), "First Save data and then print", null);
                    }

            }

    @Override
    public void onBackPressed() {
        // super runs first, and then the dashboard is started explicitly, because the dashboard
        // finished itself when it opened this list.
        super.onBackPressed();
        Functions.cancel_loader();
        Intent intent = new Intent(UnbilledKOTListActivity.this, UnbilledKotDashboardActivity.class);
        startActivity(intent);
        finish();

    }
}
