/*
 * Declares the Retrofit HTTP endpoints the app calls on its backend, each a relative path under
 * /xgtv.php/v2/. Every method ends with a Kotlin Continuation, so Kotlin code calls them as
 * suspend functions while Java sees a plain Object return, and every result arrives wrapped in
 * BaseResponse. Inputs travel in the URL query string, either as single @Query values or as whole
 * @QueryMap maps, and this holds for the POST endpoints too. Only syncOfflineHistory sends a
 * request object through @Body. The nested DefaultImpls supplies the "android" default for
 * getVersion's device type.
 */
package app.injection;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import kotlin.coroutines.Continuation;

import java.util.List;
import java.util.Map;

import tv.lornerex.app.model.collection.CollectionModel;
import tv.lornerex.app.model.common.AdvertModel;
import tv.lornerex.app.model.common.AppConfigModel;
import tv.lornerex.app.model.common.BaseResponse;
import tv.lornerex.app.model.common.UserInfoModel;
import tv.lornerex.app.model.history.HistoryEntity;
import tv.lornerex.app.model.hothistory.SearchHotModel;
import tv.lornerex.app.model.main.model.NavModel;
import tv.lornerex.app.model.notice.NoticeModel;
import tv.lornerex.app.model.recommend.IndexRecommendModel;
import tv.lornerex.app.model.searchcontent.SearchContentVideoDataModel;
import tv.lornerex.app.model.type.TypeVideoListModel;
import tv.lornerex.app.model.upgrade.VersionModel;
import tv.lornerex.app.model.videodetail.SyncOfflineHistoryRequest;
import tv.lornerex.app.model.videodetailnormal.VideoDetailDataModel;
import tv.lornerex.app.model.videodetailnormal.VideoRecommendDataModel;

public interface ApiService {
    // 应用版本检查
    @GET("/xgtv.php/v2/version")
    Object getVersion(@Query("type") String deviceType, Continuation<? super BaseResponse<VersionModel>> continuation);

    // 首页推荐
    @GET("/xgtv.php/v2/index_video")
    Object getIndexVideos(Continuation<? super BaseResponse<List<IndexRecommendModel>>> continuation);

    // 导航
    @GET("/xgtv.php/v2/nav")
    Object getNav(Continuation<? super BaseResponse<List<NavModel>>> continuation);

    // 分类视频列表
    @GET("/xgtv.php/v2/video")
    Object getVideoList(@QueryMap Map<String, String> params, Continuation<? super BaseResponse<List<TypeVideoListModel>>> continuation);

    // 广告
    @GET("/xgtv.php/v2/advert")
    Object getAdvert(@Query("position") int position, Continuation<? super BaseResponse<List<AdvertModel>>> continuation);

    // 顶部通知
    @GET("/xgtv.php/v2/top_notice")
    Object getTopNotice(Continuation<? super BaseResponse<NoticeModel>> continuation);

    // 用户登录
    @POST("/xgtv.php/v2/login")
    Object login(@Query("account") String account, @Query("password") String password, Continuation<? super BaseResponse<UserInfoModel>> continuation);

    // 会员注册
    @POST("/xgtv.php/v2/reg_username")
    Object registerUsername(@Query("username") String username, @Query("password") String password,
                            @Query("active_code") String activeCode, Continuation<? super BaseResponse<String>> continuation);

    // 获取用户信息
    @GET("/xgtv.php/v2/user_info")
    Object getUserInfo(Continuation<? super BaseResponse<UserInfoModel>> continuation);

    // 退出登录
    @POST("/xgtv.php/v2/logout")
    Object logout(Continuation<? super BaseResponse<String>> continuation);

    // 修改密码
    @POST("/xgtv.php/v2/change_password")
    Object changePassword(@Query("old_password") String oldPassword, @Query("new_password") String newPassword, Continuation<? super BaseResponse<String>> continuation);

    // 搜索关键词
    @GET("/xgtv.php/v2/search_key")
    Object searchKeywords(@QueryMap Map<String, String> params, Continuation<? super BaseResponse<List<SearchContentVideoDataModel>>> continuation);

    // 搜索结果列表
    @GET("/xgtv.php/v2/search_en")
    Object searchVideosEn(@QueryMap Map<String, String> params, Continuation<? super BaseResponse<List<SearchContentVideoDataModel>>> continuation);

    // 获取搜索热词
    @GET("/xgtv.php/v2/search_hot")
    Object getHotSearch(Continuation<? super BaseResponse<SearchHotModel>> continuation);

    // 视频推荐（关联视频）
    @GET("/xgtv.php/v2/video_prefer")
    Object getPreferredVideos(@QueryMap Map<String, String> params, Continuation<? super BaseResponse<List<VideoRecommendDataModel>>> continuation);

    // 视频详情
    @GET("/xgtv.php/v2/video_detail")
    Object getVideoDetail(@QueryMap Map<String, String> params, Continuation<? super BaseResponse<VideoDetailDataModel>> continuation);

    // 收藏列表
    @GET("/xgtv.php/v2/vod_collection_list")
    Object getCollectionList(@QueryMap Map<String, String> params, Continuation<? super BaseResponse<List<CollectionModel>>> continuation);

    // 取消收藏
    @POST("/xgtv.php/v2/vod_collection_cancel")
    Object cancelCollection(@QueryMap Map<String, String> params, Continuation<? super BaseResponse<String>> continuation);

    // 删除收藏
    @POST("/xgtv.php/v2/vod_collection_delete")
    Object deleteCollection(@QueryMap Map<String, String> params, Continuation<? super BaseResponse<String>> continuation);

    // 添加收藏
    @POST("/xgtv.php/v2/vod_collection_save")
    Object saveCollection(@QueryMap Map<String, String> params, Continuation<? super BaseResponse<String>> continuation);

    // 播放历史列表
    @POST("/xgtv.php/v2/vod_history_list")
    Object getHistoryList(@QueryMap Map<String, String> params, Continuation<? super BaseResponse<List<HistoryEntity>>> continuation);

    // 删除播放历史
    @POST("/xgtv.php/v2/vod_history_delete")
    Object deleteHistory(@QueryMap Map<String, String> params, Continuation<? super BaseResponse<String>> continuation);

    // 应用配置参数
    @GET("/xgtv.php/v2/app_config")
    Object getAppConfig(Continuation<? super BaseResponse<AppConfigModel>> continuation);

    // 增加视频播放热度
    @POST("/xgtv.php/v2/vod_heat_add")
    Object addVodHeat(@QueryMap Map<String, String> params, Continuation<? super BaseResponse<String>> continuation);

    // 加密资源链接解析
    @GET("/xgtv.php/v2/secret_parse_vod_url")
    Object parseSecretVodUrl(@Query("s_url") String sUrl, Continuation<? super BaseResponse<String>> continuation);

    // 同步离线播放历史
    @POST("/xgtv.php/v2/sync_offline_history")
    Object syncOfflineHistory(@Body SyncOfflineHistoryRequest request, Continuation<? super BaseResponse<String>> continuation);

    /**
     * Static helper reached when a Kotlin caller invokes getVersion without a device type. Only
     * bit 0 of mask is read and the handler argument is never used. The request itself still goes
     * through the service instance passed in, so this works with any ApiService implementation.
     */
    final class DefaultImpls {
        // getVersion 的默认参数 type = "android"
        public static Object getVersion$default(ApiService service, String deviceType, Continuation continuation, int mask, Object handler) {
            // Bit 0 of the mask marks deviceType as omitted. For example, mask 1 sends "android".
            // Mask 0 sends the given deviceType.
            return service.getVersion((mask & 1) != 0 ? "android" : deviceType, continuation);
        }
    }
}
