/*
 * Suspending VideoDetailVm extension that runs initVideoDetailData to set up video data.
 */
package tv.lornerex.app.modules.videodetail.vm

internal suspend fun VideoDetailVm.initVideoData() {
    initVideoDetailData()
}
