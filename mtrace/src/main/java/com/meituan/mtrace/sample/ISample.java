package com.meituan.mtrace.sample;

import com.meituan.mtrace.Span;

/**
 * 采样接口
 */
public interface ISample {

    /**
     * 采样过程
     */
    boolean sample(Span span);

    /**
     * 重置采样计数
     */
    int resetSampleCount(Span span);

}
