/*
 * Holds a chapter id together with the ids of the chapters after and before it; both neighbour ids
 * start at zero until their setters assign them, and getPreId reads the previous one.
 */
package com.dordefen.configs.model;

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

    public void setmNextId(int mNextId) {
        this.mNextId = mNextId;
    }

    public void setmPrevId(int mPrevId) {
        this.mPrevId = mPrevId;
    }
}
