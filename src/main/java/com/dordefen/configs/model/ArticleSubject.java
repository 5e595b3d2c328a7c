package com.dordefen.configs.model;

/**
 * Gson model of one article subject (a category shown with its icon); the field names are the
 * JSON keys.
 */
public class ArticleSubject {
    private String name;
    private String subjectIcon;

    public String getName() {
        return name;
    }

    public String getSubjectIcon() {
        return subjectIcon;
    }
}
