/*
 * Adds paired show and hide loading hooks to the shared error callbacks.
 */
package com.renladex.utils.view;

/**
 * @describe 描述   加载状态
 */

public interface IBaseLoadingView extends BaseView {
    void showLoading();
    void hideLoading();
}
