/*
 * Tests the mine page of MainActivity: the history row, how the title row hides and shows as the
 * grid moves, the full history screen, the hardware decoding switch and logout when the user-info
 * request is refused. played inserts history entries and blocks until they are stored, so tests
 * call it before the page or screen that should show them. openMinePage selects the last entry of
 * the first row and waits for MineFragment; LoginRegisterTest reuses it. Card names are read by
 * collecting every mine_card_name view under a screen's decor view.
 */
package tv.lornerex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.HorizontalGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.tencent.mmkv.MMKV;

import app.session.SessionStore;
import history.HistoryRepository;
import mine.MineFragment;
import mine.MineGridView;
import mine.RefreshEvents;
import tv.lornerex.app.model.history.HistoryEntity;
import tv.lornerex.app.modules.historycollection.HistoryCollectionActivity;
import tv.lornerex.app.modules.main.MainActivity;
import tv.lornerex.app.modules.settings.SettingsActivity;
import tv.lornerex.app.modules.videodetail.VideoDetailActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MinePageTest {
    private MainActivity activity;

    @Before
    public void start() {
        AppTestSupport.startApp();
    }

    /**
     * Inserts one entry through the dao on a fresh single-thread executor and blocks on get()
     * until the insert ends, so the next query sees it. The time argument orders the entries,
     * newest first on screen.
     */
    static void played(int vodId, String name, long time) throws Exception {
        Executors.newSingleThreadExecutor().submit(() -> HistoryRepository.INSTANCE.dao()
                .insert(new HistoryEntity(vodId, name, time, 1000, 60000, "", "第1集", 0, "lx"))).get();
    }

    /** Opens MainActivity and selects its last navigation entry, the mine page. */
    static MainActivity openMinePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first row fills asynchronously; it must hold more than two entries before its last
        // one is selected.
        AppTestSupport.idleUntil(() -> activity.getFirstRowView().getAdapter().getItemCount() > 2);
        // Selecting the last position, index 5 when there are six title entries, switches
        // main_content to MineFragment.
        activity.getFirstRowView().setSelectedPosition(activity.getFirstRowView().getAdapter().getItemCount() - 1);
        // Both the fragment and its login state view must exist, because callers read
        // mine_login_state right away.
        AppTestSupport.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof MineFragment
                && activity.findViewById(R.id.mine_login_state) != null);
        return activity;
    }

    private List<String> cards() {
        return cards(activity);
    }

    /** The names on the cards of a screen, in layout order. */
    private static List<String> cards(android.app.Activity screen) {
        // Collects every view with the card name id below the decor view; each is read as a
        // TextView.
        List<View> views = new ArrayList<>();
        HomeScreens.collect(screen.getWindow().getDecorView(), R.id.mine_card_name, views);
        List<String> names = new ArrayList<>();
        for (View view : views) names.add(((TextView) view).getText().toString());
        return names;
    }

    @Test
    public void showsTheThreeNewestHistoryEntriesAndReplacesThemOnRefresh() throws Exception {
        // Entries at times 100 to 400: the row shows the more-history card and then the three
        // newest, so 101 at time 100 is left out.
        played(101, "星河一号", 100);
        played(102, "星河二号", 200);
        played(103, "星河三号", 300);
        played(104, "星河四号", 400);
        activity = openMinePage();
        AppTestSupport.idleUntil(() -> cards().size() == 4);
        assertEquals(List.of("更多历史", "星河四号", "星河三号", "星河二号"), cards());

        // A newer entry plus a refresh event pushes 102 out, and the row becomes 105, 104, 103.
        played(105, "星河五号", 500);
        RefreshEvents.INSTANCE.emitHistoryRefresh();
        AppTestSupport.idleUntil(() -> cards().contains("星河五号"));
        assertEquals(List.of("更多历史", "星河五号", "星河四号", "星河三号"), cards());

        // the same page given a new view (as a pager does) still holds one card before the history
        FragmentManager pages = activity.getSupportFragmentManager();
        Fragment page = pages.findFragmentById(R.id.main_content);
        // Detach and then attach, each committed at once, rebuild the fragment's view while
        // keeping the same fragment.
        pages.beginTransaction().detach(page).commitNow();
        pages.beginTransaction().attach(page).commitNow();
        AppTestSupport.idleUntil(() -> cards().size() >= 4);
        View row = HomeScreens.find(activity.getWindow().getDecorView(), "更多历史");
        while (!(row instanceof HorizontalGridView)) row = (View) row.getParent();
        // After climbing from the more-history card to its HorizontalGridView, an adapter count of
        // 4 shows the rebuilt view did not add a second leading card.
        assertEquals(4, ((HorizontalGridView) row).getAdapter().getItemCount());
    }

    @Test
    public void hidesTheTitleRowBelowTheFirstRowAndShowsItOnTheFirst() {
        activity = openMinePage();
        MineGridView grid = activity.findViewById(R.id.grid);
        // Row 1 hides the title row and row 0 shows it again; both changes can land later, so each
        // one is awaited.
        grid.setSelectedPosition(1);
        AppTestSupport.idleUntil(() -> activity.getFirstRowView().getVisibility() == View.GONE);
        grid.setSelectedPosition(0);
        AppTestSupport.idleUntil(() -> activity.getFirstRowView().getVisibility() == View.VISIBLE);
        grid.requestFocus();
        // DPAD_UP from the grid's first row moves focus up into the title row.
        grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertTrue(activity.getFirstRowView().hasFocus());
    }

    @Test
    public void moreHistoryListsTheWholeHistoryNewestFirstOrSaysThereIsNone() throws Exception {
        activity = openMinePage();
        // Before any history exists, the history screen shows its empty view.
        HistoryCollectionActivity empty = openHistory();
        AppTestSupport.idleUntil(() -> empty.findViewById(R.id.history_empty).getVisibility() == View.VISIBLE);

        // Ids 101 to 104, names ending 1 to 4, times 100 to 400; the screen lists them newest
        // first.
        for (int i = 1; i <= 4; i++) played(100 + i, "星河" + i, 100 * i);
        HistoryCollectionActivity screen = openHistory();
        AppTestSupport.idleUntil(() -> cards(screen).size() == 4);
        assertEquals(List.of("星河4", "星河3", "星河2", "星河1"), cards(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.history_empty).getVisibility());
        HomeScreens.clickCard(screen.getWindow().getDecorView(), "星河2");
        // The card whose name ends in 2 starts the detail screen with its vod id, 102.
        assertEquals(102, shadowOf(screen).getNextStartedActivity().getIntExtra(VideoDetailActivity.EXTRA_VOD_ID, 0));
    }

    private HistoryCollectionActivity openHistory() {
        HomeScreens.clickCard(activity.getWindow().getDecorView(), "更多历史");
        // Robolectric only records the start, so the intent from the mine card is built into a
        // HistoryCollectionActivity here.
        return Robolectric.buildActivity(HistoryCollectionActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theHardwareDecodingSettingReachesTheNextPlayer() {
        activity = openMinePage();
        activity.findViewById(R.id.mine_settings_button).performClick();
        Switch decoder = Robolectric.buildActivity(SettingsActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get().findViewById(R.id.settings_decoder);
        // The switch starts on and is turned off before a player is opened.
        assertTrue(decoder.isChecked());
        decoder.performClick();
        // A player opened for video 201 afterwards has hardware decoding off, so the setting is
        // read when the player is created.
        assertFalse(VideoDetailTest.player(VideoDetailTest.open(201, false).get()).isHardwareDecoderEnabled());
        decoder.performClick(); // back on for the other tests
    }

    @Test
    public void logsOutWhenTheServerRefusesTheUserInfo() {
        // A stored token and user info make the user look logged in before the page asks for the
        // user info.
        MMKV.defaultMMKV().putString("last_login_token", "expired-token");
        MMKV.defaultMMKV().putString("last_user_info", "{\"username\":\"tester\"}");
        SessionStore.Companion.getInstance().setToken("expired-token");
        activity = openMinePage();
        // The refused request empties the session token; after that, both MMKV keys must be gone,
        // since getString then returns the given defaults, and the login text must show the
        // logged-out label.
        AppTestSupport.idleUntil(() -> SessionStore.Companion.getInstance().getToken().isEmpty());
        assertEquals("", MMKV.defaultMMKV().getString("last_login_token", ""));
        assertEquals("{}", MMKV.defaultMMKV().getString("last_user_info", "{}"));
        assertTrue(((TextView) activity.findViewById(R.id.mine_login_state)).getText().toString().contains("未登录"));
    }
}
