package com.dordefen.configs.model;

import java.util.List;

/**
 * Response holding a list of Comment items in commentsInfo, returned as stored.
 */
public class SubCommentReturnData extends BaseModel {

    private List<Comment> commentsInfo;

    public List<Comment> getCommentsInfo() {
        return commentsInfo;
    }
}
