package com.renladex.utils.bean;

/**
 * Gson model of one content tag of the mixed-content feed (a tab of that screen); the field
 * names are the JSON keys. typeId is the recommend type the tab's list loads. It differs from
 * com.dordefen.configs.model.TagCloud, which the classic API sends with id and name.
 */
public class TagCloud {
    private String title;
    private int typeId;

    public String getTitle() {
        return title;
    }

    public int getTypeId() {
        return typeId;
    }
}
