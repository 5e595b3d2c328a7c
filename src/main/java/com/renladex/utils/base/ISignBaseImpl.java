/*
 * A lazy singleton through which presenters reach the API. Each method passes its arguments
 * unchanged to the ApiService method of the same name, except getVideoUrl, which calls
 * getLinkByVideoId. Each returns the Call without running it, so the caller chooses enqueue or
 * execute and supplies a callback such as BaseCallback. No request is made here and no result is
 * kept. Every call asks HTTPService.createService for the service again, so nothing in this class
 * holds the service between calls.
 */
package com.renladex.utils.base;

import com.renladex.utils.api.ApiService;
import com.renladex.utils.api.HTTPService;
import com.renladex.utils.bean.CommentDetailsInfo;
import com.renladex.utils.bean.ContentDetailsList;
import com.renladex.utils.bean.ContentsStatus;
import com.renladex.utils.bean.RecommendEntity;
import com.renladex.utils.bean.ThemeContent;

import java.util.List;

import retrofit2.Call;

/**
 * The ApiService calls the presenters make, on the shared Retrofit (see RetrofitManager).
 */
public class ISignBaseImpl {

    /**
     * Created by the first getInstance call and kept for the life of the process; it holds no
     * other state.
     */
    private static ISignBaseImpl instance;

    /**
     * synchronized so that concurrent first calls still produce a single instance.
     */
    public static synchronized ISignBaseImpl getInstance() {
        if (instance == null) {
            instance = new ISignBaseImpl();
        }
        return instance;
    }

    /**
     * No field caches the result; each API method goes through HTTPService.createService again.
     */
    private ApiService api() {
        return HTTPService.createService(ApiService.class);
    }

    public Call<BaseModel<RecommendEntity>> getContentsById(int contentId) {
        return api().getContentsById(contentId);
    }

    /**
     * The data type is Object, so the body comes back untyped and the envelope's code and msg are
     * what a caller can rely on.
     */
    public Call<BaseModel<Object>> addInformant(int informantId, int type, int mimeType) {
        return api().addInformant(informantId, type, mimeType);
    }

    /**
     * Answers with a single ContentDetailsList in data, unlike getContentsCommentsList, which
     * answers with a list of them.
     */
    public Call<BaseModel<ContentDetailsList>> addContentsComment(int contentsId, String content, int pid, int toUserId) {
        return api().addContentsComment(contentsId, content, pid, toUserId);
    }

    /**
     * All six arguments are forwarded in the same order; uid and deviceId are strings, the rest
     * ints.
     */
    public Call<BaseModel<Object>> trackBehavior(int vid, String uid, int client, String deviceId, int behavior, int refterType) {
        return api().trackBehavior(vid, uid, client, deviceId, behavior, refterType);
    }

    /**
     * This and updateCommentPraise, shieldTheme, shieldContents and updateThemeAttention all
     * answer BaseModel<Integer>; the Integer is passed on uninterpreted.
     */
    public Call<BaseModel<Integer>> updateContentsPraise(int id) {
        return api().updateContentsPraise(id);
    }

    /**
     * page is forwarded as given. BaseModel.count carries the total for paged lists.
     */
    public Call<BaseModel<List<ContentDetailsList>>> getContentsCommentsList(int contentId, int page) {
        return api().getContentsCommentsList(contentId, page);
    }

    public Call<BaseModel<List<RecommendEntity>>> getContentListByTheme(int id, int page, int fromType) {
        return api().getContentListByTheme(id, page, fromType);
    }

    public Call<BaseModel<ContentsStatus>> getContentsStatus(int contentId) {
        return api().getContentsStatus(contentId);
    }

    public Call<BaseModel<CommentDetailsInfo>> getCommentDetails(int commentsId, int page) {
        return api().getCommentDetails(commentsId, page);
    }

    public Call<BaseModel<Integer>> updateCommentPraise(int commentsId) {
        return api().updateCommentPraise(commentsId);
    }

    /**
     * The only method here whose name differs from the ApiService method it calls.
     */
    public Call<BaseModel<String>> getVideoUrl(int videoId, int refterType) {
        return api().getLinkByVideoId(videoId, refterType);
    }

    public Call<BaseModel<Integer>> shieldTheme(int themeId) {
        return api().shieldTheme(themeId);
    }

    public Call<BaseModel<Integer>> shieldContents(int contentId) {
        return api().shieldContents(contentId);
    }

    public Call<BaseModel<Integer>> updateThemeAttention(int id) {
        return api().updateThemeAttention(id);
    }

    public Call<BaseModel<ThemeContent>> getThemeById(int id) {
        return api().getThemeById(id);
    }
}
