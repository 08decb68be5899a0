/*
 * Around advice for methods marked with one of the three trace annotations. Each advice reads its
 * annotation from the reflected Method, takes the ServerTracer or ClientTracer singleton, runs the
 * method through proceed, and on an Exception marks the trace forced before rethrowing it.
 * infoHold times the call and records an "M:" duration entry. methodHold and serviceHold record a
 * named entry and flush it in finally. The static initializer creates the single aspect instance,
 * and aspectOf and hasAspect expose it.
 */
package com.meituan.mtrace.aop;

import com.meituan.mtrace.ClientTracer;
import com.meituan.mtrace.ITracer;
import com.meituan.mtrace.ServerTracer;
import com.meituan.mtrace.Tracer;
import com.meituan.mtrace.annotation.TraceInfo;
import com.meituan.mtrace.annotation.TraceMethod;
import com.meituan.mtrace.annotation.TraceService;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Aspect
public class TraceAspect{

    private static Logger logger = LoggerFactory.getLogger(TraceAspect.class);

    /**
     * Keeps whatever the static initializer caught while creating the instance, so aspectOf can
     * report it as the cause.
     */
    private static Throwable initFailureCause;
    public static TraceAspect ajc$perSingletonInstance;
    static {
        // A failure here doesn't stop the class from loading: the instance stays null and aspectOf
        // throws later.
        try {
            TraceAspect.createSingletonInstance();
        } catch (Throwable e) {
            TraceAspect.initFailureCause = e;
        }

    }

    @Pointcut("@annotation(com.meituan.mtrace.annotation.TraceInfo) && execution(* *(..))")
    public void infoPointcut() {
    }

    @Pointcut("@annotation(com.meituan.mtrace.annotation.TraceMethod) && execution(* *(..))")
    public void methodPointcut() {
    }

    @Pointcut("@annotation(com.meituan.mtrace.annotation.TraceService) && execution(* *(..))")
    public void servicePointcut() {
    }

    @Around("infoPointcut()")
    public Object infoHold(ProceedingJoinPoint point) throws Throwable {
        // The name has the form "SimpleClassName.methodName", for example "OrderService.create",
        // and is recorded with an "M:" prefix.
        String method = getMethodName(point);
        TraceInfo annotation = getMethodAnnotation(point, TraceInfo.class);
        boolean isIndex = annotation.isIndex();
        long threshold = annotation.threshold();
        int type = annotation.type();
        // Any type other than 1, not only 2, selects the client tracer.
        ITracer tracer = (type == 1) ? ServerTracer.getInstance() : ClientTracer.getInstance();
        long start = System.currentTimeMillis();
        Object response = null;
        try {
            response = point.proceed();
        } catch (Exception e) {
            tracer.info("Exception", e.toString(), System.currentTimeMillis());
            tracer.setForce(true);
            throw e;
        } finally {
            // Runs on success and on failure, so thrown calls are timed too; for example, start
            // 1000 and end 1250 give 250, which is recorded when threshold is at most 250.
            long end = System.currentTimeMillis();
            long duration = end - start;
            if (duration >= threshold) {
                tracer.setForce(true);
                // The same key and duration string go either to addAnnotation or to info.
                if (isIndex) {
                    tracer.addAnnotation("M:" + method, Long.toString(duration), start);
                } else {
                    tracer.info("M:" + method, Long.toString(duration), start);
                }
            }
        }
        return response;
    }

    @Around("methodPointcut()")
    public Object methodHold(ProceedingJoinPoint point) throws Throwable {
        TraceMethod annotation = getMethodAnnotation(point, TraceMethod.class);
        String name = annotation.name();
        // The default empty name falls back to the "Class.method" form.
        if(name.isEmpty()) name = getMethodName(point);
        String type = annotation.type();
        ITracer tracer = ClientTracer.getInstance();
        // The name and infra type are set on the tracer before the method runs.
        tracer.record(name);
        tracer.setInfraName(type);
        Object response = null;
        try{
            response = point.proceed();
        }catch (Exception e){
            tracer.setForce(true);
            tracer.setStatus(Tracer.STATUS.EXCEPTION);
            throw e;
        }finally {
            // Flushing in finally emits the entry whether the method returned normally or threw.
            tracer.flush();
        }
        return response;
    }

    @Around("servicePointcut()")
    public Object serviceHold(ProceedingJoinPoint point) throws Throwable {
        TraceService annotation = getMethodAnnotation(point, TraceService.class);
        String name = annotation.name();
        if(name.isEmpty()) name = getMethodName(point);
        String type = annotation.type();
        // Follows the same steps as methodHold, but on the server tracer.
        ITracer tracer = ServerTracer.getInstance();
        tracer.record(name);
        tracer.setInfraName(type);
        Object response = null;
        try{
            response = point.proceed();
        }catch (Exception e){
            tracer.setForce(true);
            tracer.setStatus(Tracer.STATUS.EXCEPTION);
            throw e;
        }finally {
            tracer.flush();
        }
        return response;
    }

    private String getMethodName(ProceedingJoinPoint point) {
        // The cast holds because every pointcut here selects method execution join points.
        MethodSignature methodSignature = (MethodSignature) point.getSignature();
        // Uses the class that declares the reflected Method, so an inherited method reports its
        // declaring class rather than the runtime class.
        return methodSignature.getMethod().getDeclaringClass().getSimpleName() + "."
                + methodSignature.getName();
    }

    private <X extends Annotation> X getMethodAnnotation(ProceedingJoinPoint point, Class<X> clazz) {
        MethodSignature methodSignature = (MethodSignature) point.getSignature();
        // getAnnotation returns null when the annotation isn't present on this reflected Method.
        return methodSignature.getMethod().getAnnotation(clazz);
    }

    /**
     * Returns the single instance, or throws NoAspectBoundException carrying the captured creation
     * failure as its cause.
     */
    public static TraceAspect aspectOf() {
        if (TraceAspect.ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.meituan.mtrace.aop.TraceAspect", TraceAspect.initFailureCause);
        } else {
            return TraceAspect.ajc$perSingletonInstance;
        }
    }

    public static boolean hasAspect() {
        // True only when the static creation succeeded.
        return TraceAspect.ajc$perSingletonInstance != null;
    }

    private static void createSingletonInstance() {
        TraceAspect.ajc$perSingletonInstance = new TraceAspect();
    }

}
