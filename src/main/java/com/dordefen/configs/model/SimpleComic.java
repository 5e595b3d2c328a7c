/*
 * Holds a short comic summary: name, id, cover, chapter name and a payChapter int, each read-only
 * through its getter.
 */
package com.dordefen.configs.model;

public class SimpleComic {

    private String comicName;
    private int id;
    private String cover;
    private String chapterName;
    private int payChapter;

    public String getComicName() {
        return comicName;
    }

    public int getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getPayChapter() {
        return payChapter;
    }
}
