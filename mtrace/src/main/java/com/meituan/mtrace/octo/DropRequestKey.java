/*
 * Map key for drop counting: an appkey, remoteAppkey and spanname triple, plus a start time in
 * milliseconds that equality ignores. Because start is left out, DropCounter keeps one entry per
 * triple and can move a stored key's window with setStart without rehashing it.
 */
package com.meituan.mtrace.octo;

/**
 * drop request key
 */
class DropRequestKey {
    private String appkey = "";

    private String remoteAppkey = "";

    private String spanname = "";

    /**
     * Epoch milliseconds of the first counted drop, later reset to the start of each new reporting
     * second.
     */
    private long start;

    public DropRequestKey(String appkey, String remoteAppkey, String spanname, long start) {
        this.appkey = appkey;
        this.remoteAppkey = remoteAppkey;
        this.spanname = spanname;
        this.start = start;
    }

    /**
     * Compares only the three strings and never start, matching hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DropRequestKey)) return false;

        DropRequestKey that = (DropRequestKey) o;

        if (!appkey.equals(that.appkey)) return false;
        if (!remoteAppkey.equals(that.remoteAppkey)) return false;
        if (!spanname.equals(that.spanname)) return false;

        return true;
    }

    /**
     * Combines the three string hashes with the usual 31 multiplier; start is excluded so setStart
     * never changes the hash of a stored key.
     */
    @Override
    public int hashCode() {
        int result = appkey.hashCode();
        result = 31 * result + remoteAppkey.hashCode();
        result = 31 * result + spanname.hashCode();
        return result;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    @Override
    public String toString() {
        return "DropRequestKey{" +
                "appkey='" + appkey + '\'' +
                ", remoteAppkey='" + remoteAppkey + '\'' +
                ", spanname='" + spanname + '\'' +
                ", start=" + start +
                '}';
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getRemoteAppkey() {
        return remoteAppkey;
    }

    public void setRemoteAppkey(String remoteAppkey) {
        this.remoteAppkey = remoteAppkey;
    }

    public String getSpanname() {
        return spanname;
    }

    public void setSpanname(String spanname) {
        this.spanname = spanname;
    }
}
