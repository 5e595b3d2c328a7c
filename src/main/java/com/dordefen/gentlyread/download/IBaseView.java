package com.dordefen.gentlyread.download;

/**
 * 基本显示
 *
 */
public interface IBaseView {
    /**
     * 状态显示
     * @param what 状态
     * @param msg 消息
     */
    void showStatus(int what, String msg);
    /**
     * 吐司显示
     * @param msg 消息
     */
    void showToast(String msg);
}
