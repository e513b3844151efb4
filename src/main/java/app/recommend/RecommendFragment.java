package app.recommend;

import androidx.databinding.ViewDataBinding;

import app.injection.HiltFragment;

import base.LayoutConfig;

import tv.lornerex.app.R;
import tv.lornerex.app.lib.base.BaseViewModel;

/**
 * Skeleton page: injected by Hilt, shows a blank layout.
 */
public class RecommendFragment extends HiltFragment<BaseViewModel, ViewDataBinding> {
    @Override
    protected LayoutConfig createLayoutConfig() {
        return new LayoutConfig(R.layout.fragment_blank);
    }

    @Override
    protected void inject(Object component) {
        ((RecommendFragmentInjector) component).injectRecommendFragment(this);
    }
}
