/*
 * The entry screen. It gates everything on the stored is_agreed_terms flag, then routes each of
 * four buttons to its screen. The notifications button stays hidden unless NotificationHelper
 * reports it as shown. When pressed, it opens the list if the listener already has notification
 * access, and otherwise the welcome screen that asks for it.
 */
package com.belvemex.cleaner.android.m.m;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvemex.cleaner.android.R;
import com.belvemex.cleaner.android.m.s.JCActivity;
import com.belvemex.cleaner.android.m.s.LActivity;
import com.belvemex.cleaner.android.m.t.TAPActivity;
import com.belvemex.cleaner.android.m.w.WLActivity;
import com.leritas.app.modules.NotificationFuncRelevant.NotificationListActivity;
import com.leritas.app.modules.NotificationFuncRelevant.NotificationWelcomeActivity;
import com.leritas.common.base.BaseActivity;

import notification.NotificationHelper;
import notification.NotificationRepository;
import notification.PrefsUtil;

/**
 * The launcher. Until the terms are agreed it hands over to the consent screen; then it offers
 * the clean, whitelist, language and, when the config shows it, notifications screens.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is checked before setContentView, so the main layout is never built for a user who
        // has not agreed. Finishing removes this screen, so Back from the consent screen does not
        // return here.
        if (!PrefsUtil.getPrefs(this).getBoolean("is_agreed_terms", false)) {
            startActivity(new Intent(this, TAPActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.main);
        // All four buttons share one listener, which tells them apart by view id.
        for (int id : new int[]{R.id.main_clean, R.id.main_white_list, R.id.main_language, R.id.main_notifications}) {
            findViewById(id).setOnClickListener(this);
        }
        if (!NotificationHelper.Holder.getInstance().isMainButtonShown()) {
            findViewById(R.id.main_notifications).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        Class<?> screen;
        switch (view.getId()) {
            case R.id.main_clean:
                screen = JCActivity.class;
                break;
            case R.id.main_white_list:
                screen = WLActivity.class;
                break;
            case R.id.main_language:
                screen = LActivity.class;
                break;
            // This branch covers main_notifications, the only other id registered. Access is
            // checked at click time, so a grant made later takes effect without recreating this
            // screen.
            default:
                screen = NotificationRepository.Holder.getInstance().isListenerEnabled(this)
                        ? NotificationListActivity.class : NotificationWelcomeActivity.class;
        }
        startActivity(new Intent(this, screen));
    }
}
