/*
 * Lets a subclass run one piece of work off the main thread and then use its result on the main
 * thread.
 */
package notification;

import android.os.Handler;
import android.os.Looper;

/**
 * Background work with a result: onPreExecute runs at once, doInBackground on BackgroundExecutor,
 * then onPostExecute on the main thread unless the task was cancelled.
 */
public abstract class ScanTask<P, G, R> {
    /**
     * Volatile, since cancel may run on a different thread than the main-thread check in execute's
     * callback.
     */
    private volatile boolean cancelled;

    protected void onPreExecute() {
    }

    protected abstract R doInBackground(P... params);

    protected void onPostExecute(R result) {
    }

    @SafeVarargs
    public final ScanTask<P, G, R> execute(final P... params) {
        onPreExecute();
        BackgroundExecutor.execute(() -> {
            final R result = doInBackground(params);
            new Handler(Looper.getMainLooper()).post(() -> {
                // Cancelling only drops the result; doInBackground has already run to its end.
                if (!cancelled) {
                    onPostExecute(result);
                }
            });
        });
        return this;
    }

    public void cancel() {
        cancelled = true;
    }
}
