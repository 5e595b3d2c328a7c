package com.dordefen.gentlyread.widget.reader;

/**
 * The message body of ObserverListener.MSG_CHAPTER_NEIGHBOR: the neighbouring chapter to fetch
 * and the scroll direction it lies in (102 before, 101 after).
 */
public class ObserveShell {

    private final int chapterId;
    private final int action;

    public ObserveShell(int chapterId, int action) {
        this.chapterId = chapterId;
        this.action = action;
    }

    public int getChapterId() {
        return chapterId;
    }

    public int getAction() {
        return action;
    }
}
