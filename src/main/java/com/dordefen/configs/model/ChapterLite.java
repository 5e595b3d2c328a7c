package com.dordefen.configs.model;

/**
 * Gson model of a chapter's "random_info": a name and a progress value shown by the ripple view.
 */
public class ChapterLite {
    private String name;
    private float progress;

    public String getName() {
        return name;
    }

    public float getProgress() {
        return progress;
    }
}
