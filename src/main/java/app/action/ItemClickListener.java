package app.action;

import android.view.View;

import app.presenter.RecommendFooterPresenter;

/**
 * Routes clicks on a bound item by mode; the owner and item must match the mode.
 */
public final class ItemClickListener implements View.OnClickListener {

    // 2: owner is a RecommendFooterPresenter and item its RecommendFooterModel ("more" of a row)
    public final int mode;
    public final Object owner;
    public final Object item;

    public ItemClickListener(Object owner, Object item, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Any other mode ignores the click. A mode 2 owner that is not a RecommendFooterPresenter
        // fails the cast when clicked.
        if (mode == 2) {
            RecommendFooterPresenter.onMoreClick((RecommendFooterPresenter) owner, item, view);
        }
    }
}
