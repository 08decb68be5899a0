/*
 * Collector that discards every span and ignores setActive, for setups that need no collection.
 */
package com.meituan.mtrace.spi.collector;

import com.meituan.mtrace.Span;

/**
 * NullCollector
 * 空Collector，什么都不做
 *
 */
public class NullCollector implements ICollector{

    public void collect(Span span) {
    }

    public void setActive(boolean isActive) {

    }
}
