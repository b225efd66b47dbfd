/*
 * A static wrapper over one single-thread executor shared by the whole process.
 */
package notification;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread, one task at a time in the order given.
 */
public class BackgroundExecutor {
    /**
     * One worker, so two queued tasks never run at the same time.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
