package com.dordefen.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static com.dordefen.backend.Endpoints.*;

/**
 * Part of the backend stand-in (replaces the app's server, which can't be had here).
 * The endpoints of the start screens' tabs: the home pages (followed comics, the weekday,
 * discovery), the news list, the user centre's sign-in, and the praises these screens send.
 * The signed-in user is the one whose id (or open id) is the request's token.
 */
public class HomeEndpoints {

    /** Page size when the caller sends none (BasePagerFragment's default). */
    static final int PAGE_SIZE = 15;

    /**
     * BaseApi.getWeekUrl (DailyFragment): today's weekday, 1 Monday .. 7 Sunday; the fragment
     * builds its tabs from it so that today's tab comes last.
     */
    @Route("week")
    public Object week(ApiCall call) {
        return today().getDayOfWeek().getValue();
    }

    /**
     * BaseApi.getWeekUpdateUrl (DailyUpdateFragment): the chapters of the comics that come out on
     * the weekday sent (1 Monday to 7 Sunday), as a list of SectionCell, newest chapter first,
     * paged by current_page (from 1); goods_num and is_parise are the chapter's praises.
     */
    @Route("week/update")
    public Object weekUpdates(ApiCall call) throws ApiException {
        int week = call.intParam("week", 0);
        JsonObject user = call.state().findUser(call.param("token"));
        List<JsonObject> items = new ArrayList<>();
        synchronized (call.state()) {
            for (JsonElement c : call.state().list("comics")) {
                JsonObject comic = c.getAsJsonObject();
                if (number(comic, "update_week") != week) {
                    continue;
                }
                JsonArray chapters = list(comic, "chapters");
                for (int i = chapters.size() - 1; i >= 0; i--) {
                    JsonObject chapter = chapters.get(i).getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.add("article_id", chapter.get("id"));
                    item.add("article_name", chapter.get("article_name"));
                    item.add("article_parent_id", comic.get("id"));
                    item.add("article_parent_name", comic.get("article_name"));
                    item.addProperty("pic_url", url(call, text(comic, "article_cover_url")));
                    item.add("user_name", comic.get("user_name"));
                    item.addProperty("goods_num", number(chapter, "goods_num"));
                    item.addProperty("is_parise", user != null
                            && contains(list(user, "praised_articles"), number(chapter, "id")) ? 1 : 0);
                    items.add(item);
                }
            }
        }
        return page(items, call.intParam("current_page", 1), call.intParam("page_size", PAGE_SIZE));
    }

    /**
     * BaseApi.getMyAttentionArticleListUrl (FavoriteComicFragment): the comics the signed-in
     * user follows, as a list of FavoriteModel, paged by current_page (from 1).
     */
    @Route("my/attention_article_list")
    public Object followedComics(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        List<JsonObject> items = new ArrayList<>();
        synchronized (call.state()) {
            for (JsonElement id : list(user, "follow_comics")) {
                JsonObject comic = call.state().find("comics", "id", id.getAsString());
                if (comic == null) {
                    continue;
                }
                JsonObject author = call.state().findUser(text(comic, "user_id"));
                JsonArray chapters = list(comic, "chapters");
                JsonObject item = new JsonObject();
                item.add("article_id", comic.get("id"));
                item.add("article_name", comic.get("article_name"));
                item.addProperty("article_cover_url", url(call, text(comic, "article_cover_url")));
                item.addProperty("article_child_name", chapters.size() == 0 ? ""
                        : text(chapters.get(chapters.size() - 1).getAsJsonObject(), "article_name"));
                item.add("author_id", comic.get("user_id"));
                item.add("name", comic.get("user_name"));
                item.addProperty("avatar", author == null ? "" : url(call, text(author, "user_portrait_url")));
                item.addProperty("pviews", number(comic, "pviews"));
                item.addProperty("goods_num", number(comic, "goods_num"));
                item.addProperty("comments", number(comic, "comments"));
                item.addProperty("is_update", number(comic, "is_update"));
                items.add(item);
            }
        }
        return page(items, call.intParam("current_page", 1), call.intParam("page_size", PAGE_SIZE));
    }

    /**
     * BaseApi.getDusciverUrl (NewDiscoveryFragment): NewDiscoveryModel, the banners and the
     * modules, each module's "info" holding its comics as NewRecommend (a row is three comics,
     * two in module 22; isBeginOrEnd 0 opens a row, 1 ends it, 2 is between).
     */
    @Route("dusciver")
    public Object discover(ApiCall call) {
        JsonObject data = new JsonObject();
        synchronized (call.state()) {
            JsonObject discover = call.state().object("discover");
            data.add("banner", discover == null ? new JsonArray() : list(discover, "banner"));
            JsonArray modules = new JsonArray();
            for (JsonElement m : discover == null ? new JsonArray() : list(discover, "modules")) {
                JsonObject module = m.getAsJsonObject().deepCopy();
                JsonArray ids = list(module, "comics");
                module.remove("comics");
                int row = number(module, "module") == 22 ? 2 : 3;
                JsonArray info = new JsonArray();
                for (JsonElement id : ids) {
                    JsonObject comic = call.state().find("comics", "id", id.getAsString());
                    if (comic == null) {
                        continue;
                    }
                    int column = info.size() % row;
                    JsonObject item = new JsonObject();
                    item.add("id", comic.get("id"));
                    item.add("name", comic.get("article_name"));
                    item.add("sDescription", comic.get("introduce"));
                    item.addProperty("pic", url(call, text(comic, "article_cover_url")));
                    item.addProperty("isBeginOrEnd", column == 0 ? 0 : column == row - 1 ? 1 : 2);
                    info.add(item);
                }
                if (ids.size() > 0) {
                    module.add("info", info);
                }
                modules.add(module);
            }
            data.add("list", modules);
        }
        return data;
    }

    /**
     * BaseApi.getTopLineListUrl (HeadNewsFragment): NewsReturn, the articles newest first, paged
     * by current_page (from 1). Page 1 starts at the newest; a later page keeps to the articles
     * up to the sign_num it is sent (the next_pre of the first answer), so that articles added
     * meanwhile do not shift the pages. Answers sign_num, the newest article's id, and next_pre,
     * the id the pages are anchored at.
     */
    @Route("top/line_list")
    public Object news(ApiCall call) throws ApiException {
        int pageIndex = call.intParam("current_page", 1);
        int anchor = pageIndex > 1 ? call.intParam("sign_num", 0) : 0;
        JsonObject user = call.state().findUser(call.param("token"));
        List<JsonObject> items = new ArrayList<>();
        int newest = 0;
        synchronized (call.state()) {
            List<JsonObject> articles = new ArrayList<>();
            for (JsonElement e : call.state().list("articles")) {
                articles.add(e.getAsJsonObject());
            }
            articles.sort((a, b) -> Integer.compare(number(b, "id"), number(a, "id")));
            for (JsonObject article : articles) {
                int id = number(article, "id");
                newest = Math.max(newest, id);
                if (anchor > 0 && id > anchor) {
                    continue;
                }
                JsonObject author = call.state().findUser(text(article, "user_id"));
                JsonObject item = new JsonObject();
                item.addProperty("article_id", id);
                item.add("article_name", article.get("article_name"));
                item.addProperty("article_pic", url(call, text(article, "article_cover_url")));
                item.add("user_id", article.get("user_id"));
                item.add("user_name", article.get("user_name"));
                item.addProperty("user_portrait_url", author == null ? "" : url(call, text(author, "user_portrait_url")));
                item.addProperty("goods_num", number(article, "goods_num"));
                item.addProperty("comments", number(article, "comments"));
                item.addProperty("is_parise", user != null && contains(list(user, "praised_articles"), id) ? 1 : 0);
                items.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("sign_num", newest);
        data.addProperty("next_pre", anchor > 0 ? anchor : newest);
        data.add("list", page(items, pageIndex, call.intParam("page_size", PAGE_SIZE)));
        return data;
    }

    /**
     * BaseApi.getUpdatePraiseUrl (HeadNewsAdapter): the signed-in user praises an article;
     * ActionTag sign 1 when counted, 0 when the user had praised it already. With a comment_id
     * (the comment and voice screens) it praises that comment, see CommentEndpoints.
     */
    @Route("update/praise")
    public Object praise(ApiCall call) throws ApiException {
        if (call.param("comment_id") != null) {
            return new CommentEndpoints().praise(call);
        }
        JsonObject user = signedIn(call);
        JsonObject article = call.state().find("articles", "id", call.require("article_id"));
        if (article == null) {
            throw new ApiException(ApiException.NOT_FOUND, "文章不存在");
        }
        JsonObject tag = new JsonObject();
        synchronized (call.state()) {
            boolean counted = addPraise(user, article);
            tag.addProperty("sign", counted ? 1 : 0);
            tag.addProperty("goods_num", number(article, "goods_num"));
        }
        return tag;
    }

    /**
     * BaseApi.getPraiseUrl (DailyUpdateAdapter, ReaderActivity): the signed-in user praises the
     * chapter or article article_id, or takes the praise back with parise_type 0; ActionTag sign 1
     * when the count changed. Signed out nothing is counted: the app keeps the id and sends it
     * to aync/parise_history after login. With a comment_id (the reader's comments) it praises
     * that comment, see CommentEndpoints.
     */
    @Route("praise")
    public Object praiseChapter(ApiCall call) throws ApiException {
        if (call.param("comment_id") != null) {
            return new CommentEndpoints().praise(call);
        }
        JsonObject user = call.state().findUser(call.param("token"));
        JsonObject tag = new JsonObject();
        synchronized (call.state()) {
            JsonObject article = findArticle(call, call.require("article_id"));
            if (article == null) {
                throw new ApiException(ApiException.NOT_FOUND, "文章不存在");
            }
            boolean changed = false;
            if (user != null && call.intParam("parise_type", 1) == 0) {
                JsonArray praised = list(user, "praised_articles");
                changed = praised.remove(article.get("id"));
                if (changed) {
                    article.addProperty("goods_num", number(article, "goods_num") - 1);
                }
            } else if (user != null) {
                changed = addPraise(user, article);
            }
            tag.addProperty("sign", changed ? 1 : 0);
            tag.addProperty("goods_num", number(article, "goods_num"));
        }
        return tag;
    }

    /** An article of the news list, or else a chapter of a comic, by id. */
    private static JsonObject findArticle(ApiCall call, String id) {
        JsonObject article = call.state().find("articles", "id", id);
        for (JsonElement c : call.state().list("comics")) {
            for (JsonElement chapter : article == null ? list(c.getAsJsonObject(), "chapters") : new JsonArray()) {
                if (id.equals(text(chapter.getAsJsonObject(), "id"))) {
                    article = chapter.getAsJsonObject();
                }
            }
        }
        return article;
    }

    /**
     * BaseApi.getAyncPariseHistoryUrl (DailyFragment, after login): the praises cached while
     * signed out, strArticleId the article (or chapter) ids joined with ','; ids of neither are
     * skipped.
     */
    @Route("aync/parise_history")
    public Object syncPraises(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        int added = 0;
        synchronized (call.state()) {
            for (String id : call.require("strArticleId").split(",")) {
                JsonObject article = findArticle(call, id.trim());
                if (article != null && addPraise(user, article)) {
                    added++;
                }
            }
        }
        return added;
    }

    /**
     * BaseApi.getSignStatusUrl (UserCenterFragment): ActionTag status 3 when the signed-in user
     * has signed in today, else 0; days_num is the run of days signed in.
     */
    @Route("sign/status")
    public Object signStatus(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        synchronized (call.state()) {
            boolean today = today().toString().equals(text(user, "last_sign_date"));
            return signTag(user, today ? 3 : 0);
        }
    }

    /**
     * BaseApi.getSetSignStatusUrl (UserCenterFragment): signs the user in for today. Status 1
     * starts a run of days, 2 goes on from yesterday, 3 means signed in today already (nothing
     * changes). The reward is 10 coins (qingdianbi) plus 5 for each day of the run after the
     * first, as the screen tells the user; prize_num is the reward (kept as a coin record).
     */
    @Route("set/sign_status")
    public Object signIn(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        LocalDate today = today();
        synchronized (call.state()) {
            String last = text(user, "last_sign_date");
            if (today.toString().equals(last)) {
                return signTag(user, 3);
            }
            boolean goesOn = today.minusDays(1).toString().equals(last);
            int days = goesOn ? number(user, "sign_days") + 1 : 1;
            user.addProperty("sign_days", days);
            user.addProperty("last_sign_date", today.toString());
            int reward = 10 + (days - 1) * 5;
            WalletEndpoints.credit(call, user, reward, "签到奖励");
            JsonObject tag = signTag(user, goesOn ? 2 : 1);
            tag.addProperty("prize_num", reward);
            return tag;
        }
    }

    private static JsonObject signTag(JsonObject user, int status) {
        JsonObject tag = new JsonObject();
        tag.addProperty("status", status);
        tag.addProperty("days_num", number(user, "sign_days"));
        tag.addProperty("qingdianbi", number(user, "qingdianbi"));
        tag.addProperty("now_time_int", System.currentTimeMillis() / 1000);
        return tag;
    }

    private static boolean addPraise(JsonObject user, JsonObject article) {
        int id = number(article, "id");
        JsonArray praised = listOn(user, "praised_articles");
        if (contains(praised, id)) {
            return false;
        }
        praised.add(id);
        article.addProperty("goods_num", number(article, "goods_num") + 1);
        return true;
    }

}
