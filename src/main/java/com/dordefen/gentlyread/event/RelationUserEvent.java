/*
 * Carries the int id of one user, which its constructor sets.
 */
package com.dordefen.gentlyread.event;

public class RelationUserEvent {
    public int userId;

    public RelationUserEvent(int userId) {
        this.userId = userId;
    }
}
