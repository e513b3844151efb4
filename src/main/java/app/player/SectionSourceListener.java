package app.player;

import androidx.databinding.ViewDataBinding;

import app.injection.HiltFragment;

import base.LayoutConfig;

import tv.lornerex.app.R;
import tv.lornerex.app.modules.videodetail.full.vm.PlayerFullBottomSectionVm;

/**
 * Skeleton page: injected by Hilt, shows a blank layout.
 */
public class SectionSourceListener extends HiltFragment<PlayerFullBottomSectionVm, ViewDataBinding> {
    @Override
    protected LayoutConfig createLayoutConfig() {
        return new LayoutConfig(R.layout.fragment_blank);
    }

    @Override
    protected void inject(Object component) {
        ((SectionSourceListenerInjector) component).injectSectionSourceListener(this);
    }
}
