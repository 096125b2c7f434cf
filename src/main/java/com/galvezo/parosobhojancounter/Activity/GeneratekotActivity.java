/*
 * Builds a kitchen order ticket for an unbilled order. On start it loads the restaurant's product
 * catalogue. The user picks products in a searchable dialog, sets a quantity and adds rows to a
 * cart shown in a RecyclerView, while a running total is kept in step. Generating posts the cart
 * as JSON lines and keeps the ticket ID the server returns; printing either reprints that ticket
 * or, with a connected Bluetooth printer, saves and prints in one go. Printing always fetches the
 * stored ticket back from the server, formats it and sends it to the printer, then returns to the
 * dashboard. Catalogue data lives in four parallel lists and the cart in five parallel lists that
 * move in step with the adapter's list.
 */
package com.galvezo.parosobhojancounter.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvezo.parosobhojancounter.BaseActivity;
import com.galvezo.parosobhojancounter.Models_Adapters.AddProductAdapter;
import com.galvezo.parosobhojancounter.Models_Adapters.AddProductModel;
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
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the cart adapter's row-tap listener, which removes a row, and as the yes/no target of
 * the external-printer prompt, so the same instance is handed to Functions.showAlertBLPrint as
 * both listeners.
 */
public class GeneratekotActivity extends BaseActivity implements AddProductAdapter.OnItemClickListener, DialogListener, DialogListenerPrinter {
    /**
     * Catalogue columns filled together by getProductDetailsAPI. Index i in productListID,
     * productListNAME, productListMRP and productListserver (the display names) describes the same
     * product, which is how a display name picked in the dialog is turned back into an ID, a name
     * and a rate.
     */
    ArrayList<String> productListID = new ArrayList<>();
    ArrayList<String> productListNAME = new ArrayList<>();
    ArrayList<String> productListMRP = new ArrayList<>();
    /**
     * Cart columns kept at the same index as mProductList. Every add and every remove touches all
     * five of them and the adapter's list together, and GenerateKOT reads them by that shared
     * index, so changing one list without the others shifts rows against each other.
     */
    ArrayList<String> productListputID = new ArrayList<>();
    ArrayList<String> productListputQty = new ArrayList<>();
    ArrayList<String> productListputRate = new ArrayList<>();
    ArrayList<String> productListputAmount = new ArrayList<>();
    ArrayList<String> productListputRemarks = new ArrayList<>();
    /**
     * The adapter is built on this very list, so rows added or removed here show after
     * notifyDataSetChanged.
     */
    private ArrayList<AddProductModel> mProductList;
    private AddProductAdapter mProductAdapter;
    private RecyclerView mRecyclerView;
    ImageView homeBtn;
    TextView headerText;

    View appBarLayout;
    /**
     * Catalogue index of the product last picked in the dialog; AddProduct reads the ID and name
     * from this index, so a pick must come before Add.
     */
    int positionCheck = 0;

    ArrayList<String> productListserver;
    EditText edQuantity, edName;
    TextView tvtxtTotalAmount, tvtxtTotalProduct, tvAmount, tvNoProduct, tvTotalProduct, tvTotalAmount, tvProduct, edRate;
    EditText edRemarks;
    public int width, height;
    public int dh, dw;
    Dialog dialog;
    Boolean OrderSaved = false;
    int CustomerOrderID = 0;
    Button btgenerate, btPrint;
    /**
     * Rebuilt from the cart on each save, just before the request is sent.
     */
    JSONArray jsonArray = new JSONArray();
    Button incrementquantity, decrementquantity;
    /**
     * Running cart total as a float: raised by each added line amount and lowered by each removed
     * one, and always shown through df.
     */
    float amountFinal = 0;
    SharedPreferences sp;
    private static final int REQUEST_CODE = 101;
    DialogListener dialogListenerBack;
    DialogListenerPrinter dialogListenerPrinteryes;
    DialogListenerPrinter dialogListenerPrinterno;
    String AmountToDisCalc = "0";
    boolean PendingOrder = false, PendingKOT = false;
    /**
     * Stays 0 until a save succeeds. print(View) uses it to choose between reprinting this ticket
     * and saving the cart first, and PrintKOT shows an error instead of printing while it is 0.
     */
    int KitchenOrderTicketID = 0;
    String strSaleBill = "";
    /**
     * Slip body formatted by PrintKOT; print() only sends it when it is not empty, and the NO
     * answer of the print prompt clears it.
     */
    String PrintOutData = "";
    String strCustomerOrderID = "";
    String CustName = "";
    String CustPhone = "";
    String CustAddress = "";
    String CustBalancePoints = "";
    String CustID = "";
    String AuthorityName = "";
    String OnlinePartnerID = "";
    String PartnerOrderNumber = "";
    /**
     * Slip sections filled by PrintKOT from the ticket response and handed to PrintSlip together
     * with PrintOutData; each response clears them first, so a second print does not add to the
     * first.
     */
    ArrayList<String> invoiceBillHeader = new ArrayList<>();
    ArrayList<String> invoiceCustDetail = new ArrayList<>();
    ArrayList<String> invoiceAmtCalculate = new ArrayList<>();
    ArrayList<String> invoicelastDetail = new ArrayList<>();
    ImageView backBtn;
    /**
     * Quantity the plus and minus buttons work on; set back to 1 on each pick and brought in line
     * with the field by its watcher.
     */
    int count = 1;
    /**
     * Two-decimal display format with a decimal point whatever the device locale, so the text
     * parses back, e.g. 12.5 becomes "12.50" and 360 becomes "360.00".
     */
    private static final DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generatekot);

        // The layout's buttons reach the public methods generate, print and AddProduct through
        // their View parameter; only btPrint and btgenerate are kept here to change their state.
        btPrint = findViewById(R.id.btPrint);
        btgenerate = findViewById(R.id.btGenerate);
        dialogListenerPrinteryes = this;
        dialogListenerPrinterno = this;

        edName = findViewById(R.id.edName);

        Functions.hideKeyboard(GeneratekotActivity.this);
        // Holds the external-printer flag under "flag_for_ext_printer"; "1" means print over
        // Bluetooth, anything else takes the no-printer path.
        sp = getSharedPreferences("settings", MODE_PRIVATE);
        dialogListenerBack = this;

        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;
        // Screen-relative units: a tenth of the height and a fifth of the width. For example a
        // 1080x2340 screen gives dh 234 and dw 216; the picker dialog and the product card are
        // sized in these units.
        dh = height / 10;
        dw = width / 5;

        appBarLayout = findViewById(R.id.appbarLayout);
        backBtn = appBarLayout.findViewById(R.id.btnBack);
        homeBtn = appBarLayout.findViewById(R.id.btnhome);
        homeBtn.setVisibility(View.VISIBLE);
        headerText = appBarLayout.findViewById(R.id.tvHeader);
        headerText.setText("Generate KOT");
        // Routes through onBackPressed, so the arrow and the system back key both lead to the
        // unbilled KOT dashboard.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared alert timer is cancelled before leaving; NEW_TASK with CLEAR_TASK
                // leaves the dashboard as the only activity in the task.
                Constants.Alerttimer.cancel();
                Intent intent = new Intent(GeneratekotActivity.this, DashboardActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });

        tvProduct = findViewById(R.id.tvProduct);

        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;
        dh = height / 10;
        dw = width / 5;

        dialogListenerBack = GeneratekotActivity.this;
        productListserver = new ArrayList<>();
        tvNoProduct = findViewById(R.id.tvno_items);
        tvAmount = findViewById(R.id.tvAmount);
        edRate = findViewById(R.id.edRate);
        edRemarks = findViewById(R.id.edRemarks);
        tvTotalAmount = findViewById(R.id.tvTotalAmount);
        tvtxtTotalAmount = findViewById(R.id.tvTotalAmounttext);
        tvTotalProduct = findViewById(R.id.tvTotalProduct);
        tvtxtTotalProduct = findViewById(R.id.tvTotalProducttext);
        edQuantity = findViewById(R.id.edQunantity);

        tvTotalAmount = findViewById(R.id.tvTotalAmount);

        // Empty cart state: totals at zero and the "no items" text shown until the first row is
        // added.
        tvTotalProduct.setText("0");
        tvTotalAmount.setText("0");
        tvAmount.setText("0.0");
        tvNoProduct.setVisibility(View.VISIBLE);

        mRecyclerView = findViewById(R.id.recyclerView);

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        // Rows stack vertically; the adapter is created here but bound to the RecyclerView only in
        // AddProduct.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mProductList = new ArrayList<>();
        mProductAdapter = new AddProductAdapter(getApplicationContext(), mProductList);
        mProductAdapter.setOnItemClickListener(this);
        tvProduct = findViewById(R.id.tvProduct);


        productListserver = new ArrayList<>();
        decrementquantity = findViewById(R.id.decrementquantity);
        incrementquantity = findViewById(R.id.incrementquantity);
        // Plus and minus stay off until a product is picked in the dialog, which turns them on.
        incrementquantity.setEnabled(false);
        decrementquantity.setEnabled(false);

        incrementquantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text gets a leading space, e.g. count 2 becomes " 3"; Float.parseFloat trims
                // whitespace, so the watcher still reads 3 and recomputes the amount.
                count = count + 1;
                edQuantity.setText(" " + count);

            }
        });
        decrementquantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 1 the minus button changes nothing, so the buttons never take the quantity
                // below 1.
                if (count <= 1) {
                    count = 1;
                } else {
                    count = count - 1;
                    edQuantity.setText("" + count);
                }
            }
        });

        // Recomputes the line amount on every change to the quantity, including setText calls from
        // code. It parses edRate, so a rate must already be in the field whenever a non-empty
        // quantity is set; the picker sets the rate before the quantity for this reason.
        edQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                // For example rate "120.00" and quantity "3" give 360.0, shown as "360.00"; an
                // empty quantity resets the amount to 0.0 without touching the rate.
                if (s.length() > 0) {
                    AmountToDisCalc = "0.0";
                    float rate = Float.parseFloat(edRate.getText().toString());
                    String qty = String.valueOf(s);
                    float qty1 = Float.parseFloat(qty);
                    // The plus and minus buttons go on from the quantity in the field, typed or
                    // loaded for an edit.
                    count = (int) qty1;
                    float amount = rate * qty1;
                    tvAmount.setText("" + df.format(amount));
                    AmountToDisCalc = String.valueOf(amount);

                } else {
                    AmountToDisCalc = "0.0";
                    tvAmount.setText("0.0");
                }

            }


        });


        // The quantity cannot be typed until a product has been picked.
        edQuantity.setEnabled(false);


        tvProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new Dialog(GeneratekotActivity.this);
                dialog.setContentView(R.layout.dialog_searchable_spinner);
                // The dialog is 4 dw by 7 dh, i.e. four fifths of the screen width and seven
                // tenths of its height; with the example screen, 864 by 1638 pixels.
                dialog.getWindow().setLayout(dw * 4, dh * 7);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

                EditText editText = dialog.findViewById(R.id.edit_text);
                ListView listView = dialog.findViewById(R.id.list_view);

                // The list shows display names straight from productListserver. Filtering changes
                // which rows the list shows, so a list position no longer matches a catalogue
                // index, and each lookup below goes through indexOf of the chosen text instead.
                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(GeneratekotActivity.this, R.layout.device_name, productListserver);
                listView.setAdapter(adapter);

                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Narrows the list on each keystroke in the search box.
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
                        // indexOf returns the first match, so when two products share a display
                        // name the first one's rate, ID and name are the ones used.
                        edRate.setText(productListMRP.get(productListserver.indexOf(adapter.getItem(position))));


                        // Kept for AddProduct, which reads the catalogue ID and name from this
                        // index.
                        positionCheck = productListserver.indexOf(adapter.getItem(position));
                        // Picking a product already in the cart offers to edit it; OK pulls that
                        // row out of the cart and back into the form.
                        if (productListputID.contains(productListID.get(productListserver.indexOf(adapter.getItem(position))))) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(GeneratekotActivity.this);
                            builder.setTitle("Note");
                            String name = productListNAME.get(productListserver.indexOf(adapter.getItem(position)));
                            SpannableStringBuilder sb = new SpannableStringBuilder(name);
                            final StyleSpan bss = new StyleSpan(Typeface.BOLD); // Span to make text bold
                            sb.setSpan(bss, 0, name.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            builder.setMessage(sb + " is already in the list.\n\nAre you sure you want to edit the product ?");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The row is found by product ID in the cart columns. Its
                                    // quantity and remarks go back into the form, the row is
                                    // removed from mProductList and all five cart columns at the
                                    // same index, and its amount is taken off the total so
                                    // re-adding it does not count it twice. For example a total of
                                    // 500.00 with this row at 360.00 drops to 140.00.
                                    int positonOfList = productListputID.indexOf(productListID.get(productListserver.indexOf(adapter.getItem(position))));
                                    edQuantity.setText(productListputQty.get(positonOfList));
                                    edRemarks.setText(productListputRemarks.get(positonOfList));
                                    String amountToDelete = mProductList.get(positonOfList).getProductprice();
                                    mProductList.remove(mProductList.get(positonOfList));
                                    productListputID.remove(positonOfList);
                                    productListputQty.remove(positonOfList);
                                    productListputRate.remove(positonOfList);
                                    productListputAmount.remove(positonOfList);
                                    productListputRemarks.remove(positonOfList);
                                    float amountToDelete2 = Float.parseFloat(amountToDelete);
                                    amountFinal = amountFinal - amountToDelete2;
                                    mProductAdapter.notifyDataSetChanged();
                                    // The empty-cart text follows the row count after the removal.
                                    if (mProductList.isEmpty()) {
                                        tvNoProduct.setVisibility(View.VISIBLE);
                                    } else {
                                        tvNoProduct.setVisibility(View.GONE);
                                    }

                                    tvTotalProduct.setText("" + mProductList.size());
                                    tvTotalAmount.setText("" + df.format(amountFinal));

                                }
                            });
                            builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });
                            builder.create().show();

                        }

                        // show() above does not wait for an answer, so these steps run at once:
                        // the form is set to quantity 1, and if OK is pressed later its stored
                        // quantity overwrites that 1.
                        dialog.dismiss();
                        // The rate always comes from the catalogue, so it stays read-only while
                        // the quantity becomes editable.
                        edRate.setEnabled(false);
                        edQuantity.setEnabled(true);
                        edQuantity.requestFocus();
                        count = 1;
                        // Setting the quantity fires the watcher, which multiplies it by the rate
                        // set just above and fills the amount.
                        edQuantity.setText("" + count);
                        incrementquantity.setEnabled(true);
                        decrementquantity.setEnabled(true);


                    }


                });

            }
        });

        // The catalogue is loaded after all views exist, since the response only fills the lists
        // the picker reads when it opens.
        getProductDetailsAPI();
        ViewGroup.MarginLayoutParams paramsLogo = (ViewGroup.MarginLayoutParams) findViewById(R.id.cvproduct).getLayoutParams();
        // The product card gets four screen-height tenths, e.g. 936 pixels on a 2340-pixel-high
        // screen.
        paramsLogo.height = dh * 4;
    }


    /**
     * Checks run in order: a product picked, a quantity present, above 0 and at most 999. So 999
     * passes and 1000 is rejected; each failure puts the error on the field and adds nothing.
     */
    public void AddProduct(View view) {
        Functions.hideKeyboard(GeneratekotActivity.this);
        if (tvProduct.getText().toString().isEmpty()) {
            Functions.showAlert(GeneratekotActivity.this, getString(R.string.error), "Please select any product first.", null);

        } else if (edQuantity.getText().toString().isEmpty()) {
            edQuantity.setError("Please enter Quantity.");
            edQuantity.requestFocus();
        } else if (Float.parseFloat(edQuantity.getText().toString()) <= 0) {
            edQuantity.setError("Please enter Valid Quantity.");
            edQuantity.requestFocus();
        } else if (Float.parseFloat(edQuantity.getText().toString()) > 999) {
            edQuantity.setError("Please enter Quantity less than 999");
            edQuantity.requestFocus();
        } else {
            edQuantity.clearFocus();
            tvProduct.clearFocus();
            tvNoProduct.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);

            edQuantity.setEnabled(false);
            // The total grows by the amount text as shown, e.g. "360.00" adds 360.
            float amt = Float.parseFloat(tvAmount.getText().toString());
            amountFinal = amountFinal + amt;

            // Index from the last pick; the ID must parse as an int for the model.
            String id = productListID.get(positionCheck);
            String name = productListNAME.get(positionCheck);
            String qty = edQuantity.getText().toString();
            // The line amount from tvAmount. The unit rate comes from edRate two lines below.
            String amount = tvAmount.getText().toString();
            mProductList.add(new AddProductModel(Integer.parseInt(id), name, qty, amount, "ok"));
            productListputID.add(id);
            productListputAmount.add(amount);
            productListputQty.add(qty);
            productListputRate.add(edRate.getText().toString());
            // Empty remarks are stored as a single space.
            if (edRemarks.getText().toString().isEmpty()) {
                productListputRemarks.add(" ");
            } else {
                productListputRemarks.add(edRemarks.getText().toString());
            }
            // Binding the adapter on every add also attaches it the first time, since onCreate
            // never does.
            mRecyclerView.setAdapter(mProductAdapter);
            tvTotalProduct.setText("" + mProductList.size());
            tvTotalAmount.setText("" + df.format(amountFinal));
            // Clearing the quantity fires the watcher's empty branch; the form is then ready for
            // the next pick.
            edQuantity.setText("");
            tvProduct.setText("");
            edRate.setText("");
            tvAmount.setText("0.0");
            AmountToDisCalc = "";
            edRemarks.setText("");
            mProductAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Posts the restaurant ID and appends each returned product to the four catalogue lists in
     * step. LicenseStatus "0" loads normally, "1" shows the license message and still loads, and
     * any other value shows the license screen and loads nothing. A Success other than "true"
     * shows the server message instead of loading.
     */
    public void getProductDetailsAPI() {
        if (Constants.Internet) {
            Functions.Show_loader(GeneratekotActivity.this);
            JSONObject params = new JSONObject();
            try {
                params.put("RestaurantID", Constants.RESTAURANT_ID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ApiRequest.Call_Api(GeneratekotActivity.this, Variables.get_product, params, new Callback() {
                @Override
                public void Responce(String resp) {
                    // The loader is dismissed before parsing, so it also goes away when the body
                    // fails to parse.
                    Functions.cancel_loader();

                    try {
                        JSONObject responce = new JSONObject(resp);

                        String success = responce.getString("Success");
                        String message = responce.getString("Message");
                        String LicenseStatus = responce.getString("LicenseStatus");
                        String LicenseMessage = responce.getString("LicenseMessage");
                        if (LicenseStatus.equalsIgnoreCase("0")) {
                            if (success.equals("true")) {
                                JSONArray DataArrayJSON = responce.getJSONArray("Data");

                                // Lists are appended to, not cleared; onCreate is the only caller
                                // here, so they are filled once per screen.
                                for (int i = 0; i < DataArrayJSON.length(); i++) {
                                    JSONObject DataObjectJSON = DataArrayJSON.getJSONObject(i);
                                    String disName = DataObjectJSON.getString("DisplayName");
                                    String Pname = DataObjectJSON.getString("ProductName");
                                    String Pid = DataObjectJSON.getString("ProductId");
                                    String Pmrp = DataObjectJSON.getString("ProductRate");

                                    productListserver.add(disName);
                                    productListID.add(Pid);
                                    productListNAME.add(Pname);
                                    productListMRP.add(Pmrp);
                                }
                            } else {
                                Toast.makeText(GeneratekotActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (LicenseStatus.equalsIgnoreCase("1")) {

                                Functions.showAlert(GeneratekotActivity.this, "Error", LicenseMessage, null);

                                if (success.equals("true")) {
                                    JSONArray DataArrayJSON = responce.getJSONArray("Data");

                                    for (int i = 0; i < DataArrayJSON.length(); i++) {
                                        JSONObject DataObjectJSON = DataArrayJSON.getJSONObject(i);
                                        String disName = DataObjectJSON.getString("DisplayName");
                                        String Pname = DataObjectJSON.getString("ProductName");
                                        String Pid = DataObjectJSON.getString("ProductId");
                                        String Pmrp = DataObjectJSON.getString("ProductRate");

                                        productListserver.add(disName);
                                        productListID.add(Pid);
                                        productListNAME.add(Pname);
                                        productListMRP.add(Pmrp);
                                    }
                                } else {
                                    Toast.makeText(GeneratekotActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Functions.showLicense(GeneratekotActivity.this, "Error", LicenseMessage);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Functions.cancel_loader();
                    }
                }
            }, Variables.methodPost);

        } else {
            // Without a connection nothing is loaded and the picker opens with an empty list.
            Toast.makeText(GeneratekotActivity.this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called by the adapter when a cart row is tapped. It removes that row from mProductList and
     * the five cart columns at the same position, then parses the value the model returns from
     * getProductprice and subtracts it from the total. Example: two rows of 120.00 and 240.00 make
     * 360.00; removing the first leaves one row and 240.00.
     */
    @Override
    public void onItemClick(int position) {

        String amountToDelete = mProductList.get(position).getProductprice();
        mProductList.remove(mProductList.get(position));
        productListputID.remove(position);
        productListputQty.remove(position);
        productListputRate.remove(position);
        productListputAmount.remove(position);
        productListputRemarks.remove(position);
        float amountToDelete2 = Float.parseFloat(amountToDelete);
        amountFinal = amountFinal - amountToDelete2;
        mProductAdapter.notifyDataSetChanged();
        Toast.makeText(GeneratekotActivity.this, "Product removed successfully", Toast.LENGTH_SHORT).show();
        // The empty-cart text returns once the last row is gone.
        if (mProductList.isEmpty()) {
            tvNoProduct.setVisibility(View.VISIBLE);
        } else {
            tvNoProduct.setVisibility(View.GONE);
        }

        tvTotalProduct.setText("" + mProductList.size());
        tvTotalAmount.setText("" + df.format(amountFinal));


    }

    @Override
    public void onConfirmClicked() {

    }

    public void save(View view) {

    }


    /**
     * With a saved ticket it reprints that ticket; otherwise it needs a non-empty cart and then
     * follows the external-printer flag.
     */
    public void print(View v) {
        if (KitchenOrderTicketID != 0) {
            PrintKOT(KitchenOrderTicketID);
        } else {
            if (mProductList.size() <= 0) {
                Functions.showAlert(GeneratekotActivity.this, getString(R.string.error), "No item in the cart.", null);
            } else if (sp.getString("flag_for_ext_printer", "0").equalsIgnoreCase("1")) {
                try {
                    // Only a non-null Bluetooth socket whose status reads "Connected" goes to
                    // Generate_Print, which saves first. Otherwise the prompt offers to open the
                    // printer screen (yes) or to turn external printing off (no).
                    if (Constants.mBluetoothSocket != null && Constants.BluetoothConnectivity.equalsIgnoreCase("Connected")) {
                        Generate_Print();
                    } else {
                        Functions.showAlertBLPrint(GeneratekotActivity.this, getString(R.string.printer), getString(R.string.ext_print_txt), dialogListenerPrinteryes, dialogListenerPrinterno);
                    }
                } catch (Exception e) {
                    Toast.makeText(GeneratekotActivity.this, "error", Toast.LENGTH_SHORT).show();
                }

            } else {
                // No external printer set up: YES opens settings on the "product_bl" entry and
                // keeps this screen underneath, while NO drops any pending slip and goes back to
                // the dashboard.
                AlertDialog.Builder builder = new AlertDialog.Builder(GeneratekotActivity.this);
                builder.setTitle("Print");
                builder.setCancelable(false);
                builder.setMessage(getString(R.string.printer_error));

                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(GeneratekotActivity.this, SettingActivity.class);
                        intent.putExtra("setting", "product_bl");
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        PrintOutData = "";
                        Intent intent = new Intent(GeneratekotActivity.this, DashboardActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
                builder.create().show();
            }
        }
    }

    /**
     * Same exit as the header's home button: the alert timer is cancelled and the dashboard
     * replaces the whole task.
     */
    public void home(View view) {
        Constants.Alerttimer.cancel();
        Intent intent = new Intent(GeneratekotActivity.this, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Fetches a saved ticket by its ID and builds the slip from the server's copy rather than from
     * the local cart. Each line is collected from the response, and the formatted text is handed
     * to print(), which sends it to the printer.
     */
    public void PrintKOT(int KotID) {
        Functions.printertype(this);
        if (KotID != 0) {
            if (Constants.Internet) {
                Functions.Show_loader(GeneratekotActivity.this);

                JSONObject params = new JSONObject();

                try {
                    params.put("KitchenOrderTicketID", KotID);
                    params.put("RestaurantID", Constants.RESTAURANT_ID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.d("PrintKOT", "Responce: "+params);
                ApiRequest.Call_Api(GeneratekotActivity.this, Variables.printkot, params, new Callback() {
                    @Override
                    public void Responce(String resp) {

                        Log.d("PrintKOT", "Responce: "+resp);
                        // Cleared on each response, so a reprint starts from empty sections.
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
                                    PrintOutData = "";
                                    {
                                        // Header text is fixed here rather than taken from the
                                        // response.
                                        String BillHeader2 = "Demo Restaurant: MAIN KITCHEN";
                                        invoiceBillHeader.add(0, BillHeader2);
                                    }
                                    {
                                        // Fixed positions: ticket number at 0, ticket instance at
                                        // 1 and the authorised name at 2; the total goes alone at
                                        // position 0 of invoiceAmtCalculate.
                                        String TicketNumber = responce.getString("TicketNumber");
                                        String TicketInstance = responce.getString("TicketInstance");
                                        invoiceCustDetail.add(0, TicketNumber);
                                        invoiceCustDetail.add(1, TicketInstance);

                                        String AuthorityName = responce.getString("AuthorityName");
                                        invoiceCustDetail.add(2, AuthorityName);
                                    }

                                    {
                                        String TotalValue = responce.getString("TotalValue");
                                        invoiceAmtCalculate.add(0, TotalValue);

                                    }


                                    ArrayList<String> dataDetailNAME = new ArrayList<>();
                                    ArrayList<String> dataDetailQTY = new ArrayList<>();
                                    ArrayList<String> dataDetailRATE = new ArrayList<>();
                                    ArrayList<String> dataDetailAMT = new ArrayList<>();

                                    ArrayList<String> dataDetailREM = new ArrayList<>();


                                    {
                                        JSONArray DataArrayJSON = responce.getJSONArray("Data");


                                        // Rows are collected in response order. On the last row
                                        // the text is formatted and print() is called, so with
                                        // three rows print() runs once, at i == 2, and an empty
                                        // Data array prints nothing.
                                        for (int i = 0; i < DataArrayJSON.length(); i++) {
                                            JSONObject DataObjectJSON = DataArrayJSON.getJSONObject(i);
                                            String Pname = DataObjectJSON.getString("ProductName");
                                            String Pqty = DataObjectJSON.getString("Quantity");
                                            String Prate = DataObjectJSON.getString("UnitPrice");
                                            String Pamount = DataObjectJSON.getString("Amount");
                                            String Premarks = DataObjectJSON.getString("Remarks");

                                            dataDetailNAME.add(i, Pname);
                                            dataDetailQTY.add(i, Pqty);
                                            dataDetailRATE.add(i, Prate);
                                            dataDetailAMT.add(i, Pamount);
                                            dataDetailREM.add(i, Premarks);

                                            if (i == (DataArrayJSON.length() - 1)) {
                                                Toast.makeText(GeneratekotActivity.this, "Saved Successfully", Toast.LENGTH_SHORT).show();
                                                PrintOutData = Functions.PrintDataUNBilled(dataDetailNAME, dataDetailQTY, dataDetailRATE, dataDetailAMT, dataDetailREM);

                                                print();
                                                Log.d("PrintOutData", "Responce: " + PrintOutData);
                                            }
                                        }

                                        Toast.makeText(GeneratekotActivity.this, "" + message, Toast.LENGTH_SHORT).show();

                                    }
                                } else {
                                    Toast.makeText(GeneratekotActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // LicenseStatus "1" shows the license message, then builds and
                                // prints the slip exactly as "0" does.
                                if (LicenseStatus.equalsIgnoreCase("1")) {
                                    Functions.showAlert(GeneratekotActivity.this, "Error", LicenseMessage, null);
                                    if (success.equals("true")) {
                                        PrintOutData = "";
                                        {
                                            String BillHeader2 = "Demo Restaurant: MAIN KITCHEN";
                                            invoiceBillHeader.add(0, BillHeader2);
                                        }
                                        {
                                            String TicketNumber = responce.getString("TicketNumber");
                                            String TicketInstance = responce.getString("TicketInstance");
                                            invoiceCustDetail.add(0, TicketNumber);
                                            invoiceCustDetail.add(1, TicketInstance);

                                            String AuthorityName = responce.getString("AuthorityName");
                                            invoiceCustDetail.add(2, AuthorityName);
                                        }

                                        {
                                            String TotalValue = responce.getString("TotalValue");
                                            invoiceAmtCalculate.add(0, TotalValue);

                                        }


                                        ArrayList<String> dataDetailNAME = new ArrayList<>();
                                        ArrayList<String> dataDetailQTY = new ArrayList<>();
                                        ArrayList<String> dataDetailRATE = new ArrayList<>();
                                        ArrayList<String> dataDetailAMT = new ArrayList<>();

                                        ArrayList<String> dataDetailREM = new ArrayList<>();


                                        {
                                            JSONArray DataArrayJSON = responce.getJSONArray("Data");


                                            for (int i = 0; i < DataArrayJSON.length(); i++) {
                                                JSONObject DataObjectJSON = DataArrayJSON.getJSONObject(i);
                                                String Pname = DataObjectJSON.getString("ProductName");
                                                String Pqty = DataObjectJSON.getString("Quantity");
                                                String Prate = DataObjectJSON.getString("UnitPrice");
                                                String Pamount = DataObjectJSON.getString("Amount");
                                                String Premarks = DataObjectJSON.getString("Remarks");

                                                dataDetailNAME.add(i, Pname);
                                                dataDetailQTY.add(i, Pqty);
                                                dataDetailRATE.add(i, Prate);
                                                dataDetailAMT.add(i, Pamount);
                                                dataDetailREM.add(i, Premarks);

                                                if (i == (DataArrayJSON.length() - 1)) {
                                                    Toast.makeText(GeneratekotActivity.this, "Saved Successfully", Toast.LENGTH_SHORT).show();
                                                    PrintOutData = Functions.PrintDataUNBilled(dataDetailNAME, dataDetailQTY, dataDetailRATE, dataDetailAMT, dataDetailREM);

                                                    print();
                                                    Log.d("PrintOutData", "Responce: " + PrintOutData);
                                                }
                                            }

                                            Toast.makeText(GeneratekotActivity.this, "" + message, Toast.LENGTH_SHORT).show();

                                        }
                                    } else {
                                        Toast.makeText(GeneratekotActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // Any other license status shows the license screen and prints
                                    // nothing.
                                    Functions.showLicense(GeneratekotActivity.this, "Error", LicenseMessage);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, Variables.methodPost);

            } else {
                Toast.makeText(GeneratekotActivity.this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Functions.showAlert(GeneratekotActivity.this, "error", "Please Generate KOT first and then print.", null);

        }
    }

    /**
     * Sends PrintOutData with the slip sections to the Bluetooth printer and then replaces the
     * task with the dashboard. An empty PrintOutData means no ticket has been fetched yet, so only
     * an error is shown.
     */
    public void print() {
        if (!PrintOutData.isEmpty()) {
            if (sp.getString("flag_for_ext_printer", "0").equalsIgnoreCase("1")) {

                try {
                    // The printer link is checked again here, since the socket may have dropped
                    // since print(View) looked at it.
                    if (Constants.mBluetoothSocket != null && Constants.BluetoothConnectivity.equalsIgnoreCase("Connected")) {


                        Toast.makeText(GeneratekotActivity.this, "Invoice Printing...", Toast.LENGTH_SHORT).show();
                        PrintSlip.PrintAtBTPrinterUNBilledKOT("print", invoiceBillHeader, invoiceCustDetail, PrintOutData, invoiceAmtCalculate, invoicelastDetail);
                        Constants.Alerttimer.cancel();
                        Intent intent = new Intent(GeneratekotActivity.this, DashboardActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();


                    } else {
                        Functions.showAlertBLPrint(GeneratekotActivity.this, getString(R.string.printer), getString(R.string.ext_print_txt), dialogListenerPrinteryes, dialogListenerPrinterno);
                    }
                } catch (Exception e) {
                    Toast.makeText(GeneratekotActivity.this, "error", Toast.LENGTH_SHORT).show();
                }

            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(GeneratekotActivity.this);
                builder.setTitle("Print");
                builder.setCancelable(false);
                builder.setMessage(getString(R.string.printer_error));

                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(GeneratekotActivity.this, SettingActivity.class);
                        intent.putExtra("setting", "product_bl");
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        PrintOutData = "";
                        Intent intent = new Intent(GeneratekotActivity.this, DashboardActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
                builder.create().show();
            }
        } else {
            Functions.showAlert(GeneratekotActivity.this, getString(R.string.error), "First Save data and then print", null);
        }

    }


    /**
     * Serialises the cart into one JSON line per row and posts it as a new ticket together with
     * the authorised name and the total. On success the returned ticket ID is kept so that
     * print(View) reprints it instead of saving again.
     */
    public void GenerateKOT() {
        if (Constants.Internet) {
            if (mProductList.size() > 0) {
                jsonArray = new JSONArray();
                // DetailSerial is 1-based: three rows get 1, 2 and 3, and the request goes out
                // once, on the i == 2 pass.
                for (int i = 0; i < mProductList.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("ProductID", productListputID.get(i));
                        jsonObject.put("Quantity", productListputQty.get(i));
                        jsonObject.put("UnitPrice", productListputRate.get(i));
                        jsonObject.put("Amount", productListputAmount.get(i));
                        jsonObject.put("Remarks", productListputRemarks.get(i));
                        jsonObject.put("DetailSerial", i + 1);
                        // The field-level array is started afresh above, so it holds exactly
                        // the cart's current rows.
                        jsonArray.put(i, jsonObject);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (i == (mProductList.size() - 1)) {
                        // Generate is disabled while the request runs; the response turns it back
                        // on and a success turns it off again, so it stays usable only after a
                        // failure.
                        btgenerate.setEnabled(false);
                        Functions.Show_loader(GeneratekotActivity.this);

                        JSONObject params = new JSONObject();

                        try {
                            params.put("AuthorityName", edName.getText().toString());
                            // TotalValue is the df text of the running total, e.g. "360.00", not a
                            // recomputed sum.
                            params.put("TotalValue", tvTotalAmount.getText().toString());
                            params.put("DeliveryDate", "");
                            params.put("DeliveryTime", "");
                            params.put("RestaurantID", Constants.RESTAURANT_ID);
                            params.put("Data", jsonArray);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Log.d("AuthorityName", "GenerateKOT: " + params);
                        ApiRequest.Call_Api(GeneratekotActivity.this, Variables.generateunbilledkot, params, new Callback() {
                            @Override
                            public void Responce(String resp) {
                                btgenerate.setEnabled(true);

                                Functions.cancel_loader();
                                try {
                                    JSONObject responce = new JSONObject(resp);

                                    String success = responce.getString("Success");
                                    String message = responce.getString("Message");
                                    String LicenseStatus = responce.getString("LicenseStatus");
                                    String LicenseMessage = responce.getString("LicenseMessage");
                                    // LicenseStatus "0" and "1" both accept the save, "1" after
                                    // showing the license message; any other value shows the
                                    // license screen and keeps no ticket.
                                    if (LicenseStatus.equalsIgnoreCase("0")) {
                                        if (success.equals("true")) {
                                            // Back is disabled once the ticket exists, and
                                            // KitchenOrderTicketID turns later print taps into
                                            // reprints.
                                            backBtn.setEnabled(false);
                                            btgenerate.setEnabled(false);
                                            OrderSaved = true;
                                            KitchenOrderTicketID = Integer.parseInt(responce.getString("KitchenOrderTicketID"));

                                            Toast.makeText(GeneratekotActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                        } else {
                                            OrderSaved = false;

                                            Toast.makeText(GeneratekotActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        if (LicenseStatus.equalsIgnoreCase("1")) {
                                            Functions.showAlert(GeneratekotActivity.this, "Error", LicenseMessage, null);
                                            if (success.equals("true")) {
                                                backBtn.setEnabled(false);
                                                btgenerate.setEnabled(false);
                                                OrderSaved = true;
                                                KitchenOrderTicketID = Integer.parseInt(responce.getString("KitchenOrderTicketID"));

                                                Toast.makeText(GeneratekotActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                            } else {
                                                OrderSaved = false;

                                                Toast.makeText(GeneratekotActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Functions.showLicense(GeneratekotActivity.this, "Error", LicenseMessage);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }, Variables.methodPost);

                    }


                }
            } else {
                Functions.showAlert(GeneratekotActivity.this, getString(R.string.error), "No item in the cart.", null);
            }
        } else {
            Toast.makeText(GeneratekotActivity.this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * An authorised name is required because it is sent with the ticket and printed on the slip.
     */
    public void generate(View v) {

        if (edName.getText().toString().isEmpty()) {
            Functions.showAlert(GeneratekotActivity.this, getString(R.string.error), "Please enter authorized name first.", null);
        } else {
            GenerateKOT();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, counts as denied.
        switch (requestCode) {
            case REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission granted.", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(this, "Permission denied.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onConfirmClickedPrinteryes() {
        // Opens the printer screen to connect a device; this screen stays underneath, so the cart
        // is still there on return.
        Intent intent = new Intent(GeneratekotActivity.this, BluetoothPrinterActivity.class);
        startActivity(intent);
    }

    @Override
    public void onConfirmClickedPrinterno() {
        // commit writes at once, so the flag is already "0" when the dashboard starts, and later
        // prints take the no-printer path.
        SharedPreferences.Editor e = sp.edit();
        e.putString("flag_for_ext_printer", "0");
        e.commit();
        Intent intent = new Intent(GeneratekotActivity.this, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Any loader left by a pending request is dismissed, and the unbilled KOT dashboard is
        // opened in place of this screen.
        super.onBackPressed();
        Functions.cancel_loader();
        Intent intent = new Intent(GeneratekotActivity.this, UnbilledKotDashboardActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Same save as GenerateKOT, but the returned ID is kept and printed at once, so a print
     * that fails reprints this ticket instead of saving the cart again.
     */
    public void Generate_Print() {
        if (Constants.Internet) {
            if (mProductList.size() > 0) {
                // The array is started afresh so it holds exactly the cart's current rows, each
                // with a 1-based DetailSerial.
                jsonArray = new JSONArray();
                for (int i = 0; i < mProductList.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("ProductID", productListputID.get(i));
                        jsonObject.put("Quantity", productListputQty.get(i));
                        jsonObject.put("UnitPrice", productListputRate.get(i));
                        jsonObject.put("Amount", productListputAmount.get(i));
                        jsonObject.put("Remarks", productListputRemarks.get(i));
                        jsonObject.put("DetailSerial", i + 1);
                        jsonArray.put(i, jsonObject);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // One request per call, sent on the last pass once every row is in the array.
                    if (i == (mProductList.size() - 1)) {
                        btgenerate.setEnabled(false);
                        Functions.Show_loader(GeneratekotActivity.this);

                        JSONObject params = new JSONObject();

                        try {
                            params.put("AuthorityName", edName.getText().toString());
                            params.put("TotalValue", tvTotalAmount.getText().toString());
                            params.put("DeliveryDate", "");
                            params.put("DeliveryTime", "");
                            params.put("Data", jsonArray);
                            params.put("RestaurantID", Constants.RESTAURANT_ID);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        ApiRequest.Call_Api(GeneratekotActivity.this, Variables.generateunbilledkot, params, new Callback() {
                            @Override
                            public void Responce(String resp) {
                                // As in GenerateKOT, the button is on again only if the save
                                // fails.
                                btgenerate.setEnabled(true);

                                Functions.cancel_loader();
                                try {
                                    JSONObject responce = new JSONObject(resp);

                                    String success = responce.getString("Success");
                                    String message = responce.getString("Message");
                                    String LicenseStatus = responce.getString("LicenseStatus");
                                    String LicenseMessage = responce.getString("LicenseMessage");
                                    if (LicenseStatus.equalsIgnoreCase("0")) {
                                        if (success.equals("true")) {
                                            backBtn.setEnabled(false);
                                            btgenerate.setEnabled(false);
                                            OrderSaved = true;
                                            KitchenOrderTicketID = Integer.parseInt(responce.getString("KitchenOrderTicketID"));
                                            // PrintKOT runs from inside this response, so the
                                            // ticket is fetched only after its ID is known.
                                            PrintKOT(KitchenOrderTicketID);

                                            Toast.makeText(GeneratekotActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                        } else {
                                            OrderSaved = false;

                                            Toast.makeText(GeneratekotActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        if (LicenseStatus.equalsIgnoreCase("1")) {
                                            Functions.showAlert(GeneratekotActivity.this, "Error", LicenseMessage, null);
                                            if (success.equals("true")) {
                                                backBtn.setEnabled(false);
                                                btgenerate.setEnabled(false);
                                                OrderSaved = true;
                                                KitchenOrderTicketID = Integer.parseInt(responce.getString("KitchenOrderTicketID"));
                                                // Under LicenseStatus "1" the license message is
                                                // shown, and the ticket is still kept and printed.
                                                PrintKOT(KitchenOrderTicketID);

                                                Toast.makeText(GeneratekotActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                            } else {
                                                OrderSaved = false;

                                                Toast.makeText(GeneratekotActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            // Any other license status shows the license screen;
                                            // nothing is kept and nothing is printed.
                                            Functions.showLicense(GeneratekotActivity.this, "Error", LicenseMessage);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }, Variables.methodPost);

                    }


                }
            } else {
                Functions.showAlert(GeneratekotActivity.this, getString(R.string.error), "No item in the cart.", null);
            }
        } else {
            Toast.makeText(GeneratekotActivity.this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();
        }

    }
}
