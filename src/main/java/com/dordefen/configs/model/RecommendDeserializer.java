/*
 * Custom Gson deserializer that builds a DusciverReturnData from one response object. The base_url
 * string becomes the url, each banner entry becomes a Banner, and each list entry becomes a
 * RecommendEntity tagged with a model type. Nested recommends under an entry's info key are moved
 * into the same flat list right after their parent and cleared from it, giving one ordered
 * IModeType list. Absent or JSON-null keys leave the matching field unset; a null json or context
 * yields null.
 */
package com.dordefen.configs.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RecommendDeserializer implements JsonDeserializer<DusciverReturnData> {

    @Override
    public DusciverReturnData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        if (json != null && context != null) {
            JsonObject jsonObject = json.getAsJsonObject();
            if (jsonObject == null) {
                return null;
            }

            DusciverReturnData dusciverReturnData = new DusciverReturnData();
            JsonElement baseUrl = jsonObject.get("base_url");
            // Both checks are needed: get returns null for an absent key, and isJsonNull catches
            // an explicit null, either of which would make getAsString fail.
            if (baseUrl != null && !baseUrl.isJsonNull()) {
                dusciverReturnData.setUrl(baseUrl.getAsString());
            }

            JsonElement bannerJson = jsonObject.get("banner");
            if (bannerJson != null && !bannerJson.isJsonNull()) {
                JsonArray bannerJsonArray = bannerJson.getAsJsonArray();
                List<Banner> banners = new ArrayList<>();
                for (JsonElement jsonElement : bannerJsonArray) {
                    Banner banner = context.deserialize(jsonElement, Banner.class);
                    // Entries that deserialize to null, such as JSON null elements, are dropped
                    // rather than added.
                    if (banner == null) {
                        continue;
                    }
                    banners.add(banner);
                }

                dusciverReturnData.setPromotions(banners);
            }

            JsonElement listJson = jsonObject.get("list");
            if (listJson != null && !listJson.isJsonNull()) {
                JsonArray jsonArray = listJson.getAsJsonArray();
                List<IModeType> recommendObjects = new ArrayList<>();

                for (JsonElement jsonElement : jsonArray) {

                    RecommendEntity recommend = context.deserialize(jsonElement, RecommendEntity.class);
                    if (recommend == null) {
                        continue;
                    }

                    // Module 15 and module 18 entries each get their own fixed model type and are
                    // added straight away, skipping the type check and the flattening of nested
                    // recommends below.
                    if (recommend.getModule() == 15) {
                        recommend.setModelType(2147483645);
                        recommendObjects.add(recommend);
                        continue;
                    } else if (recommend.getModule() == 18) {
                        recommend.setModelType(2147483642);
                        recommendObjects.add(recommend);
                        continue;
                    }
                    int type = recommend.getType();
                    // Types 1 to 4 share one model type, and any other type, including 0 when the
                    // key is missing, gets another; for example type 3 takes the else branch and
                    // type 7 takes the first.
                    if (type != 1 && type != 2 && type != 3 && type != 4) {
                        recommend.setModelType(2147483646);
                    } else {
                        recommend.setModelType(2147483644);
                    }
                    recommendObjects.add(recommend);

                    // flatten the nested recommends into the list right after their parent
                    if (recommend.getRecommends() != null && !recommend.getRecommends().isEmpty()) {
                        // Children always get the same model type as a parent of type 1 to 4,
                        // whatever their own type value is.
                        for (Recommend recommend1 : recommend.getRecommends()) {
                            recommend1.setModelType(2147483644);
                        }
                        recommendObjects.addAll(recommend.getRecommends());
                        // Clearing after addAll keeps each child in the output only once, not also
                        // inside its parent; a parent with two children adds three entries in the
                        // order parent, child, child.
                        recommend.getRecommends().clear();
                    }
                }

                dusciverReturnData.setModelData(recommendObjects);
            }

            // Reached even when base_url, banner and list are all absent, giving an object with
            // none of those fields set here.
            return dusciverReturnData;
        }

        return null;
    }
}
