/*
 * The base class gets the blank layout from createLayoutConfig, and HiltFragment.injectOnce calls
 * inject once with the fragment component; the component must implement
 * CollectionFragmentInjector, or the cast throws ClassCastException.
 */
package app.collection;

import androidx.databinding.ViewDataBinding;

import app.injection.HiltFragment;

import base.LayoutConfig;

import tv.lornerex.app.R;
import tv.lornerex.app.modules.historycollection.collection.vm.CollectionVm;

/**
 * Skeleton page: injected by Hilt, shows a blank layout.
 */
public class CollectionFragment extends HiltFragment<CollectionVm, ViewDataBinding> {
    @Override
    protected LayoutConfig createLayoutConfig() {
        return new LayoutConfig(R.layout.fragment_blank);
    }

    @Override
    protected void inject(Object component) {
        ((CollectionFragmentInjector) component).injectCollectionFragment(this);
    }
}
