/*
 * bindListeners builds one row adapter whose selector picks a presenter by item class, then
 * observes the view model's result and asks it to load. showRows rebuilds the whole list in a
 * fixed order: adverts, the history entry, one ListRow per type ending in its "more" card, then
 * the back-to-top footer. With no types, the search footer ends the page instead. Both methods
 * cast the activity to FooterListener.
 */
package app.recommend;

import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import java.util.List;

import app.injection.HiltFragment;
import app.listener.FooterListener;
import app.presenter.AdvertPresenter;
import app.presenter.AdvertSmallPresenter;
import app.presenter.BackTopFooterPresenter;
import app.presenter.CardRowPresenter;
import app.presenter.HistoryPresenter;
import app.presenter.IndexVideoPresenter;
import app.presenter.RecommendFooterPresenter;
import app.presenter.SearchFooterPresenter;

import base.LayoutConfig;

import tv.lornerex.app.R;
import tv.lornerex.app.model.common.AdvertModel;
import tv.lornerex.app.model.recommend.IndexRecommendModel;
import tv.lornerex.app.model.recommend.IndexRecommendVideoModel;
import tv.lornerex.app.model.recommend.RecommendFooterBackTopModel;
import tv.lornerex.app.model.recommend.RecommendFooterModel;
import tv.lornerex.app.model.recommend.RecommendFooterSearchModel;
import tv.lornerex.app.model.recommend.RecommendLoadFinishModel;
import tv.lornerex.app.modules.main.widget.MainVerticalGridView;
import tv.lornerex.app.modules.recommend.vm.RecommendVm;

/**
 * The recommend page: the adverts, the last watched video, a row per type with its "more" card, and
 * the closing footer, in one MainVerticalGridView.
 */
public class RecommendFragment extends HiltFragment<RecommendVm, ViewDataBinding> {
    /**
     * bindListeners creates this adapter and showRows refills it, so showRows relies on
     * bindListeners having run first.
     */
    private ArrayObjectAdapter rows;

    @Override
    protected LayoutConfig createLayoutConfig() {
        return new LayoutConfig(R.layout.fragment_main_grid);
    }

    @Override
    protected void inject(Object component) {
        ((RecommendFragmentInjector) component).injectRecommendFragment(this);
    }

    @Override
    public void bindListeners() {
        // The cast throws ClassCastException unless the hosting activity implements
        // FooterListener.
        FooterListener listener = (FooterListener) requireActivity();
        // Only ListRow and the two footer models get a presenter; any other kind of item added to
        // rows would find none.
        ClassPresenterSelector selector = new ClassPresenterSelector()
                .addClassPresenter(ListRow.class, new CardRowPresenter())
                .addClassPresenter(RecommendFooterBackTopModel.class, new BackTopFooterPresenter(listener))
                .addClassPresenter(RecommendFooterSearchModel.class, new SearchFooterPresenter(listener));
        rows = new ArrayObjectAdapter(selector);
        MainVerticalGridView grid = getRootView().findViewById(R.id.grid);
        grid.setAdapter(new ItemBridgeAdapter(rows));

        // The observer is set before loadData, so the loaded result reaches showRows.
        getViewModel().getRecommendData().observe(getViewLifecycleOwner(), this::showRows);
        getViewModel().loadData();
    }

    private void showRows(RecommendLoadFinishModel model) {
        FooterListener listener = (FooterListener) requireActivity();
        // Each result replaces every row, so a reload doesn't add duplicate rows.
        rows.clear();
        List<AdvertModel> adverts = model.getAdvertData();
        if (adverts != null && !adverts.isEmpty()) {
            // The selector is built around the first advert, so that advert shows wide and the
            // rest show small.
            ArrayObjectAdapter cards = new ArrayObjectAdapter(advertPresenters(adverts.get(0)));
            cards.addAll(0, adverts);
            rows.add(new ListRow(cards));
        }
        if (model.getHistoryEntity() != null) {
            ArrayObjectAdapter history = new ArrayObjectAdapter(new HistoryPresenter(listener));
            history.add(model.getHistoryEntity());
            // The history row holds the one entry from the model, under its own title.
            rows.add(new ListRow(new HeaderItem(getString(R.string.recommend_history)), history));
        }
        List<IndexRecommendModel> index = model.getIndexRecommendData();
        // A null or empty type list ends the page with the search footer. It also skips the
        // back-to-top footer, whose model needs a last type.
        if (index == null || index.isEmpty()) {
            rows.add(RecommendFooterSearchModel.INSTANCE);
            return;
        }
        // One selector serves every type row: its video cards and the "more" card that ends it.
        PresenterSelector cardPresenters = new ClassPresenterSelector()
                .addClassPresenter(IndexRecommendVideoModel.class, new IndexVideoPresenter())
                .addClassPresenter(RecommendFooterModel.class, new RecommendFooterPresenter(listener));
        for (IndexRecommendModel type : index) {
            ArrayObjectAdapter cards = new ArrayObjectAdapter(cardPresenters);
            cards.addAll(0, type.getVod_list());
            // Each row ends with a "more" card built from its own type.
            cards.add(new RecommendFooterModel(type));
            rows.add(new ListRow(new HeaderItem(type.getType_name()), cards));
        }
        // The footer's "more" shows the last row's type.
        rows.add(new RecommendFooterBackTopModel(index.get(index.size() - 1)));
    }

    /** The first advert as the wide card, the others as small ones. */
    private static PresenterSelector advertPresenters(AdvertModel first) {
        Presenter wide = new AdvertPresenter();
        Presenter small = new AdvertSmallPresenter();
        return new PresenterSelector() {
            @Override
            public Presenter getPresenter(Object item) {
                // The comparison is by identity, so only that exact object is wide; an equal copy
                // later in the list would show small.
                return item == first ? wide : small;
            }

            @Override
            public Presenter[] getPresenters() {
                // These are the two presenters this selector can return.
                return new Presenter[]{wide, small};
            }
        };
    }
}
