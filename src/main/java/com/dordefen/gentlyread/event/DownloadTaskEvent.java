/*
 * Pairs a long task id with an int progress value for that task.
 */
package com.dordefen.gentlyread.event;

public class DownloadTaskEvent {
    public long taskId;
    public int progress;

    public DownloadTaskEvent(long taskId, int progress) {
        this.taskId = taskId;
        this.progress = progress;
    }
}
