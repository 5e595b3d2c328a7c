/*
 * Turns three requests about one comment into calls on a CommentDetailsView: loading its details,
 * posting a reply and sending a praise. Each method gets a request from the ISignBaseImpl
 * singleton, queues it with a BaseCallback, and forwards either the payload or the error to the
 * view. The presenter keeps no state besides the view, so the calls are independent and may
 * overlap.
 */
package com.renladex.utils.presenter;

import com.renladex.utils.base.BaseCallback;
import com.renladex.utils.base.BaseModel;
import com.renladex.utils.base.ISignBaseImpl;
import com.renladex.utils.bean.CommentDetailsInfo;
import com.renladex.utils.bean.ContentDetailsList;
import com.renladex.utils.view.CommentDetailsView;

/**
 * @describe 描述   获取评论详情
 */

public class CommentDetailsPresenter {

    /**
     * Set once in the constructor and not checked for null, so a null view fails only when a
     * callback reaches it.
     */
    private CommentDetailsView view;

    public CommentDetailsPresenter(CommentDetailsView view) {
        this.view = view;
    }

    /**
     * @describe 获取评论详情
     */
    public void loadComments(int id, int type) {
        ISignBaseImpl.getInstance().getCommentDetails(id, type).enqueue(new BaseCallback<BaseModel<CommentDetailsInfo>>() {
            @Override
            protected void onSuccess(BaseModel<CommentDetailsInfo> baseModel) {
                // The view's second parameter is filled from the response's count, not from a
                // field of the data.
                view.showCommentDetails(baseModel.getData(), baseModel.getCount());
            }

            @Override
            protected void onError(int errorNo, String errorMsg) {
                view.showError(errorNo, errorMsg);
            }
        });
    }


    /**
     * @describe 提交评论数据
     */
    public void loadContentDetails(int cid, String cmt, int id, int type) {
        ISignBaseImpl.getInstance().addContentsComment(cid, cmt, id, type).enqueue(new BaseCallback<BaseModel<ContentDetailsList>>() {
            @Override
            protected void onSuccess(BaseModel<ContentDetailsList> baseModel) {
                view.showContentDetails(baseModel.getData());
            }

            @Override
            protected void onError(int errorNo, String errorMsg) {
                // Unlike loadComments, failures here pass only the message, and the error number
                // is dropped.
                view.showMessage(errorMsg);
            }
        });
    }

    /**
     * @describe 评论点赞
     */
    public void loadCommentCount(int commentId) {
        ISignBaseImpl.getInstance().updateCommentPraise(commentId).enqueue(new BaseCallback<BaseModel<Integer>>() {
            @Override
            protected void onSuccess(BaseModel<Integer> baseModel) {
                view.showPraiseCount(baseModel.getData());
            }

            @Override
            protected void onError(int errorNo, String errorMsg) {
                view.showMessage(errorMsg);
            }
        });
    }
}
