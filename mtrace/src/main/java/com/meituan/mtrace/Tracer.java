package com.meituan.mtrace;

import com.meituan.mtrace.collector.TraceCollector;
import com.meituan.mtrace.scribe.AsyncLogSpanScribeCollector;
import com.meituan.mtrace.sample.AdaptivePeriodSample;
import com.meituan.mtrace.sample.ISample;
import com.meituan.mtrace.spi.collector.ICollector;
import com.meituan.mtrace.spi.collector.NullCollector;
import com.meituan.mtrace.spi.config.IConfig;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.ServiceLoader;
import java.util.concurrent.ThreadLocalRandom;

/**
 * The spans of one side (server or client) of the calls made on each thread. A flushed span is
 * collected when it is forced, else when the application's {@link IConfig} says so, or without
 * one when the tracer's sampler keeps it. A collected span goes to the scribe log, to the
 * application's {@link ICollector}, and to the Octo upload when its collector takes one.
 */
public abstract class Tracer implements ITracer {

    public enum STATUS {
        SUCCESS(0), EXCEPTION(1);

        private final int value;

        STATUS(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static final TraceCollector traceCollector = new TraceCollector();
    private static final ICollector spiCollector = load(ICollector.class, new NullCollector());
    private static final IConfig config = load(IConfig.class, null);
    private static final Endpoint LOCAL = new Endpoint(null, TraceHelper.ip, 0);

    private final ISample sampler = new AdaptivePeriodSample();
    private final ThreadLocal<Deque<Span>> spans = ThreadLocal.withInitial(ArrayDeque::new);

    private static <T> T load(Class<T> type, T fallback) {
        Iterator<T> found = ServiceLoader.load(type).iterator();
        return found.hasNext() ? found.next() : fallback;
    }

    /**
     * The span a new span of this side starts under, or null to start a new trace.
     */
    protected abstract Span parent();

    protected abstract int type();

    /**
     * The current span of this thread, or null.
     */
    public Span getSpan() {
        return spans.get().peek();
    }

    /**
     * Makes the span current on this thread until {@link #removeSpan()}.
     */
    public void setSpan(Span span) {
        spans.get().push(span);
    }

    /**
     * Makes the span current before the last one current again.
     */
    public Span removeSpan() {
        return spans.get().poll();
    }

    @Override
    public void record(String spanName) {
        Span parent = parent();
        Span span;
        if (parent == null) {
            span = new Span(Long.toString(ThreadLocalRandom.current().nextLong() & Long.MAX_VALUE), "0", spanName, type());
        } else {
            span = new Span(parent.getTraceId(), parent.nextChildSpanId(), spanName, type());
        }
        span.setLocal(LOCAL);
        setSpan(span);
    }

    @Override
    public void setInfraName(String infraName) {
        Span span = getSpan();
        if (span != null) {
            span.setInfraName(infraName);
        }
    }

    @Override
    public void setForce(boolean force) {
        Span span = getSpan();
        if (span != null) {
            span.setForce(force);
        }
    }

    @Override
    public void setStatus(STATUS status) {
        Span span = getSpan();
        if (span != null) {
            span.setStatus(status.getValue());
        }
    }

    @Override
    public void info(String key, String value, long timestamp) {
        Span span = getSpan();
        if (span != null) {
            span.addInfo(key, value, timestamp);
        }
    }

    @Override
    public void addAnnotation(String key, String value, long timestamp) {
        Span span = getSpan();
        if (span != null) {
            span.addAnnotation(key, value, timestamp);
        }
    }

    @Override
    public void flush() {
        Span span = removeSpan();
        if (span == null) {
            return;
        }
        span.setCost((int) (System.currentTimeMillis() - span.getStart()));
        if (!isSample(span)) {
            return;
        }
        AsyncLogSpanScribeCollector.getInstance().collect(span);
        spiCollector.collect(span);
        if (traceCollector.sample()) {
            traceCollector.collect(span);
        }
    }

    private boolean isSample(Span span) {
        if (span.isForce()) {
            return true;
        }
        if (config != null) {
            return config.isSample(span);
        }
        if (!sampler.sample(span)) {
            return false;
        }
        span.addCount(sampler.resetSampleCount(span));
        return true;
    }
}
