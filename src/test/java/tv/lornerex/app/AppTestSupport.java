package tv.lornerex.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import io.flutter.plugin.common.BasicMessageChannel;

import api.client.ApiClient;
import app.history.dao.HistoryDatabase;
import injection.ApiHolder;
import server.AppServer;
import tv.lornerex.app.app.MainApplication;

/**
 * The tests' shared harness: the server stand-in in this JVM on a free port, the domain setting
 * pointing at it, and a wait for the app's own start (MainApplication runs ApiClient.initApi).
 */
public final class AppTestSupport {
    private static AppServer server;

    private AppTestSupport() {
    }

    /**
     * Starts the server stand-in once, points the app at it, and waits until this app's initApi bound
     * the API to it (the last test's binding is forgotten first, as the start's domain requests wait
     * for the main looper). The play history starts empty (its database outlives a test).
     */
    public static String startApp() {
        // Cleared so the wait below sees this start's binding, not the last test's.
        ApiClient.retrofitClient = null;
        clearHistory();
        if (server == null) {
            // Port 0 lets the system pick a free port; the server is kept for every later test.
            server = AppServer.start(0);
        }
        // Set before the wait, so the app's start reads this server.
        System.setProperty("lornerex.server", server.baseUrl());
        idleUntil(() -> ApiHolder.api != null && ApiClient.retrofitClient != null
                && ApiClient.retrofitClient.baseUrl().toString().startsWith(server.baseUrl()));
        return server.baseUrl();
    }

    public static void clearHistory() {
        try {
            // Runs on another thread because Room refuses this work on the main thread; get()
            // waits and rethrows any failure.
            Executors.newSingleThreadExecutor().submit(() -> HistoryDatabase.get(RuntimeEnvironment.getApplication()).clearAllTables()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Puts this channel where MainApplication keeps the one of that name (a new app makes its own again). */
    public static void replaceChannel(String field, BasicMessageChannel<String> channel) {
        try {
            Field holder = MainApplication.class.getDeclaredField(field);
            // The field is private; a null target works because it is static.
            holder.setAccessible(true);
            holder.set(null, channel);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds; fails after twenty seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        // The main looper is idled and the condition checked about every 10 ms.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs whatever the condition's last step posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
