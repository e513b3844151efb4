package app.base;

import android.app.Application;
import android.content.Context;

/**
 * The application, kept once it is created so code without a Context can reach it.
 */
public class AppContextProvider extends Application {
    private static AppContextProvider instance;

    public static Application get() {
        // Null until onCreate has run, so callers earlier in startup get null.
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
