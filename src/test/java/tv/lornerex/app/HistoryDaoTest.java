/*
 * Exercises HistoryDao on a cleared database: insert, newest-first reads, update and delete. It
 * all runs on a worker thread, and its failures, including failed assertions, reach the test
 * through Future.get.
 */
package tv.lornerex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.history.dao.HistoryDao;
import app.history.dao.HistoryDatabase;

import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.lornerex.app.model.history.HistoryEntity;

@RunWith(RobolectricTestRunner.class)
public class HistoryDaoTest {
    @Test
    public void storesReadsNewestFirstUpdatesAndDeletes() throws Exception {
        AppTestSupport.clearHistory();
        // Room refuses the main thread, as the app's callers do their reads and writes on IO.
        Executors.newSingleThreadExecutor().submit(this::roundTrip).get();
    }

    /**
     * Returns Void so it can be submitted as a Callable, whose get rethrows what it throws.
     */
    private Void roundTrip() {
        HistoryDao dao = HistoryDatabase.get(RuntimeEnvironment.getApplication()).historyDao();
        dao.insert(new HistoryEntity(1, "甲", 100, 5000, 60000, "p1", "第1集", 0, "line1"));
        dao.insert(new HistoryEntity(2, "乙", 200, 0, 60000, "p2", "第2集", 1, "line2"));
        // Entry 2, inserted with 200 against entry 1's 100, comes first.
        assertEquals(2, dao.getRecent(5).get(0).getVod_id());

        dao.update(new HistoryEntity(1, "甲", 300, 9000, 60000, "p1", "第3集", 2, "line1"));
        assertEquals("第3集", dao.getByVodId(1).getVideo_section_name());
        // The update gave entry 1 a value of 300, so it is now the newest.
        assertEquals(1, dao.getRecent(1).get(0).getVod_id());

        // Deleting by vod id removes only entry 1, and entry 2 stays.
        dao.deleteByVodId(1);
        assertNull(dao.getByVodId(1));
        assertEquals(1, dao.getAll().size());
        return null;
    }
}
