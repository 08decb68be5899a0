/*
 * A traced service method hands one recording task to each of six traced executors and to one
 * plain pool, then waits for them. The first test compares the trace ids of the spans those tasks
 * record, and checks that wrapping an already traced executor returns it as is. The second test
 * installs the Hystrix plugin and checks that a command's traced run joins the caller's trace with
 * the child id 0.1.
 */
package com.meituan.mtrace;

import com.meituan.mtrace.annotation.TraceMethod;
import com.meituan.mtrace.annotation.TraceService;
import com.meituan.mtrace.hystrix.MtraceHystrixSupportPlugin;
import com.meituan.mtrace.thread.pool.ExecutorServiceTraceGenericWrapper;
import com.meituan.mtrace.thread.pool.ScheduledExecutorServiceTraceGenericWrapper;
import com.meituan.mtrace.thread.pool.TraceExecutors;
import com.netflix.hystrix.HystrixCommand;
import com.netflix.hystrix.HystrixCommandGroupKey;
import com.netflix.hystrix.strategy.HystrixPlugins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * Tasks handed to the traced executors and Hystrix commands run in the submitting call's trace.
 */
class TraceContextAcrossThreadsTest {

    private final ExecutorService pool = Executors.newFixedThreadPool(2);
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    /**
     * Each task records and flushes a client span on whatever thread runs it, so that span's trace
     * id shows which trace context the thread had.
     */
    private Runnable named(final String name, final CountDownLatch done) {
        return () -> {
            ClientTracer.getInstance().record(name);
            ClientTracer.getInstance().flush();
            done.countDown();
        };
    }

    @TraceService(name = "executors.serve")
    void serve(CountDownLatch done) throws Exception {
        TraceExecutors.getTraceExecutor(pool).execute(named("executor.task", done));
        TraceExecutors.getTraceExecutorService(pool).submit(named("service.task", done));
        TraceExecutors.getTraceScheduledExecutorService(scheduler).schedule(named("scheduled.task", done), 1, TimeUnit.MILLISECONDS);
        TraceExecutors.getExecTraceGenWrapper(pool).execute(named("generic.executor.task", done));
        ExecutorServiceTraceGenericWrapper<ExecutorService> service = TraceExecutors.getExecSerTraceGenWrapper(pool);
        // Executors.callable turns the Runnable into a Callable for invokeAll, which returns only
        // after the task has finished.
        service.invokeAll(Collections.singletonList(Executors.callable(named("generic.service.task", done))));
        ScheduledExecutorServiceTraceGenericWrapper<ScheduledExecutorService> scheduled = TraceExecutors.getSchExecSerTraceGenWrapper(scheduler);
        // No initial delay and a one-hour delay: the task runs once right away and not again
        // during the test.
        scheduled.scheduleWithFixedDelay(named("generic.scheduled.task", done), 0, 1, TimeUnit.HOURS);
        // Submitted to the unwrapped pool, so the task runs without the caller's span and its span
        // gets a trace id of its own.
        pool.execute(named("plain.task", done));
        done.await(5, TimeUnit.SECONDS);
    }

    @TraceService(name = "hystrix.serve")
    void serveHystrix() {
        // run is annotated, so the woven aspect traces it on whichever thread Hystrix uses to
        // execute the command.
        new HystrixCommand<String>(HystrixCommandGroupKey.Factory.asKey("mtrace")) {
            @Override
            @TraceMethod(name = "hystrix.run")
            protected String run() {
                return "ok";
            }
        }.execute();
    }

    @Test
    void tasksOfAllSixExecutorsRunInTheSubmittersTrace() throws Exception {
        serve(new CountDownLatch(7));
        String traceId = RecordingCollector.find("executors.serve").getTraceId();
        for (String name : new String[]{"executor.task", "service.task", "scheduled.task", "generic.executor.task",
                "generic.service.task", "generic.scheduled.task"}) {
            assertEquals(traceId, RecordingCollector.find(name).getTraceId(), name);
        }
        // The plain task's trace id has to differ, which shows that the matches above come from
        // wrapping.
        assertNotEquals(traceId, RecordingCollector.find("plain.task").getTraceId());
        // get gives back the executor that was wrapped, the same object.
        assertSame(pool, TraceExecutors.getExecSerTraceGenWrapper(pool).get());
        ExecutorService wrapped = TraceExecutors.getTraceExecutorService(pool);
        // Wrapping an executor that is already traced returns it unchanged, so repeated wrapping
        // doesn't nest.
        assertSame(wrapped, TraceExecutors.getTraceExecutorService(wrapped));
        ScheduledExecutorService wrappedScheduler = TraceExecutors.getTraceScheduledExecutorService(scheduler);
        assertSame(wrappedScheduler, TraceExecutors.getTraceScheduledExecutorService(wrappedScheduler));
        Executor executor = TraceExecutors.getTraceExecutor(pool);
        assertSame(executor, TraceExecutors.getTraceExecutor(executor));
    }

    @Test
    void hystrixCommandRunsInTheCallersTraceAfterInit() {
        // init is called twice, and the test only passes if the second call doesn't throw.
        new MtraceHystrixSupportPlugin().init();
        new MtraceHystrixSupportPlugin().init();
        serveHystrix();
        Span server = RecordingCollector.find("hystrix.serve");
        Span command = RecordingCollector.find("hystrix.run");
        assertEquals(server.getTraceId(), command.getTraceId());
        // The command's span is the first child of the caller's server span, even though Hystrix
        // runs the command off the caller's thread.
        assertEquals("0.1", command.getSpanId());
        // Clears the registered plugins so later tests in the JVM start without them.
        HystrixPlugins.reset();
    }
}
