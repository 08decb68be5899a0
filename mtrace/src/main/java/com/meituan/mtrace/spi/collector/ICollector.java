/*
 * Contract for collectors: spans are handed in through collect, and setActive switches the
 * collector on or off.
 */
package com.meituan.mtrace.spi.collector;

import com.meituan.mtrace.Span;

/**
 * ICollector
 *
 * trace收集器SPI，可通过继承该接口提供不同形式的收集器
 */
public interface ICollector {

    void collect(Span span);

    void setActive(boolean isActive);
}
