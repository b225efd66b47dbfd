/*
 * Lists languages from a string array resource and saves the one the user picks. A tap stores the
 * row's name under "language", or null for the first row, and records the position in
 * LanguageSettings. It then applies the language to the application context, redraws the list and
 * refreshes the language.
 */
package com.belvemex.cleaner.android.m.s;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvemex.cleaner.android.R;
import com.leritas.app.MyApp;
import com.leritas.common.base.BaseActivity;

import notification.LanguageAdapter;
import notification.LanguageSettings;
import notification.PrefsUtils;

public class LActivity extends BaseActivity {

    private ListView listView;
    private Toolbar toolbar;
    private String[] languageNames;
    private LanguageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aa);

        initToolbar();

        initListView();

        loadLanguages();
    }

    private void loadLanguages() {
        languageNames = getResources().getStringArray(R.array.a);
        // The adapter and the click handler share the same languageNames array, so a row's
        // position indexes the name stored for it.
        adapter = new LanguageAdapter(LActivity.this, languageNames);
        listView.setAdapter(adapter);
    }

    private void initListView() {
        listView = findViewById(R.id.gc);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first entry stands for the default language
                if (position == 0) {
                    PrefsUtils.putString("language", null);
                } else {
                    PrefsUtils.putString("language", languageNames[position]);
                }
                // The position is saved before the language is applied, so applyLanguage and
                // refreshLanguage see the new choice.
                LanguageSettings.setSelectedLanguage(position);
                LanguageSettings.applyLanguage(MyApp.getInstance());
                // Redraws the rows after the selected position changes.
                adapter.notifyDataSetChanged();

                LanguageSettings.refreshLanguage(MyApp.getInstance());
            }
        });
    }

    private void initToolbar(){
        toolbar = findViewById(R.id.fi);
        toolbar.setTitle(getString(R.string.la));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
