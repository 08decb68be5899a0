/*
 * Lets the fixed-period sampler's period drift between 10 and 20 seconds with traffic. Each span
 * first goes through the parent's sample, and each span it accepts is counted per minute. On the
 * first accepted span of a new minute, the previous minute's count moves the single period shared
 * by all keys up or down by one second and pushes it to the parent.
 */
package com.meituan.mtrace.sample;

import com.meituan.mtrace.Span;

/**
 * 根据流量动态调整采样周期
 * <p/>
 * 区间[10s,20s]<br/>
 * *       每分钟超出1000次,采样周期增加1s<br/>
 * *       每分钟小于1000次,采样周期减少1s<br/>
 */
public class AdaptivePeriodSample extends FixedPeriodSample {

    private static final int minPeriodMills = 10000;
    private static final int maxPeriodMills = 20000;

    private int dynamicPeriodMills = minPeriodMills;

    public AdaptivePeriodSample() {
        super(minPeriodMills);
    }

    @Override
    public boolean sample(Span span) {
        boolean sample = super.sample(span);
        if (sample) {
            record();
        }

        return sample;
    }

    private synchronized void record() {
        // This is the minute number since the epoch. Because timeMinute starts at 0, the first
        // call always sees a new minute, and its count of 0 leaves the period at its floor.
        long timeMinute = System.currentTimeMillis() / 60000;
        if (now.timeMinute != timeMinute) {
            now.timeMinute = timeMinute;
            // The current call is the first span of the new minute, so the count restarts at 1
            // rather than 0.
            int count = now.count;
            now.count = 1;

            int newDynamicPeriodMills = dynamicPeriodMills;
            // A count of exactly 1000 changes nothing. For example, 1500 at 12000 ms gives 13000
            // ms, and 400 at 12000 ms gives 11000 ms.
            if (count > 1000 && newDynamicPeriodMills < maxPeriodMills) {
                newDynamicPeriodMills += 1000;
            } else if (count < 1000 && newDynamicPeriodMills > minPeriodMills) {
                newDynamicPeriodMills -= 1000;
            }
            if (newDynamicPeriodMills < minPeriodMills) {
                newDynamicPeriodMills = minPeriodMills;
            } else if (newDynamicPeriodMills > maxPeriodMills) {
                newDynamicPeriodMills = maxPeriodMills;
            }
            dynamicPeriodMills = newDynamicPeriodMills;
            super.setPeriodMills(dynamicPeriodMills);
        } else {
            now.count++;
        }
    }

    private MinuteRecord now = new MinuteRecord();

    private static class MinuteRecord {
        private long timeMinute;
        private int count;
    }

}
