/*
 * Converts spans into Thrift spans and buffers them in a bounded queue, which a background task
 * uploads to the Octo collector every 30 seconds. collect never blocks, and it drops a span when
 * the queue is full. Each scheduled run drains the queue, adds back the previous failed batch when
 * there is room, and sends everything as one list. run also resets the flag that sample claims, so
 * sample grants one claim per upload cycle.
 */
package com.meituan.mtrace.collector;

import com.meituan.mtrace.Span;
import com.meituan.mtrace.TraceHelper;
import com.meituan.mtrace.octo.OctoCollector;
import com.meituan.mtrace.octo.model.Endpoint;
import com.meituan.mtrace.octo.model.ThriftSpan;
import com.meituan.mtrace.octo.model.ThriftSpanList;
import com.meituan.mtrace.thrift.TSerializer;
import com.meituan.mtrace.thrift.protocol.TBinaryProtocol;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * It will collect trace log to the Octo Collector; spans that fail to upload are retried on the next run
 */
public class TraceCollector implements Runnable, ICollector {

    private static final Logger logger = LoggerFactory.getLogger(TraceCollector.class);

    /**
     * Caps the pending queue and also the size of a batch that takes back failed spans.
     */
    private static final int MAX_QUEUE_SIZE = 50;

    /**
     * Seconds between upload runs; the first run starts as soon as the constructor schedules it.
     */
    private static final int UPLOAD_INTERVAL = 30;

    private final OctoCollector octoCollector;

    /**
     * Shared between caller threads in collect and the scheduler thread in run.
     */
    private final BlockingQueue<ThriftSpan> queue = new ArrayBlockingQueue<ThriftSpan>(MAX_QUEUE_SIZE);

    /**
     * Only run touches this list, and run executes on the single scheduler thread; it holds the
     * batch from the last failed upload.
     */
    private final List<ThriftSpan> failedList = new ArrayList<ThriftSpan>();

    private TSerializer tSerializer = new TSerializer(new TBinaryProtocol.Factory());

    /**
     * Set by the first successful sample call and cleared at the end of every run.
     */
    private AtomicBoolean isfull = new AtomicBoolean(false);

    public TraceCollector() {
        logger.debug("Init TraceCollector ... MAX_QUEUE_SIZE " + MAX_QUEUE_SIZE + ", UPLOAD_INTERVAL "
                + UPLOAD_INTERVAL);
        octoCollector = new OctoCollector();
        // One scheduler thread per instance; runs never overlap, because a fixed-rate task waits
        // for the previous run to finish.
        ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();
        executorService.scheduleAtFixedRate(this, 0, UPLOAD_INTERVAL, TimeUnit.SECONDS);
    }

    /**
     * Returns null when the trace id is not a decimal long, for example "abc" or a value past
     * Long.MAX_VALUE; collect then drops the span.
     */
    private ThriftSpan createThriftSpan(Span span) {
        ThriftSpan thriftSpan = new ThriftSpan();
        try {
            thriftSpan.setTraceId(Long.valueOf(span.getTraceId()));
        } catch (NumberFormatException e) {
            return null;
        }
        thriftSpan.setSpanId(span.getSpanId());
        thriftSpan.setSpanName(span.getSpanName());
        thriftSpan.setStart(span.getStart());
        thriftSpan.setDuration(span.getCost());
        // Type 0 marks the client side; any other type is recorded as server side.
        thriftSpan.setClientSide(span.getType() == 0);
        thriftSpan.setAnnotations(new LinkedList<>());
        // When endpoint data is missing, the ip stays 0, the port 0 and the app key empty.
        Endpoint local = new Endpoint(0, (short) 0, "");
        if (span.getLocal() != null) {
            if (span.getLocal().getAppkey() != null) {
                local.setAppKey(span.getLocal().getAppkey());
            }
            // local ip
            local.setIp(TraceHelper.ipToInt(span.getLocal().getHost()));
            // The cast keeps the low 16 bits, so a port such as 40000 is stored as -25536.
            local.setPort((short) span.getLocal().getPort());
        }
        thriftSpan.setLocal(local);

        Endpoint remote = new Endpoint(0, (short) 0, "");
        if (span.getRemote() != null) {
            if (span.getRemote().getAppkey() != null) {
                remote.setAppKey(span.getRemote().getAppkey());
            }
            // remote ip
            remote.setIp(TraceHelper.ipToInt(span.getRemote().getHost()));
            remote.setPort((short) span.getRemote().getPort());
        }

        thriftSpan.setRemote(remote);
        return thriftSpan;
    }

    /**
     * Returns true only for the first caller after each run; later callers get false until the
     * next run resets the flag.
     */
    public boolean sample() {
        return isfull.compareAndSet(false, true);
    }

    @Override
    public void run() {
        logger.debug("TraceCollector loop run ... ");

        final ThriftSpanList thriftSpanList = new ThriftSpanList();
        List<ThriftSpan> spans = new ArrayList<ThriftSpan>();
        // drainTo takes everything queued at this moment without blocking; spans offered
        // afterwards wait for the next run.
        queue.drainTo(spans);
        // try to flush the failed logs if there have
        if (!failedList.isEmpty()) {
            // Failed spans are dropped, not trimmed, when the combined batch would reach the cap:
            // with 20 new spans and 35 failed ones, 55 is not below 50, so all 35 are lost.
            if ((failedList.size() + spans.size()) < MAX_QUEUE_SIZE) {
                spans.addAll(failedList);
            } else {
                logger.debug("TraceCollector lost trace log data size : " + failedList.size());
            }
            // Cleared either way; if this batch fails, the catch refills the list with the whole
            // batch, including any re-added spans.
            failedList.clear();
        }
        try {
            if (!spans.isEmpty()) {
                thriftSpanList.setSpans(spans);
                octoCollector.sendTraceLogs(thriftSpanList);
            }
        } catch (Exception e) {
            logger.debug("TraceCollector happen some Exception when collect trace log" + e);
            // Keeps the whole batch for the next run, where the size check above decides whether
            // it is sent again.
            failedList.addAll(spans);
        } finally {
            // Runs whether the send succeeded or failed, so sample can grant a claim in the next
            // cycle.
            isfull.set(false);
        }
    }

    @Override
    public void collect(Span span) {
        // Conversion happens on the caller's thread, before queueing.
        final ThriftSpan thriftSpan = createThriftSpan(span);

        if (thriftSpan != null) {
            //NOTE: If queue is full,dont block current thread.
            if (!queue.offer(thriftSpan)) {
                logger.debug("TraceCollector collect offer span failed, queue is full, max size " + MAX_QUEUE_SIZE);
            } else {
                if (logger.isDebugEnabled()) {
                    logger.debug("TraceCollector queue offer span " + thriftSpan.toString());
                }
            }
        }
    }
}
