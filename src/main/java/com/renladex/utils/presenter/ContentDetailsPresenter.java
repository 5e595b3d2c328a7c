/*
 * Backs a content detail screen by fetching one item and its comment list, posting a comment and
 * filing a report, each as a separate request on the ISignBaseImpl singleton. Every method queues
 * its request and hands the callback's data straight to the matching ContentDetailsView method.
 * Only loadRecommend reports failures with their error number through showError. The other three
 * show the message alone, so a failed main load can be told apart from a failed side action.
 */
package com.renladex.utils.presenter;

import com.renladex.utils.base.BaseCallback;
import com.renladex.utils.base.BaseModel;
import com.renladex.utils.base.ISignBaseImpl;
import com.renladex.utils.bean.ContentDetailsList;
import com.renladex.utils.bean.RecommendEntity;
import com.renladex.utils.view.ContentDetailsView;

import java.util.List;

/**
 * @describe 描述   获取信息流详情及评论
 */

public class ContentDetailsPresenter {

    private ContentDetailsView view;

    public ContentDetailsPresenter(ContentDetailsView view) {
        this.view = view;
    }

    /**
     * @describe 获取信息流详情
     */
    public void loadRecommend(int id) {
        // The id is sent unchanged and the result is not cached, so each call issues a new
        // request.
        ISignBaseImpl.getInstance().getContentsById(id).enqueue(new BaseCallback<BaseModel<RecommendEntity>>() {
            @Override
            protected void onSuccess(BaseModel<RecommendEntity> baseModel) {
                view.showRecommend(baseModel.getData());
            }

            @Override
            protected void onError(int errorNo, String errorMsg) {
                view.showError(errorNo, errorMsg);
            }
        });
    }

    /**
     * @describe 获取评论列表
     */
    public void loadContentList(int id, int type) {
        ISignBaseImpl.getInstance().getContentsCommentsList(id, type).enqueue(new BaseCallback<BaseModel<List<ContentDetailsList>>>() {
            @Override
            protected void onSuccess(BaseModel<List<ContentDetailsList>> baseModel) {
                // The list is passed on as received, and the presenter keeps no earlier results,
                // so any merging is up to the view.
                view.showContentList(baseModel.getData());
            }

            @Override
            protected void onError(int errorNo, String errorMsg) {
                view.showMessage(errorMsg);
            }
        });
    }

    /**
     * @describe 提交评论数据
     */
    public void loadContentDetailsList(int id, String cmt, int fid, int type) {
        // The arguments reach addContentsComment in the same order: id, text, fid, type. The
        // created comment comes back through showDetail.
        ISignBaseImpl.getInstance().addContentsComment(id, cmt, fid, type).enqueue(new BaseCallback<BaseModel<ContentDetailsList>>() {
            @Override
            protected void onSuccess(BaseModel<ContentDetailsList> baseModel) {
                view.showDetail(baseModel.getData());
            }

            @Override
            protected void onError(int errorNo, String errorMsg) {
                view.showMessage(errorMsg);
            }
        });
    }

    /**
     * @describe 举报接口
     */
    public void submitContent(int id, int type, int other) {
        ISignBaseImpl.getInstance().addInformant(id, type, other).enqueue(new BaseCallback<BaseModel<Object>>() {
            @Override
            protected void onSuccess(BaseModel<Object> baseModel) {
                view.showContent(baseModel.getData());
            }

            @Override
            protected void onError(int errorNo, String errorMsg) {
                view.showMessage(errorMsg);
            }
        });
    }
}
