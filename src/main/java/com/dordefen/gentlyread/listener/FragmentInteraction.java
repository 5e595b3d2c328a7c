/*
 * Callback through which an implementer receives a single string message.
 */
package com.dordefen.gentlyread.listener;

public interface FragmentInteraction {


    public void onMessage(String str);
}
