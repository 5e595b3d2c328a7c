/*
 * Has no fields, so a receiver can react only to the fact that this type arrived.
 */
package com.dordefen.gentlyread.event;

public class FavoriteComicEvent {
}
