/*
 * Response model exposing a list of NoticeMsg through getNoticeMsg.
 */
package com.dordefen.configs.model;

import java.util.List;

public class NoticeReturnData extends BaseModel {
    private List<NoticeMsg> list;

    public List<NoticeMsg> getNoticeMsg() {
        return list;
    }

}
