/*
 * Drives the video detail screen end to end under Robolectric against the app started by
 * AppTestSupport, checking what it shows and what it hands to the AliPlayer. Each test opens the
 * screen through its starter intent with open, may wait for playback, then reads the player's
 * source, config, speed and position through player. Time moves only by idling the main looper,
 * which is also the clock the player ticks on, so idling plays episodes, trials and watch time.
 * The bottom control bar is a separate dialog window reached through bar, while texts and click
 * search a view tree for shown strings.
 */
package tv.lornerex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.aliyun.player.AliPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.session.SessionStore;
import history.HistoryRepository;
import tv.lornerex.app.model.history.HistoryEntity;
import tv.lornerex.app.modules.loginregister.reg.vm.RegVm;
import tv.lornerex.app.modules.videodetail.VideoDetailActivity;

/**
 * The qualifiers give every test a 1280dp by 1000dp screen, so layouts and resources for that size
 * are chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h1000dp")
public class VideoDetailTest {
    /**
     * Base URL from AppTestSupport.startApp, set before each test; every asserted media or
     * subtitle address starts with it, e.g. base + "/media/301/1.m3u8".
     */
    private String base;

    @Before
    public void startApp() {
        base = AppTestSupport.startApp();
    }

    @Test
    public void showsTheEpisodesAndThePreferredVideosWhichOpenTheirOwnDetail() {
        VideoDetailActivity a = open(201, true).get();
        AppTestSupport.idleUntil(() -> texts(a).contains("深海回声"));
        assertEquals("山海旧梦", ((TextView) a.findViewById(R.id.detail_title)).getText().toString());
        // 01 and 09 appear but 10 does not, so only the first group of nine episodes is listed.
        // texts ignores visibility, so 第10集 must be absent from the tree, not merely hidden.
        assertTrue(texts(a).containsAll(List.of("第01集", "第09集", "深海回声", "雪夜来客")));
        assertFalse(texts(a).contains("第10集"));
        // A preferred title opens a new detail screen instead of switching in place; its intent
        // carries the chosen vod id, 203.
        click(a.findViewById(R.id.detail_rows), "雪夜来客");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(203, next.getIntExtra(VideoDetailActivity.EXTRA_VOD_ID, 0));
        assertEquals(View.GONE, a.findViewById(R.id.detail_error).getVisibility());

        // The server has no video with this id, so the test waits for the error view instead of
        // for playback.
        VideoDetailActivity missing = open(999, false).get();
        AppTestSupport.idleUntil(() -> missing.findViewById(R.id.detail_error).getVisibility() == View.VISIBLE);
    }

    @Test
    public void playsTheEpisodeUrlParsedThroughThePlayersParseApiThenTheNextOne() {
        VideoDetailActivity a = open(301, true).get();
        AliPlayer player = player(a);
        SurfaceView surface = a.findViewById(R.id.detail_surface);
        // The fake holder only records callbacks, so surfaceCreated is fired by hand; only then
        // does the screen hand its holder to the player.
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(surface.getHolder());
        assertSame(surface.getHolder(), player.getDisplay());
        assertEquals(base + "/media/301/1.m3u8", player.getDataSource().getUri());
        assertEquals(List.of(base + "/media/301/1.vtt"), player.getSubtitles());
        assertEquals("LornerexParse/1.0", player.getConfig().mUserAgent);
        // Idling the whole DURATION_MS (45 minutes) lets the player's one-second ticks reach the
        // end and report completion. Each check then idles one more second until the screen has
        // moved on to episode 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AliPlayer.DURATION_MS));
        AppTestSupport.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return player.getDataSource().getUri().equals(base + "/media/301/2.m3u8");
        });
    }

    @Test
    public void bottomBarChangesSpeedEpisodeGroupAndLine() {
        VideoDetailActivity a = open(201, true).get();
        AliPlayer player = player(a);
        assertEquals("Lornerex/1.0 (AliPlayer)", player.getConfig().mUserAgent);
        // Clicking the player opens the bottom bar dialog; its texts live in the dialog's window,
        // so they are read through bar(a).
        a.findViewById(R.id.detail_player).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.idleUntil(() -> texts(bar(a)).contains("2.0X"));

        click(bar(a), "2.0X");
        // The player advances its position by 1000 × speed per tick, so at 2.0 it gains 2000 ms
        // each second.
        assertEquals(2.0f, player.getSpeed(), 0f);
        click(bar(a), "第03集");
        AppTestSupport.idleUntil(() -> player.getDataSource().getUri().equals(base + "/media/201/3.m3u8"));
        ((View) HomeScreens.find(bar(a), "19-25").getParent()).requestFocus();
        AppTestSupport.idleUntil(() -> texts(bar(a)).contains("第19集"));
        click(bar(a), "第19集");
        AppTestSupport.idleUntil(() -> player.getDataSource().getUri().equals(base + "/media/201/19.m3u8"));
        // The 云播 line sets an empty user agent and, as asserted next, restarts at episode 1
        // instead of keeping episode 19.
        click(bar(a), "云播");
        AppTestSupport.idleUntil(() -> "".equals(player.getConfig().mUserAgent));
        assertEquals(base + "/media/201/1.m3u8", player.getDataSource().getUri());
    }

    @Test
    public void twentyFiveEpisodesShowThreeGroups() {
        VideoDetailActivity a = open(201, true).get();
        // 25 episodes in groups of nine: 01-09, 10-18 and a shorter last group, 19-25.
        assertTrue(texts(a).containsAll(List.of("01-09", "10-18", "19-25")));
    }

    @Test
    public void paidVideoShowsThePayTipAndTrialStopsAtItsLength() {
        // Registering leaves a logged-in user who is not paid. The test waits for the token so
        // that the detail request for 202 is sent as that user.
        new RegVm().submit("tester", "lx123456", ""); // the shipped data's user, not paid
        AppTestSupport.idleUntil(() -> !SessionStore.Companion.getInstance().getToken().isEmpty());
        VideoDetailActivity paid = open(202, false).get();
        AppTestSupport.idleUntil(() -> paid.findViewById(R.id.detail_pay_tip).getVisibility() == View.VISIBLE);
        // No data source at all: the blocked screen never gives the player an address.
        assertNull(player(paid).getDataSource());
        // Clearing the token makes the trial case below run logged out.
        SessionStore.Companion.getInstance().setToken("");

        VideoDetailActivity trial = open(203, true).get();
        View tip = trial.findViewById(R.id.detail_pay_tip);
        // Five minutes of looper time give five minutes of ticks; the trial is still playing and
        // the tip is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(player(trial).isStarted() && tip.getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        // Two more minutes pass the trial length. The player has stopped at exactly 6 minutes
        // (360000 ms), and the tip shows the trial-end text.
        assertTrue(player(trial).isStopped() && tip.getVisibility() == View.VISIBLE);
        assertEquals(6 * 60_000, player(trial).getPosition());
        assertEquals(trial.getString(R.string.detail_trial_end), ((TextView) tip).getText().toString());
    }

    @Test
    public void reopeningResumesTheStoredEpisode() {
        ActivityController<VideoDetailActivity> first = open(302, true);
        click(first.get().findViewById(R.id.detail_rows), "第05集");
        AppTestSupport.idleUntil(() -> player(first.get()).getDataSource().getUri().endsWith("/media/302/5.m3u8"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        long watched = player(first.get()).getPosition();
        assertTrue(watched > 0);
        // Destroying the screen is what stores the history row. The row is polled until watch_time
        // equals watched, and its last_play_time is kept as the baseline.
        first.pause().stop().destroy();
        long[] stored = new long[1];
        AppTestSupport.idleUntil(() -> { HistoryEntity h = onIo(() -> HistoryRepository.INSTANCE.dao().getByVodId(302));
            stored[0] = h == null ? 0 : h.getLast_play_time();
            return h != null && h.getWatch_time() == watched; });

        // Left again as soon as the detail shows, before its episode is prepared: the resume point stays.
        ActivityController<VideoDetailActivity> left = open(302, false);
        // The screen is destroyed inside its first loaded callback, before the episode is
        // prepared. A last_play_time newer than the baseline shows that a new write happened; the
        // next open must still resume episode 5 at watched.
        left.get().viewModel().getLoaded().observeForever(loaded -> left.pause().stop().destroy());
        AppTestSupport.idleUntil(() -> left.get().isDestroyed()
                && onIo(() -> HistoryRepository.INSTANCE.dao().getByVodId(302)).getLast_play_time() > stored[0]);

        AliPlayer player = player(open(302, false).get());
        AppTestSupport.idleUntil(() -> player.isStarted());
        assertEquals(base + "/media/302/5.m3u8", player.getDataSource().getUri());
        assertEquals(watched, player.getPosition());
    }

    /** Opens the detail screen through its starter, and waits until it plays when asked. */
    static ActivityController<VideoDetailActivity> open(int vodId, boolean untilPlaying) {
        Application app = RuntimeEnvironment.getApplication();
        VideoDetailActivity.Starter.start(app, vodId);
        ActivityController<VideoDetailActivity> c =
                Robolectric.buildActivity(VideoDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        if (untilPlaying) AppTestSupport.idleUntil(() -> player(c.get()).isStarted());
        return c;
    }

    static AliPlayer player(VideoDetailActivity a) {
        return a.viewModel().getPlayer();
    }

    private static View bar(VideoDetailActivity a) {
        // findFragmentByTag gives null until the bar has been opened, and requireDialog throws if
        // the fragment has no dialog.
        DialogFragment bar = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("PlayerFullBottomControlDialog");
        return bar.requireDialog().getWindow().getDecorView();
    }

    /**
     * Blocks for work done on a new single thread, so DAO queries do not run on the main thread.
     * Any failure, including one thrown by the work itself, becomes an AssertionError.
     */
    private static <T> T onIo(Callable<T> work) {
        try {
            return Executors.newSingleThreadExecutor().submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static List<String> texts(VideoDetailActivity a) {
        return texts(a.getWindow().getDecorView());
    }

    /**
     * Depth-first, parent before children, collecting the text of every TextView whether shown or
     * not. For a view that is not a ViewGroup, the loop condition fails at once.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** Clicks the item showing this text (its own view or the nearest parent with a click listener). */
    private static void click(View root, String text) {
        HomeScreens.clickCard(root, text);
        AppTestSupport.idleUntil(() -> true);
    }
}
