/*
 * Declares no data; the type alone is what receivers get.
 */
package com.dordefen.gentlyread.event;

public class SearchWordDelEvent {
}
