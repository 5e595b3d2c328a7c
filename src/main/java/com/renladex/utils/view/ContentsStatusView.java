package com.renladex.utils.view;

import com.renladex.utils.bean.ContentsStatus;

/**
 * @describe 描述   信息流状态
 */

public interface ContentsStatusView extends BaseView {

    /**
     * @describe 信息流状态
     */
    void showContentsStatus(ContentsStatus contentsStatus, int id);
}
