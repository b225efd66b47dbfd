/*
 * Runs a one-shot clean on a ScanTask. The background step deletes everything under the internal
 * and external cache directories and sums the bytes. The UI step counts the clean, builds the size
 * extras and starts JTActivity. Only a progress bar shows meanwhile, and the screen finishes
 * itself so that Back skips it.
 */
package com.belvemex.cleaner.android.m.s;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.leritas.common.base.BaseActivity;

import java.io.File;
import java.util.Locale;

import notification.FormatUtil;
import notification.ScanTask;

/**
 * Junk clean: empties the app's own cache folders off the main thread, then hands the size freed
 * to JTActivity and closes.
 */
public class JCActivity extends BaseActivity {
    /**
     * The number of cleans since the process started.
     */
    public static int cleanCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));
        new ScanTask<Void, Void, Long>() {
            @Override
            protected Long doInBackground(Void... params) {
                // getExternalCacheDir can return null when external storage is unavailable, and
                // deleteContents returns 0 for that.
                return deleteContents(getCacheDir()) + deleteContents(getExternalCacheDir());
            }

            @Override
            protected void onPostExecute(Long freed) {
                cleanCount++;
                Intent intent = new Intent(JCActivity.this, JTActivity.class);
                // Nothing freed sends no sizes, and the finish screen says so.
                if (freed > 0) {
                    // formatSize gives "number unit", so the split yields two elements: 5,242,880
                    // bytes gives {"5.0", "MB"}.
                    intent.putExtra("resultSize", FormatUtil.formatSize(freed).split(" "));
                    // Dividing by 1048576, which is 1024 × 1024, turns 5,242,880 bytes into "5.0".
                    intent.putExtra("resultSizeMB", new String[]{String.format(Locale.US, "%.1f", freed / 1048576f)});
                }
                intent.putExtra("source", "clean");
                startActivity(intent);
                finish();
            }
        }.execute();
    }

    /**
     * Deletes what the folder holds and returns the bytes of the files deleted.
     */
    private static long deleteContents(File dir) {
        long freed = 0;
        File[] files = dir != null ? dir.listFiles() : null;
        if (files != null) {
            for (File file : files) {
                boolean isDir = file.isDirectory();
                // The contents are deleted by recursion first, because File.delete fails on a
                // directory that is not empty.
                long size = isDir ? deleteContents(file) : file.length();
                // A directory's freed contents count even when the directory itself stays; a file
                // counts only when its delete succeeded.
                if (file.delete() || isDir) {
                    freed += size;
                }
            }
        }
        return freed;
    }
}
