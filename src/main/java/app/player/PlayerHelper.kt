/*
 * Works out which URL a video should play by passing it through a newline-separated list of parse
 * endpoints. parsePlayVideoUrl joins the primary and extra endpoint strings and returns the
 * original URL when no endpoints are set. It then uses comma-separated feature lists to decide
 * whether to parse at all. parseUrlWithParseApi can first swap the URL for one returned by an
 * encrypted API call, when the app config enables this. It then tries each endpoint after
 * lastParseIndex in order and stops at the first one that returns a non-empty url. The returned
 * ParseModel carries that endpoint's index and whether later endpoints remain, so a caller can
 * pass the index back to move on to the next endpoint.
 */
package app.player

import app.advert.BusinessConfigHelper
import injection.ApiHolder
import app.parse.UrlParseHelper
import rsa.RsaHelper
import tv.lornerex.app.model.videodetail.ParseModel
import tv.lornerex.app.model.videodetailnormal.VodUrlWithPlayer

object PlayerHelper {

    /**
     * 所有api解析线路url 都通过这里处理
     *
     * @return first: 播放url
     *         second: 字幕url
     *         third: 解析成功的线路index，<0时没有解析成功的线路
     *         forth: 之后是否还有可用的解析线路
     */
    suspend fun parsePlayVideoUrl(
        videoUrl: String,
        urlWithPlayer: VodUrlWithPlayer,
        lastParseIndex: Int
    ): ParseModel {


        // 从 VodUrlWithPlayer 对象中获取解析 API 地址。如果 parse_api 或 extra_parse_api 为空或空字符串，则将其设置为空字符串。
        val parseApiUrl = urlWithPlayer.parse_api.run { if (this.isNullOrEmpty()) "" else this }
        val extraParseApi = urlWithPlayer.extra_parse_api.run { if (this.isNullOrEmpty()) "" else this }
        //将 parseApiUrl 和 extraParseApi 合并为一个字符串，使用换行符分隔。
        // 如果 extraParseApi 存在，则将其与 parseApiUrl 合并，否则只使用 parseApiUrl。
        // 然后使用 trim() 函数去除字符串两端的空格。
        val finalParseApiUrl = (if (!extraParseApi.isNullOrEmpty()) "$parseApiUrl\n$extraParseApi" else parseApiUrl).trim()
        // Because of trim, a config that holds only whitespace also returns the URL unparsed.
        if (finalParseApiUrl.isNullOrEmpty()) return ParseModel(videoUrl)

        //从 VodUrlWithPlayer 对象中获取 link_features、un_link_features 和 subtitle_field
        val linkFeatures = urlWithPlayer.link_features
        val unLinkFeatures = urlWithPlayer.un_link_features
        val subtitleField = urlWithPlayer.subtitle_field
        //当"剔除指定特征链接内容"字段不为空时，才会进行相关操作
        if (!unLinkFeatures.isNullOrEmpty()) {
            // Empty entries are dropped because contains("") is true for every URL, so a trailing
            // comma would otherwise match everything.
            val unLinkFeatureList = unLinkFeatures.split(",").filter { it.isNotEmpty() }
            if (unLinkFeatureList.any { videoUrl.contains(it) }) {
                // This list is checked first, so a URL that matches both lists is still parsed.
                return parseUrlWithParseApi(finalParseApiUrl, videoUrl, lastParseIndex, subtitleField)
            }
        }
        // 如果"指定特征链接不解析"字段不为空
        if (!linkFeatures.isNullOrEmpty()) {
            val linkFeatureList = linkFeatures.split(",").filter { it.isNotEmpty() }
            if (linkFeatureList.any { videoUrl.contains(it) }) {
                return ParseModel(videoUrl)
            }
        }
        //其余情况直接解析
        return parseUrlWithParseApi(finalParseApiUrl, videoUrl, lastParseIndex, subtitleField)
    }

    /**
     * @return  first:播放地址  second: 字幕地址
     */
    suspend fun parseUrlWithParseApi(parseApiUrl: String, videoUrl: String, lastParseIndex: Int, subField: String?): ParseModel {
        var videoPlayerUrlFromApi = ""//解析后的视频地址
        var subtitleUrlFromApi = ""//解析后的字幕url
        val parseApiList = parseApiUrl.split("\n")
        var finalParseIndex = -1
        //当 parse_config.enable 为 "1" 时，先通过接口换取待解析的视频地址
        var videoUrlFinalResult = videoUrl
        if (BusinessConfigHelper.getAppConfig().parse_config.enable == "1") {
            // The payload is the current time in milliseconds, then ";;;", then the URL, and it is
            // encrypted before sending; if the response is not a success, the original URL is
            // parsed.
            val splitString = "${System.currentTimeMillis()};;;$videoUrl"
            val response = ApiHolder.api.parseSecretVodUrl(RsaHelper.encryptByPrivateKey(splitString))
            if (response.isSuccess()) {
                videoUrlFinalResult = response.data.toString()
            }
        }
        //跳过已尝试过的线路，取第一个解析成功的结果
        for (i in parseApiList.indices) {
            // Only endpoints after lastParseIndex are tried: with three endpoints and
            // lastParseIndex = 1, only index 2 runs, while -1 tries all three.
            if (lastParseIndex < i) {
                val result = UrlParseHelper.parseUrl(parseApiList[i].trim(), videoUrlFinalResult)
                if (result["code"] != -1 && result["url"] != null && result["url"].toString().isNotEmpty()) {
                    videoPlayerUrlFromApi = result["url"].toString()
                    // subField names the response key that holds the subtitle, and "subtitle_url"
                    // is used by default; if the key is missing, the subtitle stays empty.
                    val subtitle = if (subField.isNullOrEmpty()) result["subtitle_url"] else result[subField]
                    subtitleUrlFromApi = subtitle?.toString() ?: subtitleUrlFromApi
                    finalParseIndex = i
                    break
                }
            }
        }

        //当最终地址为空时，直接赋值为当前地址
        if(videoPlayerUrlFromApi.isNullOrEmpty() ){
            // The fallback is the URL the caller passed in, not the one returned by the exchange
            // call.
            videoPlayerUrlFromApi = videoUrl
        }
        // With three endpoints, a success at index 1 gives true, a success at index 2 gives false,
        // and no success gives index -1 and false.
        val hasNextParse = finalParseIndex > -1 && finalParseIndex != parseApiList.size - 1
        return ParseModel(videoPlayerUrlFromApi, subtitleUrlFromApi, finalParseIndex, hasNextParse, true)
    }

}
