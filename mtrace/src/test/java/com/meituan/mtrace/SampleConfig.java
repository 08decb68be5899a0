package com.meituan.mtrace;

import com.meituan.mtrace.spi.config.IConfig;

/**
 * The application's configuration, registered through META-INF/services in src/test/iconfig,
 * which only the IConfig test run puts on the class path: it keeps every span not named skip.*.
 */
public class SampleConfig implements IConfig {

    public boolean isSample(Span span) {
        return !span.getSpanName().startsWith("skip.");
    }

    public String getLocalSwimlane() {
        return null;
    }

    public String get(String key) {
        return null;
    }
}
