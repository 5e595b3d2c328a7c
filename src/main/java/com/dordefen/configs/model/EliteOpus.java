package com.dordefen.configs.model;

/**
 * Gson model of one entry of the elite list (EliteReturnData "list"). No caller reads a member of
 * an entry yet, so it holds none.
 */
public class EliteOpus {
}
