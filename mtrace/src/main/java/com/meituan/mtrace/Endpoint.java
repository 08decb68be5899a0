package com.meituan.mtrace;

/**
 * One side of a call: the service's app key, host and port.
 */
public class Endpoint {

    private final String appkey;
    private final String host;
    private final int port;

    public Endpoint(String appkey, String host, int port) {
        this.appkey = appkey;
        this.host = host;
        this.port = port;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        return appkey + "@" + host + ":" + port;
    }
}
