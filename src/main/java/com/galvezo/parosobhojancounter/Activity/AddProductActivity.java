/*
 * Builds a product cart for a new order and submits it. onCreate reads the order extras, sets up
 * the cart list and a searchable product picker, then getProductDetailsAPI fills four parallel
 * catalogue lists. Picking a product sets positionCheck and the rate, and typing a quantity
 * recomputes the line amount. AddProduct then copies the line into mProductList and five parallel
 * cart lists while adding to the running total. onItemClick removes one index from all six lists,
 * and save turns the cart lists into the request's Data array, so every list must stay
 * index-aligned with mProductList.
 */
package com.galvezo.parosobhojancounter.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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
import com.galvezo.parosobhojancounter.R;
import com.galvezo.parosobhojancounter.Services.ApiRequest;
import com.galvezo.parosobhojancounter.Services.Callback;
import com.galvezo.parosobhojancounter.Services.Constants;
import com.galvezo.parosobhojancounter.Services.Functions;
import com.galvezo.parosobhojancounter.Services.Variables;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The product cart of an order started in OrderActivity (customer or online partner, address and
 * order type come as extras). The cart works like GeneratekotActivity's, and is placed with
 * CustomerOrder as a pending customer order.
 */
public class AddProductActivity extends BaseActivity implements AddProductAdapter.OnItemClickListener {
    /**
     * Catalogue lists filled together by getProductDetailsAPI; one index is one product.
     */
    ArrayList<String> productListserver = new ArrayList<>();
    ArrayList<String> productListID = new ArrayList<>();
    ArrayList<String> productListNAME = new ArrayList<>();
    /**
     * Rates are kept as text; the rate at the picked index is copied into edRate and later parsed
     * as a float.
     */
    ArrayList<String> productListMRP = new ArrayList<>();
    /**
     * Cart lists, at the same positions as mProductList.
     */
    ArrayList<String> productListputID = new ArrayList<>();
    ArrayList<String> productListputQty = new ArrayList<>();
    ArrayList<String> productListputRate = new ArrayList<>();
    ArrayList<String> productListputAmount = new ArrayList<>();
    ArrayList<String> productListputRemarks = new ArrayList<>();
    private ArrayList<AddProductModel> mProductList;
    private AddProductAdapter mProductAdapter;
    private RecyclerView mRecyclerView;
    View appBarLayout;
    ImageView backBtn;
    /**
     * edRate is only set from the catalogue when a product is picked, never typed by the user.
     */
    TextView headerText, tvProduct, edRate, tvAmount, tvNoProduct, tvTotalProduct, tvTotalAmount;
    EditText edQuantity, edRemarks;
    Button btSave;
    /**
     * A new dialog is built on every tap of the product field, and the item click dismisses it.
     */
    Dialog dialog;
    /**
     * Index into the catalogue lists of the product being entered.
     */
    int positionCheck = 0;
    /**
     * This is the running sum of the cart line amounts. AddProduct adds to it and onItemClick
     * subtracts from it, and it is shown through df with two decimals.
     */
    float amountFinal = 0;
    /**
     * The partner fields are null when the order is for a customer, and the customer id is null
     * for a partner order.
     */
    String customer_id, online_partner_id, partner_order_number, partner_mobilenumber, partner_name;
    /**
     * These default to 0 when the extras are missing.
     */
    int address_id, order_type;
    /**
     * US symbols force a dot as the decimal separator on every device locale. This matters because
     * the formatted amounts are read back with Float.parseFloat.
     */
    private static final DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product);

        Intent intent = getIntent();
        customer_id = intent.getStringExtra("customer_id");
        address_id = intent.getIntExtra("address_id", 0);
        order_type = intent.getIntExtra("order_type", 0);
        online_partner_id = intent.getStringExtra("online_partner_id");
        partner_order_number = intent.getStringExtra("partner_order_number");
        partner_mobilenumber = intent.getStringExtra("edOnlinepartner_mobilenumber");
        partner_name = intent.getStringExtra("edOnlinepartner_name");

        appBarLayout = findViewById(R.id.appbarLayout);
        backBtn = appBarLayout.findViewById(R.id.btnBack);
        headerText = appBarLayout.findViewById(R.id.tvHeader);
        headerText.setText("Add Product");
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvProduct = findViewById(R.id.tvProduct);
        edRate = findViewById(R.id.edRate);
        edQuantity = findViewById(R.id.edQunantity);
        tvAmount = findViewById(R.id.tvAmount);
        edRemarks = findViewById(R.id.edRemarks);
        tvNoProduct = findViewById(R.id.tvno_items);
        tvTotalProduct = findViewById(R.id.tvTotalProduct);
        tvTotalAmount = findViewById(R.id.tvTotalAmount);
        btSave = findViewById(R.id.btSave);

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mProductList = new ArrayList<>();
        // The adapter shares mProductList, so adding or removing rows here followed by
        // notifyDataSetChanged updates the list shown.
        mProductAdapter = new AddProductAdapter(getApplicationContext(), mProductList);
        mProductAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mProductAdapter);

        // Quantity is typed only after a product (and so its rate) is picked.
        edQuantity.setEnabled(false);
        edQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Line amount = rate x quantity.
                if (s.length() > 0 && !edRate.getText().toString().isEmpty()) {
                    // For example, a rate of "120" and a quantity of "2.5" give "300.00".
                    tvAmount.setText(df.format(Float.parseFloat(edRate.getText().toString()) * Float.parseFloat(s.toString())));
                } else {
                    // This covers an empty quantity or no picked rate; AddProduct rejects an empty
                    // quantity before this value is used.
                    tvAmount.setText("0.0");
                }
            }
        });

        tvProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new Dialog(AddProductActivity.this);
                dialog.setContentView(R.layout.dialog_searchable_spinner);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

                EditText editText = dialog.findViewById(R.id.edit_text);
                ListView listView = dialog.findViewById(R.id.list_view);
                // The adapter filters the display names, so positions in the list view stop
                // matching catalogue indexes once a filter is applied.
                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddProductActivity.this, R.layout.device_name, productListserver);
                listView.setAdapter(adapter);

                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Each keystroke re-filters the list against the typed text.
                        adapter.getFilter().filter(s);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position is in the filtered list: map the name back to the catalogue.
                        positionCheck = productListserver.indexOf(adapter.getItem(position));
                        tvProduct.setText(adapter.getItem(position));
                        // If two products share a display name, indexOf returns the first one, so
                        // that product's rate, id and name are used.
                        edRate.setText(productListMRP.get(positionCheck));
                        dialog.dismiss();
                        edQuantity.setEnabled(true);
                        edQuantity.requestFocus();
                        // Setting the text fires afterTextChanged, so the amount shows the rate
                        // times 1 at once.
                        edQuantity.setText("1");
                    }
                });
            }
        });

        getProductDetailsAPI();
    }

    /**
     * Click handler that moves the entered product into the cart (quantity above 0, at most 999).
     */
    public void AddProduct(View view) {
        Functions.hideKeyboard(AddProductActivity.this);
        // tvProduct is cleared after every add, so each new line needs a fresh pick.
        if (tvProduct.getText().toString().isEmpty()) {
            Functions.showAlert(AddProductActivity.this, getString(R.string.error), "Please select any product first.", null);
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
            // The amount is read from the displayed text, so the line and the total use the same
            // two-decimal value.
            String amount = tvAmount.getText().toString();
            // For example, with a total of 120 and a new line of 180.00, the total becomes 300.0,
            // shown as "300.00".
            amountFinal = amountFinal + Float.parseFloat(amount);
            String id = productListID.get(positionCheck);
            // The model stores the product name, not the display name, along with the quantity and
            // amount text.
            mProductList.add(new AddProductModel(Integer.parseInt(id), productListNAME.get(positionCheck), edQuantity.getText().toString(), amount, "ok"));
            // These appends follow the mProductList.add above in the same order, which keeps index
            // i the same line in every list.
            productListputID.add(id);
            productListputQty.add(edQuantity.getText().toString());
            productListputRate.add(edRate.getText().toString());
            productListputAmount.add(amount);
            // An empty remark is stored as a single space rather than as an empty string.
            productListputRemarks.add(edRemarks.getText().toString().isEmpty() ? " " : edRemarks.getText().toString());
            mProductAdapter.notifyDataSetChanged();
            tvNoProduct.setVisibility(View.GONE);
            tvTotalProduct.setText("" + mProductList.size());
            tvTotalAmount.setText("" + df.format(amountFinal));
            // Clearing the quantity fires the watcher and disabling the field forces a new product
            // pick; the lines below reset the rest of the form.
            edQuantity.setText("");
            edQuantity.setEnabled(false);
            tvProduct.setText("");
            edRate.setText("");
            tvAmount.setText("0.0");
            edRemarks.setText("");
        }
    }

    /**
     * Loads the restaurant's product catalogue into the catalogue lists.
     */
    public void getProductDetailsAPI() {
        if (Constants.Internet) {
            Functions.Show_loader(AddProductActivity.this);
            JSONObject params = new JSONObject();
            try {
                params.put("RestaurantID", Constants.RESTAURANT_ID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ApiRequest.Call_Api(AddProductActivity.this, Variables.get_product, params, new Callback() {
                @Override
                public void Responce(String resp) {
                    Functions.cancel_loader();
                    try {
                        JSONObject responce = new JSONObject(resp);
                        String success = responce.getString("Success");
                        String message = responce.getString("Message");
                        String LicenseStatus = responce.getString("LicenseStatus");
                        String LicenseMessage = responce.getString("LicenseMessage");
                        if (LicenseStatus.equalsIgnoreCase("0") || LicenseStatus.equalsIgnoreCase("1")) {
                            // A license status of 1 shows a warning alert but still loads the
                            // catalogue; any status other than 0 or 1 goes to the license dialog.
                            if (LicenseStatus.equalsIgnoreCase("1")) {
                                Functions.showAlert(AddProductActivity.this, "Error", LicenseMessage, null);
                            }
                            if (success.equals("true")) {
                                JSONArray DataArrayJSON = responce.getJSONArray("Data");
                                // Each product is appended to all four lists in one pass, so index
                                // i in any of them refers to the same product.
                                for (int i = 0; i < DataArrayJSON.length(); i++) {
                                    JSONObject DataObjectJSON = DataArrayJSON.getJSONObject(i);
                                    productListserver.add(DataObjectJSON.getString("DisplayName"));
                                    productListID.add(DataObjectJSON.getString("ProductId"));
                                    productListNAME.add(DataObjectJSON.getString("ProductName"));
                                    productListMRP.add(DataObjectJSON.getString("ProductRate"));
                                }
                            } else {
                                // On failure the catalogue stays empty, and the picker dialog then
                                // lists nothing.
                                Toast.makeText(AddProductActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Functions.showLicense(AddProductActivity.this, "Error", LicenseMessage);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, Variables.methodPost);
        } else {
            Toast.makeText(AddProductActivity.this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adapter callback: removes the cart row at this position and its amount from the total.
     */
    @Override
    public void onItemClick(int position) {
        // The amount is subtracted before the removal because the position no longer points at
        // this row afterwards. For example, with lines of 120 and 180, removing index 0 leaves a
        // total of 180.
        amountFinal = amountFinal - Float.parseFloat(mProductList.get(position).getProductprice());
        // The same position is removed from the model list and from all five cart lists so they
        // stay aligned.
        mProductList.remove(position);
        productListputID.remove(position);
        productListputQty.remove(position);
        productListputRate.remove(position);
        productListputAmount.remove(position);
        productListputRemarks.remove(position);
        mProductAdapter.notifyDataSetChanged();
        Toast.makeText(AddProductActivity.this, "Product removed successfully", Toast.LENGTH_SHORT).show();
        // The "no items" label reappears only when the last line is removed.
        tvNoProduct.setVisibility(mProductList.isEmpty() ? View.VISIBLE : View.GONE);
        tvTotalProduct.setText("" + mProductList.size());
        tvTotalAmount.setText("" + df.format(amountFinal));
    }

    /**
     * Click handler that places the order with its cart as a pending customer order, then returns
     * to the dashboard.
     */
    public void save(View view) {
        if (mProductList.size() <= 0) {
            Functions.showAlert(AddProductActivity.this, getString(R.string.error), "No item in the cart.", null);
        } else if (Constants.Internet) {
            JSONObject params = new JSONObject();
            try {
                JSONArray jsonArray = new JSONArray();
                // Each cart index becomes one detail object; DetailSerial counts from 1, so the
                // first line sends 1.
                for (int i = 0; i < mProductList.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("ProductID", productListputID.get(i));
                    jsonObject.put("Quantity", productListputQty.get(i));
                    jsonObject.put("UnitPrice", productListputRate.get(i));
                    jsonObject.put("Amount", productListputAmount.get(i));
                    jsonObject.put("Remarks", productListputRemarks.get(i));
                    jsonObject.put("DetailSerial", i + 1);
                    jsonArray.put(jsonObject);
                }
                // The partner keys are absent (put null) for a customer order.
                params.put("CustomerID", customer_id);
                params.put("AddressID", address_id);
                params.put("OrderType", order_type);
                params.put("OnlinePartnerID", online_partner_id);
                params.put("PartnerOrderNumber", partner_order_number);
                params.put("CustomerName", partner_name);
                params.put("MobileNumber", partner_mobilenumber);
                // The total is sent as the displayed two-decimal text of amountFinal, not
                // recomputed from the lines.
                params.put("TotalValue", tvTotalAmount.getText().toString());
                params.put("RestaurantID", Constants.RESTAURANT_ID);
                params.put("Data", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The button stays disabled while the request is in flight, so a second tap cannot
            // send the order twice; the callback enables it again first thing.
            btSave.setEnabled(false);
            Functions.Show_loader(AddProductActivity.this);
            ApiRequest.Call_Api(AddProductActivity.this, Variables.CustomerOrder, params, new Callback() {
                @Override
                public void Responce(String resp) {
                    btSave.setEnabled(true);
                    Functions.cancel_loader();
                    try {
                        JSONObject responce = new JSONObject(resp);
                        String success = responce.getString("Success");
                        String message = responce.getString("Message");
                        String LicenseStatus = responce.getString("LicenseStatus");
                        String LicenseMessage = responce.getString("LicenseMessage");
                        if (LicenseStatus.equalsIgnoreCase("0") || LicenseStatus.equalsIgnoreCase("1")) {
                            if (LicenseStatus.equalsIgnoreCase("1")) {
                                Functions.showAlert(AddProductActivity.this, "Error", LicenseMessage, null);
                            }
                            // The server message is shown whether or not the order succeeded; on
                            // failure the cart stays as it is.
                            Toast.makeText(AddProductActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                            if (success.equals("true")) {
                                // As GeneratekotActivity after its KOT: back to the dashboard, task cleared.
                                Constants.Alerttimer.cancel();
                                // These flags clear the whole task, so back from the dashboard
                                // cannot return to this cart.
                                Intent intent = new Intent(AddProductActivity.this, DashboardActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            Functions.showLicense(AddProductActivity.this, "Error", LicenseMessage);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, Variables.methodPost);
        } else {
            Toast.makeText(AddProductActivity.this, "Please connect to Internet and try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Back returns to OrderActivity to start the order again.
     */
    @Override
    public void onBackPressed() {
        // The header back arrow calls this too, so both paths discard the cart and open a fresh
        // OrderActivity.
        super.onBackPressed();
        Functions.cancel_loader();
        startActivity(new Intent(AddProductActivity.this, OrderActivity.class));
        finish();
    }
}
