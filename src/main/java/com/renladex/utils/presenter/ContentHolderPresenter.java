/*
 * Runs per-item actions on a content list: praising an item, following or blocking a theme,
 * blocking an item, and reporting. Each method sends one request through the ISignBaseImpl
 * singleton. On success it calls the ContentHolderView with the server's result and the id it was
 * given, so a view showing many items can tell which item the answer belongs to. Every failure
 * goes to showMessage with the text only. No state is kept between calls, so repeated taps send
 * repeated requests.
 */
package com.renladex.utils.presenter;

import com.renladex.utils.base.BaseCallback;
import com.renladex.utils.base.BaseModel;
import com.renladex.utils.base.ISignBaseImpl;
import com.renladex.utils.view.ContentHolderView;

/**
 * @describe 描述   信息流操作(点赞、关注、屏蔽、举报)
 */

public class ContentHolderPresenter {

    private ContentHolderView view;

    public ContentHolderPresenter(ContentHolderView view) {
        this.view = view;
    }

    /**
     * @describe 信息流点赞
     */
    public void loadHolderInfo(int id) {
        ISignBaseImpl.getInstance().updateContentsPraise(id).enqueue(new BaseCallback<BaseModel<Integer>>() {

            @Override
            protected void onSuccess(BaseModel<Integer> baseModel) {
                // The id captured from the method argument comes first, ahead of the returned
                // count.
                view.showHolderCount(id, baseModel.getData());
            }

            @Override
            protected void onError(int errorNo, String errorMsg) {
                view.showMessage(errorMsg);
            }
        });
    }

    /**
     * @describe 关注主题
     */
    public void loadHolderStatus(int id) {
        ISignBaseImpl.getInstance().updateThemeAttention(id).enqueue(new BaseCallback<BaseModel<Integer>>() {

            @Override
            protected void onSuccess(BaseModel<Integer> baseModel) {
                // Here the order is reversed, with the result first and the id second.
                view.showHolderStatus(baseModel.getData(), id);
            }

            @Override
            protected void onError(int errorNo, String errorMsg) {
                view.showMessage(errorMsg);
            }
        });
    }

    /**
     * @describe 屏蔽主题
     */
    public void loadHolderExtra(int id) {
        ISignBaseImpl.getInstance().shieldTheme(id).enqueue(new BaseCallback<BaseModel<Integer>>() {
            @Override
            protected void onSuccess(BaseModel<Integer> baseModel) {
                // The Integer result is handed over as an Object, matching the view's parameter
                // type.
                view.showHolderInfo(id, (Object) baseModel.getData());
            }

            @Override
            protected void onError(int errorNo, String errorMsg) {
                view.showMessage(errorMsg);
            }
        });
    }

    /**
     * @describe 屏蔽信息流
     */
    public void loadHolderTotal(int id) {
        ISignBaseImpl.getInstance().shieldContents(id).enqueue(new BaseCallback<BaseModel<Integer>>() {

            @Override
            protected void onSuccess(BaseModel<Integer> baseModel) {
                view.showHolderTotal(id, baseModel.getData());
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
    public void updateHolder(int id, int flag, int type) {
        // flag and type go to addInformant in the order received.
        // ContentDetailsPresenter.submitContent and ThemeContentPresenter.updateTheme use the same
        // request.
        ISignBaseImpl.getInstance().addInformant(id, flag, type).enqueue(new BaseCallback<BaseModel<Object>>() {
            @Override
            protected void onSuccess(BaseModel<Object> baseModel) {
                view.showHolderExtra(id, baseModel.getData());
            }

            @Override
            protected void onError(int errorNo, String errorMsg) {
                view.showMessage(errorMsg);
            }
        });
    }
}
