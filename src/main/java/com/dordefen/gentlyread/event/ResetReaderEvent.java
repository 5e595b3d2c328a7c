/*
 * Pairs a long chapter id with an int page index, and the constructor takes both.
 */
package com.dordefen.gentlyread.event;

/**
 * 重新设置阅读页面
 *
 */
public class ResetReaderEvent {
    public long chapterId;
    public int pageIndex;

    public ResetReaderEvent(long chapterId, int pageIndex) {
        this.chapterId = chapterId;
        this.pageIndex = pageIndex;
    }
}
