/*
 * Reports a tracking event for one link; success and failure are both ignored.
 */
package com.renladex.utils.presenter;

import com.dordefen.configs.AppCfg;
import com.dordefen.configs.UserCfg;
import com.renladex.utils.base.BaseCallback;
import com.renladex.utils.base.BaseModel;
import com.renladex.utils.base.ISignBaseImpl;

public class TrackUrlPresenter {

    public static void trackUrl(int url_id, int position, int plat) {
        // create is 1 only when plat is 1; any other plat, such as 2, sends 0.
        int create = 0;
        if (plat == 1) {
            create = 1;
        }
        // Besides the caller's values, the request carries the user token, the constant 2 and the
        // app's version name.
        ISignBaseImpl.getInstance().trackBehavior(url_id, UserCfg.getInstance().getToken(), 2, AppCfg.getVersionName(AppCfg.getAppContext()), position, create).enqueue(new BaseCallback<BaseModel<Object>>() {
            @Override
            protected void onSuccess(BaseModel<Object> baseModel) {

            }


            @Override
            protected void onError(int errorNo, String errorMsg) {

            }
        });

    }


}
