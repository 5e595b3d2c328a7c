/*
 * Holds one long target id, stored as given by the constructor.
 */
package com.dordefen.gentlyread.event;

public class DisPraiseEvent {
	public long targetId;

	public DisPraiseEvent(long targetId) {
		this.targetId = targetId;
	}
}
