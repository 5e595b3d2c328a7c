/*
 * Keeps the caller's String array of ids by reference, with no copy and no null check.
 */
package com.dordefen.gentlyread.event;

/**
 * 删除收藏
 *
 */
public class DeleteCollectEvent {
    public String[] ids;

    public DeleteCollectEvent(String[] ids) {
        this.ids = ids;
    }
}
