package com.dordefen.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static com.dordefen.backend.Endpoints.*;

/**
 * Part of the backend stand-in (replaces the app's server, which can't be had here).
 * The user centre's lists and actions: invite codes and invited friends, the daily missions and
 * the once-a-day lucky draw, follows and fans (user_follows), followed authors, collections and
 * history (collects), and messages (messages).
 */
public class UserEndpoints {

    /** The invitee's reward for entering an invite code (AccountRecordFragment adds the same). */
    static final int INVITE_REWARD = 500;
    /** The lucky draw's prizes (the attendance grid's numbers) and how often each comes up. */
    private static final int[] PRIZES = {0, 1, 5, 10, 15, 20, 100, 1000};
    private static final int[] WEIGHTS = {20, 30, 20, 15, 6, 5, 3, 1};
    private static final Random random = new Random();
    /** The coins for sharing the lucky draw. */
    static final int SHARE_REWARD = 5;

    /** BaseApi.getMyInviteCodeUrl (InviteFragment): ActionTag invite_code and is_to_inviter. */
    @Route("my/invite_code")
    public Object inviteCode(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        JsonObject tag = new JsonObject();
        tag.addProperty("invite_code", "GR" + text(user, "id"));
        tag.addProperty("is_to_inviter", text(user, "inviter_id") == null ? 0 : 1);
        return tag;
    }

    /**
     * BaseApi.getActivationOfFriendsUrl (InviteFragment, InviteCodeFragment): the user enters
     * another's invite_code, once; the user gets the invite reward and becomes the inviter's
     * friend (my/friend_list).
     */
    @Route("activation/of_friends")
    public Object activate(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        String code = call.require("invite_code");
        synchronized (call.state()) {
            JsonObject inviter = code.startsWith("GR") ? call.state().find("users", "id", code.substring(2)) : null;
            if (inviter == null) {
                throw new ApiException(ApiException.NOT_FOUND, "邀请码不存在");
            }
            if (inviter == user) {
                throw new ApiException(ApiException.BAD_PARAM, "不能填写自己的邀请码");
            }
            if (text(user, "inviter_id") != null) {
                throw new ApiException(ApiException.BAD_PARAM, "已填写过邀请码");
            }
            user.add("inviter_id", inviter.get("id"));
            WalletEndpoints.credit(call, user, INVITE_REWARD, "邀请奖励");
            JsonObject friend = new JsonObject();
            friend.add("user_id", inviter.get("id"));
            friend.addProperty("friend_id", number(user, "id"));
            friend.add("friend_name", user.get("user_name"));
            friend.addProperty("avatar", url(call, text(user, "user_portrait_url")));
            friend.addProperty("is_author", number(user, "isAuthor"));
            friend.addProperty("time", WalletEndpoints.now());
            friend.addProperty("taskStatus", 0);
            call.state().list("invite_friends").add(friend);
        }
        return 1;
    }

    /** BaseApi.getMyFriendListUrl (RelateRecordFragment): the friends the user invited (RelateRecord). */
    @Route("my/friend_list")
    public Object invitedFriends(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        JsonArray friends = new JsonArray();
        synchronized (call.state()) {
            for (JsonElement e : call.state().list("invite_friends")) {
                if (text(e.getAsJsonObject(), "user_id").equals(text(user, "id"))) {
                    friends.add(e);
                }
            }
        }
        return friends;
    }

    /**
     * BaseApi.getEveryDayMissionUrl (DailyTaskActivity): DailyTask, the missions (daily_missions)
     * with is_done for today (inviting a friend today does mission 1), the coins earned today and
     * the seconds until the next lucky draw.
     */
    @Route("every/day_mission")
    public Object missions(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        String today = today().toString();
        JsonObject data = new JsonObject();
        synchronized (call.state()) {
            boolean invited = false;
            for (JsonElement e : call.state().list("invite_friends")) {
                JsonObject friend = e.getAsJsonObject();
                invited |= text(friend, "user_id").equals(text(user, "id")) && text(friend, "time").startsWith(today);
            }
            JsonArray tasks = new JsonArray();
            for (JsonElement e : call.state().list("daily_missions")) {
                JsonObject task = e.getAsJsonObject().deepCopy();
                task.addProperty("is_done", number(task, "id") == 1 && invited ? 1 : 0);
                tasks.add(task);
            }
            int earned = 0;
            for (JsonElement e : call.state().list("coin_records")) {
                JsonObject record = e.getAsJsonObject();
                if (text(record, "user_id").equals(text(user, "id")) && text(record, "time").startsWith(today)) {
                    earned += number(record, "increase");
                }
            }
            data.add("list", tasks);
            data.addProperty("qingdianbi_counts", earned);
            data.addProperty("treasure_next_time", drawWait(user));
        }
        return data;
    }

    /**
     * BaseApi.getLuckyDrawUrl (DailyTaskActivity, AttendanceFragment): the lucky draw, once a day. LuckyResult
     * prize_num is the coins won (added to the balance), or -1 when the user has drawn today;
     * treasure_next_time_int the seconds until the next draw.
     */
    @Route("lucky/draw")
    public Object luckyDraw(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        JsonObject result = new JsonObject();
        synchronized (call.state()) {
            int prize = -1;
            if (drawWait(user) == 0) {
                prize = drawPrize();
                user.addProperty("last_draw_date", today().toString());
                WalletEndpoints.credit(call, user, prize, "幸运抽奖");
            }
            result.addProperty("prize_num", prize);
            result.addProperty("treasure_next_time_int", drawWait(user));
            result.addProperty("days_num", number(user, "sign_days"));
        }
        return result;
    }

    /** BaseApi.getShareGetQingdianBiUrl (AttendanceFragment): the coins for sharing the draw; ActionTag prize_num. */
    @Route("share/get_qingdian_bi")
    public Object shareReward(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        JsonObject tag = new JsonObject();
        synchronized (call.state()) {
            WalletEndpoints.credit(call, user, SHARE_REWARD, "分享抽奖");
        }
        tag.addProperty("prize_num", SHARE_REWARD);
        return tag;
    }

    /** BaseApi.getUserFindTreasureNextTimeUrl (AttendanceFragment): ActionTag treasure_next_time. */
    @Route("user/find_treasure_next_time")
    public Object nextDraw(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        JsonObject tag = new JsonObject();
        synchronized (call.state()) {
            tag.addProperty("treasure_next_time", drawWait(user));
        }
        return tag;
    }

    /**
     * BaseApi.getMyFriendsListUrl (CharacterClassifyFragment): the user's relations as
     * Characters; type 1 those the user follows, 2 the user's fans, 3 both ways. relation_type is
     * 1 (followed), 2 (a fan) or 3 (both ways).
     */
    @Route("my/friends_list")
    public Object relations(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        int type = call.intParam("type", 1);
        JsonArray items = new JsonArray();
        synchronized (call.state()) {
            for (JsonElement e : call.state().list("users")) {
                JsonObject other = e.getAsJsonObject();
                boolean follows = follows(call, user, other);
                boolean fan = follows(call, other, user);
                int relation = follows && fan ? 3 : follows ? 1 : fan ? 2 : 0;
                if (relation == 0 || (type != 3 && relation != 3 && relation != type) || (type == 3 && relation != 3)) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("friend_id", number(other, "id"));
                item.addProperty("is_author", number(other, "isAuthor"));
                item.addProperty("relation_type", relation);
                item.add("user_name", other.get("user_name"));
                item.addProperty("user_portrait_url", url(call, text(other, "user_portrait_url")));
                items.add(item);
            }
        }
        return items;
    }

    /**
     * BaseApi.getUserAttentionUserUrl (CharacterAdapter, AuthorDetailActivity, PersonalCardFragment,
     * SearchClassifyAdapter): the user follows user_by_id, or stops following if they did; answers
     * 1 when now following, else 0. The followed user's newFans counts the change.
     */
    @Route("user/attention_user")
    public Object follow(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        synchronized (call.state()) {
            return toggleFollow(call, user, otherUser(call, user)) ? 1 : 0;
        }
    }

    /** Follows other, or stops following when the user did; true when now following. */
    static boolean toggleFollow(ApiCall call, JsonObject user, JsonObject other) throws ApiException {
        if (follows(call, user, other)) {
            stopFollowing(call, user, other);
            other.addProperty("newFans", Math.max(number(other, "newFans") - 1, 0));
            return false;
        }
        JsonObject follow = new JsonObject();
        follow.add("user_id", user.get("id"));
        follow.add("follow_id", other.get("id"));
        call.state().list("user_follows").add(follow);
        count(user, other, 1);
        other.addProperty("newFans", number(other, "newFans") + 1);
        return true;
    }

    /** How many users follow the user with this id. */
    static int fans(ApiCall call, String id) {
        int fans = 0;
        for (JsonElement e : call.state().list("user_follows")) {
            fans += id.equals(text(e.getAsJsonObject(), "follow_id")) ? 1 : 0;
        }
        return fans;
    }

    /** BaseApi.getCancelAttentionUserUrl (CharacterAdapter): the user stops following user_by_id. */
    @Route("cancel/attention_user")
    public Object unfollow(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        synchronized (call.state()) {
            stopFollowing(call, user, otherUser(call, user));
        }
        return 1;
    }

    private static void stopFollowing(ApiCall call, JsonObject user, JsonObject other) {
        JsonArray follows = call.state().list("user_follows");
        for (int i = follows.size() - 1; i >= 0; i--) {
            JsonObject follow = follows.get(i).getAsJsonObject();
            if (text(follow, "user_id").equals(text(user, "id")) && text(follow, "follow_id").equals(text(other, "id"))) {
                follows.remove(i);
                count(user, other, -1);
            }
        }
    }

    /**
     * BaseApi.getMyConcernUrl (MyConcernFragment): the authors the user (id) follows, as
     * ConcernedAuthor; unread_num counts their comics marked updated.
     */
    @Route("my/concern")
    public Object followedAuthors(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        JsonArray authors = new JsonArray();
        synchronized (call.state()) {
            for (JsonElement e : call.state().list("users")) {
                JsonObject author = e.getAsJsonObject();
                if (number(author, "isAuthor") != 1 || !follows(call, user, author)) {
                    continue;
                }
                int updates = updates(call, author);
                JsonObject item = new JsonObject();
                item.add("id", author.get("id"));
                item.add("user_name", author.get("user_name"));
                item.addProperty("user_portrait_url", url(call, text(author, "user_portrait_url")));
                item.add("introduce", author.get("introduce"));
                item.addProperty("isAuthor", 1);
                item.addProperty("unread_num", updates);
                item.addProperty("is_show", updates > 0 ? 1 : 0);
                authors.add(item);
            }
        }
        return authors;
    }

    /**
     * BaseApi.getAttentionListUrl (ConcernFragment): what the user follows as AttentionSubject,
     * the followed authors (type 1), unread_num counting their comics marked updated.
     */
    @Route("attention/list")
    public Object attentions(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        JsonArray subjects = new JsonArray();
        synchronized (call.state()) {
            for (JsonElement e : call.state().list("users")) {
                JsonObject author = e.getAsJsonObject();
                if (number(author, "isAuthor") == 1 && follows(call, user, author)) {
                    int updates = updates(call, author);
                    JsonObject item = new JsonObject();
                    item.addProperty("id", number(author, "id"));
                    item.addProperty("type", 1);
                    item.add("name", author.get("user_name"));
                    item.add("introduce", author.get("introduce"));
                    item.addProperty("portrait_url", url(call, text(author, "user_portrait_url")));
                    item.addProperty("unread_num", updates);
                    item.addProperty("is_show", updates > 0 ? 1 : 0);
                    subjects.add(item);
                }
            }
        }
        return subjects;
    }

    /**
     * My collections (type 1) or reading history (type 2) (MyCollectFragment builds this URL
     * itself): OwnCollectReturnData articleInfo, the articles of the user's collects of that
     * type, newest first, paged by current_page (from 1).
     */
    @Route("my/collect")
    public Object collects(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        String type = String.valueOf(call.intParam("type", 1));
        List<JsonObject> items = new ArrayList<>();
        synchronized (call.state()) {
            for (JsonElement e : call.state().list("collects")) {
                JsonObject collect = e.getAsJsonObject();
                JsonObject article = call.state().find("articles", "id", text(collect, "article_id"));
                if (article == null || !text(collect, "user_id").equals(text(user, "id")) || !type.equals(text(collect, "type"))) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.add("id", article.get("id"));
                item.add("article_name", article.get("article_name"));
                item.addProperty("article_cover_url", url(call, text(article, "article_cover_url")));
                item.addProperty("goods_num", number(article, "goods_num"));
                item.addProperty("comments", number(article, "comments"));
                items.add(0, item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("articleInfo", page(items, call.intParam("current_page", 1), call.intParam("page_size", HomeEndpoints.PAGE_SIZE)));
        return data;
    }

    /**
     * The user's messages of one type (1 notices, 2 comments, 3 follows, 4 rewards) (MineMsgFragment
     * builds this URL itself): MsgReturn groups, one a day (show_time's date), newest first, paged
     * by current_page (from 1); reading them clears the unread-messages hint.
     */
    @Route("my/msg")
    public Object messages(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        int type = call.intParam("type", 1);
        List<JsonObject> groups = new ArrayList<>();
        synchronized (call.state()) {
            List<JsonObject> messages = new ArrayList<>();
            for (JsonElement e : call.state().list("messages")) {
                JsonObject msg = e.getAsJsonObject();
                if (text(msg, "user_id").equals(text(user, "id")) && number(msg, "message_type") == type) {
                    messages.add(msg);
                }
            }
            messages.sort((a, b) -> text(b, "show_time").compareTo(text(a, "show_time")));
            for (JsonObject msg : messages) {
                String day = text(msg, "show_time").substring(0, 10);
                JsonObject group = groups.isEmpty() ? null : groups.get(groups.size() - 1);
                if (group == null || !day.equals(text(group, "show_time"))) {
                    group = new JsonObject();
                    group.addProperty("show_time", day);
                    group.add("msg", new JsonArray());
                    groups.add(group);
                }
                JsonObject item = msg.deepCopy();
                item.addProperty("user_portrait_url", url(call, text(msg, "user_portrait_url")));
                group.getAsJsonArray("msg").add(item);
            }
            user.addProperty("msg_unread", 0);
        }
        return page(groups, call.intParam("current_page", 1), call.intParam("page_size", HomeEndpoints.PAGE_SIZE));
    }

    static boolean follows(ApiCall call, JsonObject user, JsonObject other) {
        for (JsonElement e : call.state().list("user_follows")) {
            JsonObject follow = e.getAsJsonObject();
            if (text(follow, "user_id").equals(text(user, "id")) && text(follow, "follow_id").equals(text(other, "id"))) {
                return true;
            }
        }
        return false;
    }

    /** The author's comics marked updated. */
    private static int updates(ApiCall call, JsonObject author) {
        int updates = 0;
        for (JsonElement c : call.state().list("comics")) {
            JsonObject comic = c.getAsJsonObject();
            if (text(comic, "user_id").equals(text(author, "id")) && number(comic, "is_update") == 1) {
                updates++;
            }
        }
        return updates;
    }

    private static JsonObject otherUser(ApiCall call, JsonObject user) throws ApiException {
        JsonObject other = call.state().find("users", "id", call.require("user_by_id"));
        if (other == null) {
            throw new ApiException(ApiException.NOT_FOUND, "用户不存在");
        }
        if (other == user) {
            throw new ApiException(ApiException.BAD_PARAM, "不能关注自己");
        }
        return other;
    }

    /** Keeps the follower's follow counts and the followed user's fans count. */
    private static void count(JsonObject user, JsonObject other, int change) {
        user.addProperty("attentions", number(user, "attentions") + change);
        user.addProperty("attention", number(user, "attention") + change);
        other.addProperty("fans", number(other, "fans") + change);
    }

    /** Seconds until the user may draw again: 0 when not drawn today, else until midnight (UTC). */
    private static long drawWait(JsonObject user) {
        if (!today().toString().equals(text(user, "last_draw_date"))) {
            return 0;
        }
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
        return now.toLocalDate().plusDays(1).atStartOfDay().toEpochSecond(ZoneOffset.UTC) - now.toEpochSecond(ZoneOffset.UTC);
    }

    private static int drawPrize() {
        int total = 0;
        for (int w : WEIGHTS) {
            total += w;
        }
        int pick = random.nextInt(total);
        for (int i = 0; i < PRIZES.length; i++) {
            pick -= WEIGHTS[i];
            if (pick < 0) {
                return PRIZES[i];
            }
        }
        return 0;
    }
}
