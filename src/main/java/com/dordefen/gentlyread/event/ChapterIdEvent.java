/*
 * Holds a chapter id and a chapter name, readable both as public fields and through the getters
 * and setters.
 */
package com.dordefen.gentlyread.event;

public class ChapterIdEvent {
    public int chapterId;
    public String chapterName;

    /**
     * Parameters come as id, then name, and both are stored without checks, so the name may be
     * null.
     */
    public ChapterIdEvent(int id , String name) {
        this.chapterId = id;
        this.chapterName = name;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }
}
