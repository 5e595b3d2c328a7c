package com.dordefen.gentlyread.mixtribes.event;

/**
 * A change to one content or theme. id is a theme id for attention and block, a contents id
 * otherwise. Attention, delete and block are applied by the lists themselves; every other type
 * makes them fetch the content's status again.
 */
public class ContentsStatusEvent {
    public static final int TYPE_PRAISE = 1;
    public static final int TYPE_ATTENTION = 2;
    public static final int STATUS_ATTENTION = TYPE_ATTENTION;
    public static final int TYPE_DELETE = 3;
    /**
     * The theme is blocked (shielded): its contents leave the lists.
     */
    public static final int TYPE_BLOCK_THEME = 4;
    public static final int TYPE_SHIELD = TYPE_BLOCK_THEME;
    public static final int TYPE_HIDE_THEME = TYPE_BLOCK_THEME;
    public static final int TYPE_BLOCK = TYPE_BLOCK_THEME;
    public static final int TYPE_UNLIKE = 5;
    public static final int STATUS_COMMENTED = 6;

    public int id;
    public int type;

    public ContentsStatusEvent(int id, int type) {
        this.id = id;
        this.type = type;
    }
}
