/*
 * Pairs one ContentDetailsList, stored as parentComments, with a List of ContentDetailsList stored
 * as childComments; the getters and setters do no checks or copying, so both fields stay null
 * until set.
 */
package com.renladex.utils.bean;

import java.util.List;

public class CommentDetailsInfo {

    private ContentDetailsList parentComments;
    private List<ContentDetailsList> childComments;

    public ContentDetailsList getParentComments() {
        return parentComments;
    }

    public void setParentComments(ContentDetailsList parentComments) {
        this.parentComments = parentComments;
    }

    public List<ContentDetailsList> getChildComments() {
        return childComments;
    }

    public void setChildComments(List<ContentDetailsList> childComments) {
        this.childComments = childComments;
    }

}
