/*
 * Writes one Log call as a Thrift message, flushes it, then reads the reply from the same
 * protocol, so each call waits for the server's answer before it returns. Because log is static
 * and synchronized, calls from all threads take the class lock in turn. That keeps one call's
 * request and reply bytes from interleaving with another's, and lets all calls share one sequence
 * counter.
 */
package com.meituan.mtrace.scribe.thrift;

import com.meituan.mtrace.thrift.TApplicationException;
import com.meituan.mtrace.thrift.TException;
import com.meituan.mtrace.thrift.protocol.TField;
import com.meituan.mtrace.thrift.protocol.TList;
import com.meituan.mtrace.thrift.protocol.TMessage;
import com.meituan.mtrace.thrift.protocol.TMessageType;
import com.meituan.mtrace.thrift.protocol.TProtocol;
import com.meituan.mtrace.thrift.protocol.TProtocolUtil;
import com.meituan.mtrace.thrift.protocol.TStruct;
import com.meituan.mtrace.thrift.protocol.TType;

import java.util.List;

/**
 * The client side of the scribe service's one call, Log(1: list&lt;LogEntry&gt; messages), whose
 * result is an i32 result code.
 */
public final class Scribe {

    /**
     * Result codes a server may send back; log returns whatever i32 it reads, so callers compare
     * the result with these.
     */
    public static final int OK = 0;
    public static final int TRY_LATER = 1;

    private static int seqid;

    private Scribe() {
    }

    /**
     * Sends the entries in one call and returns the server's result code.
     */
    public static synchronized int log(TProtocol prot, List<LogEntry> messages) throws TException {
        // The counter is pre-incremented under the class lock, so the first call sends seqid 1,
        // the next 2, and so on.
        prot.writeMessageBegin(new TMessage("Log", TMessageType.CALL, ++seqid));
        prot.writeStructBegin(new TStruct("Log_args"));
        prot.writeFieldBegin(new TField("messages", TType.LIST, (short) 1));
        prot.writeListBegin(new TList(TType.STRUCT, messages.size()));
        for (LogEntry message : messages) {
            message.write(prot);
        }
        prot.writeListEnd();
        prot.writeFieldEnd();
        prot.writeFieldStop();
        prot.writeStructEnd();
        prot.writeMessageEnd();
        // The read below waits for the answer, so the request has to be flushed to the server
        // first.
        prot.getTransport().flush();

        TMessage reply = prot.readMessageBegin();
        // A server-side failure arrives as an EXCEPTION message. It is read through its end before
        // being thrown, so the next call starts at a message boundary.
        if (reply.type == TMessageType.EXCEPTION) {
            TApplicationException x = TApplicationException.readFrom(prot);
            prot.readMessageEnd();
            throw x;
        }
        Integer result = null;
        prot.readStructBegin();
        while (true) {
            TField field = prot.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            // Only field 0 of type i32 is the result code; any other field, including field 0 with
            // another type, is skipped so that it can't break parsing.
            if (field.id == 0 && field.type == TType.I32) {
                result = prot.readI32();
            } else {
                TProtocolUtil.skip(prot, field.type);
            }
            prot.readFieldEnd();
        }
        prot.readStructEnd();
        prot.readMessageEnd();
        // A reply with no usable field 0 leaves result null and is reported as MISSING_RESULT
        // rather than given a default code.
        if (result == null) {
            throw new TApplicationException(TApplicationException.MISSING_RESULT, "Log failed: unknown result");
        }
        return result;
    }
}
