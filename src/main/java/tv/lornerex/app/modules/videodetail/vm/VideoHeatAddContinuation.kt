package tv.lornerex.app.modules.videodetail.vm

import app.injection.Injection

/**
 * Reports a heat increase for a video, passing the request map to the API service.
 */
internal suspend fun videoHeatAdd(req: Map<String, String>) =
    Injection.apiService.addVodHeat(req)
