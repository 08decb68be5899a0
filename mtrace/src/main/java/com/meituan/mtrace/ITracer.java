package com.meituan.mtrace;

/**
 * Records spans on the calling thread: record starts a span that becomes current, flush ends it
 * and makes the span current before it current again. The other calls act on the current span
 * and do nothing when there is none.
 */
public interface ITracer {

    void record(String spanName);

    void setInfraName(String infraName);

    void setForce(boolean force);

    void setStatus(Tracer.STATUS status);

    void info(String key, String value, long timestamp);

    void addAnnotation(String key, String value, long timestamp);

    void flush();
}
