/*
 * Fetches the status of one content item and passes it to a ContentsStatusView along with the
 * requested id, so the view can match replies when several items are queried. Failures show only
 * the message.
 */
package com.renladex.utils.presenter;

import com.renladex.utils.base.BaseCallback;
import com.renladex.utils.base.BaseModel;
import com.renladex.utils.base.ISignBaseImpl;
import com.renladex.utils.bean.ContentsStatus;
import com.renladex.utils.view.ContentsStatusView;

/**
 * @describe 描述   信息流状态
 */

public class ContentsStatusPresenter {

    private ContentsStatusView view;

    public ContentsStatusPresenter(ContentsStatusView view) {
        this.view = view;
    }

    /**
     * @describe 获取信息流状态
     */
    public void loadContentsStatus(int id) {
        ISignBaseImpl.getInstance().getContentsStatus(id).enqueue(new BaseCallback<BaseModel<ContentsStatus>>() {
            @Override
            protected void onSuccess(BaseModel<ContentsStatus> baseModel) {
                // The id comes from the method argument, not from the response.
                view.showContentsStatus(baseModel.getData(),id);
            }

            @Override
            protected void onError(int errorNo, String errorMsg) {
                view.showMessage(errorMsg);
            }
        });
    }
}
