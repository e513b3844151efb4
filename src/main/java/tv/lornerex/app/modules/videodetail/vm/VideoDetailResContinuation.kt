package tv.lornerex.app.modules.videodetail.vm

import app.injection.Injection

/**
 * Fetches video details, passing the request map through to the API service unchanged.
 */
internal suspend fun videoDetailRes(req: Map<String, String>) =
    Injection.apiService.getVideoDetail(req)
