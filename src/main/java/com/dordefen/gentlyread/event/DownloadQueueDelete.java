/*
 * Carries the long id of one download task, which its constructor sets.
 */
package com.dordefen.gentlyread.event;

public class DownloadQueueDelete {
    public long taskId;

    public DownloadQueueDelete(long taskId) {
        this.taskId = taskId;
    }
}
