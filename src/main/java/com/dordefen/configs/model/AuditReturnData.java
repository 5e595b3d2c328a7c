/*
 * Wraps the audit entry list that Gson fills from the list key, held under the field name
 * auditModels.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuditReturnData extends BaseModel {

    @SerializedName("list")
    private List<AuditModel> auditModels;

    public List<AuditModel> getAudits() {
        return auditModels;
    }
}
