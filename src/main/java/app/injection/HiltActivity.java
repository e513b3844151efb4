package app.injection;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base of the app's activities (the shape of Hilt's generated Hilt_X): owns the activity
 * component, injects once when the context is available and lets Hilt build the ViewModels.
 */
public abstract class HiltActivity extends FragmentActivity implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    protected HiltActivity() {
        // The listener runs during ComponentActivity.onCreate, so injected fields are ready once
        // super.onCreate returns.
        addOnContextAvailableListener(context -> injectOnce());
    }

    /** Casts the activity component to this activity's injector and injects this. */
    protected abstract void inject(Object component);

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the component manager is made on first use only, even across
        // threads.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    private void injectOnce() {
        // Repeat calls are no-ops, so one instance is injected at most once.
        if (!injected) {
            injected = true;
            inject(generatedComponent());
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the default one, so Hilt view models get their dependencies and
        // others fall back to the default.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
