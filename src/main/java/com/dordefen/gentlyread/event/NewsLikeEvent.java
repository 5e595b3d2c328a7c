/*
 * An event class with no fields, whose type alone carries the meaning.
 */
package com.dordefen.gentlyread.event;

@SuppressWarnings("all")
public class NewsLikeEvent {

    public NewsLikeEvent() {
    }
}
