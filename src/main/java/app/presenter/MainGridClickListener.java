/*
 * Click listener for footer up buttons that looks two levels up the view tree for a
 * MainVerticalGridView and calls scrollToTop on it. If the grandparent is any other view, the
 * click does nothing. primary is used by BackTopFooterPresenter and secondary by
 * SearchFooterPresenter, and every mode other than 0 takes the default branch.
 */
package app.presenter;

import android.view.View;

import tv.lornerex.app.modules.main.widget.MainVerticalGridView;

/**
 * 首页网格点击监听器，`primary` 与 `secondary` 均在点击后让所在的
 * [MainVerticalGridView] 回到列表顶部。
 */
public final class MainGridClickListener implements View.OnClickListener {
    public static final MainGridClickListener primary = new MainGridClickListener(0);
    public static final MainGridClickListener secondary = new MainGridClickListener(1);

    public final int mode;

    public MainGridClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // The clicked view must have a parent, since otherwise the second getParent call
                // is made on null.
                if (v.getParent().getParent() instanceof MainVerticalGridView) {
                    ((MainVerticalGridView) v.getParent().getParent()).scrollToTop();
                }
                return;
            default:
                if (v.getParent().getParent() instanceof MainVerticalGridView) {
                    ((MainVerticalGridView) v.getParent().getParent()).scrollToTop();
                }
                return;
        }
    }
}
