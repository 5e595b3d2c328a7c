/*
 * Holds a list of Recommend items that starts as an empty ArrayList rather than null.
 */
package com.dordefen.configs.model;

import java.util.ArrayList;
import java.util.List;

public class RecommendMore extends BaseModel {

    private List<Recommend> list = new ArrayList<>();

    public List<Recommend> getList() {
        return list;
    }
}
