package com.galvezo.parosobhojancounter.Services;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Sends a request to the server with Volley and hands the reply's text to the callback.
 */
public class ApiRequest {

    private static RequestQueue queue;

    /**
     * Sends params as the JSON body; method is Variables.methodPost (1) or methodGet (0), as Volley
     * numbers them. A failed request hands on the error's body, or its description when there is
     * none, which the callers' JSON parsing rejects.
     */
    public static void Call_Api(Context context, String url, final JSONObject params, final Callback callback, int method) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.Responce(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                callback.Responce(response != null && response.data != null
                        ? new String(response.data, StandardCharsets.UTF_8) : String.valueOf(error));
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return params.toString().getBytes(StandardCharsets.UTF_8);
            }
        };
        queue.add(request);
    }
}
