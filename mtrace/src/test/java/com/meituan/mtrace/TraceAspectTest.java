/*
 * Annotated methods call one another so the woven aspect creates spans. The tests then look those
 * spans up in RecordingCollector by name to check their type, infra name, ids, status, infos,
 * annotations and sample counts. Each test uses its own span names, because the collector's list
 * is shared.
 */
package com.meituan.mtrace;

import com.meituan.mtrace.annotation.TraceInfo;
import com.meituan.mtrace.annotation.TraceMethod;
import com.meituan.mtrace.annotation.TraceService;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The annotations, run under the AspectJ load-time weaver as an application runs them.
 */
class TraceAspectTest {

    /**
     * Calling a TraceMethod from inside the service makes stock.query a client child of
     * order.create.
     */
    @TraceService(name = "order.create", type = "http")
    void createOrder() {
        queryStock();
    }

    @TraceMethod(name = "stock.query", type = "rpc")
    void queryStock() {
    }

    @TraceService(name = "order.fail")
    void failOrder() {
        throw new IllegalStateException("no stock");
    }

    /**
     * With no name given, the span is named after the class and method, here
     * TraceAspectTest.report, as the test below looks it up.
     */
    @TraceService
    void report() {
        slowInfo();
        indexed();
        quick();
    }

    /**
     * Sleeping 30 passes the threshold of 20, so the call is recorded as an info with its
     * duration; quick stays under 1000 and leaves no info.
     */
    @TraceInfo(threshold = 20)
    void slowInfo() {
        sleep(30);
    }

    /**
     * isIndex records the call as an annotation rather than an info.
     */
    @TraceInfo(isIndex = true)
    void indexed() {
    }

    @TraceInfo(threshold = 1000)
    void quick() {
    }

    @TraceService(name = "order.repeat")
    void repeat() {
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    void clientSpanJoinsTheServerSpansTrace() {
        createOrder();
        Span server = RecordingCollector.find("order.create");
        Span client = RecordingCollector.find("stock.query");
        // The server span has type 1 and the client span type 0, and each carries the type given
        // in its annotation as its infra name.
        assertEquals(1, server.getType());
        assertEquals(0, client.getType());
        assertEquals("http", server.getInfraName());
        assertEquals("rpc", client.getInfraName());
        assertEquals(server.getTraceId(), client.getTraceId());
        // The root server span is 0 and its first child is 0.1.
        assertEquals("0", server.getSpanId());
        assertEquals("0.1", client.getSpanId());
        // The aspect clears the server span when the call ends, so the test thread is left without
        // one.
        assertNull(ServerTracer.getInstance().getSpan());
    }

    @Test
    void exceptionMarksAndForcesTheSpan() {
        assertThrows(IllegalStateException.class, this::failOrder);
        Span span = RecordingCollector.find("order.fail");
        assertEquals(Tracer.STATUS.EXCEPTION.getValue(), span.getStatus());
        // An exception sets status EXCEPTION and forces the span, so it is collected whatever the
        // sampling says.
        assertTrue(span.isForce());
    }

    @Test
    void traceInfoAddsTheDurationAtItsThreshold() {
        report();
        Span span = RecordingCollector.find("TraceAspectTest.report");
        assertNotNull(span);
        assertEquals(1, span.getInfos().size());
        assertEquals("M:TraceAspectTest.slowInfo", span.getInfos().get(0).getKey());
        assertTrue(Long.parseLong(span.getInfos().get(0).getValue()) >= 20);
        assertEquals(1, span.getAnnotations().size());
        assertEquals("M:TraceAspectTest.indexed", span.getAnnotations().get(0).getKey());
        assertTrue(span.isForce());
    }

    @Test
    void spanSampledAMomentAgoIsSkippedAndCountedByTheNext() {
        repeat();
        repeat();
        assertEquals(1, RecordingCollector.SPANS.stream().filter(s -> s.getSpanName().equals("order.repeat")).count());
        // The test expects the single collected span to report one skipped call.
        assertEquals(1, RecordingCollector.find("order.repeat").getCount());
        // Waits a little over ten seconds so the next call falls in a new sampling period.
        sleep(10100);
        // Cleared so that find returns the new span and not the earlier one with the same name.
        RecordingCollector.SPANS.clear();
        repeat();
        // The test expects the newly kept span to carry a count of 2.
        assertEquals(2, RecordingCollector.find("order.repeat").getCount());
    }
}
