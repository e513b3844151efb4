/*
 * Ties LoginDialog, a data-binding view-model fragment, to Hilt: a lazily built component manager
 * supplies the component, a wrapper around the parent context exposes it, and each onAttach builds
 * that wrapper before injecting. getContext, the layout inflater and the view-model factory all go
 * through the same component, and injectOnce casts this to LoginDialog, so it only fits that
 * subclass.
 */
package app.loginregister.ui;

import base.BaseVmFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import tv.lornerex.app.lib.base.BaseViewModel;

public abstract class HiltBindingDialog<VM extends BaseViewModel, DB extends ViewDataBinding>
        extends BaseVmFragment<VM, DB>
        implements GeneratedComponentManager<Object> {

    /**
     * Volatile so the unlocked check in generatedComponent sees a fully built manager; the second
     * check under componentLock stops two first callers from building two.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Uses super.getContext because this class's getContext calls back here and would recurse; the
     * wrapper and the flag are set together once and never reset.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper wrapper = componentContext;
        // Passes on the first attach while the wrapper is null; on a later attach the kept wrapper
        // must still resolve to the new activity, since it is never rebuilt.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");

        ensureComponentContext();
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        ensureComponentContext();
        injectOnce();
    }

    protected void injectOnce() {
        if (!injected) {
            // Set before inject, so a repeat call from either onAttach overload does nothing, and
            // an inject that throws is not retried.
            injected = true;
            ((LoginDialogInjector) generatedComponent()).inject((LoginDialog) this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public Context getContext() {
        // No parent context yet: return null unless the helper flag allows continuing
        if (super.getContext() == null && !disableGetContextFix) {
            // The flag stays false until the wrapper is first built, so before any attach a
            // missing parent context always yields null.
            return null;
        }

        ensureComponentContext();
        return componentContext;
    }
}
