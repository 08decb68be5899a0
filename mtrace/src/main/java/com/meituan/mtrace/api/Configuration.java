/*
 * Holds a process-wide switch that tells mtrace whether to suppress exceptions raised while
 * fetching a context. The switch is read from a JVM system property once.
 */
package com.meituan.mtrace.api;

public class Configuration {

    private static final String IGNORE_CONTEXT_EXCEPTION_KEY = "mtrace.ignore.context.exception";

    private Configuration() {}

    /**
     * Boolean.getBoolean is true only when the property equals "true", ignoring case. It is read
     * when the class initializes, so set it before then; later changes are not seen.
     */
    private static final boolean ignoreContextException = Boolean.getBoolean(IGNORE_CONTEXT_EXCEPTION_KEY);

    /**
     * 获取是否忽略上下文异常的状态
     * 若返回true 则mtrace的所有获取上下文异常都不会抛出
     * 默认抛出上下文异常
     * @return 标志位，默认为false
     */
    public static boolean isIgnoreContextException(){
        return ignoreContextException;
    }
}
