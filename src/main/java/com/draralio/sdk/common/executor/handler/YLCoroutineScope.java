/*
 * Schedules tasks with an optional delay and returns a YLJob that cancels them. MAIN tasks go
 * through a main-looper Handler, and IO tasks go through a scheduled pool.
 */
package com.draralio.sdk.common.executor.handler;

import android.os.Handler;
import android.os.Looper;

import com.draralio.sdk.common.executor.Dispatcher;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on the main thread (MAIN) or on background workers (IO).
 */
public class YLCoroutineScope {

    public static final YLCoroutineScope instance = new YLCoroutineScope();

    /**
     * Two daemon threads, both named yl-io; further IO tasks wait in the queue behind them.
     */
    private final ScheduledExecutorService io = Executors.newScheduledThreadPool(2, r -> {
        Thread thread = new Thread(r, "yl-io");
        thread.setDaemon(true);
        return thread;
    });

    public void execute(Dispatcher dispatcher, Runnable task) {
        // A delay of 0 still posts, so a MAIN task never runs inline, even when called on the main
        // thread.
        executeDelay(dispatcher, task, 0);
    }

    public YLJob executeDelay(Dispatcher dispatcher, final Runnable task, long delayMs) {
        if (dispatcher == Dispatcher.MAIN) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(task, delayMs);
            return () -> handler.removeCallbacks(task);
        }
        final Future<?> future = io.schedule(task, delayMs, TimeUnit.MILLISECONDS);
        // cancel(false) leaves an IO task that is already running uninterrupted.
        return () -> future.cancel(false);
    }
}
