/*
 * Type codes shared by list items, each of which reports one through getModeType, together with
 * the data-type codes for what an item links to.
 */
package com.dordefen.configs.model;

public interface IModeType {

    public int getModeType();

    /**
     * The layout tags count down from Integer.MAX_VALUE: gallery at MAX, title at MAX-1, down to
     * topic title at MAX-5. This keeps all six distinct from each other and from the data-type
     * codes 1 to 4.
     */
    public static final int TAG_TITLE = Integer.MAX_VALUE - 1;

    public static final int TAG_GALLERY = Integer.MAX_VALUE;
    /**
     * article tag
     */
    public static final int TAG_WIDE_ARTICLE = Integer.MAX_VALUE - 2;

    public static final int TAG_PORTRAIT_ARTICLE = Integer.MAX_VALUE - 3;

    public static final int TAG_LANDSCAPE_ARTICLE = Integer.MAX_VALUE - 4;

    public static final int TAG_TOPIC_TITLE = Integer.MAX_VALUE - 5;

    /**
     * 单篇
     */
    public static final int TAG_DATA_TYPE_SINGLE = 1;

    /**
     * 网页
     */
    public static final int TAG_DATA_TYPE_WEB = 2;

    /**
     * 专题
     */
    public static final int TAG_DATA_TYPE_TOPIC = 3;

    /**
     * 系列
     */
    public static final int TAG_DATA_TYPE_SERIES = 4;

}
