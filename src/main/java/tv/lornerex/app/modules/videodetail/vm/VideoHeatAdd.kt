package tv.lornerex.app.modules.videodetail.vm

import injection.ApiHolder

/**
 * Passes the query map to ApiHolder.api.addVodHeat and returns that call's result.
 */
internal suspend fun videoHeatAdd(req: Map<String, String>) =
    ApiHolder.api.addVodHeat(req)
