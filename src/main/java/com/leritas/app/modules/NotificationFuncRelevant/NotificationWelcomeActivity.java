/*
 * Shows an explanation and a button that opens the system notification-access settings. The access
 * check sits in onResume, so returning from those settings after granting access moves straight
 * on.
 */
package com.leritas.app.modules.NotificationFuncRelevant;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.belvemex.cleaner.android.R;
import com.leritas.common.base.BaseActivity;

import notification.NotificationRepository;

/**
 * Explains notification access and opens the system's settings for it. Once access is granted,
 * it goes on to the list.
 */
public class NotificationWelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_welcome);
        findViewById(R.id.welcome_open).setOnClickListener(
                view -> startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (NotificationRepository.Holder.getInstance().isListenerEnabled(this)) {
            startActivity(new Intent(this, NotificationListActivity.class));
            // Finished so that Back from the list skips this screen.
            finish();
        }
    }
}
