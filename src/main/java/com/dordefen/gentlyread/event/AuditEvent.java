/*
 * Carries an int code and a success flag together as one event object.
 */
package com.dordefen.gentlyread.event;

public class AuditEvent {
    public int code;
    public boolean success;

    public AuditEvent(int code, boolean success) {
        this.code = code;
        this.success = success;
    }
}
