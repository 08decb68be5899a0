/*
 * Collects into a static list that all tests share. Tests read it through find or stream filters,
 * and they can see spans left behind by earlier tests unless they clear the list.
 */
package com.meituan.mtrace;

import com.meituan.mtrace.spi.collector.ICollector;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The application's collector, registered through META-INF/services: keeps every span it gets.
 */
public class RecordingCollector implements ICollector {

    /**
     * Copy-on-write lets tracing threads add spans while a test iterates over the list.
     */
    static final List<Span> SPANS = new CopyOnWriteArrayList<Span>();

    public void collect(Span span) {
        SPANS.add(span);
    }

    /**
     * Ignored; spans are recorded regardless of this flag.
     */
    public void setActive(boolean isActive) {
    }

    /**
     * Returns the first span with that name in the order collected, or null when none matches;
     * with duplicates, the earliest one wins.
     */
    static Span find(String spanName) {
        for (Span span : SPANS) {
            if (span.getSpanName().equals(spanName)) {
                return span;
            }
        }
        return null;
    }
}
