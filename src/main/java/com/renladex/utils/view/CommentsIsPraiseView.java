package com.renladex.utils.view;

/**
 * @describe 描述   评论点赞
 */

public interface CommentsIsPraiseView extends BaseView{

    /**
     * @describe 评论点赞
     */
    void showPraiseCount(Integer count);
}
