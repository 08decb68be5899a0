/*
 * Distinct integer codes, 1 through 5, each labelling one kind of list.
 */
package com.meituan.mtrace.octo.model;

public class Constants {

    public static final int TRACE_LOG_LIST = 1;
    public static final int ERROR_LOG_LIST = 2;
    public static final int TRACE_THRESHOLD_LOG_LIST = 3;
    public static final int DROP_REQUEST_LIST = 4;
    public static final int MTRACE_LOG_LIST = 5;

}
