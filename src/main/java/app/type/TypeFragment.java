package app.type;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.injection.HiltFragment;
import app.listener.FooterListener;
import app.presenter.CardRowPresenter;
import app.presenter.IndexVideoPresenter;
import app.presenter.SearchFooterPresenter;

import base.LayoutConfig;

import tv.lornerex.app.R;
import tv.lornerex.app.model.recommend.IndexRecommendVideoModel;
import tv.lornerex.app.model.recommend.RecommendFooterSearchModel;
import tv.lornerex.app.model.type.TypeVideoListModel;
import tv.lornerex.app.modules.main.widget.MainVerticalGridView;
import tv.lornerex.app.modules.type.vm.TypeVm;

/**
 * The page of one type: its videos as cards in rows of six, the next page loaded when the selection
 * reaches the last row, and the "up"/"search" footer.
 */
public class TypeFragment extends HiltFragment<TypeVm, ViewDataBinding> {
    private static final int COLUMNS = 6;
    private static final String ARG_TYPE_ID = "type_id";
    private static final String ARG_TYPE_NAME = "type_name";

    private ArrayObjectAdapter rows;
    private ArrayObjectAdapter lastRow;
    private int shown;

    public static TypeFragment newInstance(int typeId, String typeName) {
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE_ID, typeId);
        args.putString(ARG_TYPE_NAME, typeName);
        TypeFragment fragment = new TypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public int getTypeId() {
        return requireArguments().getInt(ARG_TYPE_ID);
    }

    @Override
    protected LayoutConfig createLayoutConfig() {
        return new LayoutConfig(R.layout.fragment_main_grid);
    }

    @Override
    protected void inject(Object component) {
        ((TypeFragmentInjector) component).injectTypeFragment(this);
    }

    @Override
    public void bindListeners() {
        rows = new ArrayObjectAdapter(new ClassPresenterSelector()
                .addClassPresenter(ListRow.class, new CardRowPresenter())
                .addClassPresenter(RecommendFooterSearchModel.class, new SearchFooterPresenter((FooterListener) requireActivity())));
        lastRow = null;
        shown = 0;
        MainVerticalGridView grid = getRootView().findViewById(R.id.grid);
        grid.setAdapter(new ItemBridgeAdapter(rows));
        grid.addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(@NonNull RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                // The last row of cards sits just above the footer.
                if (position >= rows.size() - 2) {
                    getViewModel().loadNextPage(getTypeId());
                }
            }
        });

        getViewModel().getVideoList().observe(getViewLifecycleOwner(), this::addVideos);
        getViewModel().loadNextPage(getTypeId());
    }

    /**
     * Appends the videos not shown yet, filling the last row before starting a new one; the footer
     * comes after the first page, so the selection starts on the first row.
     */
    private void addVideos(List<TypeVideoListModel> videos) {
        for (TypeVideoListModel video : videos.subList(shown, videos.size())) {
            if (lastRow == null || lastRow.size() == COLUMNS) {
                HeaderItem header = lastRow == null ? new HeaderItem(requireArguments().getString(ARG_TYPE_NAME)) : null;
                lastRow = new ArrayObjectAdapter(new IndexVideoPresenter());
                int footer = rows.indexOf(RecommendFooterSearchModel.INSTANCE);
                rows.add(footer < 0 ? rows.size() : footer, new ListRow(header, lastRow));
            }
            // The home page's video card shows it, and a click on it opens the detail screen.
            lastRow.add(new IndexRecommendVideoModel(video.getVod_id(), video.getVod_name(), video.getVod_pic(), video.getVod_remarks()));
        }
        shown = videos.size();
        if (rows.indexOf(RecommendFooterSearchModel.INSTANCE) < 0) {
            rows.add(RecommendFooterSearchModel.INSTANCE);
        }
    }
}
