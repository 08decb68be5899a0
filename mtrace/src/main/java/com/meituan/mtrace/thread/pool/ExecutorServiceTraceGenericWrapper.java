/*
 * Decorates the inherited executor. Each method that takes tasks wraps them with TraceCallable or
 * TraceRunnable before handing them on, and each lifecycle method passes straight through.
 * Wrapping happens on the submitting thread at submission time, so a task sees the submitter's
 * span, not whatever the pool thread had. Futures and results come back from the inner executor
 * unchanged.
 */
package com.meituan.mtrace.thread.pool;

import com.meituan.mtrace.thread.TraceCallable;
import com.meituan.mtrace.thread.TraceRunnable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * An ExecutorService whose tasks run with the trace context of the thread that handed them in.
 */
public class ExecutorServiceTraceGenericWrapper<T extends ExecutorService> extends ExecutorTraceGenericWrapper<T> implements ExecutorService {

    /**
     * Protected, so instances come only from subclasses or from code in this package.
     */
    protected ExecutorServiceTraceGenericWrapper(T executorService) {
        super(executorService);
    }

    /**
     * Wraps tasks in iteration order, so the list lines up position by position with the caller's
     * collection, and the futures from invokeAll line up too. All the tasks capture the same span,
     * because they are wrapped on the calling thread before any of them runs.
     */
    static <V> List<Callable<V>> wrap(Collection<? extends Callable<V>> tasks) {
        List<Callable<V>> wrapped = new ArrayList<Callable<V>>(tasks.size());
        for (Callable<V> task : tasks) {
            wrapped.add(TraceCallable.get(task));
        }
        return wrapped;
    }

    @Override
    public void shutdown() {
        executor.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
        // The tasks returned are the ones the inner executor holds, which are the trace wrappers
        // or futures around them, not the objects the caller passed in.
        return executor.shutdownNow();
    }

    @Override
    public boolean isShutdown() {
        return executor.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return executor.isTerminated();
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return executor.awaitTermination(timeout, unit);
    }

    @Override
    public <V> Future<V> submit(Callable<V> task) {
        return executor.submit(TraceCallable.get(task));
    }

    @Override
    public <V> Future<V> submit(Runnable task, V result) {
        // Only the task is wrapped; the result value is handed to the inner executor as given.
        return executor.submit(TraceRunnable.get(task), result);
    }

    @Override
    public Future<?> submit(Runnable task) {
        return executor.submit(TraceRunnable.get(task));
    }

    @Override
    public <V> List<Future<V>> invokeAll(Collection<? extends Callable<V>> tasks) throws InterruptedException {
        return executor.invokeAll(wrap(tasks));
    }

    @Override
    public <V> List<Future<V>> invokeAll(Collection<? extends Callable<V>> tasks, long timeout, TimeUnit unit) throws InterruptedException {
        return executor.invokeAll(wrap(tasks), timeout, unit);
    }

    @Override
    public <V> V invokeAny(Collection<? extends Callable<V>> tasks) throws InterruptedException, ExecutionException {
        // invokeAny may start several of the tasks. Each one carries the span captured here, and
        // only one successful result comes back.
        return executor.invokeAny(wrap(tasks));
    }

    @Override
    public <V> V invokeAny(Collection<? extends Callable<V>> tasks, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return executor.invokeAny(wrap(tasks), timeout, unit);
    }
}
