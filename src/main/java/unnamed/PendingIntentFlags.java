package unnamed;

import android.os.Build;

/**
 * Combine MUTABLE_FLAG with other flags by OR; below API 31 it adds nothing.
 */
public abstract class PendingIntentFlags {
    
    /** PendingIntent.FLAG_MUTABLE on Android 12 and later, otherwise no flag. */
    public static final int MUTABLE_FLAG = Build.VERSION.SDK_INT >= 31 ? 33554432 : 0;
}
