/*
 * Counts dropped calls per appkey, remoteAppkey and spanname, and reports the counts once per
 * second of request time. Callers of countDrop only enqueue a timestamped key. A single daemon
 * thread running Aggregator drains the queue and increments a counter per key. When a polled
 * request falls in a new second, it sends every counter whose window began earlier and restarts
 * it. The counter map is touched only by that thread, and a shutdown hook gives it up to five
 * seconds to drain the queue.
 */
package com.meituan.mtrace.octo;

import com.meituan.mtrace.TraceHelper;
import com.meituan.mtrace.octo.model.DropRequest;
import com.meituan.mtrace.sample.ConcurrentLRUHashMap;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * drop counter
 */
public class DropCounter {

    private static final Logger LOG = LoggerFactory.getLogger(DropCounter.class);

    /**
     * Hand-off from callers to the aggregator thread; it is unbounded, so a burst of drops only
     * grows it.
     */
    private ConcurrentLinkedQueue<DropRequestKey> requests = new ConcurrentLinkedQueue<DropRequestKey>();

    /**
     * Holds one counter per distinct key, since key equality ignores start; created with a
     * capacity argument of 10000.
     */
    private Map<DropRequestKey, AtomicLong> counters = new ConcurrentLRUHashMap<DropRequestKey, AtomicLong>(10000);

    private final ExecutorService executor;

    /**
     * Stamps the key with the current time and queues it; counting happens later on the aggregator
     * thread, so the caller never touches the counter map.
     */
    public void countDrop(String appkey, String remoteAppkey, String spanname) {
        try {
            long start = System.currentTimeMillis();
            DropRequestKey request = new DropRequestKey(appkey, remoteAppkey, spanname, start);
            requests.offer(request);
        } catch (Exception e) {
            LOG.info("add DropRequestKey failed " + appkey + "," + remoteAppkey + "," + spanname + "," + e.getMessage());
        }
    }

    public DropCounter() {
        executor = Executors.newFixedThreadPool(1, new ThreadFactory() {
            final ThreadFactory delegate = Executors.defaultThreadFactory();

            @Override
            public Thread newThread(Runnable r) {
                Thread result = delegate.newThread(r);
                result.setName("Octo Drop Counter" + result.getName());
                result.setDaemon(true);
                return result;
            }
        });

        // This one long-running task occupies the pool's only thread for the pool's lifetime.
        executor.submit(new Aggregator());
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                try {
                    LOG.info("shutdown executor with queue size " + requests.size());
                    // shutdown does not interrupt the worker; its loop sees isShutdown and exits
                    // once the queue is empty, waited on here for at most five seconds.
                    executor.shutdown();
                    executor.awaitTermination(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    LOG.warn("shutdown executor catch exception", e);
                }
            }
        });

    }

    class Aggregator implements Runnable {

        @Override
        public void run() {
            // Seeded from the clock, so the first request stamped in a later second triggers a
            // report.
            long current = System.currentTimeMillis() / 1000;
            // Keeps looping after shutdown until the queue is empty, so drops queued before exit
            // are still counted.
            while (!executor.isShutdown() || !requests.isEmpty()) {
                try {
                    if (requests.isEmpty()) {
                        Thread.sleep(1);
                        continue;
                    }
                    DropRequestKey request = requests.poll();
                    if (request == null) {
                        continue;
                    }
                    long second = request.getStart() / 1000;

                    // Example: a key started at 1000500 ms is counted while current is 1000. A
                    // request at 1001200 ms gives second 1001, so cleanBefore(1001) reports that
                    // key because 1000500 < 1001000. This request is then counted in the new
                    // window.
                    if (second != current && counters.size() > 0) {
                        if (LOG.isDebugEnabled())
                            LOG.debug("before clean " + current + " " + second + " " + counters.size() + " " + requests.size());
                        cleanBefore(second);
                        current = second;
                    }

                    // The get followed by put is not atomic, but this thread is the map's only
                    // writer.
                    AtomicLong counter = counters.get(request);
                    if (counter != null) {
                        counter.incrementAndGet();
                    } else {
                        counter = new AtomicLong(1);
                        counters.put(request, counter);
                    }

                } catch (Exception e) {
                    LOG.info("Octo Drop Aggregator catch exception: " + e.getMessage());
                }
            }
        }

        // reports counters started before the given second, then resets them to that second
        private void cleanBefore(long second) {
            // Entries stay in the map: each reported counter is zeroed and its key's start moved
            // to the window boundary, so the same entry keeps counting for the new second.
            LinkedList<DropRequest> dropList = new LinkedList<DropRequest>();

            for (Map.Entry<DropRequestKey, AtomicLong> entry : counters.entrySet()) {
                DropRequestKey request = entry.getKey();
                AtomicLong counter = entry.getValue();
                if (counter == null) {
                    continue;
                }

                long time = request.getStart();
                if (time < second * 1000) {
                    DropRequest dropRequest = new DropRequest();
                    dropRequest.setAppkey(request.getAppkey());
                    dropRequest.setHost(TraceHelper.ip);
                    dropRequest.setRemoteAppkey(request.getRemoteAppkey());
                    dropRequest.setSpanname(request.getSpanname());
                    dropRequest.setStart(request.getStart());
                    dropRequest.setCount(counter.get());
                    dropRequest.setType(0);
                    dropList.add(dropRequest);

                    counter.set(0);
                    request.setStart(second * 1000);
                }
            }
            // The whole batch, possibly empty, goes to the collector in one call.
            AsyncOctoCollector.getInstance().collectDropRequest(dropList);
        }
    }

}
