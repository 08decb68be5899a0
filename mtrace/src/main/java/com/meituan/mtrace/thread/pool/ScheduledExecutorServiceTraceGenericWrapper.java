/*
 * Adds the four scheduling methods to the traced ExecutorService wrapper. Each method wraps its
 * task before it reaches the inner scheduler, so the task runs with the span of the thread that
 * scheduled it, however long the delay.
 */
package com.meituan.mtrace.thread.pool;

import com.meituan.mtrace.thread.TraceCallable;
import com.meituan.mtrace.thread.TraceRunnable;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A ScheduledExecutorService whose tasks run with the trace context of the thread that scheduled
 * them.
 */
public class ScheduledExecutorServiceTraceGenericWrapper<T extends ScheduledExecutorService> extends ExecutorServiceTraceGenericWrapper<T> implements ScheduledExecutorService {

    protected ScheduledExecutorServiceTraceGenericWrapper(T scheduledExecutorService) {
        super(scheduledExecutorService);
    }

    @Override
    public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
        return executor.schedule(TraceRunnable.get(command), delay, unit);
    }

    @Override
    public <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
        return executor.schedule(TraceCallable.get(callable), delay, unit);
    }

    @Override
    public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        // A single wrapper is reused for every run, so each periodic run installs the same
        // captured span and removes it afterwards. Runs that happen long after the scheduling call
        // returned still report under that span.
        return executor.scheduleAtFixedRate(TraceRunnable.get(command), initialDelay, period, unit);
    }

    @Override
    public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        return executor.scheduleWithFixedDelay(TraceRunnable.get(command), initialDelay, delay, unit);
    }
}
