/*
 * Static factories that wrap an Executor, ExecutorService or ScheduledExecutorService so that
 * submitted work goes through the trace wrappers. Each kind has a plain variant and a generic
 * variant. The plain variant returns its argument as is when it is null or already the matching
 * plain wrapper. The generic variant keeps the caller's concrete type T, returns null for null,
 * and otherwise always builds a new wrapper.
 */
package com.meituan.mtrace.thread.pool;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public final class TraceExecutors {
    private TraceExecutors(){}

    public static Executor getTraceExecutor(Executor executor) {
        // Returning an existing ExecutorTraceWrapper unchanged stops repeated calls from stacking
        // wrappers. A null executor comes back as null.
        if(executor == null || executor instanceof  ExecutorTraceWrapper){
            return executor;
        }
        return new ExecutorTraceWrapper(executor);
    }

    /**
     *
     * 获取一个Executor的泛型封装
     * Example:若你的Executor继承自Executor接口，且需保留拓展方法或为自定义方法时，可使用该方法生成泛型封装类
     *
     * @return  封装后的泛型Executor，若Executor不存在，则返回null
     */
    public static <T extends Executor> ExecutorTraceGenericWrapper<T> getExecTraceGenWrapper(T executor) {
        // There is no already-wrapped check here, so passing in a generic wrapper adds a second
        // layer around it.
        if(executor == null){
            return null;
        }
        return new ExecutorTraceGenericWrapper<T>(executor);
    }

    public static ExecutorService getTraceExecutorService(ExecutorService executorService) {
        // Only the exact plain ExecutorServiceTraceWrapper type counts as already wrapped.
        if(executorService == null || executorService instanceof ExecutorServiceTraceWrapper){
            return executorService;
        }
        return new ExecutorServiceTraceWrapper(executorService);
    }

    /**
     *
     * 获取一个ExecutorService的泛型封装
     * Example:若你的ExecutorService继承自ExecutorService接口，且需保留拓展方法或为自定义方法时，可使用该方法生成泛型封装类
     *
     * @return  封装后的泛型ExecutorService，若ExecutorService不存在，则返回null
     */
    public static <T extends ExecutorService> ExecutorServiceTraceGenericWrapper<T> getExecSerTraceGenWrapper(T executorService) {
        if(executorService == null){
            return null;
        }
        return new ExecutorServiceTraceGenericWrapper<T>(executorService);
    }

    public static ScheduledExecutorService getTraceScheduledExecutorService(ScheduledExecutorService scheduledExecutorService) {
        // Same null and already-wrapped rules as the other plain factories, checked against
        // ScheduledExecutorServiceTraceWrapper.
        if(scheduledExecutorService == null || scheduledExecutorService instanceof ScheduledExecutorServiceTraceWrapper){
            return scheduledExecutorService;
        }

        return new ScheduledExecutorServiceTraceWrapper(scheduledExecutorService);
    }

    /**
     *
     * 获取一个ScheduledExecutorService的泛型封装
     * Example:若你的ScheduledExecutorService继承自ScheduledExecutorService接口，且需保留拓展方法或为自定义方法时，可使用该方法生成泛型封装类
     *
     * @return  封装后的泛型ScheduledExecutorService，若ScheduledExecutorService不存在，则返回null
     */
    public static <T extends ScheduledExecutorService> ScheduledExecutorServiceTraceGenericWrapper<T> getSchExecSerTraceGenWrapper(T executorService) {
        // Null yields null; otherwise T is kept in the wrapper's type, so methods specific to the
        // caller's class remain reachable.
        if(executorService == null){
            return null;
        }
        return new ScheduledExecutorServiceTraceGenericWrapper<T>(executorService);
    }
}
