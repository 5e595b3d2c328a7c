/*
 * Response wrapper holding a banner list of IPage and a module list of IModeType. Both fields
 * start as empty ArrayLists, so getters return null only after a setter or the parser assigns
 * null.
 */
package com.dordefen.configs.model;

import java.util.ArrayList;
import java.util.List;

public class DusciverReturnData extends BaseModel {

    private List<IPage> banner = new ArrayList<IPage>();

    private List<IModeType> list = new ArrayList<IModeType>();

    public List<IPage> getPromotions() {
        return banner;
    }

    public void setPromotions(List banner) {
        this.banner = banner;
    }

    public List<IModeType> getModelData() {
        return list;
    }

    public void setModelData(List<IModeType> list) {
        this.list = list;
    }

}
