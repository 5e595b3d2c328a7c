/*
 * Item type codes for rows of the reader list, such as the comment header, empty, more and entity
 * rows, the cartoon image, social, author and charge rows, and spacers, plus the getHolderType
 * method a row implements to report its code.
 */
package com.dordefen.configs.model;

public interface IReaderHolderType {

    int TAG_EMPTY_DIVIDE =              0x00040010;
    int TAG_COMMENT_TITLE =             0x00040001;
    int TAG_COMMENT_EMPTY =             0x00040002;
    int TAG_COMMENT_MORE =              0x00040003;
    int TAG_COMMENT_ENTITY =            0x00040004;
    int TAG_CARTOON_IMAGE =             0x00040005;
    int TAG_CARTOON_SOCIAL =            0x00040006;
    int TAG_CARTOON_AUTHOR =            0x00040007;
    int TAG_CARTOON_CHARGE =            0x00040008;
    int TAG_EMPTY_HOLDER =              0x00040009;

    int getHolderType();
}
