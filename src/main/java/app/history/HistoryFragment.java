package app.history;

import androidx.databinding.ViewDataBinding;

import app.injection.HiltFragment;

import base.LayoutConfig;

import tv.lornerex.app.R;
import tv.lornerex.app.modules.historycollection.history.vm.HistoryVm;

/**
 * Skeleton page: injected by Hilt, shows a blank layout.
 */
public class HistoryFragment extends HiltFragment<HistoryVm, ViewDataBinding> {
    @Override
    protected LayoutConfig createLayoutConfig() {
        return new LayoutConfig(R.layout.fragment_blank);
    }

    @Override
    protected void inject(Object component) {
        ((HistoryFragmentInjector) component).injectHistoryFragment(this);
    }
}
