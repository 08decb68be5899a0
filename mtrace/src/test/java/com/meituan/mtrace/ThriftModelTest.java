/*
 * Round-trips the generated models through TSerializer and TDeserializer with the binary protocol
 * and compares the results with equals. This checks field ids, types and equals in one pass.
 */
package com.meituan.mtrace;

import com.meituan.mtrace.octo.model.Endpoint;
import com.meituan.mtrace.octo.model.ThriftSpan;
import com.meituan.mtrace.octo.model.ThriftSpanList;
import com.meituan.mtrace.octo.model.TraceLog;
import com.meituan.mtrace.thrift.TDeserializer;
import com.meituan.mtrace.thrift.TSerializer;
import com.meituan.mtrace.thrift.protocol.TBinaryProtocol;
import com.meituan.mtrace.thrift.protocol.TProtocolException;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

/**
 * The thrift models write their own bytes and read them back.
 */
class ThriftModelTest {

    /**
     * Both sides use the same protocol factory, because bytes are only readable with the protocol
     * that wrote them.
     */
    private final TSerializer serializer = new TSerializer(new TBinaryProtocol.Factory());
    private final TDeserializer deserializer = new TDeserializer(new TBinaryProtocol.Factory());

    @Test
    void traceLogReadsBackEqual() throws Exception {
        TraceLog log = new TraceLog("123", "0.1", "order.create", "app", "10.0.0.1", 8080, "remote", "10.0.0.2",
                9090, 1700000000000L, 42, 1, 1, 3, 1, "infra:http");
        TraceLog read = new TraceLog();
        // deserialize fills the empty instance it is given rather than returning a new one.
        deserializer.deserialize(read, serializer.serialize(log));
        assertEquals(log, read);
    }

    @Test
    void thriftSpanListReadsBackEqualAndNeedsItsSpans() throws Exception {
        // Each setter returns the span, which lets the chain build it in one expression; Endpoint
        // takes an int address, a short port and a name.
        ThriftSpan span = new ThriftSpan().setTraceId(123L).setSpanId("0").setSpanName("order.create")
                .setLocal(new Endpoint(167772161, (short) 8080, "app")).setRemote(new Endpoint(0, (short) 0, ""))
                .setStart(1700000000000L).setDuration(42).setClientSide(true).setAnnotations(Arrays.asList("a"));
        ThriftSpanList list = new ThriftSpanList(Collections.singletonList(span));
        ThriftSpanList read = new ThriftSpanList();
        deserializer.deserialize(read, serializer.serialize(list));
        assertEquals(list, read);
        // Compares the element read back at index 0 with the span that was written, as well as the
        // whole list.
        assertEquals(span, read.getSpans().get(0));

        // An empty list has no spans set, and the test expects writing it to fail with
        // TProtocolException rather than produce bytes.
        assertThrows(TProtocolException.class, () -> serializer.serialize(new ThriftSpanList()));
    }
}
