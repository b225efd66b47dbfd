/*
 * Lists NotificationRepository's notifications with a plain ArrayAdapter, each row showing the
 * item's toString, and offers one clean button.
 */
package com.leritas.app.modules.NotificationFuncRelevant;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belvemex.cleaner.android.R;
import com.leritas.common.base.BaseActivity;

import notification.NotificationHelper;
import notification.NotificationRepository;

/**
 * The collected notifications. Clean empties them, removes the summary notification and closes.
 */
public class NotificationListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_list);
        ((ListView) findViewById(R.id.notification_items)).setAdapter(new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, NotificationRepository.Holder.getInstance().getNotifications()));
        // Clearing the repository and cancelling the summary together keep the status bar from
        // counting notifications that are gone. Finishing then closes the emptied list.
        findViewById(R.id.notification_clean).setOnClickListener(view -> {
            NotificationRepository.Holder.getInstance().clear();
            NotificationHelper.Holder.getInstance().cancelNotification();
            finish();
        });
    }
}
