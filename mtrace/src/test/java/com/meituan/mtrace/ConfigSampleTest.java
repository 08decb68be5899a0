/*
 * Calls traced methods and reads what RecordingCollector received, so the outcome depends on which
 * IConfig is registered for the run.
 */
package com.meituan.mtrace;

import com.meituan.mtrace.annotation.TraceService;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/**
 * With an IConfig registered, it alone decides which unforced spans are collected.
 */
class ConfigSampleTest {

    @TraceService(name = "config.kept")
    void kept() {
    }

    @TraceService(name = "skip.me")
    void skipped() {
    }

    @Test
    void registeredConfigDecidesSampling() {
        kept();
        kept();
        skipped();
        // The two calls come moments apart and both are collected, so time-based skipping isn't
        // deciding here.
        assertEquals(2, RecordingCollector.SPANS.stream().filter(s -> s.getSpanName().equals("config.kept")).count());
        assertNull(RecordingCollector.find("skip.me"));
    }
}
