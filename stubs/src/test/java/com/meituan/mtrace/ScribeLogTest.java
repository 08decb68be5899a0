package com.meituan.mtrace;

import com.meituan.mtrace.scribe.AsyncLogSpanScribeCollector;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Spans reach the scribe server (here its stand-in) as mtrace log entries.
 */
class ScribeLogTest {

    @Test
    void spansArriveAsEntriesAndWaitWhileTheServerIsDown() throws Exception {
        StandInOutput scribe = new StandInOutput();
        scribe.start();
        Span span = new Span("777", "0.2", "scribe.first", 0);
        span.setLocal(new Endpoint("local.app", "10.0.0.1", 8080));
        span.setCost(12);
        span.setStatus(1);
        span.setForce(true);
        span.setInfraName("rpc");
        span.addInfo("M:Dao.load", "15", 1000L);
        AsyncLogSpanScribeCollector.getInstance().collect(span);
        String text = scribe.await("scribe.first");
        assertTrue(text.contains("scribe mtrace: {\"traceId\":\"777\",\"spanId\":\"0.2\",\"spanName\":\"scribe.first\","
                + "\"localAppKey\":\"local.app\",\"localHost\":\"10.0.0.1\",\"localPort\":8080,\"remotePort\":0,"
                + "\"start\":" + span.getStart() + ",\"cost\":12,\"type\":0,\"status\":1,\"count\":1,\"debug\":1,"
                + "\"extend\":\"infra:rpc|info:[M:Dao.load=15@1000]|annotation:[]\"}"), text);

        scribe.standIn.stop();
        AsyncLogSpanScribeCollector.getInstance().collect(new Span("1", "0", "scribe.down.1", 1));
        AsyncLogSpanScribeCollector.getInstance().collect(new Span("2", "0", "scribe.down.2", 1));
        Thread.sleep(500);
        scribe.start();
        AsyncLogSpanScribeCollector.getInstance().collect(new Span("3", "0", "scribe.back", 1));
        text = scribe.await("scribe.back");
        int first = text.indexOf("scribe.down.1");
        int second = text.indexOf("scribe.down.2");
        assertTrue(first > 0 && first < second && second < text.indexOf("scribe.back"), text);
        scribe.standIn.stop();
    }
}
