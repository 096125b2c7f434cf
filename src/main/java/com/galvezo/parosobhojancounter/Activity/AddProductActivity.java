package com.galvezo.parosobhojancounter.Activity;

import android.os.Bundle;

import com.galvezo.parosobhojancounter.BaseActivity;
import com.galvezo.parosobhojancounter.R;

public class AddProductActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product);
    }
}
