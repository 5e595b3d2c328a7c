/*
 * Carries status, total and success; any field a constructor does not take keeps its Java default.
 */
package com.dordefen.gentlyread.event;

public class ContResponseEvent {
    public int status;
    public int total;
    public boolean success;

    public ContResponseEvent() {
    }

    /**
     * Sets only status, so total stays 0 and success stays false.
     */
    public ContResponseEvent(int status) {
        this.status = status;
    }

    public ContResponseEvent(int status, int total, boolean success) {
        this.status = status;
        this.total = total;
        this.success = success;
    }
}
