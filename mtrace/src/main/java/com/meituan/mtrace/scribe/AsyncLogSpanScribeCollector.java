/*
 * Hands spans to a single LogSpanScribeCollector through one shared, bounded queue drained by a
 * daemon thread. collect appends under the queue's monitor and wakes the dispatcher when the queue
 * goes from empty to non-empty. The dispatcher takes the whole queue in one locked step and
 * collects each span outside the lock. On overflow the oldest span is dropped, and only the most
 * recent dropped span is kept for a debug message.
 */
package com.meituan.mtrace.scribe;

import com.meituan.mtrace.Span;
import com.meituan.mtrace.Validate;

import java.util.LinkedList;
import java.util.Queue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 异步收集Span
 */
public class AsyncLogSpanScribeCollector {
    private static final Logger LOG = LoggerFactory.getLogger(AsyncLogSpanScribeCollector.class);

    public static final int DEFAULT_BUGGER_SIZE = 512;

    private static final AsyncLogSpanScribeCollector instance = new AsyncLogSpanScribeCollector();
    private final LogSpanScribeCollector collector;
    private final Queue<Span> buffer;
    private Span discard;
    private Thread dispatcher;

    private int bufferSize = DEFAULT_BUGGER_SIZE;

    private AsyncLogSpanScribeCollector() {
        collector = new LogSpanScribeCollector();
        buffer = new LinkedList<Span>();
        // The mtrace.bufferSize system property overrides 512. If the property is missing or not
        // an integer, parseInt throws and the default is kept.
        bufferSize = getIntProperty("mtrace.bufferSize", DEFAULT_BUGGER_SIZE);

        dispatcher = new Thread(new Dispatcher(), "Flume Dispatcher");
        dispatcher.setDaemon(true);
        dispatcher.start();
    }

    private int getIntProperty(String key, int defaultValue) {
        try {
            return Integer.parseInt(System.getProperty(key));
        } catch (Exception e) {
            // ignore
        }
        return defaultValue;
    }

    public static AsyncLogSpanScribeCollector getInstance() {
        return instance;
    }

    /**
     * 异步收集{@link Span}。
     * <p/>
     * 缓冲区满时丢弃最早的span。
     */
    public void collect(Span span) {
        Validate.notNull(span);

        // A buffer size of 0 or below, including one set through setBufferSize, routes every span
        // through the caller's thread.
        if (dispatcher == null || !dispatcher.isAlive() || bufferSize <= 0) {
            // dispatcher unavailable, collect synchronously
            collector.collect(span);
            return;
        }

        synchronized (buffer) {
            int previousSize = buffer.size();
            if (previousSize < bufferSize) {
                buffer.offer(span);
                // Only the step from empty to non-empty needs a wake-up, because the dispatcher
                // waits only while the queue is empty.
                if (previousSize == 0) {
                    buffer.notifyAll();
                }
                return;
            }
            // With size 512, the 513th pending span evicts the oldest one. discard holds only the
            // latest eviction until the next drain.
            discard = buffer.poll();
            buffer.offer(span);
        }
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    private class Dispatcher implements Runnable {

        @Override
        public void run() {
            while (true) {
                try {
                    Span[] spans = null;
                    Span tmpDiscard = null;
                    synchronized (buffer) {
                        int bufferSize = buffer.size();
                        // Re-checks after each wake-up so that a queue which is still empty puts
                        // the thread back to waiting.
                        while (bufferSize == 0) {
                            buffer.wait();
                            bufferSize = buffer.size();
                        }
                        if (bufferSize > 0) {
                            spans = new Span[bufferSize];
                            buffer.toArray(spans);
                            tmpDiscard = discard;
                            buffer.clear();
                            discard = null;
                            buffer.notifyAll();
                        }
                    }

                    // Spans are written outside the lock, so callers can keep enqueueing
                    // meanwhile.
                    if (spans != null) {
                        for (Span span : spans) {
                            collector.collect(span);
                        }
                        if (tmpDiscard != null) {
                            if (LOG.isDebugEnabled()) {
                                LOG.debug("buffer is full: " + tmpDiscard.format());
                            }
                        }
                    }

                } catch (Exception e) {
                    // An exception is logged and the loop goes on. A failure partway through a
                    // batch leaves the rest of that batch uncollected, but the thread keeps
                    // running.
                    if (collector != null && collector.isPrintExceptionStack()) {
                        LOG.info(e.getMessage(), e);
                    } else {
                        LOG.info(e.getMessage());
                    }
                }
            }
        }
    }

}
