/*
 * Captures the server span that is current when get is called and installs it on the running
 * thread for the length of call. It removes the span in finally, even when the task throws, so a
 * pooled thread doesn't keep it.
 */
package com.meituan.mtrace.thread;

import com.meituan.mtrace.ServerTracer;
import com.meituan.mtrace.Span;

import java.util.concurrent.Callable;

/**
 * Calls a task with the server span that was current on the thread that wrapped it.
 */
public class TraceCallable<V> implements Callable<V> {

    private final Callable<V> callable;
    private final Span span;

    private TraceCallable(Callable<V> callable, Span span) {
        this.callable = callable;
        this.span = span;
    }

    public static <V> Callable<V> get(Callable<V> callable) {
        return new TraceCallable<V>(callable, ServerTracer.getInstance().getSpan());
    }

    @Override
    public V call() throws Exception {
        // No span was current when the task was wrapped, so nothing is set or removed and the
        // thread's own state is left alone.
        if (span == null) {
            return callable.call();
        }
        ServerTracer.getInstance().setSpan(span);
        try {
            return callable.call();
        } finally {
            ServerTracer.getInstance().removeSpan();
        }
    }
}
