package app.context;

import dagger.hilt.android.internal.Contexts;

import android.app.Application;
import android.content.Context;

/**
 * 持有一个 [Context]，并据此提供 [Application] 实例。
 */
public final class ApplicationProvider {
    private final Context context;

    public ApplicationProvider(Context context) {
        this.context = context;
    }

    Application getApplication() {
        // Application lookup is delegated to Contexts each call; the stored context is not
        // converted ahead of time.
        return Contexts.getApplication(context);
    }
}
