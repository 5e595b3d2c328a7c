/*
 * Declares int tags for the kinds of rows a reader list can show, and one method by which an item
 * reports the tag it carries; ReaderMixItem implements it.
 */
package com.dordefen.configs.model.read;

public interface IReaderHolderType {
    int TAG_COMMENT_TITLE = 262145;
    int TAG_COMMENT_EMPTY = 262146;
    int TAG_COMMENT_MORE = 262147;
    int TAG_COMMENT_ENTITY = 262148;
    int TAG_CARTOON_IMAGE = 262149;
    int TAG_CARTOON_SOCIAL = 262150;
    int TAG_CARTOON_AUTHOR = 262151;
    int TAG_CARTOON_CHARGE = 262152;
    int TAG_EMPTY_HOLDER = 262153;
    int TAG_EMPTY_DIVIDE = 262160;
    int TAG_PRELOADING_PRE = 262161;
    int TAG_PRELOADING_NEXT = 262162;

    int getHolderType();
}
