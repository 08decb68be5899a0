/*
 * Passes drop batches from any caller to a single sender thread through a queue.
 * collectDropRequest only enqueues, so batches are sent one at a time in the order they arrived.
 */
package com.meituan.mtrace.octo;

import com.meituan.mtrace.octo.model.DropRequest;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Queues drop batches and sends them to the Octo log collector on one daemon thread, so callers
 * never wait for the network. A batch that cannot be sent is logged and dropped.
 */
public class AsyncOctoCollector {

    private static final Logger LOG = LoggerFactory.getLogger(AsyncOctoCollector.class);

    private static final AsyncOctoCollector instance = new AsyncOctoCollector();

    private final OctoCollector octoCollector = new OctoCollector();

    /**
     * Unbounded, so offer never blocks or rejects. If the sender falls behind, batches build up in
     * memory.
     */
    private final BlockingQueue<List<DropRequest>> dropQueue = new LinkedBlockingQueue<List<DropRequest>>();

    private AsyncOctoCollector() {
        Thread sender = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        List<DropRequest> dropRequests = dropQueue.take();
                        // An empty batch is taken off the queue but never opens a connection.
                        if (!dropRequests.isEmpty()) {
                            octoCollector.sendDropRequests(dropRequests);
                        }
                    } catch (InterruptedException e) {
                        // An interrupt while waiting ends the loop, and with it the sender thread.
                        return;
                    } catch (Exception e) {
                        LOG.info("send drop requests failed: " + e);
                    }
                }
            }
        }, "Octo Async Collector");
        // As a daemon thread it does not keep the JVM alive, so batches still queued when the JVM
        // exits are not sent.
        sender.setDaemon(true);
        sender.start();
    }

    public static AsyncOctoCollector getInstance() {
        return instance;
    }

    public void collectDropRequest(List<DropRequest> dropRequests) {
        dropQueue.offer(dropRequests);
    }
}
