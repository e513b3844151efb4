/*
 * Checks that HeaderPresenter writes a ListRow's header name into row_header and shows the view.
 * When the row has no HeaderItem, the whole view must be hidden with GONE.
 */
package tv.lornerex.app;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Presenter;
import org.robolectric.RuntimeEnvironment;

import app.presenter.HeaderPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeaderPresenterTest {
    @Test
    public void bindsTheRowHeaderAndHidesItWithoutOne() {
        HeaderPresenter presenter = new HeaderPresenter();
        // A bare FrameLayout is enough as the parent for inflating the header view.
        Presenter.ViewHolder holder = presenter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()));
        TextView title = holder.view.findViewById(R.id.row_header);

        presenter.onBindViewHolder(holder, new ListRow(new HeaderItem(1, "热门电影"), new ArrayObjectAdapter()));
        assertEquals("热门电影", title.getText().toString());
        assertEquals(View.VISIBLE, holder.view.getVisibility());

        // The same holder is bound again, so hiding must replace the earlier VISIBLE.
        presenter.onBindViewHolder(holder, new ListRow(new ArrayObjectAdapter()));
        assertEquals(View.GONE, holder.view.getVisibility());
    }
}
