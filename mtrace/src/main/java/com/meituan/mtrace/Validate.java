/*
 * Argument checks: notNull throws IllegalArgumentException for null and returns for anything else.
 */
package com.meituan.mtrace;

public final class Validate {

    private Validate() {
    }

    public static void notNull(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("The validated object is null");
        }
    }
}
