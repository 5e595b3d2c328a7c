package com.dordefen.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;

/**
 * Part of the backend stand-in (replaces the app's server, which can't be had here).
 * What the endpoint classes share: the signed-in user, paging, addresses on this server and
 * reading the seed's JSON. Endpoint classes take them with {@code import static}.
 */
final class Endpoints {

    private Endpoints() {
    }

    /** The user whose id (or open id) is the request's token. */
    static JsonObject signedIn(ApiCall call) throws ApiException {
        JsonObject user = call.state().findUser(call.param("token"));
        if (user == null) {
            throw new ApiException(ApiException.NOT_SIGNED_IN, "请先登录");
        }
        return user;
    }

    /** Page pageIndex (from 1) of size items; past the end, an empty list. */
    static JsonArray page(List<JsonObject> items, int pageIndex, int size) {
        JsonArray page = new JsonArray();
        int from = (Math.max(pageIndex, 1) - 1) * Math.max(size, 1);
        for (int i = from; i < items.size() && i < from + size; i++) {
            page.add(items.get(i));
        }
        return page;
    }

    /** An image address on this server: a seed value that is a bare path gets the base. */
    static String url(ApiCall call, String value) {
        if (value == null || value.isEmpty() || value.startsWith("{base}") || value.contains("://")) {
            return value;
        }
        return call.getBaseUrl() + (value.startsWith("/") ? value.substring(1) : value);
    }

    static JsonArray list(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static boolean contains(JsonArray array, int id) {
        return array.contains(new JsonPrimitive(id));
    }

    static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int number(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** The comic (series) with this id, or the server's answer for an unknown one. */
    static JsonObject comic(ApiCall call, String id) throws ApiException {
        JsonObject comic = call.state().find("comics", "id", id);
        if (comic == null) {
            throw new ApiException(ApiException.NOT_FOUND, "文章不存在或已经下架");
        }
        return comic;
    }

    /** The object's list field, added to it when missing, so that what is added to it is kept. */
    static JsonArray listOn(JsonObject o, String field) {
        if (!o.has(field)) {
            o.add(field, new JsonArray());
        }
        return o.getAsJsonArray(field);
    }

    /** Adds the id to the user's list, or takes it out when there; true when it is now in. */
    static boolean toggle(JsonObject user, String field, int id) {
        JsonArray ids = listOn(user, field);
        if (ids.remove(new JsonPrimitive(id))) {
            return false;
        }
        ids.add(id);
        return true;
    }

    /** The number of users whose list field holds the id. */
    static int followers(ApiCall call, String field, int id) {
        int count = 0;
        for (JsonElement u : call.state().list("users")) {
            count += contains(list(u.getAsJsonObject(), field), id) ? 1 : 0;
        }
        return count;
    }

    /** Today's date, as the backend keeps sign-ins and draws (UTC). */
    static LocalDate today() {
        return LocalDate.now(ZoneOffset.UTC);
    }
}
