/*
 * Calling cancel after the task has already run changes nothing, for either dispatcher.
 */
package com.draralio.sdk.common.executor.handler;

/**
 * A task scheduled by YLCoroutineScope; cancel() keeps it from running if it has not started.
 */
public interface YLJob {
    void cancel();
}
