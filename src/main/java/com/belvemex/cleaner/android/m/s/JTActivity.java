/*
 * Shows a finish screen after a cleaning run, then passes its results on to RActivity. onCreate
 * sets up the toolbar, copies the size, score, percent and source extras into fields, and prepares
 * the finish view. The animation starts after the view's first layout. When the animation reports
 * that it ended, a ResultLauncher is posted 1.5 seconds later to save the clean time, forward the
 * extras and close this screen. onDestroy clears the view's pending callbacks and releases the
 * view.
 */
package com.belvemex.cleaner.android.m.s;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.ViewTreeObserver;

import com.belvemex.cleaner.android.R;
import com.belvemex.cleaner.android.m.r.RActivity;
import com.leritas.app.modules.phoneBoost.FunctionFinishView;
import com.leritas.common.base.BaseActivity;

import notification.Analytics;
import notification.AnimationPrefs;
import notification.PrefsUtils;

public class JTActivity extends BaseActivity {

    private Toolbar toolbar;
    private String[] resultSizes;
    private FunctionFinishView finishView;
    private String[] resultSizesMb;
    private String resultPercent;
    private String source;
    private long appScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aw);

        toolbar = findViewById(R.id.fi);
        toolbar.setTitle(getString(R.string.hr));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // The action bar and the toolbar both get zero elevation, so no shadow appears under the
        // title bar.
        getSupportActionBar().setElevation(0);
        // View.setElevation exists only from Lollipop (API 21), so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(0);
        }

        finishView = findViewById(R.id.k8);
        loadIntentExtras();
        initFinishView();

        // The key event is logged only when cleanCount is exactly 1; the general show event below
        // is logged every time.
        if (JCActivity.cleanCount == 1) {
            Analytics.logKeyEvent("FirClnFinShow");
        }
        Analytics.logEvent("CleanFiniFunViewShow");
    }

    /**
     * A missing long extra gives appScore the default 0, while missing string or array extras
     * leave the fields null.
     */
    private void loadIntentExtras(){
        resultSizes = getIntent().getExtras().getStringArray("resultSize");
        resultSizesMb = getIntent().getExtras().getStringArray("resultSizeMB");
        appScore = getIntent().getExtras().getLong("resultSizeAppScore",0);
        resultPercent = getIntent().getExtras().getString("resultPercent");
        source = getIntent().getExtras().getString("source");
    }

    private void initFinishView() {
        // The text joins the first two entries, so {"12.5", "MB"} shows "12.5MB". A null or empty
        // array falls back to the string resource instead.
        if (resultSizes != null && resultSizes.length > 0) {
            finishView.setShowtext(resultSizes[0] + resultSizes[1]);
        } else {
            finishView.setShowtext(getString(R.string.lo));
        }
        finishView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the animation starts once and
                // not on every later layout pass.
                finishView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                finishView.startAnimation(100);
            }
        });

        finishView.setAnimaEndListenner(new FunctionFinishView.AnimationEndListener() {

            @Override
            public void onAnimationEnd(boolean isAnimaEnd) {
                // The launcher is posted only when the callback's flag is true.
                if (isAnimaEnd) {
                    finishView.postDelayed(new ResultLauncher(), 1500);
                }
            }

        });
    }

    /**
     * Reads the fields filled by loadIntentExtras when it runs, and is posted from the animation
     * end callback.
     */
    class ResultLauncher implements Runnable {
        @Override
        public void run() {
            // Skips everything if the activity is no longer alive when the 1.5 second delay ends.
            if (isActivityAlive()) {
                PrefsUtils.putLong("LAST_JUNK_CLEAN_TIME", System.currentTimeMillis());

                Intent intent = new Intent(getApplicationContext(), RActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("resultType", 2);
                // This repeats the display check, so resultSize here matches the text that was
                // shown. resultSizeMB and appscore are sent only in that case, and the empty
                // string marks a run with no size.
                if (resultSizes!= null && resultSizes.length > 0){
                    intent.putExtra("resultSize", resultSizes[0] + resultSizes[1]);
                    intent.putExtra("resultSizeMB", resultSizesMb[0]);
                    intent.putExtra("appscore",appScore);
                }else{
                    intent.putExtra("resultSize","");
                }
                intent.putExtra("resultPercent", resultPercent);
                intent.putExtra("source", source);

                startActivity(intent);
                // When animations are turned off in preferences, the switch to the next screen
                // happens with no transition.
                if(!AnimationPrefs.isEnabled()){
                    overridePendingTransition(0, 0);
                }
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // getHandler returns null once the view is detached, so the check avoids a crash.
        // Otherwise it drops any launcher still waiting on its delay.
        Handler handle = finishView.getHandler();
        if (handle != null) {
            handle.removeCallbacksAndMessages(null);
        }
        finishView.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.logEvent("CleanFiniFunViewClose");
    }
}
