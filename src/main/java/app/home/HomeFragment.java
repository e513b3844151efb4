/*
 * The base class inflates the blank layout from createLayoutConfig, and HiltFragment calls inject
 * once with the fragment component. That component must implement HomeFragmentInjector for the
 * cast to succeed.
 */
package app.home;

import androidx.databinding.ViewDataBinding;

import app.injection.HiltFragment;

import base.LayoutConfig;

import tv.lornerex.app.R;
import tv.lornerex.app.modules.main.vm.MainVm;

/**
 * Skeleton page: injected by Hilt, shows a blank layout.
 */
public class HomeFragment extends HiltFragment<MainVm, ViewDataBinding> {
    @Override
    protected LayoutConfig createLayoutConfig() {
        return new LayoutConfig(R.layout.fragment_blank);
    }

    @Override
    protected void inject(Object component) {
        ((HomeFragmentInjector) component).injectHomeFragment(this);
    }
}
