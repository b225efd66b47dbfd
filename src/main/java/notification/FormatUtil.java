/*
 * Formats byte counts for display, using Locale.US so that the decimal mark is always a point.
 */
package notification;

import java.util.Locale;

public class FormatUtil {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * A size as a number with one decimal, a space and its unit in steps of 1024, e.g. "12.5 MB".
     */
    public static String formatSize(long bytes) {
        double size = bytes;
        int unit = 0;
        // The loop stops at TB. For 1536 bytes, one division gives 1.5, so the result is "1.5 KB".
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", size, UNITS[unit]);
    }
}
