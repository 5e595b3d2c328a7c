/*
 * Discovery response holding a banner list and a list of NewRecommendEntity modules; each is null
 * when the JSON lacks it.
 */
package com.dordefen.configs.model;

import java.util.List;

public class NewDiscoveryModel {
    private List<Banner> banner;
    private List<NewRecommendEntity> list;


    public List<Banner> getBanner() {
        return banner;
    }

    public List<NewRecommendEntity> getList() {
        return list;
    }

}
