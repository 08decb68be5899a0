package com.meituan.mtrace.scribe;

import com.meituan.mtrace.scribe.thrift.LogEntry;

/**
 * 本地临时存储接口，用于数据发送不出去时保存LogEntry，等待时机再发。
 */
public interface ILocalStoreForward {
    /**
     * 队列最大容量
     */
    public void setSize(int size);

    /**
     * 丢弃日志打印间隔的上限
     */
    public void setMaxDiscardedSize(int maxDiscardedSize);

    /**
     * 增加{@link LogEntry}。
     */
    public void putLogEntry(LogEntry logEntry);

    /**
     * 取出一个{@link LogEntry}。
     */
    public LogEntry getLogEntry();
}
