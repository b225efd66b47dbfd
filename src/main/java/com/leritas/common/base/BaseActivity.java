/*
 * The common AppCompat base for the app's screens; it adds only a check of whether the screen is
 * still usable.
 */
package com.leritas.common.base;

import android.support.v7.app.AppCompatActivity;

/**
 * The base of every screen.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * False once the screen is finishing or destroyed.
     */
    protected boolean isActivityAlive() {
        return !isFinishing() && !isDestroyed();
    }
}
