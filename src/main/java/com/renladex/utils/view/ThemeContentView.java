/*
 * Callbacks that ThemeContentPresenter drives: the theme's content list, the theme itself and
 * report results, plus the inherited error callbacks.
 */
package com.renladex.utils.view;

import com.renladex.utils.bean.RecommendEntity;
import com.renladex.utils.bean.ThemeContent;

import java.util.List;

/**
 * @describe 描述   获取主题内容
 */

public interface ThemeContentView extends BaseView {

    /**
     * @describe 获取主题内容列表
     */
    void showThemeList(List<RecommendEntity> list);

    /**
     * @describe 获取主题内容信息
     */
    void showTheme(ThemeContent theme);

    /**
     * Receives the untyped data returned by the report request.
     */
    void showThemeData(Object data);

}
