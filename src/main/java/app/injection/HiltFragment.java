package app.injection;

import androidx.databinding.ViewDataBinding;

import app.loginregister.ui.HiltBindingFragment;

import tv.lornerex.app.lib.base.BaseViewModel;

/**
 * Hilt base of the app's fragments: HiltBindingFragment's component, context wrapping and view
 * model factory, with the injection handed to each subclass's own injector.
 */
public abstract class HiltFragment<VM extends BaseViewModel, DB extends ViewDataBinding>
        extends HiltBindingFragment<VM, DB> {

    private boolean injected = false;

    /** Casts the fragment component to this fragment's injector and injects this. */
    protected abstract void inject(Object component);

    @Override
    protected void injectOnce() {
        // Repeat calls are no-ops, so fields are injected once per fragment instance.
        if (!injected) {
            injected = true;
            // generatedComponent comes from HiltBindingFragment; each subclass casts it to its own
            // injector.
            inject(generatedComponent());
        }
    }
}
