package com.meituan.mtrace;

/**
 * Client spans: a client span starts under the current client span of the thread, else under its
 * current server span, else a new trace.
 */
public class ClientTracer extends Tracer {

    private static final ClientTracer instance = new ClientTracer();

    private ClientTracer() {
    }

    public static ClientTracer getInstance() {
        return instance;
    }

    @Override
    protected Span parent() {
        Span span = getSpan();
        return span != null ? span : ServerTracer.getInstance().getSpan();
    }

    @Override
    protected int type() {
        return Span.CLIENT;
    }
}
