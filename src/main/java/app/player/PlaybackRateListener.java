package app.player;

import androidx.databinding.ViewDataBinding;

import app.injection.HiltFragment;

import base.LayoutConfig;

import tv.lornerex.app.R;
import tv.lornerex.app.modules.videodetail.full.vm.PlayerFullBottomRateVm;

/**
 * Skeleton page: injected by Hilt, shows a blank layout.
 */
public class PlaybackRateListener extends HiltFragment<PlayerFullBottomRateVm, ViewDataBinding> {
    @Override
    protected LayoutConfig createLayoutConfig() {
        return new LayoutConfig(R.layout.fragment_blank);
    }

    @Override
    protected void inject(Object component) {
        ((PlaybackRateListenerInjector) component).injectPlaybackRateListener(this);
    }
}
