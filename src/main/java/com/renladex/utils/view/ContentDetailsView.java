package com.renladex.utils.view;

import com.renladex.utils.bean.ContentDetailsList;
import com.renladex.utils.bean.RecommendEntity;

import java.util.List;

/**
 * @describe 描述   获取信息流详情及评论
 */

public interface ContentDetailsView extends BaseView {

    /**
     * @describe 获取信息流详情
     */
    void showRecommend(RecommendEntity entity);

    /**
     * @describe 评论列表
     */
    void showContentList(List<ContentDetailsList> entity);

    /**
     * @describe 提交评论数据
     */
    void showDetail(ContentDetailsList details);

    /**
     * @describe 举报
     */
    void showContent(Object data);

}
