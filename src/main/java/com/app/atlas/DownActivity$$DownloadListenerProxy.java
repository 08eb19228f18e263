/*
 * Forwards each Aria download-task event to the matching DownActivity method, mostly under a
 * shorter name (onTaskFail becomes taskFail, onTaskStop becomes taskStop, and so on).
 */
package com.app.atlas;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class DownActivity$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask>{
    /**
     * Set only by setListener, which must receive a DownActivity before any event arrives, or the
     * cast fails or each relay hits null.
     */
    private DownActivity activity;

    @Override public void setListener(Object target){
        activity = (DownActivity)target;
    }

    @Override public void onPre(DownloadTask task){
        activity.onPre(task);
    }

    @Override public void onWait(DownloadTask task){
        activity.onWait(task);
    }

    @Override public void onTaskCancel(DownloadTask task){
        activity.taskCancel(task);
    }

    @Override public void onTaskComplete(DownloadTask task){
        activity.taskComplete(task);
    }

    /**
     * The exception is dropped; DownActivity receives only the task.
     */
    @Override public void onTaskFail(DownloadTask task,Exception e){
        activity.taskFail(task);
    }

    @Override public void onTaskResume(DownloadTask task){
        activity.taskResume(task);
    }

    @Override public void onTaskRunning(DownloadTask task){
        activity.taskRunning(task);
    }

    @Override public void onTaskStart(DownloadTask task){
        activity.taskStart(task);
    }

    @Override public void onTaskStop(DownloadTask task){
        activity.taskStop(task);
    }
}
