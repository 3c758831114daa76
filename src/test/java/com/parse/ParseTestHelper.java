package com.parse;

/**
 * Undoes Parse.initialize, which may run only once a JVM, so that the next test's Application can
 * initialize Parse again.
 */
public class ParseTestHelper {

    public static void reset() {
        Parse.destroy();
    }
}
