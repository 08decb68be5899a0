/*
 * Sets the system property and then reads the flag; the property stays set for later tests in the
 * same JVM.
 */
package com.meituan.mtrace;

import com.meituan.mtrace.api.Configuration;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ConfigurationTest {

    @Test
    void ignoreContextExceptionComesFromItsSystemProperty() {
        System.setProperty("mtrace.ignore.context.exception", "true");
        assertTrue(Configuration.isIgnoreContextException());
    }
}
