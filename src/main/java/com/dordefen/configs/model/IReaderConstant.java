/*
 * Constant codes for which way reader navigation goes: next, previous or normal.
 */
package com.dordefen.configs.model;

public interface IReaderConstant {
    int TAG_DIRECT_NEXT = 101;
    int TAG_DIRECT_PREVIOUS = 102;
    int TAG_DIRECT_NORMAL = 100;
}
