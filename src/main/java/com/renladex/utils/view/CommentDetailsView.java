package com.renladex.utils.view;

import com.renladex.utils.bean.CommentDetailsInfo;
import com.renladex.utils.bean.ContentDetailsList;

/**
 * @describe 描述   获取评论详情
 */

public interface CommentDetailsView extends BaseView{

    /**
     * @describe 获取评论数据
     */
    void showCommentDetails(CommentDetailsInfo info, int status);

    /**
     * @describe 提交评论数据
     */
    void showContentDetails(ContentDetailsList details);

    /**
     * @describe 评论点赞
     */
    void showPraiseCount(Integer count);
}
