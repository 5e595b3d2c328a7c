/*
 * Response holding two SearchCategory lists, stored in fields named update_at and goods_num, each
 * returned by its own getter.
 */
package com.dordefen.configs.model;

import java.util.List;

public class SearchCategoryReturnData extends BaseModel {

    private List<SearchCategory> update_at;

    private List<SearchCategory> goods_num;

    public List<SearchCategory> getUpdate_at() {
        return update_at;
    }

    public List<SearchCategory> getGoods_num() {
        return goods_num;
    }
}
