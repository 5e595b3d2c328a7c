/*
 * Has no fields; AccountRecordFragment handles it by adding 500 to coins and hiding the
 * invite-code row.
 */
package com.dordefen.gentlyread.event;

public class InviteStatusEvent {
}
