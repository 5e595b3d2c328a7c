/*
 * Immutable tag holding an id, a text and a type, all fixed at construction.
 */
package com.dordefen.commonui.view.tagcloud;

/**
 * A plain tag: an id, the text shown and a type.
 */
public class Label implements ITag {

    private final int id;
    private final String text;
    private final int type;

    public Label(int id, String text) {
        // Type 0 is used when none is given.
        this(id, text, 0);
    }

    public Label(int id, String text, int type) {
        this.id = id;
        this.text = text;
        this.type = type;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public int getType() {
        return type;
    }
}
