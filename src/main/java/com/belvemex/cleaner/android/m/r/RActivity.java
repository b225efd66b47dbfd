/*
 * Shows the resultSize string extra under a toolbar whose title comes from resources.
 */
package com.belvemex.cleaner.android.m.r;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import com.belvemex.cleaner.android.R;
import com.leritas.common.base.BaseActivity;

/**
 * Result screen: the size that the clean freed, or R.string.lo when there is none.
 */
public class RActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result);
        Toolbar toolbar = findViewById(R.id.fi);
        toolbar.setTitle(getString(R.string.hr));
        setSupportActionBar(toolbar);
        // TextUtils.isEmpty treats null and "" alike, so a missing extra and an empty one both
        // show the fallback string.
        String size = getIntent().getStringExtra("resultSize");
        ((TextView) findViewById(R.id.result_size)).setText(TextUtils.isEmpty(size) ? getString(R.string.lo) : size);
    }
}
