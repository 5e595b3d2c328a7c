/*
 * Gson-filled response whose "list" key fills the ConcernInfo list; the getter returns it as
 * stored.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConcernReturnData extends BaseModel {

    @SerializedName("list")
    private List<ConcernInfo> infos;

    public List<ConcernInfo> getInfos() {
        return infos;
    }
}
