/*
 * Holds one timed call's ids, timing, sampling state and recorded entries, for a tracer to fill in
 * and a collector to read. The trace id, span id, name, type and start time are fixed at
 * construction. Cost, status, endpoints, count, force flag and infra name are set afterwards.
 * Child ids come from an atomic counter, so children started from several threads still get
 * distinct ids. Infos and annotations go into synchronized lists, so concurrent adds do not
 * corrupt them. format prints every field on one line, and toString delegates to it.
 */
package com.meituan.mtrace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One timed call of a trace. The root span of a trace has span id "0"; its children are "0.1",
 * "0.2", ... and theirs "0.1.1" and so on. Type 1 is the server side of a call, 0 the client side.
 */
public class Span {

    public static final int SERVER = 1;
    public static final int CLIENT = 0;

    private final String traceId;
    private final String spanId;
    private final String spanName;
    private final int type;
    /**
     * Wall-clock milliseconds taken when the object is built; a tracer's flush subtracts this from
     * the time of its own call to get the cost.
     */
    private final long start = System.currentTimeMillis();
    /**
     * Counts the child ids handed out so far. It starts at 0, so the first child of "0" is "0.1".
     */
    private final AtomicInteger children = new AtomicInteger();
    /**
     * Wrapped so that each add is atomic across threads; anyone iterating the list from outside
     * must synchronize on it, as the wrapper requires.
     */
    private final List<Entry> infos = Collections.synchronizedList(new ArrayList<Entry>());
    private final List<Entry> annotations = Collections.synchronizedList(new ArrayList<Entry>());
    private Endpoint local;
    private Endpoint remote;
    private int cost;
    private int status;
    /**
     * Starts at 1 for this span itself. When the tracer's sampler keeps the span, addCount adds
     * the count that the sampler reports.
     */
    private int count = 1;
    private boolean force;
    private String infraName;

    public Span(String traceId, String spanId, String spanName, int type) {
        this.traceId = traceId;
        this.spanId = spanId;
        this.spanName = spanName;
        this.type = type;
    }

    /**
     * The id of this span's next child.
     */
    public String nextChildSpanId() {
        // incrementAndGet makes each call take a new number, even when threads race. For example,
        // span "0.1" that already has two children returns "0.1.3".
        return spanId + "." + children.incrementAndGet();
    }

    public String getTraceId() {
        return traceId;
    }

    public String getSpanId() {
        return spanId;
    }

    public String getSpanName() {
        return spanName;
    }

    public int getType() {
        return type;
    }

    public long getStart() {
        return start;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public Endpoint getLocal() {
        return local;
    }

    public void setLocal(Endpoint local) {
        this.local = local;
    }

    public Endpoint getRemote() {
        return remote;
    }

    public void setRemote(Endpoint remote) {
        this.remote = remote;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    /**
     * Adds to the current count rather than replacing it: a span at 1 given addCount(4) ends at 5.
     */
    public void addCount(int count) {
        this.count += count;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public String getInfraName() {
        return infraName;
    }

    public void setInfraName(String infraName) {
        this.infraName = infraName;
    }

    public void addInfo(String key, String value, long timestamp) {
        infos.add(new Entry(key, value, timestamp));
    }

    public void addAnnotation(String key, String value, long timestamp) {
        annotations.add(new Entry(key, value, timestamp));
    }

    /**
     * Returns the live synchronized list, not a copy, so later adds show up through it.
     */
    public List<Entry> getInfos() {
        return infos;
    }

    public List<Entry> getAnnotations() {
        return annotations;
    }

    /**
     * The span on one line, for logs.
     */
    public String format() {
        // A null endpoint prints as "null". The entry lists print through Entry.toString as
        // key=value@timestamp.
        return "Span{" + traceId + "|" + spanId + "|" + spanName + "|type=" + type + "|start=" + start
                + "|cost=" + cost + "|status=" + status + "|count=" + count + "|force=" + force
                + "|infra=" + infraName + "|local=" + local + "|remote=" + remote
                + "|infos=" + infos + "|annotations=" + annotations + "}";
    }

    @Override
    public String toString() {
        return format();
    }

    /**
     * A key and value recorded on the span at a time in milliseconds.
     */
    public static class Entry {
        private final String key;
        private final String value;
        private final long timestamp;

        public Entry(String key, String value, long timestamp) {
            this.key = key;
            this.value = value;
            this.timestamp = timestamp;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public String toString() {
            return key + "=" + value + "@" + timestamp;
        }
    }
}
