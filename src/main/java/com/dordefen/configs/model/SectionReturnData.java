/*
 * Gson-filled response whose "list" key fills the SectionCell list returned by getSectionCells.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SectionReturnData extends BaseModel {

    @SerializedName("list")
    private List<SectionCell> sectionCells;

    public List<SectionCell> getSectionCells() {
        return sectionCells;
    }
}
