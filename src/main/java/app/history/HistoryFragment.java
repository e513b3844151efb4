/*
 * bindListeners wires a five-column grid to an adapter of history cards. It observes the view
 * model's history list before asking it to load, so the first result reaches the grid. Each new
 * list replaces all the cards and shows the empty text only when the list has nothing in it.
 */
package app.history;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.VerticalGridView;

import app.injection.HiltFragment;

import base.LayoutConfig;

import mine.MineCardPresenter;

import tv.lornerex.app.R;
import tv.lornerex.app.modules.historycollection.history.vm.HistoryVm;

/**
 * The whole local play history, newest first, as the mine page's cards (a card opens its video's
 * detail screen); a plain text when there is none.
 */
public class HistoryFragment extends HiltFragment<HistoryVm, ViewDataBinding> {
    @Override
    protected LayoutConfig createLayoutConfig() {
        return new LayoutConfig(R.layout.fragment_history);
    }

    @Override
    protected void inject(Object component) {
        ((HistoryFragmentInjector) component).injectHistoryFragment(this);
    }

    @Override
    public void bindListeners() {
        ArrayObjectAdapter adapter = new ArrayObjectAdapter(new MineCardPresenter(requireActivity()));
        VerticalGridView grid = getRootView().findViewById(R.id.history_grid);
        grid.setNumColumns(5);
        grid.setAdapter(new ItemBridgeAdapter(adapter));
        View empty = getRootView().findViewById(R.id.history_empty);
        // The observer is tied to the view's lifecycle, so it is dropped when the view is
        // destroyed and a recreated view gets fresh adapters.
        getViewModel().getHistoryList().observe(getViewLifecycleOwner(), list -> {
            // A null DiffCallback replaces every card and refreshes the whole grid.
            adapter.setItems(list, null);
            empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        });
        // Loading starts after the observer is set, so the first list isn't missed.
        getViewModel().loadData();
    }
}
