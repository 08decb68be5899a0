/*
 * Generic scheduled-service wrapper fixed to ScheduledExecutorService;
 * getTraceScheduledExecutorService returns instances of this type unchanged instead of wrapping
 * them again.
 */
package com.meituan.mtrace.thread.pool;

import java.util.concurrent.ScheduledExecutorService;

public class ScheduledExecutorServiceTraceWrapper extends ScheduledExecutorServiceTraceGenericWrapper<ScheduledExecutorService> {

    public ScheduledExecutorServiceTraceWrapper(ScheduledExecutorService scheduledExecutorService) {
        super(scheduledExecutorService);
    }
}
