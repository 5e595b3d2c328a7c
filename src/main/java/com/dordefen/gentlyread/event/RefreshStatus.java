/*
 * Carries an int status that ConcernFragment passes on to ConcernAdapter.updateStatus.
 */
package com.dordefen.gentlyread.event;

public class RefreshStatus {
    public int status;

    public RefreshStatus(int status) {
        this.status = status;
    }
}
