package app.click;

import android.view.View;

import app.presenter.SearchFooterPresenter;

/**
 * Routes clicks by mode; the owner must match the mode.
 */
public final class SearchFooterClickListener implements View.OnClickListener {

    // 3: owner is a SearchFooterPresenter, the click opens the search screen
    public final int mode;
    public final Object owner;

    public SearchFooterClickListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Any mode but 3 ignores the click. The cast throws if the owner is not a
        // SearchFooterPresenter.
        if (mode == 3) {
            SearchFooterPresenter.openSearch((SearchFooterPresenter) owner, view);
        }
    }
}
