/*
 * Batches pending scribe entries with the newly serialized span and sends them over one lazily
 * opened framed socket, putting the whole batch back in the local store when the send does not
 * return OK. collect is synchronized, so the transport and the store are used by one caller at a
 * time. toTraceLog flattens a span into TraceLog's flat shape before JSON serialization.
 */
package com.meituan.mtrace.scribe;

import com.meituan.mtrace.Endpoint;
import com.meituan.mtrace.Span;
import com.meituan.mtrace.octo.model.TraceLog;
import com.meituan.mtrace.scribe.thrift.LogEntry;
import com.meituan.mtrace.scribe.thrift.Scribe;
import com.meituan.mtrace.thrift.TException;
import com.meituan.mtrace.thrift.TSerializer;
import com.meituan.mtrace.thrift.protocol.TBinaryProtocol;
import com.meituan.mtrace.thrift.protocol.TSimpleJSONProtocol;
import com.meituan.mtrace.thrift.transport.TFramedTransport;
import com.meituan.mtrace.thrift.transport.TSocket;
import com.meituan.mtrace.thrift.transport.TTransport;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes each span as one scribe {@link LogEntry} of category mtrace, whose message is the span as
 * a {@link TraceLog} in simple JSON, to the scribe server at -Dmtrace.scribe.host (default
 * 127.0.0.1) and -Dmtrace.scribe.port (default 1463). Entries that cannot be sent, or that the
 * server asks to try later, wait in memory and go out first with the next send.
 */
public class LogSpanScribeCollector {

    private static final Logger LOG = LoggerFactory.getLogger(LogSpanScribeCollector.class);

    public static final String CATEGORY = "mtrace";

    private static final int TIMEOUT_MILLIS = 3000;

    /**
     * Read once per collector instance. Integer.getInteger falls back to 1463 when the property is
     * missing or not a number, and Boolean.getBoolean is true only for the text true in any letter
     * case.
     */
    private final String host = System.getProperty("mtrace.scribe.host", "127.0.0.1");
    private final int port = Integer.getInteger("mtrace.scribe.port", 1463);
    private final boolean printExceptionStack = Boolean.getBoolean("mtrace.printExceptionStack");

    private final ILocalStoreForward localStore = new InMemoryQueueLocalStoreForward();
    private final TSerializer serializer = new TSerializer(new TSimpleJSONProtocol.Factory());
    /**
     * Opened on first send and reused across calls; set back to null after a failure so the next
     * collect opens a new connection.
     */
    private TTransport transport;

    public boolean isPrintExceptionStack() {
        return printExceptionStack;
    }

    public synchronized void collect(Span span) {
        List<LogEntry> entries = new ArrayList<LogEntry>();
        // Drains the store completely first, so older entries precede the new one in the batch.
        for (LogEntry stored = localStore.getLogEntry(); stored != null; stored = localStore.getLogEntry()) {
            entries.add(stored);
        }
        try {
            entries.add(new LogEntry(CATEGORY, new String(serializer.serialize(toTraceLog(span)), StandardCharsets.UTF_8)));
        } catch (TException e) {
            // A span that fails to serialize is dropped, but the stored entries are still sent.
            LOG.info("serialize span failed: " + e);
        }
        // Starting at TRY_LATER means a connect or send failure falls through to re-queuing.
        int result = Scribe.TRY_LATER;
        try {
            if (transport == null) {
                transport = new TFramedTransport(new TSocket(host, port, TIMEOUT_MILLIS));
                transport.open();
            }
            result = Scribe.log(new TBinaryProtocol(transport), entries);
        } catch (TException e) {
            if (printExceptionStack) {
                LOG.info("send to scribe failed", e);
            } else {
                LOG.info("send to scribe failed: " + e);
            }
            transport.close();
            transport = null;
        }
        // Any result other than OK puts back every entry of the batch, stored ones included, to be
        // drained again on the next call.
        if (result != Scribe.OK) {
            for (LogEntry entry : entries) {
                localStore.putLogEntry(entry);
            }
        }
    }

    private static TraceLog toTraceLog(Span span) {
        // A missing endpoint becomes one with null appkey and host and port 0, so the getters
        // below need no null checks.
        Endpoint local = span.getLocal() == null ? new Endpoint(null, null, 0) : span.getLocal();
        Endpoint remote = span.getRemote() == null ? new Endpoint(null, null, 0) : span.getRemote();
        // Concatenation prints a null part as null; an infra name of db gives a value starting
        // infra:db|info: followed by the infos, then |annotation: and the annotations.
        String extend = "infra:" + span.getInfraName() + "|info:" + span.getInfos() + "|annotation:" + span.getAnnotations();
        // The force flag travels as the number 1 or 0.
        return new TraceLog(span.getTraceId(), span.getSpanId(), span.getSpanName(), local.getAppkey(), local.getHost(),
                local.getPort(), remote.getAppkey(), remote.getHost(), remote.getPort(), span.getStart(), span.getCost(),
                span.getType(), span.getStatus(), span.getCount(), span.isForce() ? 1 : 0, extend);
    }
}
