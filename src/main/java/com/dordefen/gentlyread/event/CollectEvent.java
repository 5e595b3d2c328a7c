/*
 * Holds one long article id, set once by the constructor.
 */
package com.dordefen.gentlyread.event;

public class CollectEvent {
	public long articleId;

	public CollectEvent(long articleId) {
		this.articleId = articleId;
	}
}
