/*
 * Attaching builds the context wrapper first and only then injects, and the inflater, the
 * view-model factory and getContext all resolve through that wrapper and the one lazily made
 * component manager. The wrapper and its get-context flag are created together on first need and
 * never cleared, so an instance stays tied to the first activity it was attached to.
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

/**
 * Base for RegisterDialog that owns its Hilt component, wraps its context and injects it once.
 * injectOnce casts this to RegisterDialog, so any other subclass overrides it (as HiltFragment does).
 */
public abstract class HiltBindingFragment<VM extends BaseViewModel, DB extends ViewDataBinding>
        extends BaseVmFragment<VM, DB>
        implements GeneratedComponentManager<Object> {

    /**
     * Published through volatile with a second null check under componentLock, so concurrent first
     * calls to generatedComponent share one manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private ContextWrapper componentContext;
    /**
     * Only set alongside componentContext, so it reads false until the first wrapper exists.
     */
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

    private void ensureComponentContext() {
        if (componentContext == null) {
            // super.getContext is the raw parent context; this class's own getContext would loop
            // back into this method.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper wrapper = componentContext;
        // Null on the first attach, so the check passes; a re-attach must reach the same activity
        // through the old wrapper or the check fails.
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
            // Flipped before inject so a second call from either onAttach overload skips
            // injection; a failed inject is not retried.
            injected = true;
            ((RegisterDialogInjector) generatedComponent()).inject((RegisterDialog) this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the inflater so views inflated for this fragment get a context bound to its Hilt
        // component.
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
            return null;
        }

        // Reached when a parent context exists or the flag is true; after a detach with the flag
        // true, the wrapper from the first attach is still returned.
        ensureComponentContext();
        return componentContext;
    }
}
