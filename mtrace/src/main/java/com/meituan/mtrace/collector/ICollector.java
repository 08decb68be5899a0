/*
 * Defines a sink that receives spans through a single collect method.
 */
package com.meituan.mtrace.collector;

import com.meituan.mtrace.Span;

public interface ICollector {

    void collect(Span span);

}
