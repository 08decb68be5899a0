package com.meituan.mtrace;

import com.meituan.mtrace.collector.TraceCollector;
import com.meituan.mtrace.octo.DropCounter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Spans and drop counts reach the Octo log collector (here its stand-in).
 */
class OctoUploadTest {

    private final StandInOutput octo = new StandInOutput();

    @BeforeEach
    void start() throws Exception {
        octo.start();
    }

    @AfterEach
    void stop() throws Exception {
        octo.standIn.stop();
    }

    private static Span span(String name, int type) {
        Span span = new Span("123", "0.1", name, type);
        span.setLocal(new Endpoint("local.app", "10.1.2.3", 8080));
        span.setRemote(new Endpoint("remote.app", "10.1.2.4", 9090));
        span.setCost(42);
        return span;
    }

    @Test
    void spansArriveTogetherAtTheNextRunAndAFailedBatchIsKept() throws Exception {
        TraceCollector collector = new TraceCollector();
        Thread.sleep(300);
        Span server = span("upload.server", 1);
        collector.collect(server);
        collector.collect(span("upload.client", 0));
        collector.run();
        String line = octo.await("octo span list");
        assertTrue(line.contains("ThriftSpan(traceId:123, spanId:0.1, spanName:upload.server, "
                + "local:Endpoint(ip:167838211, port:8080, appKey:local.app), "
                + "remote:Endpoint(ip:167838212, port:9090, appKey:remote.app), start:" + server.getStart()
                + ", duration:42, clientSide:false, annotations:[])"), line);
        assertTrue(line.contains("spanName:upload.client") && line.contains("clientSide:true"), line);
        assertEquals(1, line.split("octo span list").length - 1, line);

        octo.standIn.stop();
        collector.collect(span("upload.kept", 1));
        collector.run();
        assertFalse(octo.text().contains("upload.kept"));
        octo.start();
        collector.run();
        octo.await("spanName:upload.kept");
    }

    @Test
    void dropsOfOneSecondArriveAsOneRequestPerKey() throws Exception {
        DropCounter counter = new DropCounter();
        while (System.currentTimeMillis() % 1000 > 500) {
            Thread.sleep(10);
        }
        long second = System.currentTimeMillis() / 1000;
        counter.countDrop("app", "remote", "drop.a");
        counter.countDrop("app", "remote", "drop.a");
        counter.countDrop("app", "remote", "drop.b");
        Thread.sleep(1100);
        counter.countDrop("app", "remote", "drop.c");
        String text = octo.await("spanname:drop.b");
        for (String line : text.split("\n")) {
            if (line.contains("drop.a") || line.contains("drop.b")) {
                assertTrue(line.contains("appkey:app, host:" + TraceHelper.ip + ", remoteAppkey:remote"), line);
                assertEquals(second, Long.parseLong(line.replaceAll(".*start:(\\d+).*", "$1")) / 1000, line);
                assertTrue(line.contains(line.contains("drop.a") ? "count:2" : "count:1"), line);
            }
        }
        assertEquals(2, Arrays.stream(text.split("\n")).filter(l -> l.contains("octo drop request")).count(), text);
    }
}
