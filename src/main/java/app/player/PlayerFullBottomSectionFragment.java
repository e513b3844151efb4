/*
 * Two rows read from the parent dialog's VideoDetailVm: the episodes from the detail view's
 * viewedSections, and the groups from the play state. Four observers keep them current. A player
 * switch refills both rows, a section change rebinds the episodes, a new group start refills the
 * episodes, and a group index change refills the episodes and rebinds the groups. A null
 * DiffCallback makes each setItems replace every item at once.
 */
package app.player;

import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;

import app.injection.HiltFragment;
import app.videodetail.bottombar.SectionGroupPresenter;
import app.videodetail.bottombar.SectionSourcePresenter;

import base.LayoutConfig;

import playerdialog.PlayerFullBottomControlDialog;

import tv.lornerex.app.R;
import tv.lornerex.app.modules.videodetail.full.vm.PlayerFullBottomSectionVm;
import tv.lornerex.app.modules.videodetail.vm.VideoDetailVm;

/**
 * The bottom bar's episode rows: the episodes of the group being viewed (the playing one marked; a
 * click plays it) and the episode groups (focusing one shows its episodes).
 */
public class PlayerFullBottomSectionFragment extends HiltFragment<PlayerFullBottomSectionVm, ViewDataBinding> {
    @Override
    protected LayoutConfig createLayoutConfig() {
        return new LayoutConfig(R.layout.fragment_player_bottom_sections);
    }

    @Override
    public void bindListeners() {
        // The cast fails unless the parent fragment is this dialog.
        PlayerFullBottomControlDialog dialog = (PlayerFullBottomControlDialog) requireParentFragment();
        VideoDetailVm vm = dialog.viewModel();
        ArrayObjectAdapter sections = new ArrayObjectAdapter(new SectionSourcePresenter(dialog, this));
        ArrayObjectAdapter groups = new ArrayObjectAdapter(new SectionGroupPresenter(dialog));
        sections.setItems(dialog.detailView().viewedSections(), null);
        groups.setItems(vm.getPlayState().getSectionGroups(), null);
        HorizontalGridView sectionRow = getRootView().findViewById(R.id.bottom_row);
        HorizontalGridView groupRow = getRootView().findViewById(R.id.bottom_groups);
        sectionRow.setAdapter(new ItemBridgeAdapter(sections));
        groupRow.setAdapter(new ItemBridgeAdapter(groups));
        // A different player can bring different episodes and groups, so both lists are replaced
        // rather than rebound.
        vm.getPlayerIndex().observe(getViewLifecycleOwner(), index -> {
            sections.setItems(dialog.detailView().viewedSections(), null);
            groups.setItems(vm.getPlayState().getSectionGroups(), null);
        });
        // The episodes are the same and only the playing one moved, so rebinding is enough.
        vm.getSectionChange().observe(getViewLifecycleOwner(), index -> sections.notifyArrayItemRangeChanged(0, sections.size()));
        // A new start index changes which episodes are in view, so the row is refilled.
        vm.getGroupStartIndex().observe(getViewLifecycleOwner(), start -> sections.setItems(dialog.detailView().viewedSections(), null));
        // When the viewed group changes, its episodes replace the row, and the groups are rebound
        // so that the group mark moves.
        vm.getSectionGroupIndex().observe(getViewLifecycleOwner(), index -> {
            sections.setItems(dialog.detailView().viewedSections(), null);
            groups.notifyArrayItemRangeChanged(0, groups.size());
        });
    }

    @Override
    protected void inject(Object component) {
        ((PlayerFullBottomSectionFragmentInjector) component).injectPlayerFullBottomSectionFragment(this);
    }
}
