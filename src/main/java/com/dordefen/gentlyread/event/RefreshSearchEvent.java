/*
 * Carries a keyword string, stored as given, which may be null.
 */
package com.dordefen.gentlyread.event;

public class RefreshSearchEvent {
    public String keyword;

    public RefreshSearchEvent(String keyword) {
        this.keyword = keyword;
    }
}
