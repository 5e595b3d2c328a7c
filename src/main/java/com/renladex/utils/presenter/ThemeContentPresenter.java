/*
 * Loads a theme's content list and the theme's own details, and files reports, for a
 * ThemeContentView. Each method queues one request on the ISignBaseImpl singleton and forwards the
 * data to the view. Only the list request lets an argument, its type, decide how errors surface;
 * the others always show the message alone.
 */
package com.renladex.utils.presenter;

import com.renladex.utils.base.BaseCallback;
import com.renladex.utils.base.BaseModel;
import com.renladex.utils.base.ISignBaseImpl;
import com.renladex.utils.bean.RecommendEntity;
import com.renladex.utils.bean.ThemeContent;
import com.renladex.utils.view.ThemeContentView;

import java.util.List;

/**
 * @describe 描述   获取主题信息流列表
 */

public class ThemeContentPresenter {

    private ThemeContentView view;

    public ThemeContentPresenter(ThemeContentView view) {
        this.view = view;
    }

    /**
     * @describe 获取主题内容列表
     */
    public void loadThemeRecommend(int id, int type, int index) {
        // id, type and index are sent as given. The presenter keeps no paging state, so the caller
        // supplies index for each page.
        ISignBaseImpl.getInstance().getContentListByTheme(id, type, index).enqueue(new BaseCallback<BaseModel<List<RecommendEntity>>>() {
            @Override
            protected void onSuccess(BaseModel<List<RecommendEntity>> baseModel) {
                view.showThemeList(baseModel.getData());
            }

            // type is captured from the enclosing call, so the choice between showError and
            // showMessage is fixed when the request is made.
            @Override
            protected void onError(int errorNo, String errorMsg) {
                //type=1 时显示错误信息, 否则只提示消息
                if (1 == type) {
                    view.showError(errorNo, errorMsg);
                } else {
                    view.showMessage(errorMsg);
                }
            }
        });
    }

    /**
     * @describe 获取主题内容信息
     */
    public void loadThemeContent(int id) {
        ISignBaseImpl.getInstance().getThemeById(id).enqueue(new BaseCallback<BaseModel<ThemeContent>>() {
            @Override
            protected void onSuccess(BaseModel<ThemeContent> baseModel) {
                view.showTheme(baseModel.getData());
            }

            @Override
            protected void onError(int errorNo, String errorMsg) {
                view.showMessage(errorMsg);
            }
        });
    }

    public void updateTheme(int id, int type, int flag) {
        // Sends a report with id, type and flag in that order, and whatever data the server
        // returns goes to showThemeData.
        ISignBaseImpl.getInstance().addInformant(id, type, flag).enqueue(new BaseCallback<BaseModel<Object>>() {

            @Override
            protected void onSuccess(BaseModel<Object> baseModel) {
                view.showThemeData(baseModel.getData());
            }

            @Override
            protected void onError(int errorNo, String errorMsg) {
                view.showMessage(errorMsg);
            }
        });
    }

}
