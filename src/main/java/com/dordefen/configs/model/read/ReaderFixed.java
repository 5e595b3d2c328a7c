/*
 * Holds a chapter id together with the ids of its next and previous chapters as plain mutable
 * fields; both neighbour ids read 0 until a setter stores another value.
 */
package com.dordefen.configs.model.read;

public class ReaderFixed {
    private int mNextId = 0;
    private int mPrevId = 0;

    private int chapterId;

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getNextId() {
        return mNextId;
    }

    public int getPreId() {
        return mPrevId;
    }

    /**
     * The setters keep the m prefix and the getters drop it, so setmNextId pairs with getNextId
     * and setmPrevId with getPreId.
     */
    public void setmNextId(int mNextId) {
        this.mNextId = mNextId;
    }

    public void setmPrevId(int mPrevId) {
        this.mPrevId = mPrevId;
    }
}
