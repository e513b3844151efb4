package tv.lornerex.app.model.mine

import tv.lornerex.app.model.history.HistoryEntity

/** The newest play history shown on the mine page. */
class MineHistoryCollectionLoadFinishModel {
    /**
     * Starts empty rather than null, so readers need no null check.
     */
    var historyList: List<HistoryEntity> = emptyList()
}

/** The first row of the mine page: the login state. */
class MineLine1Model

/** The "more history" card before the history entries. */
class MineMoreHistoryModel

/** The last row of the mine page. */
class MineMoreLineModel
