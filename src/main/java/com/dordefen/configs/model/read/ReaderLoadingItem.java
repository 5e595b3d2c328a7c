package com.dordefen.configs.model.read;

/**
 * State of the reader's head or tail loading row after a chapter failed to load: the chapter,
 * the error code and the message that came with it.
 */
public class ReaderLoadingItem {
    private long chapterId;
    private int errCode;
    private String errMsg;

    public long getChapterId() {
        return chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
