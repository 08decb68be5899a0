/*
 * Exercises the samplers and the LRU map directly, with no aspect or collector involved.
 */
package com.meituan.mtrace;

import com.meituan.mtrace.sample.AdaptivePeriodSample;
import com.meituan.mtrace.sample.ConcurrentLRUHashMap;
import com.meituan.mtrace.sample.FixedPeriodSample;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Sampling keeps the first span of a key per period and hands the skipped count to a kept one.
 */
class SampleTest {

    @Test
    void skippedSpansAreCountedPerKeyAndSide() {
        AdaptivePeriodSample sample = new AdaptivePeriodSample();
        // The first order.create span with the last argument 1 is kept. A second one right away is
        // dropped and gets no count of its own.
        assertTrue(sample.sample(new Span("1", "0", "order.create", 1)));
        Span skipped = new Span("2", "0", "order.create", 1);
        assertFalse(sample.sample(skipped));
        assertEquals(0, skipped.getCount());
        // The same name with 0 as the last argument is a separate key, and so is a different name,
        // so both are kept.
        assertTrue(sample.sample(new Span("3", "0", "order.create", 0)));
        assertTrue(sample.sample(new Span("4", "0", "order.cancel", 1)));
        // The one skipped span is handed over once, and the key's tally goes back to zero, so
        // asking again gives 0.
        assertEquals(1, sample.resetSampleCount(new Span("5", "0", "order.create", 1)));
        assertEquals(0, sample.resetSampleCount(new Span("6", "0", "order.create", 1)));
    }

    @Test
    void longNamesWithASlashShareTheRemotesKey() {
        // The two paths differ but share a remote endpoint. The test expects them to share one
        // key, so within the 100000 period the second one is skipped.
        FixedPeriodSample sample = new FixedPeriodSample(100000);
        Span first = new Span("1", "0", "/api/orders/1", 0);
        first.setRemote(new Endpoint("stock", "10.0.0.2", 80));
        Span second = new Span("2", "0", "/api/orders/2", 0);
        second.setRemote(new Endpoint("stock", "10.0.0.2", 80));
        assertTrue(sample.sample(first));
        assertFalse(sample.sample(second));
    }

    @Test
    void lruMapDropsTheLeastRecentlyUsedPastItsCapacity() {
        Map<String, Integer> map = new ConcurrentLRUHashMap<String, Integer>(2);
        map.put("a", 1);
        map.put("b", 2);
        // Reading a makes b the least recently used entry, so putting c evicts b while size stays
        // at the capacity of 2.
        map.get("a");
        map.put("c", 3);
        assertNull(map.get("b"));
        assertEquals(2, map.size());
        assertEquals(1, map.get("a"));
    }
}
