/*
 * Each send opens a new framed socket connection, writes a kind code and then the batch, flushes,
 * and closes the connection whether or not writing succeeded. A trace-log batch writes itself as a
 * struct. A drop batch needs its list header written here, followed by each struct. Host and port
 * are read once, when the instance is built.
 */
package com.meituan.mtrace.octo;

import com.meituan.mtrace.octo.model.Constants;
import com.meituan.mtrace.octo.model.DropRequest;
import com.meituan.mtrace.octo.model.ThriftSpanList;
import com.meituan.mtrace.thrift.TException;
import com.meituan.mtrace.thrift.protocol.TBinaryProtocol;
import com.meituan.mtrace.thrift.protocol.TList;
import com.meituan.mtrace.thrift.protocol.TProtocol;
import com.meituan.mtrace.thrift.protocol.TType;
import com.meituan.mtrace.thrift.transport.TFramedTransport;
import com.meituan.mtrace.thrift.transport.TSocket;
import com.meituan.mtrace.thrift.transport.TTransport;

import java.util.List;

/**
 * Sends batches to the Octo log collector at -Dmtrace.octo.host (default 127.0.0.1) and
 * -Dmtrace.octo.port (default 8920). Each batch is one frame in the binary protocol: an i32 kind
 * code from {@link Constants}, then the list. A batch that cannot be sent throws.
 */
public class OctoCollector {

    /**
     * Passed to TSocket as its timeout in milliseconds.
     */
    private static final int TIMEOUT_MILLIS = 3000;

    /**
     * Read when the instance is constructed, so a property changed later does not affect an
     * existing collector.
     */
    private final String host = System.getProperty("mtrace.octo.host", "127.0.0.1");
    private final int port = Integer.getInteger("mtrace.octo.port", 8920);

    public void sendTraceLogs(ThriftSpanList spanList) throws TException {
        TTransport transport = open();
        try {
            TProtocol prot = new TBinaryProtocol(transport);
            prot.writeI32(Constants.MTRACE_LOG_LIST);
            spanList.write(prot);
            // A framed transport buffers the whole frame and sends it only on flush; without this
            // call nothing reaches the collector.
            transport.flush();
        } finally {
            transport.close();
        }
    }

    public void sendDropRequests(List<DropRequest> dropRequests) throws TException {
        TTransport transport = open();
        try {
            TProtocol prot = new TBinaryProtocol(transport);
            prot.writeI32(Constants.DROP_REQUEST_LIST);
            // The header declares the element type and the count, which must match the number of
            // structs written after it.
            prot.writeListBegin(new TList(TType.STRUCT, dropRequests.size()));
            for (DropRequest dropRequest : dropRequests) {
                dropRequest.write(prot);
            }
            prot.writeListEnd();
            transport.flush();
        } finally {
            // Closing in finally releases the socket even when a write throws; the exception still
            // reaches the caller.
            transport.close();
        }
    }

    private TTransport open() throws TException {
        TTransport transport = new TFramedTransport(new TSocket(host, port, TIMEOUT_MILLIS));
        transport.open();
        return transport;
    }
}
