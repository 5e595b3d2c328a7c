/*
 * A standalone error contract, not extending BaseView, with its own failure callbacks.
 */
package com.renladex.utils.view;

/**
 * @describe 描述   异常类型
 */

public interface IBaseView {

    void showFailure(int errorNo, String errorMsg);
    void showFailureMessage(String message);
}
