/*
 * Sends a praise for one comment and reports the returned integer to a CommentsIsPraiseView, or
 * the error text on failure. It issues the same updateCommentPraise request as
 * CommentDetailsPresenter.loadCommentCount, for screens that need only this action.
 */
package com.renladex.utils.presenter;

import com.renladex.utils.base.BaseCallback;
import com.renladex.utils.base.BaseModel;
import com.renladex.utils.base.ISignBaseImpl;
import com.renladex.utils.view.CommentsIsPraiseView;

/**
 * @describe 描述   评论点赞
 */

public class CommentsIsPraisePresenter {

    private CommentsIsPraiseView view;

    public CommentsIsPraisePresenter(CommentsIsPraiseView view) {
        this.view = view;
    }

    /**
     * @describe 评论点赞
     */
    public void loadPraiseCount(int commentId) {
        ISignBaseImpl.getInstance().updateCommentPraise(commentId).enqueue(new BaseCallback<BaseModel<Integer>>() {
            @Override
            protected void onSuccess(BaseModel<Integer> baseModel) {
                view.showPraiseCount(baseModel.getData());
            }

            @Override
            protected void onError(int errorNo, String errorMsg) {
                // Only the message reaches the view; the error number is not passed on.
                view.showMessage(errorMsg);
            }
        });
    }
}
