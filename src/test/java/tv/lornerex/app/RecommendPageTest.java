/*
 * Tests the recommend page that MainActivity shows first. It checks the advert, last-watched and
 * type rows, that card clicks start the detail screen, the footer's up and search buttons, and a
 * row's more button that switches main_content to the type page. Started activities are read back
 * from the application's shadow instead of being launched. The footer is reached by selecting the
 * grid's last position and waiting for its buttons.
 */
package tv.lornerex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.leanback.widget.HorizontalGridView;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.type.TypeFragment;
import history.HistoryRepository;
import tv.lornerex.app.model.history.HistoryEntity;
import tv.lornerex.app.modules.main.MainActivity;
import tv.lornerex.app.modules.main.widget.MainVerticalGridView;
import tv.lornerex.app.modules.search.SearchActivity;
import tv.lornerex.app.modules.videodetail.VideoDetailActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class RecommendPageTest {
    @Before
    public void startApp() {
        AppTestSupport.startApp();
    }

    @Test
    public void showsAdvertsLastWatchedAndTypeRowsWhoseCardsOpen() throws Exception {
        // The entry is inserted and awaited before the main screen opens, so the last-watched row
        // has it on first load.
        Executors.newSingleThreadExecutor().submit(() -> HistoryRepository.INSTANCE.dao()
                .insert(new HistoryEntity(202, "深海回声", 1000, 60000, 1200000, "", "第2集", 1, "lx"))).get();
        MainActivity main = HomeScreens.openMain();
        View page = main.findViewById(R.id.main_content);
        List<String> texts = HomeScreens.texts(page);
        // Passing texts as the message prints every text on the page when an expected one is
        // missing.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(
                "星河漫游 独家上线", "会员限时优惠", "最近观看", "深海回声", "第2集", "电影", "星河使者")));

        // Each getNextStartedActivity call takes one recorded start, so every click is checked
        // right after it.
        HomeScreens.clickCard(page, "深海回声");
        assertEquals(202, detailOpened());
        HomeScreens.clickCard(page, "星河漫游 独家上线"); // a video advert, through AdvertRouter
        // The advert card leads to vod 101.
        assertEquals(101, detailOpened());
    }

    @Test
    public void upReturnsTheGridToItsFirstRow() {
        // scrolledToFooter leaves a non-zero selection, so the up button's move back to 0 can be
        // seen.
        MainVerticalGridView grid = scrolledToFooter(HomeScreens.openMain());
        assertNotEquals(0, grid.getSelectedPosition());
        grid.findViewById(R.id.up_button).performClick();
        assertEquals(0, grid.getSelectedPosition());
    }

    @Test
    public void searchOpensTheSearchScreen() {
        scrolledToFooter(HomeScreens.openMain()).findViewById(R.id.search_button).performClick();
        // This start is recorded on the application's shadow, not on the activity's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void moreOnARowShowsThatTypesVideos() {
        MainActivity main = HomeScreens.openMain();
        View page = main.findViewById(R.id.main_content);
        // the card's name sits in the card, the card in the row of 电影
        HorizontalGridView row = (HorizontalGridView) HomeScreens.find(page, "星河使者").getParent().getParent();
        // The more button sits at the row's last position, so the row is moved there before the
        // button is awaited.
        row.setSelectedPosition(row.getAdapter().getItemCount() - 1);
        HomeScreens.waitFor(() -> row.findViewById(R.id.more_button) != null);
        row.findViewById(R.id.more_button).performClick();

        HomeScreens.waitFor(() -> HomeScreens.texts(page).contains("星河彼岸"));
        // main_content now holds a TypeFragment with type id 1, and the title row selects position
        // 1, its second entry.
        TypeFragment type = (TypeFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        assertEquals(1, type.getTypeId());
        assertEquals(1, main.getFirstRowView().getSelectedPosition());
        assertTrue(HomeScreens.texts(page).containsAll(Arrays.asList("电影", "星河漫游", "星河彼岸", "星河归途")));
    }

    /**
     * Selects the last adapter position and waits until the footer's up button is laid out, so
     * callers can click it or its neighbour at once.
     */
    private static MainVerticalGridView scrolledToFooter(MainActivity main) {
        MainVerticalGridView grid = main.findViewById(R.id.grid);
        grid.setSelectedPosition(grid.getAdapter().getItemCount() - 1);
        HomeScreens.waitFor(() -> grid.findViewById(R.id.up_button) != null);
        return grid;
    }

    /**
     * Checks that the next recorded start targets VideoDetailActivity and returns its vod id, or
     * -1 when the extra is absent.
     */
    private static int detailOpened() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), started.getComponent().getClassName());
        return started.getIntExtra(VideoDetailActivity.EXTRA_VOD_ID, -1);
    }
}
