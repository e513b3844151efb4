package app.type;

import androidx.databinding.ViewDataBinding;

import app.injection.HiltFragment;

import base.LayoutConfig;

import tv.lornerex.app.R;
import tv.lornerex.app.modules.type.vm.TypeVm;

/**
 * Skeleton page: injected by Hilt, shows a blank layout.
 */
public class TypeFragment extends HiltFragment<TypeVm, ViewDataBinding> {
    @Override
    protected LayoutConfig createLayoutConfig() {
        return new LayoutConfig(R.layout.fragment_blank);
    }

    @Override
    protected void inject(Object component) {
        ((TypeFragmentInjector) component).injectTypeFragment(this);
    }
}
