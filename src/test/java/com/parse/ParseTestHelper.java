package com.parse;

/**
 * Undoes Parse.initialize, which may run only once a JVM, so that the next test's Application can
 * initialize Parse again.
 */
public class ParseTestHelper {

    public static void reset() {
        try {
            Parse.destroy();
        } catch (NullPointerException e) {
            // a command cache made without ACCESS_NETWORK_STATE has no notifier to let go of
            ParseCorePlugins.getInstance().reset();
            ParsePlugins.reset();
        }
    }
}
