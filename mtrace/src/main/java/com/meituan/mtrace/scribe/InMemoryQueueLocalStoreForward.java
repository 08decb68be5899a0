/*
 * Keeps LogEntry objects in a FIFO queue capped at a configurable size and evicts the oldest entry
 * when an add goes over the cap. putLogEntry and getLogEntry are synchronized on the instance, and
 * getLogEntry returns null when the queue is empty. Each eviction is counted, and the count is
 * logged at an interval that doubles from 1 up to maxDiscardedSize.
 */
package com.meituan.mtrace.scribe;

import com.meituan.mtrace.scribe.thrift.LogEntry;

import java.util.LinkedList;
import java.util.Queue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 基于内存队列的本地临时存储 {@link InMemoryQueueLocalStoreForward}
 * 每{@link #discardedSize}条打印一次日志
 */
public class InMemoryQueueLocalStoreForward implements ILocalStoreForward {
    private static final Logger LOG = LoggerFactory.getLogger(InMemoryQueueLocalStoreForward.class);
    public static final int DEFAULT_SIZE = 10000;
    private int size = DEFAULT_SIZE;
    public static final int DEFAULT_MAX_DISCARDED_SIZE = 1024;
    private int maxDiscardedSize = DEFAULT_MAX_DISCARDED_SIZE;
    //与 maxDiscardedSize 配合使用
    private int discardedSize = 1;
    private int discardedNum = 0;

    /* (non-Javadoc)
     * @see com.meituan.mtrace.scribe.ILocalStoreForward#setSize(int)
     */
    @Override
    public void setSize(final int size) {
        // Non-positive values fall back to the default rather than being rejected.
        if (size > 0) {
            this.size = size;
        } else {
            this.size = DEFAULT_SIZE;
        }
    }

    /* (non-Javadoc)
     * @see com.meituan.mtrace.scribe.ILocalStoreForward#setMaxDiscardedSize(int)
     */
    @Override
    public void setMaxDiscardedSize(int maxDiscardedSize) {
        if (maxDiscardedSize > 0) {
            this.maxDiscardedSize = maxDiscardedSize;
        } else {
            this.maxDiscardedSize = DEFAULT_MAX_DISCARDED_SIZE;
        }
    }

    private Queue<LogEntry> queue = new LinkedList<LogEntry>();

    /* (non-Javadoc)
     * @see com.meituan.mtrace.scribe.ILocalStoreForward#putLogEntry(com.meituan.mtrace.scribe.thrift.LogEntry)
     */
    @Override
    public synchronized void putLogEntry(LogEntry logEntry) {
        queue.add(logEntry);
        // The entry is added before the size check, so the queue briefly holds size+1 and the head
        // is dropped. The log line names the new entry's category.
        if (queue.size() > size) {
            queue.poll();
            discardLogEntry(logEntry.getCategory());
        }
    }

    /* (non-Javadoc)
     * @see com.meituan.mtrace.scribe.ILocalStoreForward#getLogEntry()
     */
    @Override
    public synchronized LogEntry getLogEntry() {
        return queue.poll();
    }

    /**
     * With the default cap of 1024, log lines appear after the 1st, 3rd, 7th and 15th discards,
     * and so on, then every 1024 discards. The interval never shrinks again.
     */
    private void discardLogEntry(String category) {
        discardedNum++;
        if (discardedNum >= discardedSize) {
            LOG.info("{} LogEntry of {} are discarded", discardedSize, category);
            discardedNum = 0;
            if (discardedSize < maxDiscardedSize) {
                discardedSize = discardedSize * 2;
                if (discardedSize > maxDiscardedSize) {
                    discardedSize = maxDiscardedSize;
                }
            }
        }
    }

}
