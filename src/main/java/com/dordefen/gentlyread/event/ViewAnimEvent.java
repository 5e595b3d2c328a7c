/*
 * Holds one int animation type code, set once by the constructor.
 */
package com.dordefen.gentlyread.event;

public class ViewAnimEvent {
	public int animType;

	public ViewAnimEvent(int animType) {
		this.animType = animType;
	}
}
