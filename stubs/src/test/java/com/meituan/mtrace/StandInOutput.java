package com.meituan.mtrace;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import stubs.CollectorStandIn;

/**
 * Runs the stand-in on the test ports and keeps what it prints.
 */
class StandInOutput {

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    final CollectorStandIn standIn = new CollectorStandIn(new PrintStream(bytes, true));

    void start() throws Exception {
        standIn.start(Integer.getInteger("mtrace.octo.port"), Integer.getInteger("mtrace.scribe.port"));
    }

    String text() {
        return bytes.toString();
    }

    /**
     * Waits up to five seconds for the stand-in to have printed the text, and returns its output.
     */
    String await(String expected) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            if (text().contains(expected)) {
                return text();
            }
            Thread.sleep(50);
        }
        return fail("stand-in never printed " + expected + " in:\n" + text());
    }
}
