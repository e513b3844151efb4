package tv.lornerex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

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
import tv.lornerex.app.modules.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MinePageTest {
    private MainActivity activity;

    @Before
    public void start() {
        AppTestSupport.startApp();
    }

    static void played(int vodId, String name, long time) throws Exception {
        Executors.newSingleThreadExecutor().submit(() -> HistoryRepository.INSTANCE.dao()
                .insert(new HistoryEntity(vodId, name, time, 1000, 60000, "", "第1集", 0, "lx"))).get();
    }

    /** Opens MainActivity and selects its last navigation entry, the mine page. */
    static MainActivity openMinePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.idleUntil(() -> activity.getFirstRowView().getAdapter().getItemCount() > 2);
        activity.getFirstRowView().setSelectedPosition(activity.getFirstRowView().getAdapter().getItemCount() - 1);
        AppTestSupport.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof MineFragment
                && activity.findViewById(R.id.mine_login_state) != null);
        return activity;
    }

    private List<String> cards() {
        List<String> names = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), names);
        return names;
    }

    private static void collect(View view, List<String> names) {
        if (view.getId() == R.id.mine_card_name) {
            names.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), names);
            }
        }
    }

    @Test
    public void showsTheThreeNewestHistoryEntriesAndReplacesThemOnRefresh() throws Exception {
        played(101, "星河一号", 100);
        played(102, "星河二号", 200);
        played(103, "星河三号", 300);
        played(104, "星河四号", 400);
        activity = openMinePage();
        AppTestSupport.idleUntil(() -> cards().size() == 4);
        assertEquals(List.of("更多历史", "星河四号", "星河三号", "星河二号"), cards());

        played(105, "星河五号", 500);
        RefreshEvents.INSTANCE.emitHistoryRefresh();
        AppTestSupport.idleUntil(() -> cards().contains("星河五号"));
        assertEquals(List.of("更多历史", "星河五号", "星河四号", "星河三号"), cards());
    }

    @Test
    public void hidesTheTitleRowBelowTheFirstRowAndShowsItOnTheFirst() {
        activity = openMinePage();
        MineGridView grid = activity.findViewById(R.id.grid);
        grid.setSelectedPosition(1);
        AppTestSupport.idleUntil(() -> activity.getFirstRowView().getVisibility() == View.GONE);
        grid.setSelectedPosition(0);
        AppTestSupport.idleUntil(() -> activity.getFirstRowView().getVisibility() == View.VISIBLE);
    }

    @Test
    public void logsOutWhenTheServerRefusesTheUserInfo() {
        MMKV.defaultMMKV().putString("last_login_token", "expired-token");
        MMKV.defaultMMKV().putString("last_user_info", "{\"username\":\"tester\"}");
        SessionStore.Companion.getInstance().setToken("expired-token");
        activity = openMinePage();
        AppTestSupport.idleUntil(() -> SessionStore.Companion.getInstance().getToken().isEmpty());
        assertEquals("", MMKV.defaultMMKV().getString("last_login_token", ""));
        assertEquals("{}", MMKV.defaultMMKV().getString("last_user_info", "{}"));
        assertTrue(((TextView) activity.findViewById(R.id.mine_login_state)).getText().toString().contains("未登录"));
    }
}
