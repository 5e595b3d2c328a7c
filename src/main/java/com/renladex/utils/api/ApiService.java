/*
 * Declares the server endpoints as a Retrofit interface. Each method returns a Call whose body is
 * a BaseModel wrapping that endpoint's data type, and the response converter must produce exactly
 * that declared generic type. Paths have no leading slash, so Retrofit resolves them against the
 * base URL. Sixteen endpoints post form-encoded @Field values, getTagCloud and getAttentionDot
 * post without body fields, and trackBehavior is the only GET, with @Query parameters. A Call
 * sends nothing until execute or enqueue is called on it.
 */
package com.renladex.utils.api;

import com.renladex.utils.base.BaseModel;
import com.renladex.utils.bean.CommentDetailsInfo;
import com.renladex.utils.bean.ContentDetailsList;
import com.renladex.utils.bean.ContentsStatus;
import com.renladex.utils.bean.RecommendEntity;
import com.renladex.utils.bean.TagCloud;
import com.renladex.utils.bean.ThemeContent;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * 返回标签云信息
     */
    @POST("getAxnList")
    Call<BaseModel<List<TagCloud>>> getTagCloud();

    /**
     * 根据内容ID返回详情
     */
    @FormUrlEncoded
    @POST("getContentsByContentsId")
    Call<BaseModel<RecommendEntity>> getContentsById(@Field("contents_id") int contentId);

    /**
     * 精选/最热/新闻列表接口
     */
    @FormUrlEncoded
    @POST("getContentListByType")
    Call<BaseModel<List<RecommendEntity>>> getContentListByType(@Field("type") int type,
                                                                @Field("page") int page);

    /**
     * 爆料
     */
    @FormUrlEncoded
    @POST("addInformant")
    Call<BaseModel<Object>> addInformant(@Field("informant_id") int informantId, @Field("type") int type,
                                         @Field("mime_type") int mimeType);

    /**
     * 加入评论接口
     */
    @FormUrlEncoded
    @POST("addContentsComments")
    Call<BaseModel<ContentDetailsList>> addContentsComment(@Field("contents_id") int contentsId,
                                                           @Field("content") String content,
                                                           @Field("pid") int pid, @Field("to_user_id") int toUserId);

    /**
     * APP视频行为接口
     */
    @GET("jian/track")
    Call<BaseModel<Object>> trackBehavior(@Query("cid") int vid, @Query("uid") String uid, @Query
            ("client") int client, @Query("device_id") String deviceId, @Query("behavior") int behavior, @Query
                                                  ("from_jian") int refterType);

    /**
     * 按标题搜索内容
     */
    @FormUrlEncoded
    @POST("contentsSeachByContentsTitle")
    Call<BaseModel<List<RecommendEntity>>> searchContentsByTitle(@Field("contents_title") String title,
                                                                 @Field("page") int page);

    /**
     * 获取是否有关注未读数
     */
    @POST("getAttentionDot")
    Call<BaseModel<Integer>> getAttentionDot();

    /**
     * 添加点赞
     */
    @FormUrlEncoded
    @POST("updateContentsPraise")
    Call<BaseModel<Integer>> updateContentsPraise(@Field("contents_id") int id);

    /**
     * 根据内容ID返回一级评论列表接口
     */
    @FormUrlEncoded
    @POST("getContentsPCommentsList")
    Call<BaseModel<List<ContentDetailsList>>> getContentsCommentsList(@Field("contents_id") int contentId,
                                                                      @Field("page") int pagePC);

    /**
     * 根据专题ID返回相关内容
     */
    @FormUrlEncoded
    @POST("getContentListByThemeId")
    Call<BaseModel<List<RecommendEntity>>> getContentListByTheme(@Field("theme_id") int id, @Field("page") int page,
                                                                 @Field("type") int fromType);

    /**
     * 获取点赞收藏评论状态
     */
    @FormUrlEncoded
    @POST("getContentsStatus")
    Call<BaseModel<ContentsStatus>> getContentsStatus(@Field("contents_id") int contentId);

    /**
     * 根据评论ID返回相关评论列表接口
     */
    @FormUrlEncoded
    @POST("getContentsCommentsByCommentsId")
    Call<BaseModel<CommentDetailsInfo>> getCommentDetails(@Field("comments_id") int commentsId, @Field("page") int
            page);

    /**
     * 评论点赞接口
     */
    @FormUrlEncoded
    @POST("updateContentsCommentsPraise")
    Call<BaseModel<Integer>> updateCommentPraise(@Field("comments_id") int commentsId);

    /**
     * 根据视频ID返回真实地址
     */
    @FormUrlEncoded
    @POST("getLinkByVideoId")
    Call<BaseModel<String>> getLinkByVideoId(@Field("video_id") int id, @Field("refter_type") int type);

    /**
     * 屏蔽主题
     */
    @FormUrlEncoded
    @POST("shieldThemes")
    Call<BaseModel<Integer>> shieldTheme(@Field("theme_id") int themeId);

    /**
     * 屏蔽内容
     */
    @FormUrlEncoded
    @POST("shieldContents")
    Call<BaseModel<Integer>> shieldContents(@Field("contents_id") int contentId);

    /**
     * 添加/取消网站关注
     */
    @FormUrlEncoded
    @POST("updateThemeAttention")
    Call<BaseModel<Integer>> updateThemeAttention(@Field("theme_id") int id);

    /**
     * 根据专题ID获取网站详情
     */
    @FormUrlEncoded
    @POST("getThemeByThemeId")
    Call<BaseModel<ThemeContent>> getThemeById(@Field("theme_id") int id);
}
