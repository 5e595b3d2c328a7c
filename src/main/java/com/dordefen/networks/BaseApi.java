/*
 * Builds the app's request URLs and parameter maps. Each URL getter joins the server address from
 * getBaseUrl with a fixed path at call time; a few add a query built by toQuery or leave a %s for
 * the caller to fill. buildParams is the one place the common fields are put, and
 * buildSignedParams, getParams and getParamsMap build on it. sign and toQuery both walk a sorted
 * copy of the map, so HashMap order never reaches the request.
 */
package com.dordefen.networks;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.feedback.xblink.digest.Md5Utils;
import com.dordefen.configs.AppCfg;
import com.dordefen.configs.UserCfg;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The server's URLs and the request parameters. Every URL is built on one server address, read
 * from the system property gentlyread.server (default http://127.0.0.1:8080/).
 *
 * <p>Parameters are given as key and value pairs (buildParams(context, "id", 1, "page", 2)); each
 * value is sent as its String.valueOf, a null value as "". Every map also carries the common
 * fields: platform, version and, once logged in, token. buildSignedParams adds a timestamp and
 * sign, the MD5 of all other pairs sorted by key as key=value joined with '&amp;'.
 */
public class BaseApi {

    /**
     * Read again on every getBaseUrl call, not cached: setting the property changes every URL
     * built afterwards, while URLs already built keep the old server.
     */
    public static final String SERVER_PROPERTY = "gentlyread.server";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8080/";

    /** The server address, always ending in '/'. */
    public static String getBaseUrl() {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        return server.endsWith("/") ? server : server + "/";
    }

    /** Images are served by the same server; image paths in answers are relative to it. */
    public static String getImageHost() {
        // Same string as getBaseUrl, read at call time, so image paths follow any change of the
        // server property.
        return getBaseUrl();
    }

    /**
     * Keys and values alternate in keyValues. The loop needs both i and i+1, so an odd trailing
     * key is dropped: ("id", 1, "page") gives id=1 and nothing for page. A key is turned to text
     * by String.valueOf, so a null key becomes "null". Pairs are put after the common fields, so a
     * caller's "platform", "version" or "token" replaces them, and a repeated key keeps its last
     * value.
     */
    public static Map<String, String> buildParams(Context context, Object... keyValues) {
        // A HashMap has no set order; sign and toQuery each sort a copy, so the order of pairs
        // here never matters.
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        // The version is the only value here that needs the Context, which is passed on to read
        // it.
        params.put("version", AppCfg.getVersionName(context));
        String token = UserCfg.getInstance().getToken();
        // isEmpty covers both null and "", so a logged-out user sends no token key at all rather
        // than an empty one.
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        // keyValues is null only when a caller passes (Object[]) null explicitly, which yields
        // just the common fields; a call with no pairs gives a zero-length array and the loop does
        // not run.
        if (keyValues != null) {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                Object value = keyValues[i + 1];
                params.put(String.valueOf(keyValues[i]), value == null ? "" : String.valueOf(value));
            }
        }
        return params;
    }

    public static Map<String, String> buildSignedParams(Context context, Object... keyValues) {
        Map<String, String> params = buildParams(context, keyValues);
        // Seconds, not milliseconds: integer division drops the rest, so 12345 ms becomes "12". It
        // is put before sign runs, so the timestamp is part of the signed string.
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // sign runs before its own key is added, so the signature covers every other pair,
        // timestamp included. A "sign" pair passed in keyValues is signed along with the rest and
        // then replaced here.
        params.put("sign", sign(params));
        return params;
    }

    /**
     * Same result as buildParams: unsigned, with the common fields.
     */
    public static Map<String, String> getParams(Context context, Object... keyValues) {
        return buildParams(context, keyValues);
    }

    /**
     * Also plain buildParams; neither this nor getParams adds timestamp or sign.
     */
    public static Map<String, String> getParamsMap(Context context, Object... keyValues) {
        return buildParams(context, keyValues);
    }

    /**
     * Values go in raw, not URL-encoded, unlike toQuery. The TreeMap copy orders keys by
     * String.compareTo, which goes by character code, so uppercase sorts before lowercase: {b=2,
     * a=1, Z=3} gives "Z=3&a=1&b=2" before hashing. Package-private, so only code in this package
     * can call it.
     */
    static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                // '&' goes only between pairs, never before the first or after the last.
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        // Any change to the ordering or the join format above changes every signature produced.
        return Md5Utils.md5(sb.toString());
    }

    /**
     * Builds a query string in the same sorted key order as sign, but each key and value is
     * form-encoded: a value of "a b&c" becomes a+b%26c, so spaces and separators cannot split a
     * pair. An empty map gives "", leaving just the '?' in the URL.
     */
    private static String toQuery(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Keys are encoded too, so a key holding spaces or '&' stays a single key.
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required on every Java platform, so this is not expected in
            // practice; wrapping it as unchecked spares callers a checked exception.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /**
     * From here on each getter appends a fixed path to getBaseUrl at call time; they keep no state
     * of their own.
     */
    public static String getAcceptContributeUrl() {
        return getBaseUrl() + "accept/contribute";
    }

    public static String getActionTagUrl() {
        return getBaseUrl() + "action/tag";
    }

    public static String getActivationOfFriendsUrl() {
        return getBaseUrl() + "activation/of_friends";
    }

    public static String getActivityTopicUrl() {
        return getBaseUrl() + "activity/topic";
    }

    public static String getAddCommentsListUrl() {
        return getBaseUrl() + "add/comments_list";
    }

    public static String getAddContributeUrl() {
        return getBaseUrl() + "add/contribute";
    }

    public static String getAddVoiceCommentsUrl() {
        return getBaseUrl() + "add/voice_comments";
    }

    public static String getAliyunMessageUrl() {
        return getBaseUrl() + "aliyun/message";
    }

    public static String getAndroidUpdateUrl() {
        return getBaseUrl() + "app/android_update";
    }

    public static String getArticleListBySeriesIdUrl() {
        return getBaseUrl() + "article/list_by_series_id";
    }

    public static String getArticleListUrl() {
        return getBaseUrl() + "article/list";
    }

    public static String getArticleSubjectUrl() {
        return getBaseUrl() + "article/subject";
    }

    public static String getArticleWebUrl() {
        // A format string, not a usable URL: fill %s with String.format, e.g.
        // String.format(getArticleWebUrl(), 42) ends in web/article/42.html.
        return getBaseUrl() + "web/article/%s.html";
    }

    public static String getArticlesUrl() {
        return getBaseUrl() + "articles";
    }

    public static String getAttentionListUrl() {
        return getBaseUrl() + "attention/list";
    }

    public static String getAttentionTopicUrl() {
        return getBaseUrl() + "attention/topic";
    }

    public static String getAuthorArticleCommentsUrl() {
        return getBaseUrl() + "author/article_comments";
    }

    public static String getAuthorCardUrl() {
        return getBaseUrl() + "author/card";
    }

    public static String getAutoArticlesUrl() {
        return getBaseUrl() + "auto/articles";
    }

    public static String getAutoStatusUrl() {
        return getBaseUrl() + "auto/status";
    }

    /**
     * The query is built by toQuery from whatever map is passed: keys sorted, form-encoded, and
     * not signed unless the caller passes a map from buildSignedParams.
     */
    public static String getAvoidTheLoginUrl(Map<String, String> params) {
        return getBaseUrl() + "web/avoid_the_login?" + toQuery(params);
    }

    public static String getAyncPariseHistoryUrl() {
        return getBaseUrl() + "aync/parise_history";
    }

    public static String getBindPhoneUrl() {
        return getBaseUrl() + "bind/phone";
    }

    public static String getBuyChapterUrl() {
        return getBaseUrl() + "buy/chapter";
    }

    public static String getCancelAttentionUserUrl() {
        return getBaseUrl() + "cancel/attention_user";
    }

    /**
     * An image URL: the captcha for this device, with the time so that each call loads a new one.
     */
    public static String getCaptchaCodeUrl(Context context) {
        // The device id is appended without encoding, unlike toQuery's output. The t value is in
        // milliseconds, so two calls within the same millisecond give the same URL.
        return getBaseUrl() + "captcha/code?device_id=" + AppCfg.getAndroidId(context)
                + "&t=" + System.currentTimeMillis();
    }

    public static String getChapterDetailUrl() {
        return getBaseUrl() + "chapter/detail";
    }

    public static String getCheckTelIdentifyCodeUrl() {
        return getBaseUrl() + "check/tel_identify_code";
    }

    public static String getCheckVerifyCodeUrl() {
        return getBaseUrl() + "check/verify_code";
    }

    public static String getChoiceTopicWebUrl() {
        // Another %s template; the caller's argument becomes the file name before .html.
        return getBaseUrl() + "web/choice_topic/%s.html";
    }

    public static String getClassifyArticlesUrl() {
        return getBaseUrl() + "classify/articles";
    }

    public static String getCoinsUrl() {
        return getBaseUrl() + "coins";
    }

    public static String getComicByClassifyUrl() {
        return getBaseUrl() + "comic/by_classify";
    }

    public static String getComicByRankUrl() {
        return getBaseUrl() + "comic/by_rank";
    }

    public static String getComicClassifyUrl() {
        return getBaseUrl() + "comic/classify";
    }

    public static String getCommentPraiseUrl() {
        return getBaseUrl() + "comment/praise";
    }

    public static String getCommentsListUrl() {
        return getBaseUrl() + "comments/list";
    }

    public static String getCommonLoginUrl() {
        return getBaseUrl() + "common/login";
    }

    public static String getConcernUrl() {
        return getBaseUrl() + "concern";
    }

    public static String getContributeListUrl() {
        return getBaseUrl() + "contribute/list";
    }

    public static String getDelCommentsVoiceUrl() {
        return getBaseUrl() + "del/comments_voice";
    }

    public static String getDelContributeUrl() {
        return getBaseUrl() + "del/contribute";
    }

    public static String getDelUserPhotoUrl() {
        return getBaseUrl() + "del/user_photo";
    }

    public static String getDiscoverUrl() {
        return getBaseUrl() + "discover";
    }

    public static String getDusciverUrl() {
        return getBaseUrl() + "dusciver";
    }

    public static String getEveryDayMissionUrl() {
        return getBaseUrl() + "every/day_mission";
    }

    /**
     * Built like getAvoidTheLoginUrl: a sorted, form-encoded query from the given map after '?'.
     */
    public static String getExchangeUrl(Map<String, String> params) {
        return getBaseUrl() + "web/exchange?" + toQuery(params);
    }

    public static String getExtractSubmitUrl() {
        return getBaseUrl() + "extract/submit";
    }

    public static String getFiringPicUrl() {
        return getBaseUrl() + "splash/ad";
    }

    public static String getForeverPayByArticleIdsUrl() {
        return getBaseUrl() + "forever/pay_by_article_ids";
    }

    public static String getGameShareCallBackUrl() {
        return getBaseUrl() + "game/share_call_back";
    }

    public static String getIndexAttentionIsShowUrl() {
        return getBaseUrl() + "index/attention_hint";
    }

    public static String getIndexBottomIsShowUrl() {
        return getBaseUrl() + "index/msg_hint";
    }

    public static String getInviteRegisterWebUrl() {
        return getBaseUrl() + "web/invite_register";
    }

    public static String getLoginByTelUrl() {
        return getBaseUrl() + "login/by_tel";
    }

    public static String getLuckyDrawUrl() {
        return getBaseUrl() + "lucky/draw";
    }

    public static String getModifyUserInfoUrl() {
        return getBaseUrl() + "modify/user_info";
    }

    public static String getMoneyRewardUrl() {
        return getBaseUrl() + "money/reward";
    }

    public static String getMoreUrl() {
        return getBaseUrl() + "more";
    }

    public static String getMyAccountUrl() {
        return getBaseUrl() + "my/account";
    }

    public static String getMyAttentionArticleListByUserIdUrl() {
        return getBaseUrl() + "my/attention_article_list_by_user_id";
    }

    public static String getMyAttentionArticleListUrl() {
        return getBaseUrl() + "my/attention_article_list";
    }

    public static String getMyConcernUrl() {
        return getBaseUrl() + "my/concern";
    }

    public static String getMyFriendListUrl() {
        return getBaseUrl() + "my/friend_list";
    }

    public static String getMyFriendsListUrl() {
        return getBaseUrl() + "my/friends_list";
    }

    public static String getMyInviteCodeUrl() {
        return getBaseUrl() + "my/invite_code";
    }

    public static String getMyPhotoUrl() {
        return getBaseUrl() + "my/photo";
    }

    public static String getMyTrendsUrl() {
        return getBaseUrl() + "my/trends";
    }

    public static String getNewsListUrl() {
        return getBaseUrl() + "news/list";
    }

    public static String getOffContributeUrl() {
        return getBaseUrl() + "off/contribute";
    }

    public static String getOwnExtractUrl() {
        return getBaseUrl() + "own/extract";
    }

    public static String getOwnGetBenefitUrl() {
        return getBaseUrl() + "own/get_benefit";
    }

    public static String getPayOrderUrl() {
        return getBaseUrl() + "pay/order";
    }

    public static String getPersonalCardUrl() {
        return getBaseUrl() + "personal/card";
    }

    public static String getPostCommentUrl() {
        return getBaseUrl() + "post/comment";
    }

    public static String getPraiseCommentUrl() {
        return getBaseUrl() + "praise/comment";
    }

    public static String getPraiseUrl() {
        return getBaseUrl() + "praise";
    }

    public static String getPullopusUrl() {
        return getBaseUrl() + "pullopus";
    }

    public static String getQuestionAgreementWebUrl() {
        // A full page address with no %s, usable as returned.
        return getBaseUrl() + "web/question_agreement.html";
    }

    public static String getRankCatalogUrl() {
        return getBaseUrl() + "rank/catalog";
    }

    public static String getRankingUrl() {
        return getBaseUrl() + "ranking";
    }

    public static String getReadRecordUrl() {
        return getBaseUrl() + "read/record";
    }

    public static String getRecommendArticlesUrl() {
        return getBaseUrl() + "recommend/articles";
    }

    public static String getRecreationsUrl() {
        return getBaseUrl() + "recreations";
    }

    public static String getReplyCommentUrl() {
        return getBaseUrl() + "reply/comment";
    }

    public static String getResetPasswordUrl() {
        return getBaseUrl() + "reset/password";
    }

    public static String getSearchCategoryUrl() {
        return getBaseUrl() + "search/category";
    }

    public static String getSearchUrl() {
        return getBaseUrl() + "search";
    }

    public static String getSeriesInfoByIdUrl() {
        return getBaseUrl() + "series/info_by_id";
    }

    public static String getSeriesInfoUrl() {
        return getBaseUrl() + "series/info";
    }

    public static String getSeriesWebUrl() {
        // A %s template, filled like getArticleWebUrl's.
        return getBaseUrl() + "web/series/%s.html";
    }

    public static String getSetSignStatusUrl() {
        return getBaseUrl() + "set/sign_status";
    }

    public static String getSetUserInfoByMessageUrl() {
        return getBaseUrl() + "set/user_info_by_message";
    }

    public static String getShareArticleUrl() {
        // A %s template; it must go through String.format before use.
        return getBaseUrl() + "web/share_article/%s.html";
    }

    public static String getShareBaseUrl() {
        return getBaseUrl() + "web/share";
    }

    public static String getShareCallBackUrl() {
        return getBaseUrl() + "share/call_back";
    }

    public static String getShareGetQingdianBiUrl() {
        return getBaseUrl() + "share/get_qingdian_bi";
    }

    public static String getSignStatusUrl() {
        return getBaseUrl() + "sign/status";
    }

    public static String getSonVoiceCommentsListByCommentsIdUrl() {
        return getBaseUrl() + "son/voice_comments_list_by_comments_id";
    }

    public static String getSpecificUrl() {
        return getBaseUrl() + "specific";
    }

    public static String getSubCommentListUrl() {
        return getBaseUrl() + "sub/comment_list";
    }

    public static String getSubscribeUrl() {
        return getBaseUrl() + "subscribe";
    }

    public static String getSyncOrderUrl() {
        return getBaseUrl() + "sync/order";
    }

    public static String getTagCloudUrl() {
        return getBaseUrl() + "tag/cloud";
    }

    public static String getThirdAuthAgreementWebUrl() {
        return getBaseUrl() + "web/third_auth_agreement.html";
    }

    public static String getTicketHelpUrl() {
        return getBaseUrl() + "web/ticket_help.html";
    }

    public static String getTicketRecordUrl() {
        return getBaseUrl() + "ticket/record";
    }

    public static String getTicketRewardUrl() {
        return getBaseUrl() + "ticket/reward";
    }

    public static String getTopLineListUrl() {
        return getBaseUrl() + "top/line_list";
    }

    public static String getTopicDetailByIdTypeUrl() {
        return getBaseUrl() + "topic/detail_by_id_type";
    }

    public static String getTopicDetailUrl() {
        return getBaseUrl() + "topic/detail";
    }

    public static String getTopicListUrl() {
        return getBaseUrl() + "topic/list";
    }

    public static String getTopicSearchUrl() {
        return getBaseUrl() + "topic/search";
    }

    public static String getTopicsUrl() {
        return getBaseUrl() + "topics";
    }

    public static String getUpdateAttentionUrl() {
        return getBaseUrl() + "update/attention";
    }

    public static String getUpdatePhoneUrl() {
        return getBaseUrl() + "update/phone";
    }

    public static String getUpdatePraiseUrl() {
        return getBaseUrl() + "update/praise";
    }

    public static String getUpdateUserMessageUrl() {
        return getBaseUrl() + "update/user_message";
    }

    public static String getUploadUserPhotoUrl() {
        return getBaseUrl() + "upload/user_photo";
    }

    public static String getUserAttentionArticleUrl() {
        return getBaseUrl() + "user/attention_article";
    }

    public static String getUserAttentionUserUrl() {
        return getBaseUrl() + "user/attention_user";
    }

    public static String getUserFindTreasureNextTimeUrl() {
        return getBaseUrl() + "user/find_treasure_next_time";
    }

    public static String getUserInfoByIdUrl() {
        return getBaseUrl() + "user/info";
    }

    public static String getVerifyCodeUrl() {
        return getBaseUrl() + "verify/code";
    }

    public static String getVideoUriUrl() {
        return getBaseUrl() + "video/uri";
    }

    public static String getVoiceCommentsListUrl() {
        return getBaseUrl() + "voice/comments_list";
    }

    public static String getVoiceDetailUrl() {
        return getBaseUrl() + "voice/detail";
    }

    public static String getVoiceReportUrl() {
        return getBaseUrl() + "voice/report";
    }

    public static String getWeekUrl() {
        return getBaseUrl() + "week";
    }

    public static String getWeekUpdateUrl() {
        return getBaseUrl() + "week/update";
    }
}
