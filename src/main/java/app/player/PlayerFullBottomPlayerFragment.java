/*
 * The fragment works only as a child of PlayerFullBottomControlDialog, whose VideoDetailVm it
 * reads. It fills the row once from the play state's urls. It then rebinds every item whenever the
 * player index changes, so each presenter redraws whether its line is the one playing.
 */
package app.player;

import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;

import app.injection.HiltFragment;
import app.videodetail.bottombar.VodUrlPresenter;

import base.LayoutConfig;

import playerdialog.PlayerFullBottomControlDialog;

import tv.lornerex.app.R;
import tv.lornerex.app.modules.videodetail.full.vm.PlayerFullBottomPlayerVm;
import tv.lornerex.app.modules.videodetail.vm.VideoDetailVm;

/**
 * The bottom bar's line row: the video's players, the playing one marked; a click switches to it.
 */
public class PlayerFullBottomPlayerFragment extends HiltFragment<PlayerFullBottomPlayerVm, ViewDataBinding> {
    @Override
    protected LayoutConfig createLayoutConfig() {
        return new LayoutConfig(R.layout.fragment_player_bottom_row);
    }

    @Override
    public void bindListeners() {
        // requireParentFragment throws when there is no parent, and the cast fails for any parent
        // other than this dialog.
        PlayerFullBottomControlDialog dialog = (PlayerFullBottomControlDialog) requireParentFragment();
        VideoDetailVm vm = dialog.viewModel();
        ArrayObjectAdapter lines = new ArrayObjectAdapter(new VodUrlPresenter(dialog, this));
        // The urls are added once; after that the row is only redrawn, never refilled.
        lines.addAll(0, vm.getPlayState().getVodUrls());
        HorizontalGridView row = getRootView().findViewById(R.id.bottom_row);
        row.setAdapter(new ItemBridgeAdapter(lines));
        // The new index value isn't read here; rebinding the whole range is what moves the mark.
        vm.getPlayerIndex().observe(getViewLifecycleOwner(), index -> lines.notifyArrayItemRangeChanged(0, lines.size()));
    }

    @Override
    protected void inject(Object component) {
        ((PlayerFullBottomPlayerFragmentInjector) component).injectPlayerFullBottomPlayerFragment(this);
    }
}
