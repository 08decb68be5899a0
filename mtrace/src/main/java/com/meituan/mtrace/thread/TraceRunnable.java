/*
 * Does for a Runnable what TraceCallable does for a Callable. get captures the wrapping thread's
 * server span, and run installs that span for the task and removes it in finally.
 */
package com.meituan.mtrace.thread;

import com.meituan.mtrace.ServerTracer;
import com.meituan.mtrace.Span;

/**
 * Runs a task with the server span that was current on the thread that wrapped it.
 */
public class TraceRunnable implements Runnable {

    private final Runnable runnable;
    private final Span span;

    private TraceRunnable(Runnable runnable, Span span) {
        this.runnable = runnable;
        this.span = span;
    }

    public static Runnable get(Runnable runnable) {
        return new TraceRunnable(runnable, ServerTracer.getInstance().getSpan());
    }

    @Override
    public void run() {
        // With no captured span the task runs untouched, and any span the running thread already
        // has stays in place.
        if (span == null) {
            runnable.run();
            return;
        }
        ServerTracer.getInstance().setSpan(span);
        try {
            runnable.run();
        } finally {
            ServerTracer.getInstance().removeSpan();
        }
    }
}
