/*
 * Declares the storage operations for watch-history records: insert, update, delete by vod id,
 * lookup of one record by id, and queries returning all, recent, or recent-after records.
 */
package app.history.dao;

import java.util.List;

import tv.lornerex.app.model.history.HistoryEntity;

public interface HistoryDao {

    void insert(HistoryEntity info);

    HistoryEntity getByVodId(int id);


    /***
     * 获取所有记录
     */
    List<HistoryEntity> getAll();

    void update(HistoryEntity last);

    /**
     * 删除记录
     */
    void deleteByVodId(int vod_id);

    List<HistoryEntity> getRecentAfter(long last_play_time);

    List<HistoryEntity> getRecent(int limit);


}
