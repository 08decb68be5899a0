package com.meituan.mtrace;

/**
 * Server spans: a server span recorded inside another one on the same thread joins its trace.
 */
public class ServerTracer extends Tracer {

    private static final ServerTracer instance = new ServerTracer();

    private ServerTracer() {
    }

    public static ServerTracer getInstance() {
        return instance;
    }

    @Override
    protected Span parent() {
        return getSpan();
    }

    @Override
    protected int type() {
        return Span.SERVER;
    }
}
