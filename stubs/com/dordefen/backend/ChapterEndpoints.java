package com.dordefen.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.dordefen.backend.Endpoints.*;

/**
 * Part of the backend stand-in (replaces the app's server, which can't be had here).
 * The chapter endpoints, answered from the chapters of the seeded comics.
 */
public class ChapterEndpoints {

    /**
     * BaseApi.getChapterDetailUrl: one chapter as CartoonReturnData ("comic_detail" and
     * "images"), each image with an id of its own and its address on this server; the reader's
     * fields come from ReaderEndpoints.addReaderFields.
     */
    @Route("chapter/detail")
    public Object chapterDetail(ApiCall call) throws ApiException {
        String articleId = call.require("article_id");
        synchronized (call.state()) {
            for (JsonElement c : call.state().list("comics")) {
                JsonObject comic = c.getAsJsonObject();
                JsonArray chapters = comic.getAsJsonArray("chapters");
                for (int i = 0; chapters != null && i < chapters.size(); i++) {
                    JsonObject chapter = chapters.get(i).getAsJsonObject();
                    if (articleId.equals(chapter.get("id").getAsString())) {
                        return detail(call, comic, chapters, i);
                    }
                }
            }
        }
        throw new ApiException(ApiException.NOT_FOUND, "章节不存在");
    }

    private JsonObject detail(ApiCall call, JsonObject comic, JsonArray chapters, int index) {
        JsonObject chapter = chapters.get(index).getAsJsonObject();
        long id = chapter.get("id").getAsLong();
        JsonObject cartoon = new JsonObject();
        cartoon.addProperty("id", id);
        cartoon.add("article_name", chapter.get("article_name"));
        cartoon.add("article_price", chapter.get("article_price"));
        cartoon.addProperty("article_cartoon", 1);
        cartoon.add("prent_id", comic.get("id"));
        cartoon.add("prent_name", comic.get("article_name"));
        cartoon.addProperty("article_count", chapters.size());
        cartoon.addProperty("pre_chapter_id", index > 0
                ? chapters.get(index - 1).getAsJsonObject().get("id").getAsInt() : 0);
        cartoon.addProperty("next_chapter_id", index + 1 < chapters.size()
                ? chapters.get(index + 1).getAsJsonObject().get("id").getAsInt() : 0);

        JsonArray images = new JsonArray();
        JsonArray seeded = chapter.getAsJsonArray("images");
        for (int i = 0; seeded != null && i < seeded.size(); i++) {
            JsonObject s = seeded.get(i).getAsJsonObject();
            String url = call.getBaseUrl() + s.get("img").getAsString();
            JsonObject image = new JsonObject();
            image.addProperty("id", id * 100 + i + 1);
            image.addProperty("url", url);
            image.addProperty("webp", url);
            image.add("width", s.get("width"));
            image.add("height", s.get("height"));
            images.add(image);
        }
        JsonObject data = new JsonObject();
        data.add("comic_detail", cartoon);
        data.add("images", images);
        ReaderEndpoints.addReaderFields(call, comic, chapter, index, cartoon, data);
        return data;
    }

    /**
     * BaseApi.getArticleListBySeriesIdUrl (the series' chapter list, the download picker): the
     * chapters of comic series_id as ChapterList, newest first. dredge_pay is 1 for a priced
     * chapter the signed-in user has not bought ("bought_chapters"), 2 for one bought, 0 for a free
     * one; article_size is the chapter's pages in KB (3 bytes a pixel).
     */
    @Route("article/list_by_series_id")
    public Object seriesChapters(ApiCall call) throws ApiException {
        String seriesId = call.require("series_id");
        JsonObject user = call.state().findUser(call.param("token"));
        synchronized (call.state()) {
            JsonObject comic = comic(call, seriesId);
            JsonArray chapters = list(comic, "chapters");
            JsonArray items = new JsonArray();
            for (int i = chapters.size() - 1; i >= 0; i--) {
                JsonObject chapter = chapters.get(i).getAsJsonObject();
                int size = 0;
                for (JsonElement image : list(chapter, "images")) {
                    size += (number(image.getAsJsonObject(), "width") * number(image.getAsJsonObject(), "height") * 3 + 1023) / 1024;
                }
                JsonObject item = new JsonObject();
                item.add("id", chapter.get("id"));
                item.add("article_name", chapter.get("article_name"));
                item.addProperty("article_cover_url", url(call, text(comic, "article_cover_url")));
                item.addProperty("goods_num", number(chapter, "goods_num"));
                item.addProperty("comments", ReaderEndpoints.topComments(call, number(chapter, "id")).size());
                item.addProperty("article_price", number(chapter, "article_price"));
                item.addProperty("dredge_pay", number(chapter, "article_price") == 0 ? 0
                        : user != null && contains(list(user, "bought_chapters"), number(chapter, "id")) ? 2 : 1);
                item.addProperty("article_size", size);
                item.addProperty("is_update", i == chapters.size() - 1 ? number(comic, "is_update") : 0);
                items.add(item);
            }
            return items;
        }
    }
}
