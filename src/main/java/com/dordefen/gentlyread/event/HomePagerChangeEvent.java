/*
 * Holds one page name string; the constructor stores it without checks.
 */
package com.dordefen.gentlyread.event;

public class HomePagerChangeEvent {
	public String pageName;

	public HomePagerChangeEvent(String pageName) {
		this.pageName = pageName;
	}
}
