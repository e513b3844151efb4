package tv.lornerex.app.modules.videodetail.vm

import injection.ApiHolder

/**
 * Passes the query map to ApiHolder.api.getVideoDetail and suspends until it returns.
 */
internal suspend fun videoDetailRes(req: Map<String, String>) =
    ApiHolder.api.getVideoDetail(req)
