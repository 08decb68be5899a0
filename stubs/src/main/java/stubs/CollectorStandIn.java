/*
 * Listens on two loopback ports, with one accepting thread per port and one thread per connection.
 * Octo connections read framed batches and scribe connections answer Log calls, both until the
 * peer closes. stop closes every socket and joins the accepting threads.
 */
package stubs;

import com.meituan.mtrace.octo.model.Constants;
import com.meituan.mtrace.octo.model.DropRequest;
import com.meituan.mtrace.octo.model.ThriftSpanList;
import com.meituan.mtrace.scribe.thrift.LogEntry;
import com.meituan.mtrace.scribe.thrift.Scribe;
import com.meituan.mtrace.thrift.TException;
import com.meituan.mtrace.thrift.protocol.TBinaryProtocol;
import com.meituan.mtrace.thrift.protocol.TField;
import com.meituan.mtrace.thrift.protocol.TList;
import com.meituan.mtrace.thrift.protocol.TMessage;
import com.meituan.mtrace.thrift.protocol.TMessageType;
import com.meituan.mtrace.thrift.protocol.TProtocol;
import com.meituan.mtrace.thrift.protocol.TProtocolUtil;
import com.meituan.mtrace.thrift.protocol.TStruct;
import com.meituan.mtrace.thrift.protocol.TType;
import com.meituan.mtrace.thrift.transport.TFramedTransport;
import com.meituan.mtrace.thrift.transport.TSocket;

import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN, not the real servers: the Octo log collector and the scribe log server cannot be had
 * here, so this one program listens on loopback in their place. On -Dmtrace.octo.port (default
 * 8920) it reads framed batches (an i32 kind code, then a ThriftSpanList or a list of DropRequest)
 * and prints each span list and each drop request; on -Dmtrace.scribe.port (default 1463) it
 * answers every scribe Log call with OK and prints each entry's category and message.
 */
public class CollectorStandIn {

    private final PrintStream out;
    private final Set<java.io.Closeable> open = ConcurrentHashMap.newKeySet();
    private final List<Thread> acceptors = new ArrayList<Thread>();

    public CollectorStandIn(PrintStream out) {
        this.out = out;
    }

    public static void main(String[] args) throws IOException {
        CollectorStandIn standIn = new CollectorStandIn(System.out);
        int octoPort = Integer.getInteger("mtrace.octo.port", 8920);
        int scribePort = Integer.getInteger("mtrace.scribe.port", 1463);
        standIn.start(octoPort, scribePort);
        System.out.println("stand-in listening: octo " + octoPort + ", scribe " + scribePort);
    }

    public void start(int octoPort, int scribePort) throws IOException {
        listen(octoPort, true);
        listen(scribePort, false);
    }

    /**
     * Closes the listening sockets and every open connection, and waits until the ports are free.
     */
    public void stop() throws IOException, InterruptedException {
        for (java.io.Closeable closeable : open) {
            closeable.close();
        }
        open.clear();
        for (Thread acceptor : acceptors) {
            acceptor.join();
        }
        acceptors.clear();
    }

    private void listen(int port, final boolean octo) throws IOException {
        final ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        open.add(server);
        acceptors.add(thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    open.add(socket);
                    thread(() -> serve(socket, octo));
                } catch (IOException e) {
                    return;
                }
            }
        }));
    }

    private static Thread thread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.start();
        return thread;
    }

    private void serve(Socket socket, boolean octo) {
        try {
            TProtocol prot = new TBinaryProtocol(new TFramedTransport(new TSocket(socket)));
            while (true) {
                if (octo) {
                    readOctoBatch(prot);
                } else {
                    answerScribeCall(prot);
                }
            }
        } catch (TException e) {
            // the client closed the connection
        } finally {
            open.remove(socket);
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private void readOctoBatch(TProtocol prot) throws TException {
        int kind = prot.readI32();
        if (kind == Constants.MTRACE_LOG_LIST) {
            ThriftSpanList spanList = new ThriftSpanList();
            spanList.read(prot);
            out.println("octo span list: " + spanList);
        } else if (kind == Constants.DROP_REQUEST_LIST) {
            TList list = prot.readListBegin();
            for (int i = 0; i < list.size; i++) {
                DropRequest dropRequest = new DropRequest();
                dropRequest.read(prot);
                out.println("octo drop request: " + dropRequest);
            }
            prot.readListEnd();
        } else {
            throw new TException("unknown batch kind " + kind);
        }
    }

    private void answerScribeCall(TProtocol prot) throws TException {
        TMessage call = prot.readMessageBegin();
        List<LogEntry> entries = new ArrayList<LogEntry>();
        prot.readStructBegin();
        for (TField field = prot.readFieldBegin(); field.type != TType.STOP; field = prot.readFieldBegin()) {
            if (field.id == 1 && field.type == TType.LIST) {
                TList list = prot.readListBegin();
                for (int i = 0; i < list.size; i++) {
                    LogEntry entry = new LogEntry();
                    entry.read(prot);
                    entries.add(entry);
                }
                prot.readListEnd();
            } else {
                TProtocolUtil.skip(prot, field.type);
            }
            prot.readFieldEnd();
        }
        prot.readStructEnd();
        prot.readMessageEnd();
        for (LogEntry entry : entries) {
            out.println("scribe " + entry.getCategory() + ": " + entry.getMessage());
        }

        prot.writeMessageBegin(new TMessage(call.name, TMessageType.REPLY, call.seqid));
        prot.writeStructBegin(new TStruct("Log_result"));
        prot.writeFieldBegin(new TField("success", TType.I32, (short) 0));
        // Every call gets OK here, whereas a scribe server can answer TRY_LATER when it can't take
        // the messages.
        prot.writeI32(Scribe.OK);
        prot.writeFieldEnd();
        prot.writeFieldStop();
        prot.writeStructEnd();
        prot.writeMessageEnd();
        prot.getTransport().flush();
    }
}
