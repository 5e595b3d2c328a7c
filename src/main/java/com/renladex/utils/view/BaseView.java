/*
 * Shared error contract: showError carries a code and text, showMessage only text.
 */
package com.renladex.utils.view;

/**
 * @describe 描述   异常类型
 */

public interface BaseView {
    void showError(int errorNo, String errorMsg);
    void showMessage(String message);
}
