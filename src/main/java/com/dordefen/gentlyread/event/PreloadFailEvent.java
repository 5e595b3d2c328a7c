/*
 * Pairs a long chapter id with an int error code; the constructor takes the chapter id first, the
 * reverse of the field order.
 */
package com.dordefen.gentlyread.event;

public class PreloadFailEvent {
    public int errorCode;
    public long chapterId;

    public PreloadFailEvent(long chapterId, int errorCode) {
        this.errorCode = errorCode;
        this.chapterId = chapterId;
    }
}
