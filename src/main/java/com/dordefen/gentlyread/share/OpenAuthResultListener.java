/*
 * Callbacks through which ShareAgent.authorize reports an authorization's success, cancellation or
 * error, passing the SDK's platform and action through.
 */
package com.dordefen.gentlyread.share;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface OpenAuthResultListener {
    /**
     * 授权成功
     *
     * @param authResultInfo
     */
    void onAuthResult(AuthResultInfo authResultInfo);

    /**
     * 授权取消
     */
    void onAuthCancel(SHARE_MEDIA share_media, int action);

    /**
     * 授权错误回调
     */
    void onAuthError(SHARE_MEDIA share_media, int action, Throwable t);
}
