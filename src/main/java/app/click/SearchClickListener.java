package app.click;

import android.view.View;

import app.presenter.BackTopFooterPresenter;

/**
 * Routes clicks by mode; the owner must match the mode.
 */
public final class SearchClickListener implements View.OnClickListener {

    // 6: owner is a BackTopFooterPresenter, the click opens the search screen
    public final int mode;
    public final Object owner;

    public SearchClickListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Any mode but 6 ignores the click. The cast throws if the owner is not a
        // BackTopFooterPresenter.
        if (mode == 6) {
            BackTopFooterPresenter.openSearch((BackTopFooterPresenter) owner, view);
        }
    }
}
