package app.injection;

import D2.a_2;
import D2.f_2;
import D2.o_2;
import D2.t_2;
import D2.u_2;

import X1.d_2;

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

/**
 * Every method takes the continuation last and returns Object, which is the suspend-function shape
 * seen from Java. The result is wrapped in BaseResponse.
 */
public interface ApiService {
    // 应用版本检查
    @f_2("/xgtv.php/v2/version")
    Object getVersion(@t_2("type") String deviceType, d_2<? super BaseResponse<VersionModel>> continuation);

    // 首页推荐
    @f_2("/xgtv.php/v2/index_video")
    Object getIndexVideos(d_2<? super BaseResponse<List<IndexRecommendModel>>> continuation);

    // 导航
    @f_2("/xgtv.php/v2/nav")
    Object getNav(d_2<? super BaseResponse<List<NavModel>>> continuation);

    // 分类视频列表
    @f_2("/xgtv.php/v2/video")
    Object getVideoList(@u_2 Map<String, String> params, d_2<? super BaseResponse<List<TypeVideoListModel>>> continuation);

    // 广告
    @f_2("/xgtv.php/v2/advert")
    Object getAdvert(@t_2("position") int position, d_2<? super BaseResponse<List<AdvertModel>>> continuation);

    // 顶部通知
    @f_2("/xgtv.php/v2/top_notice")
    Object getTopNotice(d_2<? super BaseResponse<NoticeModel>> continuation);

    // 用户登录
    @o_2("/xgtv.php/v2/login")
    Object login(@t_2("account") String account, @t_2("password") String password, d_2<? super BaseResponse<UserInfoModel>> continuation);

    // 会员注册
    @o_2("/xgtv.php/v2/reg_username")
    Object registerUsername(@t_2("username") String username, @t_2("password") String password,
                            @t_2("active_code") String activeCode, d_2<? super BaseResponse<String>> continuation);

    // 获取用户信息
    @f_2("/xgtv.php/v2/user_info")
    Object getUserInfo(d_2<? super BaseResponse<UserInfoModel>> continuation);

    // 退出登录
    @o_2("/xgtv.php/v2/logout")
    Object logout(d_2<? super BaseResponse<String>> continuation);

    // 修改密码
    @o_2("/xgtv.php/v2/change_password")
    Object changePassword(@t_2("old_password") String oldPassword, @t_2("new_password") String newPassword, d_2<? super BaseResponse<String>> continuation);

    // 搜索关键词
    @f_2("/xgtv.php/v2/search_key")
    Object searchKeywords(@u_2 Map<String, String> params, d_2<? super BaseResponse<List<SearchContentVideoDataModel>>> continuation);

    // 搜索结果列表
    @f_2("/xgtv.php/v2/search_en")
    Object searchVideosEn(@u_2 Map<String, String> params, d_2<? super BaseResponse<List<SearchContentVideoDataModel>>> continuation);

    // 获取搜索热词
    @f_2("/xgtv.php/v2/search_hot")
    Object getHotSearch(d_2<? super BaseResponse<SearchHotModel>> continuation);

    // 视频推荐（关联视频）
    @f_2("/xgtv.php/v2/video_prefer")
    Object getPreferredVideos(@u_2 Map<String, String> params, d_2<? super BaseResponse<List<VideoRecommendDataModel>>> continuation);

    // 视频详情
    @f_2("/xgtv.php/v2/video_detail")
    Object getVideoDetail(@u_2 Map<String, String> params, d_2<? super BaseResponse<VideoDetailDataModel>> continuation);

    // 收藏列表
    @f_2("/xgtv.php/v2/vod_collection_list")
    Object getCollectionList(@u_2 Map<String, String> params, d_2<? super BaseResponse<List<CollectionModel>>> continuation);

    // 取消收藏
    @o_2("/xgtv.php/v2/vod_collection_cancel")
    Object cancelCollection(@u_2 Map<String, String> params, d_2<? super BaseResponse<String>> continuation);

    // 删除收藏
    @o_2("/xgtv.php/v2/vod_collection_delete")
    Object deleteCollection(@u_2 Map<String, String> params, d_2<? super BaseResponse<String>> continuation);

    // 添加收藏
    @o_2("/xgtv.php/v2/vod_collection_save")
    Object saveCollection(@u_2 Map<String, String> params, d_2<? super BaseResponse<String>> continuation);

    // 播放历史列表
    @o_2("/xgtv.php/v2/vod_history_list")
    Object getHistoryList(@u_2 Map<String, String> params, d_2<? super BaseResponse<List<HistoryEntity>>> continuation);

    // 删除播放历史
    @o_2("/xgtv.php/v2/vod_history_delete")
    Object deleteHistory(@u_2 Map<String, String> params, d_2<? super BaseResponse<String>> continuation);

    // 应用配置参数
    @f_2("/xgtv.php/v2/app_config")
    Object getAppConfig(d_2<? super BaseResponse<AppConfigModel>> continuation);

    // 增加视频播放热度
    @o_2("/xgtv.php/v2/vod_heat_add")
    Object addVodHeat(@u_2 Map<String, String> params, d_2<? super BaseResponse<String>> continuation);

    // 加密资源链接解析
    @f_2("/xgtv.php/v2/secret_parse_vod_url")
    Object parseSecretVodUrl(@t_2("s_url") String sUrl, d_2<? super BaseResponse<String>> continuation);

    // 同步离线播放历史
    @o_2("/xgtv.php/v2/sync_offline_history")
    Object syncOfflineHistory(@a_2 SyncOfflineHistoryRequest request, d_2<? super BaseResponse<String>> continuation);

    /**
     * These are the default-argument helpers for callers that leave parameters out.
     */
    final class DefaultImpls {
        // getVersion 的默认参数 type = "android"
        public static Object getVersion$default(ApiService service, String deviceType, d_2 continuation, int mask, Object handler) {
            // Bit 0 of the mask marks deviceType as omitted. For example, mask 1 sends "android".
            return service.getVersion((mask & 1) != 0 ? "android" : null, continuation);
        }
    }
}
