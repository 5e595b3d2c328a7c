/*
 * Declares three int tags, 100 to 102, naming a reading direction: normal, next or previous.
 */
package com.dordefen.configs.model.read;

public interface IReaderConstant {
    int TAG_DIRECT_NORMAL = 100;
    int TAG_DIRECT_NEXT = 101;
    int TAG_DIRECT_PREVIOUS = 102;
}
