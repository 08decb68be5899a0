/*
 * Fixes the generic service wrapper to plain ExecutorService; TraceExecutors treats this type as
 * already wrapped.
 */
package com.meituan.mtrace.thread.pool;

import java.util.concurrent.ExecutorService;

public class ExecutorServiceTraceWrapper extends ExecutorServiceTraceGenericWrapper<ExecutorService> {

    public ExecutorServiceTraceWrapper(ExecutorService executorService) {
        super(executorService);
    }
}
