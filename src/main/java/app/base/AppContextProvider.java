package app.base;

import android.app.Application;
import android.content.Context;

/**
 * The application, reachable from anywhere once it has been created.
 */
public class AppContextProvider extends Application {
    private static AppContextProvider instance;

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }

    public static Context get() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }
}
