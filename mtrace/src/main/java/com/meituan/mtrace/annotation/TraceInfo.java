/*
 * Runtime-visible method marker read by TraceAspect.infoHold: threshold is the minimum duration in
 * milliseconds to record, type 1 selects the server tracer, and isIndex picks the recording call.
 */
package com.meituan.mtrace.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface TraceInfo {
    boolean isIndex() default false;
    // With the default 0, even a 0 ms call passes the duration >= threshold check and is recorded.
    long threshold() default 0L;
    // Distinguish between server and client traces 1: Server, 2:Client
    int type() default 1;
}
