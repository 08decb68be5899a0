/*
 * Registers a Hystrix concurrency strategy whose wrapCallable passes each callable through
 * TraceCallable.get before Hystrix runs it. All other strategy behaviour stays at the Hystrix
 * defaults. Call init before any other strategy is registered; otherwise only a warning is logged.
 */
package com.meituan.mtrace.hystrix;

import com.meituan.mtrace.thread.TraceCallable;
import com.netflix.hystrix.strategy.HystrixPlugins;
import com.netflix.hystrix.strategy.concurrency.HystrixConcurrencyStrategy;

import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 支持trace透传的hystrix封装插件
 *
 */
public class MtraceHystrixSupportPlugin {

    private static final Logger LOGGER = LoggerFactory.getLogger(MtraceHystrixSupportPlugin.class);

    public void init(){
        try{
            // Hystrix keeps one concurrency strategy per process, so this registration wins only
            // if nothing has registered first.
            HystrixPlugins.getInstance().registerConcurrencyStrategy(new HystrixConcurrencyStrategy() {
                public <T> Callable<T> wrapCallable(Callable<T> callable) {
                    return TraceCallable.get(callable);
                }
            });
            LOGGER.info("Init mtrace support hystrix plugin....");
        }catch(IllegalStateException e){
            LOGGER.warn("Another strategy was already registered, so MtraceHystrixSupportPlugin can not work", e);
        }
    }
}
