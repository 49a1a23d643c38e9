/*
 * MAIN posts to the main looper; IO schedules on YLCoroutineScope's two-thread pool.
 */
package com.draralio.sdk.common.executor;

/**
 * Where YLCoroutineScope runs a task: the main thread or a background worker.
 */
public enum Dispatcher {
    MAIN,
    IO
}
