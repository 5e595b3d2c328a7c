/*
 * Carries one boolean visible flag, which its only constructor sets.
 */
package com.dordefen.gentlyread.event;

public class HomeUpperAnimEvent {
    public boolean visible;

    public HomeUpperAnimEvent(boolean visible) {
        this.visible = visible;
    }
}
