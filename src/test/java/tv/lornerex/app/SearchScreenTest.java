/*
 * Tests the search screen: history and hot keys in rows of three, key clicks, typed searches with
 * a second page, the empty state, choosing a result and clearing the history. open stores the
 * history in MMKV as a JSON array, starts the screen through its starter and builds the recorded
 * intent with Robolectric. The helpers read texts by view id and group them by the leanback row
 * that holds them. That way the assertions see the on-screen row layout.
 */
package tv.lornerex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tv.lornerex.app.modules.search.SearchActivity;
import tv.lornerex.app.modules.videodetail.VideoDetailActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp")
public class SearchScreenTest {
    private SearchActivity activity;

    /** Stores the history, opens the screen through its starter and waits for the keys. */
    private void open(String... history) {
        AppTestSupport.startApp();
        // Gson writes the varargs array, so open() with no arguments stores an empty JSON array.
        MMKV.defaultMMKV().putString("search_history", new Gson().toJson(history));
        Application app = RuntimeEnvironment.getApplication();
        // The starter's intent is only recorded on the application's shadow, so it is fetched and
        // built here to keep the activity.
        SearchActivity.Starter.start(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Waits until any key text shows; with an empty history the hot keys fill the list.
        AppTestSupport.idleUntil(() -> !texts(R.id.search_keys, R.id.key_name).isEmpty());
    }

    /** The texts of the views with this id under the view `root`, one list per leanback row. */
    private List<List<String>> rows(int root, int id) {
        List<View> views = new ArrayList<>();
        HomeScreens.collect(activity.findViewById(root), id, views);
        // LinkedHashMap groups views by their row and keeps the rows in the order their first view
        // was collected.
        Map<ViewParent, List<String>> rows = new LinkedHashMap<>();
        for (View v : views) {
            ViewParent row = v.getParent();
            while (!(row instanceof HorizontalGridView)) row = row.getParent();
            // Every collected view must sit inside a HorizontalGridView, which the climb above
            // finds.
            rows.computeIfAbsent(row, r -> new ArrayList<>()).add(((TextView) v).getText().toString());
        }
        return new ArrayList<>(rows.values());
    }

    private List<String> texts(int root, int id) {
        List<String> all = new ArrayList<>();
        // Flattens the rows into one list, row by row.
        rows(root, id).forEach(all::addAll);
        return all;
    }

    /** Clicks the item under `root` showing this text (its clickable view). */
    private void click(int root, int id, String text) {
        List<View> views = new ArrayList<>();
        HomeScreens.collect(activity.findViewById(root), id, views);
        for (View v : views) {
            if (((TextView) v).getText().toString().equals(text)) {
                while (!v.hasOnClickListeners()) v = (View) v.getParent();
                // The nearest view with a click listener is clicked, since the text view itself
                // may have none, as with a name inside a card.
                v.performClick();
                return;
            }
        }
        // Fails the test when no view under root shows the text.
        throw new AssertionError("nothing shows " + text);
    }

    /** Types into the text field and presses the keyboard's search key. */
    private void type(String text) {
        EditText input = activity.findViewById(R.id.search_input);
        input.setText(text);
        // onEditorAction with IME_ACTION_SEARCH acts like the keyboard's search key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private int resultRows() {
        // Counts the adapter items of the results grid; the tests treat each item as one row.
        return ((VerticalGridView) activity.findViewById(R.id.search_results)).getAdapter().getItemCount();
    }

    @Test
    public void showsHistoryAndHotKeysInRowsOfThree() {
        open("a", "b", "c", "d");
        // Four history keys split into rows of three, a b c and then d; the hot keys follow as
        // rows of their own.
        assertEquals(Arrays.asList(Arrays.asList("a", "b", "c"), Arrays.asList("d"),
                Arrays.asList("星河", "长夜", "机甲"), Arrays.asList("深海")), rows(R.id.search_keys, R.id.key_name));
    }

    @Test
    public void aHotKeyAndAHistoryKeyBringTheirResults() {
        open("深海回声");
        click(R.id.search_keys, R.id.key_name, "机甲");
        // Each clicked key runs its search; the results are polled until they match exactly.
        AppTestSupport.idleUntil(() -> texts(R.id.search_results, R.id.name).equals(Arrays.asList("机甲黎明", "机甲少年")));
        click(R.id.search_keys, R.id.key_name, "深海回声");
        AppTestSupport.idleUntil(() -> texts(R.id.search_results, R.id.name).equals(Arrays.asList("深海回声")));
    }

    @Test
    public void aSearchOfMoreThan30LoadsPage2AtTheEndOfTheGrid() {
        open();
        type("xinghe");
        // Ten rows make the first page; moving to row 9, the last, must grow the grid to 12.
        AppTestSupport.idleUntil(() -> resultRows() == 10);
        VerticalGridView results = activity.findViewById(R.id.search_results);
        // Moving onto the last row asks for page 2 (selected again until the grid has laid it out).
        AppTestSupport.idleUntil(() -> {
            // The selection sits inside the condition so each poll repeats it, since an early
            // selection can land before layout.
            results.setSelectedPosition(9);
            return resultRows() == 12;
        });
    }

    @Test
    public void aSearchWithoutMatchShowsTheEmptyState() {
        open();
        type("zzz");
        AppTestSupport.idleUntil(() -> activity.findViewById(R.id.search_empty).getVisibility() == View.VISIBLE);
        // With no match the empty view shows and the results grid has no items.
        assertEquals(0, resultRows());
    }

    @Test
    public void choosingAResultOpensItsDetailAndPutsItFirstInTheHistory() {
        // Twelve stored keys, so one new entry pushes out the oldest, k12.
        open("k1", "k2", "k3", "k4", "k5", "k6", "k7", "k8", "k9", "k10", "k11", "k12");
        type("星河");
        AppTestSupport.idleUntil(() -> texts(R.id.search_results, R.id.name).contains("星河彼岸"));
        click(R.id.search_results, R.id.name, "星河彼岸");
        // Two clicks on the same result still leave only one history entry for it.
        click(R.id.search_results, R.id.name, "星河彼岸");
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(102, detail.getIntExtra(VideoDetailActivity.EXTRA_VOD_ID, 0));
        String[] history = new Gson().fromJson(MMKV.defaultMMKV().getString("search_history", null), String[].class);
        // The chosen name is first and the list stays at 12 entries, so k12 is gone.
        assertEquals(Arrays.asList("星河彼岸", "k1", "k2", "k3", "k4", "k5", "k6", "k7", "k8", "k9", "k10", "k11"), Arrays.asList(history));
    }

    @Test
    public void clearingHistoryLeavesOnlyTheHotKeys() {
        open("a", "b");
        activity.findViewById(R.id.llDeleteParent).performClick();
        AppTestSupport.idleUntil(() -> !texts(R.id.search_keys, R.id.key_name).contains("a"));
        // After clearing, only the four hot keys remain, in order.
        assertEquals(Arrays.asList("星河", "长夜", "机甲", "深海"), texts(R.id.search_keys, R.id.key_name));
    }
}
