/*
 * Carries one keyword string to receivers, stored exactly as it was passed in.
 */
package com.dordefen.gentlyread.event;

public class SearchWordEvent {
    public String keyword;

    public SearchWordEvent(String keyword) {
        this.keyword = keyword;
    }
}
