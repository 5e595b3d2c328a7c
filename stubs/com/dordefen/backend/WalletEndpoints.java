package com.dordefen.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static com.dordefen.backend.Endpoints.*;

/**
 * Part of the backend stand-in (replaces the app's server, which can't be had here).
 * The user's wallet: the coin (qingdianbi) balance and monthly tickets, their records, bought
 * comics, recharge orders and an author's earnings and withdrawals. Coins move only through
 * {@link #credit}, which keeps a record of each change; a recharge order stays unpaid until the
 * payment is confirmed (no payment service answers here).
 */
public class WalletEndpoints {

    /** Coins per yuan of a recharge (the recharge screen's rate). */
    static final int COINS_PER_YUAN = 2000;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /**
     * BaseApi.getMyAccountUrl (AccountRecordFragment, AttendanceFragment): ActionTag with the
     * balance (qingdianbi), the monthly tickets and is_to_inviter 1 once the user has entered
     * another's invite code.
     */
    @Route("my/account")
    public Object account(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        JsonObject tag = new JsonObject();
        synchronized (call.state()) {
            tag.addProperty("qingdianbi", number(user, "qingdianbi"));
            tag.addProperty("monthly_ticket", number(user, "monthly_ticket"));
            tag.addProperty("is_to_inviter", text(user, "inviter_id") == null ? 0 : 1);
        }
        return tag;
    }

    /**
     * The coin records (DetailRecordFragment builds this URL itself), newest first, as
     * RewardRecord, paged by current_page (from 1).
     */
    @Route("coins/record")
    public Object coinRecords(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        return page(recordsOf(call, "coin_records", text(user, "id")), call.intParam("current_page", 1),
                call.intParam("page_size", HomeEndpoints.PAGE_SIZE));
    }

    /** BaseApi.getTicketRecordUrl (TicketRecordFragment): the monthly-ticket records, newest first. */
    @Route("ticket/record")
    public Object ticketRecords(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        JsonArray records = new JsonArray();
        for (JsonObject record : recordsOf(call, "ticket_records", text(user, "id"))) {
            records.add(record);
        }
        return records;
    }

    /**
     * BaseApi.getSubscribeUrl (SubscribeFragment): ComicReturnData, the comics the user bought
     * chapters of (the user's bought_chapters), each with the count bought and the newest chapter;
     * covers are paths under base_url.
     */
    @Route("subscribe")
    public Object subscribed(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        JsonArray comics = new JsonArray();
        synchronized (call.state()) {
            JsonArray bought = list(user, "bought_chapters");
            for (JsonElement c : call.state().list("comics")) {
                JsonObject comic = c.getAsJsonObject();
                JsonArray chapters = list(comic, "chapters");
                int count = 0;
                for (JsonElement chapter : chapters) {
                    if (contains(bought, number(chapter.getAsJsonObject(), "id"))) {
                        count++;
                    }
                }
                if (count == 0) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.add("id", comic.get("id"));
                item.add("article_name", comic.get("article_name"));
                item.add("article_cover_url", comic.get("article_cover_url"));
                item.addProperty("is_buy_counts", count);
                item.addProperty("update_article", text(chapters.get(chapters.size() - 1).getAsJsonObject(), "article_name"));
                comics.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("base_url", call.getBaseUrl());
        data.add("list", comics);
        return data;
    }

    /**
     * BaseApi.getPayOrderUrl (RechargeCenterFragment): places an unpaid order of payTotal yuan
     * by payType (1 WeChat Pay, 2 Alipay) and answers OrderResult, the order id and what the
     * payment client is handed.
     */
    @Route("pay/order")
    public Object placeOrder(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        int total = call.intParam("payTotal", 0);
        int type = call.intParam("payType", 0);
        if (total <= 0 || (type != 1 && type != 2)) {
            throw new ApiException(ApiException.BAD_PARAM, "订单参数错误");
        }
        JsonObject order = new JsonObject();
        synchronized (call.state()) {
            JsonArray orders = call.state().list("pay_orders");
            String id = "R" + (1000 + orders.size() + 1);
            order.addProperty("orderId", id);
            order.add("user_id", user.get("id"));
            order.addProperty("payTotal", total);
            order.addProperty("payType", type);
            order.addProperty("status", "unpaid");
            orders.add(order);
        }
        String id = text(order, "orderId");
        JsonObject result = new JsonObject();
        result.addProperty("orderId", id);
        if (type == 1) {
            result.addProperty("appid", "wx-stand-in");
            result.addProperty("partnerid", "stand-in");
            result.addProperty("prepayid", "prepay-" + id);
            result.addProperty("noncestr", id);
            result.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            result.addProperty("package", "Sign=WXPay");
            result.addProperty("sign", id);
        } else {
            result.addProperty("payinfo", "out_trade_no=" + id + "&total_amount=" + total);
        }
        return result;
    }

    /**
     * BaseApi.getSyncOrderUrl (RechargeCenterFragment, after a payment the client reports paid):
     * credits the order's coins once its payment is confirmed (status "paid"), and answers
     * RechargeResult; an unpaid order is refused and nothing changes.
     */
    @Route("sync/order")
    public Object syncOrder(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        synchronized (call.state()) {
            JsonObject order = call.state().find("pay_orders", "orderId", call.require("orderId"));
            if (order == null || !text(order, "user_id").equals(text(user, "id"))) {
                throw new ApiException(ApiException.NOT_FOUND, "订单不存在");
            }
            if (!"paid".equals(text(order, "status"))) {
                throw new ApiException(ApiException.BAD_PARAM, "订单未支付");
            }
            int coins = number(order, "payTotal") * COINS_PER_YUAN;
            credit(call, user, coins, "充值");
            order.addProperty("status", "credited");
            JsonObject result = new JsonObject();
            result.addProperty("balance", number(user, "qingdianbi"));
            result.addProperty("recharge", coins);
            result.addProperty("first_recharge", 0);
            return result;
        }
    }

    /**
     * BaseApi.getOwnGetBenefitUrl (OwnGetBenefitFragment): the author's earnings (article_name,
     * updated_at) for the user whose id is sent, newest first.
     */
    @Route("own/get_benefit")
    public Object benefits(ApiCall call) throws ApiException {
        return walletList(call, "benefits");
    }

    /** BaseApi.getOwnExtractUrl (OwnExtractFragment): the user's withdrawals (money, created_at). */
    @Route("own/extract")
    public Object extracts(ApiCall call) throws ApiException {
        return walletList(call, "extracts");
    }

    /** BaseApi.getExtractSubmitUrl (OwnGetBenefitFragment): records a withdrawal of money. */
    @Route("extract/submit")
    public Object extract(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        JsonObject extract = new JsonObject();
        extract.add("user_id", user.get("id"));
        extract.addProperty("money", call.require("money"));
        extract.addProperty("created_at", now());
        synchronized (call.state()) {
            call.state().list("extracts").add(extract);
        }
        return 1;
    }

    /**
     * Adds coins (or takes them, when negative) from the user's balance and keeps a coin record
     * titled title. Callers hold the state's lock.
     */
    static void credit(ApiCall call, JsonObject user, int coins, String title) {
        user.addProperty("qingdianbi", number(user, "qingdianbi") + coins);
        JsonArray records = call.state().list("coin_records");
        JsonObject record = new JsonObject();
        record.add("user_id", user.get("id"));
        record.addProperty("tile_name", title);
        record.addProperty("increase", Math.max(coins, 0));
        record.addProperty("decrease", Math.max(-coins, 0));
        record.addProperty("nums", records.size() + 1);
        record.addProperty("time", now());
        records.add(record);
    }

    static String now() {
        return LocalDateTime.now(ZoneOffset.UTC).format(TIME);
    }


    private static Object walletList(ApiCall call, String name) throws ApiException {
        signedIn(call);
        String id = call.param("id");
        JsonArray items = new JsonArray();
        for (JsonObject item : recordsOf(call, name, id == null ? call.param("token") : id)) {
            items.add(item);
        }
        return items;
    }

    /** The items of a top-level list that belong to the user, newest (last added) first. */
    private static List<JsonObject> recordsOf(ApiCall call, String name, String userId) {
        List<JsonObject> items = new ArrayList<>();
        synchronized (call.state()) {
            for (JsonElement e : call.state().list(name)) {
                if (e.getAsJsonObject().get("user_id").getAsString().equals(userId)) {
                    items.add(0, e.getAsJsonObject());
                }
            }
        }
        return items;
    }
}
