/*
 * Executor decorator that passes each command through TraceRunnable.get before handing it to the
 * wrapped executor. The executor keeps its concrete type T, which get returns.
 */
package com.meituan.mtrace.thread.pool;

import com.meituan.mtrace.thread.TraceRunnable;

import java.util.concurrent.Executor;

public class ExecutorTraceGenericWrapper<T extends Executor> implements Executor {

    final T executor;

    public T get(){
        return executor;
    }

    protected ExecutorTraceGenericWrapper(T executor){
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(TraceRunnable.get(command));
    }
}
