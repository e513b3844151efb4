/*
 * The fragment works only as a child of PlayerFullBottomControlDialog and reads that dialog's
 * VideoDetailVm. It fills the row once with the fixed RATES and rebinds every item whenever the
 * rate index changes, which is how the mark moves. requireParentFragment throws without a parent,
 * and the cast fails for any other parent.
 */
package app.player;

import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;

import app.injection.HiltFragment;
import app.videodetail.bottombar.RatePresenter;

import base.LayoutConfig;

import playerdialog.PlayerFullBottomControlDialog;

import tv.lornerex.app.R;
import tv.lornerex.app.modules.videodetail.full.vm.PlayerFullBottomRateVm;
import tv.lornerex.app.modules.videodetail.vm.VideoDetailVm;

/**
 * The bottom bar's speed row: PlayerFullBottomControlDialog.RATES, the current one marked; a click
 * sets it.
 */
public class PlayerFullBottomRateFragment extends HiltFragment<PlayerFullBottomRateVm, ViewDataBinding> {
    @Override
    protected LayoutConfig createLayoutConfig() {
        return new LayoutConfig(R.layout.fragment_player_bottom_row);
    }

    @Override
    public void bindListeners() {
        PlayerFullBottomControlDialog dialog = (PlayerFullBottomControlDialog) requireParentFragment();
        VideoDetailVm vm = dialog.viewModel();
        ArrayObjectAdapter rates = new ArrayObjectAdapter(new RatePresenter(dialog));
        // RATES is static, so the row's items never change; only which one is marked does.
        rates.addAll(0, PlayerFullBottomControlDialog.RATES);
        HorizontalGridView row = getRootView().findViewById(R.id.bottom_row);
        row.setAdapter(new ItemBridgeAdapter(rates));
        // The index itself isn't read; rebinding every item lets each presenter redraw its mark
        // from the current state.
        vm.getRateIndex().observe(getViewLifecycleOwner(), index -> rates.notifyArrayItemRangeChanged(0, rates.size()));
    }

    @Override
    protected void inject(Object component) {
        ((PlayerFullBottomRateFragmentInjector) component).injectPlayerFullBottomRateFragment(this);
    }
}
