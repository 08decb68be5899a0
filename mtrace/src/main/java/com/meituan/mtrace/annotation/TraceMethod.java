/*
 * Runtime-visible method marker handled by TraceAspect.methodHold with the client tracer; an empty
 * name falls back to "Class.method", and type goes to setInfraName.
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
public @interface TraceMethod {
    String name() default "";
    String type() default "custom";
}
