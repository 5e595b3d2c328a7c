package com.dordefen.configs.model;

/**
 * One cell of the lottery grid: its title, its drawable resource id and whether the highlight is
 * on it.
 */
public class LottoItem {
    private String title;
    private int resId;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
