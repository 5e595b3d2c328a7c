/*
 * Response holding EliteOpus items in a field named list, returned by getElites.
 */
package com.dordefen.configs.model;

import java.util.List;

public class EliteReturnData extends BaseModel {

    private List<EliteOpus> list;

    public List<EliteOpus> getElites() {
        return list;
    }
}
