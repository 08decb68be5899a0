/*
 * Generic wrapper fixed to plain Executor; getTraceExecutor uses this type to spot an executor
 * that is already wrapped.
 */
package com.meituan.mtrace.thread.pool;

import java.util.concurrent.Executor;

public class ExecutorTraceWrapper extends ExecutorTraceGenericWrapper<Executor> {

    public ExecutorTraceWrapper(Executor executor) {
        super(executor);
    }
}
