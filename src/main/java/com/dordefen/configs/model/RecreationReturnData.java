/*
 * Gson-filled response whose "list" key fills the Recreation list returned by getRecreations.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecreationReturnData extends BaseModel {

    @SerializedName("list")
    private List<Recreation> recreations;

    public List<Recreation> getRecreations() {
        return recreations;
    }
}
