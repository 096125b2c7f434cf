/*
 * Lets an operator sign in by choosing a restaurant, then one of its operators, and entering a
 * password. On creation it requests the restaurant list; picking a real restaurant requests that
 * restaurant's operators and enables the operator spinner, and picking a real operator copies its
 * name into the name field. login() checks the name and password fields and then posts the
 * operator id, password and restaurant id. On success it stores both ids and names in the "login"
 * preferences and opens DashboardActivity. The screen depends on parallel name and id lists whose
 * index 0 is a placeholder, so that a spinner position can be used directly as an index into the
 * id lists.
 */
package com.galvezo.parosobhojancounter.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galvezo.parosobhojancounter.BaseActivity;
import com.galvezo.parosobhojancounter.R;
import com.galvezo.parosobhojancounter.Services.ApiRequest;
import com.galvezo.parosobhojancounter.Services.Variables;
import com.galvezo.parosobhojancounter.Services.Callback;
import com.galvezo.parosobhojancounter.Services.Functions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    TextView tvtitle, tvName, tvPass;
    EditText edOperator_Name, edPass;
    Button btlogin;
    Spinner tv_select_operator,tv_select_restaurant;
    /**
     * Each name list is paired with the id list of the same kind: index i in both refers to the
     * same restaurant or operator, and a spinner position is used as that index.
     */
    ArrayList<String> operatorListName,restaurantListName;
    ArrayList<String>operatorListId,restaurantListId;
    /**
     * Last selected spinner positions, used later to look up ids; 0 is the placeholder entry.
     */
    int Operatorposition=0;
    int Restaurantposition=0;
    SharedPreferences sp;
    /**
     * The lists are created here rather than in onCreate, so they already exist when
     * getrestaurants() and the spinner listeners use them.
     */
    public LoginActivity() {
        operatorListName = new ArrayList<>();
        restaurantListName = new ArrayList<>();
        operatorListId = new ArrayList<>();
        restaurantListId = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getrestaurants();
        tvtitle = findViewById(R.id.tvtitle);
        tvName = findViewById(R.id.nameText);
        tvPass = findViewById(R.id.passwordText);
        edOperator_Name = findViewById(R.id.edOperator_Name);
        edPass = findViewById(R.id.password);
        btlogin = findViewById(R.id.login);
        tv_select_operator = findViewById(R.id.tv_select_operator);
        tv_select_restaurant = findViewById(R.id.tv_select_restaurant);
        // The placeholder goes into both lists so the indexes stay aligned: the first restaurant
        // returned by the server sits at position 1 in the names and at index 1 in the ids.
        restaurantListId.add("Select Restaurant");
        restaurantListName.add("Select Restaurant");
         sp = getSharedPreferences("login", Context.MODE_PRIVATE);
        // Stays disabled until a restaurant other than the placeholder is chosen.
        tv_select_operator.setEnabled(false);
        // The adapter wraps restaurantListName itself, so entries appended later show once
        // notifyDataSetChanged() is called.
        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(getApplicationContext(), R.layout.device_name, restaurantListName);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tv_select_restaurant.setAdapter(adapter1);
        tv_select_operator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Operatorposition = position;
                // Position 0 is the "Select Operator" placeholder, so the field is emptied and
                // login() then asks for an operator.
                if (position > 0) {
                    edOperator_Name.setText(""+tv_select_operator.getSelectedItem());
              } else {
                    edOperator_Name.setText("");
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

tv_select_restaurant.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Restaurantposition = position;
        if (position > 0) {
            // The position indexes the id list, so position 2 sends the id of the second
            // restaurant in the server's list.
            getoperators(restaurantListId.get(Restaurantposition));
            tv_select_operator.setEnabled(true);
        } else {
            // Choosing the placeholder again empties name and password and locks the operator
            // spinner, so login() rejects submission until a restaurant and an operator are
            // picked again.
            edOperator_Name.setText("");
            edPass.setText("");
            tv_select_operator.clearFocus();
            tv_select_operator.setEnabled(false);

        }

    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
});


    }

    /**
     * The name is checked before the password, so when both are empty only the operator message
     * appears.
     */
    public void login(View view) {
        if (edOperator_Name.getText().toString().isEmpty()) {
            Functions.showAlert(LoginActivity.this,"Error","Please Select Operator",null);
        } else if (edPass.getText().toString().isEmpty()) {
            Functions.showAlert(LoginActivity.this,"Error","Please Enter Password",null);
        } else {
            operator_login();
        }
    }

    /**
     * Both operator lists are cleared before the request so operators of a previously chosen
     * restaurant don't carry over, and so is the operator name, so login() asks for an operator
     * until one of the new list is picked.
     */
    public void getoperators(String id) {
        operatorListName.clear();
        operatorListId.clear();
        edOperator_Name.setText("");
        // The loader is hidden again in the response handler, on success and on a JSON error
        // alike.
        Functions.Show_loader(LoginActivity.this);
        JSONObject params = new JSONObject();
        try {
            params.put("RestaurantID",id);
            Log.d("TAG", "getoperators: "+params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.Call_Api(LoginActivity.this, Variables.get_operator, params, new Callback() {
            @Override
            public void Responce(String resp) {
                Functions.cancel_loader();
                JSONObject resposne = null;
                try {
                    resposne = new JSONObject(resp);
                    String success = resposne.getString("Success");
                    String LicenseStatus = resposne.getString("LicenseStatus");
                    String LicenseMessage = resposne.getString("LicenseMessage");
                    // LicenseStatus "0" is the normal case, "1" shows LicenseMessage but still
                    // processes the data, and any other value only calls showLicense.
                    if (LicenseStatus.equalsIgnoreCase("0")){
                        if (success.equals("true")) {
                            // The placeholder is added before the server's operators so that
                            // operator spinner position i maps to operatorListId index i.
                            operatorListName.add("Select Operator");
                            operatorListId.add("Select Operator");
                            JSONArray DataArrayJSON = resposne.getJSONArray("Data");
                            for (int i = 0; i < DataArrayJSON.length(); i++) {
                                JSONObject DataObjectJSON = DataArrayJSON.getJSONObject(i);
                                String opname = DataObjectJSON.getString("OperatorName");
                                String opid = DataObjectJSON.getString("OperatorID");
                                operatorListName.add(opname);
                                operatorListId.add(opid);
                            }
                            // A new adapter is built over the refilled name list on each
                            // successful call, replacing the previous restaurant's operators in
                            // the spinner.
                            ArrayAdapter<String> adapter =
                                    new ArrayAdapter<String>(getApplicationContext(), R.layout.device_name, operatorListName);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            tv_select_operator.setAdapter(adapter);

                        } else {
                            Functions.showAlert(LoginActivity.this,"Error","No Operator Found",null);
                            edPass.setText("");
                            edOperator_Name.setText("");
                        }
                    }else if (LicenseStatus.equalsIgnoreCase("1")){
                        Functions.showAlert(LoginActivity.this,"Error",LicenseMessage,null);
                        // In this branch the operators are appended with no placeholder entry, and
                        // no new adapter is set on the spinner.
                        if (success.equals("true")) {
                            JSONArray DataArrayJSON = resposne.getJSONArray("Data");
                            for (int i = 0; i < DataArrayJSON.length(); i++) {
                                JSONObject DataObjectJSON = DataArrayJSON.getJSONObject(i);
                                String opname = DataObjectJSON.getString("OperatorName");
                                String opid = DataObjectJSON.getString("OperatorID");
                                operatorListName.add(opname);
                                operatorListId.add(opid);
                            }

                        } else {
                            Functions.showAlert(LoginActivity.this, "Error", "No Operator Found", null);
                            edPass.setText("");
                            edOperator_Name.setText("");
                        }
                    }else {
                        Functions.showLicense(LoginActivity.this,"Error",LicenseMessage);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Functions.cancel_loader();
                }
            }
        }, Variables.methodPost);
    }



    /**
     * Requests the restaurant list with empty params. Results are appended after the placeholder
     * in both lists, and the restaurant spinner's adapter is told.
     */
    public void getrestaurants() {
        Functions.Show_loader(LoginActivity.this);
        JSONObject params = new JSONObject();
        ApiRequest.Call_Api(LoginActivity.this, Variables.get_restaurant, params, new Callback() {
            @Override
            public void Responce(String resp) {
                Functions.cancel_loader();
                JSONObject resposne = null;
                try {
                    resposne = new JSONObject(resp);
                    String success = resposne.getString("Success");
                    // "Success" is compared as the exact string "true"; any other value shows the
                    // no-restaurant alert.
                    if (success.equals("true")) {
                        JSONArray DataArrayJSON = resposne.getJSONArray("Data");
                        for (int i = 0; i < DataArrayJSON.length(); i++) {
                            JSONObject DataObjectJSON = DataArrayJSON.getJSONObject(i);
                            String resname = DataObjectJSON.getString("RestaurantName");
                            String resid = DataObjectJSON.getString("RestaurantID");
                            restaurantListName.add(resname);
                            restaurantListId.add(resid);

                        }
                        ((ArrayAdapter<?>) tv_select_restaurant.getAdapter()).notifyDataSetChanged();
                    } else {
                        Functions.showAlert(LoginActivity.this,"Error","No Restaurant Found",null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Functions.cancel_loader();
                }
            }
        }, Variables.methodPost);
    }

  /**
   * Sends the ids at the stored spinner positions together with the password as typed; no loader
   * is shown for this request.
   */
  public void   operator_login() {

        JSONObject params = new JSONObject();
        try {
            params.put("OperatorID",operatorListId.get(Operatorposition));
            params.put("Password",edPass.getText().toString());
            params.put("RestaurantID",restaurantListId.get(Restaurantposition));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.Call_Api(LoginActivity.this, Variables.operator_login, params, new Callback() {
            @Override
            public void Responce(String resp) {
                Log.d("responce", resp);

                JSONObject resposne = null;
                try {
                    resposne = new JSONObject(resp);
                    String success = resposne.getString("Success");
                    // getString throws when a key is missing, so a reply without "Message",
                    // "LicenseStatus" or "LicenseMessage" lands in the catch block.
                    resposne.getString("Message");
                    String LicenseStatus = resposne.getString("LicenseStatus");
                    String LicenseMessage = resposne.getString("LicenseMessage");
                    if (LicenseStatus.equalsIgnoreCase("0")){
                        if (success.equals("true")) {
                             // commit() writes the preferences synchronously, before
                             // DashboardActivity is started below.
                             SharedPreferences.Editor e = sp.edit();
                            e.putString("operatorid", operatorListId.get(Operatorposition));
                            e.putString("restaurantid", restaurantListId.get(Restaurantposition));
                            // The operator name is taken from the text field, not from
                            // operatorListName.
                            e.putString("operatorname", edOperator_Name.getText().toString());
                            e.putString("restaurantname", restaurantListName.get(Restaurantposition));
                            e.commit();
                            Intent intent = new Intent(LoginActivity.this, DashboardActivity.class);
                            startActivity(intent);
                            Toast.makeText(LoginActivity.this, "Your are Successfully Logged in Sampleeats", Toast.LENGTH_LONG).show();

                        }else {
                            Functions.showAlert(LoginActivity.this, getString(R.string.error), "Password Mismatch", null);

                        }
                    }else if (LicenseStatus.equalsIgnoreCase("1")){
                        // Status "1" shows the license message and then signs in exactly as status
                        // "0" does.
                        Functions.showAlert(LoginActivity.this,"Error",LicenseMessage,null);
                        if (success.equals("true")) {
                             SharedPreferences.Editor e = sp.edit();
                            e.putString("operatorid", operatorListId.get(Operatorposition));
                            e.putString("restaurantid", restaurantListId.get(Restaurantposition));
                            e.putString("operatorname", edOperator_Name.getText().toString());
                            e.putString("restaurantname", restaurantListName.get(Restaurantposition));
                            e.commit();
                            Intent intent = new Intent(LoginActivity.this,DashboardActivity.class);
                            startActivity(intent);
                            Toast.makeText(LoginActivity.this,"Your are Successfully Logged in Sampleeats",Toast.LENGTH_LONG).show();

                        }else {

                            Functions.showAlert(LoginActivity.this, getString(R.string.error),"Password Mismatch", null);

                        }
                    }else {
                        // Any other status only shows the license dialog; nothing is saved.
                        Functions.showLicense(LoginActivity.this,"Error",LicenseMessage);
                    }




                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that can't be parsed shows a generic failure alert instead of
                    // leaving the screen unchanged.
                    Functions.showAlert(LoginActivity.this, getString(R.string.error), "Login failed, please try again.", null);
                }
            }
        }, Variables.methodPost);
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Hides any loader still showing from a restaurant or operator request.
        Functions.cancel_loader();


    }
}
