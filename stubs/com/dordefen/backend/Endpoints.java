package com.dordefen.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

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
}
