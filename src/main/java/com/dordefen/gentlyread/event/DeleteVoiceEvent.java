/*
 * Carries one int voice id, which its only constructor sets.
 */
package com.dordefen.gentlyread.event;

public class DeleteVoiceEvent {
    public int voiceId;//听书ID

    public DeleteVoiceEvent(int voiceId) {
        this.voiceId = voiceId;
    }
}
