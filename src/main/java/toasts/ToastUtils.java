package toasts;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.base.AppContextProvider;

/**
 * Short toasts from anywhere; shown on the main thread.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showToast(String text) {
        // A new main-looper handler per call makes this usable from any thread, and the toast
        // appears after the main thread's current work.
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(AppContextProvider.get(), text, Toast.LENGTH_SHORT).show());
    }
}
