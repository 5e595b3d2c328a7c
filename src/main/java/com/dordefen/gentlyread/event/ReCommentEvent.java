/*
 * Has no fields, so only its type can tell it apart.
 */
package com.dordefen.gentlyread.event;

public class ReCommentEvent {

}
