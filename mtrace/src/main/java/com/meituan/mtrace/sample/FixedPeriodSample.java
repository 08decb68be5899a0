/*
 * Lets through at most one sampled span per key in each period and counts the rejected ones.
 * Server spans (type 1) and all other spans use separate 10000-entry LRU maps. Each map goes from
 * a key built from the remote endpoint and span name to a SampleRemain that holds the last sample
 * time and a skipped tally. sample checks and updates that entry, and resetSampleCount hands the
 * tally back and zeroes it. A key evicted from a map comes back as a fresh entry, so its tally is
 * lost and its next span is sampled.
 */
package com.meituan.mtrace.sample;

import com.meituan.mtrace.Endpoint;
import com.meituan.mtrace.Span;
import com.meituan.mtrace.StringUtil;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 固定周期采样,server端和client端分别按 span key 维护采样状态
 * <p/>
 * LRU map 容量为1w,淘汰会影响采样&计数
 */
public class FixedPeriodSample implements ISample {

    private static class SampleRemain {

        private AtomicInteger count = new AtomicInteger(0);
        private volatile long lastSampleTime;

        private void incCount() {
            count.incrementAndGet();
        }

        private void updateSampleTime() {
            lastSampleTime = System.currentTimeMillis();
        }

        /**
         * Synchronized so that two threads on the same key cannot both pass the check within one
         * period. A fresh entry has lastSampleTime 0, so its first span is always sampled.
         */
        private synchronized boolean isSample(int periodMills) {
            if (System.currentTimeMillis() - lastSampleTime > periodMills) {
                updateSampleTime();
                return true;
            }
            return false;
        }

        private int resetSampleRemainCount() {
            return count.getAndSet(0);
        }
    }

    private Map<String, SampleRemain> serverSpanKey2SampleRemain = new ConcurrentLRUHashMap<String, SampleRemain>(10000);
    private Map<String, SampleRemain> clientSpanKey2SampleRemain = new ConcurrentLRUHashMap<String, SampleRemain>(10000);

    //采样间隔时间
    private int periodMills = 5000;

    public FixedPeriodSample(int periodMills) {
        this.periodMills = periodMills;
    }

    /**
     * @param periodMills 采样间隔
     */
    public void setPeriodMills(int periodMills) {
        this.periodMills = periodMills;
    }

    @Override
    public boolean sample(Span span) {
        Map<String, SampleRemain> spanKey2SampleRemain = null;
        if (span.getType() == 1) {
            spanKey2SampleRemain = serverSpanKey2SampleRemain;
        } else {
            spanKey2SampleRemain = clientSpanKey2SampleRemain;
        }
        String spanKey = getSpanKey(span.getRemote(), span.getSpanName());
        SampleRemain sampleRemain = spanKey2SampleRemain.get(spanKey);

        if (sampleRemain == null) {
            sampleRemain = new SampleRemain();
            spanKey2SampleRemain.put(spanKey, sampleRemain);
        }

        // Rejected spans feed the skipped tally, which resetSampleCount later returns and clears.
        boolean perfSample = sampleRemain.isSample(periodMills);
        if (!perfSample) {
            span.addCount(-1);
            sampleRemain.incCount();
        }

        return perfSample;
    }

    @Override
    public int resetSampleCount(Span span) {
        Map<String, SampleRemain> spanKey2SampleRemain = null;
        if (span.getType() == 1) {
            spanKey2SampleRemain = serverSpanKey2SampleRemain;
        } else {
            spanKey2SampleRemain = clientSpanKey2SampleRemain;
        }
        String spanKey = getSpanKey(span.getRemote(), span.getSpanName());
        SampleRemain sampleRemain = spanKey2SampleRemain.get(spanKey);

        // An unknown or evicted key reports 0 skipped spans.
        if (sampleRemain != null) {
            return sampleRemain.resetSampleRemainCount();
        }

        return 0;
    }

    /**
     * The remote part is appkey plus host when an appkey is set. Otherwise it is the host alone
     * when the host is a hostname or a private IPv4 address, and otherwise null, which
     * concatenation renders as "null". Names longer than 10 characters with a slash at index 10 or
     * later collapse to the remote part only. For example, "/api/v1/user/42" (slash at 12) is
     * keyed by remote alone, while "getUser" is appended.
     */
    private String getSpanKey(Endpoint remote, String spanName) {
        String remoteKey = null;
        if (remote != null) {
            if (!StringUtil.isBlank(remote.getAppkey())) {
                remoteKey = remote.getAppkey() + remote.getHost();
            } else if (!StringUtil.isBlank(remote.getHost()) && (isHostname(remote.getHost()) || isIntranetIpv4(remote.getHost()))) {
                remoteKey = remote.getHost();
            }
        }
        // 第10个字符之后仍含"/"的长名称不计入key
        if (!StringUtil.isBlank(spanName) && spanName.length() > 10 && spanName.indexOf("/", 10) > 0) {
            return remoteKey;
        }
        return remoteKey + spanName;
    }

    private static boolean isHostname(String host) {
    	return !host.matches("[\\.0-9]+");
    }

    private static boolean isIntranetIpv4(String ip) {
        // The last pattern covers 172.16.x through 172.31.x.
        return ip.startsWith("10.")
                || ip.startsWith("192.168.")
                || ip.startsWith("169.254.")
                || ip.startsWith("127.0.")
                || ip.matches("^172\\.(1[6-9]|2[0-9]|3[0-1])\\..*");
    }
    
    /**
     * Prints sample results of both host checks, plus "nulla" to show how null renders in
     * concatenation, as it does in getSpanKey.
     */
    public static void main(String...args){
    	System.out.println(isIntranetIpv4("127.0.0.1"));
    	System.out.println(isIntranetIpv4("227.0.0.1"));
    	System.out.println(isHostname("127.0.0.1"));
    	System.out.println(isHostname("1a27.0.0.1"));
    	System.out.println(null + "a");
    }

}
